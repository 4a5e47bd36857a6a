/*
 * Declares the injection entry point that supplies an InvoiceInfoActivity's dependencies.
 */
package com.rallevel.homeplus.mvp.invoice.info

interface InvoiceInfoComponent {
    fun inject(activity: InvoiceInfoActivity)
}
