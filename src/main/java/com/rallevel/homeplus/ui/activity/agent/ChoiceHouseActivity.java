/*
 * Lets the user pick one house of a project from a paged, searchable list and hands the pick back
 * to the caller as an activity result. start passes the project and any current house, and
 * initViews reads them. initData triggers the first refresh, and the list's refresh and load-more
 * callbacks both go through loadHouses, which posts the project id, search text and page. Each
 * response marks the remembered house as chosen and either replaces or extends the adapter items,
 * while finish returns RESULT_OK with whatever house is selected, possibly null.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.rallevel.homeplus.adapter.HouseChoiceAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.agent.ChoiceHouseEntity;
import com.rallevel.homeplus.entity.agent.ChoiceProjectEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class ChoiceHouseActivity extends BaseActivity {


    @BindView(R.id.house_search)
    ClearEditText houseSearch;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    /**
     * Page to request next: set to 1 by a refresh, raised by load-more, and lowered again when a
     * request fails on a page above 1.
     */
    private int pageNumber;
    /**
     * Incremented by each refresh. A response sent before the latest refresh is ignored.
     */
    private int refreshGeneration;
    /**
     * Its id goes into every request, so loadHouses needs it set.
     */
    private ChoiceProjectEntity project;
    /**
     * Current pick, kept across refreshes and searches; responses re-mark it by matching
     * houseAddress, and finish returns it.
     */
    private ChoiceHouseEntity selectedHouse;
    private HouseChoiceAdapter adapter;
    /**
     * Search text sent as houseAddress; null after the field is cleared.
     */
    private String houseAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_choice_house;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // refresh fires onRefresh, so this starts the first loadHouses for page 1 behind the
        // loading view.
        loadingLayout.showLoading();
        xrecyclerview.refresh();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("choice_project")) {
            project = (ChoiceProjectEntity) intent.getSerializableExtra("choice_project");
        } else {
            // Without a project nothing can be queried, so the screen closes; the overridden
            // finish still sets a result, with the house still null at this point.
            finish();
        }

        if (intent.hasExtra("choice_house")) {
            selectedHouse = (ChoiceHouseEntity) intent.getSerializableExtra("choice_house");
        }

        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HouseChoiceAdapter(context, 1);
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        loadingLayout.setReloadEnabled(false);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Bumping the generation makes onSuccess drop any response to an earlier request,
                // including a pending load-more.
                refreshGeneration++;
                loadHouses();
            }

            @Override
            public void onLoadMore() {
                // Load-more leaves the generation as it is, so its response is kept unless a
                // refresh starts first.
                pageNumber++;
                loadHouses();

            }
        });
        houseSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Hide the soft keyboard.
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getApplicationWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    // The text is only stored here; the refresh below resets to page 1, and
                    // loadHouses sends it.
                    houseAddress = houseSearch.getText().toString();

                    xrecyclerview.refresh();
                }
                // Returns true for every action id, so the field consumes non-search editor
                // actions as well.
                return true;
            }
        });
        houseSearch.setOnClearListener(new ClearEditText.ClearListener() {
            @Override
            public void onClear() {
                // Hide the soft keyboard.
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing drops the filter and reloads the unfiltered first page.
                houseAddress = null;
                xrecyclerview.refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                ChoiceHouseEntity choiceHouse = (ChoiceHouseEntity) item;
                // Tapping the chosen house deselects it; tapping another clears every loaded flag
                // first, so at most one loaded item is marked.
                if (choiceHouse.choice) {
                    choiceHouse.choice = false;
                    selectedHouse = null;
                } else {
                    for (ChoiceHouseEntity entity : adapter.getItems()) {
                        entity.choice = false;
                    }
                    choiceHouse.choice = true;
                    selectedHouse = choiceHouse;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadHouses() {
        // Page and generation are captured now because both fields may change before the callback
        // runs.
        final int requestPage = pageNumber;
        final int requestGeneration = refreshGeneration;
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", project.id);
        // When no search is active, the map holds null for this key.
        params.put("houseAddress", houseAddress);
        params.put("page", pageNumber);
        params.put("pageSize", 10);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.searchHouseUrl, this
                , params, new HttpCallback<ListResponse<ChoiceHouseEntity>>() {
                    @Override
                    public void onSuccess(final ListResponse<ChoiceHouseEntity> response, Call call, Response response2) {
                        // A refresh started after this request was sent. For example, a request is
                        // sent at generation 2, the user then searches and the generation becomes
                        // 3, so this result is discarded.
                        if (requestGeneration != refreshGeneration) {
                            return;
                        }
                        final List<ChoiceHouseEntity> rows = response.rows;
                        for (ChoiceHouseEntity entity : rows) {
                            entity.choice = false;
                            // Matched on houseAddress so the pick is marked again on reloaded
                            // rows; a selected house with a null address is never re-marked.
                            if (selectedHouse != null && selectedHouse.houseAddress != null
                                    && selectedHouse.houseAddress.equals(entity.houseAddress)) {
                                entity.choice = true;
                            }
                        }
                        // The empty view depends on total alone, so a later page that returns no
                        // rows still shows content while total is nonzero.
                        if (response.total != 0) {
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showEmpty();
                        }
                        // With pageSize 10 and total 23: page 1 sets 10 items and leaves load-more
                        // on (10 != 23); page 2 reaches 20 and completes; page 3 reaches 23, equal
                        // to total, so setNoMore stops further loads.
                        if (requestPage == 1) {
                            adapter.setItems(rows);
                            xrecyclerview.refreshComplete();
                            xrecyclerview.setLoadingMoreEnabled(adapter.getItemCount() != response.total);
                        } else {
                            adapter.addItems(rows);
                            if (adapter.getItemCount() == response.total) {
                                xrecyclerview.setNoMore(true);
                            } else {
                                xrecyclerview.loadMoreComplete();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again; a failed page 1 only ends the refresh indicator.
                        if (pageNumber > 1) {
                            pageNumber--;
                            xrecyclerview.loadMoreComplete();
                        } else {
                            xrecyclerview.refreshComplete();
                        }
                        handleError(code, msg);
                    }
                });
    }

    @Override
    public void finish() {
        // Every exit through finish, including the return button and the early close in initViews,
        // reports RESULT_OK with the current house, which may be null.
        Intent intent = new Intent();
        intent.putExtra("choice_house", selectedHouse);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @OnClick(R.id.btn_return)
    public void onViewClicked() {
        finish();
    }

    public static void start(Activity activity, ChoiceProjectEntity project, ChoiceHouseEntity houseEntity) {
        Intent intent = new Intent(activity, ChoiceHouseActivity.class);
        intent.putExtra("choice_project", project);
        intent.putExtra("choice_house", houseEntity);
        // The caller receives the pick in onActivityResult under request code 103, in the
        // choice_house extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 103);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap the super calls with instrumentation begin and end
        // hooks.
        NBSTraceEngine.startTracing(ChoiceHouseActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChoiceHouseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChoiceHouseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChoiceHouseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChoiceHouseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChoiceHouseActivity.class.getName());
        super.onStop();
    }
}
