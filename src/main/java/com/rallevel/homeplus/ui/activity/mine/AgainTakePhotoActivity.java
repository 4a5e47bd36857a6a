/*
 * Lets the user resubmit a face photo, passed as the picturePath extra, together with a written
 * reason. initParams previews the photo and wires the confirm button and a length warning.
 * submitReapply checks the reason and posts the photo path and reason to the uploadMyFace
 * endpoint. On response code "0001" it either opens TakePhotoResultsActivity or simply closes;
 * other codes toast the server's message, and transport errors go to handleError.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyFaceEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class AgainTakePhotoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ri_heard)
    protected RoundedImageView ri_heard;
    @BindView(R.id.tv_success)
    protected TextView tv_success;
    @BindView(R.id.et_reason)
    protected EditText et_reason;
    @BindView(R.id.bt_sure)
    protected Button bt_sure;
    @BindView(R.id.rySuccess)
    protected RelativeLayout rySuccess;

    /**
     * Sent unchanged as the "url" field; AppNavigator.toWebUrl converts it only for the preview
     * image.
     */
    private String picturePath;


    /**
     * The reason is trimmed, so whitespace-only input is rejected with a toast before the loading
     * indicator appears.
     */
    private void submitReapply() {
        String reason = et_reason.getText().toString().trim();
        if (reason.isEmpty()) {
            ToastUtils.showShort("请填写申请原因");
            return;
        }
        // Each callback below calls hideLoading, so the indicator ends on success, failure and
        // error alike.
        showLoading();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("url", picturePath);
        dataMap.put("applyReason", reason);
        HttpClient.request(ApiUrls.getAppHost() + "/crm/wxAccess/control/uploadMyFace", className, dataMap, new HttpCallback<BaseResponse<MyFaceEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyFaceEntity> myFaceEntityBaseResponse, Call call, Response response) {
                hideLoading();
                // "0001" is the only code treated as success; any other code shows the error
                // message from the same data object.
                if ("0001".equals(myFaceEntityBaseResponse.data.getCode())) {
                    // When openApprove is "1", the result screen receives the same path with type
                    // "isCheck". This screen finishes in both branches.
                    if ("1".equals(myFaceEntityBaseResponse.data.getOpenApprove())) {
                        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                        intent.putExtra("picturePath", picturePath);
                        intent.putExtra("type", "isCheck");
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    ToastUtils.showShort(myFaceEntityBaseResponse.data.getErrorMsg());
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                handleError(code, msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_again_take_photo;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams() {
        picturePath = getIntent().getStringExtra("picturePath");
        // The preview is loaded only for a non-empty path; the button is wired either way.
        if (!StringUtils2.isEmpty((CharSequence) picturePath)) {
            ImageLoader2.loadImage(context, AppNavigator.toWebUrl(picturePath), ri_heard);
        }
        bt_sure.setOnClickListener(this);
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only shows a toast on each change while the length exceeds 50, e.g. on the 51st
                // character and every one after; this code leaves the text as it is.
                if (et_reason.getText().toString().length() > 50) {
                    ToastUtils.showShort("申请原因最多只能50个字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Handles only bt_sure; instrumentation calls bracket the dispatch.
     */
    @OnClick(R.id.bt_sure)
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.bt_sure:
                submitReapply();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * These lifecycle overrides wrap super in the same begin/end instrumentation pattern as the
     * other activities here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AgainTakePhotoActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AgainTakePhotoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AgainTakePhotoActivity.class.getName());		super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AgainTakePhotoActivity.class.getName());		super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AgainTakePhotoActivity.class.getName());		super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AgainTakePhotoActivity.class.getName());		super.onStop();
    }
}
