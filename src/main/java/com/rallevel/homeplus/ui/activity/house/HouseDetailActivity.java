/*
 * Shows the details of one rental listing and drives its reserve and sign buttons. initViews reads
 * the listing ids from a deep-link URI or from the extras set by the static starters, and initData
 * asks HouseDetailPresenter for the house detail. The steps then chain through presenter
 * callbacks: showHouseDetail requests the community detail, showCommunityDetail builds the two
 * tabs and requests lease info in query mode, and showLeaseInfo sets the button states and hint
 * text. Tapping the sign button repeats the lease request in non-query mode, which opens the lease
 * form. Two RxBus subscriptions let other screens reload or close this one, and both are disposed
 * in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.HouseDetailPagerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.CommunityDetailEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.HouseEntity;
import com.rallevel.homeplus.entity.house.HouseTypeEntity;
import com.rallevel.homeplus.entity.house.QueryLeaseBean;
import com.rallevel.homeplus.host.HouseDetailView;
import com.rallevel.homeplus.presenter.house.HouseDetailPresenter;
import com.rallevel.homeplus.ui.activity.agent.AddRecommenderActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Implements HouseDetailView so the presenter can return results through the show callbacks. The
 * loaded entities are kept in fields, so the click handlers, setupTabs and showLeaseInfo all read
 * the same objects.
 */
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class HouseDetailActivity extends BaseActivity implements HouseDetailView {

    /**
     * The bottom bar container. Its background is switched at the end of the query branch of
     * showLeaseInfo, based on which of the two buttons ended up enabled.
     */
    @BindView(R.id.rl_btn_background)
    RelativeLayout mRlBtnBackground;
    /**
     * Hidden in initViews. It becomes visible only in showCommunityDetail, and only when the
     * loaded detail has a non-null shareUrl.
     */
    @BindView(R.id.nav_share_img)
    ImageView navShareImg;
    @BindView(R.id.house_indicator)
    MagicIndicator houseIndicator;
    @BindView(R.id.house_viewpager)
    ViewPager houseViewpager;
    /**
     * Swaps between the filled and empty collect drawables in showFavoriteItem.
     */
    @BindView(R.id.house_detail_collect_iv)
    ImageView houseDetailCollectIv;
    /**
     * Only showLeaseInfo sets whether this button is enabled. Later steps in that method read
     * isEnabled back, so the enabled flags act as that method's working state.
     */
    @BindView(R.id.house_detail_reserver)
    TextView houseDetailReserver;
    @BindView(R.id.house_detail_lease)
    TextView houseDetailLease;
    @BindView(R.id.house_detail_title)
    TextView houseDetailTitle;
    /**
     * Visible only in distribution mode (isDistributed == 1), together with houseDistributed. In
     * that mode the normal bottom button row is hidden.
     */
    @BindView(R.id.house_rule)
    TextView houseRule;
    @BindView(R.id.house_distributed)
    TextView houseDistributed;
    @BindView(R.id.house_bottom_ll)
    LinearLayout houseBottomLl;
    @BindView(R.id.house_veticalLine)
    View houseVeticalLine;
    /**
     * Holds the hint under the buttons. It is shown only when its text is non-empty; otherwise
     * houseDetailLeaseLine is shown in its place.
     */
    @BindView(R.id.house_detail_leaseEnd)
    TextView houseDetailLeaseEnd;
    @BindView(R.id.house_detail_leaseLine)
    View houseDetailLeaseLine;


    /**
     * These ids are forwarded as they are to loadHouseDetail and to the collect calls. Any of them
     * can be null when the starter or deep link did not supply it.
     */
    private String houseEntrustId;
    private String roomId;
    private String goodId;
    private String activityId;
    /**
     * Null or empty means the listing is not in the user's favorites. Otherwise it is the id that
     * cancelCollect needs.
     */
    private String favoriteId;

    /**
     * Forwarded to the pager adapter and to AddLeaseInfoActivity. It stays null when the screen is
     * opened from a deep link.
     */
    private String houseImg;
    /**
     * 1 selects distribution mode. Any other value, including the default 0, selects the normal
     * layout with the reserve and sign buttons.
     */
    private int isDistributed;

    /**
     * Starts the screen without a good id, activity id or distribution flag. initViews then reads
     * them back as null, null and 0.
     */
    public static void start(@NonNull Context context,
                               @NonNull String houseEntrustId,
                               @NonNull String roomId,
                               @NonNull String houseImg) {
        Intent intent = new Intent(context, HouseDetailActivity.class);
        // The extra keys must match the ones initViews reads with getStringExtra and getIntExtra,
        // or the values arrive as null or 0.
        intent.putExtra("house_entrust_id", houseEntrustId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("house_img", houseImg);
        context.startActivity(intent);
    }

    public static void startWithGood(@NonNull Context context,
                                     @NonNull String houseEntrustId,
                                     @NonNull String roomId,
                                     @NonNull String goodId,
                                     @NonNull String houseImg) {
        // Same as start, plus a good id that initData passes on to loadHouseDetail.
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("house_entrust_id", houseEntrustId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("good_id", goodId);
        intent.putExtra("house_img", houseImg);
        context.startActivity(intent);
    }

    /**
     * 用于分销好房推荐
     */
    public static void startDistributed(@NonNull Context context,
                                        @NonNull String houseEntrustId,
                                        @NonNull String roomId,
                                        @NonNull String goodId,
                                        int isDistributed,
                                        @NonNull String houseImg) {
        // Passing isDistributed 1 here shows the commission-rule link and the recommend button,
        // and hides the reserve and sign row.
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("house_entrust_id", houseEntrustId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("good_id", goodId);
        intent.putExtra("isDistributed", isDistributed);
        intent.putExtra("house_img", houseImg);
        context.startActivity(intent);
    }

    /**
     * 携带活动ID启动
     */
    public static void startWithActivity(@NonNull Context context,
                                         @NonNull String houseEntrustId,
                                         @NonNull String roomId,
                                         @NonNull String goodId,
                                         @NonNull String activityId,
                                         int isDistributed,
                                         @NonNull String houseImg) {
        // The only starter that supplies activity_id. initData forwards it as the fourth argument
        // of loadHouseDetail.
        Intent intent = new Intent(context, HouseDetailActivity.class);
        intent.putExtra("house_entrust_id", houseEntrustId);
        intent.putExtra("room_id", roomId);
        intent.putExtra("good_id", goodId);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("isDistributed", isDistributed);
        intent.putExtra("house_img", houseImg);
        context.startActivity(intent);
    }

    /**
     * Stays null until showHouseDetail fills it. setupTabs, which runs afterwards, uses it for the
     * tab count, the labels and the pager adapter.
     */
    private String[] tabTitles;
    private HouseDetailPresenter presenter;
    /**
     * The latest detail response. It is assigned before the null-house check, and the button
     * handlers and share link read house fields from it.
     */
    private HouseDetailEntity houseDetailEntity;
    /**
     * Filled by showCommunityDetail just before setupTabs passes it to the pager adapter.
     */
    private CommunityDetailEntity communityDetailEntity;
    private HouseDetailPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void initViews() {
        // A non-null data URI means the screen was opened from a link. In that case only the three
        // ids are read, from query parameters.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The query parameter "id" becomes goodId. For example,
            // ?id=g1&houseEntrustId=h1&roomId=r1 yields goodId g1, houseEntrustId h1 and roomId
            // r1. activityId and houseImg stay null and isDistributed stays 0, so a link always
            // opens the normal layout.
            goodId=getIntent().getData().getQueryParameter("id");
            houseEntrustId = getIntent().getData().getQueryParameter("houseEntrustId");
            roomId=getIntent().getData().getQueryParameter("roomId");
        } else {
            houseEntrustId = getIntent().getStringExtra("house_entrust_id");
            roomId = getIntent().getStringExtra("room_id");
            goodId = getIntent().getStringExtra("good_id");
            activityId = getIntent().getStringExtra("activity_id");
            houseImg = getIntent().getStringExtra("house_img");
            isDistributed = getIntent().getIntExtra("isDistributed", 0);
        }
        //判断分销显示
        houseRule.setVisibility(isDistributed == 1 ? View.VISIBLE : View.GONE);
        houseDistributed.setVisibility(isDistributed == 1 ? View.VISIBLE : View.GONE);
        // The bottom row is the inverse of the two distribution views. With isDistributed 1 the
        // rule and recommend views show and the row hides; with any other value it is the other
        // way round.
        houseBottomLl.setVisibility(isDistributed == 1 ? View.GONE : View.VISIBLE);
        MessageDialog dialog = new MessageDialog(context);

        // The share icon starts hidden, so its handler cannot run before houseDetailEntity is
        // loaded. showCommunityDetail may show it again.
        navShareImg.setVisibility(View.GONE);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // The retry button of the empty state, which is used for listings off the shelf and for
        // save or delete errors. It opens RentActivity and finishes this screen instead of
        // reloading.
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, com.rallevel.homeplus.ui.activity.house.RentActivity.class);
                Bundle bundle = new Bundle();
                List<Object> cityList = new ArrayList<>();
                // An empty ArrayList is passed under list_obj. The cast works because ArrayList
                // implements Serializable.
                bundle.putSerializable("list_obj", (Serializable) cityList);
                intent.putExtras(bundle);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing RentActivity in the task is brought
                // forward and the activities above it are cleared, instead of a new copy being
                // stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // On a RefreshEvent, initData runs again after a 500 ms delay posted on the reserve
        // button's message queue. This restarts the whole chain: the loading state, the detail,
        // the community, the tabs and the lease query.
        refreshDisposable = RxBus.getInstance().observe(RefreshEvent.class).subscribe(new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent event) throws Exception {
                houseDetailReserver.postDelayed(() -> initData(), 500);
            }
        });
        // A FinishEvent posted from another screen closes this one. The event carries no data.
        finishDisposable = RxBus.getInstance().observe(FinishEvent.class).subscribe(new Consumer<FinishEvent>() {
            @Override
            public void accept(FinishEvent event) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void initParams() {
        // Created and attached here so that initData and the view callbacks have a presenter. It
        // is detached in onDestroy.
        presenter = new HouseDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initData() {
        // The loading state is replaced only by showContent in showCommunityDetail, or by
        // showEmpty on a missing house or a save or delete error.
        loadingLayout.showLoading();
        presenter.loadHouseDetail(houseEntrustId, roomId, goodId, activityId);
    }

    @Override
    public void showHouseDetail(HouseDetailEntity entity) {
        // Stored even when house is null, so the field always holds the most recent response.
        houseDetailEntity = entity;
        // When house is null, the chain stops here. There is no tracking, no community request and
        // no tab setup, and the screen shows the off-shelf empty state with its retry button.
        if (entity.house == null) {
            // 给个默认居家提示
            loadingLayout.showEmpty(R.drawable.ic_home_empty, "已下架", "去看看其他房源吧~", "返回房源列表");
            return;
        }

        // Records a page view named after the listing's showName. This happens only for listings
        // that have a house object.
        SensorDataHelper.instance.trackPageView(
                SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                HouseDetailActivity.class.getName(),
                entity.house.showName);

        // setupTabs reads this array for the navigator count and the label text, and also hands it
        // to the pager adapter. The first entry is the tab selected initially.
        if ("01".equals(entity.house.projectType)) {
            tabTitles = new String[]{"房源", "门店"};
        } else {
            tabTitles = new String[]{"房源", "门店"};
        }

        // Builds transHouseTypeList from the other house types, leaving out the current
        // houseTypeId. For example, ids A, B, C with houseTypeId B give [A, C]. If the list is
        // null or empty, transHouseTypeList is left untouched. Each entry's id must be non-null
        // because equals is called on it. The community request for house.buildId follows.
        if (entity.houseTypeList != null && entity.houseTypeList.size() != 0) {
            entity.transHouseTypeList = new ArrayList<>();
            for (HouseTypeEntity houseTypeEntity : entity.houseTypeList) {
                if (!houseTypeEntity.id.equals(entity.house.houseTypeId)) {
                    entity.transHouseTypeList.add(houseTypeEntity);
                }
            }
        }
        // 加载小区信息
        presenter.loadCommunityDetail(entity.house.buildId);
    }

    // 当前日期处于特价时间段内时，以特价作为租金
    private void applyBargainPrice() {
        // Applies only when a bargain price exists. It compares the server-supplied currentDate,
        // not the device clock, against the bargain window.
        if (houseDetailEntity.house.bargainPrice != null) {
            long currentDate = TimeUtils.date2Millis(houseDetailEntity.currentDate);
            // Both bounds are exclusive. With startingTime 1000, endTime 2000 and a current time
            // of 1500, the rent becomes the bargain price. A current time of exactly 1000 or 2000
            // leaves it unchanged.
            if (currentDate > houseDetailEntity.house.startingTime && currentDate < houseDetailEntity.house.endTime) {
                // This overwrites the entity's rent string itself. ReserveActivity, loadLeaseInfo
                // and AddLeaseInfoActivity therefore all receive the bargain price, and it stays
                // in place for the rest of this screen's life.
                houseDetailEntity.house.rentAmountDemand = houseDetailEntity.house.bargainPrice + "";
            }
        }
    }

    @Override
    public void showCommunityDetail(CommunityDetailEntity entity) {
        // Both entities are needed before setupTabs can build the pager adapter, which is why the
        // tabs are created here and not in showHouseDetail.
        communityDetailEntity = entity;
        houseDetailTitle.setVisibility(View.GONE);
        // Only a null shareUrl keeps the share icon hidden.
        if (houseDetailEntity.shareUrl != null) {
            // 分享链接为空时不展示分享按钮
            navShareImg.setVisibility(View.VISIBLE);
        }
        setupTabs();
        loadingLayout.showContent();
        // Passing true makes showLeaseInfo only set the button states and hint, without opening
        // any screen.
        presenter.loadLeaseInfo(houseDetailEntity, true);
    }


    /**
     * isQuery true refreshes the reserve and sign buttons after loading. isQuery false is the
     * reply to a sign tap, and it either opens the lease form or shows a toast.
     */
    @Override
    public void showLeaseInfo(QueryLeaseBean bean, Boolean isQuery) {
        // 处理预定/签约按钮的开关状态
        if (isQuery) {
            // Both buttons are disabled and the hint is cleared first, so nothing from a previous
            // query (for example after a RefreshEvent) carries over. The steps below enable the
            // buttons again only when the listing is on the shelf (isShelf "1").
            houseDetailLease.setEnabled(false);
            houseDetailReserver.setEnabled(false);
            houseDetailLeaseEnd.setText("");
            // 1.房源上下架
            if (StringUtils2.isEqual(houseDetailEntity.house.isShelf, "1")) {

                //2.resultType为0时签约不可点击
                if (StringUtils2.isEqual(bean.resultType, "0")) {
                    // Signing stays disabled only when resultType is exactly "0". A null or other
                    // value enables it.
                    houseDetailLease.setEnabled(false);
                } else {
                    houseDetailLease.setEnabled(true);
                }

                //3.确认对应交易流程是否已预定
                if (StringUtils2.isEqual(bean.reservationInfoStatus, "1")) {
                    // Reserving stays disabled only when reservationInfoStatus is "1". Step 4
                    // below then reads both flags to pick the hint.
                    houseDetailReserver.setEnabled(false);
                } else {
                    houseDetailReserver.setEnabled(true);
                }
                //4.根据按钮状态及房源status展示提示文案
                if (houseDetailReserver.isEnabled() && houseDetailLease.isEnabled()) {
                    // 均可点击，无需提示
                } else if (!houseDetailReserver.isEnabled() && !houseDetailLease.isEnabled()) {// 全部false
                    // Both buttons disabled: the hint depends on house status "01", then "00"
                    // (where the reservation status is checked again), and every other status gets
                    // the signed-out hint.
                    if (StringUtils2.isEqual(houseDetailEntity.house.status, "01")) {
                        houseDetailLeaseEnd.setText("亲，来晚一步啦，房源已被预定~");
                    } else if (StringUtils2.isEqual(houseDetailEntity.house.status, "00")) {
                        if (StringUtils2.isEqual(bean.reservationInfoStatus, "1")) {
                            houseDetailLeaseEnd.setText("亲，来晚一步啦，房源已被预定~");
                        } else {
                            houseDetailLeaseEnd.setText("该房源正在配置中~");
                        }
                    } else {
                        houseDetailLeaseEnd.setText("亲，来晚一步啦，房源已被签约~");
                    }
                } else if (!houseDetailReserver.isEnabled() && houseDetailLease.isEnabled()) {
                    houseDetailLeaseEnd.setText("亲，来晚一步啦，房源已被预定~");
                    // With reserving blocked but signing open, signing is also turned off. For
                    // example, resultType "1" with reservationInfoStatus "1" ends with both
                    // buttons disabled and the already-reserved hint.
                    houseDetailLease.setEnabled(false);
                } else if (houseDetailReserver.isEnabled() && !houseDetailLease.isEnabled()) {
                    // Only reserving is open. Status "01" and "00" get fixed hints; other statuses
                    // show the lease end date, or a default text when the date is empty.
                    if (StringUtils2.isEqual(houseDetailEntity.house.status, "01")) {
                        houseDetailLeaseEnd.setText("该房源正在签约中，您现在预定还有希望~");
                    } else if (StringUtils2.isEqual(houseDetailEntity.house.status, "00")) {
                        houseDetailLeaseEnd.setText("该房源正在配置中~");
                    } else {
                        if (ObjectUtils.isNotEmpty(houseDetailEntity.house.leaseEndDate)) {
                            // The date goes through DateUtils.formatDate with the format_date
                            // pattern, then fills the single placeholder of the end_lease string.
                            String date = DateUtils.formatDate(houseDetailEntity.house.leaseEndDate, new String[]{getString(R.string.format_date)});
                            houseDetailLeaseEnd.setText(String.format(getResources().getString(R.string.end_lease), date));
                        } else {
                            houseDetailLeaseEnd.setText(getString(R.string.end_lease_default));
                        }
                    }
                }
            } else {
                // Off the shelf, both buttons stay disabled. The hint is chosen in this order: a
                // reservation status of "1" first, then resultType "0" together with status "04",
                // then a generic text.
                houseDetailLease.setEnabled(false);
                houseDetailReserver.setEnabled(false);
                if (StringUtils2.isEqual(bean.reservationInfoStatus, "1")) {
                    houseDetailLeaseEnd.setText("亲，来晚一步啦，房源已被预定~");
                } else if (StringUtils2.isEqual(bean.resultType, "0") && StringUtils2.isEqual(houseDetailEntity.house.status, "04")) {
                    houseDetailLeaseEnd.setText("亲，来晚一步啦，房源已被签约~");
                } else {
                    houseDetailLeaseEnd.setText("亲，来晚一步啦~");
                }
            }
            // 根据按钮状态设置底部背景
            if (houseDetailReserver.isEnabled() && houseDetailLease.isEnabled()) {//都可以点击
                //bottom
                mRlBtnBackground.setBackgroundResource(R.drawable.house_details_bottom_box_background);
                // Both enabled: the boxed bar background, the divider between the buttons, and the
                // same color on both buttons.
                houseVeticalLine.setVisibility(View.VISIBLE);
                //button
                houseDetailReserver.setBackgroundResource(R.color.bg_house_details_bottom);
                houseDetailLease.setBackgroundResource(R.color.bg_house_details_bottom);
            } else if (!houseDetailReserver.isEnabled() && !houseDetailLease.isEnabled()) {//都不可点击
                // Both disabled: the whole bar takes the bg_bottom_btn_enable color, and the
                // divider stays visible.
                mRlBtnBackground.setBackgroundResource(R.color.bg_bottom_btn_enable);
                houseVeticalLine.setVisibility(View.VISIBLE);
                houseDetailReserver.setBackgroundResource(R.color.bg_house_details_bottom);
                houseDetailLease.setBackgroundResource(R.color.bg_house_details_bottom);
            } else if (houseDetailReserver.isEnabled() && !houseDetailLease.isEnabled()) {
                //bottom
                mRlBtnBackground.setBackgroundResource(R.drawable.house_details_bottom_box_background);
                // Only reserve enabled: the divider is hidden, and the disabled sign button is
                // painted with bg_bottom_btn_enable to set it apart.
                houseVeticalLine.setVisibility(View.GONE);
                //button
                houseDetailReserver.setBackgroundResource(R.color.bg_house_details_bottom);
                houseDetailLease.setBackgroundResource(R.color.bg_bottom_btn_enable);
            } else if (!houseDetailReserver.isEnabled() && houseDetailLease.isEnabled()) {
                //bottom
                mRlBtnBackground.setBackgroundResource(R.drawable.house_details_bottom_box_background);
                // Only sign enabled: the mirror of the previous case, with the reserve button
                // painted as disabled.
                houseVeticalLine.setVisibility(View.GONE);
                //button
                houseDetailReserver.setBackgroundResource(R.color.bg_bottom_btn_enable);
                houseDetailLease.setBackgroundResource(R.color.bg_house_details_bottom);
            }

            // Decides from the text just set. An empty hint, as when both buttons are open, shows
            // the thin line instead of the hint view.
            if (ObjectUtils.isNotEmpty(houseDetailLeaseEnd.getText().toString())) {
                houseDetailLeaseEnd.setVisibility(View.VISIBLE);
                houseDetailLeaseLine.setVisibility(View.GONE);
            } else {
                houseDetailLeaseEnd.setVisibility(View.GONE);
                houseDetailLeaseLine.setVisibility(View.VISIBLE);
            }

        } else {
            // The reply to a sign tap. Any resultType other than "0", including null, opens
            // AddLeaseInfoActivity with the possibly bargain-priced entity, houseImg and the lease
            // bean. A value of "0" only shows a toast.
            if (!"0".equals(bean.resultType)) {
                AddLeaseInfoActivity.launch(HouseDetailActivity.this, houseDetailEntity, houseImg, bean);
            } else {
                showToast("该房源已被签约");
            }
        }
    }

    @Override
    public void showFavoriteItem(String favoriteId) {
        // The stored id decides the next tap on the collect icon. An empty id means collect;
        // otherwise the tap cancels using this id.
        this.favoriteId = favoriteId;
        houseDetailCollectIv.setImageResource(TextUtils.isEmpty(favoriteId) ?
                R.drawable.ic_house_detail_collect : R.drawable.ic_house_detail_collect_p);
    }

    @OnClick({R.id.house_detail_reserver, R.id.house_detail_lease, R.id.house_detail_collect_iv,
            R.id.house_detail_back_iv, R.id.nav_share_img, R.id.house_rule, R.id.house_distributed,
            R.id.house_detail_phone_iv, R.id.house_detail_vr_iv})
    public void onViewClicked(View view) {
        // Besides the back button, every case reads houseDetailEntity, which is set only after the
        // first detail response.
        switch (view.getId()) {
            case R.id.house_rule:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_title", "门店分佣规则");
                // projectId is appended directly after saleRuleUrl with no separator added here,
                // and it is also sent separately as the project_id extra.
                intent.putExtra("extra_url",
                        ApiUrls.getAppHost() + ApiUrls.saleRuleUrl + houseDetailEntity.house.projectId);
                intent.putExtra("project_id", houseDetailEntity.house.projectId);
                startActivity(intent);
                break;
            case R.id.house_distributed:
                // Hands the whole loaded entity to the recommend screen in distribution mode.
                AddRecommenderActivity.startWithHouse(context, houseDetailEntity);
                break;
            case R.id.house_detail_collect_iv:
                // Acts only when ensureLoginForResult988 returns true. Only adding a favorite is
                // tracked; cancelling is not.
                if (ensureLoginForResult988()) {
                    if (TextUtils.isEmpty(favoriteId)) {
                        SensorDataHelper.instance.trackAppClick(
                                SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                                SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                                "收藏");
                        presenter.collectHouse(houseEntrustId, roomId);
                    } else {
                        presenter.cancelCollect(houseEntrustId, roomId, favoriteId);
                    }
                }
                break;
            case R.id.house_detail_lease: // 立即签约
                // The bargain price is applied first so that it takes part in the zero check. Rent
                // is parsed with a 0.0 default, so a null, "0" or unparsable value such as "abc"
                // shows the toast and stops here.
                applyBargainPrice();
                if (NumberUtils.parseDoubleOrDefault(houseDetailEntity.house.rentAmountDemand, 0.0) == 0.0) {
                    ToastUtils.showShort("租金不能为0");
                    return;
                }
                // status为04时不可签约
                if ("04".equals(houseDetailEntity.house.status)) {
                    // Status "04" returns without any message. The login check and the tracking
                    // run only after both the rent check and the status check pass.
                    return;
                }
                if (ensureLoginForResult988()) {
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                            "立即签约");
                    // Passing false routes the reply to the navigation branch of showLeaseInfo and
                    // does not refresh the buttons.
                    presenter.loadLeaseInfo(houseDetailEntity, false);
                }
                break;
            case R.id.house_detail_reserver: // 立即预定
                applyBargainPrice();
                // The same zero-rent rule as signing, checked after the bargain price is applied.
                if (NumberUtils.parseDoubleOrDefault(houseDetailEntity.house.rentAmountDemand, 0.0) == 0.0) {
                    ToastUtils.showShort("租金不能为0");
                    return;
                }
                // status为03时不可预定
                if ("03".equals(houseDetailEntity.house.status)) {
                    // Status "03" blocks reserving silently. Unlike signing, this path has no
                    // login check before ReserveActivity opens.
                    return;
                } else {
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                            "立即预定");
                    ReserveActivity.start(context, houseDetailEntity);
                }
                break;

            case R.id.house_detail_phone_iv: // 拨打电话
                // Confirms the number in a dialog first. ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call itself.
                if (!TextUtils.isEmpty(houseDetailEntity.house.contactMobile)) {
                    new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("确定拨打电话：" + houseDetailEntity.house.contactMobile + " 吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + houseDetailEntity.house.contactMobile));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create().show();
                } else {
                    showToast("暂无电话");
                }

                // Tracked after either branch, so a tap counts even when there is no number.
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                        "管家电话");
                break;
            case R.id.house_detail_vr_iv: // 预约看房

                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                        "预约看房");
                // Opens the viewing-appointment screen with the loaded entity. There is no login
                // or status check.
                SubscribeActivity.start(context, houseDetailEntity);
                break;
            case R.id.house_detail_back_iv:
                finish();
                break;

            case R.id.nav_share_img:
                SensorDataHelper.instance.trackAppClick(
                        SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                        "分享");
                // Title and body come from the address and feature fields, and the picture is
                // always an empty string.
                String shareTitle = houseDetailEntity.house.houseAddress;
                String shareBody = houseDetailEntity.house.feature;
                String picture = "";
                // Parameters are appended with "&", so shareUrl is expected to already include a
                // query part. For example, "/h?id=1" becomes host + "/h?id=1&channel=30".
                String influxUrl = ApiUrls.getAppHost() + houseDetailEntity.shareUrl + "&channel=30";
                if (isDistributed == 1) {// 好房推荐
                    // In distribution mode with a logged-in user whose id is 7, this gives
                    // "...&channel=30&fromEmp=0&recommenderId=7". Without user data, only
                    // fromEmp=0 is added.
                    if (AppApplication.userData != null) {
                        influxUrl = influxUrl + "&fromEmp=0&recommenderId=" + AppApplication.userData.getId();
                    } else {
                        influxUrl = influxUrl + "&fromEmp=0";
                    }
                }

                ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.showShare(shareTitle, shareBody, picture, influxUrl,
                        SensorDataHelper.SensorPropertyConstants.SHARE_HOUSE.getConstant());
                break;
        }
    }

    /**
     * A marker event posted on RxBus. The subscription in bindViewListeners reloads this screen
     * after a delay.
     */
    public static class RefreshEvent {
    }

    /**
     * A marker event whose subscription in bindViewListeners closes this screen.
     */
    public static class FinishEvent {
    }

    /**
     * Called from showCommunityDetail, so it runs again on each reload. Every run creates a new
     * navigator and a new pager adapter.
     */
    private void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs while no titles are set.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray_2));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.body));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Tab taps are tracked with the tab's title before the pager moves.
                        // ViewPagerHelper.bind below keeps the indicator in sync when the user
                        // swipes instead.
                        SensorDataHelper.instance.trackAppClick(
                                SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                                SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                                tabTitles[index]);
                        houseViewpager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline with the fixed house_detail_tab_w width instead
                // of the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.house_detail_tab_w));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.house_detail_tab_h));
                indicator.setColors(getResources().getColor(R.color.text_black_2));
                return indicator;
            }
        });
        houseIndicator.setBackgroundColor(getResources().getColor(R.color.divider_bg));
        houseIndicator.setNavigator(commonNavigator);
        // The adapter receives both entities, the distribution flag and houseImg as they are at
        // this moment. Later changes, such as a reload, reach the pages only when setupTabs runs
        // again.
        pagerAdapter = new HouseDetailPagerAdapter(getSupportFragmentManager(), tabTitles, houseDetailEntity, communityDetailEntity, isDistributed, houseImg);
        houseViewpager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(houseIndicator, houseViewpager);
        // Selects the first tab explicitly, so a rebuilt pager does not stay on another tab.
        houseViewpager.setCurrentItem(0);
    }

    @Override
    public void showSaveError(String msg) {
        showToast(msg);
        // The toast is followed by the off-shelf empty state, which replaces whatever content was
        // showing.
        loadingLayout.showEmpty(R.drawable.ic_home_empty, "已下架", "去看看其他房源吧~", "返回房源列表");
    }

    /**
     * The event carries no data. Each receiver of MyFavoriteActivity.FavoriteRefreshEvent decides
     * how to reload.
     */
    @Override
    public void onLeaseSaved() {
        // 刷新我的收藏列表
        RxBus.getInstance().post(new MyFavoriteActivity.FavoriteRefreshEvent());
    }

    @Override
    public void showDeleteError(String msg) {
        showToast(msg);
        loadingLayout.showEmpty(R.drawable.ic_home_empty, "已下架", "去看看其他房源吧~", "返回房源列表");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class's layout
        // inflation and setup fall inside the measured span.
        NBSTraceEngine.startTracing(HouseDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key press, then leaves the handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, HouseDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call between the instrumentation's begin and end
        // calls. The super call must stay between them.
        NBSAppInstrumentation.activityRestartBeginIns(HouseDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HouseDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Start and stop are reported to the application state monitor before the super call.
        NBSApplicationStateMonitor.getInstance().activityStarted(HouseDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HouseDetailActivity.class.getName());
        super.onStop();
    }

    @Override
    public void showCommunityError(String message, String errorCode) {
        // The community and house errors both go to the base class's handleErrorCode with the same
        // false flag, so the two failures are handled identically.
        handleErrorCode(message, errorCode, false);
    }

    @Override
    public void showHouseFailure(String message, String errorCode) {
        handleErrorCode(message, errorCode, false);
    }

    /**
     * Both subscriptions are assigned in bindViewListeners and disposed in onDestroy. After that,
     * bus events no longer reach this finished activity.
     */
    private Disposable refreshDisposable;
    private Disposable finishDisposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter after super.onDestroy stops any later callbacks from touching
        // views that no longer exist.
        presenter.detachView();
        refreshDisposable.dispose();
        finishDisposable.dispose();
    }
}
