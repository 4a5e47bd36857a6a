/*
 * Binds room entries into rows built from listitem_rent_house_room2, labelling each with the
 * prefix, a space and the room name, plus a yuan-prefixed price. The row whose position equals
 * selectedPosition gets the selected background, orange text and a visible check image. Every
 * other row gets the plain background, black text and a hidden image. Both branches set every
 * styled view, so a recycled row never keeps the look of the row it showed before.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter.RecyclerHolder;
import com.rallevel.homeplus.entity.house.HouseRoomEntity;
import com.rallevel.homeplus.utils.NumberUtils;

public class HouseRoomAdapter2 extends BaseRecyclerAdapter<HouseRoomEntity> {


    /**
     * Position that convert draws as selected; it starts at Java's default of 0, so the row at
     * position 0 gets the selected style.
     */
    private int selectedPosition;
    private String roomPrefix;

    public HouseRoomAdapter2(@NonNull Context context, @NonNull int headerCount, String roomPrefix) {
        super(context, headerCount);
        this.roomPrefix = roomPrefix;
    }

    @Override
    public void convert(RecyclerHolder holder, HouseRoomEntity m, int position) {
        TextView tvRoomName = (TextView) holder.getConvertView().findViewById(R.id.tv_room_name);
        TextView tvPrice = (TextView) holder.getConvertView().findViewById(R.id.tv_room_price);
        ImageView ivSelected = (ImageView) holder.getConvertView().findViewById(R.id.iv_selected);
        if (position == selectedPosition) {
            holder.getConvertView().setBackgroundResource(R.drawable.rent_bg_selected_corner_4);
            tvRoomName.setTextColor(ContextCompat.getColor(context, R.color.orange_color));
            tvPrice.setTextColor(ContextCompat.getColor(context, R.color.orange_color));
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.getConvertView().setBackgroundResource(R.drawable.rent_bg_bd68_corner_4);
            tvRoomName.setTextColor(ContextCompat.getColor(context, R.color.black_color));
            tvPrice.setTextColor(ContextCompat.getColor(context, R.color.black_color));
            ivSelected.setVisibility(View.GONE);
        }
        // A null name is replaced with an empty string on the entity itself, so the label reads
        // the prefix and a space instead of the text null, and the change stays on the item.
        if (m.roomName == null) {
            m.roomName = "";
        }
        tvRoomName.setText(roomPrefix + " " + m.roomName);
        // The price text is written when standardRentAmount is present and cleared otherwise.
        if (m.standardRentAmount != null) {
            tvPrice.setText(context.getText(R.string.yuan) + NumberUtils.stripTrailingZeros(m.standardRentAmount));
        } else {
            tvPrice.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_rent_house_room2;
    }
}
