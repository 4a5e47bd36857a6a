package com.rallevel.homeplus.adapter.house;

import android.content.Context;

import com.rallevel.homeplus.entity.house.RentListEntity;

import java.util.List;

import b.f.a.a.a_2;

public class RentListAdapter2 extends a_2<RentListEntity> {

    /**
     * Registers the bargain row delegate and the prompt delegate for this list.
     */
    public RentListAdapter2(Context context, List<RentListEntity> datas) {
        super(context, datas);
        a(new RentBargainItemDelegate());
        a(new RentListPromptDelegate());
    }

}
