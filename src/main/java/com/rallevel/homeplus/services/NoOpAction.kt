package com.rallevel.homeplus.services

import io.reactivex.functions.Action

/**
 * An [Action] which does nothing.
 */
internal class NoOpAction : Action {

    override fun run() {
        // No-op
    }

    companion object {

        /**
         * Holds no state, so this one shared instance is reused everywhere.
         */
        val instance = NoOpAction()
    }
}
