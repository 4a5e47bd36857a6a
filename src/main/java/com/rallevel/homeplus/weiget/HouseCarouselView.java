/*
 * Carousel of photo, video and VR pages for a property or a store: a ViewPager of preview
 * fragments under a MagicIndicator tab strip with one tab per picType. setData regroups the
 * caller's list in place by picType. It records on each entity its n/total position within its
 * type, and on the first entity of each type the page where that type starts. It then builds one
 * fragment per entity. Tapping a tab jumps to its type's first page, and paging highlights the
 * matching tab. Taps on picType 1000 pages open vrUrl in WebViewActivity, while other pages open
 * HouseAlbumActivity at their index. setData must run before any paging or tab tap, since those
 * read the lists it fills.
 */
package com.rallevel.homeplus.weiget;

import static com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyModule.HOUSE_PHOTO_MODULE;
import static com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyModule.HOUSE_VIDEO_MODULE;
import static com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyModule.HOUSE_VR_MODULE;
import static com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE;
import static com.rallevel.homeplus.utils.SensorDataHelper.SensorPropertyPage.STORE_DETAILS_PAGE;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.HousePicEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.ui.activity.house.HouseAlbumActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.fragment.house.ImagePreviewFragment;
import com.rallevel.homeplus.ui.fragment.house.MediaPreviewFragment;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 描述: 楼盘或者门店的轮播图及大图预览，视频预览
 */
public class HouseCarouselView extends FrameLayout {

  /**
   * Built in setData with one fragment per entry of allEntities, at the same index.
   */
  private List<Fragment> fragments;
  private ViewPager viewPager;
  private MagicIndicator indicator;
  private FragmentManager fragmentManager;
  private List<HousePicEntity> typeEntities;//每种类型的第一条数据
  private List<HousePicEntity> allEntities;//所有图片数据
  private int pageType = 0;//0:楼盘实勘 1：门店实勘

  public HouseCarouselView(@NonNull Context context) {
    super(context);
    initView();
  }

  public HouseCarouselView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public HouseCarouselView(@NonNull Context context,
      @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    View contentView = View.inflate(getContext(), R.layout.layout_image_carousel, null);
    ScreenUtils2.setViewRatio(getContext(), contentView, 0.6933333f);
    addView(contentView);
    viewPager = findViewById(R.id.view_pager);
    indicator = findViewById(R.id.view_pager_indicator);
  }

