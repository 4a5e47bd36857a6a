/*
 * Multi-type RecyclerView adapter for rent-list entities that registers two delegates; each row is
 * drawn by whichever delegate's isForViewType accepts the item.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;

import com.rallevel.homeplus.entity.house.RentListEntity;

import java.util.List;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

public class RentListAdapter2 extends MultiItemTypeAdapter<RentListEntity> {

    public RentListAdapter2(Context context, List<RentListEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new RentBargainItemDelegate());
        addItemViewDelegate(new RentListPromptDelegate());
    }

}
