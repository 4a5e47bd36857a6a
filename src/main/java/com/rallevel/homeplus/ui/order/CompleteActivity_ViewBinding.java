/*
 * Binds CompleteActivity's view fields from its layout and sends the back and view-order buttons
 * to its onViewClicked. The constructor resolves each id in source and writes the view into the
 * activity, failing at bind time on a missing id or wrong type, and keeps the two button views so
 * unbind can detach their listeners. unbind nulls the activity's view fields and may be called
 * only once.
 */
package com.rallevel.homeplus.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.TitleView;

public class CompleteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checking it turns a second unbind into an exception.
   */
  private CompleteActivity target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View backView;

  private View viewOrderView;

  /**
   * Every view looked up here is required, so source must carry all these ids, as the
   * activity_complete layout named by CompleteActivity does.
   */
  @UiThread
  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
    target.mAmountLayout = Utils.findRequiredViewAsType(source, R.id.fl_amount, "field 'mAmountLayout'", FrameLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'mPayLayout'", RelativeLayout.class);
    target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'mSendLayout'", RelativeLayout.class);
    // mRlContent and mLine are the views CompleteActivity hides for certain order types; mLine is
    // looked up as a plain View, so no type cast is checked for it.
    target.mRlContent=Utils.findRequiredViewAsType(source, R.id.rl_content,"field 'mRlContent'",RelativeLayout.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mBuild = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'mBuild'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    target.mBuildTv = Utils.findRequiredViewAsType(source, R.id.tv_build_info, "field 'mBuildTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'mAddressTv'", TextView.class);
    target.mSendNoTv = Utils.findRequiredViewAsType(source, R.id.tv_send_no, "field 'mSendNoTv'", TextView.class);
    target.mSendTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mSendTimeTv'", TextView.class);
    target.mSendCountTv = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'mSendCountTv'", TextView.class);
    target.mSendPendTv = Utils.findRequiredViewAsType(source, R.id.tv_send_pend, "field 'mSendPendTv'", TextView.class);
    target.mAmountTv = Utils.findRequiredViewAsType(source, R.id.tv_amount_info, "field 'mAmountTv'", TextView.class);
    target.mPayNoTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_no_info, "field 'mPayNoTv'", TextView.class);
    target.mLine=Utils.findRequiredView(source,R.id.line,"field 'mLine'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    // Debouncing collapses rapid repeated taps into one call, which matters here because the
    // view-order path finishes the activity and posts events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The monitoring agent's enter and exit hooks bracket the handler call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_order, "method 'onViewClicked'");
    viewOrderView = view;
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
    // The field is cleared before any view field, so the binding counts as cleared even if a later
    // step throws.
    CompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIcon = null;
    target.mAmountLayout = null;
    target.mPayLayout = null;
    target.mSendLayout = null;
    target.mRlContent=null;
    target.mNameTv = null;
    target.mBuild = null;
    target.mAddress = null;
    target.mBuildTv = null;
    target.mAddressTv = null;
    target.mSendNoTv = null;
    target.mSendTimeTv = null;
    target.mSendCountTv = null;
    target.mSendPendTv = null;
    target.mAmountTv = null;
    target.mPayNoTv = null;
    target.mLine=null;

    // Removing the listeners cuts the views' path back to the activity through the anonymous
    // listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    viewOrderView.setOnClickListener(null);
    viewOrderView = null;
  }
}
