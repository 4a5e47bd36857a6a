/*
 * Connects SettingActivity's annotated fields and its onClick handler to the views of a layout.
 * The constructor finds each required view, assigns the activity's fields, and gives each of
 * twelve rows a debouncing click listener that forwards to target.onClick inside networkbench
 * click hooks. Every clickable view is also kept in a field of this class so that unbind can
 * remove its listener later. unbind clears the activity's view fields and these listeners, and it
 * may run only once.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

/**
 * Implements ButterKnife's Unbinder, so unbind must be called when the screen's views are to be
 * released.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * The views from here to checkInView are held only so unbind can clear their listeners; the
   * activity never sees these references.
   */
  private View aboutUsView;

  private View backLoginView;

  private View feedbackView;

  private View clearCacheView;

  private View recommendView;

  private View versionUpdateView;

  private View addressView;

  private View passwordView;

  private View emailView;

  private View associatedAccountView;

  private View cancelAccountView;

  private View checkInView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One holder reused for each looked-up view before it is stored in that row's field.
    View view;
    target.cleardataTxt = Utils.findRequiredViewAsType(source, R.id.clear_data_txt, "field 'cleardataTxt'", TextView.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.version_txt, "field 'versionTxt'", TextView.class);
    target.setting_setting_updata_text = Utils.findRequiredViewAsType(source, R.id.setting_setting_updata_text, "field 'setting_setting_updata_text'", TextView.class);
    // Three rows are both fields and click targets: each is found once as a plain View, cast for
    // the activity field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_associated_account, "field 'mLlAssociatedAccount' and method 'onClick'");
    target.mLlAssociatedAccount = Utils.castView(view, R.id.ll_associated_account, "field 'mLlAssociatedAccount'", LinearLayout.class);
    associatedAccountView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a quick double tap calls target.onClick once; the enter and exit hooks wrap that forwarded
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_login, "field 'backLogin' and method 'onClick'");
    target.backLogin = Utils.castView(view, R.id.back_login, "field 'backLogin'", TextView.class);
    backLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_account, "field 'cancelAccount' and method 'onClick'");
    target.cancelAccount = Utils.castView(view, R.id.cancel_account, "field 'cancelAccount'", LinearLayout.class);
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The remaining nine rows only take clicks: no activity field is set, just this class's
    // reference.
    view = Utils.findRequiredView(source, R.id.about_us_layout, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_layout, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.version_update_layout, "method 'onClick'");
    versionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_layout, "method 'onClick'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_layout, "method 'onClick'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_in, "method 'onClick'");
    checkInView = view;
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
    SettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields are what the activity's InfoCompleteEvent handler checks before touching the
    // rows.
    target.cleardataTxt = null;
    target.versionTxt = null;
    target.setting_setting_updata_text = null;
    target.mLlAssociatedAccount = null;
    target.backLogin = null;
    target.cancelAccount = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity through the final target parameter.
    associatedAccountView.setOnClickListener(null);
    associatedAccountView = null;
    backLoginView.setOnClickListener(null);
    backLoginView = null;
    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    versionUpdateView.setOnClickListener(null);
    versionUpdateView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
  }
}
