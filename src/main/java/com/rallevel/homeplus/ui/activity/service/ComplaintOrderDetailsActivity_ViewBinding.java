/*
 * Connects the complaint detail activity's eleven view fields to views in the given root by id,
 * and disconnects them again. The constructor looks up each field and checks the class for the
 * text views, lists and layouts. unbind sets every field to null and may run only once; a second
 * call throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class ComplaintOrderDetailsActivity_ViewBinding implements Unbinder {
  private ComplaintOrderDetailsActivity target;

  @UiThread
  public ComplaintOrderDetailsActivity_ViewBinding(ComplaintOrderDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong class, so
    // a layout that drops one of these ids fails at binding time.
    target.mTVOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTVOrderNumber'", TextView.class);
    target.mTVComplaintTime = Utils.findRequiredViewAsType(source, R.id.tv_complaint_time, "field 'mTVComplaintTime'", TextView.class);
    target.mTVComplaintType = Utils.findRequiredViewAsType(source, R.id.tv_complaint_type, "field 'mTVComplaintType'", TextView.class);
    target.mTVRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTVRemark'", TextView.class);
    target.mRecyclerviewPictures = Utils.findRequiredViewAsType(source, R.id.recyclerview_pictures, "field 'mRecyclerviewPictures'", RecyclerView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mLLorderelaborate = Utils.findRequiredViewAsType(source, R.id.ll_order_elaborate, "field 'mLLorderelaborate'", LinearLayout.class);
    target.mTVOrderElaborate = Utils.findRequiredViewAsType(source, R.id.tv_order_elaborate, "field 'mTVOrderElaborate'", TextView.class);
    target.mLLOrderResult = Utils.findRequiredViewAsType(source, R.id.ll_order_result, "field 'mLLOrderResult'", LinearLayout.class);
    target.mTVOrderResult = Utils.findRequiredViewAsType(source, R.id.tv_order_result, "field 'mTVOrderResult'", TextView.class);
    // The divider is bound as a plain View with no class check, since the activity only changes
    // its visibility.
    target.mViewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'mViewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of repeating.
    this.target = null;

    // Nulling these fields lets the activity's callbacks detect unbinding, because they return
    // early when their list field is null.
    target.mTVOrderNumber = null;
    target.mTVComplaintTime = null;
    target.mTVComplaintType = null;
    target.mTVRemark = null;
    target.mRecyclerviewPictures = null;
    target.mRecyclerview = null;
    target.mLLorderelaborate = null;
    target.mTVOrderElaborate = null;
    target.mLLOrderResult = null;
    target.mTVOrderResult = null;
    target.mViewBottomLine=null;
  }
}
