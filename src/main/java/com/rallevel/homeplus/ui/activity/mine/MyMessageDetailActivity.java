/*
 * Shows one message fetched by id and lets the user delete it. The id arrives as an intent extra
 * in initViews. initData then requests the message and stores it in message, and
 * showMessageContent renders it in one of three ways chosen by AppNavigator.guideRecordState:
 * content with tappable 11-digit phone numbers, a guide record that calls loadEvaluation, or
 * general content whose params JSON may open another screen. The evaluation response kept in
 * bringEvaluate drives the staff panel, star rating, evaluate button and contact call, and it is
 * reloaded after the evaluate screen returns RESULT_OK. Deleting posts a MessageRefreshEvent on
 * RxBus and closes the screen.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.rallevel.homeplus.event.message.MessageRefreshEvent;
import com.rallevel.homeplus.entity.mine.BringEvaluateEntity;
import com.rallevel.homeplus.entity.mine.MyMessageEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.service.MyAmmeterActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.TextLinkUtils;
import com.rallevel.homeplus.utils.TouchUtils;
import com.rallevel.homeplus.weiget.StarView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.TwoChoiceDialog;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * My Message 消息详情页面
 *
 */
@NBSInstrumented
public class MyMessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_mmessage_title)
    protected TextView mTVTitle;
    @BindView(R.id.tv_mmessage_source)
    protected TextView mTVSource;
    @BindView(R.id.tv_mmessage_time)
    protected TextView mTVTime;
    @BindView(R.id.tv_mmessage_content)
    protected TextView mTVContent;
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
    @BindView(R.id.star_complex)
    StarView mStarComplex;
    @BindView(R.id.btn_evaluate)
    Button mBtnEvaluate;

    /**
     * Filled from the message-info response in initData and null until then, or when the response
     * carries no data; the delete, display and evaluate-click paths each return early while it is
     * null.
     */
    private MyMessageEntity message;
    /**
     * Server id of the message to show, read from the intent extra; initData sends it as the
     * request's id parameter.
     */
    private String messageId;
    /**
     * Set only by the evaluation request in loadEvaluation(); the contact and evaluate clicks do
     * nothing while it is null.
     */
    private BringEvaluateEntity bringEvaluate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymessages_detail;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The extra must both exist and hold a non-null string; otherwise the user is told no data
        // was passed and the screen closes.
        if (intent.hasExtra("extra_mymessage_id") && intent.getStringExtra("extra_mymessage_id") != null) {
            this.messageId = intent.getStringExtra("extra_mymessage_id");
        } else {
            ToastUtils.showLong("数据未传递过来！");
            finish();
        }
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // The title bar's right view is the delete entry point, but it only opens a confirmation;
        // nothing is deleted until the dialog's first choice is picked.
        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showDeleteDialog();
            }
        });
    }

    @Override
    protected void initData() {
        // The layout stays in its loading state unless the request succeeds; on failure
        // handleError takes over, so showContent is reached only with a response.
        loadingLayout.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", messageId);

        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.messageInfoUrl,
                this, params, new HttpCallback<BaseResponse<MyMessageEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<MyMessageEntity> response, Call call, Response responseGiveUp) {
                        loadingLayout.showContent();

                        // response.data may be null, in which case showMessageContent returns
                        // without touching the views.
                        message = response.data;

                        showMessageContent();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        handleError(errCode, errMsg);
                    }
                });
    }

    /**
     * 删除一条消息
     */
    private void deleteMessage() {
        if (null == message) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The id comes from the loaded message rather than from messageId, which is why the method
        // returns when no message has loaded yet.
        params.put("id", String.valueOf(message.getId()));

        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.delMessageUrl,
                className, params, new HttpCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> response, Call call, Response responseGiveUp) {
                        // unbind() in the view binding sets mTVContent to null, so this check
                        // skips the toast, event and finish once the bindings are cleared while
                        // the request was in flight.
                        if (null == mTVContent) {
                            return;
                        }

                        ToastUtils.showShort("删除消息成功！");

                        // Posted before finish() so listeners of MessageRefreshEvent can drop the
                        // deleted message.
                        MessageRefreshEvent msgEvent = new MessageRefreshEvent();
                        RxBus.getInstance().post(msgEvent);
                        finish();
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // Same bound-views check as in onSuccess; a failed delete only shows a
                        // toast and leaves the screen open.
                        if (null == mTVContent) {
                            return;
                        }

                        ToastUtils.showLong("删除消息失败！");
                    }
                });
    }

    /**
     * 展示消息内容
     */
    private void showMessageContent() {
        if (null == message) {
            return;
        }

        // String.valueOf turns a null title or source into the text "null" instead of leaving the
        // view empty.
        mTVTitle.setText(String.valueOf(message.getTitle()));
        mTVSource.setText(String.valueOf(message.getSource()));
        // The last-update timestamp becomes a Date and is printed with the single pattern given:
        // year/month/day, then 24-hour time with seconds.
        mTVTime.setText(DateUtils.formatDate(new Date(message.getLastUpdateDate()), new String[]{"yyyy/MM/dd HH:mm:ss"}));

        // guideRecordState is evaluated again for the second branch, and any result other than 1
        // or 2 falls through to the general-message path.
        if (1 == AppNavigator.guideRecordState(message)) {// 内容中的电话号码可点击拨打
            TextLinkUtils.OnLinkClickListener phoneListener = new TextLinkUtils.OnLinkClickListener() {
                @Override
                public void onLinkClick(final String pPhone) {
                    // The matched number is never dialled straight from the link; it is shown in a
                    // confirmation dialog, and TouchUtils.callPhone runs only from the positive
                    // button.
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("确定拨打电话：" + pPhone + " 吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    TouchUtils.callPhone(MyMessageDetailActivity.this, pPhone);
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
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
            };

            TextLinkUtils.LinkRule.Config personRule = new TextLinkUtils.LinkRule.Config(null, phoneListener);
            // The normal and pressed states use the same color, so the link does not change color
            // while it is touched.
            personRule.setNormalColor(0xFFF03059);
            personRule.setPressedColor(0xFFF03059);

            // The pattern matches exactly 11 consecutive digits, with a lookbehind and a lookahead
            // that each require a non-digit. In "tel 12345678901." the number becomes a link,
            // while a 12-digit run, or a number at the very start or end of the content, stays
            // plain text.
            TextLinkUtils.applyLink(mTVContent, message.getContent(), "(?<=\\D)\\d{11}(?=\\D)", personRule);
        } else if (2 == AppNavigator.guideRecordState(message)) {// 带看记录
            // Guide records show text built by AppNavigator.getMessageContent instead of the raw
            // content, and then request the staff evaluation panel.
            mTVContent.setText(AppNavigator.getMessageContent(message));
            loadEvaluation();
        }
        else {
            // 一般消息
            mTVContent.setText(message.getContent());
            String type = null;
            String webUrl = null;
            // Parse failures are swallowed, leaving type and webUrl null, so no branch below
            // matches and the content stays plain. getString throws on a missing key, so params
            // that have hpType but no webUrl keep type set while webUrl stays null.
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message.getParams());
                type = jsonObject.getString("hpType");
                webUrl = jsonObject.getString("webUrl");
            } catch (Exception e) {
            }
            if ("1".equals(type)) {
                // Type 1 opens PayBillsActivity at once when the message is displayed, not on a
                // tap; types 2 to 5 only attach a click listener to the content.
                context.startActivity(new Intent(context, PayBillsActivity.class));
            } else if ("2".equals(type) && !TextUtils.isEmpty(webUrl)){
                // Copied into a final local because the anonymous listener can only capture
                // effectively final variables, and webUrl is reassigned above.
                final String url = webUrl;
                mTVContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        // WebViewActivity gets the URL plus show_extra_title set to false.
                        intent.putExtra("extra_url", url);
                        intent.putExtra("show_extra_title", false);
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if ("3".equals(type)) {
                // Types 3, 4 and 5 each open a fixed screen on tap (meter, coupon, stored card)
                // and pass no extras.
                mTVContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        startActivity(new Intent(context, MyAmmeterActivity.class));
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if ("4".equals(type)) {
                mTVContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        startActivity(new Intent(context, MyCouponActivity.class));
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if ("5".equals(type)) {
                mTVContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        startActivity(new Intent(context, MyStoredCardActivity.class));
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * 加载带看员工及评价信息
     */
    public void loadEvaluation(){
        // The button is hidden first, so it becomes visible only when a successful response
        // reports the evaluation as not yet submitted; this also resets it when the panel is
        // reloaded after the evaluate screen returns.
        mBtnEvaluate.setVisibility(View.GONE);
        Long id = null;
        Long memberId = null;
        // Both ids come from the message params JSON. Any failure here, including message being
        // null, is caught and leaves them null, and then no request is sent and the panel is left
        // as it was.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message.getParams());
            id = jsonObject.getLong("id");
            memberId = jsonObject.getLong("memberId");
        } catch (Exception e) {}
        if(id!=null && memberId!= null){
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(id));
            params.put("memberId", String.valueOf(memberId));

            HttpClient.request(ApiUrls.getAppHost() + ApiUrls.guideAssessDetailUrl,
                    className, params, new HttpCallback<BaseResponse<BringEvaluateEntity>>() {
                        @Override
                        public void onSuccess(BaseResponse<BringEvaluateEntity> response, Call call, Response responseGiveUp) {
                            // context is checked because the callback can arrive after the screen
                            // is gone; hideLoading pairs with the showLoading before the request.
                            if (null == context) {
                                return;
                            }
                            hideLoading();
                            // Stored before the id check, so a response without an id still lets
                            // the contact click dial (if it has a mobile number), even though the
                            // panel stays hidden.
                            bringEvaluate = response.data;
                            if(bringEvaluate.id == null)
                                return;
                            mLlBring.setVisibility(View.VISIBLE);
                            // Only isSubmit == 0 shows the evaluate button; any other value keeps
                            // it hidden.
                            mBtnEvaluate.setVisibility(bringEvaluate.isSubmit == 0 ? View.VISIBLE : View.GONE);
                            mTvType.setText("带看员工");
                            if(bringEvaluate.name!=null){
                                mTvName.setText(bringEvaluate.name);
                            }
                            mTvNum.setText(String.format(Locale.getDefault(), "已带看%s人", String.valueOf(bringEvaluate.guideCount)));

                            // An empty or null score shows zero stars with a minimum of 0.
                            // Otherwise the minimum is 1 and the score string is rounded half up
                            // to whole stars, so "3.5" gives 4 and "3.4" gives 3.
                            if (TextUtils.isEmpty(bringEvaluate.score)) {
                                mStarComplex.setMinStar(0);
                                mStarComplex.setStar(0);
                            } else {
                                mStarComplex.setMinStar(1);
                                mStarComplex.setStar(new BigDecimal(bringEvaluate.score).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
                            }
                        }

                        @Override
                        public void onError(String errCode, String errMsg) {
                            if (null == context) {
                                return;
                            }
                            hideLoading();
                            handleError(errCode, errMsg);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled evaluate screen leaves the panel
        // unchanged.
        if (RESULT_OK != resultCode){
            return;
        }

        switch (requestCode) {
            // 100 is the request code used when opening BringEvaluateActivity in onViewClicked.
            // Reloading fetches the evaluation again, so the button and stars reflect what was
            // submitted.
            case 100:
                loadEvaluation();
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        // Only the first-choice listener is set, and that choice runs deleteMessage, which itself
        // returns if no message has loaded.
        final TwoChoiceDialog twoChoiceDialog = TwoChoiceDialog.create(context);
        twoChoiceDialog.setOneListener(new TwoChoiceDialog.OnOneChoiceListener() {
            @Override
            public void onOneChoice() {
                deleteMessage();
            }
        });
        twoChoiceDialog.showDialog();
    }


    /**
     * Called through the generated view binding, which routes clicks on both ids here through a
     * debouncing listener.
     */
    @OnClick({R.id.btn_evaluate, R.id.ll_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluate:
                // Both objects go in as extras keyed by their classes' simple names, so the
                // receiving screen must read them with the same keys; request code 100 links the
                // result back to onActivityResult.
                if(message!=null && bringEvaluate!=null) {
                    Intent intent = new Intent(context, BringEvaluateActivity.class);
                    intent.putExtra(BringEvaluateEntity.class.getSimpleName(),bringEvaluate);
                    intent.putExtra(MyMessageEntity.class.getSimpleName(), message);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.ll_contact:
                // No dialog appears until an evaluation with a non-empty mobile number has loaded.
                if(bringEvaluate==null || TextUtils.isEmpty(bringEvaluate.mobileNum))
                    return;
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定拨打电话：" + bringEvaluate.mobileNum + " 吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // bringEvaluate is read when the button is pressed, not when the
                                // dialog was built.
                                TouchUtils.callPhone(MyMessageDetailActivity.this, bringEvaluate.mobileNum);
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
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
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the work done there falls inside the traced
        // span, and the end marker follows it.
        NBSTraceEngine.startTracing(MyMessageDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the NBS agent, then passed to the base class unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyMessageDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart and resume each wrap the super call with NBS begin and end markers under this
        // class's name.
        NBSAppInstrumentation.activityRestartBeginIns(MyMessageDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyMessageDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop report to the application state monitor before their super calls; start
        // also records an end marker afterwards, while stop records none.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyMessageDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyMessageDetailActivity.class.getName());
        super.onStop();
    }
}
