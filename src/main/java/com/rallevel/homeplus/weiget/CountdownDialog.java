/*
 * Shows a non-cancelable, undimmed tips dialog whose message is filled in from a seconds value.
 * The dialog closes itself after a fixed delay and then reports the close through an optional
 * DismissCallback, which is read when the dismiss listener fires.
 */
package com.rallevel.homeplus.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Window;
import android.widget.TextView;

import com.rallevel.homeplus.R;

public class CountdownDialog extends Dialog {
    private DismissCallback dismissCallback;
    private Context context;

    public CountdownDialog(@NonNull Context context) {
        this(context, R.style.TipsDialog);
    }

    public static CountdownDialog create(Context context) {
        return new CountdownDialog(context);
    }

    public CountdownDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The content is set after show(), so the layout goes into the live window. The seconds value
     * only fills the message; for example, 5 is passed as the format argument "5". The dismiss is
     * always 2000 ms away, whatever the value. Returns this for chaining.
     */
    public CountdownDialog showCountdown(long seconds) {
        show();
        setContentView(R.layout.dialog_countdown);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0);
        }
        TextView tvContent = findViewById(R.id.tv_dialog_content);
        tvContent.setText(context.getString(R.string.dialog_countdown_title, seconds + ""));
        tvContent.postDelayed(this::dismiss, 2000);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
        return this;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Empty, so the back key never closes the countdown dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
