/*
 * Shows one recommended friend's details: name, a phone number prefixed with gender, the progress
 * list for the recommended project and a contract list that can be opened and closed. start puts
 * the friend into the intent as a serialized MyRecommendEntity, and initViews reads it and sets up
 * both lists. initData then shows the loading state and calls loadSignDetails, which fetches
 * contracts first and reservable projects second. Rows of the progress list post their entity on
 * RxBus; initEvents asks for confirmation, and cancelRecommendation sends the cancel request,
 * reloads and posts FriendsUpdateEvent. The contracts field is shared by the fetch and the
 * open/close toggle in onViewClicked.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.CustomerContractAdapter;
import com.rallevel.homeplus.adapter2.RecProjectAdapter;
import com.rallevel.homeplus.api.CrmApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent;
import com.rallevel.homeplus.entity.agent.CustomerContractEntity;
import com.rallevel.homeplus.entity.agent.RecProjectEntity;
import com.rallevel.homeplus.entity.mine.MyRecommendEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * View fields are filled by the FriendsDetailsActivity_ViewBinding constructor; they are null
 * before binding and again after unbind.
 */
@NBSInstrumented
public class FriendsDetailsActivity extends BaseActivity {
    @BindView(R.id.agent_customer_img)
    CircleImageView agentCustomerImg;
    @BindView(R.id.agent_customer_name)
    TextView agentCustomerName;
    @BindView(R.id.agent_customer_phone)
    TextView agentCustomerPhone;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_project)
    TextView tvProject;
    /**
     * Progress list adapter, built in initViews from local flex values and refilled by every
     * loadSignDetails response.
     */
    private RecProjectAdapter adapter;
    /**
     * The friend being shown, read from the intent in initViews; its customer id, project id, name
     * and mobile number feed every request and click handler.
     */
    private MyRecommendEntity recommendEntity;
    /**
     * RxBus listener registered in initEvents and disposed in onDestroy.
     */
    private Disposable subscription;

    // 好友的签约详情
    @BindView(R.id.ll_sign_detail)
    LinearLayout mLlSignDetail;
    @BindView(R.id.tv_look_sign_detail)
    TextView tvLookSignDetail;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_switch)
    LinearLayout mLlSwitch;
    @BindView(R.id.rcv_contract)
    RecyclerView mRcvContract;
    /**
     * Holds the contracts only while the list is open, and an empty list otherwise.
     */
    private CustomerContractAdapter contractAdapter;
    /**
     * Latest contracts from loadSignDetails, kept while the list is closed so that opening it
     * needs no new request. It is replaced only by a non-empty response, so an empty response
     * leaves the earlier contracts in place.
     */
    private List<CustomerContractEntity> contracts = new ArrayList<>();
    /**
     * Starts closed and flips on each ll_switch click.
     */
    private boolean expanded = false;

    /**
     * Chains two requests: the contract response fills contracts, then flatMap switches to the
     * reservable-project request for the same customer and project, and only that second response
     * reaches the UI callback. The sign-detail section is shown when contracts is non-empty, and
     * errors go to handleThrowable. The subscription is handed to addDisposable.
     */
    @SuppressLint("CheckResult")
    private void loadSignDetails() {
        CrmApi.INSTANCE.listCustomerContracts(recommendEntity.getCustomerId() + "")
                .flatMap((Function<BaseResponse<List<CustomerContractEntity>>, ObservableSource<ListResponse<RecProjectEntity>>>) response -> {
                    if (ObjectUtils.isNotEmpty(response.data)) {
                        contracts.clear();
                        contracts.addAll(response.data);
                    }

                    // Returned whatever the contract result was, so the project list loads even
                    // when the friend has no contracts.
                    return CrmApi.INSTANCE
                            .listReservableProjects(recommendEntity.getCustomerId() + "", recommendEntity.getProjectId() + "");
                }).subscribe(response -> {
            if (ObjectUtils.isEmpty(contracts)) {
                mLlSignDetail.setVisibility(View.GONE);
            } else {
                mLlSignDetail.setVisibility(View.VISIBLE);
            }
            List<RecProjectEntity> list = response.data;
            // With zero projects the empty state is shown; with three, the content is shown. In
            // both cases the adapter gets the new list.
            if (list.size() != 0) {
                loadingLayout.showContent();
            } else {
                loadingLayout.showEmpty();
            }
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }, this::handleThrowable, () -> {

        }, this::addDisposable);
    }

    /**
     * One click handler for the four views wired by FriendsDetailsActivity_ViewBinding.
     */
    @OnClick({R.id.tv_back, R.id.ll_project_rule, R.id.iv_call, R.id.ll_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_project_rule://项目分佣规则
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_title", "项目分佣规则");
                // The rule page URL is host, then rule path, then project id. The project id and
                // the customer id (as rule_id) also go along as extras, with rule_type 2 marking a
                // friend.
                intent.putExtra("extra_url", ApiUrls.getAppHost() + ApiUrls.saleRuleUrl + recommendEntity.getProjectId());
                intent.putExtra("project_id", recommendEntity.getProjectId() + "");
                intent.putExtra("rule_id", recommendEntity.getCustomerId() + "");
                intent.putExtra("rule_type", "2");//好友
                startActivity(intent);
                break;
            case R.id.iv_call://联系好友
                // ACTION_DIAL opens the dialer with the friend's number filled in instead of
                // placing the call, so no call permission is needed.
                Intent current = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + recommendEntity.getMobileNum()));
                current.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(current);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_switch:
                // Opening gives the adapter the stored contracts; closing gives it an empty list,
                // so the rows vanish while contracts stays intact.
                expanded = !expanded;
                if (expanded) {
                    tvLookSignDetail.setText("收起签约详情");
                    ivArrow.setImageResource(R.drawable.arrow_up);
                    contractAdapter.replaceItems(contracts);
                } else {
                    tvLookSignDetail.setText("查看签约详情");
                    ivArrow.setImageResource(R.drawable.arrow_down);
                    contractAdapter.replaceItems(new ArrayList<>());
                }
                break;
        }
    }

    /**
     * Sends the recommendation id to the cancel URL. On success it shows a toast, swaps the
     * blocking loader for the layout's loading state, refetches through loadSignDetails and posts
     * FriendsUpdateEvent for any RxBus listeners. On error it hides the loader and passes the code
     * to handleErrorCode with false.
     */
    private void cancelRecommendation(String recommend_id) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", recommend_id);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.recommendationCancelUrl, this, map, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                ToastUtils.showShort("撤销推荐成功");
                hideLoading();
                loadingLayout.showLoading();
                loadSignDetails();
                RxBus.getInstance().post(new FriendsUpdateEvent());
            }

            @Override
            public void onError(String errCode, String msg) {
                hideLoading();
                handleErrorCode(errCode, msg, false);
            }
        });
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // loadingLayout stays in its loading state until loadSignDetails picks content or empty.
        loadingLayout.showLoading();
        loadSignDetails();
    }

    @Override
    protected void initViews() {
        // Reads the friend from the my_recommend_entity extra that start puts in; without it the
        // screen shows a toast and calls finish.
        Intent intent = getIntent();
        if (intent.hasExtra("my_recommend_entity")) {
            recommendEntity = (MyRecommendEntity) intent.getSerializableExtra("my_recommend_entity");
        } else {
            ToastUtils.showShort("好友信息不存在");
            finish();
        }
        tvTitleCenter.setText("好友详情");
        tvProject.setText(recommendEntity.getProjectName() + "进度");
        agentCustomerImg.setImageResource(R.drawable.default_profile);
        agentCustomerName.setText(recommendEntity.getCustomerName());
        // Gender 1 becomes 男, any other non-empty value becomes 女, and an empty value gives no
        // prefix. The prefix is written straight before the number with no separator.
        String sex = "";
        if (!TextUtils.isEmpty(recommendEntity.getGender())) {
            sex = recommendEntity.getGender().equals("1") ? "男" : "女";
        }
        agentCustomerPhone.setText(sex + recommendEntity.getMobileNum());
        // Local flex values of type 1008662 seed the progress adapter before any server data
        // arrives.
        List<FlexValuesEntity> list = new FlexValuesDao(getDatabaseHelper()).queryByType("1008662");
        adapter = new RecProjectAdapter(context, 0, list);
        // Vertical scrolling is turned off in the layout manager, so this list never scrolls by
        // itself.
        recyclerview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview.setAdapter(adapter);

        // 好友的签约详情
        contractAdapter = new CustomerContractAdapter(this, 0);
        mRcvContract.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRcvContract.setAdapter(contractAdapter);
        mRcvContract.setHasFixedSize(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Item actions arrive as RecProjectEntity on RxBus. Only status "1" offers the cancel
        // dialog, and confirming it passes the item id to cancelRecommendation.
        subscription = RxBus.getInstance().observe(RecProjectEntity.class).subscribe(new Consumer<RecProjectEntity>() {
            @Override
            public void accept(final RecProjectEntity entity) throws Exception {
                if ("1".equals(entity.itemData.status)) {
                    // Copied into a final local so the dialog's confirm callback can send it
                    // later.
                    final String recommend_id = entity.itemData.id;
                    MessageDialog.create(context).showMessage("是否撤销推荐？", "",
                            "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                                @Override
                                public void onConfirm() {
                                    cancelRecommendation(recommend_id);
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops RxBus events from reaching this activity once it is destroyed.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_details;
    }

    /**
     * Puts the entity under the key that initViews requires.
     */
    public static void start(Context context, MyRecommendEntity recommendEntity) {
        Intent intent = new Intent(context, FriendsDetailsActivity.class);
        intent.putExtra("my_recommend_entity", recommendEntity);
        context.startActivity(intent);
    }

    /**
     * This and the lifecycle overrides below wrap the base calls with performance tracing hooks
     * and otherwise only delegate.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(FriendsDetailsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FriendsDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FriendsDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FriendsDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FriendsDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FriendsDetailsActivity.class.getName());
        super.onStop();
    }
}
