/*
 * Tests tenancy check-in. A tenant is signed in, the steward screen asks for CheckInActivity for a
 * result, and the form's name and ID card are checked by the backend. Success sets
 * AppApplication.isCheckedIn and the user's authentication flag. The second case shows that a
 * missing or unknown card number keeps the form open.
 */
package com.rallevel.homeplus.account;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.MyHousekeeperActivity;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** B6: a screen for tenants asks for the check-in; the form verifies the tenancy on the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends AccountTestSupport {

    /** The seed's second tenant, with an account of its own. */
    private static void signInTenant() throws Exception {
        // When the answer's code is "0001", the token in its data is kept. Any other code
        // registers the phone instead, and register's return value becomes the session.
        JsonObject answer = post(ApiUrls.passLoginUrl, "{\"mobile\":\"13900009001\",\"password\":\"pass12345\"}", null);
        keepSession("0001".equals(answer.get("code").getAsString())
                ? answer.getAsJsonObject("data").get("token").getAsString() : register("13900009001", "pass12345"));
    }

    @Test
    public void theStewardScreenAsksForTheCheckInWhichTheServerConfirms() throws Exception {
        signInTenant();
        Activity steward = open(MyHousekeeperActivity.class);
        // The steward screen must ask for the check-in with request code 987;
        // getNextStartedActivityForResult takes that pending request.
        ShadowActivity.IntentForResult asked = shadowOf(steward).getNextStartedActivityForResult();
        assertEquals(987, asked.requestCode);
        assertEquals(CheckInActivity.class.getName(), className(asked.intent));

        Activity checkIn = open(asked.intent);
        // The phone field arrives filled from the signed-in account, so only the name and the card
        // number are typed.
        assertEquals("13900009001", text(checkIn, R.id.cet_phone_number));
        type(checkIn, R.id.cet_real_name, "李四");
        type(checkIn, R.id.cet_card_number, "44010119950505123X");
        tap(checkIn, R.id.bt_sure);
        assertTrue(waitFor(() -> AppApplication.isCheckedIn));
        assertEquals("入住认证成功", toast());
        // The dialog shown after success must mention 50 in its text.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString().contains("50"));
        // Advancing 2500 ms gives the screen time to finish itself with RESULT_OK after the
        // success messages.
        runFor(2500);
        assertTrue(checkIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(checkIn).getResultCode());
        assertEquals("1", AppApplication.userData.isAuthentication);

        // The flag is cleared and the application's onCreate is rerun, so the assertion shows the
        // check-in state is restored at start rather than only held in the static field.
        AppApplication.isCheckedIn = false;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue("kept across a restart", AppApplication.isCheckedIn);
    }

    @Test
    public void anUnknownIdCardIsRefusedAndTheFormStaysOpen() throws Exception {
        signInNewAccount();
        Activity checkIn = open(CheckInActivity.class);
        // Submitting with an empty card number is refused by the form itself.
        tap(checkIn, R.id.bt_sure);
        assertEquals("请输入证件号码！", toast());
        type(checkIn, R.id.cet_card_number, "440101199001011233");
        tap(checkIn, R.id.bt_sure);
        assertEquals("未查询到您的入住信息，请核对证件号码和手机号", toast());
        // After the server's refusal, the submit button is usable again and the screen stays open.
        assertTrue(checkIn.findViewById(R.id.bt_sure).isEnabled());
        assertFalse(checkIn.isFinishing());
        assertFalse(AppApplication.isCheckedIn);
    }
}
