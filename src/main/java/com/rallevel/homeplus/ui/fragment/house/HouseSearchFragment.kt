/*
 * Top-level house search screen that puts a list child and a map child in one container and
 * switches between them with show/hide. initData reads the launch flags, adds both children once
 * under the tags "tag0" and "tag1", and shows the one picked by showMap. currentMode records which
 * child is visible; it sets the switch button's icon and label and picks the page name sent with
 * click tracking. The keyword is the shared state: search results, refresh events and city changes
 * update the header text and pass the new keyword to both children. The RxBus subscriptions are
 * created in initListeners and disposed in onDestroy.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.ShelfHouseEntity
import com.rallevel.homeplus.event.city.CityChangeEvent
import com.rallevel.homeplus.ui.activity.house.RentActivity
import com.rallevel.homeplus.ui.activity.house.SearchRentActivity
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity
import com.rallevel.homeplus.ui.activity.others.MainActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.SpHelper
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.disposables.Disposable

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * 找房页面
 */
@SensorsDataFragmentTitle(title = "找房")
class HouseSearchFragment : BaseFragment() {
    /**
     * When true, a back arrow replaces the city label in the header.
     */
    private var showBack: Boolean = false
    private var showMap: Boolean = false
    private var keyword: String? = null
    private lateinit var mTvLocation: TextView
    private lateinit var mTvSearch: TextView
    private lateinit var mTvSwitch: TextView
    private lateinit var mIvBack: ImageView
    /**
     * Mode values 0 (list) and 1 (map) double as the child fragment tag suffixes.
     */
    private val listMode = 0
    private var rentEventSubscription: Disposable? = null
    private var cityEventSubscription: Disposable? = null
    private var listFragment: RentListFragment? = null
    private var mapFragment: HouseMapFragment? = null
    /**
     * Request code that marks results coming back from SearchRentActivity.
     */
    private val REQUEST_SEARCH = 100
    private val MODE_MAP = 1
    /**
     * Always equals whichever child was last shown, listMode or MODE_MAP.
     */
    var currentMode = listMode


