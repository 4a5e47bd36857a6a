/*
 * Copies the show screen's views from the inflated layout into a ShowFragment's fields. It also
 * routes clicks on the location text view to the fragment's onViewClicked handler. The constructor
 * does every lookup at once. Each required view must exist and have the expected type, or the
 * lookup throws with the quoted description. unbind undoes all of this by nulling the fields and
 * removing the click listener. A second unbind throws because the target is already cleared.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShowFragment_ViewBinding implements Unbinder {
  private ShowFragment target;

  /**
   * This is kept apart from the target's field so that unbind can still detach the listener after
   * the fragment's fields are nulled.
   */
  private View locationView;

  @UiThread
  public ShowFragment_ViewBinding(final ShowFragment target, View source) {
    this.target = target;

    target.showViewPager = Utils.findRequiredViewAsType(source, R.id.showViewPager, "field 'showViewPager'", ViewPager.class);
    // The view is fetched as a plain View first because the same view serves both the field and
    // the click binding.
    View view = Utils.findRequiredView(source, R.id.mTVLocation, "field 'mTVLocation' and method 'onViewClicked'");
    target.mTVLocation = Utils.castView(view, R.id.mTVLocation, "field 'mTVLocation'", TextView.class);
    locationView = view;
    // The debouncing listener drops clicks that arrive too soon after one it already handled. The
    // enter and exit calls wrap the handler so click instrumentation can measure it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        NBSActionInstrumentation.onClickEventEnter(clickView, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.mTVTitle, "field 'mTVTitle'", TextView.class);
    target.mIVMessage = Utils.findRequiredViewAsType(source, R.id.mIVMessage, "field 'mIVMessage'", ImageView.class);
    target.showIndicator = Utils.findRequiredViewAsType(source, R.id.showIndicator, "field 'showIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showViewPager = null;
    target.mTVLocation = null;
    target.mTVTitle = null;
    target.mIVMessage = null;
    target.showIndicator = null;

    locationView.setOnClickListener(null);
    locationView = null;
  }
}
