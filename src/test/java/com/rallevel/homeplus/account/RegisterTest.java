/*
 * Covers registration started from the login screen and the points-reward dialog that follows.
 * registerThroughTheScreens fills the register form with a code read from backend.lastCode. The
 * reward tests set up MainActivity first. The campaign case also opens campaign 802 in
 * WebViewActivity and a LoginActivity flagged as coming from assistance. campaignOff switches the
 * campaign off after every test.
 */
package com.rallevel.homeplus.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.mine.RegisterActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.weiget.PointsRewardDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** B3 register from the login screen; A7 the register task's points shown on the main screen or the campaign page; a registered phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestSupport {

    /** Registers a new phone through the login screen's register button; answers the login screen. */
    private static Activity registerThroughTheScreens(Activity login, String phone) throws Exception {
        // The register button starts RegisterActivity; next(login) takes that intent so it can be
        // opened.
        tap(login, R.id.tv_register);
        Activity register = open(next(login));
        type(register, R.id.number_et, phone);
        tap(register, R.id.verification_code_tv);
        assertEquals("验证码已发送", toast());
        // The code is read from the backend only after the send step, which the "sent" toast has
        // confirmed.
        type(register, R.id.verification_et, backend.lastCode(phone));
        type(register, R.id.psd_et, "pass12345");
        tap(register, R.id.confirm);
        assertTrue(waitFor(register::isFinishing));
        // The login screen is returned so callers can check that it closes as well.
        return login;
    }

    @Test
    public void registeringSignsTheNewUserIn() throws Exception {
        String phone = newPhone();
        Activity login = registerThroughTheScreens(login(), phone);
        assertTrue("the login screen closes too", waitFor(login::isFinishing));
        assertEquals(phone, AppApplication.userData.getMobile());
        assertEquals("0001", post(ApiUrls.passLoginUrl, "{\"mobile\":\"" + phone + "\",\"password\":\"pass12345\"}", null)
                .get("code").getAsString());
    }

    @Test
    public void theMainScreenShowsThePointsTheServerGrantsForRegistering() throws Exception {
        // MainActivity is set up before registering, since the reward dialog is expected once
        // registration ends.
        Robolectric.buildActivity(MainActivity.class).setup();
        registerThroughTheScreens(login(), newPhone());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PointsRewardDialog));
        Dialog reward = ShadowDialog.getLatestDialog();
        // The 100 points granted by the server must appear in the confirm button's text, and
        // tapping that button dismisses the dialog.
        assertEquals("恭喜获取100积分奖励", ((TextView) reward.findViewById(R.id.tv_confirm)).getText().toString());
        tap(reward.findViewById(R.id.tv_confirm));
        assertFalse(reward.isShowing());
    }

    @Test
    public void registeringFromACampaignPageShowsTheCampaignsMessageAndLink() throws Exception {
        // Campaign 802 is switched on in the test backend so its page and its reward text are
        // served.
        backend.content.setActivityOnline(802, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("extra_url", host + "/pages/campaign/802"));
        // The extra_from_assistance flag marks this login as started from the campaign. The reward
        // dialog then shows the campaign's message and link instead of the points text.
        registerThroughTheScreens(open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("extra_from_assistance", true)), newPhone());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof PointsRewardDialog));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("注册成功！邀请好友注册，再领50元红包", ((TextView) reward.findViewById(R.id.tv_message)).getText().toString());
        tap(reward.findViewById(R.id.tv_activity));
        Intent campaign = shadowOf(page).getNextStartedActivity();
        // The link reopens the campaign page with activityId=802 and fromAssistance=true appended
        // as query parameters.
        assertEquals(host + "/pages/campaign/802?activityId=802&fromAssistance=true", campaign.getStringExtra("extra_url"));
        assertEquals("邀请好友领红包", campaign.getStringExtra("extra_title"));
    }

    @After
    public void campaignOff() {
        backend.content.setActivityOnline(802, false);
    }

    @Test
    public void aRegisteredPhoneIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        // The form starts with the seeded, already registered phone passed through the extra.
        intent.putExtra("extra_phone_number", "13800000000");
        Activity register = open(intent);
        tap(register, R.id.verification_code_tv);
        type(register, R.id.verification_et, backend.lastCode("13800000000"));
        tap(register, R.id.confirm);
        assertEquals("该手机号已注册！", toast());
        // The refusal keeps the form open and signs nobody in.
        assertFalse(register.isFinishing());
        assertNull(AppApplication.userData);
    }
}
