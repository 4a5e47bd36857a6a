/*
 * Shows the staff member named in the launching Intent and lets the user rate them on three star
 * bars plus free text, then posts that rating to the server. initViews reads two Serializable
 * extras and finishes at once if either is missing; the entity supplies the profile text and phone
 * number, and the message entity's JSON params supply the ids sent by submitEvaluation. A text
 * watcher keeps the character counter in step with the input and trims it to the cap. On a
 * successful post the activity returns RESULT_OK and closes, and each lifecycle override wraps its
 * super call in tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.BringEvaluateEntity;
import com.rallevel.homeplus.entity.mine.MyMessageEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.TouchUtils;
import com.rallevel.homeplus.weiget.StarView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The annotation marks the class for the tracing agent whose begin/end hooks appear in the
 * lifecycle overrides at the bottom.
 */
@NBSInstrumented
public class BringEvaluateActivity extends BaseActivity {
    @BindView(R.id.ll_bring)
    LinearLayout mLlBring;
    @BindView(R.id.img_profile)
    ImageView mImgProfile;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    /**
     * mStarComplex only displays the score carried by bringEntity; the submitted scores come from
     * the three StarViews below.
     */
    @BindView(R.id.star_complex)
    StarView mStarComplex;
    @BindView(R.id.btn_evaluate)
    Button mBtnEvaluate;
    @BindView(R.id.star_service)
    StarView mStarService;
    @BindView(R.id.star_lore)
    StarView mStarLore;
    @BindView(R.id.star_outside)
    StarView mStarOutside;
    @BindView(R.id.et_evaluate)
    EditText mEtEvaluate;
    @BindView(R.id.tv_evaluate_num)
    TextView mTvEvaluateNum;
    /**
     * The person being rated, taken from the "BringEvaluateEntity" extra; supplies name, guide
     * count, score and mobile number.
     */
    private BringEvaluateEntity bringEntity;

    /**
     * Cap enforced in afterTextChanged; the literal 300 passed to EmojiLimitFilter and used for
     * the counter label repeats this value.
     */
    private int maxLength = 300;

    /**
     * Last formatted counter label, written to mTvEvaluateNum at the end of each afterTextChanged.
     */
    private String evaluateCountText;
    /**
     * Set when an over-long text is trimmed so the warning fires once; reset as soon as a pass
     * sees a length at or below maxLength.
     */
    private boolean limitWarned = false;
    /**
     * Its params string is parsed as JSON in submitEvaluation to get the "id" and "memberId"
     * values.
     */
    private MyMessageEntity messageEntity;

