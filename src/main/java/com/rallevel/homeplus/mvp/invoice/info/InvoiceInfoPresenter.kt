/*
 * Marks the invoice-info presenter as a plain Presenter with no methods of its own.
 */
package com.rallevel.homeplus.mvp.invoice.info

import com.rallevel.homeplus.mvp.base.Presenter

interface InvoiceInfoPresenter : Presenter
