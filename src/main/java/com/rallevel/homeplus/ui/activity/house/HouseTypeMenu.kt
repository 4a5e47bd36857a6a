/*
 * Builds the drop-down panel for choosing a house type and returns it as a white RecyclerView.
 * createView stores the activity, menu, page name and ShelfView, and loads the flex values of type
 * "2000024" from the activity's database. The list always starts with a "不限" row, followed by the
 * loaded values. Tapping a row that is not yet checked makes it the only checked row, sets the tab
 * text, logs the click and writes its code into the ShelfView's rent request before refreshing.
 * createView must run first, because every other method reads the fields it sets.
 */
package com.rallevel.homeplus.ui.activity.house

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.activity.store.HouseTypeAreaAdapter
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.DropDownMenu

/**
 * 户型菜单
 */
class HouseTypeMenu {

    private var activity: BaseActivity? = null
    private var dropDownMenu: DropDownMenu? = null
    private var pageName: String? = null
    private var presenter: ShelfView? = null

    private var flexValues: List<HouseFlexValuesEntity>? = null

    fun createView(activity: BaseActivity?, dropDownMenu: DropDownMenu?, pageName: String?, presenter: ShelfView?): View {
        this.activity = activity
        this.dropDownMenu = dropDownMenu
        this.pageName = pageName
        this.presenter = presenter
        // The cast needs activity to be a non-null BaseActivity, and a null value throws here even
        // though the parameter is nullable.
        val dbHelper = (this.activity as BaseActivity).databaseHelper
        flexValues = FlexValuesDao2(dbHelper).queryByType("2000024")

        val recyclerView = RecyclerView(activity)
        recyclerView.setBackgroundColor(Color.WHITE)
        setupRecycler(recyclerView)
        return recyclerView
    }

    private fun setupRecycler(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setPadding(0, SizeUtils.dp2px(10F), 0, SizeUtils.dp2px(10F))

        val mAdapter = HouseTypeAreaAdapter()
        mAdapter.setNewData(buildTypeOptions())
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val entity = adapter1?.getItem(position) as HouseFlexValuesEntity
                // Tapping the row that is already checked skips the update and the refresh, but
                // the menu below still closes.
                if (!entity.isChecked) {
                    mAdapter.data.forEach {
                        it.isChecked = false
                    }
                    entity.isChecked = true
                    mAdapter.notifyDataSetChanged()
                    dropDownMenu?.setTabText(entity.name)
                    SensorDataHelper.instance.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.TYPE_MODULE.moduleName, entity.name)
                    applyHouseType(entity)
                }
                dropDownMenu?.closeMenu()
            }
        })
    }

    /**
     * The first row has an empty code, so choosing it clears both house-type fields in
     * applyHouseType. If no flex values were loaded, the list holds only this row.
     */
    private fun buildTypeOptions(): MutableList<HouseFlexValuesEntity> {
        val flexValuesEntity = HouseFlexValuesEntity()
        val mResult = mutableListOf<HouseFlexValuesEntity>()

        flexValuesEntity.name = "不限"
        flexValuesEntity.code = ""
        mResult.add(flexValuesEntity)

        if (ObjectUtils.isNotEmpty(flexValues)) {
            mResult.addAll(flexValues!!)
        }

        return mResult
    }

    /**
     * A name that contains "以上" is treated as a lower bound: its code goes to minHouseTypeNum and
     * houseTypeNum is cleared. Any other name sets houseTypeNum and clears minHouseTypeNum. For
     * example, the "不限" row takes the else branch, so both fields end up empty.
     */
    private fun applyHouseType(entity: HouseFlexValuesEntity) {
        val request = presenter?.getRentRequest()
        val name: String = entity.name
        if (name.contains("以上")) {
            request?.houseTypeNum = ""
            request?.minHouseTypeNum = entity.code
        } else {
            request?.houseTypeNum = entity.code
            request?.minHouseTypeNum = ""
        }
        presenter?.refreshShelf()
    }

}
