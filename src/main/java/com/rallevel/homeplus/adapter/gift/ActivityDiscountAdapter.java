/*
 * Binds a list of discount entries into rows that show a name, a start-to-end time range and a
 * check icon. The list arrives through setDiscounts, which triggers a redraw. getView then
 * inflates or reuses a row and fills it. The check icon both mirrors and toggles the static
 * discountSelected flag on GiftDetailActivity, so the choice is one on/off state for all rows
 * rather than one per item. When the adapter's key is empty, the icon is hidden and taps change
 * nothing.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动优惠列表
 */
public class ActivityDiscountAdapter extends BaseAdapter {
    Context context;
    List<GiftDetailDiscountEntity> discounts;
    /**
     * Key given at construction. Only its emptiness is tested: it decides whether the check icon
     * is shown and whether a tap may toggle the selection.
     */
    String dataKey;
    public ActivityDiscountAdapter(Context context,String key) {
        this.dataKey=key;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the container asks again for
     * the count and rows. Until this is called, getCount returns 0.
     */
    public void setDiscounts(List<GiftDetailDiscountEntity> discounts) {
        this.discounts = discounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so getView is never asked for a row before a
        // non-empty list is set.
        if (discounts != null && discounts.size() > 0) {
            Log.e("activityItemList", "===>" + discounts.size());
            return discounts.size();
        } else {
            return 0;
        }

    }

    /**
     * getItem and getItemId carry no data, so callers must index the discounts list by position
     * themselves.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscountViewHolder detailViewHolder;
        if (convertView == null) {
            detailViewHolder = new DiscountViewHolder();
            convertView = View.inflate(context, R.layout.item_activity_discount, null);
            detailViewHolder.titleText = convertView.findViewById(R.id.discountCouponKey);//活动名称
            detailViewHolder.dateRangeText = convertView.findViewById(R.id.discountCouponMessage);//活动时间
            detailViewHolder.checkIcon= convertView.findViewById(R.id.checkedIcon);//点击图标
            detailViewHolder.toggleLayout= convertView.findViewById(R.id.checkedKey);//点击
            // The icon state comes from a static flag on GiftDetailActivity, so every row and
            // every adapter instance shares one selection. It is read again on every bind,
            // so recycled rows follow the current flag.
            if(GiftDetailActivity.discountSelected){
                detailViewHolder.checkIcon.setBackgroundResource(R.drawable.ic_discount_checked);
            }else{
                detailViewHolder.checkIcon.setBackgroundResource(R.drawable.ic_discount_unchecked);
            }

            // Visibility is set only when the row is first inflated. This holds for reused rows
            // because dataKey does not change after construction.
            if(StringUtils2.isEmpty(dataKey)){
                detailViewHolder.checkIcon.setVisibility(View.GONE);
            }
            convertView.setTag(detailViewHolder);
        } else {
            detailViewHolder = (DiscountViewHolder) convertView.getTag();
        }
        // Reapplied on every bind, so a reused row whose holder was built under an older flag
        // value shows the current one.
        detailViewHolder.checkIcon.setBackgroundResource(GiftDetailActivity.discountSelected ? R.drawable.ic_discount_checked : R.drawable.ic_discount_unchecked);

        // A new listener replaces the old one on each bind and captures this row's holder.
        detailViewHolder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Flips the shared flag and this row's icon at once. notifyDataSetChanged then
                // rebinds every visible row so the other icons follow the new flag.
                if(StringUtils2.isNotEmpty(dataKey)){
                    if(GiftDetailActivity.discountSelected){
                        detailViewHolder.checkIcon.setBackgroundResource(R.drawable.ic_discount_unchecked);
                        GiftDetailActivity.discountSelected=false;
                    }else{
                        detailViewHolder.checkIcon.setBackgroundResource(R.drawable.ic_discount_checked);
                        GiftDetailActivity.discountSelected=true;
                    }
                    ActivityDiscountAdapter.this.notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //赋值
        GiftDetailDiscountEntity discount = discounts.get(position);
        //活动名称
        if (discount != null && !StringUtils2.isEmpty(discount.getItemStr())) {
            detailViewHolder.titleText.setText(discount.getItemStr());
        } else {
            detailViewHolder.titleText.setText("");
        }
        //时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String start = "";
        long lStart;
        String end = "";
        // Start and end are strings of epoch milliseconds, and Long.parseLong throws
        // NumberFormatException on non-numeric text. An empty value leaves its side of the range
        // blank.
        if (!StringUtils2.isEmpty(discount.getStartDate())) {
            lStart = Long.parseLong(discount.getStartDate());
            start = formatter.format(new Date(lStart));
        }
        if (!StringUtils2.isEmpty(discount.getEndDate())) {
            long lEnd = Long.parseLong(discount.getEndDate());
            end = formatter.format(new Date(lEnd));
        }

        // The two parts are joined by "至", so with both values empty the row shows only "至".
        detailViewHolder.dateRangeText.setText(start + "至" + end);

        return convertView;
    }

    /**
     * Holds the looked-up child views. It is stored as the row's tag so reused rows skip
     * findViewById.
     */
    class DiscountViewHolder {
        TextView titleText;//活动名称
        TextView dateRangeText;//活动时间
        ImageView checkIcon;
        LinearLayout toggleLayout;
    }
}
