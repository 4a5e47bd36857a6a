/*
 * Checks the message centre through Robolectric: a fresh account is signed in, screens are opened
 * from the home page, the list or a message id, and UI results are matched against the server's
 * own answers through post. idOf finds a message's id by title in the server list. detail opens
 * the detail screen for that id, and follow adds a tap on the content to report where the message
 * leads. Many checks use waitFor or runFor because rows and read markers change only after
 * asynchronous loads.
 */
package com.rallevel.homeplus.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.*;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.service.MyAmmeterActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homeplus.weiget.StarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** P1 the message list, marking read, the unread dot on Home (issue 4's A8); P2 a message's detail, its link, deleting it;
 *  P3 rating the staff who guided a viewing. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MineTestSupport {

    @Test
    public void theHomeDotLeadsToTheListWhereOpeningAMessageMarksItRead() throws Exception {
        String token = signInNewAccount();
        Activity main = startMain();
        // A new account starts with 7 unread messages, which lights the home dot and sets the
        // application's unread count.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_m_message_dot).getVisibility() == View.VISIBLE));
        assertEquals(7, AppApplication.unreadMessageCount);
        tap(main, R.id.rl_message);
        Activity list = open(next(main));
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> row(rows, R.id.tv_message_title, "租房节开始啦") != null));
        View row = row(rows, R.id.tv_message_title, "租房节开始啦");
        assertEquals("租房节火热进行中，点击查看活动详情。", text(row, R.id.tv_message_content));
        // An unread row shows iv_message_read; opening it leaves 6 unread on the server, and after
        // runFor(600) the list shows the marker as INVISIBLE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_message_read).getVisibility());
        tapAndSettle(row);
        assertEquals(MyMessageDetailActivity.class.getName(), className(next(list)));
        assertEquals(6, post(ApiUrls.noReadCountUrl, "{}", token).get("data").getAsInt());
        runFor(600);
        assertTrue(waitFor(() -> row(rows, R.id.tv_message_title, "租房节开始啦").findViewById(R.id.iv_message_read).getVisibility() == View.INVISIBLE));
    }

    /** The id of the user's message with this title, as the server lists it. */
    static String idOf(String token, String title) throws Exception {
        // Reads only the first page of 20 messages, so a title beyond it is reported as missing;
        // null also stands for a deleted message, which the delete test relies on.
        for (JsonElement e : post(ApiUrls.myMessageUrl, "{\"page\":1,\"pageSize\":20}", token).getAsJsonArray("rows")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject().get("id").getAsString();
        }
        return null;
    }

    /** The detail screen as the list opens it. */
    Activity detail(String id) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), MyMessageDetailActivity.class).putExtra("extra_mymessage_id", id));
    }

    /** Taps the content of the message and answers the screen that opens. */
    String follow(String token, String title) throws Exception {
        Activity detail = detail(idOf(token, title));
        tap(detail, R.id.tv_mmessage_content);
        Intent i = next(detail);
        // Answers the started class name and extra_url joined by a space; string concatenation
        // turns an absent url into the word null.
        return i.getComponent().getClassName() + " " + i.getStringExtra("extra_url");
    }

    @Test
    public void aMessageShowsItsLinkAndIsDeleted() throws Exception {
        String token = signInNewAccount();
        Activity list = open(MyMessageActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> row(rows, R.id.tv_message_title, "优惠券到账") != null));
        tapAndSettle(row(rows, R.id.tv_message_title, "优惠券到账"));
        Activity detail = open(next(list));
        assertEquals("安居活动", text(detail, R.id.tv_mmessage_source));
        assertEquals("一张租金优惠券已放入您的卡包。", text(detail, R.id.tv_mmessage_content));
        tap(detail, R.id.tv_mmessage_content);
        assertEquals(MyCouponActivity.class.getName(), className(next(detail)));

        // The title bar's button opens a dialog whose tv_one entry deletes; the detail finishes
        // and, after runFor(600), the list drops that row while the others stay.
        tapTitleButton(detail);
        tapAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.tv_one));
        assertEquals("删除消息成功！", toast());
        assertTrue(detail.isFinishing());
        runFor(600);
        assertTrue(waitFor(() -> row(rows, R.id.tv_message_title, "优惠券到账") == null));
        assertNotNull(row(rows, R.id.tv_message_title, "储值卡到账"));
        assertNull(idOf(token, "优惠券到账"));
    }

    @Test
    public void eachKindOfMessageLeadsToItsPageAndAGoneOneSaysSo() throws Exception {
        String token = signInNewAccount();
        // The bill reminder's detail starts the bills screen as soon as it opens, with no tap on
        // the content.
        assertEquals(PayBillsActivity.class.getName(), className(next(detail(idOf(token, "6月账单提醒")))));
        // The activity message opens a web page whose url is the test host plus its path.
        assertEquals(WebViewActivity.class.getName() + " " + host + "/pages/activity/9102", follow(token, "租房节开始啦"));
        assertTrue(follow(token, "电表余额不足").startsWith(MyAmmeterActivity.class.getName()));
        assertTrue(follow(token, "储值卡到账").startsWith(MyStoredCardActivity.class.getName()));

        // Deleting through the API before opening the detail makes the screen report the message
        // is gone; a detail opened with no id finishes at once with its own toast.
        String id = idOf(token, "电表余额不足");
        post(ApiUrls.delMessageUrl, "{\"id\":\"" + id + "\"}", token);
        detail(id);
        assertEquals("消息不存在", toast());
        assertTrue(open(MyMessageDetailActivity.class).isFinishing());
        assertTrue(ShadowToast.showedToast("数据未传递过来！"));
    }

    /** Taps the n-th of five stars. */
    static void rate(Activity a, int id, int n) {
        StarView stars = a.findViewById(id);
        // Aims at the centre of the n-th of five equal stars: with a width of 500 and n = 4, x is
        // 500 × 3.5 / 5 = 350; y is 5 pixels from the top.
        float x = stars.getWidth() * (n - 0.5f) / 5;
        long t = SystemClock.uptimeMillis();
        // Down and up share one timestamp and position, so the view receives a tap rather than a
        // drag.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void theGuideOfAViewingIsRatedOnce() throws Exception {
        String token = signInNewAccount();
        Activity detail = detail(idOf(token, "带看评价邀请"));
        assertTrue(waitFor(() -> detail.findViewById(R.id.ll_bring).getVisibility() == View.VISIBLE));
        assertEquals("王管家", text(detail, R.id.tv_name));
        assertEquals("已带看128人", text(detail, R.id.tv_num));
        tap(detail, R.id.btn_evaluate);
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        // The rating screen is started for a result with request code 100, and its RESULT_OK is
        // handed back to the detail by hand.
        assertEquals(100, asked.requestCode);
        Activity rating = open(asked.intent);
        assertEquals(BringEvaluateActivity.class, rating.getClass());
        rate(rating, R.id.star_service, 5);
        rate(rating, R.id.star_lore, 4);
        rate(rating, R.id.star_outside, 3);
        type(rating, R.id.et_evaluate, "讲解很细致");
        tap(rating, R.id.btn_evaluate);
        assertTrue(waitFor(rating::isFinishing));
        assertEquals("您已评论成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(rating).getResultCode());

        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // Stars of 5, 4 and 3 are expected to show as 4 overall, matching their mean, and the
        // evaluate button hides; a second rating through the API is refused.
        assertTrue(waitFor(() -> ((StarView) detail.findViewById(R.id.star_complex)).getStar() == 4));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
        assertEquals("您已评价过该次带看", post(ApiUrls.guideAssessUrl, "{\"id\":\"8001\",\"memberId\":\"6001\",\"attitudeScore\":\"1\","
                + "\"professionScore\":\"1\",\"appearanceScore\":\"1\"}", token).get("message").getAsString());
    }
}
