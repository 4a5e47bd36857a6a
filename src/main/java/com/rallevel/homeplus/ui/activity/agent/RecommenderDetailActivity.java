/*
 * Shows one recommended customer's details: a header with avatar, gender, name, status and phone
 * plus a collapsible list of signed contracts, above a paged list of the customer's projects. The
 * customer arrives as a serializable intent extra set by start. initViews builds the header and
 * both adapters, and bindViewListeners then wires paging and item clicks onto them. initData loads
 * contracts first, and their success handler triggers the list refresh that fetches project page
 * 1; later pages come from load-more. A bus event for friend updates also forces a refresh, and
 * that subscription is disposed in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.CustomerContractAdapter;
import com.rallevel.homeplus.adapter.CustomerProjectAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent;
import com.rallevel.homeplus.entity.agent.CustomerContractEntity;
import com.rallevel.homeplus.entity.agent.CustomerProjectEntity;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class RecommenderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @BindView(R.id.recommen_add_project)
    Button recommenAddProject;

    private RcommendationCustomersEntity customer;
    /**
     * The 1-based project page last requested: set to 1 on refresh, incremented on load-more, and
     * rolled back when a load-more request fails.
     */
    private int pageNum;
    private CustomerProjectAdapter projectAdapter;

    CircleImageView avatarView;
    ImageView genderView;
    TextView nameView;
    TextView statusView;
    TextView phoneView;
    RecyclerView contractRecycler;
    private CustomerContractAdapter contractAdapter;
    private Disposable subscription;
    View contractTitleView;
    LinearLayout contractLayout;
    TextView expandText;
    ImageView expandIcon;

    /**
     * Whether the contract list is shown; it starts collapsed, so the contract adapter holds no
     * rows until the first toggle.
     */
    private boolean expanded = false;

    /**
     * Latest contracts from the server, kept apart from the adapter so the toggle can show or hide
     * them without fetching again.
     */
    private List<CustomerContractEntity> contracts = new ArrayList<>();

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // Without the extra there is no customer, so a toast is shown and the activity finishes
        // instead of building the screen.
        if (intent.hasExtra("custumer_entity")) {
            customer = (RcommendationCustomersEntity) intent.getSerializableExtra("custumer_entity");

            // The customer header is inflated with a null parent and added as an XRecyclerView
            // header, so it scrolls together with the project rows.
            View headerView = View.inflate(this, R.layout.header_rec_recommender_detail, null);
            xrecyclerview.addHeaderView(headerView);

            avatarView = headerView.findViewById(R.id.rec_detail_avatar);
            genderView = headerView.findViewById(R.id.rec_detail_gender);
            nameView = headerView.findViewById(R.id.rec_detail_name);
            statusView = headerView.findViewById(R.id.rec_detail_status);
            phoneView = headerView.findViewById(R.id.rec_detail_phone);
            contractRecycler = headerView.findViewById(R.id.rec_detail_contract_recycler);
            contractTitleView = headerView.findViewById(R.id.rec_detail_contract_title);
            contractLayout = headerView.findViewById(R.id.rec_detail_contract_layout);
            expandText = headerView.findViewById(R.id.rec_detail_expand_txt);
            expandIcon = headerView.findViewById(R.id.rec_detail_expand_icon);

            // The call button and the contract layout route through this activity's onClick; the
            // add-project button gets its click through the generated view binding instead.
            headerView.findViewById(R.id.rec_detail_contract_call).setOnClickListener(this);
            headerView.findViewById(R.id.rec_detail_contract_layout).setOnClickListener(this);



            avatarView.setImageResource(R.mipmap.avatar_default_job);

            // Gender "1" selects the female icon and any other non-empty value the male one;
            // INVISIBLE rather than GONE keeps the icon's space in the header.
            if (!TextUtils.isEmpty(customer.gender)) {
                int resid = "1".equals(customer.gender) ? R.mipmap.rc_found_visit_female : R.mipmap.rc_found_visit_male;
                genderView.setImageResource(resid);
                genderView.setVisibility(View.VISIBLE);
            } else {
                genderView.setVisibility(View.INVISIBLE);
            }
            nameView.setText(customer.customerName);
            phoneView.setText(customer.mobileNum);

            FlexValuesDao dao = new FlexValuesDao(getDatabaseHelper());
            // The status code is mapped to a display name using the flex values of this type read
            // from the local database.
            List<FlexValuesEntity> custStatusList = dao.queryByType("1010010");
            String statusStr = FlexValueUtils.codeToName(customer.status, custStatusList);
            statusView.setText(statusStr);
            // The add-project button is hidden when the customer status is "04" and shown for any
            // other status.
            recommenAddProject.setVisibility("04".equals(customer.status) ? View.GONE : View.VISIBLE);


            // The contract list sits inside the header; setHasFixedSize lets RecyclerView skip
            // re-measuring itself when the contract rows change.
            contractAdapter = new CustomerContractAdapter(context, 0);
            contractRecycler.setLayoutManager(new LinearLayoutManager(context));
            contractRecycler.setAdapter(contractAdapter);
            contractRecycler.setHasFixedSize(true);

            List<FlexValuesEntity> statusList = dao.queryByType("1010008");
            projectAdapter = new CustomerProjectAdapter(context, 2, statusList);


            xrecyclerview.setLoadingMoreEnabled(true);
            xrecyclerview.setLayoutManager(new LinearLayoutManager(context) {
                // Keeps the list from scrolling on its own when a child gains focus
                @Override
                public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                    return false;
                }
            });
            // The list gets the adapter wrapped in a slide-in animation, but projectAdapter itself
            // is still the one that receives data and the item listener.
            xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, projectAdapter));
        } else {
            ToastUtils.showLong("客户不能为空");
            finish();
        }

    }

    @Override
    protected void initEvents() {
        // Each FriendsUpdateEvent shows the loading view and refreshes the list, which reloads
        // project page 1; the handle is kept so onDestroy can dispose it.
        subscription = RxBus.getInstance()
                .observe(FriendsUpdateEvent.class)
                .subscribe(new Consumer<FriendsUpdateEvent>() {
                    @Override
                    public void accept(FriendsUpdateEvent event) throws Exception {
                        loadingLayout.showLoading();
                        xrecyclerview.refresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_recommender_detail;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadProjects();
            }

            @Override
            public void onLoadMore() {
                ++pageNum;
                loadProjects();
            }
        });

        projectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                CustomerProjectEntity item = (CustomerProjectEntity) o;
                // Opens the project detail with both the clicked project and this customer.
                RecProjectDetailActivity.start(context, item, customer);
            }
        });
    }

    @Override
    protected void initData() {
        loadingLayout.showLoading();
        loadContracts();
    }

    /**
     * Fetches one page of 10 projects for this customer at pageNum and merges it into
     * projectAdapter. Example with 25 in total: page 1 sets 10 items and leaves load-more on
     * because 10 != 25; page 2 appends to 20 and ends the loading state; page 3 appends to 25,
     * which equals total, so setNoMore stops further paging.
     */
    private void loadProjects() {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", customer.id);
        params.put("page", pageNum);
        params.put("pageSize", "10");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.recommendationProjectsUrl,
                this, params, new HttpCallback<ListResponse<CustomerProjectEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<CustomerProjectEntity> response, Call call, Response response2) {
                        List<CustomerProjectEntity> list = response.rows;

                        int total = response.total;
                        if (total != 0) {
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showContent();
                        }

                        if (pageNum == 1) {
                            projectAdapter.setItems(list);
                            xrecyclerview.refreshComplete();
                            // Load-more is switched off at once when the first page already holds
                            // every project, for instance when total is 0 or at most 10.
                            xrecyclerview.setLoadingMoreEnabled(projectAdapter.getItemCount() != response.total);
                        } else {
                            projectAdapter.addItems(list);
                            if (projectAdapter.getItemCount() == response.total) {
                                xrecyclerview.setNoMore(true);
                            } else {
                                xrecyclerview.loadMoreComplete();
                            }
                        }
                        projectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        if (pageNum == 1) {
                            xrecyclerview.refreshComplete();
                        } else {
                            // A failed load-more rolls pageNum back, so the next attempt asks for
                            // the same page again.
                            --pageNum;
                            xrecyclerview.loadMoreComplete();
                        }
                        handleError(errorCode, message);
                    }
                });
    }

    /**
     * Replaces the cached contracts with the server's list and shows or hides the contract title
     * and layout by whether it is empty. Only success goes on to start the project refresh; on
     * error the project list is not requested.
     */
    private void loadContracts() {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", customer.id);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.customerContractUrl,
                this, params, new HttpCallback<BaseResponse<List<CustomerContractEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CustomerContractEntity>> response, Call call, Response response2) {
                List<CustomerContractEntity> list = response.data;
                // Clearing and refilling keeps the same list instance, which is the one the expand
                // toggle hands to the adapter.
                contracts.clear();
                contracts.addAll(list);
                contractAdapter.notifyDataSetChanged();
                if (list.size() == 0) {
                    contractTitleView.setVisibility(View.GONE);
                    contractLayout.setVisibility(View.GONE);
                } else {
                    contractTitleView.setVisibility(View.VISIBLE);
                    contractLayout.setVisibility(View.VISIBLE);
                }

                loadingLayout.showContent();
                // refresh() drives the loading listener's onRefresh, which resets pageNum to 1 and
                // loads the first project page.
                xrecyclerview.refresh();
            }

            @Override
            public void onError(String errorCode, String message) {
                handleError(errorCode, message);
            }
        });
    }

    /**
     * Handles the add-project button, bound through the generated view binding, and the header's
     * call and contract-toggle views, registered in initViews.
     */
    @Override
    @OnClick({R.id.recommen_add_project})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.recommen_add_project:
                AddRecommenderActivity.startWithCustomer(context, customer);
                break;

            case R.id.rec_detail_contract_call:
                // Opens the dialer prefilled with the customer's number; ACTION_DIAL only fills in
                // the number, and the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customer.mobileNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.rec_detail_contract_layout:
                // Each tap flips expanded: expanding shows the cached contracts and collapsing
                // replaces them with an empty list, while the label and arrow switch to match.
                expanded = !expanded;
                if (expanded) {
                    expandText.setText("收起签约详情");
                    expandIcon.setImageResource(R.mipmap.arrow_up);
                    contractAdapter.replaceItems(contracts);
                } else {
                    expandText.setText("查看签约详情");
                    expandIcon.setImageResource(R.mipmap.arrow_down);
                    contractAdapter.replaceItems(new ArrayList<CustomerContractEntity>());
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from reaching this activity after it is destroyed.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public static void start(Context context, RcommendationCustomersEntity entity) {
        Intent intent = new Intent(context, RecommenderDetailActivity.class);
        intent.putExtra("custumer_entity", entity);
        // With CLEAR_TOP, if this activity is already in the task, the activities above it are
        // cleared instead of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * <<<<<<<<<<<<<<<<<<<<<  NBS TAG  >>>>>>>>>>>>>>>>>>>>>
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket each lifecycle callback, with the base implementation running
        // between the begin and end calls.
        NBSTraceEngine.startTracing(RecommenderDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RecommenderDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RecommenderDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RecommenderDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RecommenderDetailActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RecommenderDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

}
