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
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;
import com.rallevel.homeplus.ui.activity.service.ContractDetailsActivity;
import com.rallevel.homeplus.ui.activity.service.OccupancyContractActivity;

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

/** E1 my contracts; E2 a contract's detail, downloading an attachment, e-mailing it. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends LeaseTestSupport {

    /** As the demo tenant who checked in: my contracts, then a tap on the in-progress one; answers its detail screen. */
    private Activity openContract() throws Exception {
        signIn();
        post("/crm/customer/user/validateUser", "{\"idCard\":\"440101199001011233\",\"mobile\":\"13800000000\"}", token());
        AppApplication.isCheckedIn = true;
        Activity list = Robolectric.buildActivity(OccupancyContractActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.xrecyclerview);
        assertTrue(waitFor(() -> row(rows, R.id.tvInstallmentItemNname, "天河公寓3栋1202 B室") != null));
        View row = row(rows, R.id.tvInstallmentItemNname, "天河公寓3栋1202 B室");
        assertEquals("进行中 租金 2300元/月 租期 2025/03/01-2026/02/28", text(row, R.id.tvInstallmentItemStatus) + " "
                + text(row, R.id.tvInstallmentItemAmount) + " " + text(row, R.id.tvInstallmentItemDate));
        assertEquals("已结束", text(row(rows, R.id.tvInstallmentItemNname, "海珠花园2栋805"), R.id.tvInstallmentItemStatus));
        tap(row);
        Activity shown = Robolectric.buildActivity(ContractDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> text(shown, R.id.tv_contract_detail_content_contract_number).equals("HT20250301001")));
        return shown;
    }

    @Test
    public void myContractShowsItsTermsDownloadsAnAttachmentAndIsMailed() throws Exception {
        Activity contract = openContract();
        assertEquals("天河公寓3栋1202 B室 2025/03/01-2026/02/28 进行中", text(contract, R.id.tv_contract_detail_content_property_name) + " "
                + text(contract, R.id.tv_contract_detail_content_lease_term) + " " + text(contract, R.id.tv_contract_detail_content_contract_state));
        assertEquals(View.VISIBLE, contract.findViewById(R.id.ll_contract_detail_content_police_record).getVisibility());
        RecyclerView files = contract.findViewById(R.id.recycler_view);
        assertEquals("下载房屋租赁合同.pdf 2", text(rows(files, R.id.tv_deduction).get(0), R.id.tv_deduction) + " " + rows(files, R.id.tv_deduction).size());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.STORAGE);
        tap(rows(files, R.id.tv_deduction).get(0));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        File saved = new File(Environment.getExternalStorageDirectory(), "download/HT20250301001.pdf");
        assertTrue(waitFor(() -> saved.exists()
                && new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("房屋租赁合同.pdf HT20250301001")));

        assertEquals("立即发送", text(contract, R.id.tv_send_email));
        tap(contract, R.id.tv_send_email);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etEmailAddress)).setText("zhangsan@example");
        tap(dialog.findViewById(R.id.tvSend));
        assertEquals("邮箱地址格式不正确", toast());
        ((TextView) dialog.findViewById(R.id.etEmailAddress)).setText("zhangsan@example.com");
        tap(dialog.findViewById(R.id.tvSend));
        assertTrue(waitFor(() -> "发送邮件成功".equals(toast())));
        assertFalse(dialog.isShowing());
        assertEquals("重新发送", text(contract, R.id.tv_send_email));
        assertTrue(backend.leases.sentMails.contains("zhangsan@example.com|HT20250301001"));
    }

    @Test
    public void contractsWaitForCheckInAndAnotherTenantsContractStaysClosed() throws Exception {
        signIn();
        AppApplication.isCheckedIn = false;
        Activity list = Robolectric.buildActivity(OccupancyContractActivity.class).setup().get();
        assertEquals(CheckInActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());

        Robolectric.buildActivity(ContractDetailsActivity.class, new Intent().putExtra("extra_contract_id", 99999L)).setup();
        assertTrue(waitFor(() -> "合同不存在".equals(toast())));
    }
}
