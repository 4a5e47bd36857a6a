/*
 * Presents a consent prompt for the privacy policy and the user agreement. An outside tap or the
 * back key cannot close it, so the user has to press agree or disagree. showPolicy stores the
 * listener, sizes the window to 80% of the screen width, and builds the body text with two
 * clickable spans that open the policy and agreement pages in WebViewActivity while the dialog
 * stays up. Either button dismisses the dialog in onClick and then reports the choice to the
 * listener; agreeing also reports the grant to MobSDK.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.mob.MobSDK;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

/**
 * 隐私政策
 */
@NBSInstrumented
public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * May be null; the buttons then only close the dialog.
     */
    private MessageDialog.OnMessageActionListener listener;

    public PrivacyPolicyDialog(@NonNull Context context) {
        this(context, R.style.Lib_CommonDialog);
    }

    public PrivacyPolicyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static PrivacyPolicyDialog create(Context context) {
        return new PrivacyPolicyDialog(context);
    }

    public void showPolicy(MessageDialog.OnMessageActionListener listener) {
        show();
        setContentView(R.layout.dialog_privacy_policy);
        // Both touch-outside and cancelable are off, so the dialog closes only through tv_agree or
        // tv_disagree.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Stored before the click listeners are attached, so onClick always sees the listener for
        // this showing.
        this.listener = listener;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width; a 1080 px screen gives 864 px.
            lp.width = (int) ((double) ScreenUtils2.getScreenWidth((Activity) context) * 0.8);//设置宽度
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvAgree = findViewById(R.id.tv_agree);
        TextView tvDisagree = findViewById(R.id.tv_disagree);

        tvAgree.setOnClickListener(this);
        tvDisagree.setOnClickListener(this);

        // Sets the colour drawn behind a tapped link span, taken from the
        // link_highlight_transparent resource.
        tvContent.setHighlightColor(ContextCompat.getColor(context, R.color.link_highlight_transparent));
        // Each append starts a text segment and the setters after it style only that segment;
        // create applies the finished spanned text to tvContent.
        SpanUtils.with(tvContent)
                 .append("青禾为了更好地保护您的隐私和信息安全，根据国家相关法律规定和国家标准制定了")
                 .setForegroundColor(ContextCompat.getColor(context, R.color.text_unselected))
                 .append("《青禾公寓隐私保护服务政策》")
                 .setClickSpan(new ClickableSpan() {
                     @Override
                     @SensorsDataInstrumented
                     public void onClick(View widget) {
                         NBSActionInstrumentation.onClickEventEnter(widget, this);
                         // Opens the privacy policy page over the current screen using the
                         // dialog's context; the dialog is not dismissed.
                         Intent intent = new Intent(context, WebViewActivity.class);
                         intent.putExtra("extra_url", "https://www.apartments.example/privacy");
                         intent.putExtra("show_extra_title", false);
                         context.startActivity(intent);
                         NBSActionInstrumentation.onClickEventExit();
                         SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                     }

                     @Override
                     public void updateDrawState(TextPaint p) {
                         p.setColor(ContextCompat.getColor(context, R.color.text_highlight));    //设置文字颜色
                         p.setUnderlineText(false);      //去掉下划线
                     }
                 })
                 .append("和")
                 .setForegroundColor(ContextCompat.getColor(context, R.color.text_unselected))
                 .append("《青禾公寓用户服务协议》")
                 .setClickSpan(new ClickableSpan() {
                     // Same as the first span, but opens the user agreement page.
                     @Override
                     @SensorsDataInstrumented
                     public void onClick(View widget) {
                         NBSActionInstrumentation.onClickEventEnter(widget, this);
                         Intent intent = new Intent(context, WebViewActivity.class);
                         intent.putExtra("extra_url", "https://www.apartments.example/protocol");
                         intent.putExtra("show_extra_title", false);
                         context.startActivity(intent);
                         NBSActionInstrumentation.onClickEventExit();
                         SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                     }

                     @Override
                     public void updateDrawState(TextPaint p) {
                         p.setColor(ContextCompat.getColor(context, R.color.text_highlight));    //设置文字颜色
                         p.setUnderlineText(false);      //去掉下划线
                     }
                 })
                 .append("，请您在使用前务必仔细阅读并透彻理解。若您同意隐私政策和用户协议，请点击“同意”并开始使用我们的产品和服务，青禾会全力保护您的个人信息安全。")
                 .setForegroundColor(ContextCompat.getColor(context, R.color.text_unselected))
                 .create();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closes the dialog before the listener is called, for both buttons.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_agree:
                if (listener != null) {
                    // onConfirm runs first, then the grant is submitted to MobSDK; both happen
                    // only when a listener was given.
                    listener.onConfirm();
                    // 提交隐私政策同意结果给MobSDK
                    MobSDK.submitPolicyGrantResult(true, null);
                }
                break;
            case R.id.tv_disagree:
                if (listener != null) {
                    // Disagreeing notifies only the listener; nothing is submitted to MobSDK.
                    listener.cancel();
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
