/*
 * Binds channel entries to a fixed row layout, showing each entry's type image as the cover, its
 * title and its description.
 */
package com.rallevel.homeplus.adapter.service

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2

class HomeYoungLifeAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.homeplus_item_home_young_life) {

    /**
     * Every field is set on each bind, so recycled rows always show the current entry.
     */
    override fun convert(helper: BaseViewHolder, item: ChannelDataEntity.ChannelDataBean) {
        ImageLoader2.loadDefault(mContext, item.typeImg, helper.getView(R.id.iv_cover))
        helper.setText(R.id.mTvTitle, item.title)
        helper.setText(R.id.tv_content, item.description)
    }
}
