/*
 * Drives online lease signing on Robolectric against the stub backend, one screen at a time.
 * leaseTerms signs in, syncs the option lists, fetches the room's lease state from the server and
 * opens the terms screen with it. next builds each following screen from the intent the previous
 * screen started for result, so a step's next button must be tapped before next is called. The
 * main test walks terms, industry, education, signer and renter, then checks that the backend
 * recorded a contract. The second test checks the two refusals: no rent type, and no signer.
 */
package com.rallevel.homeplus.lease;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.house.QueryLeaseBean;
import com.rallevel.homeplus.ui.activity.house.AddCertificationActivity;
import com.rallevel.homeplus.ui.activity.house.AddEducationInfoActivity;
import com.rallevel.homeplus.ui.activity.house.AddIndustryInfoActivity;
import com.rallevel.homeplus.ui.activity.house.AddLeaseInfoActivity;
import com.rallevel.homeplus.ui.activity.house.AddLeaseSucceedActivity;
import com.rallevel.homeplus.ui.activity.house.AddRenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** D5 signing a lease online: terms and payment mode, industry and company, education, signer, success. */
@RunWith(RobolectricTestRunner.class)
public class LeaseSigningTest extends LeaseTestSupport {

    /** The lease terms of a room, opened as the house detail screen does with the server's lease state. */
    private Activity leaseTerms(HouseDetailEntity room) throws Exception {
        // Signing in comes first because token() is sent with the lease-state query, and the
        // dictionary sync fills the lists the pickers offer.
        signIn();
        syncDictionaries();
        // The query is hand-built JSON from the room's entrust id, room id and lease type, e.g.
        // 91001 and 71004 for the main test's room.
        String query = "{\"houseEntrustId\":\"" + room.house.houseEntrustId + "\",\"roomId\":\"" + room.house.roomId + "\",\"rentType\":\"" + room.house.leaseType + "\"}";
        // Only the response's data member is mapped onto QueryLeaseBean, which the terms screen
        // receives as its query_lease extra.
        QueryLeaseBean state = new Gson().fromJson(post("/crm/mobile/leaseContract/queryByHouseAndRooms", query, token()).get("data"), QueryLeaseBean.class);
        Intent intent = new Intent().putExtra("house_detail", room).putExtra("house_img", "").putExtra("query_lease", state);
        // setup() runs create, start and resume, so the views exist before any tap.
        return Robolectric.buildActivity(AddLeaseInfoActivity.class, intent).setup().get();
    }

