/*
 * Shows a rental house list under a drop-down filter menu with four tabs (area, price, layout,
 * more) and a content tab that holds the results. init reads the fragment arguments. getData loads
 * only when the fragment was created with the refresh flag. refreshData resets the menu and
 * rebuilds every tab and a new request through initContent, then refresh puts the city code and
 * keyword on that request and asks the content tab to refresh. The tabs call back into this
 * fragment, as the HouseListView, for the request, the rent types and the fallback list. The
 * second and fourth tabs are released before they are replaced and when the fragment is destroyed.
 */
package com.rallevel.homeplus.ui.fragment.house

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.rallevel.homeplus.R
import com.rallevel.homeplus.view.house.HouseListView
import com.rallevel.homeplus.dao.city.CityDao
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.entity.house.ShelfHouseEntity
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.ui.activity.house.FirstTab
import com.rallevel.homeplus.ui.activity.house.SecondTab
import com.rallevel.homeplus.ui.activity.house.MoreTab
import com.rallevel.homeplus.ui.activity.house.LayoutTab
import com.rallevel.homeplus.ui.activity.house.HouseContentTab
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.UmengHelper
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.weiget.DropDownMenu
import com.rallevel.homepluslib.utils.SpHelper

import java.io.Serializable

@SensorsDataFragmentTitle(title = "找房-房源列表")
class HouseListFragment : BaseFragment(), HouseListView {

    private var mDropMenu: DropDownMenu? = null
    private var contentTab: HouseContentTab? = null

    private var entityList: List<ShelfHouseEntity>? = null
    private var shouldRefresh: Boolean = false

    private var listRequest: RentListRequest? = null
    private var secondTab: SecondTab? = null

    private fun initContent() {
        // Nothing is built until init has found the menu view, so this does nothing if called
        // earlier or if the layout has no drop_menu.
        if (mDropMenu == null) {
            return
        }
        // A new request is made on every rebuild, so filters from earlier rebuilds are dropped.
        listRequest = RentListRequest()
        listRequest!!.cityCode = cityCode
        // The index order of these labels must match popupViews below and the index mapping in
        // onEvent.
        val objects = ArrayList<String>()
        objects.add("区域")
        objects.add("价格")
        objects.add("户型")
        objects.add("更多")
        val popupViews = ArrayList<View>()

        val firstTab = FirstTab()
        val firstView = firstTab.createView(mActivity, mDropMenu, objects[0], this)

        // refreshData can call initContent many times, so the old tab is released before it is
        // replaced.
        secondTab?.release()
        secondTab = SecondTab()
        val secondView = secondTab!!.createView(mActivity, mDropMenu, objects[1], this)

        val layoutTab = LayoutTab()
        // The cast throws ClassCastException unless the hosting activity is a BaseActivity.
        val thirdView = layoutTab.createView(mActivity as BaseActivity, mDropMenu, objects[2], this)

        fourthTab?.release()
        fourthTab = MoreTab()
        val fourthViewTab = fourthTab!!.createView(mActivity as BaseActivity, mDropMenu, objects[3], this)

        contentTab = HouseContentTab()
        val contentView = contentTab!!.createView(mActivity, this)
        popupViews.add(firstView)
        popupViews.add(secondView)
        popupViews.add(thirdView)
        popupViews.add(fourthViewTab)

        mDropMenu!!.setMenu(objects, popupViews, contentView)
        // A click and a select both send the same analytics event for that tab index.
        mDropMenu!!.setOnItemClickListener(object : DropDownMenu.OnItemClickListener {
            override fun onItemClick(index: Int) {
                onEvent(index)
            }

            override fun onItemSelect(index: Int) {
                onEvent(index)
            }
        })
    }

    override fun init() {
        mDropMenu = mRootView.findViewById(R.id.drop_menu) as DropDownMenu?
        entityList = arguments!!.getSerializable("list_obj") as? List<ShelfHouseEntity>
        shouldRefresh = arguments!!.getBoolean("refresh", false)
    }


    /**
     * Reads and sorts every stored city on each access, then returns the gbcode of the first city
     * whose name equals the saved choice or is contained in it. For example, a saved name "Xcity
     * North" matches an entry named "Xcity".
     */
    private val cityCode: String
        get() {
            val cityDao = CityDao(helper)
            val list = NumberUtils.sortCityList(cityDao.queryAll())
            val cityName = SpHelper.getString("choose_city", getString(R.string.string_default_city))
            // Used when no city matches the saved choice
            var cityCode = "440100"
            val size = list.size
            var i = 0
            while (i < size) {
                val entity = list[i]
                // Because of the contains check, several cities can match, so the order from
                // sortCityList decides which one wins.
                if (TextUtils.equals(cityName, entity.cityname) || cityName.contains(entity.cityname)) {
                    cityCode = entity.gbcode
                    break
                }
                i++
            }
            return cityCode
        }

    override fun initEvent() {
        super.initEvent()
    }

    override fun initPresenter() {

    }
    private var fourthTab: MoreTab? = null

    override fun onDestroy() {
        super.onDestroy()
        fourthTab?.release()
        secondTab?.release()
    }

    /**
     * Without the refresh flag nothing loads here, and the list waits for an outside call to
     * refreshData.
     */
    override fun getData() {
        if (shouldRefresh) {
            refreshData(null)
        }
    }

    /**
     * A full rebuild: it clears the menu state and makes new tabs and a new request. refresh, by
     * contrast, only updates the current request.
     */
    fun refreshData(keyword: String?) {
        if (mDropMenu == null)
            return
        mDropMenu!!.reset()
        mDropMenu!!.close()
        initContent()
        refresh(keyword)
    }


    fun refresh(keyword: String?) {
        // Before initContent has run, listRequest and contentTab are null, so these calls do
        // nothing.
        listRequest?.cityCode = cityCode
        listRequest?.keyword = keyword
        contentTab?.refresh()
    }

    override fun getListRequest(): RentListRequest? = listRequest

    override fun getRentType(): List<HouseFlexValuesEntity> {
        val dao = FlexValuesDao2(helper)
        // !! throws if the DAO returns null for this type code.
        return dao.queryByType("11011")!!
    }

    override fun areaLoadData() {
        // Does nothing until initContent has made the content tab.
        contentTab?.reload()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_house
    }

    /**
     * Uses the same label order as initContent. An index outside 0 to 3 sends the event with an
     * empty name.
     */
    private fun onEvent(index: Int) {
        var name = ""
        when (index) {
            0 -> {
                name = "区域"
            }
            1 -> {
                name = "价格"
            }
            2 -> {
                name = "户型"
            }
            3 -> {
                name = "更多"
            }
            else -> {

            }
        }
        UmengHelper.sendEvent(mContext, UmengHelper.Point.LBRN002, name)
    }

    override fun getEmptyList(): List<ShelfHouseEntity>? {
        return entityList
    }

    companion object {
        /**
         * A list that is not Serializable is stored as null, so getEmptyList will later return
         * null.
         */
        fun newInstance(refresh: Boolean, list: List<ShelfHouseEntity>?): HouseListFragment {
            val fragment = HouseListFragment()
            val bundle = Bundle()
            bundle.putSerializable("list_obj", list as? Serializable)
            bundle.putBoolean("refresh", refresh)
            fragment.arguments = bundle
            return fragment
        }
    }
}
