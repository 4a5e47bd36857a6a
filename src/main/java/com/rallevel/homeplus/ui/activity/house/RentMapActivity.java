/*
 * Shows the rental search on a map under the same four filter tabs as the list screen, with a
 * HouseFilterTab as the content. initViews builds a new RentListRequest from the stored city code
 * and the intent keyword, then hands this activity to each tab and to the map controller as their
 * ShelfView host. Search results and shelf refreshes both end in mapController.refreshFilter. The
 * controller's filter view follows the activity's pause, resume and destroy. This screen has no
 * RxBus subscriptions and passes no shelf houses.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ShelfView host for the map screen. getShelfHouses always returns null here.
 */
@NBSInstrumented
public class RentMapActivity extends BaseActivity implements View.OnClickListener, ShelfView {
    @BindView(R.id.dropDownMenu)
    DropDownMenu downMenu;
    @BindView(R.id.rl_search)
    TextView mSearchTv;
    @BindView(R.id.iv_list)
    ImageView ivList;

    /**
     * Map content under the menu. Every reload goes through its refreshFilter, and its filter view
     * receives the pause, resume and destroy calls.
     */
    private HouseFilterTab mapController;
    private HouseFilterPanel moreTab;
    private SecondTab priceTab;
    private RentListRequest request;
    private String keyword;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        String rentKeywordIntent = intent.getStringExtra("keyword");
        Log.e("rentKeyword", "rentKeyword==>" + rentKeywordIntent);
        request = new RentListRequest();
        // The city code comes from stored preferences, and "440100" is used when none is stored.
        request.cityCode = SpHelper.getString("city_code", "440100");
        if (StringUtils2.isNotEmpty((Object) rentKeywordIntent)) {
            keyword = rentKeywordIntent;
            request.keyword = keyword;
            // As on the list screen, an empty keyword extra leaves keyword and request.keyword
            // unset.
            mSearchTv.setText(keyword);
        }
        ArrayList<String> titles = new ArrayList<>();

        titles.add("区域");
        titles.add("价格");
        titles.add("户型");
        titles.add("更多");
        final ArrayList<View> views = new ArrayList<>();
        FirstTab districtTab = new FirstTab();
        final View areaView = districtTab.createView(this, downMenu, titles.get(0),
                SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), this);

        priceTab = new SecondTab();
        View priceTabView = priceTab.createView(this, downMenu, titles.get(1),
                SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), this);

        HouseTypeMenu houseTypeMenu = new HouseTypeMenu();
        View houseTypeView = houseTypeMenu.createView(this, downMenu,
                SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), this);

        moreTab = new HouseFilterPanel();
        // Unlike the list screen, the more-panel is marked visible before its view is created.
        moreTab.onVisibilityChanged(true);
        final View moreTabView = moreTab.createView(this, downMenu, titles.get(3),
                SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), this);

        mapController = new HouseFilterTab();
        // refreshShelf and reloadList both end in refreshFilter on this controller.
        View mapFilterView = mapController.createView(this, this);

        views.add(areaView);
        views.add(priceTabView);
        views.add(houseTypeView);
        views.add(moreTabView);
        downMenu.setDropDownMenu(titles, views, mapFilterView);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_map;
    }

    @Override
    protected void initData() {

    }

    @Override
    public RentListRequest getRentRequest() {
        return request;
    }

    @Override
    public List<HouseFlexValuesEntity> getFlexValues() {
        FlexValuesDao2 dao = new FlexValuesDao2(getDatabaseHelper());
        return dao.queryByType("11011");
    }

    @Override
    public void refreshShelf() {
        mapController.refreshFilter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                String keyword = data.getStringExtra("extra");
                if (!TextUtils.equals(this.keyword, keyword)) {
                    mSearchTv.setText(keyword);
                    this.keyword = keyword;
                    request.keyword = keyword;
                    reloadList(keyword);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.title_left_menu, R.id.rl_search, R.id.iv_list})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.title_left_menu:
                onBackPressed();
                break;
            case R.id.rl_search:
                Intent i = new Intent(this, SearchRentActivity.class);
                String searchTxt = mSearchTv.getText().toString().trim();
                if (!TextUtils.isEmpty(searchTxt)) {
                    i.putExtra("extra", searchTxt);
                }
                startActivityForResult(i, 100);
                break;
            case R.id.iv_list:
                // Finishes this screen, which returns to the screen that started it. From the list
                // screen that is the list.
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (moreTab != null) {
            moreTab.cancelRequests();
        }
        if (priceTab != null) {
            priceTab.release();
        }
        mapController.getFilterView().destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RentMapActivity.class.getName());
        // A back key press is consumed while the controller reports filter data, so the activity
        // stays open. The title's back button calls onBackPressed directly and skips this check.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (mapController.hasFilterData()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the filter view so that it follows the activity
        // lifecycle.
        mapController.getFilterView().pause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RentMapActivity.class.getName());
        super.onResume();
        mapController.getFilterView().resume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The argument is not read. The request already carries the keyword when this runs.
     */
    public void reloadList(String keyword) {
        mapController.refreshFilter();
    }

    @Override
    public List<ShelfHouseEntity> getShelfHouses() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(RentMapActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RentMapActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RentMapActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RentMapActivity.class.getName());
        super.onStop();
    }
}
