/*
 * Marker type for the invoice details presenter; it adds nothing to Presenter.
 */
package com.rallevel.homeplus.mvp.invoice.detail

import com.rallevel.homeplus.mvp.base.Presenter

interface InvoiceDetailsPresenter : Presenter
