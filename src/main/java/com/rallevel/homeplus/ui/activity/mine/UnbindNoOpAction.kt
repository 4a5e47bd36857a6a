/*
 * Empty completion callback passed to the unbind subscription in AssociatedAccountActivity.
 */
package com.rallevel.homeplus.ui.activity.mine

import io.reactivex.functions.Action

internal object UnbindNoOpAction : Action {
    override fun run() { /* no-op */
    }
}
