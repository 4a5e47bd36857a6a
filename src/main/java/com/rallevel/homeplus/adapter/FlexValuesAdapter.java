/*
 * Shows each FlexValuesEntity's name in an item_flez_value row. There are no header rows, since
 * the base class is given a header count of 0.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;

public class FlexValuesAdapter extends BaseRecyclerAdapter<FlexValuesEntity> {


    public FlexValuesAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public void convert(RecyclerHolder holder, FlexValuesEntity item, int position) {

        TextView name = holder.getView(R.id.tv_flex_value);
        name.setText(item.name);
        // Every bind clears the selected state, so a recycled view never carries a selection over
        // from an earlier row.
        name.setSelected(false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flez_value;
    }
}
