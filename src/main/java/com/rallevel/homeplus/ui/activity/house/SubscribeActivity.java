/*
 * Runs a booking form for a house passed in through the launching Intent and submits it to the
 * reservation endpoint. The fields are name, gender, phone with an SMS code, visit date, remark,
 * and three dropdown choices. Logged-in users get their name and phone filled in, and the code row
 * is hidden, so submitSubscribe skips the code check. The three pickers load their options once
 * from the local flex-values table and cache them in fields. submitSubscribe checks the input in a
 * fixed order and builds the request from the form and the house. Lifecycle overrides wrap the
 * super calls with tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.R2;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CountDownButton;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class SubscribeActivity extends BaseActivity {
    @BindView(R2.id.subscribe_name)
    EditText subscribeName;
    @BindView(R2.id.reserver_step_type_man_img)
    ImageView reserverStepTypeManImg;
    @BindView(R2.id.reserver_step_type_man_tv)
    TextView reserverStepTypeManTv;
    @BindView(R2.id.reserver_step_type_woman_img)
    ImageView reserverStepTypeWomanImg;
    @BindView(R2.id.reserver_step_type_woman_tv)
    TextView reserverStepTypeWomanTv;
    @BindView(R2.id.subscribe_phone)
    EditText subscribePhone;
    @BindView(R2.id.auth_number_code_rl)
    RelativeLayout authNumberCodeRl;
    @BindView(R2.id.auth_send_code)
    Button authSendCode;
    @BindView(R2.id.auth_number_code)
    EditText authNumberCode;
    @BindView(R2.id.subscribe_date)
    TextView subscribeDate;
    @BindView(R2.id.subscribe_remark)
    EditText subscribeRemark;
    @BindView(R2.id.subscribe_remark_num)
    TextView subscribeRemarkNum;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.subscribe_intentional_rent)
    TextView subscribeIntentionalRent;
    @BindView(R2.id.subscribe_checkin_date)
    TextView subscribeCheckinDate;
    @BindView(R2.id.subscribe_stayin_lease)
    TextView subscribeStayinLease;

    /**
     * Filled only when the Intent carries a "house" extra, as start() always supplies;
     * submitSubscribe reads house.house without a null check, so the screen must be opened with
     * it.
     */
    private HouseDetailEntity house;
    /**
     * Formatted visit date sent as strReservationDate; set to today in initViews and replaced
     * whenever the date dialog reports a pick.
     */
    private String reserveDate;
    /**
     * 0 for male, 1 for female, as set by selectGender; stays 0 if the user never taps either
     * option.
     */
    private int gender = 0;
    private CountDownButton authCountDownTimer;
    private int maxRemarkLength = 200;
    /**
     * Set when afterTextChanged truncates the remark so the pass it triggers is told apart from
     * the user's edit; cleared again once the text is back within maxRemarkLength.
     */
    private boolean remarkOverLimit = false;
    /**
     * Last counter text shown under the remark; kept in a field so a pass that changes nothing
     * shows the previous value again.
     */
    private String remarkCountText;

    // 预计入住时间选项
    private List<FlexValuesEntity> checkInDateOptions;
    // 意向租金选项
    private List<FlexValuesEntity> intentionalRentOptions;
    // 预计入住租期选项
    private List<FlexValuesEntity> stayInLeaseOptions;

    /**
     * Each selected option stays null until the user picks from its dialog; submitSubscribe
     * refuses to send while any of the three is null and sends the option's code, not its name.
     */
    private FlexValuesEntity selectedIntentionalRent;
    private FlexValuesEntity selectedCheckInDate;
    private FlexValuesEntity selectedStayInLease;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initData() {
        // The phone is locked and the code row is hidden only when userData exists; a logged-in
        // user without userData still sees the full form and must enter a code.
        if (isLoggedIn()) {
            if (AppApplication.userData != null) {
                if (!TextUtils.isEmpty(AppApplication.userData.getCustomerName())) {
                    subscribeName.setText(AppApplication.userData.getCustomerName());
                }
                // The phone is set even when the name is empty, and focus is disabled both ways so
                // the field cannot be edited or focused by touch.
                subscribePhone.setText(AppApplication.userData.getMobile());
                subscribePhone.setFocusable(false);
                subscribePhone.setFocusableInTouchMode(false);
                // GONE here is what lets submitSubscribe skip the verification-code check, which
                // runs only while this row is VISIBLE.
                authNumberCodeRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The key "house" must match the one written in start().
        if (intent.hasExtra("house")) {
            house = (HouseDetailEntity) intent.getSerializableExtra("house");
        }

        // The timer is only built here; sendVerificationCode starts it after the server accepts a
        // send request.
        authCountDownTimer = new CountDownButton(60 * 1000, 1000, authSendCode);
        // The default visit date is today, in the same format the date dialog uses, so the request
        // is valid even if the user never opens the dialog.
        reserveDate = DateUtils.formatDate(new Date(), getString(R.string.format_date_subscribe));
        subscribeDate.setText(reserveDate);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Shows the counter as "0" before any remark text exists; afterTextChanged updates it from
        // then on.
        subscribeRemarkNum.setText(String.format(getResources().getString(R.string.count_subscribe_remark), "0"));

        // setFilters replaces any filters already on the field, so this EmojiLimitFilter is the
        // only one.
        subscribeRemark.setFilters(new InputFilter[]{new EmojiLimitFilter(maxRemarkLength)});
        subscribeRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remarkText = s.toString();
                int number = remarkText.length();
                // Example: pasting text that makes the remark 203 characters long cuts it to its
                // first 200 and shows the limit toast.
                if (number > maxRemarkLength) {
                    if (!remarkOverLimit) {
                        remarkOverLimit = true;
                        // setText re-enters afterTextChanged with 200 characters; that inner pass
                        // takes the else branch, writes the counter and clears remarkOverLimit
                        // before this outer pass goes on.
                        subscribeRemark.setText(s.toString().substring(0, maxRemarkLength));
                        // The outer pass then writes the counter text again with the fixed value
                        // "200", which equals maxRemarkLength at its default.
                        remarkCountText = String.format(getResources().getString(R.string.count_subscribe_remark), "200");
                        showErrorCode(R.string.toast_remark_over_limit);
                    }
                } else {
                    remarkCountText = String.format(getResources().getString(R.string.count_subscribe_remark), number + "");
                    remarkOverLimit = false;
                }
                // Runs on every pass, including the nested one, so the counter always shows the
                // latest computed text.
                subscribeRemarkNum.setText(remarkCountText);
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            // A height of 0 means the soft keyboard is hidden, so the tip shows only while the
            // keyboard is closed.
            if (height == 0)
                mTvTips.setVisibility(View.VISIBLE);
            else
                mTvTips.setVisibility(View.GONE);
        });
    }

    @OnClick({R2.id.auth_send_code, R.id.first_click, R2.id.reserver_step_type_man_img,
            R2.id.reserver_step_type_man_tv, R2.id.reserver_step_type_woman_img,
            R2.id.reserver_step_type_woman_tv, R.id.second_click,
            R.id.third_click, R.id.fourth_click, R.id.fifth_click})
    public void onViewClicked(View view) {
        // Each id in the @OnClick list routes to one handler; ids not in this switch fall to
        // default and do nothing.
        switch (view.getId()) {
            // 预约日期
            case R.id.first_click:
                final ChoiceTimeDialog dialog = new ChoiceTimeDialog(SubscribeActivity.this);
                dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
                // Today is the earliest date that can be picked, and the dialog opens on today.
                dialog.setMinDate(new Date());
                dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        dialog.stopScrolling();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        // Only the formatted string is kept; reserveDate and the label stay in
                        // step because both are set from the same value.
                        reserveDate = DateUtils.formatDate(date, getString(R.string.format_date_subscribe));
                        subscribeDate.setText(reserveDate);
                        // The label color changes only after a real pick, so the default date
                        // keeps its first look.
                        subscribeDate.setTextColor(ContextCompat.getColor(context, R.color.subscribe_date_text));
                    }

                });
                dialog.showAt(new Date());
                break;
            case R.id.reserver_step_type_man_img:
            case R.id.reserver_step_type_man_tv:
                selectGender(true);
                break;
            case R.id.reserver_step_type_woman_img:
            case R.id.reserver_step_type_woman_tv:
                selectGender(false);
                break;
            // 发送验证码
            case R.id.auth_send_code:
                // The tracking event is sent before the phone check in sendVerificationCode, so it
                // fires even when the number is rejected.
                SensorDataHelper.instance.trackVerifyCode("预约");
                sendVerificationCode(subscribePhone.getText().toString().trim());
                break;
            // 意向租金
            case R.id.second_click:
                showIntentionalRentPicker();
                break;
            // 预计入住时间
            case R.id.third_click:
                showCheckInDatePicker();
                break;
            // 预计入住租期
            case R.id.fourth_click:
                showStayInLeasePicker();
                break;
            // 预约
            case R.id.fifth_click:
                submitSubscribe();
                break;
            default:
                break;
        }
    }


    // 预计入住时间选择器
    private void showCheckInDatePicker() {
        // Options load once; a null result leaves the field null and is queried again next time,
        // while an empty list is cached and the picker stays closed for good.
        if (checkInDateOptions == null) {
            FlexValuesDao flexValuesDao = new FlexValuesDao(getDatabaseHelper());
            checkInDateOptions = flexValuesDao.queryByType("1100027");
        }

        if (checkInDateOptions == null || checkInDateOptions.isEmpty()) {
            return;
        }

        ChoiceListDialog choiceListDialog = new ChoiceListDialog(SubscribeActivity.this);
        List<String> list = new ArrayList<>();
        // The dialog shows names only, in DAO order; a tap gives back an index into this list.
        for (FlexValuesEntity entity : checkInDateOptions) {
            list.add(entity.name);
        }

        choiceListDialog.setSelectListener(index -> {
            choiceListDialog.stopScrolling();
            // The pick is matched back by name, so if two options share a name the first one in
            // the list is chosen.
            for (FlexValuesEntity entity : checkInDateOptions) {
                if (entity.name.equals(list.get(index))) {
                    selectedCheckInDate = entity;
                    break;
                }
            }
            subscribeCheckinDate.setText(selectedCheckInDate.name);
        });
        // The label's current text is passed with the list so the dialog can use the current value
        // when it opens.
        choiceListDialog.showAtValue(list, subscribeCheckinDate.getText().toString());
    }

    // 意向租金选择器
    private void showIntentionalRentPicker() {
        // Same lazy load and cache rules as the check-in picker, under a different type code.
        if (intentionalRentOptions == null) {
            FlexValuesDao flexValuesDao = new FlexValuesDao(getDatabaseHelper());
            intentionalRentOptions = flexValuesDao.queryByType("1100026");
        }

        if (intentionalRentOptions == null || intentionalRentOptions.isEmpty()) {
            return;
        }

        ChoiceListDialog choiceListDialog = new ChoiceListDialog(SubscribeActivity.this);
        List<String> list = new ArrayList<>();
        for (FlexValuesEntity entity : intentionalRentOptions) {
            list.add(entity.name);
        }

        choiceListDialog.setSelectListener(index -> {
            choiceListDialog.stopScrolling();
            // Index to entity by name match; duplicate names resolve to the first entry.
            for (FlexValuesEntity entity : intentionalRentOptions) {
                if (entity.name.equals(list.get(index))) {
                    selectedIntentionalRent = entity;
                    break;
                }
            }
            subscribeIntentionalRent.setText(selectedIntentionalRent.name);
        });
        choiceListDialog.showAtValue(list, subscribeIntentionalRent.getText().toString());
    }

    // 预计入住租期选择器
    private void showStayInLeasePicker() {
        // Same lazy load and cache rules as the other two pickers, under its own type code.
        if (stayInLeaseOptions == null) {
            FlexValuesDao flexValuesDao = new FlexValuesDao(getDatabaseHelper());
            stayInLeaseOptions = flexValuesDao.queryByType("1100028");
        }

        if (stayInLeaseOptions == null || stayInLeaseOptions.isEmpty()) {
            return;
        }

        ChoiceListDialog choiceListDialog = new ChoiceListDialog(SubscribeActivity.this);
        List<String> list = new ArrayList<>();
        for (FlexValuesEntity entity : stayInLeaseOptions) {
            list.add(entity.name);
        }

        choiceListDialog.setSelectListener(index -> {
            choiceListDialog.stopScrolling();
            // Name match as in the other pickers; the entity's code is what gets sent later.
            for (FlexValuesEntity entity : stayInLeaseOptions) {
                if (entity.name.equals(list.get(index))) {
                    selectedStayInLease = entity;
                    break;
                }
            }
            subscribeStayinLease.setText(selectedStayInLease.name);
        });
        choiceListDialog.showAtValue(list, subscribeStayinLease.getText().toString());
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns, so the user
     * sees one problem at a time and no request is made until all pass.
     */
    private void submitSubscribe() {
        if (TextUtils.isEmpty(subscribeName.getText().toString().trim())) {
            ToastUtils.showShort(R.string.toast_input_name);
            return;
        }

        // The only phone rule is an exact trimmed length of 11; the characters themselves are not
        // checked.
        if (TextUtils.isEmpty(subscribePhone.getText().toString().trim())
                || subscribePhone.getText().toString().trim().length() != 11) {
            ToastUtils.showShort(R.string.toast_input_valid_phone);
            return;
        }

        // The code is required only while its row is visible, which initData hides for logged-in
        // users whose data was loaded.
        if (authNumberCodeRl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(authNumberCode.getText().toString().trim())) {
            ToastUtils.showShort(R.string.toast_input_verify_code);
            return;
        }

        if (TextUtils.isEmpty(subscribeDate.getText().toString().trim())) {
            ToastUtils.showShort(R.string.toast_select_subscribe_date);
            return;
        }

        if (selectedIntentionalRent == null) {
            ToastUtils.showShort("请选择意向租金");
            return;
        }

        if (selectedCheckInDate == null) {
            ToastUtils.showShort("请选择预计入住时间");
            return;
        }

        if (selectedStayInLease == null) {
            ToastUtils.showShort("请选择预计入住租期");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("gender", gender);

        // Which house fields are sent depends on houseEntrustId: when it is non-empty the house
        // id, address, number, room and demand amount are sent, otherwise the building name and id
        // with the price range.
        if (ObjectUtils.isNotEmpty(house.house.houseEntrustId)) {
            //房源id
            params.put("houseEntrustId", house.house.houseEntrustId);
            //房源名称
            params.put("houseFullName", house.house.houseAddress);
            //编号
            params.put("houseNum", house.house.houseNum);
            //项目id
            params.put("projectId", house.house.projectId);
            //最大租金
            params.put("rentMax", house.house.rentAmountDemand);
            //最小租金
            params.put("rentMin", house.house.rentAmountDemand);
            params.put("roomId", house.house.roomId);
        } else {
            //非委托房源的房源名称
            params.put("houseFullName", house.house.buildName);
            //楼盘id
            params.put("buildId", house.house.buildId);
            //项目id
            params.put("projectId", house.house.projectId);
            //最大租金
            params.put("rentMax", house.house.maxPrice);
            //最小租金
            params.put("rentMin", house.house.minPrice);
        }

        params.put("name", subscribeName.getText().toString().trim());
        params.put("remark", subscribeRemark.getText().toString().trim());
        params.put("saveType", "01");
        params.put("strReservationDate", reserveDate);
        params.put("tel", subscribePhone.getText().toString().trim());
        // authCode is always added, as an empty string when the code row is hidden.
        params.put("authCode", authNumberCode.getText().toString().trim());
        params.put("sourcesChannel", "03");

        // 意向租金、预计入住时间、预计入住租期
        params.put("intentionalRent", selectedIntentionalRent.code);
        params.put("checkInDate", selectedCheckInDate.code);
        params.put("stayInLease", selectedStayInLease.code);

        // The loading indicator is cleared in both callbacks, so every way the request ends hides
        // it.
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveReservationUrl, this, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result, Call call, Response response) {
                hideLoading();
                showToast("预约成功");
                // On success the screen closes; nothing is passed back to the caller.
                finish();
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                // Errors go to the base class handler with false as its third argument, and the
                // form stays open with its input kept.
                handleErrorCode(errorCode, message, false);
            }
        });
    }

    /**
     * Public and checks the phone itself, using the same 11-character length rule as
     * submitSubscribe.
     */
    public void sendVerificationCode(String phoneNumber) {
        if (StringUtils2.isEmpty((CharSequence) phoneNumber) || phoneNumber.length() != 11) {
            showToast("请输入正确手机号！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        showLoading();
        // The countdown starts only on success, so a failed send leaves the button free to tap
        // again.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.sendCodeUrl, this, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                showToast("发送验证码成功，请注意查看手机短信！");
                hideLoading();
                authCountDownTimer.start();
            }

            @Override
            public void onError(String code, String info) {
                // The default callback error handling runs first, then the loading indicator is
                // hidden and a general failure toast is shown.
                super.onError(code, info);
                hideLoading();
                showToast("发送验证码失败，请稍后重试！");
            }
        });
    }

    /**
     * Updates gender and both radio pairs together so the checked images, text colors and stored
     * value always agree.
     */
    private void selectGender(boolean isMan) {
        if (isMan) {
            gender = 0;
            reserverStepTypeManTv.setTextColor(ContextCompat.getColor(this, R.color.text_selected));
            reserverStepTypeManImg.setBackgroundResource(R.drawable.ic_radio_checked);
            reserverStepTypeWomanTv.setTextColor(ContextCompat.getColor(this, R.color.text_unselected));
            reserverStepTypeWomanImg.setBackgroundResource(R.drawable.ic_radio_unchecked);
        } else {
            gender = 1;
            reserverStepTypeWomanTv.setTextColor(ContextCompat.getColor(this, R.color.text_selected));
            reserverStepTypeWomanImg.setBackgroundResource(R.drawable.ic_radio_checked);
            reserverStepTypeManTv.setTextColor(ContextCompat.getColor(this, R.color.text_unselected));
            reserverStepTypeManImg.setBackgroundResource(R.drawable.ic_radio_unchecked);
        }
    }

    /**
     * Launch helper; it writes the detail under the "house" key that initViews reads, which the
     * entity must support as a Serializable extra.
     */
    public static void start(Context context, @NonNull HouseDetailEntity houseDetail) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("house", houseDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup falls inside the traced span, and
        // the end hook follows it.
        NBSTraceEngine.startTracing(SubscribeActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the instrumentation before the usual key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, SubscribeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end hooks bracket super.onRestart so the restart time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(SubscribeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The begin and end hooks bracket super.onResume so the resume time is measured.
        NBSAppInstrumentation.activityResumeBeginIns(SubscribeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told about the start before super.onStart runs, and the end hook
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(SubscribeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop; unlike the other hooks there is no closing
        // call.
        NBSApplicationStateMonitor.getInstance().activityStopped(SubscribeActivity.class.getName());
        super.onStop();
    }
}
