package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Action

/**
 * No-op completion callback for the single-lock permission update subscription.
 */
internal object DeleteCompleteAction : Action {
    override fun run() {}
}
