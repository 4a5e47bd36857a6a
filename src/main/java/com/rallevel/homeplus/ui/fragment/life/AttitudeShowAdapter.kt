/*
 * Binds each vote activity to a card whose option rows are rebuilt on every bind, and sends every
 * tap to the VoteCallback the host passed in. Two flags decide the card's mode: voted, which is
 * true when any option is already selected, and canVote, which is true when there is no end date
 * or the reference time has not passed it. The reference time is the value given to
 * setCurrentDate, or the device clock when none was given.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.young.VoteActivity

/**
 * Vote cards: the title opens the vote page, an option votes while the user has not voted and the
 * vote is open, and once voted the options show their ratio and a revote link.
 */
open class AttitudeShowAdapter(private val callback: VoteCallback) : BaseQuickAdapter<VoteActivity, BaseViewHolder>(R.layout.item_attitude_show) {

    /**
     * Null means the device clock is read at each bind. Changing this value does not rebind rows
     * that are already shown.
     */
    private var currentDate: Long? = null

    fun setCurrentDate(currentDate: Long?) {
        this.currentDate = currentDate
    }

    override fun convert(holder: BaseViewHolder, item: VoteActivity) {
        val options = item.voteOptions ?: emptyList()
        val voted = options.any { it.isSelected }
        val now = currentDate ?: System.currentTimeMillis()
        // The comparison is inclusive. With endDate 1000 and now 1000, canVote is true; at now
        // 1001 the options show ratios and cannot be tapped.
        val canVote = item.endDate == null || now <= item.endDate
        holder.setText(R.id.tv_title, item.name)
        holder.getView<TextView>(R.id.tv_title).setOnClickListener { callback.onVoteDetail(item.id) }
        val optionLayout = holder.getView<LinearLayout>(R.id.ll_vote_options)
        // Holders are recycled, so the old option views must be removed first. Without this, a
        // reused card would show the previous item's options too.
        optionLayout.removeAllViews()
        for (option in options) {
            val optionView = TextView(mContext)
            optionView.text = if (voted || !canVote) "${option.name} ${option.ratio}%" else option.name
            if (!voted && canVote) {
                optionView.setOnClickListener { callback.submitVote(item.id, option) }
            }
            optionLayout.addView(optionView)
        }
        holder.setText(R.id.tv_revote, "重新投票")
        // setGone shows the revote link only when the user has voted and voting is still open.
        // Otherwise the link is hidden.
        holder.setGone(R.id.tv_revote, voted && canVote)
        holder.getView<TextView>(R.id.tv_revote).setOnClickListener { callback.onRevoteClick(item.id, canVote) }
    }
}
