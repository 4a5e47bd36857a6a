/*
 * Fills the twelve view fields of CommunityDetailFragment from the inflated layout and sends taps
 * on the address layout to onViewClicked. Every lookup is required, so a missing id or a view of
 * the wrong class fails while the binding is being built. The fragment's display code writes into
 * these fields, so they must be bound first. unbind nulls all twelve fields and removes the one
 * listener, and it may run only once.
 */
package com.rallevel.homeplus.ui.fragment.house;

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
import com.rallevel.homeplus.weiget.HouseCarouselView;
import com.rallevel.homepluslib.widget.ExpandableTextView;

public class CommunityDetailFragment_ViewBinding implements Unbinder {
  private CommunityDetailFragment target;

  /**
   * The address layout has no field on the fragment; this reference is kept only so unbind can
   * detach its listener.
   */
  private View addrLayoutView;

  @UiThread
  public CommunityDetailFragment_ViewBinding(final CommunityDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws when the id is absent or the view is not of the given class; the
    // quoted field name appears in that error message.
    target.houseCommunityCarousel = Utils.findRequiredViewAsType(source, R.id.house_community_carousel, "field 'houseCommunityCarousel'", HouseCarouselView.class);
    target.houseCommunityName = Utils.findRequiredViewAsType(source, R.id.house_community_name, "field 'houseCommunityName'", TextView.class);
    target.houseCommunityTraffic = Utils.findRequiredViewAsType(source, R.id.house_community_traffic, "field 'houseCommunityTraffic'", TextView.class);
    target.houseCommunityRestaurant = Utils.findRequiredViewAsType(source, R.id.house_community_restaurant, "field 'houseCommunityRestaurant'", TextView.class);
    target.houseCommunityEntertainment = Utils.findRequiredViewAsType(source, R.id.house_community_entertainment, "field 'houseCommunityEntertainment'", TextView.class);
    target.houseCommunityShop = Utils.findRequiredViewAsType(source, R.id.house_community_shop, "field 'houseCommunityShop'", TextView.class);
    target.houseCommunityOther = Utils.findRequiredViewAsType(source, R.id.house_community_other, "field 'houseCommunityOther'", TextView.class);
    target.houseTypeRcv = Utils.findRequiredViewAsType(source, R.id.house_type_rcv, "field 'houseTypeRcv'", RecyclerView.class);
    target.houseTypeLl = Utils.findRequiredViewAsType(source, R.id.house_type_ll, "field 'houseTypeLl'", LinearLayout.class);
    target.houseCommunityAddrIv = Utils.findRequiredViewAsType(source, R.id.house_community_addr_iv, "field 'houseCommunityAddrIv'", ImageView.class);
    target.houseCommunityAddr = Utils.findRequiredViewAsType(source, R.id.house_community_addr, "field 'houseCommunityAddr'", TextView.class);
    target.houseCommunityFeature = Utils.findRequiredViewAsType(source, R.id.house_community_feature, "field 'houseCommunityFeature'", ExpandableTextView.class);
    // Found by id without a cast, because only its click listener is used.
    view = Utils.findRequiredView(source, R.id.house_community_addr_layout, "method 'onViewClicked'");
    addrLayoutView = view;
    // Rapid repeat taps are debounced, and each tap that gets through runs inside the
    // instrumentation enter/exit pair around onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDetailFragment target = this.target;
    // After one unbind, target is null, so any later call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the fragment no longer holds the destroyed views, and any
    // later use of them in the fragment throws NullPointerException.
    target.houseCommunityCarousel = null;
    target.houseCommunityName = null;
    target.houseCommunityTraffic = null;
    target.houseCommunityRestaurant = null;
    target.houseCommunityEntertainment = null;
    target.houseCommunityShop = null;
    target.houseCommunityOther = null;
    target.houseTypeRcv = null;
    target.houseTypeLl = null;
    target.houseCommunityAddrIv = null;
    target.houseCommunityAddr = null;
    target.houseCommunityFeature = null;

    // Detaching the listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    addrLayoutView.setOnClickListener(null);
    addrLayoutView = null;
  }
}
