package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Action

/**
 * No-op completion callback for the multi-lock permission update subscription.
 */
internal object ListCompleteAction : Action {
    override fun run() {}
}
