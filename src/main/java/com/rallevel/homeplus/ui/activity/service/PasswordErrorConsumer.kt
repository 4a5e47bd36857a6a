package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Consumer

/**
 * Discards errors from saving a lock password; only doFinally's hideLoading runs.
 */
internal object PasswordErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
