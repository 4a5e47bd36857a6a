/*
 * Tells the user a payment failed and lets them reopen the order. start puts the order id into the
 * intent, initParams reads it back, and the button hands it to OrderDetailActivity.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.order.OrderDetailActivity;

/**
 * 支付失败: the order stays unpaid; the button opens the order to pay it again.
 */
public class PayErrorActivity extends BaseActivity {

    /**
     * Null if the screen was opened without the "order_id" extra, for example other than through
     * start.
     */
    private String orderId;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PayErrorActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_error;
    }

    @Override
    protected void initParams() {
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initData() {
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_look_credit) {
            OrderDetailActivity.start(context, orderId);
            // Closing this screen after opening the order means Back from the order detail skips
            // the failure page.
            finish();
        }
    }
}