    /**
     * Consumes the last for-result start, so each call needs a fresh start from the given screen;
     * with none queued the shadow returns null and reading .intent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Every picker is confirmed with the option it shows first, so the expected texts come from
     * the first entries of the synced lists.
     */
    @Test
    public void signsALeaseFromTheTermsToTheSuccessScreen() throws Exception {
        Activity terms = leaseTerms(house("91001", "71004", "D室"));
        tap(terms, R.id.ll_rent_type);
        pickShown();
        tap(terms, R.id.ll_pay_type);
        // The payment-mode picker opens later than the tap, so the test polls until its finish
        // button exists before confirming.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewFinish) != null));
        pickShown();
        assertEquals("合租 月付 押一付三", text(terms, R.id.tv_rent_type) + " " + text(terms, R.id.tv_pay_month) + " " + text(terms, R.id.tv_pay_type));
        tap(terms, R.id.btn_next);

        Activity industry = next(terms, AddIndustryInfoActivity.class);
        // Industry and job use the same dialog pattern, and each is confirmed in turn.
        for (int picker : new int[]{R.id.ll_add_industry, R.id.ll_add_job}) {
            tap(industry, picker);
            pickShown();
        }
        type(industry, R.id.et_company_name, "安居科技");
        tap(industry, R.id.ll_add_company_area);
        // The area picker is a chain in which each level appears only after the one above is
        // chosen. So each place is awaited and tapped in order: city, district, area.
        for (String place : new String[]{"广州", "天河区", "珠江新城"}) {
            assertTrue(waitFor(() -> shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), place) != null));
            tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), place));
        }
        assertEquals("广州 天河区 珠江新城", text(industry, R.id.tv_company_area));
        type(industry, R.id.et_company_area_detail, "花城大道88号");
        tap(industry, R.id.bt_submit);

        Activity education = next(industry, AddEducationInfoActivity.class);
        tap(education, R.id.rl_education);
        pickShown();
        tap(education, R.id.tv_confirm);

        Activity signer = next(education, AddCertificationActivity.class);
        tap(signer, R.id.add_tenant);
        // Peeking leaves the intent queued for next on the following line, and keeps the request
        // for delivering the renter's result.
        Intent renterRequest = shadowOf(signer).peekNextStartedActivityForResult().intent;
        Activity renter = next(signer, AddRenterActivity.class);
        type(renter, R.id.et_renter_name, "张三");
        type(renter, R.id.et_renter_id_card, "440101199001011233");
        type(renter, R.id.et_renter_email, "zhangsan@example.com");
        type(renter, R.id.et_renter_emergency_name, "张父");
        type(renter, R.id.et_renter_emergency_phone, "13900000009");
        tap(renter, R.id.ll_renter_gender);
        pickShown();
        tap(renter, R.id.ll_choose_reason);
        assertTrue(waitFor(() -> renter.findViewById(R.id.btnSubmit) != null));
        // Sets every wheel listing this reason to its index; after submit, the field shows the
        // bracketed reason followed by its description.
        rollTo(renter.getWindow().getDecorView(), "性价比高");
        tap(renter, R.id.btnSubmit);
        assertEquals("【性价比高】 租金实惠", text(renter, R.id.tv_choose_reason));
        addPhoto(renter, R.id.rv_pictures);
        addPhoto(renter, R.id.rv_negative_pictures);
        // The title view's third child acts as save and finishes the renter screen with a result
        // intent.
        tap(((ViewGroup) renter.findViewById(R.id.titleView)).getChildAt(2));
        assertTrue(waitFor(renter::isFinishing));
        // The two screens are built separately, so the renter's result is delivered to the signer
        // screen by hand, matched to the peeked request.
        shadowOf(signer).receiveResult(renterRequest, Activity.RESULT_OK, shadowOf(renter).getResultIntent());
        assertEquals("张三", text(rows(signer.findViewById(R.id.rv_tenant), R.id.tv_my_tenant_name).get(0), R.id.tv_my_tenant_name));

        tap(signer, R.id.btn_next);
        // opened drains started intents until it meets the success screen, skipping anything
        // started earlier.
        assertTrue(waitFor(() -> opened(signer, AddLeaseSucceedActivity.class)));
        assertTrue(terms.isFinishing());
        // Reads the contract the backend stored for the signed-in phone and compares its status
        // with "0".
        assertEquals("0", backend.leases.lastContractStatus("13800000000"));
        // Built with no intent; only its finish button is checked.
        Activity done = Robolectric.buildActivity(AddLeaseSucceedActivity.class).setup().get();
        tap(done, R.id.btn_finish);
        assertTrue(done.isFinishing());
    }

    @Test
    public void termsNeedARentTypeAndTheLeaseNeedsASigner() throws Exception {
        // Tapping next without picking a rent type is refused with a toast.
        tap(leaseTerms(house("91001", "71005", "E室")), R.id.btn_next);
        assertEquals("请选择承租类型", toast());
        // For this room of house 30012 the rent type is already set without any picking.
        assertEquals("a room of a shared-only flat", "合租", text(leaseTerms(house("30012", "40013", "次卧")), R.id.tv_rent_type));
        // An empty contract entity has no signers, so next on the signer screen is refused.
        Intent lease = new Intent().putExtra("LeaseContractEntity", new LeaseContractEntity()).putExtra("house_detail", house("91001", "71005", "E室"));
        tap(Robolectric.buildActivity(AddCertificationActivity.class, lease).setup().get(), R.id.btn_next);
        assertEquals("必须有一个签约人", toast());
    }

    /** Whether a screen of this type was started (what was started before it is passed over). */
    private static boolean opened(Activity from, Class<?> type) {
        // Each getNextStartedActivity call removes an intent, so a false result leaves the queue
        // empty.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return true;
        }
        return false;
    }

    /** Rolls the picker's wheel that lists the option to it. */
    private static void rollTo(View root, String option) {
        // Recurses depth-first through the whole tree and sets every picker that lists the option;
        // an indexOf of -1 leaves a picker untouched.
        if (root instanceof NumberPicker && ((NumberPicker) root).getDisplayedValues() != null) {
            int at = Arrays.asList(((NumberPicker) root).getDisplayedValues()).indexOf(option);
            if (at >= 0) ((NumberPicker) root).setValue(at);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) rollTo(((ViewGroup) root).getChildAt(i), option);
    }

    /** Adds a photo to the picture grid through the album, as the system's picker hands it back. */
    private static void addPhoto(Activity renter, int grid) throws Exception {
        // Uses the first grid row that holds the add button, after a layout pass.
        addPhoto(renter, rows((RecyclerView) renter.findViewById(grid), R.id.iv_publish_add).get(0).findViewById(R.id.iv_publish_add));
    }
}
