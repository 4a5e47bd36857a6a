/*
 * Binds subscribed house listings into listitem_my_subscribe rows and hides the subscription
 * status view on each. Taps on the row and on the action area go to the OnSubscribeClickListener
 * set through setListener, each carrying the bound entity. A houseEntrustId of 0 gets a reduced
 * row with only a starting price. Any other value builds a room summary line and shows either a
 * bargain price with the struck-through original or the plain monthly price. Tags come from a
 * comma-separated string and are rebuilt by addTags on every bind.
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
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter.RecyclerHolder;
import com.rallevel.homeplus.entity.house.MySubscribeEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;

public class MySubscribeAdapter extends BaseRecyclerAdapter<MySubscribeEntity> {

    /**
     * Null until setListener is called; both click handlers check it at tap time.
     */
    private OnSubscribeClickListener listener;

    /**
     * onItemClick fires for the whole row, onActionClick for the layout_action area.
     */
    public interface OnSubscribeClickListener{
        void onItemClick(MySubscribeEntity entity);
        void onActionClick(MySubscribeEntity entity);
    }

    public MySubscribeAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);

    }

    @Override
    public void convert(RecyclerHolder holder, final MySubscribeEntity entity, int position) {
        RelativeLayout layoutItem = holder.getView(R.id.layout_item);
        layoutItem.setClickable(true);
        // Listeners are reattached on each bind so a recycled row reports the entity it now shows.
        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(entity);
                }
            }
        });
        RelativeLayout btnAction = holder.getView(R.id.layout_action);
        btnAction.setClickable(true);
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionClick(entity);
                }
            }
        });
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvHouseName = holder.getView(R.id.tv_title);
        TextView tvDistance = holder.getView(R.id.tv_location);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvRoomInfo = holder.getView(R.id.tv_attr);
        ImageView ivCover = holder.getView(R.id.iv_single_cover);
        TextView tvLeaseType1 = holder.getView(R.id.tv_lease_type1);
        TextView tvLeaseType2 = holder.getView(R.id.tv_lease_type2);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        FlowLayout tagLayout = holder.getView(R.id.layout_tag);
        TextView tvCTag = holder.getView(R.id.tv_c_tag);
        TextView tvVr = holder.getView(R.id.tv_vr);
        holder.getView(R.id.tv_subscribe_status).setVisibility(View.GONE);
        // A relative image path is rewritten through AppNavigator.toWebUrl and stored back on the
        // entity, so a later rebind finds the http prefix and skips the rewrite. Null or empty
        // paths go to the loader unchanged.
        if(!TextUtils.isEmpty(entity.imagePath) && !entity.imagePath.startsWith("http")){
            entity.imagePath = AppNavigator.toWebUrl(entity.imagePath);
        }
        ImageLoader2.loadDefault(ivCover.getContext(), entity.imagePath, ivCover);
        // leaseType "2" shows only the first lease badge, "1" only the second and "3" both; any
        // other value, null included, hides both.
        if (StringUtils.equals(entity.leaseType, "2")) {
            tvLeaseType1.setVisibility(View.VISIBLE);
            tvLeaseType2.setVisibility(View.GONE);
        } else if (StringUtils.equals(entity.leaseType, "1")) {
            tvLeaseType1.setVisibility(View.GONE);
            tvLeaseType2.setVisibility(View.VISIBLE);
        }else if (StringUtils.equals(entity.leaseType, "3")) {
            tvLeaseType1.setVisibility(View.VISIBLE);
            tvLeaseType2.setVisibility(View.VISIBLE);

        } else {
            tvLeaseType1.setVisibility(View.GONE);
            tvLeaseType2.setVisibility(View.GONE);
        }
        // This reduced row hides the corner tag, VR mark, room summary and discount views, and the
        // price gets the suffix "/月起" instead of "/月".
        if (entity.houseEntrustId == 0) {
            tvCTag.setVisibility(View.GONE);
            tvVr.setVisibility(View.GONE);

            tvRoomInfo.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);
            SpanUtils.with(tvPrice)
                    .append("¥")
                    .setFontSize(12, true)
                    .append(NumberUtils.stripTrailingZeros("" + entity.rentAmountDemand))
                    .setFontSize(16, true)
                    .append("/月起")
                    .setFontSize(12, true)
                    .create();

        } else {
            tvRoomInfo.setVisibility(View.VISIBLE);
            tvCTag.setText(entity.cTag);
            // INVISIBLE rather than GONE keeps the tag's space in the layout when cTag is empty;
            // the VR mark does the same.
            tvCTag.setVisibility(ObjectUtils.isNotEmpty(entity.cTag)? View.VISIBLE:View.INVISIBLE);
            tvVr.setVisibility(ObjectUtils.isNotEmpty(entity.vrUrl)?View.VISIBLE:View.INVISIBLE);
            StringBuilder roomInfo = new StringBuilder();
            // Room, hall and toilet counts are each added only when non-empty and not "0", with no
            // separator between them; for example houseNum "2", hallNum "1" and toiletNum "0" give
            // 2室1厅.
            if (!TextUtils.isEmpty(entity.houseNum) && !"0".equals(entity.houseNum)) {
                roomInfo.append(entity.houseNum);
                roomInfo.append("室");
            }
            if (!TextUtils.isEmpty(entity.hallNum) && !"0".equals(entity.hallNum)) {
                roomInfo.append(entity.hallNum);
                roomInfo.append("厅");
            }
            if (!TextUtils.isEmpty(entity.toiletNum) && !"0".equals(entity.toiletNum)) {
                roomInfo.append(entity.toiletNum);
                roomInfo.append("卫");
            }
            // The room name, after two spaces, is added for every leaseType other than "1".
            if (!TextUtils.equals("1",entity.leaseType) && !TextUtils.isEmpty(entity.roomName)) {
                roomInfo.append("  ");
                roomInfo.append(entity.roomName);
            }
            if (!TextUtils.isEmpty(entity.area) && !"0".equals(entity.area)) {
                roomInfo.append("  ");
                roomInfo.append(NumberUtils.stripTrailingZeros(String.valueOf(entity.area)));
                roomInfo.append("㎡");
            }
            tvRoomInfo.setText(roomInfo.toString());

            // The bargain price is used only when it is non-empty and currentDate is strictly
            // after startingTime and before endTime; at either boundary the plain price is shown.
            if (ObjectUtils.isNotEmpty(entity.bargainPrice) && entity.currentDate > entity.startingTime && entity.currentDate < entity.endTime) {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText("¥" + NumberUtils.stripTrailingZeros(entity.rentAmountDemand + ""));
                // setFlags replaces the paint's flags, so anti-aliasing is set together with
                // strike-through to keep it.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                // The discount view shows the stripped value followed by 折 and is hidden when
                // discount is empty.
                tvDiscount.setText(ObjectUtils.isNotEmpty(entity.discount) ? NumberUtils.stripTrailingZeros(entity.discount) + "折" : "");
                tvDiscount.setVisibility(ObjectUtils.isNotEmpty(entity.discount) ? View.VISIBLE : View.GONE);
                SpanUtils.with(tvPrice)
                        .append("¥")
                        .setFontSize(12, true)
                        .append(entity.bargainPrice)
                        .setFontSize(16, true)
                        .append("/月")
                        .setFontSize(12, true)
                        .create();
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
                tvDiscount.setVisibility(View.GONE);
                SpanUtils.with(tvPrice)
                        .append("¥")
                        .setFontSize(12, true)
                        .append(NumberUtils.stripTrailingZeros("" + entity.rentAmountDemand))
                        .setFontSize(16, true)
                        .append("/月")
                        .setFontSize(12, true)
                        .create();
            }
        }

        tvHouseName.setText(entity.houseFullName);
        tvDate.setText(DateUtils.formatDate(entity.reservationDate, context.getString(R.string.data_format_list)));

        tvDistance.setText(entity.distance);
        //标签
        if (!TextUtils.isEmpty(entity.tagNames)) {
            // split keeps empty pieces between commas, so "a,,b" gives three tags with a blank
            // middle one; null or empty tagNames passes null and addTags hides the layout.
            addTags(tagLayout, entity.tagNames.split(","));
        } else {
            addTags(tagLayout, null);
        }
    }

    /**
     * Removes the old tag views first so a recycled row does not accumulate tags, then inflates
     * one listitem_rent_property_tag per entry. Null or zero-length input leaves the layout empty
     * and GONE.
     */
    private void addTags(FlowLayout tagLayout, String[] tags) {
        tagLayout.removeAllViews();
        if (tags == null || tags.length == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            //add new tags
            for (String tag : tags) {
                View tagView = View.inflate(tagLayout.getContext(), R.layout.listitem_rent_property_tag, null);
                final TextView textView = tagView.findViewById(R.id.tv_tag);
                textView.setText(tag);
                tagLayout.addView(tagView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_my_subscribe;
    }

    public void setListener(OnSubscribeClickListener listener) {
        this.listener = listener;
    }
}
