/*
 * Assigns HouseAlbumActivity's four bound view fields from the inflated view tree and clears them
 * again on unbind. Each view is looked up by id and type, so a missing or wrongly typed view fails
 * at bind time with the field name in the error.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HouseAlbumActivity_ViewBinding implements Unbinder {
  private HouseAlbumActivity target;

  @UiThread
  public HouseAlbumActivity_ViewBinding(HouseAlbumActivity target, View source) {
    this.target = target;

    target.albumBackIv = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'albumBackIv'", ImageView.class);
    target.albumTitleTv = Utils.findRequiredViewAsType(source, R.id.albumTitleTv, "field 'albumTitleTv'", TextView.class);
    target.albumViewpager = Utils.findRequiredViewAsType(source, R.id.albumViewpager, "field 'albumViewpager'", ViewPager.class);
    target.albumIndicator = Utils.findRequiredViewAsType(source, R.id.albumIndicator, "field 'albumIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseAlbumActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumBackIv = null;
    target.albumTitleTv = null;
    target.albumViewpager = null;
    target.albumIndicator = null;
  }
}
