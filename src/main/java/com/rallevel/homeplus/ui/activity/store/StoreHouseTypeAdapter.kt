/*
 * Binds each RentListData of a store's house-type listing to an item_house_store_type row. It sets
 * the cover image, a "from" price built from minPrice, houseTypeName, the distance, a layout and
 * area line, the VR icon and the tags. Tags come from tagList objects instead of a comma string,
 * but they use the same FlowLayout rendering as the house list adapter.
 */
package com.rallevel.homeplus.ui.activity.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListData
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homepluslib.image.ImageLoader2

/**
 * 门店户型列表适配器
 */
class StoreHouseTypeAdapter : BaseQuickAdapter<RentListData, BaseViewHolder>(R.layout.item_house_store_type) {

    override fun convert(holder: BaseViewHolder, data: RentListData) {
        // 房源图片
        ImageLoader2.loadDefault(mContext, AppNavigator.toWebUrl(data.imagePath), holder.getView<ImageView>(R.id.iv_icon))
        // 价格/月起
        SpanUtils.with(holder.getView<TextView>(R.id.itemHouseStoreSource_tv_price))
            .append("¥").setFontSize(12, true)
            .append(NumberUtils.stripTrailingZeros(data.minPrice.toString()).toString()).setFontSize(16, true).setBold()
            .append("/月起").setFontSize(12, true)
            .create()
        // 房名
        holder.setText(R.id.itemHouseStoreSource_tv_name, data.houseTypeName)
        // 距离
        holder.setText(R.id.itemHouseStoreSource_tv_dist, data.distance)

        // 户型面积
        holder.setText(
            R.id.itemHouseStoreSource_tv_houzrmianj,
            formatHouseInfo(data.houseNum, data.hallNum, data.toiletNum, data.area)
        )
        // vr
        holder.setGone(R.id.itemHouseStoreSource_iv_vr, ObjectUtils.isNotEmpty(data.vrUrl))
        // 标签
        if (ObjectUtils.isNotEmpty(data.tagList)) {
            // Each tag's tagName becomes one entry, and a null tagName still adds a tag with empty
            // text, so the count matches tagList.
            val itemTags = mutableListOf<String>()
            for (itt in data.tagList) {
                itemTags.add(itt.tagName ?: "")
            }
            val flowLayout = holder.getView<FlowLayout>(R.id.flow_layout)
            setTags(flowLayout, itemTags.toTypedArray())
        } else {
            // Passing null clears and hides the FlowLayout, so a recycled row does not keep tags
            // from its previous item.
            setTags(holder.getView<FlowLayout>(R.id.flow_layout), null)
        }

    }

    /**
     * 户型面积
     */
    private fun formatHouseInfo(houseNum: Int, hallNum: Int, toiletNum: Int, area: Float): String {
        // There is no room name here. For counts 2, 1 and 1 and a nonzero area, the text is
        // "2室1厅1卫 " followed by the area text and ㎡. When all counts and the area are zero, the
        // text is empty.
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
        if (area != 0f) {
            stringBuilder.append(" ${NumberUtils.stripTrailingZeros(area.toString())}㎡")
        }
        return stringBuilder.toString()
    }

    /**
     * 标签列表
     */
    private fun setTags(flowLayout: FlowLayout, tags: Array<String>?) {
        // Old views are removed before adding because holders are reused, and null or empty tags
        // hide the layout.
        flowLayout.removeAllViews()
        if (null == tags || tags.isEmpty()) {
            flowLayout.visibility = View.GONE
            return
        }
        flowLayout.visibility = View.VISIBLE
        tags.forEach { tag ->
            val itemTag = View.inflate(flowLayout.context, R.layout.item_tag_text, null)
            itemTag.findViewById<TextView>(R.id.itemTagText_tv_text).text = tag
            flowLayout.addView(itemTag)
        }
    }
}
