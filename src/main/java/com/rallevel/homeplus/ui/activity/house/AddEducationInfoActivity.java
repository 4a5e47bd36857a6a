/*
 * Collects a tenant's education details (level, school, major, enrolment and graduation dates)
 * into a lease contract passed in by intent, then hands that contract on to the certification
 * screen. initViews reads the contract and house detail from the intent and the signed-in user's
 * data, and finishes at once if any of them is missing. Each field is filled from the contract or,
 * when the contract's value is null, from the user's profile, and that profile value is written
 * back into the contract. The pickers and the confirm button all go through onViewClicked, and
 * each picker writes its choice straight into the shared contract. A CloseEvent on the RxBus
 * finishes the activity, and that subscription is disposed in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.house.CloseEvent;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class AddEducationInfoActivity extends BaseActivity {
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

    /**
     * Education options loaded from the local database in initViews; they feed both the picker
     * list and the conversion of a profile code to a name.
     */
    private List<FlexValuesEntity> educationList;

    /**
     * Contract being edited; every value this screen sets is written into it, and this same object
     * is passed forward on confirm.
     */
    private LeaseContractEntity leaseContract;
    private HouseDetailEntity houseDetail;
    private UserDataEntity userData;

    private Calendar calendar = Calendar.getInstance();
    /**
     * Date each picker opens at; it starts as the activity's creation time and is replaced on
     * selection, so reopening a picker starts at the last choice.
     */
    private Date startDate = new Date();
    private Date endDate = new Date();

    private Disposable eventDisposable;

    @Override
    protected void initParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_education_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the superclass call in NBS instrumentation calls tagged
        // with this class name; the superclass behaviour itself is left as is.
        NBSTraceEngine.startTracing(AddEducationInfoActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        // These extra keys must match the ones written by startForResult.
        leaseContract = (LeaseContractEntity) getIntent().getSerializableExtra("LeaseContractEntity");
        houseDetail = (HouseDetailEntity) getIntent().getSerializableExtra("house_detail");
        userData = AppApplication.userData;
        // All three objects are dereferenced below, so if any is missing the screen closes, and
        // the return keeps the rest of setup from running.
        if (null == leaseContract || null == houseDetail || null == userData) {
            super.finish();
            return;
        }
        // The type code selects which flex values to load; if the result is empty, the education
        // picker does nothing.
        educationList = new FlexValuesDao(getDatabaseHelper()).queryByType("1009555");

        // setFilters replaces any filters already on the field, so each text box ends up with only
        // this EmojiLimitFilter.
        etSchoolName.setFilters(new InputFilter[]{new EmojiLimitFilter(20)});
        etMajorName.setFilters(new InputFilter[]{new EmojiLimitFilter(20)});

        // Every field below follows the same rule. A value already in the contract wins, even an
        // empty string, because only null is tested. Otherwise a non-empty profile value is shown
        // and copied into the contract, so confirm sends it even if the user never touches the
        // field.
        if (leaseContract.education != null) {
            tvEducation.setText(leaseContract.education.name);
        } else if (!TextUtils.isEmpty(userData.getEducation())) {
            // The profile stores a code; it is converted to its display name through
            // educationList, and the code and name are stored together as a new FlexValuesEntity.
            String name = FlexValueUtils.codeToName(userData.getEducation(), educationList);
            tvEducation.setText(name);
            leaseContract.education = new FlexValuesEntity(userData.getEducation(), name);
        }

        if (leaseContract.schoolName != null) {
            etSchoolName.setText(leaseContract.schoolName);
        } else if (!TextUtils.isEmpty(userData.getSchoolName())) {
            etSchoolName.setText(userData.getSchoolName());
            leaseContract.schoolName = userData.getSchoolName();
        }

        if (leaseContract.majorName != null) {
            etMajorName.setText(leaseContract.majorName);
        } else if (!TextUtils.isEmpty(userData.specialty)) {
            etMajorName.setText(userData.specialty);
            leaseContract.majorName = userData.specialty;
        }

        if (leaseContract.eduStartTime != null) {
            tvStartTime.setText(leaseContract.eduStartTime);
        } else if (!TextUtils.isEmpty(userData.getEnrolDate())) {
            tvStartTime.setText(userData.getEnrolDate());
            leaseContract.eduStartTime = userData.getEnrolDate();
        }
        if (leaseContract.eduEndTime != null) {
            tvEndTime.setText(leaseContract.eduEndTime);
        } else if (!TextUtils.isEmpty(userData.graduationDate)) {
            tvEndTime.setText(userData.graduationDate);
            leaseContract.eduEndTime = userData.graduationDate;
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Any CloseEvent posted on the shared bus closes this screen for as long as the
        // subscription is active.
        eventDisposable = RxBus.getInstance().observe(CloseEvent.class).subscribe(new Consumer<CloseEvent>() {
            @Override
            public void accept(CloseEvent closeEvent) throws Exception {
                AddEducationInfoActivity.super.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * The binding class attaches these four click targets, and this one handler dispatches them by
     * view id.
     */
    @OnClick({R.id.rl_education, R.id.rl_start_time, R.id.rl_end_time, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_education:
                showEducationPicker();
                break;
            case R.id.rl_start_time:
                showStartTimePicker();
                break;
            case R.id.rl_end_time:
                showEndTimePicker();
                break;
            case R.id.tv_confirm:
                confirmEducation();
                break;
        }
    }

    /**
     * Education is the only field checked here. School and major are copied from the text boxes at
     * this moment and may be empty. The dates were stored earlier by the pickers or by initViews.
     * The contract and house detail then go to the certification screen with request code 1000.
     */
    private void confirmEducation() {
        if (leaseContract.education == null) {
            showToast("请选择学历");
            return;
        }
        leaseContract.schoolName = etSchoolName.getText().toString();
        leaseContract.majorName = etMajorName.getText().toString();
        AddCertificationActivity.start(this, 1000, leaseContract, houseDetail);
    }

    /**
     * 显示学历选择弹窗
     */
    private void showEducationPicker() {
        // With no options loaded, no dialog opens and the tap is ignored.
        if (educationList == null || educationList.isEmpty()) {
            return;
        }
        final ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity bean : educationList) {
            names.add(bean.name);
        }
        // The dialog reports an index into names, and the loop maps it back to the entity with
        // that name, taking the first match if names repeat. Because names was built from
        // educationList in the same order, a match is always found.
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.stopScrolling();
                for (FlexValuesEntity entity : educationList) {
                    if (entity.name.equals(names.get(position))) {
                        leaseContract.education = entity;
                        break;
                    }
                }
                tvEducation.setText(leaseContract.education.name);
            }
        });
        // Opens with the currently shown name preselected.
        dialog.showAtValue(names, tvEducation.getText().toString());
    }

    /**
     * 显示入学时间选择弹窗
     */
    private void showStartTimePicker() {
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
        // Enrolment can be any date from the epoch (1 January 1970 UTC) to the end of the current
        // year.
        dialog.setMinDate(new Date(0));
        dialog.setMaxDate(DateUtils.getYearEnd(new Date()));
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                dialog.stopScrolling();
                // The shown enrolment date becomes the lower bound of the graduation picker.
                startDate = date;
                calendar.setTime(date);
                // Stored as text in the main_year_month_day format, so showEndTimePicker can parse
                // it back from the screen.
                leaseContract.eduStartTime = DateUtils.formatDate(date, getString(R.string.main_year_month_day));
                tvStartTime.setText(leaseContract.eduStartTime);
            }
        });
        dialog.showAt(startDate);
    }

    /**
     * 显示毕业时间选择弹窗
     */
    private void showEndTimePicker() {
        String start = tvStartTime.getText().toString().trim();
        // Enrolment must be set first; blank or whitespace-only text stops here with a toast.
        if (TextUtils.isEmpty(start)) {
            ToastUtils.showShort("请先选择入学日期");
            return;
        }
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
        // The graduation date cannot be picked earlier than the enrolment date shown on screen.
        Date minDate;
        try {
            minDate = new SimpleDateFormat(getString(R.string.main_year_month_day), Locale.getDefault()).parse(start);
        } catch (ParseException e) {
            minDate = new Date(0);
        }
        dialog.setMinDate(minDate);
        // The upper bound is ten years after today, as computed by DateUtils.addTenYears.
        dialog.setMaxDate(DateUtils.addTenYears(new Date()));
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                dialog.stopScrolling();
                endDate = date;
                calendar.setTime(date);
                leaseContract.eduEndTime = DateUtils.formatDate(date, getString(R.string.main_year_month_day));
                tvEndTime.setText(leaseContract.eduEndTime);
            }
        });
        // Opens at the last graduation date picked, or at the activity's creation time on first
        // use.
        dialog.showAt(endDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the CloseEvent subscription so the bus no longer holds a callback into this
        // destroyed activity.
        eventDisposable.dispose();
    }

    /**
     * Launch helper. The extra keys match those read in initViews, and the caller receives its
     * result under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, LeaseContractEntity leaseContract, HouseDetailEntity houseDetail) {
        Intent intent = new Intent(activity, AddEducationInfoActivity.class);
        intent.putExtra("LeaseContractEntity", leaseContract);
        intent.putExtra("house_detail", houseDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddEducationInfoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddEducationInfoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddEducationInfoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddEducationInfoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddEducationInfoActivity.class.getName());
        super.onStop();
    }
}
