/*
 * Shows one selectable option per row in the adapter_flex_values_item layout: a yes or no choice
 * icon taken from the item's isChecked flag, and the item's name.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;

/**
 * 弹性面额选择 adapter
 */
public class FlexValuesAdapter extends BaseRecyclerAdapter<FlexValuesEntity> {

    public FlexValuesAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, FlexValuesEntity item, int position) {
        ImageView icon = holder.getView(R.id.icon_choice);
        TextView name = holder.getView(R.id.choice_name);
        // Both states set the icon explicitly, so a recycled row never keeps the previous item's
        // choice mark.
        if (item.isChecked) {
            icon.setImageResource(R.drawable.icon_choice_yes);
        } else {
            icon.setImageResource(R.drawable.icon_choice_no);
        }
        name.setText(item.name);

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_flex_values_item;
    }
}
