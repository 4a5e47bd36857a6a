/*
 * Binds each OrderEntity to an order row: type and status codes are turned into display names
 * through the two flex-value lists, and the action buttons depend on the status code. The buttons
 * do not act themselves. postAction copies the order's details into an ActionBean and posts it on
 * the RxBus singleton, and whoever subscribes carries out the action.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.RxBus;

import java.util.List;

/**
 * Order rows. The buttons post an ActionBean that OrderActivity carries out: an unpaid order (201)
 * can be cancelled or paid, a shipping one (302) reminded, a delivered one (303) confirmed.
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderEntity> {
    /**
     * The lists are kept as passed in and consulted on every bind to turn the type and status
     * codes into names.
     */
    private final List<GiftFlexValuesEntity> orderTypes;
    private final List<GiftFlexValuesEntity> orderStatuses;

    public OrderAdapter(Context context, List<GiftFlexValuesEntity> orderTypes, List<GiftFlexValuesEntity> orderStatuses) {
        super(context, 1);
        this.orderTypes = orderTypes;
        this.orderStatuses = orderStatuses;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order;
    }

    @Override
    public void convert(RecyclerHolder holder, final OrderEntity order, final int position) {
        ((TextView) holder.getView(R.id.order_store_name)).setText(order.storeName);
        ((TextView) holder.getView(R.id.order_type)).setText(FlexValueUtils.giftCodeToName(order.type, orderTypes));
        ((TextView) holder.getView(R.id.order_status)).setText(FlexValueUtils.giftCodeToName(order.status, orderStatuses));
        ((TextView) holder.getView(R.id.order_title)).setText(order.title);
        ((TextView) holder.getView(R.id.order_subtitle)).setText(order.subtitle);
        ((TextView) holder.getView(R.id.order_amount)).setText("￥" + order.payAmount);
        // The logo URL goes through AppNavigator.toWebUrl before loading, so the order may store
        // it in any form that helper accepts.
        ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(order.storeLogoUrl), (ImageView) holder.getView(R.id.order_store_logo));

        TextView secondary = holder.getView(R.id.order_action_secondary);
        TextView primary = holder.getView(R.id.order_action_primary);
        // Both buttons are reset on every bind because rows are reused. Without this, a row that
        // last showed a 201 order would keep its cancel button when rebound to a 303 order.
        secondary.setVisibility(View.GONE);
        primary.setVisibility(View.VISIBLE);
        if ("201".equals(order.status)) {
            secondary.setVisibility(View.VISIBLE);
            secondary.setText("取消订单");
            secondary.setOnClickListener(v -> postAction(order, position, 11));
            primary.setText("立即支付");
            primary.setOnClickListener(v -> postAction(order, position, 14));
        } else if ("302".equals(order.status)) {
            primary.setText("提醒发货");
            primary.setOnClickListener(v -> postAction(order, position, 12));
        } else if ("303".equals(order.status)) {
            primary.setText("确认收货");
            primary.setOnClickListener(v -> postAction(order, position, 13));
        } else {
            primary.setVisibility(View.GONE);
        }
    }

    /**
     * position is the row position captured when the row was bound, not looked up at tap time.
     */
    private void postAction(OrderEntity order, int position, int actionType) {
        ActionBean action = new ActionBean();
        action.actionType = actionType;
        action.position = position;
        action.orderId = order.orderId;
        action.orderNo = order.orderNo;
        action.orderName = order.title;
        action.orderDesc = order.subtitle;
        // extra carries the store name, and orderName and title both carry the order title, so a
        // subscriber can read either one.
        action.extra = order.storeName;
        action.productType = order.productType;
        action.title = order.title;
        action.subtitle = order.subtitle;
        action.totalAmount = order.totalAmount;
        action.saleAmount = order.saleAmount;
        action.payAmount = order.payAmount;
        RxBus.getInstance().post(action);
    }
}
