/*
 * Presents a bottom share sheet for a titled link with a description and image, sending it to QQ,
 * QZone, WeChat, WeChat Moments or Weibo through ShareHelper. Construction builds the hidden
 * dialog and writes a bundled share icon to local storage. showShare or showWithCallback then
 * stores the content, normalizes the text and link, and shows the sheet. A tapped row records its
 * channel label. The PlatformActionListener callbacks use that label and trackId for analytics,
 * post an InfoCompleteEvent on success, show a toast where applicable and dismiss.
 */
package com.rallevel.homeplus.weiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.ShareHelper;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

@NBSInstrumented
public class ShareDialog implements View.OnClickListener, PlatformActionListener {
    private Context context;
    private Dialog dialog;
    /**
     * Channel label of the last tapped row, read by the outcome callbacks for analytics.
     */
    private String platformName;
    private String title;
    private String imageUrl;
    private String link;
    private String text;
    private File imageDir;
    /**
     * The decoded share icon. It is passed directly to the WeChat and Weibo shares and also
     * written to disk for QQ and QZone.
     */
    private Bitmap bitmap;
    private ShareCallback callback;
    /**
     * Its extension picks the encoding in writeBitmap: "jpg" gives JPEG at quality 75.
     */
    private String fileName = "homeplus.jpg";
    private String trackId;

    public ShareDialog(Context context) {
        initDialog(context, false);
    }

    /**
     * When isB2bPoster is true, the QQ, QZone and Weibo rows are hidden, leaving the two WeChat
     * rows and cancel.
     */
    public ShareDialog(Context context, boolean isB2bPoster) {
        initDialog(context, isB2bPoster);
    }

    private void initDialog(Context context, boolean hideB2B) {
        this.context = context;
        dialog = new Dialog(context, R.style.BottomDialog);
        // The dialog is shown while the window is set up and hidden again at the end, so
        // construction leaves nothing visible until showShare.
        dialog.show();
        View view = View.inflate(context, R.layout.layout_share, null);
        view.findViewById(R.id.lin_wechat).setOnClickListener(this);
        view.findViewById(R.id.lin_pengyou).setOnClickListener(this);
        view.findViewById(R.id.lin_qq).setOnClickListener(this);
        view.findViewById(R.id.lin_qzone).setOnClickListener(this);
        view.findViewById(R.id.lin_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.lin_qq).setVisibility(hideB2B ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.lin_qzone).setVisibility(hideB2B ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.lin_weibo).setVisibility(hideB2B ? View.GONE : View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils2.getScreenWidth(context);
        Window window = dialog.getWindow();
        window.setContentView(view);//设置内容
        window.setAttributes(params);//设置窗口大小
        window.setGravity(Gravity.BOTTOM);//设置弹窗位置
        window.setWindowAnimations(R.style.Share);//设置出现/消失的动画
        dialog.hide();
        // The icon is written to a file at construction, so the QQ and QZone shares can pass a
        // local image path.
        bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(), R.drawable.icon_share);
        saveBitmapToDir(bitmap);
    }

    /**
     * Same as showShare, but first stores the callback to run after a successful share. A later
     * plain showShare call keeps that callback.
     */
    public void showWithCallback(String title, String desc, String link, String imageUrl, String trackId, ShareCallback callback) {
        this.callback = callback;
        showShare(title, desc, link, imageUrl, trackId);
    }

