/*
 * Dagger module that provides the given InvoiceDetailsView, so the presenter's constructor can
 * receive it.
 */
package com.rallevel.homeplus.mvp.invoice.detail

import dagger.Module
import dagger.Provides

/**
 * InvoiceDetailsView 的注解 Module
 */
@Module
class InvoiceDetailsViewModule(private val view: InvoiceDetailsView) {

    @Provides
    fun getView() = view

}
