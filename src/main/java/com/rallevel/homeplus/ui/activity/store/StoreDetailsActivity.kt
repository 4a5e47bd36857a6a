/*
 * Shows one building's store page. initParams reads buildId from a deep-link query or an Intent
 * extra. initData then chains four requests: the detail, the favourite status, house types or
 * rooms depending on projectType, and the recommended-store list, storing each result in a field.
 * Only after the whole chain succeeds does bindCommunityDetail fill every view from those fields
 * and attach all listeners. favoriteId is shared state: initData seeds it, toggleFavorite flips
 * it, and the like icon's selected state follows it, while the subscribe and house-type taps lead
 * to further requests or screens through the nested listener classes.
 */
package com.rallevel.homeplus.ui.activity.store

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.service.HomeHotStoresAdapter
import com.rallevel.homeplus.api.HouseApi2
import com.rallevel.homeplus.api.HouseApi.ReserveApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.entity.house.CommunityDetailEntity
import com.rallevel.homeplus.entity.house.HouseCollectedEntity
import com.rallevel.homeplus.entity.house.HouseDetailEntity
import com.rallevel.homeplus.entity.house.HouseEntity
import com.rallevel.homeplus.entity.house.HousePicEntity
import com.rallevel.homeplus.entity.house.HouseTypeEntity
import com.rallevel.homeplus.entity.house.RentListData
import com.rallevel.homeplus.entity.service.StoreEntity
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity
import com.rallevel.homeplus.ui.activity.house.HouseMapDetailActivity
import com.rallevel.homeplus.ui.activity.house.MyFavoriteActivity
import com.rallevel.homeplus.ui.activity.house.SubscribeActivity
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.ConfirmDialog
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homeplus.weiget.HouseTypePopup
import com.rallevel.homeplus.weiget.NavigationDialog
import com.rallevel.homeplus.weiget.NestedScrollViewX
import com.rallevel.homeplus.weiget.ServiceListDialog
import com.rallevel.homeplus.weiget.ShareDialog
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.SpHelper
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.act_store_details.*
import org.jetbrains.anko.startActivity
import java.util.ArrayList

/**
 * 门店详情
 */
@SensorsDataIgnoreTrackAppViewScreen
class StoreDetailsActivity : BaseActivity() {

    /**
     * 楼栋id
     */
    private var buildId: Long = 0

    /**
     * 收藏 id
     */
    private var favoriteId: String? = null

    /** projectType 为 02 时的户型列表 */
    private var houseTypeList: List<RentListData>? = null
    /** 其他类型的房源列表 */
    private var roomList: List<RentListData>? = null

    /**
     * Building detail, set by the first step of initData and read by the later steps to choose
     * between the house-type and room requests; if it is still null when the chain succeeds, the
     * empty state is shown instead of binding.
     */
    private var communityDetail: CommunityDetailEntity? = null

    /**
     * Rows of the last request in initData, shown in the horizontal "may like" list; when empty or
     * null, that whole section is hidden.
     */
    private var recommendedStores: List<StoreEntity>? = null

    /** 户型弹窗 */
    private var houseTypePopup: HouseTypePopup? = null

    /**
     * Layout whose synthetic view ids (mBannerStore, mScrollView and the rest) the binding code
     * uses directly.
     */
    override fun getLayoutId(): Int = R.layout.act_store_details

    /**
     * A deep-link Uri takes precedence over extras. With intent.data present, a missing buildId
     * query parameter falls back to "0" and so to 0, and a non-numeric value makes toLong throw
     * NumberFormatException. Without a Uri, the Long extra is read with default 0.
     */
    override fun initParams() {
        buildId = if (intent.data != null) {
            (intent.data.getQueryParameter("buildId") ?: "0").toLong()
        } else {
            intent.getLongExtra("buildId", 0)
        }
    }

