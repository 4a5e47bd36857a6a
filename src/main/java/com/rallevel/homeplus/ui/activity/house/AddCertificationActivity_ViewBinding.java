/*
 * Wires AddCertificationActivity to its layout. The constructor finds the house image, text views,
 * tenant list and next button by id and stores them in the activity's fields, throwing if any is
 * missing or has the wrong type. The next button and the add_tenant view get debounced click
 * listeners that forward to onViewClicked between instrumentation enter and exit calls. unbind,
 * called once, nulls those fields and removes both listeners.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AddCertificationActivity_ViewBinding implements Unbinder {
  private AddCertificationActivity target;

  private View btnNextView;

  private View addTenantView;

  @UiThread
  public AddCertificationActivity_ViewBinding(final AddCertificationActivity target, View source) {
    this.target = target;

    View view;
    target.imgHouse = Utils.findRequiredViewAsType(source, R.id.img_house, "field 'imgHouse'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rvTenant = Utils.findRequiredViewAsType(source, R.id.rv_tenant, "field 'rvTenant'", RecyclerView.class);
    // One lookup serves both the btnNext field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
      }
    });
    // add_tenant is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.add_tenant, "method 'onViewClicked'");
    addTenantView = view;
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
    AddCertificationActivity target = this.target;
    // target doubles as the bound flag; a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHouse = null;
    target.tvLocation = null;
    target.tvMoney = null;
    target.tvSize = null;
    target.rvTenant = null;
    target.btnNext = null;

    // Each listener is detached before its stored view is released, so the views stop referencing
    // the activity through them.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    addTenantView.setOnClickListener(null);
    addTenantView = null;
  }
}
