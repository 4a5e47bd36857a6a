/*
 * ListView-style adapter that shows hot-search tag names. setTags swaps the list and calls
 * notifyDataSetChanged, and getView reuses inflated rows through a ViewHolder stored in each
 * view's tag. getItem returns null and getItemId returns 0 for every position, so callers read
 * tags from their own list.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.HotTagsEntity;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.List;

public class HotTagsAdapter extends BaseAdapter {

    Context context;
    List<HotTagsEntity> tags;

    public HotTagsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so later changes to that list appear on
     * the next redraw.
     */
    public void setTags(List<HotTagsEntity> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setTags is called, or after it is passed null, the count is 0, so getView is
        // never asked for a row while tags is null.
        if (tags != null)
            return tags.size();

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated and the TextView looked up only for a fresh view; recycled views
        // return their holder from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_hot_search_item, null);
            holder.tagText = convertView.findViewById(R.id.tv_hot_search_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HotTagsEntity tag = tags.get(position);
        // The name is shown when the tag and its name are both present; otherwise the text is cleared.
        if (tag != null && StringUtils2.isNotEmpty(tag.getTagName())) {
            holder.tagText.setText(tag.getTagName());
        } else {
            holder.tagText.setText("");
        }
        return convertView;
    }

    /**
     * Non-static inner class that holds the single text view of each row.
     */
    class ViewHolder {
        TextView tagText;
    }
}
