package com.rallevel.homeplus.ui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.GoodHouseAdapter;
import com.rallevel.homeplus.adapter.service.HomeHotStoresAdapter;
import com.rallevel.homeplus.adapter.service.HomeYoungLifeAdapter;
import com.rallevel.homeplus.adapter.service.NewHouseSelectAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.api.HouseApi2;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.event.city.ChooseCityEvent;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.location.LoginEvent;
import com.rallevel.homeplus.event.task.TaskEvent;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.mine.RefreshEvent;
import com.rallevel.homeplus.event.message.UnreadCountEvent;
import com.rallevel.homeplus.event.show.ShowRefreshEvent;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.entity.service.StoreEntity;
import com.rallevel.homeplus.presenter.CountPresenter;
import com.rallevel.homeplus.view.IndexView;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.house.SearchRentActivity;
import com.rallevel.homeplus.ui.activity.mine.MyMessageActivity;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.SignActivity;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.activity.store.StoreListActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout;
import com.rallevel.homepluslib.widget.refresh.RefreshListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@SensorsDataFragmentTitle(title = "首页")
@NBSInstrumented
public class HomeFragment extends BaseFragment implements View.OnClickListener, IndexView {

    private CountPresenter presenter;
    private Disposable refreshSubscription;
    private Disposable unreadSubscription;
    private String cityName;

    @BindView(R.id.iv_message)
    protected ImageView mIVMessage;

    @BindView(R.id.ll_title)
    protected LinearLayout mLlTitle;

    @BindView(R.id.ll_sign)
    protected LinearLayout mLlSign;

    @BindView(R.id.tv_location)
    protected TextView mTVLocation;

    @BindView(R.id.tv_title)
    protected LinearLayout mTVTitle;

