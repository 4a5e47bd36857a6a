/*
 * Shows a paged, pull-to-refresh list of life articles, five rows per request, and opens the
 * article detail screen when a row is tapped. Pull-to-refresh sets pageIndex4 to 1 and calls
 * loadLiveList, while the adapter's load-more callback calls it with the counter as it stands, so
 * both share that field. RxBus subscriptions patch counters on a matching loaded row in place, and
 * a refresh event reloads the list through onLazyLoad and the refresh layout. bindRetryListeners
 * uses the adapter built in initData, so initData has to run first.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.NewLiveAdapter;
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

@SensorsDataFragmentTitle(title = "悦居SHOW-悦居生活")
public class LiveFragment extends BaseFragment {
    @BindView(R.id.live_recyclerview)
    RecyclerView liveRecyclerview;
    @BindView(R.id.mRefreshLayout)
    HomePlusRefreshLayout mRefreshLayout;
    private Disposable updateSubscription;
    private Disposable cityChangeSubscription;
    private Disposable refreshSubscription;
    private NewLiveAdapter adapter;
    /**
     * 1-based page number for the next request. Pull-to-refresh sets it to 1, and it is
     * incremented only after a successful page, so a failed load-more retries the same page.
     */
    private int pageIndex4;

    @Override
    protected void initData() {
        liveRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewLiveAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        liveRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Finds the first loaded row with the event's id, increments the like, comment or view
        // count chosen by the type, and redraws the list. Unmatched ids are ignored, and other
        // types only cause a redraw.
        updateSubscription = RxBus.getInstance().observe(NotifyNumEvent.class).subscribe(new Consumer<NotifyNumEvent>() {
            @Override
            public void accept(NotifyNumEvent notifyNumEvent) throws Exception {
                long id = notifyNumEvent.getId();
                List<ChannelDataEntity.ChannelDataBean> data = adapter.getData();
                for (ChannelDataEntity.ChannelDataBean bean : data) {
                    if (id != bean.getId()) {
                        continue;
                    }
                    // 0 = like, 1 = comment, 2 = view
                    if (notifyNumEvent.getType() == 0) {
                        bean.setUps(bean.getUps() + 1);
                    } else if (1 == notifyNumEvent.getType()) {
                        bean.setComments(bean.getComments() + 1);
                    } else if (2 == notifyNumEvent.getType()) {
                        bean.setViews(bean.getViews() + 1);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        });

        cityChangeSubscription = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent cityChangeEvent) throws Exception {
                if (!TextUtils.isEmpty(cityChangeEvent.getCityName())) {
                    loadData();
                }
            }
        });
        // Every ShowRefreshEvent shows the loading layout and restarts the refresh, whatever the
        // event contains.
        refreshSubscription = RxBus.getInstance().observe(ShowRefreshEvent.class).subscribe(new Consumer<ShowRefreshEvent>() {
            @Override
            public void accept(ShowRefreshEvent showRefreshEvent) throws Exception {
                onLazyLoad();
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @SuppressLint("CheckResult")
    private void loadLiveList() {
        // Requests five rows of page pageIndex4. doFinally stops the refresh spinner on every
        // outcome, and the subscription is registered through addDisposable as the onSubscribe
        // callback. Both callbacks read pageIndex4 when the response arrives, not the value it had
        // when the request was made.
        ChannelApi.INSTANCE.getShowLifeList(pageIndex4, 5)
                .doFinally(() -> mRefreshLayout.refreshComplete())
                .subscribe(response -> {
                    List<ChannelDataEntity.ChannelDataBean> rows = response.rows;
                    // Only the first page chooses between the empty view and the list, using the
                    // server's total.
                    if (pageIndex4 == 1) {
                        if (response.total != 0) {
                            EmptyLayoutHelper.showContent();
                        } else {
                            EmptyLayoutHelper.showEmpty();
                        }
                    }

                    // Page 1 replaces the adapter's rows; later pages are appended.
                    if (pageIndex4 == 1) {
                        adapter.setNewData(rows);
                    } else {
                        adapter.addData(rows);
                        adapter.notifyDataSetChanged();
                    }
                    // The end is reached when the loaded row count equals the server total.
                    // Example with a total of 12: pages return 5, 5 and 2 rows, so sizes 5 and 10
                    // keep load-more open and size 12 ends it. With a total of 0, the first page
                    // ends load-more at once.
                    if (adapter.getData().size() == response.total) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    pageIndex4++;
                }, throwable -> {
                    // A failed later page puts the adapter in its load-more failure state and
                    // leaves the counter unchanged, so a retry loads the same page.
                    if (pageIndex4 != 1) {
                        adapter.loadMoreFail();
                    } else {
                        // Leave the loading layout so pull-to-refresh can retry.
                        EmptyLayoutHelper.showContent();
                    }
                }, () -> {
                }, this::addDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_item_live;
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout refreshFrameLayout) {
                pageIndex4 = 1;
                loadLiveList();
            }
        });
        // Load-more continues from the current pageIndex4 without resetting it.
        adapter.setOnLoadMoreListener(() -> loadLiveList(), liveRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tracks the tap under the life module with a 1-based label; for example, position
                // 2 is sent as "文章3".
                SensorDataHelper.instance
                        .trackAppClick(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(),
                                SensorDataHelper.SensorPropertyModule.HOME_PLUS_LIVE_MODULE.getModuleName(),
                                "文章" + (position + 1));
                // Only the title and the row id are passed to the detail screen, with none of the
                // activity extras the community list sends.
                Intent intent = new Intent(context, ShowDetailActivity.class);
                ChannelDataEntity.ChannelDataBean item = LiveFragment.this.adapter.getItem(position);
                intent.putExtra("title", "文章详情");
                intent.putExtra("id", item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this disposal is guarded. RxJava's dispose does nothing on an already-disposed
        // Disposable, so the other two calls act the same way.
        if (!updateSubscription.isDisposed()) {
            updateSubscription.dispose();
        }
        cityChangeSubscription.dispose();
        refreshSubscription.dispose();
    }

    @Override
    protected void onLazyLoad() {
        // Shows the loading layout, then starts the refresh layout's automatic refresh. The
        // listener set in bindRetryListeners does the actual reload from page 1.
        EmptyLayoutHelper.showLoading();
        mRefreshLayout.autoRefresh();
    }
}
