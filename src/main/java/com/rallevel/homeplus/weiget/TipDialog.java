/*
 * Centred dialog that shows one text message with a close icon. showTip shows the dialog, sets its
 * layout, sizes it to 70% of the screen width and binds the close icon and the text. The icon, an
 * outside touch or the back key close it.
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
 * 文本提示弹窗
 */
public class TipDialog extends Dialog {

    /**
     * Cast to Activity in showTip, so the dialog must be created with an Activity context.
     */
    private Context context;

    public TipDialog(@NonNull Context context) {
        this(context, R.style.PopupDialog);
    }

    public static TipDialog create(Context context) {
        return new TipDialog(context);
    }

    public TipDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showTip(String text) {
        // show comes before setContentView. Each showTip call re-inflates the layout, so repeated
        // calls replace the previous text and listener.
        show();
        setContentView(R.layout.view_alert_tips);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 70% of the screen width, e.g. 0.7 × 1080 px = 756 px after truncation to int.
            params.width = (int) (0.7 * ScreenUtils2.getScreenWidth((Activity) context));
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_anim_style_center);
        }

        ImageView close = findViewById(R.id.sheet_cancel);
        TextView content = findViewById(R.id.tv_tip_content);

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
        content.setText(text);
    }
}
