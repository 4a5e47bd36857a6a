/*
 * Binds channel activity items into list rows: icon, title, an optional time range, a price, an
 * optional label and a join button whose text and colors depend on whether the end date has
 * passed. The constructor's displayMode only decides whether the price is shown. Because the class
 * is open, subclasses can reuse convert.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.support.v4.content.ContextCompat
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.widget.roundview.RoundTextView

open class SignOrLifeAdapter(private val displayMode: Int = 0) : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_channel_thematic_activity) {

    override fun convert(holder: BaseViewHolder, data: ChannelDataEntity.ChannelDataBean) {
        ImageLoader2.loadDefault(mContext, data.typeImg, holder.getView(R.id.mIvIcon))
        holder.setText(R.id.tv_title, data.title)
        //活动开始时间&活动结束时间
        if (ObjectUtils.isNotEmpty(data.activityStartDate) && ObjectUtils.isNotEmpty(data.activityEndDate))
            // Both dates are parsed as "yyyy-MM-dd HH:mm" and shortened to "MM-dd HH:mm~MM-dd
            // HH:mm", dropping the year. The text is set only when both dates exist; setVisible
            // below hides the view otherwise.
            holder.setText(R.id.tv_time, TimeUtils.millis2String(TimeUtils.string2Millis(data.activityStartDate, "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "~" +
                    TimeUtils.millis2String(TimeUtils.string2Millis(data.activityEndDate, "yyyy-MM-dd HH:mm"), "MM-dd HH:mm"))

        // In this library setVisible hides with INVISIBLE rather than GONE, so the row keeps the
        // view's space. Because the setText above is skipped when either date is missing, a
        // recycled row could still hold old time text, and this line hides it.
        holder.setVisible(R.id.tv_time, ObjectUtils.isNotEmpty(data.activityStartDate) && ObjectUtils.isNotEmpty(data.activityEndDate))
        // The price shows only when displayMode is non-zero, so the default 0 hides it. Its text
        // is still set on the next line either way.
        holder.setGone(R.id.tv_price_unmber, displayMode != 0)
        holder.setText(R.id.tv_price_unmber, if (data.price == 0.0) "免费" else "¥" + NumberUtils.stripTrailingZeros(data.price.toString()))
        //标签
        holder.setGone(R.id.tv_label, ObjectUtils.isNotEmpty(data.activityLabel))
        holder.setText(R.id.tv_label, data.activityLabel)
        val joinBtn = holder.getView<RoundTextView>(R.id.tv_participant)
        // A row counts as ended once the current time reaches the parsed end date, and with no end
        // date it always takes the join branch. Both branches set the text, text color, background
        // and stroke, because holders are recycled and any property left unset would carry over
        // from an earlier row.
        if (ObjectUtils.isNotEmpty(data.activityEndDate) && System.currentTimeMillis() >= TimeUtils.string2Millis(data.activityEndDate, "yyyy-MM-dd HH:mm")) {
            joinBtn.text = "已结束"
            joinBtn.setTextColor(ContextCompat.getColor(mContext, R.color.fragment_bg_grey))
            joinBtn.delegate.backgroundColor = ContextCompat.getColor(mContext, R.color.pink_eb)
            joinBtn.delegate.strokeColor = ContextCompat.getColor(mContext, R.color.fragment_bg_grey)
        } else {
            joinBtn.text = "立即参与"
            joinBtn.setTextColor(ContextCompat.getColor(mContext, R.color.blue_80d))
            joinBtn.delegate.backgroundColor = ContextCompat.getColor(mContext, R.color.fragment_bg_grey)
            joinBtn.delegate.strokeColor = ContextCompat.getColor(mContext, R.color.blue_80d)
        }
    }
}
