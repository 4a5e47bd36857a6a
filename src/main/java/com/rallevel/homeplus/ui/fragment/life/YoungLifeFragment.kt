/*
 * A single vertical RecyclerView in this fragment carries the whole page, and every section is a
 * header view stacked on the adapter: banner, three icon entries, sign-up and review, same-city,
 * attitude and guest, story, then a footer. A reload always goes through the refresh layout.
 * loadData calls autoRefresh, whose onRefresh runs fetchLifeData. That method zips five requests,
 * chains a vote-activity request, stores every result in list fields, and then lets
 * bindYoungLifeData show or hide sections. Bus events for city change and login trigger a full
 * reload, while token expiry only refetches vote data. The VoteCallback methods read voteList as
 * filled by the last load.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.service.HomeYoungLifeAdapter
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.entity.young.VoteActivity
import com.rallevel.homeplus.entity.young.VoteOption
import com.rallevel.homeplus.event.city.CityChangeEvent
import com.rallevel.homeplus.event.location.LoginEvent
import com.rallevel.homeplus.event.common.TokenExpiredEvent
import com.rallevel.homeplus.ui.activity.life.AttitudeShowActivity
import com.rallevel.homeplus.ui.activity.life.CommunityActActivity
import com.rallevel.homeplus.ui.activity.life.LocalActActivity
import com.rallevel.homeplus.ui.activity.life.PokerStoriesActivity
import com.rallevel.homeplus.ui.activity.life.WonderfulReviewListAct
import com.rallevel.homeplus.ui.activity.life.YoungHotsActivity
import com.rallevel.homeplus.ui.activity.others.MainActivity
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.ScreenUtils2
import com.rallevel.homepluslib.utils.StringUtils2
import com.rallevel.homepluslib.widget.banner.Banner
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function5
import org.jetbrains.anko.startActivity

/**
 * The annotation sets the page title that the analytics SDK records for this fragment. Views are
 * only usable after afterViewInflated has run initTitleBar and then initRecyclerView in that
 * order.
 */
@SensorsDataFragmentTitle(title = "生活")
class YoungLifeFragment : BaseFragment(), VoteCallback {

    /**
     * Adapter for the story section's two-column staggered grid, created in
     * initYoungLifeHeaderView.
     */
    private var storyAdapter: HomeYoungLifeAdapter? = null

    /**
     * Estimates how far the main list has scrolled by adding the cached heights of all positions
     * above the first visible one and subtracting that item's top. Example: first visible position
     * 2, cached heights 300 and 200, top -50 gives 500 - (-50) = 550. Positions never recorded
     * read as 0 from the SparseIntArray, so they add nothing. The cast relies on the
     * LinearLayoutManager set in initRecyclerView.
     */
    private fun calcScrollDistance(): Int {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
        val firstVisiblePostion = layoutManager.findFirstVisibleItemPosition()
        var sumY = 0
        val firstVisiableChildView = layoutManager.findViewByPosition(firstVisiblePostion)
        if (firstVisiableChildView != null) {
            val itemHeight = firstVisiableChildView.height
            // The height is stored on every call, so the sum includes this position once it
            // scrolls above the first visible slot.
            itemHeights.put(firstVisiblePostion, itemHeight)

            for (i in 0 until firstVisiblePostion) {
                sumY += itemHeights.get(i)
            }
            val itemTop = firstVisiableChildView.top
            return sumY - itemTop
        }
        // No view is bound at that position, for example while the list is empty, so the title is
        // treated as unscrolled.
        return 0
    }

    /**
     * Header for the story section; it starts GONE and bindYoungLifeData shows it only when
     * storyList has rows.
     */
    private var storyHeaderView: View? = null

    /**
     * This header holds both the attitude (vote) and guest subsections; the two inner layouts
     * below toggle independently.
     */
    private var attitudeHeaderView: View? = null
    private var attitudeLayout: LinearLayout? = null
    private var guestLayout: LinearLayout? = null

    /**
     * The sign-up header also holds the review subsection, and same-city is a separate header.
     */
    private var signUpHeaderView: View? = null
    private var sameCityHeaderView: View? = null

