/*
 * Shows the detail page of one rental listing from a HouseDetailEntity passed in the fragment
 * arguments. initData reads the arguments and adds optional VR and video entries to the picture
 * list. It then fills the carousel and calls the bind methods in a fixed order: title bar, base
 * info, features, rooms and map, keeper, then related listings. The related-listings area
 * (houseTypeRcv and houseTypeLl) is shared: it shows either the project's house types or a fetched
 * recommendation list, never both. Favorite state lives in collectedId, which is read at start-up
 * for logged-in users and flipped by toggleFavorite. Clicks on the static views all go through
 * onViewClicked.
 */
package com.rallevel.homeplus.ui.fragment.house;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.MayLikeHouseAdapter;
import com.rallevel.homeplus.adapter.house.NewHouseFacilityAdapter;
import com.rallevel.homeplus.adapter.house.NewHouseTypeAdapter;
import com.rallevel.homeplus.adapter.house.HouseRoomAdapter;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.api.HouseApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.HouseCollectedEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.HousePicEntity;
import com.rallevel.homeplus.entity.house.HouseTypeEntity;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.presenter.house.RentListPresenter;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.HouseMapDetailActivity;
import com.rallevel.homeplus.ui.activity.house.MyFavoriteActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homeplus.weiget.HouseCarouselView;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homeplus.weiget.HouseTypePopup;
import com.rallevel.homeplus.weiget.FacilityListDialog;
import com.rallevel.homeplus.weiget.NavigationDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.ExpandableTextView;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment bound to fragment_house_detail. Every bind method and click handler dereferences
 * detailEntity, so none of them may run before initData has read it from the arguments. Views are
 * injected through the BindView fields below, and background requests register their Disposable
 * through addDisposable.
 */
