/*
 * Shows a result screen in one of two modes chosen by the boolean "type" extra: a payment-success
 * view with the paid amount, or an order-confirmation view with delivery number, time and counts.
 * The static start helpers build the launching intent with a CompleteBean under "obj" plus flags.
 * initViews reads them back, fills the bound views, hides sections according to the bean's
 * contents and then requests the payment number from the server. The view-order button either
 * opens OrderActivity or posts an event to the running one, always posts a distribution-submitted
 * event and closes this screen.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.order.DistributionSubmittedEvent;
import com.rallevel.homeplus.event.gift.GiftCloseEvent;
import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class CompleteActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.iv_icon)
    ImageView mIcon;
    @BindView(R.id.fl_amount)
    FrameLayout mAmountLayout;
    @BindView(R.id.rl_pay)
    RelativeLayout mPayLayout;
    @BindView(R.id.rl_send)
    RelativeLayout mSendLayout;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    /**
     * Read from the "obj" extra in initViews and required there; its payAmount is rewritten to "0"
     * when empty.
     */
    private CompleteBean completeBean;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    /**
     * mBuild and mAddress are the labels and the _info views hold the values; all four are hidden
     * together when the building alias is empty.
     */
    @BindView(R.id.tv_build)
    TextView mBuild;
    @BindView(R.id.tv_address)
    TextView mAddress;
    @BindView(R.id.tv_build_info)
    TextView mBuildTv;
    @BindView(R.id.tv_address_info)
    TextView mAddressTv;
    @BindView(R.id.tv_send_no)
    TextView mSendNoTv;
    @BindView(R.id.tv_send_time)
    TextView mSendTimeTv;
    @BindView(R.id.tv_send_count)
    TextView mSendCountTv;
    @BindView(R.id.tv_send_pend)
    TextView mSendPendTv;
    @BindView(R.id.tv_amount_info)
    TextView mAmountTv;
    @BindView(R.id.tv_pay_no_info)
    TextView mPayNoTv;
    /**
     * Bound as a plain View; hidden along with mRlContent for bean types "5" and "6".
     */
    @BindView(R.id.line)
    View mLine;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Writes to the bound views directly, so it depends on binding having happened; everything it
     * shows comes from the launching intent.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // true selects the payment-success layout and false the confirmation layout; a missing
        // extra falls back to confirmation.
        boolean isPaySuccess = intent.getBooleanExtra("type", false);
        completeBean = intent.getParcelableExtra("obj");
        boolean isFromDetail = intent.getBooleanExtra("from_detail", false);
        boolean isFromSureOrder = intent.getBooleanExtra("from_sure_order", false);

        // Without the bean none of the fields below can be filled, so the screen fails at once
        // instead of showing blanks.
        if (completeBean == null) {
            throw new RuntimeException("intent extra obj is null");
        }

        mNameTv.setText(completeBean.contact);
        mBuildTv.setText(completeBean.projectAlias);
        mAddressTv.setText(completeBean.address);
        // Payment mode shows the amount and payment blocks and hides the delivery block;
        // confirmation mode leaves visibility as the layout declares it and only fills the
        // delivery texts.
        if (isPaySuccess) {
            mTitleView.setmCenterDesc(getString(R.string.pay_success));
            setTitle(R.string.pay_success);
            mAmountLayout.setVisibility(View.VISIBLE);
            mPayLayout.setVisibility(View.VISIBLE);
            mSendLayout.setVisibility(View.GONE);

            // The amount is shown exactly as the bean holds it with a yuan sign in front, e.g.
            // "12.50" becomes "¥12.50"; no rounding or formatting is applied.
            mAmountTv.setText("¥" + completeBean.payAmount);
        } else {
            mTitleView.setmCenterDesc(getString(R.string.sure_order));
            setTitle(R.string.sure_order);
            mSendNoTv.setText(completeBean.distributionNo);
            mSendTimeTv.setText(completeBean.deliveryTime);
            mSendCountTv.setText(completeBean.deliveryCount);
            mSendPendTv.setText(completeBean.remainingCount);

        }
        // 如果楼栋为空，隐藏楼栋和地址
        if (TextUtils.isEmpty(completeBean.projectAlias)) {
            mBuild.setVisibility(View.GONE);
            mBuildTv.setVisibility(View.GONE);
            mAddress.setVisibility(View.GONE);
            mAddressTv.setVisibility(View.GONE);
        }
        // An empty amount becomes "0" before parsing; any amount that parses to zero, such as "0"
        // or "0.00", then hides the payment block even in payment mode.
        if (ObjectUtils.isEmpty(completeBean.payAmount)) completeBean.payAmount = "0";
        if (NumberUtils.parseDoubleOrDefault(completeBean.payAmount,0.0)==0.0) {
            mPayLayout.setVisibility(View.GONE);
        }
        // Bean types "5" and "6" hide the content block and its divider line.
        if(TextUtils.equals(completeBean.type,"5")||TextUtils.equals(completeBean.type,"6")){
            mRlContent.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        // The payment number arrives asynchronously, so its view keeps its layout text until the
        // request returns.
        loadPayNo(completeBean.orderId);
    }

    /**
     * Both buttons end this screen; only the view-order path also notifies other screens.
     */
    @OnClick({R.id.btn_back, R.id.tv_view_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_view_order://查看订单
                // When OrderActivity's static sAlive flag is false a new OrderActivity is started;
                // otherwise nothing is started and a GiftCloseEvent is posted on RxBus instead.
                if (!OrderActivity.sAlive) {
                    startActivity(new Intent(context, OrderActivity.class));
                } else {
                    RxBus.getInstance().post(new GiftCloseEvent());
                }
                // Posted on both branches and before finish, so subscribers hear of the submission
                // whether or not OrderActivity was started.
                RxBus.getInstance().post(new DistributionSubmittedEvent());
                finish();
                break;
        }
    }

    /**
     * Requests the order detail for orderId and shows its payment number. A response with no data
     * leaves the field unchanged, and a request error shows a fixed placeholder text.
     */
    public void loadPayNo(String orderId) {
        // The order id is sent under the "id" key, as is, even when null.
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        HttpClient.request(ApiUrls.getAppHost()  + ApiUrls.orderDetailUrl
                , CompleteActivity
                .this, params, new HttpCallback<BaseResponse<OrderDetailEntity>>() {

            @Override
            public void onSuccess(BaseResponse<OrderDetailEntity> response, Call call, Response raw) {
                OrderDetailEntity data = response.data;

                if (data != null) {
                    mPayNoTv.setText(data.payNo);
                }

            }

            @Override
            public void onError(Call call, Response errorRaw, Exception e) {

                mPayNoTv.setText("暂未获取到支付编号");

            }
        });
    }

    /**
     * Opens confirmation mode with the detail flag off.
     */
    public static void start(Context context, CompleteBean completeBean) {
        CompleteActivity.startFromDetail(context, completeBean, false);
    }

    /**
     * Opens payment-success mode with the detail flag off by delegating to startTypeFromDetail.
     */
    public static void startPaySuccess(Context context, CompleteBean completeBean) {
        CompleteActivity.startTypeFromDetail(context, completeBean, false);
    }

    /**
     * Sets type false, so the screen opens in confirmation mode; refreshUsedList is stored under
     * "from_detail".
     */
    public static void startFromDetail(Context context, CompleteBean completeBean, boolean refreshUsedList) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra("type", false);
        intent.putExtra("obj", completeBean);
        intent.putExtra("from_detail", refreshUsedList);
        context.startActivity(intent);
    }
    /**
     * Same as startFromDetail except that type is true, so the payment-success layout is shown.
     */
    public static void startTypeFromDetail(Context context, CompleteBean completeBean, boolean refreshUsedList) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("obj", completeBean);
        intent.putExtra("from_detail", refreshUsedList);
        context.startActivity(intent);
    }


    /**
     * Also opens payment-success mode, but stores the flag under "from_sure_order" rather than
     * "from_detail".
     */
    public static void startFromSureOrder(Context context, CompleteBean completeBean, boolean refreshUsedList) {
        Intent intent = new Intent(context, CompleteActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("obj", completeBean);
        intent.putExtra("from_sure_order", refreshUsedList);
        context.startActivity(intent);
    }

    /**
     * Tracing begins before and ends after the base onCreate, so the whole creation falls inside
     * it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(CompleteActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key to the monitoring agent, then defers to normal handling, so key behaviour is
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CompleteActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Begin and end hooks bracket the base restart.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CompleteActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Begin and end hooks bracket the base resume.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CompleteActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the start before the base call and marks its end after.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CompleteActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only reports the stop before the base call; unlike the other lifecycle methods there is no
     * end hook.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CompleteActivity.class.getName());
        super.onStop();
    }

}
