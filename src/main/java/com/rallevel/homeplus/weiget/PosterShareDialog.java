/*
 * Presents a bottom share sheet for a poster image given by URL and sends it to QQ, QZone, WeChat,
 * WeChat Moments or Weibo through ShareHelper.shareImage. The constructor builds and configures
 * the dialog and leaves it hidden until show() is called. A tapped row records its channel label
 * in shareChannel. The PlatformActionListener callbacks that follow read that label when logging
 * the outcome to analytics, show a toast where applicable and dismiss the sheet.
 */
package com.rallevel.homeplus.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.ShareHelper;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.HashMap;

@NBSInstrumented
public class PosterShareDialog implements View.OnClickListener, PlatformActionListener {
    private Context context;
    private Dialog dialog;
    /**
     * Optional listener notified after a successful share; it is null-checked before use.
     */
    private ShareDialog.ShareCallback callback;
    /**
     * Image URL handed unchanged to every shareImage call.
     */
    private String url;
    /**
     * Label of the last chosen channel, used as the channel property in every analytics event.
     */
    private String shareChannel;

    public PosterShareDialog(Context context, String url) {
        initDialog(context, url);
    }

    /**
     * The dialog is shown while its window is configured and then hidden again, so building one
     * leaves nothing visible; later show() calls reuse the same Dialog. Full screen width, bottom
     * gravity and the Share animation make it appear as a bottom sheet.
     */
    private void initDialog(Context context, String url) {
        this.context = context;
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.show();
        this.url = url;
        View view = View.inflate(context, R.layout.layout_share, null);
        view.findViewById(R.id.lin_wechat).setOnClickListener(this);
        view.findViewById(R.id.lin_pengyou).setOnClickListener(this);
        view.findViewById(R.id.lin_qq).setOnClickListener(this);
        view.findViewById(R.id.lin_qzone).setOnClickListener(this);
        view.findViewById(R.id.lin_weibo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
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
    }

    public void show() {
        // An already visible sheet is hidden and shown again, and the same Dialog instance is
        // reused each time.
        if (dialog.isShowing()) {
            dialog.hide();
        }
        dialog.show();
    }

    public void dismiss() {
        // Called after every share outcome and by the cancel row.
        if (dialog != null)
            dialog.dismiss();
    }

    //分享到QQ好友
    private void shareToQq() {
        shareChannel = "QQ好友";
        ShareHelper.instance.shareImage(context, QQ.NAME, url, this);
    }

    //分享到QQ空间
    private void shareToQZone() {
        shareChannel = "QQ空间";
        ShareHelper.instance.shareImage(context, QZone.NAME, url, this);
    }

    //分享到微信好友
    private void shareToWechat() {
        shareChannel = "微信好友";
        ShareHelper.instance.shareImage(context, Wechat.NAME, url, this);
    }

    //分享到朋友圈
    private void shareToWechatMoments() {
        shareChannel = "微信朋友圈";
        ShareHelper.instance.shareImage(context, WechatMoments.NAME, url, this);
    }

    //分享到微博
    private void shareToWeibo() {
        shareChannel = "微博";
        ShareHelper.instance.shareImage(context, SinaWeibo.NAME, url, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Logs a success event with the poster recommendation property and a fixed description,
        // tagged with the channel set by the tapped row.
        SensorDataHelper.instance.trackShare(
                shareChannel,
                SensorDataHelper.SensorPropertyConstants.SHARE_POSTER_RECOMMEND.getConstant(),
                "邀请朋友扫码，即可推荐成功", "成功");
        // No success toast for WeChat or WeChat Moments; other platforms show one. The callback
        // then runs before the sheet is dismissed.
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
        // Failure is logged and shown as a toast on every platform, and no callback runs.
        SensorDataHelper.instance.trackShare(
                shareChannel,
                SensorDataHelper.SensorPropertyConstants.SHARE_POSTER_RECOMMEND.getConstant(),
                "邀请朋友扫码，即可推荐成功", "失败");
        ToastUtils.showShort("分享失败");
        dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        SensorDataHelper.instance.trackShare(
                shareChannel,
                SensorDataHelper.SensorPropertyConstants.SHARE_POSTER_RECOMMEND.getConstant(),
                "邀请朋友扫码，即可推荐成功", "取消");
        // As in onComplete, the cancel toast is skipped for the two WeChat platforms.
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
        // Rows map to channels by view id, and tv_cancle only dismisses. An unmatched id does
        // nothing beyond the instrumentation calls.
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
}
