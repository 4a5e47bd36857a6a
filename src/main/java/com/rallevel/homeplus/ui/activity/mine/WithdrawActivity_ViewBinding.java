/*
 * Wires WithdrawActivity to its layout: the constructor looks up each bound view by ID and assigns
 * it to the activity's fields. It gives the four clickable views (llSum, tvSelectCard, tvAllIn,
 * btnSubmit) a debounced listener that calls onViewClicked between the tracing agent's enter and
 * exit hooks. The clickable views are kept so that unbind can remove their listeners after nulling
 * every field.
 */
package com.rallevel.homeplus.ui.activity.mine;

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

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as already
   * cleared.
   */
  private WithdrawActivity target;

  /**
   * Clickable views are kept apart from the activity fields because tvSelectCard, tvAllIn and
   * btnSubmit have no field on the activity.
   */
  private View viewSelectCard;

  private View viewAllIn;

  private View viewSubmit;

  private View viewSum;

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'tvBankName'", TextView.class);
    target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tvBankInfo, "field 'tvBankInfo'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    // llSum is looked up once and used both as a field and as a click target; a missing ID in the
    // layout makes the lookup fail instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.llSum, "field 'llSum' and method 'onViewClicked'");
    target.llSum = Utils.castView(view, R.id.llSum, "field 'llSum'", LinearLayout.class);
    viewSum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClickEventExit is reached only if onViewClicked returns normally.
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.etSum = Utils.findRequiredViewAsType(source, R.id.etSum, "field 'etSum'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.imgTotal = Utils.findRequiredViewAsType(source, R.id.imgTotal, "field 'imgTotal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectCard, "method 'onViewClicked'");
    viewSelectCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAllIn, "method 'onViewClicked'");
    viewAllIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onViewClicked(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankInfo = null;
    target.tvReceive = null;
    target.llSum = null;
    target.etSum = null;
    target.tvTotal = null;
    target.imgTotal = null;

    // Listeners are removed from the kept views so clicks no longer reach the activity after
    // unbinding.
    viewSum.setOnClickListener(null);
    viewSum = null;
    viewSelectCard.setOnClickListener(null);
    viewSelectCard = null;
    viewAllIn.setOnClickListener(null);
    viewAllIn = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
