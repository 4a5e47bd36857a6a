package com.rallevel.homeplus.services

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * A [Consumer] which does nothing with the passed-in disposable.
 */
internal class NoOpDisposableConsumer<T> : Consumer<Disposable> {

    /**
     * The disposable is dropped, so the subscription cannot be disposed through this consumer.
     */
    override fun accept(disposable: Disposable) {
        // No-op
    }

    companion object {

        val instance = NoOpDisposableConsumer<Any>()
    }
}
