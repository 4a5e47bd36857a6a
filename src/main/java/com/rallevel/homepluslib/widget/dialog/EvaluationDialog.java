/*
 * Shows a rating dialog with three ScoreView star ratings and a remark field, built by
 * showEvaluation after create(context) and setListener. Submit reads the three star counts and the
 * trimmed remark and passes them to OnSubmitListener. It then disables the button with a pending
 * label until resetSubmitButton re-enables it. The close icon only dismisses. The context must be
 * an Activity, because the window width is computed from its screen width.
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
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.ScoreView;

public class EvaluationDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept only to size the window; showEvaluation casts it to Activity, so create must receive an
     * Activity.
     */
    private Context context;
    private OnSubmitListener listener;

    @SuppressWarnings("unused")
    private EvaluationDialog(@NonNull Context context) {
        this(context, R.style.lib_CommonDialog);
    }

    public static EvaluationDialog create(Context context) {
        return new EvaluationDialog(context);
    }

    private EvaluationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public EvaluationDialog setListener(OnSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public void showEvaluation(){
        //初始化
        show();
        // show() runs before setContentView so the window exists when the layout and attributes
        // are applied; every later findViewById in this class relies on this layout being set.
        setContentView(R.layout.lib_dialog_evaluation);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 80% of the screen width, e.g. a 1080 px screen gives (int)(0.8 * 1080) =
            // 864 px.
            layoutParams.width = (int) (0.8 * ScreenUtils2.getScreenWidth(((Activity) context) ));
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        //事件监听
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.bt_submit && listener != null) {
            int technologyStar = ((ScoreView) findViewById(R.id.scoreview_technology)).getCheckStar();
            int responseSpeedStar = ((ScoreView) findViewById(R.id.scoreview_rspSpeed)).getCheckStar();
            int attitudeStar = ((ScoreView) findViewById(R.id.scoreview_attitude)).getCheckStar();
            String remark = ((EditText) findViewById(R.id.et_remark)).getText().toString().trim();
            // An empty or whitespace-only remark stops submission with a toast; the star values
            // are not checked.
            if (StringUtils2.isEmpty(remark)) {
                ToastUtils.showLong("请输入评价描述！");
                return;
            }
            listener.onSubmit(technologyStar, responseSpeedStar, attitudeStar, remark);
            // The button is disabled only after onSubmit returns, so the caller must call
            // resetSubmitButton after a failed submit to allow another attempt.
            Button btSubmit = findViewById(R.id.bt_submit);
            btSubmit.setText("提交中。。。");
            btSubmit.setEnabled(false);
        }
    }

    /**
     * Re-enables the submit button with a retry label; it needs showEvaluation to have set the
     * layout first.
     */
    public void resetSubmitButton(){
        Button btSubmit = findViewById(R.id.bt_submit);
        btSubmit.setText("重新提交");
        btSubmit.setEnabled(true);
    }
    public interface OnSubmitListener {
         void onSubmit(int technologyStar, int responseSpeedStar, int attitudeStar, String remark);
    }


}