    /**
     * 提交带看评价
     */
    private void submitEvaluation() {
        Long id = null;
        Long memberId = null;
        try {
            // Any failure here (null entity, bad JSON, missing or non-numeric key) is swallowed
            // and leaves one or both ids null, which the check below catches; if "id" parses but
            // "memberId" does not, id is set and memberId stays null.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(messageEntity.getParams());
            id = jsonObject.getLong("id");
            memberId = jsonObject.getLong("memberId");
        } catch (Exception e) {
        }
        // Without both ids nothing is sent and an error message is shown instead.
        if (id == null || memberId == null) {
            showToast("评价提交失败，请稍后重试");
            return;
        }

        // The text is sent as is, so an empty evaluation is allowed.
        String evaluateContent = mEtEvaluate.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id)); //主键ID
        map.put("memberId", String.valueOf(memberId)); //评价看楼的经纪人的ID
        // Each score is turned into a string because the request map holds only strings.
        map.put("attitudeScore", String.valueOf(mStarService.getStar())); //服务态度
        map.put("professionScore", String.valueOf(mStarLore.getStar())); //专业程度
        map.put("appearanceScore", String.valueOf(mStarOutside.getStar())); //外在形象
        map.put("evaluation", evaluateContent); //详细评价
        // Client clock in milliseconds since the epoch, not a server time.
        map.put("evaluationTime", String.valueOf(System.currentTimeMillis())); //评价时间
        // The loading indicator shown here is hidden by onSuccess or onError.
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.guideAssessUrl, className, map, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> response, Call call2, Response response2) {
                // Does nothing when the base class's context is null, so no toast or finish runs
                // on a dead screen.
                if (context == null) {
                    return;
                }
                showToast("您已评论成功");
                hideLoading();
                // Lets a caller that started this activity for a result know the rating was saved.
                BringEvaluateActivity.this.setResult(Activity.RESULT_OK);
               BringEvaluateActivity.this.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (context == null) {
                    return;
                }
                hideLoading();
                // The base class's handleError receives the raw error code and message.
                handleError(errorCode, errorMsg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bring_evaluate_layout;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Both extras are required; the casts assume the sender put these exact types under these
        // keys.
        bringEntity = (BringEvaluateEntity) intent.getSerializableExtra("BringEvaluateEntity");
        messageEntity = (MyMessageEntity) intent.getSerializableExtra("MyMessageEntity");
        // Returning right after finish keeps the rest of setup from dereferencing a null entity.
        if (bringEntity == null || messageEntity == null) {
            finish();
            return;
        }
        mTvType.setText("带看员工");
        // A null name leaves whatever text the layout already holds.
        String nickname = bringEntity.name;
        if (nickname != null) {
            mTvName.setText(nickname);
        }
        // String.valueOf lets any type of guideCount print; for example 12 is put into the
        // template as "12".
        mTvNum.setText(String.format(Locale.getDefault(), "已带看%s人", String.valueOf(bringEntity.guideCount)));
        // With no score the bar is set to 0 with a minimum of 0; otherwise the minimum becomes 1
        // and the score is rounded half up to a whole star, so "4.5" gives 5 and "4.49" gives 4. A
        // non-numeric score makes the BigDecimal constructor throw.
        if(TextUtils.isEmpty(bringEntity.score)){
            mStarComplex.setMinStar(0);
            mStarComplex.setStar(0);
        }else{
            mStarComplex.setMinStar(1);
            mStarComplex.setStar(new BigDecimal(bringEntity.score).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // The counter starts at "0" using the evaluate_limit format string.
        mTvEvaluateNum.setText(String.format(getResources().getString(R.string.evaluate_limit), "0"));
        // Replaces any filters the layout set on the field with this single one.
        mEtEvaluate.setFilters(new InputFilter[]{new EmojiLimitFilter(300)});
        mEtEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // length() counts UTF-16 chars, so a character outside the basic plane counts as
                // two.
                int len = s.toString().length();
                if (len > maxLength) {
                    if (!limitWarned) {
                        limitWarned = true;
                        //限制最多输入300字
                        mEtEvaluate.setText(s.toString().substring(0, maxLength));
                        evaluateCountText = String.format(getResources().getString(R.string.evaluate_limit), "300");
                        showErrorCode(R.string.activity_evaluate_limit);
                    }
                } else {
                    evaluateCountText = String.format(getResources().getString(R.string.evaluate_limit), "" + len);
                    limitWarned = false;
                }
                mTvEvaluateNum.setText(evaluateCountText);
            }
        });
    }

    @Override
    protected void initParams() {

    }

    @OnClick({R.id.btn_evaluate, R.id.ll_phone})
    public void onViewClicked(View view) {
        // Both bound click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.btn_evaluate:
                submitEvaluation();
                break;
            case R.id.ll_phone:
                // Without a mobile number the tap is ignored and no dialog appears.
                if (bringEntity != null && !TextUtils.isEmpty(bringEntity.mobileNum)) {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("确定拨打电话：" + bringEntity.mobileNum + " 吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The number is handed to TouchUtils.callPhone only after the
                                    // user confirms.
                                    TouchUtils.callPhone(BringEvaluateActivity.this, bringEntity.mobileNum);
                                    // Records the dialog click for analytics after the action has
                                    // run.
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).create().show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, including base class setup,
        // is timed; the other overrides bracket their super call the same way.
        NBSTraceEngine.startTracing(BringEvaluateActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BringEvaluateActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BringEvaluateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BringEvaluateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BringEvaluateActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BringEvaluateActivity.class.getName());
        super.onStop();
    }

}
