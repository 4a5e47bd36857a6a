package com.rallevel.homeplus.adapter.house;

import b.f.a.a.b.a_2;
import b.f.a.a.b.c_2;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;

/**
 * description:列表提示
 */
public class RentListPromptDelegate implements a_2<RentListEntity> {

    /**
     * Matches entries with itemType 11. The prompt layout has nothing to bind.
     */
    @Override
    public boolean a(RentListEntity rentListEntity, int position) {
        return rentListEntity.itemType == 11;
    }

    @Override
    public int a() {
        return R.layout.item_rent_list_prompt;
    }

    @Override
    public void a(c_2 viewHolder, RentListEntity rentListEntity, int position) {

    }
}
