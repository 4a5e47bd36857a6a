/*
 * Builds the drop-down panel for choosing the rent list's sort order and returns it as a white
 * RecyclerView backed by RentRuleOptionAdapter. Each entry of the rent_sort_rule string array
 * becomes a RentRuleEntity that carries an order direction, a sort field and, for the distance
 * rule, saved coordinates. Tapping a rule that is not yet selected makes it the only selected
 * rule, logs the click, and copies its fields into the ShelfView's rent request before refreshing.
 * createView must be called first, because the other methods read the fields it sets.
 */
package com.rallevel.homeplus.ui.activity.house

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.adapter.house.RentRuleOptionAdapter
import com.rallevel.homeplus.entity.house.RentRuleEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.DropDownMenu
import com.rallevel.homepluslib.utils.SpHelper

class RentSortMenu {

        private var activity: BaseActivity? = null
        private var dropDownMenu: DropDownMenu? = null
        private var presenter: ShelfView? = null

        fun createView(activity: BaseActivity?, dropDownMenu: DropDownMenu?, presenter: ShelfView?): View {
                this.activity = activity
                this.dropDownMenu = dropDownMenu
                this.presenter = presenter

                val recyclerView = RecyclerView(activity)
                recyclerView.setBackgroundColor(Color.WHITE)
                setupRecycler(recyclerView)
                return recyclerView
        }

        private fun setupRecycler(recyclerView: RecyclerView) {
                recyclerView.layoutManager = LinearLayoutManager(activity)
                recyclerView.setPadding(0, SizeUtils.dp2px(10F), 0, SizeUtils.dp2px(10F))

                // The !! requires that createView was given a non-null activity, or it throws
                // here.
                val mAdapter = RentRuleOptionAdapter(activity!!)
                mAdapter.items = buildSortRules()
                mAdapter.notifyDataSetChanged()
                recyclerView.adapter = mAdapter
                mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                        override fun onItemClick(v: View?, holder: RecyclerView.ViewHolder?, data: Any?, position: Int) {
                                // Only RentRuleEntity items are handled. A tap on any other kind
                                // of data does nothing, and the menu stays open.
                                if (data is RentRuleEntity) {
                                        if (!data.select) {
                                                // The cast assumes every item is a RentRuleEntity,
                                                // which holds for lists built by buildSortRules.
                                                for (d in mAdapter.items) {
                                                        (d as RentRuleEntity).select = false
                                                }
                                                data.select = true
                                                mAdapter.notifyDataSetChanged()

                                                SensorDataHelper.instance.trackAppClick(
                                                        SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName,
                                                        SensorDataHelper.SensorPropertyModule.SORT_RULE_MODULE.moduleName,
                                                        data.txt)
                                                applySortRule(data)
                                        }
                                        dropDownMenu?.closeMenu()
                                }
                        }
                })
        }

        private fun buildSortRules(): List<RentRuleEntity> {
                val mResult = mutableListOf<RentRuleEntity>()
                // If the activity or its resources are null, the array is null and the method
                // returns an empty list.
                val stringArray = activity?.resources?.getStringArray(R.array.rent_sort_rule)
                stringArray?.forEach { rule ->
                        val entity = RentRuleEntity()
                        entity.txt = rule
                        // Only the rule equal to "智能排序" starts out selected.
                        entity.select = TextUtils.equals(rule, "智能排序")
                        var code = ""
                        // The direction comes from the four price strings. The two "up" strings
                        // give "asc", the two "down" strings give "desc", and every other rule
                        // keeps an empty code.
                        if (TextUtils.equals(rule, getResString(R.string.txt_total_price_up)) || TextUtils.equals(rule, getResString(R.string.txt_every_meter_price_up))) {
                                code = "asc"
                        } else if (TextUtils.equals(rule, getResString(R.string.txt_total_price_down)) || TextUtils.equals(rule, getResString(R.string.txt_every_meter_price_down))) {
                                code = "desc"
                        }
                        entity.code = code

                        // Total-price rules sort on "h.rentAmountDemand" and per-meter rules sort
                        // on "h.area". For example, txt_every_meter_price_down yields code "desc"
                        // with sortname "h.area", while the distance rule gets empty values for
                        // both.
                        entity.sortname = if (TextUtils.equals(rule, getResString(R.string.txt_total_price_up))
                                || TextUtils.equals(rule, getResString(R.string.txt_total_price_down))) {
                                "h.rentAmountDemand"
                        } else if (TextUtils.equals(rule, getResString(R.string.txt_every_meter_price_up))
                                || TextUtils.equals(rule, getResString(R.string.txt_every_meter_price_down))) {
                                "h.area"
                        } else {
                                ""
                        }
                        // The coordinates are read from SpHelper only once, when the list is
                        // built. The distance rule therefore carries whatever "js_latitude" and
                        // "js_longitude" held at that moment, or empty strings if they were unset.
                        if (TextUtils.equals(rule, getResString(R.string.txt_distance))) {
                                entity.latitude = SpHelper.getString("js_latitude", "")
                                entity.longitude = SpHelper.getString("js_longitude", "")
                        } else {
                                entity.latitude = ""
                                entity.longitude = ""
                        }
                        mResult.add(entity)
                }
                return mResult
        }

        /**
         * Returns null when activity is null. TextUtils.equals then matches a rule only if that
         * rule is also null.
         */
        private fun getResString(strId: Int): String? {
                return activity?.getString(strId)
        }

        /**
         * All four request fields are overwritten on every call. Picking a non-distance rule
         * therefore clears any earlier coordinates, and an empty code or sortname clears the
         * previous ordering.
         */
        private fun applySortRule(entity: RentRuleEntity) {
                val request = presenter?.getRentRequest()
                request?.orderPattern = entity.code
                request?.sortname = entity.sortname
                request?.latitude = entity.latitude
                request?.longitude = entity.longitude
                presenter?.refreshShelf()
        }
}
