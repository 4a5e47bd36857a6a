/*
 * Shows a daily sign-in calendar, lets the user sign in once per day, and then points the same
 * button at the points mall. On creation the presenter is attached, and for a logged-in user
 * initData asks it for sign-in history from three months ago up to the start of tomorrow. The
 * presenter answers through showSignHistory, onWarning or onMessage, and a sign-in tap ends in
 * showSignResult. Both history and sign-in results pass through showSignedState, which sets the
 * signed flag that decides what the button does next. The lifecycle overrides only wrap the
 * superclass calls in tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.others;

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
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.others.SignHistoryEntity;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.presenter.others.SignPresenter;
import com.rallevel.homeplus.ui.activity.mine.IntegralMallActivity;
import com.rallevel.homeplus.ui.activity.mine.IntegralRuleActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.others.SignInView;
import com.rallevel.homeplus.weiget.CountdownDialog;
import com.rallevel.homeplus.weiget.SignCalendar;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.TitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class SignActivity extends BaseActivity implements SignInView {
    @BindView(R.id.sign_calendar)
    SignCalendar signCalendar;
    @BindView(R.id.sign_sign)
    Button signSign;
    @BindView(R.id.sign_hint)
    TextView signHint;
    @BindView(R.id.calendar_month)
    TextView calendarMonth;

    /**
     * Formatted once when the activity is constructed, in the same format SignCalendar uses for
     * marks, so matching history dates is plain string equality; it keeps that day's value for as
     * long as the activity lives.
     */
    private String today = SignCalendar.formatDate(new Date());

    private SignPresenter presenter;
    /**
     * False until a history entry for today or an accepted sign-in result arrives; while false the
     * button signs in, and once true it opens the points mall.
     */
    private boolean signed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initData() {
        // A user who is not logged in gets no history request, so the calendar stays unmarked and
        // the button keeps its sign-in action.
        if (isLoggedIn()) {
            // 加载签到历史
            presenter.loadSignHistory(DateUtils.getThreeMonthsAgo(), DateUtils.getTomorrowStartMillis());
            loadingLayout.showLoading();
        }
    }

    @Override
    protected void initParams() {
        // The calendar month is used directly as an index into DateUtils.CHINESE_MONTHS, so it
        // must fall within that array; the same holds in the listener below and after
        // resetToToday.
        calendarMonth.setText(DateUtils.CHINESE_MONTHS[signCalendar.getCalendarMonth()]);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        signCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onDateChanged(int year, int month) {
                calendarMonth.setText(DateUtils.CHINESE_MONTHS[month]);
            }
        });
        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {

            @Override
            public void onRightClick(View view) {
                startActivity(new Intent(context, IntegralRuleActivity.class));
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new SignPresenter();
        // Attaching here is what lets the presenter call back into showSignHistory,
        // showSignResult, onWarning and onMessage; onDestroy detaches it.
        presenter.attachView(this);
    }

    @Override
    public void showSignHistory(List<SignHistoryEntity> histories) {
        // Every history date becomes a calendar mark, and if one equals today the page switches to
        // its signed state using that entry's points and remark. An empty list marks nothing,
        // leaves the button in sign-in mode and still shows the content.
        List<String> marks = new ArrayList<>();
        for (SignHistoryEntity he : histories) {
            String d = SignCalendar.formatDate(he.changeDate);
            marks.add(d);
            if (today.equals(d)) {
                showSignedState(he.pointsNum, he.remark);
            }
        }
        signCalendar.addMarks(marks, 0);
        loadingLayout.showContent();
    }

    @Override
    public void onWarning(String msg) {
        // Unlike onMessage, a warning only dismisses the loading indicator and leaves the page
        // content in place.
        showToast(msg);
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into views that
        // are being torn down.
        presenter.detachView();
        super.onDestroy();
    }

    @OnClick({R.id.sign_sign, R.id.calendar_prev, R.id.calendar_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_sign:
                if (signed) {
                    startActivity(new Intent(context, IntegralMallActivity.class));
                } else {
                    showLoading();
                    // The calendar is moved back to today and the month label is updated by hand
                    // before signing in, so the mark that showSignResult adds for today is on
                    // screen.
                    signCalendar.resetToToday();
                    calendarMonth.setText(DateUtils.CHINESE_MONTHS[signCalendar.getCalendarMonth()]);
                    presenter.signIn();
                }
                break;
            case R.id.calendar_prev:
                signCalendar.previousMonth();
                break;
            case R.id.calendar_next:
                signCalendar.nextMonth();
                break;
        }
    }

    @Override
    public void onMessage(String msg) {
        showToast(msg);
        // A failed load replaces the page with the loading layout's error state.
        loadingLayout.showError();
    }

    private void showSignedState(long points, String remark) {
        signSign.setText(R.string.sign_end);
        signHint.setVisibility(View.VISIBLE);
        // Zero points shows the second hint with the remark; otherwise the points are formatted as
        // text, so 5 points gives sign_hint filled with "5".
        signHint.setText(points == 0 ? getString(R.string.sign_hint2, remark) : getString(R.string.sign_hint, points + ""));
        signed = true;
    }

    @Override
    public void showSignResult(TaskFinishEntity entity) {
        hideLoading();
        // "00" marks today and shows a countdown dialog with the points. "07" also marks today but
        // passes retMsg as the remark, which the hint shows only when points is 0, and toasts it.
        // Any other code only toasts, leaving signed false so the next tap tries again.
        if (entity.retCode.equals("00")) {
            showSignedState(entity.points, "");
            signCalendar.addMark(today, 0);
            CountdownDialog.create(this).showCountdown(entity.points);
        } else if (entity.retCode.equals("07")) {
            showSignedState(entity.points, entity.retMsg);
            signCalendar.addMark(today, 0);
            ToastUtils.showShort(entity.retMsg);
        } else {
            ToastUtils.showShort(entity.retMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SignActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SignActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SignActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SignActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SignActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SignActivity.class.getName());
        super.onStop();
    }
}
