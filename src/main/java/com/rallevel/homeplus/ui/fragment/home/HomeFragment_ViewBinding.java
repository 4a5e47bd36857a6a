/*
 * Wires the home screen's views into HomeFragment's fields and sends taps on three of them to the
 * fragment's single onClick method, then undoes all of it in unbind. The constructor finds each
 * view under the given source by id and fails if a required view is missing or has the wrong
 * class. It keeps the three clickable views in its own fields so their listeners can be detached
 * later. Each tap runs inside an instrumentation enter/exit pair around the fragment call. unbind
 * may run only once.
 */
package com.rallevel.homeplus.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These three view fields exist only so unbind can remove the click listeners it set.
   */
  private View locationView;

  private View signView;

  private View pageClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTVLocation' and method 'onClick'");
    target.mTVLocation = Utils.castView(view, R.id.tv_location, "field 'mTVLocation'", TextView.class);
    locationView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", LinearLayout.class);
    target.mIVMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIVMessage'", ImageView.class);
    // Bound as a plain View with no cast, so the layout may use any view class for this id.
    target.mTvMessageDot = Utils.findRequiredView(source, R.id.tv_m_message_dot, "field 'mTvMessageDot'");
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'mLlSign' and method 'onClick'");
    target.mLlSign = Utils.castView(view, R.id.ll_sign, "field 'mLlSign'", LinearLayout.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mXRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'mRefreshLayout'", HomePlusRefreshLayout.class);
    // This view gets a click handler but no field, and all three handlers call the same onClick,
    // which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClick'");
    pageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVLocation = null;
    target.mTVTitle = null;
    target.mIVMessage = null;
    target.mTvMessageDot = null;
    target.mLlSign = null;
    target.mLlTitle = null;
    target.mXRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    locationView.setOnClickListener(null);
    locationView = null;
    signView.setOnClickListener(null);
    signView = null;
    pageClickView.setOnClickListener(null);
    pageClickView = null;
  }
}
