/*
 * Drives the app's push handling under Robolectric through three entry points: a message handed
 * straight to the push intent service, a tapped notification or click broadcast, and a vendor push
 * arriving as extras on the main screen's intent. After each step the test reads the shadow
 * notification manager or the next started intent. Those two are shared within a test: the
 * notification list grows with every message, so later lookups search it by text, and each tap
 * first empties the started-intent queue.
 */
package com.rallevel.homeplus.web;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.GTMessage;
import com.rallevel.homeplus.entity.others.PayLoad;
import com.rallevel.homeplus.receivers.XGClickMsgReceiver;
import com.rallevel.homeplus.services.GeTuiIntentService;
import com.rallevel.homeplus.ui.activity.mine.MyCouponActivity;
import com.rallevel.homeplus.ui.activity.mine.MyMessageActivity;
import com.rallevel.homeplus.ui.activity.mine.MyMessageDetailActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.SplashActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1: a push received and shown as a notification; S2: a tapped notification opens its screen; S3: a vendor push. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends WebTestSupport {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The alias the push service holds for this install. */
    private static String alias() throws Exception {
        // The alias is a private field of the push manager singleton, so it is read by reflection;
        // without setAccessible the get call would throw IllegalAccessException.
        Field f = PushManager.class.getDeclaredField("alias");
        f.setAccessible(true);
        return (String) f.get(PushManager.getInstance());
    }

    /** A transmitted message handed by the push SDK to the app's intent service; answers the notifications shown. */
    private static List<Notification> arrives(String payload) {
        // The service is only created, never started, and the message goes to onReceiveMessageData
        // directly; the payload is encoded as UTF-8 bytes so its Chinese text decodes intact.
        Robolectric.buildService(GeTuiIntentService.class).create().get().onReceiveMessageData(app(), new GTTransmitMessage(
                "app", "task1", "msg1", payload.getBytes(StandardCharsets.UTF_8), app().getPackageName(), "cid"));
        // Answers every notification posted so far in the test, not only this message's.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notification tapped: its intent as the system delivers it. */
    private static void tap(Notification n) throws Exception {
        while (next() != null) ;
        // The loop above drains earlier started intents, so next() after this tap reads only what
        // the pending intent fired.
        n.contentIntent.send();
        runFor(100);
    }

    private static void tap(GTMessage message) {
        // The click reaches XGClickMsgReceiver as an explicit broadcast with the message under the
        // push extra; runFor gives the receiver time to start its screen.
        app().sendBroadcast(new Intent(app(), XGClickMsgReceiver.class).putExtra("push", message));
        runFor(100);
    }

    @Test
    public void aPushToTheSignedInUserIsShownAndItsTapOpensThePage() throws Exception {
        UserDataEntity user = signIn();
        open(MainActivity.class, null);
        // The push alias must come to equal the signed-in user's id once the main screen is open.
        assertTrue(waitFor(() -> user.getId().equals(alias())));

        // hpType 2 with a webUrl opens a web page; show_extra_title is read with a default of
        // true, so the false asserted below shows the app set it.
        List<Notification> shown = arrives("{\"title\":\"端午活动\",\"content\":\"点击查看\",\"payload\":{\"hpType\":\"2\",\"webUrl\":\"" + host + "/pages/campaign/802\"}}");
        assertEquals(1, shown.size());
        assertEquals("端午活动", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击查看", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        tap(shown.get(0));
        Intent page = next();
        assertEquals(WebViewActivity.class, started(page));
        assertEquals(host + "/pages/campaign/802", page.getStringExtra("extra_url"));
        assertEquals("端午活动", page.getStringExtra("extra_title"));
        assertFalse(page.getBooleanExtra("show_extra_title", true));

        Notification message = null;
        // The list still holds the first notification, so this one is picked out by its text.
        for (Notification n : arrives("{\"content\":\"您有新消息\",\"payload\":{\"hpType\":\"3\",\"msgId\":\"m77\"}}")) {
            if ("您有新消息".equals(n.extras.getString(Notification.EXTRA_TEXT))) message = n;
        }
        // This payload has no title, so the notification's title is the app_name string.
        assertEquals("no title: the app's name", app().getString(R.string.app_name), message.extras.getString(Notification.EXTRA_TITLE));
        tap(message);
        Intent detail = next();
        assertEquals(MyMessageDetailActivity.class, started(detail));
        assertEquals("m77", detail.getStringExtra("extra_mymessage_id"));
    }

    @Test
    public void aTapWhileTheAppIsNotRunningGoesThroughTheSplash() throws Exception {
        tap(new GTMessage("优惠券到账", "c", new PayLoad("4", null, null)));
        Intent splash = next();
        assertEquals(SplashActivity.class, started(splash));
        // assertEquals on the whole flag set means NEW_TASK is the only flag; a start from a
        // receiver's context needs it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags());

        // Both preferences are set before the splash opens; runFor(3500) lets the splash's delay
        // pass so it moves on by itself.
        SPStaticUtils.put("agree_private_policy", true);
        SpHelper.putBoolean("frist_login2", false);
        SplashActivity opened = open(SplashActivity.class, splash);
        runFor(3500);
        // The coupons open over the main screen: both are started together, the top one last.
        assertEquals(MyCouponActivity.class, started(next()));
        assertEquals(MainActivity.class, started(next()));
        assertTrue(opened.isFinishing());

        GTMessage unknown = new GTMessage("t", "c", new PayLoad("99", null, null));
        tap(unknown);
        assertEquals("an unknown type: the message list", MyMessageActivity.class, started(next()));
        // Given the same unknown message as its push extra, the splash starts nothing after its
        // delay.
        open(SplashActivity.class, new Intent(app(), SplashActivity.class).putExtra("push", unknown));
        runFor(3500);
        assertNull("and from the splash nothing", next());
    }

    @Test
    public void aVendorPushOpensTheMainScreenWhichOpensItsPage() throws Exception {
        // The vendor push comes as plain string extras, not a payload object; the title asserted
        // below is a fixed string, not the summary extra.
        open(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("summary", "账单提醒")
                .putExtra("hpType", "2").putExtra("webUrl", host + "/pages/bill.html").putExtra("msgId", "m1"));
        Intent page = opened(WebViewActivity.class);
        assertEquals(host + "/pages/bill.html", page.getStringExtra("extra_url"));
        assertEquals("厂商推送标题", page.getStringExtra("extra_title"));
    }
}
