/*
 * Collects the user's check-in details, sends them to the server, then closes the screen,
 * sometimes after a score countdown. Setup creates three presenters, fills the locked phone field
 * and loads the education dictionary behind a loading indicator. The confirm button reads the
 * form, maps the chosen education name back to its dictionary code and calls checkIn. Success
 * arrives in showCheckIn, which starts a second request whose outcome lands in the inner
 * CheckInResultHandler. That handler's success path shows the score, finishes, and may advance a
 * task chain after 500 ms; both error paths end in onError, which re-enables the button.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.rallevel.homeplus.entity.service.CheckInEntity;
import com.rallevel.homeplus.presenter.mine.AccountLoginPresenter;
import com.rallevel.homeplus.presenter.CheckInRequest;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.CheckInView;
import com.rallevel.homeplus.ammeter.recharge.MineActionView;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.LogicCodeBlock;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.CountdownDialog;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 检查是否入住信息界面
 */
@NBSInstrumented
public class CheckInActivity extends BaseActivity implements CheckInView, TaskActionView {

    /**
     * These fields are bound by CheckInActivity_ViewBinding and set back to null by its unbind;
     * the callbacks below test mCETPhoneNumber or mBTSure for null so that results arriving after
     * that are ignored.
     */
    @BindView(R.id.cet_real_name)
    protected ClearEditText mCETRealName;

    @BindView(R.id.cet_card_number)
    protected ClearEditText mCETCardNumber;

    @BindView(R.id.cet_phone_number)
    protected ClearEditText mCETPhoneNumber;

    @BindView(R.id.tv_education)
    protected TextView mTVEducation;

    @BindView(R.id.tv_entrance_year)
    protected TextView mTVEntranceYear;

    @BindView(R.id.cet_school_name)
    protected ClearEditText mCETSchoolName;

    /**
     * Disabled in submitCheckIn and re-enabled only in onError, so a request that succeeds leaves
     * it off while the screen finishes.
     */
    @BindView(R.id.bt_sure)
    protected Button mBTSure;


    /**
     * Holds the education dictionary: loaded once in initData, it supplies the names for the
     * picker and turns the picked name back into a code on submit.
     */
    private FlexValuesPresenter dictPresenter;

    /**
     * Sends the check-in; its results come back through this activity's own CheckInView methods
     * (showCheckIn and onError).
     */
    private CheckInRequest checkInPresenter;
    /**
     * Results of this presenter go to CheckInResultHandler, not to the activity, so its onError
     * and onCompleted stay apart from the activity's own callbacks.
     */
    private AccountLoginPresenter checkInInfoPresenter;

    /**
     * Stays null until a year is picked; submitCheckIn passes it on unchanged.
     */
    private Date entranceDate;

    // 结束时是否需要设置resultCode为OK
    private boolean startedForResult = false;
    /**
     * Saved in showCheckIn so that, once the follow-up request completes, showScoreThenFinish can
     * read its score flags.
     */
    private CheckInEntity checkInEntity;

    // 任务相关逻辑代码
    private int logicCode = -1;


