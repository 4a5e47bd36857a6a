/*
 * Butter Knife view binding for OnLineRepairActivity. The constructor looks up the title and list
 * views by id and writes them into the activity's fields. It also gives the title-right and back
 * views debouncing click listeners, each of which calls the activity's onClick inside NBS Enter
 * and Exit calls. unbind undoes this by setting the fields to null and removing both listeners.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class OnLineRepairActivity_ViewBinding implements Unbinder {
  private OnLineRepairActivity target;

  /**
   * These two views are kept only so unbind can remove their click listeners.
   */
  private View titleRightView;
  private View backView;

  @UiThread
  public OnLineRepairActivity_ViewBinding(OnLineRepairActivity target, View source) {
    this.target = target;

    target.mTVTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_title_center,
        "field 'mTVTitleCenter'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from the layout; the message names both the
    // field and the onClick method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_common_title_right,
        "field 'mTVTitleRight' and method 'onClick'");
    target.mTVTitleRight = Utils.castView(view, R.id.tv_common_title_right, "field 'mTVTitleRight'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_content_list,
        "field 'mXRecyclerView'", XRecyclerView.class);
    // The back view is bound only to onClick, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_common_title_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineRepairActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitleCenter = null;
    target.mTVTitleRight = null;
    // After this the activity's null checks on mXRecyclerView make late presenter callbacks do
    // nothing.
    target.mXRecyclerView = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
