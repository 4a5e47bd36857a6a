/*
 * Binds channel items into item_new_story_list rows through BaseQuickAdapter, one convert call per
 * bound item. Each row gets an image loaded from typeImg, the title as its name, the city as an
 * optional tag, the description, a formatted release time and three counters. The divider colour
 * marks the last row. Every field falls back to an empty or placeholder value, so recycled rows
 * keep nothing from earlier items.
 */
package com.rallevel.homeplus.adapter.show

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.DateUtils

/**
 * 口碑传送门
 */
class NewStoryAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_new_story_list) {

    override fun convert(holder: BaseViewHolder, item: ChannelDataEntity.ChannelDataBean) {
        val imageView = holder.getView<ImageView>(R.id.item_story_list_image)
        val nameView = holder.getView<TextView>(R.id.item_story_list_name)
        val tagView = holder.getView<TextView>(R.id.item_story_list_tag)
        val descriptionView = holder.getView<TextView>(R.id.item_story_list_description)
        val addressView = holder.getView<TextView>(R.id.item_story_list_address)
        val commentsView = holder.getView<TextView>(R.id.item_story_list_comment_count)
        val upView = holder.getView<TextView>(R.id.item_story_list_up_count)
        val viewsView = holder.getView<TextView>(R.id.item_story_list_views)
        val divider = holder.getView<View>(R.id.item_divider)

        // Only the row at the last data index gets the f5 divider colour; the rest use f9.
        val bgColor = if (holder.layoutPosition == mData.size - 1) {
            mContext.resources.getColor(R.color.f5)
        } else {
            mContext.resources.getColor(R.color.f9)
        }
        divider.setBackgroundColor(bgColor)

        // An empty typeImg loads the ic_image_empty resource through the same loader call instead
        // of setting it on the view directly.
        if (!TextUtils.isEmpty(item.typeImg)) {
            ImageLoader2.loadObjectDefault(mContext, item.typeImg, imageView)
        } else {
            ImageLoader2.loadObjectDefault(mContext, R.drawable.ic_image_empty, imageView)
        }

        if (!TextUtils.isEmpty(item.title)) {
            nameView.text = item.title
        } else {
            nameView.text = ""
        }
        // The city tag is hidden with GONE rather than left empty, so it takes no space when
        // absent.
        if (!TextUtils.isEmpty(item.cityName)) {
            tagView.visibility = View.VISIBLE
            tagView.text = item.cityName
        } else {
            tagView.visibility = View.GONE
            tagView.text = ""
        }
        if (!TextUtils.isEmpty(item.description)) {
            descriptionView.text = item.description
        } else {
            descriptionView.text = ""
        }
        // A releaseDate of 0 counts as unset and shows nothing rather than a formatted epoch
        // start.
        if (item.releaseDate != 0L) {
            addressView.text = DateUtils.formatDate(item.releaseDate, "yyyy-MM-dd HH:mm")
        } else {
            addressView.text = ""
        }

        // Counts are always shown as plain numbers, zero included.
        commentsView.text = item.comments.toString() + ""
        upView.text = item.ups.toString() + ""
        viewsView.text = item.views.toString() + ""
    }
}
