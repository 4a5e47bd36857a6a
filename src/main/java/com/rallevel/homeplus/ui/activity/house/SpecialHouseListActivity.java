/*
 * Shows a promotional activity's house list: it loads the activity record by the id from the
 * intent, then loads that activity's cities, picks one, and configures four filter tabs plus a
 * list page around a shared RentListRequest. The tabs and list reach that request, the flex values
 * and the shelf list through the ShelfView methods at the end of the class. initData relies on
 * activityId and rentListRequest, which initViews sets, so initViews has to run first. Sharing,
 * the rule dialog, bargain submission and countdown changes all read activityInfo, so they assume
 * the info request has already succeeded. Choosing a new city calls initViews again, which
 * rebuilds every tab for that city.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.HouseActInfoEntity;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.ActCityEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.activity.others.ActCityChooseActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.CountDownView;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class SpecialHouseListActivity extends BaseActivity implements ShelfView {

    /**
     * Read from the intent in initViews and sent as "activityId" both in the info request and in
     * every bargain submission.
     */
    private String activityId;
    /**
     * When true, leavePage starts MainActivity before finishing, so leaving does not simply close
     * the screen.
     */
    private boolean fromSplash = false;

    public static String ACTIVITY_ID_KEY = "activity_id";
    /**
     * onActivityResult compares this with the result code, not the request code, so the city
     * screen must finish with result code 100 for its choice to apply.
     */
    public static int REQUEST_CODE_CHOOSE_CITY = 100;
    /**
     * The key string reads "form_splash", so callers must use the constant rather than typing the
     * key.
     */
    public static String FROM_SPLASH_KEY = "form_splash";

    @BindView(R.id.drop_down_menu)
    DropDownMenu  downMenu;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.iv_banner)
    ImageView      ivBanner;
    @BindView(R.id.tv_location)
    TextView       tvLocation;
    @BindView(R.id.tv_time_title)
    TextView       tvTimeTitle;
    @BindView(R.id.viewCountDown)
    CountDownView  viewCountDown;

    /**
     * The tab objects stay in fields so onActivityResult and onDestroy can release the fourth tab
     * and cancel the second tab's requests.
     */
    private SpecialSecondTab    secondTab;
    private HouseTypeFilterMenu thirdTab;
    private RentFilterMenu      fourthTab;
    private HouseListPage rentListFragment;

    /**
     * Both subscriptions are created in initEvents and disposed in onDestroy.
     */
    private Disposable refreshSubscription;
    private Disposable      rentListSubscription;

    /**
     * The filter request shared with the tabs and list through getRentRequest. memberId, shelfId,
     * activityId and cityCode are written into it as each becomes known.
     */
    private RentListRequest rentListRequest;

    /**
     * Stays null until the info request succeeds; only onRightClick checks it before use.
     */
    private HouseActInfoEntity activityInfo;

    //活动城市
    private List<ActCityEntity> cityList;
    /**
     * Either a copy built from the saved defaults and a matching city, an element of cityList, or
     * the object returned by the city screen.
     */
    private ActCityEntity    selectedCity;

    private SpecialFirstTab firstTab;

    /**
     * Taken from the "list_obj" extra; it stays null when the intent has no extras.
     */
    private List<ShelfHouseEntity> shelfList;

    private MessageDialog activityRuleDialog;

    /**
     * This and countDownType keep the last state reported by the countdown, so a rebuild in
     * initViews hands the same page mode to the new list page.
     */
    private boolean countDownStarted;

    private int countDownType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_house_list;
    }

    @Override
    protected void initData() {
        // The loading state ends only when the chained city request succeeds; an error in either
        // request goes to handleError instead.
        loadingLayout.showLoading();
        //查询活动页面信息
        HashMap<String, String> ruleMap = new HashMap<>();
        ruleMap.put("activityId", activityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls
                .activityInfoUrl, this, ruleMap, new HttpCallback<BaseResponse<HouseActInfoEntity>>() {
            @Override
            public void onSuccess(BaseResponse<HouseActInfoEntity> response, Call call, Response httpResponse) {
                activityInfo = response.data;

                // The shelf id is needed here because the city request reads activityInfo.shelfId.
                rentListRequest.shelfId = activityInfo.shelfId;
                rentListRequest.activityId = activityInfo.id;

                getTopCityList(this);
            }

            @Override
            public void onError(String errMsg, String errCode) {
                handleError(errMsg, errCode);
            }
        });
    }


    // the city request is tagged with the callback of the activity info request
    private void getTopCityList(Object tag) {
        // Cities are requested for the activity's shelf, and the response maps group keys to lists
        // of cities.
        HashMap<String, String> cityMap = new HashMap<>();
        cityMap.put("shelfId", activityInfo.shelfId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls
                        .actCityListUrl,
                tag,
                cityMap,
                new HttpCallback<BaseResponse<Map<String, List<ActCityEntity>>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, List<ActCityEntity>>> response, Call call, Response httpResponse) {
                        Map<String, List<ActCityEntity>> map = response.data;
                        cityList = new ArrayList<>();
                        // The default selection comes from the saved "choose_city" name and
                        // "city_code" code, falling back to 440100. Its cityId stays empty unless
                        // a listed city matches.
                        selectedCity = new ActCityEntity();
                        selectedCity.cityName = SpHelper.getString("choose_city", getString(R.string.location_default));
                        selectedCity.cityCode = SpHelper.getString("city_code", "440100");
                        // Every city from every group is collected. A city whose code equals
                        // getCityGbCode() becomes the selection. If several match, the last one
                        // wins.
                        for (List<ActCityEntity> value : map.values()) {
                            for (ActCityEntity act : value) {
                                cityList.add(act);
                                if (getCityGbCode().equals(act.cityCode)) {
                                    selectedCity.cityCode = act.cityCode;
                                    selectedCity.cityName = act.cityName;
                                    selectedCity.cityId = act.cityId;
                                }
                            }
                        }
                        // Sorting happens after the match, so the match above does not depend on
                        // order, but the fallback below takes the first city after sorting.
                        cityList = NumberUtils.sortActCityList(cityList);
                        // An empty cityId means no listed city matched getCityGbCode. For example,
                        // with no match and sorted cities [A, B], A becomes the selection. With no
                        // cities at all, the saved defaults are kept without an id.
                        if (TextUtils.isEmpty(selectedCity
                                .cityId) && cityList.size() != 0) {
                            selectedCity = cityList.get(0);
                        }
                        // Removes every "市" character for display only; the stored name keeps it.
                        tvLocation.setText(selectedCity.cityName.replace("市", ""));
                        // Saved under "city_act_code", separate from the "city_code" key that was
                        // read above.
                        SpHelper.putString("city_act_code", selectedCity.cityCode);

                        rentListRequest.cityCode = selectedCity.cityCode;
                        firstTab.setCity(selectedCity.cityCode, selectedCity.cityId);
                        // The second tab starts its own load for this city code.
                        secondTab.setCityCodeAndLoad(selectedCity.cityCode);

                        // The banner, title and countdown are set only after the city list
                        // arrives, so a failed city request leaves them unset.
                        ScreenUtils2.setViewRatio(context, rlBanner, 0.46666667f);
                        ImageLoader2.loadDefault(context, activityInfo.appImageUrl, ivBanner);
                        titleView.setmCenterDesc(activityInfo.theme);
                        // The countdown starts only when all three dates are present; otherwise
                        // only a toast is shown.
                        if (activityInfo.currentDate != null && activityInfo.startDate != null && activityInfo.endDate != null) {
                            viewCountDown.start(activityInfo.currentDate, activityInfo.startDate, activityInfo.endDate);
                        } else {
                            showToast("时间未配置");
                        }
                        loadingLayout.showContent();
                    }

                    @Override
                    public void onError(String errMsg, String errCode) {
                        handleError(errMsg, errCode);
                    }
                });
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        activityId = intent.getStringExtra(ACTIVITY_ID_KEY);
        fromSplash = intent.getBooleanExtra(FROM_SPLASH_KEY, false);
        rentListRequest = new RentListRequest();
        UserDataEntity userData = AppApplication.userData;
        if (userData != null) {
            // memberId is set only for a logged-in user; submitBargain refreshes it after a
            // successful request.
            rentListRequest.memberId = userData.getId();
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The unchecked cast trusts that "list_obj" holds a list of ShelfHouseEntity.
            shelfList = (List<ShelfHouseEntity>) bundle.getSerializable("list_obj");
        }
        ArrayList<String> tabList = new ArrayList<>();
        // The titles are matched to the tab views by position, so this order must equal the order
        // the views are added to tabView below.
        tabList.add("区域");
        tabList.add("价格");
        tabList.add("户型");
        tabList.add("更多");

        ArrayList<View> tabView = new ArrayList<>();
        //菜单1
        firstTab = new SpecialFirstTab();
        View firstView = firstTab.createView(this, downMenu, tabList.get(0));
        //菜单2
        secondTab = new SpecialSecondTab();
        View secondView = secondTab.createView(this, downMenu, tabList.get(1));
        //菜单3
        thirdTab = new HouseTypeFilterMenu();
        View thirdView = thirdTab.createView(this, downMenu, tabList.get(2));
        //菜单4
        fourthTab = new RentFilterMenu();
        View fourthView = fourthTab.createView(this, downMenu, tabList.get(3));
        //主布局
        rentListFragment = new HouseListPage();
        View listView = rentListFragment.createView(this);
        if (selectedCity != null) {
            firstTab.setCity(selectedCity.cityCode, selectedCity.cityId);
            secondTab.setCityCodeAndLoad(selectedCity.cityCode);
            rentListRequest.cityCode = selectedCity.cityCode;
        }
        if (activityInfo != null) {
            rentListRequest.shelfId = activityInfo.shelfId;
            rentListRequest.activityId = activityInfo.id;
            rentListFragment.setKeyword(activityInfo.id);
        }
        // Restores the last countdown state on the newly built list page.
        rentListFragment.setPage(countDownType);
        rentListFragment.setFeatured(countDownStarted);

        tabView.add(firstView);
        tabView.add(secondView);
        tabView.add(thirdView);
        tabView.add(fourthView);

        // Gives the menu its tab titles, one panel per tab, and the list as the main content.
        downMenu.setDropDownMenu(tabList, tabView, listView);

        downMenu.setOnItemClickListener(new DropDownMenu.OnMenuItemClickListener() {
            @Override
            public void onTabSelected(int position) {
                SpecialHouseListActivity.this.onTabSelected(position);
            }

            @Override
            public void onTabReselected(int position) {
                onTabSelected(position);
            }
        });
    }

    private void onTabSelected(int position) {
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // A RefreshEvent only marks the list's refresh as complete here.
        refreshSubscription = RxBus.getInstance().observe(RentActivity.RefreshEvent.class).subscribe(new Consumer<RentActivity
                .RefreshEvent>() {
            @Override
            public void accept(RentActivity.RefreshEvent refreshEvent) throws Exception {
                finishListRefresh("");
            }
        });

        rentListSubscription = RxBus.getInstance().observe(RentListEntity.class).subscribe(new Consumer<RentListEntity>() {
            @Override
            public void accept(RentListEntity rentListEntity) throws Exception {
                // An item with actType -1 that is not half is submitted as a bargain, and only
                // when ensureLogin() returns true.
                if (rentListEntity.actType == -1 && !rentListEntity.isHalf) {
                    if (ensureLogin()) {
                        submitBargain(rentListEntity);
                    }
                } else if (rentListEntity.actType == 0) {
                    "04".equals(rentListEntity.status);
                }
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Each countdown state change updates the list page's mode and keyword, ends any refresh,
        // and switches the heading. The ended state also hides the countdown view.
        viewCountDown.setOnCountDownListener(false, new CountDownView.OnCountDownListener() {

            @Override
            public void onStateChanged(int countDownType, boolean featured) {
                // The binding's unbind sets tvTimeTitle to null, so a callback that arrives after
                // unbinding does nothing.
                if (tvTimeTitle == null) {
                    return;
                }
                SpecialHouseListActivity.this.countDownType = countDownType;
                SpecialHouseListActivity.this.countDownStarted = featured;
                rentListFragment.setPage(countDownType);
                rentListFragment.setFeatured(featured);
                rentListFragment.setKeyword(activityInfo.id);
                finishListRefresh("");
                if (countDownType == CountDownView.STATE_ONGOING) {
                    tvTimeTitle.setText("距活动结束");
                    viewCountDown.setVisibility(View.VISIBLE);
                } else if (countDownType == CountDownView.STATE_NOT_STARTED) {
                    tvTimeTitle.setText("距活动开始");
                    viewCountDown.setVisibility(View.VISIBLE);
                } else if (countDownType == CountDownView.STATE_ENDED) {
                    tvTimeTitle.setText("活动已结束");
                    viewCountDown.setVisibility(View.GONE);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onRightClick() {
        // Sharing needs the activity's URL, theme and summary, so it stops early with a toast
        // until the info request has succeeded.
        if (activityInfo == null) {
            ToastUtils.showShort("找不到该活动，无法分享");
            return;
        }
        final ShareDialog shareDialog = new ShareDialog(context);

        String shelfInfoUrl = activityInfo.activityUrl;

        String shareIconUrl = activityInfo.shareImageUrl;
        // Without a share image URL an empty string is passed to Glide.
        final String shareImageUrl = ObjectUtils.isNotEmpty(shareIconUrl) ? AppNavigator.toWebUrl(shareIconUrl) : "";
        UserDataEntity userDataEntity = AppApplication.userData;
        // The city name is URL-encoded as UTF-8 and appended, with the code, as
        // "&cityCode=…&cityName=…", so activityUrl is expected to already carry a query string.
        // Without a selected city the URL is used as is.
        String url = "";
        try {
            if (selectedCity != null) {
                url = URLEncoder.encode(selectedCity.cityName, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }
        //参数 cityCode:城市代码，cityName:城市名字
        final String shelfInfoUrlNew = selectedCity != null ? shelfInfoUrl + "&cityCode=" + selectedCity.cityCode + "&cityName=" + url : shelfInfoUrl;

        // The dialog opens only after the share image has been emitted; a failed image load still
        // emits "" and opens it. Any other error shows a toast instead of the dialog.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            // GlideImageTarget receives the emitter and the URL, and delivers the loaded image
            // string to the subscriber below.
            com.bumptech.glide.BitmapTypeRequest<String> builder = Glide.with(SpecialHouseListActivity.this)
                    .load(shareImageUrl).asBitmap();
            GlideImageTarget glideImageTarget = new GlideImageTarget(this, e, shareImageUrl);
            builder.into(glideImageTarget);
        }).doOnSubscribe((Consumer<Disposable>) disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe((Consumer<String>) s -> {
                    shareDialog
                            .showWithCallback(activityInfo.theme, activityInfo.shareSummary
                                    , s, shelfInfoUrlNew, SensorDataHelper.SensorPropertyConstants.SHARE_HOUSE
                                            .getConstant(), new DropDownDismissListener(SpecialHouseListActivity
                                                    .this));
                }, (Consumer<Throwable>) throwable -> {
                    ToastUtils.showShort("分享失败");
                }, () -> {
                }, (Consumer<Disposable>) this::addDisposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE_CHOOSE_CITY) {
            // Replaces the selection with the chosen city and saves its code under the same key
            // that getTopCityList uses.
            selectedCity = (ActCityEntity) data.getSerializableExtra(ActCityChooseActivity.cityExtraKey);
            tvLocation.setText(selectedCity.cityName.replace("市", ""));
            SpHelper.putString("city_act_code", selectedCity.cityCode);

            // The old tabs are released, and their requests cancelled, before initViews builds new
            // ones, so work from the previous city does not run against the rebuilt menu.
            downMenu.closeMenu();
            downMenu.resetMenu();
            if (fourthTab != null) {
                fourthTab.release();
            }
            if (secondTab != null) {
                secondTab.cancelRequests();
            }
            initViews();
            finishListRefresh("");
        }
    }

    @Override
    protected void onLeftClick() {
        leavePage();
    }

    /**
     * Back and the title bar's left button both go through here, so both behave the same when the
     * screen was opened from splash.
     */
    private void leavePage() {
        if (fromSplash) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        leavePage();
    }

    @OnClick({R.id.tv_location, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // Opens the city chooser with the full city list and the current selection, using
                // request code 0.
                Intent intent = new Intent(context, ActCityChooseActivity.class);
                intent.putExtra(ActCityChooseActivity.cityListExtraKey, (Serializable) cityList);
                intent.putExtra(ActCityChooseActivity.cityExtraKey, selectedCity);
                startActivityForResult(intent, 0);

                break;
            case R.id.tv_rule:
                activityRuleDialog = new MessageDialog(context);
                // The rule text comes from activityInfo.introduce, and both confirm and cancel
                // only close the dialog.
                activityRuleDialog.showMessage("活动规则", activityInfo.introduce, "", "我已知晓", true, new MessageDialog
                        .OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        activityRuleDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        activityRuleDialog.dismiss();
                    }
                });
                activityRuleDialog.setCloseButtonVisible(true);
                activityRuleDialog.setMessageGravity(3);
                break;
            default:
                break;
        }
    }

    /**
     * The argument is ignored; this only tells the list page that its refresh has finished.
     */
    public void finishListRefresh(String s) {
        rentListFragment.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same cleanup as a city change, followed by disposing the bus subscriptions from
        // initEvents, which assumes initEvents has run.
        if (fourthTab != null) {
            fourthTab.release();
        }
        if (secondTab != null) {
            secondTab.cancelRequests();
        }
        refreshSubscription.dispose();
        rentListSubscription.dispose();
    }


    @Override
    public RentListRequest getRentRequest() {
        return rentListRequest;
    }

    @Override
    public List<HouseFlexValuesEntity> getFlexValues() {
        // A new DAO is built on every call and returns the flex values of type "11011" from the
        // local database.
        FlexValuesDao2 dao = new FlexValuesDao2(getDatabaseHelper());
        return dao.queryByType("11011");
    }

    @Override
    public void refreshShelf() {
        // Called through ShelfView to clear the list and load it again.
        rentListFragment.resetAndReload();
    }

    @Override
    public List<ShelfHouseEntity> getShelfHouses() {
        return shelfList;
    }

    /**
     * Sends the house address, original price, bargain price and item id with the activity theme,
     * channel "30" and the intent's activity id. Loading is hidden on both success and error.
     */
    public void submitBargain(final RentListEntity data) {
        showLoading();
        final HashMap<String, String> map = new HashMap<>();

        map.put("theme", activityInfo.theme);
        map.put("houseAddress", data.houseAddress);
        map.put("rentAmountDemand", data.oldPrice);
        map.put("bargainPrice", data.bargainPrice);
        map.put("id", data.id);
        map.put("channel", "30");
        map.put("activityId", activityId);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls
                .setIsRemindUrl, this, map, new HttpCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                hideLoading();
                UserDataEntity userDataEntity = AppApplication.userData;
                if (userDataEntity != null) {
                    rentListRequest.memberId = userDataEntity.getId();
                }
                // The server's data string, when not empty, is shown as a toast before the list
                // refresh is marked complete.
                if (!TextUtils.isEmpty(stringBaseResponse.data)) {
                    showToast(stringBaseResponse.data);
                }
                finishListRefresh("");

            }

            @Override
            public void onError(String errMsg, String errCode) {
                hideLoading();
                handleErrorCode(errMsg, errCode, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing agent's calls bracket each lifecycle step, with the begin call made before
        // super and the end call after it.
        NBSTraceEngine.startTracing(SpecialHouseListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SpecialHouseListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SpecialHouseListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SpecialHouseListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SpecialHouseListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SpecialHouseListActivity.class.getName());
        super.onStop();
    }
}
