/*
 * Binds CityEntity items into item_cityselect rows the same way as ActCityAdapter: the saved
 * "choose_city" name is coloured with color_app, and a letter header appears only on the first row
 * whose upper-cased letter matches. getSectionForPosition reads lastItem, which convert sets
 * first, so it depends on a row having been bound.
 */
package com.rallevel.homeplus.cityselect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseListAdapter;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homepluslib.utils.SpHelper;

public class CityAdapter extends BaseListAdapter<CityEntity> implements SectionIndexer {

    public CityAdapter(Context context ) {
        super( context, R.layout.item_cityselect, null );
    }



    @Override
    public int getPositionForSection(int sectionIndex) {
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
        // Ignores position and does not upper-case. A lowercase sortLetters letter yields a char
        // that getPositionForSection never matches, so that row's header stays hidden.
        return lastItem.sortLetters.charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    CityEntity lastItem;

    @Override
    public void convert(ItemHolder holder, CityEntity item, int position) {
        lastItem = item;
        TextView cityName = (TextView) holder.findView(R.id.tv_cat);
        TextView sortLetters = (TextView) holder.findView(R.id.tv_catalog);
        // Removes every "市" from the shown name only; the comparison below still uses the
        // unchanged cityname.
        cityName.setText(item.cityname.replace("市", ""));

        if(TextUtils.equals(SpHelper.getString("choose_city", ""), item.cityname)){
            Log.e("CityAdapter", "item.cityname==>"+item.cityname);
            cityName.setTextColor(context.getResources().getColor(R.color.color_app));
        }else{
            cityName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            sortLetters.setVisibility(View.VISIBLE);
            sortLetters.setText(item.sortLetters);
        } else {
            sortLetters.setVisibility(View.GONE);
        }
    }




}
