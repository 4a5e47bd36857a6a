/*
 * Wires a SureOrderActivity to its layout. The constructor looks up each needed view in the given
 * root by id and stores it in the activity's fields. Five of those views also get debounced click
 * listeners, and all five forward to the activity's single onClick(View) between instrumentation
 * enter and exit calls. Those five clickable views are kept in this object's own fields so unbind
 * can detach their listeners later. Build it on the UI thread after the layout is inflated, and
 * call unbind once only; a second call throws.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.GoodsNumView;
import com.rallevel.homepluslib.widget.TitleView;

public class SureOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is the marker that the
   * bindings were already cleared.
   */
  private SureOrderActivity target;

  /**
   * Holds a view that got a click listener so unbind can remove it later; the four View fields
   * below follow the same pattern.
   */
  private View discountLayView;

  private View couponLayView;

  private View buyView;

  private View sendTimeKeyView;

  private View changeAddressView;

  @UiThread
  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // only feeds that error message.
    view = Utils.findRequiredView(source, R.id.sureorder_discount_layout, "field 'discountLay' and method 'onClick'");
    // castView checks that the found view is a LinearLayout, so the field and the click listener
    // share one lookup instead of searching twice.
    target.discountLay = Utils.castView(view, R.id.sureorder_discount_layout, "field 'discountLay'", LinearLayout.class);
    discountLayView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by the previous click. That flag is shared by every debounced listener, so
    // a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                // The enter and exit calls report the start and end of the forwarded click to the
                // instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v, this);
        // All five listeners call this same method and pass the clicked view, so the activity has
        // to tell the sources apart itself.
        target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views that only need a field use findRequiredViewAsType, which finds and type-checks in one
    // call and throws if either step fails.
    target.cheapLay = Utils.findRequiredViewAsType(source, R.id.sureorder_cheap_layout, "field 'cheapLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sureorder_coupon_layout, "field 'couponLay' and method 'onClick'");
    target.couponLay = Utils.castView(view, R.id.sureorder_coupon_layout, "field 'couponLay'", LinearLayout.class);
    couponLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.couponDeductionLay = Utils.findRequiredViewAsType(source, R.id.sureorder_coupon_deduction_layout, "field 'couponDeductionLay'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.sureorder_title_bar, "field 'titleBar'", TitleView.class);
    target.adressSendtimevalue = Utils.findRequiredViewAsType(source, R.id.adress_sendtimevalue, "field 'adressSendtimevalue'", TextView.class);
    target.adressPeoplevalue = Utils.findRequiredViewAsType(source, R.id.adress_peoplevalue, "field 'adressPeoplevalue'", TextView.class);
    target.areaPeoplevalue = Utils.findRequiredViewAsType(source, R.id.area_peoplevalue, "field 'areaPeoplevalue'", TextView.class);
    target.adressGetbusinessvalue = Utils.findRequiredViewAsType(source, R.id.adress_getbusinessvalue, "field 'adressGetbusinessvalue'", TextView.class);
    target.multideliveryLay = Utils.findRequiredViewAsType(source, R.id.ll_multi_delivery, "field 'multideliveryLay'", LinearLayout.class);
    target.mLlAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'mLlAddress'", LinearLayout.class);
    target.goodsnumview = Utils.findRequiredViewAsType(source, R.id.sureorder_goodsnumview, "field 'goodsnumview'", GoodsNumView.class);
    target.goodsnumviewtxt = Utils.findRequiredViewAsType(source, R.id.sureorder_goodsnumviewtxt, "field 'goodsnumviewtxt'", TextView.class);
    // buyBt is filled from the sureorder_buybt id, while the buy click listener below is attached
    // to the separate id buybt.
    target.buyBt = Utils.findRequiredViewAsType(source, R.id.sureorder_buybt, "field 'buyBt'", TextView.class);
    target.leaveWordEdite = Utils.findRequiredViewAsType(source, R.id.sureorder_leavewordedite, "field 'leaveWordEdite'", EditText.class);
    target.leavewordTxt = Utils.findRequiredViewAsType(source, R.id.sureorder_leavewordetxt, "field 'leavewordTxt'", TextView.class);
    target.buynumberValue = Utils.findRequiredViewAsType(source, R.id.sureorder_buynumber_value, "field 'buynumberValue'", TextView.class);
    target.giftdetail_name = Utils.findRequiredViewAsType(source, R.id.giftdetail_name, "field 'giftdetail_name'", TextView.class);
    // giftdetailDescrible is filled from the sureorder_name id, not from an id matching its field
    // name.
    target.giftdetailDescrible = Utils.findRequiredViewAsType(source, R.id.sureorder_name, "field 'giftdetailDescrible'", TextView.class);
    target.giftdetailValue = Utils.findRequiredViewAsType(source, R.id.giftdetail_value, "field 'giftdetailValue'", TextView.class);
    target.discountTitle = Utils.findRequiredViewAsType(source, R.id.sureorder_discount, "field 'discountTitle'", TextView.class);
    target.selectDesc = Utils.findRequiredViewAsType(source, R.id.sureorder_discount_desc, "field 'selectDesc'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.sureorder_iconimageview, "field 'iconImageView'", ImageView.class);
    target.discountDiscrible = Utils.findRequiredViewAsType(source, R.id.sureorder_discription, "field 'discountDiscrible'", TextView.class);
    target.sureorderBusinessValue = Utils.findRequiredViewAsType(source, R.id.sureorder_businessvalue, "field 'sureorderBusinessValue'", TextView.class);
    target.sureorder_cheap_value = Utils.findRequiredViewAsType(source, R.id.sureorder_cheap_value, "field 'sureorder_cheap_value'", TextView.class);
    target.sureorder_coupon_value = Utils.findRequiredViewAsType(source, R.id.sureorder_coupon_value, "field 'sureorder_coupon_value'", TextView.class);
    target.sureorder_coupon_deduction_value = Utils.findRequiredViewAsType(source, R.id.sureorder_coupon_deduction_value, "field 'sureorder_coupon_deduction_value'", TextView.class);
    target.paymoneyValue = Utils.findRequiredViewAsType(source, R.id.paymoney_value, "field 'paymoneyValue'", TextView.class);
    target.sureorderBackmoneyLay = Utils.findRequiredViewAsType(source, R.id.sureorder_backmoney_lay, "field 'sureorderBackmoneyLay'", LinearLayout.class);
    // Views bound only for their clicks are not stored on the activity, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.buybt, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.adress_sendtimekey, "method 'onClick'");
    sendTimeKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.adress_changelayout, "method 'onClick'");
    changeAddressView = view;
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
    // target is copied to a local before the field is nulled, so the activity's view fields can
    // still be cleared after the binding is marked as cleared.
    SureOrderActivity target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to the view tree; any of these
    // fields read after unbind gives null.
    target.discountLay = null;
    target.cheapLay = null;
    target.couponLay = null;
    target.couponDeductionLay = null;
    target.titleBar = null;
    target.adressSendtimevalue = null;
    target.adressPeoplevalue = null;
    target.areaPeoplevalue = null;
    target.adressGetbusinessvalue = null;
    target.multideliveryLay = null;
    target.mLlAddress = null;
    target.goodsnumview = null;
    target.goodsnumviewtxt = null;
    target.buyBt = null;
    target.leaveWordEdite = null;
    target.leavewordTxt = null;
    target.buynumberValue = null;
    target.giftdetail_name = null;
    target.giftdetailDescrible = null;
    target.giftdetailValue = null;
    target.discountTitle = null;
    target.selectDesc = null;
    target.iconImageView = null;
    target.discountDiscrible = null;
    target.sureorderBusinessValue = null;
    target.sureorder_cheap_value = null;
    target.sureorder_coupon_value = null;
    target.sureorder_coupon_deduction_value = null;
    target.paymoneyValue = null;
    target.sureorderBackmoneyLay = null;

    // Each listener is removed before its stored view is released, so the views stop holding
    // listener objects that capture the activity.
    discountLayView.setOnClickListener(null);
    discountLayView = null;
    couponLayView.setOnClickListener(null);
    couponLayView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    sendTimeKeyView.setOnClickListener(null);
    sendTimeKeyView = null;
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;
  }
}
