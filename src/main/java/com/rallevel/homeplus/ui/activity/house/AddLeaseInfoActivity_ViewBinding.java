/*
 * Connects AddLeaseInfoActivity to its inflated layout. The constructor looks up each view in
 * source by id, stores it in the activity's field, and gives the clickable ones a listener that
 * forwards to onViewClicked. It keeps its own references to those clickable views so that unbind,
 * which may run only once, can detach the listeners after nulling every field it set.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

/**
 * Binds the 22 view fields of AddLeaseInfoActivity and routes clicks on 11 views to onViewClicked;
 * unbind() clears them.
 */
public class AddLeaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null value marks the bindings as already
   * cleared.
   */
  private AddLeaseInfoActivity target;

  /**
   * Each View field here keeps a clickable view apart from the activity's field, because unbind
   * must still reach it to remove its listener after the activity fields are nulled.
   */
  private View btnTime1View;

  private View btnTime2View;

  private View btnTime3View;

  private View btnTime4View;

  private View llRentTypeView;

  private View btnNextView;

  private View llRentBeginView;

  private View llRentEndView;

  private View llPayMonthView;

  private View llPayDateView;

  private View llPayTypeView;

  /**
   * Must run on the main thread. Every lookup is required: a missing id or a view of the wrong
   * class throws IllegalStateException, and views looked up before the failure stay assigned.
   */
  @UiThread
  public AddLeaseInfoActivity_ViewBinding(final AddLeaseInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; the quoted text names the
    // field in the exception message.
    target.imgHouse = Utils.findRequiredViewAsType(source, R.id.img_house, "field 'imgHouse'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
    target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
    target.tvRoomNumKey = Utils.findRequiredViewAsType(source, R.id.tv_room_num_key, "field 'tvRoomNumKey'", TextView.class);
    target.viewRoomNum = Utils.findRequiredViewAsType(source, R.id.view_room_num, "field 'viewRoomNum'", View.class);
    target.llRoomNum = Utils.findRequiredViewAsType(source, R.id.ll_room_num, "field 'llRoomNum'", LinearLayout.class);
    // Clickable views are found first as a plain View so that the same object can be cast for the
    // field, kept in the private reference and given the listener; the description names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btn_time_1, "field 'btnTime1' and method 'onViewClicked'");
    target.btnTime1 = Utils.castView(view, R.id.btn_time_1, "field 'btnTime1'", Button.class);
    btnTime1View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // been posted back to the main thread, so a double tap calls onViewClicked once. The clicked
    // view is passed so onViewClicked can tell the eleven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Reusing the local view variable is fine because its previous value was already copied into
    // btnTime1View.
    view = Utils.findRequiredView(source, R.id.btn_time_2, "field 'btnTime2' and method 'onViewClicked'");
    target.btnTime2 = Utils.castView(view, R.id.btn_time_2, "field 'btnTime2'", Button.class);
    btnTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_3, "field 'btnTime3' and method 'onViewClicked'");
    target.btnTime3 = Utils.castView(view, R.id.btn_time_3, "field 'btnTime3'", Button.class);
    btnTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_time_4, "field 'btnTime4' and method 'onViewClicked'");
    target.btnTime4 = Utils.castView(view, R.id.btn_time_4, "field 'btnTime4'", Button.class);
    btnTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener and no private reference; unbind only nulls their
    // activity fields.
    target.tvRentBegin = Utils.findRequiredViewAsType(source, R.id.tv_rent_begin, "field 'tvRentBegin'", TextView.class);
    target.tvRentEnd = Utils.findRequiredViewAsType(source, R.id.tv_rent_end, "field 'tvRentEnd'", TextView.class);
    target.imgRentType = Utils.findRequiredViewAsType(source, R.id.img_rent_type, "field 'imgRentType'", ImageView.class);
    target.tvRentType = Utils.findRequiredViewAsType(source, R.id.tv_rent_type, "field 'tvRentType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rent_type, "field 'llRentType' and method 'onViewClicked'");
    target.llRentType = Utils.castView(view, R.id.ll_rent_type, "field 'llRentType'", LinearLayout.class);
    llRentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPayMonth = Utils.findRequiredViewAsType(source, R.id.tv_pay_month, "field 'tvPayMonth'", TextView.class);
    target.tvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tvPayDate'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These five rows are clickable but have no activity field, so this private reference is the
    // only one unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_rent_begin, "method 'onViewClicked'");
    llRentBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rent_end, "method 'onViewClicked'");
    llRentEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_month, "method 'onViewClicked'");
    llPayMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_date, "method 'onViewClicked'");
    llPayDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
    llPayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLeaseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step throws, the next call still
    // reports the bindings as cleared.
    this.target = null;

    // Nulling the activity's fields lets the views be released with the layout even while the
    // activity object lives on.
    target.imgHouse = null;
    target.tvLocation = null;
    target.tvMoney = null;
    target.tvSize = null;
    target.tvPropertyName = null;
    target.tvRoomNum = null;
    target.tvRoomNumKey = null;
    target.viewRoomNum = null;
    target.llRoomNum = null;
    target.btnTime1 = null;
    target.btnTime2 = null;
    target.btnTime3 = null;
    target.btnTime4 = null;
    target.tvRentBegin = null;
    target.tvRentEnd = null;
    target.imgRentType = null;
    target.tvRentType = null;
    target.llRentType = null;
    target.tvPayMonth = null;
    target.tvPayDate = null;
    target.tvPayType = null;
    target.btnNext = null;

    // The anonymous listeners captured the constructor's target parameter, not this.target, so
    // they keep reaching the activity until they are removed from the views here.
    btnTime1View.setOnClickListener(null);
    btnTime1View = null;
    btnTime2View.setOnClickListener(null);
    btnTime2View = null;
    btnTime3View.setOnClickListener(null);
    btnTime3View = null;
    btnTime4View.setOnClickListener(null);
    btnTime4View = null;
    llRentTypeView.setOnClickListener(null);
    llRentTypeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    llRentBeginView.setOnClickListener(null);
    llRentBeginView = null;
    llRentEndView.setOnClickListener(null);
    llRentEndView = null;
    llPayMonthView.setOnClickListener(null);
    llPayMonthView = null;
    llPayDateView.setOnClickListener(null);
    llPayDateView = null;
    // With this, all eleven clickable views are detached. A view added to the constructor needs a
    // matching pair here, or its listener keeps the activity reachable through that view.
    llPayTypeView.setOnClickListener(null);
    llPayTypeView = null;
  }
}
