/*
 * Shows a paged list of rent houses in an XRecyclerView inside a LoadingLayout, with loading
 * delegated to HouseRentListPresenter. Pull-to-refresh, the retry button and reloadData call
 * refresh with the activity's request plus the page, featured and keyword fields; load-more calls
 * loadMore. The presenter reports back through showOrders, appendOrders, showNoMore and showError.
 * The empty view is prebuilt with fixed rows and the activity's shelf houses.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.RentListAdapter2;
import com.rallevel.homeplus.adapter.house.RentListGroupAdapter;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.presenter.house.HouseRentListPresenter;
import com.rallevel.homeplus.ui.order.ListDataView;
import com.rallevel.homeplus.utils.WrapContentLinearLayoutManager;
import com.rallevel.homepluslib.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseListPage implements ListDataView<List<RentListEntity>> {
    private Activity activity;
    private LoadingLayout loadingLayout;
    private XRecyclerView listView;
    private RentListAdapter2 adapter;
    private List<RentListEntity> items;
    private HouseRentListPresenter loader;
    private int page = 1;
    private boolean featured;
    private String keyword;

    /**
     * The activity must implement ShelfView; otherwise this cast throws.
     */
    private RentListRequest getRequest() {
        return ((ShelfView) activity).getRentRequest();
    }

    /**
     * The activity must be a SpecialHouseListActivity. A row of itemType 12 is always added, while
     * a row of itemType 13 and the converted shelf houses are added only when that data is
     * non-empty. This method uses the presenter, so it must run after the presenter is created.
     */
    private void setupEmptyList() {
        View emptyView = loadingLayout.getEmptyView();
        XRecyclerView listView = emptyView.findViewById(R.id.empty_house_list);
        listView.setPullRefreshEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(activity));

        List<RentListEntity> list = new ArrayList<>();
        RentListEntity entity = new RentListEntity();
        entity.itemType = 12;
        list.add(entity);
        List<ShelfHouseEntity> data = ((SpecialHouseListActivity) activity).getShelfHouses();
        if (data != null && !data.isEmpty()) {
            entity = new RentListEntity();
            entity.itemType = 13;
            list.add(entity);
            list.addAll(loader.convertShelfHouses(data));
        }
        listView.setAdapter(new RentListGroupAdapter(activity, list));
    }

    private void setupList() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new RentListAdapter2(activity, items);
        listView.setAdapter(adapter);
        listView.setNestedScrollingEnabled(false);

        listView.setLoadingMoreEnabled(true);
        listView.setPullRefreshEnabled(true);
        // The presenter is assigned below, which is early enough because the listener reads it
        // only when a refresh or load-more actually fires.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loader.refresh(getRequest(), page, featured, keyword);
            }

            @Override
            public void onLoadMore() {
                loader.loadMore(getRequest());
            }
        });

        // Attaching the view routes the presenter's results back to this page's ListDataView
        // methods. setupEmptyList then runs last because it needs this presenter.
        loader = new HouseRentListPresenter();
        loader.attachView(this);

        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData();
            }
        });

        // 设置默认列表
        setupEmptyList();
    }

    public void showEmpty() {
        loadingLayout.showEmpty();
    }

    public void showLoading() {
        loadingLayout.showLoading();
    }

    public View createView(Activity activity) {
        this.activity = activity;
        View rootView = View.inflate(activity, R.layout.house_list_page, null);
        findViews(rootView);
        setupList();
        return rootView;
    }

    /**
     * Shows the loading state first, then requests the page stored by setPage with the current
     * featured flag and keyword.
     */
    void reloadData() {
        showLoading();
        loader.refresh(getRequest(), page, featured, keyword);
    }

    @Override
    public void showOrders(List<RentListEntity> entities) {
        // An empty result stops the refresh animation and shows the empty view built in
        // setupEmptyList, leaving the existing items untouched.
        if (entities.isEmpty()) {
            listView.refreshComplete();
            showEmpty();
            return;
        }

        loadingLayout.showContent();

        int oldCount = items.size();
        if (!entities.isEmpty()) {
            items.clear();      // 无数据则不执行更新
            adapter.notifyItemRangeRemoved(0, oldCount);
        }

        // Replaces the old rows with the new page. Fewer than 10 entries disables load-more and
        // appends a footer row of itemType 11: 7 entries give 8 rows with load-more off, while 10
        // entries keep load-more on with no footer.
        items.addAll(entities);
        // 不足一页（10条）时不再加载
        boolean canLoadMore = entities.size() >= 10;
        // 设置是否可以继续加载
        listView.setLoadingMoreEnabled(canLoadMore);
        // 显示底部
        if (!canLoadMore) {
            RentListEntity entity = new RentListEntity();
            entity.itemType = 11;
            items.add(entity);
        }
        listView.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the rows immediately so that old results are not shown while the new load runs.
     */
    void resetAndReload() {
        items.clear();
        adapter.notifyDataSetChanged();
        reloadData();
    }

    /**
     * The value is used as-is by later refresh calls; nothing here increments it.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private void findViews(View rootView) {
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        listView = rootView.findViewById(R.id.xrecycler_view);
    }

    /**
     * Calls XRecyclerView.refresh, which starts a pull-refresh and so runs the listener's
     * onRefresh and loader.refresh.
     */
    public void onRefreshComplete() {
        listView.refresh();
    }

    @Override
    public void appendOrders(List<RentListEntity> entities) {
        // Appends the next page using the same 10-entry threshold for the load-more flag and the
        // footer row as showOrders.
        int count = items.size();
        items.addAll(entities);

        boolean canLoadMore = entities.size() >= 10;
        listView.setLoadingMoreEnabled(canLoadMore);
        // 显示底部
        if (!canLoadMore) {
            RentListEntity entity = new RentListEntity();
            entity.itemType = 11;
            items.add(entity);
        }
        listView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String stateCode, String message) {
    }

    @Override
    public void showError(String message) {
        // Stops the refresh animation and shows the error layout, whose retry button calls
        // reloadData.
        listView.refreshComplete();
        loadingLayout.showError();
    }

    @Override
    public void showNoMore(String message) {
        // Marks the list as having no more pages and appends a footer row of itemType 11.
        listView.setNoMore(true);
        RentListEntity entity = new RentListEntity();
        entity.itemType = 11;
        items.add(entity);
        adapter.notifyDataSetChanged();
    }
}