    /**
     * The icon images are filled from the first entry of giftList, bonusList and brandList, or
     * fall back to bundled images.
     */
    private var giftIcon: ImageView? = null
    private var rewardIcon: ImageView? = null
    private var couponIcon: ImageView? = null
    /**
     * Each subscription is also handed to addDisposable, so the base fragment's collection owns
     * its lifetime.
     */
    private var refreshDisposable: Disposable? = null
    private var loginDisposable: Disposable? = null
    private var voteDisposable: Disposable? = null


    private var recyclerView: RecyclerView? = null
    private var refreshLayout: HomePlusRefreshLayout? = null
    private var lifeAdapter: YoungLifeAdapter? = null
    private var signUpLayout: LinearLayout? = null
    private var reviewLayout: LinearLayout? = null
    private var banner: Banner? = null
    private var signUpAdapter: YoungSignUpAdapter? = null
    private var guestShowAdapter: YoungGuestShowAdapter? = null
    private var attitudeShowAdapter: YoungLifeAttitudeShowAdapter? = null
    private var reviewAdapter: WonderfulReviewAdapter? = null
    private var sameCityAdapter: SameCityLifeAdapter? = null
    /**
     * Maps adapter position to last measured height and is written only by calcScrollDistance.
     */
    private val itemHeights = SparseIntArray()

    /**
     * These lists are reassigned by each successful load. Null or empty server data is replaced
     * with a fresh empty list, so readers can index after an isNotEmpty check without null checks.
     */
    private var bannerList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var signUpList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var reviewList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var storyList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var sameCityList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var guestList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var giftList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var brandList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    private var bonusList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    /**
     * Source of activity ids for every vote-activity request and of the URL lookup in openVote.
     */
    private var voteList: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    /**
     * Vote activities currently bound in the attitude section; updated by the full load,
     * loadVoteList and submitVote.
     */
    private var voteActivityList: List<VoteActivity> = mutableListOf()

    /**
     * Registers three event-bus subscriptions. Two of them trigger a full reload and one refreshes
     * only the vote section.
     */
    override fun initListeners() {
        super.initListeners()
        refreshDisposable = RxBus.getInstance().observe(CityChangeEvent::class.java)
                .subscribe { cityChangeEvent ->
                    if (ObjectUtils.isNotEmpty(cityChangeEvent.cityId)) {
                        // A city change only reloads when it carries a non-empty city id.
                        loadData()
                    }
                }
        refreshDisposable?.let { addDisposable(it) }
        loginDisposable = RxBus.getInstance().observe(LoginEvent::class.java)
                .subscribe {
                    val sign = it.sign
                    val new_lpToken = it.lpToken
                    val new_csToken = it.csToken
                    val weTokenUpdated = it.weTokenUpdated
                    // Only the sign field decides whether the login event reloads the page.
                    if (ObjectUtils.isNotEmpty(sign)) {
                        loadData()
                    }
                }
        loginDisposable?.let { addDisposable(it) }
        voteDisposable = RxBus.getInstance().observe(TokenExpiredEvent::class.java)
                .subscribe {
                    // Reuses voteList from the last full load, so the other sections keep what
                    // they show.
                    loadVoteList()
                }
        voteDisposable?.let { addDisposable(it) }
    }

