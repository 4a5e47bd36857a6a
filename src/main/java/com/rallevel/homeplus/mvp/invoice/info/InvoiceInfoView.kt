/*
 * Declares the two callbacks the invoice-info presenter uses to report whether a save succeeded or
 * failed.
 */
package com.rallevel.homeplus.mvp.invoice.info

import com.rallevel.homeplus.mvp.base.PresenterAttachable
import com.rallevel.homeplus.mvp.base.Presenter

interface InvoiceInfoView : PresenterAttachable<Presenter> {
    fun showSaveSuccess()
    fun showSaveError(errorCode: String, errorMsg: String)
}
