/*
 * Connects WalletSetCloudPhoneActivity's view fields and click handler to a given view hierarchy,
 * and undoes that on unbind. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the target. The two clickable views are also kept in fields so
 * that unbind can remove their listeners. Both listeners forward to the same onViewClicked,
 * wrapped in NBS enter and exit calls.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class WalletSetCloudPhoneActivity_ViewBinding implements Unbinder {
  private WalletSetCloudPhoneActivity target;

  private View view2131298725;

  private View view2131296451;

  @UiThread
  public WalletSetCloudPhoneActivity_ViewBinding(final WalletSetCloudPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, the lookup fails with an error naming
    // the quoted field.
    target.authNumberNewNum = Utils.findRequiredViewAsType(source, R.id.auth_number_new_num, "field 'authNumberNewNum'", EditText.class);
    target.authNumberCode = Utils.findRequiredViewAsType(source, R.id.auth_number_code, "field 'authNumberCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.userionfo_surebt, "field 'userionfoSurebt' and method 'onViewClicked'");
    target.userionfoSurebt = Utils.castView(view, R.id.userionfo_surebt, "field 'userionfoSurebt'", TextView.class);
    view2131298725 = view;
    // doClick passes on the clicked view, so the switch on the id in onViewClicked picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_send_code, "field 'authSendCode' and method 'onViewClicked'");
    target.authSendCode = Utils.castView(view, R.id.auth_send_code, "field 'authSendCode'", Button.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WalletSetCloudPhoneActivity target = this.target;
    // unbind can run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authNumberNewNum = null;
    target.authNumberCode = null;
    target.userionfoSurebt = null;
    target.authSendCode = null;

    // The listeners are removed so the views no longer refer to this binding or its target.
    view2131298725.setOnClickListener(null);
    view2131298725 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
