/*
 * Hosts a house list and a house map as child fragments in one container and lets the user toggle
 * between them under a header with a city label, a search field and a back icon. The arguments
 * written by newInstance decide whether the back icon replaces the city label, whether the map
 * starts visible, and which optional house list the list child receives. Search results, city
 * picks and RentChangedEvent all update the shared keyword and then ask the children to reload.
 * curIndex records which child is visible; it drives the toggle and picks the analytics page a
 * search tap reports.
 */
package com.rallevel.homeplus.ui.fragment.house

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.events.city.CityChangedEvent
import com.rallevel.homeplus.events.location.LocationResetEvent
import com.rallevel.homeplus.entity.house.ShelfHouseEntity
import com.rallevel.homeplus.ui.activity.house.RentActivity
import com.rallevel.homeplus.ui.activity.house.SearchRentActivity
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity
import com.rallevel.homeplus.ui.activity.others.MainActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.utils.UmengHelper
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.SpHelper
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.util.concurrent.TimeUnit

@com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle(title = "找房")
class HouseMainFragment : BaseFragment() {

    private lateinit var mIvSwitch: ImageView
    private lateinit var mTvLocation: TextView
    private lateinit var mTvSearch: TextView
    private lateinit var mIvBack: ImageView
    private var mHouseListFragment: HouseListFragment? = null
    private var mHouseMapFragment: HouseMapFragment? = null
    /**
     * Ties the search screen launched from the search field to the result branch in
     * onActivityResult.
     */
    private val SEARCH_REQUEST_CODE = 100
    private var showBack = false
    private var showMap = false
    /**
     * Search text shared by both children. It starts null, so the map child built in init receives
     * null. A city change or RentChangedEvent resets it to an empty string.
     */
    private var keyword: String? = null
    /**
     * Holds 0 while the list is visible and 1 while the map is visible, matching
     * mFragmentListIndex and mFragmentMapIndex.
     */
    var curIndex = 0
    private var mFragmentListIndex = 0
    private val mFragmentMapIndex = 1

