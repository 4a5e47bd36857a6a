/*
 * Binds the seven views of the subscription detail screen onto the fields of a
 * SubscribeDetailActivity. The constructor looks up each view by id inside the given root and
 * casts it to the field's type, and it sets no click listeners. unbind() nulls those fields and
 * may be called only once.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.FormRowView;

public class SubscribeDetailActivity_ViewBinding implements Unbinder {
  private SubscribeDetailActivity target;

  @UiThread
  public SubscribeDetailActivity_ViewBinding(SubscribeDetailActivity target, View source) {
    this.target = target;

    target.storeFormRow = Utils.findRequiredViewAsType(source, R.id.store_form_row, "field 'storeFormRow'", FormRowView.class);
    target.houseFormRow = Utils.findRequiredViewAsType(source, R.id.house_form_row, "field 'houseFormRow'", FormRowView.class);
    target.dateDormRow = Utils.findRequiredViewAsType(source, R.id.date_dorm_row, "field 'dateDormRow'", FormRowView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
    target.beizhuTv = Utils.findRequiredViewAsType(source, R.id.beizhu_tv, "field 'beizhuTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks bindings that were already cleared, so a repeated call throws.
    SubscribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeFormRow = null;
    target.houseFormRow = null;
    target.dateDormRow = null;
    target.nameTv = null;
    target.mobileTv = null;
    target.genderTv = null;
    target.beizhuTv = null;
  }
}
