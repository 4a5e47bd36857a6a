/*
 * Robolectric tests of the tenant's smart-lock screen against the stub backend. Before each test a
 * tenant signs in and both lock ids are posted to the lock update endpoint, so every test starts
 * from the same lock state. The helpers read the lock rows nested in the first house row and find
 * one by lock name, and myLocks opens the screen and waits for three rows. The tests grant a room
 * lock, set its password in a dialog, withdraw the grant and read the result back from the
 * backend. They also check the password input rules and the empty state.
 */
package com.rallevel.homeplus.access;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.service.NewMyDoorLockActivity;
import com.rallevel.homepluslib.widget.LoadingLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** K1: my smart locks, granting them to me, my own password, withdrawing the grant. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockTest extends AccessSupport {

    /**
     * Lock ids posted in setup and read back through the backend; the main test expects a password
     * set on the "1201-1室" row to be stored under ROOM_DOOR.
     */
    private static final String HOUSE_DOOR = "LK-A1201";
    private static final String ROOM_DOOR = "LK-A1201-1";
    /**
     * Session token of the tenant, reused for direct server calls inside a test.
     */
    private String token;

    @Before
    public void tenantWithoutGrants() throws Exception {
        token = tenant();
        for (String lock : new String[]{HOUSE_DOOR, ROOM_DOOR}) {
            // Each lock goes to the update endpoint in its own request with tenant 50001, the same
            // tenant id the password checks later query.
            post(ApiUrls.updateMyLockUrl, "{\"lockUuid\":\"" + lock + "\",\"tenantId\":50001}", token);
        }
    }

    /** The lock rows of the first house, by lock name. */
    private static List<View> rows(Activity screen) {
        List<View> rows = new ArrayList<>();
        RecyclerView houses = screen.findViewById(R.id.mRcvList);
        // An empty list when no house row is laid out yet, so waitFor can poll this before the
        // list arrives without failing on getChildAt(0).
        if (houses.getChildCount() == 0) return rows;
        RecyclerView locks = houses.getChildAt(0).findViewById(R.id.recyclerview_door_lock);
        // Only the child views currently laid out are counted, not every item the adapter may
        // hold.
        for (int i = 0; i < locks.getChildCount(); i++) rows.add(locks.getChildAt(i));
        return rows;
    }

    private static View row(Activity screen, String name) {
        for (View row : rows(screen)) {
            if (name.equals(text(row, R.id.tv_lock_name))) return row;
        }
        // Null when no laid-out row carries that lock name.
        return null;
    }

    private static Activity myLocks() throws Exception {
        Activity screen = open(NewMyDoorLockActivity.class, null);
        // The first house is expected to show three locks: the outer door and two rooms.
        assertTrue(waitFor(() -> rows(screen).size() == 3));
        return screen;
    }

    @Test
    public void grantsMyselfALockSetsMyPasswordAndWithdrawsTheGrant() throws Exception {
        Activity screen = myLocks();
        assertEquals("天河公寓A栋1201", text(((RecyclerView) screen.findViewById(R.id.mRcvList)).getChildAt(0), R.id.tv_door_address));
        assertEquals("电池电量：8%", text(row(screen, "1201-1室"), R.id.text_power));
        // The second room's grant button stays disabled, so that room cannot be granted from here.
        assertFalse(row(screen, "1201-2室").findViewById(R.id.lock_auth_button).isEnabled());
        assertEquals("授权", text(row(screen, "外门锁"), R.id.lock_auth_button));

        // Granting the room lock also flips the outer door's button to the management label, as
        // the next assertions check.
        tap(row(screen, "1201-1室").findViewById(R.id.lock_auth_button));
        assertTrue(waitFor(() -> "授权管理".equals(text(row(screen, "1201-1室"), R.id.lock_auth_button))));
        assertEquals("授权管理", text(row(screen, "外门锁"), R.id.lock_auth_button));
        assertEquals("更新成功", toast());

        // The same button, now in its management state, opens the password dialog instead of
        // granting again.
        tap(row(screen, "1201-1室").findViewById(R.id.lock_auth_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("a1B2c3");
        // The sixth digit box mirrors the sixth input character, "3" of "a1B2c3".
        assertEquals("3", text(dialog.getWindow().getDecorView(), R.id.tv_password_6));
        tap(dialog.findViewById(R.id.bt_sure));
        assertTrue(waitFor(() -> "门锁密码设置成功".equals(toast())));
        // The backend keeps the password per lock and tenant, so this confirms the dialog's value
        // reached ROOM_DOOR for tenant 50001.
        assertEquals("a1B2c3", backend.access.lockPassword(ROOM_DOOR, 50001));

        tap(row(screen, "1201-1室").findViewById(R.id.lock_off_button));
        assertTrue(waitFor(() -> "授权".equals(text(row(screen, "1201-1室"), R.id.lock_auth_button))));
        // Withdrawing the grant also clears the stored password on the backend.
        assertEquals(null, backend.access.lockPassword(ROOM_DOOR, 50001));
    }

    @Test
    public void thePasswordTakesSixLettersOrDigits() throws Exception {
        // Grants the outer door first, using the list form lockUuids, so the first tap on its
        // button opens the password dialog rather than granting.
        post(ApiUrls.updateMyLockUrl, "{\"lockUuids\":[\"" + HOUSE_DOOR + "\"],\"tenantId\":50001}", token);
        Activity screen = myLocks();
        tap(row(screen, "外门锁").findViewById(R.id.lock_auth_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input);
        Button sure = dialog.findViewById(R.id.bt_sure);
        input.setText("12345");
        // Five characters are too few, so confirm stays disabled.
        assertFalse(sure.isEnabled());
        input.setText("12#45");
        assertEquals("密码仅支持数字和大小写字母！", toast());
        // The '#' is refused with a toast and stripped: "12#45" becomes "1245".
        assertEquals("1245", input.getText().toString());
        input.setText("1234567");
        // Input is cut at six characters: "1234567" becomes "123456", which also enables confirm.
        assertEquals("123456", input.getText().toString());
        assertTrue(sure.isEnabled());
    }

    @Test
    public void aTenantWhoRentsNothingHasNoLocks() throws Exception {
        newTenant();
        Activity screen = open(NewMyDoorLockActivity.class, null);
        LoadingLayout state = screen.findViewById(R.id.loading_layout);
        // A tenant with no rented house gets the loading layout's empty title and no rows.
        assertTrue(waitFor(() -> state.getEmptyTitle().isShown()));
        assertTrue(rows(screen).isEmpty());

        StandInServer.Route locks = backend.routeAt(ApiUrls.myLockListUrl);
        // Swaps the list route for one that answers success with a null body, to check that an
        // answer without rows also shows the empty state.
        backend.route(ApiUrls.myLockListUrl, req -> StandInServer.ok(null));
        try {
            Activity noRows = open(NewMyDoorLockActivity.class, null);
            LoadingLayout none = noRows.findViewById(R.id.loading_layout);
            assertTrue("an answer without rows shows no locks", waitFor(() -> none.getEmptyTitle().isShown()));
        } finally {
            // The original route goes back in finally, so later tests keep the normal lock list
            // even when the assertion fails.
            backend.route(ApiUrls.myLockListUrl, locks);
        }
    }
}
