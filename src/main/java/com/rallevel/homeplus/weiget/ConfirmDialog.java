/*
 * Confirmation sheet with a cancel and a submit button. It is obtained through create, given an
 * optional ConfirmCallback with setCallback, and displayed by setUpDialog. Only the submit button
 * reports back, through onConfirm; the cancel button, an outside touch or the back key close it
 * without a callback.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 确认弹窗
 */
@NBSInstrumented
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Read at click time, so it may be set before or after setUpDialog; when it is null, submit
     * only dismisses.
     */
    private ConfirmCallback callback;
    private Context context;

    /**
     * Constructors are private, so instances come only from create, which applies the SheetDialog
     * style.
     */
    private ConfirmDialog(@NonNull Context context) {
        this(context, R.style.SheetDialog);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // 任何点击都会关闭弹窗
        dismiss();
        // The cancel case needs no body, because the dismiss above has already closed the dialog.
        switch (id) {

            case R.id.sheet_cancel:
                break;

            case R.id.sheet_submit:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private ConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Must be called to display the dialog. Each call re-inflates the layout and binds both
     * buttons again to this class's onClick.
     */
    public void setUpDialog() {
        show();
        setContentView(R.layout.view_confirm_sheet);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width; the context must be an Activity for this cast.
            params.width = (int) (0.8 * ScreenUtils2.getScreenWidth((Activity) context));
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_anim_style_center);
        }

        findViewById(R.id.sheet_cancel).setOnClickListener(this);
        findViewById(R.id.sheet_submit).setOnClickListener(this);
    }

    /**
     * Returns this so that create(context).setCallback(cb).setUpDialog() can be chained.
     */
    public ConfirmDialog setCallback(ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
