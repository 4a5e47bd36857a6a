/*
 * Binds redeemable point-goods rows, each showing an image, a name, a redeem button whose text and
 * background depend on stock and the user's balance, and a description that expands and collapses.
 * setUserPoints stores the balance and rebinds every row, so the button colors follow each balance
 * change. Expansion state lives on each entity, so it survives row recycling. Redeem taps are
 * handed to the OnPositionClickListener set through setListener.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.IntegralGoodsEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;

public class IntegralGoodsAdapter extends BaseRecyclerAdapter<IntegralGoodsEntity> {

    Drawable expandedArrow;
    Drawable collapsedArrow;
    private OnPositionClickListener listener;
    /**
     * Balance compared with each item's needPoints. It stays 0 until setUserPoints is called, so
     * until then every in-stock item with a positive price gets the grey button.
     */
    private long userPoints;

    public IntegralGoodsAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
        expandedArrow = context.getResources().getDrawable(R.drawable.ic_sign_up_arrow);
        collapsedArrow = context.getResources().getDrawable(R.drawable.ic_sign_down_arrow);
        // setCompoundDrawables draws a drawable with its own bounds, so bounds are set once here
        // to the minimum size; without them the arrows would not appear.
        expandedArrow.setBounds(0, 0, expandedArrow.getMinimumWidth(), expandedArrow.getMinimumHeight());
        collapsedArrow.setBounds(0, 0, collapsedArrow.getMinimumWidth(), collapsedArrow.getMinimumHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

    @Override
    public void convert(RecyclerHolder holder, IntegralGoodsEntity entity, int position) {
        ImageView imageView = holder.getView(R.id.iv_icon);
        ImageView soldOutLabel = holder.getView(R.id.iv_sold_out_label);
        TextView couponName = holder.getView(R.id.tv_coupon_name);
        TextView redeem = holder.getView(R.id.tv_redeem);
        TextView couponDesc = holder.getView(R.id.tv_coupon_desc);
        LinearLayout layoutCouponDesc = holder.getView(R.id.layout_coupon_desc);
        TextView couponDescDetail = holder.getView(R.id.tv_coupon_desc_detail);
        View divider = holder.getView(R.id.divider);

        // The divider shows only under the item at the last index of items: in a list of 4, only
        // position 3.
        divider.setVisibility(position == this.items.size()-1?View.VISIBLE:View.GONE);
        ImageLoader2.loadDefault(this.context, AppNavigator.toWebUrl(entity.imageUrl), imageView);

        // Stock of exactly 0 marks the item sold out, with a grey button whatever the balance.
        if (entity.leftStoreNum == 0) {
            soldOutLabel.setVisibility(View.VISIBLE);
            redeem.setText(this.context.getResources().getString(R.string.sold_out));
            redeem.setBackgroundResource(R.drawable.shape_rect_solid_corner5_ccc);
        } else {
            soldOutLabel.setVisibility(View.GONE);
            long requiredPoints = entity.needPoints;
            redeem.setText(this.context.getResources().getString(R.string.pay_for_coupon, entity.needPoints+""));
            // Gradient when the balance covers the price, grey otherwise. userPoints 500 and
            // needPoints 300 give 200 >= 0 and the gradient; needPoints 800 gives -300 and grey.
            redeem.setBackgroundResource(userPoints-requiredPoints>=0?R.drawable.shape_rect_solid_corner5_gradient:R.drawable.shape_rect_solid_corner5_ccc);
        }


        couponName.setText(entity.name);
        couponDescDetail.setText(entity.detail);
        // Both the visibility and the arrow come from isOpenDesc, so a recycled view shows this
        // entity's state and not the previous item's.
        layoutCouponDesc.setVisibility(entity.isOpenDesc?View.VISIBLE:View.GONE);
        couponDesc.setCompoundDrawables(null, null, entity.isOpenDesc?expandedArrow:collapsedArrow, null);
        couponDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The flag is flipped on the entity first, so the views and any later rebind
                // agree.
                entity.isOpenDesc = !entity.isOpenDesc;
                layoutCouponDesc.setVisibility(entity.isOpenDesc?View.VISIBLE:View.GONE);
                couponDesc.setCompoundDrawables(null, null, entity.isOpenDesc?expandedArrow:collapsedArrow, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The position captured at bind time is forwarded even when the item is sold out
                // or unaffordable; the listener decides what to do.
                if (listener != null) {
                    listener.onPositionClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinding all rows is what makes each redeem background reflect the new balance.
     */
    public void setUserPoints(long userPoints) {
        this.userPoints = userPoints;
        this.notifyDataSetChanged();
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
}
