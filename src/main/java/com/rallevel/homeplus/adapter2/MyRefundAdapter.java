/*
 * Binds one refund order row: store name and logo, refund status passed through giftCodeToName
 * with giftValues, paid amount and apply time. It then shows details of the first item in the
 * order only. Orders of type "4" also show check-in dates and nights, and the night count is added
 * to the quantity line. Tapping the phone icon or its text opens one shared dialog with the
 * store's mobile number, and confirming opens the dialer with it. headerCount is fixed at 1, so
 * click listeners get positions one lower than the adapter position.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.MyRefundEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.List;

/**
 * 我的退款 订单
 */
public class MyRefundAdapter extends BaseRecyclerAdapter<MyRefundEntity> {

    /**
     * Created on the first phone tap and reused for every later tap in any row.
     */
    private MessageDialog dialog;
    private List<GiftFlexValuesEntity> giftValues;

    public MyRefundAdapter(@NonNull Context context, List<GiftFlexValuesEntity> refundStatus, List<GiftFlexValuesEntity> giftValues) {
        // With one header position, the base click handler maps adapter position 1 to item 0 and
        // ignores position 0.
        super(context, 1);
        this.giftValues = giftValues;
    }

    @Override
    public void convert(RecyclerHolder holder, MyRefundEntity entity, int position) {
        ImageView shopLogo = holder.getView(R.id.logo_shop);
        TextView shopName = holder.getView(R.id.shop_name);
        TextView refundStatus = holder.getView(R.id.refund_status);
        TextView goodsCount = holder.getView(R.id.goods_amount);
        TextView priceOrgin = holder.getView(R.id.rmb_origin);
        TextView refundTime = holder.getView(R.id.refund_time);
        LinearLayout ticketLayout = holder.getView(R.id.layout_order_bottom);
        TextView ticketDate = holder.getView(R.id.text_info_time);
        TextView ticketNight = holder.getView(R.id.text_info_night);

        // Hidden by default and shown again only for type "4" orders, so recycled rows do not keep
        // the ticket section.
        ticketLayout.setVisibility(View.GONE);
        //门店名称
        shopName.setText(entity.storeName);
        /*门店 logo */
        if (TextUtils.isEmpty(entity.storeLogoUrl)) {
            // Without a logo URL, the view shows a plain color resource.
            shopLogo.setImageResource(R.color.color_F4F4F4);
        } else {
            ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(entity.storeLogoUrl), shopLogo);
        }
        // 退款状态
        refundStatus.setText(FlexValueUtils.giftCodeToName(entity.refundStatus, giftValues));
        // 退款价格
        priceOrgin.setText(entity.paidAmount);
        // 申请时间
        String applyDate = DateUtils.formatDate(entity.applyTime, "yyyy/MM/dd HH:mm:ss");
        refundTime.setText(applyDate);
        // 商品列表
        if (entity.itemList == null || entity.itemList.size() == 0) {
            ((ImageView) holder.getView(R.id.image_goods)).setImageDrawable(null);
            ((TextView) holder.getView(R.id.text_goods_name)).setText("");
            ((TextView) holder.getView(R.id.text_goods_rmb)).setText("");
            ((TextView) holder.getView(R.id.text_goods_rmb_line)).setText("");
            ((TextView) holder.getView(R.id.goods_attr)).setText("");
            ((TextView) holder.getView(R.id.goods_count)).setText("");
            goodsCount.setText("");
        } else {
            //默认取第一个
            MyRefundEntity.ItemListBean item = entity.itemList.get(0);
            ImageView goodsImage = holder.getView(R.id.image_goods);
            TextView goodsName = holder.getView(R.id.text_goods_name);
            TextView goodsPrice = holder.getView(R.id.text_goods_rmb);
            TextView goodsPriceLine = holder.getView(R.id.text_goods_rmb_line);
            TextView goodsAttr = holder.getView(R.id.goods_attr);
            TextView goodsCountView = holder.getView(R.id.goods_count);

            // 商品图
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(item.goodsImageUrl), goodsImage);
            // 商品名
            goodsName.setText(item.goodsAlias);
            // 商品价格
            goodsPrice.setText("\u00a5" + item.goodsAmount);
            if (TextUtils.equals(entity.orderType, "4")) {
                // For type "4" the price is rewritten as the same amount followed by the
                // average-price label 均价.
                goodsPrice.setText("\u00a5" + item.goodsAmount + "均价");
            }
            // 商品市价
            goodsPriceLine.setText("\u00a5" + item.marketPrice);
            // 商品属性
            goodsAttr.setText(item.goodsAttrs);
            // 购买数量
            goodsCountView.setText(context.getResources().getString(R.string.present_goods_count, item.goodsCount));

            if (TextUtils.equals(entity.orderType, "4")) {
                ticketLayout.setVisibility(View.VISIBLE);
                // 入住时间
                ticketDate.setText(
                        DateUtils.formatDate(item.checkInDate, "yyyy/MM/dd") + "至" + DateUtils.formatDate(item.checkOutDate, "yyyy/MM/dd"));
                // 入住晚数
                ticketNight.setText("X" + item.checkInDays + "晚");
                // For type "4" the quantity line is the formatted count, a space, the night count
                // and 晚; for example, checkInDays 2 ends the text with " 2晚".
                goodsCount.setText(
                        context.getResources().getString(R.string.present_goods_amount, entity.count)
                                + " "
                                + item.checkInDays
                                + "晚");
            } else {
                // 商品数量
                goodsCount.setText(context.getResources().getString(R.string.present_goods_amount, entity.count));
            }
        }

        // 合计
        TextView rmbCount = holder.getView(R.id.rmb_count);
        // The total row is always hidden in this list.
        rmbCount.setVisibility(View.GONE);

        // 拨打电话
        TextView phoneIcon = holder.getView(R.id.phone);
        TextView textPhone = holder.getView(R.id.text_phone);
        // A new listener is built on each bind, so it captures this row's entity and its phone
        // number.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dialog == null) {
                    dialog = MessageDialog.create(context);
                }
                if (v.getId() == R.id.phone || v.getId() == R.id.text_phone) {
                    final String storeMobile = entity.storeMobile;
                    // With no number, no dialog is shown, but the exit and tracking calls still
                    // run before returning.
                    if (TextUtils.isEmpty(storeMobile)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    dialog.showMessage(storeMobile, "", context.getResources().getString(R.string.member_dialog_cancel), context.getResources().getString(R.string.member_dialog_call), false, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void onConfirm() {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeMobile));
                            // NEW_TASK is needed because the adapter's context may not be an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        phoneIcon.setOnClickListener(onClickListener);
        textPhone.setOnClickListener(onClickListener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_my_refund;
    }
}
