/*
 * Binds StoreEntity rows into item_store rows: an image, the title, the distance, a styled monthly
 * price and a flow of tag chips. Rows are recycled, so each bind removes and rebuilds the tag
 * views and sets the visibility of distance, price and tags again.
 */
package com.rallevel.homeplus.ui.activity.store

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.StoreEntity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.weiget.FlowLayout
import com.rallevel.homepluslib.image.ImageLoader2

class StoreListAdapter : BaseQuickAdapter<StoreEntity, BaseViewHolder>(R.layout.item_store) {
    override fun convert(holder: BaseViewHolder, data: StoreEntity) {
        ImageLoader2.loadDefault(mContext, AppNavigator.toWebUrl(data.cImageUrl), holder.getView(R.id.mIvPic))
        holder.setText(R.id.mTvTitle, data.buildAlias)
        holder.setText(R.id.mTvDistance, data.distance)
        // The distance view is shown only when the distance is not empty, and is otherwise gone.
        holder.setGone(R.id.mTvDistance, ObjectUtils.isNotEmpty(data.distance))

        // The span joins "¥" at 12 sp, the number from NumberUtils.stripTrailingZeros at 16 sp
        // bold, and "/月起" at 12 sp.
        SpanUtils.with(holder.getView<TextView>(R.id.mTvPrice))
                .append("¥")
                .setFontSize(12, true)
                .append(NumberUtils.stripTrailingZeros((data.price).toString()).toString())
                .setFontSize(16, true)
                .setBold()
                .append("/月起")
                .setFontSize(12, true)
                .create()
        // A price of exactly 0.0 makes the view invisible, though it still keeps its space.
        holder.setVisible(R.id.mTvPrice, data.price != 0.0)

        if (ObjectUtils.isNotEmpty(data.tagList)) {
            val list: MutableList<String> = mutableListOf()
            data.tagList.forEach {
                // Null tag names become empty strings, so each tag still gets a chip.
                list.add(it.tagName ?: "")
            }
            addTags(holder.getView(R.id.mFlowLayout), list.toTypedArray())
        } else {
            addTags(holder.getView(R.id.mFlowLayout), null)
        }
    }

    private fun addTags(mFlowLayout: FlowLayout, tags: Array<String>?) {
        mFlowLayout.removeAllViews()
        // Old chips are removed first, then a null or empty array hides the whole layout.
        if (tags.isNullOrEmpty()) {
            mFlowLayout.visibility = View.GONE
        } else {
            mFlowLayout.visibility = View.VISIBLE
            for (i in tags) {
                val mView = View.inflate(mFlowLayout.context, R.layout.layout_tag, null)
                (mView.findViewById<View>(R.id.mTvTag) as TextView).text = i
                mFlowLayout.addView(mView)
            }
        }
    }
}
