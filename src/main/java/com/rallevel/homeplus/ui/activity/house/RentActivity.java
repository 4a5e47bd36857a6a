/*
 * Shows the rental search results as a list under a four-tab filter menu (area, price, layout,
 * more) and keeps one RentListRequest as the shared query state. initViews reads the intent
 * extras, builds the request, creates each tab view and the RentListView content, and hands this
 * activity to each of them as their ShelfView host. Keyword changes from the search screen and
 * city changes write the new values into request and keyword, then call reloadList. initEvents
 * subscribes to RxBus refresh and city-change events. A city change rebuilds every view by running
 * initViews again. onDestroy releases the tabs and disposes both subscriptions.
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
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ShelfView for the filter tabs and the list view. It gives them the shared request,
 * the flex values from the local database and the shelf houses passed in the intent.
 */
@NBSInstrumented
public class RentActivity extends BaseActivity implements View.OnClickListener, ShelfView {
    @BindView(R.id.dropDownMenu)
    DropDownMenu downMenu;
    @BindView(R.id.rl_search)
    TextView mSearchTv;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_map)
    ImageView ivMap;

    /**
     * Kept as fields, unlike the area and layout tabs, so that their cancelRequests and release
     * can run on city change and in onDestroy.
     */
    private SecondTab priceTab;
    private HouseFilterPanel moreTab;
    /**
     * List content under the menu. reloadList refreshes it and refreshShelf clears it.
     */
    private RentListView mapFilterTab;
    private Disposable refreshSub;
    private Disposable cityChangeSub;
    /**
     * A new instance is built on each initViews run, so a city change drops any keyword it held
     * until the handler writes it back.
     */
    private RentListRequest request;

    /**
     * Last keyword applied to the list. A search result equal to it causes no reload.
     */
    private String keyword;
    /**
     * Read from the "isDistributed" extra, defaulting to false. It switches the header and adds
     * referral parameters to the share URL.
     */
    private boolean distributed;
    /**
     * Stays null when the intent carries no extras bundle or no "list_obj" entry.
     */
    private List<ShelfHouseEntity> shelfHouses;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        distributed = intent.getBooleanExtra("isDistributed", false);
        setTitle(distributed ? "分销房源" : "房源搜索结果");
        String rentKeyword = intent.getStringExtra("keyword");
        Log.e("rentKeyword", "rentKeyword==>" + rentKeyword);
        request = new RentListRequest();
        request.cityCode = getCityGbCode();
        // An empty or missing extra leaves keyword unchanged. On the first run that means null. On
        // a city-change rerun it keeps the earlier value.
        if (StringUtils2.isNotEmpty((Object) rentKeyword)) {
            keyword = rentKeyword;
            request.keyword = rentKeyword;
            mSearchTv.setText(keyword);
        }
        // In distributed mode the city picker and share button are shown and the map button is
        // hidden. The request is also flagged with "1".
        if (distributed) {
            String currentCity = SpHelper.getString("choose_city", getString(R.string.choose_city));
            tvLocation.setText(currentCity);
            tvLocation.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            ivMap.setVisibility(View.GONE);
            request.isDistributed = "1";
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            shelfHouses = (List<ShelfHouseEntity>) bundle.getSerializable("list_obj");
        }
        // Titles and views are added in the same order, and setDropDownMenu pairs them by
        // position. HouseTypeMenu's createView takes no title, so "户型" is read only by the menu.
        ArrayList<String> titles = new ArrayList<>();

        titles.add("区域");
        titles.add("价格");
        titles.add("户型");
        titles.add("更多");
        final ArrayList<View> views = new ArrayList<>();
        FirstTab districtTab = new FirstTab();
        final View areaView = districtTab.createView(this, downMenu, titles.get(0),
                SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.getPageName(), this);

        priceTab = new SecondTab();
        View priceTabView = priceTab.createView(this, downMenu, titles.get(1),
                SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.getPageName(), this);

        HouseTypeMenu houseTypeMenu = new HouseTypeMenu();
        View houseTypeView = houseTypeMenu.createView(this, downMenu,
                SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.getPageName(), this);

        moreTab = new HouseFilterPanel();
        final View moreTabView = moreTab.createView(this, downMenu, titles.get(3),
                SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.getPageName(), this);

        mapFilterTab = new RentListView();
        View mapFilterView = mapFilterTab.createView(this, this);
        // Loads the list before the menu is attached. reloadList makes the same call.
        mapFilterTab.refreshList(true);

        views.add(areaView);
        views.add(priceTabView);
        views.add(houseTypeView);
        views.add(moreTabView);
        // The four tab views become the drop-down panels, and mapFilterView becomes the content
        // below the tab bar.
        downMenu.setDropDownMenu(titles, views, mapFilterView);
        // Selecting and reselecting a tab both go to onMenuSelected.
        downMenu.setOnItemClickListener(new DropDownMenu.OnMenuItemClickListener() {
            @Override
            public void onTabSelected(int index) {
                onMenuSelected(index);
            }
            @Override
            public void onTabReselected(int index) {
                onMenuSelected(index);
            }
        });
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent;
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Any RefreshEvent posted on the RxBus reloads the list with the current keyword.
        refreshSub = RxBus.getInstance().observe(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) throws Exception {
                        reloadList(keyword);
                    }
                });
        // A city change shows the stored city name, collapses and clears the menu, and frees the
        // old tabs before initViews replaces them. The keyword is saved first because initViews
        // resets it from the intent. For example: the intent gave "A" and the user later searched
        // "B". initViews sets keyword back to "A", the check below puts "B" back into the search
        // text, and keyword and the new request get "B" before the reload.
        cityChangeSub = RxBus.getInstance().observe(CityChangeEvent.class)
                .subscribe(new Consumer<CityChangeEvent>() {
                    @Override
                    public void accept(CityChangeEvent event) throws Exception {
                        String currentCity = SpHelper.getString("choose_city", getString(R.string.choose_city));
                        tvLocation.setText(currentCity);
                        downMenu.closeMenu();
                        downMenu.resetMenu();
                        if (moreTab != null) {
                            moreTab.cancelRequests();
                        }
                        if (priceTab != null) {
                            priceTab.release();
                        }
                        String currentKeyword = keyword;
                        initViews();
                        if (!TextUtils.equals(keyword, currentKeyword)) {
                            mSearchTv.setText(currentKeyword);
                        }
                        keyword = currentKeyword;
                        request.keyword = currentKeyword;
                        reloadList(keyword);
                    }
                });
    }

    @Override
    public RentListRequest getRentRequest() {
        return request;
    }

    @Override
    public List<HouseFlexValuesEntity> getFlexValues() {
        FlexValuesDao2 dao2 = new FlexValuesDao2(getDatabaseHelper());
        return dao2.queryByType("11011");
    }

    @Override
    protected void initData() {

    }

    // Menu tab events need no extra handling here.
    private void onMenuSelected(int index) {
    }

    @Override
    public void refreshShelf() {
        // Clears the list through resetList, while reloadList reloads with refreshList(true).
        mapFilterTab.resetList();
    }

    /**
     * Carries no data. Any posted instance is enough to trigger reloadList through the
     * subscription in initEvents.
     */
    public static class RefreshEvent {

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
                    reloadList(this.keyword);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.tv_location, R.id.iv_share, R.id.title_left_menu, R.id.iv_map, R.id.rl_search})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.title_left_menu:
                onBackPressed();
                break;
            case R.id.rl_search:
                Intent i = new Intent(this, SearchRentActivity.class);
                // The current search text is passed so the search screen can start from it. Blank
                // text sends no extra.
                String searchTxt = mSearchTv.getText().toString().trim();
                if (!TextUtils.isEmpty(searchTxt)) {
                    i.putExtra("extra", searchTxt);
                }
                startActivityForResult(i, 100);
                break;
            case R.id.iv_map:
                Intent mapIntent = new Intent(this, RentMapActivity.class);
                startActivity(mapIntent);
                break;
            case R.id.iv_share:
                final ShareDialog shareDialog = new ShareDialog(context);
                // The base link is host plus listFindRoomUrl plus "&channel=30". In distributed
                // mode a logged-in user's id is added, giving
                // "...&channel=30&fromEmp=0&recommenderId=<id>". Without userData only
                // "&fromEmp=0" is added.
                String share_url = ApiUrls.getAppHost() + ApiUrls.listFindRoomUrl + "&channel=30";
                if (distributed) {
                    if (AppApplication.userData != null) {
                        share_url += ("&fromEmp=0&recommenderId=" + AppApplication.userData.getId());
                    } else {
                        share_url += "&fromEmp=0";
                    }
                }
                shareDialog.showWithCallback("列表找房", "点击查看详情", "", share_url,
                        SensorDataHelper.SensorPropertyConstants.SHARE_HOUSE.getConstant(),
                        new ShareDialog.ShareCallback() {
                            @Override
                            public void onShareComplete() {

                            }
                        });
                break;
            case R.id.tv_location:
                // Opens the city picker with request code 0 and flags it with distributionKey.
                Intent intent = new Intent(context, CityChooseActivity.class);
                intent.putExtra(CityChooseActivity.distributionKey, true);
                startActivityForResult(intent, 0);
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
        refreshSub.dispose();
        cityChangeSub.dispose();
    }

    @Override
    public List<ShelfHouseEntity> getShelfHouses() {
        return shelfHouses;
    }

    /**
     * The argument is not read. Callers keep request.keyword in step with keyword before calling,
     * and the list refresh uses that request.
     */
    public void reloadList(String keyword) {
        mapFilterTab.refreshList(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(RentActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RentActivity.class.getName());
        super.onStop();
    }
}
