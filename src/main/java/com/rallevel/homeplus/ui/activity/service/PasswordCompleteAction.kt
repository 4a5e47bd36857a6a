package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Action

/**
 * No-op completion callback for the lock password save subscription.
 */
internal object PasswordCompleteAction : Action {
    override fun run() {}
}