@SensorsDataFragmentTitle(title = "房源详情-房源")
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class HouseDetailFragment extends BaseFragment {

    //详情数据
    private HouseDetailEntity      detailEntity;
    /**
     * Rebuilt on every house-type click that returns rooms; each new popup replaces the reference
     * to the previous one.
     */
    private HouseTypePopup houseTypeDialog;
    /**
     * Built only when the listing has facility codes. It stays null otherwise, which is why the
     * facility-more click checks it before calling show.
     */
    private FacilityListDialog     facilityDialog;
    /**
     * Created only for lease types "2" and "3" with a non-empty room list; otherwise it stays
     * null.
     */
    private HouseRoomAdapter roomAdapter;
    /**
     * Flex values of type key "10000003", loaded once in initData and handed to every
     * HouseTypePopup that loadRoomsForType opens.
     */
    List<HouseFlexValuesEntity> flexValueList;
    @BindView(R.id.house_detail_carousel)
    HouseCarouselView houseDetailCarousel;         //轮播图
    /**
     * Shown only while a bargain price exists and the current date lies inside the activity window
     * checked in bindBaseInfo.
     */
    @BindView(R.id.specialActivityLl)
    LinearLayout      specialActivityLl;
    @BindView(R.id.activityPrice)
    TextView          activityPrice;
    @BindView(R.id.activityDiscount)
    TextView          activityDiscount;
    @BindView(R.id.activityOriginPrice)
    TextView          activityOriginPrice;
    @BindView(R.id.activityTip)
    TextView          activityTip;
    @BindView(R.id.house_base_activity_ll)
    LinearLayout      houseBaseActivityLl;
    @BindView(R.id.house_base_activity_name)
    TextView          houseBaseActivityName;
    @BindView(R.id.house_base_activity_subName)
    TextView          houseBaseActivitySubName;
    @BindView(R.id.house_base_activity_time)
    TextView          houseBaseActivityTime;
    @BindView(R.id.house_activity_rule)
    TextView          houseActivityRule;
    @BindView(R.id.house_activity_rule_details)
    TextView          houseActivityRuleDetails;
    /**
     * Hidden while the bargain block is shown. Its final text is the styled span built near the
     * end of bindBaseInfo, which overwrites the plain text set just before it.
     */
    @BindView(R.id.house_base_amount)
    TextView          houseBaseAmount;
    @BindView(R.id.house_base_roomArea)
    TextView          houseBaseRoomArea;
    @BindView(R.id.label_expand_collapse)
    TextView          labelExpandCollapse;
    @BindView(R.id.ll_label_expand_collapse)
    LinearLayout llLabelExpandCollapse;
    @BindView(R.id.house_base_rent_share)
    TextView          houseBaseRentShare;
    @BindView(R.id.house_base_rent_entire)
    TextView          houseBaseRentEntire;
    @BindView(R.id.house_base_roomType)
    TextView          houseBaseRoomType;
    @BindView(R.id.house_base_title)
    TextView          houseBaseTitle;
    @BindView(R.id.tagFlowLayout)
    FlowLayout mTagFlowLayout;
    @BindView(R.id.ll_tag_layout)
    LinearLayout      mLlTagLayout;
    @BindView(R.id.tv_look_store)
    TextView          mTvLookStore;
    /**
     * Visible only when both coordinates are non-zero. The location click handlers read this
     * visibility as their gate before opening the map screen.
     */
    @BindView(R.id.house_base_locationIv)
    ImageView         houseBaseLocationIv;
    @BindView(R.id.house_base_location)
    TextView          houseBaseLocation;
    @BindView(R.id.house_base_location_ll)
    LinearLayout      houseBaseLocationLl;//地理跳转
    @BindView(R.id.house_detail_feature)
    ExpandableTextView houseDetailFeature;       //房屋特色
    @BindView(R.id.ll_house_facility)
    LinearLayout       mLlHouseFacility;
    @BindView(R.id.house_detail_facility_rcv)
    RecyclerView       houseDetailFacilityRcv;     //房屋配置
    @BindView(R.id.service_hlv)
    RecyclerView       houseServiceHlv;             //房屋服务
    @BindView(R.id.house_detail_roomLl)
    LinearLayout houseDetailRoomLl;         //房间信息
    @BindView(R.id.house_detail_room_recyclerview)
    RecyclerView       houseDetailRoomRecyclerview; //房间信息
    @BindView(R.id.house_detail_naviLinearLayout)
    LinearLayout houseDetailNaviLl;
    /**
     * Loads a local asset page. A marker is added by JavaScript once that page has finished
     * loading.
     */
    @BindView(R.id.house_detail_map_Webview)
    WebView            houseDetailMapWebview;
    @BindView(R.id.house_detail_location)
    TextView           houseDetailLocation;
    @BindView(R.id.house_detail_traffic)
    TextView           houseDetailTraffic; //交通信息
    @BindView(R.id.house_detail_traffic_ll)
    LinearLayout houseDetailTrafficLl;//交通信息
    @BindView(R.id.iv_house_keeper_avatar)
    ImageView          mIvHouseKeeperAvatar;
    @BindView(R.id.tv_house_keeper_name)
    TextView           mTvHouseKeeperName;
    @BindView(R.id.ll_house_keeper)
    LinearLayout       mLlHouseKeeper;
    /**
     * Shared by both list sources: bindHouseTypes puts NewHouseTypeAdapter here, and loadMayLike
     * puts MayLikeHouseAdapter here. Only one of them runs for a given listing.
     */
    @BindView(R.id.rcv_may_like)
    RecyclerView       houseTypeRcv; //本户型其他房源
    @BindView(R.id.ll_house_type)
    LinearLayout       houseTypeLl;
    @BindView(R.id.iv_back)
    ImageView          mIvBack;
    /**
     * Its selected state always mirrors whether collectedId is non-empty.
     */
    @BindView(R.id.iv_like)
    ImageView          mIvLike;
    @BindView(R.id.iv_share)
    ImageView          mIvShare;
    @BindView(R.id.tv_store_title)
    TextView           mStoreTitle;
    @BindView(R.id.scroll_view)
    NestedScrollViewX  mScrollView;
    @BindView(R.id.ll_title_bar)
    LinearLayout       mLlTitleBar;
    @BindView(R.id.ll_title_line)
    View               mTitleLine;
    @BindView(R.id.tv_no_facility)
    TextView           mTvNoFacility;
    @BindView(R.id.tv_no_service)
    TextView           mTvNoService;
    @BindView(R.id.tv_may_like_title)
    TextView           mTvMayLikeTitle;
    @BindView(R.id.tv_may_like_more)
    TextView           mTvMayLikeMore;
    @BindView(R.id.tv_may_like_title_en)
    TextView           mTvMayLikeTitleEn;
    /**
     * Created only when the project type is "02" and the house-type list is non-empty.
     */
    private NewHouseTypeAdapter houseTypeAdapter;
    private MayLikeHouseAdapter mayLikeAdapter;
    /**
     * Created once in initData and reused for every tap on the activity block.
     */
    private MessageDialog       ruleDialog;
    /**
     * Read from the "isDistributed" argument, with a default of 0. A value of 1 makes the share
     * URL carry extra referral parameters.
     */
    private int                 distributedFlag;
    /**
     * Id of the user's favorite record for this house. A non-empty value means the house is
     * favorited; after a successful cancel it becomes the empty string.
     */
    private String              collectedId;

    /**
     * Adds or removes the favorite for this house. ensureLoggedInForResult988 is evaluated once,
     * when Observable.just builds the chain, so the login result is fixed before subscription.
     * When not logged in, the flatMap yields an empty stream: no request is sent, but the loading
     * indicator still flashes through doOnSubscribe and doFinally. A failed request leaves
     * collectedId and the icon unchanged.
     */
    @SuppressLint("CheckResult")
    private void toggleFavorite() {
        Observable.just(ensureLoggedInForResult988())
                .flatMap(new Function<Boolean, ObservableSource<? extends BaseResponse>>() {
                    @Override
                    public ObservableSource<? extends BaseResponse> apply(@io.reactivex.annotations.NonNull Boolean
                                                                        isLogged) throws Exception {
                        if (isLogged) {
                            // The branch is chosen by the current favorite state. A non-empty
                            // collectedId means cancel using that id; an empty one means add. Both
                            // requests send houseEntrustId and roomId converted to strings.
                            if (ObjectUtils.isNotEmpty(collectedId)) {

                                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "取消收藏");
                                return HouseApi.ReserveApi.cancelCollect("" + detailEntity.house.houseEntrustId,
                                        "" + detailEntity.house.roomId, collectedId);
                            } else {
                                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "收藏");
                                return HouseApi.ReserveApi.addCollect("" + detailEntity.house.houseEntrustId,
                                        "" + detailEntity.house.roomId);
                            }
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    // doOnSubscribe sits after flatMap, so showLoading runs as soon as the chain
                    // is subscribed, before any request starts.
                    @Override
                    public void accept(Disposable disposable) {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse data) {
                        // An add response carries a HouseCollectedEntity whose id becomes the new
                        // collectedId. Any other payload, including null, is treated as a
                        // completed cancel and clears the id.
                        Object object = data.data;
                        if (object instanceof HouseCollectedEntity) {
                            collectedId = ((HouseCollectedEntity) object).id;
                            ToastUtils.showShort("收藏成功");
                        } else {
                            collectedId = "";
                            ToastUtils.showShort("取消收藏成功");
                        }
                        // Posts a refresh event on RxBus so any open favorites screen can reload
                        // its list.
                        RxBus.getInstance().post(new MyFavoriteActivity.FavoriteRefreshEvent());
                        mIvLike.setSelected(ObjectUtils.isNotEmpty(collectedId));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {

                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // Registers the subscription with the base fragment's disposable tracking.
                        addDisposable(d);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_detail;
    }

    @Override
    protected void initViews() {


    }

    //可能喜欢的房源
    private List<ShelfHouseEntity> shelfHouses = new ArrayList<>();
    /**
     * Created only when at least one recommended house survives filtering; it converts
     * ShelfHouseEntity rows into MayLikeHouseAdapter items.
     */
    private RentListPresenter      shelfConverter;

    /**
     * Two chained requests. The first fetches channel data for the stored city code, which falls
     * back to a default when none is saved, and for the recommend key. The first recommend entry's
     * shelvesId and roomNum then drive the shelf-house list request. onNext only stores the rows;
     * all view work happens in onComplete, which runs only after a successful completion. On error
     * the section is left untouched.
     */
    @SuppressLint("CheckResult")
    private void loadMayLike() {
        ChannelApi.INSTANCE.getChannelData(SpHelper.getString("city_code", "440100"),ApiUrls.myRecommendKey)
                .flatMap(new Function<BaseResponse<ChannelDataEntity>, ObservableSource<ListResponse<ShelfHouseEntity>>>() {
                    @Override
                    public ObservableSource<ListResponse<ShelfHouseEntity>> apply(
                            @io.reactivex.annotations.NonNull BaseResponse<ChannelDataEntity> listBaseResponse)
                            throws Exception {
                        // With no recommend entries the chain completes at once. onComplete then
                        // sees shelfHouses still empty and hides the section.
                        if (listBaseResponse.data.getAppMyRecommend().isEmpty()) {
                            return Observable.empty();
                        }
                        return ChannelApi.INSTANCE.getShelfHouseList(listBaseResponse.data.getAppMyRecommend().get(0)
                                        .getShelvesId() + "",
                                SpHelper.getString("city_code", "440100"),
                                listBaseResponse.data.getAppMyRecommend().get(0).getRoomNum());
                    }
                })
                .subscribe(new Consumer<ListResponse<ShelfHouseEntity>>() {
                    @Override
                    public void accept(ListResponse<ShelfHouseEntity> houseEntities) {
                        // A missing or empty rows list is stored as a new empty list, so
                        // onComplete never iterates null.
                        if (ObjectUtils.isNotEmpty(houseEntities.rows)) {
                            shelfHouses = houseEntities.rows;
                        } else {
                            shelfHouses = new ArrayList<>();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        if (ObjectUtils.isNotEmpty(shelfHouses)) {
                            List<ShelfHouseEntity> list = new ArrayList<>();
                            for (ShelfHouseEntity entity : shelfHouses) {
                                // Drops the house currently on screen by id. For example, 5 rows
                                // with one matching detailEntity.house.id leave 4 cards.
                                if (detailEntity.house.id != entity.id) {
                                    list.add(entity);
                                }
                            }
                            // If filtering removed every row, the whole section is hidden instead
                            // of showing an empty strip.
                            if (ObjectUtils.isNotEmpty(list)) {
                                shelfConverter = new RentListPresenter();
                                mayLikeAdapter = new MayLikeHouseAdapter();
                                houseTypeRcv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                                houseTypeRcv.setAdapter(mayLikeAdapter);
                                mayLikeAdapter.replaceData(shelfConverter.convertShelfHouses(list));

                                mayLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    // Indexes the filtered list, not shelfHouses. The adapter was
                                    // filled from that same list in the same order, so positions
                                    // line up.
                                    ShelfHouseEntity item = list.get(position);
                                    SensorDataHelper.INSTANCE.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.MAY_LIKE__MODULE.getModuleName(), item.showName, (position + 1));
                                    // A roomId of 0 is passed on as an empty room-id string rather
                                    // than as "0".
                                    if (item.roomId == 0){
                                        HouseDetailActivity.startWithGood(context, String.valueOf(item.houseEntrustId), "", item.id + "", item.imagePath);
                                    }else {
                                        HouseDetailActivity.startWithGood(context, String.valueOf(item.houseEntrustId), String.valueOf(item.roomId), item.id + "", item.imagePath);
                                    }
                                });
                                // Retitles the shared section as recommendations and shows the
                                // "more" link that opens RentNewActivity.
                                mTvMayLikeMore.setVisibility(View.VISIBLE);
                                mTvMayLikeTitle.setText(getString(R.string.text_like));
                                mTvMayLikeTitleEn.setText(getString(R.string.text_maybe_like));
                                houseTypeLl.setVisibility(View.VISIBLE);
                            } else {
                                houseTypeLl.setVisibility(View.GONE);
                            }
                        } else {
                            houseTypeLl.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }
    /**
     * Fills the price, activity, title, layout, area, tag and store-link parts of the header.
     * Activity mode needs a non-null bargainPrice and a current date strictly between startingTime
     * and endTime, both in milliseconds. For example, with currentDate at 1500 ms and a window of
     * 1000 to 2000, the bargain block shows. At exactly 2000, the plain price shows instead.
     */
    private void bindBaseInfo() {
        if (detailEntity.house.bargainPrice != null
                && TimeUtils.date2Millis(detailEntity.currentDate) > detailEntity.house.startingTime
                && TimeUtils.date2Millis(detailEntity.currentDate) < detailEntity.house.endTime) {
            specialActivityLl.setVisibility(View.VISIBLE);
            houseBaseActivityLl.setVisibility(View.VISIBLE);
            houseBaseAmount.setVisibility(View.GONE);
            // The bargain price is converted to a string before formatting, since bargainPrice is
            // checked against null as an object.
            activityPrice.setText(NumberUtils.stripTrailingZeros(detailEntity.house.bargainPrice + ""));
            activityDiscount.setText(NumberUtils.stripTrailingZeros(detailEntity.house
                    .discount) + "折特惠");
            activityOriginPrice.setText("\u00A5" + NumberUtils.stripTrailingZeros(detailEntity.house
                    .rentAmountDemand));
            // Replaces all paint flags on the original price. The anti-alias flag is included so
            // the struck-through text is still smoothed.
            activityOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            activityTip.setText(detailEntity.house.cTag);
            // The tip line collapses whenever cTag is empty, leaving no blank gap.
            activityTip.setVisibility(ObjectUtils.isNotEmpty(detailEntity.house.cTag) ? View
                    .VISIBLE : View.GONE);

            houseBaseActivityName.setText(detailEntity.house.mainHeading);
            houseBaseActivityName.setVisibility(ObjectUtils.isNotEmpty(detailEntity.house.mainHeading) ? View.VISIBLE : View.GONE);
            houseBaseActivitySubName.setText(detailEntity.house.subHeading);
            houseBaseActivitySubName.setVisibility(ObjectUtils.isNotEmpty(detailEntity.house.subHeading) ? View.VISIBLE : View.GONE);
            // The activity period is shown as a month-day range built from the same startingTime
            // and endTime used in the window test.
            houseBaseActivityTime.setText("活动时间：" + DateUtils.formatDate(detailEntity.house.startingTime, "MM月dd日") + "-"
                    + DateUtils.formatDate(detailEntity.house.endTime, "MM月dd日"));

            //活动规则
            houseActivityRule.setVisibility(ObjectUtils.isNotEmpty(detailEntity.house
                    .ruleDescription) ? View.VISIBLE : View.GONE);
            // The rule label and the rule text share one visibility test, so they appear or
            // disappear together.
            houseActivityRuleDetails.setVisibility(ObjectUtils.isNotEmpty(detailEntity.house
                    .ruleDescription) ? View.VISIBLE : View.GONE);
            houseActivityRuleDetails.setText(detailEntity.house.ruleDescription);

        } else {
            // Outside the window both activity blocks are hidden and only the plain monthly amount
            // is shown.
            specialActivityLl.setVisibility(View.GONE);
            houseBaseActivityLl.setVisibility(View.GONE);
            houseBaseAmount.setVisibility(View.VISIBLE);

        }
        houseBaseAmount.setText("\u00A5" + NumberUtils.stripTrailingZeros(detailEntity.house
                .rentAmountDemand));


        // The lease type decides the rent badges and the title indent. "1" shows the entire-rent
        // badge, "2" shows the shared badge, and "3" shows both. The indent is 20.5dp for one
        // badge and 41dp for two, leaving room for badges that overlap the title start. Other
        // values set no title text and change no badge.
        if ("1".equals(detailEntity.house.leaseType)) {
            houseBaseRentEntire.setVisibility(View.VISIBLE);
            // Only this branch checks detailEntity, house and showName for null before building
            // the span.
            if (this.detailEntity != null && detailEntity.house != null && detailEntity.house.showName != null) {
                SpanUtils.with(houseBaseTitle)
                        .append(detailEntity.house.showName)
                        .setLeadingMargin(SizeUtils.dp2px(20.5f), 0)
                        .create();

            }
        } else if ("2".equals(detailEntity.house.leaseType)) {
            SpanUtils.with(houseBaseTitle)
                    .append(detailEntity.house.showName)
                    .setLeadingMargin(SizeUtils.dp2px(20.5f), 0)
                    .create();
            houseBaseRentShare.setVisibility(View.VISIBLE);
        } else if ("3".equals(detailEntity.house.leaseType)) {
            SpanUtils.with(houseBaseTitle)
                    .append(detailEntity.house.showName)
                    .setLeadingMargin(SizeUtils.dp2px(41), 0)
                    .create();

            houseBaseRentEntire.setVisibility(View.VISIBLE);
            houseBaseRentShare.setVisibility(View.VISIBLE);
        }

        //修改字体大小
        SpanUtils.with(houseBaseAmount)
                .append("¥")
                .setFontSize(14, true)
                .append(NumberUtils.stripTrailingZeros(detailEntity.house.rentAmountDemand))
                .setFontSize(22, true)
                .setBold()
                .append("/月")
                .setFontSize(14, true)
                .create();

        // The distance text comes straight from the entity, with no formatting.
        houseBaseLocation.setText(detailEntity.house.distance);

        // Both coordinates must be non-zero. A house at latitude 0 with any longitude therefore
        // gets no location icon and no map jump.
        houseBaseLocationIv.setVisibility(detailEntity.house.longitude !=0 &&
                detailEntity.house.latitude !=0
                ? View.VISIBLE : View.GONE);

        // When all three counts are zero the layout reads "更新中" instead of an empty string.
        if (detailEntity.house.houseNum == 0 && detailEntity.house.hallNum == 0
                && detailEntity.house.toiletNum == 0) {
            houseBaseRoomType.setText("更新中");
        } else {
            // Zero counts are skipped. For example, houseNum 2, hallNum 1 and toiletNum 0 give
            // "2室1厅".
            StringBuffer sb = new StringBuffer();
            if (detailEntity.house.houseNum != 0) {
                sb.append(detailEntity.house.houseNum + "室");
            }
            if (detailEntity.house.hallNum != 0) {
                sb.append(detailEntity.house.hallNum + "厅");
            }
            if (detailEntity.house.toiletNum != 0) {
                sb.append(detailEntity.house.toiletNum + "卫");
            }
            houseBaseRoomType.setText(sb.toString());
        }

        // Area is text. An empty value shows the placeholder; otherwise "㎡" is appended.
        if (!TextUtils.isEmpty(detailEntity.house.area)) {
            houseBaseRoomArea.setText(NumberUtils.stripTrailingZeros(detailEntity.house.area) + "㎡");
        } else {
            houseBaseRoomArea.setText("更新中");
        }
        // tagNames is comma-separated. When it is empty, showTags is not called and the tag row
        // keeps whatever state the layout gave it.
        if (ObjectUtils.isNotEmpty(detailEntity.house.tagNames)) {
            showTags(detailEntity.house.tagNames.split(","));
        }

        // Status "1" shows the store link and drops the tag row's right padding so the link fits
        // beside the tags. Any other value, including null, keeps 20dp on both sides.
        if (StringUtils2.isEqual(detailEntity.house.buildShelfStatus, "1")) {
            mLlTagLayout.setPadding(SizeUtils.dp2px(20), 0, 0, 0);
            mTvLookStore.setVisibility(View.VISIBLE);
        } else {
            mLlTagLayout.setPadding(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
            mTvLookStore.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the feature text and tracks an analytics click only when the text is expanded, not when
     * it collapses. Facility codes are comma-separated. At most the first 4 fill a non-scrolling
     * 4-column grid, and the dialog receives all of them. For example, "a,b,c,d,e,f" shows a to d
     * in the grid and all 6 in the dialog. Empty codes hide the facility block and show the
     * no-facility text.
     */
    private void bindFeatures() {
        if (!TextUtils.isEmpty(detailEntity.house.feature)) {
            houseDetailFeature.setText(detailEntity.house.feature);
        } else {
            houseDetailFeature.setText("更新中");
        }
        houseDetailFeature.setOnExpandStateChangeListener(new ExpandableTextView
                .OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(View textView, boolean isExpanded) {
                if (isExpanded) {
                    SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_FEATURE_MODULE.getModuleName(), "房屋特色详情");

                }
            }
        });


        // Flex values of type key "3000005" from the local database. The same list goes to both
        // the grid adapter and the dialog.
        List<HouseFlexValuesEntity> facilityFlexValues = new FlexValuesDao2(getDatabaseHelper())
                .queryByType("3000005");

        if (!TextUtils.isEmpty(detailEntity.house.facilityCodes)) {
            mLlHouseFacility.setVisibility(View.VISIBLE);
            mTvNoFacility.setVisibility(View.GONE);
            //配置信息显示
            List<String> codes = Arrays.asList(detailEntity.house.facilityCodes.split(","));
            // subList is a view over codes, not a copy. Fewer than 4 codes are shown as they are.
            List<String> showCodes = codes.size() >= 4 ? codes.subList(0, 4) : codes;

            NewHouseFacilityAdapter facilityAdapter = new NewHouseFacilityAdapter(0,
                    facilityFlexValues);
            // Vertical scrolling is turned off so the grid lays out fully inside the outer scroll
            // view instead of scrolling on its own.
            houseDetailFacilityRcv.setLayoutManager(new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            houseDetailFacilityRcv.setAdapter(facilityAdapter);
            facilityAdapter.replaceData(showCodes);
            facilityDialog = new FacilityListDialog(context, facilityFlexValues, codes);
        } else {
            mLlHouseFacility.setVisibility(View.GONE);
            mTvNoFacility.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The room list appears only for lease types "2" and "3" with a non-empty roomVoList. Its
     * adapter also receives the current roomId and flex values of type "50026". The map block
     * appears only when both coordinates are non-zero: it loads the local asset page, enables
     * JavaScript, and adds the marker from the page-finished callback, because the page's script
     * exists only after loading. Address and traffic are filled in the same block.
     */
    private void bindRoomAndMap() {
        if ("2".equals(detailEntity.house.leaseType) || "3".equals(detailEntity.house.leaseType)) {
            if (detailEntity.roomVoList != null && detailEntity.roomVoList.size() != 0) {
                roomAdapter = new HouseRoomAdapter(context, 0, detailEntity.house.roomId
                        , new FlexValuesDao2(getDatabaseHelper()).queryByType("50026"));
                // Scrolling is disabled for the same reason as the facility grid: the outer scroll
                // view moves the whole page.
                houseDetailRoomRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                houseDetailRoomRecyclerview.setAdapter(roomAdapter);
                roomAdapter.replaceItems(detailEntity.roomVoList);
                houseDetailRoomLl.setVisibility(View.VISIBLE);
            } else {
                houseDetailRoomLl.setVisibility(View.GONE);
            }
        } else {
            houseDetailRoomLl.setVisibility(View.GONE);
        }


        if (detailEntity.house.longitude != 0 && detailEntity.house.latitude != 0) {
            houseDetailNaviLl.setVisibility(View.VISIBLE);
            houseDetailMapWebview.loadUrl("file:///android_asset/amap.html");
            houseDetailMapWebview.getSettings().setJavaScriptEnabled(true);
            NBSWebLoadInstrument.setWebViewClient(houseDetailMapWebview,new NBSWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Guards against the bound field being null if the page finishes after the
                    // view has gone.
                    if (houseDetailMapWebview != null) {
                        // Longitude goes first, then latitude. For example, longitude 113.3 and
                        // latitude 23.1 give "javascript:addMarker(113.3,23.1)".
                        houseDetailMapWebview.loadUrl("javascript:addMarker(" +
                                detailEntity.house.longitude + "," +
                                detailEntity.house.latitude + ")");
                    }
                    super.onPageFinished(view, url);
                }
            });

            houseDetailLocation.setText(detailEntity.house.buildAddr);
            if (!TextUtils.isEmpty(detailEntity.house.traffic)) {
                houseDetailTrafficLl.setVisibility(View.VISIBLE);
                // Traffic text is parsed as HTML, so markup in it is rendered rather than shown as
                // raw tags. An empty value hides the whole traffic row.
                houseDetailTraffic.setText(Html.fromHtml(detailEntity.house.traffic));
            } else {
                houseDetailTrafficLl.setVisibility(View.GONE);
            }
        } else {
            houseDetailNaviLl.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the keeper avatar from the URL built by AppNavigator.toWebUrl, with a default avatar
     * used while loading and on error. A missing name falls back to a fixed label.
     */
    private void bindKeeper() {
        //管家
        ImageLoader2.loadWithPlaceholderError(context, AppNavigator.toWebUrl(detailEntity.house.contactImage), mIvHouseKeeperAvatar, R.drawable.ic_default_avatar3);
        if (!TextUtils.isEmpty(detailEntity.house.contactName)) {
            mTvHouseKeeperName.setText(detailEntity.house.contactName);
        } else {
            mTvHouseKeeperName.setText("暖居管家");
        }
    }

    /**
     * The title bar starts fully transparent: both background drawables and the title text begin
     * at alpha 0. The scroll listener keeps the same two drawable instances and changes only their
     * alpha, so the views update without new backgrounds being set. Scrolled past 144 pixels,
     * alpha reaches 255 and the icons switch to their "_b" variants; below that they use the "_f"
     * variants. The back, like and share buttons are wired up here as well.
     */
    private void bindTitleBar() {
        //titleBar
        final ColorDrawable titleLineBackground = new ColorDrawable(Color.parseColor("#e7eaf0"));
        final ColorDrawable titleBarBackground = new ColorDrawable(0xffffffff);
        mTitleLine.setBackground(titleLineBackground);
        mLlTitleBar.setBackground(titleBarBackground);
        // Alpha is changed after setBackground on the same instances the listener captures, so the
        // bar is invisible from the first frame.
        titleLineBackground.setAlpha(0);
        titleBarBackground.setAlpha(0);
        mStoreTitle.setTextColor(Color.argb(0, 20, 20, 20));
        mScrollView.setOnScrollViewListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // For example, scrollY 72 gives alpha 127, a half-opaque bar with "_f" icons.
            int alpha = calcAlpha(scrollY, 255);
            titleLineBackground.setAlpha(alpha);
            titleBarBackground.setAlpha(alpha);
            mStoreTitle.setTextColor(Color.argb(alpha, 20, 20, 20));

            // The icons swap only at full opacity. Any alpha below 255, even 254, keeps the "_f"
            // set.
            if (alpha == 255) {
                mIvBack.setImageResource(R.drawable.ic_title_bar_back_b);
                mIvLike.setImageResource(R.drawable.bg_title_bar_item_b);
                mIvShare.setImageResource(R.drawable.svg_share_b);
            } else {
                mIvBack.setImageResource(R.drawable.ic_title_bar_back_f);
                mIvLike.setImageResource(R.drawable.svg_collect_f);
                mIvShare.setImageResource(R.drawable.svg_share_f);
            }
        });

        mIvBack.setOnClickListener             (v ->
        {
            // Finishing the host activity closes this detail page.
            activity.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mIvLike.setOnClickListener             (v ->
        {
            toggleFavorite();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mIvShare.setOnClickListener             (v ->
        {
            ShareDialog dialog = new ShareDialog(context);
            // Builds the share link from the app host and the entity's shareUrl, then adds the
            // channel parameter. The existing query string in shareUrl is why every addition
            // starts with "&".
            String shareUrl = ApiUrls.getAppHost() + detailEntity
                    .shareUrl + "&channel=30";

            // For distributed listings a logged-in user's id is added as recommenderId. For
            // example, user id 42 ends the URL with "&fromEmp=0&recommenderId=42". Without user
            // data only "&fromEmp=0" is added.
            if (distributedFlag == 1) {
                if (AppApplication.userData != null) {
                    shareUrl+="&fromEmp=0&recommenderId="+AppApplication.userData.getId();
                } else {
                    shareUrl+="&fromEmp=0";
                }
            }
            // The share title is the house address and the description is the feature text.
            dialog.showShare(detailEntity.house.houseAddress, detailEntity
                    .house.feature, "", shareUrl, SensorDataHelper.SensorPropertyConstants.SHARE_HOUSE.getConstant());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * For project type "02" the shared section lists the project's other house types with a
     * related-listings title and no "more" link. If that list is empty the section is hidden.
     * Every other project type fetches recommendations instead.
     */
    private void bindHouseTypes() {
        if ("02".equals(detailEntity.house.projectType)) {
            if (ObjectUtils.isNotEmpty(detailEntity.transHouseTypeList)) {
                houseTypeAdapter = new NewHouseTypeAdapter();
                houseTypeRcv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                houseTypeRcv.setAdapter(houseTypeAdapter);
                houseTypeAdapter.replaceData(detailEntity.transHouseTypeList);

                // The tapped type is read back from the adapter and its rooms are requested
                // through loadRoomsForType.
                houseTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    HouseTypeEntity item = (HouseTypeEntity) adapter.getItem
                            (position);
                    SensorDataHelper.INSTANCE.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.OTHER_APARTMENT_MODULE.getModuleName(),item.name, (position + 1));
                    loadRoomsForType(item);
                });
                houseTypeLl.setVisibility(View.VISIBLE);
                // The "more" link is hidden here because it opens the general rent list, not this
                // project's types.
                mTvMayLikeMore.setVisibility(View.GONE);
                mTvMayLikeTitle.setText(getString(R.string.text_related_house));
                mTvMayLikeTitleEn.setText(getString(R.string.text_related));
            } else {
                houseTypeLl.setVisibility(View.GONE);
            }
        } else {
            //获取可能喜欢的房源
            loadMayLike();
        }
    }

    /**
     * Runs the whole page setup in order. The arguments must hold "house_detail_entity", since
     * every later step dereferences detailEntity. The VR entry is inserted at the front of
     * pictureList and the video entry is appended at the end, each marked by its own picType.
     * These entries must be added before the carousel receives the list, or they would not appear.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        detailEntity = (HouseDetailEntity) getArguments().getSerializable("house_detail_entity");
        String houseImg = getArguments().getString("house_img");
        distributedFlag = getArguments().getInt("isDistributed", 0);
        // Loaded before the bind methods run, so any house-type popup opened later already has its
        // flex values.
        flexValueList = new FlexValuesDao2(getDatabaseHelper())
                .queryByType("10000003");

        List<HouseFlexValuesEntity> tagFlexValues = new FlexValuesDao2(getDatabaseHelper())
                .queryByType("3000000");

        if (ObjectUtils.isNotEmpty(detailEntity.house.vrUrl)) {
            HousePicEntity vrModel = new HousePicEntity();
            vrModel.picType = "1000";
            vrModel.picUrl = detailEntity.house.vrPictureUrl;
            vrModel.vrUrl = detailEntity.house.vrUrl;
            vrModel.title = detailEntity.house.showName;
            // Inserting at index 0 puts the VR entry first in the carousel and shifts the ordinary
            // pictures back by one.
            detailEntity.pictureList.add(0, vrModel);
        }
        if (ObjectUtils.isNotEmpty(detailEntity.house.videoUrl)) {
            HousePicEntity videoModel = new HousePicEntity();
            videoModel.picType = "999";
            videoModel.picUrl = detailEntity.house.videoImageUrl;
            videoModel.videoUrl = detailEntity.house.videoUrl;
            videoModel.title = detailEntity.house.showName;
            detailEntity.pictureList.add(videoModel);
        }
        //轮播图
        houseDetailCarousel.setData(getChildFragmentManager(), detailEntity.pictureList, tagFlexValues,0);
        ruleDialog = new MessageDialog(context);

        //标题栏
        bindTitleBar();
        //基本信息
        bindBaseInfo();
        //房屋特色
        bindFeatures();
        //房间信息
        bindRoomAndMap();
        //管家
        bindKeeper();
        //可能喜欢的房源。
        bindHouseTypes();

        // Favorite status is fetched only when user data is present. On success the id is stored,
        // and this is the only place in this class that makes the like icon visible. A failed
        // request leaves the icon as the layout set it.
        if (AppApplication.userData != null) {
            //当前收藏Id
            HouseApi.ReserveApi.getCollectInfo("" + detailEntity.house.houseEntrustId,
                    "" + detailEntity.house.roomId)
                    .subscribe(new Consumer<BaseResponse<HouseCollectedEntity>>() {
                        @Override
                        public void accept(BaseResponse<HouseCollectedEntity> response) {
                            collectedId = response.data.id;
                            mIvLike.setVisibility(View.VISIBLE);
                            mIvLike.setSelected(ObjectUtils.isNotEmpty(collectedId));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }, new Action() {
                        @Override
                        public void run() {

                        }
                    }, new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable d) {
                            addDisposable(d);
                        }
                    });
        }
    }

    @Override
    protected void loadData() {

    }


    /**
     * Handles clicks on the static views bound by ButterKnife. Analytics tracking comes before
     * each action, and the three map entry points share one gate: the location icon's visibility.
     */
    @OnClick({R.id.facility_more_ll, R.id.house_base_location_ll, R.id.house_base_activity_ll, R
            .id
            .house_detail_map, R.id.house_detail_navi, R.id.house_detail_location_ll,
            R.id.tv_look_store,R.id.tv_may_like_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.facility_more_ll:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_FACILITY_MODULE.getModuleName(), "房屋配置详情");
                // A null dialog means the listing has no facility codes, so the tap does nothing
                // beyond tracking.
                if (facilityDialog != null) {
                    facilityDialog.show();
                }
                break;
            case R.id.house_base_activity_ll:
                String activityContent;
                // The same millisecond window as bindBaseInfo, without the bargainPrice check.
                // Inside the window the rule text comes from the house; outside it, from
                // activityInfo.introduce. Empty content shows no dialog.
                if (TimeUtils.date2Millis(detailEntity.currentDate) > detailEntity.house.startingTime
                        && TimeUtils.date2Millis(detailEntity
                        .currentDate)
                        < detailEntity.house.endTime) {
                    activityContent = detailEntity
                            .house.ruleDescription;
                } else {
                    activityContent = detailEntity.activityInfo.introduce;
                }
                if (ObjectUtils.isEmpty(activityContent)) {
                    return;
                }

                ruleDialog.showMessage("活动规则", activityContent, "", "我已知晓",
                        true, new MessageDialog.OnMessageActionListener
                                () {
                            @Override
                            public void onConfirm() {
                                ruleDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                ruleDialog.dismiss();
                            }
                        });
                // These settings are applied after showMessage on each tap, so every display gets
                // the close button and left-aligned text.
                ruleDialog.setCloseButtonVisible(true);
                ruleDialog.setMessageGravity(Gravity.LEFT);
                break;
            case R.id.house_base_location_ll:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_ADDRESS_MODULE.getModuleName(), "详细地址1");

                // The map screen opens only when the icon is visible, which means both coordinates
                // are non-zero.
                if (houseBaseLocationIv.getVisibility() == View.VISIBLE) {
                    HouseMapDetailActivity.start(context, detailEntity.house.buildName, new LatLng(detailEntity.house
                            .latitude, detailEntity.house.longitude));
                }
                break;
            // Both the address row and the map tile fall through to the same handler.
            case R.id.house_detail_location_ll:
            case R.id.house_detail_map:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), "详细地址2");

                if (houseBaseLocationIv.getVisibility() == View.VISIBLE) {
                    HouseMapDetailActivity.start(context,detailEntity.house.buildName, new LatLng(detailEntity.house
                            .latitude, detailEntity.house.longitude));
                }
                break;
            case R.id.house_detail_navi:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), "导航");

                // The user's position is read from stored strings, with "0" when none is saved. A
                // missing location therefore starts navigation from 0,0.
                String latitude = SpHelper.getString("latitude", "0");
                String longitude = SpHelper.getString("longitude", "0");
                LatLng origin = new LatLng(Double.parseDouble(latitude), Double.parseDouble
                        (longitude));
                LatLng destination = new LatLng(detailEntity.house.latitude, detailEntity.house
                        .longitude);
                NavigationDialog nvDialog = new NavigationDialog(context, detailEntity.house
                        .buildName, origin, destination);
                nvDialog.showDialog();
                break;
            case R.id.tv_look_store:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "查看门店");
                //查看门店
                Intent intent = new Intent(activity, StoreDetailsActivity.class);
                Bundle bundle = new Bundle();
                // buildId must be a decimal number string, since Long.parseLong throws
                // NumberFormatException otherwise.
                bundle.putLong("buildId", Long.parseLong(detailEntity.house.buildId));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_may_like_more:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.MAY_LIKE__MODULE.getModuleName(), "more");

                //查看更多
                Intent intent2 = new Intent(context, RentNewActivity.class);
                Bundle bundle2 = new Bundle();
                // Opens the general rent list with its map mode turned off.
                bundle2.putBoolean("showMap",false);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Clearing the flow layout first means repeated calls replace the tags instead of appending to
     * them. At most 8 tags are inflated: 10 tags show the first 8. An empty array, such as ","
     * split on commas, sets the expand row to INVISIBLE, which keeps its space.
     */
    private void showTags(String[] tags) {
        mTagFlowLayout.removeAllViews();
        if (tags != null && tags.length != 0) {
            llLabelExpandCollapse.setVisibility(View.VISIBLE);
            int len = Math.min(tags.length, 8);
            for (int i = 0; i < len; i++) {
                String title = tags[i];
                View child = View.inflate(context, R.layout.label_near_coupons, null);
                TextView tvTitle = child.findViewById(R.id.tv_title);
                tvTitle.setText(title);
                mTagFlowLayout.addView(child);
            }
        } else {
            //没有标签时隐藏折叠内容框
            llLabelExpandCollapse.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests the rooms of one house type while showing the loading indicator. A non-empty result
     * opens a new popup with those rooms, the tapped type and flexValueList. An empty result shows
     * a toast instead. A failed request shows nothing further.
     */
    @SuppressLint("CheckResult")
    private void loadRoomsForType(HouseTypeEntity entity) {
        HouseApi.ReserveApi.getRoomsByHouseType(entity.id)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<BaseResponse<List<HouseTypeEntity>>>() {
                    @Override
                    public void accept(BaseResponse<List<HouseTypeEntity>> listBaseResponse) {
                        if (ObjectUtils.isNotEmpty(listBaseResponse.data)) {
                            // The popup is recreated each time, so it always shows the rooms of
                            // the most recently tapped type.
                            houseTypeDialog = new HouseTypePopup(context, listBaseResponse.data, entity, flexValueList);
                            houseTypeDialog.showDialog();
                        } else {
                            ToastUtils.showShort("本户型暂无房源");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {

                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        addDisposable(d);
                    }
                });
    }

    //根据滚动距离计算标题栏透明度，滚动超过144后完全不透明
    private int calcAlpha(int scrollY, float max) {
        // Linear ramp from 0 to max over 0 to 144 pixels. For example, scrollY 36 with max 255
        // gives 63, and 200 gives 255. Negative overscroll values are clamped to 0.
        if (scrollY > 144) {
            return (int) max;
        }
        if (scrollY < 0) {
            return 0;
        }
        return (int) (max / 144 * scrollY);
    }
}
