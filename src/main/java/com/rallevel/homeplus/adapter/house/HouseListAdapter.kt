package com.rallevel.homeplus.adapter.house

import android.content.Context

import com.rallevel.homeplus.entity.house.RentListEntity

import b.f.a.a.a_2

class HouseListAdapter(context: Context?, data: List<RentListEntity>?) : a_2<RentListEntity>(context, data) {

    init {
        // RentItemDelegate takes rows with itemType 10. The other delegates are passed after it.
        a(RentItemDelegate())
        a(ItemADDelegate())
        a(RentListPromptDelegate())
    }
}
