/*
 * Shows a dismissible dialog with one message text, a close icon and a confirm button, and both
 * buttons only dismiss it. showMessage does all the work: it shows the dialog, inflates the
 * layout, sizes the window and binds the text. The constructors only store the context and the
 * theme. The context must be an Activity because of the cast used for the width.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 两个按钮的消息弹框(没有标题提示)
 *
 */
public class MessageDialog2 extends Dialog {

    /**
     * Kept only for the screen width lookup, where it is cast to Activity.
     */
    private Context context;

    public MessageDialog2(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public static MessageDialog2 create(Context context) {
        return new MessageDialog2(context);
    }

    public MessageDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showMessage(String content) {
        // The dialog is shown before its content is set. Each call therefore re-inflates the
        // layout and registers the listeners again.
        show();
        setContentView(R.layout.dialog_message2);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 70% of the screen width. For example, a 1080 px screen gives (int)
            // 756.0 = 756 px.
            params.width = (int) (ScreenUtils2.getScreenWidth((Activity) context) * 0.7);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.MenuDialogAnimation3);
        }


        ImageView closeIcon = findViewById(R.id.close_dialog_message);
        TextView contentText = findViewById(R.id.content_dialog_message);
        TextView confirm = findViewById(R.id.confirm_dialog_message);

        // Neither button reports a result to the caller. Both only close the dialog.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls surround dismiss, and the click is then
                // reported to the analytics helper.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentText.setText(content);
    }
}
