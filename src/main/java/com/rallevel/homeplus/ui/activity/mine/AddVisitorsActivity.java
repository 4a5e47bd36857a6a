/*
 * Lets a user create a visitor invitation. On start it fetches the user's active contracts to fill
 * the house list, and it can prefill the form from an InviteVisitorsEntity passed in the intent.
 * The user picks gender, house, arrival time and leaving time through dialogs, all routed through
 * onClick, which stores each pick in a field and its label. submitInvite then validates the labels
 * and posts them; when the response carries an invite, it opens AddVisitorsQrCodeActivity and
 * closes this screen. The lifecycle overrides only wrap the base calls with tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.ContractEntity;
import com.rallevel.homeplus.entity.mine.InviteEntity;
import com.rallevel.homeplus.entity.mine.InviteVisitorsEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加访客
 */
@NBSInstrumented
public class AddVisitorsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.cet_phonenumber)
    ClearEditText cet_phonenumber;
    @BindView(R.id.tv_house_num)
    TextView tv_house_num;
    @BindView(R.id.tv_visitor_time)
    TextView tv_visitor_time;
    @BindView(R.id.tv_go_time)
    TextView tv_go_time;


    /**
     * Contract matched by the last house pick; the house dialog sets it together with entrustId
     * and houseId.
     */
    private ContractEntity selectedContract;
    /**
     * House labels shown in the house dialog, filled in contract order by loadActiveContracts; a
     * picked label is matched back to an entry of contracts by this same text.
     */
    private List<String> houseNames = new ArrayList<>();
    private List<ContractEntity> contracts = new ArrayList<>();
    /**
     * Ids sent with the invite; they come from the prefilled entity or from the picked contract,
     * and stay null if neither supplied them.
     */
    private String customerId, entrustId, houseId;
    /**
     * Both start at the moment the screen is created, so the first time dialog opens there;
     * afterwards each dialog reopens on its last pick.
     */
    private Date visitorTime = new Date(), goTime = new Date();
    /**
     * Optional prefill read from the intent extra; null means a blank form.
     */
    private InviteVisitorsEntity inviteVisitors;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_visitors;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initData() {
        // The contract load starts here so house names can be ready before the house dialog is
        // first opened.
        loadActiveContracts();
    }

    @Override
    protected void initViews() {
        inviteVisitors = (InviteVisitorsEntity) getIntent().getSerializableExtra("InviteVisitorsEntity");
        bt_sure.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_house_num.setOnClickListener(this);
        tv_visitor_time.setOnClickListener(this);
        tv_go_time.setOnClickListener(this);
        // The prefill copies ids, name, gender, phone and house but not the times, so both times
        // must still be picked before submitting.
        if (inviteVisitors != null) {
            customerId = inviteVisitors.getCustomerId();
            entrustId = inviteVisitors.getEntrustId();
            houseId = inviteVisitors.getHouseId();
            et_name.setText(inviteVisitors.getVisitor());
            // Places the cursor after the prefilled name.
            et_name.setSelection(inviteVisitors.getVisitor().length());
            // Gender "1" shows 女 and any other value shows 男, the mapping that submitInvite
            // reverses when building the request.
            tv_sex.setText("1".equals(inviteVisitors.getGender()) ? "女" : "男");
            cet_phonenumber.setText(inviteVisitors.getMobile());
            tv_house_num.setText(inviteVisitors.getHouseFullName());
        }
    }

    /*控件监听事件*/
    @Override
    @OnClick({R.id.bt_sure, R.id.tv_sex, R.id.tv_house_num, R.id.tv_visitor_time, R.id.tv_go_time})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each way out of this method pairs this enter call with onClickEventExit and
        // trackViewOnClick, which is why the early return below repeats both calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.bt_sure:
                submitInvite();
                break;
            //性别选择
            case R.id.tv_sex:
                // Options come from a string array resource and the picked text goes into the
                // label as is, so the "男" check in submitInvite depends on that array's wording.
                String[] hintList = getResources().getStringArray(R.array.contract_user_sex);
                final List<String> sexOptions = new ArrayList(Arrays.asList(hintList));
                final ChoiceListDialog dialog = new ChoiceListDialog(this);
                dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        dialog.stopScrolling();
                        String sex = sexOptions.get(position);
                        tv_sex.setText(sex);
                    }
                });
                dialog.showItems(sexOptions);
                break;
            case R.id.tv_house_num:
                final ChoiceListDialog housenumdialog = new ChoiceListDialog(this);

                housenumdialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        housenumdialog.stopScrolling();
                        // Guards against an empty list when contracts have not loaded or none
                        // exist. The first contract whose full name equals the picked label wins,
                        // so with duplicate names the earlier entry in the list is used.
                        if (houseNames.size() > 0) {
                            String name = houseNames.get(position);
                            tv_house_num.setText(name);
                            if (contracts.size() > 0) {
                                for (ContractEntity entity : contracts) {
                                    if (entity.getHouseFullName().equals(name)) {
                                        selectedContract = entity;
                                        entrustId = String.valueOf(entity.getEntrustId());
                                        houseId = String.valueOf(entity.getHouseId());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
                housenumdialog.showItems(houseNames);
                break;

            case R.id.tv_visitor_time:
                final ChoiceTimeDialog choiceTimeDialog = new ChoiceTimeDialog(this);
                // Arrival must fall between now and now plus 3 * 24 * 60 * 60 * 1000 = 259,200,000
                // ms, that is three days ahead.
                Date minDate = new Date(System.currentTimeMillis());
                Date maxDate = new Date(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000L);

                choiceTimeDialog.setMinDate(minDate);
                choiceTimeDialog.setMaxDate(maxDate);
                choiceTimeDialog.setType(ChoiceTimeDialog.TYPE.DEFAULT);
                choiceTimeDialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        visitorTime = date;
                        choiceTimeDialog.stopScrolling();
                        tv_visitor_time.setText(DateUtils.formatDate(visitorTime, "yyyy-MM-dd HH:mm"));
                        // Clearing the leaving label forces a new leaving pick after every arrival
                        // change, since the leaving range is built from the arrival.
                        tv_go_time.setText("");
                    }
                });
                choiceTimeDialog.showAt(visitorTime);
                break;
            case R.id.tv_go_time:
                // The leaving range is derived from visitorTime, so it only makes sense after an
                // arrival pick; the arrival label being non-empty stands for that.
                String startDate = tv_visitor_time.getText().toString().trim();
                if (startDate.isEmpty()) {
                    ToastUtils.showLong("请先选择来访时间");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                final ChoiceTimeDialog choiceTimeDialog1 = new ChoiceTimeDialog(this);
                // Leaving may be from the arrival up to three days after it; for example, an
                // arrival at 10:00 allows a leaving time up to 10:00 three days later.
                Date maxDate1 = new Date(visitorTime.getTime() + 3 * 24 * 60 * 60 * 1000L);

                choiceTimeDialog1.setMinDate(visitorTime);
                choiceTimeDialog1.setMaxDate(maxDate1);
                choiceTimeDialog1.setType(ChoiceTimeDialog.TYPE.DEFAULT);
                choiceTimeDialog1.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        goTime = date;
                        choiceTimeDialog1.stopScrolling();
                        tv_go_time.setText(DateUtils.formatDate(goTime, "yyyy-MM-dd HH:mm"));
                    }
                });
                choiceTimeDialog1.showAt(goTime);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 提交访客邀请
     */
    private void submitInvite() {
        // Values are read from the labels, not from the Date fields, and the order of the checks
        // below decides which single toast the user sees.
        String visitor = et_name.getText().toString().trim();
        String gender = tv_sex.getText().toString().trim();
        String mobile = cet_phonenumber.getText().toString().trim();
        String houseFullName = tv_house_num.getText().toString().trim();
        String startDate = tv_visitor_time.getText().toString().trim();
        String endDate = tv_go_time.getText().toString().trim();

        //空值判断

        if (TextUtils.isEmpty(visitor)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }

        // Names shorter than two characters after trimming are refused.
        if (visitor.length() < 2) {
            ToastUtils.showShort("请输入真实的姓名！");
            return;
        }

        if (TextUtils.isEmpty(gender)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if (!PhoneValidator.isMobile(mobile)) {
            ToastUtils.showShort(R.string.validate_phone_verify);
            return;
        }

        if (TextUtils.isEmpty(houseFullName)) {
            ToastUtils.showShort("请选择物业房号");
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showShort("请选择来访时间");
            return;
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showShort("请选择离开时间");
            return;
        }

        // A negative DateUtils.diffMinutes from the current time to goTime is refused with the
        // toast about leaving before now; the dialog range was only checked when it opened, so
        // time may have passed since.
        if (DateUtils.diffMinutes(DateUtils.formatNow(), DateUtils.formatDate(goTime, "yyyy-MM-dd HH:mm:ss")) < 0) {
            ToastUtils.showLong("离开时间不能早于当前时间");
            return;
        }

        showLoading();
        // This blocks repeat submits while the request is pending. onError and a success without
        // data make the button clickable again; the success path with data finishes the activity.
        bt_sure.setClickable(false);

        HashMap<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("entrustId", entrustId);
        map.put("houseId", houseId);
        map.put("houseFullName", houseFullName);
        map.put("visitor", visitor);
        map.put("mobile", mobile);
        // Any label other than 男 is sent as "1".
        map.put("gender", gender.equals("男") ? "0" : "1");
        // Times are sent as millis parsed back from the minute-precision labels, so the seconds of
        // the picked Date values are dropped.
        map.put("startDate", DateUtils.parseMillis(startDate, "yyyy-MM-dd HH:mm"));
        map.put("endDate", DateUtils.parseMillis(endDate, "yyyy-MM-dd HH:mm"));
        HttpClient.request(ApiUrls.getAppHost() + "/crm/wxAccess/control/saveInvite", className, map, new HttpCallback<BaseResponse<InviteEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InviteEntity> data, Call call, Response response) {
                hideLoading();
                // A response without data re-enables the button and shows no message; the loading
                // view has already been hidden above.
                InviteEntity invite = data.data;
                if (invite != null) {
                    String visitorCode = invite.getVisitorCode();
                    // The QR screen receives the visitor code plus house and times as returned by
                    // the server, not as typed in this form.
                    Intent addvisitors = new Intent(context, AddVisitorsQrCodeActivity.class);
                    addvisitors.putExtra("visitorCode", visitorCode);
                    addvisitors.putExtra("houseFullName", data.data.getHouseFullName());
                    addvisitors.putExtra("startDate", data.data.getStartDate());
                    addvisitors.putExtra("endDate", data.data.getEndDate());
                    startActivity(addvisitors);
                    finish();
                } else {
                    bt_sure.setClickable(true);
                }
            }

            @Override
            public void onError(String code, String msg) {
                bt_sure.setClickable(true);
                hideLoading();
                // The loading view is hidden and the button re-enabled before handleError runs, so
                // the form is usable again whatever handleError shows.
                handleError(code, msg);
            }
        });

    }

    /*加载当前有效合同的房号列表*/
    private void loadActiveContracts() {
        String url = ApiUrls.getAppHost() + "/crm/wxcontract/contract/getActiveContractList";
        HashMap<String, Object> mMap = new HashMap<>();
        HttpClient.request(url, className, mMap, new HttpCallback<ListResponse<ContractEntity>>() {
            @Override
            public void onSuccess(ListResponse<ContractEntity> data, Call call, Response response) {
                Logger.i("onSuccess");
                // Any code other than "0001" goes to onError with an empty message and leaves both
                // lists as they were.
                String code = data.code;
                if (!TextUtils.equals(code, "0001")) {
                    onError(code, "");
                    return;
                }
                // contracts is replaced while houseNames is appended to; since this load runs once
                // from initData, the two stay in step. Null or empty data leaves houseNames empty,
                // so the house dialog shows no items.
                contracts = data.data;
                if (contracts != null && contracts.size() > 0) {
                    for (int i = 0; i < contracts.size(); i++) {
                        String name = contracts.get(i).getHouseFullName();
                        houseNames.add(name);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Errors from this load fall through to the base callback's handling; the form
                // stays usable without house names.
                super.onError(code, msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override below brackets the base call with tracing hooks and changes
        // nothing else.
        NBSTraceEngine.startTracing(AddVisitorsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddVisitorsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddVisitorsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddVisitorsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddVisitorsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddVisitorsActivity.class.getName());
        super.onStop();
    }
}
