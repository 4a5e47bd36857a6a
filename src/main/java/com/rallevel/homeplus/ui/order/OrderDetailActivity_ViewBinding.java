/*
 * Connects the order detail layout to OrderDetailActivity. The constructor finds each required
 * view in source, casts it to the declared class and stores it in a field of the activity. For the
 * 11 clickable views it also keeps a private reference and installs a listener that forwards the
 * tap to target.onViewClicked. unbind() undoes this in a fixed order: it drops its own target
 * reference, nulls the activity's view fields, then removes each listener. The constructor must
 * finish before unbind, and unbind may run only once; a second call throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HorizontalLineTextView;
import com.rallevel.homepluslib.widget.CircleImageView;

/**
 * Binds the 73 view fields of OrderDetailActivity and routes clicks on 11 views to onViewClicked;
 * unbind() clears them.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared as the first step of
   * unbind, and that null value is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Each *View field here keeps a clickable view only so unbind can remove its listener. These
   * references are owned by this binding and are separate from the activity's own fields for the
   * same views.
   */
  private View orderDetailContactView;

  private View orderDetailCancelView;

  private View orderDetailDeleteView;

  private View orderDetailConfirmView;

  private View orderDetailDistView;

  private View orderDetailBuyAgainView;

  private View orderDetailBuyNowView;

  private View orderDetailShowRefundView;

  private View orderDetailRefundView;

  private View orderHotelDetailLlView;

  /**
   * This is the only reference to the goods row anywhere in the binding, because the activity gets
   * no field for it, only its clicks.
   */
  private View orderDetailGoodsRlView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each view is looked up once, cast for the
    // activity field, kept in its *View field and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source, and
    // the quoted description names the field in that message. A view of another class fails the
    // cast with a message of the same kind.
    target.orderDetailGoodsAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_amount, "field 'orderDetailGoodsAmount'", HorizontalLineTextView.class);
    target.orderDetailCardLl = Utils.findRequiredViewAsType(source, R.id.order_detail_card_ll, "field 'orderDetailCardLl'", LinearLayout.class);
    target.mTvNoValue = Utils.findRequiredViewAsType(source, R.id.order_detail_yibao_no, "field 'mTvNoValue'", TextView.class);
    target.mRlWay = Utils.findRequiredViewAsType(source, R.id.order_detail_way_rl, "field 'mRlWay'", RelativeLayout.class);
    target.mRlNo = Utils.findRequiredViewAsType(source, R.id.order_detail_no_rl, "field 'mRlNo'", RelativeLayout.class);
    target.mTvWayTitle = Utils.findRequiredViewAsType(source, R.id.order_detail_way_title, "field 'mTvWayTitle'", TextView.class);
    target.mTvNoTitle = Utils.findRequiredViewAsType(source, R.id.order_detail_no_title, "field 'mTvNoTitle'", TextView.class);
    target.mTvWayValue = Utils.findRequiredViewAsType(source, R.id.order_detail_yibao_way, "field 'mTvWayValue'", TextView.class);
    // Bound as a plain View, so any widget class in the layout passes the cast here.
    target.mViewLine = Utils.findRequiredViewAsType(source, R.id.order_detail_line, "field 'mViewLine'", View.class);
    target.orderDetailAddress = Utils.findRequiredViewAsType(source, R.id.order_detail_address, "field 'orderDetailAddress'", TextView.class);
    // CircleImageView comes from the shared widget library, so the layout must declare that class
    // or a subclass of it for the cast to succeed.
    target.orderDetailShopCiv = Utils.findRequiredViewAsType(source, R.id.order_detail_shop_civ, "field 'orderDetailShopCiv'", CircleImageView.class);
    target.orderDetailGoodsImg = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_img, "field 'orderDetailGoodsImg'", ImageView.class);
    target.orderDetailShopName = Utils.findRequiredViewAsType(source, R.id.order_detail_shop_name, "field 'orderDetailShopName'", TextView.class);
    target.orderDetailGoodsName = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_name, "field 'orderDetailGoodsName'", TextView.class);
    target.orderDetailGoodsAttrs = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_attrs, "field 'orderDetailGoodsAttrs'", TextView.class);
    target.orderDetailGoodsCount = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_count, "field 'orderDetailGoodsCount'", TextView.class);
    target.orderDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.order_detail_order_no, "field 'orderDetailOrderNo'", TextView.class);
    target.orderDetailOrderTime = Utils.findRequiredViewAsType(source, R.id.order_detail_order_time, "field 'orderDetailOrderTime'", TextView.class);
    target.orderDetailTotalAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_total_amount, "field 'orderDetailTotalAmount'", TextView.class);
    target.orderDetailPayNo = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_no, "field 'orderDetailPayNo'", TextView.class);
    target.orderDetailPayTime = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_time, "field 'orderDetailPayTime'", TextView.class);
    // Clickable views are first looked up untyped, so one lookup serves the activity field, the
    // *View field and the listener. The description names both the field and onViewClicked, so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.order_detail_contact, "field 'orderDetailContact' and method 'onViewClicked'");
    target.orderDetailContact = Utils.castView(view, R.id.order_detail_contact, "field 'orderDetailContact'", TextView.class);
    orderDetailContactView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. If two bound views are tapped before that post runs, only the
    // first tap reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target. All 11 sources call this same method, so only
        // the view argument lets onViewClicked tell them apart.
        target.onViewClicked(v);
      }
    });
    // Cancel, delete and confirm follow the same pattern as contact: each has its own lookup,
    // cast, kept reference and listener, and all end in the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.order_detail_cancel, "field 'orderDetailCancel' and method 'onViewClicked'");
    target.orderDetailCancel = Utils.castView(view, R.id.order_detail_cancel, "field 'orderDetailCancel'", TextView.class);
    orderDetailCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_delete, "field 'orderDetailDelete' and method 'onViewClicked'");
    target.orderDetailDelete = Utils.castView(view, R.id.order_detail_delete, "field 'orderDetailDelete'", TextView.class);
    orderDetailDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_confirm, "field 'orderDetailConfirm' and method 'onViewClicked'");
    target.orderDetailConfirm = Utils.castView(view, R.id.order_detail_confirm, "field 'orderDetailConfirm'", TextView.class);
    orderDetailConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is not clickable, so no private reference is kept for it, and unbind only nulls
    // the activity field.
    target.orderDetailBuild = Utils.findRequiredViewAsType(source, R.id.order_detail_build, "field 'orderDetailBuild'", TextView.class);
    // The dist text is clickable, while the other dist fields bound further down are display-only
    // lookups with no listener.
    view = Utils.findRequiredView(source, R.id.order_detail_dist, "field 'orderDetailDist' and method 'onViewClicked'");
    target.orderDetailDist = Utils.castView(view, R.id.order_detail_dist, "field 'orderDetailDist'", TextView.class);
    orderDetailDistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_buy_again, "field 'orderDetailBuyAgain' and method 'onViewClicked'");
    target.orderDetailBuyAgain = Utils.castView(view, R.id.order_detail_buy_again, "field 'orderDetailBuyAgain'", TextView.class);
    orderDetailBuyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderDetailName = Utils.findRequiredViewAsType(source, R.id.order_detail_name, "field 'orderDetailName'", TextView.class);
    // Buy-now and buy-again are separate ids, each with its own listener, even though both taps
    // end in onViewClicked.
    view = Utils.findRequiredView(source, R.id.order_detail_buy_now, "field 'orderDetailBuyNow' and method 'onViewClicked'");
    target.orderDetailBuyNow = Utils.castView(view, R.id.order_detail_buy_now, "field 'orderDetailBuyNow'", TextView.class);
    orderDetailBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dist number, time and count rows and their RelativeLayout containers are plain lookups
    // with no listener.
    target.orderDetailDistNo = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_no, "field 'orderDetailDistNo'", TextView.class);
    target.orderDetailDistTime = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_time, "field 'orderDetailDistTime'", TextView.class);
    target.orderDetailDistTimeRl = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_time_rl, "field 'orderDetailDistTimeRl'", RelativeLayout.class);
    target.orderDetailDistNum = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_num, "field 'orderDetailDistNum'", TextView.class);
    target.orderDetailDistNumRl = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_num_rl, "field 'orderDetailDistNumRl'", RelativeLayout.class);
    // The cast uses the support-library RecyclerView from the imports. The layout must declare
    // android.support.v7.widget.RecyclerView, or the cast fails when binding.
    target.orderDetailDistRecycleview = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_recycleview, "field 'orderDetailDistRecycleview'", RecyclerView.class);
    target.orderDetailDistTotal = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_total, "field 'orderDetailDistTotal'", TextView.class);
    target.orderDetailCardRcv = Utils.findRequiredViewAsType(source, R.id.order_detail_card_rcv, "field 'orderDetailCardRcv'", RecyclerView.class);
    target.orderDetailCardSwitch = Utils.findRequiredViewAsType(source, R.id.order_detail_card_switch, "field 'orderDetailCardSwitch'", TextView.class);
    target.orderDetailNoRefund = Utils.findRequiredViewAsType(source, R.id.order_detail_no_refund, "field 'orderDetailNoRefund'", TextView.class);
    target.orderDetailDistSwitch = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_switch, "field 'orderDetailDistSwitch'", TextView.class);
    // Show-refund is clickable, while the no-refund text bound just above it has no listener.
    view = Utils.findRequiredView(source, R.id.order_detail_show_refund, "field 'orderDetailShowRefund' and method 'onViewClicked'");
    target.orderDetailShowRefund = Utils.castView(view, R.id.order_detail_show_refund, "field 'orderDetailShowRefund'", TextView.class);
    orderDetailShowRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // order_detail_sale_amount and order_detail_sales_amount are two different ids bound to two
    // different fields. Both are TextViews, so swapping them would still compile and bind without
    // any error.
    target.orderDetailSaleAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_sale_amount, "field 'orderDetailSaleAmount'", TextView.class);
    target.orderDetailSalesAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_sales_amount, "field 'orderDetailSalesAmount'", TextView.class);
    target.orderDetailRealAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_real_amount, "field 'orderDetailRealAmount'", TextView.class);
    target.orderDetailState = Utils.findRequiredViewAsType(source, R.id.order_detail_state, "field 'orderDetailState'", TextView.class);
    target.orderDetailRealAmountType = Utils.findRequiredViewAsType(source, R.id.order_detail_real_amount_type, "field 'orderDetailRealAmountType'", TextView.class);
    // The field name and the id differ here (approveDetail versus order_detail_approve_detail). It
    // is the id that must exist in the layout.
    target.approveDetail = Utils.findRequiredViewAsType(source, R.id.order_detail_approve_detail, "field 'approveDetail'", TextView.class);
    target.approveDetailLl = Utils.findRequiredViewAsType(source, R.id.order_detail_approve_detail_ll, "field 'approveDetailLl'", LinearLayout.class);
    target.orderDetailCouponDeduction = Utils.findRequiredViewAsType(source, R.id.order_detail_coupon_deduction, "field 'orderDetailCouponDeduction'", TextView.class);
    target.orderDetailPayHint = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_hint, "field 'orderDetailPayHint'", TextView.class);
    target.orderDetailDistNo2 = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_no2, "field 'orderDetailDistNo2'", TextView.class);
    target.orderDetailDistNoRl2 = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_no_rl2, "field 'orderDetailDistNoRl2'", RelativeLayout.class);
    target.orderDetailDistNoRl = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_no_rl, "field 'orderDetailDistNoRl'", RelativeLayout.class);
    target.orderDetailDistLl = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_ll, "field 'orderDetailDistLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_detail_refund, "field 'orderDetailRefund' and method 'onViewClicked'");
    target.orderDetailRefund = Utils.castView(view, R.id.order_detail_refund, "field 'orderDetailRefund'", TextView.class);
    orderDetailRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderDetailPayLl = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_ll, "field 'orderDetailPayLl'", LinearLayout.class);
    // orderDetailDistsLl is bound to order_detail_dist_ll2, while orderDetailDistLl above is bound
    // to order_detail_dist_ll. Renaming either id in the layout means changing its matching line
    // here.
    target.orderDetailDistsLl = Utils.findRequiredViewAsType(source, R.id.order_detail_dist_ll2, "field 'orderDetailDistsLl'", LinearLayout.class);
    target.orderDetailNameLl = Utils.findRequiredViewAsType(source, R.id.order_detail_name_ll, "field 'orderDetailNameLl'", LinearLayout.class);
    target.orderDetailOrderLl = Utils.findRequiredViewAsType(source, R.id.order_detail_order_ll, "field 'orderDetailOrderLl'", LinearLayout.class);
    // Bound to the generic id R.id.line. If the layout holds more than one view with that id, the
    // lookup returns whichever view findViewById reaches first.
    target.orderDetailNameLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'orderDetailNameLine'", View.class);
    target.orderDetailSalesAmountLl = Utils.findRequiredViewAsType(source, R.id.order_detail_sales_amount_ll, "field 'orderDetailSalesAmountLl'", LinearLayout.class);
    target.orderDetailCouponDeductionLl = Utils.findRequiredViewAsType(source, R.id.order_detail_coupon_deduction_ll, "field 'orderDetailCouponDeductionLl'", LinearLayout.class);
    target.orderDetailHotelLl = Utils.findRequiredViewAsType(source, R.id.order_detail_hotel_ll, "field 'orderDetailHotelLl'", LinearLayout.class);
    target.orderDetailHotelTime = Utils.findRequiredViewAsType(source, R.id.order_detail_hotel_time, "field 'orderDetailHotelTime'", TextView.class);
    target.orderDetailHotelLong = Utils.findRequiredViewAsType(source, R.id.order_detail_hotel_long, "field 'orderDetailHotelLong'", TextView.class);
    target.orderDetailGiftNameLl = Utils.findRequiredViewAsType(source, R.id.order_detail_gift_name_ll, "field 'orderDetailGiftNameLl'", LinearLayout.class);
    target.orderDetailGiftName = Utils.findRequiredViewAsType(source, R.id.order_detail_gift_name, "field 'orderDetailGiftName'", TextView.class);
    // This clickable view is a LinearLayout container rather than a text view. It is still cast
    // for the activity field and kept so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.order_hotel_detail_ll, "field 'orderHotelDetailLl' and method 'onViewClicked'");
    target.orderHotelDetailLl = Utils.castView(view, R.id.order_hotel_detail_ll, "field 'orderHotelDetailLl'", LinearLayout.class);
    orderHotelDetailLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.orderHotelOrderNumber = Utils.findRequiredViewAsType(source, R.id.order_hotel_order_number, "field 'orderHotelOrderNumber'", TextView.class);
    target.orderHotelOrderTime = Utils.findRequiredViewAsType(source, R.id.order_hotel_order_time, "field 'orderHotelOrderTime'", TextView.class);
    target.orderHotelDistLl = Utils.findRequiredViewAsType(source, R.id.order_hotel_dist_ll, "field 'orderHotelDistLl'", LinearLayout.class);
    target.orderHotelDistNo = Utils.findRequiredViewAsType(source, R.id.order_hotel_dist_no, "field 'orderHotelDistNo'", TextView.class);
    // Click-only binding: the description names only the method, and no activity field is
    // assigned. The goods row therefore reaches the activity only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.order_detail_goods_rl, "method 'onViewClicked'");
    orderDetailGoodsRlView = view;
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
    // target is copied to a local so that this.target can be cleared before anything else. A
    // second unbind() then finds null and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so the activity stops holding the views after unbind.
    target.orderDetailGoodsAmount = null;
    target.orderDetailCardLl = null;
    target.mTvNoValue = null;
    target.mRlWay = null;
    target.mRlNo = null;
    target.mTvWayTitle = null;
    target.mTvNoTitle = null;
    target.mTvWayValue = null;
    target.mViewLine = null;
    target.orderDetailAddress = null;
    target.orderDetailShopCiv = null;
    target.orderDetailGoodsImg = null;
    target.orderDetailShopName = null;
    target.orderDetailGoodsName = null;
    target.orderDetailGoodsAttrs = null;
    target.orderDetailGoodsCount = null;
    target.orderDetailOrderNo = null;
    target.orderDetailOrderTime = null;
    target.orderDetailTotalAmount = null;
    target.orderDetailPayNo = null;
    target.orderDetailPayTime = null;
    target.orderDetailContact = null;
    target.orderDetailCancel = null;
    target.orderDetailDelete = null;
    target.orderDetailConfirm = null;
    target.orderDetailBuild = null;
    target.orderDetailDist = null;
    target.orderDetailBuyAgain = null;
    target.orderDetailName = null;
    target.orderDetailBuyNow = null;
    target.orderDetailDistNo = null;
    target.orderDetailDistTime = null;
    target.orderDetailDistTimeRl = null;
    target.orderDetailDistNum = null;
    target.orderDetailDistNumRl = null;
    target.orderDetailDistRecycleview = null;
    target.orderDetailDistTotal = null;
    target.orderDetailCardRcv = null;
    target.orderDetailCardSwitch = null;
    target.orderDetailNoRefund = null;
    target.orderDetailDistSwitch = null;
    target.orderDetailShowRefund = null;
    target.orderDetailSaleAmount = null;
    target.orderDetailSalesAmount = null;
    target.orderDetailRealAmount = null;
    target.orderDetailState = null;
    target.orderDetailRealAmountType = null;
    target.approveDetail = null;
    target.approveDetailLl = null;
    target.orderDetailCouponDeduction = null;
    target.orderDetailPayHint = null;
    target.orderDetailDistNo2 = null;
    target.orderDetailDistNoRl2 = null;
    target.orderDetailDistNoRl = null;
    target.orderDetailDistLl = null;
    target.orderDetailRefund = null;
    target.orderDetailPayLl = null;
    target.orderDetailDistsLl = null;
    target.orderDetailNameLl = null;
    target.orderDetailOrderLl = null;
    target.orderDetailNameLine = null;
    target.orderDetailSalesAmountLl = null;
    target.orderDetailCouponDeductionLl = null;
    target.orderDetailHotelLl = null;
    target.orderDetailHotelTime = null;
    target.orderDetailHotelLong = null;
    target.orderDetailGiftNameLl = null;
    target.orderDetailGiftName = null;
    target.orderHotelDetailLl = null;
    target.orderHotelOrderNumber = null;
    target.orderHotelOrderTime = null;
    target.orderHotelDistLl = null;
    target.orderHotelDistNo = null;

    // Listeners are removed after the fields. Each anonymous listener captures target, so a
    // listener left on a view would keep the activity reachable through that view. These calls
    // need the constructor to have completed; a null *View field here would throw
    // NullPointerException.
    orderDetailContactView.setOnClickListener(null);
    orderDetailContactView = null;
    orderDetailCancelView.setOnClickListener(null);
    orderDetailCancelView = null;
    orderDetailDeleteView.setOnClickListener(null);
    orderDetailDeleteView = null;
    orderDetailConfirmView.setOnClickListener(null);
    orderDetailConfirmView = null;
    orderDetailDistView.setOnClickListener(null);
    orderDetailDistView = null;
    orderDetailBuyAgainView.setOnClickListener(null);
    orderDetailBuyAgainView = null;
    orderDetailBuyNowView.setOnClickListener(null);
    orderDetailBuyNowView = null;
    orderDetailShowRefundView.setOnClickListener(null);
    orderDetailShowRefundView = null;
    orderDetailRefundView.setOnClickListener(null);
    orderDetailRefundView = null;
    orderHotelDetailLlView.setOnClickListener(null);
    orderHotelDetailLlView = null;
    // The goods row is cleared like the others; this field was its only reference in the binding.
    orderDetailGoodsRlView.setOnClickListener(null);
    orderDetailGoodsRlView = null;
  }
}
