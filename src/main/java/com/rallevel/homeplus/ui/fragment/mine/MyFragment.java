/*
 * Renders the personal tab: a header that shows either the stored user profile or a logged-out
 * state, an integral count, an ad banner, an optional top activity image and a two-column grid of
 * recommended houses, plus one click handler that opens the many feature screens. initData wires
 * the views once and initListeners subscribes to RxBus events. onResume then reloads channel data
 * every time and, only when AppApplication.userData is non-null, shows the cached profile before
 * refreshing it and the counts from the server. requestChannelData fills adList and recommendList,
 * which the banner and grid click handlers later read by position. onDestroy disposes the
 * subscriptions and cancels every HTTP request sent under tag.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.rallevel.homeplus.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.adapter.service.GoodHouseAdapter;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.user.BalanceEvent;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.user.LoginStateEvent;
import com.rallevel.homeplus.event.message.UnreadCountEvent;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.presenter.house.RentListPresenter;
import com.rallevel.homeplus.ui.activity.agent.AgentCenterActivity;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.MyFavoriteActivity;
import com.rallevel.homeplus.ui.activity.house.MyReserveActivity;
import com.rallevel.homeplus.ui.activity.house.MySubscribeActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.mine.EntranceGuardActivity;
import com.rallevel.homeplus.ui.activity.mine.FriendsAndMeNewActivity;
import com.rallevel.homeplus.ui.activity.mine.IntegralMallActivity;
import com.rallevel.homeplus.ui.activity.mine.IntelligentWaterMeter;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.mine.MyAttentionActivity;
import com.rallevel.homeplus.ui.activity.mine.MyHousekeeperActivity;
import com.rallevel.homeplus.ui.activity.mine.MyIntegralActivity;
import com.rallevel.homeplus.ui.activity.mine.MyMessageActivity;
import com.rallevel.homeplus.ui.activity.mine.MyWalletActivity;
import com.rallevel.homeplus.ui.activity.mine.SettingActivity;
import com.rallevel.homeplus.ui.activity.mine.UserInfoEditActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.service.ComplaintProposalActivity;
import com.rallevel.homeplus.ui.activity.service.InstallmentListActivity;
import com.rallevel.homeplus.ui.activity.service.LeaseChangeActivity;
import com.rallevel.homeplus.ui.activity.service.MyAmmeterActivity;
import com.rallevel.homeplus.ui.activity.service.NewMyDoorLockActivity;
import com.rallevel.homeplus.ui.activity.service.OccupancyContractActivity;
import com.rallevel.homeplus.ui.activity.service.OnLineRepairActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.order.OrderActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.LogicCodeBlock;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The class annotations give the fragment a page title for analytics tracking and enable the click
 * instrumentation whose enter and exit calls bracket onClick.
 */
@SensorsDataFragmentTitle(title = "我的")
@NBSInstrumented
public class MyFragment extends BaseFragment {

    /**
     * ButterKnife injects these views from fragment_my. They are null until binding happens, which
     * is why some callbacks check mTvMessageDot and mTvIntegral for null.
     */
    @BindView(R.id.icon) ImageView iconIv;
    @BindView(R.id.tv_mine_name) TextView nameTv;
    @BindView(R.id.tv_mine_phone) TextView phoneTv;
    @BindView(R.id.iv_gender) ImageView genderIv;
    @BindView(R.id.ll_user_info) LinearLayout mLlUserInfo;
    @BindView(R.id.ll_login_register) LinearLayout mLlLoginRegister;
    @BindView(R.id.ll_top_bar) LinearLayout mLlTopBar;
    @BindView(R.id.ll_recommend) LinearLayout mLlRecommend;
    @BindView(R.id.tv_my_level) TextView mTvMyLevel;
    /**
     * The unread dot is shown only while logged in and only for a nonzero count. It is set in
     * onResume and again on every UnreadCountEvent.
     */
    @BindView(R.id.tv_message_dot) View mTvMessageDot;
    @BindView(R.id.tv_integral) TextView mTvIntegral;
    @BindView(R.id.tv_my_wallet) TextView mTvMyWallet;
    @BindView(R.id.tv_title) TextView titleTv;
    @BindView(R.id.title_line) View titleLine;
    @BindView(R.id.tv_info_tip) TextView infoTipTv;
    @BindView(R.id.iv_activity) ImageView mIvActivity;
    /**
     * Banner pages are built from adList in the same order, so a page position is also an index
     * into adList.
     */
    @BindView(R.id.mine_banner) Banner mBanner;
    /**
     * Its scroll offset drives the alpha of the top bar, the title line and the title text through
     * computeAlpha.
     */
    @BindView(R.id.scroll_view_helper) NestedScrollViewX mScrollViewHelper;
    @BindView(R.id.rcv_recommend) RecyclerView mRcvRecommend;
    /**
     * The wallet tip stays visible until it is dismissed once. Dismissal stores the
     * known_my_wallet_tip flag, so the tip stays hidden on later launches.
     */
    @BindView(R.id.rl_my_wallet_tip) RelativeLayout mRlMyWalletTip;
    @BindView(R.id.iv_msg) ImageView msgIv;

