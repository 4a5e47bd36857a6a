/*
 * Binds recommended rent listings into rows showing a picture, lease-type tags, price, status
 * badges, title, address and feature tags. The price branch picks between a bargain display and
 * the regular price, based on bargainPrice and the current time relative to the offer window. Both
 * branches set the visibility of every view they touch, because holders are reused across rows.
 * Feature tags are rebuilt from scratch in a FlowLayout on every bind.
 */
package com.rallevel.homeplus.adapter.house

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListEntity
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.StringUtils2

class MayLikeHouseAdapter : BaseQuickAdapter<RentListEntity, BaseViewHolder>(R.layout.house_item_recommended) {


    override fun convert(holder: BaseViewHolder, data: RentListEntity) {
        ImageLoader2.loadDefault(mContext, data.url, holder.getView<ImageView>(R.id.iv_pic))
        // In this adapter library, setGone(id, true) makes a view VISIBLE and false makes it GONE.
        // So leaseType "2" shows only the ding tag, "1" shows only the zheng tag, "3" shows both,
        // and any other value, null included, hides both.
        if (StringUtils2.isEqual(
                data.leaseType, leaseTypeTwo
            )
        ) {
            holder.setGone(R.id.house_list_item_tag_ding, true)
            holder.setGone(R.id.house_list_item_tag_zheng, false)
        } else if (StringUtils2.isEqual(
                data.leaseType,
                leaseTypeOne
            )
        ) {
            holder.setGone(R.id.house_list_item_tag_ding, false)
            holder.setGone(R.id.house_list_item_tag_zheng, true)
        } else if (StringUtils2.isEqual(
                data.leaseType,
                leaseTypeThree
            )
        ) {
            holder.setGone(R.id.house_list_item_tag_ding, true)
            holder.setGone(R.id.house_list_item_tag_zheng, true)
        } else {
            holder.setGone(R.id.house_list_item_tag_ding, false)
            holder.setGone(R.id.house_list_item_tag_zheng, false)
        }

        val currentTime = data.currentDate
        // Both bounds are exclusive. With startingTime 100 and endTime 200, a currentDate of 150
        // shows the bargain, while 200 falls back to the regular price.
        if (ObjectUtils.isNotEmpty(data.bargainPrice) && currentTime > data.startingTime && currentTime < data.endTime) {

            holder.setGone(R.id.tv_original_price, true)
            holder.setText(
                R.id.tv_original_price,
                "¥" + data.price
            )
            val tvOriginalPrice = holder.getView<TextView>(R.id.tv_original_price)
            // Assigning flags replaces every existing paint flag with strike-through plus
            // anti-alias.
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.setText(R.id.tv_discount, data.discount)
            // The discount text is set even when empty, but the view is shown only when the
            // discount is non-empty.
            holder.setGone(
                R.id.tv_discount,
                ObjectUtils.isNotEmpty(data.discount)
            )

            // Renders "¥" at 12sp, then the amount in bold at 14sp, then "/月" at 14sp; the true
            // argument makes each size sp.
            SpanUtils.with(holder.getView(R.id.tv_price) as TextView)
                .append("¥")
                .setFontSize(12, true)
                .append(data.bargainPrice)
                .setFontSize(14, true)
                .setBold()
                .append("/月")
                .setFontSize(14, true)
                .create()
        } else {
            // Hiding both views here clears the bargain state a reused holder may still carry.
            holder.setGone(R.id.tv_original_price, false)
            holder.setGone(R.id.tv_discount, false)

            SpanUtils.with(holder.getView(R.id.tv_price) as TextView)
                .append("¥")
                .setFontSize(12, true)
                .append(data.price)
                .setFontSize(14, true)
                .setBold()
                .append("/月")
                .setFontSize(14, true)
                .create()
        }
        // The tv_over badge shows only when isDistributed equals 1.
        holder.setGone(R.id.tv_over, data.isDistributed == 1)
        holder.setText(R.id.tv_name, data.title)
        holder.setText(R.id.tv_address, data.location)
        holder.setText(R.id.tv_ctag, data.cTag)
        // setVisible switches between VISIBLE and INVISIBLE, so the cTag and VR badges keep their
        // space when hidden.
        holder.setVisible(R.id.tv_ctag, ObjectUtils.isNotEmpty(data.cTag))
        holder.setVisible(R.id.tv_vr, ObjectUtils.isNotEmpty(data.vrUrl))
        val flowLayout: FlowLayout = holder.getView(R.id.flow_layout)
        fillTags(flowLayout, data.tags)
    }

    /**
     * These are property initializers, so they run at construction, before any convert call reads
     * them.
     */
    private val leaseTypeOne = "1"
    private val leaseTypeTwo = "2"
    private val leaseTypeThree = "3"

    /**
     * Removing all views first stops a reused layout from collecting tags from earlier rows. A
     * null or empty array hides the layout completely.
     */
    private fun fillTags(flowLayout: FlowLayout, labels: Array<String>?) {
        flowLayout.removeAllViews()
        if (labels == null || labels.isEmpty()) {
            flowLayout.setVisibility(View.GONE)
            return
        }
        flowLayout.setVisibility(View.VISIBLE)
        for (label in labels) {
            // One item_tag view is inflated per label with no root, and addView then attaches it
            // to the flow layout.
            val view = View.inflate(flowLayout.context, R.layout.item_tag, null)
            val tvTag = view.findViewById<View>(R.id.tv_tag) as TextView
            tvTag.text = label
            flowLayout.addView(view)
        }
    }
}
