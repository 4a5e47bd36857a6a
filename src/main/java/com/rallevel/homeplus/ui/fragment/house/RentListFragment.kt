/*
 * Shows a rent house list under a drop-down menu with filter tabs, acting as the ShelfView that
 * the tab views and the list view call back into. newInstance packs an optional shelf list and
 * keyword into arguments, and initData reads them back and finds the menu. loadData calls refresh,
 * which closes and resets the menu, rebuilds every tab around a fresh RentListRequest through
 * initTabs, then calls search to fill in the city and keyword and reload the list. The tabs and
 * the list share that single request object through getRentRequest.
 */
package com.rallevel.homeplus.ui.fragment.house

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.rallevel.homeplus.R
import com.rallevel.homeplus.dao.city.CityDao
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.entity.house.ShelfHouseEntity
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.activity.house.FirstTab
import com.rallevel.homeplus.ui.activity.house.HouseFilterPanel
import com.rallevel.homeplus.ui.activity.house.HouseTypeMenu
import com.rallevel.homeplus.ui.activity.house.RentListView
import com.rallevel.homeplus.ui.activity.house.RentSortMenu
import com.rallevel.homeplus.ui.activity.house.SecondTab
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.DropDownMenu
import com.rallevel.homepluslib.utils.SpHelper
import java.io.Serializable

/**
 * 租房-房源列表
 */
@SensorsDataFragmentTitle(title = "找房-房源列表")
class RentListFragment : BaseFragment(), ShelfView {
    /**
     * Set in initData. While it is null, initTabs and refresh do nothing.
     */
    private var dropDownMenu: DropDownMenu? = null

    /**
     * Comes from the "list_obj" argument. It is handed out unchanged through getShelfHouses.
     */
    private var shelfHouses: List<ShelfHouseEntity>? = null
    private var keyword: String? = null

    private var houseListView: RentListView? = null
    /**
     * Replaced by a new instance on each initTabs call. Any filter values written into the
     * previous request are lost on refresh.
     */
    private var request: RentListRequest? = null

    //搜索条件
    private var moreTab: HouseFilterPanel? = null //筛选面板
    /**
     * Kept as a field, like moreTab, so that onDestroy can release it. The other tabs are not
     * kept.
     */
    private var priceTab: SecondTab? = null

    companion object {

        /**
         * The argument keys must match the ones read in initData.
         */
        fun newInstance(list: List<ShelfHouseEntity>?, keyword: String?): RentListFragment {

            val fragment = RentListFragment()
            val bundle = Bundle()
            // The safe cast stores null when the list is not Serializable, so the fragment then
            // gets no shelf list.
            bundle.putSerializable("list_obj", list as? Serializable)
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Walks the sorted city list and returns the gbcode of the first city whose name equals the
     * stored city or is contained in it. Because a substring match counts, the sort order decides
     * which city wins when several names match. If nothing matches, the fixed fallback code is
     * returned.
     */
    private fun resolveCityCode(): String {
        val dao = CityDao(databaseHelper)
        val cities = NumberUtils.sortCityList(dao.queryAll())
        val storedCity = SpHelper.getString("choose_city", getString(R.string.app_name1))
        for (c in cities) {
            if (TextUtils.equals(storedCity, c.cityname) || storedCity.contains(c.cityname)) {
                return c.gbcode
            }
        }
        return "440100"
    }

    /**
     * Builds the request before the tabs, because several tab views receive this fragment and can
     * read the request through getRentRequest.
     */
    private fun initTabs() {
        if (dropDownMenu == null) return
        request = RentListRequest()
        request!!.cityCode = resolveCityCode()

        val headers = ArrayList<String>()
        headers.add("区域")
        headers.add("价格")
        headers.add("户型")
        headers.add("更多")
        // The fifth header is empty, for the sort menu. Headers and views are matched by index, so
        // both lists must keep the same order and length.
        headers.add("")

        val views = ArrayList<View>()

        val tab0 = FirstTab().createView(activity, dropDownMenu!!, headers[0], SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName, this)
        priceTab = SecondTab()
        val tab1 = priceTab!!.createView(activity, dropDownMenu!!, headers[1], SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName, this)
        val tab2 = HouseTypeMenu().createView(activity as BaseActivity, dropDownMenu!!, SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName, this)
        moreTab = HouseFilterPanel()
        val tab3 = moreTab!!.createView(activity as BaseActivity, dropDownMenu!!, headers[3], SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName, this)
        val tab4 = RentSortMenu().createView(activity as BaseActivity, dropDownMenu!!, this)
        houseListView = RentListView()
        val rv = houseListView!!.createView(activity, this)

        views.add(tab0)
        views.add(tab1)
        views.add(tab2)
        views.add(tab3)
        views.add(tab4)

        // rv is the content view shown beneath the menu. The five tab views are the drop-down
        // panels.
        dropDownMenu!!.setDropDownMenu(headers, views, rv)
        dropDownMenu!!.setOnItemClickListener(object : DropDownMenu.OnMenuItemClickListener {
            override fun onTabSelected(position: Int) {
                selectTab(position)
            }

            override fun onTabReselected(position: Int) {
                selectTab(position)
            }
        })
    }

    /**
     * Runs before loadData, which relies on dropDownMenu and keyword being set here.
     */
    override fun initData() {
        dropDownMenu = rootView.findViewById(R.id.dropDownMenu) as DropDownMenu?
        shelfHouses = arguments?.getSerializable("list_obj") as? List<ShelfHouseEntity>
        keyword = arguments?.getString("keyword", null)
    }

    override fun initViews() {}

    override fun initListeners() {
        super.initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_rent_list_tab
    }
    override fun getRentRequest(): RentListRequest? = request

    /**
     * Reads a fixed flex-value type. The !! throws if the query returns null.
     */
    override fun getFlexValues(): List<HouseFlexValuesEntity> {
        val dao = FlexValuesDao2(databaseHelper)
        return dao.queryByType("11011")!!
    }

    /**
     * Called back by the filter views after they change the request, so the list reloads with the
     * new values.
     */
    override fun refreshShelf() {
        if (houseListView != null) houseListView!!.resetList()
    }

    override fun getShelfHouses(): List<ShelfHouseEntity>? = shelfHouses

    private fun selectTab(position: Int) {}

    /**
     * 搜索入口
     */
    fun search(keyword: String?) {
        if (request != null) {
            request!!.cityCode = resolveCityCode()
            request!!.keyword = keyword
        }
        // The list is refreshed even when request is null. In that case the keyword is not stored.
        if (houseListView != null) houseListView!!.refreshList(false)
    }

    /**
     * The order matters: initTabs must run before search, because search writes into the request
     * that initTabs has just created.
     */
    fun refresh(keyword: String?) {
        if (dropDownMenu != null) {
            dropDownMenu!!.closeMenu()
            dropDownMenu!!.resetMenu()
            initTabs()
            search(keyword)
        }
    }

    /**
     * Every load resets all filters and tabs and rebuilds them from scratch.
     */
    override fun loadData() {
        refresh(keyword)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Only the panel and price tab from the most recent initTabs are cancelled or released.
        if (moreTab != null) moreTab!!.cancelRequests()
        if (priceTab != null) priceTab!!.release()
    }

}
