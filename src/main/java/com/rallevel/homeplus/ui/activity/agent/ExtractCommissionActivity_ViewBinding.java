/*
 * Connects ExtractCommissionActivity to its layout through ButterKnife. The constructor finds each
 * required view by id and stores it in the activity's fields. It gives the amount row, select-all
 * and submit views a DebouncingOnClickListener that calls onViewClicked between the NBS click
 * enter and exit calls. unbind reverses all of this once, nulling the fields and removing the
 * listeners.
 */
package com.rallevel.homeplus.ui.activity.agent;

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

public class ExtractCommissionActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private ExtractCommissionActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewGetAmount;

  private View viewSelectAll;

  private View viewSubmit;

  @UiThread
  public ExtractCommissionActivity_ViewBinding(final ExtractCommissionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_get_amount, "field 'llGetAmount' and method 'onViewClicked'");
    target.llGetAmount = (LinearLayout) Utils.castView(view, R.id.ll_get_amount, "field 'llGetAmount'", LinearLayout.class);
    viewGetAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    // These three get no click listener, so they are looked up and cast in one step.
    target.etGetAmount = Utils.findRequiredViewAsType(source, R.id.et_get_amount, "field 'etGetAmount'", EditText.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.ivTotalSelect = Utils.findRequiredViewAsType(source, R.id.iv_total_select, "field 'ivTotalSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onViewClicked'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractCommissionActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGetAmount = null;
    target.etGetAmount = null;
    target.tvTotalAmount = null;
    target.ivTotalSelect = null;

    viewGetAmount.setOnClickListener(null);
    viewGetAmount = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
