/*
 * Finds the activity's layout views, stores them in its fields, and sends clicks on the location
 * and rule views to onViewClicked between the tracing agent's enter and exit calls. unbind
 * reverses this once, clearing the fields and both listeners.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.CountDownView;
import com.rallevel.homeplus.weiget.DropDownMenu;

public class SpecialHouseListActivity_ViewBinding implements Unbinder {
  private SpecialHouseListActivity target;

  /**
   * Both clickable views are kept here so unbind can remove their listeners.
   */
  private View locationView;

  private View ruleView;

  @UiThread
  public SpecialHouseListActivity_ViewBinding(final SpecialHouseListActivity target, View source) {
    this.target = target;

    View view;
    target.downMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'downMenu'", DropDownMenu.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // tv_location is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    locationView = view;
    // The debouncing listener drops repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.viewCountDown = Utils.findRequiredViewAsType(source, R.id.viewCountDown, "field 'viewCountDown'", CountDownView.class);
    // tv_rule is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialHouseListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are set to null, the activity's countdown callback sees tvTimeTitle as
    // null and returns early.
    target.downMenu = null;
    target.rlBanner = null;
    target.ivBanner = null;
    target.tvLocation = null;
    target.tvTimeTitle = null;
    target.viewCountDown = null;

    locationView.setOnClickListener(null);
    locationView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
