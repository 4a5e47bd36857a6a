/*
 * Binds each HouseFlexValuesEntity to an item_flex_text row, showing its name and copying
 * isChecked into the text view's selected state, so the row's styling can mark the chosen option.
 */
package com.rallevel.homeplus.ui.activity.store

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity

/**
 * 户型面积
 */
class HouseTypeAreaAdapter : BaseQuickAdapter<HouseFlexValuesEntity, BaseViewHolder>(R.layout.item_flex_text) {

    override fun convert(holder: BaseViewHolder, data: HouseFlexValuesEntity) {
        val tv = holder.getView<TextView>(R.id.tv_txt)
        with(tv) {
            text = data.name
            isSelected = data.isChecked
        }
    }
}
