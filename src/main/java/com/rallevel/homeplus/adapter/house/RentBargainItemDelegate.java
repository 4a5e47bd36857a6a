/*
 * Renders one rent-list row whose itemType is 10 inside a MultiItemTypeAdapter. convert fills the
 * title, location, attributes, image and tag chips, then picks a price panel from actType. With -1
 * it shows the bargain panel and a reminder button that posts the item on RxBus. With 0 it shows
 * the bargain panel and a grab button, or the sold panel when status is "03" or "04". Any other
 * actType shows the sold panel marked expired. The status text, the case-0 panel button and the
 * whole row all open HouseDetailActivity with the same arguments.
 */
package com.rallevel.homeplus.adapter.house;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homeplus.weiget.HouseLabelImageView;
import com.rallevel.homepluslib.utils.RxBus;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RentBargainItemDelegate implements ItemViewDelegate<RentListEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_list2;
    }

    @Override
    public boolean isForViewType(RentListEntity item, int position) {
        // The adapter asks each registered delegate and binds the row with the one that returns
        // true here, so only itemType 10 reaches convert below.
        return item.itemType == 10;
    }

    @Override
    public void convert(final ViewHolder holder, final RentListEntity item, int position) {
        TextView tvTitle = ((TextView) holder.getView(R.id.tv_title));
        TextView tvLocation = ((TextView) holder.getView(R.id.tv_location));
        TextView tvAttr = ((TextView) holder.getView(R.id.tv_attr));
        HouseLabelImageView ivImg = ((HouseLabelImageView) holder.getView(R.id.iv_loupan));
        FlowLayout tagLayout = ((FlowLayout) holder.getView(R.id.tag_layout));
        RelativeLayout bargainLayout = ((RelativeLayout) holder.getView(R.id.bargain_layout));
        TextView btnRemind = ((TextView) holder.getView(R.id.btn_remind));
        TextView bargainPrice = ((TextView) holder.getView(R.id.tv_bargain_price));
        TextView oldPrice = ((TextView) holder.getView(R.id.tv_old_price));
        TextView discount = ((TextView) holder.getView(R.id.tv_bargain_discount));
        TextView lookedCount = ((TextView) holder.getView(R.id.tv_looked_person_count));
        RelativeLayout soldLayout = ((RelativeLayout) holder.getView(R.id.sold_layout));
        TextView status = ((TextView) holder.getView(R.id.tv_status));
        TextView soldBargain = ((TextView) holder.getView(R.id.tv_bargain_price1));
        TextView soldOldPrice = ((TextView) holder.getView(R.id.tv_old_price2));

        tvTitle.setText(item.title);
        tvLocation.setText(item.location);
        tvAttr.setText(item.attr);
        ivImg.bindImageAndLabel(item.url, item.leaseType);


        addTags(tagLayout, item.tags);
        // Both price panels are hidden first because holders are recycled; each switch branch then
        // reveals only the panel it needs, so a row that was sold earlier doesn't keep its sold
        // panel when rebound to a bargain item.
        bargainLayout.setVisibility(View.GONE);
        soldLayout.setVisibility(View.GONE);
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A roomId of 0 is sent as an empty string: roomId 0 gives "0", which becomes "",
                // while roomId 12 goes through as "12". The same mapping is repeated in the other
                // two navigation handlers.
                String roomId = String.valueOf(item.roomId);
                if (TextUtils.equals(roomId, "0")) {
                    roomId = "";
                }
                HouseDetailActivity.startWithActivity(v.getContext(), String.valueOf(item.houseEntrustId), roomId, item.id + "", item.activityId, item.isDistributed, item.url);
            }
        });

        switch (item.actType) {
            case -1:
                bargainLayout.setVisibility(View.VISIBLE);
                // Both prices are turned into strings, passed through
                // NumberUtils.stripTrailingZeros and given a ¥ prefix; the discount gets the 折优惠
                // suffix instead of a prefix.
                bargainPrice.setText("¥" + NumberUtils.stripTrailingZeros(item.bargainPrice + ""));
                oldPrice.setText("¥" + NumberUtils.stripTrailingZeros(item.oldPrice + ""));
                // setFlags replaces the paint's whole flag set with strike-through rather than
                // adding it to the existing flags.
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                discount.setText(NumberUtils.stripTrailingZeros(item.discount + "") + "折优惠");
                // This branch shows item.looked with the 人已看过 suffix; case 0 shows item.looking
                // instead.
                lookedCount.setText(item.looked + "人已看过");
                lookedCount.setVisibility(View.VISIBLE);
                // isRemind equal to 1 selects the cancel text; any other value offers the SMS
                // reminder text.
                if (item.isRemind == 1) {
                    btnRemind.setText("取消提醒");
                } else {
                    btnRemind.setText("短信提醒我");
                }

                // isHalf is checked after the reminder texts, so when it is true its text wins
                // over both of them.
                if (item.isHalf) {
                    btnRemind.setText("即将开抢");
                }
                btnRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click isn't handled in this class: the whole item is posted on the
                        // RxBus singleton, and any subscriber decides what happens.
                        RxBus.getInstance().post(item);
                    }
                });
                break;
            case 0:
                bargainLayout.setVisibility(View.VISIBLE);
                bargainPrice.setText("¥" + NumberUtils.stripTrailingZeros(item.bargainPrice + ""));
                oldPrice.setText("¥" + NumberUtils.stripTrailingZeros(item.oldPrice + ""));
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                discount.setText(NumberUtils.stripTrailingZeros(item.discount + "") + "折优惠");
                lookedCount.setText(item.looking + "人正在看");
                // Status "03" or "04" switches the row to the sold panel; every other status,
                // including null, keeps the grab button and the looking count.
                if (!"03".equals(item.status) && !"04".equals(item.status)) {
                    btnRemind.setText("马上抢");
                    btnRemind.setBackgroundResource(R.drawable.select_bg_e79500_e79500_radius5);
                    lookedCount.setVisibility(View.VISIBLE);
                }  else {
                    btnRemind.setText("已被抢");
                    btnRemind.setBackgroundResource(R.drawable.select_bg_cccccc_cccccc_radius5);
                    lookedCount.setVisibility(View.INVISIBLE);

                    // Sold rows hide the bargain panel that was just made visible and show the
                    // sold panel with the same prices instead.
                    bargainLayout.setVisibility(View.GONE);
                    soldLayout.setVisibility(View.VISIBLE);
                    soldBargain.setText("¥" + NumberUtils.stripTrailingZeros(item.bargainPrice + ""));
                    soldOldPrice.setText("¥" + NumberUtils.stripTrailingZeros(item.oldPrice + ""));
                    soldOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    status.setText("已被抢");
                }
                // In case 0 the panel button navigates directly instead of posting to RxBus,
                // whether or not the row is sold.
                btnRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String roomId = String.valueOf(item.roomId);
                        if (TextUtils.equals(roomId, "0")) {
                            roomId = "";
                        }
                        HouseDetailActivity.startWithActivity(v.getContext(), String.valueOf(item.houseEntrustId), roomId, item.id + "", item.activityId,item.isDistributed,item.url);
                    }
                });
                break;
            default:
                // Any actType other than -1 and 0 lands here; the bargain panel stays hidden from
                // the reset before the switch.
                status.setText("已过期");
                soldLayout.setVisibility(View.VISIBLE);
                soldBargain.setText("¥" + NumberUtils.stripTrailingZeros(item.bargainPrice + ""));
                soldOldPrice.setText("¥" + NumberUtils.stripTrailingZeros(item.oldPrice + ""));
                soldOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }

        // Tapping anywhere on the row opens the same detail screen as the status text.
        holder.setOnClickListener(R.id.rl_rent_item,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String roomId = String.valueOf(item.roomId);
                        if (TextUtils.equals(roomId, "0")) {
                            roomId = "";
                        }
                        HouseDetailActivity.startWithActivity(v.getContext(), String.valueOf(item.houseEntrustId), roomId, item.id + "", item.activityId,item.isDistributed,item.url);

                    }
                });

    }

    /**
     * Rebuilds the tag chips from scratch. removeAllViews runs first so a recycled row never keeps
     * the previous item's tags. A null or empty array hides the layout instead of leaving it
     * blank, and each tag inflates its own tag_layout view.
     */
    private void addTags(FlowLayout layout, String[] tags) {
        layout.removeAllViews();
        if (tags == null || tags.length == 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        for (String tag : tags) {
            View view = View.inflate(layout.getContext(), R.layout.tag_layout, null);
            ((TextView) view.findViewById(R.id.tag_item_text)).setText(tag);
            layout.addView(view);
        }
    }

}
