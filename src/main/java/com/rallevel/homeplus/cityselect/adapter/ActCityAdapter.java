/*
 * Fills item_cityselect rows from ActCityEntity items for a letter-sorted city list, colouring the
 * city saved as "choose_city" and showing a letter header only on the first row of each letter.
 * convert stores each item in lastItem before calling getSectionForPosition, which reads that
 * field instead of its position, so section lookups work only during or after binding.
 */
package com.rallevel.homeplus.cityselect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseListAdapter;
import com.rallevel.homeplus.entity.others.ActCityEntity;
import com.rallevel.homepluslib.utils.SpHelper;

public class ActCityAdapter extends BaseListAdapter<ActCityEntity> implements SectionIndexer {

    public ActCityAdapter(Context context ) {
        super( context, R.layout.item_cityselect, null );
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first index whose upper-cased first letter equals sectionIndex as a char, or
        // -1 if there is none. Every sortLetters must be non-empty.
        for (int i = 0; i < items.size(); i++) {
            String letters = items.get(i).sortLetters;
            char firstChar = letters.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    // 以最近绑定的条目的首字母作为分组
    @Override
    public int getSectionForPosition(int position) {
        return lastItem.sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    ActCityEntity lastItem;

    @Override
    public void convert(ItemHolder holder, ActCityEntity item, int position) {
        lastItem = item;
        TextView cityName = (TextView) holder.findView(R.id.tv_cat);
        TextView sortLetters = (TextView) holder.findView(R.id.tv_catalog);
        cityName.setText(item.cityName.replace("市", ""));


        if(TextUtils.equals(SpHelper.getString("choose_city", ""), item.cityName)){
            cityName.setTextColor(context.getResources().getColor(R.color.color_app));
        }else{
            cityName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }


        int section = getSectionForPosition(position);
        // With letters A, A, B: rows 0 and 2 are the first for 'A' and 'B' and show the header,
        // while row 1 finds index 0 and hides it.
        if (position == getPositionForSection(section)) {
            sortLetters.setVisibility(View.VISIBLE);
            sortLetters.setText(item.sortLetters);
        } else {
            sortLetters.setVisibility(View.GONE);
        }
    }
}
