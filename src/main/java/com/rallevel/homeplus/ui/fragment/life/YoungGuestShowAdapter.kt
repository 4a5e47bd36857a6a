/*
 * Binds the icon and title of each channel item and indents cells at odd adapter positions by 10dp
 * on the left.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2

class YoungGuestShowAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_young_guest_show) {

    override fun convert(holder: BaseViewHolder, data: ChannelDataEntity.ChannelDataBean) {
        ImageLoader2.loadDefault(mContext, data.typeImg, holder.getView(R.id.mIvIcon))
        holder.setText(R.id.tv_title, data.title)
        val parent = holder.getView<LinearLayout>(R.id.mLlRoot)
        // RecyclerView.LayoutParams fits any layout manager. All four margins are written on each
        // bind, so a recycled cell that moves from an odd to an even position loses its old
        // indent.
        val layoutParams = parent.layoutParams as RecyclerView.LayoutParams
        layoutParams.setMargins(if (holder.adapterPosition % 2 != 0) SizeUtils.dp2px(10f) else 0, 0, 0, 0)

    }
}
