/*
 * Modal loading indicator whose layout and frame animation are set up on each call to show(),
 * looping the AnimationDrawable that is the iv_loading background. Both dismiss and hide stop a
 * running animation before the base class removes or hides the window, so the frames do not keep
 * cycling off screen.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.ImageView;

import com.rallevel.homepluslib.R;

/**
 * 加载等待框
 */
public class LoadingDialog extends Dialog {

    /**
     * Assigned in show(); it stays null until the first show, which is why the stop checks in
     * dismiss and hide test for null.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * 构造方法
     * @param context 上下文
     */
    @SuppressWarnings("unused")
    private LoadingDialog(@NonNull Context context) {
        this(context, R.style.lib_loading_dialog);
    }

    /**
     * 创建对象
     * @param context 上下文
     * @return 对象
     */
    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param themeResId 主题资源ID
     */
    private LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * 关闭等待框
     */
    @Override
    public void dismiss() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        super.dismiss();
    }

    @Override
    public void hide() {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        super.hide();
    }

    /**
     * 打开等待框
     */
    @Override
    public void show() {
        super.show();

        setContentView(R.layout.lib_dialog_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        ImageView imageView = findViewById(R.id.iv_loading);
        // The ImageView background in the layout must be an AnimationDrawable, or this cast
        // throws.
        loadingAnimation = ((AnimationDrawable) imageView.getBackground());
        // Repeating playback keeps the frames cycling until dismiss or hide stops them.
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
    }

}
