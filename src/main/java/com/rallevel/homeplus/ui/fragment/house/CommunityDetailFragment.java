/*
 * Shows a community detail page built from two serializable arguments: a picture carousel, name,
 * address, description, and traffic, restaurant, entertainment, shop and other notes. Optionally
 * it also shows a horizontal list of house types. initData drives everything: it reads the
 * arguments, queries picture types and flex values from the local database by type code, then
 * calls showCommunityInfo and then setupHouseTypes. Tapping a house type fetches that type's rooms
 * and opens a popup that also receives flexValues. Tapping the address opens the map only when
 * showCommunityInfo has made the map icon visible.
 */
package com.rallevel.homeplus.ui.fragment.house;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.NewHouseTypeAdapter;
import com.rallevel.homeplus.api.HouseApi;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.CommunityDetailEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.HouseTypeEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.ui.activity.house.HouseMapDetailActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.weiget.HouseCarouselView;
import com.rallevel.homeplus.weiget.HouseTypePopup;
import com.rallevel.homepluslib.widget.ExpandableTextView;

import java.util.List;

/**
 * Sensors Data annotations: automatic screen-view tracking is skipped for this fragment, and the
 * title string labels it in analytics.
 */
@SensorsDataIgnoreTrackAppViewScreen
@SensorsDataFragmentTitle(title = "房源详情-门店")
public class CommunityDetailFragment extends BaseFragment {
    @BindView(R.id.house_community_carousel)
    HouseCarouselView houseCommunityCarousel;
    @BindView(R.id.house_community_name)
    TextView houseCommunityName;
    @BindView(R.id.house_community_traffic)
    TextView houseCommunityTraffic;
    @BindView(R.id.house_community_restaurant)
    TextView houseCommunityRestaurant;
    @BindView(R.id.house_community_entertainment)
    TextView houseCommunityEntertainment;
    @BindView(R.id.house_community_shop)
    TextView houseCommunityShop;
    @BindView(R.id.house_community_other)
    TextView houseCommunityOther;
    @BindView(R.id.house_type_rcv)
    RecyclerView houseTypeRcv;
    @BindView(R.id.house_type_ll)
    LinearLayout houseTypeLl;
    @BindView(R.id.house_community_addr_iv)
    ImageView houseCommunityAddrIv;
    @BindView(R.id.house_community_addr)
    TextView houseCommunityAddr;
    @BindView(R.id.house_community_feature)
    ExpandableTextView houseCommunityFeature;

    /**
     * Loaded once in initData and passed unchanged into every HouseTypePopup, so a house-type tap
     * relies on initData having run.
     */
    List<HouseFlexValuesEntity> flexValues;

    private HouseDetailEntity houseDetail;

    private CommunityDetailEntity communityDetail;

    /**
     * Replaced on each successful house-type tap, so only the most recent popup is kept.
     */
    private HouseTypePopup houseTypeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Both argument keys must be present. A missing entry leaves a null field, and the reads
        // in showCommunityInfo and setupHouseTypes then throw NullPointerException.
        houseDetail = (HouseDetailEntity) getArguments().getSerializable("house_detail_entity");
        communityDetail = (CommunityDetailEntity) getArguments().getSerializable("community_detail_entity");
        // Each query builds its own DAO over the shared database helper; these results go to the
        // carousel, which starts at index 0.
        List<HouseFlexValuesEntity> pictureTypes = new FlexValuesDao2(getDatabaseHelper()).queryByType("3000000");
        houseCommunityCarousel.setData(getChildFragmentManager(), communityDetail.pictureList, pictureTypes, 0);

        flexValues = new FlexValuesDao2(getDatabaseHelper()).queryByType("10000003");

