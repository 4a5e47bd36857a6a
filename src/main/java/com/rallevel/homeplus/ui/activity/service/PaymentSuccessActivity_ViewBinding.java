/*
 * Connects the seven views of the payment-success screen to the activity's fields on construction
 * and clears them on unbind. Each lookup fails right away if the view is missing from the layout
 * or has the wrong type, so the activity can use the fields without null checks after binding.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  private PaymentSuccessActivity target;

  @UiThread
  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing view stops the constructor, leaving later
    // fields unset.
    target.mTVProduct = Utils.findRequiredViewAsType(source, R.id.mTVProduct, "field 'mTVProduct'", TextView.class);
    target.mTVTransactionTime = Utils.findRequiredViewAsType(source, R.id.mTVTransactionTime, "field 'mTVTransactionTime'", TextView.class);
    target.mTVPayType = Utils.findRequiredViewAsType(source, R.id.mTVPayType, "field 'mTVPayType'", TextView.class);
    target.mTVTransactionNumber = Utils.findRequiredViewAsType(source, R.id.mTVTransactionNumber, "field 'mTVTransactionNumber'", TextView.class);
    target.mTVPaymentAmount = Utils.findRequiredViewAsType(source, R.id.mTVPaymentAmount, "field 'mTVPaymentAmount'", TextView.class);
    target.mLlPayType = Utils.findRequiredViewAsType(source, R.id.mLlPayType, "field 'mLlPayType'", LinearLayout.class);
    target.mLlOrderNo = Utils.findRequiredViewAsType(source, R.id.mLlOrderNo, "field 'mLlOrderNo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to its views.
    target.mTVProduct = null;
    target.mTVTransactionTime = null;
    target.mTVPayType = null;
    target.mTVTransactionNumber = null;
    target.mTVPaymentAmount = null;
    target.mLlPayType = null;
    target.mLlOrderNo = null;
  }
}
