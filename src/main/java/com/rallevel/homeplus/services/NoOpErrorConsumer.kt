package com.rallevel.homeplus.services

import io.reactivex.functions.Consumer

/**
 * A [Consumer] which does nothing with the passed-in error.
 */
internal class NoOpErrorConsumer<T> : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // No-op
    }

    companion object {

        /**
         * accept never uses the type parameter, so this single instance serves every caller.
         */
        val instance = NoOpErrorConsumer<Any>()
    }
}
