/*
 * Wires an ApplyForrentActivity to its layout. The constructor looks up eight text views by id
 * into the activity's fields, then attaches click listeners to the lease-start row and the next
 * button, and both listeners forward to the activity's onClick. unbind reverses this by nulling
 * those fields and detaching the two listeners, and it may run only once per binding.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ApplyForrentActivity_ViewBinding implements Unbinder {
  private ApplyForrentActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this row.
   */
  private View viewLeaseStart;

  private View viewNext;

  @UiThread
  public ApplyForrentActivity_ViewBinding(final ApplyForrentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not a TextView, so the layout and these fields must stay in step; et_remarks is also bound
    // as a plain TextView.
    target.mTVContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_code, "field 'mTVContractNumber'", TextView.class);
    target.mTVPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'mTVPropertyName'", TextView.class);
    target.mTVLeaseTerm = Utils.findRequiredViewAsType(source, R.id.tv_lease_term, "field 'mTVLeaseTerm'", TextView.class);
    target.mTVApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'mTVApplyDate'", TextView.class);
    target.mTVLeaseStart = Utils.findRequiredViewAsType(source, R.id.tv_lease_start, "field 'mTVLeaseStart'", TextView.class);
    target.mTVLeaseFinish = Utils.findRequiredViewAsType(source, R.id.tv_lease_finish, "field 'mTVLeaseFinish'", TextView.class);
    target.mETRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mETRemarks'", TextView.class);
    target.mTVInputTextSize = Utils.findRequiredViewAsType(source, R.id.tv_input_text_size, "field 'mTVInputTextSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lease_start, "method 'onClick'");
    viewLeaseStart = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // and the NBS enter and exit calls bracket the activity's own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    ApplyForrentActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVContractNumber = null;
    target.mTVPropertyName = null;
    target.mTVLeaseTerm = null;
    target.mTVApplyDate = null;
    target.mTVLeaseStart = null;
    target.mTVLeaseFinish = null;
    target.mETRemarks = null;
    target.mTVInputTextSize = null;

    viewLeaseStart.setOnClickListener(null);
    viewLeaseStart = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
