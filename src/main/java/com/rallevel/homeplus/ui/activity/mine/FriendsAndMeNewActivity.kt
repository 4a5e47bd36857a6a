/*
 * Shows a screen with a header holding a coupon total above a two-page ViewPager, joined to a
 * MagicIndicator tab strip inside a ScrollableLayout. initData checks check-in first, then fetches
 * the coupon total and builds the tabs. initViews makes the title bar and fake status bar
 * backgrounds transparent, and the onScroll listener in bindViewListeners fades them back in
 * through computeAlpha. A RefreshEvent posted on RxBus reloads the total; that subscription is
 * disposed in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.TypedValue

import com.blankj.utilcode.util.BarUtils
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter2.MinePagerAdapter
import com.rallevel.homeplus.api.CrmApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.mine.MyCouponDetail
import com.rallevel.homeplus.event.mine.RefreshEvent
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.LogicCodeBlock
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.ScrollableLayout
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.ScreenUtils2
import com.rallevel.homepluslib.utils.StatusBarHeightUtils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_friends_and_me_new.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.jetbrains.anko.startActivity

/**
 * 朋友和我
 */
class FriendsAndMeNewActivity : BaseActivity() {
	/**
	 * Holds only the RxBus subscription; coupon requests are tracked through addDisposable
	 * instead.
	 */
	private var disposable: Disposable? = null
	private var titles = arrayOf("我的推荐", "我的助力")
	/**
	 * Separate drawables let the title bar and the fake status bar take the same alpha
	 * independently of their views.
	 */
	private val titleBackground = ColorDrawable(Color.parseColor("#FFFFFF"))
	private val statusBarBackground = ColorDrawable(Color.parseColor("#FFFFFF"))
	/**
	 * Assigned in initTabs, and the scroll listener calls setRefreshEnabled on it.
	 */
	private lateinit var friendsAndMeAdapter: MinePagerAdapter

	@SuppressLint("CheckResult")
	private fun loadCouponTotal() {
		// The shown total is the sum of two counts, so assistanceTotal 3 and signContractTotal 2
		// display "5".
		CrmApi.getCouponDetail()
			.subscribe(
				{ myCouponDetail: BaseResponse<MyCouponDetail> ->
					mTvCouponsValue.text = "${myCouponDetail.data.assistanceTotal + myCouponDetail.data.signContractTotal}"
				},
				{
					handleThrowable(it)
				},
				NoOpAction,
				{
					// Hands the subscription to the base class as soon as the request starts.
					addDisposable(it)
				}
			)
	}

