/*
 * Shows a centred prompt with a title, a message and two buttons, then reports the tapped button
 * through ChoiceCallback. showChoice shows the dialog first, then sets its layout, sizes the
 * window and fills and binds the views. onClick dismisses the dialog and then calls onConfirm or
 * cancel. An empty text hides its view, so passing an empty cancelText gives a one-button prompt.
 * The back key is swallowed, so only the buttons, or an outside touch when cancelable is true, can
 * close it.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 选择框
 */
@NBSInstrumented
public class ChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Set on each showChoice and read only when a button is clicked; when it is null the buttons
     * just dismiss.
     */
    private ChoiceCallback callback;
    /**
     * Cast to Activity to get the screen width, so the dialog must be built with an Activity
     * context.
     */
    private Context context;
    /**
     * Applied to the title and message views on every showChoice; both default to centred.
     */
    private int titleGravity = Gravity.CENTER;
    private int contentGravity = Gravity.CENTER;

    public ChoiceDialog(@NonNull Context context) {
        this(context, R.style.PopupDialog);
    }

    public void showChoice(String title, String content, String cancelText, String confirmText, boolean cancelable, ChoiceCallback callback) {
        show();
        setContentView(R.layout.view_choice_sheet);
        // Since onBackPressed does nothing, cancelable in effect controls only outside touches,
        // and that kind of cancel calls neither callback method.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

        this.callback = callback;
        Window window = getWindow();

        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 80% of the screen width, e.g. 0.8 × 1080 px = 864 px after truncation
            // to int.
            params.width = (int) (0.8 * ScreenUtils2.getScreenWidth((Activity) context));
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_anim_style_center);
        }

        TextView titleText = findViewById(R.id.txtTitle);
        TextView message = findViewById(R.id.txtDesc);
        TextView submit = findViewById(R.id.txtConfirm);
        TextView cancel = findViewById(R.id.txtCancel);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);

        titleText.setText(title);
        titleText.setGravity(titleGravity);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Turns literal backslash-n sequences into real line breaks. content must be non-null,
        // because replace runs before the emptiness check; an empty string hides the message.
        message.setText(content.replace("\\n", "\n"));
        message.setGravity(contentGravity);
        message.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        submit.setText(confirmText);
        submit.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        cancel.setText(cancelText);
        cancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler, and the Sensors call records the click
        // after it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismiss runs before the callback, so the dialog is already closing when onConfirm or
        // cancel runs; any other view id only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.txtConfirm:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;

            case R.id.txtCancel:
                if (callback != null) {
                    callback.cancel();
                }
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ChoiceCallback {
        void onConfirm();

        void cancel();
    }

    public ChoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    // 返回键不关闭弹窗
    @Override
    public void onBackPressed() {
    }
}
