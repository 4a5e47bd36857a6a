/*
 * Checks the launch path from the splash screen: the consent dialog, the countdown that leads to
 * the guide on first launch and to the main screen afterwards, and the cached splash ad. Each case
 * is set up through the preferences the splash reads: "agree_private_policy" for consent,
 * "frist_login2" for first launch and "splash_msg" for the ad. Every test builds a fresh splash
 * and advances time with runFor so the countdown can fire.
 */
package com.rallevel.homeplus.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.ui.activity.mine.GuideActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.SplashActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: consent, splash with its countdown and skip label, the cached splash ad. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    private Activity launch() {
        // setup runs the activity through create and resume, so the consent dialog or the
        // countdown is already under way when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void decliningConsentClosesTheApp() {
        Activity splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Declining finishes the splash without starting another screen, and leaves consent unset
        // so a later launch asks again.
        tap(consent.findViewById(R.id.tv_disagree));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SPStaticUtils.getBoolean("agree_private_policy", false));
    }

    @Test
    public void acceptedConsentCountsDownToTheGuideOnFirstLaunch() {
        Activity splash = launch();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        assertTrue(SPStaticUtils.getBoolean("agree_private_policy", false));
        // After agreeing, the label starts at a 3-second skip; running 3500 ms lets the countdown
        // expire and navigate.
        assertEquals("3s跳过", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());
        runFor(3500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The first-launch flag is cleared as the splash moves on to the guide.
        assertFalse(SpHelper.getBoolean("frist_login2", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchSkipsStraightToTheMainScreen() {
        SPStaticUtils.put("agree_private_policy", true);
        // Both flags are preset, so no consent dialog shows and the first-launch branch is
        // skipped.
        SpHelper.putBoolean("frist_login2", false);
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Without a cached ad the skip label stays hidden, but the countdown still leads to the
        // main screen.
        assertEquals("no ad, nothing to skip", View.GONE, splash.findViewById(R.id.tv_time).getVisibility());
        runFor(3500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A later launch with an ad cached, as SyncDataService caches it from the server's answer. */
    private Activity launchWithAd() {
        SPStaticUtils.put("agree_private_policy", true);
        SpHelper.putBoolean("frist_login2", false);
        // The ad is built by Gson from JSON, so it carries the fields a server answer would fill.
        // Its URLs point at loopback.
        ChannelDataEntity.ChannelDataBean ad = new Gson().fromJson(
                "{\"type\":\"link\",\"url\":\"http://127.0.0.1/promo.html\",\"typeImg\":\"http://127.0.0.1/ad.png\"}",
                ChannelDataEntity.ChannelDataBean.class);
        SpHelper.putObject("splash_msg", ad);
        return launch();
    }

    @Test
    public void tappingTheCachedAdOpensItsLink() {
        Activity splash = launchWithAd();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_time).getVisibility());
        tap(splash.findViewById(R.id.iv_splash));
        // The link opens over the main screen: both are started together.
        Intent web = shadowOf(splash).getNextStartedActivity();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("http://127.0.0.1/promo.html", web.getStringExtra("extra_url"));
        // 4000 ms outlasts the countdown, so a second navigation would have been recorded by now.
        runFor(4000);
        assertNull("the countdown does not navigate again", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skippingTheAdOpensTheMainScreenOnce() {
        Activity splash = launchWithAd();
        // Tapping the skip label navigates at once. The later runFor confirms the countdown no
        // longer starts the main screen again.
        tap(splash.findViewById(R.id.tv_time));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        runFor(4000);
        assertNull("the countdown does not navigate again", shadowOf(splash).getNextStartedActivity());
    }
}
