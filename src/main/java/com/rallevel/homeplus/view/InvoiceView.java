/*
 * Delivers invoice info, a page of payment records, or a coded warning or error.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.InvoiceInfoEntity;
import com.rallevel.homeplus.entity.service.PaymentRecordEntity;

import java.util.List;

public interface InvoiceView {
    void onError(String code, String message);
    void onWarning(String code, String message);
    void showInvoiceInfo(InvoiceInfoEntity invoiceInfo);
    /**
     * notFirst and full are adjacent booleans, so swapping them still compiles.
     */
    void showPaymentRecords(List<PaymentRecordEntity> paymentRecords, boolean notFirst, boolean full);
}
