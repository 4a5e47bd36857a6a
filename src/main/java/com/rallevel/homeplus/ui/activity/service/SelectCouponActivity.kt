/*
 * Lets the user choose coupons and returns the chosen ones as an activity result. Loading is a
 * two-step chain: loadFeeTypes asks FlexValuesPresenter for flex values, and onFlexValuesLoaded
 * then asks CardCouponRequest for usable coupons, which arrive in showCanUseCoupons. Either step's
 * failure ends the refresh and goes to handleError. CardCouponRequest holds the selection, which
 * is seeded from the intent, changed by item taps and read back on confirm.
 */
package com.rallevel.homeplus.ui.activity.service

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.service.CardCouponsAdapter
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter
import com.rallevel.homeplus.presenter.CardCouponRequest
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.view.others.TaskActionView
import com.rallevel.homeplus.view.CouponListView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_select_coupon.*

/**
 * 选择优惠券
 *
 */
@NBSInstrumented
class SelectCouponActivity : BaseActivity(), CouponListView, TaskActionView {


    // Keeps the selected coupons. It is created in initParams and must exist before initViews
    // seeds the selection, or the seeding is skipped.
    private var couponPresenter: CardCouponRequest? = null
    private var feeCouponPresenter: FlexValuesPresenter? = null

    private var couponAdapter: CardCouponsAdapter? = null

    // Both stay empty when the intent lacks the matching extra and are passed unchanged to
    // loadCoupons.
    private var feeCodes: String = ""
    private var projectId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_select_coupon
    }

    override fun initData() {
        // Refreshing runs onRefresh, which starts the load chain in loadFeeTypes.
        xrecyclerview.refresh()
    }

    override fun initViews() {
        xrecyclerview.setLoadingMoreEnabled(false)
        xrecyclerview.layoutManager = LinearLayoutManager(context)
        // The adapter gets the flex-values presenter, which is null if initParams has not run yet.
        couponAdapter = CardCouponsAdapter(context, 1, feeCouponPresenter)
        xrecyclerview.adapter = AnimationHelper.addSlideInAnimation(xrecyclerview, couponAdapter)

        val intent = intent
        if (intent.hasExtra("extra_project_id"))
            projectId = intent.getStringExtra("extra_project_id")
        if (intent.hasExtra("extra_feecodes"))
            feeCodes = intent.getStringExtra("extra_feecodes")

        // Coupons chosen earlier are marked as selected again when the screen reopens.
        if (intent.hasExtra("extra_choiced_coupon")) {
            val choicedCoupon = intent.getSerializableExtra("extra_choiced_coupon") as java.util.ArrayList<CanUseCardCouponsEntity>
            couponPresenter?.setSelected(choicedCoupon)
        }
    }

    @SuppressLint("CheckResult")
    override fun bindViewListeners() {
        super.bindViewListeners()

        xrecyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {

            override fun onRefresh() {
                loadFeeTypes()
            }

            override fun onLoadMore() {

            }
        })
        couponAdapter?.setOnItemClickListener { _, _, o, _ ->
            val couponsEntity = o as CanUseCardCouponsEntity

            // Taps on coupons that cannot be chosen are ignored.
            if (!couponsEntity.isCanChoice) {
                return@setOnItemClickListener
            }

            // Toggles the coupon. The full list is redrawn because selecting one coupon may change
            // how others are shown.
            couponPresenter?.selectCoupon(couponsEntity, !couponsEntity.isChecked)
            couponAdapter?.notifyDataSetChanged()
        }

        // Only the first tap in each one-second window counts, so the result is set and the screen
        // closed once.
        RxView.clicks(bt_confirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(Consumer {
                    val intent = Intent()
                    // The result uses the same extra key as the incoming selection, so the caller
                    // can pass it straight back.
                    intent.putExtra("extra_choiced_coupon", couponPresenter?.getSelected())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                })

    }

    companion object

    private fun loadFeeTypes() {
        // Clears any empty or error state left by an earlier load before the new load starts.
        loadingLayout.showContent()
        // The coupon request waits until these flex values arrive in onFlexValuesLoaded.
        feeCouponPresenter?.loadFlexValues(className, "1000106,1000107")
    }


    override fun initParams() {
        couponPresenter = CardCouponRequest(this)
        feeCouponPresenter = FlexValuesPresenter(this)
    }

    override fun showCanUseCoupons(entityList: MutableList<CanUseCardCouponsEntity>) {
        // Results that arrive without the list view are dropped.
        if (xrecyclerview == null) {
            return
        }

        // 列表为空时显示空状态
        if (entityList.size != 0)
            loadingLayout.showContent()
        else
            loadingLayout.showEmpty(R.drawable.icon_coupon_empty, "无优惠券", "天苍苍野茫茫，听说优惠券有点脸盲")
        // Stops the pull-to-refresh indicator that was started by refresh in initData or by the
        // user.
        xrecyclerview.refreshComplete()
        couponAdapter?.replaceItems(entityList)
    }

    override fun onFlexValuesLoaded() {
        if (xrecyclerview == null) {
            return
        }

        // Second step of the chain, run only after the flex values loaded without error.
        couponPresenter?.loadCoupons(className, "1", feeCodes, projectId)
    }

    override fun onError(code: String, message: String) {
        if (xrecyclerview == null) {
            return
        }

        // Stops the refresh indicator so a failed load does not leave it spinning.
        xrecyclerview.refreshComplete()
        handleError(code, message)
    }

    override fun onFlexValuesError(code: String, message: String) {
        if (xrecyclerview == null) {
            return
        }

        // A failure in the first step ends the chain, so no coupons are requested.
        xrecyclerview.refreshComplete()
        handleError(code, message)
    }
}
