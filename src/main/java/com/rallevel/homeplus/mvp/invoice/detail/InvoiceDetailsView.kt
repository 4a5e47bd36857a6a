package com.rallevel.homeplus.mvp.invoice.detail

import com.rallevel.homeplus.entity.service.InvoiceDetailsEntity
import com.rallevel.homeplus.entity.service.InvoicePictureEntity
import com.rallevel.homeplus.mvp.base.Presenter
import com.rallevel.homeplus.mvp.base.PresenterAttachable

/**
 * 发票列表
 */

interface InvoiceDetailsView : PresenterAttachable<Presenter> {

    fun onInvoiceClick(invoiceDetailsEntity: InvoiceDetailsEntity)

    fun showPicture(invoicePictureEntity: InvoicePictureEntity)

    /**
     * isRefresh is true for a pull-to-refresh reload. Either way, the list replaces all shown items.
     */
    fun showInvoices(list: List<InvoiceDetailsEntity>, isRefresh: Boolean)

    fun showEmailDialog(invoiceDetailsEntity: InvoiceDetailsEntity)


    /**
     * isRefresh echoes the flag given to queryInvoiceList, so the view knows which load failed.
     */
    fun onListLoadFailed(errorCode: String, errorMessage: String, isRefresh: Boolean)

    fun onPictureLoadFailed(errorCode: String, errorMessage: String)

    fun onEmailSent(email: String)

    fun onSendEmailFailed(errorCode: String, errorMessage: String)

}
