/*
 * Shows each HotTagBean as a round text label with its tagName, coloured by its isSelected flag.
 */
package com.rallevel.homeplus.ui.activity.house

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.gift.HotTagBean
import com.rallevel.homepluslib.widget.roundview.RoundTextView

class HouseLabelAdapter : BaseQuickAdapter<HotTagBean, BaseViewHolder>(R.layout.simple_round_text) {

    override fun convert(holder: BaseViewHolder, data: HotTagBean) {
        var mTvLabel: RoundTextView = holder.getView<RoundTextView>(R.id.text)
        mTvLabel.setText(data.tagName)
        // A selected tag gets theme-coloured text on a white background, and an unselected one
        // gets gray 333333 text on an F5F5 background. Changing isSelected and rebinding the row
        // restyles it.
        mTvLabel.setTextColor(ContextCompat.getColor(mContext, if (data.isSelected) {
            R.color.colorTheme
        } else {
            R.color.color_gray_333333
        }))

        mTvLabel.delegate.setBackgroundColor(ContextCompat.getColor(mContext, if (data.isSelected) {
            R.color.colorBackgroundWhite
        } else {
            R.color.colorBackgroundF5F5
        }))
    }

}