    /**
     * All three subscriptions are created in initListeners and disposed in onDestroy.
     */
    private Disposable refreshDisposable, messageDisposable;
    private Disposable loginDisposable;
    /**
     * The adapter receives a converted copy of recommendList. Item clicks index recommendList
     * directly, so both lists must keep the same order and length.
     */
    private GoodHouseAdapter recommendAdapter;

    /**
     * This is the profile snapshot that showUserInfo renders. It is assigned from
     * AppApplication.userData in onResume and again after loadUserInfo succeeds.
     */
    UserDataEntity userData;
    /**
     * The list is replaced on every channel response, either with the response's ad list or with a
     * new empty list, and is never mutated in place.
     */
    private List<ChannelDataEntity.ChannelDataBean> adList = new ArrayList<>();
    /**
     * Holds the raw shelf-house rows from the last successful recommendation request. It is reset
     * to an empty list when the channel response has no recommend entry.
     */
    private List<ShelfHouseEntity> recommendList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment, and the source of every @BindView id above.
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Returns false, so this fragment handles the logged-out case itself through isLogin and
     * showLoggedOutState.
     */
    @Override
    protected boolean shouldLoginForResult() {
        return false;
    }

    /**
     * Used only to convert shelf-house rows into the items the grid adapter shows.
     */
    private RentListPresenter houseConverter;