    public void showShare(String title, String desc, String link, String imageUrl, String trackId) {
        this.title = title;
        this.trackId = trackId;
        // A null desc is replaced by a single space before the emptiness check. An empty desc
        // becomes the default prompt text.
        this.text = desc != null ? desc : " ";
        if (ObjectUtils.isEmpty(this.text)) {
            this.text = "点击查看更多";
        }
        this.link = link;
        // A non-empty link without "http" in it, such as a bare path, is turned into a web URL by
        // AppNavigator.toWebUrl. Links containing "http" are kept, and a null or empty link
        // becomes "".
        if (ObjectUtils.isNotEmpty(this.link)) {
            if (!this.link.contains("http")) {
                this.link = AppNavigator.toWebUrl(link);
            }
        } else {
            this.link = "";
        }
        this.imageUrl = imageUrl;
        // The same dialog is reused: a visible sheet is hidden and shown again with the new
        // content.
        if (dialog.isShowing()) {
            dialog.hide();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    //判断外部存储是否可用
    public boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    //将bitmap保存到文件中
    public void saveBitmapToDir(Bitmap bitmap) {
        isExternalStorageMounted();
        if (isExternalStorageMounted()) {
            // Uses the external storage root when it is mounted, otherwise the app's private files
            // directory. The fixed subpath is appended either way.
            imageDir = Environment.getExternalStorageDirectory();
        } else {
            imageDir = context.getFilesDir();
        }
        imageDir = new File(imageDir.getPath() + "/MotieReader/data/");

        // A path that is not a directory, whether missing or a plain file, is deleted and created
        // again as directories. The exists check below retries creation if that left nothing.
        if (!imageDir.isDirectory()) {
            imageDir.delete();
            imageDir.mkdirs();
        }
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        writeBitmap(imageDir.getPath(), fileName, bitmap);
    }

    /**
     * 保存方法
     */
    public static void writeBitmap(String filePath, String fileName, Bitmap bitmap) {
        // Creates the directory, removes any existing file and encodes by extension: png as PNG at
        // quality 100, jpg or jpeg as JPEG at 75. Any other or missing extension leaves an empty
        // file. The target is filePath and fileName joined directly, with no separator added.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(filePath + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (null != fileName && !"".equals(fileName)) {
                int dotPos = fileName.lastIndexOf(".");
                if (0 <= dotPos) {
                    String fileType = fileName.substring(dotPos + 1).toLowerCase();
                    if ("png".equals(fileType)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else if ("jpg".equals(fileType) || "jpeg".equals(fileType)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Open failures are only printed. The stream is closed in finally whether or not
            // encoding happened.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    //分享到QQ好友
    private void shareToQq() {
        platformName = "QQ好友";
        // The image path uses the same concatenation that saveBitmapToDir passes to writeBitmap,
        // so it names the file written at construction.
        ShareHelper.instance.shareToQQ(context, title, imageUrl, text, link, imageDir.getPath() + fileName, this);
    }

    //分享到QQ空间
    private void shareToQZone() {
        platformName = "QQ空间";
        ShareHelper.instance.shareToQZone(context, title, imageUrl, text, link, imageDir.getPath() + fileName, this);
    }

    //分享到微信好友
    private void shareToWechat() {
        platformName = "微信好友";
        // WeChat shares receive the bitmap itself instead of a file path.
        ShareHelper.instance.shareToWechat(context, title, text, link, bitmap, imageUrl, this);
    }

    //分享到朋友圈
    private void shareToWechatMoments() {
        platformName = "微信朋友圈";
        ShareHelper.instance.shareToWechatMoments(context, title, text, link, bitmap, imageUrl, this);
    }

    //分享到微博
    private void shareToWeibo() {
        platformName = "微博";
        // Weibo's text argument is the title followed by the image URL.
        ShareHelper.instance.shareToSinaWeibo(context, title, imageUrl, title + imageUrl, link, bitmap, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        SensorDataHelper.instance.trackShare(
                platformName,
                trackId,
                title,
                "成功");
        // Success also posts InfoCompleteEvent on RxBus, whichever platform completed.
        RxBus.getInstance().post(new InfoCompleteEvent());
        // No success toast for WeChat or WeChat Moments. The optional callback runs before the
        // sheet closes.
        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
        } else {
            ToastUtils.showShort("分享成功");
        }
        if (callback != null) {
            callback.onShareComplete();
        }
        dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        SensorDataHelper.instance.trackShare(
                platformName,
                trackId,
                title,
                "失败");
        // Errors are shown as a toast on every platform and never reach the callback.
        ToastUtils.showShort("分享失败");
        dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        SensorDataHelper.instance.trackShare(
                platformName,
                trackId,
                title,
                "取消");
        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
        } else {
            ToastUtils.showShort("取消分享");
        }
        dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dispatches by view id. Hidden rows cannot be tapped, and cancel only dismisses.
        switch (view.getId()) {
            case R.id.lin_wechat:
                shareToWechat();
                break;
            case R.id.lin_pengyou:
                shareToWechatMoments();
                break;
            case R.id.lin_qq:
                shareToQq();
                break;
            case R.id.lin_qzone:
                shareToQZone();
                break;
            case R.id.lin_weibo:
                shareToWeibo();
                break;
            case R.id.tv_cancle:
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface ShareCallback {
        void onShareComplete();
    }
}
