/*
 * Shows a dialog holding a QR code with the app logo in its centre, sized to 70% of the screen
 * width. Callers get an instance through create or a constructor, then call showImage. showImage
 * opens the window first and only then inflates the layout, sets the width and animation, and
 * fills the views, so the view lookups work only after that call.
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

import com.blankj.utilcode.util.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.QrCodeUtils;
import com.rallevel.homepluslib.utils.ScreenUtils2;

public class ImageDialog extends Dialog {

    /**
     * Kept so that showImage can cast it to Activity and measure the screen width.
     */
    private Context context;

    public ImageDialog(@NonNull Context context) {
        // Falls back to the library's common dialog theme.
        this(context, R.style.Lib_CommonDialog);
    }

    public ImageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static ImageDialog create(Context context) {
        return new ImageDialog(context);
    }

    /**
     * Shows qrContent as a QR code with a logo. An outside touch, the back key or the close icon all
     * dismiss it. The context must be an Activity because of the width cast.
     */
    public void showImage(String qrContent) {
        show();
        setContentView(R.layout.dialog_qr_code);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 70% of the screen width, truncated to an int; a 1080 px wide screen gives 756 px.
            lp.width = (int) ((double) ScreenUtils2.getScreenWidth((Activity) context) * 0.7);/////设置宽度;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        ImageView ivDismiss = findViewById(R.id.iv_dismiss);
        ImageView ivQrcode = findViewById(R.id.iv_qrcode);

        // The close icon only dismisses the dialog; the calls around it report the tap to the
        // instrumentation libraries.
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A fixed size passed to the QR generator, independent of the dialog width computed above.
        int width = 430;
        ivQrcode.setImageBitmap(QrCodeUtils.createQrCodeWithLogo(qrContent, width, ImageUtils.getBitmap(R.mipmap.ic_app_logo)));
    }

}
