/*
 * Shows a points reward prompt in one of two modes, chosen by isNoThanks at construction. One mode
 * shows a congratulation button with the point count; the other shows a decline button, a
 * promotional message and a link to an activity page. The message, the activity URL and the
 * activity title are read from SpHelper under activity_message, activity_url and activity_title,
 * so they need to be stored before showReward runs. showReward opens and lays out the window and
 * routes every control to onClick, which dismisses the dialog and, for the activity link, opens
 * WebViewActivity.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.SpHelper;

/**
 * 领取积分奖励
 */
@NBSInstrumented
public class PointsRewardDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Set only by the three-argument constructor and shown in the congratulation text.
     */
    private Long points;
    /**
     * True selects the decline mode with the message and the activity link; false selects the
     * congratulation mode.
     */
    private boolean isNoThanks;

    public PointsRewardDialog(@NonNull Context context, long points, boolean isNoThanks) {
        this(context, R.style.Lib_CommonDialog);
        this.points = points;
        this.isNoThanks = isNoThanks;
    }

    public PointsRewardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static PointsRewardDialog create(Context context, long points, boolean isNoThanks) {
        return new PointsRewardDialog(context, points, isNoThanks);
    }

    /**
     * The back key never closes this dialog, whatever value is passed to showReward, so only an
     * outside tap (when canceled is true) or a control can dismiss it.
     */
    @Override
    public void onBackPressed() {
        //防止采用返回键返回
    }

    public void showReward(boolean canceled) {
        show();
        setContentView(R.layout.dialog_points_reward);
        setCanceledOnTouchOutside(canceled);
        setCancelable(canceled);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width; a 1080 px screen gives 864 px.
            lp.width = (int) ((double) ScreenUtils2.getScreenWidth((Activity) context) * 0.8);/////设置宽度;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        ImageView ivDismiss = findViewById(R.id.iv_dismiss);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tvActivity = findViewById(R.id.tv_activity);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvMessage.getLayoutParams();
        // Pushes the message down by 65% of the dialog width; on a 1080 px screen, 1080 × 0.8 ×
        // 0.65 = 561.6, which truncates to 561 px.
        params.topMargin = (int) ((double) ScreenUtils2.getScreenWidth((Activity) context) * 0.8 * 0.65);
        tvMessage.setLayoutParams(params);
        // INVISIBLE keeps the message's space in the layout in congratulation mode, while the
        // activity link below is set to GONE and collapses.
        tvMessage.setVisibility(isNoThanks ? View.VISIBLE : View.INVISIBLE);
        tvActivity.setVisibility(isNoThanks ? View.VISIBLE : View.GONE);
        tvMessage.setText(SpHelper.getString("activity_message", ""));
        // In congratulation mode with points 50, the button reads "恭喜获取50积分奖励".
        tvConfirm.setText(isNoThanks ? "不用了，谢谢" : "恭喜获取" + points + "积分奖励");
        tvConfirm.setTextColor(ContextCompat.getColor(context, isNoThanks ? R.color.pure_white : R.color.text_highlight));
        tvConfirm.setBackgroundResource(isNoThanks ? R.drawable.bg_points_no_thanks : R.drawable.bg_points_reward_confirm);

        ivDismiss.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        // The dialog is dismissed before this switch, so every tap closes it, including the
        // activity link; the switch only adds navigation.
        switch (v.getId()) {
            case R.id.iv_dismiss:  //关闭
            case R.id.tv_confirm:  //不用了/确定
                dismiss();
                break;
            case R.id.tv_activity:  //查看活动
                Intent intent = new Intent(context, WebViewActivity.class);
                // The page URL is the app host followed by the stored relative path.
                intent.putExtra("extra_url", ApiUrls.getAppHost() + SpHelper.getString("activity_url", ""));
                intent.putExtra("extra_title", SpHelper.getString("activity_title", ""));
                intent.putExtra("show_extra_title", false);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
