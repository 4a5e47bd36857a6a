/*
 * Shows either a store's house types or its houses, chosen by the "is_store_type" extra, under a
 * drop-down menu with layout and area filters. initViews stores the building id in the
 * RentListRequest, reads the mode flag, sets the titles and then builds the menu. The activity
 * serves as the RentRequestHolder for both filter views and the list panel. It exposes one request
 * object and a reset that refreshes the list.
 */
package com.rallevel.homeplus.ui.activity.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.weiget.DropDownMenu

/**
 * 门店-户型和门店-房源列表
 */
class StoreHouseTypeListActivity : BaseActivity(), RentRequestHolder {

    private var listPanel: StoreListView2? = null
    /**
     * One request shared through rentRequest. buildId is stored as a string and becomes "0" when
     * the extra is missing.
     */
    private var request = RentListRequest()
    private var isStoreType = true // true户型列表； false房源列表
    private var buildId: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_rent_house_type_list
    }

    private fun setupDropDownMenu() {
        val titles = mutableListOf("户型", "面积")
        val viewList = mutableListOf<View>()

        val houseTypeFilter = RentFilterView()
        val mDropDownMenu = findViewById<DropDownMenu>(R.id.mDropMenu)
        // Both filter views get the same menu, mode and holder. Only the last argument differs:
        // false for the layout filter and true for the area filter.
        val houseTypeView = houseTypeFilter.createView(this, mDropDownMenu, isStoreType, this, false)
        val areaFilterView = RentFilterView()
        val mDropDownMenu2 = findViewById<DropDownMenu>(R.id.mDropMenu)
        val areaView = areaFilterView.createView(this, mDropDownMenu2, isStoreType, this, true)

        listPanel = StoreListView2()
        val contentView = listPanel?.createView(this, isStoreType, this)

        viewList.add(houseTypeView)
        viewList.add(areaView)
        val mDropDownMenu3 = findViewById<DropDownMenu>(R.id.mDropMenu)
        // titles and viewList are paired by index, so the layout view must be added before the
        // area view. The !! throws if createView returned null.
        mDropDownMenu3?.setDropDownMenu(titles, viewList, contentView!!)
    }

    override fun initViews() {
        buildId = intent.getLongExtra("buildId", 0)
        request.buildId = buildId.toString()
        // This must be read before setupDropDownMenu, which passes isStoreType to every filter and
        // list view.
        isStoreType = intent.getBooleanExtra("is_store_type", true) // true户型列表； false房源列表
        // title
        setTitle(if (isStoreType) "门店户型" else "门店房源")
        // 返回
        findViewById<ImageView>(R.id.mIvBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.mTvTitle).text =
            getString(if (isStoreType) R.string.store_title else R.string.store_house_title)

        setupDropDownMenu()
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    override val rentRequest: RentListRequest get() = request

    override fun reset() {
        // Reloads the list panel, which was given this holder and so has the same request that the
        // filters share.
        listPanel?.refresh()
    }
}
