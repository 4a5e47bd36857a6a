/*
 * Shows the result of a face photo capture and lets the user confirm, retake or delete it.
 * initViews reads four string extras, picks one of four layouts from the "type" extra, and routes
 * the buttons to onClick. The confirm button posts the photo path to the upload endpoint. The
 * delete button asks for confirmation before calling the delete endpoint. Both retake buttons
 * request camera and storage permission, then open TakePhotoActivity and close this screen; the
 * network callbacks either finish the activity or switch the success panel into its under-review
 * state.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.rallevel.homeplus.entity.mine.MyFaceEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;
import com.rallevel.homeplus.utils.AppNavigator;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人脸信息录入结果
 *
 */
@NBSInstrumented
public class TakePhotoResultsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ry_success)
    protected RelativeLayout rySuccess;

    @BindView(R.id.ri_heard)
    protected RoundedImageView ri_heard;

    @BindView(R.id.bt_again_takePhone)
    protected Button bt_again_takePhone;

    @BindView(R.id.bt_sure)
    protected Button bt_sure;

    @BindView(R.id.tv_success)
    protected TextView tv_success;


    /*失败*/
    @BindView(R.id.ry_takePhone_fail)
    protected RelativeLayout ry_takePhone_fail;

    @BindView(R.id.ri_heard2)
    protected RoundedImageView ri_heard2;

    @BindView(R.id.bt_sure2)
    protected Button bt_sure2;

    @BindView(R.id.tv_fail)
    protected TextView tv_fail;

    @BindView(R.id.bt_delect)
    protected Button bt_delect;

    /**
     * Filled with the "message" extra as the failure reason, and shown only when the status is not
     * the expired value.
     */
    @BindView(R.id.tv_fail_reason)
    protected EditText tv_fail_reason;

    @BindView(R.id.tv_fail_tip)
    protected TextView tv_fail_tip;

    /*已经提交了，正在审核中*/
    @BindView(R.id.tv_is_check_title)
    protected TextView tv_is_check_title;

    @BindView(R.id.tv_is_check_tip)
    protected TextView tv_is_check_tip;

    /**
     * Screen mode from the "type" extra: "updateSuccess", "updateFail" or "isCheck", with anything
     * else, including null, giving the plain view of the saved face.
     */
    private String type;
    /**
     * Text from the "message" extra: the failure reason in fail mode and the caption in the
     * default mode.
     */
    private String message;
    /**
     * Server-side photo path. AppNavigator.toWebUrl turns it into a full URL for display, and
     * uploadMyFace sends it unchanged as "url".
     */
    private String picturePath;
    /**
     * Status label from the "status" extra, read only in fail mode.
     */
    private String status;
    /**
     * Created on the first delete click and reused by later ones.
     */
    private MessageDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo_result;
    }

    @Override
    protected void initViews() {

        // Any extra may be null; the mode checks compare the constant first, so a null type falls
        // through to the default branch instead of throwing.
        picturePath = getIntent().getStringExtra("picturePath");
        type = getIntent().getStringExtra("type");
        message=getIntent().getStringExtra("message");
        status=getIntent().getStringExtra("status");
        if ("updateSuccess".equals(type)) {
            //人脸信息录入成功
            titleView.setmCenterDesc("人脸信息录入");
            rySuccess.setVisibility(View.VISIBLE);
            ry_takePhone_fail.setVisibility(View.GONE);
            // Retake is hidden here, so the success panel offers only the confirm button.
            bt_again_takePhone.setVisibility(View.GONE);
            // The image is loaded only when a path was passed; otherwise the view keeps its layout
            // default.
            if(!StringUtils2.isEmpty((CharSequence) picturePath)){
                ImageLoader2.loadImage(context, AppNavigator.toWebUrl(picturePath),ri_heard);
            }
        } else if("updateFail".equals(type)){
            titleView.setmCenterDesc("人脸信息录入");
            rySuccess.setVisibility(View.GONE);
            ry_takePhone_fail.setVisibility(View.VISIBLE);
            tv_fail.setText(status);
            // The expired status "已失效" hides both the tip and the reason box; any other status
            // shows the message as the reason.
            if("已失效".equals(status)){
                tv_fail_tip.setVisibility(View.GONE);
                tv_fail_reason.setVisibility(View.GONE);
                }else{
                tv_fail_tip.setVisibility(View.VISIBLE);
                tv_fail_reason.setVisibility(View.VISIBLE);
                tv_fail_reason.setText(message);

            }
            if(!StringUtils2.isEmpty((CharSequence) picturePath)){
                ImageLoader2.loadImage(context, AppNavigator.toWebUrl(picturePath),ri_heard2);
            }
        }else if("isCheck".equals(type)){
            //重新拍照，上传图片需要审核进行提示
            if(!StringUtils2.isEmpty((CharSequence) picturePath)){
                ImageLoader2.loadImage(context, AppNavigator.toWebUrl(picturePath),ri_heard);
            }
            // The review state hides both buttons and the caption and shows the review title and
            // tip. It leaves panel visibility and the title alone, so those keep their layout
            // defaults.
            bt_again_takePhone.setVisibility(View.GONE);
            bt_sure.setVisibility(View.GONE);
            tv_success.setVisibility(View.GONE);
            tv_is_check_title.setVisibility(View.VISIBLE);
            tv_is_check_tip.setVisibility(View.VISIBLE);

        }else{
            //我的人脸信息
            if(!StringUtils2.isEmpty((CharSequence) picturePath)){
                ImageLoader2.loadImage(context, AppNavigator.toWebUrl(picturePath),ri_heard);
            }
            titleView.setmCenterDesc("我的人脸信息");
            rySuccess.setVisibility(View.VISIBLE);
            ry_takePhone_fail.setVisibility(View.GONE);
            // The default mode offers only retake: confirm is hidden and the message becomes the
            // caption.
            bt_sure.setVisibility(View.GONE);
            tv_success.setVisibility(View.VISIBLE);
            tv_success.setText(message);
        }

        // All four buttons are routed to onClick here, including bt_delect, which the binding
        // gives no listener. A view holds one click listener, so whichever assignment runs last on
        // a view is the one that stays.
        bt_again_takePhone.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        bt_sure2.setOnClickListener(this);
        bt_delect.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {

    }

    /**
     * Retake buttons start a new capture, confirm uploads, and delete opens a confirmation dialog.
     * The enter/exit calls bracket the handling for click tracing and run for every id.
     */
    @OnClick({R.id.bt_again_takePhone, R.id.bt_sure, R.id.bt_sure2})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.bt_again_takePhone:
            case R.id.bt_sure2:
                // The new capture screen gets "takePicturesAgain"="isAgain" and this screen
                // finishes, so back navigation does not return to the old result. A denial only
                // shows a toast and leaves the screen as it is.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onDenied() {
                        ToastUtils.showLong(R.string.camera_denied);
                    }

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(context, TakePhotoActivity.class);
                        intent.putExtra("takePicturesAgain", "isAgain");
                        startActivity(intent);
                        finish();
                    }
                }, "android.permission-group.CAMERA", "android.permission-group.STORAGE");
                break;
            case R.id.bt_sure:
                // Disabling the button blocks repeat uploads while the request is pending;
                // uploadMyFace turns it back on in both failure paths.
                bt_sure.setClickable(false);
                uploadMyFace();
                break;
            case R.id.bt_delect:
                if (confirmDialog == null) {
                    confirmDialog = MessageDialog.create(context);
                }
                // Confirming runs deleteFace; cancelling does nothing beyond closing the dialog.
                confirmDialog.showMessage(context.getResources().getString(R.string.warm_tips)
                        ,""
                        , context.getResources().getString(R.string.null_string)
                        , context.getResources().getString(R.string.delect_this_time_photo), false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void onConfirm() {
                                deleteFace();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //删除刚刚拍照的人脸信息
    private void deleteFace(){
        // Sends an empty parameter map to the delete endpoint; the loading indicator is shown
        // first and hidden in both callbacks.
        showLoading();
        HashMap<String, Object> map =new HashMap<>();
        HttpClient.request(com.rallevel.homeplus.api2.ApiUrls.getAppHost() + "/crm/wxAccess/control/deleteMyFace",className,map,new HttpCallback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                hideLoading();
               // Any successful response closes the screen, whatever the response body holds.
               finish();
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                // Errors go to the shared handler and the screen stays open.
                handleError(s,s1);
            }
        });
    }
    //上传人脸信息到后台
    private void uploadMyFace(){
        // Posts the photo path as "url" and branches on the business code inside the response
        // data.
        HashMap<String, Object> map =new HashMap<String, Object>();
        map.put("url",picturePath);
        HttpClient.request(com.rallevel.homeplus.api2.ApiUrls.getAppHost() + "/crm/wxAccess/control/uploadMyFace",className, map,new HttpCallback<BaseResponse<MyFaceEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyFaceEntity> baseResponse, Call call, Response response) {
                // "0001" in data.code marks acceptance; any other code re-enables confirm and
                // shows data.errorMsg in a toast.
                if("0001".equals(baseResponse.data.getCode())){
                    //上传成功，需要审核时显示审核提示
                    if("1".equals(baseResponse.data.getOpenApprove())){
                        bt_again_takePhone.setVisibility(View.GONE);
                        bt_sure.setVisibility(View.GONE);
                        tv_success.setVisibility(View.GONE);
                        tv_is_check_title.setVisibility(View.VISIBLE);
                        tv_is_check_tip.setVisibility(View.VISIBLE);
                    }else{
                        finish();
                    }

                }else{
                    bt_sure.setClickable(true);
                    ToastUtils.showShort(baseResponse.data.getErrorMsg());
                }
            }

            @Override
            public void onError(String s, String s1) {
                // Transport or server errors re-enable confirm so the user can retry.
                bt_sure.setClickable(true);
                handleError(s,s1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(TakePhotoResultsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the remaining lifecycle overrides only report key, restart, resume, start and
        // stop events to the tracing agent around the superclass calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TakePhotoResultsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TakePhotoResultsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TakePhotoResultsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TakePhotoResultsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TakePhotoResultsActivity.class.getName());
        super.onStop();
    }
}
