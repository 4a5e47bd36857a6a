/*
 * Empty completion callback passed to the email update subscription in EmailAddressActivity.
 */
package com.rallevel.homeplus.ui.activity.mine

import io.reactivex.functions.Action

internal object EmailNoOpAction : Action {
    override fun run() { /* no-op */
    }
}
