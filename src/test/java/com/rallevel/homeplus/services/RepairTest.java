/*
 * Drives the tenant's repair flow against the test backend: the report screen, the repair list,
 * its detail screen, and the rate, cancel and reopen dialogs. Before each test the tenant is
 * signed in. A test then either fills the report screen or seeds an order over the API with
 * reportOnServer, and reads the outcome back from list rows, toasts and the latest dialog. Screens
 * are reached by following the intent the previous screen started, so each follow must come right
 * after the tap that launched it.
 */
package com.rallevel.homeplus.services;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1, I2: reporting a repair with its item, time and photos; tracking, cancelling, rating and reopening repairs. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest extends ServicesTestSupport {

    private static final String HOUSE = "天河公寓3栋1202 B室";

    @Before
    public void tenant() throws Exception {
        // signInTenant also verifies the tenancy, sets the checked-in flag and grants storage
        // permission, so every test starts past the check-in gate the repair screens ask for.
        signInTenant();
    }

    /** A repair order made as the report screen would; answers its id. */
    static long reportOnServer(String items) throws Exception {
        // The JSON body is built by concatenation, so items and HOUSE must hold no quotes. items
        // becomes repairItems, the label a list row shows; the cancel test later finds its row by
        // that same text. The attachment list is empty, so these orders carry no photos.
        post(ApiUrls.saveRepairOrderUrl, "{\"leaseContractId\":\"30001\",\"startDate\":\"2030-01-01 10:00:00\","
                + "\"remark\":\"门锁打不开\",\"houseFullName\":\"" + HOUSE + "\",\"mobileNum\":\"13800000000\",\"personName\":\"张三\","
                + "\"repairAttachments\":[],\"firstItemCode\":\"2\",\"firstItemId\":2,\"repairItems\":\"" + items + "\"}", token());
        // The id is not read from the post's reply but looked up as the newest repair for the
        // tenant's mobile, so no other order for that mobile may be created in between.
        return backend.services.newestRepair("13800000000");
    }

    @Test
    public void reportsARepairWithItemTimeAndPhoto() throws Exception {
        IWantRepairActivity report = open(IWantRepairActivity.class);
        // Wait until the property name has loaded from the server before touching the form.
        assertTrue(waitFor(() -> !text(report, R.id.tv_property_name).isEmpty()));
        // This result is not asserted; the call only gives the content block time to show before
        // fields are read.
        waitFor(() -> report.findViewById(R.id.ll_content).isShown());
        assertEquals("13800000000", text(report, R.id.cet_contract_number));
        tap(report.findViewById(R.id.tv_change_property));
        // The chooser screen is opened from the intent the report screen started, and must show
        // the property currently selected on the report screen.
        assertNotNull(shown(follow(report, ChoicePropertyNameActivity.class), text(report, R.id.tv_property_name)));

        tap(report.findViewById(R.id.ll_repair_type));
        // Confirming the item picker without changing anything yields the three-level label
        // checked next.
        assertTrue(waitFor(showing(report, "报修事项")));
        tapText(report, "确定");
        assertEquals("水电-水龙头-漏水", text(report, R.id.tv_repair_type));
        tap(report.findViewById(R.id.tv_choice_time));
        // Accepting the time picker as it opens must still fill the service time.
        tap(dialog().findViewById(R.id.textViewFinish));
        assertFalse(text(report, R.id.tv_service_time).isEmpty());
        type(report, R.id.et_other_reason, "厨房水龙头一直滴水");
        // addPhoto taps the add cell in the strip's last child, then returns a small temp file
        // through the album chooser's result.
        addPhoto(report, report.findViewById(R.id.recyclerview), R.id.iv_publish_add);
        tap(report.findViewById(R.id.bt_commit));
        // On success the report screen finishes itself, and the toast confirms the submission.
        assertTrue(waitFor(report::isFinishing));
        assertEquals("信息提交成功", toast());

        Activity list = open(OnLineRepairActivity.class);
        assertTrue(waitFor(showing(list, "水电-水龙头-漏水")));
        // inRow climbs from the text view showing the label up to the row that holds the status
        // view; a new order reads "待受理".
        assertEquals("待受理", text(inRow(list, "水电-水龙头-漏水", R.id.tvOnlineRepairItemStatus)));
        tapText(list, "水电-水龙头-漏水");
        Activity detail = follow(list, RepairOrderDetailsActivity.class);
        assertTrue(waitFor(showing(detail, "厨房水龙头一直滴水")));
        assertNotNull(shown(detail, "报修已提交，等待受理"));
        // The detail's picture strip holds exactly the one photo added on the report screen.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerviewPictures)).getAdapter().getItemCount());
    }

    @Test
    public void aDoneRepairIsRatedAndItsDetailShowsTheProgress() throws Exception {
        // Nothing here creates the air-conditioner order; the test expects the seed to hold a
        // finished, unrated one for this tenant.
        Activity list = open(OnLineRepairActivity.class);
        assertTrue(waitFor(showing(list, "家具家电-空调")));
        assertEquals("待评价", text(inRow(list, "家具家电-空调", R.id.tvOnlineRepairItemStatus)));
        // On a finished row, the third button opens the rating dialog.
        tap(inRow(list, "家具家电-空调", R.id.btnRepairThird));
        Dialog rate = dialog();
        // Only the attitude score is set here, by tapping the third child of its score view. The
        // list's "4.3分" reflects this choice combined with whatever the other scores hold.
        tap(((ViewGroup) rate.findViewById(R.id.scoreview_attitude)).getChildAt(2));
        ((EditText) rate.findViewById(R.id.et_remark)).setText("师傅很专业");
        tap(rate.findViewById(R.id.bt_submit));
        // The evaluation is answered asynchronously, so the toast and the row status are polled
        // rather than read once.
        assertTrue(waitFor(() -> "感谢您的评价".equals(toast())));
        assertTrue(waitFor(() -> "已评价".equals(text(inRow(list, "家具家电-空调", R.id.tvOnlineRepairItemStatus)))));
        assertEquals("4.3分", text(inRow(list, "家具家电-空调", R.id.tvRepaintItemScore)));

        tapText(list, "家具家电-空调");
        Activity detail = follow(list, RepairOrderDetailsActivity.class);
        // The detail shows both the tenant's rating remark and the completion note stored with the
        // seeded order.
        assertTrue(waitFor(showing(detail, "租客已评价：师傅很专业")));
        assertNotNull(shown(detail, "维修已完成：已补充冷媒"));
        assertEquals("空调不制冷", text(detail, R.id.tv_repair));
    }

    @Test
    public void anOpenRepairIsCancelledAfterConfirming() throws Exception {
        // The order is made over the API, so an open row exists without going through the form.
        reportOnServer("门窗-门锁");
        Activity list = open(OnLineRepairActivity.class);
        assertTrue(waitFor(showing(list, "门窗-门锁")));
        // On an open row, the first button is cancel. It only opens a confirm dialog; the cancel
        // is sent from that dialog's confirm.
        tap(inRow(list, "门窗-门锁", R.id.btnRepairFirst));
        tap(dialog().findViewById(R.id.txtConfirm));
        assertTrue(waitFor(() -> "报修单已取消".equals(toast())));
        assertTrue(waitFor(() -> "已取消".equals(text(inRow(list, "门窗-门锁", R.id.tvOnlineRepairItemStatus)))));
    }

    @Test
    public void aDoneRepairNotMendedGoesBackInHandWithPhotos() throws Exception {
        // Finishing the order directly on the backend moves it to done, which gives its row the
        // second, "not mended" button.
        long id = reportOnServer("门窗-窗户");
        assertTrue(backend.services.finishRepair(id, "维修已完成：已更换窗户把手"));
        OnLineRepairActivity list = open(OnLineRepairActivity.class);
        assertTrue(waitFor(showing(list, "门窗-窗户")));
        tap(inRow(list, "门窗-窗户", R.id.btnRepairSecond));
        Dialog comment = dialog();
        // The photo goes into the dialog's own strip; the list activity hosts the dialog, so it
        // receives the chooser's result.
        addPhoto(list, comment.findViewById(R.id.rv_update_pictures), R.id.ivUpdateAddIcon);
        tap(comment.findViewById(R.id.bt_submit));
        // A submit with a photo but no comment is refused by toast, and the button must stay
        // enabled so the same dialog can be submitted again.
        assertTrue(waitFor(() -> "请输入评价！".equals(toast())));
        assertTrue("submit can be tapped again", comment.findViewById(R.id.bt_submit).isEnabled());
        ((EditText) comment.findViewById(R.id.edit_dialog_comment)).setText("窗户还是关不上");
        tap(comment.findViewById(R.id.bt_submit));
        assertTrue(waitFor(() -> "提交成功".equals(toast())));
        // Accepted feedback puts the order back to "处理中", and the detail records the tenant's
        // remark.
        assertTrue(waitFor(() -> "处理中".equals(text(inRow(list, "门窗-窗户", R.id.tvOnlineRepairItemStatus)))));
        tapText(list, "门窗-窗户");
        Activity detail = follow(list, RepairOrderDetailsActivity.class);
        assertTrue(waitFor(showing(detail, "租客反馈未解决：窗户还是关不上")));
    }

    @Test
    public void aRepairNeedsAnItemAndOnlyADoneOneCanBeRated() throws Exception {
        IWantRepairActivity report = open(IWantRepairActivity.class);
        assertTrue(waitFor(() -> !text(report, R.id.tv_property_name).isEmpty()));
        waitFor(() -> report.findViewById(R.id.ll_content).isShown());
        type(report, R.id.et_other_reason, "灯不亮");
        // Only the reason is filled; no item was chosen.
        tap(report.findViewById(R.id.bt_commit));
        assertTrue(waitFor(() -> "请选择报修类型！".equals(toast())));
        // After the refusal the screen stays open.
        assertFalse(report.isFinishing());

        // reportOnServer runs while the body is being built, so a fresh order, still awaiting
        // acceptance, exists just before the evaluation is posted. The server's message, not a
        // token error, is what comes back.
        assertEquals("维修未完成，暂不能评价", post(ApiUrls.saveEvaluationUrl, "{\"repairOrderId\":\"" + reportOnServer("其他")
                + "\",\"technologyScore\":\"5\",\"rspSpeedScore\":\"5\",\"attitudeScore\":\"5\",\"remark\":\"好\"}", token()).get("message").getAsString());
    }
}
