/*
 * Binds BankcardAddActivity to its inflated layout. The constructor looks up the four form fields
 * and the submit and upload views in source, then gives both clickable views debounced listeners
 * that forward to target.onViewClicked between tracing enter and exit calls. References to the
 * target and the two clickable views are kept only so unbind can null the fields and remove the
 * listeners. After unbind the binder is spent.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class BankcardAddActivity_ViewBinding implements Unbinder {
  private BankcardAddActivity target;

  private View viewSubmit;
  private View viewUpload;

  @UiThread
  public BankcardAddActivity_ViewBinding(final BankcardAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText, and the quoted text
    // names the field in that error.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etBankcardId = Utils.findRequiredViewAsType(source, R.id.et_bankcard_id, "field 'etBankcardId'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    // ButterKnife's debouncing listener ignores a second click that arrives immediately after the
    // first, so a fast double tap on submit does not run submitBankcard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onViewClicked'");
    viewUpload = view;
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
    BankcardAddActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etIdCard = null;
    target.etBankcardId = null;
    target.etMobile = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
