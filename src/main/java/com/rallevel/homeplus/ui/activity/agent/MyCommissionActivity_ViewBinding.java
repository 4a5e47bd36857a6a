/*
 * Connects MyCommissionActivity to its layout through ButterKnife. Required views are found by id
 * and stored in the activity's fields. The right title, back and extract views each get a
 * DebouncingOnClickListener that calls onViewClicked between the NBS click enter and exit calls.
 * unbind undoes this once.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class MyCommissionActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private MyCommissionActivity target;

  /**
   * Kept only so that unbind can detach the three click listeners.
   */
  private View viewTitleRight;

  private View viewBack;

  private View viewExtract;

  @UiThread
  public MyCommissionActivity_ViewBinding(final MyCommissionActivity target, View source) {
    this.target = target;

    View view;
    // tvTitleRight is both a bound field and a click target, so a single lookup serves both.
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    // These two are only displayed, so they are looked up and cast without a listener.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.agentCommissionTotal = Utils.findRequiredViewAsType(source, R.id.agent_commission_total, "field 'agentCommissionTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extract, "method 'onViewClicked'");
    viewExtract = view;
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
    MyCommissionActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.tvTitleCenter = null;
    target.agentCommissionTotal = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the released activity.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewExtract.setOnClickListener(null);
    viewExtract = null;
  }
}
