/*
 * Shows a paged, searchable list of recommended customers, filtered by a status picked from a
 * drop-down popup, and opens a detail screen when a row is tapped. Statuses come from a local
 * database query. The row adapter gets the full status list, while the popup gets an "all
 * customers" entry with an empty code followed by every status except the one named "已退租". Reloads
 * go through xrecyclerview.refresh(), whose onRefresh resets currentPage to 1 and calls
 * loadRecommendations. initEvents subscribes to FriendsUpdateEvent and reloads the list half a
 * second after each event, and onDestroy disposes that subscription.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.FlexValuesAdapter;
import com.rallevel.homeplus.adapter.RecCustomerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我推荐的客户列表
 */
@NBSInstrumented
public class MyRecommenderActivity extends BaseActivity {


    @BindView(R.id.ll_content_container)
    LinearLayout containerLl;
    @BindView(R.id.recommen_type)
    TextView recommenType;
    @BindView(R.id.recommen_search)
    ClearEditText recommenSearch;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    /**
     * Starts as "", the same code as the "all customers" popup entry, so the first load and
     * picking that entry send the same status.
     */
    private String statusCode = "";
    private RecCustomerAdapter adapter;
    private PopupWindow typePopup;
    private FlexValuesAdapter typeAdapter;
    /**
     * Page number starting at 1. onRefresh sets it to 1, onLoadMore increments it before
     * requesting, and a failed load-more decrements it again.
     */
    private int currentPage;
    /**
     * Stays null until a search is submitted and is set back to null by the clear button, so
     * "customer" is then sent as null.
     */
    private String searchKeyword;
    /**
     * Set in initEvents and disposed in onDestroy.
     */
    private Disposable subscription;

    /**
     * 请求当前页的列表数据
     */
    private void loadRecommendations() {
        // The status, keyword and page are read at call time, so each request reflects the latest
        // picks and searches.
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", statusCode);
        params.put("customer", searchKeyword);
        params.put("page", currentPage);
        params.put("pageSize", "10");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.recommendationCustomersUrl, this, params, new HttpCallback<ListResponse<RcommendationCustomersEntity>>() {
            @Override
            public void onSuccess(ListResponse<RcommendationCustomersEntity> result, Call call, Response response) {
                List<RcommendationCustomersEntity> rows = result.rows;
                // total is the server-wide count, so a non-zero total shows content even when this
                // page is short.
                if (result.total != 0) {
                    loadingLayout.showContent();
                } else {
                    loadingLayout.showEmpty();
                }
                if (currentPage == 1) {
                    adapter.setItems(rows);
                    xrecyclerview.refreshComplete();
                    // Load-more stays on only while fewer rows are held than total. For example,
                    // 10 of 25 leaves it on, and 7 of 7 turns it off.
                    xrecyclerview.setLoadingMoreEnabled(adapter.getItemCount() == result.total ? false : true);
                } else {
                    adapter.addItems(rows);
                    // With total 25, page 2 brings the count to 20 and just ends the spinner,
                    // while page 3 reaches 25 and marks the list as having no more.
                    if (adapter.getItemCount() == result.total) {
                        xrecyclerview.setNoMore(true);
                    } else {
                        xrecyclerview.loadMoreComplete();
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // A failed load-more gives its page number back so the next attempt asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                    xrecyclerview.loadMoreComplete();
                } else {
                    // A failure on page 1 leaves currentPage at 1 and only stops the refresh
                    // indicator.
                    xrecyclerview.refreshComplete();
                }
                handleError(code, msg);
            }
        });
    }

    @Override
    protected void initParams() {

    }


    @Override
    protected void initData() {
        loadingLayout.showLoading();
        xrecyclerview.refresh();
    }

