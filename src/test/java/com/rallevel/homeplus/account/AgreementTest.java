/*
 * Checks that the login, register, phone-binding and splash consent screens each carry two
 * tappable links, and that each link opens WebViewActivity on the right page. The test builds the
 * four screens and takes the text view that holds the links on each; the consent text comes from
 * the latest dialog. loadedPage takes the intent the tap started, opens it and returns the address
 * its web view loaded.
 */
package com.rallevel.homeplus.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.ThirdUserInfo;
import com.rallevel.homeplus.ui.activity.mine.BindMobileActivity;
import com.rallevel.homeplus.ui.activity.mine.RegisterActivity;
import com.rallevel.homeplus.ui.activity.others.SplashActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** B5: the privacy policy and the user agreement open from login, register, phone binding and the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends AccountTestSupport {

    @Test
    public void eachScreenLinksToThePolicyAndTheAgreement() throws Exception {
        // The binding screen is given a QQ-style third-party user in the "info" extra so it can be
        // built.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class);
        bind.putExtra("info", new ThirdUserInfo("local_QQ", "qqApp", "QQ user", ""));
        Intent register = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        register.putExtra("extra_phone_number", "");
        Activity[] screens = {login(), open(register), open(bind), open(SplashActivity.class)};
        // The fourth text comes from ShadowDialog.getLatestDialog(). It therefore relies on
        // SplashActivity being the last screen opened in the array above, since that screen shows
        // the consent dialog.
        TextView[] texts = {screens[0].findViewById(R.id.tv_private), screens[1].findViewById(R.id.mTvPrivate),
                screens[2].findViewById(R.id.mTvPrivate), ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)};
        // Each prefix belongs to the screen at the same index. The binding and consent screens
        // expect other hosts than login and register; for example, screens[2] must load the
        // apartment-app host plus "privacy".
        String[] sites = {"https://www.app.example/", "https://www.app.example/", "https://www.apartment-app.example/",
                "https://www.apartments.example/"};
        for (int i = 0; i < screens.length; i++) {
            // Link 0 must open the privacy page and link 1 the agreement ("protocol") page.
            // loadedPage consumes each tap's started intent before the next tap.
            tapLink(texts[i], 0);
            assertEquals(sites[i] + "privacy", loadedPage(screens[i]));
            tapLink(texts[i], 1);
            assertEquals(sites[i] + "protocol", loadedPage(screens[i]));
        }
    }

    /** Opens the page the screen asked for and answers the address its web view loads. */
    private static String loadedPage(Activity from) throws Exception {
        // getNextStartedActivity pops the pending intent, so each call takes the one started by
        // the tap just before it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), className(intent));
        WebView web = open(intent).findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }
}