    @Override
    protected void initData() {
        // Both drawables start fully transparent. The same instances stay attached and are mutated
        // by the scroll listener, so a new alpha takes effect without setting the backgrounds
        // again.
        ColorDrawable titleLineBackground = new ColorDrawable(Color.parseColor("#e7eaf0"));
        ColorDrawable topBarBackground = new ColorDrawable(Color.WHITE);
        titleLine.setBackgroundDrawable(titleLineBackground);
        mLlTopBar.setBackgroundDrawable(topBarBackground);
        titleLineBackground.setAlpha(0);
        topBarBackground.setAlpha(0);
        // The title text uses the dark grey 20,20,20 with alpha 0, so at first it is invisible
        // over the transparent bar.
        titleTv.setTextColor(Color.argb(0, 20, 20, 20));
        // Every scroll event recomputes one alpha and applies it to the line, the bar and the text
        // together. For example, scrollY 72 gives 127, about half opacity, and any scrollY above
        // 144 gives 255.
        mScrollViewHelper.setOnScrollViewListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int alpha = computeAlpha(scrollY, 255.0F);
            titleLineBackground.setAlpha(alpha);
            topBarBackground.setAlpha(alpha);
            titleTv.setTextColor(Color.argb(alpha, 20, 20, 20));
        });

        // Created once here. It is read in the subscribe callback of requestChannelData, which
        // runs from onResume after initData.
        houseConverter = new RentListPresenter();

        // Sets the interval between automatic page changes. Autoplay itself is started in onResume
        // and stopped in onPause.
        mBanner.setDelayTime(4000);
        // Supplies rounded image views and loads them with Glide, so each banner page is an inset
        // card with rounded corners.
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public ImageView createImageView(Context context) {
                RoundedImageView imageView = new RoundedImageView(context);
                // Adds 20 dp of horizontal padding on each side, converted with the fragment's
                // activity, while the 5 dp corner radius uses the context passed in.
                imageView.setPadding(ScreenUtils2.dp2px(activity, 20.0F), 0, ScreenUtils2.dp2px(activity, 20.0F), 0);
                imageView.setCornerRadius(ScreenUtils2.dp2px(context, 5.0F));
                return imageView;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Decodes each image at a fixed 670 by 140 pixel size and shows a placeholder
                // until it loads. centerCrop fills the view and crops any overflow.
                com.bumptech.glide.DrawableRequestBuilder<Object> builder = Glide.with(context).load(path);
                builder.override(670, 140);
                builder.placeholder(R.drawable.bg_mine_banner_placeholder);
                builder.centerCrop();
                builder.into(imageView);
            }
        });
        // The position is zero-based and is tracked as position + 1. The size check skips the
        // click when adList was replaced by a shorter list after the pages were built.
        mBanner.setOnPageSelectListener(position -> {
            if (adList.size() > position) {
                SensorDataHelper.INSTANCE.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.MY_AD_MODULE.getModuleName(), adList.get(position).getTitle(), (position + 1));
                AppNavigator.openChannel(context, adList.get(position), null);
            }
        });

        // Two columns with vertical scrolling turned off, so the grid lays out all its rows and
        // the outer NestedScrollViewX does all the scrolling.
        mRcvRecommend.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The padding is uneven: 10 dp on the left and 20 dp on the right.
        mRcvRecommend.setPadding(SizeUtils.dp2px(10.0F), 0, SizeUtils.dp2px(20.0F), 0);
        recommendAdapter = new GoodHouseAdapter();
        mRcvRecommend.setAdapter(recommendAdapter);
        // Reads the clicked house from recommendList by adapter position, records the click with a
        // one-based position, then opens the house detail screen.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShelfHouseEntity entity = recommendList.get(position);
            SensorDataHelper.INSTANCE.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                    SensorDataHelper.SensorPropertyModule.RECOMMEND_FOR_YOU_MODULE.getModuleName(), entity.showName, (position + 1));
            // A roomId of 0 is passed as an empty room string instead of "0". For example,
            // houseEntrustId 12 with roomId 0 opens ("12", "", id, imagePath), and roomId 5 opens
            // ("12", "5", id, imagePath).
            if (entity.roomId == 0L) {
                HouseDetailActivity.startWithGood(context, String.valueOf(entity.houseEntrustId), "", "" + entity.id, entity.imagePath);
            } else {
                HouseDetailActivity.startWithGood(context,
                        String.valueOf(entity.houseEntrustId), String.valueOf(entity.roomId), "" + entity.id, entity.imagePath);
            }
        });

        // The tip is made visible only while the flag is unset. Otherwise its visibility is left
        // as the layout defines it.
        if (!SpHelper.getBoolean("known_my_wallet_tip", false)) {
            mRlMyWalletTip.setVisibility(View.VISIBLE);
        }
        // Tapping the tip itself dismisses it and stores the flag, the same as the close button
        // handled in onClick.
        mRlMyWalletTip.setOnClickListener(v -> {
            mRlMyWalletTip.setVisibility(View.GONE);
            //标记被阅读过
            SpHelper.putBoolean("known_my_wallet_tip", true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    protected void initListeners() {
        // The base listeners are set up first, then the three RxBus subscriptions stored for
        // disposal in onDestroy.
        super.initListeners();
        // Each InfoCompleteEvent posted anywhere on the bus calls loadData on this fragment.
        refreshDisposable = RxBus.getInstance().observe(InfoCompleteEvent.class).subscribe(message -> {
            Log.e("wode", "refresh==>");
            loadData();
        });
        // Only events with needRefresh set trigger requestCount. requestCount posts its own
        // BalanceEvent with needRefresh false, so this subscription does not react to it and no
        // request loop starts.
        loginDisposable = RxBus.getInstance().observe(BalanceEvent.class).subscribe(balanceEvent -> {
            if(balanceEvent.needRefresh){
                requestCount();
            }
        });
        // The event is ignored while logged out. A count of 0 hides the dot and any other value
        // shows it, and the null check covers events that arrive while the view is not bound.
        messageDisposable = RxBus.getInstance().observe(UnreadCountEvent.class).subscribe(messageCountEvent -> {
            if (isLogin()) {
                if(mTvMessageDot!=null){
                    mTvMessageDot.setVisibility(messageCountEvent.getCount() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * Payload of the personal counts request. This fragment reads only integralNum, which it
     * displays, and balance, which it forwards in a BalanceEvent.
     */
    public static class Count implements Serializable {
        public int ticketNum;
        public BigDecimal balance;
        public int integralNum;
        public int cardNum;
        public int goodsNum;
    }

    /**
     * Sends an empty parameter map and tags the request with tag, so onDestroy can cancel it. On
     * success the response becomes the global profile and is re-rendered.
     */
    public void loadUserInfo() {
        Map<String, String> paramsInfo = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.userInfoUrl, tag, paramsInfo, new HttpCallback<BaseResponse<UserDataEntity>>() {
            @Override
            public void onSuccess(BaseResponse<UserDataEntity> response, Call call, Response response2) {
                // The response replaces AppApplication.userData wholesale. isAuthentication is read
                // first and copied back so the locally held value survives the refresh.
                // AppApplication.userData must be non-null before the call, which holds for the
                // call from onResume.
                String isAuthentication = AppApplication.userData.isAuthentication;
                AppApplication.userData = response.data;
                // The user id is copied from the id field of the response, so getUserId and getId
                // agree after every refresh.
                AppApplication.userData.setUserId(response.data.getId());
                AppApplication.userData.setIsAuthentication(isAuthentication);
                // A profile with an empty alias gets the fixed default alias, so nameTv never
                // shows an empty name after a refresh.
                if (StringUtils2.isEmpty(AppApplication.userData.getAlias())) {
                    AppApplication.userData.setAlias("poker");
                }
                //更新用户信息
                SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData);
                // Set only after the profile is persisted. showUserInfo reads this field, not
                // AppApplication.userData.
                userData = AppApplication.userData;
                showUserInfo();
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                // The base callback runs first, then the fragment-level handleError gets the error
                // code and message.
                MyFragment.this.handleError(errorCode, error);
            }
        });
    }

    /**
     * Switches the header to the logged-in layout and fills it from userData. userData must be
     * non-null, which onResume and loadUserInfo both ensure before calling this.
     */
    public void showUserInfo() {
        mLlLoginRegister.setVisibility(View.GONE);
        mLlUserInfo.setVisibility(View.VISIBLE);
        // A non-empty image path is turned into a full URL by AppNavigator.toWebUrl and loaded
        // through the disk cache. Otherwise the default avatar resource is shown.
        if (!StringUtils2.isEmpty(userData.getImage())) {
            ImageLoader2.loadDiskCached(getContext(), AppNavigator.toWebUrl(userData.getImage()), iconIv);
        } else {
            iconIv.setImageResource(R.drawable.ic_avatar_default);
        }
        nameTv.setText(userData.getAlias());
        phoneTv.setText(userData.getMobile());
        String gender = userData.getGender();
        // Gender is matched against the localized male and female strings. Any other value,
        // including null, clears the icon, but the view is still made visible.
        if (TextUtils.equals(gender, getString(R.string.user_gender_male))) {
            genderIv.setImageResource(R.drawable.ic_gender_male);
        } else if (TextUtils.equals(gender, getString(R.string.user_gender_female))) {
            genderIv.setImageResource(R.drawable.ic_gender_female);
        } else {
            genderIv.setImageBitmap(null);
        }
        genderIv.setVisibility(View.VISIBLE);
        // Only a dataFinish of exactly 1 hides the incomplete-profile tip. Every other value shows
        // it.
        if (userData.getDataFinish() == 1) {
            infoTipTv.setVisibility(View.GONE);
        } else {
            infoTipTv.setVisibility(View.VISIBLE);
        }
        // 用户等级
        FlexValuesDao flexValuesDao = new FlexValuesDao(getDatabaseHelper());
        List<FlexValuesEntity> flexItems = flexValuesDao.queryByType("1000101");
        mTvMyLevel.setText(FlexValueUtils.codeToName(userData.type,flexItems));
        SpHelper.getBoolean("info_complete", false);
        // Stores false under info_complete every time the profile is rendered.
        SpHelper.putBoolean("info_complete", false);
    }

    /**
     * Resets every header field that showUserInfo fills, hides the unread dot and sets the
     * integral to "0", so no data from a previous user remains visible.
     */
    public void showLoggedOutState() {
        mLlUserInfo.setVisibility(View.GONE);
        mLlLoginRegister.setVisibility(View.VISIBLE);
        iconIv.setImageResource(R.drawable.ic_avatar_default);
        infoTipTv.setVisibility(View.GONE);
        nameTv.setText("");
        phoneTv.setText("");
        genderIv.setVisibility(View.GONE);
        mTvMessageDot.setVisibility(View.GONE);
        mTvMyLevel.setText("普通会员");
        setIntegral("0");
    }


    /**
     * ButterKnife routes the listed view ids here. Most cases record an analytics click with the
     * page name, a module name and a label, then start one activity with the fragment's context.
     * The instrumentation enter and exit calls wrap the whole switch.
     */
    @OnClick({R.id.mine_setting, R.id.mine_extra_entry, R.id.mine_favorite, R.id.mine_agent, R.id.mine_integral_mall, R.id.mine_reserve, R.id.tv_my_wallet, R.id.mine_subscribe,
            R.id.mine_order, R.id.mine_message, R.id.mine_contract, R.id.mine_pay_bills, R.id.mine_complaint, R.id.mine_repair, R.id.mine_door_lock, R.id.mine_ammeter, R.id.mine_housekeeper,
            R.id.mine_apply, R.id.mine_attention, R.id.mine_recommend_gift, R.id.mine_installment, R.id.mine_extra_click, R.id.tv_mine_name, R.id.tv_mine_phone, R.id.mine_login, R.id.mine_integral,
            R.id.mine_level, R.id.mine_wallet_tip_close, R.id.mine_recommend_more, R.id.mine_entrance_guard, R.id.mine_water_meter})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent;
        switch (view.getId()) {
            // Header taps open the login screen when logged out, or record the avatar click and
            // open profile editing when logged in.
            case R.id.icon:
            case R.id.tv_mine_name:
            case R.id.tv_mine_phone:
                if (!isLogin()) {
                    goLogin();
                } else {
                    SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "头像");
                    startActivity(new Intent(context, UserInfoEditActivity.class));
                }
                break;

            case R.id.mine_setting:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "设置");
                startActivity(new Intent(context, SettingActivity.class));
                break;

            case R.id.mine_message:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "消息");
                startActivity(new Intent(context, MyMessageActivity.class));
                break;

            case R.id.mine_reserve: //预定房源
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.SECOND_CHANNEL_MODULE.getModuleName(), "预定房源");
                startActivity(new Intent(context, MyReserveActivity.class));
                break;

            case R.id.mine_subscribe: //预约看房
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.SECOND_CHANNEL_MODULE.getModuleName(), "预约看房");
                startActivity(new Intent(context, MySubscribeActivity.class));
                break;

            case R.id.mine_favorite: //收藏
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.SECOND_CHANNEL_MODULE.getModuleName(), "我的收藏");
                startActivity(new Intent(context, MyFavoriteActivity.class));
                break;

            case R.id.mine_login:
                goLogin();
                break;

            case R.id.mine_repair://在线报修
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "在线报修");
                startActivity(new Intent(context, OnLineRepairActivity.class));
                break;

            case R.id.mine_contract://我的合同
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "我的合同");
                startActivity(new Intent(context, OccupancyContractActivity.class));
                break;


            case R.id.mine_integral://我的积分页面
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FIRST_CHANNEL_MODULE.getModuleName(), "我的积分");
                intent = new Intent(context, MyIntegralActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_my_wallet://跳转到我的钱包
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.SECOND_CHANNEL_MODULE.getModuleName(), "我的钱包");
                startActivity(new Intent(context, MyWalletActivity.class));
                break;

            case R.id.mine_order:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FOURTH_CHANNEL_MODULE.getModuleName(), "我的订单");
                //进入订单中心
                startActivity(new Intent(context, OrderActivity.class));
                break;

            case R.id.mine_agent://独立经纪人

                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FOURTH_CHANNEL_MODULE.getModuleName(), "独立经纪人");
                startActivity(new Intent(context,AgentCenterActivity.class));
                break;

            case R.id.mine_installment://我的分期
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FOURTH_CHANNEL_MODULE.getModuleName(), "我的分期");
                startActivity(new Intent(context, InstallmentListActivity.class));
                break;

            case R.id.mine_attention:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FOURTH_CHANNEL_MODULE.getModuleName(), "我的参与");
                startActivity(new Intent(context, MyAttentionActivity.class));
                break;

            case R.id.mine_integral_mall:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FOURTH_CHANNEL_MODULE.getModuleName(), "积分商城");
                startActivity(new Intent(context, IntegralMallActivity.class));
                break;

            // When requireLogin returns true, a short toast repeats the level label currently
            // shown in mTvMyLevel.
            case R.id.mine_level:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FIRST_CHANNEL_MODULE.getModuleName(), "会员等级");
                if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.MY_LEVEL.value)) {
                    ToastUtils.showShort("您是"+mTvMyLevel.getText().toString());
                } else {
                    LogicCodeBlock.getInstance().setListener(nextInt -> {
                        int value = LogicCodeBlock.LogicState.MY_LEVEL.value;
                    });
                }
                break;

            // Two gates guard this case: requireLogin here, then requireCheckIn inside
            // jumpToFriendsAndMe. If a gate returns false, a listener on the LogicCodeBlock
            // singleton continues only when the reported code equals that gate's state value.
            case R.id.mine_recommend_gift://推荐有礼
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.FOURTH_CHANNEL_MODULE.getModuleName(), "推荐有礼");
                if (!AppNavigator.requireLogin(LogicCodeBlock.LogicState.FriendsAndMe.value)) {
                    LogicCodeBlock.getInstance().setListener(nextInt -> {
                        if (nextInt == LogicCodeBlock.LogicState.FriendsAndMe.value) {
                            jumpToFriendsAndMe();
                        }
                    });
                }else{
                    jumpToFriendsAndMe();
                }
                break;

            case R.id.mine_housekeeper://我的管家
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "我的管家");
                startActivity(new Intent(context, MyHousekeeperActivity.class));
                break;

            case R.id.mine_apply://我的申请
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "我的申请");
                startActivity(new Intent(context, LeaseChangeActivity.class));
                break;

            case R.id.mine_entrance_guard://门禁管家
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "我的管家");
                startActivity(new Intent(context, EntranceGuardActivity.class));
                break;

            case R.id.mine_pay_bills:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "我要缴费");
                startActivity(new Intent(context, PayBillsActivity.class));
                break;

            case R.id.mine_complaint://在线投诉
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "在线投诉");
                startActivity(new Intent(context, ComplaintProposalActivity.class));
                break;

            case R.id.mine_ammeter://智能电表
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "智能电表");
                startActivity(new Intent(context, MyAmmeterActivity.class));
                break;

            case R.id.mine_door_lock://智能门锁
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "智能门锁");
                startActivity(new Intent(context, NewMyDoorLockActivity.class));
                break;
            case R.id.mine_water_meter:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.THIRD_CHANNEL_MODULE.getModuleName(), "智能电表");
                startActivity(new Intent(context, IntelligentWaterMeter.class));
                break;
            // Opens the rent list with the showMap extra set to false.
            case R.id.mine_recommend_more:
                SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.RECOMMEND_FOR_YOU_MODULE.getModuleName(), "more");
                goRentNew();
                break;

            // Dismisses the wallet tip and stores the same flag as tapping the tip, so both paths
            // keep it hidden from then on.
            case R.id.mine_wallet_tip_close:
                mRlMyWalletTip.setVisibility(View.GONE);
                //标记被阅读过
                SpHelper.putBoolean("known_my_wallet_tip",true);
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens the friends screen at once if requireCheckIn passes. Otherwise it waits for the
     * H5_CHECK_IN code from LogicCodeBlock and ignores any other code.
     */
    private void jumpToFriendsAndMe() {
        if (AppNavigator.requireCheckIn(LogicCodeBlock.LogicState.H5_CHECK_IN.value)) {
            startActivity(new Intent(context, FriendsAndMeNewActivity.class));
        } else {
            LogicCodeBlock.getInstance().setListener(nextInt -> {
                if (nextInt == LogicCodeBlock.LogicState.H5_CHECK_IN.value) {
                    startActivity(new Intent(context, FriendsAndMeNewActivity.class));
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // The banner is released first, then the three bus subscriptions are disposed and all
        // requests tagged with tag are cancelled, all before the base class tears down.
        if (mBanner != null) {
            mBanner.releaseBanner();
        }
        refreshDisposable.dispose();
        loginDisposable.dispose();
        messageDisposable.dispose();
        HttpClient.cancelRequests(tag);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops banner autoplay while the fragment is paused. onResume restarts it.
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Channel data is reloaded on every resume, whether or not the user is logged in, because
        // the banner and recommendations do not depend on login.
        requestChannelData();
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
        if (isLogin()) {
            // The cached global profile is rendered at once, then loadUserInfo replaces it with
            // server data and requestCount refreshes the integral. A LoginStateEvent is posted so
            // other subscribers can react to the logged-in state.
            userData = AppApplication.userData;
            showUserInfo();
            loadUserInfo();
            requestCount();
            RxBus.getInstance().post(new LoginStateEvent());
            // 只在登陆后更新
            if (mTvMessageDot != null) {
                // The initial dot state comes from the global unread counter. Later
                // UnreadCountEvents update it.
                mTvMessageDot.setVisibility(AppApplication.unreadMessageCount == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            showLoggedOutState();
        }
    }

    private void goLogin() {
        // Records the login button click in the header module before opening the login screen.
        SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "登录注册");
        startActivity(new Intent(context, LoginActivity.class));
    }

    private void goRentNew() {
        // The showMap extra is passed as false in a Bundle attached to the intent.
        Intent intent = new Intent(context, RentNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showMap", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Login state is defined solely by AppApplication.userData being non-null.
     */
    private boolean isLogin() {
        return AppApplication.userData != null;
    }

    /**
     * On success the integral is set from integralNum, for example 35 becomes "35", and the
     * balance is posted as a BalanceEvent with needRefresh false. On error the integral shows "0".
     */
    private void requestCount() {
        Map<String, String> paramsInfo = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.personalNumUrl, tag, paramsInfo, new HttpCallback<BaseResponse<Count>>() {
            @Override
            public void onSuccess(BaseResponse<Count> response, Call call, Response response2) {
                Logger.i("count", "suc");
                Count count = response.data;
                setIntegral(String.valueOf(count.integralNum));

                RxBus.getInstance().post(new BalanceEvent(false,count.balance));
            }

            @Override
            public void onError(String errorCode, String error) {
                super.onError(errorCode, error);
                Logger.i("count", "responseError");
                setIntegral("0");
            }
        });
    }

    /**
     * Ignores a null value, and also a null view, so callbacks that arrive when the view is not
     * bound leave the display alone.
     */
    private void setIntegral(String integral) {
        if (integral != null && mTvIntegral != null) {
            mTvIntegral.setText(integral);
        }
    }

    /**
     * 获取渠道数据
     */
    @SuppressLint("CheckResult")
    private void requestChannelData() {
        // Casts the host activity to MainActivity to read the city code, so this fragment must be
        // hosted by MainActivity. The flatMap stores the ads and sets up the top image, then
        // either ends the stream or chains a shelf-house request for the first recommend entry's
        // shelvesId and roomNum.
        ChannelApi.INSTANCE.getChannelData(((MainActivity) activity).getCityGbCode(), ApiUrls.myAdKeys)
                .flatMap(response -> {
                    // adList is always reassigned: to the response's ads when there are any,
                    // otherwise to a new empty list.
                    if (!ObjectUtils.isEmpty(response.data.getAppMyAd())) {
                        adList = response.data.getAppMyAd();
                    } else {
                        adList = new ArrayList<>();
                    }
                    // Only the first top label is used, for both the image and the click target.
                    if (ObjectUtils.isNotEmpty(response.data.getAppMyTopLabel())) {
                        mIvActivity.setVisibility(View.VISIBLE);
                        ChannelDataEntity.ChannelDataBean bean = response.data.getAppMyTopLabel().get(0);
                        ImageLoader2.loadDefault(context, bean.getTypeImg(), mIvActivity, 0);
                        mIvActivity.setOnClickListener(v -> {
                            SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.MINE_PAGE.getPageName(),
                                    SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), bean.getTitle());
                            // handleTopLabelClick may read AppApplication.userData, which is why it
                            // sits behind the login gate.
                            if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.MY_TOP_LABEL.value)) {
                                handleTopLabelClick(bean);
                            } else {
                                // If login is not yet satisfied, the registered listener opens the
                                // label once LogicCodeBlock reports back, whatever code it
                                // receives.
                                LogicCodeBlock.getInstance().setListener(nextInt -> {
                                    handleTopLabelClick(bean);
                                });
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    } else {
                        mIvActivity.setVisibility(View.GONE);
                    }
                    // getAppMyRecommend must be non-null here. With no entries the list is cleared
                    // and Observable.empty() completes at once, so only the completion step below
                    // runs and it hides the grid.
                    if (response.data.getAppMyRecommend().isEmpty()) {
                        recommendList = new ArrayList<>();
                        return Observable.empty();
                    }
                    return ChannelApi.INSTANCE.getShelfHouseList("" + response.data.getAppMyRecommend().get(0).getShelvesId(), ((MainActivity) activity).getCityGbCode(), response.data.getAppMyRecommend().get(0).getRoomNum());
                })
                .subscribe((ListResponse<ShelfHouseEntity> shelfResponse) -> {
                    // Non-empty rows are stored unchanged in recommendList, and their converted
                    // form goes to the adapter, keeping click positions aligned. Empty rows hide
                    // the section.
                    if (ObjectUtils.isNotEmpty(shelfResponse.rows)) {
                        recommendList = shelfResponse.rows;
                        mLlRecommend.setVisibility(View.VISIBLE);
                        recommendAdapter.replaceData(houseConverter.convertShelfHouses(shelfResponse.rows));
                    } else {
                        mLlRecommend.setVisibility(View.GONE);
                    }
                }, e -> {
                }, () -> {
                    // Runs after the shelf request completes or right after the empty observable,
                    // so banner setup always follows the adList update. A non-empty adList shows
                    // the banner with a 30 dp bottom margin.
                    if (ObjectUtils.isEmpty(recommendList)) {
                        mLlRecommend.setVisibility(View.GONE);
                    }
                    if (!ObjectUtils.isEmpty(adList)) {
                        mBanner.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mBanner.getLayoutParams());
                        layoutParams.bottomMargin = ScreenUtils2.dp2px(activity, 30.0F);
                        mBanner.setLayoutParams(layoutParams);
                        setBannerImages(adList);
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                }, this::addDisposable);
    }

    private void handleTopLabelClick(ChannelDataEntity.ChannelDataBean bean) {
        // Labels whose type is "link" open as a channel titled with the label's title. Any other
        // type opens a web page.
        if (StringUtils2.isEqual(bean.getType(), "link")) {
            AppNavigator.openChannel(context, bean, bean.getTitle());
        } else {
            // Builds the page URL from the app host and a formatted string resource filled with
            // the user's id and name. AppApplication.userData must be non-null here.
            String url = ApiUrls.getAppHost() + getString(R.string.url_mine_top_label,
                    AppApplication.userData.getId(), AppApplication.userData.getName());
            // The web view gets the built URL, has its extra title turned off, and uses the label
            // title as the share type.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("extra_url", url);
            intent.putExtra("show_extra_title", false);
            intent.putExtra("shareType", bean.getTitle());
            context.startActivity(intent);
        }
    }


    /**
     * Maps the scroll offset linearly onto 0 to max over the first 144 pixels and clamps outside
     * that range. For example, 36 gives 255/144*36 = 63.75, truncated to 63, while -5 gives 0 and
     * 200 gives 255.
     */
    private int computeAlpha(int scrollY, float max) {
        return scrollY > 144 ? (int) max : scrollY < 0 ? 0 : (int) (max / 144 * scrollY);
    }

    /**
     * Collects each bean's typeImg in list order, so banner page indices match adList indices. An
     * empty list hides the banner instead of starting it.
     */
    public void setBannerImages(List<ChannelDataEntity.ChannelDataBean> adList) {
        List<String> list = new ArrayList<>();
        for (ChannelDataEntity.ChannelDataBean bean : adList) {
            list.add(bean.getTypeImg());
        }
        if (!list.isEmpty()) {
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setImages(list);
            mBanner.start();
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

}
