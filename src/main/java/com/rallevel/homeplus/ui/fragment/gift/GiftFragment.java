/*
 * Shows the gift home page: a RecyclerView of store entries with three header views above it (an
 * auto-playing image banner, a grid of golden items and a block section), a pull-to-refresh layout
 * and an area label. A load runs as a fixed chain. refresh() or an RxBus event calls autoRefresh,
 * and the refresh listener then calls requestAreaProjects. The presenter answers with
 * showAreaProjects, which picks an area id and requests the page detail, and showHomePage stores
 * the lists and calls renderHomePage. The static ids and the SpHelper keys "areaIDReturn" and
 * "project_gpsinfo" carry the chosen city and area between these steps and between loads.
 */
package com.rallevel.homeplus.ui.fragment.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.gift.HomePageGoldensAdapter;
import com.rallevel.homeplus.adapter.gift.NewGiftFragmentAdapter;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.entity.gift.AreaProjectAllEntity;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.gift.HomePageBannersEntity;
import com.rallevel.homeplus.entity.gift.HomePageBlocksEntity;
import com.rallevel.homeplus.entity.gift.HomePageDetailEntity;
import com.rallevel.homeplus.entity.gift.HomePageGoldensEntity;
import com.rallevel.homeplus.entity.gift.StoreInfoVosEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.location.LoginEvent;
import com.rallevel.homeplus.event.show.ShowRefreshEvent;
import com.rallevel.homeplus.address.presenter.HomePageRequest;
import com.rallevel.homeplus.ui.activity.gift.ChooseAreaActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftSpecialActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftStoreActivity;
import com.rallevel.homeplus.ui.activity.house.RentActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.address.view.HomePageView;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.GridViewForScrollView;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout;
import com.rallevel.homepluslib.widget.refresh.RefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示首页（有礼）
 */
@SensorsDataFragmentTitle(title = "有礼")
@NBSInstrumented
public class GiftFragment extends BaseFragment implements View.OnClickListener, HomePageView {

    @BindView(R.id.rv_gift)
    protected RecyclerView mXRecyclerView;
    @BindView(R.id.rl_gift_refresh)
    protected HomePlusRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;
    @BindView(R.id.tv_area_name)
    TextView mAreaName;
    @BindView(R.id.ll_area_layout)
    LinearLayout mAreaLayout;

    /**
     * Static, so every instance of this fragment shares the value; it starts as "0", which is
     * non-empty, so requestAreaProjects still sends a request when no cached city name matches.
     */
    public static String belongCityId = "0";
    public static String areaId = "";
    /**
     * Set from each page-detail response and passed, with belongCityId, to GiftDetailActivity when
     * a banner opens a goods detail.
     */
    public static String projectId = null;
    private Banner banner;
    private Disposable refreshDisposable;
    private Disposable areaDisposable;
    public GridViewForScrollView goldenGrid;
    View bannerHeader, gridHeader, blockHeader;
    LinearLayout goldenLayout;

    HomePageGoldensAdapter goldenAdapter;
    NewGiftFragmentAdapter adapter;
    HomePageRequest presenter;

    List<HomePageBannersEntity> banners = new ArrayList<>();
    List<HomePageBlocksEntity> blocks = new ArrayList<>();
    List<HomePageGoldensEntity> goldens = new ArrayList<>();
    List<StoreInfoVosEntity> storeInfos = new ArrayList<>();
    /**
     * refresh() reloads longitude and latitude from SpHelper, and they are sent with the area
     * request; areaName and cityName feed the area label, with cityName as the fallback.
     */
    String cityName, longitude, latitude, areaName;

