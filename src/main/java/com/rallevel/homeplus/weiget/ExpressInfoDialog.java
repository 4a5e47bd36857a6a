/*
 * Collects a courier company name and tracking number in a modal dialog and hands them to an
 * ExpressSubmitListener. showExpressDialog must run first: it shows the dialog, sets the layout,
 * sizes the window and looks up the two inputs that onClick later reads. The confirm button trims
 * both inputs and checks that each is non-empty before dismissing and calling onSubmit. The close
 * icon only dismisses.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.rallevel.homepluslib.utils.ScreenUtils2;

/**
 * 填写快递信息
 *
 */
public class ExpressInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so showExpressDialog can read the screen width; it is cast to Activity there, so it
     * must be an Activity.
     */
    private Context context;

    /**
     * Set at the end of showExpressDialog; it stays null if the dialog is never shown through that
     * method, and onSubmit is then skipped.
     */
    private ExpressSubmitListener listener;

    private EditText companyInput;

    private EditText expressInput;

    public ExpressInfoDialog(@NonNull Context context) {
        this(context, R.style.ModelDialogStyle);
    }

    public ExpressInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static ExpressInfoDialog create(Context context){
        return new ExpressInfoDialog(context);
    }
    public interface ExpressSubmitListener {

        /**
         * 提交信息
         *
         * @param company   公司名称
         * @param expressNo 快递单号
         */
        void onSubmit(String company, String expressNo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and the view id picks the action.
        switch (v.getId()) {
            case R.id.cancel_image:
                dismiss();
                break;
            case R.id.express_confirm_text:
                // Both values are trimmed, so an input of "  ABC  " is passed on as "ABC", and an
                // input of only spaces counts as empty.
                String company = companyInput.getText().toString().trim();
                String expressNo = expressInput.getText().toString().trim();

                // The company is checked before the tracking number, so when both are empty only
                // the company prompt appears.
                if (TextUtils.isEmpty(company)) {
                    ToastUtils.showShort("请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(expressNo)) {
                    ToastUtils.showShort("请输入快递单号");
                    return;
                }
                // The dialog closes before the callback runs, and the callback gets the trimmed
                // values.
                dismiss();
                if (listener != null) {
                    listener.onSubmit(company, expressNo);
                }
                break;
        }
    }

    /**
     * 显示快递信息填写对话框
     *
     * @param listener 提交监听
     */
    public void showExpressDialog(ExpressSubmitListener listener) {
        // The dialog is shown before its layout is set; the findViewById calls below run after
        // setContentView, so they find the layout's views.
        show();

        setContentView(R.layout.dialog_express_info);
        // Touching outside and the back key both leave the dialog open, so only the two buttons
        // close it.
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
        ImageView cancelButton = findViewById(R.id.cancel_image);
        TextView confirmButton = findViewById(R.id.express_confirm_text);
        companyInput= findViewById(R.id.company_input);
        expressInput = findViewById(R.id.express_input);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The listener replaces any earlier one, so each call to showExpressDialog can target a
        // different receiver.
        this.listener = listener;
    }
}
