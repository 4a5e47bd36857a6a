/*
 * Binds each RentListData of a store's house listing to an item_house_store_source row. convert
 * fills in the cover image, the lease-type labels, a price span, the name, the distance and a
 * layout and area line from formatHouseInfo. It also fills the comma-separated tags, which
 * splitTags and setTags render into the FlowLayout, and the distribution and VR icons. Every view
 * is set on every bind, including its hidden states, because BaseQuickAdapter reuses holders
 * across rows.
 */
package com.rallevel.homeplus.ui.activity.store

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListData
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.StringUtils2

/**
 * 门店房源列表适配器
 */
class StoreHouseListAdapter : BaseQuickAdapter<RentListData, BaseViewHolder>(R.layout.item_house_store_source) {

    /**
     * leaseType codes checked in convert. "2" shows only the whole-rent label, "1" only the
     * separate-room label and "3" both, while any other value hides both.
     */
    private val leaseTypeOne = "1"
    private val leaseTypeTwo = "2"
    private val leaseTypeThree = "3"

    override fun convert(holder: BaseViewHolder, data: RentListData) {
        holder.getView<RelativeLayout>(R.id.itemHouseStoreSource_rl_root)
            .setPadding(0, SizeUtils.dp2px(12.5f), 0, 0)

        // 房源图片
        holder.getView<ImageView>(R.id.iv_icon).apply {
            // Loads the image at the URL that AppNavigator.toWebUrl builds from imagePath.
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(data.imagePath), holder.getView<ImageView>(R.id.iv_icon))
        }

        // 房源标签
        if (StringUtils2.isEqual(data.leaseType, leaseTypeTwo)) {
            // 只展示整租
            holder.setGone(R.id.itemHouseStoreSource_tv_whole, true)
            // With this BaseViewHolder, setGone(id, true) makes the view visible and false makes
            // it gone. Each branch sets both labels, so no state is left over from a reused row.
            holder.setGone(R.id.itemHouseStoreSource_tv_separate, false)
        } else if (StringUtils2.isEqual(data.leaseType, leaseTypeOne)) {
            // 只展示单间
            holder.setGone(R.id.itemHouseStoreSource_tv_whole, false)
            holder.setGone(R.id.itemHouseStoreSource_tv_separate, true)
        } else if (StringUtils2.isEqual(data.leaseType, leaseTypeThree)) {
            // 都展示
            holder.setGone(R.id.itemHouseStoreSource_tv_whole, true)
            holder.setGone(R.id.itemHouseStoreSource_tv_separate, true)
        } else {
            // 都隐藏
            holder.setGone(R.id.itemHouseStoreSource_tv_whole, false)
            holder.setGone(R.id.itemHouseStoreSource_tv_separate, false)
        }

        // 价格/月
        SpanUtils.with(holder.getView<TextView>(R.id.itemHouseStoreSource_tv_price))
            .append("¥").setFontSize(12, true)
            .append(NumberUtils.stripTrailingZeros(data.rentAmountDemand)).setFontSize(16, true).setBold()
            .append("/月").setFontSize(12, true)
            .create()
        // 房名
        holder.setText(R.id.itemHouseStoreSource_tv_name, data.showName)
        // 距离
        holder.setText(R.id.itemHouseStoreSource_tv_dist, data.distance)

        // 户型面积
        holder.setText(
            R.id.itemHouseStoreSource_tv_houzrmianj,
            formatHouseInfo(
                data.houseNum,
                data.hallNum,
                data.toiletNum,
                data.roomName,
                data.area
            )
        )
        // 标签
        val flowLayout = holder.getView<FlowLayout>(R.id.flow_layout)
        // tagNames is one comma-separated string, and an empty value hides the tag row.
        val tagNames = data.tagNames
        setTags(flowLayout, splitTags(tagNames))

        // 挂摆图标
        holder.setGone(R.id.itemHouseStoreSource_iv_sell_mgmt_label, data.isDistributed == 1)
        // vr图标
        holder.setGone(R.id.itemHouseStoreSource_iv_vr, ObjectUtils.isNotEmpty(data.vrUrl))
    }

    /**
     * 户型面积
     */
    private fun formatHouseInfo(
        houseNum: Int,
        hallNum: Int,
        toiletNum: Int,
        roomName: String,
        area: Float
    ): String {
        // Zero counts and a zero area are left out. For houseNum 2, hallNum 1, toiletNum 0 and
        // roomName "A", the text is "2室1厅 A " followed by the area text and ㎡. With an empty
        // roomName, a single space separates the counts from the area.
        val stringBuilder = StringBuilder()
        if (houseNum != 0) {
            stringBuilder.append("$houseNum" + "室")
        }
        if (hallNum != 0) {
            stringBuilder.append("$hallNum" + "厅")
        }
        if (toiletNum != 0) {
            stringBuilder.append("$toiletNum" + "卫")
        }
        if (ObjectUtils.isNotEmpty(roomName)) {
            stringBuilder.append(" $roomName ")
        } else {
            stringBuilder.append(" ")
        }
        if (area != 0f) {
            stringBuilder.append("${NumberUtils.stripTrailingZeros(area.toString())}㎡")
        }
        return stringBuilder.toString()
    }

    /**
     * Returns null for an empty string and otherwise splits on commas, so "a,b" gives ["a", "b"].
     * Every piece, even an empty one, becomes a tag.
     */
    private fun splitTags(name: String): Array<String>? =
        if (ObjectUtils.isEmpty(name)) null else name.split(",").toTypedArray()

    /**
     * 标签列表
     */
    private fun setTags(flowLayout: FlowLayout, tags: Array<String>?) {
        // Clearing first is needed because holders are reused. Without it, tags from an earlier
        // row would stay and new ones would be appended after them.
        flowLayout.removeAllViews()
        if (null == tags || tags.isEmpty()) {
            flowLayout.visibility = View.GONE
            return
        }
        flowLayout.visibility = View.VISIBLE
        // Each tag inflates its own item_tag_text view with no parent and is then added to the
        // FlowLayout, which positions it.
        tags.forEach { tag ->
            val itemTag = View.inflate(flowLayout.context, R.layout.item_tag_text, null)
            itemTag.findViewById<TextView>(R.id.itemTagText_tv_text).text = tag
            flowLayout.addView(itemTag)
        }
    }
}