    /**
     * Must run after the adapter is created, as initViews does; headers are added in the order
     * banner, golden grid, block, which is the order they appear above the store list.
     */
    private void initHeaders() {
        bannerHeader = View.inflate(context, R.layout.layout_home_page_banner, null);
        adapter.addHeaderView(bannerHeader);
        banner = bannerHeader.findViewById(R.id.banner);
        banner.setDelayTime(4000);
        // The ratio matches the 750x526 size requested from Glide below (526 / 750 = 0.70133...),
        // so the loaded bitmap has the same proportions as the banner view.
        ScreenUtils2.setViewRatio(context, banner, 0.70133334F);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner page loads through Glide at a fixed 750x526 size, with a placeholder
                // drawable shown while loading.
                com.bumptech.glide.DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(path);
                requestBuilder.override(750, 526);
                requestBuilder.placeholder(R.drawable.pic_load_normal);
                requestBuilder.into(imageView);
            }
        });
        gridHeader = View.inflate(context, R.layout.layout_home_page_golden, null);
        adapter.addHeaderView(gridHeader);
        goldenGrid = gridHeader.findViewById(R.id.gv_home_page_golden);
        goldenLayout = gridHeader.findViewById(R.id.ll_home_page_golden);
        blockHeader = View.inflate(context, R.layout.layout_home_page_block, null);
        adapter.addHeaderView(blockHeader);
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * 刷新全部
     */
    private void refresh() {
        // Coordinates are re-read before autoRefresh because the refresh listener runs
        // requestAreaProjects, which sends them with the area request.
        this.mXRecyclerView.getLayoutManager().scrollToPosition(0);//滑动到顶部
        longitude = SpHelper.getString("longitude", "");
        latitude = SpHelper.getString("latitude", "");
        showLoading();
        // autoRefresh fires the RefreshListener set in bindRetryListeners, so this line starts the
        // whole request chain; hideLoading in showAreaProjects or in either error callback undoes
        // showLoading.
        this.mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_gift;
    }

    @Override
    protected void initViews() {
        // initHeaders reads the adapter field and scrolls through the layout manager, so both must
        // be set before it runs.
        this.mXRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new NewGiftFragmentAdapter();
        mXRecyclerView.setAdapter(adapter);
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
        initHeaders();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        //添加切换城市完成观察者
        this.refreshDisposable = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent cityChangeEntity) throws Exception {
                refresh();
            }
        });
        //添加切换区域完成观察者
        this.areaDisposable = RxBus.getInstance().observe(LoginEvent.class).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent event) throws Exception {
                // Tells the show and rent screens to reload as well, then takes the city, area and
                // city name from the event.
                RxBus.getInstance().post(new ShowRefreshEvent());
                RxBus.getInstance().post(new RentActivity.RefreshEvent());
                belongCityId = event.getCityId();
                areaName = event.getAreaName();
                cityName = event.getCityName();
                // Storing the area id makes the next showAreaProjects take its stored-area branch
                // and look this project up instead of using the first entry.
                SpHelper.putString("areaIDReturn", event.getAreaId());
                if (!StringUtils2.isEmpty(areaName)) {
                    mAreaName.setText(areaName);
                }
                // Unlike refresh(), this path does not re-read coordinates, so the area request
                // reuses the last loaded longitude and latitude.
                mRefreshLayout.autoRefresh();
                mXRecyclerView.getLayoutManager().scrollToPosition(0);
            }
        });
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        // Navigation runs on page selection, and the jump type picks the target. "02" is goods: a
        // web page for goods type "03", otherwise GiftDetailActivity unless the preferential flag
        // is "1". "01" opens a store, "04" an article and "05" a special; any other value opens
        // bnStoreName as a web URL.
        banner.setOnPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Each showHomePage response replaces banners and may set it to null, so both
                // checks guard the get below.
                if (banners == null) {
                    return;
                }
                if (banners.isEmpty()) {
                    return;
                }
                HomePageBannersEntity content = banners.get(position);
                if ("02".equals(content.getBnJumpType())) {
                    if ("03".equals(content.getBnGoodsType())) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("extra_title", "商品详情");
                        intent.putExtra("extra_url", content.getGdUrl());
                        activity.startActivity(intent);
                    } else if (!"1".equals(content.getBnIsPreferential())) {
                        // For a preferential banner ("1") of jump type "02" whose goods type is
                        // not "03", neither branch runs and nothing opens.
                        GiftDetailActivity.start(activity,
                                banners.get(position).getBnRelationId(),
                                "",
                                banners.get(position).getBnGoodsStoreId(), belongCityId, projectId);
                    }
                } else if ("01".equals(content.getBnJumpType())) {
                    GiftStoreActivity.start(context,
                            banners.get(position).getBnRelationId()
                    );
                } else if ("04".equals(content.getBnJumpType())) {
                    Intent intent = new Intent(context, ShowDetailActivity.class);
                    intent.putExtra("title", "文章详情");
                    // For type "04" the article id comes from the bnStoreName field and is parsed
                    // as a long.
                    intent.putExtra("id", Long.parseLong(banners.get(position).getBnStoreName()));
                    startActivity(intent);
                } else if ("05".equals(content.getBnJumpType())) {
                    GiftSpecialActivity.start(context,
                            banners.get(position).getBnRelationId());
                } else {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("extra_title", "详情");
                    intent.putExtra("extra_url", banners.get(position).getBnStoreName());
                    activity.startActivity(intent);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout refreshFrameLayout) {
                requestAreaProjects();
            }
        });
        // The area label shows only while the refresh header is at rest (vertical offset 0) and is
        // hidden during a pull.
        mRefreshLayout.setOnPositionChangeListener((expend, status, position) -> {
            mAreaLayout.setVisibility(position.getCurrentPosY() == 0 ? View.VISIBLE : View.INVISIBLE);
        });
        mAreaLayout.setOnClickListener(this);
        mIvNoContent.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new HomePageRequest(this);
    }

    @Override
    protected void loadData() {
        // Falls back to the default_city string when no city was chosen; the label shows this city
        // name until showAreaProjects sets an area name.
        cityName = SpHelper.getString("choose_city", getString(R.string.default_city));
        //区域直接显示城市的名称
        mAreaName.setText(cityName);
        this.refresh();
    }

    /**
     * Resolves belongCityId by matching the stored city name against every cached CityEntity. With
     * several matches the last one wins, and with none the previous id stays. For example, a row
     * whose cityname equals the stored name and whose cityid is 12 makes belongCityId "12" before
     * the request.
     */
    public void requestAreaProjects() {
        List<CityEntity> cityEntities = new CityDao(getDatabaseHelper()).queryAll();
        cityName = SpHelper.getString("choose_city", "");
        if (StringUtils2.isNotEmpty(cityEntities)) {
            for (CityEntity cityEntity : cityEntities) {
                if (StringUtils2.isNotEmpty(cityEntity)) {
                    if (cityEntity.cityname.equals(cityName)) {
                        if (StringUtils2.isNotEmpty(cityEntity.cityid)) {
                            belongCityId = String.valueOf(cityEntity.cityid);
                        }
                    }
                }
            }
        }
        // The request is skipped only when belongCityId is empty, as after a LoginEvent that
        // carries no city id.
        if (!StringUtils2.isEmpty(belongCityId)) {
            this.presenter.getAreaProjects(activity, belongCityId, longitude, latitude);
        }
    }

    @Override
    public void showAreaProjects(List<AreaProjectAllEntity> list) {
        hideLoading();
        String areaIDReturn = SpHelper.getString("areaIDReturn", "");
        //判断是否有曾经选择过的区域
        if (StringUtils2.isEmpty(areaIDReturn)) {
            areaId = list.get(0).getProjectId();
            areaName = list.get(0).getProjectAlias();
            AreaProjectEntity entity = new AreaProjectEntity();
            entity.setProjectId(list.get(0).getProjectId());
            entity.setProjectName(list.get(0).getProjectName());
            entity.setProjectAlias(list.get(0).getProjectAlias());
            entity.setProjectShortName(list.get(0).getProjectShortName());
            entity.setCityId(list.get(0).getCityId());
            entity.setCityName(list.get(0).getCityName());
            entity.setCountyId(list.get(0).getCountyId());
            entity.setCountyName(list.get(0).getCountyName());
            entity.setProvinceId(list.get(0).getProvinceId());
            entity.setProvinceName(list.get(0).getProvinceName());
            entity.setRegionId(list.get(0).getRegionId());
            entity.setRegionName(list.get(0).getRegionName());
            SpHelper.putObject("project_gpsinfo", entity);
        } else {
            // If no item in projectArray matches, areaId keeps the stored value, areaName keeps
            // its previous value and nothing is saved.
            areaId = areaIDReturn;
            if (list.get(0) != null) {
                if (list.get(0).getProjectArray() != null) {
                    for (AreaProjectEntity item : list.get(0).getProjectArray()) {
                        if (item.getProjectId().equals(areaId)) {
                            areaId = item.getProjectId();
                            areaName = item.getProjectAlias();
                            AreaProjectEntity entity = new AreaProjectEntity();
                            entity.setProjectId(item.getProjectId());
                            entity.setProjectName(item.getProjectName());
                            entity.setProjectAlias(item.getProjectAlias());
                            entity.setProjectShortName(item.getProjectShortName());
                            entity.setCityId(item.getCityId());
                            entity.setCityName(item.getCityName());
                            entity.setCountyId(item.getCountyId());
                            entity.setCountyName(item.getCountyName());
                            entity.setProvinceId(item.getProvinceId());
                            entity.setProvinceName(item.getProvinceName());
                            entity.setRegionId(item.getRegionId());
                            entity.setRegionName(item.getRegionName());
                            SpHelper.putObject("project_gpsinfo", entity);
                            break;
                        }
                    }
                }
            }
        }
        //如果没有区域信息，则默认传1
        if (StringUtils2.isEmpty(areaId)) {
            // Guarantees a non-empty id for getHomePageDetail; for example, a first entry whose
            // projectId is empty yields "1".
            areaId = "1";
        }
        // The view binding nulls the views on unbind, so a response that arrives after the view is
        // gone stops here before touching any view.
        if (null == mXRecyclerView) {
            return;
        }
        mRefreshLayout.refreshComplete();
        // The next link in the chain; the result returns through showHomePage or showPageError.
        presenter.getHomePageDetail(tag, areaId);
        //判断一遍区域名称，显示当前区域
        if (!TextUtils.isEmpty(areaName)) {
            mAreaName.setText(areaName);
        } else {
            mAreaName.setText(cityName);
        }
    }

    @Override
    public void showHomePage(HomePageDetailEntity detailEntity) {
        if (null == mXRecyclerView) {
            return;
        }
        mRefreshLayout.refreshComplete();
        banners = detailEntity.getHomePageBanners();
        blocks = detailEntity.getHomePageBlocks();
        goldens = detailEntity.getHomePageGoldens();
        storeInfos = detailEntity.getStoreInfoVos();
        //得到已选城市id
        belongCityId = detailEntity.getBelongCityId();
        projectId = detailEntity.getProjectId();
        // Only when all four lists are null or empty does the placeholder image replace the
        // refresh layout; tapping the placeholder calls refresh() again.
        if (ObjectUtils.isEmpty(banners) && ObjectUtils.isEmpty(blocks)
                && ObjectUtils.isEmpty(goldens) && ObjectUtils.isEmpty(storeInfos)) {
            mIvNoContent.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            return;
        } else {
            mIvNoContent.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        renderHomePage();
    }

    public void renderHomePage() {
        //采用glide加载
        List<String> images = new ArrayList<>();
        // When there are no banners the banner is not given new images or restarted, so it keeps
        // the images it already had.
        if (StringUtils2.isNotEmpty(banners)) {
            for (HomePageBannersEntity item : banners) {
                AppNavigator.toWebUrl(item.getBnPictureUrl());
                images.add(AppNavigator.toWebUrl(item.getBnPictureUrl()));
            }
            banner.setImages(images);
            banner.start();
        }

        // A new grid adapter is built on every render, and the golden section is hidden when
        // goldens is null or empty.
        goldenAdapter = new HomePageGoldensAdapter(context, goldens);
        goldenGrid.setAdapter(goldenAdapter);
        if (StringUtils2.isNotEmpty(goldens)) {
            goldenLayout.setVisibility(View.VISIBLE);
        } else {
            goldenLayout.setVisibility(View.GONE);
        }
        //显示门店列表
        if (storeInfos != null && storeInfos.size() > 0) {
            adapter.replaceData(storeInfos);
        } else {
            adapter.replaceData(new ArrayList<>());
        }
    }

    /**
     * Ends the loading state and the refresh indicator and shows the server message, the same
     * handling as showAreaError.
     */
    @Override
    public void showPageError(String errorCode, String message) {
        if (null == mXRecyclerView) {
            return;
        }
        hideLoading();
        ToastUtils.showShort(message);
        mRefreshLayout.refreshComplete();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The tracking enter and exit calls bracket the switch, so every click path must reach the
        // end of the method.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_no_content:
                refresh();
                break;
            case R.id.ll_area_layout:
                Intent intent = new Intent(context, ChooseAreaActivity.class);
                // Passes the current area id and name to the area chooser.
                intent.putExtra("areaId", areaId);
                intent.putExtra("areaName", areaName);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        if (banner != null) {
            banner.releaseBanner();
        }
        // Disposes the subscriptions made in initListeners so bus events stop calling into this
        // fragment; the fields are used without a null check, so initListeners must have run.
        this.refreshDisposable.dispose();
        this.areaDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Banner autoplay stops while the fragment is paused and restarts in onResume.
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void showAreaError(String errorCode, String message) {
        if (null == mXRecyclerView) {
            return;
        }
        hideLoading();
        ToastUtils.showShort(message);
        mRefreshLayout.refreshComplete();
    }

}
