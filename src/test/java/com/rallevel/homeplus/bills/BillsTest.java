/*
 * Robolectric tests of the tenant's bills, payment records, receipts and invoices, run on a tall
 * screen so that more list rows are laid out. Each test signs in the checked-in tenant and, where
 * it needs them, makes its own paid bills on the backend, with a distinct amount per test so its
 * row can be found by amount text. Screens started by a tap are not launched by Robolectric, so
 * tests take the started intent and build that activity themselves. Invoices are either asked for
 * through the form or posted straight to the server, and one test swaps a backend route and puts
 * it back in a finally block.
 */
package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.InvoicePictureEntity;
import com.rallevel.homeplus.mvp.invoice.detail.InvoiceDetailsActivity;
import com.rallevel.homeplus.mvp.invoice.info.InvoiceInfoActivity;
import com.rallevel.homeplus.mvp.invoice.info.InvoicePictureActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.service.*;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;

import stubserver.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** F1: my bills with the banner and the invoice menu, opened from a push; F4: payment records and receipts; H1, H2: invoices; the rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BillsTest extends BillsTestSupport {

    @Test
    public void billsFromAPushShowWithBannerAndMenu() throws Exception {
        tenant();
        // The permission key is cleared first so the later check proves that loading the bills
        // wrote it.
        SpHelper.putString("invoice_permissions", "");
        // The formPush extra opens the bill list the way a push does.
        PayBillsActivity bills = Robolectric.buildActivity(PayBillsActivity.class, intent(PayBillsActivity.class).putExtra("formPush", true)).setup().get();
        waitFor(() -> shown(bills, "ZD202612001") != null);
        assertEquals(View.VISIBLE, bills.findViewById(R.id.banner).getVisibility());
        assertEquals("openInvoice", SpHelper.getString("invoice_permissions", ""));
        // The unpaid bill shows its amount and a pay button.
        View open = row(bills, "ZD202612001");
        assertEquals("￥2150.00", text(open, R.id.tv_bills_paid_amount_tno_paid));
        assertEquals(View.VISIBLE, open.findViewById(R.id.btn_pay).getVisibility());
        // The paid bill hides the pay button and shows the paid title instead.
        View paid = row(bills, "ZD202611001");
        assertEquals(View.GONE, paid.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_bills_paided_title).getVisibility());

        // The right-hand title action opens the payment records.
        tap(bills.findViewById(R.id.tv_title_right));
        started(bills, PaymentRecordActivity.class);

        // The banner route is saved so it can be put back, since other tests rely on the same
        // backend.
        StandInServer.Route banners = backend.routeAt(ApiUrls.contMultiUrl);
        // With banners failing, the bill list must still load its bills.
        backend.route(ApiUrls.contMultiUrl, req -> StandInServer.err("0000", "服务器异常"));
        try {
            PayBillsActivity noBanner = Robolectric.buildActivity(PayBillsActivity.class, intent(PayBillsActivity.class)).setup().get();
            assertTrue("the bills show without their banner", waitFor(() -> shown(noBanner, "ZD202612001") != null));
        } finally {
            // Restoring in finally keeps the banner route intact even when the assertion above
            // fails.
            backend.route(ApiUrls.contMultiUrl, banners);
        }
    }

    @Test
    public void billsNeedACheckedInTenantAndALiveSession() throws Exception {
        tenant();
        // Without check-in the bill list asks for the check-in screen and loads no bills.
        AppApplication.isCheckedIn = false;
        PayBillsActivity bills = open(PayBillsActivity.class, intent(PayBillsActivity.class), null);
        assertEquals(CheckInActivity.class.getName(), shadowOf(bills).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(shown(bills, "ZD202612001"));

        AppApplication.isCheckedIn = true;
        // An expired token makes the bill list ask for the login screen instead.
        SpHelper.putString(SpHelper.loginTokenKey, "expired");
        PayBillsActivity again = Robolectric.buildActivity(PayBillsActivity.class).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivityForResult() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** My payment records, in a project that offers invoices (the bill list keeps this from its menu). */
    private static PaymentRecordActivity records(String amount) throws Exception {
        // The permission is stored before opening, because the records screen offers invoicing
        // only when it is present.
        SpHelper.putString("invoice_permissions", "openInvoice");
        // Opening waits until a row with the amount shows, which means the records have loaded.
        return openShowing(PaymentRecordActivity.class, intent(PaymentRecordActivity.class), amount);
    }

    /** A personal electronic invoice of the payment, asked for as the invoice screen sends it. */
    private static void invoice(long receiptId) throws Exception {
        // The same fields the invoice form sends are posted directly, so an invoice exists without
        // going through the form.
        post("/crm/mobilefinance/invoice/saveInvoiceInfo", "{\"receiptId\":" + receiptId + ",\"hostType\":\"0\",\"invoiceContent\":\"房屋租赁服务费\","
                + "\"invoiceType\":\"1\",\"rentPhone\":\"" + PHONE + "\",\"rentMailBox\":\"zhang@example.com\",\"invoiceCategory\":\"1\",\"invoiceUseType\":\"10\"}", token());
    }

    @Test
    public void recordsShowEachPaymentAndItsReceipt() throws Exception {
        tenant();
        // paidBill answers the id of the payment record, which the receipt screen must then
        // receive.
        long receipt = paidBill("880.00");
        PaymentRecordActivity records = records("¥880.00");
        View row = row(records, "¥880.00");
        // A payment without an invoice offers to open one and hides the view-invoice link.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvPayItemOpenInvoice).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tvPayItemLookInvoice).getVisibility());
        tap(row);
        // The receipt screen is built from the started intent and must get the payment record's
        // id, then lay out one image.
        Activity images = open(ReceiptDetailsActivity.class, started(records, ReceiptDetailsActivity.class), null);
        assertEquals(receipt, images.getIntent().getLongExtra("extra_bills_id", 0));
        waitFor(() -> ((ViewGroup) images.findViewById(R.id.mLLContainer)).getChildCount() == 1);
    }

    @Test
    public void requestAnInvoiceForAPayment() throws Exception {
        tenant();
        long receipt = paidBill("1200.00");
        PaymentRecordActivity records = records("¥1200.00");
        tap(row(records, "¥1200.00").findViewById(R.id.tvPayItemOpenInvoice));
        Activity form = open(InvoiceInfoActivity.class, started(records, InvoiceInfoActivity.class), null);
        // The form is prefilled with the paid amount, shown without decimals as ¥ 1200, and the
        // tenant's phone.
        assertEquals("¥ 1200 " + PHONE, text(form, R.id.tvInvoiceAmount) + " " + text(form, R.id.editTakerPhone));
        type(form, R.id.editTakerEmail, "zhang@example.com");
        tap(form.findViewById(R.id.buttonConfirm));
        // Confirming opens the invoice details for the same payment and closes the form.
        assertEquals(receipt, started(form, InvoiceDetailsActivity.class).getLongExtra("intent_receipt_id", 0));
        assertTrue(form.isFinishing());
        // The records hear of it and now offer the invoice instead of the request.
        runFor(900);
        // The records swap the request link for the view-invoice link without being reopened.
        waitFor(() -> row(records, "¥1200.00").findViewById(R.id.tvPayItemLookInvoice).getVisibility() == View.VISIBLE);
    }

    @Test
    public void viewEmailAndOpenAnInvoice() throws Exception {
        tenant();
        long receipt = paidBill("1300.00");
        // The invoice is issued beforehand, so the details list shows it as issued.
        invoice(receipt);
        Activity list = open(InvoiceDetailsActivity.class, intent(InvoiceDetailsActivity.class).putExtra("intent_receipt_id", receipt), null);
        waitFor(() -> shown(list, "1300.00元") != null);
        View row = row(list, "1300.00元");
        assertEquals("已开票", text(row, R.id.tvInvoiceState));
        assertEquals("个人", text(row, R.id.tvInvoiceTitle));
        assertEquals("zhang@example.com", text(row, R.id.tvTakerEmail));

        tap(row.findViewById(R.id.tvSendEmail));
        Dialog mail = dialog();
        // The mail dialog starts with the address the invoice was issued to.
        assertEquals("zhang@example.com", ((TextView) mail.findViewById(R.id.etEmailAddress)).getText().toString());
        ((TextView) mail.findViewById(R.id.etEmailAddress)).setText("li@example.com");
        tap(mail.findViewById(R.id.tvSend));
        waitFor(() -> !mail.isShowing());
        // The toast names the address the invoice was sent to.
        assertEquals("发票已发送至li@example.com", toast());

        // The PDF viewer gets the invoice's file on the server (the host's PdfRenderer can't draw it here).
        tap(row.findViewById(R.id.tvViewInvoice));
        // The viewer is not run; its extra is read to check the invoice has one page.
        InvoicePictureEntity pdf = (InvoicePictureEntity) started(list, InvoicePictureActivity.class).getSerializableExtra("intent_invoice_data");
        assertEquals(1, pdf.getPdfPageCount());
        byte[] head = new byte[5];
        try (InputStream in = new URL(pdf.getInvoiceUrl()).openStream()) {
            assertEquals(5, in.read(head));
        }
        // The first five bytes of the invoice URL are the standard PDF file signature, decoded
        // byte for byte with ISO-8859-1.
        assertEquals("%PDF-", new String(head, "ISO-8859-1"));
    }

    @Test
    public void aPaymentGetsOneInvoiceAndOnlyIfSomethingWasPaid() throws Exception {
        tenant();
        long receipt = paidBill("1400.00");
        PaymentRecordActivity records = records("¥1400.00");
        // Asked for meanwhile elsewhere: the list still offers it, the server refuses.
        invoice(receipt);
        // The list loaded before the direct request, so it still offers invoicing, and the server
        // refuses the repeat with a toast.
        tap(row(records, "¥1400.00").findViewById(R.id.tvPayItemOpenInvoice));
        waitFor(() -> "该笔缴费已申请开票，请勿重复申请".equals(toast()));

        // Paid wholly with a stored-value card: nothing to invoice, and the row says why.
        pay(newBill("2", "45.00"), newCard(2, "45", "2", true).substring(2), "0.00");
        // The card pays all 45.00 of the property fee, so the receipt amount is 0.00 and the new
        // records screen offers no invoice.
        View free = row(records("¥45.00"), "¥45.00");
        assertEquals(View.GONE, free.findViewById(R.id.tvPayItemOpenInvoice).getVisibility());
        // Tapping the reason opens a tip dialog saying a zero actual payment can't be invoiced.
        tap(free.findViewById(R.id.tvPayItemFailReason));
        assertEquals("该笔缴费由卡券抵扣，实付金额为0，无法开具发票", ((TextView) dialog().findViewById(R.id.tv_tip_content)).getText().toString());
    }
}
