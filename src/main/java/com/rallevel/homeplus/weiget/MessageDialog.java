/*
 * A modal message dialog with an optional title and a single confirm button. showMessage shows the
 * dialog, sets the layout, sizes the window to 80% of the screen width and fills the texts using
 * the stored gravity values. A click dismisses the dialog and, for the confirm button, calls
 * OkListener.onConfirm.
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

import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 消息框
 *
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast to Activity in showMessage to read the screen width, so it must be an Activity.
     */
    private Context context;

    /**
     * Applied to the title view each time showMessage runs.
     */
    private int titleGravity = Gravity.CENTER;

    /**
     * Applied to the message view each time showMessage runs.
     */
    private int messageGravity = Gravity.CENTER;

    private OkListener listener;

    public MessageDialog(@NonNull Context context) {
        this(context, R.style.ModelDialogStyle);
    }

    public MessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static MessageDialog create(Context context) {
        return new MessageDialog(context);
    }
    public interface OkListener {

        /**
         * 点击确认
         */
        void onConfirm();
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog before the id is checked.
        dismiss();
        switch (v.getId()) {
            case R.id.confirm_text:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //禁止实体返回键取消
    }

    /**
     * 展示信息
     *
     * @param title             标题
     * @param message           消息
     * @param cancelOnBackClick 是否可以通过点击返回取消
     */
    public void showMessage(String title, String message, boolean cancelOnBackClick) {
        show();

        setContentView(R.layout.dialog_common_message);
        // The flag still governs closing by an outside touch.
        setCanceledOnTouchOutside(cancelOnBackClick);
        setCancelable(cancelOnBackClick);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (ScreenUtils2.getScreenWidth((Activity) context) * 0.8D);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.AnimationBottomFadeDialog);
        }

        TextView titleText = findViewById(R.id.title_text);
        TextView messageText = findViewById(R.id.message_text);
        TextView confirmText = findViewById(R.id.confirm_text);
        confirmText.setOnClickListener(this);
        titleText.setText(title);
        titleText.setGravity(titleGravity);
        // The title view is hidden when the title is null or empty.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A literal backslash followed by n becomes a real line break, so "a\nb" typed as text
        // shows on two lines; message must not be null.
        messageText.setText(message.replace("\\n", "\n"));
        messageText.setGravity(messageGravity);
    }
}
