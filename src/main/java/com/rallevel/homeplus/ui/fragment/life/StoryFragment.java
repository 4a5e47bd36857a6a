/*
 * Shows a paged list of story entries fetched from the channel API ten at a time, with
 * pull-to-refresh, load-more, and a detail screen that opens on tap. A refresh sets page to 1 and
 * calls loadStories. Load-more calls it again with the current page, and each successful response
 * advances page, so the next call fetches the following page. Three RxBus subscriptions made in
 * initListeners patch counters in place, react to city changes and force a reload, and onDestroy
 * disposes them. bindRetryListeners and the bus handlers use the adapter built in initData, so
 * initData has to run first.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.NewStoryAdapter;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.show.NotifyNumEvent;
import com.rallevel.homeplus.event.show.ShowRefreshEvent;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;
import com.rallevel.homeplus.weiget.LoadMoreFooterView;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout;
import com.rallevel.homepluslib.widget.refresh.RefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@SensorsDataFragmentTitle(title = "青禾SHOW-禾客故事")
public class StoryFragment extends BaseFragment {
    @BindView(R.id.story_recyclerview)
    RecyclerView storyRecyclerview;
    @BindView(R.id.mRefreshLayout)
    HomePlusRefreshLayout mRefreshLayout;
    private NewStoryAdapter storyAdapter;
    /**
     * This is the next page to request. It starts at 0 and is set to 1 by a refresh before
     * fetching.
     */
    private int page;

    private Disposable refreshSubscription;
    private Disposable reloadSubscription;
    private Disposable loginSubscription;

    @Override
    protected void initViews() {
    }

    @SuppressLint("CheckResult")
    private void loadStories() {
        // Requests ten rows for the current page. doFinally ends the refresh animation whether the
        // call succeeds or fails.
        ChannelApi.INSTANCE.getShowStoryList(page, 10).
                doFinally(() -> mRefreshLayout.refreshComplete()).
                subscribe(response -> {
                    List<ChannelDataEntity.ChannelDataBean> rows = response.rows;
                    // Only the first page chooses between the content and empty states. Later
                    // pages leave the loading layout as it is.
                    if (page == 1) {
                        if (response.total != 0) {
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showEmpty();
                        }
                    }
                    // Page 1 replaces the list, so a refresh drops earlier rows; later pages
                    // append.
                    if (page == 1) {
                        storyAdapter.setNewData(rows);
                    } else {
                        storyAdapter.addData(rows);
                        storyAdapter.notifyDataSetChanged();
                    }

                    // The list is complete once its size equals the server total. Example with a
                    // total of 25: page 1 gives 10 rows and page 2 gives 20, both below 25, so
                    // load-more stays on. Page 3 brings the size to 25 and ends load-more.
                    if (storyAdapter.getData().size() == response.total) {
                        storyAdapter.loadMoreEnd(true);
                    } else {
                        storyAdapter.loadMoreComplete();
                    }
                    // Page advances only on success, so a failed load-more asks for the same page
                    // again.
                    page++;
                }, throwable -> {
                    // The footer shows a failure only for load-more requests. A failed first page
                    // leaves the footer untouched and shows the error state instead.
                    if (page != 1) {
                        storyAdapter.loadMoreFail();
                    } else {
                        loadingLayout.showError();
                    }
                }, () -> {
                }, this::addDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        storyRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        storyAdapter = new NewStoryAdapter();
        storyAdapter.setEnableLoadMore(true);
        storyAdapter.setLoadMoreView(new LoadMoreFooterView());
        storyRecyclerview.setAdapter(storyAdapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Finds the first loaded entry whose id matches the event and increments its ups, comments
        // or views for types 0, 1 and 2. Any other type changes no counter but still redraws the
        // list. If no entry matches, nothing happens.
        reloadSubscription = RxBus.getInstance().observe(NotifyNumEvent.class).subscribe(new Consumer<NotifyNumEvent>() {
            @Override
            public void accept(NotifyNumEvent event) throws Exception {
                long looveId = event.getId();
                for (ChannelDataEntity.ChannelDataBean data : storyAdapter.getData()) {
                    if (looveId == data.getId()) {
                        if (event.getType() == 0) {
                            data.setUps(data.getUps() + 1);
                        } else if (1 == event.getType()) {
                            data.setComments(data.getComments() + 1);
                        } else if (2 == event.getType()) {
                            data.setViews(data.getViews() + 1);
                        }

                        storyAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });

        refreshSubscription = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent cityChangeEvent) throws Exception {
                // City changes that carry an empty name are ignored.
                if (!TextUtils.isEmpty(cityChangeEvent.getCityName())) {
                    loadData();
                }
            }
        });

        loginSubscription = RxBus.getInstance().observe(ShowRefreshEvent.class).subscribe(new Consumer<ShowRefreshEvent>() {
            @Override
            public void accept(ShowRefreshEvent event) throws Exception {
                // Reloads through onLazyLoad, which shows the loading state and starts the
                // refresh.
                onLazyLoad();
            }
        });
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout refreshFrameLayout) {
                page = 1;
                loadStories();
            }
        });

        // Load-more reuses the current page value, which the last successful response already
        // advanced.
        storyAdapter.setOnLoadMoreListener(() -> loadStories(), storyRecyclerview);
        storyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tracked label adds one to the position, so the first row is reported as 1.
            SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOME_PLUS_STORY_MODULE.getModuleName(), "文章" + (position + 1));
            Intent intent = new Intent(context, ShowDetailActivity.class);
            ChannelDataEntity.ChannelDataBean item = storyAdapter.getItem(position);
            intent.putExtra("title", "文章详情");
            // The detail screen receives only the entry id and a fixed title.
            intent.putExtra("id", item.getId());
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the bus subscriptions so their handlers stop touching the adapter once the
        // fragment is destroyed.
        if (!reloadSubscription.isDisposed()) {
            reloadSubscription.dispose();
        }
        refreshSubscription.dispose();

        loginSubscription.dispose();
    }

    @Override
    protected void onLazyLoad() {
        // Shows the loading overlay before autoRefresh starts the refresh layout's refresh.
        loadingLayout.showLoading();
        mRefreshLayout.autoRefresh();
    }
}
