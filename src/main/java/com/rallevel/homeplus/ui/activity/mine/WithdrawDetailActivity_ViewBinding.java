/*
 * Connects a WithdrawDetailActivity to its layout. The constructor looks up six required views and
 * stores them in the activity's fields. It then attaches debouncing click listeners to three
 * clickable views, each of which forwards to the activity's onViewClicked between the NBS
 * click-enter and click-exit calls. After that, unbind may be called once: it nulls the activity's
 * view fields and removes the three listeners.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and a null value is how a second unbind is
   * detected.
   */
  private WithdrawDetailActivity target;

  /**
   * The clickable views are kept only so unbind can take their listeners off again.
   */
  private View view2131298803;

  private View view2131298804;

  private View view2131298801;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(final WithdrawDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the quoted description goes
    // into the error message.
    target.viewYes = Utils.findRequiredView(source, R.id.view_yes, "field 'viewYes'");
    target.viewNo = Utils.findRequiredView(source, R.id.view_no, "field 'viewNo'");
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    target.tvCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_card_info, "field 'tvCardInfo'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    // The three clickable views share one handler, so the activity must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_yes, "method 'onViewClicked'");
    view2131298803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no, "method 'onViewClicked'");
    view2131298804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ok, "method 'onViewClicked'");
    view2131298801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYes = null;
    target.viewNo = null;
    target.tvCardType = null;
    target.tvCardInfo = null;
    target.tvFee = null;
    target.tvSum = null;

    // Each anonymous listener captures the final target, so clearing it drops that reference to
    // the activity.
    view2131298803.setOnClickListener(null);
    view2131298803 = null;
    view2131298804.setOnClickListener(null);
    view2131298804 = null;
    view2131298801.setOnClickListener(null);
    view2131298801 = null;
  }
}
