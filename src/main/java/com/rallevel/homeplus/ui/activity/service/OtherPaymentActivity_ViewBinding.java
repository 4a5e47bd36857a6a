/*
 * Binds OtherPaymentActivity's views by id and wires its two click targets, and unbind reverses
 * both. The constructor looks up each field's view, failing with an exception when a required view
 * is missing. It attaches debouncing listeners that call onViewClicked between tracing enter and
 * exit calls. The two click-only views are kept in fields so unbind can detach their listeners.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class OtherPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private OtherPaymentActivity target;

  @UiThread
  public OtherPaymentActivity_ViewBinding(OtherPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvRechargePower = Utils.findRequiredViewAsType(source, R.id.tv_recharge_power, "field 'tvRechargePower'", TextView.class);
    target.llRechargePower = Utils.findRequiredViewAsType(source, R.id.ll_recharge_power, "field 'llRechargePower'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvTotalAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_title, "field 'tvTotalAmountTitle'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.etPaymentAmount = Utils.findRequiredViewAsType(source, R.id.et_payment_amount, "field 'etPaymentAmount'", EditText.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.llDiscountAmount = Utils.findRequiredViewAsType(source, R.id.ll_discount_amount, "field 'llDiscountAmount'", LinearLayout.class);
    target.ivTlpay = Utils.findRequiredViewAsType(source, R.id.iv_tlpay, "field 'ivTlpay'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    // Views bound only for clicks go into upgradeView and paymentTypeView, since no activity field
    // holds them and unbind must reach them later.
    view = Utils.findRequiredView(source, R.id.tl_pay, "method 'onViewClicked'");
    upgradeView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
    paymentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherPaymentActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRechargePower = null;
    target.llRechargePower = null;
    target.tv_title = null;
    target.tvTotalAmountTitle = null;
    target.tvTotalAmount = null;
    target.etPaymentAmount = null;
    target.tvDiscountAmount = null;
    target.llDiscountAmount = null;
    target.ivTlpay = null;
    target.ivAlipay = null;
    target.mPayBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks that reach the activity.
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    paymentTypeView.setOnClickListener(null);
    paymentTypeView = null;
  }
  private View upgradeView;
  private View paymentTypeView;
}
