/*
 * Robolectric tests that drive the friends-and-me, invitation-poster and recommend-app screens as
 * a signed-in, checked-in tenant. Each test opens a screen, polls with waitFor wherever content
 * arrives later, then taps views and follows the screens they start, checking texts, toasts and
 * dialogs. The setup sets a static check-in flag before every test, so the screens see a
 * checked-in tenant.
 */
package com.rallevel.homeplus.agent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.CustomerContractAdapter;
import com.rallevel.homeplus.ui.activity.mine.FriendsAndMeNewActivity;
import com.rallevel.homeplus.ui.activity.mine.FriendsDetailsActivity;
import com.rallevel.homeplus.ui.activity.mine.NewMyQRCodeActivity;
import com.rallevel.homeplus.ui.activity.mine.RecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N6: friends I recommended, my assistances and the coupons they earned; N7: my invitation poster; N8: recommending the app. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AgentTestSupport {

    @Before
    public void tenant() throws Exception {
        // Sign-in comes first so the session exists before the check-in flag is set.
        signIn();
        // The flag is static on the application class, so it is set again before each test.
        AppApplication.isCheckedIn = true;
    }

    @Test
    public void friendsAndMeShowsRecommendationsAssistancesAndTheCouponReward() throws Exception {
        Activity friends = open(FriendsAndMeNewActivity.class);
        // The coupon total is polled rather than read once, because the value is filled in after
        // the screen opens.
        assertTrue(waitFor(() -> "250".equals(text(friends, R.id.mTvCouponsValue))));
        expectShown(friends, "陈晨");
        // inRow looks inside the row that shows this name, so the state read is that friend's own.
        assertEquals("已签约", text(inRow(friends, "陈晨", R.id.tv_state)));
        tapText(friends, "陈晨");
        Activity detail = follow(friends, FriendsDetailsActivity.class);
        expectShown(detail, "天河公寓进度");
        // The sign-detail block only becomes visible once the detail has loaded, so its visibility
        // is polled.
        assertTrue(waitFor(() -> detail.findViewById(R.id.ll_sign_detail).getVisibility() == View.VISIBLE));
        tap(detail.findViewById(R.id.ll_switch));
        // Tapping the switch expands the block and turns its label into the collapse text.
        assertEquals("收起签约详情", text(detail, R.id.tv_look_sign_detail));
        CustomerContractAdapter contracts = (CustomerContractAdapter) ((RecyclerView) detail.findViewById(R.id.rcv_contract)).getAdapter();
        // contains rather than equals keeps the check independent of how the adapter formats the
        // rent around 4800.
        assertTrue(contracts.getItem(0).monthRent.contains("4800"));

        ((ViewPager) friends.findViewById(R.id.mFriendsAndMeVP)).setCurrentItem(1);
        // Page index 1 of the pager is the assistances list, where the campaign name must appear.
        expectShown(friends, "六月助力季");
    }

    @Test
    public void theInvitationPosterIsLoadedAndSaved() throws Exception {
        // Storage permission is granted up front so saving the picture is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission-group.STORAGE");
        Activity poster = open(NewMyQRCodeActivity.class);
        WebView web = poster.findViewById(R.id.mWebView);
        // Only the path suffix is compared, so the check holds whatever host the backend runs on.
        assertTrue(waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/pages/invite/poster")));
        // Robolectric's WebView does not load pages, so the client's finished callback is called
        // by hand with the last URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // An external URL must be taken over by the client (true), and the next line checks that
        // it went out as an ACTION_VIEW intent.
        assertTrue("a link off the app's site opens outside the app", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/news/1.html"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(poster).getNextStartedActivity().getAction());
        tap(poster.findViewById(R.id.mTvSavePic));
        assertTrue(waitFor(toasted("图片保存成功")));
        ViewGroup title = poster.findViewById(R.id.titleView);
        // The last child of the title bar is its right-hand action, which opens the share dialog
        // with the WeChat entry.
        tap(title.getChildAt(title.getChildCount() - 1));
        assertTrue(waitFor(() -> dialog().isShowing() && dialog().findViewById(R.id.lin_wechat) != null));
        // The first child of the title bar is the back control, which finishes the poster screen.
        tap(title.getChildAt(0));
        assertTrue(poster.isFinishing());
    }

    @Test
    public void theAppIsRecommendedAndTheShareTaskCounted() throws Exception {
        Activity share = open(RecommendActivity.class);
        // The pause lets the screen lay out its share grid before the grid is looked up and
        // clicked.
        runFor(200);
        GridView grid = share.findViewById(R.id.share_gridview);
        runFor(50);
        // Clicking position 0 of the grid picks the first share channel and should raise a dialog.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        // The success toast is expected at once, so it is checked with a single call rather than
        // waited for.
        assertTrue(toasted("分享成功").call());
        // The share endpoint is called directly with an empty id and its data object is read.
        JsonObject shared = post(ApiUrls.contentShareUrl, "{\"id\":\"\"}", null).getAsJsonObject("data");
        // Joining url and img into one string checks that both point at the backend host in a
        // single assertion.
        assertEquals(host + "/pages/share/app " + host + "/img/share_app.png", shared.get("url").getAsString() + " " + shared.get("img").getAsString());
    }
}
