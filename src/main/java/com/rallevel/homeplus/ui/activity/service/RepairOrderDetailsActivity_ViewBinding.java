/*
 * Connects RepairOrderDetailsActivity's ten annotated view fields to the views in the inflated
 * layout, looking each one up by id and casting it to its declared type. unbind releases them
 * again and may run only once.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class RepairOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null marks the bindings as already cleared.
   */
  private RepairOrderDetailsActivity target;

  @UiThread
  public RepairOrderDetailsActivity_ViewBinding(RepairOrderDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted field text is used only in that error message.
    target.mTVOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTVOrderNumber'", TextView.class);
    target.mTVContracts = Utils.findRequiredViewAsType(source, R.id.tv_contracts, "field 'mTVContracts'", TextView.class);
    target.mTVContract_number = Utils.findRequiredViewAsType(source, R.id.tv_contract_number, "field 'mTVContract_number'", TextView.class);
    target.mTVPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'mTVPropertyName'", TextView.class);
    target.mTVRepairType = Utils.findRequiredViewAsType(source, R.id.tv_repair_type, "field 'mTVRepairType'", TextView.class);
    target.mTVRepairTime = Utils.findRequiredViewAsType(source, R.id.tv_repair_time, "field 'mTVRepairTime'", TextView.class);
    target.mTVServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTVServiceTime'", TextView.class);
    // The view with id tv_repair fills mTVRemark, which showRepairDetail sets to the order's
    // remark.
    target.mTVRemark = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'mTVRemark'", TextView.class);
    target.mRecyclerviewPictures = Utils.findRequiredViewAsType(source, R.id.recyclerviewPictures, "field 'mRecyclerviewPictures'", RecyclerView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairOrderDetailsActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVOrderNumber = null;
    target.mTVContracts = null;
    target.mTVContract_number = null;
    target.mTVPropertyName = null;
    target.mTVRepairType = null;
    target.mTVRepairTime = null;
    target.mTVServiceTime = null;
    target.mTVRemark = null;
    target.mRecyclerviewPictures = null;
    target.mRecyclerview = null;
  }
}
