/*
 * Binds each rented room of a house into a list row showing the room name, the tenant's gender,
 * the tenant's zodiac sign taken from the birthday, and how long the lease has run. Each row is
 * filled in convert only from its HouseRoomEntity and the current clock, and the row layout comes
 * from getLayoutId.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.HouseRoomEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;

import java.util.List;

/**
 * @describe 房源房间列表
 */

public class HouseRoomAdapter extends BaseRecyclerAdapter<HouseRoomEntity> {

    public HouseRoomAdapter(@NonNull Context context, @NonNull int headerCount, String buildId, List<HouseFlexValuesEntity> flexValues) {
        super(context, headerCount);

    }

    @Override
    public void convert(RecyclerHolder holder, HouseRoomEntity entity, int position) {
        TextView tvRoomNumber = holder.getView(R.id.room_number);
        TextView tvRoomState = holder.getView(R.id.room_state);
        TextView tvGender = holder.getView(R.id.gender);
        TextView tvConstellation = holder.getView(R.id.constellation);

        tvRoomNumber.setText(entity.roomName);

        // Only the string "0" maps to 男; any other value, including null, shows 女.
        tvGender.setText("0".equals(entity.tenantSex) ? "男" : "女");

        if (ObjectUtils.isNotEmpty(entity.tenantBirthday)) {
            tvConstellation.setText(TimeUtils.getZodiac(entity.tenantBirthday));
        } else {
            tvConstellation.setText("--");
        }

        long nowTimestamp = System.currentTimeMillis();
        long startTimestamp = entity.leaseStartDate;
        // 已入住的月数，按每月 30 天计
        long duration = (nowTimestamp - startTimestamp) / 1000 / 60 / 60 / 24 / 30;

        // Integer division truncates, so a lease started 29 days ago gives 0 and shows 刚刚入住, while
        // 45 days gives 1 and shows 已租1个月; a start time fewer than 30 days in the future also
        // truncates to 0.
        if (duration == 0) {
            tvRoomState.setText("刚刚入住");
        } else {
            tvRoomState.setText("已租" + duration + "个月");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_house_room;
    }

}
