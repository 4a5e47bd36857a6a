/*
 * Shows one lease change record fetched by its id. initViews loads two lookup lists from the local
 * database, reads the id and change type passed by the list screen, and sets the title and two row
 * labels for change type "01" or "02". initData requests the record with the user id and lease id.
 * fillData writes the record into the text views, using the change type again to choose which
 * fields fill the two variable rows and the lookup lists to turn codes into display names.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.LeaseDetailEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 租约变更详情
 */
@NBSInstrumented
public class LeaseDetailActivity extends BaseActivity {

    @BindView(R.id.lease_contract_code)
    TextView leaseContractCode;
    @BindView(R.id.lease_house_name)
    TextView leaseHouseName;
    @BindView(R.id.lease_term)
    TextView leaseTerm;
    @BindView(R.id.lease_key_one)
    TextView leaseKeyOne;
    @BindView(R.id.lease_value_one)
    TextView leaseValueOne;
    @BindView(R.id.lease_key_two)
    TextView leaseKeyTwo;
    @BindView(R.id.lease_value_two)
    TextView leaseValueTwo;
    @BindView(R.id.lease_desc)
    TextView leaseDesc;
    @BindView(R.id.lease_status)
    TextView leaseStatus;
    @BindView(R.id.lease_remind_tv)
    TextView leaseRemindTv;

    /**
     * Read from the intent in initViews and read again in fillData; any value other than "01" or
     * "02" leaves the title, the two labels and their values unset here.
     */
    private String changeType;
    /**
     * Defaults to 0 when the intent has no "id" long extra, and that 0 is still sent as the
     * request id.
     */
    private long leaseId;
    /**
     * Filled in initViews before the request is sent, so fillData can map codes: statusList maps
     * the status code, and reasonList maps the reason code for type "01".
     */
    private List<FlexValuesEntity> statusList;
    private List<FlexValuesEntity> reasonList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_detail;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        FlexValuesDao flexDao = new FlexValuesDao(getDatabaseHelper());
        statusList = flexDao.queryByType("1001002");
        reasonList = flexDao.queryByType("1001005");

        leaseId = getIntent().getLongExtra("id", 0);
        changeType = getIntent().getStringExtra("changeType");
        if ("01".equals(changeType)) {
            titleView.setmCenterDesc(getResources().getString(R.string.lease_checkout_detail));
            setTitle(R.string.lease_checkout_detail);
            leaseKeyOne.setText(getResources().getString(R.string.lease_checkout_date));
            leaseKeyTwo.setText(getResources().getString(R.string.lease_checkout_reason));
            // Only the "01" branch makes the reminder view visible; otherwise it keeps the
            // visibility the layout gives it.
            leaseRemindTv.setVisibility(View.VISIBLE);
        } else if ("02".equals(changeType)) {
            titleView.setmCenterDesc(getResources().getString(R.string.lease_renew_detail));
            setTitle(R.string.lease_renew_detail);
            leaseKeyOne.setText(getResources().getString(R.string.lease_renew_apply_date));
            leaseKeyTwo.setText(getResources().getString(R.string.lease_renew_period));
        }
    }

    @Override
    protected void initData() {
        // The loading state stays until a successful reply switches to content; the error path
        // leaves the screen state to handleError.
        this.loadingLayout.showLoading();

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppApplication.userData.getId());
        params.put("id", leaseId);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.leaseDetailUrl, this, params, new HttpCallback<BaseResponse<LeaseDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<LeaseDetailEntity> response, Call call, Response response2) {
                // Returning on null skips a reply that arrives when the loading layout is no
                // longer there.
                if (loadingLayout == null)
                    return;

                loadingLayout.showContent();
                // fillData reads fields of response.data directly, so a successful reply must
                // carry a record.
                fillData(response.data);
            }

            @Override
            public void onError(String code, String msg) {
                if (loadingLayout == null)
                    return;

                handleError(code, msg);
            }
        });
    }

    private void fillData(LeaseDetailEntity entity) {
        leaseContractCode.setText(entity.contractCode);
        leaseHouseName.setText(entity.houseFullName);
        // Both dates use the single pattern "yyyy/MM/dd" and are joined with "-" into one line;
        // every date fillData shows uses the same pattern.
        leaseTerm.setText(DateUtils.formatDate(entity.startDate, new String[]{"yyyy/MM/dd"}) + "-" + DateUtils.formatDate(entity.endDate, new String[]{"yyyy/MM/dd"}));

        if ("01".equals(changeType)) {
            leaseValueOne.setText(DateUtils.formatDate(entity.cancelDate, new String[]{"yyyy/MM/dd"}));
            // The reason code is turned into a name through the reason list; the "02" branch shows
            // the new term instead, formatted like the current term.
            leaseValueTwo.setText(FlexValueUtils.codeToName(entity.reason, reasonList));
        } else if ("02".equals(changeType)) {
            leaseValueOne.setText(DateUtils.formatDate(entity.applyDate, new String[]{"yyyy/MM/dd"}));
            leaseValueTwo.setText(DateUtils.formatDate(entity.newStartDate, new String[]{"yyyy/MM/dd"}) + "-" + DateUtils.formatDate(entity.newEndDate, new String[]{"yyyy/MM/dd"}));
        }
        // An empty or null description falls back to a fixed placeholder text, so both branches
        // always set this row.
        if (!TextUtils.isEmpty(entity.fdescribe)) {
            leaseDesc.setText(entity.fdescribe);
        } else {
            leaseDesc.setText("无备注");
        }
        // The status code is mapped through the status list whatever the change type.
        leaseStatus.setText(FlexValueUtils.codeToName(entity.status, statusList));
    }

    /**
     * Each lifecycle override reports to the tracing agent around the base call and adds no screen
     * logic.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(LeaseDetailActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LeaseDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LeaseDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LeaseDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LeaseDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LeaseDetailActivity.class.getName());
        super.onStop();
    }
}
