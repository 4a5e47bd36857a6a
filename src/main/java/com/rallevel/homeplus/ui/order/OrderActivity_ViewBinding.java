/*
 * Wires OrderActivity's title, indicator, pager and hold-view fields to their views by id, and
 * sends clicks on tv_title_right and iv_back to onViewClicked. unbind() undoes every step and may
 * be called only once.
 */
package com.rallevel.homeplus.ui.order;

import com.rallevel.homeplus.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * The click views are kept so unbind can remove their listeners, which hold a reference to the
   * activity.
   */
  private View viewTitleRight;

  private View viewBack;

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTVTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTVTitleCenter'", TextView.class);
    // tv_title_right is looked up once and used both as a field and as a click source. A missing
    // required view makes the lookup throw, with the field or method name in its message.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTVTitleRight' and method 'onViewClicked'");
    target.mTVTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTVTitleRight'", TextView.class);
    viewTitleRight = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap opens one refund screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicatorView, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mHoldView = Utils.findRequiredViewAsType(source, R.id.holdView, "field 'mHoldView'", Space.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    OrderActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields and listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitleCenter = null;
    target.mTVTitleRight = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mHoldView = null;

    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
