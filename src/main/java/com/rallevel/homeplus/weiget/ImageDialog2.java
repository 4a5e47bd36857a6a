/*
 * Displays a bitmap in a dialog sized to 80% of the screen width, with a close icon and a
 * clickable image. The closeable flag only governs touch-outside and cancel, because the back key
 * is swallowed by the empty onBackPressed. Tapping the close icon just dismisses. Tapping the
 * image dismisses and then fires CloseCallback.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

public class ImageDialog2 extends Dialog {

    private Context context;

    public ImageDialog2(@NonNull Context context) {
        this(context, R.style.TipsDialog);
    }

    public static ImageDialog2 create(Context context) {
        return new ImageDialog2(context);
    }

    public ImageDialog2(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The dialog's context must be an Activity, because it is cast for the screen-width lookup.
     * For example, a 1080 px wide screen gives an 864 px wide window. Views are looked up only
     * after setContentView, which itself runs after show().
     */
    public void showImage(Bitmap bitmap, boolean closeable, CloseCallback callback) {
        show();
        setContentView(R.layout.dialog_image);
        setCanceledOnTouchOutside(closeable);
        setCancelable(closeable);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (ScreenUtils2.getScreenWidth((Activity) context) * 0.8);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.Share);//设置出现/消失的动画
        }
        ImageView ivClose = findViewById(R.id.iv_close);

        ImageView ivImage = findViewById(R.id.iv_dialog);
        ivImage.setImageBitmap(bitmap);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the handler, and the click is
                // reported to analytics after exit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                // callback may be null, and the dialog is already dismissing when it runs.
                if (callback != null) {
                    callback.onCloseClicked();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Empty, so the back key never closes the dialog, even when closeable is true.
     */
    @Override
    public void onBackPressed() {
    }

    public interface CloseCallback {
        void onCloseClicked();
    }
}
