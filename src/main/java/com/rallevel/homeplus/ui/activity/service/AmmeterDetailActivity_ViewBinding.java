/*
 * Assigns AmmeterDetailActivity's tab strip and pager fields from views found by id in the given
 * layout, failing if either is missing or has the wrong type. unbind clears both fields again.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AmmeterDetailActivity_ViewBinding implements Unbinder {
  private AmmeterDetailActivity target;

  @UiThread
  public AmmeterDetailActivity_ViewBinding(AmmeterDetailActivity target, View source) {
    this.target = target;

    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", MagicIndicator.class);
    target.tabViewpager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'tabViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmmeterDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabIndicator = null;
    target.tabViewpager = null;
  }
}
