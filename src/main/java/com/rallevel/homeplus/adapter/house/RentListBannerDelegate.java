package com.rallevel.homeplus.adapter.house;

import b.f.a.a.b.a_2;
import b.f.a.a.b.c_2;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;

public class RentListBannerDelegate implements a_2<RentListEntity> {
    @Override
    public boolean a(RentListEntity rentListEntity, int position) {
        // Matches entries with itemType 13. The banner layout has nothing to bind.
        return rentListEntity.itemType == 13;
    }

    @Override
    public int a() {
        return R.layout.item_rent_list_banner;
    }

    @Override
    public void a(c_2 viewHolder, RentListEntity rentListEntity, int position) {

    }
}
