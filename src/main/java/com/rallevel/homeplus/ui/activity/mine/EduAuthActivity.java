/*
 * Shows and edits a user's education record (level, school, major, enrol date and graduation
 * date), taken from the UserDataEntity passed in the "user_info" extra, and sends it to the
 * server. initViews fills the screen from that entity and loads the education options from the
 * local flex-value table. The pickers opened from onViewClicked write each choice straight back
 * into the same entity and into the matching TextView. The sure button copies the two text fields
 * into the entity, asks for confirmation, and then submitEducation posts every field. On success
 * the screen closes and broadcasts an InfoCompleteEvent and the updated entity over RxBus; the
 * graduation picker needs an enrol date first because startDate is its lower bound.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.mine.InfoCompleteEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学历信息认证界面
 */
@NBSInstrumented
public class EduAuthActivity extends BaseActivity {

    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.et_major_name)
    EditText etMajorName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Read from the "user_info" extra in initView. Every picker writes its choice into it, and
     * submitEducation sends its fields.
     */
    private UserDataEntity userData;
    /**
     * Education levels read once in initViews. chooseEducation lists their names and maps the
     * picked name back to its code, and FlexValueUtils.codeToName turns a saved code into display
     * text.
     */
    private List<FlexValuesEntity> educationOptions;

    /**
     * Kept as a field so the anonymous listener's cancel callback can dismiss it; each
     * confirmSubmit call replaces it with a new dialog.
     */
    private MessageDialog confirmDialog;
    /**
     * startDate is parsed from a saved enrol date in initViews, else it stays at the current time.
     * endDate starts at the current time and is not parsed from userData.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Date startDate = new Date();
    /**
     * Set by the graduation picker and used as that picker's starting value the next time it
     * opens.
     */
    private Date endDate = new Date();

    @Override
    protected int getLayoutId() {
        return R.layout.act_edu_auth;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        userData = (UserDataEntity) intent.getSerializableExtra("user_info");
        // With no entity there is nothing to show or submit. The return is needed because finish()
        // does not stop this method, and the lines below read userData.
        if (userData == null) {
            finish();
            return;
        }
        // The null check keeps a list that is already loaded; the query reads the options of the
        // given type through the activity's database helper.
        if (educationOptions == null) {
            educationOptions = new FlexValuesDao(getDatabaseHelper()).queryByType("1009555");
        }
        // Both inputs get an EmojiLimitFilter built with 20, which replaces any filters set on
        // them in the layout.
        etSchoolName.setFilters(new InputFilter[]{new EmojiLimitFilter(20)});
        etMajorName.setFilters(new InputFilter[]{new EmojiLimitFilter(20)});
        // A saved education code means a record already exists, so the button reads 更新 (update)
        // instead of 确定 (confirm), and the code is shown as its option name.
        if (!TextUtils.isEmpty(userData.getEducation())) {
            tvEducation.setText(FlexValueUtils.codeToName(userData.getEducation(), educationOptions));
            btnSure.setText("更新");
        } else {
            btnSure.setText("确定");
        }

        //初始化学校名称、专业名称、入学时间、毕业时间
        if (!TextUtils.isEmpty(userData.getSchoolName())) {
            etSchoolName.setText(userData.getSchoolName());
        }

        if (!TextUtils.isEmpty(userData.specialty)) {
            etMajorName.setText(userData.specialty);
        }

        if (!TextUtils.isEmpty(userData.getEnrolDate())) {
            tvStartTime.setText(userData.getEnrolDate());
            // The parsed date seeds startDate and startCalendar, so the enrol picker opens on it
            // and the graduation picker uses it as its minimum. On a ParseException both keep the
            // current time while the label still shows the raw string.
            try {
                startDate = new SimpleDateFormat(getString(R.string.format_yyyy_mm_dd), Locale.getDefault()).parse(userData.getEnrolDate());
                startCalendar.setTime(startDate);
            } catch (ParseException ignored) {
            }
        }

        if (!TextUtils.isEmpty(userData.graduationDate)) {
            tvEndTime.setText(userData.graduationDate);
        }
    }

    /**
     * 确认提交
     */
    private void confirmSubmit() {
        // Education is the only required field. School and major are copied from the inputs into
        // userData here, before the dialog, because submitEducation reads them from userData and
        // not from the views.
        if (TextUtils.isEmpty(userData.getEducation())) {
            showToast("请选择学历");
            return;
        } else {
            userData.setSchoolName(etSchoolName.getText().toString());
            userData.specialty = etMajorName.getText().toString();
        }
        // Confirm runs submitEducation. Cancel only dismisses the dialog, and the values already
        // copied into userData stay there.
        confirmDialog = new MessageDialog(context);
        confirmDialog.showMessage("确定提交信息？", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                submitEducation();
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Posts the five education fields to the update-user-info endpoint on the app host, tagged
     * with className. It sends whatever userData holds, and only education is checked, in
     * confirmSubmit.
     */
    public void submitEducation() {
        HashMap<String, Object> pramMap = new HashMap<>();
        pramMap.put("education", userData.getEducation());
        pramMap.put("schoolName", userData.getSchoolName());
        pramMap.put("specialty", userData.specialty);
        pramMap.put("enrolDate", userData.getEnrolDate());
        pramMap.put("graduationDate", userData.graduationDate);
        showLoading();
        // On success the screen closes, educationFinish is set to 1 on the shared entity, and two
        // RxBus posts follow: an InfoCompleteEvent and then the entity itself. On error the
        // loading indicator is hidden and handleError deals with the code and message.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.updateUserInfoUrl, className, pramMap, new HttpCallback<BaseResponse<InfoCompleteEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InfoCompleteEntity> response, Call call, Response response2) {
                hideLoading();
                finish();
                userData.educationFinish = 1;
                RxBus.getInstance().post(new InfoCompleteEvent());
                RxBus.getInstance().post(userData);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                hideLoading();
                handleError(errCode, errMsg);
            }
        });
    }

    /**
     * A single handler for the button and the three row areas, all bound through
     * EduAuthActivity_ViewBinding. Any other id matches no case and does nothing.
     */
    @OnClick({R.id.rl_education, R.id.rl_start_time, R.id.rl_end_time, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                confirmSubmit();
                break;
            case R.id.rl_education:
                chooseEducation();
                break;
            case R.id.rl_end_time:
                chooseGraduationDate();
                break;
            case R.id.rl_start_time:
                chooseEnrolDate();
                break;
        }
    }

    /**
     * 选择学历
     */
    private void chooseEducation() {
        // With no options loaded, the picker is not shown at all.
        if (educationOptions == null || educationOptions.isEmpty()) {
            return;
        }
        final ChoiceListDialog dialog = new ChoiceListDialog(this);
        // names follows educationOptions in order. The listener matches the picked name back to
        // the list and takes the first option with that name, so options sharing a name resolve to
        // the first one's code.
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity entity : educationOptions) {
            names.add(entity.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                dialog.stopScrolling();
                for (FlexValuesEntity entity : educationOptions) {
                    if (entity.name.equals(names.get(index))) {
                        userData.setEducation(entity.code);
                        tvEducation.setText(entity.name);
                        break;
                    }
                }
            }
        });
        // Opens the list at the entry whose text equals the current label, so a prior choice is
        // preselected.
        dialog.showAtValue(names, tvEducation.getText().toString());
    }

    /**
     * 选择毕业时间
     */
    private void chooseGraduationDate() {
        // The check reads the enrol label, which is filled either from the saved enrol date in
        // initViews or by chooseEnrolDate; without it startDate would not reflect an enrol date.
        if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
            ToastUtils.showShort("请先选择入学日期");
            return;
        }
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
        dialog.setMinDate(startDate);
        // The allowed range runs from startDate to ten years after today, as computed by
        // DateUtils.addTenYears.
        dialog.setMaxDate(DateUtils.addTenYears(new Date()));
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                dialog.stopScrolling();
                endDate = date;
                Calendar.getInstance().setTime(date);
                // Stored as text in the R.string.format_yyyy_mm_dd pattern, the same pattern
                // initViews uses to parse the enrol date.
                userData.graduationDate = DateUtils.formatDate(date, new String[]{getString(R.string.format_yyyy_mm_dd)});
                tvEndTime.setText(userData.graduationDate);
            }
        });
        // Opens on the graduation date picked earlier in this session, or on today if none has
        // been picked.
        dialog.showAt(endDate);
    }

    /**
     * 选择入学日期
     */
    private void chooseEnrolDate() {
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
        // The range runs from new Date(0) up to DateUtils.getYearEnd of the current date.
        dialog.setMinDate(new Date(0));
        dialog.setMaxDate(DateUtils.getYearEnd(new Date()));
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                dialog.stopScrolling();
                // startDate, startCalendar and the entity's enrol date are updated together, so a
                // later graduation pick uses the new date as its minimum. A graduation date chosen
                // earlier stays as it is.
                startDate = date;
                startCalendar.setTime(date);
                userData.setEnrolDate(DateUtils.formatDate(date, new String[]{getString(R.string.format_yyyy_mm_dd)}));
                tvStartTime.setText(userData.getEnrolDate());
            }
        });

        dialog.showAt(startDate);
    }

    /**
     * Puts the entity in the "user_info" extra that initViews reads back with
     * getSerializableExtra, so the entity travels as a Serializable.
     */
    public static void start(Activity context, UserDataEntity userData) {
        Intent intent = new Intent(context, EduAuthActivity.class);
        intent.putExtra("user_info", userData);
        context.startActivity(intent);
    }

    /**
     * The lifecycle overrides wrap each base call with NBS tracing hooks, starting a trace or
     * begin hook before super and an end hook after it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(EduAuthActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.rallevel.homeplus.ui.activity.mine.EduAuthActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.rallevel.homeplus.ui.activity.mine.EduAuthActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the key code to NBSActionInstrumentation and then defers to the base handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        String name = EduAuthActivity.class.getName();
        NBSActionInstrumentation.onKeyDownAction(i, name);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.rallevel.homeplus.ui.activity.mine.EduAuthActivity");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Only a stop notice is sent here, before super, with no end hook.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.rallevel.homeplus.ui.activity.mine.EduAuthActivity");
        super.onStop();
    }
}
