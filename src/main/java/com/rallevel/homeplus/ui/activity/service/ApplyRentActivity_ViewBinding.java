/*
 * Attaches an ApplyRentActivity to its layout. The constructor fills the activity's seven
 * text-view fields by id and sets listeners on the surrender-date row, the reason row and the next
 * button. All three listeners call the activity's onClick, which picks an action by view id.
 * unbind nulls those fields and removes the three listeners, and the activity's callbacks test
 * mTVRentReason for null to notice that this has happened.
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

public class ApplyRentActivity_ViewBinding implements Unbinder {
  private ApplyRentActivity target;

  /**
   * The three clicked views are held only so that unbind can detach their listeners.
   */
  private View viewSurrenderDate;

  private View viewRentReason;

  private View viewNext;

  @UiThread
  public ApplyRentActivity_ViewBinding(final ApplyRentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, throws at bind time with the quoted field
    // name in the message; et_other_reason is bound as a TextView, and the activity adds its text
    // watcher through that type.
    target.mTVContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_code, "field 'mTVContractNumber'", TextView.class);
    target.mTVPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'mTVPropertyName'", TextView.class);
    target.tvLeaseTerm = Utils.findRequiredViewAsType(source, R.id.tv_lease_term, "field 'tvLeaseTerm'", TextView.class);
    target.mTVSurrenderDate = Utils.findRequiredViewAsType(source, R.id.tv_surrender_date, "field 'mTVSurrenderDate'", TextView.class);
    target.mTVRentReason = Utils.findRequiredViewAsType(source, R.id.tv_rent_reason, "field 'mTVRentReason'", TextView.class);
    target.mETOtherReason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'mETOtherReason'", TextView.class);
    target.mTVInputTextSize = Utils.findRequiredViewAsType(source, R.id.tv_input_text_size, "field 'mTVInputTextSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_surrender_date, "method 'onClick'");
    viewSurrenderDate = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // handled, and the NBS calls bracket the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rent_reason, "method 'onClick'");
    viewRentReason = view;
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
    ApplyRentActivity target = this.target;
    // target is cleared right after this check, so a second call fails here rather than going on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVContractNumber = null;
    target.mTVPropertyName = null;
    target.tvLeaseTerm = null;
    target.mTVSurrenderDate = null;
    // After this line, the activity's result callbacks see null and skip their view updates.
    target.mTVRentReason = null;
    target.mETOtherReason = null;
    target.mTVInputTextSize = null;

    viewSurrenderDate.setOnClickListener(null);
    viewSurrenderDate = null;
    viewRentReason.setOnClickListener(null);
    viewRentReason = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
