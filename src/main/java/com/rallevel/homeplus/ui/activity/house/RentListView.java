/*
 * Builds and drives a rent-listing screen whose list is first loaded by zipping a banner channel
 * request with a rent-list request. createView must run first: it stores the activity and the
 * ShelfView, inflates the layout, then wires the list, the label chips, the presenter and the
 * empty-state list. loadRentList feeds the first page to showOrders, while the presenter's paging
 * calls appendOrders or showNoMore. Label taps write a keyword onto the request obtained from the
 * ShelfView and reload. After every change to rentList, the realPosition numbering is recomputed
 * over it.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.HouseListAdapter;
import com.rallevel.homeplus.adapter.house.RentListGroupAdapter;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.api.HouseApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.gift.HotTagBean;
import com.rallevel.homeplus.entity.house.RentListData;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.order.ListDataView;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.WrapContentLinearLayoutManager;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.widget.LoadingLayout;
import com.rallevel.homeplus.presenter.house.RentListPresenter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RentListView implements ListDataView<List<RentListEntity>> {
    private RentListPresenter presenter;
    private LoadingLayout loadingLayout;
    private XRecyclerView recyclerView;
    private XRecyclerView emptyRecyclerView;
    private List<RentListEntity> rentList;
    private HouseListAdapter rentAdapter;
    private Activity activity;
    private ShelfView houseRepository;
    private List<ChannelDataEntity.ChannelDataBean> banners;
    private List<String> bannerImages;
    private RecyclerView labelRecyclerView;
    private HouseLabelAdapter labelAdapter;

    /**
     * Gives each entry a 1-based realPosition that skips the banner row. For example, with 12
     * entries and the banner at index 6, indices 0–5 get 1–6. From index 6 on, each entry gets its
     * own index, so the house at index 7 gets 7. The banner also gets 6. Without a banner at index
     * 6, entry i simply gets i + 1.
     */
    private void updateRealPositions() {
        // item type 14 is the banner row inserted at index 6
        if (rentList.size() >= 10 && rentList.get(6).itemType == 14) {
            for (int i = 0; i < rentList.size(); i++) {
                if (i < 6) {
                    rentList.get(i).realPosition = i + 1;
                } else {
                    rentList.get(i).realPosition = i;
                }
            }
        } else {
            for (int i = 0; i < rentList.size(); i++) {
                rentList.get(i).realPosition = i + 1;
            }
        }
    }

    /**
     * The label handler writes keyword onto what this returns, and both loaders read the request
     * through this same call.
     */
    private RentListRequest buildRentRequest() {
        return houseRepository.getRentRequest();
    }

    /**
     * The fields must be assigned before setupLists runs, because setupEmptyList reads
     * houseRepository and the adapters need the activity.
     */
    public View createView(Activity activity, ShelfView houseRepository) {
        this.activity = activity;
        this.houseRepository = houseRepository;
        View rentView = View.inflate(activity, R.layout.house_page_layout, null);
        bindViews(rentView);
        setupLists();
        return rentView;
    }

    @SuppressLint("CheckResult")
    private void bindViews(View rentView) {
        loadingLayout = rentView.findViewById(R.id.loading_layout);
        recyclerView = rentView.findViewById(R.id.recycler_view);
        LinearLayout header = rentView.findViewById(R.id.header);
        labelRecyclerView = rentView.findViewById(R.id.label_recycler_view);
    }

    /**
     * The presenter is created after the loading listener is set, which only works because the
     * listener reads it lazily. setupEmptyList must run after the presenter exists, because it
     * calls convertShelfHouses.
     */
    private void setupLists() {
        WrapContentLinearLayoutManager rentLayoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(rentLayoutManager);
        rentList = new ArrayList<>();
        rentAdapter = new HouseListAdapter(activity, rentList);
        recyclerView.setAdapter(rentAdapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // Pull-to-refresh reloads the first page without the blocking dialog. Load-more hands the
        // current request to the presenter for the next page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadRentList(false);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(buildRentRequest());
            }
        });
        presenter = new RentListPresenter();
        presenter.attachView(this);
        // Retry from the error state shows the loading state again, then reloads the first page.
        loadingLayout.setOnRetryClickListener(v -> {
            reloadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A horizontal chip row with 20dp of left padding. Because clipToPadding is off, chips
        // scroll through that padding instead of being cut at it.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        labelRecyclerView.setPadding(SizeUtils.dp2px(20), 0, 0, 0);
        labelRecyclerView.setClipToPadding(false);
        labelAdapter = new HouseLabelAdapter();
        labelRecyclerView.setAdapter(labelAdapter);
        // A fixed set of tags, all starting unselected. The click handler below keeps its own
        // reference to this list so it can clear the other tags.
        List<HotTagBean> tags = Arrays.asList(new HotTagBean("配套齐全", "", false), new HotTagBean("精装修", "", false), new HotTagBean("商圈便利", "", false),
                new HotTagBean("品质家私", "", false), new HotTagBean("地铁沿线", "", false), new HotTagBean("健身房", "", false),
                new HotTagBean("电梯", "", false), new HotTagBean("Loft", "", false));
        labelAdapter.replaceData(tags);
        // Tapping a selected tag deselects it and clears the keyword. Tapping another tag records
        // the click with a 1-based position (position 2 is sent as 3). It then deselects every tag
        // and selects the tapped one, so at most one tag is ever selected. Either way, the first
        // page reloads with the blocking dialog.
        labelAdapter.setOnItemClickListener((adapter, view, position) -> {
            HotTagBean tag = (HotTagBean) adapter.getItem(position);
            if (tag.isSelected()) {
                tag.setSelected(false);
                buildRentRequest().keyword = "";
            } else {
                SensorDataHelper.instance.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.QUICK_LABEL_MODULE.getModuleName(), tag.getTagName(), position + 1);
                for (HotTagBean bean : tags) {
                    bean.setSelected(false);
                }
                tag.setSelected(true);
                buildRentRequest().keyword = tag.getTagName();
            }
            labelAdapter.notifyDataSetChanged();
            loadRentList(true);
        });
        setupEmptyList();
    }

    /**
     * Builds the list shown inside the loading layout's empty view. It always holds an entry of
     * type 12. When shelf houses exist, an entry of type 13 and the converted houses follow it,
     * numbered from 1. For example, 3 shelf houses give [12, 13, h1, h2, h3] with realPositions 1,
     * 2, 3.
     */
    private void setupEmptyList() {
        emptyRecyclerView = loadingLayout.getEmptyView().findViewById(R.id.empty_recycler_view);
        emptyRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        emptyRecyclerView.setLayoutManager(layoutManager);

        List<RentListEntity> rentListEmpty = new ArrayList<>();
        RentListEntity emptyBottom = new RentListEntity();
        emptyBottom.itemType = 12;
        rentListEmpty.add(emptyBottom);
        List<ShelfHouseEntity> shelfHouses = houseRepository.getShelfHouses();
        if (shelfHouses != null && !shelfHouses.isEmpty()) {
            RentListEntity firstPosition = new RentListEntity();
            firstPosition.itemType = 13;
            rentListEmpty.add(firstPosition);
            List<RentListEntity> rentListEntities = presenter.convertShelfHouses(shelfHouses);
            for (int i = 0; i < rentListEntities.size(); i++) {
                rentListEntities.get(i).realPosition = i + 1;
            }
            rentListEmpty.addAll(rentListEntities);
        }
        RentListGroupAdapter adapter = new RentListGroupAdapter(activity, rentListEmpty);
        emptyRecyclerView.setAdapter(adapter);
    }

    /**
     * Switches the loading layout to its empty view, the one that hosts emptyRecyclerView.
     * showOrders calls this when the first page comes back empty.
     */
    public void showContent() {
        loadingLayout.showEmpty();
    }

    public void showLoading() {
        loadingLayout.showLoading();
    }

    /**
     * Used by the retry button and resetList. It shows the loading state, then reloads the first
     * page without the dialog.
     */
    void reloadData() {
        showLoading();
        loadRentList(false);
    }

    @Override
    public void showMessage(String code, String message) {
    }

    /**
     * Replaces the whole list with a first-page result. The refresh animation is stopped on both
     * branches so the pull header never stays spinning.
     */
    @Override
    public void showOrders(List<RentListEntity> entities) {
        if (entities.isEmpty()) {
            recyclerView.refreshComplete();
            showContent();
        } else {
            loadingLayout.showContent();
            rentList.clear();
            rentList.addAll(entities);
            updateRealPositions();
            // The count includes the banner row, so 10 houses plus a banner gives 11 and keeps
            // load-more on. With 9 houses no banner is inserted, because that needs at least 10
            // houses. The count stays below 10, so the footer is added.
            boolean hasEnoughData = entities.size() >= 10;
            recyclerView.setLoadingMoreEnabled(hasEnoughData);
            if (!hasEnoughData) {
                // end-of-list footer
                RentListEntity listEntity = new RentListEntity();
                listEntity.itemType = 11;
                rentList.add(listEntity);
            }
            recyclerView.refreshComplete();
            rentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success this triggers XRecyclerView's own refresh, which reaches loadRentList(false)
     * through onRefresh. Otherwise it loads directly.
     */
    public void refreshList(boolean success) {
        if (success) {
            recyclerView.refresh();
        } else {
            loadRentList(false);
        }
    }

    @SuppressLint("CheckResult")
    private void loadRentList(boolean isShowLoading) {
        // Nothing loads unless the activity is a BaseActivity, since the city code, the dialog and
        // the disposable tracking all come from it.
        if (activity instanceof BaseActivity) {
            // zip emits only once both requests succeed, and an error in either goes to the error
            // callback instead of showOrders.
            Observable.zip(
                    ChannelApi.INSTANCE.getChannelData(((BaseActivity) activity).getCityGbCode(), ApiUrls.houseListBannerKey),
                    HouseApi.ReserveApi.getRentList(buildRentRequest()),
                    (BiFunction<BaseResponse<ChannelDataEntity>, ListResponse<RentListData>, List<RentListEntity>>) (channelDataEntityBaseResponse, entityListResponse) -> {
                        // A null or empty banner list becomes an empty list, so the loop below and
                        // the insert check never see null.
                        if (ObjectUtils.isNotEmpty(channelDataEntityBaseResponse.data.getAppHouseListBanner())) {
                            banners = channelDataEntityBaseResponse.data.getAppHouseListBanner();
                        } else {
                            banners = new ArrayList<>();
                        }
                        bannerImages = new ArrayList<>();
                        if (ObjectUtils.isNotEmpty(banners)) {
                            for (ChannelDataEntity.ChannelDataBean bean : banners) {
                                bannerImages.add(bean.getTypeImg());
                            }
                        }
                        List<RentListEntity> rentListEntities = presenter.convertRentList(entityListResponse.rows);
                        // The banner row goes in at index 6 only when banners exist and there are
                        // at least 10 houses, which keeps index 6 in range. Only in that case is
                        // the presenter's page set to 2.
                        if (ObjectUtils.isNotEmpty(banners) && rentListEntities.size() >= 10) {
                            // banner row shown after the sixth house
                            RentListEntity rentListEntity = new RentListEntity();
                            rentListEntity.itemType = 14;
                            rentListEntity.houseActivityList = banners;
                            rentListEntity.bannerList = bannerImages;
                            rentListEntities.add(6, rentListEntity);
                            presenter.setPage(2);
                        }
                        return rentListEntities;
                    })
                    .doOnSubscribe(disposable -> {
                        if (isShowLoading) {
                            ((BaseActivity)activity).showLoading();
                        }
                    })
                    .doFinally(() -> {
                        if (isShowLoading) {
                            ((BaseActivity)activity).hideLoading();
                        }
                    })
                    .subscribe(this::showOrders, throwable -> {
                        recyclerView.refreshComplete();
                        showError(throwable.getMessage());
                    }, () -> { }, disposable -> ((BaseActivity)activity).addDisposable(disposable));
        }
    }

    @Override
    public void showError(String msg) {
        loadingLayout.showError();
    }

    /**
     * 重置列表
     */
    public void resetList() {
        // Clearing the list and notifying before reloading keeps stale rows off screen while the
        // loading state shows.
        rentList.clear();
        rentAdapter.notifyDataSetChanged();
        reloadData();
    }

    @Override
    public void appendOrders(List<RentListEntity> rentListEntities) {
        int start = rentList.size();
        rentList.addAll(rentListEntities);
        updateRealPositions();
        boolean loadingMoreEnabled = rentListEntities.size() >= 10;
        recyclerView.setLoadingMoreEnabled(loadingMoreEnabled);
        if (!loadingMoreEnabled) {
            RentListEntity listEntity = new RentListEntity();
            listEntity.itemType = 11;
            rentList.add(listEntity);
        }
        recyclerView.loadMoreComplete();
        rentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore(String lastPage) {
        recyclerView.setNoMore(true);
        RentListEntity listEntity = new RentListEntity();
        listEntity.itemType = 11;
        rentList.add(listEntity);
        rentAdapter.notifyDataSetChanged();
    }

}
