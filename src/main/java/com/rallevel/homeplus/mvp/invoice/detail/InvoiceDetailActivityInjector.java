package com.rallevel.homeplus.mvp.invoice.detail;

import injection.Injector;

public final class InvoiceDetailActivityInjector implements Injector<InvoiceDetailsActivity> {

    /**
     * Assigns the field directly, so invoiceDetailsPresenter must stay visible to this package.
     */
    public static void injectPresenter(InvoiceDetailsActivity instance, InvoiceDetailsPresenterImpl presenter) {
        instance.invoiceDetailsPresenter = presenter;
    }
}
