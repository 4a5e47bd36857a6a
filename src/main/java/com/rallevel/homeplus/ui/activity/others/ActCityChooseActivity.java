/*
 * Shows the list of cities passed in by the caller and returns the one the user taps. initViews
 * reads the city list and the current city from the intent extras stored under cityListExtraKey
 * and cityExtraKey. It shows the current city's name and fills the adapter. The item click
 * listener from bindViewListeners puts the chosen entity back under the same city key and
 * finishes. finish is overridden so that every way out plays the slide-out animation, and the
 * lifecycle overrides only wrap the base calls with performance-tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.rallevel.homeplus.cityselect.adapter.ActCityAdapter;
import com.rallevel.homeplus.entity.others.ActCityEntity;
import com.rallevel.homeplus.ui.activity.house.SpecialHouseListActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.widget.AutoSizeListView;

import java.util.List;

/**
 * 城市选择
 *
 * @see {@link SpecialHouseListActivity#REQUEST_CODE_CHOOSE_CITY}
 */
@NBSInstrumented
public class ActCityChooseActivity extends BaseActivity {

    /**
     * These keys are shared with callers. The caller must send both, and the result intent reuses
     * cityExtraKey for the picked city.
     */
    public static String cityListExtraKey = "citylist";
    public static String cityExtraKey = "city";
    @BindView(R.id.city_top_view)
    View cityTopView;
    @BindView(R.id.current_city_tv)
    TextView currentCityTv;
    @BindView(R.id.choose_city_listview)
    AutoSizeListView chooseCityListview;
    private ActCityAdapter cityAdapter;
    private List<ActCityEntity> cityList;
    private ActCityEntity selectedCity;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // 进入动画
        overridePendingTransition(R.anim.anim_city_choose_enter, R.anim.anim_hold);

        // Focus is moved to the top view at start, so it begins on that view and not on another
        // one.
        cityTopView.setFocusable(true);
        cityTopView.setFocusableInTouchMode(true);
        cityTopView.requestFocus();

        // Both extras must be present. If either is missing, a toast is shown and finish is
        // called, and cityList and selectedCity stay null.
        if (getIntent().hasExtra(cityListExtraKey) && getIntent().hasExtra(cityExtraKey)) {
            cityList = (List<ActCityEntity>) getIntent().getSerializableExtra(cityListExtraKey);
            selectedCity = (ActCityEntity) getIntent().getSerializableExtra(cityExtraKey);
        } else {
            showToast("没有城市");
            finish();
        }

        if (selectedCity != null) {
            // Every 市 in the name is removed, not only a trailing one. For example, 上海市 is shown
            // as 上海.
            currentCityTv.setText(selectedCity.cityName.replace("市", ""));
        }

        cityAdapter = new ActCityAdapter(context);
        chooseCityListview.setAdapter(cityAdapter);
        // The adapter gets the list exactly as it came from the intent, so the rows appear in the
        // caller's order.
        cityAdapter.addItems(cityList);

    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        /**
         * 列表事件监听
         */
        chooseCityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The tapped entity goes back under cityExtraKey. The result code is the caller's
                // REQUEST_CODE_CHOOSE_CITY constant, not RESULT_OK, so the caller has to compare
                // against that value.
                ActCityEntity entity = cityAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(cityExtraKey, entity);
                setResult(SpecialHouseListActivity.REQUEST_CODE_CHOOSE_CITY, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
                // The tracing enter and exit calls and the list-click tracking wrap the handler,
                // so analytics record each pick.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 关闭页面动画
     */
    @Override
    public void finish() {
        // The exit transition is set right after super.finish(), so it replaces the default close
        // animation while the screen below holds still.
        super.finish();
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_city_choose_exit);
    }



    /*************************************
     *           生命周期相应方法        *
     *************************************/


    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_city_choose;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's whole create step falls inside
        // the timed span.
        NBSTraceEngine.startTracing(ActCityChooseActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is only reported to the tracer; handling is left entirely to the base
        // class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ActCityChooseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ActCityChooseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ActCityChooseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start and stop calls report this screen's visibility to the monitor, with the
        // tracing hook placed before or after the base call as shown.
        NBSApplicationStateMonitor.getInstance().activityStarted(ActCityChooseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ActCityChooseActivity.class.getName());
        super.onStop();
    }
}
