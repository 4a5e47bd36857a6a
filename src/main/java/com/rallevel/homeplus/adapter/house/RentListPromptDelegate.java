/*
 * Marks list entries whose itemType is 11 as prompt rows with the item_rent_list_prompt layout.
 * convert binds nothing, so the inflated layout is shown unchanged.
 */
package com.rallevel.homeplus.adapter.house;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;

/**
 * description:列表提示
 */
public class RentListPromptDelegate implements ItemViewDelegate<RentListEntity> {

    @Override
    public boolean isForViewType(RentListEntity rentListEntity, int position) {
        return rentListEntity.itemType == 11;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_list_prompt;
    }

    @Override
    public void convert(ViewHolder viewHolder, RentListEntity rentListEntity, int position) {

    }
}
