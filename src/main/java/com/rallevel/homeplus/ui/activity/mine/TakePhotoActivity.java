/*
 * Runs a full-screen front-camera capture screen. The camera is opened when the preview surface is
 * created, configured and started when the surface reports its size, and released when the surface
 * or the activity is destroyed. Tapping the capture button disables it and requests a JPEG. The
 * callback decodes the JPEG and writes it under a homePlus folder on external storage. For one
 * brand of device it also writes a second copy turned 90 degrees counterclockwise. On a successful
 * save it opens the finish screen with the saved path and the incoming takePicturesAgain extra,
 * then finishes itself.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;

import java.io.File;
import java.io.IOException;

/**
 * The activity itself is the surface callback, so the camera's lifetime follows the preview
 * surface and not onResume or onPause.
 */
@NBSInstrumented
public class TakePhotoActivity extends Activity implements SurfaceHolder.Callback {

    SurfaceHolder surfaceHolder;
    SurfaceView   surfaceView;
    LinearLayout  closeLayout;
    ImageView     captureButton;

    /**
     * Owned by this activity. It is set only in surfaceCreated and set back to null by
     * releaseCamera, so a non-null value means a camera that still has to be released.
     */
    Camera camera = null;

    /**
     * 旋转图片，角度顺时针
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Positive degrees turn clockwise, so the caller's -90 turns a 320x240 bitmap into a
        // 240x320 one. The filter flag in createBitmap smooths the resampled pixels.
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotateBitmap;
        try {
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError ex) {
            // Running out of memory is absorbed here. The method then returns the input bitmap
            // unrotated instead of failing.
            rotateBitmap = null;
        }
        if (rotateBitmap == null)
            rotateBitmap = bitmap;
        // The input is recycled only when a separate bitmap came back, so callers must stop using
        // their original reference after a rotation. If createBitmap handed back the source
        // itself, recycling it would destroy the result.
        if (bitmap != rotateBitmap) {
            bitmap.recycle();
        }
        return rotateBitmap;
    }

    /**
     * Can run more than once, because the null check and the cleared field make later calls do
     * nothing. surfaceCreated, surfaceDestroyed and onDestroy all call it.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TakePhotoActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heard_take_photo);
        closeLayout = findViewById(R.id.close);
        captureButton = findViewById(R.id.control_button);
        captureButton.setOnClickListener(new ControlClickListener());
        surfaceView = findViewById(R.id.surfaceView);

        // Registering the activity as callback is what drives the camera. Without it,
        // surfaceCreated and surfaceChanged never run and no camera is opened.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(TakePhotoActivity.this);
        // Push buffers is the surface type the camera preview needed on early platform versions.
        // Later versions set it on their own and ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The close area gets its own listener instance. ControlClickListener tells the two views
        // apart by comparing the clicked view, not by which instance received the click.
        closeLayout.setOnClickListener(new ControlClickListener());
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second release point besides surfaceDestroyed. Because of the null check in
        // releaseCamera it does nothing if the camera is already freed.
        releaseCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs after surfaceCreated and again on every size or format change, so the preview is
        // reconfigured and restarted each time. It relies on surfaceCreated having opened the
        // camera first.
        configureCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera left from an earlier surface is released first, since a camera that is still
        // held cannot be opened again.
        if (camera != null) {
            releaseCamera();
        }
        //打开默认前置
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        try {
            // Only attaches the surface. The preview itself is started later in configureCamera.
            camera.setPreviewDisplay(holder);

        } catch (IOException exception) {
            System.out.println("预览错误");
        }
    }

    /**
     * 320x240 is asked for only where the device lists it, since setParameters throws a
     * RuntimeException for a size it does not support; otherwise the camera keeps its own size.
     * setRotation only affects the saved JPEG, and setDisplayOrientation only affects the
     * on-screen preview. The shutter works again once the preview runs.
     */
    public void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        // The Size is built only to test membership. Camera.Size equality compares width and
        // height, so contains matches any listed 320x240 entry.
        Camera.Size size = camera.new Size(320, 240);
        if (parameters.getSupportedPreviewSizes().contains(size))
            parameters.setPreviewSize(320, 240);/* 预览的宽、高 */
        if (parameters.getSupportedPictureSizes().contains(size))
            parameters.setPictureSize(320, 240);/* 照片的宽、高 */
        parameters.setRotation(270);/* 旋转 */
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        camera.startPreview();
        // The button is enabled only after startPreview, because takePicture needs a running
        // preview.
        captureButton.setEnabled(true);
    }

    /**
     * This override and the other lifecycle overrides below only wrap the super call with
     * performance-instrumentation begin and end calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TakePhotoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TakePhotoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TakePhotoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TakePhotoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TakePhotoActivity.class.getName());
        super.onStop();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the preview surface goes away, so other apps can open it.
        // surfaceCreated opens it again when a new surface appears.
        releaseCamera();
    }

    /**
     * Handles clicks for both clickable views. The branch is chosen by comparing the clicked view
     * with the stored fields, so any other view gets only the tracking calls.
     */
    @NBSInstrumented
    class ControlClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v == captureButton) {
                // Only the JPEG callback is passed. The shutter and raw callbacks are null. A
                // second tap before the picture arrives would make takePicture throw.
                captureButton.setEnabled(false);
                camera.takePicture(null, null, new PhotoTakenCallback());
            } else if (v == closeLayout) {
                // Leaving without a photo. The camera is then freed through surfaceDestroyed or
                // onDestroy.
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Camera callbacks arrive on the thread that opened the camera, which is the main thread here
     * because surfaceCreated opens it. So the decode and the file writes run on the UI thread.
     */
    public class PhotoTakenCallback implements Camera.PictureCallback {
        // 当照片被捕获时，会执行这个callback

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = ImageUtils.bytes2Bitmap(data);
            // Files are named after the current millisecond, as <millis>.jpeg, so consecutive
            // shots get separate files unless they fall in the same millisecond.
            File bitMap = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/homePlus", System.currentTimeMillis() + ".jpeg");
            boolean result = ImageUtils.save(bitmap, bitMap, Bitmap.CompressFormat.JPEG);
            // Both build fields are lowercased before the check, so any capitalisation of the
            // brand matches.
            if (Build.BRAND.toLowerCase().contains("samsung") || Build.MANUFACTURER.toLowerCase().contains("samsung")) {
                if (result) {
                    // 三星机型再逆时针旋转90度后另存一份
                    bitmap = TakePhotoActivity.rotateBitmap(bitmap, -90);
                    File sx = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/homePlus", System.currentTimeMillis() + "sx.jpeg");
                    result = ImageUtils.save(bitmap, sx, Bitmap.CompressFormat.JPEG);
                    if (result) {
                        Intent intent = new Intent(TakePhotoActivity.this, TakePhotoFinishActivity.class);
                        intent.putExtra("picturePath", sx.getAbsolutePath());
                        if (getIntent() != null) {
                            // Forwarded unchanged, so the finish screen and any later retake keep
                            // the same mode. It is null when the caller did not set it.
                            intent.putExtra("takePicturesAgain", getIntent().getStringExtra("takePicturesAgain"));
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            } else {
                if (result) {
                    Intent intent = new Intent(TakePhotoActivity.this, TakePhotoFinishActivity.class);
                    intent.putExtra("picturePath", bitMap.getAbsolutePath());
                    if (getIntent() != null) {
                        intent.putExtra("takePicturesAgain", getIntent().getStringExtra("takePicturesAgain"));
                    }
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

}
