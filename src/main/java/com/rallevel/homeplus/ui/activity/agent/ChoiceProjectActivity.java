/*
 * Lets the user pick one project, filtered by type, city and keyword, from a paged list, and
 * returns it to the caller only when one is selected. The city name comes from saved preferences
 * at startup, and resolveCityAndReload turns it into a city id by matching it against the local
 * city table. A CityChangeEvent on the bus later replaces the name and id and reloads. Refresh and
 * load-more both call loadProjects, whose response re-marks the selected project by id and either
 * replaces or extends the adapter items, and onDestroy disposes the bus subscription made in
 * initEvents.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.rallevel.homeplus.adapter.ProjectChoiceAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.entity.agent.ChoiceProjectEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class ChoiceProjectActivity extends BaseActivity {

    @BindView(R.id.project_city)
    TextView projectCity;
    @BindView(R.id.project_search)
    ClearEditText projectSearch;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    /**
     * Page to request: 1 on refresh, raised by load-more, and lowered back when a load-more fails.
     */
    private int page;
    /**
     * Sent as the type parameter; "1" when the launching intent has no type extra.
     */
    private String type;
    /**
     * Current pick, re-marked on each response by id so it survives reloads; the return button
     * sends it back.
     */
    private ChoiceProjectEntity selectedProject;
    private ProjectChoiceAdapter adapter;
    /**
     * Search text; null once the field is cleared.
     */
    private String keyword;
    /**
     * Held so onDestroy can dispose the CityChangeEvent subscription.
     */
    private Disposable busSubscription;
    /**
     * Display name of the current city. cityId is derived from it in resolveCityAndReload, or taken
     * directly from a CityChangeEvent.
     */
    private String cityName;
    /**
     * Sent as cityId; null until resolveCityAndReload finds a match or an event supplies one.
     */
    private String cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_choice_project;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // The first load goes through the city lookup, so its request carries a cityId whenever
        // the saved name matches a stored city.
        resolveCityAndReload();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // getString with a default yields "1" when the key is missing from the extras.
        type = intent.getExtras().getString("type", "1");
        if (intent.hasExtra("choice_project")) {
            selectedProject = (ChoiceProjectEntity) intent.getSerializableExtra("choice_project");
        }

        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProjectChoiceAdapter(context, 1);
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));
        // An empty string when no city was saved; the label then keeps its layout text.
        cityName = SpHelper.getString("choose_city", "");
        if (!StringUtils2.isEmpty(cityName)) {
            projectCity.setText(cityName);
        }

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        busSubscription = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent cityChangeEvent) throws Exception {
                // Name and id are updated separately and only when non-empty, so an event that
                // carries just one keeps the other from before.
                if (!StringUtils2.isEmpty(cityChangeEvent.getCityName())) {
                    cityName = cityChangeEvent.getCityName();                }

                if (!StringUtils2.isEmpty(cityChangeEvent.getCityId())) {
                    cityId = cityChangeEvent.getCityId();
                }
                if (!TextUtils.isEmpty(cityName)) {
                    projectCity.setText(cityName);
                }
                // Every city event, even one with both fields empty, reloads from page 1.
                loadingLayout.showLoading();
                xrecyclerview.refresh();
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        loadingLayout.setReloadEnabled(false);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes loadProjects replace the list rather than append to it.
                page = 1;
                loadProjects();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadProjects();
            }
        });
        projectSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Hide the soft keyboard.
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getApplicationWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                    // Only stored here; the refresh that follows sends it with page 1.
                    keyword = projectSearch.getText().toString();

                    xrecyclerview.refresh();
                }
                // Returns true for every action id, so non-search actions are consumed too.
                return true;
            }
        });
        projectSearch.setOnClearListener(new ClearEditText.ClearListener() {
            @Override
            public void onClear() {
                // Hide the soft keyboard.
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing removes the keyword filter and reloads the first page.
                keyword = null;
                xrecyclerview.refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                ChoiceProjectEntity choiceProject = (ChoiceProjectEntity) item;
                // Tapping the chosen project deselects it; tapping another clears every loaded
                // flag first, so at most one loaded item is marked.
                if (choiceProject.choice) {
                    choiceProject.choice = false;
                    selectedProject = null;
                } else {
                    for (ChoiceProjectEntity entity : adapter.getItems()) {
                        entity.choice = false;
                    }
                    choiceProject.choice = true;
                    selectedProject = choiceProject;
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    public void resolveCityAndReload() {
        CityDao mCityDao = new CityDao(getDatabaseHelper());
        List<CityEntity> cities = mCityDao.queryAll();
        if (StringUtils2.isNotEmpty(cities)) {
            for (CityEntity cityDb : cities) {
                // Substring match: a stored name counts if it appears anywhere in cityName, and
                // when several do, the last one in queryAll order sets cityId. With no match,
                // cityId keeps its previous value.
                if (cityName.contains(cityDb.cityname)) {
                    cityId = String.valueOf(cityDb.cityid);
                }
            }
        }
        // The loading view and refresh run even when the table is empty, so the list loads with
        // whatever cityId holds.
        loadingLayout.showLoading();
        xrecyclerview.refresh();
    }

    private void loadProjects() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("cityId", cityId);
        params.put("withCityCode", "1");
        params.put("page", page);
        params.put("pageSize", 10);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.searchProjectUrl, this
                , params, new HttpCallback<ListResponse<ChoiceProjectEntity>>() {
                    @Override
                    public void onSuccess(final ListResponse<ChoiceProjectEntity> response, Call call, Response response2) {
                        final List<ChoiceProjectEntity> rows = response.rows;
                        for (ChoiceProjectEntity entity : rows) {
                            entity.choice = false;
                            // Compared by id, so a reloaded row with the same id is marked again.
                            if (selectedProject != null && selectedProject.id.equals(entity.id)) {
                                entity.choice = true;
                            }
                        }
                        // The empty view follows total only, not the rows on this page.
                        if (response.total != 0) {
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showEmpty();
                        }
                        // page is read when the response arrives, not when the request was sent.
                        // With total 15: page 1 shows 10 with load-more on; page 2 adds 5, reaches
                        // 15 and sets no-more.
                        if (page == 1) {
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
                        // Only a failed load-more rolls back the page, so the next attempt retries
                        // the same page.
                        if (page > 1) {
                            page--;
                            xrecyclerview.loadMoreComplete();
                        }
                        handleError(code, msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops city events from reaching the views of this screen after it is
        // destroyed.
        busSubscription.dispose();
    }

    @OnClick({R.id.project_city, R.id.btn_return})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.project_city:
                intent = new Intent(context, CityChooseActivity.class);
                // Starts the city picker without asking for a result; this screen picks up a new
                // city through the CityChangeEvent subscription.
                intent.putExtra(CityChooseActivity.distributionKey, true);
                intent.putExtra("save_city", false);
                startActivity(intent);
                break;
            case R.id.btn_return:
                // Without a selection the screen closes with no result set, so the caller gets
                // RESULT_CANCELED; with one, the project goes back in choice_project with
                // RESULT_OK.
                if (selectedProject == null) {
                    finish();
                } else {
                    intent = new Intent();
                    intent.putExtra("choice_project", selectedProject);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    public static void start(Activity activity, ChoiceProjectEntity project, String type) {
        Intent intent = new Intent(activity, ChoiceProjectActivity.class);
        intent.putExtra("choice_project", project);
        intent.putExtra("type", type);
        // The caller receives the result in onActivityResult under request code 102.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only wrap the super calls with instrumentation hooks.
        NBSTraceEngine.startTracing(ChoiceProjectActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChoiceProjectActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChoiceProjectActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChoiceProjectActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChoiceProjectActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChoiceProjectActivity.class.getName());
        super.onStop();
    }
}
