/*
 * Covers sign-in and account links through third parties; the test setup returns the identities
 * local_Wechat and local_QQ. A first WeChat sign-in leads to BindMobileActivity to attach a phone,
 * and a second WeChat sign-in then logs straight in. The linked-accounts screen links and unlinks
 * QQ. Given a token the server does not know, it sends the user back to login.
 */
package com.rallevel.homeplus.account;

import android.app.Activity;
import android.content.Intent;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.AssociatedAccountActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** B2: WeChat sign-in of an unknown account, then binding a phone; B9: linking and unlinking QQ; an expired token. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest extends AccountTestSupport {

    @Test
    public void wechatSignInBindsAPhoneAndThenSignsInDirectly() throws Exception {
        String phone = newPhone();
        Activity login = login();
        // An unknown WeChat account opens the phone-binding screen instead of signing in.
        tap(login, R.id.iv_wechat);
        Activity bind = open(next(login));
        assertEquals("您的微信帐号“Wechat user”通过验证", text(bind, R.id.mTvBindInfo));
        type(bind, R.id.mEtPhone, phone);
        tap(bind, R.id.mTvFetchCode);
        type(bind, R.id.mEtCode, backend.lastCode(phone));
        tap(bind, R.id.mTvBindPhone);
        assertTrue(waitFor(bind::isFinishing));
        assertTrue(waitFor(login::isFinishing));
        assertEquals(phone, AppApplication.userData.getMobile());
        // The bound account keeps the WeChat union ID, which is what lets the second WeChat tap
        // sign in without binding.
        assertEquals("local_Wechat", AppApplication.userData.wxAppUnionID);

        AppApplication.userData = null;
        // Both the in-memory user and the stored login data are cleared, so the second sign-in
        // cannot reuse anything kept locally.
        SpHelper.clearLoginData();
        Activity again = login();
        tap(again, R.id.iv_wechat);
        assertTrue(waitFor(again::isFinishing));
        assertEquals(phone, AppApplication.userData.getMobile());
    }

    @Test
    public void qqIsLinkedAndUnlinked() throws Exception {
        signInNewAccount();
        Activity linked = open(AssociatedAccountActivity.class);
        assertEquals("未关联", text(linked, R.id.mTvQQLink));
        tap(linked, R.id.mLlQQ);
        assertEquals("已关联", text(linked, R.id.mTvQQLink));
        assertEquals("QQ帐号绑定成功", toast());
        String session = SpHelper.getString(SpHelper.loginTokenKey, "");
        // The server's user info, fetched with the same session token, must now carry the QQ id.
        assertEquals("local_QQ", post(ApiUrls.userInfoUrl, "{}", session).getAsJsonObject("data").get("qqAppUserID").getAsString());

        Thread.sleep(1100); // the row takes one tap a second
        tap(linked, R.id.mLlQQ);
        // Unlinking asks for confirmation, and settleRequests lets the request finish before the
        // label is read.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        settleRequests();
        assertEquals("未关联", text(linked, R.id.mTvQQLink));
        // After unlinking, the server's user info no longer has a qqAppUserID field at all.
        assertNull(post(ApiUrls.userInfoUrl, "{}", session).getAsJsonObject("data").get("qqAppUserID"));
    }

    @Test
    public void anExpiredTokenClearsTheSessionAndOpensLogin() throws Exception {
        signInNewAccount();
        // The stored token is replaced with one the server never issued, so the next request fails
        // authentication.
        SpHelper.putString(SpHelper.loginTokenKey, "a-token-the-server-forgot");
        Activity linked = open(AssociatedAccountActivity.class);
        // Tapping the Weibo row sends a request with the stale token.
        tap(linked, R.id.mLlWeibo);
        assertEquals("登录已失效，请重新登录", toast());
        Intent login = shadowOf(linked).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), className(login));
        assertNull(AppApplication.userData);
        assertEquals("", SpHelper.getString(SpHelper.loginTokenKey, ""));
    }
}
