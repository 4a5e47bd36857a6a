/*
 * Shows the projects open in a chosen city and lets the user pick one. On start it reads the
 * stored city name, looks up its id in the local city table and requests the project list. A city
 * change event, the search button and clearing the search box each send the same request again,
 * using whatever cityId and searchKeyword hold at that moment. Only the first area group of a
 * response fills the list. Tapping a project stores the city and project, posts a LoginEvent and
 * closes the screen, while tapping the choose_aeraAmomentlay row closes it without a choice.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.gift.AreaProjectAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.event.city.CityChangeEvent2;
import com.rallevel.homeplus.event.location.LoginEvent;
import com.rallevel.homeplus.entity.gift.AreaProjectAllEntity;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homeplus.weiget.ClearEditText;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class ChooseAreaActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.choose_listview)
    ListView chooseListview;
    @BindView(R.id.searcharea_cityname)
    TextView searcharea_cityname;
    @BindView(R.id.choose_aeraAmomentlay)
    LinearLayout chooseaeraAmomentlay;
    @BindView(R.id.amoment_citylay)
    LinearLayout amomentCitylay;
    @BindView(R.id.amoment_areaname)
    TextView amomentAreaname;
    @BindView(R.id.listview_lay)
    LinearLayout listview_lay;
    @BindView(R.id.choosearea_nodata)
    TextView chooseareaNodata;
    @BindView(R.id.searcharea_cleardit)
    ClearEditText searchareaCleardit;
    @BindView(R.id.searcharea_searchbt)
    TextView searchareaSearchbt;

    /**
     * Held as a field so the anonymous callbacks can pass the activity to HttpClient and to the
     * adapter.
     */
    Activity activityContext = this;
    /**
     * Whole data of the last successful response; only its first group is read.
     */
    List<AreaProjectAllEntity> areaGroups;
    /**
     * Projects currently shown and indexed by item clicks; replaced, never appended to, on every
     * successful response.
     */
    List<AreaProjectEntity> projects;
    AreaProjectAdapter projectAdapter;

    /**
     * cityName comes from the stored "choose_city" value or a CityChangeEvent2. cityId is looked
     * up from the local city table or taken from the event. areaId and areaName come from the
     * intent.
     */
    String cityName, cityId, areaId, areaName;
    /**
     * Made in initEvents and disposed in onDestroy.
     */
    private Disposable eventSubscription;
    /**
     * One-shot search term: the search button sets it and each response or error resets it to
     * empty, so any later reload lists all projects again.
     */
    String searchKeyword = "";

    @Override
    protected void initData() {
        // The empty default means no city was stored, and the label then keeps the text it already
        // has.
        cityName = SpHelper.getString("choose_city", "");
        if (!StringUtils2.isEmpty((CharSequence) cityName)) {
            searcharea_cityname.setText(cityName);
        }

        // Sets cityId from the local table and then sends the first project request.
        loadCityIdFromDb();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        areaId = intent.getStringExtra("areaId");
        // areaName decides whether the current-area row is shown; either extra may be absent,
        // giving null.
        areaName = intent.getStringExtra("areaName");
        if (StringUtils2.isNotNull(areaName)) {
            amomentAreaname.setText(areaName);
            amomentCitylay.setVisibility(View.VISIBLE);
        } else {
            amomentCitylay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Every city change event updates the city and reloads the list for as long as the
        // subscription lives.
        eventSubscription = RxBus.getInstance().observe(CityChangeEvent2.class)
                .subscribe(new Consumer<CityChangeEvent2>() {
                    @Override
                    public void accept(CityChangeEvent2 cityChangeEvent) throws Exception {
                        // Each value is replaced only when the event's value is non-empty, so an
                        // event carrying just a name keeps the old cityId, and the reverse.
                        if (!StringUtils2.isEmpty((CharSequence) cityChangeEvent.getCityName())) {
                            cityName = cityChangeEvent.getCityName();
                        }
                        if (!StringUtils2.isEmpty((CharSequence) cityChangeEvent.getCityId())) {
                            cityId = cityChangeEvent.getCityId();
                        }

                        // The view null check covers events that arrive after unbind has cleared
                        // the view fields.
                        if (!TextUtils.isEmpty(cityName) && searcharea_cityname != null) {
                            searcharea_cityname.setText(cityName);
                        }

                        // Reloads with the current searchKeyword, which is normally empty because
                        // it resets after every response.
                        loadProjects();
                    }
                });
    }

    /**
     * 视图类事件，如点击，长按等，
     */
    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        searcharea_cityname.setOnClickListener(this);
        chooseaeraAmomentlay.setOnClickListener(this);
        searchareaSearchbt.setOnClickListener(this);
        chooseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position indexes projects, the same list given to the adapter in loadProjects,
                // so the two must be replaced together. The city and project are stored before the
                // event is posted and the screen closes.
                String projectName = projects.get(position).getProjectAlias();
                String projectId = projects.get(position).getProjectId();
                // The stored name is the one initData and loadCityIdFromDb read on the next visit
                // to this screen.
                SpHelper.putString("choose_city", cityName);
                SpHelper.putObject("project_gpsinfo", projects.get(position));
                RxBus.getInstance().post(new LoginEvent(cityName, cityId, projectName, projectId));
                finish();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        searchareaCleardit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //清除
                if (StringUtils2.isEmpty(s)) {
                    loadProjects();
                }
            }
        });
    }

    /**
     * 按当前城市和搜索关键字请求项目列表
     */
    public void loadProjects() {
        // Longitude and latitude are always sent as empty strings; cityId is null if no matching
        // city was found and no event has set it.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityId", cityId);
        params.put("longitude", "");
        params.put("latitude", "");
        params.put("projectAlias", searchKeyword);
        Log.e("getChooseAreData", "getChooseAreData==>");
        // The callbacks below run after the request finishes, so several quick reloads can each
        // replace the list in turn.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.projectListUrl, activityContext, params, new HttpCallback<ListResponse<AreaProjectAllEntity>>() {
            @Override
            public void onSuccess(ListResponse<AreaProjectAllEntity> response, Call call, Response lkResponse) {
                Log.e("PROJECT_LIST", "onSuccess==>");
                areaGroups = new ArrayList<>();
                areaGroups = response.data;
                projects = new ArrayList<>();
                // If data is empty, its first group is null, or that group's array is empty,
                // projects stays an empty list and the no-data message shows.
                if (StringUtils2.isNotEmpty(areaGroups) && StringUtils2.isNotNull(areaGroups.get(0))) {
                    if (StringUtils2.isNotEmpty(areaGroups.get(0).getProjectArray())) {
                        projects = areaGroups.get(0).getProjectArray();
                    }
                }
                // A new adapter is built for each response, so the list always shows the current
                // projects.
                projectAdapter = new AreaProjectAdapter(activityContext, projects);
                chooseListview.setAdapter(projectAdapter);

                //每次请求完，置空
                searchKeyword = "";
                // The message is cleared when projects exist so a previous "not open yet" text
                // does not linger.
                if (StringUtils2.isNotEmpty(projects)) {
                    chooseListview.setVisibility(View.VISIBLE);
                    chooseareaNodata.setText("");
                } else {
                    chooseListview.setVisibility(View.GONE);
                    chooseareaNodata.setText("暂未开通，敬请期待");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The list keeps whatever the last successful response put there; handleError
                // belongs to the base activity.
                super.onError(errorCode, errorMsg);
                Log.e("PROJECT_LIST", "responseError==>");
                //每次请求完，置空
                searchKeyword = "";
                handleError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 根据已选城市名查出城市id后请求项目列表
     */
    public void loadCityIdFromDb() {
        // Every row is compared with the stored city name. If several rows match, the last one
        // with an id wins. If none match, cityId keeps its previous value (null on first run) and
        // the request is still sent.
        List<CityEntity> cityList = new CityDao(getDatabaseHelper()).queryAll();

        String cityname = SpHelper.getString("choose_city", "");
        if (StringUtils2.isNotEmpty(cityList)) {
            for (CityEntity cityEntity : cityList) {
                if (StringUtils2.isNotNull(cityEntity) && cityname.equals(cityEntity.cityname)) {
                    // String.valueOf turns the table's id into the string form that the request
                    // sends.
                    if (StringUtils2.isNotNull(cityEntity.cityid)) {
                        cityId = String.valueOf(cityEntity.cityid);
                    }
                }
            }
        }

        //初始化
        loadProjects();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Closes this screen without storing anything or posting an event.
            case R.id.choose_aeraAmomentlay://回到小区
                this.finish();
                break;
            case R.id.searcharea_cityname:
                //选择城市弹窗
                Intent intent = new Intent(context, CityChooseActivity.class);
                // This screen picks up a newly chosen city through the CityChangeEvent2
                // subscription in initEvents.
                intent.putExtra("save_city", false);
                startActivity(intent);
                break;
            case R.id.searcharea_searchbt:
                //搜索
                searchKeyword = searchareaCleardit.getText().toString();
                loadProjects();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops city events from updating views and sending requests once the screen is
        // gone.
        eventSubscription.dispose();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_area;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class setup falls
        // inside the traced span.
        NBSTraceEngine.startTracing(ChooseAreaActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each remaining lifecycle and key callback reports to the tracing agent and otherwise
        // defers to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChooseAreaActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChooseAreaActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChooseAreaActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChooseAreaActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChooseAreaActivity.class.getName());
        super.onStop();
    }

}
