/*
 * Binds recommended-house entries to one fixed row layout with the lease-mode badges, time-limited
 * bargain price and tag strip used by the rent list row. Most views go through setGone, which
 * removes hidden views from layout. The status label and VR icon use setVisible, which keeps their
 * space when hidden. Every bind resets each optional view, so recycled rows carry nothing over.
 */
package com.rallevel.homeplus.adapter.service

import android.graphics.Paint
import android.view.View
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

class GoodHouseAdapter : BaseQuickAdapter<RentListEntity, BaseViewHolder>(R.layout.homeplus_item_good_house) {
    private val leaseTypeCode1: String = "1"
    private val leaseTypeCode2: String = "2"
    private val leaseTypeCode3: String = "3"

    override fun convert(helper: BaseViewHolder, item: RentListEntity) {
        ImageLoader2.loadDefault(mContext, item.url, helper.getView(R.id.iv_icon))
        // Code "2" shows only mode2, "1" only mode3, "3" both; other codes hide both badges.
        if (StringUtils2.isEqual(item.leaseType, leaseTypeCode2)) {
            helper.setGone(R.id.iv_rent_mode2, true)
            helper.setGone(R.id.iv_rent_mode3, false)

        } else if (StringUtils2.isEqual(item.leaseType, leaseTypeCode1)) {
            helper.setGone(R.id.iv_rent_mode2, false)
            helper.setGone(R.id.iv_rent_mode3, true)

        } else if (StringUtils2.isEqual(item.leaseType, leaseTypeCode3)) {
            helper.setGone(R.id.iv_rent_mode2, true)
            helper.setGone(R.id.iv_rent_mode3, true)
        } else {
            helper.setGone(R.id.iv_rent_mode2, false)
            helper.setGone(R.id.iv_rent_mode3, false)
        }
        // The window is exclusive at both ends: with startingTime 100 and endTime 200, a
        // currentDate of 200 shows the regular price.
        if (ObjectUtils.isNotEmpty(item.bargainPrice) && item.currentDate > item.startingTime && item.currentDate < item.endTime) {
            helper.setGone(R.id.tv_original_price, true)
            helper.setText(R.id.tv_original_price, "\u00A5" + item.price)
            val textView: TextView = helper.getView(R.id.tv_original_price)
            val tp = textView.paint
            tp.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            helper.setText(R.id.tv_is_benefit, item.discount)
            helper.setGone(R.id.tv_is_benefit, ObjectUtils.isNotEmpty(item.discount))
            // Amount in bold at 14sp between a 12sp yuan sign and a 14sp "/月" suffix, unlike the
            // 16sp amount in the rent list row.
            SpanUtils.with(helper.getView<TextView>(R.id.tv_rent_price))
                    .append("\u00A5")
                    .setFontSize(12, true)
                    .append(item.bargainPrice)
                    .setFontSize(14, true)
                    .setBold()
                    .append("/月")
                    .setFontSize(14, true)
                    .create()

        } else {
            helper.setGone(R.id.tv_original_price, false)
            helper.setGone(R.id.tv_is_benefit, false)
            SpanUtils.with(helper.getView<TextView>(R.id.tv_rent_price))
                    .append("\u00A5")
                    .setFontSize(12, true)
                    .append(item.price)
                    .setFontSize(14, true)
                    .setBold()
                    .append("/月")
                    .setFontSize(14, true)
                    .create()
        }

        // Shows the distributed tag only for isDistributed 1 and removes it from layout otherwise.
        helper.setGone(R.id.iv_tag, item.isDistributed == 1)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_location, item.location)
        helper.setText(R.id.iv_c_status, item.cTag)
        helper.setVisible(R.id.iv_c_status, ObjectUtils.isNotEmpty(item.cTag))
        //vr图标
        helper.setVisible(R.id.iv_vr, ObjectUtils.isNotEmpty(item.vrUrl))

        bindTags(helper.getView(R.id.flow_layout), item.tags)
    }

    /**
     * Removes tags left by a recycled row, then adds one inflated tag view per string; a null or
     * empty array hides the layout.
     */
    private fun bindTags(flowLayout: FlowLayout, list: Array<String>?) {
        flowLayout.removeAllViews()
        if (list != null && list.isNotEmpty()) {
            flowLayout.visibility = View.VISIBLE
            for (item in list) {
                val icon = View.inflate(flowLayout.context, R.layout.room_tag_item, null)
                (icon.findViewById<View>(R.id.tv_info_tag) as TextView).text = item
                flowLayout.addView(icon)
            }
        } else {
            flowLayout.visibility = View.GONE
        }
    }
}
