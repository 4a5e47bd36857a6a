/*
 * Binds seven view fields of RecProjectDetailActivity from its layout. Clicks on the back button,
 * the rule row and the call button all go to onViewClicked, which tells them apart by view id. The
 * constructor must run on the UI thread against the inflated layout. unbind reverses every
 * assignment and listener and may run only once.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.CircleImageView;

public class RecProjectDetailActivity_ViewBinding implements Unbinder {
  private RecProjectDetailActivity target;

  /**
   * These views are bound only for their clicks; they are kept just so unbind can remove their
   * listeners.
   */
  private View backView;
  private View ruleView;
  private View callView;

  @UiThread
  public RecProjectDetailActivity_ViewBinding(RecProjectDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws with its quoted description if the id is missing or the view is
    // not of the given type.
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.agentCustomerImg =
        Utils.findRequiredViewAsType(source, R.id.agent_customer_img, "field 'agentCustomerImg'", CircleImageView.class);
    target.agentCustomerName =
        Utils.findRequiredViewAsType(source, R.id.agent_customer_name, "field 'agentCustomerName'", TextView.class);
    target.agentCustomerPhone =
        Utils.findRequiredViewAsType(source, R.id.agent_customer_phone, "field 'agentCustomerPhone'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_btn_left, "method 'onViewClicked'");
    backView = view;
    // All three listeners follow one pattern: the debouncing base drops rapid repeat clicks, and
    // the NBS enter and exit calls bracket the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rule, "method 'onViewClicked'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_customer_call, "method 'onViewClicked'");
    callView = view;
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
    RecProjectDetailActivity target = this.target;
    // Nulling this.target before the clears makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.tvTitleCenter = null;
    target.agentCustomerImg = null;
    target.agentCustomerName = null;
    target.agentCustomerPhone = null;
    target.tvProject = null;
    target.recyclerview = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
