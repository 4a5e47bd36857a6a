/*
 * An RxJava Action whose run does nothing, for an empty completion callback.
 */
package com.rallevel.homeplus.ui.activity.service

import io.reactivex.functions.Action

internal class NoOpAction : Action {
    override fun run() {}
}
