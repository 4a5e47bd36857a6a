/*
 * Supplies the help-find-house row of a rent list: entries with itemType 12 use the
 * item_rent_list_help_find layout. Binding attaches a click handler to the row's
 * llyt_helpfindHouse view that records the click and then opens HelpFindHouseActivity.
 */
package com.rallevel.homeplus.adapter.house;

import android.view.View;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.ui.activity.house.HelpFindHouseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;

/**
 * description:列表帮我找房
 */
public class RentListHelpFindDelegate implements ItemViewDelegate<RentListEntity> {
    @Override
    public boolean isForViewType(RentListEntity rentListEntity, int position) {
        return rentListEntity.itemType == 12;
    }

    @Override
    public void convert(ViewHolder viewHolder, RentListEntity rentListEntity, int position) {
        viewHolder.setOnClickListener(R.id.llyt_helpfindHouse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is logged with the house list page and module names and the 帮我找房
                // label before navigation starts.
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_LIST_MODULE.getModuleName(), "帮我找房");
                HelpFindHouseActivity.start(v.getContext());
            }
        });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_list_help_find;
    }
}
