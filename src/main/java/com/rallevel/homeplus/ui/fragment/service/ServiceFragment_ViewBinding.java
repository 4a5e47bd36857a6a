/*
 * Connects a ServiceFragment to its inflated layout. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on the fragment. It also wires the location,
 * message and sign views so that clicks reach the fragment's onClick. Those three clickable views
 * are kept in this object's own fields so unbind can detach their listeners; unbind also clears
 * every fragment field set here and may be called only once.
 */
package com.rallevel.homeplus.ui.fragment.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  private View messageView;

  private View locationView;

  private View signView;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so a layout lacking any of these
    // views fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTVLocation' and method 'onClick'");
    target.mTVLocation = Utils.castView(view, R.id.tv_location, "field 'mTVLocation'", TextView.class);
    locationView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'mIVMessage' and method 'onClick'");
    target.mIVMessage = Utils.castView(view, R.id.iv_message, "field 'mIVMessage'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_button, "field 'mLlSign' and method 'onClick'");
    target.mLlSign = Utils.castView(view, R.id.sign_button, "field 'mLlSign'", LinearLayout.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.title_service, "field 'mLlTitle'", LinearLayout.class);
    // Kept as a plain View, so no cast is needed.
    target.mViewMessageIcom = Utils.findRequiredView(source, R.id.view_message_icon, "field 'mViewMessageIcom'");
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xre_service, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind call ends here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVLocation = null;
    target.mTVTitle = null;
    target.mIVMessage = null;
    target.mLlSign = null;
    target.mLlTitle = null;
    target.mViewMessageIcom = null;
    target.mXRecyclerView = null;

    locationView.setOnClickListener(null);
    locationView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    signView.setOnClickListener(null);
    signView = null;
  }
}
