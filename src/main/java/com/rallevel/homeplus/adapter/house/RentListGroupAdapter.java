package com.rallevel.homeplus.adapter.house;

import android.content.Context;

import com.rallevel.homeplus.entity.house.RentListEntity;

import java.util.List;

/**
 * Builds the rent list over datas with four delegate instances, each passed to addItemViewDelegate in the order
 * shown.
 */
public class RentListGroupAdapter extends com.zhy.adapter.recyclerview.MultiItemTypeAdapter<RentListEntity> {

    public RentListGroupAdapter(Context context, List<RentListEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new RentListPromptDelegate());
        addItemViewDelegate(new RentItemDelegate());
        addItemViewDelegate(new RentListHelpFindDelegate());
        addItemViewDelegate(new RentListBannerDelegate());
    }
}
