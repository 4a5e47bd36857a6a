/*
 * Holds an InvoiceInfoView as a read-only property and has no behaviour.
 */
package com.rallevel.homeplus.mvp.invoice.info

class InvoiceInfoViewHolder(val invoiceInfoView: InvoiceInfoView)
