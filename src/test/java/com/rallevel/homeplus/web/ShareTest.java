/*
 * Exercises the share panel raised either by the page's JavaScript bridge or by the title bar's
 * button, the poster shared from the visitor pass screen, and the toast the app shows when the
 * network changes. Each share test waits for the panel, taps one platform row and checks what
 * follows: the callback loaded into the page as a javascript: URL, a success toast, and the panel
 * dismissed. The network test sets connectivity through Robolectric's shadows and reads the latest
 * toast after each broadcast.
 */
package com.rallevel.homeplus.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.mine.AddVisitorsQrCodeActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U1: a page shared to WeChat and the others, the page told of success; U2: a poster image shared; V1: the network-change notice. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends WebTestSupport {

    /**
     * Two %s slots: the host for the image address, and a JSON boolean for ifOnlyWeChat; the url
     * stays relative.
     */
    private static final String SHARE = "{\"title\":\"邀请好友领红包\",\"content\":\"新用户首月立减\",\"imageUrl\":\"%s/img/share.png\",\"url\":\"/pages/campaign/802\",\"ifOnlyWeChat\":%s}";

    /** The share panel on show (not the loading dialog before it), or null. */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A loading dialog can be the latest one before the panel shows, so the panel is
        // recognised by having a lin_qq row; anything else answers null and keeps waitFor polling.
        return d != null && d.isShowing() && d.findViewById(R.id.lin_qq) != null ? d : null;
    }

    @Test
    public void aPageSharedToWeChatIsToldOfIt() throws Exception {
        WebViewActivity page = page("/pages/campaign/802", "邀请好友领红包");
        js(page).showShareView(String.format(SHARE, host, true), "onShared");
        assertTrue(waitFor(() -> shownDialog() != null));
        Dialog share = shownDialog();
        // With ifOnlyWeChat true, the lin_qq and lin_weibo rows are hidden.
        assertEquals(View.GONE, share.findViewById(R.id.lin_qq).getVisibility());
        assertEquals(View.GONE, share.findViewById(R.id.lin_weibo).getVisibility());
        tap(share.findViewById(R.id.lin_wechat));
        runFor(100);
        // The callback name given to showShareView is called with an empty string once the share
        // ends.
        assertEquals("javascript:onShared('')", loaded(page));
        assertFalse(share.isShowing());
        assertNull("WeChat shows no toast", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBarsShareButtonOffersEveryPlatform() throws Exception {
        WebViewActivity page = page("/pages/campaign/802", "邀请好友领红包");
        js(page).setupShareConfigure(String.format(SHARE, host, false), "onShared");
        // The share button is the bar's third child and stays hidden until a share config is set.
        View button = bar(page).getChildAt(2);
        assertTrue(waitFor(() -> button.getVisibility() == View.VISIBLE));
        tap(button);
        assertTrue(waitFor(() -> shownDialog() != null));
        Dialog share = shownDialog();
        assertEquals(View.VISIBLE, share.findViewById(R.id.lin_qzone).getVisibility());
        tap(share.findViewById(R.id.lin_qq));
        runFor(100);
        // Unlike the lin_wechat row in the test above, this row shows a success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:onShared('')", loaded(page));
    }

    @Test
    public void aSavedPosterIsSharedAsAnImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission-group.STORAGE");
        long now = System.currentTimeMillis();
        // Both dates are epoch milliseconds passed as strings; the end is one day later
        // (86,400,000 ms).
        Activity pass = open(AddVisitorsQrCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddVisitorsQrCodeActivity.class)
                .putExtra("visitorCode", "V20001").putExtra("houseFullName", "天河公寓A栋1201")
                .putExtra("startDate", String.valueOf(now)).putExtra("endDate", String.valueOf(now + 86400000L)));
        tap(pass.findViewById(R.id.tv_share));
        runFor(200);
        // The poster panel passes the same lin_qq check as the page's share panel.
        Dialog poster = shownDialog();
        assertEquals(View.VISIBLE, poster.findViewById(R.id.lin_weibo).getVisibility());
        tap(poster.findViewById(R.id.lin_weibo));
        runFor(100);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(poster.isShowing());
    }

    /** The phone's Wi-Fi and mobile data as they now are, and the system's broadcast of the change. */
    private static void networkNow(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean on = type == ConnectivityManager.TYPE_WIFI ? wifi : mobile;
            // Each type is set to connected or disconnected, always available, with subtype 0, so
            // the three calls below cover Wi-Fi only, mobile only and neither.
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
        // Setting the info alone does not reach the app; this broadcast makes its receiver read
        // the new state.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runFor(100);
    }

    @Test
    public void aNetworkChangeIsNoticed() {
        networkNow(true, false);
        assertEquals("已连接WiFi网络", ShadowToast.getTextOfLatestToast());
        networkNow(false, true);
        assertEquals("当前使用移动网络", ShadowToast.getTextOfLatestToast());
        networkNow(false, false);
        assertEquals("网络已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
