/*
 * Shows a visitor pass built from intent extras: the house name, a validity window formatted from
 * two millisecond strings, and a QR image encoding the visitor code. The share and save buttons
 * both snapshot the ll_QR container into a JPEG under a homePlus folder on external storage. They
 * do this through savePictureWithPermission, which asks for storage permission, waits 100 ms for
 * the drawing cache, then calls savePicture and then a follow-up Runnable. The fields savedFile
 * and saved carry the last written file and its outcome between clicks. A later click therefore
 * reuses a readable file instead of writing again; sharing opens PosterShareDialog on that path,
 * and saving broadcasts a media scan.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.PosterShareDialog;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.QrCodeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@NBSInstrumented
public class AddVisitorsQrCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_QR)
    ImageView iv_QR;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.tv_save_image)
    TextView tv_save_image;
    @BindView(R.id.tv_houseName)
    TextView tv_houseName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_QR)
    LinearLayout ll_QR;

    /**
     * The 800×800 QR image made in initParams; it is set only when the visitor code is non-empty.
     */
    private Bitmap qrBitmap;

    private String visitorCode;
    private String houseFullName;
    /**
     * Points at the most recently attempted output file; savePicture sets it before writing, so it
     * can name a file whose write failed.
     */
    private File savedFile;
    /**
     * Outcome of the last savePicture call; both follow-up actions check it before acting.
     */
    private boolean saved;
    /**
     * Created with the activity, so the delayed snapshot Runnable runs on that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Saves only after the storage permission group is granted; on denial a toast is shown and
     * nothing is written. afterSave runs once the save has been tried.
     */
    private void savePictureWithPermission(final Runnable afterSave) {
        requestPermissions(new PermissionCallback() {
            @Override
            @SuppressLint("CheckResult")
            public void onGranted() {
                //将整个LL放入到图片中
                ll_QR.setDrawingCacheEnabled(true);
                ll_QR.buildDrawingCache();
                // the drawing cache is read a moment later, once it has been built
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ll_QR.getDrawingCache();
                        // The name is the house name followed by the current milliseconds, e.g.
                        // "A-101" + 1234 gives "A-1011234.jpeg"; a null house name becomes the
                        // text "null" through string concatenation.
                        saved = savePicture(bitmap, houseFullName + System.currentTimeMillis() + ".jpeg");
                        // Released only after savePicture has compressed the bitmap, because that
                        // bitmap belongs to the cache.
                        ll_QR.destroyDrawingCache();
                        // Runs even when the write failed; the follow-ups check saved themselves.
                        afterSave.run();
                    }
                }, 100);
            }

            @Override
            public void onDenied() {
                // On denial afterSave is never called, so neither the share dialog nor the scan
                // toast appears.
                ToastUtils.showLong(R.string.permission_storage_failed);
            }
        }, "android.permission-group.STORAGE");
    }

    private final void notifyMediaScanner() {
        if (saved) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + savedFile);
            intent.setData(uri);
            AddVisitorsQrCodeActivity.this.sendBroadcast(intent);
            ToastUtils.showLong("保存图片成功");
        }
    }

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when the screen opens; this is done as a side effect of
        // supplying the layout id.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_add_visitorsqr_code;
    }

    @Override
    protected void initParams() {
        visitorCode = getIntent().getStringExtra("visitorCode");
        houseFullName = getIntent().getStringExtra("houseFullName");
        String startTime = getIntent().getStringExtra("startDate");
        String endTime = getIntent().getStringExtra("endDate");
        tv_houseName.setText(houseFullName);
        // Both date extras must be decimal millisecond strings; Long.valueOf throws
        // NumberFormatException on null or non-numeric text. Each bound is formatted as yyyy-MM-dd
        // HH:mm, and the two are joined with "-".
        tv_time.setText("有效时间: " + DateUtils.formatDate(Long.valueOf(startTime), new String[]{"yyyy-MM-dd HH:mm"}) + "-" + DateUtils.formatDate(Long.valueOf(endTime), new String[]{"yyyy-MM-dd HH:mm"}));
        // A null visitorCode throws here. An empty one leaves the QR image blank and skips
        // attaching this activity as the buttons' listener.
        if (!visitorCode.isEmpty()) {
            qrBitmap = QrCodeUtils.createQrCode(visitorCode, 800, 800);
            iv_QR.setImageBitmap(qrBitmap);
            tv_share.setOnClickListener(this);
            tv_save_image.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_share, R.id.tv_save_image})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_share:
                // A new save starts only when no bitmap can be read from savedFile, and the dialog
                // opens once it is written; otherwise the earlier file is reused at once.
                Runnable openShare = () -> {
                    // A save that failed leaves saved false, so no dialog opens.
                    if (saved) {
                        PosterShareDialog share = new PosterShareDialog(this, savedFile.getAbsolutePath());
                        share.show();
                    }
                };
                if (ImageUtils.getBitmap(savedFile) == null) {
                    savePictureWithPermission(openShare);
                } else {
                    openShare.run();
                }
                break;
            case R.id.tv_save_image:
                if (ImageUtils.getBitmap(savedFile) == null) {
                    savePictureWithPermission(this::notifyMediaScanner);
                } else {
                    notifyMediaScanner();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns false for a null bitmap without touching savedFile. Otherwise it ensures the
     * homePlus directory exists, points savedFile at the new name, and writes JPEG at quality 90.
     * The result is whatever compress reports; an IOException is printed and yields false.
     */
    public boolean savePicture(Bitmap bb, String name) {
        boolean isSuccess = false;
        Log.i("dev", "savePicture: ------------------------");
        if (bb == null) {
            Log.i("dev", "savePicture: ------------------图片为空------");
            return false;
        }
        String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/homePlus";
        File dirFile = new File(sdCardDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Reassigned before writing, so later getBitmap checks in onClick look at this new file.
        savedFile = new File(dirFile, name);
        try {
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savedFile));
            isSuccess = bb.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Each lifecycle override below calls super between instrumentation hooks: the begin or start
     * hook comes before super and the end hook after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AddVisitorsQrCodeActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddVisitorsQrCodeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddVisitorsQrCodeActivity.class.getName());		super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddVisitorsQrCodeActivity.class.getName());		super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddVisitorsQrCodeActivity.class.getName());		super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddVisitorsQrCodeActivity.class.getName());		super.onStop();
    }
}
