/*
 * Shows a full-screen album of the pictures passed in by start, with one pager page per entry of
 * the picture list and a tab strip built from the type list that follows and jumps between picture
 * categories. initViews reads the intent extras and calls initTypeIndicator, which builds the tabs
 * and registers the page-change listener. It then fills the shared fragments list that
 * HouseAlbumPagerAdapter serves. The page-change listener keeps the "n/total" title,
 * currentTypePos and the selected tab in step with the pager, and each tab reads currentTypePos
 * when it becomes selected. Lifecycle, key and click methods wrap their work in instrumentation
 * enter/exit calls.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.HousePicEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.fragment.house.ImagePreviewFragment;
import com.rallevel.homeplus.ui.fragment.house.MediaPreviewFragment;
import com.rallevel.homeplus.ui.fragment.house.VideoPlayFragment;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Description: 租房相册列表
 */
@NBSInstrumented
public class HouseAlbumActivity extends BaseActivity {

    /**
     * The four bound views are assigned by HouseAlbumActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.ivBack)
    ImageView albumBackIv;
    @BindView(R.id.albumTitleTv)
    TextView albumTitleTv;
    @BindView(R.id.albumViewpager)
    ViewPager albumViewpager;
    @BindView(R.id.albumIndicator)
    MagicIndicator albumIndicator;

    /**
     * Pages in the same order as picList, so one pager position indexes both lists;
     * HouseAlbumPagerAdapter reads it.
     */
    private List<Fragment> fragments;
    /**
     * The last VideoPlayFragment created in initViews, or null when picList has no "999" entry;
     * back handling and the player margin adjustment use only this one.
     */
    private VideoPlayFragment photoFragment;

