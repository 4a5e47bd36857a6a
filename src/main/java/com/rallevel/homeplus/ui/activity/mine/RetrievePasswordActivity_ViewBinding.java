/*
 * Butter Knife binding for the reset screen: it looks up the six views by id and assigns them to
 * the activity's fields, failing when a required view is missing. The three clickable views also
 * get debounced listeners that forward to the activity's onClick, each wrapped in NBS enter and
 * exit calls. Those views are kept in private fields so unbind can detach their listeners after
 * nulling the activity's references, and a second unbind throws.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View verificationCodeView;
  private View psdVisibleView;
  private View confirmView;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberView'", EditText.class);
    target.mVerificationView = Utils.findRequiredViewAsType(source, R.id.verification, "field 'mVerificationView'", EditText.class);
    target.mNewPsdView = Utils.findRequiredViewAsType(source, R.id.new_psd, "field 'mNewPsdView'", EditText.class);
    // findRequiredView and then castView give the same view both as the typed field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.verification_code, "field 'mVerificationCodeView' and method 'onClick'");
    target.mVerificationCodeView = Utils.castView(view, R.id.verification_code, "field 'mVerificationCodeView'", TextView.class);
    verificationCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has looped, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick also calls the NBS hooks, so each tap passes through them twice.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.psd_visible, "field 'mPsdVisibleView' and method 'onClick'");
    target.mPsdVisibleView = Utils.castView(view, R.id.psd_visible, "field 'mPsdVisibleView'", ImageView.class);
    psdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmView' and method 'onClick'");
    target.mConfirmView = Utils.castView(view, R.id.confirm, "field 'mConfirmView'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // A null target means unbind already ran, and the check stops it from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberView = null;
    target.mVerificationView = null;
    target.mNewPsdView = null;
    target.mVerificationCodeView = null;
    target.mPsdVisibleView = null;
    target.mConfirmView = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // captured target.
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    psdVisibleView.setOnClickListener(null);
    psdVisibleView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
