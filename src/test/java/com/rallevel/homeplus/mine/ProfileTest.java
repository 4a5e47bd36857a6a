/*
 * Drives the profile form and its sub-screens for a freshly registered account, then checks what
 * the server keeps by reading the user-info endpoint with the same token. Each test gets the form
 * through profile, which signs in and, for the work and education tests, first runs the dictionary
 * sync so their pickers have values to offer. Screens are opened from the intents the form starts,
 * pickers and dialogs are confirmed with their default choice, and refusals are read from the
 * latest toast. The token field is set by profile, so profile must run before user or chosen is
 * called.
 */
package com.rallevel.homeplus.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.ui.activity.mine.UserInfoEditActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Q2 the profile form; Q3 its sub-forms (real name, e-mail, phone, work, education, interests) and what they refuse. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestSupport {

    /**
     * Set by profile and read by every server check; it is null until profile has run.
     */
    String token;

    /**
     * The data object of the user-info answer, which is the server's own record and not the copy
     * the app cached.
     */
    static JsonObject user(String token) throws Exception {
        return post(ApiUrls.userInfoUrl, "{}", token).getAsJsonObject("data");
    }

    /** The profile form as the Mine page opens it, for a new account (after the dictionary values are kept, if asked). */
    Activity profile(boolean dictionary) throws Exception {
        token = signInNewAccount();
        if (dictionary) {
            // Starting the sync service and waiting until "flex_key" holds a non-empty value makes
            // sure the dictionary is kept before the form opens, because open alone does not wait
            // for it.
            Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
            assertTrue(waitFor(() -> !SpHelper.getString("flex_key", "").isEmpty()));
        }
        return open(UserInfoEditActivity.class);
    }

    @Test
    public void theProfileFormKeepsAvatarNicknameGenderBirthdayAndEmotion() throws Exception {
        Activity edit = profile(false);
        // Storage permission is granted before the avatar area is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.STORAGE);
        // A small file in the screen's cache directory gives the album answer a real file to point
        // at, and the server's image name is later expected to end with this file's name.
        File photo = Files.write(new File(edit.getCacheDir(), "me.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1}).toFile();
        tap(edit, R.id.userinfo_img_lay);
        confirm(R.id.tv_album);
        // Choosing the album starts a screen for a result; the test answers it with RESULT_OK and
        // the file's Uri, as a gallery would, and settleRequests lets the upload come back.
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settleRequests();
        type(edit, R.id.editNickname, "小林");
        // Each picker is confirmed with whatever it shows first, so the test does not fix a
        // gender, date or state, only that each label ends up filled.
        for (int id : new int[]{R.id.layout_gender, R.id.layout_birth, R.id.layout_emotion}) {
            tap(edit, id);
            confirm(R.id.textViewFinish);
        }
        // The birthday is read off the screen because the picker's default date is not fixed here,
        // and the server's stored value must match it.
        String birthday = text(edit, R.id.tv_birth);
        assertFalse(text(edit, R.id.tv_gender).isEmpty() || birthday.isEmpty() || text(edit, R.id.tv_emotion).isEmpty());
        // The title's right button saves, and the confirm dialog it raises must be accepted before
        // the form finishes.
        tapTitleButton(edit);
        confirm(R.id.txtConfirm);
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("小林", AppApplication.userData.getAlias());
        JsonObject user = user(token);
        assertEquals(birthday, user.get("birthday").getAsString());
        // After this single save the server is expected to answer dataFinish 1 and, for the new
        // account, a points total of 30.
        assertEquals(1, user.get("dataFinish").getAsInt());
        assertTrue(user.get("image").getAsString().endsWith("-me.png"));
        assertEquals(30, post(ApiUrls.personalNumUrl, "{}", token).getAsJsonObject("data").get("integralNum").getAsInt());
    }

    @Test
    public void realNameEmailAndPhoneAreCheckedAndKept() throws Exception {
        Activity edit = profile(false);
        // The real-name checks run in order: an empty name is refused first, then an ID number
        // ending in 1234 is refused, and one that differs only in its last digit is accepted.
        tap(edit, R.id.trueinfolay);
        Activity realName = open(next(edit));
        tap(realName, R.id.btn_login);
        assertEquals("请输入真实姓名！", toast());
        type(realName, R.id.truenameEdit, "林小禾");
        type(realName, R.id.cardnumEdit, "440101199805201234");
        tap(realName, R.id.btn_login);
        assertEquals("身份证有误，请输入正确的身份证！", toast());
        type(realName, R.id.cardnumEdit, "440101199805201235");
        tap(realName, R.id.btn_login);
        assertEquals("实名信息提交成功", toast());
        assertEquals("林小禾", user(token).get("customerName").getAsString());

        tap(edit, R.id.edit_email);
        Activity email = open(next(edit));
        // An address with no dot in its domain is refused, and the full address is kept.
        type(email, R.id.email_edit, "xiaohe@example");
        tap(email, R.id.submit);
        assertEquals("邮箱有误，请输入正确的邮箱！", toast());
        type(email, R.id.email_edit, "xiaohe@example.com");
        tap(email, R.id.submit);
        assertEquals("邮箱修改成功", toast());
        assertEquals("xiaohe@example.com", user(token).get("email").getAsString());

        // Changing the phone asks for a confirmation first; only after it is accepted is the phone
        // screen started for a result, with request code 111.
        tap(edit, R.id.layout_phone);
        confirm(R.id.txtConfirm);
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(111, asked.requestCode);
        Activity phone = open(asked.intent);
        String newPhone = newPhone();
        type(phone, R.id.auth_number_new_num, newPhone);
        tap(phone, R.id.userionfo_surebt);
        assertEquals("验证码不能为空", toast());
        // A code is sent before the wrong-code check, so the refusal is for a mismatch and not for
        // a missing code.
        tap(phone, R.id.auth_send_code);
        String code = backend.lastCode(newPhone);
        // Whatever code the backend sent, the typed one differs from it: 111111 when the real code
        // is 000000, and 000000 otherwise.
        type(phone, R.id.auth_number_code, code.equals("000000") ? "111111" : "000000");
        tap(phone, R.id.userionfo_surebt);
        assertEquals("验证码错误", toast());
        type(phone, R.id.auth_number_code, code);
        tap(phone, R.id.userionfo_surebt);
        assertEquals("手机号码修改成功", toast());
        // The phone screen reports RESULT_OK back to the form that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals(newPhone, user(token).get("mobile").getAsString());
    }

    @Test
    public void workWithItsCompanyAreaIsKept() throws Exception {
        Activity edit = profile(true);
        tap(edit, R.id.worklay);
        Activity work = open(next(edit));
        // With nothing chosen yet, the industry is the first field refused.
        tap(work, R.id.btn_sure);
        assertEquals("请选择行业", toast());
        tap(work, R.id.ll_industry);
        confirm(R.id.textViewFinish);
        tap(work, R.id.ll_job);
        confirm(R.id.textViewFinish);
        type(work, R.id.et_company_name, "安居科技");
        tap(work, R.id.ll_company_area);
        // The third child of the area dialog's linkage view is the list for the current level.
        // Each tap on its first row loads the next level, so every round waits for rows before
        // tapping; three levels are chosen this way.
        RecyclerView levels = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.linkage_view)).getChildAt(2);
        for (int level = 0; level < 3; level++) {
            assertTrue(waitFor(() -> row(levels, 0, null) != null));
            tapAndSettle(row(levels, 0, null));
        }
        type(work, R.id.et_company_area_detail, "花城大道1号");
        tap(work, R.id.btn_sure);
        confirm(R.id.txtConfirm);
        assertTrue(waitFor(work::isFinishing));
        JsonObject user = user(token);
        assertEquals("安居科技", user.get("company").getAsString());
        // The area shown on the work screen, built from the three choices, is what the server
        // keeps as workAddress.
        assertEquals(text(work, R.id.tv_company_area), user.get("workAddress").getAsString());
        // Back on the form, the work entry reads as completed.
        assertEquals("已完善", text(edit, R.id.user_info_work_edit_tv));
    }

    /** The choice the server keeps for the user's interest tag (-1: no such tag). */
    int chosen(String tag) throws Exception {
        // The interest answer holds rows of types, each with its tags. The first tag whose
        // interestName matches gives its chooseStatus, so a name that appears under two types is
        // found only once.
        for (JsonElement type : post(ApiUrls.interestUrl, "{}", token).getAsJsonArray("rows")) {
            for (JsonElement t : type.getAsJsonObject().getAsJsonArray("tags")) {
                if (t.getAsJsonObject().get("interestName").getAsString().equals(tag)) return t.getAsJsonObject().get("chooseStatus").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void educationAndInterestsIncludingAnOwnTagAreKept() throws Exception {
        Activity edit = profile(true);
        tap(edit, R.id.edulay);
        Activity edu = open(next(edit));
        tap(edu, R.id.btn_sure);
        assertEquals("请选择学历", toast());
        tap(edu, R.id.rl_education);
        confirm(R.id.textViewFinish);
        type(edu, R.id.et_school_name, "华南理工大学");
        tap(edu, R.id.btn_sure);
        confirm(R.id.txtConfirm);
        assertTrue(waitFor(edu::isFinishing));
        assertEquals("华南理工大学", user(token).get("schoolName").getAsString());
        assertEquals("已完善", text(edit, R.id.user_info_edu_edit_tv));

        tap(edit, R.id.interestlay);
        Activity interests = open(next(edit));
        RecyclerView types = interests.findViewById(R.id.recycler_interest);
        // Each pair is a type title in the list and a tag to choose on that type's own screen.
        String[][] picks = {{"运动", "跑步"}, {"音乐", "流行"}, {"美食", "粤菜"}};
        for (String[] pick : picks) {
            // The types list loads after the screen opens, so each row is awaited before it is
            // tapped.
            assertTrue(waitFor(() -> row(types, R.id.tv_title, pick[0]) != null));
            tapAndSettle(row(types, R.id.tv_title, pick[0]));
            Activity choice = open(next(interests));
            tapAndSettle(row(choice.findViewById(R.id.recycler_unselected), R.id.tv_double_interest, pick[1]));
            // Only for the first type is an own tag added. Its screen finishes at once on save,
            // before the type screen's own save is tapped.
            if (pick == picks[0]) {
                tap(choice, R.id.item_custom_interest);
                Activity own = open(next(choice));
                type(own, R.id.et_interest, "飞盘");
                tapTitleButton(own);
                assertTrue(own.isFinishing());
            }
            tapTitleButton(choice);
        }
        tap(interests, R.id.btn_sure);
        confirm(R.id.txtConfirm);
        assertTrue(waitFor(interests::isFinishing));
        assertEquals(1, user(token).get("interesetFinish").getAsInt());
        // The own tag and the chosen running tag come back as 1 and the unchosen tag as 0; -1
        // would mean the server holds no tag of that name.
        assertEquals("1 1 0", chosen("飞盘") + " " + chosen("跑步") + " " + chosen("篮球"));
    }
}
