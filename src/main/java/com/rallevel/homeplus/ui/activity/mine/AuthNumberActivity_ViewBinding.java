/*
 * Binds AuthNumberActivity's two inputs and two buttons from a source view. Clicks on both buttons
 * go to the single onViewClicked method, which tells them apart by view id. The constructor stores
 * each button view so unbind can detach their listeners and clear the four fields. unbind works
 * once, and a second call throws.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AuthNumberActivity_ViewBinding implements Unbinder {
  private AuthNumberActivity target;

  private View sureButtonView;

  private View sendCodeView;

  @UiThread
  public AuthNumberActivity_ViewBinding(final AuthNumberActivity target, View source) {
    this.target = target;

    View view;
    target.authNumberNewNum = Utils.findRequiredViewAsType(source, R.id.auth_number_new_num, "field 'authNumberNewNum'", EditText.class);
    target.authNumberCode = Utils.findRequiredViewAsType(source, R.id.auth_number_code, "field 'authNumberCode'", EditText.class);
    // The confirm button is bound as a field and as a click target through one lookup, so the cast
    // field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.userionfo_surebt, "field 'userionfoSurebt' and method 'onViewClicked'");
    target.userionfoSurebt = Utils.castView(view, R.id.userionfo_surebt, "field 'userionfoSurebt'", Button.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners are debounced and wrap the delegated click in the same NBS enter and exit
        // calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_send_code, "field 'authSendCode' and method 'onViewClicked'");
    target.authSendCode = Utils.castView(view, R.id.auth_send_code, "field 'authSendCode'", Button.class);
    sendCodeView = view;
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
    AuthNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authNumberNewNum = null;
    target.authNumberCode = null;
    target.userionfoSurebt = null;
    target.authSendCode = null;

    // Listeners are removed before the stored views are dropped, so the buttons no longer hold the
    // anonymous listeners that reference the activity.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
