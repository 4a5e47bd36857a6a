/*
 * Binds only the icon image of each channel item into a grid cell, with no text bound, and spaces
 * cells by the parity of their position.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.support.v7.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2

class WonderfulReviewAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_channel_read) {

    override fun convert(holder: BaseViewHolder, data: ChannelDataEntity.ChannelDataBean) {
        ImageLoader2.loadDefault(mContext, data.typeImg, holder.getView(R.id.mIvIcon))
        // Odd positions get a 10dp left margin and even ones none, and every cell gets a 10dp
        // bottom margin. The icon's own params are cast to grid params, so the icon must be the
        // item's root view and the list must use a GridLayoutManager.
        if (holder.adapterPosition % 2 != 0) {
            val icon = holder.getView<RoundedImageView>(R.id.mIvIcon)
            val layoutParams = icon.layoutParams as GridLayoutManager.LayoutParams
            layoutParams.setMargins(SizeUtils.dp2px(10f), 0, 0, SizeUtils.dp2px(10f))
        } else {
            val icon = holder.getView<RoundedImageView>(R.id.mIvIcon)
            val layoutParams = icon.layoutParams as GridLayoutManager.LayoutParams
            layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(10f))
        }
    }
}
