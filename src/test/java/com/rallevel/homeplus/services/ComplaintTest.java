/*
 * Checks the tenant's complaints from the list screen. A complaint made through the form appears
 * as unanswered with its picture, a closed one is rated and its detail shows the result, an open
 * one is cancelled with a reason, and both the form and the server refuse incomplete or early
 * input. A tenant is signed in before each test. Complaints needed as a starting state are made
 * directly on the server with complainOnServer, which answers the newest id the backend holds for
 * a fixed mobile number.
 */
package com.rallevel.homeplus.services;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.service.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** I3, I4: submitting a complaint; tracking, cancelling and rating complaints. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest extends ServicesTestSupport {

    @Before
    public void tenant() throws Exception {
        signInTenant();
    }

    /** A complaint made as the complaint screen would; answers its id. */
    static long complainOnServer(String content) throws Exception {
        // The body matches what the complaint form sends, with no pictures. The backend is then
        // asked for the newest complaint under the same mobile number, so of two complaints made
        // in a row, the second one is answered.
        post(ApiUrls.complaintSubmitUrl, "{\"leaseContractId\":\"30001\",\"houseFullName\":\"天河公寓3栋1202\",\"type\":\"1\","
                + "\"personName\":\"张三\",\"mobileNum\":\"13800000000\",\"content\":\"" + content + "\",\"pictures\":[]}", token());
        return backend.services.newestComplaint("13800000000");
    }

    @Test
    public void submitsAComplaintFromTheList() throws Exception {
        Activity list = open(ComplaintProposalActivity.class);
        // A closed complaint is already on the server for this tenant; the list is waited on
        // because it loads after the screen opens.
        assertTrue(waitFor(showing(list, "楼道垃圾没有及时清理")));
        tap(list.findViewById(R.id.title_right_text_view));
        Activity complain = follow(list, IWantComplaintActivity.class);
        assertTrue(waitFor(() -> complain.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE));
        assertFalse(text(complain, R.id.tv_property_name).isEmpty());
        tap(complain.findViewById(R.id.ll_complaint_type));
        View wheel = dialog().findViewById(R.id.pickerViewList);
        // One row is a fifth of the wheel's height once it is laid out. Before layout the height
        // is 0, so 40 density-independent pixels are used instead.
        float row = wheel.getHeight() > 0 ? wheel.getHeight() / 5f : 40 * wheel.getResources().getDisplayMetrics().density;
        // Pressing at two rows down and lifting at one drags the wheel up by a single row, which
        // moves its choice off the default to the type asserted below.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) // rolled up a row
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 2 * row : row, 0));
        tap(dialog().findViewById(R.id.textViewFinish));
        String type = text(complain, R.id.tv_complaint_type);
        assertEquals("其他", type);
        type(complain, R.id.et_complaint_content, "管家态度冷淡");
        // The single photo added here is why the detail is expected to list one picture.
        addPhoto(complain, complain.findViewById(R.id.recyclerview), R.id.iv_publish_add);
        tap(complain.findViewById(R.id.bt_commit));
        assertTrue(waitFor(complain::isFinishing));
        assertEquals("信息提交成功", toast());
        assertTrue(waitFor(showing(list, "管家态度冷淡")));
        assertEquals("未响应", text(inRow(list, "管家态度冷淡", R.id.tv_order_status)));
        assertEquals(type, text(inRow(list, "管家态度冷淡", R.id.tv_type)));
        tapText(list, "管家态度冷淡");
        Activity detail = follow(list, ComplaintOrderDetailsActivity.class);
        assertTrue(waitFor(showing(detail, "投诉已提交，等待处理")));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerview_pictures)).getAdapter().getItemCount());
    }

    @Test
    public void aClosedComplaintIsRatedAndItsDetailShowsTheResult() throws Exception {
        Activity list = open(ComplaintProposalActivity.class);
        assertTrue(waitFor(showing(list, "楼道垃圾没有及时清理")));
        assertEquals("已结案", text(inRow(list, "楼道垃圾没有及时清理", R.id.tv_order_status)));
        // The closed complaint's next button opens the rating dialog.
        tap(inRow(list, "楼道垃圾没有及时清理", R.id.btn_next));
        Dialog rate = dialog();
        // The fourth child of the technology score is tapped; the grade the list then shows is
        // asserted below.
        tap(((ViewGroup) rate.findViewById(R.id.scoreview_technology)).getChildAt(3));
        ((EditText) rate.findViewById(R.id.et_remark)).setText("处理及时");
        tap(rate.findViewById(R.id.bt_submit));
        // The rating answer and the list refresh both arrive after the tap, so each is awaited.
        assertTrue(waitFor(() -> "评价成功，感谢您的反馈".equals(toast())));
        assertTrue(waitFor(() -> "已关闭".equals(text(inRow(list, "楼道垃圾没有及时清理", R.id.tv_order_status)))));
        assertEquals("5分", text(inRow(list, "楼道垃圾没有及时清理", R.id.tv_grade)));

        tapText(list, "楼道垃圾没有及时清理");
        Activity detail = follow(list, ComplaintOrderDetailsActivity.class);
        assertTrue(waitFor(showing(detail, "已安排保洁每日清理两次")));
        assertEquals("环境卫生", text(detail, R.id.tv_complaint_type));
        assertNotNull(shown(detail, "租客已评价：处理及时"));
        assertNull(shown(detail, "加载中"));
    }

    @Test
    public void anOpenComplaintIsCancelledWithAReason() throws Exception {
        complainOnServer("维修师傅迟到两小时");
        Activity list = open(ComplaintProposalActivity.class);
        assertTrue(waitFor(showing(list, "维修师傅迟到两小时")));
        tap(inRow(list, "维修师傅迟到两小时", R.id.btn_previous));
        Dialog reasons = dialog();
        // The reasons sheet fills after it appears, and a short run lets it do so before its text
        // is searched.
        runFor(50);
        assertNotNull(find(reasons.getWindow().getDecorView(), "问题已解决"));
        tap(reasons.findViewById(R.id.sheet_submit));
        assertTrue(waitFor(() -> "投诉已取消".equals(toast())));
        assertTrue(waitFor(() -> "已取消".equals(text(inRow(list, "维修师傅迟到两小时", R.id.tv_order_status)))));
    }

    @Test
    public void aComplaintNeedsItsTextAndTypeAndOnlyAClosedOneCanBeRated() throws Exception {
        IWantComplaintActivity complain = open(IWantComplaintActivity.class);
        assertTrue(waitFor(() -> complain.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE));
        tap(complain.findViewById(R.id.bt_commit));
        assertEquals("请选择投诉类型！", toast());
        tap(complain.findViewById(R.id.ll_complaint_type));
        // The type is confirmed with its default, so the next refusal is for the missing content.
        tap(dialog().findViewById(R.id.textViewFinish));
        tap(complain.findViewById(R.id.bt_commit));
        assertTrue(waitFor(() -> "投诉内容必须填！".equals(toast())));
        assertFalse(complain.isFinishing());

        long id = complainOnServer("空调噪音大");
        // The server itself refuses to rate a complaint that is not closed, whatever the app
        // shows.
        assertEquals("投诉尚未结案，暂不能评价", post(ApiUrls.complaintEvaluateUrl, "{\"complaintId\":\"" + id + "\",\"technologyScore\":\"5\","
                + "\"rspSpeedScore\":\"5\",\"attitudeScore\":\"5\",\"content\":\"好\"}", token()).get("message").getAsString());
    }
}
