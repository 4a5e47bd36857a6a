/*
 * Robolectric tests for the tenant's contract screens: the contract list and detail, attachment
 * download and e-mail, renewal, move-out, the applications list and tenant registration, run
 * against the backend in LeaseTestSupport. openContract sets up a signed-in, checked-in tenant,
 * stores the contract list in the list field and builds the detail screen from the intent the
 * tapped row started. Later screens are chained through next(), which waits for the start that
 * follows the server's answer before building the target. The renewal and move-out tests then
 * reopen the same contract to check that the server refuses the other kind of change while one is
 * pending.
 */
package com.rallevel.homeplus.lease;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.RenterDetailsActivity;
import com.rallevel.homeplus.ui.activity.service.ApplyForrentActivity;
import com.rallevel.homeplus.ui.activity.service.ApplyRentActivity;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;
import com.rallevel.homeplus.ui.activity.service.ContractDetailsActivity;
import com.rallevel.homeplus.ui.activity.service.LeaseChangeActivity;
import com.rallevel.homeplus.ui.activity.service.LeaseDetailActivity;
import com.rallevel.homeplus.ui.activity.service.OccupancyContractActivity;
import com.rallevel.homeplus.ui.activity.service.RenterListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** E1 my contracts; E2 a contract's detail, downloading an attachment, e-mailing it; E3 renewal, E4 move-out, E5 my applications; E6 registering its tenants. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends LeaseTestSupport {

    /** As the demo tenant who checked in (dictionaries synced): my contracts, then a tap on one; answers its detail screen. */
    private Activity openContract(String house, String code) throws Exception {
        signIn();
        syncDictionaries();
        // Sign-in must come first because this post sends token().
        post("/crm/customer/user/validateUser", "{\"idCard\":\"440101199001011233\",\"mobile\":\"13800000000\"}", token());
        // The contract list reads this flag; when it is false the list starts check-in instead, as
        // the second test shows.
        AppApplication.isCheckedIn = true;
        // Kept in the field so that tests can still inspect the list after the detail screen has
        // opened.
        list = Robolectric.buildActivity(OccupancyContractActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.xrecyclerview);
        assertTrue(waitFor(() -> row(rows, R.id.tvInstallmentItemNname, house) != null));
        tap(row(rows, R.id.tvInstallmentItemNname, house));
        // Built from the intent the row started, so the detail gets the same extras the app
        // passes.
        Activity shown = Robolectric.buildActivity(ContractDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The contract number appears only after the detail request returns.
        assertTrue(waitFor(() -> text(shown, R.id.tv_contract_detail_content_contract_number).equals(code)));
        return shown;
    }

    /**
     * Set by openContract and replaced on each call, so it holds the most recently opened list.
     */
    private Activity list;

    /** Taps the button and opens the screen it starts once the server has answered. */
    private static <T extends Activity> T next(Activity from, int button, Class<T> type) throws Exception {
        tap(from, button);
        // The button sends a request first, so the start appears only after the answer; peek
        // leaves the intent queued for the get that follows.
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent started = shadowOf(from).getNextStartedActivity();
        // A different target fails here, before setup would build the wrong screen.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void myContractShowsItsTermsDownloadsAnAttachmentAndIsMailed() throws Exception {
        Activity contract = openContract("天河公寓3栋1202 B室", "HT20250301001");
        RecyclerView rows = list.findViewById(R.id.xrecyclerview);
        View row = row(rows, R.id.tvInstallmentItemNname, "天河公寓3栋1202 B室");
        // Status, rent and term are joined with spaces so one assertion covers the row.
        assertEquals("进行中 租金 2300元/月 租期 2025/03/01-2026/02/28", text(row, R.id.tvInstallmentItemStatus) + " "
                + text(row, R.id.tvInstallmentItemAmount) + " " + text(row, R.id.tvInstallmentItemDate));
        assertEquals("已结束", text(row(rows, R.id.tvInstallmentItemNname, "海珠花园2栋805"), R.id.tvInstallmentItemStatus));
        assertEquals("天河公寓3栋1202 B室 2025/03/01-2026/02/28 进行中", text(contract, R.id.tv_contract_detail_content_property_name) + " "
                + text(contract, R.id.tv_contract_detail_content_lease_term) + " " + text(contract, R.id.tv_contract_detail_content_contract_state));
        assertEquals(View.VISIBLE, contract.findViewById(R.id.ll_contract_detail_content_police_record).getVisibility());
        RecyclerView files = contract.findViewById(R.id.recycler_view);
        // Combines the first attachment's label with the attachment count, 2.
        assertEquals("下载房屋租赁合同.pdf 2", text(rows(files, R.id.tv_deduction).get(0), R.id.tv_deduction) + " " + rows(files, R.id.tv_deduction).size());
        // Granting storage first lets the confirmed download write without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.STORAGE);
        tap(rows(files, R.id.tv_deduction).get(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        // The download is saved under external storage in download/, named after the contract
        // number plus .pdf.
        File saved = new File(Environment.getExternalStorageDirectory(), "download/HT20250301001.pdf");
        assertTrue(waitFor(() -> saved.exists()
                && new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("房屋租赁合同.pdf HT20250301001")));

        assertEquals("立即发送", text(contract, R.id.tv_send_email));
        tap(contract, R.id.tv_send_email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etEmailAddress)).setText("zhangsan@example");
        // An address with no dot in its domain is refused at once with a format toast.
        tap(dialog.findViewById(R.id.tvSend));
        assertEquals("邮箱地址格式不正确", toast());
        ((TextView) dialog.findViewById(R.id.etEmailAddress)).setText("zhangsan@example.com");
        tap(dialog.findViewById(R.id.tvSend));
        assertTrue(waitFor(() -> "发送邮件成功".equals(toast())));
        // After a send succeeds the dialog closes, the button reads resend, and the backend logs
        // the address and contract number joined by a bar.
        assertFalse(dialog.isShowing());
        assertEquals("重新发送", text(contract, R.id.tv_send_email));
        assertTrue(backend.leases.sentMails.contains("zhangsan@example.com|HT20250301001"));
    }

    @Test
    public void contractsWaitForCheckInAndAnotherTenantsContractStaysClosed() throws Exception {
        signIn();
        AppApplication.isCheckedIn = false;
        Activity list = Robolectric.buildActivity(OccupancyContractActivity.class).setup().get();
        // With check-in missing, the list starts check-in for a result instead of loading
        // contracts.
        assertEquals(CheckInActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The server returns no contract for this id, so the detail screen only shows a toast.
        Robolectric.buildActivity(ContractDetailsActivity.class, new Intent().putExtra("extra_contract_id", 99999L)).setup();
        assertTrue(waitFor(() -> "合同不存在".equals(toast())));
    }

    @Test
    public void renewalIsAppliedForOnceAndTrackedInMyApplications() throws Exception {
        Activity contract = openContract("天河公寓3栋1202 B室", "HT20250301001");
        RecyclerView contracts = list.findViewById(R.id.xrecyclerview);
        // The count is kept to check that the reload after renewal adds no duplicate rows.
        int before = contracts.getAdapter().getItemCount();
        ApplyForrentActivity renew = next(contract, R.id.btn_contract_renewals, ApplyForrentActivity.class);
        // The renewal start defaults to the day after the current term ends: 2026/02/28 gives
        // 2026/03/01.
        assertEquals("HT20250301001 天河公寓3栋1202 B室 2026/03/01", text(renew, R.id.tv_contract_code) + " "
                + text(renew, R.id.tv_property_name) + " " + text(renew, R.id.tv_lease_start));
        // Submitting with no end date is refused before any request is sent.
        tap(renew, R.id.btn_next);
        assertEquals("请选择租约结束时间！", toast());
        tap(renew, R.id.rl_lease_start);
        // pickShown accepts the picker's preset, giving a finish of 2026/03/02; the four-character
        // remark then reads 4/50 against the 50-character limit.
        pickShown();
        type(renew, R.id.et_remarks, "续租一年");
        assertEquals("2026/03/02 4/50", text(renew, R.id.tv_lease_finish) + " " + text(renew, R.id.tv_input_text_size));
        tap(renew, R.id.btn_next);
        assertTrue(waitFor(() -> "续租申请已提交，请等待管家处理".equals(toast())));
        // Success finishes both the form and the contract detail it came from.
        assertTrue(renew.isFinishing() && contract.isFinishing());
        // Gives the list, which is still alive behind them, time to reload.
        runFor(600);
        assertTrue("the list reloads", waitFor(() -> shown(contracts, "正在刷新...") == null));
        assertEquals("each contract once", before, contracts.getAdapter().getItemCount());

        // E5: my applications, and the one opened from the list.
        Activity mine = Robolectric.buildActivity(LeaseChangeActivity.class).setup().get();
        RecyclerView rows = mine.findViewById(R.id.xrecyclerview);
        // Rows prefix the property name with a label, so the match includes that prefix.
        assertTrue(waitFor(() -> row(rows, R.id.tvLeaseChangeHouseName, "物业名称 天河公寓3栋1202 B室") != null));
        View row = row(rows, R.id.tvLeaseChangeHouseName, "物业名称 天河公寓3栋1202 B室");
        assertEquals("已提交 合约变更 续租", text(row, R.id.tvLeaseChangeStatus) + " " + text(row, R.id.tvLeaseChangeLeaseAgreement));
        tap(row);
        Activity detail = Robolectric.buildActivity(LeaseDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "已提交".equals(text(detail, R.id.lease_status))));
        // The period runs from the renewal start to the chosen finish, followed by the remark.
        assertEquals("续租期限 2026/03/01-2026/03/02 续租一年", text(detail, R.id.lease_key_two) + " " + text(detail, R.id.lease_value_two)
                + " " + text(detail, R.id.lease_desc));

        // While it is in hand: renewing again shows it, moving out is refused.
        Activity again = openContract("天河公寓3栋1202 B室", "HT20250301001");
        assertEquals("02", next(again, R.id.btn_contract_renewals, LeaseDetailActivity.class).getIntent().getStringExtra("changeType"));
        tap(again, R.id.btn_contract_update);
        assertTrue(waitFor(() -> "已经申请续租，无法再申请变更！".equals(toast())));
    }

    @Test
    public void moveOutIsAppliedForWithAReason() throws Exception {
        Activity contract = openContract("天河公寓5栋0301", "HT20260601003");
        ApplyRentActivity out = next(contract, R.id.btn_contract_update, ApplyRentActivity.class);
        // The first reason is preselected once the reason list has loaded.
        assertTrue(waitFor(() -> "工作变动".equals(text(out, R.id.tv_rent_reason))));
        // The surrender date defaults to today in the same yyyy/MM/dd format.
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        assertEquals("HT20260601003 天河公寓5栋0301 " + today, text(out, R.id.tv_contract_code) + " " + text(out, R.id.tv_property_name)
                + " " + text(out, R.id.tv_surrender_date));
        tap(out, R.id.rl_rent_reason);
        pickShown();
        // The picked reason is read back, so the later check does not depend on which entry the
        // picker preset.
        String reason = text(out, R.id.tv_rent_reason);
        type(out, R.id.et_other_reason, "调到深圳工作");
        tap(out, R.id.btn_next);
        assertTrue(waitFor(() -> "申请成功".equals(toast())));
        assertTrue(out.isFinishing());

        // Reopening shows the pending move-out through the change button, and the renewal button
        // is refused.
        Activity again = openContract("天河公寓5栋0301", "HT20260601003");
        LeaseDetailActivity detail = next(again, R.id.btn_contract_update, LeaseDetailActivity.class);
        assertTrue(waitFor(() -> "已提交".equals(text(detail, R.id.lease_status))));
        assertEquals("退租日期 " + today + " " + reason + " 调到深圳工作", text(detail, R.id.lease_key_one) + " " + text(detail, R.id.lease_value_one)
                + " " + text(detail, R.id.lease_value_two) + " " + text(detail, R.id.lease_desc));
        // The move-out detail shows a reminder.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lease_remind_tv).getVisibility());
        tap(again, R.id.btn_contract_renewals);
        assertTrue(waitFor(() -> "已经申请退租，无法再申请变更！".equals(toast())));
    }

    /** The row of the tenant list whose name line holds the name. */
    private static View renter(RecyclerView rows, String name) {
        // Name lines carry more than the name, hence contains; null when no row matches.
        for (View row : rows(rows, R.id.tvTendName)) if (text(row, R.id.tvTendName).contains(name)) return row;
        return null;
    }

    @Test
    public void aTenantIsRegisteredWithNationHouseholdAndPhoto() throws Exception {
        // The contract's changes button leads to its tenant list.
        RenterListActivity renters = next(openContract("天河公寓3栋1202 B室", "HT20250301001"), R.id.btn_contract_changes, RenterListActivity.class);
        RecyclerView rows = renters.findViewById(R.id.mRcvRenter);
        assertTrue(waitFor(() -> renter(rows, "李四") != null));
        // A rejected tenant shows the rejected status and the reason for rejection in its memo.
        assertTrue(text(renter(rows, "李四"), R.id.tvReason).endsWith("已驳回"));
        assertEquals("半身照不清晰，请重新上传", text(renter(rows, "李四"), R.id.tvMemo));
        assertTrue(text(renter(rows, "张三"), R.id.tvInputPeople).endsWith("签约人"));
        tap(renter(rows, "张三"));
        Activity details = Robolectric.buildActivity(RenterDetailsActivity.class, shadowOf(renters).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "张三".equals(text(details, R.id.mTvRenterName))));
        assertEquals("未登记 身份证 440101199001011233", text(details, R.id.mTvRecordStatus) + " " + text(details, R.id.mTvRenterIDType)
                + " " + text(details, R.id.mTvRenterIDNo));

        // Submit checks the fields in order: nation first, then the half-length photo.
        tap(details, R.id.mTvSubmit);
        assertEquals("请选择民族", toast());
        tap(details, R.id.mTvSelectNation);
        pickShown();
        tap(details, R.id.mTvSelectAddress);
        // The address picker is a linked dialog; each level's options load after the previous tap,
        // so each one is awaited.
        View linkage = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String level : new String[]{"广东省", "广州", "天河区"}) {
            assertTrue(waitFor(() -> shown(linkage, level) != null));
            tap(shown(linkage, level));
        }
        type(details, R.id.mEtDetailsAddress, "天河路100号");
        assertEquals("汉族 广东省 广州 天河区", text(details, R.id.mTvSelectNation) + " " + text(details, R.id.mTvSelectAddress));
        tap(details, R.id.mTvSubmit);
        assertEquals("请上传半身照", toast());
        // addPhoto supplies a picture; the delete icon becoming visible shows it was taken.
        addPhoto(details, details.findViewById(R.id.mIvAddHalfPhoto));
        assertTrue(waitFor(() -> details.findViewById(R.id.mIvHalfPhotoDelete).getVisibility() == View.VISIBLE));
        tap(details, R.id.mTvSubmit);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已提交备案成功") != null));
        // The list hears of it; the server keeps the record in review.
        assertTrue(waitFor(() -> renter(rows, "张三") != null && text(renter(rows, "张三"), R.id.tvReason).endsWith("待审核")));
        // Submitting the same tenant again is refused with an already-submitted message, which
        // shows the record was stored.
        assertEquals("该租客已提交备案", post("/crm/wxcontract/contract/submitTenantRegister", "{\"tenantIds\":[61001]}", token()).get("message").getAsString());
    }
}
