/*
 * Connects IWantRepairActivity to its layout. The constructor looks up each required view in
 * source and assigns it to the activity's field. It also attaches debounced click listeners to
 * four views, and each of them forwards to target.onClick. unbind clears the fields and listeners
 * and may run only once.
 */
package com.rallevel.homeplus.ui.activity.service;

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

public class IWantRepairActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private IWantRepairActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view1;
  private View view2;
  private View view3;
  private View view4;

  @UiThread
  public IWantRepairActivity_ViewBinding(IWantRepairActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once when the id is missing or the view has a different
    // type. The quoted field name is used in that failure message.
    target.mCETContracts = Utils.findRequiredViewAsType(source, R.id.cet_contracts, "field 'mCETContracts'", TextView.class);
    target.mCETContractNumber = Utils.findRequiredViewAsType(source, R.id.cet_contract_number, "field 'mCETContractNumber'", TextView.class);
    target.mTVPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'mTVPropertyName'", TextView.class);
    target.mTVRepairType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'mTVRepairType'", TextView.class);
    target.mTVServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTVServiceTime'", TextView.class);
    target.mETOtherReason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'mETOtherReason'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view1 = Utils.findRequiredView(source, R.id.tv_change_property, "method 'onClick'");
    // DebouncingOnClickListener calls doClick and ignores a second click that arrives too soon
    // after the first.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each forwarded click is wrapped in NBS enter and exit calls, and target.onClick adds its
        // own pair inside them.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view2 = Utils.findRequiredView(source, R.id.ll_repair_type, "method 'onClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view3 = Utils.findRequiredView(source, R.id.tv_choice_time, "method 'onClick'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view4 = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);

        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IWantRepairActivity target = this.target;
    // A second call throws instead of silently clearing bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCETContracts = null;
    target.mCETContractNumber = null;
    target.mTVPropertyName = null;
    target.mTVRepairType = null;
    target.mTVServiceTime = null;
    target.mETOtherReason = null;
    target.mRecyclerview = null;

    // Listeners are detached before the views are dropped, so a later click cannot reach the
    // released activity.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
