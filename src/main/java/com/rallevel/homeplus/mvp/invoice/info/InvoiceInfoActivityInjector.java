/*
 * Lets DaggerInvoiceInfoComponent set an activity's invoiceInfoPresenter field directly, so that
 * field must stay reachable from this package.
 */
package com.rallevel.homeplus.mvp.invoice.info;

import injection.Injector;

public final class InvoiceInfoActivityInjector implements Injector<InvoiceInfoActivity> {

    public static void injectPresenter(InvoiceInfoActivity instance, InvoiceInfoPresenterImpl presenter) {
        instance.invoiceInfoPresenter = presenter;
    }
}
