/*
 * Shows the access-control screen. On data load it asks the server whether an entrance exists and
 * switches between an empty panel and the entrance panel. It then fetches the face-record status
 * into faceStatus and shows a label for it. The face status is fetched again on every resume, so
 * the label and faceStatus pick up changes made on the photo screens this activity opens. Clicks
 * on the face entry read the cached faceStatus code to choose a screen, and the retry link reruns
 * the whole load. The lifecycle overrides wrap the base calls with instrumentation hooks.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyFaceStatusEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class EntranceGuardActivity extends BaseActivity {

    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_entrance)
    LinearLayout ll_entrance;
    @BindView(R.id.tv_isverify)
    protected TextView tvIsVerify;
    @BindView(R.id.empty_retry)
    TextView empty_retry;

    /**
     * Last face status stored by queryFaceStatus. It is null until a response with data arrives,
     * and while it is null a face_entrance click does nothing.
     */
    private MyFaceStatusEntity faceStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrance_guard;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // checkCheckIn comes from the base class. The existence request is sent only when it
        // returns true; otherwise both panels keep the visibility the layout gives them.
        if (checkCheckIn()) {
            checkEntranceExists();
        }
    }

    /**
     * 检查门禁是否存在
     */
    private void checkEntranceExists() {
        // The loading indicator is hidden in both the success and the error callback, so either
        // outcome ends it.
        showLoading();
        // The request carries no parameters, but an empty map is still passed to
        // HttpClient.request.
        HashMap<String, String> map = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + "/crm/wxAccess/control/checkIsExsit",
                className, map, new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> res, Call call, Response response) {
                        hideLoading();
                        boolean entranceExists = false;
                        Object obj = res.data;
                        // A null data field changes neither panel, so they keep their previous
                        // visibility. A non-null value is cast to Boolean.
                        if (obj != null) {
                            entranceExists = (Boolean) obj;
                            if (entranceExists) {
                                ll_empty.setVisibility(View.GONE);
                                ll_entrance.setVisibility(View.VISIBLE);
                                // On this path the face status is requested right after the
                                // entrance panel is shown.
                                queryFaceStatus();
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                ll_entrance.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        handleError(code, msg);
                    }
                });
    }

    /**
     * Requests the face record, stores it in faceStatus and sets tvIsVerify. Code 0001 gives 已验证
     * and 0002 gives 未验证; any other code falls back to the apply status text, so code 0003 with
     * apply status 2 shows 审核中. Unlike checkEntranceExists, it shows no loading indicator.
     */
    private void queryFaceStatus() {

        HashMap<String, String> map = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + "/crm/wxAccess/control/queryMyFace",
                className, map, new HttpCallback<BaseResponse<MyFaceStatusEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<MyFaceStatusEntity> res, Call call, Response response) {
                        Object obj = res.data;

                        // With no data, the previous faceStatus and label are kept.
                        if (obj == null)
                            return;

                        MyFaceStatusEntity pares;
                        try {
                            pares = (MyFaceStatusEntity) obj;
                            faceStatus = pares;
                            if (faceStatus != null) {
                                String code = faceStatus.getCode();
                                if ("0001".equals(code)) {
                                    tvIsVerify.setText("已验证");
                                } else if ("0002".equals(code)) {
                                    tvIsVerify.setText("未验证");
                                } else {
                                    // For codes other than 0001 and 0002, a null apply status
                                    // leaves the label unchanged.
                                    if (faceStatus.getApplyStatus() != null) {
                                        tvIsVerify.setText(getApplyStatusText(faceStatus.getApplyStatus()));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // If the cast fails, the callback ends silently and faceStatus keeps
                            // its earlier value, because the assignment comes after the cast.
                            return;
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        handleError(code, msg);
                    }
                });
    }


    /**
     * face_entrance routes by the faceStatus code. 0001 opens the result screen with the face
     * picture and a success message, and 0002 opens the face capture screen. 0003 opens the result
     * screen in isCheck mode, and 0004 and 0005 both open it in updateFail mode with the apply
     * status text and the server message. Any other code opens nothing.
     */
    @OnClick({R.id.invite_visitors, R.id.face_entrance, R.id.empty_retry})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.face_entrance:
                if (faceStatus != null) {
                    String code = faceStatus.getCode();
                    if ("0001".equals(code)) {
                        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                        intent.putExtra("picturePath", faceStatus.getFaceUrl());
                        intent.putExtra("message", "验证成功");
                        intent.putExtra("type", "exist");
                        startActivity(intent);
                    } else if ("0002".equals(code)) {
                        Intent intent = new Intent(context, EntranceGuardFaceActivity.class);
                        startActivity(intent);
                    } else if ("0003".equals(code)) {
                        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                        intent.putExtra("picturePath", faceStatus.getFaceUrl());
                        intent.putExtra("type", "isCheck");
                        startActivity(intent);
                    } else if ("0004".equals(code)) {
                        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                        intent.putExtra("picturePath", faceStatus.getFaceUrl());
                        intent.putExtra("type", "updateFail");
                        intent.putExtra("status", getApplyStatusText(faceStatus.getApplyStatus()));
                        intent.putExtra("message", faceStatus.getMessage());
                        startActivity(intent);
                    } else if ("0005".equals(code)) {
                        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                        intent.putExtra("picturePath", faceStatus.getFaceUrl());
                        intent.putExtra("type", "updateFail");
                        intent.putExtra("status", getApplyStatusText(faceStatus.getApplyStatus()));
                        intent.putExtra("message", faceStatus.getMessage());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.invite_visitors:
                Intent intent = new Intent(context, InviteVisitorsListActivity.class);
                startActivity(intent);
                break;
            case R.id.empty_retry:
                // Retry reruns the full load, including the check-in test and the existence
                // request.
                initData();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Maps an apply status to a label: null gives 申请中, the values 0 to 3 give fixed labels, and
     * any other value gives an empty string.
     */
    private String getApplyStatusText(String fStatus) {
        String result = "";
        if (fStatus == null)
            return "申请中";
        switch (fStatus) {
            case "0":
                result = "验证失败";
                break;
            case "1":
                result = "已验证";
                break;
            case "2":
                result = "审核中";
                break;
            case "3":
                result = "已失效";
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EntranceGuardActivity.class.getName());
        super.onResume();
        // Refreshes faceStatus each time the screen returns to the foreground, for example after
        // the capture or result screen closes. This call runs whether or not the existence check
        // succeeded.
        queryFaceStatus();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(EntranceGuardActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, EntranceGuardActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EntranceGuardActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EntranceGuardActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EntranceGuardActivity.class.getName());
        super.onStop();
    }
}