    /**
     * Each flatMap runs only after the previous response arrives, so communityDetail is already
     * set when the later steps read projectType. A failure in any step skips the rest and goes
     * straight to showError, so nothing is bound from partial data.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        HouseApi2.getCommunityDetail(buildId)
            .flatMap {
                communityDetail = it.data
                HouseApi2.getHouseCollectStatus(buildId)
            }
            .flatMap {
                // An empty or null id here means the building is not favourited;
                // bindCommunityDetail turns this into the like icon's selected state.
                favoriteId = it.data.id

                // projectType "02" picks the house-type request and any other value, including a
                // null detail, picks the room request; the next step tests the same condition, so
                // the rows land in the matching field.
                if (communityDetail?.projectType == "02") {
                    HouseApi2.getHouseTypeList(buildId)

                } else {
                    HouseApi2.getDistributedHousing(buildId)
                }
            }
            .flatMap {
                if (communityDetail?.projectType == "02") {
                    houseTypeList = it.rows

                } else {
                    roomList = it.rows
                }

                // The rows of this last response become recommendedStores in the success handler.
                HouseApi2.getFavoriteBuildList(buildId)
            }
            .doOnSubscribe {
                // Runs when the chain is subscribed, before the first request, so the loading view
                // covers all four calls.
                mLoadingLayout.showLoading()
            }
            .subscribe(
                {
                    // The page-view event is sent before the null check, so it also fires when the
                    // empty state is shown, with a null alias in that case.
                    SensorDataHelper.instance.trackPageView(title.toString(),
                        StoreDetailsActivity::class.java.name,
                        communityDetail?.buildAlias)
                    recommendedStores = it.rows
                    // Binding happens only here, after all four responses are stored, which is why
                    // bindCommunityDetail can read houseTypeList, roomList and recommendedStores
                    // directly.
                    if (communityDetail != null) {
                        mLoadingLayout.showContent()
                        bindCommunityDetail(communityDetail!!)
                    } else {
                        mLoadingLayout.showEmpty()
                    }
                },
                {
                    // Errors from any of the four requests end here; the completion action does
                    // nothing, and the last argument hands the Disposable to addDisposable.
                    mLoadingLayout.showError()
                },
                LoadDoneAction,
                { b -> addDisposable(b) }
            )
    }

    /**
     * No listeners are attached here; bindCommunityDetail attaches all of them once data has
     * loaded, so the page's controls have no click handlers before the chain succeeds.
     */
    override fun initListener() {}


