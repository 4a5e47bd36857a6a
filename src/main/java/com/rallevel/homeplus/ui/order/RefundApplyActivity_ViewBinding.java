/*
 * Connects the refund application layout to RefundApplyActivity. The constructor finds each
 * required view in source, casts it to the declared class and assigns it to the activity field. It
 * then puts debounced listeners on the refund reason row and the submit view, both forwarding to
 * target.onViewClicked. unbind() drops the target reference first, nulls the activity fields, then
 * removes both listeners. It uses the same goods and shop ids as the order detail binding, such as
 * order_detail_goods_name, so those ids must also exist in this layout.
 */
package com.rallevel.homeplus.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HorizontalLineTextView;
import com.rallevel.homepluslib.widget.CircleImageView;

/**
 * Binds the 19 view fields of RefundApplyActivity and routes clicks on 2 views to onViewClicked;
 * unbind() clears them.
 */
public class RefundApplyActivity_ViewBinding implements Unbinder {
  private RefundApplyActivity target;

  /**
   * Keeps the refund_reason_layout view so unbind can remove its listener; the activity has no
   * field for this view.
   */
  private View view2131297906;

  /**
   * Keeps the submit view for the same reason, since the activity has no field for it either.
   */
  private View submitView;

  /**
   * Main thread only. An id absent from source ends binding with an IllegalStateException that
   * names the field, and fields set before it stay set.
   */
  @UiThread
  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    // Bound to the generic id R.id.recyclerview, and cast to the support-library RecyclerView.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.orderDetailGoodsName = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_name, "field 'orderDetailGoodsName'", TextView.class);
    target.orderDetailGoodsAttrs = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_attrs, "field 'orderDetailGoodsAttrs'", TextView.class);
    target.orderDetailGoodsCount = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_count, "field 'orderDetailGoodsCount'", TextView.class);
    target.orderDetailHotelTime = Utils.findRequiredViewAsType(source, R.id.order_detail_hotel_time, "field 'orderDetailHotelTime'", TextView.class);
    target.orderDetailHotelLong = Utils.findRequiredViewAsType(source, R.id.order_detail_hotel_long, "field 'orderDetailHotelLong'", TextView.class);
    target.orderDetailHotelLl = Utils.findRequiredViewAsType(source, R.id.order_detail_hotel_ll, "field 'orderDetailHotelLl'", LinearLayout.class);
    target.orderDetailGoodsAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_amount, "field 'orderDetailGoodsAmount'", HorizontalLineTextView.class);
    target.orderDetailSaleAmount = Utils.findRequiredViewAsType(source, R.id.order_detail_sale_amount, "field 'orderDetailSaleAmount'", TextView.class);
    target.orderDetailShopName = Utils.findRequiredViewAsType(source, R.id.order_detail_shop_name, "field 'orderDetailShopName'", TextView.class);
    target.orderDetailGoodsImg = Utils.findRequiredViewAsType(source, R.id.order_detail_goods_img, "field 'orderDetailGoodsImg'", ImageView.class);
    target.refundRemarkNum = Utils.findRequiredViewAsType(source, R.id.refund_remark_num, "field 'refundRemarkNum'", TextView.class);
    // The remark input is an EditText, so the activity can read what the user typed. The remark
    // count next to it is a plain TextView, and no listener is bound to either of them here.
    target.refundRemark = Utils.findRequiredViewAsType(source, R.id.refund_remark, "field 'refundRemark'", EditText.class);
    target.refundName = Utils.findRequiredViewAsType(source, R.id.refund_name, "field 'refundName'", TextView.class);
    target.refundPhone = Utils.findRequiredViewAsType(source, R.id.refund_phone, "field 'refundPhone'", TextView.class);
    target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    target.refundWay = Utils.findRequiredViewAsType(source, R.id.refund_way, "field 'refundWay'", TextView.class);
    target.refundMoney = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refundMoney'", TextView.class);
    target.orderDetailShopCiv = Utils.findRequiredViewAsType(source, R.id.order_detail_shop_civ, "field 'orderDetailShopCiv'", CircleImageView.class);
    // No field is assigned for this view, so a tap on the reason row reaches the activity only
    // through onViewClicked, with this view as the argument.
    view = Utils.findRequiredView(source, R.id.refund_reason_layout, "method 'onViewClicked'");
    view2131297906 = view;
    // The debounce flag in DebouncingOnClickListener is shared by all its instances. A tap on
    // submit right after a tap on the reason row, before the main thread re-enables clicks, is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Like the constructor, this runs at most once; the null check on target enforces that.
   */
  @Override
  @CallSuper
  public void unbind() {
    RefundApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.orderDetailGoodsName = null;
    target.orderDetailGoodsAttrs = null;
    target.orderDetailGoodsCount = null;
    target.orderDetailHotelTime = null;
    target.orderDetailHotelLong = null;
    target.orderDetailHotelLl = null;
    target.orderDetailGoodsAmount = null;
    target.orderDetailSaleAmount = null;
    target.orderDetailShopName = null;
    target.orderDetailGoodsImg = null;
    target.refundRemarkNum = null;
    target.refundRemark = null;
    target.refundName = null;
    target.refundPhone = null;
    target.refundReason = null;
    target.refundWay = null;
    target.refundMoney = null;
    target.orderDetailShopCiv = null;

    // Clearing the listeners drops the anonymous classes that capture target. This needs the
    // constructor to have finished, or view2131297906 is null and this line throws.
    view2131297906.setOnClickListener(null);
    view2131297906 = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
