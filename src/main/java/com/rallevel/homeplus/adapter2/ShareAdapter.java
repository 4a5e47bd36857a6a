/*
 * Feeds a view of five fixed share targets, pairing each label in shareNames with the icon at the
 * same index in shareIcons. getView inflates adapter_share once per row view and keeps its icon
 * and name in a tag holder for reuse.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;

public class ShareAdapter extends BaseAdapter {
    /**
     * Both arrays must be at least as long as the count getCount returns, which is fixed at 5.
     */
    public String[] shareNames = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "微博"};
    public int[] shareIcons = new int[]{R.drawable.icon_wx, R.drawable.icon_friend, R.drawable.icon_qq,
            R.drawable.icon_qq_1, R.drawable.icon_wb};

    private Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed; only the position identifies a target.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            holder = new ShareViewHolder();
            // Inflated without a parent, so the layout params of the XML root are not applied.
            convertView = View.inflate(context, R.layout.adapter_share, null);
            holder.icon = convertView.findViewById(R.id.share_icon);
            holder.name = convertView.findViewById(R.id.share_name);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        holder.name.setText(shareNames[position]);
        holder.icon.setBackgroundResource(shareIcons[position]);
        return convertView;
    }

    private class ShareViewHolder {
        ImageView icon;
        TextView name;
    }
}
