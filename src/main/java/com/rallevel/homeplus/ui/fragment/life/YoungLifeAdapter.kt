/*
 * Inflates a row layout for each channel item without binding any item data to it.
 */
package com.rallevel.homeplus.ui.fragment.life

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity

class YoungLifeAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_channel_young_life) {

    /**
     * convert is empty, so every row shows the layout exactly as inflated.
     */
    override fun convert(holder: BaseViewHolder, bean: ChannelDataEntity.ChannelDataBean) {


    }
}
