/*
 * Binds interest tags in one of three styles, fixed per adapter by the constructor's type. The
 * item layout holds three TextViews; convert shows the one matching type, hides the other two and
 * puts the tag name on the visible one.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.InterestEntity;

public class InterestTagAdapter extends BaseRecyclerAdapter<InterestEntity.Tags> {

    /**
     * Values for the constructor's type argument. convert matches the same numbers 0, 1 and 2 as
     * literals, so changing these does not change the switch.
     */
    public static int TYPE_NONE = 0;
    public static int TYPE_SINGLE = 1;
    public static int TYPE_DOUBLE = 2;

    private int type;

    public InterestTagAdapter(@NonNull Context context, int type) {
        // Passes 0 as headerCount, so no header rows are reserved.
        super(context, 0);
        this.type = type;

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_interest_tag;
    }

    @Override
    public void convert(RecyclerHolder holder, InterestEntity.Tags entity, int position) {
        TextView noneTag = holder.getView(R.id.tv_none_interest);
        TextView singleTag = holder.getView(R.id.tv_single_interest);
        TextView doubleTag = holder.getView(R.id.tv_double_interest);
        // Each case sets all three visibilities explicitly, not just the one it shows. A type
        // outside 0 to 2 changes no view and sets no text.
        switch (type) {
            case 0 :
                noneTag.setVisibility(View.VISIBLE);
                singleTag.setVisibility(View.GONE);
                doubleTag.setVisibility(View.GONE);
                noneTag.setText(entity.interestName);
                break;
            case 1 :
                noneTag.setVisibility(View.GONE);
                singleTag.setVisibility(View.VISIBLE);
                doubleTag.setVisibility(View.GONE);
                singleTag.setText(entity.interestName);
                break;
            case 2 :
                noneTag.setVisibility(View.GONE);
                singleTag.setVisibility(View.GONE);
                doubleTag.setVisibility(View.VISIBLE);
                doubleTag.setText(entity.interestName);
                break;
        }
    }
}
