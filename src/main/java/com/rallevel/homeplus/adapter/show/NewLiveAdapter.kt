/*
 * Renders live-room channel items as rows of item_new_live_list through BaseQuickAdapter. convert
 * fills the type label, title, description, the city and release time joined on one line, and the
 * comment, up and view counts. It colours the divider to mark the last row. Every row shows all
 * three counters, whatever its type.
 */
package com.rallevel.homeplus.adapter.show

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.weiget.LabelImageView
import com.rallevel.homepluslib.utils.DateUtils

/**
 * 直播间
 */
class NewLiveAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_new_live_list) {

    override fun convert(holder: BaseViewHolder, item: ChannelDataEntity.ChannelDataBean) {
        val tagView = holder.getView<LabelImageView>(R.id.item_live_list_type)
        val titleView = holder.getView<TextView>(R.id.item_live_list_title)
        val descriptionView = holder.getView<TextView>(R.id.item_live_list_description)
        val addressView = holder.getView<TextView>(R.id.item_live_list_address)
        val commentsView = holder.getView<TextView>(R.id.item_live_list_comment_count)
        val upView = holder.getView<TextView>(R.id.item_live_list_up_count)
        val viewsView = holder.getView<TextView>(R.id.item_live_list_views)
        val divider = holder.getView<View>(R.id.item_divider)

        // Only the row at the last data index gets the f5 divider colour; the rest use f9.
        val bgColor = if (holder.layoutPosition == mData.size - 1) {
            mContext.resources.getColor(R.color.f5)
        } else {
            mContext.resources.getColor(R.color.f9)
        }
        divider.setBackgroundColor(bgColor)

        tagView.setLabel(item.typeImg, -1)
        if (!TextUtils.isEmpty(item.title)) {
            titleView.text = item.title
        } else {
            titleView.text = ""
        }
        if (!TextUtils.isEmpty(item.description)) {
            descriptionView.text = item.description
        } else {
            descriptionView.text = ""
        }
        // A null city becomes empty, and the space is only added when a city exists, so a row with
        // no city starts with the time.
        val address = item.cityName ?: ""
        var dateTime = DateUtils.formatDate(item.releaseDate, "yyyy-MM-dd HH:mm")
        if (!TextUtils.isEmpty(address)) {
            dateTime = " $dateTime"
        }
        addressView.text = address + dateTime
        // Leaves the field blank when both the city and the formatted time are empty.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(dateTime)) {
            addressView.text = ""
        }

        // Counts are always shown, zero included.
        commentsView.text = item.comments.toString() + ""
        upView.text = item.ups.toString() + ""
        viewsView.text = item.views.toString() + ""
    }
}
