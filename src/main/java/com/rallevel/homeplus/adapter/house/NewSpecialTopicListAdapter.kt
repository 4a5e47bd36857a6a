/*
 * Binds topic channel entries into rows showing a title, a short title and an image from typeImg,
 * with the home default picture as the fallback.
 */
package com.rallevel.homeplus.adapter.house

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2

/**
 * 新房专题列表
 */
class NewSpecialTopicListAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(
    R

        .layout
.layout_new_special_topic_item) {

    override fun convert(holder: BaseViewHolder, data: ChannelDataEntity.ChannelDataBean) {
        // The three views are read into non-null types, so the layout must contain all of them.
        val ivTopic: ImageView = holder.getView(R.id.topic_img)
        val tvTitle: TextView = holder.getView(R.id.topic_title_tv)
        val tvSubtitle: TextView = holder.getView(R.id.topic_subtitle_tv)

        tvTitle.text = data.title
        tvSubtitle.text = data.shortTitle

        // An empty typeImg skips loading and shows the default picture.
        if (!TextUtils.isEmpty(data.typeImg)){
            ImageLoader2.loadDefault(mContext,data.typeImg,ivTopic,R.drawable.shape_home_default_picture)
        } else {
            // Setting the resource explicitly replaces whatever image a reused holder last showed.
            ivTopic.setImageResource(R.drawable.shape_home_default_picture)
        }
    }
}