    /**
     * Fills every section from detail and from the fields set in initData, and attaches all click
     * listeners. A second call would append the video item to pictureList again and replace the
     * adapters and listeners.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun bindCommunityDetail(detail: CommunityDetailEntity) {
        // Selected when favoriteId is non-empty, the same rule toggleFavorite applies after each
        // change.
        mIvLike.isSelected = ObjectUtils.isNotEmpty(favoriteId)

        // The flex values queried with this type code are passed to the banner together with the
        // pictures.
        val flexValues = FlexValuesDao2(databaseHelper).queryByType("3000000")

        // When a video exists, it is appended as an extra HousePicEntity with picType "999", so it
        // comes after the pictures; detail.pictureList itself is changed in place.
        if (ObjectUtils.isNotEmpty(detail.videoUrl)) {
            val video = HousePicEntity()

            video.picType = "999"
            video.picUrl = detail.videoImageUrl
            video.videoUrl = detail.videoUrl
            video.title = detail.buildAlias
            detail.pictureList.add(video)
        }
        mBannerStore.setData(supportFragmentManager, detail.pictureList, flexValues, 1)

        // 滚动变色
        if (ObjectUtils.isNotEmpty(detail.pictureList)) {
            // With pictures, the bar starts fully transparent over the banner and becomes opaque
            // as the user scrolls; the listener keeps these two drawables and only changes their
            // alpha.
            val titleLineBackground = ColorDrawable(Color.parseColor("#e7eaf0"))
            val titleBarBackground = ColorDrawable(Color.WHITE)

            mTitleLine.background = titleLineBackground
            mLlTitleBar.background = titleBarBackground
            // Both drawables start at alpha 0 after being assigned, and the title text starts
            // transparent with the same 20,20,20 colour the listener uses.
            titleLineBackground.alpha = 0
            titleBarBackground.alpha = 0
            mStoreTitle.setTextColor(Color.argb(0, 20, 20, 20))
            mScrollView.setOnScrollViewListener(object : NestedScrollViewX.OnScrollChangedListener {
                override fun onScrollChanged(v: NestedScrollViewX, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
                    // scaleAlpha maps scrollY linearly onto 0..255, so scrollY 72 gives 127 and
                    // any scrollY past 144 gives 255.
                    val alpha = scaleAlpha(scrollY, 255f)
                    titleLineBackground.alpha = alpha
                    titleBarBackground.alpha = alpha
                    mStoreTitle.setTextColor(Color.argb(alpha, 20, 20, 20))
                    // The w icon set is used only at full opacity; every lower alpha, including 0
                    // at the top, uses the b set.
                    if (alpha == 255) {
                        mIvBack.setImageResource(R.mipmap.content_fallback_w_back)
                        mIvLike.setImageResource(R.mipmap.content_fallback_w_collect_selected)
                        mIvShare.setImageResource(R.mipmap.content_fallback_w_share)
                    } else {
                        mIvBack.setImageResource(R.mipmap.content_fallback_b_back)
                        mIvLike.setImageResource(R.mipmap.content_fallback_b_collect_selected)
                        mIvShare.setImageResource(R.mipmap.content_fallback_b_share)
                    }
                }
            })

        } else {
            // Without pictures there is no banner behind the bar, so it is drawn opaque at once
            // with the w icon set, and no scroll listener is attached in this branch.
            mLlTitleBar.setBackgroundColor(Color.WHITE)
            mTitleLine.setBackgroundColor(Color.parseColor("#e7eaf0"))
            mStoreTitle.setTextColor(Color.argb(255, 20, 20, 20))

            mIvBack.setImageResource(R.mipmap.content_fallback_w_back)
            mIvLike.setImageResource(R.mipmap.content_fallback_w_collect_selected)
            mIvShare.setImageResource(R.mipmap.content_fallback_w_share)
        }

        mTvStoreName.text = detail.buildAlias
        // The count text is set for every project type but shown only for projectType "02";
        // INVISIBLE rather than GONE keeps its space in the layout.
        mTvTypeNum.text = "${detail.houseTypeNumber}个户型"
        mTvTypeNum.visibility = if (detail.projectType == "02") View.VISIBLE else View.INVISIBLE

        // Builds "¥", the minimum price passed through NumberUtils.stripTrailingZeros in larger
        // bold type, and the "/月起" suffix.
        SpanUtils.with(mTvPrice)
            .append("¥").setFontSize(14, true)
            .append(NumberUtils.stripTrailingZeros(detail.minPrice.toString()).toString())
            .setFontSize(22, true).setBold()
            .append("/月起").setFontSize(14, true)
            .create()
        // Hidden only when both minPrice and maxPrice are 0.0; a zero minimum with a non-zero
        // maximum is still shown.
        mTvPrice.visibility = if (detail.minPrice == 0.0 && detail.maxPrice == 0.0) View.INVISIBLE else View.VISIBLE

        if (ObjectUtils.isNotEmpty(detail.tagList)) {
            // Null tag names become empty strings, so each tag still gets its own blank view;
            // fillTags is reached only with a non-empty tag list.
            val tagArray: Array<String> = ArrayList<String>().apply {
                for (item in detail.tagList)
                    add(item.tagName ?: "")
            }.toTypedArray()
            fillTags(mTagLayout, tagArray)

        }

        mTvLocation.text = if (ObjectUtils.isNotEmpty(detail.distance)) detail.distance else "更新中"
        // The arrow shows only when both coordinates are non-zero; the click listeners below use
        // its visibility as the test for whether the map screen may open.
        mTvLocationArrow.visibility =
                if (detail.longitude != 0.0 && detail.latitude != 0.0) View.VISIBLE else View.GONE
        mLlLocation.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(
                SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                SensorDataHelper.SensorPropertyModule.HOUSE_ADDRESS_MODULE.moduleName,
                "详细地址1"
            )
            if (mTvLocationArrow.visibility == View.VISIBLE) { //地图跳转
                HouseMapDetailActivity.start(context, detail.buildName,
                    LatLng(detail.latitude, detail.longitude))
            }
        }

        // Empty titles fall back to the placeholder text, and the details link is hidden (its
        // space kept) when there is no description.
        mTvSpecial.text = if (ObjectUtils.isNotEmpty(detail.descriptionTitle)) detail.descriptionTitle else "更新中"
        mTvSpecialDetails.visibility = if (ObjectUtils.isNotEmpty(detail.description)) View.VISIBLE else View.INVISIBLE
        mTvSpecialDetails.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(
                SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                SensorDataHelper.SensorPropertyModule.STORE_FEATURE_MODULE.moduleName,
                "门店特色详情"
            )
            // The feature URL is made absolute through AppNavigator, the extra title bar is turned
            // off, and a share-type constant is passed along.
            startActivity<WebViewActivity>(
                "extra_url" to AppNavigator.toAbsoluteUrl(detail.featureUrl),
                "show_extra_title" to false,
                "shareType" to SensorDataHelper.SensorPropertyConstants.SHARE_STORE_FEATURE.constant
            )
        }

        if (ObjectUtils.isNotEmpty(detail.serveVoList)) {
            mTvNoService.visibility = View.GONE
            mLlStoreService.visibility = View.VISIBLE

            // Returning false from canScrollVertically keeps the grid from scrolling itself, so
            // its rows are laid out in full inside the outer scroll view.
            mRcvStoreService.layoutManager = object : GridLayoutManager(this, 2) {
                override fun canScrollVertically(): Boolean = false
            }
            val serviceAdapter = StoreServiceAdapter()
            mRcvStoreService.adapter = serviceAdapter
            // The grid shows at most the first 8 services while the dialog gets the full list;
            // with 11 services, 8 cells appear here and all 11 appear in ServiceListDialog.
            serviceAdapter.setNewData(
                if (detail.serveVoList.size > 8) detail.serveVoList.subList(0, 8)
                else detail.serveVoList
            )
            mTvServiceDetails.setOnClickListener {
                SensorDataHelper.instance.trackAppClick(
                    SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.APARTMENT_SERVICE_MODULE.moduleName,
                    "公寓服务详情"
                )
                ServiceListDialog(this@StoreDetailsActivity, detail.serveVoList).show()
            }

        } else {
            mTvNoService.visibility = View.VISIBLE
            mLlStoreService.visibility = View.GONE
        }

        // projectType "02" shows house types from houseTypeList, and any other value shows rooms
        // from roomList. Both branches reuse the same views and show only the first two items.
        if (detail.projectType == "02") { //户型列表
            mTvStoreListName.text = getString(R.string.store_house_type_title)
            mTvStoreListNameEn.text = getString(R.string.store_house_type_title_en)
            mTvLookAllType.text = getString(R.string.look_all_type)

            if (ObjectUtils.isNotEmpty(houseTypeList)) {
                mLlAllHouseType.visibility = View.VISIBLE
                mRcvStoreType.layoutManager = object : LinearLayoutManager(this) {
                    override fun canScrollVertically(): Boolean = false
                }

                // The "look all" link appears only with more than two items: 5 house types give 2
                // rows plus the link, while exactly 2 give 2 rows and no link.
                val hasMore = (houseTypeList?.size ?: 0) > 2
                mTvLookAllType.visibility = if (hasMore) View.VISIBLE else View.GONE
                mTvLookAllType.setOnClickListener {
                    SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.STORE_TYPE_MODULE.moduleName,
                        "查看全部户型"
                    )
                    // The list screen is opened with is_store_type true here, and with false in
                    // the room branch and in the subscribe dialog.
                    startActivity<StoreHouseTypeListActivity>(
                        "buildId" to buildId,
                        "is_store_type" to true
                    )
                }

                val houseTypeAdapter = StoreHouseTypeAdapter()
                mRcvStoreType.adapter = houseTypeAdapter
                houseTypeAdapter.setNewData(
                    if ((houseTypeList?.size ?: 0) > 2) houseTypeList?.subList(0, 2)
                    else houseTypeList
                )
                // position indexes the truncated list, so it is 0 or 1 and the tracked position is
                // 1 or 2. The tapped row is converted to a HouseTypeEntity, and its rooms are
                // fetched before any popup shows.
                houseTypeAdapter.setOnItemClickListener { adapter, _, position ->
                    val data = adapter.getItem(position) as RentListData
                    SensorDataHelper.instance.trackAppClickWithPosition(
                        SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.STORE_TYPE_MODULE.moduleName,
                        data.houseTypeName,
                        position + 1
                    )
                    showHouseTypeDetail(data.toHouseTypeEntity())
                }

            } else {
                mLlAllHouseType.visibility = View.GONE
            }

        } else { //房源列表
            mTvStoreListName.text = getString(R.string.store_house_list_title)
            mTvStoreListNameEn.text = getString(R.string.store_house_list_title_en)
            mTvLookAllType.text = getString(R.string.look_all_house)

            if (ObjectUtils.isNotEmpty(roomList)) {
                mLlAllHouseType.visibility = View.VISIBLE

                mRcvStoreType.layoutManager = object : LinearLayoutManager(this) {
                    override fun canScrollVertically(): Boolean = false
                }

                val hasMore = (roomList?.size ?: 0) > 2
                mTvLookAllType.visibility = if (hasMore) View.VISIBLE else View.GONE
                // Same "look all" rule as the house-type branch: the link is visible only with
                // more than two rooms.
                mTvLookAllType.setOnClickListener {
                    SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.STORE_HOUSE_MODULE.moduleName,
                        "查看全部房源"
                    )
                    startActivity<StoreHouseTypeListActivity>(
                        "buildId" to buildId,
                        "is_store_type" to false
                    )
                }

                val houseTypeAdapter = StoreHouseListAdapter()
                mRcvStoreType.adapter = houseTypeAdapter
                houseTypeAdapter.setNewData(
                    if ((roomList?.size ?: 0) > 2) roomList?.subList(0, 2)
                    else roomList
                )

                // As above, position is 0 or 1 because only two rooms are bound, so the tracked
                // position is 1 or 2.
                houseTypeAdapter.setOnItemClickListener { adapter, _, position ->
                    val data = adapter.getItem(position) as RentListData

                    SensorDataHelper.instance.trackAppClickWithPosition(
                        SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.STORE_HOUSE_MODULE.moduleName,
                        data.showName,
                        position + 1
                    )

                    // A roomId of 0 is passed as an empty string and any other value as its text;
                    // the id is turned into a string by concatenating it with an empty string.
                    val type = data.roomId.toString()
                    val roomId = if (TextUtils.equals(type, "0")) "" else type

                    HouseDetailActivity.startDistributed(
                        this@StoreDetailsActivity,
                        data.houseEntrustId.toString(),
                        roomId,
                        "" + data.id.toString(),
                        data.isDistributed,
                        AppNavigator.toWebUrl(data.imagePath)
                    )
                }
            } else {
                mLlAllHouseType.visibility = View.GONE
            }

        }

        // The map section needs both coordinates, and a zero in either hides it. This matches the
        // arrow rule, so inside this branch the arrow is visible and the checks in the address and
        // card listeners pass.
        if (detail.longitude == 0.0 || detail.latitude == 0.0) {
            mLlMap.visibility = View.GONE
        } else {
            mLlMap.visibility = View.VISIBLE

            // The local HTML page is loaded first and the marker is added from onPageFinished,
            // because addMarker only exists once the page has loaded; the arguments go longitude
            // first, then latitude.
            mMapView.loadUrl("file:///android_asset/amap.html")
            mMapView.settings.javaScriptEnabled = true
            mMapView.webViewClient = object : NBSWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    if (mMapView != null)
                        mMapView.loadUrl("javascript:addMarker(${detail.longitude},${detail.latitude})")
                    super.onPageFinished(view, url)
                }
            }
            mTvAddress.text = detail.buildAddr
            mLlAddress.setOnClickListener {
                SensorDataHelper.instance.trackAppClick(
                    SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.moduleName,
                    "详细地址2"
                )
                if (mTvLocationArrow.visibility == View.VISIBLE) { //地图跳转
                    HouseMapDetailActivity.start(context, detail.buildName,
                        LatLng(detail.latitude, detail.longitude))
                }
            }
            mCardViewMap.setOnClickListener {
                SensorDataHelper.instance.trackAppClick(
                    SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.moduleName,
                    "详细地址2"
                )
                if (mTvLocationArrow.visibility == View.VISIBLE) { //地图跳转
                    HouseMapDetailActivity.start(context, detail.buildName,
                        LatLng(detail.latitude, detail.longitude))
                }
            }
            // Opens the navigation dialog from the user's stored position to this building.
            mLlNavigate.setOnClickListener {
                SensorDataHelper.instance.trackAppClick(
                    SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.moduleName,
                    "导航"
                )
                val latitude = SpHelper.getString("latitude", "0")
                val longitude = SpHelper.getString("longitude", "0")
                val myPoint = LatLng(latitude.toDouble(), longitude.toDouble())
                NavigationDialog(context, detail.buildName, myPoint, LatLng(detail.latitude, detail.longitude)).showDialog()
            }
        }

        // Each surroundings field falls back to the same placeholder text when empty.
        mTvTraffic.text = if (ObjectUtils.isNotEmpty(detail.traffic)) detail.traffic else "更新中"
        mTvRestaurant.text = if (ObjectUtils.isNotEmpty(detail.restaurant)) detail.restaurant else "更新中"
        mTvEntertainment.text = if (ObjectUtils.isNotEmpty(detail.entertainment)) detail.entertainment else "更新中"
        mTvShop.text = if (ObjectUtils.isNotEmpty(detail.shop)) detail.shop else "更新中"
        mTvOther.text = if (ObjectUtils.isNotEmpty(detail.other)) detail.other else "更新中"

        if (ObjectUtils.isNotEmpty(recommendedStores)) {
            mLlMayLike.visibility = View.VISIBLE
            mRcvMayLike.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val recAdapter = HomeHotStoresAdapter()
            mRcvMayLike.adapter = recAdapter
            recAdapter.setNewData(recommendedStores)
            // Tapping a recommended store opens this activity again with that store's buildId;
            // tracking records the 1-based position.
            recAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as StoreEntity

                SensorDataHelper.instance.trackAppClickWithPosition(
                    SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.MAY_LIKE__MODULE.moduleName,
                    data.buildAlias,
                    position + 1
                )

                startActivity<StoreDetailsActivity>("buildId" to data.buildId)
            }
            mTvMayLikeMore.setOnClickListener {
                SensorDataHelper.instance.trackAppClick(
                    SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.MAY_LIKE__MODULE.moduleName,
                    "more"
                )
                startActivity<StoreListActivity>()
            }

        } else {
            mLlMayLike.visibility = View.GONE
        }

        // 返回
        mIvBack.setOnClickListener {
            finish()
        }

        // 分享
        mIvShare.setOnClickListener {
            // The share URL is the app host plus detail.shareUrl. For a logged-in user, userId and
            // mobile are appended with a leading &, so they join a query string already present in
            // shareUrl.
            val shareDialog = ShareDialog(this)
            var url = ApiUrls.getAppHost() + detail.shareUrl
            if (AppApplication.userData != null) {
                url += "&userId=${AppApplication.userData.id}&mobile=${AppApplication.userData.mobile}"
            }
            // The image is converted with toWebUrl only when cImageUrl is present; otherwise an
            // empty string is passed.
            shareDialog.showShare(detail.buildAlias,
                detail.descriptionReplaceHtml,
                if (ObjectUtils.isNotEmpty(detail.cImageUrl)) AppNavigator.toWebUrl(detail.cImageUrl) else "",
                url,
                SensorDataHelper.SensorPropertyConstants.SHARE_STORE.constant
            )
        }

        // 收藏
        mIvLike.setOnClickListener {
            toggleFavorite()
        }

        // 电话咨询
        mFlTelCounseling.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(
                SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.moduleName,
                "电话咨询"
            )
            // Reads the number from communityDetail, the same object passed in as detail; with no
            // number, only a toast appears.
            if (ObjectUtils.isNotEmpty(communityDetail?.cPhone)) {
                // ACTION_DIAL opens the dialer with the number filled in after the user confirms,
                // and the user still places the call; no call permission is needed for it.
                AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("确定拨打电话：${communityDetail?.cPhone} 吗？")
                    .setPositiveButton("确定") { _, _ ->
                        val intent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:${communityDetail?.cPhone}")
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    .setNegativeButton("取消", DismissClickListener)
                    .create()
                    .show()
            } else {
                ToastUtils.showShort("暂无电话")
            }
        }

        // 预约看房
        mFlSubscribeHouse.setOnClickListener(SubscribeClickListener(detail))
    }

    /**
     * 预约看房
     */
    private inner class SubscribeClickListener(private val detail: CommunityDetailEntity) : View.OnClickListener {

        /**
         * Tracks the click, then branches on how many projects the building has.
         */
        override fun onClick(v: View?) {
            SensorDataHelper.instance.trackAppClick(
                SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName,
                SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.moduleName,
                "预约看房"
            )
            // Observable.just emits synchronously on subscribe, so ProjectCountConsumer runs
            // before onClick returns.
            Observable.just(detail.projectIds.size)
                .subscribe(ProjectCountConsumer())
        }

        private inner class ProjectCountConsumer : Consumer<Int> {

            override fun accept(projectCount: Int?) {
                // Exactly one project books directly; zero or several projects both take the
                // dialog path.
                if (projectCount == 1) {//只有一个项目，直接预约
                    // A HouseDetailEntity is assembled from the building detail, with
                    // projectIds[0] as the single project, because SubscribeActivity.start takes
                    // that type.
                    val house = HouseDetailEntity()
                    val houseEntity = HouseEntity()
                    detail.let {
                        houseEntity.buildName = it.buildName
                        houseEntity.buildAlias = it.buildAlias
                        houseEntity.maxPrice = it.maxPrice
                        houseEntity.minPrice = it.minPrice
                        houseEntity.buildId = buildId.toString()
                        houseEntity.projectId = detail.projectIds[0].toString()
                    }
                    house.house = houseEntity
                    SubscribeActivity.start(this@StoreDetailsActivity, house)
                } else {//多个项目时弹窗，确认后进入房源列表
                    // Confirming opens the room list (is_store_type false) for this building; this
                    // callback defines no action for other outcomes.
                    val dialog = ConfirmDialog.create(this@StoreDetailsActivity)
                    dialog.setCallback(HouseTypeChoiceCallback())
                    dialog.setUpDialog()
                }
            }

            private inner class HouseTypeChoiceCallback : ConfirmDialog.ConfirmCallback {
                override fun onConfirm() {
                    startActivity<StoreHouseTypeListActivity>("buildId" to buildId, "is_store_type" to false)
                }
            }
        }
    }