    override fun initData() {
        showBack = arguments?.getBoolean("showBack", false) ?: false
        showMap = arguments?.getBoolean("showMap", false) ?: false
        keyword = arguments?.getString("keyword", null) ?: null

        mTvLocation = rootView.findViewById(R.id.tv_location)
        mTvSearch = rootView.findViewById(R.id.tv_search)
        // The header shows the launch keyword, and its trimmed text is later sent to the search
        // screen.
        mTvSearch.text = keyword
        mTvSwitch = rootView.findViewById(R.id.tv_map)
        mIvBack = rootView.findViewById(R.id.iv_back)

        mTvLocation.visibility = if (showBack) View.GONE else View.VISIBLE
        mIvBack.visibility = if (showBack) View.VISIBLE else View.GONE

        //获取外部数据
        val list = arguments?.getSerializable("list_obj") as? MutableList<ShelfHouseEntity>
        listFragment = RentListFragment.newInstance(list, keyword)
        mapFragment = HouseMapFragment.newInstance(keyword)
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Both children are added in one transaction, so later switches only show or hide them and
        // each keeps its own state.
        transaction.add(R.id.fragment_container, listFragment, "tag$listMode")
        transaction.add(R.id.fragment_container, mapFragment, "tag$MODE_MAP")
        // The switch button always names the mode not shown: while the map is visible it reads
        // "列表" with the map icon, and while the list is visible it reads "地图".
        if (showMap) {
            mTvSwitch.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.icon_home_map), null, null, null)
            mTvSwitch.text = "列表"
            currentMode = MODE_MAP
            transaction.show(mapFragment).hide(listFragment).commitAllowingStateLoss()
        } else {
            mTvSwitch.setCompoundDrawablesWithIntrinsicBounds(this.resources.getDrawable(R.drawable.icon_home_list), null, null, null)
            mTvSwitch.text = "地图"
            currentMode = listMode
            transaction.show(listFragment).hide(mapFragment).commitAllowingStateLoss()
        }
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        super.initListeners()
        //订阅城市更新现象
        rentEventSubscription = RxBus.getInstance().observe(RentActivity.RefreshEvent::class.java).subscribe(io.reactivex.functions.Consumer { t ->
            val city = SpHelper.getString("choose_city", "")
            mTvLocation.text = city
            keyword = ""
            mTvSearch.text = ""
            listFragment?.refresh(keyword)
            mapFragment?.updateKeyword(keyword)
        })
        //监听城市选择
        cityEventSubscription = RxBus.getInstance().observe(CityChangeEvent::class.java).subscribe(io.reactivex.functions.Consumer { t -> //更新城市
            mTvLocation.text = SpHelper.getString("choose_city", getString(R.string.city_huizhou))
            keyword = ""
            mTvSearch.text = ""
            listFragment?.refresh(keyword)
            mapFragment?.resetMenu(keyword)
        })
        // Tracking uses the list or map page name according to currentMode.
        mTvLocation.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(if (currentMode == listMode) SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName
            else SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "城市")
            startActivity(Intent(context, CityChooseActivity::class.java))
        }
        mTvSearch.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(if (currentMode == listMode) SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName
            else SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "搜索")
            val intent = Intent(activity, SearchRentActivity::class.java)
            // The trimmed header text is sent as "extra" only when it is not empty; the chosen key
            // comes back through onActivityResult.
            var extra = mTvSearch.text.toString()
            extra = extra.trim()
            if (!TextUtils.isEmpty(extra))
                intent.putExtra("extra", extra)
            startActivityForResult(intent, REQUEST_SEARCH)
        }
        // throttleFirst passes the first tap and ignores further taps for one second, so a quick
        // double tap cannot switch modes twice.
        RxView.clicks(mTvSwitch).throttleFirst(1, TimeUnit.SECONDS).subscribe(io.reactivex.functions.Consumer<Any> { o ->
            when (currentMode) {
                listMode -> {
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "地图")
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                    // The custom animations apply to the show and hide in this same transaction.
                    transaction.show(mapFragment).hide(listFragment).commitAllowingStateLoss()
                    currentMode = MODE_MAP
                    mTvSwitch.setCompoundDrawablesWithIntrinsicBounds(this@HouseSearchFragment.resources.getDrawable(R.drawable.icon_home_map), null, null, null)
                    mTvSwitch.text = "列表"
                }

                MODE_MAP -> {
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "列表")
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                    transaction.show(listFragment).hide(mapFragment).commitAllowingStateLoss()
                    currentMode = listMode
                    mTvSwitch.setCompoundDrawablesWithIntrinsicBounds(this@HouseSearchFragment.resources.getDrawable(R.drawable.icon_home_list), null, null, null)
                    mTvSwitch.text = "地图"
                }
            }
        })
        mIvBack.setOnClickListener {
            activity.finish()
        }
    }

    override fun initViews() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_SEARCH that carries data is handled. TextUtils.equals
        // treats two nulls as equal, so an unchanged key reloads nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH && data != null) {
            // This is null when the result has no "extra" string, and the keyword then becomes
            // null.
            val searchKey = data.getStringExtra("extra")
            if (!TextUtils.equals(keyword, searchKey)) {
                mTvSearch.text = searchKey
                keyword = searchKey
                // A new key calls search on the list, whereas the event handlers call refresh.
                listFragment?.search(keyword)
                mapFragment?.updateKeyword(keyword)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_house_search
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends both RxBus subscriptions so their handlers stop reaching this fragment's views.
        rentEventSubscription?.dispose()
        cityEventSubscription?.dispose()
    }

    companion object {
        /**
         * The houses list is stored only if it is Serializable; otherwise "list_obj" is null and
         * initData passes null to the list child.
         */
        fun newInstance(backArrow: Boolean, houses: List<ShelfHouseEntity>?, showMap: Boolean, keyword: String?): HouseSearchFragment {
            val bundle = Bundle()
            val fragment = HouseSearchFragment()
            bundle.putBoolean("showBack", backArrow)
            bundle.putBoolean("showMap", showMap)
            bundle.putString("keyword", keyword)
            // With as?, a non-serializable list turns into null rather than throwing.
            bundle.putSerializable("list_obj", houses as? Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData() {
        val activity = activity as? MainActivity
        // The city label comes from the saved choice, with the city string resource as the
        // default.
        mTvLocation.text = SpHelper.getString("choose_city", getString(R.string.city_huizhou))
        // The launch keyword loads the list and, through resetMenu, builds the map's tabs and
        // request for the first time.
        listFragment?.refresh(keyword)
        mapFragment?.resetMenu(keyword)

    }
}