    @Override
    protected void initViews() {
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));

        FlexValuesDao dao = new FlexValuesDao(getDatabaseHelper());
        // The same status list feeds both the row adapter and the popup, but the popup receives a
        // filtered copy.
        List<FlexValuesEntity> types = dao.queryByType("1010010");

        // The row adapter gets the unfiltered list, including the status the popup leaves out.
        adapter = new RecCustomerAdapter(context, 1, types);
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));

        typePopup = new PopupWindow(this);
        typePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.popup_grade, null);
        RecyclerView view1 = view.findViewById(R.id.popup_grade_rv);
        view1.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new FlexValuesAdapter(this);

        // A synthetic first entry whose empty code matches the initial statusCode, so selecting it
        // returns the filter to its starting state.
        FlexValuesEntity top = new FlexValuesEntity();
        top.name = "全部客户";
        top.code = "";

        List<FlexValuesEntity> allTypes = new ArrayList<>();
        allTypes.add(0, top);

        // Copies the statuses in query order, skipping only the one with that exact name. Entries
        // with any other name, including duplicates, are kept.
        for (FlexValuesEntity type : types) {
            if (!"已退租".equals(type.name)) {
                allTypes.add(type);
            }
        }
        typeAdapter.setItems(allTypes);

        view1.setAdapter(typeAdapter);
        typePopup.setContentView(view);
        typePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_transparent)));
        typePopup.setOutsideTouchable(false);
        typePopup.setFocusable(true);
    }

    @Override
    protected void initEvents() {
        //监听更新事件，延迟刷新列表
        subscription = RxBus.getInstance().observe(FriendsUpdateEvent.class)
                .subscribe(new Consumer<FriendsUpdateEvent>() {
                    @Override
                    public void accept(FriendsUpdateEvent event) throws Exception {
                        // Both null checks skip the work if xrecyclerview is null at either
                        // moment, whether when the event arrives or when the 500 ms delay ends.
                        if (xrecyclerview!=null){
                            xrecyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (xrecyclerview!=null){
                                        // showLoading runs here as well as in initData, so an
                                        // event-driven reload also shows the loading view until
                                        // onSuccess replaces it.
                                        loadingLayout.showLoading();
                                        xrecyclerview.refresh();
                                    }

                                }
                            },500);
                        }
                    }
                });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        // The empty view has an icon and hint text, and its button is hidden.
        loadingLayout.setEmptyView(R.drawable.ic_recommend_default, getString(R.string.empty_list_hint), "");
        loadingLayout.setEmptyButtonVisible(false);
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // The picked status code, which may be "" for "all customers", becomes the filter.
                // refresh() reloads from page 1, and dismissing the popup resets the arrow in
                // onDismiss.
                FlexValuesEntity typeEntity = (FlexValuesEntity) data;
                statusCode = typeEntity.code;
                xrecyclerview.refresh();
                recommenType.setText(typeEntity.name);
                typePopup.dismiss();
            }
        });
        // Runs on every dismissal. setBounds is needed because setCompoundDrawables draws using
        // the drawable's own bounds.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_orders_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                recommenType.setCompoundDrawables(null, null, drawable, null);
            }
        });

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so the next page is fetched; onError steps it
                // back on failure.
                currentPage++;
                loadRecommendations();
            }

            @Override
            public void onRefresh() {
                // Pull, filter, search and event-driven reloads all restart paging here.
                currentPage = 1;

                loadRecommendations();
            }
        });

        recommenSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action hides the keyboard, stores the text and reloads.
                // Returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKeyword = recommenSearch.getText().toString();
                    xrecyclerview.refresh();
                }
                return true;
            }
        });
        recommenSearch.setOnClearListener(new ClearEditText.ClearListener() {
            @Override
            public void onClear() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing drops the keyword to null rather than an empty string and reloads from
                // page 1.
                searchKeyword = null;
                xrecyclerview.refresh();
            }
        });
        // Tapping a row passes its entity to RecommenderDetailActivity.start.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                RcommendationCustomersEntity entity = (RcommendationCustomersEntity) data;
                RecommenderDetailActivity.start(context, entity);
            }
        });
    }

    /**
     * Needs initEvents to have set subscription. Disposing it stops FriendsUpdateEvent from
     * reaching this screen after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @OnClick({R.id.recommen_type, R.id.recommen_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recommen_type:
                // Shows the popup below the content container and flips the arrow to the up icon;
                // onDismiss flips it back.
                if (typePopup != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_orders_up);
                    typePopup.showAsDropDown(containerLl);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    recommenType.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.recommen_add:
                // The add screen receives a "type" extra of "1", whereas the invites screen sends
                // no extras.
                Intent intent = new Intent(context, AddRecommenderActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recommend;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The tracing calls wrap super.onCreate, so the traced span covers the base class setup.
        NBSTraceEngine.startTracing(MyRecommenderActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the following lifecycle overrides add only instrumentation calls around the
     * superclass behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyRecommenderActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyRecommenderActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyRecommenderActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyRecommenderActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop runs, the reverse of the order used in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(MyRecommenderActivity.class.getName());
        super.onStop();
    }

}
