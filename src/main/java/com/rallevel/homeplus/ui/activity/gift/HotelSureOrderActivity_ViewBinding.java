/*
 * Binds the view fields of HotelSureOrderActivity to views of the inflated layout and routes
 * clicks on discount_lay and check_in to its onViewClicked. Butter Knife's required lookups throw
 * when an id is missing or has the wrong type, so the layout must contain every id listed. The
 * constructor and unbind must pair up once each, since unbind clears the target and refuses a
 * second call.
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

public class HotelSureOrderActivity_ViewBinding implements Unbinder {
  private HotelSureOrderActivity target;

  /**
   * Both click targets are kept so unbind can remove their listeners; check_in has no field in the
   * activity.
   */
  private View viewDiscountLay;

  private View viewCheckIn;

  @UiThread
  public HotelSureOrderActivity_ViewBinding(final HotelSureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.sureorderImg = Utils.findRequiredViewAsType(source, R.id.sureorder_img, "field 'sureorderImg'", ImageView.class);
    target.giftdetailName = Utils.findRequiredViewAsType(source, R.id.giftdetail_name, "field 'giftdetailName'", TextView.class);
    target.giftdetailDescrible = Utils.findRequiredViewAsType(source, R.id.giftdetail_describle, "field 'giftdetailDescrible'", TextView.class);
    target.giftdetailValue = Utils.findRequiredViewAsType(source, R.id.giftdetail_value, "field 'giftdetailValue'", TextView.class);
    target.sureorderTyprLay = Utils.findRequiredViewAsType(source, R.id.sureorder_typr_lay, "field 'sureorderTyprLay'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.attr = Utils.findRequiredViewAsType(source, R.id.attr, "field 'attr'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.sureorderDiscountTitle = Utils.findRequiredViewAsType(source, R.id.sureorder_discount_title, "field 'sureorderDiscountTitle'", TextView.class);
    target.discountDiscrible = Utils.findRequiredViewAsType(source, R.id.discount_discrible, "field 'discountDiscrible'", TextView.class);
    // discount_lay is looked up once and used twice, as the discountLay field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.discount_lay, "field 'discountLay' and method 'onViewClicked'");
    target.discountLay = Utils.castView(view, R.id.discount_lay, "field 'discountLay'", LinearLayout.class);
    viewDiscountLay = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.sureorderBusinessTitle = Utils.findRequiredViewAsType(source, R.id.sureorder_business_title, "field 'sureorderBusinessTitle'", TextView.class);
    target.sureorderBusinessValue = Utils.findRequiredViewAsType(source, R.id.sureorder_business_value, "field 'sureorderBusinessValue'", TextView.class);
    target.sureorderBusinessLay = Utils.findRequiredViewAsType(source, R.id.sureorder_business_lay, "field 'sureorderBusinessLay'", LinearLayout.class);
    target.sureorderCheapTitle = Utils.findRequiredViewAsType(source, R.id.sureorder_cheap_title, "field 'sureorderCheapTitle'", TextView.class);
    target.sureorder_cheap_value = Utils.findRequiredViewAsType(source, R.id.sureorder_cheap_value, "field 'sureorder_cheap_value'", TextView.class);
    target.cheapLay = Utils.findRequiredViewAsType(source, R.id.cheap_lay, "field 'cheapLay'", LinearLayout.class);
    target.sureorderPaymoneyTitle = Utils.findRequiredViewAsType(source, R.id.sureorder_paymoney_title, "field 'sureorderPaymoneyTitle'", TextView.class);
    target.paymoneyValue = Utils.findRequiredViewAsType(source, R.id.paymoney_value, "field 'paymoneyValue'", TextView.class);
    target.sureorderPaymoneyLay = Utils.findRequiredViewAsType(source, R.id.sureorder_paymoney_lay, "field 'sureorderPaymoneyLay'", LinearLayout.class);
    target.sureorderBackmoneyTitle = Utils.findRequiredViewAsType(source, R.id.sureorder_backmoney_title, "field 'sureorderBackmoneyTitle'", TextView.class);
    target.sureorderBackmoneyLay = Utils.findRequiredViewAsType(source, R.id.sureorder_backmoney_lay, "field 'sureorderBackmoneyLay'", LinearLayout.class);
    target.leaveWordEdite = Utils.findRequiredViewAsType(source, R.id.leaveWord_edite, "field 'leaveWordEdite'", EditText.class);
    target.leavewordTxt = Utils.findRequiredViewAsType(source, R.id.leaveword_txt, "field 'leavewordTxt'", TextView.class);
    target.buyBt = Utils.findRequiredViewAsType(source, R.id.buy_bt, "field 'buyBt'", TextView.class);
    // check_in is only a click source, so its lookup is not cast to a type.
    view = Utils.findRequiredView(source, R.id.check_in, "method 'onViewClicked'");
    viewCheckIn = view;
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
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    HotelSureOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureorderImg = null;
    target.giftdetailName = null;
    target.giftdetailDescrible = null;
    target.giftdetailValue = null;
    target.sureorderTyprLay = null;
    target.name = null;
    target.phone = null;
    target.time = null;
    target.attr = null;
    target.num = null;
    target.sureorderDiscountTitle = null;
    target.discountDiscrible = null;
    target.discountLay = null;
    target.sureorderBusinessTitle = null;
    target.sureorderBusinessValue = null;
    target.sureorderBusinessLay = null;
    target.sureorderCheapTitle = null;
    target.sureorder_cheap_value = null;
    target.cheapLay = null;
    target.sureorderPaymoneyTitle = null;
    target.paymoneyValue = null;
    target.sureorderPaymoneyLay = null;
    target.sureorderBackmoneyTitle = null;
    target.sureorderBackmoneyLay = null;
    target.leaveWordEdite = null;
    target.leavewordTxt = null;
    target.buyBt = null;

    // Removing the listeners drops their captured target, so the views no longer refer to the
    // activity.
    viewDiscountLay.setOnClickListener(null);
    viewDiscountLay = null;
    viewCheckIn.setOnClickListener(null);
    viewCheckIn = null;
  }
}