    /**
     * 填充标签
     */
    private fun fillTags(flow: FlowLayout, tags: Array<String>?) {
        // Views are removed first, so repeated calls replace the tags instead of adding to them; a
        // null or empty array hides the layout.
        flow.removeAllViews()
        if (tags.isNullOrEmpty()) {
            flow.visibility = View.GONE
        } else {
            flow.visibility = View.VISIBLE
            // isNullOrEmpty smart-casts tags to non-null in this branch. Each tag inflates
            // item_house_tag without a parent and is added to the FlowLayout.
            for (tag in tags) {
                val tagView = View.inflate(flow.context, R.layout.item_house_tag, null)
                (tagView.findViewById<View>(R.id.mTvTag) as TextView).text = tag
                flow.addView(tagView)
            }
        }
    }

    /**
     * 户型弹窗
     */
    @SuppressLint("CheckResult")
    private fun showHouseTypeDetail(houseTypeEntity: HouseTypeEntity) {
        // Loading shows while the rooms request runs. The popup is built only when the response
        // data is non-empty, using flex values for this type code and the entity from
        // toHouseTypeEntity. Errors are dropped by HouseTypeErrorConsumer, so a failure just hides
        // the loading.
        ReserveApi
            .getRoomsByHouseType(houseTypeEntity.id)
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(
                {
                    if (ObjectUtils.isNotEmpty(it.data)) {
                        // The field holds the latest popup; each tap creates a new one.
                        houseTypePopup = HouseTypePopup(
                            this,
                            it.data,
                            houseTypeEntity,
                            FlexValuesDao2(databaseHelper).queryByType("10000003"),
                            true
                        )
                        houseTypePopup?.showDialog()
                    }
                },
                HouseTypeErrorConsumer,
                HouseTypeCompleteAction,
                { d -> addDisposable(d) }
            )
    }

