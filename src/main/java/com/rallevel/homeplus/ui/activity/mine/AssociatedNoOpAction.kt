/*
 * Empty completion callback passed to the bind subscription in AssociatedAccountActivity.
 */
package com.rallevel.homeplus.ui.activity.mine

import io.reactivex.functions.Action

internal object AssociatedNoOpAction : Action {
    override fun run() { /* no-op */
    }
}