        showCommunityInfo();
        setupHouseTypes();
    }

    private void showCommunityInfo() {
        houseCommunityName.setText(communityDetail.buildAlias);
        houseCommunityAddr.setText(communityDetail.buildAddr);
        // The map icon shows only when both coordinates are nonzero, so longitude 116.4 with
        // latitude 0 hides it; onViewClicked later reads this visibility instead of checking the
        // coordinates again.
        houseCommunityAddrIv.setVisibility((houseDetail.house.longitude != 0 && houseDetail.house.latitude != 0) ? View.VISIBLE : View.GONE);

        // A null or empty description falls back to the same placeholder text used for the fields
        // below.
        if (!TextUtils.isEmpty(communityDetail.description)) {
            houseCommunityFeature.setText(communityDetail.description);
        } else {
            houseCommunityFeature.setText("更新中");
        }
        // ObjectUtils.isNotEmpty treats both null and an empty string as empty, so either case
        // shows the placeholder.
        houseCommunityTraffic.setText(ObjectUtils.isNotEmpty(communityDetail.traffic) ? communityDetail.traffic : "更新中");
        houseCommunityRestaurant.setText(ObjectUtils.isNotEmpty(communityDetail.restaurant) ? communityDetail.restaurant : "更新中");
        houseCommunityEntertainment.setText(ObjectUtils.isNotEmpty(communityDetail.entertainment) ? communityDetail.entertainment : "更新中");
        houseCommunityShop.setText(ObjectUtils.isNotEmpty(communityDetail.shop) ? communityDetail.shop : "更新中");
        houseCommunityOther.setText(ObjectUtils.isNotEmpty(communityDetail.other) ? communityDetail.other : "更新中");
    }

    private void setupHouseTypes() {
        // The type list shows only when projectType is exactly "02" and the list is non-empty;
        // writing the literal first makes a null projectType simply false. In every other case the
        // whole row is hidden.
        if ("02".equals(communityDetail.projectType) && ObjectUtils.isNotEmpty(houseDetail.transHouseTypeList)) {
            NewHouseTypeAdapter houseTypeAdapter = new NewHouseTypeAdapter();
            // A horizontal, non-reversed layout lets the types scroll sideways in one row.
            houseTypeRcv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            houseTypeRcv.setAdapter(houseTypeAdapter);
            houseTypeAdapter.replaceData(houseDetail.transHouseTypeList);
            houseTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The item is cast to HouseTypeEntity, matching the list passed to replaceData.
                HouseTypeEntity entity = (HouseTypeEntity) adapter.getItem(position);
                onHouseTypeClicked(entity);
            });
            houseTypeLl.setVisibility(View.VISIBLE);
        } else {
            houseTypeLl.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.house_community_addr_layout)
    public void onViewClicked() {
        if (houseCommunityAddrIv.getVisibility() == View.VISIBLE) {
            // LatLng takes latitude first, then longitude, the reverse of the order checked in
            // showCommunityInfo.
            HouseMapDetailActivity.start(context, houseDetail.house.buildName, new LatLng(houseDetail.house.latitude, houseDetail.house.longitude));
        }
    }

    /**
     * The Disposable returned by subscribe is ignored, which the lint suppression allows; the
     * subscription is kept through the fourth callback instead.
     */
    @SuppressLint("CheckResult")
    private void onHouseTypeClicked(HouseTypeEntity entity) {
        // The loading indicator shows on subscribe, and doFinally hides it after success, error or
        // disposal alike.
        HouseApi.ReserveApi.getRoomsByHouseType(entity.id)
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(response -> {
                    // An empty or null room list ends quietly with no popup and no message.
                    if (ObjectUtils.isNotEmpty(response.data)) {
                        houseTypeDialog = new HouseTypePopup(context, response.data, entity, flexValues);
                        houseTypeDialog.showDialog();
                    }
                }, throwable -> {
                    // A failure is logged with its stack trace and a short toast asks the user to
                    // retry.
                    Log.e("CommunityDetailFragment", "getRoomsByHouseType failed", throwable);
                    ToastUtils.showShort("加载失败，请重试");
                }, () -> {

                }, disposable -> {
                    // This callback gets the subscription as soon as it starts, and addDisposable
                    // records it.
                    addDisposable(disposable);
                });
    }

    @Override
    protected void loadData() {

    }
}
