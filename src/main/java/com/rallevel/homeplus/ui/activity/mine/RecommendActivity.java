/*
 * Screen that lets the user share an invitation to the app through a grid of five social targets.
 * initViews decodes a bundled logo into shareBitmap and writes it to a local directory through
 * saveShareImage, while initData asks the server for the title, text, image and link, which
 * replace the built-in defaults once the response arrives. Tapping a grid position picks a
 * platform, records its label in platformName and hands the current fields to ShareHelper, with
 * this activity as the ShareSDK result listener. The three listener callbacks report the outcome
 * to analytics under platformName, and only a completed share also reports a task event whose
 * points are shown in a countdown dialog.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter2.ShareAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.ShareContentEntity;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.ShareHelper;
import com.rallevel.homeplus.weiget.CountdownDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class RecommendActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Filled in by RecommendActivity_ViewBinding; the positions of its items are mapped to share
     * targets in initListener.
     */
    @BindView(R.id.share_gridview)
    GridView shareGridview;
    ShareAdapter shareAdapter;
    /**
     * Decoded once in initViews; the WeChat, Moments and Weibo shares pass this in-memory bitmap
     * rather than a file path.
     */
    private Bitmap shareBitmap;
    /**
     * Directory the logo file is written into, set only by saveShareImage; the QQ and QZone shares
     * read its path, so saveShareImage must have run before either of them.
     */
    private File shareDir;
    /**
     * Defaults used until loadShareContent succeeds; the share methods read these fields at tap
     * time, so a tap after the response uses the server's text.
     */
    private String shareTitle = "悦居家园";
    private String shareContent = "【悦居家园】APP为悦客提供线上交租、报修、保洁、社群活动等多种增值服务，In Nestly，梦想创造家，关于都市里的美好租房生活，期待你的体验。";
    private String imageUrl;
    /**
     * Link attached to each share; it keeps its initial value until the content request succeeds.
     */
    private String shareUrl = "";
    /**
     * Name given to saveBitmap, whose extension check picks JPEG for it; the QQ and QZone shares
     * append it to shareDir's path.
     */
    private String imageFileName = "nestly.jpg";
    /**
     * Label of the last chosen target, set before each share call so the ShareSDK callbacks, which
     * arrive later, can report which platform the result belongs to.
     */
    private String platformName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void initData() {
        loadShareContent();
    }

    /**
     * 加载分享内容
     */
    @SuppressLint("CheckResult")
    private void loadShareContent() {
        // The four share fields are overwritten only on success, so a failed request leaves the
        // defaults or earlier values in place.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.contentShareUrl, this, params, new HttpCallback<BaseResponse<ShareContentEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ShareContentEntity> response, Call call, okhttp3.Response response1) {
                ShareContentEntity shareData = response.data;
                Log.e("sharedata", "sharedata==>" + shareData.getContent());
                Log.e("sharedata", "getImg==>" + shareData.getImg());
                Log.e("sharedata", "sharedata==>" + shareData.getTitle());
                Log.e("sharedata", "sharedata==>" + shareData.getUrl());
                // All four fields are replaced at once with the server's values, with no check on
                // each one.
                shareTitle = shareData.getTitle();
                shareContent = shareData.getContent();
                imageUrl = shareData.getImg();
                shareUrl = shareData.getUrl();
            }

            @Override
            public void onError(String code, String msg) {
                handleError(code, msg);
            }
        });
    }

    @Override
    protected void initViews() {
        shareAdapter = new ShareAdapter(context);
        shareGridview.setAdapter(shareAdapter);
        // Decode the logo and save it to disk immediately, so the bitmap and the file both exist
        // before the user can tap a target.
        shareBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.icon_recommend_logo);
        saveShareImage(shareBitmap);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The NBS enter and exit calls bracket the dispatch so the monitor times the click; the
        // Sensors Data call afterwards records which grid item was tapped.
        shareGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Position 0 is WeChat friend, 1 Moments, 2 QQ friend, 3 QZone, 4 Weibo; any other
                // position shares nothing but is still tracked.
                switch (position) {
                    case 0:
                        shareToWeChatFriend();
                        break;
                    case 1:
                        shareToWeChatMoments();
                        break;
                    case 2:
                        shareToQqFriend();
                        break;
                    case 3:
                        shareToQZone();
                        break;
                    case 4:
                        shareToWeibo();
                        break;
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 微信好友
     */
    private void shareToWeChatFriend() {
        // The label is set before sharing so onComplete, onError or onCancel can attribute the
        // result.
        platformName = "微信好友";
        // Passes null where the QQ shares pass a path and supplies the logo bitmap instead; the
        // outcome comes back through this activity's PlatformActionListener methods.
        ShareHelper.instance.shareToWechat(this, shareTitle, shareContent, null, shareBitmap, shareUrl, this);
    }

    /**
     * 微信朋友圈
     */
    private void shareToWeChatMoments() {
        platformName = "微信朋友圈";
        ShareHelper.instance.shareToWechatMoments(this, shareTitle, shareContent, null, shareBitmap, shareUrl, this);
    }


    /**
     * QQ好友
     */
    private void shareToQqFriend() {
        platformName = "QQ好友";
        Log.e("title", "title===>" + shareTitle);
        Log.e("url", "url===>" + shareUrl);
        Log.e("content", "content===>" + shareContent);
        // QQ receives a file path rather than the bitmap, formed by appending imageFileName to
        // shareDir's path.
        ShareHelper.instance.shareToQQ(this, shareTitle, shareUrl, shareContent, null, shareDir.getPath() + imageFileName, this);
    }

    /**
     * QQ空间
     */
    private void shareToQZone() {
        platformName = "QQ空间";
        // Same arguments as the QQ friend share, including the file path.
        ShareHelper.instance.shareToQZone(this, shareTitle, shareUrl, shareContent, null, shareDir.getPath() + imageFileName, this);
    }

    /**
     * 新浪微博
     */
    private void shareToWeibo() {
        platformName = "微博";
        // The text argument is title, content and link joined with no separators, so the link is
        // part of the posted text as well as its own argument.
        ShareHelper.instance.shareToSinaWeibo(this, shareTitle, shareUrl, shareTitle + shareContent + shareUrl, null, shareBitmap, this);
    }

    /**
     * All three callbacks send platformName, the invite-friends share type, shareTitle and an
     * outcome label to analytics before showing a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        SensorDataHelper.instance.trackShare(platformName, SensorDataHelper.SensorPropertyConstants.SHARE_INVITE_FRIENDS.getConstant(), shareTitle, "成功");
        ToastUtils.showShort("分享成功");
        // Only a completed share reports the task, so failed or cancelled shares never earn
        // points.
        reportShareTask();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        SensorDataHelper.instance.trackShare(platformName, SensorDataHelper.SensorPropertyConstants.SHARE_INVITE_FRIENDS.getConstant(), shareTitle, "失败");
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        SensorDataHelper.instance.trackShare(platformName, SensorDataHelper.SensorPropertyConstants.SHARE_INVITE_FRIENDS.getConstant(), shareTitle, "取消");
        ToastUtils.showShort("取消分享");
    }


    /**
     * 保存分享图片到本地
     */
    public void saveShareImage(Bitmap shareBitmap) {
        isExternalStorageMounted();
        // External storage is used only when its state is exactly MEDIA_MOUNTED; otherwise the
        // app's private files directory is the base.
        if (isExternalStorageMounted()) {
            shareDir = Environment.getExternalStorageDirectory();
        } else {
            shareDir = getFilesDir();
        }
        // Fixed subdirectory under external storage when mounted, otherwise under the app's files
        // directory.
        shareDir = new File(shareDir.getPath() + "/MotieReader/data/");
        // A plain file at the target path is deleted so the directory can be created there; when
        // nothing exists, delete does nothing and mkdirs creates the directory.
        if (!shareDir.isDirectory()) {
            shareDir.delete();
            shareDir.mkdirs();
        }

        // Creates the directory if the step above still left the path missing.
        if (!shareDir.exists()) {
            shareDir.mkdirs();
        }

        // Any write failure inside saveBitmap is only printed, so this method cannot tell whether
        // the file was written.
        saveBitmap(shareDir.getPath(), imageFileName, shareBitmap);
    }

    /**
     * 判断SD卡是否安装
     */
    public boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        // MEDIA_MOUNTED_READ_ONLY is a different state, so read-only storage returns false and
        // falls back to the files directory.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Writes bitmap to path + filename, replacing any existing file, with the encoding chosen from
     * the lowercased extension: png gives PNG at quality 100, jpg or jpeg gives JPEG at quality
     * 75. Example: "nestly.jpg" has its last dot at index 6, so the type is "jpg" and the bitmap
     * is written as JPEG 75. Any other extension, or none, leaves the file empty, because the
     * stream is opened before the check.
     */
    public static void saveBitmap(String path, String filename, Bitmap bitmap) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The two strings are joined directly, with no separator added between them.
        File file = new File(path + filename);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (filename != null && !"".equals(filename)) {
                int index = filename.lastIndexOf(".");
                if (index != -1) {
                    String imgType = filename.substring(index + 1).toLowerCase();
                    // Excludes a name that ends in a dot, such as "name.", whose extension would
                    // be empty.
                    if (index + 1 < filename.length()) {
                        if ("png".equals(imgType)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } else if ("jpg".equals(imgType) || "jpeg".equals(imgType)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Does no work of its own; only the NBS and Sensors Data click hooks run.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 上报分享任务
     */
    public void reportShareTask() {
        // Reports the app-share event to the server, which decides whether points were earned.
        HashMap<String, String> params = new HashMap<>();
        params.put("eventKey", "shareapp");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.finishTaskUrl, this, params, new HttpCallback<BaseResponse<TaskFinishEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TaskFinishEntity> code, Call call, okhttp3.Response response) {
                // The points dialog appears only when retCode is "00" and points is above zero;
                // any other reply, including "00" with zero points, shows retMsg as a toast
                // instead.
                if ("00".equals(code.data.retCode) && code.data.points > 0) {
                    CountdownDialog.create(context).showCountdown(code.data.points);
                } else {
                    ToastUtils.showShort(code.data.retMsg);
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The NBS calls wrap each lifecycle method so the monitor can time it: begin or tracing
        // calls come before super and end calls after it.
        NBSTraceEngine.startTracing(RecommendActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RecommendActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RecommendActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RecommendActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RecommendActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RecommendActivity.class.getName());
        super.onStop();
    }
}
