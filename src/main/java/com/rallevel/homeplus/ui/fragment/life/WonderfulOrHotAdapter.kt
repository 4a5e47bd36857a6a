/*
 * Binds channel items into hot-list rows with icon, title, description, release time, view count
 * and a label whose visibility depends on displayMode.
 */
package com.rallevel.homeplus.ui.fragment.life

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2
import java.text.SimpleDateFormat
import java.util.Locale

class WonderfulOrHotAdapter(private val displayMode: Int) : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_channel_hot) {

    override fun convert(holder: BaseViewHolder, data: ChannelDataEntity.ChannelDataBean) {
        ImageLoader2.loadDefault(mContext, data.typeImg, holder.getView(R.id.mIvIcon))
        holder.setText(R.id.tv_title, data.title)
        holder.setText(R.id.tv_content, data.description)
        // releaseDate is read as epoch milliseconds and formatted with a SimpleDateFormat built
        // fresh on each bind, in the device's default locale.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(data.releaseDate, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())))
        holder.setText(R.id.tv_dynamics, data.views.toString())
        // The label shows only in mode 0. The mode-0 check below must come after this so an empty
        // label is still hidden in that mode.
        holder.setGone(R.id.tv_label, displayMode == 0)
        //标签
        holder.setText(R.id.tv_label, data.activityLabel)
        // In any mode other than 0 the label stays gone whatever its text. In mode 0 its
        // visibility is replaced by whether the label is non-empty.
        if (displayMode == 0) {
            holder.setGone(R.id.tv_label, ObjectUtils.isNotEmpty(data.activityLabel))
        }
    }
}
