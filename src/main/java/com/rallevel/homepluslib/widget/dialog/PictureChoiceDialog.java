/*
 * Bottom-sheet style choice between camera and album, shown at full screen width by showDialog
 * after create and setListener. Each of the four registered views dismisses the dialog. Only the
 * camera and album entries then call OnPictureChoiceListener; the cancel text and the view_cancel
 * area just close it.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 选择照片来源对话框
 */
public class PictureChoiceDialog extends Dialog implements View.OnClickListener{

    /**
     * Must be an Activity; showDialog casts it to read the screen width.
     */
    private Context context;
    private OnPictureChoiceListener listener;

    @SuppressWarnings("unused")
    private PictureChoiceDialog(@NonNull Context context) {
        this(context, R.style.lib_CommonDialog);
    }


    public static PictureChoiceDialog create(Context context){
        return new PictureChoiceDialog(context);
    }

    private PictureChoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showDialog(){
        //初始化
        show();
        // show() runs first so the window exists before the layout and width are applied.
        setContentView(R.layout.lib_dialog_choice_picture);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Uses the full screen width, unlike the dialogs sized to 80%.
            layoutParams.width = ScreenUtils2.getScreenWidth((Activity) context);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        //事件监听
        findViewById(R.id.view_cancel).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is already dismissing when onCamera or onAlbum runs; a null listener makes
        // every tap a plain close.
        dismiss();
        if (id == R.id.tv_camera) {
            if (listener != null) {
                listener.onCamera();
            }
        } else if (id == R.id.tv_album) {
            if (listener != null) {
                listener.onAlbum();
            }
        }
    }

    public PictureChoiceDialog setListener(OnPictureChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     *
     * 选择照片
     */
    public interface OnPictureChoiceListener{
        /**
         * 打开相机
         */
        void onCamera();

        /**
         * 从相册选择
         */
        void onAlbum();
    }
}
