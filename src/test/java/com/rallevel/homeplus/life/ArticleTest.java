/*
 * Tests the article page and the all-replies screen on Robolectric against the stub backend.
 * article opens the page for an id and waits until a given text has loaded. Each test signs in a
 * new user or stays a guest, then taps likes, sends comments and replies, and deletes its own
 * reply. The screen results are cross-checked with direct API calls, including calls made with and
 * without a token.
 */
package com.rallevel.homeplus.life;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.show.AllReplyActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** O5: an article with its counts, likes, comments and replies; all replies of a comment, posting and deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends LifeTestSupport {

    /** The article page as a channel item opens it, once its comments have come. */
    ShowDetailActivity article(long id, String firstText) throws Exception {
        // The intent carries the page title and the article id, as a channel item sends them.
        ShowDetailActivity a = open(ShowDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowDetailActivity.class)
                .putExtra("title", "文章详情").putExtra("id", id));
        // Returns only once the given text is shown, so the comments have loaded.
        assertTrue(waitFor(showing(a, firstText)));
        return a;
    }

    /**
     * Sets the text on the view directly, without key events.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void readerSeesTheArticleLikesItCommentsAndReplies() throws Exception {
        // A fresh user has no earlier likes or comments, so the counts start from the seed.
        signInNewUser();
        ShowDetailActivity a = article(621, "一个人住也要好好吃饭");
        // The count is 331 because this page's own open is already counted.
        assertEquals("the view is counted before the article is read", "331", text(a, R.id.tv_view_time));
        assertEquals("21", text(a, R.id.commentTopsTv));
        assertEquals("0", text(a, R.id.commentCommentsTv));
        // The share link is read from the detail API and must be the host plus the article path.
        assertEquals("the shared link", host + "/pages/article/621", post(ApiUrls.contDetailUrl, "{\"id\":621}", null).getAsJsonObject("data").get("url").getAsString());

        tap(a.findViewById(R.id.commentTopsTv));
        // The first like raises 21 to 22; a second tap is refused with a toast.
        assertTrue(waitFor(() -> "22".equals(text(a, R.id.commentTopsTv))));
        tap(a.findViewById(R.id.commentTopsTv));
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        runFor(50);

        type(a, R.id.commentEditEt, "第一次做番茄炒蛋就成功了");
        tap(a.findViewById(R.id.commentSendTv));
        // Sending a comment raises the comment count from 0 to 1, and the comment appears in the
        // list.
        assertTrue(waitFor(() -> "1".equals(text(a, R.id.commentCommentsTv))));
        assertTrue(waitFor(() -> shown(a.findViewById(R.id.detailRecyclerView), "第一次做番茄炒蛋就成功了") != null));

        // Tapping reply on the comment's row makes the next send a reply to that comment.
        tap(rowOf(shown(a.findViewById(R.id.detailRecyclerView), "第一次做番茄炒蛋就成功了")).findViewById(R.id.tv_reply_comment));
        type(a, R.id.commentEditEt, "再试试葱油拌面");
        tap(a.findViewById(R.id.commentSendTv));
        assertTrue(waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> shown(a.findViewById(R.id.detailRecyclerView), "再试试葱油拌面") != null));
    }

    @Test
    public void allRepliesOfACommentTakeANewReplyAndOnlyOnesOwnCanBeDeleted() throws Exception {
        signInNewUser();
        ShowDetailActivity a = article(401, "看着像是月季");
        View comment = rowOf(shown(a.findViewById(R.id.detailRecyclerView), "阳台好漂亮，求花的品种"));
        tap(comment.findViewById(R.id.tv_reply_like));
        // Liking the comment raises its count to 4.
        assertTrue(waitFor(() -> "4".equals(text(comment, R.id.tv_reply_like))));
        // Tapping a reply's text opens the all-replies screen.
        tap(shown(a, "看着像是月季"));
        AllReplyActivity replies = follow(a, AllReplyActivity.class);
        assertTrue(waitFor(showing(replies, "看着像是月季")));
        View other = rowOf(shown(replies.findViewById(R.id.mRcvReply), "看着像是月季"));
        // Another user's reply has no delete button, but it can still be liked, raising its count
        // to 2.
        assertEquals("another user's reply has no delete", View.GONE, other.findViewById(R.id.viewCommentChildDelete).getVisibility());
        tap(other.findViewById(R.id.viewCommentChildUp));
        assertTrue(waitFor(() -> "2".equals(text(other, R.id.viewCommentChildUp))));

        type(replies, R.id.mEditReply, "同意楼上");
        tap(replies.findViewById(R.id.mTvReplySend));
        assertTrue(waitFor(() -> shown(replies.findViewById(R.id.mRcvReply), "同意楼上") != null));
        View mine = rowOf(shown(replies.findViewById(R.id.mRcvReply), "同意楼上"));
        // The user's own reply shows delete; confirming removes it with a toast.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.viewCommentChildDelete).getVisibility());
        tap(mine.findViewById(R.id.viewCommentChildDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.txtConfirm));
        assertTrue(waitFor(() -> shown(replies.findViewById(R.id.mRcvReply), "同意楼上") == null));
        assertEquals("回复删除成功", ShadowToast.getTextOfLatestToast());
        // The title bar's first child is the back arrow.
        tap(((ViewGroup) replies.findViewById(R.id.titleBar)).getChildAt(0));
        assertTrue("the back arrow closes all replies", replies.isFinishing());

        // The API delete with a token returns "0000"; without a token it returns "0004".
        assertEquals("0000", post(ApiUrls.deleteCommentReplyUrl, "{\"id\":7101,\"userId\":20002}", token()).get("code").getAsString());
        assertEquals("0004", post(ApiUrls.deleteCommentReplyUrl, "{\"id\":7101,\"userId\":20002}", null).get("code").getAsString());
    }

    @Test
    public void aCommentNeedsASignedInUserAndSomeText() throws Exception {
        // As a guest, sending a comment opens the login screen.
        ShowDetailActivity guest = article(401, "阳台好漂亮，求花的品种");
        type(guest, R.id.commentEditEt, "好看");
        tap(guest.findViewById(R.id.commentSendTv));
        next(guest, LoginActivity.class);

        signInNewUser();
        ShowDetailActivity a = article(401, "阳台好漂亮，求花的品种");
        // Blank text is refused on screen, while the API accepts blank content with code "0000".
        type(a, R.id.commentEditEt, "   ");
        tap(a.findViewById(R.id.commentSendTv));
        assertEquals("请输入您的评论", ShadowToast.getTextOfLatestToast());
        assertEquals("0000", post(ApiUrls.addCommentUrl, "{\"contentId\":401,\"content\":\"  \"}", token()).get("code").getAsString());
    }
}
