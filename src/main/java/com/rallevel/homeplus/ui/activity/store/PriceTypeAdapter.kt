/*
 * Binds each PriceOrderEntity to an item_flex_text row, setting its name and copying the entity's
 * select flag into the text view's selected state, which the row's styling can react to.
 */
package com.rallevel.homeplus.ui.activity.store

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.store.PriceOrderEntity

/**
 * 切换价格按钮
 */
class PriceTypeAdapter : BaseQuickAdapter<PriceOrderEntity, BaseViewHolder>(R.layout.item_flex_text) {

    override fun convert(holder: BaseViewHolder, data: PriceOrderEntity) {
        holder.setText(R.id.tv_txt, data.name)
        val tv = holder.getView<TextView>(R.id.tv_txt)
        tv.isSelected = data.select
    }
}
