/*
 * Wires the activity's six view fields from the inflated layout and routes clicks on the share and
 * save views to target.onClick through debouncing listeners. unbind reverses both steps. shareView
 * and saveImageView are kept separately so their listeners can still be detached after the
 * target's fields are nulled.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AddVisitorsQrCodeActivity_ViewBinding implements Unbinder {
  private AddVisitorsQrCodeActivity target;

  private View shareView;

  private View saveImageView;

  /**
   * Each lookup throws if the id is missing or has the wrong type, with a message naming the field
   * it was meant for.
   */
  @UiThread
  public AddVisitorsQrCodeActivity_ViewBinding(final AddVisitorsQrCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_QR = Utils.findRequiredViewAsType(source, R.id.iv_QR, "field 'iv_QR'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    shareView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onClick once; instrumentation hooks bracket the call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_image, "field 'tv_save_image' and method 'onClick'");
    target.tv_save_image = Utils.castView(view, R.id.tv_save_image, "field 'tv_save_image'", TextView.class);
    saveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_houseName = Utils.findRequiredViewAsType(source, R.id.tv_houseName, "field 'tv_houseName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_QR = Utils.findRequiredViewAsType(source, R.id.ll_QR, "field 'll_QR'", LinearLayout.class);
  }

  /**
   * Allowed once; target is nulled first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddVisitorsQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_QR = null;
    target.tv_share = null;
    target.tv_save_image = null;
    target.tv_houseName = null;
    target.tv_time = null;
    target.ll_QR = null;

    // Detaching the listeners stops the views from holding the anonymous classes, which capture
    // target.
    shareView.setOnClickListener(null);
    shareView = null;
    saveImageView.setOnClickListener(null);
    saveImageView = null;
  }
}
