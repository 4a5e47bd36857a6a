/*
 * Binds GuideActivity's four views from the layout and sends clicks on splash_btn_go through a
 * debouncing listener to onClick, with tracing hooks around the call. unbind clears the fields and
 * the listener, and it throws if called again.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View goView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager_guide = Utils.findRequiredViewAsType(source, R.id.viewpager_guide, "field 'viewpager_guide'", ViewPager.class);
    target.group_guide = Utils.findRequiredViewAsType(source, R.id.group_guide, "field 'group_guide'", RelativeLayout.class);
    target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.splash_btn_go, "field 'splash_btn_go' and method 'onClick'");
    target.splash_btn_go = Utils.castView(view, R.id.splash_btn_go, "field 'splash_btn_go'", Button.class);
    goView = view;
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
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated unbind finds null and throws instead of clearing the fields
    // twice.
    this.target = null;

    target.viewpager_guide = null;
    target.group_guide = null;
    target.ll_guide = null;
    target.splash_btn_go = null;

    goView.setOnClickListener(null);
    goView = null;
  }
}
