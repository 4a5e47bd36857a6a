/*
 * Finds every view the house detail screen needs in the fragment's inflated layout by id and
 * writes it into the fragment's fields. Taps on the clickable views are forwarded to the
 * fragment's single onViewClicked handler. The constructor does all lookups and listener wiring in
 * one pass on the UI thread. unbind undoes it in a fixed order: it forgets the fragment, nulls the
 * fragment's view fields, then detaches the listeners from the click views this binding kept. The
 * binding can be unbound once; a second call throws.
 */
package com.rallevel.homeplus.ui.fragment.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homeplus.weiget.HouseCarouselView;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homepluslib.widget.ExpandableTextView;

/**
 * Binds the 54 view fields of HouseDetailFragment and routes clicks on 8 views to onViewClicked;
 * unbind() clears them.
 */
public class HouseDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private HouseDetailFragment target;

  /**
   * Each of these eight View fields holds a view that got a click listener, so unbind can remove
   * the listener later. Four of them (facility more, map, navi, detail location) have no field on
   * the fragment, so these references are the only way to reach them again.
   */
  private View houseBaseActivityLlView;

  private View mTvLookStoreView;

  private View houseBaseLocationLlView;

  private View mTvMayLikeMoreView;

  private View facilityMoreLlView;

  private View houseDetailMapView;

  private View houseDetailNaviView;

  private View houseDetailLocationLlView;

  /**
   * source is the root of the fragment's layout, and all ids are searched beneath it. If any
   * lookup fails, the constructor throws at that point: the fields and listeners set before it
   * stay set, and the ones after it are never assigned.
   */
  @UiThread
  public HouseDetailFragment_ViewBinding(final HouseDetailFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a lookup and a listener, so the same
    // instance can be cast, stored and wired up.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted description only feeds that error message, so a missing view
    // names the field that needed it.
    target.houseDetailCarousel = Utils.findRequiredViewAsType(source, R.id.house_detail_carousel, "field 'houseDetailCarousel'", HouseCarouselView.class);
    target.specialActivityLl = Utils.findRequiredViewAsType(source, R.id.specialActivityLl, "field 'specialActivityLl'", LinearLayout.class);
    target.activityPrice = Utils.findRequiredViewAsType(source, R.id.activityPrice, "field 'activityPrice'", TextView.class);
    target.activityDiscount = Utils.findRequiredViewAsType(source, R.id.activityDiscount, "field 'activityDiscount'", TextView.class);
    target.activityOriginPrice = Utils.findRequiredViewAsType(source, R.id.activityOriginPrice, "field 'activityOriginPrice'", TextView.class);
    target.activityTip = Utils.findRequiredViewAsType(source, R.id.activityTip, "field 'activityTip'", TextView.class);
    // Views that are both a field and a click target are looked up once as a plain View, then
    // narrowed with castView. This lets one instance receive both the typed field and the
    // listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.house_base_activity_ll, "field 'houseBaseActivityLl' and method 'onViewClicked'");
    target.houseBaseActivityLl = Utils.castView(view, R.id.house_base_activity_ll, "field 'houseBaseActivityLl'", LinearLayout.class);
    // Stored before the listener is attached, so unbind reaches the exact view that holds the
    // listener.
    houseBaseActivityLlView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method with the tapped view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.houseBaseActivityName = Utils.findRequiredViewAsType(source, R.id.house_base_activity_name, "field 'houseBaseActivityName'", TextView.class);
    target.houseBaseActivitySubName = Utils.findRequiredViewAsType(source, R.id.house_base_activity_subName, "field 'houseBaseActivitySubName'", TextView.class);
    target.houseBaseActivityTime = Utils.findRequiredViewAsType(source, R.id.house_base_activity_time, "field 'houseBaseActivityTime'", TextView.class);
    target.houseActivityRule = Utils.findRequiredViewAsType(source, R.id.house_activity_rule, "field 'houseActivityRule'", TextView.class);
    target.houseActivityRuleDetails = Utils.findRequiredViewAsType(source, R.id.house_activity_rule_details, "field 'houseActivityRuleDetails'", TextView.class);
    target.houseBaseAmount = Utils.findRequiredViewAsType(source, R.id.house_base_amount, "field 'houseBaseAmount'", TextView.class);
    target.houseBaseRoomArea = Utils.findRequiredViewAsType(source, R.id.house_base_roomArea, "field 'houseBaseRoomArea'", TextView.class);
    target.labelExpandCollapse = Utils.findRequiredViewAsType(source, R.id.label_expand_collapse, "field 'labelExpandCollapse'", TextView.class);
    target.llLabelExpandCollapse = Utils.findRequiredViewAsType(source, R.id.ll_label_expand_collapse, "field 'llLabelExpandCollapse'", LinearLayout.class);
    target.houseBaseRentShare = Utils.findRequiredViewAsType(source, R.id.house_base_rent_share, "field 'houseBaseRentShare'", TextView.class);
    target.houseBaseRentEntire = Utils.findRequiredViewAsType(source, R.id.house_base_rent_entire, "field 'houseBaseRentEntire'", TextView.class);
    target.houseBaseRoomType = Utils.findRequiredViewAsType(source, R.id.house_base_roomType, "field 'houseBaseRoomType'", TextView.class);
    target.houseBaseTitle = Utils.findRequiredViewAsType(source, R.id.house_base_title, "field 'houseBaseTitle'", TextView.class);
    // FlowLayout and the other custom classes here are checked by class too, so a layout that
    // swaps in a different widget type fails at bind time rather than later.
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'mTagFlowLayout'", FlowLayout.class);
    target.mLlTagLayout = Utils.findRequiredViewAsType(source, R.id.ll_tag_layout, "field 'mLlTagLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_store, "field 'mTvLookStore' and method 'onViewClicked'");
    target.mTvLookStore = Utils.castView(view, R.id.tv_look_store, "field 'mTvLookStore'", TextView.class);
    mTvLookStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.houseBaseLocationIv = Utils.findRequiredViewAsType(source, R.id.house_base_locationIv, "field 'houseBaseLocationIv'", ImageView.class);
    target.houseBaseLocation = Utils.findRequiredViewAsType(source, R.id.house_base_location, "field 'houseBaseLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.house_base_location_ll, "field 'houseBaseLocationLl' and method 'onViewClicked'");
    target.houseBaseLocationLl = Utils.castView(view, R.id.house_base_location_ll, "field 'houseBaseLocationLl'", LinearLayout.class);
    houseBaseLocationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.houseDetailFeature = Utils.findRequiredViewAsType(source, R.id.house_detail_feature, "field 'houseDetailFeature'", ExpandableTextView.class);
    target.mLlHouseFacility = Utils.findRequiredViewAsType(source, R.id.ll_house_facility, "field 'mLlHouseFacility'", LinearLayout.class);
    target.houseDetailFacilityRcv = Utils.findRequiredViewAsType(source, R.id.house_detail_facility_rcv, "field 'houseDetailFacilityRcv'", RecyclerView.class);
    // Field names do not always follow the id. houseServiceHlv is bound to service_hlv, so search
    // by id when tracing a view from the layout.
    target.houseServiceHlv = Utils.findRequiredViewAsType(source, R.id.service_hlv, "field 'houseServiceHlv'", RecyclerView.class);
    target.houseDetailRoomLl = Utils.findRequiredViewAsType(source, R.id.house_detail_roomLl, "field 'houseDetailRoomLl'", LinearLayout.class);
    target.houseDetailRoomRecyclerview = Utils.findRequiredViewAsType(source, R.id.house_detail_room_recyclerview, "field 'houseDetailRoomRecyclerview'", RecyclerView.class);
    // houseDetailNaviLl comes from house_detail_naviLinearLayout. The clickable house_detail_navi,
    // bound further down, is a different view.
    target.houseDetailNaviLl = Utils.findRequiredViewAsType(source, R.id.house_detail_naviLinearLayout, "field 'houseDetailNaviLl'", LinearLayout.class);
    target.houseDetailMapWebview = Utils.findRequiredViewAsType(source, R.id.house_detail_map_Webview, "field 'houseDetailMapWebview'", WebView.class);
    target.houseDetailLocation = Utils.findRequiredViewAsType(source, R.id.house_detail_location, "field 'houseDetailLocation'", TextView.class);
    target.houseDetailTraffic = Utils.findRequiredViewAsType(source, R.id.house_detail_traffic, "field 'houseDetailTraffic'", TextView.class);
    target.houseDetailTrafficLl = Utils.findRequiredViewAsType(source, R.id.house_detail_traffic_ll, "field 'houseDetailTrafficLl'", LinearLayout.class);
    target.mIvHouseKeeperAvatar = Utils.findRequiredViewAsType(source, R.id.iv_house_keeper_avatar, "field 'mIvHouseKeeperAvatar'", ImageView.class);
    target.mTvHouseKeeperName = Utils.findRequiredViewAsType(source, R.id.tv_house_keeper_name, "field 'mTvHouseKeeperName'", TextView.class);
    target.mLlHouseKeeper = Utils.findRequiredViewAsType(source, R.id.ll_house_keeper, "field 'mLlHouseKeeper'", LinearLayout.class);
    // houseTypeRcv is bound to the rcv_may_like list, next to the may-like title and more link
    // below.
    target.houseTypeRcv = Utils.findRequiredViewAsType(source, R.id.rcv_may_like, "field 'houseTypeRcv'", RecyclerView.class);
    target.houseTypeLl = Utils.findRequiredViewAsType(source, R.id.ll_house_type, "field 'houseTypeLl'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.mStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'mStoreTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollViewX.class);
    target.mLlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mLlTitleBar'", LinearLayout.class);
    // mTitleLine is bound as a plain View, so any widget type under ll_title_line satisfies the
    // check.
    target.mTitleLine = Utils.findRequiredViewAsType(source, R.id.ll_title_line, "field 'mTitleLine'", View.class);
    target.mTvNoFacility = Utils.findRequiredViewAsType(source, R.id.tv_no_facility, "field 'mTvNoFacility'", TextView.class);
    target.mTvNoService = Utils.findRequiredViewAsType(source, R.id.tv_no_service, "field 'mTvNoService'", TextView.class);
    target.mTvMayLikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_may_like_title, "field 'mTvMayLikeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_may_like_more, "field 'mTvMayLikeMore' and method 'onViewClicked'");
    target.mTvMayLikeMore = Utils.castView(view, R.id.tv_may_like_more, "field 'mTvMayLikeMore'", TextView.class);
    mTvMayLikeMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMayLikeTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_may_like_title_en, "field 'mTvMayLikeTitleEn'", TextView.class);
    // Click-only view: the description names only the method, because the fragment has no field
    // for it. The map, navi and detail location views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.facility_more_ll, "method 'onViewClicked'");
    facilityMoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_map, "method 'onViewClicked'");
    houseDetailMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_navi, "method 'onViewClicked'");
    houseDetailNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // house_detail_location_ll is a different id from house_base_location_ll bound earlier. Both
    // route to onViewClicked, so the handler has to keep the two ids distinct.
    view = Utils.findRequiredView(source, R.id.house_detail_location_ll, "method 'onViewClicked'");
    houseDetailLocationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // call finds null and throws instead of clearing twice.
    HouseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads any of these view fields gets null. View access must
    // therefore stop once the fragment's views are unbound.
    target.houseDetailCarousel = null;
    target.specialActivityLl = null;
    target.activityPrice = null;
    target.activityDiscount = null;
    target.activityOriginPrice = null;
    target.activityTip = null;
    target.houseBaseActivityLl = null;
    target.houseBaseActivityName = null;
    target.houseBaseActivitySubName = null;
    target.houseBaseActivityTime = null;
    target.houseActivityRule = null;
    target.houseActivityRuleDetails = null;
    target.houseBaseAmount = null;
    target.houseBaseRoomArea = null;
    target.labelExpandCollapse = null;
    target.llLabelExpandCollapse = null;
    target.houseBaseRentShare = null;
    target.houseBaseRentEntire = null;
    target.houseBaseRoomType = null;
    target.houseBaseTitle = null;
    target.mTagFlowLayout = null;
    target.mLlTagLayout = null;
    target.mTvLookStore = null;
    target.houseBaseLocationIv = null;
    target.houseBaseLocation = null;
    target.houseBaseLocationLl = null;
    target.houseDetailFeature = null;
    target.mLlHouseFacility = null;
    target.houseDetailFacilityRcv = null;
    target.houseServiceHlv = null;
    target.houseDetailRoomLl = null;
    target.houseDetailRoomRecyclerview = null;
    target.houseDetailNaviLl = null;
    target.houseDetailMapWebview = null;
    target.houseDetailLocation = null;
    target.houseDetailTraffic = null;
    target.houseDetailTrafficLl = null;
    target.mIvHouseKeeperAvatar = null;
    target.mTvHouseKeeperName = null;
    target.mLlHouseKeeper = null;
    target.houseTypeRcv = null;
    target.houseTypeLl = null;
    target.mIvBack = null;
    target.mIvLike = null;
    target.mIvShare = null;
    target.mStoreTitle = null;
    target.mScrollView = null;
    target.mLlTitleBar = null;
    target.mTitleLine = null;
    target.mTvNoFacility = null;
    target.mTvNoService = null;
    target.mTvMayLikeTitle = null;
    target.mTvMayLikeMore = null;
    target.mTvMayLikeTitleEn = null;

    // Each anonymous listener captures target. Clearing the listeners stops the detached views
    // from keeping the fragment reachable, and nulling the field releases the view from this
    // binding.
    houseBaseActivityLlView.setOnClickListener(null);
    houseBaseActivityLlView = null;
    mTvLookStoreView.setOnClickListener(null);
    mTvLookStoreView = null;
    houseBaseLocationLlView.setOnClickListener(null);
    houseBaseLocationLlView = null;
    mTvMayLikeMoreView.setOnClickListener(null);
    mTvMayLikeMoreView = null;
    facilityMoreLlView.setOnClickListener(null);
    facilityMoreLlView = null;
    houseDetailMapView.setOnClickListener(null);
    houseDetailMapView = null;
    houseDetailNaviView.setOnClickListener(null);
    houseDetailNaviView = null;
    houseDetailLocationLlView.setOnClickListener(null);
    houseDetailLocationLlView = null;
  }
}
