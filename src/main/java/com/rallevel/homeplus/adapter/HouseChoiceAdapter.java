/*
 * Lists house addresses in item_choice rows. The text is colored color_0028FF when the entity's
 * choice flag is set and color_152036 otherwise, the same layout and colors used by
 * ProjectChoiceAdapter.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.ChoiceHouseEntity;

public class HouseChoiceAdapter extends BaseRecyclerAdapter<ChoiceHouseEntity> {


    public HouseChoiceAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, ChoiceHouseEntity item, int position) {

        TextView tv_name = holder.getView(R.id.tv_choice_name);

        // Both branches set a color, so a recycled view never keeps the highlight of the row it
        // showed before.
        if (item.choice){
            tv_name.setTextColor(context.getResources().getColor(R.color.color_0028FF));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_152036));
        }
        tv_name.setText(item.houseAddress);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choice;
    }
}
