/*
 * Mutable, Java-serializable record of one invoice file: its id, invoiceUrl and aliyunAddress
 * strings, PDF page count and rentMailBox.
 */
package com.rallevel.homeplus.entity.service

import java.io.Serializable

data class InvoicePictureEntity(
        var id: Long,
        var invoiceUrl: String?,
        var aliyunAddress: String?,
        var pdfPageCount: Int,
        var rentMailBox: String?
) : Serializable
