package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Action

/**
 * No-op completion callback for the lock list fetch in fetchLockList.
 */
internal object RefreshCompleteAction : Action {
    override fun run() {}
}
