/*
 * Dagger component that injects InvoiceDetailsActivity from InvoiceDetailsViewModule's bindings.
 */
package com.rallevel.homeplus.mvp.invoice.detail

import dagger.Component

@Component(modules = arrayOf(InvoiceDetailsViewModule::class))
interface ActivityComponent {

    fun inject(activity: InvoiceDetailsActivity)

}
