/*
 * Generic message dialog with an optional title, subtitle, scrollable message, up to two text
 * buttons and a close icon. showFullMessage shows the window, inflates the layout and fills every
 * view, hiding any view whose text is empty; showMessage is the same call with no subtitle. Button
 * taps dismiss and go to OnMessageActionListener, and the close icon goes to OnCloseListener.
 * setCloseButtonVisible and setMessageGravity act on views that exist only after a show call, so
 * they have no effect before one. Back presses are ignored.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnMessageActionListener listener;
    private OnCloseListener closeListener;
    private ImageView closeButton;
    private TextView messageView;
    /**
     * Both gravities are read when showFullMessage lays out the title and message; each defaults
     * to centered.
     */
    private int titleGravity = Gravity.CENTER;
    private int messageGravity = Gravity.CENTER;

    public MessageDialog(@NonNull Context context) {
        this(context, R.style.Lib_CommonDialog);
    }

    public static MessageDialog create(Context context){
        return new MessageDialog(context);
    }

    public MessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Passes an empty subtitle, which hides the subtitle view.
     */
    public void showMessage(String title, String message, String btnCancelName, String btnConfirmName
    , boolean cancelable, OnMessageActionListener listener) {

        showFullMessage(title, "", message, btnCancelName, btnConfirmName,
                cancelable, listener);
    }


    public void showFullMessage(String title, String subtitle, String message, String btnCancelName,
                                String btnConfirmMsg, boolean cancelable, OnMessageActionListener listener) {
        // show() precedes setContentView so the window exists; calling this again re-inflates the
        // layout and replaces the listener.
        show();
        setContentView(R.layout.lib_dialog_common);
        // cancelable governs outside taps and cancel calls, but the back key still does nothing
        // because onBackPressed is overridden.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        this.listener = listener;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Same 80% width rule: a 720 px screen gives 576 px. The context must be an Activity
            // for this cast.
            layoutParams.width = (int) (0.8 * ScreenUtils2.getScreenWidth((Activity) context));
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtSubtitle = findViewById(R.id.txtSubTitle);
        messageView = findViewById(R.id.txtDesc);
        TextView btnConfirm = findViewById(R.id.txtConfirm);
        TextView btnCancel = findViewById(R.id.txtCancel);
        closeButton = findViewById(R.id.iv_close);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Lets a long message scroll inside its text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtTitle.setText(title);
        txtTitle.setGravity(titleGravity);
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        txtSubtitle.setText(subtitle);
        txtSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // Turns each two-character backslash-n sequence into a real line break, so such escaped
        // text shows on separate lines; message must not be null here.
        messageView.setText(message.replace("\\n", "\n"));
        messageView.setGravity(messageGravity);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // Empty button text hides that button, so an empty cancel name gives a single-button
        // dialog.
        btnConfirm.setText(btnConfirmMsg);
        btnConfirm.setVisibility(TextUtils.isEmpty(btnConfirmMsg) ? View.GONE : View.VISIBLE);
        btnCancel.setText(btnCancelName);
        btnCancel.setVisibility(TextUtils.isEmpty(btnCancelName) ? View.GONE : View.VISIBLE);
    }

    /**
     * Has no effect until showFullMessage has found the close view.
     */
    public void setCloseButtonVisible(boolean visible){
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessageGravity(int messageGravity) {
        if (messageView != null) {
            messageView.setGravity(messageGravity);
        }
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses first and notifies afterwards, so listener callbacks run with the
        // dialog already going away.
        dismiss();
        int id = v.getId();
        if (id == R.id.txtConfirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (id == R.id.txtCancel) {
            if (listener != null) {
                listener.cancel();
            }
        } else if (id == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.close();
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    /**
     * 操作结果
     */
    public interface OnMessageActionListener {
        void onConfirm();

        void cancel();
    }


    /**
     * 关闭按钮点击回调接口
     */
    public interface OnCloseListener {
        void close();
    }
}