    /**
     * One entry per tab. Each entry's position field is the pager page its tab jumps to, and its
     * picType is matched against the current picture to pick the tab.
     */
    private List<HousePicEntity> typeList;
    //图片列表
    private List<HousePicEntity> picList;
    //第一次打开的第几张图
    private int initialPosition;
    /**
     * typePos of the current picture, shown in the selected tab's count view; it starts empty
     * until initViews reads the first picture.
     */
    private String currentTypePos = "";
    //0 = 房源详情图片
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_album;
    }

    /**
     * The list parameter is used only to turn each tab's picType code into its title through
     * FlexValueUtils.houseCodeToName.
     */
    private void initTypeIndicator(List<HouseFlexValuesEntity> list) {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null type list yields an empty tab strip.
                return typeList == null ? 0 : typeList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Captured per tab, so each title view's click jumps to its own entry's page.
                final HousePicEntity entity = typeList.get(index);
                CommonPagerTitleView titleView = new CommonPagerTitleView(HouseAlbumActivity.this.context);

                titleView.setContentView(R.layout.item_house_album_tab);

                final TextView titleText = titleView.findViewById(R.id.tvTitle);
                final TextView countView = titleView.findViewById(R.id.tvCount);
                titleText.setText(FlexValueUtils.houseCodeToName(entity.picType, list));
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        HousePicEntity entity1 = typeList.get(index);
                        // Types "999" and "1000" keep the count hidden; any other type shows
                        // currentTypePos.
                        countView.setVisibility(StringUtils.equals(entity1.picType, "999") ||
                                StringUtils.equals(entity1.picType, "1000") ? View.INVISIBLE : View.VISIBLE);
                        countView.setText(currentTypePos);
                        titleText.setTextColor(getResources().getColor(R.color.text_selected));
                        titleText.setBackgroundResource(R.drawable.bg_album_tab_selected);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        countView.setVisibility(View.INVISIBLE);
                        titleText.setTextColor(getResources().getColor(R.color.text_unselected));
                        titleText.setBackgroundResource(0);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        //神策埋点
                        SensorDataHelper.instance.trackAppClick((pageType == 0 ? SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE :
                                        SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE).getPageName(),
                                SensorDataHelper.SensorPropertyModule.HOUSE_PHOTO_MODULE.getModuleName(),
                                "图片类别" + (index + 1));
                        // Jumps without animation; when the page changes, the pager listener below
                        // updates the title and tab selection.
                        albumViewpager.setCurrentItem(entity.position, false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator drawable is supplied; selection shows only through the title view's
                // colour and background.
                return null;
            }
        });
        albumIndicator.setNavigator(navigator);
        // Registered before initViews sets the adapter and initial item, so the jump to
        // initialPosition already goes through this listener.
        albumViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The counter is 1-based: position 4 of 12 pictures shows "5/12".
                albumTitleTv.setText((position + 1) + "/" + picList.size());
                HousePicEntity entity = picList.get(position);
                // Set before albumIndicator.onPageSelected, so the newly selected tab's onSelected
                // shows this picture's typePos.
                currentTypePos = entity.typePos;
                // Selects the first tab whose picType equals the picture's; with no match the tab
                // selection stays as it was.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).picType.equals(entity.picType)) {
                        albumIndicator.onPageSelected(i);
                        NBSActionInstrumentation.onPageSelectedExit();
                        return;
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {
        // Keys and types match what start writes.
        picList = (List<HousePicEntity>) getIntent().getSerializableExtra("pic_list");
        typeList = (List<HousePicEntity>) getIntent().getSerializableExtra("type_list");
        initialPosition = getIntent().getIntExtra("position", 0);
        pageType = getIntent().getIntExtra("type", 0);
        setTitle(pageType == 0 ? "房源详情图片" : "门店详情图片");
        // Loads flex values for type code "3000000" through the database helper to name the tabs;
        // this also adds the page listener, which must exist before setCurrentItem below.
        initTypeIndicator(new FlexValuesDao2(getDatabaseHelper()).queryByType("3000000"));
        fragments = new ArrayList<>();
        // Builds one fragment per picture in list order: picType "999" gets a VideoPlayFragment,
        // "1000" an ImagePreviewFragment with a click handler, and anything else a
        // MediaPreviewFragment.
        for (final HousePicEntity entity : picList) {
            if (StringUtils.equals(entity.picType, "999")) {
                // Only the video at the opening position auto-plays: with initialPosition 3, an
                // entry whose position is 3 gets true and the others false.
                entity.isAutoPlay = entity.position == initialPosition;
                photoFragment = VideoPlayFragment.Companion.newInstance(entity);
                fragments.add(photoFragment);
            } else if (StringUtils.equals(entity.picType, "1000")) {
                ImagePreviewFragment fragment = ImagePreviewFragment.Companion.newInstance(entity.picUrl, false);
                // A click records an analytics event, then opens WebViewActivity on the entry's
                // vrUrl with the extra title hidden and the from-VR flag set.
                fragment.setClickListener(view -> {
                    //神策埋点
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.HOUSE_VR_MODULE.getModuleName(),
                            entity.title);
                    Intent intent = new Intent(HouseAlbumActivity.this, WebViewActivity.class);
                    intent.putExtra("extra_url", entity.vrUrl);
                    intent.putExtra("show_extra_title", false);
                    intent.putExtra("is_from_vr", true);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                fragments.add(fragment);
            } else {
                fragments.add(MediaPreviewFragment.Companion.newInstance(entity.picUrl, false, false));
            }
        }
        albumViewpager.setAdapter(new HouseAlbumPagerAdapter(getSupportFragmentManager()));
        // Keeps every page attached, so swiping away does not destroy fragments, including the
        // video player.
        albumViewpager.setOffscreenPageLimit(fragments.size());
        // Covers initialPosition 0, where setCurrentItem sees no change and fires no page-selected
        // callback; any other start position is overwritten through the listener. picList must be
        // non-empty for get(0).
        albumTitleTv.setText("1" + "/" + picList.size());
        currentTypePos = picList.get(0).typePos;
        albumViewpager.setCurrentItem(initialPosition, false);
        //布局完成后，按指示器高度调整视频播放器的底部边距
        albumIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the margin is applied once, after the first layout, when the
                // indicator height is known.
                albumIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // With no video page, or no player view created yet, there is nothing to adjust.
                if (photoFragment == null || photoFragment.getPlayerView() == null) return;
                if (photoFragment.getPlayerView().getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoFragment.getPlayerView().getLayoutParams();
                    // Bottom margin is the indicator height plus 40dp: a 150px indicator at
                    // density 3 gives 150 + 120 = 270px.
                    params.setMargins(0, 0, 0, albumIndicator.getHeight() + SizeUtils.dp2px(40));
                }
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        albumBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Serves pages straight from the fragments list. FragmentPagerAdapter keeps pages it has added
     * in the FragmentManager, so getItem is asked only for pages not yet added.
     */
    public class HouseAlbumPagerAdapter extends FragmentPagerAdapter {
        public HouseAlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video fragment consume the back press first; the activity closes only when
        // there is no video fragment or it returns false.
        if (photoFragment != null && photoFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Both lists are cast to Serializable, so they must be serializable implementations such as
     * ArrayList. currentPosition is the pager index to open on, and type 0 selects house-detail
     * titles and tracking while other values select store-detail ones.
     */
    public static void start(@NonNull Context context, @NonNull List<HousePicEntity> mPicList,
                               @NonNull List<HousePicEntity> mTypeList,
                               @NonNull int currentPosition,
                               @NonNull int type) {
        Intent starter = new Intent(context, HouseAlbumActivity.class);
        starter.putExtra("pic_list", (Serializable) mPicList);
        starter.putExtra("type_list", (Serializable) mTypeList);
        starter.putExtra("position", currentPosition);
        starter.putExtra("type", type);
        // If this activity is already in the task, the activities above it are cleared.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the base class setup falls
        // inside the measured creation.
        NBSTraceEngine.startTracing(HouseAlbumActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HouseAlbumActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override brackets the super call with instrumentation begin and end calls for
     * this class name.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HouseAlbumActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HouseAlbumActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HouseAlbumActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HouseAlbumActivity.class.getName());
        super.onStop();
    }

}
