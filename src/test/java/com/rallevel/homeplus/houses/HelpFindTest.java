package com.rallevel.homeplus.houses;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.HelpFindHouseActivity;
import com.rallevel.homepluslib.widget.FormRowView;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** C5: asking the company to find a house, with the phone confirmed by an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HousesTestSupport.TALL_PHONE)
public class HelpFindTest extends HousesTestSupport {

    /** Opens a choice row's wheel and keeps the option it shows first (the middle one). */
    static void choose(HelpFindHouseActivity page, int row) throws Exception {
        page.findViewById(row).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof ChoiceListDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog wheel = ShadowDialog.getLatestDialog();
        wheel.findViewById(com.rallevel.homepluslib.R.id.textViewFinish).performClick();
        runFor(50);
    }

    static HelpFindHouseActivity filledForm(String phone) throws Exception {
        AppApplication.userData = null;
        HelpFindHouseActivity page = Robolectric.buildActivity(HelpFindHouseActivity.class).setup().get();
        until(() -> shown(page, "整租") != null);
        choose(page, R.id.county_form_row);
        choose(page, R.id.price_form_row);
        ((FormRowView) page.findViewById(R.id.name_form_row)).setRightText("李雷");
        ((FormRowView) page.findViewById(R.id.phone_form_row)).setRightText(phone);
        return page;
    }

    @Test
    public void aRequestWithTheSmsCodeIsTaken() throws Exception {
        HelpFindHouseActivity page = filledForm("13912345678");
        assertEquals("越秀区", ((FormRowView) page.findViewById(R.id.county_form_row)).getRightText());
        page.findViewById(R.id.verification_tip_tv).performClick();
        assertTrue(until(() -> backend.lastCode("13912345678") != null));
        ((EditText) page.findViewById(R.id.verification_edt)).setText(backend.lastCode("13912345678"));
        page.findViewById(R.id.ensure_tv).performClick();
        assertTrue(until(page::isFinishing));
        assertEquals("申请成功", toast());
        JsonObject taken = backend.houses.intents.get(backend.houses.intents.size() - 1);
        assertEquals("李雷", taken.get("name").getAsString());
        assertEquals("440104", taken.get("countyCode").getAsString());
        assertEquals("4000-6000", taken.get("rentRange").getAsString());
        assertEquals("1", taken.get("leaseType").getAsString());
    }

    @Test
    public void aWrongCodeOrAMissingChoiceIsRefused() throws Exception {
        HelpFindHouseActivity page = filledForm("13912345679");
        page.findViewById(R.id.verification_tip_tv).performClick();
        until(() -> backend.lastCode("13912345679") != null);
        ((EditText) page.findViewById(R.id.verification_edt)).setText("000000".equals(backend.lastCode("13912345679")) ? "111111" : "000000");
        int before = backend.houses.intents.size();
        page.findViewById(R.id.ensure_tv).performClick();
        assertTrue(until(() -> "验证码错误".equals(toast())));
        assertFalse(page.isFinishing());
        assertEquals(before, backend.houses.intents.size());

        HelpFindHouseActivity empty = Robolectric.buildActivity(HelpFindHouseActivity.class).setup().get();
        empty.findViewById(R.id.ensure_tv).performClick();
        assertEquals("请选择意向区域", toast());
    }
}
