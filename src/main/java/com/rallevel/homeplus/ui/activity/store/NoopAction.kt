/*
 * Implements RxJava's Action with a body that does nothing.
 */
package com.rallevel.homeplus.ui.activity.store

import io.reactivex.functions.Action

object NoopAction : Action {
    override fun run() {


    }
}
