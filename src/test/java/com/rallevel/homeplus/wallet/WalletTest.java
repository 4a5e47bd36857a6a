/*
 * Covers the wallet: the balance and details screens, binding bank cards by hand and from a camera
 * photo, unbinding, withdrawing, and changing the withdrawal phone. Money is added with
 * backend.wallet.credit, and SMS codes are read back with backend.wallet.lastSms, so flows that
 * need a phone can run in full. earner and withdrawPage build the common start: a funded new user
 * with a card, and the withdraw screen opened the way the wallet opens it. balance() and
 * withdraw() check server state directly, next to what the screens show.
 */
package com.rallevel.homeplus.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.*;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homepluslib.widget.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M6 the wallet and its details, M7 bank cards (by hand, from a photo, unbinding), M8 withdrawing; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WalletTest extends WalletTestSupport {

    /**
     * This number is bound to users and withdrawn to, and it is also the number written into the
     * camera photo and expected back from reading it.
     */
    private static final String CARD = "6222021234567890123";

    /** A new user with this much income in the wallet and, if given, a bank card bound. */
    private static String earner(String income, String card) throws Exception {
        String mobile = newUser();
        // The credit's label is the text the details screen later lists.
        backend.wallet.credit(mobile, new BigDecimal(income), "推荐租客佣金");
        if (card != null) {
            // The card is bound over the API, so the wallet then counts one bank card.
            ask(ApiUrls.bindBankCardUrl, "{\"name\":\"李四\",\"idCard\":\"440101199001011233\",\"bankNo\":\"" + card + "\",\"mobile\":\"" + mobile + "\"}");
        }
        return mobile;
    }

    /** The withdraw page as the wallet opens it for the user's bank card. */
    private static Activity withdrawPage(String balance) throws Exception {
        MyWalletActivity wallet = openShowing(MyWalletActivity.class, null, balance);
        // Waiting for the card count of "1" makes sure the card data has loaded. Without a card,
        // the withdraw button leads to adding one instead.
        assertTrue(waitFor(() -> "1".equals(text(wallet, R.id.header_my_wallet_bankcard_count))));
        tap(wallet.findViewById(R.id.header_my_wallet_withdraw));
        // started returns the intent the wallet launched; building the withdraw page with it gives
        // the page the same extras.
        Activity page = Robolectric.buildActivity(WithdrawActivity.class, started(wallet, WithdrawActivity.class)).setup().get();
        // The page is returned only once its total shows the balance.
        assertTrue(waitFor(() -> text(page, R.id.tvTotal).contains(balance)));
        return page;
    }

    private static String balance() throws Exception {
        return ask(ApiUrls.balanceAndFeeUrl, "{}").getAsJsonObject("data").get("balance").getAsString();
    }

    private static String withdraw(String amount) throws Exception {
        // The withdrawal is posted straight to the server and the reply's message is returned, so
        // the server's own checks can be tested apart from the screen's.
        return ask(ApiUrls.withdrawalFundsUrl, "{\"amount\":\"" + amount + "\",\"bankCardNo\":\"" + CARD + "\"}").get("message").getAsString();
    }

    @Test
    public void walletShowsBalanceCountsAndDetails() throws Exception {
        earner("100", null);
        // A credit of 100 shows as "100.00".
        MyWalletActivity wallet = openShowing(MyWalletActivity.class, null, "100.00");
        // A new user has no bank cards and no coupons.
        assertTrue(waitFor(() -> "0".equals(text(wallet, R.id.header_my_wallet_bankcard_count)) && "0".equals(text(wallet, R.id.header_my_wallet_ticket_count))));
        tap(wallet.findViewById(R.id.header_my_wallet_details));
        MyWalletDetailsActivity details = openShowing(MyWalletDetailsActivity.class, started(wallet, MyWalletDetailsActivity.class), "推荐租客佣金");
        assertNotNull(shown(details, "100.00"));
        // Without a bank card, withdrawing starts with adding one.
        tap(wallet.findViewById(R.id.header_my_wallet_withdraw));
        started(wallet, BankcardAddActivity.class);
    }

    @Test
    public void addBankcardsByHandAndFromAPhotoThenUnbind() throws Exception {
        newUser();
        BankcardActivity list = openShowing(BankcardActivity.class, null, "暂无银行卡");
        tap(list.findViewById(R.id.iv_bank_add));
        BankcardAddActivity add = Robolectric.buildActivity(BankcardAddActivity.class, started(list, BankcardAddActivity.class)).setup().get();
        // The photo: the camera writes the picture, and the reading finds the number printed on it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE);
        tap(add.findViewById(R.id.tv_upload));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        // The camera intent can be started after the tap returns, so the test waits until one is
        // queued.
        assertTrue(waitFor(() -> shadowOf(add).peekNextStartedActivity() != null));
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app must create this file before starting the camera; the camera result carries no
        // data, so the file is what gets read.
        File photo = new File(Environment.getExternalStorageDirectory(), "homePlus/bankcard.jpg");
        assertTrue("the camera is handed a file the app made", photo.exists());
        // ISO-8859-1 writes one byte per character, and the card number in the text is what the
        // reading should find.
        Files.write(photo.toPath(), ("JFIF card " + CARD + " VALID THRU 12/30").getBytes(StandardCharsets.ISO_8859_1));
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        // The field may group digits with spaces, so spaces are removed before comparing.
        assertTrue(waitFor(() -> text(add, R.id.et_bankcard_id).replace(" ", "").equals(CARD)));
        type(add, R.id.et_user_name, "李四");
        type(add, R.id.et_id_card, "440101199001011233");
        type(add, R.id.et_mobile, "13912345678");
        tap(add.findViewById(R.id.tv_submit));
        assertTrue(waitFor(add::isFinishing));
        assertEquals("添加银行卡成功", toast());
        // The bound card appears under its bank's name, and tapping that row opens the card's
        // detail.
        assertTrue(waitFor(() -> shown(list, "中国工商银行") != null));
        tap(row(list, "中国工商银行"));
        BankcardDetailActivity detail = Robolectric.buildActivity(BankcardDetailActivity.class, started(list, BankcardDetailActivity.class)).setup().get();
        // The detail shows the card's last four digits.
        assertEquals("0123", text(detail, R.id.tv_bank_num));
        TitleView title = detail.findViewById(R.id.titleView);
        // The title view's last child is its right-hand action. It opens a dialog whose first
        // option starts the unbinding.
        tap(title.getChildAt(title.getChildCount() - 1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_one));
        Intent done = started(detail, BankcardUnBindActivity.class);
        // The unbind result screen gets type=true, and the server then lists no cards.
        assertTrue(done.getBooleanExtra("type", false));
        assertEquals(0, ask(ApiUrls.bankCardListUrl, "{}").getAsJsonArray("data").size());
    }

    @Test
    public void withdrawAfterSigningAndSettingThePhone() throws Exception {
        earner("100", CARD);
        String P = "13700001111";
        Activity page = withdrawPage("100.00");
        // The test asks for 50 of the 100 balance.
        type(page, R.id.etSum, "50");
        // Not signed: the e-contract page opens; the user agrees there.
        tap(page.findViewById(R.id.btnSubmit));
        tap(dialogShowing("电子协议签约").findViewById(R.id.txtConfirm));
        String url = started(page, WebViewActivity.class).getStringExtra("extra_url");
        // The agreement is made as the web page would do it: the started URL minus the host, with
        // agree=1 appended, is posted directly.
        post(url.substring(host.length()) + "&agree=1", "{}", null);
        // No withdrawal phone yet: it is set with an SMS code.
        tap(page.findViewById(R.id.btnSubmit));
        // The second submit finds no withdrawal phone and asks for one; it is set with the code
        // the backend recorded for P.
        tap(dialogShowing("提现手机号码").findViewById(R.id.txtConfirm));
        Activity phone = Robolectric.buildActivity(WalletSetCloudPhoneActivity.class, started(page, WalletSetCloudPhoneActivity.class)).setup().get();
        type(phone, R.id.auth_number_new_num, P);
        tap(phone.findViewById(R.id.auth_send_code));
        assertTrue(waitFor(() -> backend.wallet.lastSms(P) != null));
        type(phone, R.id.auth_number_code, backend.wallet.lastSms(P));
        tap(phone.findViewById(R.id.userionfo_surebt));
        assertTrue(waitFor(phone::isFinishing));
        // Now the code goes to that phone; a wrong one moves nothing.
        tap(page.findViewById(R.id.btnSubmit));
        // The third submit opens the code dialog naming P.
        Dialog code = dialogShowing(P);
        type(code, R.id.code_input, "wrong");
        tap(code.findViewById(R.id.verify_text));
        assertTrue(waitFor(() -> toast().contains("验证码错误")));
        // A wrong code leaves the balance untouched.
        assertEquals("100.00", balance());
        tap(page.findViewById(R.id.btnSubmit));
        Dialog again = dialogShowing(P);
        // Each submit opens a new code dialog.
        assertNotSame(code, again);
        type(again, R.id.code_input, backend.wallet.lastSms(P));
        tap(again.findViewById(R.id.verify_text));
        Activity result = Robolectric.buildActivity(WithdrawDetailActivity.class, started(page, WithdrawDetailActivity.class)).setup().get();
        // The withdrawal of 50.00 carries a 2.00 fee. The balance goes from 100.00 to 50.00, so
        // the fee is not taken from the balance on top of the amount.
        assertEquals("¥50.00 ¥2.00", text(result, R.id.tv_sum) + " " + text(result, R.id.tv_fee));
        assertEquals("50.00", balance());
    }

    @Test
    public void withdrawingMoreThanTheBalanceOrWithoutLoginIsRefused() throws Exception {
        earner("30", CARD);
        Activity page = withdrawPage("30.00");
        // 30.01 is one cent over the 30.00 balance, so the screen refuses it.
        type(page, R.id.etSum, "30.01");
        tap(page.findViewById(R.id.btnSubmit));
        assertEquals("不能超过可提现金额", toast());
        // An amount of 2 is refused because it does not exceed the fee.
        type(page, R.id.etSum, "2");
        tap(page.findViewById(R.id.btnSubmit));
        assertEquals("提现金额必须大于手续费", toast());
        // The server applies the same limit. Exactly 30 passes the balance check but is then
        // refused because the e-contract is unsigned.
        assertEquals("不能超过可提现金额", withdraw("30.01"));
        assertEquals("请先完成个人会员电子协议签约", withdraw("30"));
        // Without a token the balance request is refused with code "0004".
        assertEquals("0004", post(ApiUrls.balanceAndFeeUrl, "{}", null).get("code").getAsString());
    }

    @Test
    public void changeTheWithdrawalPhoneNeedsTheOldOne() throws Exception {
        earner("10", null);
        ask(ApiUrls.sendCloundSmsUrl, "{\"newMobileNum\":\"13700003333\"}");
        // A withdrawal phone is set over the API first, so the screen has an old number to check
        // against.
        ask(ApiUrls.changeCloundMobileUrl, "{\"newMobileNum\":\"13700003333\",\"verificationCode\":\"" + backend.wallet.lastSms("13700003333") + "\"}");
        Activity modify = Robolectric.buildActivity(ModifyWithdrawPhoneActivity.class).setup().get();
        // The old phone entered here does not match the one set, so the confirm must be refused
        // even with a valid code for the new number.
        type(modify, R.id.mEtOldPhone, "13700009999");
        type(modify, R.id.mEtNewPhone, "13700004444");
        tap(modify.findViewById(R.id.mTvFetchCode));
        assertTrue(waitFor(() -> backend.wallet.lastSms("13700004444") != null));
        type(modify, R.id.mEtVerifyCode, backend.wallet.lastSms("13700004444"));
        tap(modify.findViewById(R.id.mTvSure));
        assertTrue(waitFor(() -> toast().contains("原手机号不正确")));
        type(modify, R.id.mEtOldPhone, "13700003333");
        Thread.sleep(1100);
        tap(modify.findViewById(R.id.mTvSure));
        assertTrue(waitFor(modify::isFinishing));
        // After the accepted change, the server holds the new number as the withdrawal phone.
        assertEquals("13700004444", ask(ApiUrls.cloundMobileNumUrl, "{}").getAsJsonObject("data").get("cloundMobile").getAsString());
    }
}
