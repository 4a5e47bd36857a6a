/*
 * Recycler adapter that renders SureOrderOption items as tag text views from item_sure_order_tag.
 * It picks each item's text color and background from its selected and highlighted flags.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;

public class SureOrderTagAdapter extends BaseRecyclerAdapter<SureOrderOption> {

    public SureOrderTagAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public void convert(RecyclerHolder holder, SureOrderOption item, int position) {
        TextView textView = holder.getView(R.id.text);
        textView.setText(item.text);
        // The normal background is the default; only an item that is both selected and highlighted
        // swaps it for the highlight background.
        int bgResource = R.drawable.bg_sure_order_tag_normal;
        int color;
        // Example: selected=false with highlighted=true gives the unselected color, because
        // highlighted is read only when selected is true.
        if (item.selected) {
            if (item.highlighted) {
                color = context.getResources().getColor(R.color.text_highlight);
                bgResource = R.drawable.bg_sure_order_tag_highlight;
            } else {
                color = context.getResources().getColor(R.color.text_selected);
            }
        } else {
            color = context.getResources().getColor(R.color.text_unselected);
        }
        textView.setTextColor(color);
        textView.setBackgroundResource(bgResource);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sure_order_tag;
    }
}
