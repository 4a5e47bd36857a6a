/*
 * Binds channel items into grid cells showing icon, title, description, release time and view
 * count. Each cell's margins are set from the parity of its adapter position, so alternate cells
 * get mirrored horizontal spacing.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.support.v7.widget.GridLayoutManager
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.image.ImageLoader2
import java.text.SimpleDateFormat
import java.util.Locale

class WonderfulReview2Adapter : BaseQuickAdapter<ChannelDataEntity.ChannelDataBean, BaseViewHolder>(R.layout.item_channel_wonderful_review2) {

    override fun convert(holder: BaseViewHolder, data: ChannelDataEntity.ChannelDataBean) {
        ImageLoader2.loadDefault(mContext, data.typeImg, holder.getView(R.id.mIvIcon))
        holder.setText(R.id.tv_title, data.title)
        holder.setText(R.id.tv_content, data.description)
        holder.setText(R.id.tv_time, TimeUtils.millis2String(data.releaseDate, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())))
        holder.setText(R.id.tv_view_number, data.views.toString())

        // adapterPosition counts every row the adapter holds, header rows included, so adding a
        // header flips which cells take which margins. Example: position 0 gets 20dp left and 0
        // right, and position 1 gets 10dp left and 20dp right; both get 15dp bottom.
        if (holder.adapterPosition % 2 != 0) {
            val root = holder.getView<LinearLayout>(R.id.mLlRoot)
            // The cast needs the RecyclerView to use a GridLayoutManager; params from other
            // managers would make it throw.
            val layoutParams = root.layoutParams as GridLayoutManager.LayoutParams
            layoutParams.setMargins(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(20f), SizeUtils.dp2px(15f))
        } else {
            val root = holder.getView<LinearLayout>(R.id.mLlRoot)
            val layoutParams = root.layoutParams as GridLayoutManager.LayoutParams
            layoutParams.setMargins(SizeUtils.dp2px(20f), 0, 0, SizeUtils.dp2px(15f))
        }
    }
}
