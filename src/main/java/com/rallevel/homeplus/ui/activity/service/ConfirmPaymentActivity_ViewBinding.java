/*
 * Connects ConfirmPaymentActivity to its layout. The constructor looks up ten views by id and
 * stores them in the activity's fields, then attaches click listeners to four rows that forward to
 * the activity's onClick. The four clickable views are kept in fields so that unbind can later
 * detach their listeners. unbind also nulls each view field on the activity, which is why the
 * activity's callbacks test a view for null before touching the UI. Binding must happen before
 * those fields are used, and unbind may run only once.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ConfirmPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks that the bindings are gone.
   */
  private ConfirmPaymentActivity target;

  /**
   * Kept only so that unbind can remove its listener.
   */
  private View viewChoiceCoupon;

  private View viewChoiceStoredcard;

  private View viewUpdateService;

  private View viewAlipay;

  @UiThread
  public ConfirmPaymentActivity_ViewBinding(final ConfirmPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.ivTlpay = Utils.findRequiredViewAsType(source, R.id.iv_tlpay, "field 'ivTlpay'", ImageView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivPujpay = Utils.findRequiredViewAsType(source, R.id.iv_pujpay, "field 'ivPujpay'", ImageView.class);
    target.mTVTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_store_card_money, "field 'mTVTotalAmount'", TextView.class);
    target.mETPaymentAmount = Utils.findRequiredViewAsType(source, R.id.et_do_amount, "field 'mETPaymentAmount'", EditText.class);
    target.mTVCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'mTVCouponNum'", TextView.class);
    target.mTVChoiceCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_choice_coupon, "field 'mTVChoiceCouponDesc'", TextView.class);
    target.mTVCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTVCardNum'", TextView.class);
    target.mTVChoiceStoredcardDesc = Utils.findRequiredViewAsType(source, R.id.tv_choice_storedcard, "field 'mTVChoiceStoredcardDesc'", TextView.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'mPayBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_choice_coupon, "method 'onClick'");
    viewChoiceCoupon = view;
    // DebouncingOnClickListener ignores repeat clicks that follow in quick succession, so a single
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All four listeners call the same onClick, which switches on the view id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_storedcard, "method 'onClick'");
    viewChoiceStoredcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_service, "method 'onClick'");
    viewUpdateService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPaymentActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTlpay = null;
    target.ivAlipay = null;
    target.ivPujpay = null;
    target.mTVTotalAmount = null;
    target.mETPaymentAmount = null;
    target.mTVCouponNum = null;
    target.mTVChoiceCouponDesc = null;
    target.mTVCardNum = null;
    target.mTVChoiceStoredcardDesc = null;
    target.mPayBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    viewChoiceCoupon.setOnClickListener(null);
    viewChoiceCoupon = null;
    viewChoiceStoredcard.setOnClickListener(null);
    viewChoiceStoredcard = null;
    viewUpdateService.setOnClickListener(null);
    viewUpdateService = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
  }
}
