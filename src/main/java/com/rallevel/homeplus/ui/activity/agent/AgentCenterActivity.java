/*
 * Shows the agent center: on each resume, if checkAgentAuth returns true, loadAgentInfo fetches
 * the agent's balance, total commission, invite count and recommend count, then chains a second
 * request for the distribution count keyed by city code. The loading indicator shown at the start
 * is hidden only by the second request's result or by an error in either request. initEvents
 * subscribes to FriendsUpdateEvent on the RxBus so the same load runs again whenever that event is
 * posted, and onDestroy disposes that subscription. onViewClicked routes each tapped row to its
 * screen, the share dialog or the help page, while the remaining lifecycle overrides wrap the
 * superclass calls in NBS tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent;
import com.rallevel.homeplus.entity.agent.AgentInfoEntity;
import com.rallevel.homeplus.ui.activity.house.RentActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ImageDialog;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 经纪人中心页面
 */
@NBSInstrumented
public class AgentCenterActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.scroll_view)
    NestedScrollViewX scrollView;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    /**
     * Also a click target; once agent info loads it is hidden for users whose isHpEmp flag is 1.
     */
    @BindView(R.id.agent_recommend_ll)
    LinearLayout agentRecommendLl;
    /**
     * Subscription created in initEvents, kept so onDestroy can dispose it and stop reloads after
     * the activity is gone.
     */
    private Disposable disposable;
    @BindView(R.id.agent_commission_total)
    TextView agentCommissionTotal;
    @BindView(R.id.agent_commission_all)
    TextView agentCommissionAll;
    @BindView(R.id.agent_invitation_num)
    TextView agentInvitationNum;
    @BindView(R.id.agent_recommend_num)
    TextView agentRecommendNum;
    /**
     * Filled by the second, chained request; it is the only bound view null-checked before use.
     */
    @BindView(R.id.agent_distribution_num)
    TextView agentDistributionNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_center;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(){
        // The view holds this same drawable object, so setting alpha 0 after attaching it still
        // makes the top bar start fully transparent white.
        ColorDrawable cd = new ColorDrawable(Color.WHITE);
        topView.setBackgroundDrawable(cd);
        cd.setAlpha(0);
    }

    @Override
    protected void initEvents() {
        // Every FriendsUpdateEvent posted on the RxBus triggers a full reload, without the
        // checkAgentAuth test that onResume applies.
        disposable = RxBus.getInstance().observe(FriendsUpdateEvent.class)
                .subscribe(new Consumer<FriendsUpdateEvent>() {
                    @Override
                    public void accept(FriendsUpdateEvent o) throws Exception {
                        loadAgentInfo();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Precondition: initEvents has already set disposable; isDisposed is checked so an already
        // disposed subscription is left alone.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AgentCenterActivity.class.getName());
        super.onResume();
        // Info reloads on every resume, including returns from the screens opened in
        // onViewClicked, so the counts reflect changes made there; nothing loads when
        // checkAgentAuth returns false.
        if(checkAgentAuth()) {
            loadAgentInfo();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Two requests in sequence: agent info first, then the distribution count, started only from
     * the first one's success callback.
     */
    private void loadAgentInfo(){
        // The loading view stays up through both requests, because the first success does not hide
        // it; only the nested request's success or an error from either request does.
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.brokerInfoUrl,this,params,new HttpCallback<BaseResponse<AgentInfoEntity>>() {
            @Override
            public void onSuccess(BaseResponse<AgentInfoEntity> response, Call call, Response response2) {
                AgentInfoEntity data = response.data;
                // isHpEmp equal to 1 hides the recommender row; any other value, such as 0, shows
                // it.
                agentRecommendLl.setVisibility(AppApplication.userData.getIsHpEmp()==1?View.GONE:View.VISIBLE);
                // Values are joined as received after the ¥ sign, so a balance field of 12.5
                // displays as ¥12.5 with no formatting applied.
                agentCommissionTotal.setText("¥"+data.balanceCommission);
                agentCommissionAll.setText("累计佣金 ¥"+data.totalCommission);
                agentInvitationNum.setText(data.inviteCount);
                agentRecommendNum.setText(data.recommendCount);
                //获取分销数量
                HashMap<String, Object> params = new HashMap<>();
                // The distribution count is scoped to the current city through the code returned
                // by getCityGbCode.
                params.put("cityCode",getCityGbCode());
                HttpClient.request(ApiUrls.getAppHost()+ApiUrls.distributionHouseCountUrl,this,params,new HttpCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                        hideLoading();
                        if(agentDistributionNum != null){
                            // Joining with an empty string turns any data value into text, and a
                            // null data value shows as the word null.
                            agentDistributionNum.setText(response.data+"");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideLoading();
                        handleError(errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failure here stops the chain, so the distribution count keeps its previous
                // text.
                hideLoading();
                handleError(errorCode, errorMessage);
            }
        });
    }

    /**
     * One handler serves all seven click targets wired by the view binding; the switch picks the
     * action by view id.
     */
    @OnClick({R.id.agent_distribution_ll, R.id.agent_recommend_ll, R.id.agent_invitation_ll, R.id.agent_commission_ll, R.id.agent_share_ll, R.id.iv_back, R.id.iv_help})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.agent_distribution_ll:  //分销房源
                // Opens RentActivity in distributed mode with an empty filter list under list_obj;
                // CLEAR_TOP brings forward an existing RentActivity in the task and finishes the
                // activities above it.
                intent = new Intent(context, RentActivity.class);
                intent.putExtra("isDistributed", true);
                Bundle bundle=new Bundle();
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                bundle.putSerializable("list_obj",list);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.agent_recommend_ll:  //我的推荐人
                startActivity(new Intent(context, MyRecommenderActivity.class));
                break;
            case R.id.agent_invitation_ll:  //我的邀请
                startActivity(new Intent(context, MyInvitesActivity.class));
                break;
            case R.id.agent_commission_ll:  //我的佣金
                startActivity(new Intent(context, MyCommissionActivity.class));
                break;
            case R.id.agent_share_ll:   //分享
                // The share image URL carries the current user's id and mobile as query
                // parameters, so id 42 and mobile m give ...?recommenderId=42&recommenderMobile=m;
                // neither value is URL-encoded.
                String imageUrl = ApiUrls.getAppHost() + ApiUrls.brokerShareUrl + "?recommenderId="+AppApplication.userData.getId()+
                        "&recommenderMobile="+AppApplication.userData.getMobile();
                ImageDialog.create(context).showImage(imageUrl);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                // Help opens the broker rule page in the shared web view screen, with title and
                // URL passed as extras.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_title", "经纪人说明");
                intent.putExtra("extra_url", ApiUrls.getAppHost() + ApiUrls.brokerRuleUrl);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the superclass's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(AgentCenterActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AgentCenterActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AgentCenterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told of the start before the superclass runs, and of the stop in
        // onStop below.
        NBSApplicationStateMonitor.getInstance().activityStarted(AgentCenterActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AgentCenterActivity.class.getName());
        super.onStop();
    }
}
