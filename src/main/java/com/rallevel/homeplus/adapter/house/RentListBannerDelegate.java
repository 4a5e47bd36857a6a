/*
 * Marks list entries whose itemType is 13 as banner rows and gives them the item_rent_list_banner
 * layout. convert binds nothing, so the row shows the layout as inflated.
 */
package com.rallevel.homeplus.adapter.house;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;

public class RentListBannerDelegate implements ItemViewDelegate<RentListEntity> {
    @Override
    public boolean isForViewType(RentListEntity rentListEntity, int position) {
        return rentListEntity.itemType == 13;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_rent_list_banner;
    }

    @Override
    public void convert(ViewHolder viewHolder, RentListEntity rentListEntity, int position) {

    }
}