    /**
     * 转换为户型实体
     */
    private fun RentListData.toHouseTypeEntity(): HouseTypeEntity {
        // The receiver is bound to data because inside apply, this refers to the new
        // HouseTypeEntity, whose same-named properties would otherwise shadow the receiver's.
        val data = this
        return HouseTypeEntity().apply {
            name = data.houseTypeName
            id = data.houseTypeId.toString()
            decorateType = data.decorateType
            imagePath = data.imagePath
            area = data.area.toString()
            houseType = formatHouseType(data.houseNum, data.hallNum, data.toiletNum)
            // priceRange is built as "min-max/月" from both prices through NumberUtils, while
            // rentAmountDemand below takes minPrice's plain toString.
            priceRange =
                    "${NumberUtils.stripTrailingZeros(data.minPrice.toString())}-${NumberUtils.stripTrailingZeros(data.maxPrice.toString())}/月"
            rentAmountDemand = data.minPrice.toString()
            vrPictureUrl = data.vrPictureUrl
            vrUrl = data.vrUrl
        }
    }

    /**
     * Each non-zero count adds its number and unit: (2,1,1) gives "2室1厅1卫", (1,0,1) gives "1室1卫",
     * and all zeros give an empty string.
     */
    private fun formatHouseType(houseNum: Int, hallNum: Int, toiletNum: Int): String {
        val builder = StringBuilder()
        if (houseNum != 0) builder.append("${houseNum}室")
        if (hallNum != 0) builder.append("${hallNum}厅")
        if (toiletNum != 0) builder.append("${toiletNum}卫")
        return builder.toString()
    }

