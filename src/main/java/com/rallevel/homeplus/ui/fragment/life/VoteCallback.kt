package com.rallevel.homeplus.ui.fragment.life

import com.rallevel.homeplus.entity.young.VoteOption

/**
 * Taps on a vote card of the attitude show lists.
 */
interface VoteCallback {
    fun onVoteDetail(activityId: Long)
    fun submitVote(activityId: Long, option: VoteOption?)
    fun onRevoteClick(activityId: Long, canVote: Boolean)
}
