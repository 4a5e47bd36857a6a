/*
 * Draws one rent listing row in the multi-type house list. It claims entries with item type 10 and
 * fills in the cover, lease-mode badges, price, title, location, attributes, tags and status
 * labels. Row views are recycled, so each bind sets every optional view's visibility both ways and
 * rebuilds the tags, leaving nothing from a previous entry on screen.
 */
package com.rallevel.homeplus.adapter.house

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListEntity
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.StringUtils2
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

class RentItemDelegate : ItemViewDelegate<RentListEntity> {

    /**
     * Lease type codes compared against leaseType to choose which lease-mode badges appear.
     */
    private val leaseTypeCode1: String = "1"
    private val leaseTypeCode2: String = "2"
    private val leaseTypeCode3: String = "3"

    /**
     * Clears the flow layout first so tags from a recycled row are dropped. A null or empty array
     * hides the layout; otherwise one inflated tag view is added per string, in array order.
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

    // 是否为房源条目
    override fun isForViewType(item: RentListEntity, position: Int): Boolean {
        // Only entries with itemType 10 are drawn here; other types are left to the other
        // registered delegates.
        return item.itemType == 10
    }

    // 条目布局
    override fun getItemViewLayoutId(): Int {
        return R.layout.homeplus_item_main_rent_list
    }

    // 绑定房源数据
    override fun convert(holder: ViewHolder, t: RentListEntity, position: Int) {
        val ivCover = holder.getView<ImageView>(R.id.iv_icon)
        ImageLoader2.loadDefault(ivCover.context, t.url, holder.getView(R.id.iv_icon))


        // Code "2" shows only the mode2 badge, "1" only mode3, "3" both, and any other value
        // neither.
        if (StringUtils2.isEqual(t.leaseType, leaseTypeCode2)) {
            holder.setVisible(R.id.iv_rent_mode2, true)
            holder.setVisible(R.id.iv_rent_mode3, false)
        } else if (StringUtils2.isEqual(t.leaseType, leaseTypeCode1)) {
            holder.setVisible(R.id.iv_rent_mode2, false)
            holder.setVisible(R.id.iv_rent_mode3, true)
        } else if (StringUtils2.isEqual(t.leaseType, leaseTypeCode3)) {
            holder.setVisible(R.id.iv_rent_mode2, true)
            holder.setVisible(R.id.iv_rent_mode3, true)
        } else {
            holder.setVisible(R.id.iv_rent_mode2, false)
            holder.setVisible(R.id.iv_rent_mode3, false)
        }
        // The bargain price applies only strictly between startingTime and endTime, so a
        // currentDate equal to either bound falls to the regular price branch.
        if (ObjectUtils.isNotEmpty(t.bargainPrice) && t.currentDate > t.startingTime && t.currentDate < t.endTime) {
            holder.setVisible(R.id.tv_original_price, true)
            holder.setText(R.id.tv_original_price, "\u00A5" + t.price)
            val textView: TextView = holder.getView(R.id.tv_original_price)
            val tp = textView.paint
            // Strikes through the original price so it reads as the old price beside the bargain.
            tp.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.setText(R.id.tv_is_benefit, t.discount)
            holder.setVisible(R.id.tv_is_benefit, ObjectUtils.isNotEmpty(t.discount))
            // Yuan sign and "/月" at 12sp, with the amount in bold at 16sp.
            SpanUtils.with(holder.getView<TextView>(R.id.tv_rent_price))
                    .append("\u00A5")
                    .setFontSize(12, true)
                    .append(t.bargainPrice.toString())
                    .setFontSize(16, true)
                    .setBold()
                    .append("/月")
                    .setFontSize(12, true)
                    .create()

        } else {
            holder.setVisible(R.id.tv_original_price, false)
            holder.setVisible(R.id.tv_is_benefit, false)
            SpanUtils.with(holder.getView<TextView>(R.id.tv_rent_price))
                    .append("\u00A5")
                    .setFontSize(12, true)
                    .append(t.price.toString())
                    .setFontSize(16, true)
                    .setBold()
                    .append("/月")
                    .setFontSize(12, true)
                    .create()
        }

        holder.setText(R.id.tv_title, t.title)
        holder.setText(R.id.tv_location, t.location)
        holder.setText(R.id.tv_attr, t.attr)
        bindTags(holder.getView(R.id.flow_layout), t.tags)
        holder.setText(R.id.iv_c_status, t.cTag)
        holder.setVisible(R.id.iv_c_status, ObjectUtils.isNotEmpty(t.cTag))

        //vr图标
        holder.setVisible(R.id.iv_vr, ObjectUtils.isNotEmpty(t.vrUrl))
        // A new listener is set on every bind, so a tap always refers to the entry currently
        // shown.
        holder.setOnClickListener(R.id.item_house, RentItemClickListener(t))

        holder.setVisible(R.id.iv_tag, t.isDistributed == 1)

    }
}
