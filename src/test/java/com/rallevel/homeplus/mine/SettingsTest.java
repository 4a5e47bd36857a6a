/*
 * Walks the settings screen for a freshly registered account. Feedback is sent and checked in the
 * request the backend recorded, the cache size is read before and after clearing, the address and
 * e-mail entries are used, and the remaining entries are checked only by the screen each one
 * starts. The second test starts signed out, where the account entries are hidden and the address
 * entry leads to login, then signs in to see the feedback and e-mail forms refuse empty or
 * malformed input.
 */
package com.rallevel.homeplus.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.*;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/** Q4: settings — about, feedback, recommend, clear the cache, address, e-mail and the account entries (the account flows
 *  themselves are tested in account/). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTestSupport {

    @Test
    public void settingsSendFeedbackClearTheCacheAndOpenEachEntry() throws Exception {
        String token = signInNewAccount();
        Activity settings = open(SettingActivity.class);
        tap(settings, R.id.feedback_layout);
        Activity feedback = open(next(settings));
        assertEquals(FeedBackActivity.class, feedback.getClass());
        type(feedback, R.id.et_feedback, "希望增加夜间模式");
        // Eight characters are typed, out of a limit of 250.
        assertEquals("8/250", text(feedback, R.id.tv_feedback_last));
        tap(feedback, R.id.tv_feedback_submit);
        assertEquals("反馈提交成功", toast());
        assertTrue(feedback.isFinishing());
        // The backend keeps the last body sent to each URL, so the content is checked as it
        // reached the server.
        assertEquals("希望增加夜间模式", backend.lastRequests.get(ApiUrls.feedbackAddUrl).get("content"));

        // 2048 bytes in the cache directory make the size read in kilobytes; a new settings screen
        // is opened after the write so that the size it shows includes the file.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "picture.cache"))) {
            out.write(new byte[2048]);
        }
        Activity again = open(SettingActivity.class);
        assertTrue(text(again, R.id.clear_data_txt).endsWith("KB"));
        tap(again, R.id.clear_cache_layout);
        confirm(R.id.txtConfirm);
        // After clearing, the size reads as zero bytes.
        assertEquals("缓存0.00B", text(again, R.id.clear_data_txt));

        // The address is added directly on the server. The address screen must then join province,
        // city, county and detail into one line and hide its empty state.
        post("/crm/wxCenter/personal/addAddress", "{\"name\":\"林小禾\",\"mobile\":\"13800000001\",\"provinceName\":\"广东省\","
                + "\"cityName\":\"广州市\",\"countyName\":\"天河区\",\"addressDetail\":\"花城大道1号\",\"projectAlias\":\"安居公寓\"}", token);
        tap(again, R.id.address_layout);
        Activity address = open(next(again));
        assertEquals(AddressActivity.class, address.getClass());
        assertEquals("林小禾", text(address, R.id.nameTv));
        assertEquals("广东省广州市天河区花城大道1号", text(address, R.id.addressTv));
        assertEquals(View.GONE, address.findViewById(R.id.noDataLayout).getVisibility());

        tap(again, R.id.email_layout);
        Activity email = open(next(again));
        assertEquals(EmailAddressActivity.class, email.getClass());
        type(email, R.id.mEtEmailAddress, "lin@example.com");
        tap(email, R.id.mBtnConfirm);
        assertEquals("邮箱地址更新成功", toast());
        assertEquals("lin@example.com", post(ApiUrls.userInfoUrl, "{}", token).getAsJsonObject("data").get("email").getAsString());

        // Entries and screens pair by index. Each tap is checked only by the class its intent
        // names, without opening that screen.
        int[] entries = {R.id.about_us_layout, R.id.recommend_layout, R.id.password_layout, R.id.ll_associated_account, R.id.cancel_account, R.id.check_in};
        Class<?>[] screens = {AboutUsActivity.class, RecommendActivity.class, RetrievePasswordActivity.class, AssociatedAccountActivity.class,
                CancellationAccountActivity.class, CheckInActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(again, entries[i]);
            Intent started = next(again);
            assertEquals(screens[i].getName(), className(started));
        }
        assertTrue(text(open(AboutUsActivity.class), R.id.tv_version).startsWith("版本 "));
    }

    @Test
    public void signedOutSettingsHideTheAccountEntriesAndFormsRefuseBlanks() throws Exception {
        // No account is signed in before this screen opens.
        Activity settings = open(SettingActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.back_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cancel_account).getVisibility());
        tap(settings, R.id.address_layout);
        assertEquals(LoginActivity.class.getName(), className(next(settings)));

        signInNewAccount();
        Activity feedback = open(FeedBackActivity.class);
        tap(feedback, R.id.tv_feedback_submit);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        Activity email = open(EmailAddressActivity.class);
        type(email, R.id.mEtEmailAddress, "lin@");
        tap(email, R.id.mBtnConfirm);
        assertEquals("邮箱有误，请输入正确的邮箱！", toast());
        // A new account has no e-mail, and the refused address is not kept in the app's user data.
        assertNull(AppApplication.userData.getEmail());
    }
}
