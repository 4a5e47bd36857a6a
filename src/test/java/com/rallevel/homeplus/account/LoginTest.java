/*
 * Drives the login screen against the test backend: password login, SMS-code login, password reset
 * and the refusals. Password cases first tap acc_login_tv to leave the default code mode. Results
 * are then read from AppApplication.userData and the token stored in SpHelper. A restart is
 * simulated by clearing userData and calling the application's onCreate. Server-side effects are
 * checked with post and backend.lastCode.
 */
package com.rallevel.homeplus.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** B1 login with password or SMS code, kept across a restart; B4 reset a forgotten password; the login screen's checks and refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestSupport {

    @Test
    public void passwordLoginIsKeptAcrossARestart() throws Exception {
        Activity login = login();
        // The screen starts in SMS-code mode, and this tap switches it to password login; the
        // refusal case below shows the same order.
        tap(login, R.id.acc_login_tv);
        type(login, R.id.phone_number, "13800000000");
        type(login, R.id.password, "abc12345");
        tap(login, R.id.login_tv);
        assertTrue(waitFor(login::isFinishing));
        // The stored token must still be accepted by the server's user-info endpoint.
        String token = SpHelper.getString(SpHelper.loginTokenKey, "");
        assertEquals("0001", post(ApiUrls.userInfoUrl, "{}", token).get("code").getAsString());

        // Dropping only the in-memory user mimics a restarted process while SpHelper keeps its
        // stored values.
        AppApplication.userData = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("13800000000", AppApplication.userData.getMobile());
        assertEquals(token, SpHelper.getString(SpHelper.loginTokenKey, ""));
    }

    @Test
    public void smsCodeLoginAfterAWrongCode() throws Exception {
        String phone = newPhone();
        register(phone, "pass12345");
        Activity login = login();
        type(login, R.id.phone_number, phone);
        tap(login, R.id.verification_code_tv);
        assertFalse("counting down", login.findViewById(R.id.verification_code_tv).isEnabled());
        String code = backend.lastCode(phone);
        // The wrong code is chosen by comparing it with the real one: if the sent code is 000000
        // the test types 111111, otherwise 000000. The typed code therefore never matches.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.login_tv);
        assertEquals("验证码错误", toast());
        // A refused code must leave nobody signed in.
        assertNull(AppApplication.userData);
        type(login, R.id.et_code, code);
        tap(login, R.id.login_tv);
        assertTrue(waitFor(login::isFinishing));
        assertEquals(phone, AppApplication.userData.getMobile());
        assertNull("the code is used up", backend.lastCode(phone));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "old-pass1");
        Activity login = login();
        tap(login, R.id.acc_login_tv);
        type(login, R.id.phone_number, phone);
        // The forgotten-password icon starts the reset screen, carrying the typed phone.
        tap(login, R.id.iv_passwd);
        Activity reset = open(next(login));
        assertEquals(phone, text(reset, R.id.number));
        tap(reset, R.id.verification_code);
        type(reset, R.id.verification, backend.lastCode(phone));
        type(reset, R.id.new_psd, "new-pass1");
        tap(reset, R.id.confirm);
        assertEquals("密码修改成功", toast());
        assertTrue(reset.isFinishing());

        // The login screen is still open in password mode with the phone typed, so only the new
        // password is entered.
        type(login, R.id.password, "new-pass1");
        tap(login, R.id.login_tv);
        assertTrue(waitFor(login::isFinishing));
        assertEquals(phone, AppApplication.userData.getMobile());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefusedBeforeAnyRequest() throws Exception {
        Activity login = login();
        tap(login, R.id.verification_code_tv);
        assertEquals("请输入手机号", toast());
        // Each tap trips one check in turn: a missing phone, a 7-digit phone, a missing 6-digit
        // code, then a missing password after switching mode. None of them signs anyone in.
        type(login, R.id.phone_number, "1380000");
        tap(login, R.id.login_tv);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.phone_number, "13800000000");
        tap(login, R.id.login_tv);
        assertEquals("请输入6位验证码", toast());
        tap(login, R.id.acc_login_tv);
        tap(login, R.id.login_tv);
        assertEquals("请输入密码", toast());
        assertNull(AppApplication.userData);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity login = login();
        tap(login, R.id.acc_login_tv);
        type(login, R.id.phone_number, "13800000000");
        type(login, R.id.password, "wrong-pass");
        tap(login, R.id.login_tv);
        assertEquals("密码错误，请重新输入", toast());
        // A refused login leaves no token stored.
        assertEquals("", SpHelper.getString(SpHelper.loginTokenKey, ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anUnknownPhoneIsOfferedRegistration() throws Exception {
        String phone = newPhone();
        Activity login = login();
        tap(login, R.id.acc_login_tv);
        type(login, R.id.phone_number, phone);
        type(login, R.id.password, "pass12345");
        tap(login, R.id.login_tv);
        // An unknown phone gets a dialog rather than a toast. Confirming it opens registration
        // with the phone already filled in.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("亲爱的，您未注册", ((TextView) prompt.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("该手机号尚未注册，注册后即可登录", ((TextView) prompt.findViewById(R.id.txtDesc)).getText().toString());
        tap(prompt.findViewById(R.id.txtConfirm));
        assertEquals(phone, text(open(next(login)), R.id.number_et));
    }
}
