// Stand-in for hongyang base-rvadapter (not served by any registry): only the members this app calls.
package com.zhy.adapter.recyclerview.base;

import android.view.View;
import android.widget.TextView;

public class ViewHolder extends lib.adapter.recycler.delegate.base.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
