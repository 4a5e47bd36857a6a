/*
 * Shows a mixed list of rent entries, each row drawn by the registered delegate that claims it.
 */
package com.rallevel.homeplus.adapter.house

import android.content.Context

import com.rallevel.homeplus.entity.house.RentListEntity

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class HouseListAdapter(context: Context?, data: List<RentListEntity>?) : MultiItemTypeAdapter<RentListEntity>(context, data) {

    /**
     * Each delegate claims rows through its own isForViewType check.
     */
    init {
        addItemViewDelegate(RentItemDelegate())
        addItemViewDelegate(ItemADDelegate())
        addItemViewDelegate(RentListPromptDelegate())
    }
}
