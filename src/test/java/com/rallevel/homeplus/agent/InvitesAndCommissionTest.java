/*
 * Robolectric tests for an agent's invitations and commission, signed in as an agent before each
 * test. One test goes from the agent center to the invites list and the add-invite share dialog.
 * Another follows a commission extraction from the center through the extract form to the success
 * screen and the records. The last makes the server's balance smaller than the one the extract
 * screen shows, so that the server turns the request down.
 */
package com.rallevel.homeplus.agent;

import android.app.Activity;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.agent.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** N4: the agents I invited and inviting more; N5: my commission, its records and extracting it. */
@RunWith(RobolectricTestRunner.class)
public class InvitesAndCommissionTest extends AgentTestSupport {

    @Before
    public void agent() throws Exception {
        // Every test here needs the agent session.
        signInAgent();
    }

    @Test
    public void invitedAgentsAreListedAndMoreAreInvitedBySharing() throws Exception {
        Activity center = open(AgentCenterActivity.class);
        tap(center.findViewById(R.id.agent_invitation_ll));
        Activity invites = follow(center, MyInvitesActivity.class);
        expectShown(invites, "王芳");
        // Both seeded invitees must be listed.
        assertNotNull(shown(invites, "李明"));
        // The mobile field shows a gender prefix directly before the number, so the whole string
        // is compared.
        assertEquals("男13900001111", text(inRow(invites, "李明", R.id.tv_mobile)));
        tap(invites.findViewById(R.id.invites_add));
        Activity add = follow(invites, AddInvitesActivity.class);
        // Child 2 of the title bar is the share action, which opens the share dialog with the
        // WeChat entry.
        tap(((android.view.ViewGroup) add.findViewById(R.id.titleView)).getChildAt(2));
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.lin_wechat));
    }

    @Test
    public void commissionIsExtractedAndShownInTheRecords() throws Exception {
        Activity center = open(AgentCenterActivity.class);
        tap(center.findViewById(R.id.agent_commission_ll));
        Activity mine = follow(center, MyCommissionActivity.class);
        // The total is read only after it starts with ¥, which marks it as loaded.
        assertTrue(waitFor(() -> text(mine, R.id.agent_commission_total).startsWith("¥")));
        String before = text(mine, R.id.agent_commission_total);
        tap(mine.findViewById(R.id.tv_extract));
        Activity extract = follow(mine, ExtractCommissionActivity.class);
        // The extract screen must show the very total captured on the commission screen.
        assertTrue(waitFor(() -> text(extract, R.id.tv_total_amount).equals(before)));
        // 100000 is more than is available, so the form refuses it with a toast and stays open.
        type(extract, R.id.et_get_amount, "100000");
        tap(extract.findViewById(R.id.tv_submit));
        assertTrue(toasted("不能超过可转出金额").call());
        // 50 is within the balance, so submitting closes the form and opens the success screen.
        type(extract, R.id.et_get_amount, "50");
        tap(extract.findViewById(R.id.tv_submit));
        assertTrue(waitFor(extract::isFinishing));
        follow(extract, CommissionSuccessActivity.class);

        tap(mine.findViewById(R.id.tv_title_right));
        Activity records = follow(mine, CommissionDetailActivity.class);
        // The records list shows the extraction as a negative amount, -¥50.
        expectShown(records, "-¥50");
    }

    @Test
    public void theServerRefusesMoreThanIsLeft() throws Exception {
        Activity extract = open(ExtractCommissionActivity.class);
        assertTrue(waitFor(() -> text(extract, R.id.tv_total_amount).startsWith("¥")));
        // substring(1) drops the leading ¥, leaving the amount that select-all is expected to fill
        // in.
        String all = text(extract, R.id.tv_total_amount).substring(1);
        // Extracting 1 directly on the server leaves the screen's total 1 higher than the real
        // balance.
        post(ApiUrls.extractUrl, "{\"amount\":\"1\"}", token());
        // Select-all fills in the stale total, so the server gets more than remains and the fail
        // screen shows its message.
        tap(extract.findViewById(R.id.tv_select_all));
        assertEquals(all, text(extract, R.id.et_get_amount));
        tap(extract.findViewById(R.id.tv_submit));
        assertTrue(waitFor(extract::isFinishing));
        Activity fail = follow(extract, CommissionFailActivity.class);
        assertEquals("转出金额超过可转出佣金", text(fail, R.id.tv_fail_info));
    }
}
