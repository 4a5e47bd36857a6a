/*
 * Shows a list of strings in item_string, colouring the row at selectPosition red (#F03059) and
 * every other row near-black (#141414).
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;

/**
 * 文字列表，选中项高亮
 */
public class StringChoiceAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Fixed by the constructor; this class has no setter, so the highlighted row changes only with
     * a new adapter.
     */
    private int selectPosition = 0;

    public StringChoiceAdapter(@NonNull Context context, int headerCount, int selectPosition) {
        super(context, headerCount);
        this.selectPosition = selectPosition;
    }

    @Override
    public void convert(RecyclerHolder holder, String data, final int position) {
        TextView mTextViewItem = holder.getView(R.id.tv_consume);
        // Example: with selectPosition 2, only position 2 is red; both branches set a colour so
        // recycled rows are recoloured.
        if (selectPosition == position) {
            mTextViewItem.setTextColor(Color.parseColor("#F03059"));
        } else {
            mTextViewItem.setTextColor(Color.parseColor("#141414"));
        }
        // Reads the text from items at position rather than from the data argument.
        mTextViewItem.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_string;
    }
}
