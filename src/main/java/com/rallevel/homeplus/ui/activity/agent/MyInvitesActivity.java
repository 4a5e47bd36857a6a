/*
 * Shows a paged, searchable list of invites that can be filtered by a type picked from a drop-down
 * popup. initViews builds the list adapter and the popup, whose entries come from a local database
 * query. bindViewListeners then wires the popup, the search box and the pull-to-refresh and
 * load-more callbacks, so it needs initViews to have run first. Every reload goes through
 * xrecyclerview.refresh(), whose onRefresh resets currentPage to 1 and calls loadInvites.
 * loadInvites sends typeCode, searchKeyword and currentPage to the server and merges the reply
 * into the adapter.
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
import com.rallevel.homeplus.adapter.MyInvitesAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.agent.MyInvitesEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的邀请列表
 */
@NBSInstrumented
public class MyInvitesActivity extends BaseActivity {


    @BindView(R.id.ll_content_container)
    LinearLayout containerLl;
    @BindView(R.id.invites_type)
    TextView invitesType;
    @BindView(R.id.invites_search)
    ClearEditText invitesSearch;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    /**
     * Sent as brokerType. It stays "-1" until a popup entry is picked, after which it holds that
     * entry's code.
     */
    private String typeCode = "-1";
    private MyInvitesAdapter adapter;
    private PopupWindow typePopup;
    private FlexValuesAdapter typeAdapter;
    /**
     * Page number starting at 1. onRefresh sets it to 1, onLoadMore increments it before
     * requesting, and a failed load-more decrements it again.
     */
    private int currentPage;
    /**
     * Stays null until a search is submitted, and the clear button sets it back to null, so
     * "broker" is sent as null in both cases.
     */
    private String searchKeyword;

    /**
     * 请求当前页的列表数据
     */
    private void loadInvites() {
        // The filter, keyword and paging state are all read at call time, so whatever the
        // listeners last stored is what gets sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("brokerType", typeCode);
        params.put("broker", searchKeyword);
        params.put("page", currentPage);
        params.put("pageSize", "10");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.invitesUrl, this, params, new HttpCallback<ListResponse<MyInvitesEntity>>() {
            @Override
            public void onSuccess(ListResponse<MyInvitesEntity> result, Call call, Response response) {
                List<MyInvitesEntity> rows = result.rows;
                // total counts all pages on the server, so a non-zero total shows the content view
                // even if this particular page came back short.
                if (result.total != 0) {
                    loadingLayout.showContent();
                } else {
                    loadingLayout.showEmpty();
                }
                // Page 1 replaces the adapter contents, which covers both the initial load and
                // every filter or search reload; later pages append.
                if (currentPage == 1) {
                    adapter.setItems(rows);
                    xrecyclerview.refreshComplete();
                    // Load-more stays on only while fewer items are held than the total. For
                    // example, total 25 with 10 rows loaded leaves it enabled, while total 7 with
                    // 7 rows turns it off.
                    xrecyclerview.setLoadingMoreEnabled(adapter.getItemCount() == result.total ? false : true);
                } else {
                    adapter.addItems(rows);
                    // Compares the accumulated count with total. With total 25, page 2 reaches 20
                    // and only ends the spinner, while page 3 reaches 25 and marks the list as
                    // having no more.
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
                // On page 1, only the refresh indicator stops and currentPage stays 1. On a later
                // page, the number is stepped back so the next load-more asks for the same page
                // again.
                if (currentPage == 1) {
                    xrecyclerview.refreshComplete();
                } else {
                    currentPage--;
                    xrecyclerview.loadMoreComplete();
                }
                handleError(code, msg);
            }
        });
    }

    @Override
    protected void initParams() {

    }


    /**
     * The loading view is shown first. refresh() fires onRefresh, which makes the first request,
     * and onSuccess replaces the loading view with content or the empty view.
     */
    @Override
    protected void initData() {
        loadingLayout.showLoading();
        xrecyclerview.refresh();
    }