    @BindView(R.id.rl_home)
    protected HomePlusRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_content)
    protected RecyclerView mXRecyclerView;

    @BindView(R.id.tv_m_message_dot)
    protected View mTvMessageDot;

    private Banner topBanner, adBanner;

    private RecyclerView hotStoresRecycler;
    private HomeHotStoresAdapter hotStoresAdapter;
    private RecyclerView goodHouseRecycler;
    private GoodHouseAdapter goodHouseAdapter;

    private RecyclerView youngLifeRecycler;
    private HomeYoungLifeAdapter youngLifeAdapter;
    private NewHouseSelectAdapter newHouseAdapter;
    private View youngLifeSection;
    private View goodHouseSection;
    private View hotStoreSection;
    private ImageView giftIcon;
    private ImageView serviceIcon;
    private TextView giftTitle;
    private TextView serviceTitle;

    /**
     * These flags are static, so they outlive a single fragment instance; onDestroy resets them.
     */
    public static boolean needRefresh = false;
    public static boolean showTabSelected = false;

    public static boolean lifeTabSelected = false;

    List<RentListEntity> rentList;

    String cityCode;
    List<ChannelDataEntity.ChannelDataBean> recommendList;
    List<ChannelDataEntity.ChannelDataBean> youngChannelList;
    List<ChannelDataEntity.ChannelDataBean> giftList, serviceList;
    String shelvesId;
    String  roomNum;
    List<ShelfHouseEntity> shelfHouseList = new ArrayList<>();
    List<StoreEntity> storeList = new ArrayList<>();
    List<ChannelDataEntity.ChannelDataBean> adList = new ArrayList<>();
    List<ChannelDataEntity.ChannelDataBean> bannerList = new ArrayList<>();

    /**
     * Maps an adapter position to the last height measured for it; only getScrollOffset fills and
     * reads it.
     */
    private SparseIntArray heightCache = new SparseIntArray();
    View adHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homeplus;
    }

    /**
     * The unread count is only fetched for a logged-in user. Without one, the dot is hidden and no
     * request is made.
     */
    private void refreshUnreadDot() {
        if (AppApplication.userData != null) {
            presenter.loadCount(tag);
        } else {
            if (mTvMessageDot != null) {
                mTvMessageDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the presenter is created here. refreshUnreadDot relies on it, so it must exist before
     * any delayed refresh fires.
     */
    @Override
    protected void initViews() {

        presenter = new CountPresenter(this);
    }

    /**
     * Waits 500 ms before updating the dot. Posting on the dot view runs the update on the UI
     * thread; nothing is scheduled while the view is missing.
     */
    private void scheduleRefresh() {
        if (mTvMessageDot == null) return;
        mTvMessageDot.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshUnreadDot();
            }
        }, 500);
    }

    /**
     * Builds every section of the home list as an adapter header. They show in the order they are
     * added: top banner, icon row, hot stores, good houses, ad banner, young life, end marker.
     * newHouseAdapter must exist before this runs.
     */
    private void initHeaderViews() {
        View header = View.inflate(context, R.layout.item_home_header_banner, null);
        newHouseAdapter.addHeaderView(header);
        topBanner = header.findViewById(R.id.banner);
        RelativeLayout.LayoutParams layoutParamBanner = (RelativeLayout.LayoutParams) topBanner.getLayoutParams();
        layoutParamBanner.setMargins(0, ScreenUtils2.dp2px(activity, 7.0F), 0, 0);
        topBanner.setDelayTime(3000);

        topBanner.setImageLoader(new ImageLoader() {
            @Override
            public ImageView createImageView(final Context context) {
                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setPadding(ScreenUtils2.dp2px(activity, 20.0F), 0, ScreenUtils2.dp2px(activity, 20.0F), 0);
                imageView.setCornerRadius(ScreenUtils2.dp2px(context, 2.0F));
                return imageView;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.bumptech.glide.DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(path);
                requestBuilder.override(670,312);
                requestBuilder.placeholder(R.drawable.bg_place_holder_home);
                requestBuilder.centerCrop();
                requestBuilder.into(imageView);
            }
        });
        // 预设占位图
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.bg_place_holder_home);
        topBanner.setImages(imageList);
        topBanner.start();

        View iconHeader = View.inflate(context, R.layout.item_home_header_icons, null);
        newHouseAdapter.addHeaderView(iconHeader);

        giftIcon = iconHeader.findViewById(R.id.iv_gift);
        serviceIcon = iconHeader.findViewById(R.id.iv_service);
        giftTitle = iconHeader.findViewById(R.id.tv_gift);
        serviceTitle = iconHeader.findViewById(R.id.tv_service);
        iconHeader.findViewById(R.id.ll_rent).setOnClickListener(this);
        iconHeader.findViewById(R.id.ll_map).setOnClickListener(this);
        iconHeader.findViewById(R.id.ll_gift).setOnClickListener(this);
        iconHeader.findViewById(R.id.ll_service).setOnClickListener(this);

        hotStoreSection = View.inflate(context, R.layout.section_hot_stores, null);
        newHouseAdapter.addHeaderView(hotStoreSection);
        hotStoresRecycler = hotStoreSection.findViewById(R.id.rv_stores);
        hotStoreSection.findViewById(R.id.tv_more_store).setOnClickListener(this);
        // Vertical scrolling is turned off so this horizontal strip never takes vertical gestures
        // from the outer list.
        hotStoresRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hotStoresAdapter = new HomeHotStoresAdapter();
        hotStoresAdapter.setOnItemClickListener((adapter, view, position) -> {
            StoreEntity store = (StoreEntity) adapter.getItem(position);
            // Positions are reported 1-based.
            SensorDataHelper.instance.trackAppClickWithPosition(
                    SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                    SensorDataHelper.SensorPropertyModule.HOT_STORE_MODULE.getModuleName(),
                    store.getBuildAlias(),
                    position + 1);
            Intent intent = new Intent(activity, StoreDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("buildId", store.getBuildId());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        hotStoresRecycler.setAdapter(hotStoresAdapter);

        goodHouseSection = View.inflate(context, R.layout.section_good_house_recommend, null);
        newHouseAdapter.addHeaderView(goodHouseSection);
        goodHouseRecycler = goodHouseSection.findViewById(R.id.rv_house);
        goodHouseRecycler.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(20), 0);
        goodHouseSection.findViewById(R.id.tv_more).setOnClickListener(this);
        // The two-column grid does not scroll by itself; it lays out at full height and the outer
        // list does all vertical scrolling.
        goodHouseRecycler.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        goodHouseAdapter = new GoodHouseAdapter();
        goodHouseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RentListEntity rentListEntity = (RentListEntity) adapter.getItem(position);
                SensorDataHelper.instance.trackAppClickWithPosition(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.GOOD_HOUSE_MODULE.getModuleName(),
                        rentListEntity.title,
                        position + 1);
                // A roomId of 0 is passed as an empty room id rather than "0".
                if (rentListEntity.roomId == 0L){
                    HouseDetailActivity.startWithGood(context, "" + rentListEntity.houseEntrustId, "", "" + rentListEntity.id, rentListEntity.imagePath);
                }else {
                    HouseDetailActivity.startWithGood(context, "" + rentListEntity.houseEntrustId, "" + rentListEntity.roomId, "" + rentListEntity.id, rentListEntity.imagePath);
                }
            }
        });
        goodHouseRecycler.setAdapter(goodHouseAdapter);

        // 广告区
        adHeaderView = View.inflate(context, R.layout.item_home_header_ad, null);
        newHouseAdapter.addHeaderView(adHeaderView);
        adBanner = adHeaderView.findViewById(R.id.image);
        adBanner.setDelayTime(5000);
        adBanner.setImageLoader(new ImageLoader() {
            @Override
            public ImageView createImageView(final Context context) {
                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setPadding(ScreenUtils2.dp2px(activity, 20.0F), 0, ScreenUtils2.dp2px(activity, 20.0F), 0);
                imageView.setCornerRadius(ScreenUtils2.dp2px(context, 2.0F));
                return imageView;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.bumptech.glide.DrawableRequestBuilder<Object> requestBuilder = Glide.with(context).load(path);
                requestBuilder.override(670,140);
                requestBuilder.placeholder(R.drawable.bg_place_holder_ad);
                requestBuilder.centerCrop();
                requestBuilder.into(imageView);
            }
        });

        youngLifeSection = View.inflate(context, R.layout.section_young_life, null);
        newHouseAdapter.addHeaderView(youngLifeSection);
        youngLifeRecycler = youngLifeSection.findViewById(R.id.rv_life);
        youngLifeSection.findViewById(R.id.tv_more_young_life).setOnClickListener(this);
        // As with the grid above, vertical scrolling is left to the outer list, which stops the
        // staggered grid from taking the gesture.
        youngLifeRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        youngLifeRecycler.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(20), 0);
        youngLifeAdapter = new HomeYoungLifeAdapter();
        youngLifeRecycler.setAdapter(youngLifeAdapter);

        youngLifeAdapter.setOnItemClickListener((adapter, view, position) -> {
            SensorDataHelper.instance.trackAppClickWithPosition(
                    SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                    SensorDataHelper.SensorPropertyModule.YOUNG_LIFE_MODULE.getModuleName(),
                    ((ChannelDataEntity.ChannelDataBean) adapter.getItem(position)).getTitle(),
                    position + 1);
            AppNavigator.openChannel(context, (ChannelDataEntity.ChannelDataBean) adapter.getItem(position), SensorDataHelper.SensorPropertyConstants.SHARE_YOUNG_LIFE.getConstant());
        });

        View bottomHeader = View.inflate(context, R.layout.data_loaded, null);
        newHouseAdapter.addHeaderView(bottomHeader);
    }

    private void openStoreList() {
        Intent intent = new Intent(activity, StoreListActivity.class);
        startActivity(intent);
    }

    /**
     * An empty or null string gives null, not an empty array. "a,b," gives ["a","b"], because
     * String.split drops trailing empty parts.
     */
    private String[] splitTags(String tagNames) {
        if (TextUtils.isEmpty(tagNames)) {
            return null;
        }
        return tagNames.split(",");
    }

    /**
     * Paths containing "http" anywhere pass through unchanged. Other paths are joined to the image
     * base URL: "a/b.jpg" becomes IMAGE_BASE_URL + "/a/b.jpg". Empty or null gives "".
     */
    private String fullImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return "";
        // 包含http则直接返回
        if (imagePath.contains("http")) return imagePath;
        // 否则拼接图片服务器地址
        return ApiUrls.imageHost + "/" + imagePath;
    }

    @Override
    protected void initData() {
        mIVMessage.setVisibility(View.VISIBLE);
        mTvMessageDot.setVisibility(View.GONE);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
                return false;
            }
        });
        // The adapter is created before initHeaderViews, which adds every section to it.
        newHouseAdapter = new NewHouseSelectAdapter();
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, newHouseAdapter));
        initHeaderViews();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        refreshSubscription = RxBus.getInstance().observe(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) throws Exception {
                scheduleRefresh();
            }
        });

        unreadSubscription = RxBus.getInstance().observe(InfoCompleteEvent.class).subscribe(new Consumer<InfoCompleteEvent>() {
            @Override
            public void accept(InfoCompleteEvent infoCompleteEvent) throws Exception {
                // 更新小红点
                scheduleRefresh();
            }
        });

        cityChangeSubscription = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent event) throws Exception {
                String cityName = event.getCityName();
                // 设置顶部城市名称
                if (!TextUtils.isEmpty(cityName)) {
                    // Drops "市" for the top label only; the field keeps the full name.
                    mTVLocation.setText(cityName.replace("市", ""));
                    HomeFragment.this.cityName = cityName;
                }
                // On a city change the list goes back to the top and reloads. shelfHouseList is
                // emptied, so screens opened before the reload finishes do not get the old city's
                // houses.
                mXRecyclerView.getLayoutManager().scrollToPosition(0);
                mRefreshLayout.autoRefresh();
                shelfHouseList.clear();
            }
        });

        loginSubscription = RxBus.getInstance().observe(LoginEvent.class).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent loginEvent) throws Exception {
                loadData();
            }
        });
        chooseCitySubscription = RxBus.getInstance().observe(ChooseCityEvent.class).subscribe(new Consumer<ChooseCityEvent>() {
            @Override
            public void accept(ChooseCityEvent event) throws Exception {
                // Refreshes only once a city has been stored under "choose_city".
                if (ObjectUtils.isNotEmpty(SpHelper.getString("choose_city", ""))) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    private Disposable cityChangeSubscription;
    private Disposable loginSubscription;
    private Disposable chooseCitySubscription;

    @Override
    protected void bindRetryListeners() {
        topBanner.setOnPageSelectListener(new OnPageSelectListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onPageSelected(int position) {
                // The banner can be showing the placeholder while bannerList is empty. The size
                // check stops a tap on it from indexing past the list.
                if (bannerList.size() > position) {
                    SensorDataHelper.instance.trackAppClickWithPosition(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.BANNER_MODULE.getModuleName(),
                            bannerList.get(position).getTitle(),
                            position + 1);
                    AppNavigator.openChannel(context, bannerList.get(position), null);
                }
            }
        });
        adBanner.setOnPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Same guard as the top banner: a tap is ignored when adList has no entry at that
                // position.
                if (adList.size() > position) {
                    SensorDataHelper.instance.trackAppClickWithPosition(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.AD_ONE_MODULE.getModuleName(),
                            adList.get(position).getTitle(),
                            position + 1);
                    AppNavigator.openChannel(context, adList.get(position), null);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout refreshFrameLayout) {
                // Pull-to-refresh does nothing until a city has been chosen, so no request is sent
                // without a city.
                if (ObjectUtils.isNotEmpty(SpHelper.getString("choose_city", ""))) {
                    refreshAll();
                }

            }
        });

        mTVTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                        "搜索");
                Intent intent = new Intent(context, SearchRentActivity.class);
                intent.putExtra("servicetag", true);
                Bundle bundle = new Bundle();
                // shelfHouseList is only ever cleared and refilled, so it stays the ArrayList
                // created with the field and the cast holds.
                bundle.putSerializable("list_obj", (Serializable) shelfHouseList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sign-in entry hides once the list has scrolled past the bottom of the title
                // bar plus the entry's own top, and shows again when scrolled back above that
                // point.
                mLlSign.setVisibility((getScrollOffset() > mLlTitle.getHeight() + mLlSign.getTop()) ? View.GONE : View.VISIBLE);
            }

        });

    }

    /**
     * Estimates how far the list has scrolled from the very top. It adds the cached heights of all
     * positions above the first visible one, then adds how far that item has slid off the top.
     * Example: cached heights 300 and 200, first visible position 2 with top -50, so 300 + 200 +
     * 50 = 550. A position never measured counts as 0, because SparseIntArray.get returns 0 for a
     * missing key.
     */
    private int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mXRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView != null) {

            // Records the current height of the first visible item, so later calls can sum heights
            // of items that have scrolled away.
            heightCache.put(position, firstVisiableChildView.getHeight());
            int itemTop = firstVisiableChildView.getTop();
            int itemPosition = position;
            int offset = - itemTop;
            for (int i = 0; i < itemPosition; i++) {
                offset += heightCache.get(i);
            }
            return offset;
        }
        return 0;

    }

    private void refreshAll() {
        loadHomeContent();
        refreshUnreadDot();
    }

    @SuppressLint("CheckResult")
    public void loadHomeContent() {
        List<CityEntity> cityList = new CityDao(getDatabaseHelper()).queryAll();
        String cityName = SpHelper.getString("choose_city", "");
        Log.e("cityEntity684", "cityName==" + cityName);
        if (StringUtils2.isNotEmpty(cityList)) {
            // Finds the city code by matching the stored city name, with "市" removed, against each
            // row's cityname. If several rows match, the last one wins. If none match, cityCode
            // keeps the value from an earlier load.
            for (CityEntity cityEntity : cityList) {
                if (StringUtils2.isNotNull(cityEntity)) {
                    cityName = cityName.replace("市", "");
                    if (cityName.equals(cityEntity.cityname)
                            && StringUtils2.isNotNull(cityEntity.gbcode)) {
                        cityCode = String.valueOf(cityEntity.gbcode);
                    }
                }
            }
        }
        Log.e("cityEntity696", "cityName==" + cityCode);

        // Falls back to a fixed code only when nothing is known yet but a city has been chosen.
        if (StringUtils2.isEmpty(cityCode) && ObjectUtils.isNotEmpty(SpHelper.getString("choose_city", null))) {
            cityCode = "440100";
        }
        // Without a city code no request is made and the current content stays.
        if (ObjectUtils.isNotEmpty(cityCode)) {
            SpHelper.putString("city_code", cityCode);
            ChannelApi.INSTANCE.getChannelData(cityCode, ApiUrls.homeBannerKeys).flatMap((Function) ((Function<BaseResponse, Observable>) response -> {
                // Every list gets an empty list when the response has none. refreshViews loops
                // over bannerList directly and so needs it non-null.
                if (ObjectUtils.isNotEmpty(((ChannelDataEntity) response.data).getAppHomeBanner())) {
                    bannerList = ((ChannelDataEntity) response.data).getAppHomeBanner();
                } else {
                    bannerList = new ArrayList<>();
                }
                if (ObjectUtils.isNotEmpty(((ChannelDataEntity) response.data).getAppHomeAd1())) {
                    adList = ((ChannelDataEntity) response.data).getAppHomeAd1();
                } else {
                    adList = new ArrayList<>();
                }
                if (ObjectUtils.isNotEmpty(((ChannelDataEntity) response.data).getAppHomeYoung())) {
                    youngChannelList = ((ChannelDataEntity) response.data).getAppHomeYoung();
                } else {
                    youngChannelList = new ArrayList<>();
                }
                if (ObjectUtils.isNotEmpty(((ChannelDataEntity) response.data).getWxHomeRecommend())) {
                    recommendList = ((ChannelDataEntity) response.data).getWxHomeRecommend();
                } else {
                    recommendList = new ArrayList<>();
                }
                if (ObjectUtils.isNotEmpty(((ChannelDataEntity) response.data).getAppHomeGift())) {
                    giftList = ((ChannelDataEntity) response.data).getAppHomeGift();
                } else {
                    giftList = new ArrayList<>();
                }
                if (ObjectUtils.isNotEmpty(((ChannelDataEntity) response.data).getAppHomeServices())) {
                    serviceList = ((ChannelDataEntity) response.data).getAppHomeServices();
                } else {
                    serviceList = new ArrayList<>();
                }
                // The shelf request uses shelvesId and roomNum from the first recommend entry.
                // With no recommend entries they keep their earlier values.
                if (ObjectUtils.isNotEmpty(recommendList)) {
                    shelvesId = recommendList.get(0).getShelvesId() + "";
                    roomNum = recommendList.get(0).getRoomNum();
                }
                return HouseApi2.INSTANCE.getBuildList(cityCode);

            })).flatMap((Function<ListResponse<StoreEntity>, Observable<ListResponse<ShelfHouseEntity>>>) response -> {
                storeList = response.rows;

                return ChannelApi.INSTANCE.getShelfHousePage(shelvesId, cityCode, roomNum);
            }).doFinally(() -> {
                // Stops the pull-to-refresh indicator; the check skips this when the views are
                // already gone.
                if (mXRecyclerView != null) {
                    mRefreshLayout.refreshComplete();
                }
            }).subscribe((Consumer<ListResponse>) response -> {
                // The good-house section shows only when the shelf page returned houses.
                rentList = convertToRentList(response.rows);
                if (ObjectUtils.isNotEmpty(rentList)) {
                    goodHouseSection.setVisibility(View.VISIBLE);
                    goodHouseAdapter.replaceData(rentList);
                } else {
                    goodHouseSection.setVisibility(View.GONE);
                }
                // The same list instance is refilled rather than replaced, so it stays an
                // ArrayList and can be passed on as Serializable.
                shelfHouseList.clear();
                shelfHouseList.addAll(response.rows);
                refreshViews();
            }, (Consumer<Throwable>) e -> {

            }, () -> {
            }, (Consumer<Disposable>) this::addDisposable);


        }

    }


    /**
     * Pushes the latest channel, store and young-life data into the header views. Each section is
     * hidden when its data is empty. The gift and service icons show only the first entry of their
     * lists.
     */
    public void refreshViews() {
        List<Object> bannerData = new ArrayList<>();
        for (ChannelDataEntity.ChannelDataBean banner : bannerList) {
            bannerData.add(banner.getTypeImg());
        }
        // With no banner entries the banner shows the local placeholder, so it never has an empty
        // image list.
        if (bannerData.size() == 0) {
            bannerData.add(R.drawable.bg_place_holder_home);
        }
        topBanner.setImages(bannerData);
        topBanner.start();
        if (ObjectUtils.isNotEmpty(giftList)) {
            ChannelDataEntity.ChannelDataBean giftsData = giftList.get(0);
            ImageLoader2.loadDefault(context, giftsData.getTypeImg(), giftIcon);
            giftTitle.setText(giftsData.getTitle());
        } else {
            giftIcon.setImageResource(R.drawable.bg_place_holder_gift);
            giftTitle.setText(getString(R.string.value_home_gift));
        }
        if (ObjectUtils.isNotEmpty(serviceList)) {
            ChannelDataEntity.ChannelDataBean serviceData = serviceList.get(0);
            ImageLoader2.loadDefault(context, serviceData.getTypeImg(), serviceIcon);
            serviceTitle.setText(serviceData.getTitle());
        } else {
            serviceIcon.setImageResource(R.drawable.bg_place_holder_service);
            serviceTitle.setText(getString(R.string.value_home_service));
        }


        if (!ObjectUtils.isEmpty(storeList)) {
            hotStoreSection.setVisibility(View.VISIBLE);
            hotStoresAdapter.replaceData(storeList);
        } else {
            hotStoreSection.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isEmpty(adList)) {
            adHeaderView.setVisibility(View.VISIBLE);
            adBanner.setVisibility(View.VISIBLE);
            setBannerData(adBanner, adList);
        } else {
            adHeaderView.setVisibility(View.GONE);
            adBanner.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(youngChannelList)) {
            youngLifeAdapter.replaceData(youngChannelList);
            youngLifeSection.setVisibility(View.VISIBLE);
        } else {
            youngLifeSection.setVisibility(View.GONE);
        }

    }

    /**
     * Handles both the views bound through the annotation and the header views registered in
     * initHeaderViews, which all share this listener.
     */
    @Override
    @OnClick({R.id.tv_location, R.id.rl_message, R.id.ll_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rent:
                // 房源
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.CHANNEL_MODULE.getModuleName(),
                        "红璞房源");
                openRentList(false);
                break;
            case R.id.ll_gift:
                // 礼品
                if(ObjectUtils.isNotEmpty(giftList)){
                    AppNavigator.openChannel(context, giftList.get(0), giftList.get(0).getTitle());
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.CHANNEL_MODULE.getModuleName(),
                            giftList.get(0).getTitle());
                } else {
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.CHANNEL_MODULE.getModuleName(),
                            getString(R.string.value_home_gift));
                    ToastUtils.showShort("敬请期待");
                }


                break;
            case R.id.ll_service:
                // 服务
                if(ObjectUtils.isNotEmpty(serviceList)){
                    AppNavigator.openChannel(context, serviceList.get(0), serviceList.get(0).getTitle());
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.CHANNEL_MODULE.getModuleName(),
                            serviceList.get(0).getTitle());
                } else {
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.CHANNEL_MODULE.getModuleName(),
                            getString(R.string.value_home_service));
                    ToastUtils.showShort("敬请期待");
                }

                break;
            case R.id.ll_map:
                // 地图找房
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.CHANNEL_MODULE.getModuleName(),
                        "地图找房");
                openRentList(true);
                break;
            case R.id.tv_more_store:
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HOT_STORE_MODULE.getModuleName(),
                        "more");
                openStoreList();
                break;
            case R.id.tv_more:
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.GOOD_HOUSE_MODULE.getModuleName(),
                        "more");
                openRentList(false);
                break;
            case R.id.tv_more_showhome:
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HOME_PLUS_SHOW_MODULE.getModuleName(),
                        "more");
                // The static flag is set before the tab-switch events are posted.
                showTabSelected = true;
                postSwitchTab(2);
                break;
            case R.id.tv_more_young_life:
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.YOUNG_LIFE_MODULE.getModuleName(),
                        "more");
                // The life tab can only be selected when hosted by MainActivity; otherwise the tap
                // is only tracked.
                if(this.activity instanceof MainActivity){
                    ((MainActivity) activity).selectLifeTab();
                }
                break;

            case R.id.tv_location:
                // 切换城市
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                        "城市");
                startActivity(new Intent(context, CityChooseActivity.class));
                break;
            case R.id.rl_message:
                // 消息
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                        "消息");
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.ll_sign:
                // 签到
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                        "签到");
                startActivity(new Intent(context, SignActivity.class));
                break;
        }
    }

    /**
     * Stops both banners, ends all event subscriptions so no callback reaches a destroyed
     * fragment, and resets the static flags before the base class finishes.
     */
    @Override
    public void onDestroy() {
        if (topBanner != null) {
            topBanner.releaseBanner();
        }
        if (adBanner != null) {
            adBanner.releaseBanner();
        }
        refreshSubscription.dispose();
        unreadSubscription.dispose();
        cityChangeSubscription.dispose();
        loginSubscription.dispose();
        chooseCitySubscription.dispose();
        needRefresh = false;
        showTabSelected = false;
        lifeTabSelected = false;
        super.onDestroy();
    }

    /**
     * Banner autoplay stops while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
        if (adBanner != null) {
            adBanner.stopAutoPlay();
        }
    }

    /**
     * Autoplay resumes, and the unread dot is refreshed each time the page returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
        if (adBanner != null) {
            adBanner.startAutoPlay();
        }
        scheduleRefresh();
    }

    @Override
    protected void loadData() {
        // Uses the stored city name, or the default city string when none is stored, for the top
        // label.
        cityName = SpHelper.getString("choose_city", getString(R.string.city_canton));
        mTVLocation.setText(cityName);
        Boolean agreePrivatePolicy = SPStaticUtils.getBoolean("agree_private_policy");
        // Loads content only after the privacy policy has been agreed and a city has been chosen.
        if (agreePrivatePolicy && ObjectUtils.isNotEmpty(SpHelper.getString("choose_city", ""))) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Passes the current shelf houses along with a flag for whether the list opens in map mode.
     */
    private void openRentList(boolean showMap) {
        Intent intent = new Intent(context, RentNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_obj", (Serializable) shelfHouseList);
        bundle.putBoolean("showMap", showMap);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Turns shelf houses into the rows used by the good-house grid. isDistributed is always 0, and
     * a missing discount gives an empty string. Example: 2 rooms, 1 hall, 1 bath, leaseType "1",
     * area 0 gives attr "2室1厅1卫". Any other leaseType adds " " plus roomName. A non-zero area adds
     * " " plus the formatted area and "㎡".
     */
    private List<RentListEntity> convertToRentList(List<ShelfHouseEntity> houseList) {
        int length = houseList.size();
        List<RentListEntity> rentList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            ShelfHouseEntity entity = houseList.get(i);
            RentListEntity rentEntity = new RentListEntity();
            rentEntity.isDistributed = 0;
            rentEntity.leaseType = entity.leaseType;
            rentEntity.houseEntrustId = entity.houseEntrustId;
            rentEntity.roomId = entity.roomId;
            rentEntity.imagePath = entity.imagePath;
            rentEntity.title = entity.showName;
            rentEntity.location = entity.distance;
            String rentPrice = "";
            // The price starts from the double's string form, e.g. 2500.0 becomes "2500.0", before
            // formatting.
            rentPrice += entity.rentAmountDemand;
            rentEntity.price = NumberUtils.stripTrailingZeros(rentPrice);
            String discount = "";
            if (ObjectUtils.isNotEmpty(entity.discount)) {
                discount = NumberUtils.stripTrailingZeros(entity.discount) + "折";
            }
            rentEntity.discount = discount;
            rentEntity.bargainPrice = NumberUtils.stripTrailingZeros(entity.bargainPrice);
            rentEntity.cTag = entity.cTag;
            rentEntity.startingTime = entity.startingTime;
            rentEntity.endTime = entity.endTime;
            rentEntity.currentDate = entity.currentDate;
            rentEntity.id = entity.id;
            rentEntity.url = fullImageUrl(entity.imagePath);
            rentEntity.vrPictureUrl = entity.vrPictureUrl;
            rentEntity.vrUrl = entity.vrUrl;
            String attr = formatRoomInfo(entity.houseNum, entity.hallNum, entity.toiletNum);
            if (!TextUtils.equals("1", entity.leaseType)) {
                attr += " " + entity.roomName;
            }
            if(entity.area != 0d){
                attr +=  " " + NumberUtils.stripTrailingZeros(String.valueOf(entity.area)) + "㎡";
            }
            rentEntity.attr = attr;
            rentEntity.tags = splitTags(entity.tagNames);
            rentList.add(rentEntity);
        }
        return rentList;
    }

    /**
     * Stores the count app-wide, shows the dot only for a count above 0, and broadcasts the count
     * to other listeners.
     */
    @Override
    public void showUnreadCount(int totalCount) {
        if (mTvMessageDot == null) return;
        AppApplication.unreadMessageCount = totalCount;
        mTvMessageDot.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
        RxBus.getInstance().post(new UnreadCountEvent(totalCount));
    }

    /**
     * Shows the home placeholder when the list is empty, so the banner is never started without
     * images.
     */
    public void setBannerData(Banner banner, List<ChannelDataEntity.ChannelDataBean> bannerData) {
        List<Object> images = new ArrayList<>();
        for (ChannelDataEntity.ChannelDataBean item : bannerData) {
            images.add(item.getTypeImg());
        }
        if (images.size() == 0) {
            images.add(R.drawable.bg_place_holder_home);
        }
        banner.setImages(images);
        banner.start();
    }

    /**
     * 切换Tab
     */
    private void postSwitchTab(int index) {
        RxBus.getInstance().post(new TaskEvent(index));
        RxBus.getInstance().post(new ShowRefreshEvent());
    }

    /**
     * Zero counts are left out. Example: 3, 0, 2 gives "3室2卫"; all zeros gives "".
     */
    private String formatRoomInfo(int houseNum, int hallNum, int toiletNum) {
        String roomInfo = "";
        if (houseNum != 0) {
            roomInfo += houseNum + "室";
        }
        if (hallNum != 0) {
            roomInfo += hallNum + "厅";
        }
        if (toiletNum != 0) {
            roomInfo += toiletNum + "卫";
        }
        return roomInfo;
    }
}
