/*
 * Robolectric tests of visitor invitations against the stub backend, using legacy graphics so the
 * pass bitmap can be read back pixel by pixel. One test fills the invitation form through its
 * picker dialogs and moves the leave day one row on. It then decodes the pass QR code with ZXing,
 * checks it against the backend and saves and shares the pass image. Another cancels invitations
 * from the list, including one already cancelled on the server, and re-invites a visitor. A third
 * checks the form's name and phone rules. invite and row set up invitations and find their list
 * rows by visitor name.
 */
package com.rallevel.homeplus.access;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.mine.AddVisitorsActivity;
import com.rallevel.homeplus.ui.activity.mine.AddVisitorsQrCodeActivity;
import com.rallevel.homeplus.ui.activity.mine.InviteVisitorsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K3: invite a visitor, show, save and share the pass, cancel invitations. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class VisitorsTest extends AccessSupport {

    /**
     * Session token of the tenant, used to make and cancel invitations directly on the server.
     */
    private String token;

    @Before
    public void tenantWithStorage() throws Exception {
        token = tenant();
        // Storage is granted because the pass screen saves its image to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.STORAGE);
    }

    /** Taps the picker's finish. */
    private static void finishPicker() {
        // Confirms the latest picker dialog, keeping whatever it shows by default.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewFinish));
    }

    /** Swipes the day picker of the open time dialog up by one row: the next day. */
    private static void nextDay() {
        View day = ShadowDialog.getLatestDialog().findViewById(R.id.pickerViewDay);
        // A row is a fifth of the picker's height, e.g. 200 px gives 40; before layout the height
        // is 0, so 40 dp scaled by density is used instead, 80 px at density 2.
        float row = day.getHeight() > 0 ? day.getHeight() / 5f : 40 * day.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down at the third row, a move to the second row and up there: a drag of one row upward,
        // with 50 ms between events.
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, row, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, row, 0));
    }

    /** An invitation for this visitor from now for two hours, made on the server. */
    private String invite(String visitor) throws Exception {
        long now = System.currentTimeMillis();
        // The end is now plus 7200000 ms, two hours; the method answers the response's code field.
        return post("/crm/wxAccess/control/saveInvite", "{\"houseId\":\"4001\",\"visitor\":\"" + visitor
                + "\",\"mobile\":\"13700002222\",\"startDate\":" + now + ",\"endDate\":" + (now + 7200000) + "}", token)
                .get("code").getAsString();
    }

    /** The list row of the visitor, once the list's last change is laid out. */
    private static View row(Activity list, String visitor) {
        // Runs the main looper briefly so the latest list change is laid out before the children
        // are read.
        runFor(10);
        ViewGroup rows = list.findViewById(R.id.mRecycleView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View name = rows.getChildAt(i).findViewById(R.id.tv_text);
            // The visitor's name must be followed by a space, so one visitor's name that starts
            // another's cannot match the wrong row.
            if (name != null && ((TextView) name).getText().toString().startsWith(visitor + " ")) return rows.getChildAt(i);
        }
        return null;
    }

    @Test
    public void invitesAVisitorAndShowsSavesAndSharesThePass() throws Exception {
        Activity add = open(AddVisitorsActivity.class, null);
        awaitRequests();
        type(add, R.id.et_name, "王小明");
        click(add, R.id.tv_sex);
        // Each picker is confirmed with its default; only the leave time is changed, one day
        // later.
        finishPicker();
        type(add, R.id.cet_phonenumber, "13700001111");
        click(add, R.id.tv_house_num);
        finishPicker();
        assertEquals("天河公寓A栋1201", text(add, R.id.tv_house_num));
        click(add, R.id.tv_visitor_time);
        finishPicker();
        click(add, R.id.tv_go_time);
        nextDay();
        finishPicker();
        click(add, R.id.bt_sure);

        Intent passIntent = nextAfterServer(add, AddVisitorsQrCodeActivity.class);
        Activity pass = open(AddVisitorsQrCodeActivity.class, passIntent);
        assertEquals("天河公寓A栋1201", text(pass, R.id.tv_houseName));
        assertTrue(text(pass, R.id.tv_time).startsWith("有效时间: "));
        // The pass image is read back as pixels and decoded with ZXing's QR reader to get the text
        // it encodes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) pass.findViewById(R.id.iv_QR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text must equal the visitor code the add screen handed over, and the backend
        // must accept it as a valid pass.
        assertEquals(passIntent.getStringExtra("visitorCode"), code);
        assertTrue(backend.access.passValid(code));

        click(pass, R.id.tv_save_image);
        // Saving runs asynchronously, so the looper runs for a while before the toast is read.
        runFor(200);
        assertEquals("保存图片成功", toast());
        // The image lands in the homePlus folder on external storage, its file name starting with
        // the house name, and must not be empty.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "homePlus").listFiles((d, n) -> n.startsWith("天河公寓A栋1201"));
        assertTrue(saved.length > 0 && saved[0].length() > 0);
        click(pass, R.id.tv_save_image);
        // Saving the same pass a second time still reports success.
        assertEquals("保存图片成功", toast());
        click(pass, R.id.tv_share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelsAnInvitationOnceAndInvitesAgain() throws Exception {
        assertEquals("0001", invite("李来访"));
        assertEquals("0001", invite("赵来访"));
        Activity list = open(InviteVisitorsListActivity.class, null);
        // Waits for both visitors' rows at once, as a later answer can replace rows that are
        // already shown.
        awaitRequests(); // initData and onResume each load the list; a later answer replaces the rows
        assertTrue(waitFor(() -> row(list, "李来访") != null && row(list, "赵来访") != null));

        tap(row(list, "李来访").findViewById(R.id.tv_cancel_invite));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.txtConfirm));
        // After the confirmation the row shows the cancelled state, and the re-invite action
        // becomes visible.
        assertTrue(waitFor(() -> "密码有效时间：已取消".equals(text(row(list, "李来访"), R.id.tv_valid_time))));
        assertEquals(View.VISIBLE, row(list, "李来访").findViewById(R.id.tv_re_invite).getVisibility());

        // Takes the first row of the status "01" query, then cancels it directly on the server, so
        // the list screen still shows that invitation as open.
        String id = post("/crm/wxAccess/control/queryInviteList", "{\"status\":\"01\",\"page\":1,\"pageSize\":10}", token)
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("0001", post("/crm/wxAccess/control/cancelInvite", "{\"id\":\"" + id + "\"}", token).get("code").getAsString());
        tap(row(list, "赵来访").findViewById(R.id.tv_cancel_invite));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        // Cancelling it again from the stale row makes the server refuse, and the toast shows the
        // server's code followed by its message.
        assertTrue(waitFor(() -> "0000该邀请已取消".equals(toast())));

        tap(row(list, "李来访").findViewById(R.id.tv_re_invite));
        Activity again = open(AddVisitorsActivity.class, next(list, AddVisitorsActivity.class));
        // Re-invite opens the add screen already filled with the visitor's name and house.
        assertEquals("李来访", text(again, R.id.et_name));
        assertEquals("天河公寓A栋1201", text(again, R.id.tv_house_num));
    }

    @Test
    public void anInvitationNeedsTheVisitorsNameAndPhone() throws Exception {
        Activity add = open(AddVisitorsActivity.class, null);
        click(add, R.id.bt_sure);
        // Submitting an empty form stops at the missing name.
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_name, "王小明");
        click(add, R.id.tv_sex);
        finishPicker();
        type(add, R.id.cet_phonenumber, "1370000");
        click(add, R.id.bt_sure);
        // A seven-digit phone is refused before anything is sent.
        assertEquals("请输入正确的手机号", toast());
        awaitRequests();
        // Once any requests have settled, the form still has started no screen.
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
