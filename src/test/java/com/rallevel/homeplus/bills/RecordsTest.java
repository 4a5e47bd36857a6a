package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.InvoicePictureEntity;
import com.rallevel.homeplus.mvp.invoice.detail.InvoiceDetailsActivity;
import com.rallevel.homeplus.mvp.invoice.info.InvoiceInfoActivity;
import com.rallevel.homeplus.mvp.invoice.info.InvoicePictureActivity;
import com.rallevel.homeplus.ui.activity.service.PaymentRecordActivity;
import com.rallevel.homeplus.ui.activity.service.ReceiptDetailsActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F4: payment records and receipt images; H1: requesting an invoice; H2: viewing, e-mailing and opening invoices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordsTest extends BillsTestSupport {

    /** The project offers invoices: the bill list keeps this from its menu. */
    @Before
    public void invoicesOffered() {
        SpHelper.putString("invoice_permissions", "openInvoice");
    }

    private static PaymentRecordActivity records(String amount) throws Exception {
        PaymentRecordActivity records = Robolectric.buildActivity(PaymentRecordActivity.class).setup().get();
        waitFor(() -> shown(records, amount) != null);
        return records;
    }

    private static void tap(View v) {
        runFor(10);
        v.performClick();
    }

    /** Asks for a personal electronic invoice of the receipt, as the invoice screen sends it. */
    private static void invoice(long receiptId, String amount) throws Exception {
        post("/crm/mobilefinance/invoice/saveInvoiceInfo", "{\"receiptId\":" + receiptId + ",\"hostType\":\"0\",\"invoiceAmount\":" + amount
                + ",\"invoiceContent\":\"房屋租赁服务费\",\"invoiceHost\":\"个人\",\"invoiceType\":\"1\",\"rentPhone\":\"" + PHONE
                + "\",\"rentMailBox\":\"zhang@example.com\",\"invoiceCategory\":\"1\",\"sendAddress\":\"\",\"invoiceUseType\":\"10\"}", token());
    }

    @Test
    public void recordsShowEachPaymentAndItsReceipt() throws Exception {
        tenant();
        paidBill("880.00");
        long receipt = latestReceipt();
        PaymentRecordActivity records = records("¥880.00");
        View row = row(records, "¥880.00");
        assertEquals("¥880.00", text(row, R.id.tvPayItemBillAmount));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvPayItemOpenInvoice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvPayItemLookInvoice).getVisibility());

        tap(row);
        Intent toReceipt = started(records, ReceiptDetailsActivity.class);
        assertEquals(receipt, toReceipt.getLongExtra("extra_bills_id", 0));
        Activity images = open(ReceiptDetailsActivity.class, toReceipt, null);
        waitFor(() -> ((ViewGroup) images.findViewById(R.id.mLLContainer)).getChildCount() > 0);
        assertEquals(1, ((ViewGroup) images.findViewById(R.id.mLLContainer)).getChildCount());
    }

    @Test
    public void requestAnInvoiceForAPayment() throws Exception {
        tenant();
        paidBill("1200.00");
        PaymentRecordActivity records = records("¥1200.00");
        tap(row(records, "¥1200.00").findViewById(R.id.tvPayItemOpenInvoice));
        waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        Activity form = open(InvoiceInfoActivity.class, started(records, InvoiceInfoActivity.class), null);
        assertEquals("¥ 1200", text(form, R.id.tvInvoiceAmount));
        assertEquals(PHONE, text(form, R.id.editTakerPhone));
        assertEquals("电子发票", text(form, R.id.mTvPersonInvoiceAccess));

        ((TextView) form.findViewById(R.id.editTakerEmail)).setText("zhang@");
        tap(form.findViewById(R.id.buttonConfirm));
        assertEquals("邮箱格式不正确", toast());
        Thread.sleep(1100);
        ((TextView) form.findViewById(R.id.editTakerEmail)).setText("zhang@example.com");
        tap(form.findViewById(R.id.buttonConfirm));
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent details = started(form, InvoiceDetailsActivity.class);
        assertEquals(latestReceipt(), details.getLongExtra("intent_receipt_id", 0));
        assertTrue(form.isFinishing());

        // The list hears of it and now offers the invoice instead of the request.
        runFor(900);
        waitFor(() -> row(records, "¥1200.00").findViewById(R.id.tvPayItemLookInvoice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(records, "¥1200.00").findViewById(R.id.tvPayItemOpenInvoice).getVisibility());
    }

    @Test
    public void viewEmailAndOpenAnInvoice() throws Exception {
        tenant();
        paidBill("1300.00");
        long receipt = latestReceipt();
        invoice(receipt, "1300.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailsActivity.class).putExtra("intent_receipt_id", receipt);
        Activity list = open(InvoiceDetailsActivity.class, intent, null);
        waitFor(() -> shown(list, "1300.00元") != null);
        View row = row(list, "1300.00元");
        assertEquals("已开票", text(row, R.id.tvInvoiceState));
        assertEquals("个人", text(row, R.id.tvInvoiceTitle));
        assertEquals("电子发票", text(row, R.id.tvInvoiceAccess));
        assertEquals("zhang@example.com", text(row, R.id.tvTakerEmail));

        tap(row.findViewById(R.id.tvSendEmail));
        Dialog mail = ShadowDialog.getLatestDialog();
        assertEquals("zhang@example.com", ((TextView) mail.findViewById(R.id.etEmailAddress)).getText().toString());
        ((TextView) mail.findViewById(R.id.etEmailAddress)).setText("li@example.com");
        mail.findViewById(R.id.tvSend).performClick();
        waitFor(() -> !mail.isShowing());
        assertEquals("发票已发送至li@example.com", toast());

        // The PDF viewer gets the invoice's file on the server (the host's PdfRenderer can't draw it here).
        tap(row.findViewById(R.id.tvViewInvoice));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        InvoicePictureEntity file = (InvoicePictureEntity) started(list, InvoicePictureActivity.class).getSerializableExtra("intent_invoice_data");
        assertEquals(1, file.getPdfPageCount());
        HttpURLConnection pdf = (HttpURLConnection) new URL(file.getInvoiceUrl()).openConnection();
        byte[] head = new byte[5];
        assertEquals(5, pdf.getInputStream().read(head));
        assertEquals("%PDF-", new String(head, "ISO-8859-1"));
    }

    @Test
    public void aPaymentGetsOneInvoiceAndOnlyIfSomethingWasPaid() throws Exception {
        tenant();
        paidBill("1400.00");
        long receipt = latestReceipt();
        PaymentRecordActivity records = records("¥1400.00");
        invoice(receipt, "1400.00");
        // Requested meanwhile elsewhere: the list still offers it, the server refuses.
        tap(row(records, "¥1400.00").findViewById(R.id.tvPayItemOpenInvoice));
        waitFor(() -> "该笔缴费已申请开票，请勿重复申请".equals(toast()));

        // Paid wholly with a stored-value card: nothing to invoice, and the row says why.
        long bill = newBill("2", "物业费", "45.00");
        long card = backend.bills.addCard(PHONE, 2, new java.math.BigDecimal("45"), "2", true);
        post("/crm/customer/qpPay", "{\"billIds\":\"" + bill + "\",\"couponIds\":\"" + card + "\",\"receiptAmount\":\"0.00\",\"receiptType\":\"05\"}", token());
        PaymentRecordActivity again = records("¥45.00");
        View free = row(again, "¥45.00");
        assertEquals(View.GONE, free.findViewById(R.id.tvPayItemOpenInvoice).getVisibility());
        tap(free.findViewById(R.id.tvPayItemFailReason));
        assertEquals("该笔缴费由卡券抵扣，实付金额为0，无法开具发票",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_content)).getText().toString());

        // A receipt that isn't the tenant's shows the server's word in place of images.
        Activity none = open(ReceiptDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailsActivity.class)
                .putExtra("extra_bills_id", 1L), null);
        waitFor(() -> shown(none, "暂无电子收据") != null);
    }
}
