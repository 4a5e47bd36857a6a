/*
 * Supplies a do-nothing completion callback for RxJava subscribe calls.
 */
package com.rallevel.homeplus.ui.activity.life

import io.reactivex.functions.Action

internal object EmptyAction : Action {
    override fun run() {
    }
}
