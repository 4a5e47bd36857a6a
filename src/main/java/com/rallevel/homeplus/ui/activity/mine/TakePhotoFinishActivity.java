/*
 * Shows the captured face photo and lets the user either retake it or submit it. Submitting queues
 * the local file in PictureUploadPresenter and uploads it, and the presenter reports back through
 * onUploadFinished or onUploadFailed. After a successful upload, checkFace sends the uploaded
 * address to a face-check endpoint. Its reply decides whether AgainTakePhotoActivity or
 * TakePhotoResultsActivity opens next. Every outcome except a request error starts the next screen
 * and finishes this one. The takePicturesAgain extra is carried along so the retake mode survives
 * the round trip.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人脸照片拍摄完成页面
 */
@NBSInstrumented
public class TakePhotoFinishActivity extends BaseActivity implements View.OnClickListener, TaskRefreshView {

    /**
     * Created in initParams with this activity passed as its TaskRefreshView.
     */
    private PictureUploadPresenter pictureUploadPresenter;
    @BindView(R.id.iv_back)
    protected ImageView ivBack;
    @BindView(R.id.iv_save)
    protected ImageView ivSave;
    @BindView(R.id.ri_heard)
    protected RoundedImageView riHeard;
    @BindView(R.id.loading)
    protected ProgressBar loading;
    /**
     * Local file path received from TakePhotoActivity. When the screen is opened without it, the
     * value is null and a default icon is shown.
     */
    private String picturePath;
    /**
     * Remote address filled in by onUploadFinished. checkFace sends it and then passes it on as
     * picturePath.
     */
    private String faceUrl;
    /**
     * Mode flag passed through unchanged. Only the value isAgain changes where a passed face check
     * leads.
     */
    private String takePicturesAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TakePhotoFinishActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo_finish;
    }

    @Override
    protected void initViews() {
        picturePath = getIntent().getStringExtra("picturePath");
        takePicturesAgain = getIntent().getStringExtra("takePicturesAgain");

        // An empty or missing path falls back to the default icon instead of trying to load a
        // file.
        if (!StringUtils2.isEmpty((CharSequence) picturePath)) {
            ImageLoader2.loadFile(this, new File(picturePath), riHeard, 0, 0);
        } else {
            riHeard.setImageResource(R.drawable.default_icon_account_talking);
        }


        // The generated binding installs listeners on these same two views. Whichever call runs
        // last is the one in effect, and both lead to onClick.
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {
        pictureUploadPresenter = new PictureUploadPresenter(this);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_save})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Retake starts a fresh TakePhotoActivity, because the earlier one finished itself
            // after saving.
            case R.id.iv_back: {
                Intent intent = new Intent(this, TakePhotoActivity.class);
                intent.putExtra("takePicturesAgain", takePicturesAgain);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.iv_save: {
                // The presenter is cleared before adding, so this path is the only picture queued.
                // onUploadFinished depends on it being at index 0.
                pictureUploadPresenter.clear();
                pictureUploadPresenter.addPicture(picturePath);
                Log.e("takePictureSuccess", "上传成功==》" + picturePath);
                // The spinner stays visible until checkFace gets a reply. onUploadFailed leaves
                // for the results screen without hiding it.
                loading.setVisibility(View.VISIBLE);
                pictureUploadPresenter.uploadAll(className);
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onUploadFinished() {
        // Reads index 0 only. With the single picture queued in onClick that is the uploaded
        // photo, and an empty list would throw IndexOutOfBoundsException.
        final List<UpdatePictureEntity> list = pictureUploadPresenter.getPictures();
        faceUrl = list.get(0).getAliyunAddress();
        Log.e("上传阿里成功", "aliAdress==>" + faceUrl);
        checkFace();
    }

    @Override
    public void onUploadFailed(String code, String msg) {
        // 上传失败
        ToastUtils.showShort(R.string.text_upload_fail);
        // Opens the same results screen as a rejected face, but with a fixed message since there
        // is no server reply, and without a picturePath.
        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
        intent.putExtra("type", "updateFail");
        intent.putExtra("status", "录入失败");
        intent.putExtra("message", "人脸上传失败!!!");
        startActivity(intent);
        finish();
    }


    /**
     * Sends faceUrl as the only parameter. The callback branches on the code inside the response
     * body's data object, not on the HTTP status.
     */
    private void checkFace() {
        Map<String, String> params = new HashMap<>();
        params.put("faceUrl", faceUrl);
        HttpClient.request(ApiUrls.getAppHost() + "/crm/wxAccess/control/checkFaceInfo", className, params, new HttpCallback<BaseResponse<MyFaceEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyFaceEntity> data, Call call, Response response) {
                loading.setVisibility(View.GONE);
                // Comparing constant-first keeps a null code from throwing and sends it to the
                // failure branch. For example, code 0001 with takePicturesAgain null leads to
                // TakePhotoResultsActivity with type updateSuccess, and with isAgain it leads to
                // AgainTakePhotoActivity.
                if ("0001".equals(data.data.getCode())) {
                    if ("isAgain".equals(takePicturesAgain)) {
                        Intent intent = new Intent(context, AgainTakePhotoActivity.class);
                        // From here on, picturePath carries the remote faceUrl, not the local file
                        // path this screen received.
                        intent.putExtra("picturePath", faceUrl);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                        intent.putExtra("picturePath", faceUrl);
                        intent.putExtra("type", "updateSuccess");
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(context, TakePhotoResultsActivity.class);
                    intent.putExtra("picturePath", faceUrl);
                    intent.putExtra("type", "updateFail");
                    intent.putExtra("status", "录入失败");
                    // The server's own message is shown on the failure screen instead of the fixed
                    // upload-failure text.
                    intent.putExtra("message", data.data.getMessage());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String code, String msg) {
                loading.setVisibility(View.GONE);
                // This screen stays open after a request error, so save can be tapped again. What
                // happens next is left to the inherited handleError.
                handleError(code, msg);
            }
        });
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TakePhotoFinishActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TakePhotoFinishActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TakePhotoFinishActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TakePhotoFinishActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TakePhotoFinishActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


}