	private fun initTabs() {
		val commonNavigator = CommonNavigator(context)
		// Adjust mode spreads the two titles evenly across the full width instead of letting the
		// strip scroll.
		commonNavigator.isAdjustMode = true
		commonNavigator.adapter = object : CommonNavigatorAdapter() {
			override fun getCount() = titles.size

			override fun getTitleView(context: Context, index: Int): IPagerTitleView {
				val simplePagerTitleView = ColorTransitionPagerTitleView(context)
				simplePagerTitleView.normalColor = resources.getColor(R.color.color_8C8C8C)
				simplePagerTitleView.selectedColor = resources.getColor(R.color.color_3D3D3D)
				simplePagerTitleView.text = titles[index]
				simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.txt_size_16).toFloat())
				simplePagerTitleView.setOnClickListener {
					// Logs the click with the tab title passed as both the second and third
					// arguments, then switches the pager to that page.
					SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName, titles[index], titles[index])
					mFriendsAndMeVP.currentItem = index
				}
				return simplePagerTitleView
			}

			override fun getIndicator(context: Context): IPagerIndicator {
				val indicator = LinePagerIndicator(context)
				// MODE_EXACTLY draws the line at the fixed lineWidth rather than at the width of
				// the title text.
				indicator.mode = LinePagerIndicator.MODE_EXACTLY
				indicator.lineWidth = resources.getDimensionPixelSize(R.dimen.dimen_30).toFloat()
				indicator.lineHeight = resources.getDimensionPixelSize(R.dimen.dimen_5).toFloat()
				indicator.setColors(resources.getColor(R.color.color_FEC96D))
				return indicator
			}
		}
		mFriendsAndMeIndicator.setBackgroundColor(resources.getColor(R.color.white))
		mFriendsAndMeIndicator.navigator = commonNavigator

		friendsAndMeAdapter = MinePagerAdapter(supportFragmentManager, titles)
		mFriendsAndMeVP.adapter = friendsAndMeAdapter
		// A limit of 2 is at least the number of titles, so both pages stay alive while the user
		// swipes.
		mFriendsAndMeVP.offscreenPageLimit = 2
		// Keeps the indicator line and title colours in step with the pager's scroll offset.
		ViewPagerHelper.bind(mFriendsAndMeIndicator, mFriendsAndMeVP)

		// onPageSelected does not fire for the page shown first, so the scroll helper is pointed
		// at page 0 here.
		mSlRoot.helper.setScrollableProvider(friendsAndMeAdapter.getItem(0))
		mFriendsAndMeVP.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				mSlRoot.helper.setScrollableProvider(friendsAndMeAdapter.getItem(position))
			}

		})
	}

	override fun initData() {
		// If the check fails, neither the coupon total nor the tabs are set up.
		if (!checkCheckIn()) {
			return
		}
		loadCouponTotal()
		initTabs()
	}

	override fun initViews() {
		BarUtils.setStatusBarColor(mFakeStatusBar, ContextCompat.getColor(this, R.color.white))
		BarUtils.setStatusBarLightMode(this, false)
		// The header may collapse until it sits under the 44dp title bar plus the status bar.
		mSlRoot.setScrollPadding(ScreenUtils2.dp2px(this, 44f) + StatusBarHeightUtils.getStatusBarHeight(this))

		// Starting fully transparent lets the header image show through; onScroll raises the alpha
		// as the content scrolls.
		titleBackground.alpha = 0
		statusBarBackground.alpha = 0
		mRlTitle.background = titleBackground
		mFakeStatusBar.background = statusBarBackground
	}

	override fun initEvents() {
		super.initEvents()
		mIvBack.setOnClickListener {
			finish()
		}
		mTvAllCoupons.setOnClickListener {
			SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName, SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName, "优惠券")
			// When requireLogin returns false, a listener is left with LogicCodeBlock, and it
			// opens the coupon list only when next reports the Coupons state.
			if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.Coupons.value)) {
				startActivity<MyCouponActivity>()
			} else {
				LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicListener {
					override fun next(state: Int) {
						if (state == LogicCodeBlock.LogicState.Coupons.value) {
							startActivity<MyCouponActivity>()
						}
					}
				})
			}
		}
		// Each RefreshEvent triggers a new coupon request, which replaces the displayed total.
		disposable = RxBus.getInstance()
			.observe(RefreshEvent::class.java)
			.subscribe {
				loadCouponTotal()
			}
	}

	override fun bindViewListeners() {
		super.bindViewListeners()
		mTvRecommend.setOnClickListener {
			SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName, SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.moduleName, "我要推荐")
			// The share URL is the app host followed by a string resource filled in with the
			// user's id and name.
			val url = "${ApiUrls.getAppHost()}${getString(R.string.url_share_app, AppApplication.userData.id, AppApplication.userData.name)}"
			startActivity<WebViewActivity>(
				"extra_url" to url,
				"show_extra_title" to false
			)
		}
		mTvScanCode.setOnClickListener {
			SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName, SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.moduleName, "专属海报推荐")
			startActivity<NewMyQRCodeActivity>()
		}
		mSlRoot.setOnScrollListener(object : ScrollableLayout.OnScrollListener {
			override fun onScroll(scrollY: Int, maxY: Int) {
				val alpha = computeAlpha(scrollY, 255f)
				titleBackground.alpha = alpha
				statusBarBackground.alpha = alpha
				// Dark status bar icons are switched on once any background shows, because the bar
				// is then white.
				BarUtils.setStatusBarLightMode(this@FriendsAndMeNewActivity, alpha != 0)
				mTvCenter.setTextColor(Color.parseColor(if (alpha > 0) "#141414" else "#ffffff"))
				mTvAllCoupons.setTextColor(Color.parseColor(if (alpha > 0) "#141414" else "#ffffff"))
				mIvBack.setImageResource(if (alpha > 0) R.drawable.icon_header_back_black else R.drawable.icon_header_back_white)
				// Refreshing the pages is allowed only while the header is fully transparent,
				// which happens at a scroll offset of 0 or less.
				friendsAndMeAdapter.setRefreshEnabled(alpha == 0)
			}

		})
	}

	override fun onDestroy() {
		super.onDestroy()
		disposable?.dispose()
	}

	/**
	 * Maps the scroll offset linearly onto 0..maxAlpha over the first 300px.
	 */
	private fun computeAlpha(scrollY: Int, maxAlpha: Float): Int {
		// Alpha rises linearly over the first 300 px. For example, scrollY 150 gives 255/300*150 =
		// 127.5, which truncates to 127. At 300 the result is 255, above 300 it stays at maxAlpha,
		// and a negative offset gives 0.
		var endAlpha = maxAlpha
		if (scrollY > 300) {
			return endAlpha.toInt()
		} else {
			if (scrollY < 0) {
				return 0
			}
			return (endAlpha / 300 * scrollY).toInt()
		}
	}


	override fun getLayoutId() = R.layout.activity_friends_and_me_new

	override fun initParams() {
	}

	private object NoOpAction : Action {
		override fun run() {

		}
	}

}