    companion object {
        fun newInstance(show: Boolean, list: List<ShelfHouseEntity>?, showMap: Boolean): HouseMainFragment {
            val fragment = HouseMainFragment()
            val bundle = Bundle()
            bundle.putBoolean("showBack", show)
            bundle.putBoolean("showMap", showMap)
            // A list that is not Serializable becomes null through the safe cast, so the list
            // child then gets no preset houses.
            bundle.putSerializable("list_obj", list as? Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reads the keys written by newInstance. Both children are created and added here once, and
     * later toggles only show or hide them.
     */
    override fun init() {
        showBack = arguments.getBoolean("showBack", false)
        showMap = arguments.getBoolean("showMap", false)
        mTvLocation = mRootView.findViewById(R.id.tv_location)
        mTvSearch = mRootView.findViewById(R.id.tv_search)
        mIvSwitch = mRootView.findViewById(R.id.iv_map)
        mIvBack = mRootView.findViewById(R.id.iv_back)
        mTvLocation.visibility = if (showBack) View.GONE else View.VISIBLE
        mIvBack.visibility = if (showBack) View.VISIBLE else View.GONE
        val list = arguments.getSerializable("list_obj")
        // Any stored value that is missing or not a List reaches the list child as null.
        mHouseListFragment = HouseListFragment.newInstance(showBack, list as? List<ShelfHouseEntity>)
        mHouseMapFragment = HouseMapFragment.newInstance(keyword)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Both children share one container under tags "tag0" and "tag1". Hiding one instead of
        // replacing it keeps its state across toggles.
        fragmentTransaction.add(R.id.fl_container, mHouseListFragment, "tag$mFragmentListIndex")
        fragmentTransaction.add(R.id.fl_container, mHouseMapFragment, "tag$mFragmentMapIndex")
        if (showMap) {
            // The switch icon always shows the view a tap would open: the list icon while the map
            // is visible.
            mIvSwitch.setImageResource(R.drawable.nav_icon_list_bg)
            curIndex = mFragmentMapIndex
            fragmentTransaction.show(mHouseMapFragment).hide(mHouseListFragment).commitAllowingStateLoss()
        } else {
            mIvSwitch.setImageResource(R.drawable.nav_icon_map_bg)
            curIndex = mFragmentListIndex
            fragmentTransaction.show(mHouseListFragment).hide(mHouseMapFragment).commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The search screen result is handled only on RESULT_OK with request code 100 and non-null
        // data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SEARCH_REQUEST_CODE) {
                if (data != null) {
                    val str = data.getStringExtra("extra")
                    // An identical keyword skips both refreshes. For example, resubmitting the
                    // same text, or two nulls, reloads nothing.
                    if (!TextUtils.equals(keyword, str)) {
                        mTvSearch.text = str
                        keyword = str
                        mHouseListFragment?.refresh(keyword)
                        mHouseMapFragment?.refresh(keyword)
                    }
                }
            }
        } else if (resultCode == 100) {
            // Falls back to the default city string when no city is stored.
            mTvLocation.text = SpHelper.getString("choose_city", getString(R.string.string_default_city))
            keyword = ""
            mTvSearch.text = ""
            // Only the map child is refreshed directly. The two events posted next reach whoever
            // observes them.
            mHouseMapFragment?.refreshData(keyword)
            RxBus.getInstance().post(CityChangedEvent())
            RxBus.getInstance().post(LocationResetEvent())
        }
    }

    @SuppressLint("CheckResult")
    override fun initEvent() {
        super.initEvent()
        // On a rent change, rereads the stored city with an empty default, clears the keyword, and
        // reloads the list via refreshData and the map via refresh.
        mSubscription = RxBus.getInstance().observe(RentActivity.RentChangedEvent::class.java).subscribe({
            val location = SpHelper.getString("choose_city", "")
            mTvLocation.text = location
            keyword = ""
            mHouseListFragment?.refreshData(keyword)
            mHouseMapFragment?.refresh(keyword)
        })
        mTvLocation.setOnClickListener({
            UmengHelper.onEvent(mContext, UmengHelper.Point.SYRN001, "城市")
            val intent = Intent(mContext, CityChooseActivity::class.java)
            startActivityForResult(intent, 0)
        })

        mTvSearch.setOnClickListener({
            // Reports the search tap under the list page or the map page, depending on which child
            // is visible.
            var page = if (curIndex == mFragmentListIndex) {
                SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE
            } else {
                SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE
            }
            SensorDataHelper.instance.trackClick(page.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "搜索")
            UmengHelper.onEvent(mContext, UmengHelper.Point.LBRN001, "搜索")
            val intent = Intent(mActivity, SearchRentActivity::class.java)
            val key = mTvSearch.text.toString().trim()
            // The trimmed header text is forwarded only when it is non-empty, so the search screen
            // opens blank otherwise.
            if (!TextUtils.isEmpty(key)) {
                intent.putExtra("extra", key)
            }
            startActivityForResult(intent, SEARCH_REQUEST_CODE)
        })

        // Switch between list and map, ignoring repeated taps within one second
        com.jakewharton.rxbinding2.view.RxView.clicks(mIvSwitch as View).throttleFirst(1L, TimeUnit.SECONDS
        ).subscribe {
            // Each branch logs the tap, fades the visible child out and the other in, then updates
            // curIndex and the icon. Any other curIndex value does nothing.
            when (curIndex) {
                mFragmentListIndex -> {
                    SensorDataHelper.instance.trackClick(SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "地图")
                    UmengHelper.onEvent(mContext, UmengHelper.Point.LBRN001, "地图")
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    fragmentTransaction.show(mHouseMapFragment).hide(mHouseListFragment).commitAllowingStateLoss()
                    curIndex = mFragmentMapIndex
                    mIvSwitch.setImageResource(R.drawable.nav_icon_list_bg)
                }
                mFragmentMapIndex -> {
                    SensorDataHelper.instance.trackClick(SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "列表")
                    UmengHelper.onEvent(mContext, UmengHelper.Point.DTRN001, "列表")
                    val fragmentTransaction = childFragmentManager.beginTransaction()
                    fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    fragmentTransaction.show(mHouseListFragment).hide(mHouseMapFragment).commitAllowingStateLoss()
                    curIndex = mFragmentListIndex
                    mIvSwitch.setImageResource(R.drawable.nav_icon_map_bg)
                }
            }
        }
        mIvBack.setOnClickListener {
            // Finishes the whole host activity, not just this fragment.
            mActivity.finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_house_main
    }

    override fun initPresenter() {

    }

    override fun getData() {
        // Location lookup runs only when hosted by MainActivity. locateCity receives the label,
        // and its callback reloads both children with the current keyword.
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity?
            mainActivity?.locateCity(mTvLocation, MainActivity.CityPickCallback {
                mHouseListFragment?.refreshData(keyword)
                mHouseMapFragment?.refreshData(keyword)
            })
        }
    }

    /**
     * Holds the RentChangedEvent subscription so onDestroy can dispose it.
     */
    private var mSubscription: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        mSubscription?.dispose()
    }

}
