/*
 * Singleton RxJava Action whose run does nothing, for places that require an Action.
 */
package com.rallevel.homeplus.ui.fragment.mine

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {

    }
}
