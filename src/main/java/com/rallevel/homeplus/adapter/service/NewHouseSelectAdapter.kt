/*
 * Binds rows of the home page's recommended-house list using BaseQuickAdapter's layout and view
 * holder. convert fills the text, the labelled cover image and the tags, and picks between the
 * regular price and a bargain price valid within a time window. It also sets a row click that
 * reports the row to SensorDataHelper before opening HouseDetailActivity.
 */
package com.rallevel.homeplus.adapter.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.RentListEntity
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyModule
import com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyPage
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homeplus.weiget.HouseLabelImageView

/**
 * 首页好房推荐列表
 */
class NewHouseSelectAdapter : BaseQuickAdapter<RentListEntity, BaseViewHolder>(R.layout.item_current_special_house) {

    override fun convert(helper: BaseViewHolder, data: RentListEntity) {
        val statusImage = helper.getView<ImageView>(R.id.ivState)
        val title = helper.getView<TextView>(R.id.tvTitle)
        val station = helper.getView<TextView>(R.id.tvStation)
        val price = helper.getView<TextView>(R.id.tvPrice)
        val discountPrice = helper.getView<TextView>(R.id.tvDiscountPrice)
        val mark = helper.getView<TextView>(R.id.tvMark)
        val attr = helper.getView<TextView>(R.id.tvAttr)
        val houseImage = helper.getView<HouseLabelImageView>(R.id.ivImage)
        val houseLabelLayout = helper.getView<FlowLayout>(R.id.flLabel)
        val layout = helper.getView<View>(R.id.llLayout)

        title.text = data.title
        station.text = data.location
        attr.text = data.attr
        houseImage.bindImageAndLabel(data.url, data.leaseType)
        setTags(houseLabelLayout, data.tags)

        val bargainPrice = data.bargainPrice
        // The bargain applies only when bargainPrice is non-empty and currentDate lies strictly
        // between startingTime and endTime. A currentDate equal to either bound falls to the
        // regular branch.
        if (ObjectUtils.isNotEmpty(bargainPrice) && data.currentDate > data.startingTime && data.currentDate < data.endTime) {
            discountPrice.visibility = View.VISIBLE
            // In the bargain case the original price moves to the struck-through view and the
            // bargain price takes the main price view.
            discountPrice.text = data.price
            val paint = discountPrice.paint
            // Assigning flags replaces the paint's previous flags with exactly strike-through and
            // anti-aliasing.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            mark.text = NumberUtils.stripTrailingZeros(data.discount) + "折"
            // The discount text is set before this check, so an empty discount leaves the label
            // filled but hidden.
            mark.visibility = if (ObjectUtils.isNotEmpty(data.discount)) View.VISIBLE else View.GONE
            price.text = data.bargainPrice
        } else {
            discountPrice.visibility = View.GONE
            mark.visibility = View.GONE
            price.text = data.price
        }

        houseImage.setBottomText(data.cTag)
        // Only isDistributed equal to 1 shows the state icon.
        statusImage.visibility = if (data.isDistributed == 1) View.VISIBLE else View.GONE
        layout.setOnClickListener {
            // The reported label uses the holder's position at click time, counted from one, so
            // the third row reports 房源3.
            SensorDataHelper.trackAppClick(SensorPropertyPage.HOME_PAGE.pageName, SensorPropertyModule.GOOD_HOUSE_MODULE.moduleName, "房源" + (helper.adapterPosition + 1))
            // A roomId of 0 is passed as an empty room id rather than the string "0".
            if (data.roomId == 0L) {
                HouseDetailActivity.start(mContext, data.houseEntrustId.toString(), "", data.imagePath)
            } else {
                HouseDetailActivity.start(mContext, data.houseEntrustId.toString(), data.roomId.toString(), data.imagePath)
            }
        }
    }

    /**
     * 显示房间标签
     *
     * @param layout   布局对象
     * @param houseTag 标签属性
     */
    private fun setTags(layout: FlowLayout, houseTag: Array<String>?) {
        // The layout is cleared first because it is reused across rows; without this, tags from an
        // earlier item would pile up.
        layout.removeAllViews()
        if (houseTag == null || houseTag.isEmpty()) {
            layout.visibility = View.GONE
            return
        }
        layout.visibility = View.VISIBLE
        for (s in houseTag) {
            val inflate = View.inflate(layout.context, R.layout.item_tag, null)
            val tvTag = inflate.findViewById<View>(R.id.tvTag) as TextView
            tvTag.text = s
            layout.addView(inflate)
        }
    }
}
