/*
 * Tests ending a session and the headers each request carries. Logging out goes through
 * SettingActivity and its confirm dialog. Cancelling goes through CancellationAccountActivity,
 * where a reason row is tapped and sent with the request. Afterwards the app must hold no user,
 * and the server must refuse the old token or password. The header test reads the backend's
 * recorded login and user-info requests.
 */
package com.rallevel.homeplus.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.ui.activity.mine.CancellationAccountActivity;
import com.rallevel.homeplus.ui.activity.mine.SettingActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.*;

/** B7 log out, B8 cancel the account, V2 the signed headers and the token on every request. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AccountTestSupport {

    @Test
    public void loggingOutEndsTheSessionOnBothSides() throws Exception {
        signInNewAccount();
        // The token is kept before logging out so the server can be shown to refuse it afterwards.
        String token = SpHelper.getString(SpHelper.loginTokenKey, "");
        Activity settings = open(SettingActivity.class);
        tap(settings, R.id.back_login);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        assertTrue(waitFor(settings::isFinishing));
        assertNull(AppApplication.userData);
        assertEquals("", SpHelper.getString(SpHelper.loginTokenKey, ""));
        // The old token now gets code "0004" from the server.
        assertEquals("0004", post(ApiUrls.userInfoUrl, "{}", token).get("code").getAsString());
    }

    @Test
    public void cancellingTheAccountRemovesIt() throws Exception {
        UserDataEntity user = signInNewAccount();
        Activity cancel = open(CancellationAccountActivity.class);
        RecyclerView reasons = cancel.findViewById(R.id.recyclerView);
        // The list is measured and laid out at 720x1280 by hand so the RecyclerView creates its
        // row views. Without this layout, getChildCount stays 0 and no reason can be tapped.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 720, 1280);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            TextView reason = reasons.getChildAt(i).findViewById(R.id.choice_name);
            // Only the row whose choice_name shows the chosen reason is tapped; rows without that
            // view are skipped.
            if (reason != null && reason.getText().toString().equals("不再需要租房")) tap(reasons.getChildAt(i));
        }
        tap(cancel, R.id.btn_submit);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        assertTrue(waitFor(cancel::isFinishing));
        assertEquals("注销成功", toast());
        assertEquals(MainActivity.class.getName(), className(next(cancel)));
        assertNull(AppApplication.userData);
        // The body the backend recorded for the cancellation request must carry the chosen reason.
        assertEquals("不再需要租房", backend.lastRequests.get("/crm/app/pub/cancellation").get("cancelReason"));
        // Logging in again with the removed account's phone and password now gets code "0008".
        assertEquals("0008", post(ApiUrls.passLoginUrl, "{\"mobile\":\"" + user.getMobile() + "\",\"password\":\"pass12345\"}", null)
                .get("code").getAsString());
    }

    @Test
    public void everyRequestIsSignedAndCarriesTheTokenOnceLoggedIn() throws Exception {
        Activity login = login();
        tap(login, R.id.acc_login_tv);
        type(login, R.id.phone_number, "13800000000");
        type(login, R.id.password, "abc12345");
        tap(login, R.id.login_tv);
        assertTrue(waitFor(login::isFinishing));
        Map<String, String> before = backend.lastRequests.get(ApiUrls.passLoginUrl).headers;
        Map<String, String> after = backend.lastRequests.get(ApiUrls.userInfoUrl).headers;
        // Both header maps go through the same checks. The url check picks the expected path by
        // testing whether the map is the very instance in before.
        for (Map<String, String> headers : new Map[]{before, after}) {
            assertEquals("android", headers.get("devicetype"));
            assertEquals("1.0", headers.get("version"));
            // The sign header must be exactly 32 lowercase hex digits.
            assertTrue(headers.get("sign").matches("[0-9a-f]{32}"));
            // The url header must end with the API path minus "/crm"; for example,
            // "/crm/app/pub/cancellation" would have to end in "/app/pub/cancellation".
            assertTrue(headers.get("url").endsWith((headers == before ? ApiUrls.passLoginUrl : ApiUrls.userInfoUrl).replace("/crm", "")));
        }
        // The login request goes out before any token exists, so it carries no token header; the
        // later user-info request carries the stored one.
        assertFalse(before.containsKey("token"));
        assertEquals(SpHelper.getString(SpHelper.loginTokenKey, ""), after.get("token"));
    }
}
