/*
 * Hosts map-mode house search: a four-tab drop-down filter (area, price, layout, more) wraps a
 * content view from HouseFilterTab, and all of them read the shared RentListRequest back through
 * the ShelfView methods. loadData calls resetMenu, which closes and clears the menu, rebuilds
 * every tab around a fresh request in setupMenu, then writes the current city code and keyword
 * into it through updateKeyword and refreshes the controller. dropDownMenu must be found in
 * initData first, because resetMenu and setupMenu do nothing while it is null. Pause, resume and
 * teardown are forwarded to the tabs and to the controller's filterView.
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
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.activity.house.FirstTab
import com.rallevel.homeplus.ui.activity.house.SecondTab
import com.rallevel.homeplus.ui.activity.house.HouseFilterPanel
import com.rallevel.homeplus.ui.activity.house.HouseTypeMenu
import com.rallevel.homeplus.ui.activity.house.HouseFilterTab
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.weiget.DropDownMenu
import com.rallevel.homepluslib.utils.SpHelper

/**
 *地图找房
 */
@SensorsDataFragmentTitle(title = "找房-房源地图")
class HouseMapFragment : BaseFragment(), ShelfView {
    /**
     * Request the tabs reach through getRentRequest; setupMenu replaces it with a new instance
     * each time it rebuilds the tabs.
     */
    private var rentRequest: RentListRequest? = null
    private var menuController: HouseFilterTab? = null
    private var moreTab: HouseFilterPanel? = null
    private var priceTab: SecondTab? = null
    private var dropDownMenu: DropDownMenu? = null
    private var keyword: String? = null

    /**
     * Reads the saved city name (default is the city string resource) and walks the sorted city
     * list from the database, returning the gbcode of the first entry whose name equals the saved
     * name or is contained in it, e.g. a saved "X市" matches an entry named "X". The fixed code is
     * returned when nothing matches, including when the table is empty.
     */
    private fun getCityCode(): String {
        val cityEntities = CityDao(databaseHelper).queryAll()
        val entities = NumberUtils.sortCityList(cityEntities)
        val cityName = SpHelper.getString("choose_city", getString(R.string.city_huizhou))
        for (entity in entities) {
            // Because of the contains test, the order produced by sortCityList decides which entry
            // wins when several city names are substrings of the saved name.
            if (TextUtils.equals(cityName, entity.cityname) || cityName.contains(entity.cityname))
                return entity.gbcode
        }
        return "440100"
    }

    /**
     * popUpViews is filled in the same order as headers (area, price, layout, more), and both
     * lists go to setDropDownMenu together with the controller's content view.
     */
    private fun setupMenu() {
        if (dropDownMenu != null) {
            rentRequest = RentListRequest()
            rentRequest?.cityCode = getCityCode()
            val headers = ArrayList<String>()
            headers.add("区域")
            headers.add("价格")
            headers.add("户型")
            headers.add("更多")

            val popUpViews = ArrayList<View>()
            //区域
            val firstTab = FirstTab().createView(activity, dropDownMenu, headers[0], SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, this)

            priceTab = SecondTab()
            val priceMenu = priceTab?.createView(activity, dropDownMenu, headers[1], SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, this)

            val houseTypeMenu = HouseTypeMenu()
            val houseTypeView = houseTypeMenu.createView((activity as BaseActivity), dropDownMenu, SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, this)

            moreTab = HouseFilterPanel()
            moreTab?.onVisibilityChanged(true)
            val moreMenu = moreTab?.createView((activity as BaseActivity), dropDownMenu, headers[3], SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, this)

            menuController = HouseFilterTab()
            val contentView = menuController?.createView(activity, this)

            popUpViews.add(firstTab)
            popUpViews.add(priceMenu!!)
            popUpViews.add(houseTypeView)
            popUpViews.add(moreMenu!!)

            dropDownMenu?.setDropDownMenu(headers, popUpViews, contentView!!)
        }
    }

    /**
     * Map mode supplies no shelf house list, so this always returns null.
     */
    override fun getShelfHouses(): Nothing? {
        return null
    }

    override fun getRentRequest(): RentListRequest? = rentRequest

    /**
     * Loads the stored flex values whose type code is "11011" from the local database.
     */
    override fun getFlexValues(): MutableList<HouseFlexValuesEntity> {
        return FlexValuesDao2(databaseHelper).queryByType("11011")!!
    }


    override fun initData() {
        // Must run before loadData, since resetMenu skips all work while dropDownMenu is null.
        dropDownMenu = rootView.findViewById(R.id.drop_down_menu)
        // A null keyword is allowed and is passed through unchanged to the request.
        keyword = arguments?.getString("keyword", null) ?: null

    }

    override fun loadData() {
        resetMenu(keyword)
    }

    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_map_search_house
    }

    /**
     * Cancels the more panel's pending requests, releases the price tab and destroys the
     * controller's filter view; each step is skipped if setupMenu never created that object.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        moreTab?.let {
            moreTab?.cancelRequests()
        }
        priceTab?.apply {
            priceTab?.release()
        }
        menuController?.filterView?.destroy()
    }

    companion object {
        /**
         * The keyword is stored under "keyword" and read back in initData.
         */
        fun newInstance(key: String?): HouseMapFragment {
            val fragment = HouseMapFragment()
            val bundle = Bundle()
            bundle.putString("keyword", key)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun refreshShelf() {
        menuController?.refreshFilter()
    }

    override fun onResume() {
        super.onResume()
        menuController?.filterView?.resume()
    }

    override fun onPause() {
        super.onPause()
        menuController?.filterView?.pause()
    }

    /**
     * The city code is looked up again on every call, so a newly saved city takes effect without
     * rebuilding the tabs. If setupMenu has not run, rentRequest is null and only the refresh
     * happens.
     */
    fun updateKeyword(key: String?) {
        rentRequest?.cityCode = getCityCode()
        rentRequest?.keyword = key
        menuController?.refreshFilter()
    }

    /**
     * The order matters: the old menu is closed and cleared, setupMenu builds a new request, and
     * updateKeyword then fills that new request.
     */
    fun resetMenu(key: String?) {
        if (dropDownMenu != null) {
            dropDownMenu?.closeMenu()
            dropDownMenu?.resetMenu()
            setupMenu()
            updateKeyword(key)
        }
    }
}