    @Override
    protected void initViews() {
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyInvitesAdapter(context, 1);
        // The adapter is wrapped by AnimationHelper so rows slide in, and the wrapper, not the
        // bare adapter, is what the list displays.
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));

        FlexValuesDao dao = new FlexValuesDao(getDatabaseHelper());
        // The popup entries are exactly the rows stored under this fixed type key, in query order,
        // with no extra "all" entry added.
        List<FlexValuesEntity> types = dao.queryByType("1010011");

        typePopup = new PopupWindow(this);
        typePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup reuses the grade-picker layout, and its inner RecyclerView shows the type
        // entries.
        View view = View.inflate(this, R.layout.popup_grade, null);
        RecyclerView view1 = view.findViewById(R.id.popup_grade_rv);
        view1.setLayoutManager(new LinearLayoutManager(this));
        typeAdapter = new FlexValuesAdapter(this);
        typeAdapter.setItems(types);
        view1.setAdapter(typeAdapter);
        typePopup.setContentView(view);
        // A background drawable is set even though it is transparent. Focusable lets the popup
        // receive key input while it is shown.
        typePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_transparent)));
        typePopup.setOutsideTouchable(false);
        typePopup.setFocusable(true);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        // The empty view has an icon and hint text, and its button is hidden, so an empty result
        // offers no action.
        loadingLayout.setEmptyView(R.drawable.ic_recommend_default, getString(R.string.empty_list_hint), "");
        loadingLayout.setEmptyButtonVisible(false);
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // The picked entry's code becomes the filter and refresh() reloads from page 1.
                // The label then shows the entry's name, and dismissing the popup triggers the
                // arrow reset in onDismiss.
                FlexValuesEntity typeEntity = (FlexValuesEntity) data;
                typeCode = typeEntity.code;
                xrecyclerview.refresh();
                invitesType.setText(typeEntity.name);
                typePopup.dismiss();
            }
        });
        // Runs on every dismissal, whether caused by an item pick or not. setBounds is required
        // because setCompoundDrawables draws using the drawable's own bounds.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_orders_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invitesType.setCompoundDrawables(null, null, drawable, null);
            }
        });

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so loadInvites asks for the next page; onError
                // undoes it if that request fails.
                currentPage++;
                 loadInvites();
            }

            @Override
            public void onRefresh() {
                // Every refresh, whether from a pull gesture, a filter change or a search,
                // restarts paging at page 1.
                currentPage = 1;

                loadInvites();

            }
        });

        invitesSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action hides the keyboard, stores the text and reloads.
                // Returning true consumes every editor action, including ones that are not search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchKeyword = invitesSearch.getText().toString();
                    xrecyclerview.refresh();
                }
                return true;
            }
        });
        invitesSearch.setOnClearListener(new ClearEditText.ClearListener() {
            @Override
            public void onClear() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing the box drops the keyword entirely rather than sending an empty string,
                // and then reloads from page 1.
                searchKeyword = null;
                xrecyclerview.refresh();
            }
        });
    }

    @OnClick({R.id.invites_type, R.id.invites_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invites_type:
                // Shows the popup anchored below the content container and flips the arrow to the
                // up icon; onDismiss flips it back.
                if (typePopup != null) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_orders_up);
                    typePopup.showAsDropDown(containerLl);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    invitesType.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.invites_add:
                // Opens the add screen without any extras.
                Intent intent = new Intent(context, AddInvitesActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invites;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The tracing calls wrap super.onCreate, so the traced span includes the base class setup.
        NBSTraceEngine.startTracing(MyInvitesActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The lifecycle overrides below only add instrumentation calls around the superclass behaviour
     * and change nothing else.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyInvitesActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyInvitesActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyInvitesActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyInvitesActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super.onStop runs, which is the opposite of the order in
        // onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(MyInvitesActivity.class.getName());
        super.onStop();
    }

}
