/*
 * Binds MainActivity's four tab text views from a layout and routes their clicks to the activity's
 * single onClick method. Each view is looked up by id and cast into its field. It is also kept in
 * a private field and given a debouncing listener that wraps the call in performance tracing.
 * unbind reverses this: it nulls the activity fields and removes the listeners through the kept
 * references.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These view references exist so unbind can still remove listeners after the activity's own
   * fields are nulled.
   */
  private View viewTvHome;

  private View viewTvFindHouse;

  private View viewTvLife;

  private View viewTvMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'mTvHome' and method 'onClick'");
    target.mTvHome = Utils.castView(view, R.id.tv_home, "field 'mTvHome'", TextView.class);
    viewTvHome = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks on bound views until the
    // main thread has moved past the current one, so a fast double tap reaches onClick once. The
    // same target.onClick handles every tab and must branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_house, "field 'mTvFindHouse' and method 'onClick'");
    target.mTvFindHouse = Utils.castView(view, R.id.tv_find_house, "field 'mTvFindHouse'", TextView.class);
    viewTvFindHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_life, "field 'mTvLife' and method 'onClick'");
    target.mTvLife = Utils.castView(view, R.id.tv_life, "field 'mTvLife'", TextView.class);
    viewTvLife = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'mTvMine' and method 'onClick'");
    target.mTvMine = Utils.castView(view, R.id.tv_mine, "field 'mTvMine'", TextView.class);
    viewTvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHome = null;
    target.mTvFindHouse = null;
    target.mTvLife = null;
    target.mTvMine = null;

    // The anonymous listeners capture the activity as their final target, so removing them stops
    // the views from keeping it reachable.
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvFindHouse.setOnClickListener(null);
    viewTvFindHouse = null;
    viewTvLife.setOnClickListener(null);
    viewTvLife = null;
    viewTvMine.setOnClickListener(null);
    viewTvMine = null;
  }
}