    /**
     * Sets up the title bar that fades in with scrolling. It also assigns recyclerView, which
     * initRecyclerView needs.
     */
    private fun initTitleBar() {
        val titleBackground = rootView.findViewById<View>(R.id.view_white_holder)
        val titleLayout = rootView.findViewById<LinearLayout>(R.id.ll_title_layout)
        val titleText = rootView.findViewById<TextView>(R.id.tv_title)
        recyclerView = rootView.findViewById(R.id.rv_younglife)

        val titleBackgoundDrawable = ColorDrawable(Color.parseColor("#e7eaf0"))
        val titleDrawable = ColorDrawable(Color.parseColor("#ffffff"))

        // The drawables are attached first and then made transparent. Later alpha changes on these
        // same objects repaint both backgrounds without setting them again.
        titleBackground.setBackgroundDrawable(titleBackgoundDrawable)
        titleLayout.setBackgroundDrawable(titleDrawable)
        titleBackgoundDrawable.alpha = 0
        titleDrawable.alpha = 0
        // The title text uses the same dark gray as the scrolled state but starts fully
        // transparent.
        titleText.setTextColor(Color.argb(0x00, 0x14, 0x14, 0x14))

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The absolute offset is recomputed on every scroll event instead of adding dy, so
                // the alpha depends only on the list's position.
                val scrollY = calcScrollDistance()
                val titleAlpha = computeTitleAlpha(scrollY, 255f)
                titleBackgoundDrawable.alpha = titleAlpha
                titleDrawable.alpha = titleAlpha
                titleText.setTextColor(Color.argb(titleAlpha, 0x14, 0x14, 0x14))
            }
        })
    }

    /**
     * Fades the title in linearly over the first 144px of scrolling.
     */
    private fun computeTitleAlpha(currentScrollY: Int, maxAlpha: Float): Int {
        val fadeDistance = 144
        var result: Float = maxAlpha

        // Offsets above 144 skip both branches and keep result at maxAlpha.
        if (currentScrollY <= fadeDistance) {
            // Negative offsets are clamped to fully transparent.
            if (currentScrollY < 0) {
                result = 0f
            } else {
                // Linear ramp from 0 up to maxAlpha. Example with 255: a scrollY of 72 gives 255 /
                // 144 * 72 = 127.5, truncated to 127. Beyond 144 the result stays at maxAlpha.
                result = maxAlpha / fadeDistance * currentScrollY
            }
        }
        return result.toInt()
    }

    /**
     * The pull-to-refresh listener is the only caller of fetchLifeData. loadData reaches it
     * through autoRefresh.
     */
    private fun initRecyclerView() {
        refreshLayout = rootView.findViewById(R.id.smart_refresh_younglife)
        refreshLayout?.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshLayout: RefreshFrameLayout?) {
                fetchLifeData()
            }
        })

        // calcScrollDistance casts to this LinearLayoutManager.
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        lifeAdapter = YoungLifeAdapter()
        recyclerView?.adapter = lifeAdapter
        // Headers can only be added once lifeAdapter exists.
        initYoungLifeHeaderView()
    }

    /**
     * 青年生活头部
     */
    private fun initYoungLifeHeaderView() {
        // Each section is added as a header in display order, so the order of the addHeaderView
        // calls is the order on screen. Data sections start GONE until bindYoungLifeData decides
        // what to show.
        val headerView = View.inflate(context, R.layout.header_younglife, null)
        lifeAdapter?.addHeaderView(headerView)
        banner = headerView.findViewById(R.id.banner)
        (banner?.layoutParams as RelativeLayout.LayoutParams).height = SizeUtils.dp2px(130f)
        (banner?.layoutParams as RelativeLayout.LayoutParams).setMargins(0, SizeUtils.dp2px(20f), 0, 0)
        // Pages auto-advance every 3000 ms.
        banner?.setDelayTime(3 * 1000)
        banner?.setImageLoader(object : ImageLoader() {
            override fun createImageView(context: Context): ImageView {
                // Each page is a rounded image with 20dp side padding and 2dp corner radius.
                val imageView = RoundedImageView(context)
                imageView.setPadding(ScreenUtils2.dp2px(activity, 20f), 0, ScreenUtils2.dp2px(activity, 20f), 0)
                imageView.setCornerRadius(ScreenUtils2.dp2px(context, 2f).toFloat())
                return imageView
            }

            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                val request = Glide.with(context).load(path)
                // Images are decoded at a fixed 670x260 px, centre-cropped, with the default
                // banner image as placeholder.
                request.override(670, 260)
                request.placeholder(R.mipmap.bg_life_top_default)
                request.centerCrop()
                request.into(imageView)
            }
        })
        banner?.setOnPageSelectListener(object : OnPageSelectListener {
            override fun onPageSelected(position: Int) {
                // The check skips the placeholder state, where the banner shows the default image
                // and bannerList is empty. The analytics position is 1-based, so page 0 is
                // reported as 1.
                if (ObjectUtils.isNotEmpty(bannerList)) {
                    SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                            SensorDataHelper.SensorPropertyModule.BANNER_MODULE.moduleName, bannerList[position].title, position + 1)
                    AppNavigator.openChannel(context, bannerList[position], null)
                }
            }
        })
        val images = mutableListOf<Any>()
        // A placeholder image lets the banner display something before the first load finishes.
        images.add(R.mipmap.bg_life_top_default)
        banner?.setImages(images)
        banner?.start()

        val iconView = View.inflate(context, R.layout.header_younglife_icon, null)
        lifeAdapter?.addHeaderView(iconView)
        giftIcon = iconView.findViewById(R.id.iv_gift)
        iconView.findViewById<FrameLayout>(R.id.fl_gift).setOnClickListener {
            // Only the first gift entry is used; with no entries the tap just shows a toast.
            if (ObjectUtils.isNotEmpty(giftList)) {
                SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.LIFE_GIFT_MODULE.moduleName, giftList[0].title)
                AppNavigator.openChannel(context, giftList[0], SensorDataHelper.SensorPropertyConstants.SHARE_GIFT.constant)
            } else {
                ToastUtils.showShort("敬请期待")
            }
        }
        rewardIcon = iconView.findViewById(R.id.iv_redPackage)
        iconView.findViewById<FrameLayout>(R.id.fl_red_package).setOnClickListener {
            // The red-package tap opens the first bonus entry only if its type equals "link".
            // Otherwise, including when bonusList is empty, it opens GiftActivity after tracking a
            // fixed label.
            if (ObjectUtils.isNotEmpty(bonusList) && StringUtils2.isEqual(bonusList[0].type, "link")) {
                SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.LIFE_GIFT_MODULE.moduleName, bonusList[0].title)
                AppNavigator.openChannel(context, bonusList[0], SensorDataHelper.SensorPropertyConstants.SHARE_GIFT.constant)
            } else {
                SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.LIFE_GIFT_MODULE.moduleName, "有礼")
                context.startActivity<GiftActivity>()
            }

        }
        couponIcon = iconView.findViewById(R.id.iv_coupon)
        iconView.findViewById<FrameLayout>(R.id.fl_coupon).setOnClickListener {
            // Same rule as the gift icon, applied to the first brand entry.
            if (ObjectUtils.isNotEmpty(brandList)) {
                SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                        SensorDataHelper.SensorPropertyModule.LIFE_GIFT_MODULE.moduleName, brandList[0].title)
                AppNavigator.openChannel(context, brandList[0], SensorDataHelper.SensorPropertyConstants.SHARE_GIFT.constant)
            } else {
                ToastUtils.showShort("敬请期待")
            }
        }

        // The sign-up header contains the sign-up row and the review grid. The header stays GONE
        // only when both lists are empty.
        signUpHeaderView = View.inflate(context, R.layout.header_younglife_sign_up, null)
        signUpHeaderView?.visibility = View.GONE
        lifeAdapter?.addHeaderView(signUpHeaderView)
        signUpLayout = signUpHeaderView?.findViewById(R.id.rl_younglife_sign_up)
        val signUpRV = signUpHeaderView?.findViewById<RecyclerView>(R.id.rv_younglife_sign_up)
        // Vertical scrolling is disabled so this horizontal nested list never takes vertical
        // gestures from the outer list.
        signUpRV?.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        signUpAdapter = YoungSignUpAdapter()
        signUpRV?.adapter = signUpAdapter
        signUpAdapter?.setOnItemClickListener { adapter, view, position ->
            SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_SIGN_MODULE.moduleName, (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title,
                    position + 1)
            // Items are cast to ChannelDataBean because the adapter is filled only from
            // signUpList.
            AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean, SensorDataHelper.SensorPropertyConstants.SHARE_ACTIVITY_SIGN.constant)
        }

        signUpHeaderView?.findViewById<TextView>(R.id.tv_youngLife_signUp_more)?.setOnClickListener {
            SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_SIGN_MODULE.moduleName, "more")
            activity.startActivity<CommunityActActivity>()

        }
        reviewLayout = signUpHeaderView?.findViewById(R.id.rl_younglife_wonderful_review)
        val reviewRV = signUpHeaderView?.findViewById<RecyclerView>(R.id.rv_younglife_wonderful_review)
        // Two-column review grid, also kept from scrolling vertically inside the outer list.
        reviewRV?.layoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        reviewAdapter = WonderfulReviewAdapter()
        reviewRV?.adapter = reviewAdapter
        reviewAdapter?.setOnItemClickListener { adapter, view, position ->
            SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_REVIEW_MODULE.moduleName, (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title,
                    position + 1)
            AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean,
                    SensorDataHelper.SensorPropertyConstants.SHARE_WONDERFUL_REVIEW.constant)
        }
        signUpHeaderView?.findViewById<TextView>(R.id.tv_youngLife_wonderful_review_more)?.setOnClickListener {
            SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_REVIEW_MODULE.moduleName, "more")
            activity.startActivity<WonderfulReviewListAct>()
        }

        sameCityHeaderView = View.inflate(context, R.layout.header_younglife_same_city_life, null)
        sameCityHeaderView?.visibility = View.GONE
        lifeAdapter?.addHeaderView(sameCityHeaderView)
        val sameCityRV = sameCityHeaderView?.findViewById<RecyclerView>(R.id.rv_younglife_same_city)
        // Unlike the other grids, this layout manager keeps default vertical scrolling.
        sameCityRV?.layoutManager = GridLayoutManager(context, 2)
        sameCityAdapter = SameCityLifeAdapter()
        sameCityRV?.adapter = sameCityAdapter
        sameCityHeaderView?.findViewById<TextView>(R.id.tv_youngLife_same_city_more)?.setOnClickListener {
            SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_CITY_MODULE.moduleName, "more")
            activity.startActivity<LocalActActivity>()
        }
        sameCityAdapter?.setOnItemClickListener { adapter, view, position ->
            SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_CITY_MODULE.moduleName, (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title,
                    position + 1)
            AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean,
                    SensorDataHelper.SensorPropertyConstants.SHARE_SAME_CITY_LIFE.constant)
        }

        // The attitude header holds the vote row and the guest grid, with the same both-empty
        // hiding rule as the sign-up header.
        attitudeHeaderView = View.inflate(context, R.layout.header_younglife_attitude_show, null)
        attitudeHeaderView?.visibility = View.GONE
        lifeAdapter?.addHeaderView(attitudeHeaderView)
        val attitudeRV = attitudeHeaderView?.findViewById<RecyclerView>(R.id.rv_younglife_attitude_show)
        attitudeLayout = attitudeHeaderView?.findViewById(R.id.rl_younglife_attitude_show)
        attitudeRV?.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // The fragment is passed as VoteCallback, so vote actions in the rows arrive at
        // onVoteDetail, submitVote and onRevoteClick.
        attitudeShowAdapter = YoungLifeAttitudeShowAdapter(this)
        attitudeRV?.adapter = attitudeShowAdapter
        attitudeShowAdapter?.setOnItemClickListener(AttitudeItemClickListener)
        attitudeHeaderView?.findViewById<TextView>(R.id.tv_youngLife_attitude_show_more)?.setOnClickListener {
            SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_ATTITUDE_MODULE.moduleName, "more")
            // The current voteList is handed to the list screen as an extra, so it shows what the
            // last load returned.
            activity.startActivity<AttitudeShowActivity>("activity_list" to voteList)
        }

        val guestRV = attitudeHeaderView?.findViewById<RecyclerView>(R.id.rv_younglife_guest_show)
        guestLayout = attitudeHeaderView?.findViewById(R.id.rl_younglife_guest_show)
        guestRV?.layoutManager = object : GridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        guestShowAdapter = YoungGuestShowAdapter()
        guestRV?.adapter = guestShowAdapter
        guestShowAdapter?.setOnItemClickListener { adapter, view, position ->
            SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_HOT_MODULE.moduleName, (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title,
                    position + 1)
            AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean,
                    SensorDataHelper.SensorPropertyConstants.SHARE_YOUNG_HOT.constant)
        }
        attitudeHeaderView?.findViewById<TextView>(R.id.tv_youngLife_guest_show_more)?.setOnClickListener {
            SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_HOT_MODULE.moduleName, "more")
            activity.startActivity<YoungHotsActivity>()
        }

        storyHeaderView = View.inflate(context, R.layout.header_younglife_story, null)
        storyHeaderView?.visibility = View.GONE
        lifeAdapter?.addHeaderView(storyHeaderView)
        val storyRV = storyHeaderView?.findViewById<RecyclerView>(R.id.rv_younglife_story)
        // Asymmetric padding, 10dp on the left and 20dp on the right.
        storyRV?.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(20f), 0)
        // Two-column staggered grid for stories of uneven height, with vertical scrolling
        // disabled.
        storyRV?.layoutManager = object : StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        storyAdapter = HomeYoungLifeAdapter()
        storyRV?.adapter = storyAdapter
        storyAdapter?.setOnItemClickListener { adapter, view, position ->
            SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_STORY_MODULE.moduleName, (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title,
                    position + 1)
            AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean,
                    SensorDataHelper.SensorPropertyConstants.SHARE_STORY.constant)
        }
        storyHeaderView?.findViewById<TextView>(R.id.tv_youngLife_story_more)?.setOnClickListener {
            SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.YOUNG_LIFE_PAGE.pageName,
                    SensorDataHelper.SensorPropertyModule.LIFE_STORY_MODULE.moduleName, "more")
            activity.startActivity<PokerStoriesActivity>()
        }

        val footerView = View.inflate(context, R.layout.footer_home, null)
        // The footer is added as the last header so it sits below the story section.
        lifeAdapter?.addHeaderView(footerView)
    }

    override fun loadData() {
        // The refresh layout shows its spinner and calls onRefresh, which runs fetchLifeData.
        refreshLayout?.autoRefresh()
    }

    @SuppressLint("CheckResult")
    private fun fetchLifeData() {
        Observable.zip(
                ChannelApi.getSameCityLifeList(0, 1, 4),
                ChannelApi.getChannelListByType(0, 1, 4),
                ChannelApi.getSameCityLifeList(1, 1, 4),
                ChannelApi.getChannelListByType(3, 1, 4),
                ChannelApi.getActivityChannelData((activity as MainActivity).cityGbCode),
                Function5 { t1: ListResponse<ChannelDataEntity.ChannelDataBean>,
                            t2: ListResponse<ChannelDataEntity.ChannelDataBean>,
                            t3: ListResponse<ChannelDataEntity.ChannelDataBean>,
                            t4: ListResponse<ChannelDataEntity.ChannelDataBean>,
                            t5: BaseResponse<ChannelDataEntity> ->
                    signUpList = if (ObjectUtils.isNotEmpty(t1.rows)) t1.rows else mutableListOf()
                    // Each request's rows, or an empty list when there are none, go into the
                    // matching field before binding.
                    reviewList = if (ObjectUtils.isNotEmpty(t2.rows)) t2.rows else mutableListOf()
                    sameCityList = if (ObjectUtils.isNotEmpty(t3.rows)) t3.rows else mutableListOf()
                    storyList = if (ObjectUtils.isNotEmpty(t4.rows)) t4.rows else mutableListOf()
                    // The zip emits only the channel-data response; the four lists are already
                    // stored.
                    t5
                })
                .flatMap {
                    // The same empty-list fallback applies to each channel group in the response.
                    bannerList = if (ObjectUtils.isNotEmpty(it.data.appLifeBanner)) it.data.appLifeBanner else mutableListOf()
                    guestList = if (ObjectUtils.isNotEmpty(it.data.appLifeHots)) it.data.appLifeHots else mutableListOf()
                    giftList = if (ObjectUtils.isNotEmpty(it.data.appLifeGift)) it.data.appLifeGift else mutableListOf()
                    brandList = if (ObjectUtils.isNotEmpty(it.data.appLifeBrand)) it.data.appLifeBrand else mutableListOf()
                    bonusList = if (ObjectUtils.isNotEmpty(it.data.appLifeBonus)) it.data.appLifeBonus else mutableListOf()
                    voteList = if (ObjectUtils.isNotEmpty(it.data.appLifeVote)) it.data.appLifeVote else mutableListOf()

                    // Ids keep voteList's order.
                    val ids = mutableListOf<String>()
                    for (item in voteList) {
                        ids.add(item.activityId)
                    }
                    ChannelApi.getVoteActivities(ids.toTypedArray())
                }
                .doOnTerminate {
                    // Runs when the chain completes or fails.
                    refreshLayout?.refreshComplete()
                }
                .subscribe({
                    // The server date is set before replaceData, so the new rows bind with it.
                    attitudeShowAdapter?.setCurrentDate(it.data.currentDate)
                    voteActivityList = if (ObjectUtils.isNotEmpty(it.data.activityList)) it.data.activityList else mutableListOf()
                    // Views are touched only after every field has been assigned from this load.
                    bindYoungLifeData()
                }, HomeDataErrorConsumer, HomeDataCompleteAction) {
                    // The fourth lambda is the onSubscribe callback; it registers the subscription
                    // with the base fragment.
                    addDisposable(it)
                }
    }

    /**
     * Applies the stored lists to the views. Each subsection shows only when its list is
     * non-empty, and an outer header hides only when both of its subsections are empty. Example:
     * signUpList empty and reviewList with 3 rows gives signUpLayout GONE, reviewLayout VISIBLE
     * and the header VISIBLE.
     */
    private fun bindYoungLifeData() {
        val images: MutableList<Any> = mutableListOf()
        for (item in bannerList) {
            images.add(item.typeImg)
        }
        // With no banner entries the default image is shown, and the page-select check then finds
        // bannerList empty.
        if (images.size == 0) {
            images.add(R.mipmap.bg_life_top_default)
        }
        banner?.setImages(images)
        banner?.start()

        // The first entry's image loads, with the bundled icon as fallback; with no entries the
        // bundled icon is set directly.
        if (ObjectUtils.isNotEmpty(giftList)) {
            ImageLoader2.loadDefault(context, giftList[0].typeImg, giftIcon, R.mipmap.img_life_icon_gift)
        } else {
            giftIcon?.setImageResource(R.mipmap.img_life_icon_gift)
        }

        if (ObjectUtils.isNotEmpty(bonusList)) {
            ImageLoader2.loadDefault(context, bonusList[0].typeImg, rewardIcon, R.mipmap.img_life_icon_redpackage)
        } else {
            rewardIcon?.setImageResource(R.mipmap.img_life_icon_redpackage)
        }

        if (ObjectUtils.isNotEmpty(brandList)) {
            ImageLoader2.loadDefault(context, brandList[0].typeImg, couponIcon, R.mipmap.img_life_icon_coupon)
        } else {
            couponIcon?.setImageResource(R.mipmap.img_life_icon_coupon)
        }

        if (ObjectUtils.isNotEmpty(signUpList)) {
            // Hiding a section does not clear its adapter; the next non-empty load replaces the
            // rows.
            signUpAdapter?.replaceData(signUpList)
            signUpLayout?.visibility = View.VISIBLE
        } else {
            signUpLayout?.visibility = View.GONE
        }
        if (ObjectUtils.isNotEmpty(reviewList)) {
            reviewAdapter?.replaceData(reviewList)
            reviewLayout?.visibility = View.VISIBLE
        } else {
            reviewLayout?.visibility = View.GONE
        }

        // The outer sign-up header is hidden only when both of its subsections are empty.
        if (ObjectUtils.isEmpty(signUpList) && ObjectUtils.isEmpty(reviewList)) {
            signUpHeaderView?.visibility = View.GONE
        } else {
            signUpHeaderView?.visibility = View.VISIBLE
        }

        if (ObjectUtils.isNotEmpty(sameCityList)) {
            sameCityAdapter?.replaceData(sameCityList)
            sameCityHeaderView?.visibility = View.VISIBLE
        } else {
            sameCityHeaderView?.visibility = View.GONE
        }

        if (ObjectUtils.isNotEmpty(voteActivityList)) {
            attitudeShowAdapter?.replaceData(voteActivityList)
            attitudeLayout?.visibility = View.VISIBLE
        } else {
            attitudeLayout?.visibility = View.GONE
        }
        if (ObjectUtils.isNotEmpty(guestList)) {
            guestShowAdapter?.replaceData(guestList)
            guestLayout?.visibility = View.VISIBLE
        } else {
            guestLayout?.visibility = View.GONE
        }
        // The outer attitude header follows the same both-empty rule.
        if (ObjectUtils.isEmpty(voteActivityList) && ObjectUtils.isEmpty(guestList)) {
            attitudeHeaderView?.visibility = View.GONE
        } else {
            attitudeHeaderView?.visibility = View.VISIBLE
        }

        if (ObjectUtils.isNotEmpty(storyList)) {
            storyAdapter?.replaceData(storyList)
            storyHeaderView?.visibility = View.VISIBLE
        } else {
            storyHeaderView?.visibility = View.GONE
        }
    }


    /**
     * Auto-play stops while the fragment is paused and restarts in onResume.
     */
    override fun onPause() {
        super.onPause()
        banner?.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        banner?.startAutoPlay()
    }

    /**
     * Refetches vote activities for the current voteList and updates only the attitude row. It
     * does nothing when voteList is empty, and errors are ignored.
     */
    private fun loadVoteList() {
        val ids = mutableListOf<String>()
        for (item in voteList) {
            ids.add(item.activityId)
        }
        if (ObjectUtils.isNotEmpty(ids)) {
            ChannelApi.getVoteActivities(ids.toTypedArray())
                    .subscribe({
                        attitudeShowAdapter?.setCurrentDate(it.data.currentDate)
                        // Unlike fetchLifeData, the response list is assigned without an
                        // empty-list fallback.
                        voteActivityList = it.data.activityList
                        if (ObjectUtils.isNotEmpty(voteActivityList)) {
                            attitudeShowAdapter?.replaceData(voteActivityList)
                            attitudeLayout?.visibility = View.VISIBLE
                        } else {
                            attitudeLayout?.visibility = View.GONE
                        }
                    }, VoteListErrorConsumer, VoteListCompleteAction) {
                        addDisposable(it)
                    }
        }
    }

    /**
     * Opens the vote page without the revote flag and without a login check.
     */
    override fun onVoteDetail(activityId: Long) {
        openVote(activityId)
    }

    @SuppressLint("CheckResult")
    override fun submitVote(activityId: Long, option: VoteOption?) {
        if (ensureLoggedIn()) {
            // A null option sends 0 for both the vote id and the option id.
            ChannelApi.addVote(activityId, option?.voteId ?: 0L, option?.id ?: 0L)
                    .flatMap { ChannelApi.getVoteActivities(voteList.map { it.activityId }.toTypedArray()) }
                    .doOnSubscribe { showLoading() }
                    .doOnTerminate { hideLoading() }
                    .subscribe({
                        attitudeShowAdapter?.setCurrentDate(it.data.currentDate)
                        voteActivityList = it.data.activityList
                        if (ObjectUtils.isNotEmpty(voteActivityList)) {
                            attitudeShowAdapter?.replaceData(voteActivityList)
                            attitudeLayout?.visibility = View.VISIBLE
                        } else {
                            attitudeLayout?.visibility = View.GONE
                        }
                        // The success toast appears only after the refreshed list has been bound.
                        ToastUtils.showShort("投票成功")
                    }, VoteSubmitErrorConsumer, VoteSubmitCompleteAction) {
                        addDisposable(it)
                    }
        }
    }

    override fun onRevoteClick(activityId: Long, canVote: Boolean) {
        // The revote path is gated on login, unlike onVoteDetail.
        if (ensureLoggedIn()) {
            openVote(activityId, true)
        }
    }

    /**
     * Finds the voteList entry whose activityId matches, parsing each id with String.toLong, which
     * throws NumberFormatException on a non-numeric id. Its activityUrl is made absolute by
     * AppNavigator.
     */
    private fun openVote(activityId: Long, revote: Boolean = false) {
        var url = voteList.find { it.activityId.toLong() == activityId }?.run {
            AppNavigator.toAbsoluteUrl(this.activityUrl)
        }
        if (ObjectUtils.isNotEmpty(url)) {
            // A revote appends "&revote=1" to the URL as it stands. For example, a URL with the
            // query "?id=5" becomes "?id=5&revote=1".
            url = if (revote) {
                "$url&revote=1"
            } else {
                url
            }
            // The web page opens without its own title, marked as coming from a vote, with the
            // attitude-show share type for analytics.
            activity.startActivity<WebViewActivity>("extra_url" to url,
                    "show_extra_title" to false, "is_from_vote" to true, "shareType" to SensorDataHelper.SensorPropertyConstants.SHARE_ATTITUDE_SHOW.constant)
        } else {
            // Shown when no entry matches the id or the entry's URL is empty.
            ToastUtils.showShort("投票链接不存在")
        }
    }

    override fun afterViewInflated(rootView: View) {
        // initTitleBar must run first because it assigns recyclerView, which initRecyclerView sets
        // up.
        initTitleBar()
        initRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_younglife
    }

    override fun initViews() {

    }

    override fun initData() {
    }

    /**
     * Ignores errors from the full-load chain; doOnTerminate still stops the refresh indicator.
     */
    private object HomeDataErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    private object HomeDataCompleteAction : Action {
        override fun run() {}
    }

    /**
     * Errors from loadVoteList are ignored, so the attitude row keeps what it showed.
     */
    private object VoteListErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    private object VoteListCompleteAction : Action {
        override fun run() {}
    }

    private object AttitudeItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        }
    }

    private object VoteSubmitErrorConsumer : Consumer<Throwable> {
        /**
         * The only error handler here that tells the user; it runs for failures in either the vote
         * post or the refetch.
         */
        override fun accept(t: Throwable?) {
            ToastUtils.showShort("投票失败")
        }
    }

    private object VoteSubmitCompleteAction : Action {
        override fun run() {
        }
    }

}
