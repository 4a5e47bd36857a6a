package com.rallevel.homeplus.ui.fragment.life

/**
 * Vote cards of the Life tab's attitude section, as in the attitude show list.
 */
class YoungLifeAttitudeShowAdapter(callback: VoteCallback) : AttitudeShowAdapter(callback)
