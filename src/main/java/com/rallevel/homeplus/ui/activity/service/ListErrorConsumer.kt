package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Consumer

/**
 * Discards errors from the multi-lock permission update; only doFinally's hideLoading runs.
 */
internal object ListErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {}
}
