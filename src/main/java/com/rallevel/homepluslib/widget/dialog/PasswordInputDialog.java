/*
 * Shows a dialog for entering a six-character password of letters and digits, mirrors each typed
 * character into a row of boxes, and passes the entered text to a PasswordListener when confirm is
 * pressed. showDialog shows the dialog, inflates the layout and sizes the window to 80% of the
 * screen width. It also wires the close and confirm buttons, the text watcher and six box views.
 * afterTextChanged filters and caps the input on each edit and enables confirm once six allowed
 * characters are present.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.ScreenUtils2;

@NBSInstrumented
public class PasswordInputDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private PasswordListener listener;
    private Context context;
    /**
     * The array has eight slots, but showDialog fills only the first six. The null checks in
     * afterTextChanged skip the rest.
     */
    private TextView[] tvPassword = new TextView[8];
    private EditText editPassword;
    private Button btSure;

    public PasswordInputDialog(Context context) {
        this(context, 0);
    }

    public PasswordInputDialog(@NonNull Context context, @StyleRes int themeResId) {
        // A themeResId of 0 selects the library's default dialog style.
        super(context, themeResId != 0 ? themeResId : R.style.Lib_CommonDialog);
        this.context = context;
    }

    @SuppressWarnings("ConstantConditions")
    public void showDialog() {
        show();
        setContentView(R.layout.lib_dialog_change_mydoor_lock_password);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 设置宽度
            lp.width = (int) (ScreenUtils2.getScreenWidth((Activity) context) * 0.8);
            getWindow().setAttributes(lp);
            getWindow().setWindowAnimations(R.style.lib_dialog_anim);
        }
        findViewById(R.id.iv_close).setOnClickListener(this);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        editPassword = findViewById(R.id.et_input);
        editPassword.addTextChangedListener(this);
        // After 300 ms the soft keyboard is toggled, once the window has had time to appear.
        editPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延时获焦软键盘弹出
                if (editPassword != null) {
                    InputMethodManager imm = (InputMethodManager) editPassword.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 300);
        tvPassword[0] = findViewById(R.id.tv_password_1);
        tvPassword[1] = findViewById(R.id.tv_password_2);
        tvPassword[2] = findViewById(R.id.tv_password_3);
        tvPassword[3] = findViewById(R.id.tv_password_4);
        tvPassword[4] = findViewById(R.id.tv_password_5);
        tvPassword[5] = findViewById(R.id.tv_password_6);
    }

    public PasswordListener getPasswordListener() {
        return listener;
    }

    public void setPasswordListener(PasswordListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the close icon and the confirm button dismiss the dialog. Only confirm passes the
        // trimmed text on, and only when a listener is set.
        if (v.getId() == R.id.bt_sure) {
            if (listener != null) {
                listener.onPasswordEntered(editPassword.getText().toString().trim());
            }
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so leading or trailing whitespace is neither counted nor
        // removed by the filter.
        String input = editPassword.getText().toString().trim();
        char[] chars = input.toCharArray();
        String allowChars = "";
        for (char aChar : chars) {
            if (PhoneValidator.isLetterOrDigit(aChar)) {
                allowChars += aChar;
            }
        }
        // Replacing the text re-enters this method through the watcher. The second pass sees only
        // allowed characters and cuts them to six if there are more. Example: abc-1234 keeps
        // abc1234 and shows a toast, and the re-entered pass trims that to abc123.
        if (allowChars.length() < input.length()) {
            ToastUtils.showLong("密码仅支持数字和大小写字母！");
            editPassword.setText("");
            editPassword.append(allowChars);
        } else if (allowChars.length() > 6) {
            editPassword.setText("");
            editPassword.append(allowChars.substring(0, 6));
        }
        char[] allowedCharArray = allowChars.toCharArray();
        // Confirm is enabled once at least six allowed characters exist. Each bound box i shows
        // character i, or is cleared when the input is shorter.
        btSure.setEnabled(allowedCharArray.length >= 6);
        for (int index = 0; index < tvPassword.length; index++) {
            if (tvPassword[index] != null && allowedCharArray.length > index) {
                tvPassword[index].setText(String.valueOf(allowedCharArray[index]));
            } else if (tvPassword[index] != null) {
                tvPassword[index].setText("");
            }
        }
    }
}
