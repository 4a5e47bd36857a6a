/*
 * Gathers a help-find-house request and passes it to a RentApplyPresenter, which reads the form
 * back through the HouseFilterView getters and calls this screen back with county and price lists,
 * errors and completion. initData starts loading the "11011" value list, and onFlexValuesLoaded
 * uses that list to fill the type radio row. The county and price dialogs are built on the first
 * non-empty list that arrives and are reused after that. With no AppApplication.userData, the code
 * button starts a one-minute countdown after each accepted request.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.presenter.house.RentApplyPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.host.HouseFilterView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homepluslib.utils.ActivityLayoutAdjuster;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.FormRowRadioView;
import com.rallevel.homepluslib.widget.FormRowView;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for a help-find-house request: county, price, type, contact details, move-in date and a
 * remark. When no AppApplication.userData is set, the phone must be confirmed with a code.
 */
@NBSInstrumented
public class HelpFindHouseActivity extends BaseActivity implements HouseFilterView, TaskActionView {

    @BindView(R.id.county_form_row)
    FormRowView countyFormRow;
    @BindView(R.id.price_form_row)
    FormRowView priceformRow;
    @BindView(R.id.type_form_row)
    FormRowRadioView typeFormRow;
    @BindView(R.id.name_form_row)
    FormRowView nameFormRow;
    @BindView(R.id.phone_form_row)
    FormRowView phoneFormRow;
    @BindView(R.id.company_form_row)
    FormRowView companyFormRow;
    @BindView(R.id.data_form_row)
    FormRowView dataFormRow;
    @BindView(R.id.ensure_tv)
    TextView ensureTv;
    @BindView(R.id.beizu_edt)
    EditText beiZhuEdt;
    @BindView(R.id.verification_edt)
    EditText verificationEdt;
    @BindView(R.id.verification_tip_tv)
    TextView verificationTipTv;
    @BindView(R.id.beizhu_num_tv)
    TextView beizhuNumTv;
    @BindView(R.id.verification_rl)
    RelativeLayout verificationRl;

    /**
     * Null until the first non-empty county list arrives. onClick uses that null test to choose
     * between asking for a load and showing the dialog again, so once it is set the list is not
     * requested again.
     */
    private ChoiceListDialog countyDialog;
    /**
     * Follows the same lazy rule as countyDialog, for the price options.
     */
    private ChoiceListDialog priceDialog;
    private RentApplyPresenter presenter;

    private FlexValuesPresenter dictHelper;
    /**
     * Holds the latest timer so onFinish and onDestroy can cancel it. It stays null until
     * sendVerificationCode first returns true.
     */
    private CountDownTimer countDownTimer;

    /**
     * Launches the screen with a bare intent; this class reads no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpFindHouseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_find_house;
    }

    @Override
    protected void initParams() {
        // The presenter is created and attached here, and every click and dialog selection below
        // forwards to it.
        presenter = new RentApplyPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        dictHelper = new FlexValuesPresenter(this);
        ActivityLayoutAdjuster.attach(HelpFindHouseActivity.this);
    }

    @Override
    protected void initData() {
        // The key "11011" must match the one used in getType and onFlexValuesLoaded, or names and
        // codes won't line up.
        dictHelper.loadFlexValues(className, "11011");
        // When AppApplication.userData is set, the phone is fixed to its getMobile() and the code row is
        // hidden. Otherwise the user types a phone and requests a code.
        if (AppApplication.userData != null){
            verificationRl.setVisibility(View.GONE);
            phoneFormRow.setRightText(AppApplication.userData.getMobile());
            // With input disabled, the mobile shown here is what getPriceRange hands to the
            // presenter.
            phoneFormRow.disableInput();
        }else {
            verificationRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Only afterTextChanged does work: it rewrites the counter as the remark's length over
        // 250, e.g. a 12-character remark shows "12/250".
        beiZhuEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                beizhuNumTv.setText(s.toString().length() + "/250");
            }
        });
    }

    @Override
    public void showSelectedFilters(final List<String> filters) {
        // An empty list leaves countyDialog null, so the next tap on the county row asks the
        // presenter to load again.
        if (filters.size() == 0) return;
        // Only the first non-empty list builds and shows the dialog. Later calls are ignored while
        // the dialog exists, and the listener keeps reading the list captured here.
        if (null == countyDialog) {
            countyDialog = new ChoiceListDialog(this);
            countyDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // The chosen text goes to both the row and the presenter, so the shown county
                    // and the submitted one match.
                    countyFormRow.setRightText(filters.get(index));
                    presenter.selectCounty(filters.get(index));
                }
            });
            countyDialog.showItems(filters);
        }
    }

    @Override
    public void showFilterOptions(final List<String> options) {
        // The same empty-list and first-list-only rules as showSelectedFilters apply to the price
        // options.
        if (options.size() == 0) return;
        if (null == priceDialog) {
            priceDialog = new ChoiceListDialog(this);
            priceDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    priceformRow.setRightText(options.get(index));
                    // Every "元" is removed before the value goes to the presenter, e.g.
                    // "2000-3000元" becomes "2000-3000".
                    presenter.setRentRange(options.get(index).replace("元", ""));
                }
            });
            priceDialog.showItems(options);
        }
    }

    /**
     * Shows a short toast and finishes the activity, which ends the request flow.
     */
    @Override
    public void clearFilters() {
        ToastUtils.showShort("申请成功");
        finish();
    }

