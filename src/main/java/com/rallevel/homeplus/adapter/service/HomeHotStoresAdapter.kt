/*
 * Binds store cards by sizing each card to a fraction of the screen width, loading its cover
 * image, and showing its name, a house-type count label and a starting monthly price.
 */
package com.rallevel.homeplus.adapter.service

import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.StoreEntity
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homepluslib.image.ImageLoader2

class HomeHotStoresAdapter : BaseQuickAdapter<StoreEntity, BaseViewHolder>(R.layout.homeplus_item_hot_stores_v2) {

    override fun convert(helper: BaseViewHolder, storeEntity: StoreEntity) {
        val layout = helper.getView<LinearLayout>(R.id.mLlRoot)
        val params = layout.layoutParams
        // Card width is 14/25 of the screen in integer math, so 1080 px gives 15120 / 25 = 604 px.
        params.width = ScreenUtils.getScreenWidth() * 14 / 25
        ImageLoader2.loadDefault(mContext, AppNavigator.toWebUrl(storeEntity.cImageUrl), helper.getView(R.id.iv_hotStore))
        helper.setText(R.id.tv_storeName, storeEntity.buildAlias)
        // The count label shows only for property type "02" with a non-zero count; its text is set
        // either way.
        val isVisible = StringUtils.equals(storeEntity.propertyType, "02") && storeEntity.houseTypeNumber != 0
        helper.setVisible(R.id.tv_type, isVisible)
        helper.setText(R.id.tv_type, storeEntity.houseTypeNumber.toString() + "个户型")

        SpanUtils.with(helper.getView<TextView>(R.id.tv_price))
                .append("¥")
                .setFontSize(12, true)
                .append(NumberUtils.stripTrailingZeros(storeEntity.price.toString()).toString())
                .setFontSize(14, true)
                .setBold()
                .append("/月起")
                .setFontSize(12, true)
                .create()
        // A price of exactly 0.0 hides the price text after it has been built.
        helper.setVisible(R.id.tv_price, storeEntity.price != 0.0)

    }
}
