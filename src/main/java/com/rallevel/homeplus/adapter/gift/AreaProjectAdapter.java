/*
 * Lists area project entities as rows that show each project's alias, using the inflate-or-reuse
 * holder pattern. The list is given at construction. Every count query and every row bind is
 * written to the log at error level.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;

import java.util.List;

public class AreaProjectAdapter extends BaseAdapter {
    Context context;
    List<AreaProjectEntity> projects;

    public AreaProjectAdapter(Context context,List<AreaProjectEntity> projects){
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // Logged each time the container asks for the count, which can happen many times per
        // layout pass.
        Log.e("Gift2GirdViewAdaper", "===>" + (projects != null ? projects.size() : 0));
        return projects !=null ? projects.size():0;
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
        // Logs each bound position at error level.
        Log.e("getView  position","===>"+position);
        AreaViewHolder areaViewHolder;
        if (convertView == null) {
            areaViewHolder = new AreaViewHolder();
            convertView = View.inflate(context, R.layout.item_area_project, null);
            areaViewHolder.nameText = convertView.findViewById(R.id.content);
            convertView.setTag(areaViewHolder);
        } else {
            areaViewHolder = (AreaViewHolder) convertView.getTag();
        }
        // position stays below getCount, which equals the list size, so the lookup stays in range.
        AreaProjectEntity area = projects.get(position);
        areaViewHolder.nameText.setText(area.getProjectAlias());
        return convertView;
    }

    /**
     * Kept as the tag of each inflated row so a reused row finds its text view without a lookup.
     */
    class AreaViewHolder {
        TextView nameText;
    }
}