    /**
     * title 透明度从0到255变化
     */
    private fun scaleAlpha(oldY: Int, alpha_255: Float): Int {
        // Linear ramp over the first 144 px of scroll. Negative values give 0; 36 gives 63
        // (255/144*36 = 63.75, truncated); anything over 144 gives the full value.
        return if (oldY <= 144) {
            if (oldY < 0)
                0
            else
                (alpha_255 / 144 * oldY).toInt()
        } else {
            alpha_255.toInt()
        }
    }

    /**
     * Chooses add or remove from favoriteId at click time: non-empty means delete by that id, and
     * empty or null means add by buildId. The success handler tells the two apart by the
     * response's data type, not by which request was sent.
     */
    @SuppressLint("CheckResult")
    private fun toggleFavorite() {
        // ensureLoginForResult988() is read once, when this is called. If it is false, the chain emits
        // nothing, so no request, toast or icon change follows.
        Observable.just(ensureLoginForResult988())
            .flatMap {
                if (it) {
                    if (ObjectUtils.isNotEmpty(favoriteId)) {
                        SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "取消收藏")
                        // favoriteId is parsed with toLong, so a non-numeric id throws inside
                        // flatMap and reaches FavoriteErrorConsumer.
                        HouseApi2.deleteHouseFavorite(favoriteId?.toLong() ?: 0L)
                    } else {
                        SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "收藏")
                        HouseApi2.addHouseFavorite(buildId)
                    }
                } else {
                    Observable.empty<BaseResponse<*>>()
                }
            }
            .doOnSubscribe { showLoading() }
            .doOnTerminate { hideLoading() }
            .subscribe(
                {
                    // A HouseCollectedEntity payload means an add succeeded and supplies the new
                    // id. Any other payload is taken as a removal and clears favoriteId to "",
                    // which isNotEmpty treats as not favourited.
                    if (it.data is HouseCollectedEntity) {
                        favoriteId = (it.data as HouseCollectedEntity).id
                        ToastUtils.showShort("收藏成功")
                    } else {
                        favoriteId = ""
                        ToastUtils.showShort("取消收藏成功")
                    }
                    // Posts a refresh event on the RxBus for its other subscribers, then updates
                    // the icon from the new favoriteId.
                    RxBus.getInstance().post(MyFavoriteActivity.FavoriteRefreshEvent())
                    mIvLike.isSelected = ObjectUtils.isNotEmpty(favoriteId)
                },
                FavoriteErrorConsumer,
                FavoriteCompleteAction,
                { d -> addDisposable(d) }
            )
    }

    /**
     * Completion for initData's chain; the success handler has already done all the work.
     */
    private object LoadDoneAction : Action {
        override fun run() {}
    }

    /**
     * Swallows house-type request errors. Supplying an error consumer keeps RxJava from raising
     * OnErrorNotImplementedException, and the user only sees the loading indicator close.
     */
    private object HouseTypeErrorConsumer : Consumer<Throwable> {
        override fun accept(ignored: Throwable) {}
    }

    private object HouseTypeCompleteAction : Action {
        override fun run() {}
    }

    /**
     * Swallows favourite errors, so favoriteId and the icon keep their previous state.
     */
    private object FavoriteErrorConsumer : Consumer<Throwable> {
        override fun accept(ignored: Throwable) {}
    }

    private object FavoriteCompleteAction : Action {
        override fun run() {}
    }

    /**
     * Negative button of the phone dialog; it only dismisses the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
