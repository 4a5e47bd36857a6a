/*
 * Checks how WebViewActivity and HeadWebView handle page loads, links and JavaScript calls without
 * a real browser. The tests call the page's WebViewClient, WebChromeClient and JavaScript
 * interface directly, then read the result from the next started intent, the URL last loaded into
 * the web view, the title bar or the latest toast. Answers to JavaScript calls come back as
 * javascript: URLs naming the callback, so loaded() after a call shows both the callback and its
 * argument. Some tests sign in partway to compare signed-out and signed-in answers.
 */
package com.rallevel.homeplus.web;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.task.TaskEvent;
import com.rallevel.homeplus.jsbridge.BaseJSInterface;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.mine.RegisterActivity;
import com.rallevel.homeplus.ui.activity.mine.UserInfoEditActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.weiget.HeadWebView;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** R1: an H5 page with its title bar and links; R2: what the page's JavaScript asks of the app; R5: the article header's links. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends WebTestSupport {

    @Test
    public void aPageShowsItsTitleAndHandsPhoneLinksToThePhone() throws Exception {
        WebViewActivity page = page("/pages/notice.html", "入住须知");
        assertEquals(host + "/pages/notice.html", loaded(page));
        // A title reported by the web page does not replace the one the screen was opened with.
        chrome(page).onReceivedTitle(web(page), "Notice");
        assertEquals("入住须知", bar(page).getmCenterDesc());

        for (String link : new String[]{"tel:4008001234", "mailto:service@example.com", "geo:0,0?q=天河公寓"}) {
            // tel:, mailto: and geo: links are taken from the web view and passed to the system as
            // ACTION_VIEW, with the link unchanged as the data.
            assertTrue(client(page).shouldOverrideUrlLoading(web(page), link));
            Intent phone = next();
            assertEquals(Intent.ACTION_VIEW, phone.getAction());
            assertEquals(link, phone.getDataString());
        }
        assertFalse("a web link loads in the page", client(page).shouldOverrideUrlLoading(web(page), host + "/pages/next.html"));
        assertTrue("a link off the app's site opens outside the app", client(page).shouldOverrideUrlLoading(web(page), "http://www.example.com/news/1.html"));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/news/1.html", browser.getDataString());
        WebViewActivity other = page(to("http://www.example.com/news/1.html"));
        // Links are judged against the site the page was opened on: same-site links load in place
        // and others leave the app.
        assertFalse("a page the app opened on another site keeps its own links", client(other).shouldOverrideUrlLoading(web(other), "http://www.example.com/news/2.html"));

        List<Boolean> allowed = new ArrayList<>();
        GeolocationPermissions.Callback answer = (origin, allow, retain) -> allowed.add(allow);
        // Asked before the location group is granted, the page is refused; asked again after the
        // grant, it is allowed, giving false then true.
        chrome(page).onGeolocationPermissionsShowPrompt(host, answer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission-group.LOCATION");
        chrome(page).onGeolocationPermissionsShowPrompt(host, answer);
        assertEquals("[false, true]", allowed.toString());
    }

    @Test
    public void vrLinksOpenTheHouseAndThePayGatewayClosesThePage() throws Exception {
        String house = host + "/vr/page/house-houseDetail?houseEntrustId=30011&roomId=0&id=50011";
        WebViewActivity plain = page("/pages/list.html", "");
        // Without is_from_vr, the house link is an ordinary same-site link and loads in the page.
        assertFalse(client(plain).shouldOverrideUrlLoading(web(plain), house));

        WebViewActivity vr = page(to(host + "/vr/30011").putExtra("is_from_vr", true));
        assertTrue(client(vr).shouldOverrideUrlLoading(web(vr), house));
        Intent detail = next();
        assertEquals(HouseDetailActivity.class, started(detail));
        // The query's houseEntrustId, roomId and id become house_entrust_id, room_id and good_id;
        // joining them with | checks all three in one assert.
        assertEquals("30011|0|50011", detail.getStringExtra("house_entrust_id") + "|" + detail.getStringExtra("room_id") + "|" + detail.getStringExtra("good_id"));

        client(vr).shouldOverrideUrlLoading(web(vr), host + "/paygateway/notify/ctjump?orderNo=1");
        // The gateway URL does not finish the page at once; the page finishes later, which waitFor
        // allows for.
        assertFalse(vr.isFinishing());
        assertTrue(waitFor(vr::isFinishing));
    }

    /** As the agent's and the friend's screens open a project's rule. */
    private WebViewActivity rule(String project, String type) {
        // rule_type may be null; the tests pass 2 and null and get different rule texts back.
        return page(to(host + "/rule/" + project).putExtra("extra_title", "项目分佣规则")
                .putExtra("project_id", project).putExtra("rule_id", "10001").putExtra("rule_type", type));
    }

    private static String ruleText(Activity page) throws Exception {
        waitFor(() -> shadowOf(web(page)).getLastLoadData() != null);
        // The rule arrives through loadData as Base64, so the data is decoded and read as UTF-8
        // before its Chinese text is searched.
        return new String(Base64.decode(shadowOf(web(page)).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void aProjectRuleShowsTheServersTextAndItsErrors() throws Exception {
        rule("5001", "2");
        // Signed out, asking for a rule opens the login screen instead.
        assertTrue("signed out: the login screen", opened(LoginActivity.class) != null);

        signIn();
        assertTrue(ruleText(rule("5001", "2")).contains("好友推荐规则"));
        assertTrue(ruleText(rule("5001", null)).contains("门店分佣规则"));
        WebViewActivity none = rule("9999", "2");
        assertTrue(waitFor(() -> "该项目暂无分佣规则".equals(ShadowToast.getTextOfLatestToast())));
        // A project with no rule gets a toast and no page content at all.
        assertNull(shadowOf(web(none)).getLastLoadData());
    }

    @Test
    public void thePageReadsTheUserAndCityAndSetsTheBar() throws Exception {
        WebViewActivity guest = page("/pages/assist.html", "助力");
        js(guest).getUserInfo("guest", "onUser");
        // Signed out, the callback gets back the argument the page passed, JSON-quoted inside the
        // quotes of the call.
        assertEquals("signed out: what the page passed", "javascript:onUser('\"guest\"')", loaded(guest));
        signIn();
        SpHelper.putString("choose_city", "广州");
        SpHelper.putString("city_code", "440100");
        SpHelper.putString("gps_city", "广州市");
        WebViewActivity page = page("/pages/assist.html", "助力");
        BaseJSInterface js = js(page);

        js.getUserInfo("{}", "onUser");
        // The expected mobile is the one belonging to the user that signIn sets up.
        assertTrue(loaded(page).startsWith("javascript:onUser('{") && loaded(page).contains("\"mobile\":\"13800000000\""));
        assertTrue(loaded(page).contains("\"token\":\"" + SpHelper.getString(SpHelper.loginTokenKey, "") + "\""));
        WebViewActivity other = page(to("http://www.example.com/pages/assist.html"));
        js(other).getUserInfo("{}", "onUser");
        assertTrue(loaded(other).contains("\"mobile\":\"13800000000\""));
        // The same user data reaches a page on another site, but without the login token.
        assertFalse("no token for a page off the app's site", loaded(other).contains("\"token\""));
        js.getCityInfoByCms("", "onCity");
        // The city answer comes from the choose_city and city_code preferences set above, and the
        // GPS answer from gps_city.
        assertTrue(loaded(page).startsWith("javascript:onCity(") && loaded(page).contains("广州") && loaded(page).contains("440100"));
        js.gpsLocationInfo("", "onGps");
        assertTrue(loaded(page).startsWith("javascript:onGps(") && loaded(page).contains("广州市"));

        js.setupNavTitle("{\"title\":\"助力活动\"}", "");
        assertTrue(waitFor(() -> "助力活动".equals(bar(page).getmCenterDesc())));
        View share = bar(page).getChildAt(2);
        js.setupShareConfigure("{\"title\":\"助力\",\"content\":\"帮我助力\",\"url\":\"" + host + "/pages/assist.html\"}", "onShared");
        assertTrue(waitFor(() -> share.getVisibility() == View.VISIBLE));
        js.closeNavShareConfigure("", "");
        assertTrue(waitFor(() -> share.getVisibility() == View.GONE));

        js.getQrCodeContent("{\"content\":\"" + host + "/invite?id=10001\"}", "onQr");
        assertTrue("the code picture uploaded", waitFor(() -> loaded(page).startsWith("javascript:onQr(")));
        // The callback gets the address of an uploaded file, a path under /files/ ending in
        // code.jpeg; if the check fails, the message shows the URL.
        assertTrue(loaded(page), loaded(page).contains("/files/") && loaded(page).endsWith("code.jpeg')"));

        js.goFinishUserInfo("", "");
        assertTrue(opened(UserInfoEditActivity.class) != null);
        js.closeWebview("", "");
        assertTrue(waitFor(page::isFinishing));
    }

    @Test
    public void pageIdsOpenTheirScreens() throws Exception {
        List<Integer> tabs = new ArrayList<>();
        // Subscribing before any page opens records every TaskEvent the test causes; the last
        // check expects exactly one, for tab 0.
        RxBus.getInstance().observe(TaskEvent.class).subscribe(e -> tabs.add(e.getTabIndex()));

        WebViewActivity page = page("/pages/task.html", "任务");
        js(page).loadPage("{\"pageId\":\"registerPage\"}", "");
        assertEquals(RegisterActivity.class, started(next()));
        js(page).loadPage("{\"pageId\":\"noSuchPage\"}", "");
        // An unknown pageId starts nothing, and even after a second the page is still open.
        assertNull(next());
        runFor(1000);
        assertFalse(page.isFinishing());

        // parms map like the VR link, with id becoming good_id, and ifCloseWebview true closes the
        // page after the house opens.
        js(page).loadPage("{\"pageId\":\"houseDetailPage\",\"ifCloseWebview\":true,\"parms\":{\"houseEntrustId\":\"30011\",\"roomId\":\"0\",\"id\":\"50011\"}}", "");
        assertEquals("50011", opened(HouseDetailActivity.class).getStringExtra("good_id"));
        assertTrue(waitFor(page::isFinishing));

        WebViewActivity second = page("/pages/task.html", "任务");
        js(second).loadPage("{\"pageId\":\"homePage\"}", "");
        // homePage finishes the page at once, checked with no wait, and posts the tab-0 event.
        assertTrue(second.isFinishing());
        assertEquals("[0]", tabs.toString());
    }

    @Test
    public void anArticleHeadersLinksOpenTheRentListOrAPage() throws Exception {
        // A plain activity is enough to host the header view.
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        HeadWebView head = new HeadWebView(article);
        head.setHtmlData("<p>新店开业</p><img src=\"" + host + "/img/a.png\"><a href=\"" + host + "/h5/listFindRoom?city=440100\">去找房</a>");
        WebView web = head.findViewById(R.id.web_head);
        // The HTML is loaded with a style that caps image width at 100% and keeps the height in
        // proportion.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("max-width:100%;height:auto"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The rent-list path opens the native rent screen, other http links open in
        // WebViewActivity, and about:blank is left to the web view.
        assertTrue(client.shouldOverrideUrlLoading(web, host + "/h5/listFindRoom?city=440100"));
        assertEquals(RentNewActivity.class, started(next()));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.example.com/news/1.html"));
        Intent link = next();
        assertEquals(WebViewActivity.class, started(link));
        assertEquals("http://www.example.com/news/1.html", link.getStringExtra("extra_url"));
        assertFalse(client.shouldOverrideUrlLoading(web, "about:blank"));
    }
}
