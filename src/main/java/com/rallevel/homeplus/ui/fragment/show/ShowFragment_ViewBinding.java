/*
 * Looks up each of ShowFragment's required views in the inflated layout, assigns them to its
 * fields and routes clicks on the location label to onViewClicked. unbind reverses all of it.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShowFragment_ViewBinding implements Unbinder {
  private ShowFragment target;

  private View locationView;

  @UiThread
  public ShowFragment_ViewBinding(ShowFragment target, View source) {
    this.target = target;

    target.showViewPager = Utils.findRequiredViewAsType(source, R.id.show_viewpager, "field 'showViewPager'", ViewPager.class);
    View view;
    // tv_location backs both a field and a click handler, so it is found once and then cast, and
    // any failure message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTVLocation' and method 'onViewClicked'");
    target.mTVLocation = Utils.castView(view, R.id.tv_location, "field 'mTVLocation'", TextView.class);
    // Kept so that unbind can remove the click listener after the fragment's fields are cleared.
    locationView = view;
    // The debouncing listener drops clicks that arrive in quick succession after one is handled,
    // so rapid taps do not open city selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
    target.mIVMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIVMessage'", ImageView.class);
    target.showIndicator = Utils.findRequiredViewAsType(source, R.id.show_indicator, "field 'showIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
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