    /**
     * Handles the five bound views. The tracing enter and exit calls bracket the switch, and the
     * click is then reported for view tracking.
     */
    @OnClick({R.id.county_form_row, R.id.price_form_row, R.id.data_form_row, R.id.ensure_tv, R.id.verification_tip_tv})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.county_form_row:
                // A null dialog means no non-empty list has arrived yet, so a load is requested
                // and the dialog appears later from showSelectedFilters.
                if (countyDialog == null) {
                    presenter.loadCounties();
                } else {
                    countyDialog.show();

                }
                break;
            case R.id.price_form_row:
                if (priceDialog == null) {
                    presenter.loadCityPrices();
                } else {
                    priceDialog.show();
                }
                break;
            case R.id.data_form_row:
                showDatePicker();
                break;
            case R.id.ensure_tv:
                presenter.submitApply();
                break;
            case R.id.verification_tip_tv:
                // The countdown starts only when sendVerificationCode returns true, so a refused
                // request leaves the button active.
                if (presenter.sendVerificationCode()) {
                    startCountDown();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a new year-month-day dialog on each tap and opens it at today's date.
     */
    private void showDatePicker() {
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                dialog.stopScrolling();

                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);

                // The date is formatted twice: with the date_y_m_d pattern for the row and with
                // date_y_m_d_line for the presenter, so the shown and submitted forms can differ.
                String dateStr = DateUtils.formatDate(date, getString(R.string.date_y_m_d));
                dataFormRow.setRightText(dateStr);

                presenter.setOccupancyDate(DateUtils.formatDate(date, getString(R.string.date_y_m_d_line)));
            }
        });
        dialog.showAt(new Date());
    }

    @Override
    public void showFilterError(String errorCode, String errorMessage) {
        handleError(errorCode, errorMessage);
    }

    /**
     * Disables and recolours the code button, then counts down 60 seconds in one-second ticks.
     */
    private void startCountDown() {
        verificationTipTv.setEnabled(false);
        verificationTipTv.setTextColor(getResources().getColor(R.color.color_c33));
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; e.g. 59999 ms gives "59 s" because the integer
                // division drops the remainder.
                verificationTipTv.setText(String.valueOf(millisUntilFinished / 1000 + " s"));
            }

            @Override
            public void onFinish() {
                // Cancels first, then restores the enabled state, the primary colour and the
                // original label.
                cancelCountDown();
                verificationTipTv.setEnabled(true);
                verificationTipTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                verificationTipTv.setText(R.string.get_verification_code);
            }
        };
        countDownTimer.start();
    }

    /**
     * Returns the trimmed remark text from beiZhuEdt.
     */
    @Override
    public String getRegion() {
        return beiZhuEdt.getText().toString().trim();
    }

    @Override
    public String getName() {
        return nameFormRow.getRightText();
    }

    /**
     * Maps the selected radio label back to its code through the "11011" list, so it relies on
     * onFlexValuesLoaded having filled the row from that same list.
     */
    @Override
    public String getType() {
        return dictHelper.getCodeByName("11011", typeFormRow.getSelect());
    }

    /**
     * Returns the phone row's text: the fixed mobile when userData is set, otherwise what the user
     * typed.
     */
    @Override
    public String getPriceRange() {
        return phoneFormRow.getRightText();
    }

    /**
     * Returns the company row's text.
     */
    @Override
    public String getArea() {
        return companyFormRow.getRightText();
    }

    /**
     * Returns the trimmed verification code the user typed.
     */
    @Override
    public String getSortOrder() {
        return verificationEdt.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so that no tick or finish call updates this activity's views
        // after it is destroyed.
        cancelCountDown();
    }

    private void cancelCountDown() {
        // The null check covers a screen closed before any code was requested.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onFlexValuesLoaded() {
        // Uses the same "11011" key as initData and getType. Index 0 is preselected so the type
        // row has a selection from the start.
        List<String> subTypes = dictHelper.getNames("11011");
        typeFormRow.setText(subTypes);
        typeFormRow.setRightSelectIndex(0);
    }

    /**
     * This and the lifecycle overrides below only wrap the super call with tracing hooks and add
     * no screen logic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HelpFindHouseActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HelpFindHouseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HelpFindHouseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HelpFindHouseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HelpFindHouseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HelpFindHouseActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onFlexValuesError(String errorCode, String message) {

    }
}
