/*
 * Lists project names in item_choice rows. The text is colored color_0028FF when the entity's
 * choice flag is set and color_152036 otherwise, matching HouseChoiceAdapter's layout and colors.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.ChoiceProjectEntity;

public class ProjectChoiceAdapter extends BaseRecyclerAdapter<ChoiceProjectEntity> {


    public ProjectChoiceAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, ChoiceProjectEntity item, int position) {

        TextView tv_name = holder.getView(R.id.tv_choice_name);

        // Both branches set a color, so recycled views never carry over the previous row's
        // highlight.
        if (item.choice){
            tv_name.setTextColor(context.getResources().getColor(R.color.color_0028FF));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_152036));
        }
        tv_name.setText(item.projectName);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choice;
    }
}
