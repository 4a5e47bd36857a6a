/*
 * Binds BankcardUnBindActivity to its layout: two plain Views for the success and failure panels,
 * two TextViews for the card number and name, and the close and cancel views. The close and cancel
 * views each get a debounced listener that forwards to target.onViewClicked between tracing enter
 * and exit calls. unbind nulls the four fields and removes both listeners, and it can run only
 * once.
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

public class BankcardUnBindActivity_ViewBinding implements Unbinder {
  private BankcardUnBindActivity target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View viewClose;
  private View viewCancel;

  @UiThread
  public BankcardUnBindActivity_ViewBinding(final BankcardUnBindActivity target, View source) {
    this.target = target;

    View view;
    // The panels are looked up with findRequiredView, which checks only that the id exists, since
    // any View type is accepted.
    target.viewYes = Utils.findRequiredView(source, R.id.v_yes, "field 'viewYes'");
    target.viewNo = Utils.findRequiredView(source, R.id.v_no, "field 'viewNo'");
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankcardUnBindActivity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYes = null;
    target.viewNo = null;
    target.tvCardNum = null;
    target.tvCardName = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