    /**
     * Builds the picker from the dictionary names; when the list is empty, one "other" entry is
     * added and a toast is shown, so the dialog never opens with nothing to pick. The picked
     * string is shown as it is and is turned into a code only in submitCheckIn.
     */
    private void showEducationPicker() {
        List<String> educations = dictPresenter.getNames("1009555");
        if (educations.size() == 0) {
            educations.add(getString(R.string.text_other));
            ToastUtils.showShort(R.string.toast_hint_can_input_other);
        }

        ChoiceListDialog listDialog = new ChoiceListDialog(this);
        listDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                listDialog.stopScrolling();
                mTVEducation.setText(String.valueOf(educations.get(index)));
            }
        });

        listDialog.showItems(educations);
    }

    /**
     * Year-only picker limited to the range from Date(0), the start of 1970 in UTC, up to the
     * current moment, and opening on today. Picking a date in 2015 stores that Date in
     * entranceDate and shows "2015" followed by the localized year suffix.
     */
    private void showEntranceYearPicker() {
        final ChoiceTimeDialog timeDialog = new ChoiceTimeDialog(this);
        timeDialog.setType(ChoiceTimeDialog.TYPE.YEAR);
        timeDialog.setMinDate(new Date(0));
        timeDialog.setMaxDate(new Date());
        timeDialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                timeDialog.stopScrolling();

                entranceDate = date;
                mTVEntranceYear.setText(DateUtils.formatDate(date, "yyyy") + getResources().getString(R.string.text_year));
            }
        });

        timeDialog.showAt(new Date());
    }

    /**
     * One handler serves the three bound clicks; the ids must match those wired in
     * CheckInActivity_ViewBinding, and any other id falls through the switch with nothing done.
     */
    @OnClick({R.id.ll_education, R.id.ll_entrance_year, R.id.bt_sure})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_education:
                showEducationPicker();
                break;

            case R.id.ll_entrance_year:
                showEntranceYearPicker();
                break;

            case R.id.bt_sure:
                submitCheckIn();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows loading and disables the button before reading the form, so a second tap cannot send a
     * duplicate request while this one is running.
     */
    private void submitCheckIn() {
        showLoading();
        mBTSure.setEnabled(false);

        String cardID = mCETCardNumber.getText().toString();
        String mobile = mCETPhoneNumber.getText().toString();
        // 教育程度
        String education = dictPresenter.getCodeByName("1009555", mTVEducation.getText().toString());

        // 学校名称
        String schoolName = mCETSchoolName.getText().toString();

        // 检查用户是否入住
        checkInPresenter.checkIn(BaseActivity.className, cardID, mobile
                , education, entranceDate, schoolName);
    }

    /**
     * Sets RESULT_OK with an empty Intent only when the caller asked for a result through the
     * extra read in initViews; otherwise the screen finishes with the default result.
     */
    private void finishWithResult() {
        if (startedForResult)
            setResult(RESULT_OK, new Intent());

        finish();
    }

    /**
     * A countdown is shown only when an entity exists, its show-score flag is set and its score
     * text is not exactly "0". For score "30" the dialog counts with 30 and finishes the screen
     * when it is dismissed; every other case finishes at once. Score text that does not parse is
     * passed with 0 as the fallback.
     */
    private void showScoreThenFinish() {
        if (checkInEntity != null && checkInEntity.isShowScore()
                && !"0".equals(checkInEntity.getScore())) {
            CountdownDialog dialog = CountdownDialog.create(context);
            long score = NumberUtils.parseLongOrDefault(checkInEntity.getScore(), 0L);
            dialog.showCountdown(score);

            dialog.setDismissCallback(new CountdownDialog.DismissCallback() {

                @Override
                public void onDismissed() {
                    finishWithResult();
                }
            });
        } else {
            finishWithResult();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in;
    }

    @Override
    protected void initViews() {
        // logicCode stays -1 when no task extra is present, and -1 later means no follow-up task
        // is dispatched; startedForResult keeps its false default unless its extra exists.
        Intent intent = getIntent();
        // 设置任务相关逻辑代码
        logicCode = intent.getIntExtra("extra_logic_code", -1);
        if (intent.hasExtra("extra_start_login_forresult"))
            startedForResult = intent.getBooleanExtra("extra_start_login_forresult", false);
    }

    @Override
    protected void initData() {
        // The phone number comes from the logged-in user's data and the field is disabled, so the
        // user cannot edit the number that submitCheckIn sends.
        mCETPhoneNumber.setText(String.valueOf(AppApplication.userData.getMobile()));
        mCETPhoneNumber.setEnabled(false);

        // This loading indicator is hidden only in onFlexValuesLoaded or onFlexValuesError.
        showLoading();

        // The dictionary code here must match the one the picker and submitCheckIn use, or the
        // names and codes will not line up.
        dictPresenter.loadFlexValues(BaseActivity.className, "1009555");
    }

    /**
     * Creates the presenters that initData and the click paths use, so this must run before them.
     */
    @Override
    protected void initParams() {
        checkInPresenter = new CheckInRequest(this);

        checkInInfoPresenter = new AccountLoginPresenter(new CheckInResultHandler());

        dictPresenter = new FlexValuesPresenter(this);
    }

    /**
     * Ends the loading state set in initData; the button is not touched because no submit has
     * happened yet.
     */
    @Override
    public void onFlexValuesError(String code, String msg) {
        if (mCETPhoneNumber == null)
            return;

        hideLoading();
        handleError(code, msg);
    }

    @Override
    public void onFlexValuesLoaded() {
        if (mCETPhoneNumber == null)
            return;

        hideLoading();
    }

    /**
     * Success of the first request does not finish the screen: the entity is saved,
     * checkRegistered is started, and the loading indicator stays up until CheckInResultHandler
     * reports back.
     */
    @Override
    public void showCheckIn(CheckInEntity entity) {
        if (mCETPhoneNumber == null)
            return;

        checkInEntity = entity;
        checkInInfoPresenter.checkRegistered(BaseActivity.className);

    }

    /**
     * Shared error exit for both requests: it hides loading, reports through handleError, and
     * re-enables the button with its default label so the user can retry.
     */
    @Override
    public void onError(String code, String msg) {
        if (mBTSure == null)
            return;

        hideLoading();
        handleError(code, msg);
        mBTSure.setEnabled(true);
        mBTSure.setText(getResources().getString(R.string.btn_sure));
    }

    /**
     * The tracing start and end markers bracket super.onCreate; the lifecycle overrides below
     * likewise only wrap the superclass call with begin and end markers.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(CheckInActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CheckInActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CheckInActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CheckInActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CheckInActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CheckInActivity.class.getName());
        super.onStop();
    }

    /**
     * Being an inner class, it reaches the activity's fields and methods directly; its mBTSure
     * checks drop results that arrive after unbind.
     */
    private class CheckInResultHandler implements MineActionView {

        @Override
        public void onCompleted() {
            if (mBTSure == null)
                return;

            hideLoading();
            ToastUtils.showShort(R.string.check_in_success);

            // 显示积分
            showScoreThenFinish();
            // This timer does not wait for the countdown dialog or for finish: the dispatch runs
            // on the main thread 500 ms after this point, whatever the dialog is doing.
            if (logicCode != -1) {
                // 延迟500毫秒后执行下一步任务逻辑
                Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            LogicCodeBlock.getInstance().dispatchNext(logicCode);
                        });
            }
        }

        /**
         * The message and send-code callbacks belong to the interface but carry nothing this
         * screen uses.
         */
        @Override
        public void onMessage(String msg) {
        }

        @Override
        public void onSendCodeFailed() {
        }

        /**
         * Hides loading and then hands off to the activity's onError, which also re-enables the
         * button.
         */
        @Override
        public void onError(String code, String msg) {
            if (mBTSure == null)
                return;

            hideLoading();
            CheckInActivity.this.onError(code, msg);
        }
    }
}
