/*
 * Binds rental listings into listitem_rent_property rows, passing a header count of 1 to the base
 * adapter. Each bind sets the corner tag and VR mark, loads the cover and picks lease badges from
 * leaseType. It then shows either a bargain price with the struck-through original or the plain
 * price. The last item shows a footer view once the list holds at least footerIndex items, a
 * threshold callers set through setFooterIndex.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter.RecyclerHolder;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homepluslib.image.ImageLoader2;

public class RentListAdapter extends BaseRecyclerAdapter<RentListEntity> {

    /**
     * Item count at which the footer appears on the last row. It defaults to 0, so without a
     * setFooterIndex call every non-empty list shows the footer on its last item.
     */
    private int footerIndex;

    public RentListAdapter(@NonNull Context context) {
        super(context, 1);
    }

    public void setFooterIndex(int footerIndex) {
        this.footerIndex = footerIndex;
    }

    @Override
    public void convert(RecyclerHolder holder, RentListEntity m, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvLocation = holder.getView(R.id.tv_location);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvAttr = holder.getView(R.id.tv_attr);
        ImageView ivCover = holder.getView(R.id.iv_single_cover);
        TextView tvLeaseType1 = holder.getView(R.id.tv_lease_type1);
        TextView tvLeaseType2 = holder.getView(R.id.tv_lease_type2);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        TextView tvDiscount = holder.getView(R.id.tv_discount);

        FlowLayout tagLayout = holder.getView(R.id.layout_tag);
        TextView tvCTag = holder.getView(R.id.tv_c_tag);
        TextView tvVr = holder.getView(R.id.tv_vr);

        TextView tvFooter = holder.getView(R.id.tv_footer);

        tvCTag.setText(m.cTag);
        // INVISIBLE rather than GONE keeps the space of the tag and VR mark when their values are
        // empty.
        tvCTag.setVisibility(ObjectUtils.isNotEmpty(m.cTag)?View.VISIBLE:View.INVISIBLE);
        tvVr.setVisibility(ObjectUtils.isNotEmpty(m.vrUrl)?View.VISIBLE:View.INVISIBLE);

        ImageLoader2.loadDefault(ivCover.getContext(), m.url, ivCover);
        if (StringUtils.equals(m.leaseType, "2")) {
            tvLeaseType1.setVisibility(View.VISIBLE);
            tvLeaseType2.setVisibility(View.GONE);
        } else if (StringUtils.equals(m.leaseType, "1")) {
            tvLeaseType1.setVisibility(View.GONE);
            tvLeaseType2.setVisibility(View.VISIBLE);
        }else if (StringUtils.equals(m.leaseType, "3")) {
            tvLeaseType1.setVisibility(View.VISIBLE);
            tvLeaseType2.setVisibility(View.VISIBLE);

        } else {
            tvLeaseType1.setVisibility(View.GONE);
            tvLeaseType2.setVisibility(View.GONE);
        }
        // The bargain branch needs a non-empty bargainPrice and a currentDate strictly between
        // startingTime and endTime; price and discount are shown as given, without stripping.
        if (ObjectUtils.isNotEmpty(m.bargainPrice) && m.currentDate > m.startingTime && m.currentDate < m.endTime){
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥"+m.price);
            // setFlags replaces all paint flags, so anti-aliasing is set again with
            // strike-through.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG );
            tvDiscount.setText(m.discount);
            tvDiscount.setVisibility(ObjectUtils.isNotEmpty(m.discount)?View.VISIBLE:View.GONE);
            // The amount is set larger and bold between the smaller ¥ and /月 pieces.
            SpanUtils.with(tvPrice)
                    .append("¥")
                    .setFontSize(12, true)
                    .append(m.bargainPrice)
                    .setFontSize(16, true)
                    .setBold()
                    .append("/月")
                    .setFontSize(12, true)
                    .create();
        }else {
            tvOriginalPrice.setVisibility(View.GONE);
            tvDiscount.setVisibility(View.GONE);

            SpanUtils.with(tvPrice)
                    .append("¥")
                    .setFontSize(12, true)
                    .append(m.price)
                    .setFontSize(16, true)
                    .setBold()
                    .append("/月")
                    .setFontSize(12, true)
                    .create();
        }

        tvTitle.setText(m.title);
        tvLocation.setText(m.location);
        tvAttr.setText(m.attr);
        addTags(tagLayout,m.tags);
        // Compares position with the last index of getItems(). With footerIndex 10 and 10 items,
        // position 9 shows the footer; with 9 items no row does. If getItems() is null, the footer
        // keeps whatever visibility the row had before.
        if (getItems()!=null) {
            int size = getItems().size();
            if (size >= footerIndex && position == size - 1) {
                tvFooter.setVisibility(View.VISIBLE);
            }else {
                tvFooter.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Clears old tag views before inflating one tag layout per entry with the adapter's context. A
     * null or empty array leaves the layout empty and GONE.
     */
    private void addTags(FlowLayout tagLayout,String[] tags){
        tagLayout.removeAllViews();
        if (tags==null||tags.length==0){
            tagLayout.setVisibility(View.GONE);
        }else {
            tagLayout.setVisibility(View.VISIBLE);
            //add new tags
            for (String tag : tags) {
                View tagView = View.inflate(context, R.layout.listitem_rent_property_tag, null);
                ((TextView) tagView.findViewById(R.id.tv_tag)).setText(tag);
                tagLayout.addView(tagView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_rent_property;
    }

}
