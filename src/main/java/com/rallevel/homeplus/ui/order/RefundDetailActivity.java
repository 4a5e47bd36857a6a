/*
 * Shows one refund fetched by id and lets the user enter its return shipment. start() puts the id
 * in the intent and initParams reads it. initViews finds the views and hooks the write-express
 * button to showExpressDialog. initData requests the refund and passes it to showRefund, which
 * fills the views and decides whether the express line or the button is visible. Submitting the
 * dialog calls saveExpress, which on success runs initData again so the screen reloads from the
 * server. Both requests use refundId, so initParams must run before initData.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.mine.RefundDetailEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.weiget.ExpressInfoDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 退款详情: one refund and its state; when the goods go back, the return shipment is entered here.
 */
public class RefundDetailActivity extends BaseActivity {

    private TextView tvStoreName;
    private TextView tvStatus;
    private TextView tvRefundNo;
    private TextView tvAmount;
    private TextView tvReason;
    private TextView tvApplyTime;
    private TextView tvExpress;
    private View btnWriteExpress;

    /**
     * Null when the activity is started without the "refund_id" extra; it is then sent as the id
     * in both requests.
     */
    private String refundId;

    /**
     * Entry point for other screens; the extra key must match the one initParams reads.
     */
    public static void start(Context context, String refundId) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_id", refundId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void initParams() {
        refundId = getIntent().getStringExtra("refund_id");
    }

    @Override
    protected void initViews() {
        tvStoreName = findViewById(R.id.refund_store_name);
        tvStatus = findViewById(R.id.refund_status);
        tvRefundNo = findViewById(R.id.refund_no);
        tvAmount = findViewById(R.id.refund_amount);
        tvReason = findViewById(R.id.refund_reason);
        tvApplyTime = findViewById(R.id.refund_apply_time);
        tvExpress = findViewById(R.id.refund_express);
        btnWriteExpress = findViewById(R.id.refund_write_express);
        // Passed as a method reference, which works because showExpressDialog takes the clicked
        // view and so fits View.OnClickListener.
        btnWriteExpress.setOnClickListener(this::showExpressDialog);
    }

    @Override
    protected void initData() {
        // The loading state stays until showRefund calls showContent; failures go to handleError
        // instead.
        loadingLayout.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", refundId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryRefundInfoUrl, this, params, new HttpCallback<BaseResponse<RefundDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<RefundDetailEntity> response, Call call, Response response2) {
                // response.data is passed on without a null check, and showRefund reads its fields
                // directly.
                showRefund(response.data);
            }

            @Override
            public void onError(String code, String message) {
                handleError(code, message);
            }
        });
    }

    private void showRefund(RefundDetailEntity refund) {
        loadingLayout.showContent();
        tvStoreName.setText(refund.storeName);
        // The status text comes from translating refundStatus with the gift flex values of type
        // "82002". A new GiftFlexValuesDao reads them each time the refund is shown.
        tvStatus.setText(FlexValueUtils.giftCodeToName(refund.refundStatus, new GiftFlexValuesDao(getDatabaseHelper()).queryByType("82002")));
        tvRefundNo.setText(refund.refundNo);
        tvAmount.setText("￥" + refund.refundAmount);
        tvReason.setText(refund.refundReason);
        // applyTime is formatted with the pattern yyyy/MM/dd HH:mm, which uses a 24-hour clock.
        tvApplyTime.setText(DateUtils.formatDate(refund.applyTime, "yyyy/MM/dd HH:mm"));
        // Worked case: with returnGoods 1 and an empty expressNo, the express line is hidden and
        // the button shown. After the shipment is saved and reloaded, expressNo is non-empty, so
        // the line shows and the button hides. If returnGoods is anything other than 1, the button
        // stays hidden.
        boolean expressWritten = !TextUtils.isEmpty(refund.expressNo);
        tvExpress.setVisibility(expressWritten ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden, so it is already current if a later reload
        // shows the line.
        tvExpress.setText(refund.expressName + " " + refund.expressNo);
        btnWriteExpress.setVisibility(refund.returnGoods == 1 && !expressWritten ? View.VISIBLE : View.GONE);
    }

    private void showExpressDialog(View view) {
        // A new dialog is created on each tap of the button.
        final ExpressInfoDialog dialog = ExpressInfoDialog.create(context);
        dialog.showExpressDialog(new ExpressInfoDialog.ExpressSubmitListener() {
            @Override
            public void onSubmit(String company, String expressNo) {
                // The dialog is dismissed first, so it is gone before the loading indicator of
                // saveExpress appears.
                dialog.dismiss();
                saveExpress(company, expressNo);
            }
        });
    }

    private void saveExpress(String company, String expressNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", refundId);
        params.put("expressName", company);
        params.put("expressNo", expressNo);
        // This uses showLoading and hideLoading rather than the loadingLayout used by initData.
        // Both callbacks call hideLoading before anything else.
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveExpressUrl, this, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                hideLoading();
                // The whole refund is reloaded instead of patching the views, so the status, the
                // express line and the button all come from the saved refund.
                initData();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                handleErrorCode(code, message, false);
            }
        });
    }
}
