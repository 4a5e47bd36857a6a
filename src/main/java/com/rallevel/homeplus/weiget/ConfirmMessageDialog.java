/*
 * Message dialog with a title, a body text and one confirm button; its locked flag decides whether
 * the user can close it any other way. When unlocked, the close icon, outside touches and the back
 * key all close it. When locked, the icon is hidden, cancelling is off and onBackPressed ignores
 * back, so the confirm button is the only exit. Confirming dismisses the dialog and then runs the
 * ActionCallback passed to showMessage.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 确认提示弹窗
 */
public class ConfirmMessageDialog extends Dialog{

    private Context context;
    /**
     * Fixed at construction; onBackPressed reads it, and showMessage uses it for cancelability and
     * close-icon visibility.
     */
    private boolean locked;

    public ConfirmMessageDialog(@NonNull Context context, boolean locked) {
        this(context, R.style.PopupDialog, locked);
    }

    public static ConfirmMessageDialog create(Context context, boolean locked) {
        return new ConfirmMessageDialog(context, locked);
    }

    @Override
    public void onBackPressed() {
        // Back reaches Dialog's default handling only when unlocked; a locked dialog ignores it.
        if (!locked) {
            super.onBackPressed();
        }
    }

    public ConfirmMessageDialog(@NonNull Context context, int themeResId, boolean locked) {
        super(context, themeResId);
        this.context = context;
        this.locked = locked;
    }

    public void showMessage(String title, String msg, ActionCallback callback) {
        show();
        setContentView(R.layout.view_message_confirm);
        // Uses the negated lock: e.g. locked=true passes false to both, so outside touches and
        // back-cancel do nothing.
        setCanceledOnTouchOutside(!locked);
        setCancelable(!locked);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width; requires an Activity context for the cast.
            params.width = (int) (0.8 * ScreenUtils2.getScreenWidth((Activity) context));
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_anim_style_center);
        }

        ImageView close = findViewById(R.id.sheet_cancel);
        TextView titleView = findViewById(R.id.sheet_title);
        TextView message = findViewById(R.id.sheet_message);
        Button sheetSubmit = findViewById(R.id.btn_message_confirm);

        message.setText(msg);
        titleView.setText(title);
        // Hiding the close icon when locked leaves the confirm button as the only way out.
        close.setVisibility(locked ? View.GONE : View.VISIBLE);

        // The close icon only dismisses and never calls the callback.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sheetSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismisses first, then calls onAction. The callback is captured from this
                // showMessage call, so a later call with a different callback binds the button
                // again.
                dismiss();

                if (callback != null) {
                    callback.onAction();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface ActionCallback {
        void onAction();
    }
}
