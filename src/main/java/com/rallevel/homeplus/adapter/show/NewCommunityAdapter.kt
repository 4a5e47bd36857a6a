/*
 * Renders channel items as rows of item_new_activitys_list through BaseQuickAdapter, with convert
 * run for each bound item. Rows whose type is "activity" hide the comment, up and view counts and
 * show a start-to-end date range. Other types show the counts and a formatted release date. The
 * city name and date share one text view, and the divider colour marks the last row.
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

class NewCommunityAdapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_new_activitys_list) {
    override fun convert(holder: BaseViewHolder, item: ChannelDataEntity.ChannelDataBean) {
        val tagView = holder.getView<LabelImageView>(R.id.item_activity_list_type)
        val titleView = holder.getView<TextView>(R.id.item_activity_list_title)
        val descriptionView = holder.getView<TextView>(R.id.item_activity_list_description)
        val addressView = holder.getView<TextView>(R.id.item_activity_list_address)
        val commentsView = holder.getView<TextView>(R.id.item_activity_list_comment_count)
        val upView = holder.getView<TextView>(R.id.item_activity_list_up_count)
        val viewsView = holder.getView<TextView>(R.id.item_activity_list_views)
        val divider = holder.getView<View>(R.id.item_divider)

        // The row whose layout position equals the last index of mData gets f5 for its divider and
        // every other row gets f9; e.g. with 4 items only position 3 differs.
        val bgColor = if (holder.layoutPosition == mData.size - 1) {
            mContext.resources.getColor(R.color.f5)
        } else {
            mContext.resources.getColor(R.color.f9)
        }
        divider.setBackgroundColor(bgColor)

        // The label is set the same way for both types; only the visibility of the three counters
        // depends on the type.
        if ("activity" == item.type) {
            tagView.setLabel(item.typeImg, -1)
            commentsView.visibility = View.GONE
            upView.visibility = View.GONE
            viewsView.visibility = View.GONE
        } else {
            tagView.setLabel(item.typeImg, -1)
            commentsView.visibility = View.VISIBLE
            upView.visibility = View.VISIBLE
            viewsView.visibility = View.VISIBLE
        }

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
        // A null city becomes an empty string so it can be tested and joined.
        val address = item.cityName ?: ""
        var dateTime: String
        if ("activity" == item.type) {
            // Activity dates are joined as given, without formatting, around the range separator.
            dateTime = item.activityStartDate + "至" + item.activityEndDate
        } else {
            // releaseDate is formatted with the yyyy-MM-dd HH:mm pattern.
            dateTime = DateUtils.formatDate(item.releaseDate, "yyyy-MM-dd HH:mm")
        }
        // The space goes between city and date only when a city is present, so no leading space
        // appears when the city is missing.
        if (!TextUtils.isEmpty(address)) {
            dateTime = " $dateTime"
        }
        addressView.text = address + dateTime
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(dateTime)) {
            addressView.text = ""
        }

        // Counts are still written as plain numbers for activity rows, where their views are
        // hidden.
        commentsView.text = item.comments.toString() + ""
        upView.text = item.ups.toString() + ""
        viewsView.text = item.views.toString() + ""
    }
}
