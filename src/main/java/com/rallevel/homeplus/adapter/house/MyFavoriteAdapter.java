/*
 * Renders the user's saved houses in a list and reports taps to a FavoriteListener set by the
 * host. convert binds one MyFavoriteEntity per row: it wires two click targets, loads the cover
 * image, shows lease-type badges, then lays out the price area in one of two ways depending on
 * whether houseEntrustId is zero, and finally fills the distance and the tag flow layout through
 * fillTags. Because rows are recycled, each view whose visibility depends on the entity has its
 * visibility set on every path rather than only when it is shown.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.MyFavoriteEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homepluslib.image.ImageLoader2;

/**
 * @desc描述 我的收藏 适配器
 */

public class MyFavoriteAdapter extends BaseRecyclerAdapter<MyFavoriteEntity> {

    /**
     * Receiver of row taps; it stays null until setListener is called, and taps are ignored while
     * it is null.
     */
    private FavoriteListener listener;

    public MyFavoriteAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, MyFavoriteEntity myFavoriteEntity, int position) {
        RelativeLayout rlytFavorite = holder.getView(R.id.rlyt_myFavorite);
        rlytFavorite.setClickable(true);
        // A new listener is attached on every bind so the callback captures this row's entity
        // rather than one from an earlier use of the holder; this area reports onCancelClick.
        rlytFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(myFavoriteEntity);
                }
            }
        });
        RelativeLayout itemLayout = holder.getView(R.id.layout_item);
        itemLayout.setClickable(true);
        // Taps on the rest of the row report onItemClick with the same entity.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(myFavoriteEntity);
                }
            }
        });
        TextView tvShowName = holder.getView(R.id.tv_showName);
        TextView tvDistance = holder.getView(R.id.tv_distance);
        TextView tvRentAmountDemand = holder.getView(R.id.tv_rentAmountDemand);
        TextView tvArea = holder.getView(R.id.tv_area);
        ImageView ivHouseImagePath = holder.getView(R.id.iv_houseImagePath);
        TextView tvLeaseTypeLeft = holder.getView(R.id.tv_leaseType_left);
        TextView tvLeaseTypeRight = holder.getView(R.id.tv_leaseType_right);
        // 原价
        TextView tvOriginPrice = holder.getView(R.id.tv_originPrice);
        // 折扣
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        FlowLayout flowLayout = holder.getView(R.id.flow_layout);
        //cTag
        TextView tvCTag = holder.getView(R.id.tv_cTag);
        //vr
        TextView tvVrTag = holder.getView(R.id.tv_vr);

        // The stored image path goes through AppNavigator.toWebUrl before ImageLoader2 loads it
        // into the cover view.
        ImageLoader2.loadDefault(ivHouseImagePath.getContext(), AppNavigator.toWebUrl(myFavoriteEntity.imagePath), ivHouseImagePath);

        // leaseType picks the badges: "2" shows only the left one, "1" only the right, "3" both,
        // and any other value, null included, hides both, since StringUtils.equals accepts null.
        if (StringUtils.equals(myFavoriteEntity.leaseType, "2")) {
            tvLeaseTypeLeft.setVisibility(View.VISIBLE);
            tvLeaseTypeRight.setVisibility(View.GONE);
        } else if (StringUtils.equals(myFavoriteEntity.leaseType, "1")) {
            tvLeaseTypeLeft.setVisibility(View.GONE);
            tvLeaseTypeRight.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(myFavoriteEntity.leaseType, "3")) {
            tvLeaseTypeLeft.setVisibility(View.VISIBLE);
            tvLeaseTypeRight.setVisibility(View.VISIBLE);
        } else {
            tvLeaseTypeLeft.setVisibility(View.GONE);
            tvLeaseTypeRight.setVisibility(View.GONE);
        }

        // An entrust id of 0 switches to a reduced layout: the building name instead of the show
        // name, no cTag, VR badge, area, original price or discount, and a price suffixed with 起;
        // every other id takes the full layout below.
        if (myFavoriteEntity.houseEntrustId == 0) {
            tvCTag.setVisibility(View.GONE);
            tvVrTag.setVisibility(View.GONE);
            tvShowName.setText(myFavoriteEntity.buildName);
            tvArea.setVisibility(View.GONE);
            tvOriginPrice.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);

            SpanUtils
                    .with(tvRentAmountDemand)
                    .append("¥")
                    .setFontSize(12, true)
                    .append(NumberUtils.stripTrailingZeros("" + myFavoriteEntity.rentAmountDemand))
                    .setFontSize(16, true)
                    .append("/月起")
                    .setFontSize(12, true)
                    .create();
        } else {
            // Area is made visible again because the branch above hides it and this holder may
            // have shown such an item before.
            tvArea.setVisibility(View.VISIBLE);
            tvShowName.setText(myFavoriteEntity.showName);

            tvCTag.setText(myFavoriteEntity.cTag);
            // INVISIBLE rather than GONE keeps the tag's space when there is no cTag, so
            // neighbouring views stay in place; the VR badge follows the same rule from vrUrl.
            tvCTag.setVisibility(ObjectUtils.isNotEmpty(myFavoriteEntity.cTag) ? View.VISIBLE : View.INVISIBLE);

            tvVrTag.setVisibility(ObjectUtils.isNotEmpty(myFavoriteEntity.vrUrl) ? View.VISIBLE : View.INVISIBLE);
            // Builds the room summary from counts that are neither empty nor "0": houseNum "2",
            // hallNum "1" and toiletNum "1" give 2室1厅1卫, while a hall count of "0" drops 厅 to give
            // 2室1卫.
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(myFavoriteEntity.houseNum) && !"0".equals(myFavoriteEntity.houseNum)) {
                stringBuilder.append(myFavoriteEntity.houseNum).append("室");
            }
            if (!TextUtils.isEmpty(myFavoriteEntity.hallNum) && !"0".equals(myFavoriteEntity.hallNum)) {
                stringBuilder.append(myFavoriteEntity.hallNum).append("厅");
            }
            if (!TextUtils.isEmpty(myFavoriteEntity.toiletNum) && !"0".equals(myFavoriteEntity.toiletNum)) {
                stringBuilder.append(myFavoriteEntity.toiletNum).append("卫");
            }

            // The room name is appended for every lease type except "1", after two spaces; a
            // non-empty, non-"0" area follows the same way with a ㎡ suffix.
            if (!TextUtils.equals("1", myFavoriteEntity.leaseType)) {
                if (!TextUtils.isEmpty(myFavoriteEntity.roomName)) {
                    stringBuilder.append("  ").append(myFavoriteEntity.roomName);
                }
            }

            if (!TextUtils.isEmpty(myFavoriteEntity.area) && !"0".equals(myFavoriteEntity.area)) {
                stringBuilder.append("  ").append(NumberUtils.stripTrailingZeros(String.valueOf(myFavoriteEntity.area))).append("㎡");
            }
            tvArea.setText(stringBuilder.toString());
            long currentDate = myFavoriteEntity.currentDate;
            // The bargain price is shown only when it is present and the entity's currentDate lies
            // strictly between startingTime and endTime; a time equal to either bound falls back
            // to the regular price.
            if (ObjectUtils.isNotEmpty(myFavoriteEntity.bargainPrice) && currentDate > myFavoriteEntity.startingTime && currentDate < myFavoriteEntity.endTime) {
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.setText("¥" + NumberUtils.stripTrailingZeros("" + myFavoriteEntity.rentAmountDemand));
                // setFlags replaces all paint flags, so anti-aliasing is set again together with
                // the strike-through on the original price.
                tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The discount label and its visibility use the same emptiness check, so a missing
                // discount hides the view instead of showing a bare 折.
                tvDiscount.setText(ObjectUtils.isNotEmpty(myFavoriteEntity.discount) ? NumberUtils.stripTrailingZeros(myFavoriteEntity.discount) + "折" : "");
                tvDiscount.setVisibility(ObjectUtils.isNotEmpty(myFavoriteEntity.discount) ? View.VISIBLE : View.GONE);
                SpanUtils
                        .with(tvRentAmountDemand)
                        .append("¥")
                        .setFontSize(12, true)
                        .append(myFavoriteEntity.bargainPrice)
                        .setFontSize(16, true)
                        .append("/月")
                        .setFontSize(12, true)
                        .create();
            } else {
                // Outside the bargain window both promotion views are hidden and the regular rent
                // is shown per month, without the 起 of the reduced layout.
                tvOriginPrice.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                SpanUtils
                        .with(tvRentAmountDemand)
                        .append("¥")
                        .setFontSize(12, true)
                        .append(NumberUtils.stripTrailingZeros("" + myFavoriteEntity.rentAmountDemand))
                        .setFontSize(16, true)
                        .append("/月")
                        .setFontSize(12, true)
                        .create();
            }

        }
        tvDistance.setText(myFavoriteEntity.distance);
        // Tags are filled when the tag string is non-empty, and cleared otherwise.
        if (!TextUtils.isEmpty(myFavoriteEntity.tagNames)) {
            fillTags(flowLayout, myFavoriteEntity.tagNames.split(","));
        } else {
            fillTags(flowLayout, null);
        }
    }

    private void fillTags(FlowLayout flowLayout, String[] tagNames) {
        // Removing old children first keeps a recycled row from piling up the tags of earlier
        // items.
        flowLayout.removeAllViews();
        // A null or empty array hides the layout entirely, which is how the caller clears the
        // tags.
        if (tagNames == null || tagNames.length == 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // One item_grid_text view is inflated per tag; for "a,b," split gives two tags, since Java
        // drops trailing empty strings.
        for (String tag : tagNames) {
            View child = View.inflate(flowLayout.getContext(), R.layout.item_grid_text, null);
            ((TextView) child.findViewById(R.id.text)).setText(tag);
            flowLayout.addView(child);
        }
    }

    public void setListener(FavoriteListener listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_myfavorite;
    }

    /**
     * Callbacks for the two tap targets of a row, each receiving the bound entity.
     */
    public interface FavoriteListener {
        void onItemClick(MyFavoriteEntity entity);

        void onCancelClick(MyFavoriteEntity entity);
    }
}
