/*
 * Lists house layout types as selectable text chips. convert shows the type's name, falling back
 * to houseName when name is empty, and styles the chip from the entity's select flag, so callers
 * change a selection by updating that flag and refreshing the list.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.HouseTypeEntity;

/**
 * @describe 户型列表适配器
 */

public class HouseTypeAdapter extends BaseRecyclerAdapter<HouseTypeEntity> {

    public HouseTypeAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId() {
        return com.rallevel.homeplus.R.layout.item_type_layout;
    }

    @Override
    public void convert(RecyclerHolder holder, HouseTypeEntity entity, int position) {
        TextView tv_type = holder.getView(R.id.text);
        tv_type.setText(TextUtils.isEmpty(entity.name) ? entity.houseName : entity.name);

        int color, background;// 字体颜色,背景

        // Selected items get orange text on a stroked background and others blue text on a solid
        // one; both branches set both values so a recycled row never keeps the previous item's
        // style.
        if (entity.select) {
            color = context.getResources().getColor(com.rallevel.homeplus.R.color.orange05);
            background = com.rallevel.homeplus.R.drawable.bg_rang2_stroke;
        } else {
            color = context.getResources().getColor(com.rallevel.homeplus.R.color.blue04);
            background = com.rallevel.homeplus.R.drawable.bg_rang2_solid;
        }
        tv_type.setTextColor(color);
        tv_type.setBackgroundResource(background);
    }
}