  /**
   * 设置数据
   */
  public void setData(FragmentManager manager, List<HousePicEntity> data,
      List<HouseFlexValuesEntity> picTypeList, int pageType) {
    this.fragmentManager = manager;
    this.pageType = pageType;
    // An empty list hides the whole view and sets no adapter; data itself must be non-null.
    if (data.size() == 0) {
      setVisibility(View.GONE);
      return;
    }
    //按图片类型分组，保持原有顺序
    Map<String, List<HousePicEntity>> listMap = new LinkedHashMap<>();
    // LinkedHashMap keeps types in the order they first appear, e.g. the picType sequence A,B,A
    // yields groups A:[0,2] and B:[1]. position is set only on each type's first entity, and is
    // finally its index in the regrouped list.
    for (int j = 0; j < data.size(); j++) {
      HousePicEntity entity = data.get(j);
      if (listMap.get(entity.picType) == null) {
        List<HousePicEntity> entities = new ArrayList<>();
        entity.position = j;
        entities.add(entity);
        listMap.put(entity.picType, entities);
      } else
        listMap.get(entity.picType).add(entity);
    }
    //重新组装数据
    data.clear();
    typeEntities = new ArrayList<>();
    for (String typeCode : listMap.keySet()) {
      List<HousePicEntity> sameTypeEntities = listMap.get(typeCode);
      for (int k = 0; k < sameTypeEntities.size(); k++) {
        HousePicEntity entity = sameTypeEntities.get(k);
        // For example, a type with three entries gets 1/3, 2/3 and 3/3.
        entity.typePos = (k + 1) + "/" + sameTypeEntities.size();
        data.add(entity);
      }
      HousePicEntity firstOfType = sameTypeEntities.get(0);
      // Index of this type's first page: with groups A of 2 and B of 1, A gets 2 - 2 = 0 and B
      // gets 3 - 1 = 2.
      firstOfType.position = data.size() - sameTypeEntities.size();
      typeEntities.add(firstOfType);
    }
    // allEntities is the same list object as data, not a copy.
    this.allEntities = data;
    // Runs after typeEntities is filled, because the navigator's count and titles read it.
    initNavigator(picTypeList);
    //添加fragments
    fragments = new ArrayList<>();
    for (int i = 0; i < allEntities.size(); i++) {
      if (StringUtils.equals(allEntities.get(i).picType, "1000")) {
        HousePicEntity entity = allEntities.get(i);
        ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.Companion
            .newInstance(entity.picUrl, true);
        // The VR tap is always tracked against HOUSE_DETAILS_PAGE, whatever pageType is.
        imagePreviewFragment.setClickListener(v -> {
          SensorDataHelper.instance.trackAppClick(
              HOUSE_DETAILS_PAGE.getPageName(),
              HOUSE_VR_MODULE.getModuleName(),
              entity.title);
          Intent intent = new Intent(getContext(), WebViewActivity.class);
          intent.putExtra("extra_url", entity.vrUrl);
          intent.putExtra("show_extra_title", false);
          intent.putExtra("is_from_vr", true);
          getContext().startActivity(intent);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        fragments.add(imagePreviewFragment);
      } else {
        // Copied into a local so the lambda below can capture the page index.
        int index = i;
        MediaPreviewFragment mediaPreviewFragment = MediaPreviewFragment.Companion
            .newInstance(allEntities.get(i).picUrl,
                StringUtils.equals(allEntities.get(i).picType, "999"), true);
        mediaPreviewFragment.setClickListener(v -> {
              // picType 999 is tracked as the video module, and any other type as a photo labelled
              // 图片 plus the 1-based index, e.g. index 0 gives 图片1.
              if (StringUtils.equals(allEntities.get(index).picType, "999")) {//视频
                SensorDataHelper.instance.trackAppClick(
                    this.pageType == 0 ? HOUSE_DETAILS_PAGE.getPageName() :
                        STORE_DETAILS_PAGE.getPageName(),
                    HOUSE_VIDEO_MODULE.getModuleName(),
                    allEntities.get(index).title);
              } else {
                SensorDataHelper.instance.trackAppClick(
                    this.pageType == 0 ? HOUSE_DETAILS_PAGE.getPageName() :
                        STORE_DETAILS_PAGE.getPageName(),
                    HOUSE_PHOTO_MODULE.getModuleName(),
                    "图片" + (index + 1));
              }
              // The album gets the full regrouped list, the first entity of each type, the tapped
              // page's index and the page type.
              HouseAlbumActivity.start(
                  getContext(),
                  allEntities,
                  typeEntities,
                  index, this.pageType
              );
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        );
        fragments.add(mediaPreviewFragment);
      }
    }
    // Set last, once fragments is complete, because the adapter reads that list for its count and
    // pages.
    viewPager.setAdapter(new CarouselPagerAdapter(fragmentManager));
  }

  private void initNavigator(List<HouseFlexValuesEntity> picTypeList) {
    CommonNavigator navigator = new CommonNavigator(getContext());
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // Returns 0 while typeEntities is still null.
        return typeEntities == null ? 0 : typeEntities.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int index) {
        HousePicEntity entity = typeEntities.get(index);
        CommonPagerTitleView titleView = new CommonPagerTitleView(getContext());
        titleView.setContentView(R.layout.item_label_image_carousel);
        final TextView textView = titleView.findViewById(R.id.tv_title);
        // The tab label is the name that picTypeList gives for the entity's picType code.
        textView.setText(FlexValueUtils.houseCodeToName(entity.picType,picTypeList));
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
          @Override
          public void onDeselected(int i, int i1) {
            // Unselected tabs use black_v3 text with no background; the selected tab uses black_v8
            // text on the house_video_tip image.
            textView.setTextColor(getResources().getColor(R.color.black_v3));
            textView.setBackgroundResource(0);
          }

          @Override
          public void onSelected(int i, int i1) {
            textView.setTextColor(getResources().getColor(R.color.black_v8));
            textView.setBackgroundResource(R.mipmap.house_video_tip);
          }

          @Override
          public void onLeave(int i, int i1, float v, boolean b) {
          }

          @Override
          public void onEnter(int i, int i1, float v, boolean b) {
          }
        });
        titleView.setOnClickListener(new OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            SensorDataHelper.instance.trackAppClick(
                pageType == 0 ? HOUSE_DETAILS_PAGE.getPageName() :
                    STORE_DETAILS_PAGE.getPageName(),
                HOUSE_PHOTO_MODULE.getModuleName(),
                "图片类别" + (index + 1));
            // Jumps without animation to the first page of this tab's type, the position set in
            // setData.
            viewPager.setCurrentItem(entity.position, false);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
        return titleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        // No indicator is drawn; selection shows only through the title colours and background.
        return null;
      }
    });
    indicator.setNavigator(navigator);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Finds the first type entry whose picType matches the shown page and selects that tab. If
        // none matches, no tab changes.
        HousePicEntity entity = allEntities.get(position);
        for (int i = 0; i < typeEntities.size(); i++) {
          if (typeEntities.get(i).picType.equals(entity.picType)) {
            indicator.onPageSelected(i);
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

  /**
   * Serves the fragments built in setData, by the same index as allEntities.
   */
  public class CarouselPagerAdapter extends FragmentPagerAdapter {

    public CarouselPagerAdapter(FragmentManager fm) {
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
}
