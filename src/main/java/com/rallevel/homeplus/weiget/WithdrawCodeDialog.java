/*
 * A withdrawal verification dialog. showWithdraw stores the listener, shows the amount, fee and
 * phone, binds all four buttons and starts a 3-minute countdown on the code button. The code
 * button asks the listener for a new code and restarts the countdown when the callback fires. The
 * verify button sends the trimmed code and dismisses on the callback, and the confirm button calls
 * onConfirm and then dismisses. Any dismissal cancels the countdown.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.utils.VerifyCodeHelper.Callback;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.math.BigDecimal;

/**
 * 提现验证码对话框
 *
 */
public class WithdrawCodeDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast to Activity in showWithdraw to read the screen width, so it must be an Activity.
     */
    private Context context;

    private VerifyCodeListener listener;

    private EditText codeInput;

    private TextView codeButton;

    /**
     * Holds the timer from the latest startCountDown; it is cancelled on dismissal and when it
     * finishes.
     */
    private CountDownTimer countDownTimer;

    public WithdrawCodeDialog(@NonNull Context context) {
        this(context, R.style.ModelDialogStyle);
    }

    public WithdrawCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    public interface VerifyCodeListener {

        /**
         * 请求验证码
         */
        void onRequestCode(Callback callback);

        /**
         * 验证验证码
         */
        void onVerify(String code, Callback callback);

        /**
         * 确认提现
         */
        void onConfirm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_confirm_text:
                confirm();
                break;
            case R.id.cancel_image:
                dismiss();
                break;
            case R.id.code_text:
                requestVerifyCode();
                break;
            case R.id.verify_text:
                // With no listener the verify button does nothing, and an empty trimmed code stops
                // at a prompt.
                if (listener != null) {
                    String code = codeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    listener.onVerify(code, new Callback() {
                        @Override
                        public void onResult(int code) {
                            dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * The listener is called before the dialog closes; with no listener the button does nothing.
     */
    private void confirm() {
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    /**
     * 显示提现验证码对话框
     *
     * @param feeEntity 手续费实体
     * @param amount    提现金额
     * @param phone     绑定的手机号
     * @param listener  验证码监听
     */
    public void showWithdraw(BalanceAndFeeEntity feeEntity, BigDecimal amount, String phone, @NonNull VerifyCodeListener listener) {
        // Stored before the views are bound, so clicks always find a listener.
        this.listener = listener;
        // show() comes first because startCountDown at the end returns early unless the dialog is
        // showing.
        show();

        setContentView(R.layout.dialog_withdraw_code);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is 80% of the screen, for example 1080 px gives 864 px.
            layoutParams.width = (int) (ScreenUtils2.getScreenWidth((Activity) context) * 0.8D);
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.AnimationBottomFadeDialog);
        }

        TextView withdrawText = findViewById(R.id.withdraw_text);
        TextView feeText = findViewById(R.id.fee_text);
        TextView messageText = findViewById(R.id.withdraw_message_text);
        codeInput = findViewById(R.id.code_input);
        codeButton = findViewById(R.id.code_text);
        ImageView cancelButton = findViewById(R.id.cancel_image);
        TextView verifyButton = findViewById(R.id.verify_text);

        // The amount goes through String.valueOf, so 100.50 shows as "100.50" in the
        // withdraw_amount string.
        withdrawText.setText(context.getString(R.string.withdraw_amount, String.valueOf(amount)));
        // The fee text is set only when both the entity and its fee are non-null; otherwise the
        // layout's own text stays.
        if (null != feeEntity) {
            if (null != feeEntity.fee) {
                feeText.setText(context.getString(R.string.withdraw_fee, String.valueOf(feeEntity.fee)));
            }
        }
        messageText.setText(phone);
        findViewById(R.id.withdraw_confirm_text).setOnClickListener(this);
        codeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // Cancelling on dismissal stops the timer from updating the button after the dialog has
        // closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelCountDown();
            }
        });

        // The countdown starts as soon as the dialog opens, so the code button is disabled from
        // the start.
        startCountDown();
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // A code-request callback that arrives after the dialog has closed does not start a new
        // timer.
        if (!isShowing()) {
            return;
        }
        // 禁用获取验证码按钮
        codeButton.setEnabled(false);
        codeButton.setTextColor(context.getResources().getColor(R.color.black_66));
        // 开始倒计时
        countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 179500 ms shows as "179 s".
                codeButton.setText(String.valueOf(millisUntilFinished / 1000 + " s"));
            }

            @Override
            public void onFinish() {
                // The button is turned back on and shows the retry text once the 180 seconds are
                // up.
                cancelCountDown();
                codeButton.setEnabled(true);
                codeButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                codeButton.setText(R.string.text_re_acquire);
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The countdown restarts only when the listener's callback fires, whatever code it reports;
     * until then the button stays enabled.
     */
    private void requestVerifyCode() {
        if (listener != null) {
            listener.onRequestCode(new Callback() {
                @Override
                public void onResult(int code) {
                    startCountDown();
                }
            });
        }
    }
}
