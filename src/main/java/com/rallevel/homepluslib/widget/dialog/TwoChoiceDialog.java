/*
 * Full-width dialog offering two options, tv_one and tv_two, with view_cancel as a plain close
 * area. showDialog inflates the layout, so setOneText must be called after it to find its
 * TextView. Each tap dismisses first, then calls OnOneChoiceListener for the first option or
 * OnTwoChoiceListener for the second, when that listener is set.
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
import android.widget.TextView;

import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 两个选项的对话框
 */
public class TwoChoiceDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private OnOneChoiceListener oneListener;
    /**
     * While null, tapping the second option only closes the dialog.
     */
    private OnTwoChoiceListener twoListener;

    @SuppressWarnings("unused")
    private TwoChoiceDialog(@NonNull Context context) {
        this(context, R.style.lib_CommonDialog);
    }


    public static TwoChoiceDialog create(Context context){
        return new TwoChoiceDialog(context);
    }

    private TwoChoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void showDialog(){
        //初始化
        show();
        // show() comes before setContentView so the window exists; the width then becomes the full
        // screen width, which needs an Activity context.
        setContentView(R.layout.lib_dialog_two_choice);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils2.getScreenWidth((Activity) context);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        //事件监听
        findViewById(R.id.view_cancel).setOnClickListener(this);
        findViewById(R.id.tv_one).setOnClickListener(this);
        findViewById(R.id.tv_two).setOnClickListener(this);
    }

    /**
     * A null argument leaves the layout's text unchanged; returns this for chaining, and finds
     * tv_one only after showDialog has set the layout.
     */
    public TwoChoiceDialog setOneText(String one) {
        if (one != null) {
            TextView textView = findViewById(R.id.tv_one);
            textView.setText(one);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissal runs for every tap, including view_cancel, before any listener is called.
        dismiss();
        if (id == R.id.tv_one) {
            if (oneListener != null) {
                oneListener.onOneChoice();
            }
        } else if (id == R.id.tv_two) {
            if (twoListener != null) {
                twoListener.onTwoChoice();
            }
        }
    }

    public TwoChoiceDialog setOneListener(OnOneChoiceListener listener) {
        this.oneListener = listener;
        return this;
    }

    /**
     *
     * 第一个选项
     */
    public interface OnOneChoiceListener {
        void onOneChoice();
    }
    public interface OnTwoChoiceListener{
        void onTwoChoice();
    }
}
