package com.rallevel.homeplus.adapter.house;

import android.content.Context;

import com.rallevel.homeplus.entity.house.RentListEntity;

import java.util.List;

/**
 * Builds the rent list over datas with four delegate instances, each passed to a in the order
 * shown.
 */
public class RentListGroupAdapter extends b.f.a.a.a_2<RentListEntity> {

    public RentListGroupAdapter(Context context, List<RentListEntity> datas) {
        super(context, datas);
        a(new RentListPromptDelegate());
        a(new RentItemDelegate());
        a(new RentListHelpFindDelegate());
        a(new RentListBannerDelegate());
    }
}
