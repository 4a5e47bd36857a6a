/*
 * Builds a drop-down filter panel that lists either area ranges or house-type options, read from
 * the local flex-value table, and writes the chosen option into the host's rent request.
 * createView must run first: it stores the activity, menu, host and mode that the click handler
 * and applyFilter use later. A click on an unchecked row makes it the single checked row, updates
 * the tab text, records a click event, writes the request fields and then calls the host's reset;
 * every click closes the menu.
 */
package com.rallevel.homeplus.ui.activity.store

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.DropDownMenu

/**
 * 筛选面板 - 区域/户型子菜单
 */
class RentFilterView {
    /**
     * Flex-value type codes passed to FlexValuesDao2.queryByType. Area mode reads the first and
     * house-type mode reads the second.
     */
    companion object {
        private const val TYPE_CODE_AREA = "4000025"
        private const val TYPE_CODE_HOUSE_TYPE = "2000024"
    }

    private var dropDownMenu: DropDownMenu? = null
    private var host: RentRequestHolder? = null
    private lateinit var activity: BaseActivity
    /**
     * Rows as read from the database. buildOptions puts a blank-code entry ahead of them, so
     * adapter positions are shifted by one.
     */
    private var options: List<HouseFlexValuesEntity>? = null
    /**
     * Selects the type code to query, the tracking module name and whether applyFilter writes the
     * area fields or the house-type fields.
     */
    private var areaMode = true
    /**
     * lateinit, so the click handler throws if it runs before createView has set this.
     */
    private lateinit var pageName: String

    /**
     * Returns a new RecyclerView each call. Its rows are fixed at creation time and do not follow
     * later database changes.
     */
    fun createView(activity: BaseActivity, dropDownMenu: DropDownMenu, isStoreType: Boolean, host: RentRequestHolder?, areaMode: Boolean): View {
        this.activity = activity
        this.dropDownMenu = dropDownMenu
        this.host = host
        this.areaMode = areaMode
        this.pageName =
                if (isStoreType) SensorDataHelper.SensorPropertyPage.STORE_TYPE_PAGE.pageName
                else SensorDataHelper.SensorPropertyPage.STORE_HOUSE_PAGE.pageName

        // A null or empty result still leaves the panel with its blank-code entry.
        options =
                if (areaMode)
                    FlexValuesDao2(activity.databaseHelper).queryByType(TYPE_CODE_AREA)
                else
                    FlexValuesDao2(activity.databaseHelper).queryByType(TYPE_CODE_HOUSE_TYPE)

        val view = RecyclerView(activity)
        view.setBackgroundColor(Color.WHITE)
        setupRecyclerView(view)
        return view
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setPadding(0, SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f))
        val adapter = HouseTypeAreaAdapter()
        // Rows start unchecked, since isChecked is only set in the click handler.
        adapter.setNewData(buildOptions())
        recyclerView.adapter = adapter
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = baseAdapter.getItem(position) as HouseFlexValuesEntity
                // Clicking the row that is already checked writes nothing and does not call
                // host.reset. It only closes the menu below.
                if (!item.isChecked) {
                    // Clearing every row before checking the clicked one keeps exactly one row
                    // checked. The full notify redraws the row that was unchecked as well.
                    for (h in adapter.data)
                        h.isChecked = false
                    item.isChecked = true
                    adapter.notifyDataSetChanged()
                    if (dropDownMenu != null) {
                        dropDownMenu!!.setTabText(item.name)
                    }
                    SensorDataHelper.trackAppClick(pageName,
                            if (areaMode) SensorDataHelper.SensorPropertyModule.AREA_MODULE.moduleName else SensorDataHelper.SensorPropertyModule.TYPE_MODULE.moduleName
                            , item.name)
                    applyFilter(item)
                }
                // Runs for both branches, so any click dismisses the panel.
                if (dropDownMenu != null) dropDownMenu!!.closeMenu()
            }
        }
    }

    /**
     * The first entry has an empty code. In area mode, picking it clears both area bounds (see
     * applyFilter).
     */
    private fun buildOptions(): MutableList<HouseFlexValuesEntity> {
        val result = ArrayList<HouseFlexValuesEntity>()
        val item = HouseFlexValuesEntity()
        item.name = "不限"
        item.code = ""
        result.add(item)
        // ObjectUtils.isNotEmpty treats both null and an empty list as empty, so the !! below
        // cannot meet null.
        if (ObjectUtils.isNotEmpty(options)) {
            result.addAll(options!!)
        }
        return result
    }

    /**
     * Writes only when the host exposes a request. host.reset is called even when there is no
     * request.
     */
    private fun applyFilter(item: HouseFlexValuesEntity) {
        val request = if (host != null) host!!.rentRequest else null
        if (areaMode) {
            // Example: code "50,90" splits to ["50","90"], giving minArea "50" and maxArea "90".
            // Code "120" gives minArea "120" and maxArea "". The empty code gives [""], so both
            // bounds become "". Parts after the second are ignored.
            val areas = item.code.split(",")
            if (ObjectUtils.isNotEmpty(areas)) {
                if (areas.size > 1) {
                    if (request != null) {
                        request.minArea = areas[0]
                        request.maxArea = areas[1]
                    }
                } else {
                    if (request != null) {
                        request.minArea = areas[0]
                        request.maxArea = ""
                    }
                }
            }
        } else {
            // A name containing 以上 is handled as a lower bound: the exact count is cleared and the
            // code goes to minHouseTypeNum. Any other name sets an exact count and clears the
            // minimum.
            if (item.name.contains("以上")) {
                if (request != null) {
                    request.houseTypeNum = ""
                    request.minHouseTypeNum = item.code
                }
            } else {
                if (request != null) {
                    request.houseTypeNum = item.code
                    request.minHouseTypeNum = ""
                }
            }
        }
        if (host != null) host!!.reset()
    }
}
