/*
 * Connects SplashActivity's splash image and skip label to their fields and routes taps on either
 * one to onClick; unbind clears both and may run only once.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewSplash;

  private View viewTime;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout missing either id throws here with an exception naming
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'mIVSplash' and method 'onClick'");
    target.mIVSplash = Utils.castView(view, R.id.iv_splash, "field 'mIVSplash'", ImageView.class);
    // Kept so that unbind can remove the listener; viewTime is kept for the same reason.
    viewSplash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps arrive through a debouncing listener, so rapid repeats on the image or the label
        // are dropped before they reach onClick.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTVTime' and method 'onClick'");
    target.mTVTime = Utils.castView(view, R.id.tv_time, "field 'mTVTime'", TextView.class);
    viewTime = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVSplash = null;
    // Clearing mTVTime also stops SplashActivity's countdown, because updateCountdown returns when
    // that field is null.
    target.mTVTime = null;

    // Removing the listeners drops their captured reference to the activity.
    viewSplash.setOnClickListener(null);
    viewSplash = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
  }
}
