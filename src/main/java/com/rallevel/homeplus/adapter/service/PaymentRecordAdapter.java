/*
 * Shows payment records in item_payment_record rows with the receipt date, the bill and receipt
 * amounts, and invoice controls. Which invoice controls appear depends on the stored
 * "invoice_permissions" preference and on each entity's can-look and can-open flags. Taps on the
 * three invoice controls go to a PaymentInvoiceListener set through setListener.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.PaymentRecordEntity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.DecimalFormatter;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.Date;

public class PaymentRecordAdapter extends BaseRecyclerAdapter<PaymentRecordEntity> {

    /**
     * Optional; each click handler checks it for null, so taps made before setListener are only
     * tracked.
     */
    private PaymentInvoiceListener listener;

    public PaymentRecordAdapter(@NonNull Context context, int headerCount, FlexValuesPresenter presenter) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_payment_record;
    }

    @Override
    public void convert(RecyclerHolder holder, PaymentRecordEntity entity, int position) {
        TextView date = holder.getView(R.id.tvPayItemDate);
        TextView billAmount = holder.getView(R.id.tvPayItemBillAmount);
        TextView receiptAmount = holder.getView(R.id.tvPayItemAmount);
        TextView lookInvoice = holder.getView(R.id.tvPayItemLookInvoice);
        TextView openInvoice = holder.getView(R.id.tvPayItemOpenInvoice);
        TextView failReason = holder.getView(R.id.tvPayItemFailReason);
        LinearLayout invoiceLayout = holder.getView(R.id.llPayItemhasInvoice);

        date.setText(DateUtils.formatDate(new Date(entity.getReceiptDate()), "yyyy/MM/dd"));
        // Amounts are formatted with two decimals and placed into the rmb string template, so
        // 120.5 becomes "120.50" inside that template.
        billAmount.setText(context.getString(R.string.rmb, DecimalFormatter.formatDecimal(entity.getBillAmount(), "0.00")));
        receiptAmount.setText(context.getString(R.string.rmb, DecimalFormatter.formatDecimal(entity.getReceiptAmount(), "0.00")));

        // A missing key defaults to "", and an empty permission string leads to the view-only
        // branch below.
        boolean isEmpty = TextUtils.isEmpty(SpHelper.getString("invoice_permissions", ""));
        // With no permission, the open and fail-reason controls are hidden, and the invoice row
        // appears only when the can-look flag is 1.
        if (isEmpty) {
            openInvoice.setVisibility(View.GONE);
            failReason.setVisibility(View.GONE);
            invoiceLayout.setVisibility(entity.getIsCanLookInvoice() == 1 ? View.VISIBLE : View.GONE);
            lookInvoice.setVisibility(entity.getIsCanLookInvoice() == 1 ? View.VISIBLE : View.GONE);
        } else {
            // With permission, the invoice row is shown for every record, and the open control
            // appears when the can-open flag is 1.
            invoiceLayout.setVisibility(View.VISIBLE);
            openInvoice.setVisibility(entity.getIsCanOpenInvoice() == 1 ? View.VISIBLE : View.GONE);
            // The fail reason shows only when can-look is not 1 and can-open is 0; a can-look of 1
            // hides it whatever the open flag is.
            if (entity.getIsCanLookInvoice() == 1) {
                failReason.setVisibility(View.GONE);
            } else {
                failReason.setVisibility(entity.getIsCanOpenInvoice() == 0 ? View.VISIBLE : View.GONE);//开票失败
            }
            lookInvoice.setVisibility(entity.getIsCanLookInvoice() == 1 ? View.VISIBLE : View.GONE);
        }

        // The lambdas capture this row's entity, and rebinding replaces them, so a tap reports the
        // record now shown in the row.
        lookInvoice.setOnClickListener(v -> {
            if (listener != null) listener.onLookInvoice(entity.getId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        openInvoice.setOnClickListener(v -> {
            if (listener != null) listener.onOpenInvoice(entity.getId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        failReason.setOnClickListener(v -> {
            if (listener != null) listener.onShowFailReason(entity.getInoviceFailReason());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setListener(PaymentInvoiceListener listener) {
        this.listener = listener;
    }

    public interface PaymentInvoiceListener {

        void onLookInvoice(long id);

        void onOpenInvoice(long id);

        void onShowFailReason(String failReason);
    }
}
