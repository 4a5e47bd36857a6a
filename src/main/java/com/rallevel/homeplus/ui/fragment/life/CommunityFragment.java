/*
 * Shows a paged, pull-to-refresh list of community posts and activities, five rows per request,
 * and opens a detail, sign-up or web screen when a row is tapped. Pull-to-refresh resets
 * pageIndex3 to 1 and calls loadActivities, while the adapter's load-more callback calls it with
 * the counter as it stands, so both paths share that field. Three RxBus subscriptions keep the
 * list current: counter events patch one loaded row in place, and city-change or refresh events go
 * through onLazyLoad to the refresh layout. bindRetryListeners uses the adapter built in initData,
 * so initData must run first.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.NewCommunityAdapter;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.show.NotifyNumEvent;
import com.rallevel.homeplus.event.show.ShowRefreshEvent;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.activity.show.ShowRegistActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;
import com.rallevel.homeplus.weiget.LoadMoreFooterView;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout;
import com.rallevel.homepluslib.widget.refresh.RefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@SensorsDataFragmentTitle(title = "悦居SHOW-社群活动")
public class CommunityFragment extends BaseFragment {
    @BindView(R.id.community_recyclerview)
    RecyclerView communityRecyclerview;
    @BindView(R.id.mRefreshLayout)
    HomePlusRefreshLayout mRefreshLayout;
    private Disposable updateSubscription;
    private Disposable cityChangeSubscription;
    private Disposable refreshSubscription;
    private NewCommunityAdapter adapter;
    /**
     * 1-based page number for the next request. Pull-to-refresh sets it to 1, and it is
     * incremented only after a page has been applied, so a failed load-more asks for the same page
     * again.
     */
    private int pageIndex3;

    @Override
    protected void initData() {
        communityRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewCommunityAdapter();
        // Load-more is switched on here but has no callback until bindRetryListeners registers
        // loadActivities.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        communityRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Bumps one counter on the first loaded row whose id matches the event, then redraws the
        // whole list. For example, a type 1 event for id 42 turns that row's comment count of 7
        // into 8. A type outside 0–2 changes no counter but still triggers the redraw, and an id
        // that is not in the loaded pages is ignored.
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

        // A city change with an empty name is ignored; any other name reloads from page 1 through
        // onLazyLoad.
        cityChangeSubscription = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent cityChangeEvent) throws Exception {
                if (!TextUtils.isEmpty(cityChangeEvent.getCityName())) {
                    onLazyLoad();
                }
            }
        });

        // Every ShowRefreshEvent reloads the list the same way, whatever the event contains.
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
    private void loadActivities() {
        // Records which page this request is for, so both callbacks can drop stale results.
        // Example: page 3 is in flight when the user pulls to refresh, so pageIndex3 becomes 1 and
        // a page-1 request starts. When the page-3 response arrives, 3 != 1, so it is discarded
        // instead of being appended or advancing the counter.
        final int page = pageIndex3;
        // Requests five rows of the current page. doFinally ends the refresh spinner on success,
        // error or disposal, including when a callback returns early as stale. The subscription is
        // handed to addDisposable through the onSubscribe callback.
        ChannelApi.INSTANCE.getShowActList(pageIndex3, 5)
                .doFinally(() -> mRefreshLayout.refreshComplete())
                .subscribe(response -> {
                    if (page != pageIndex3) {
                        return;
                    }
                    List<ChannelDataEntity.ChannelDataBean> rows = response.rows;
                    // Only the first page chooses between the empty view and the list, and it
                    // decides from the server's total rather than the row count.
                    if (pageIndex3 == 1) {
                        if (response.total != 0) {
                            EmptyLayoutHelper.showContent();
                        } else {
                            EmptyLayoutHelper.showEmpty();
                        }
                    }

                    // Page 1 replaces the adapter's data so a refresh drops the old rows; later
                    // pages are appended.
                    if (pageIndex3 == 1) {
                        adapter.setNewData(rows);
                    } else {
                        adapter.addData(rows);
                        adapter.notifyDataSetChanged();
                    }

                    // A short page marks the end: fewer than five rows stops load-more, while
                    // exactly five keeps it open. So when the total is a multiple of five, one
                    // more request returning fewer than five rows is needed before the end is
                    // marked.
                    if (rows.size() < 5) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }

                    // Advanced last, after the rows are applied, so the next load-more asks for
                    // the following page.
                    pageIndex3++;
                }, throwable -> {
                    if (page != pageIndex3) {
                        return;
                    }
                    // A failed later page puts the adapter in its load-more failure state and
                    // keeps the rows already shown; a failed first page replaces the loading view
                    // with the content view.
                    if (pageIndex3 != 1) {
                        adapter.loadMoreFail();
                    } else {
                        EmptyLayoutHelper.showContent();
                    }
                }, () -> {
                }, this::addDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_item_community;
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout refreshFrameLayout) {
                pageIndex3 = 1;
                loadActivities();
            }
        });
        // Load-more reads pageIndex3 as the last successful load left it, without resetting it.
        adapter.setOnLoadMoreListener(() -> loadActivities(), communityRecyclerview);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChannelDataEntity.ChannelDataBean item = CommunityFragment.this.adapter.getItem(position);
                // Reports the tap with a 1-based label, so position 0 is sent as "文章1".
                SensorDataHelper.instance
                        .trackAppClick(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(),
                                SensorDataHelper.SensorPropertyModule.COMMUNITY_ACTIVITY_MODULE.getModuleName(),
                                "文章" + (position + 1));
                // Rows of type "activity" open a web page when the prize flag is 1 and a URL is
                // present, and open the sign-up screen otherwise. Every other type opens the
                // detail screen. Both non-web paths pass the same extras and differ only in the
                // target screen and the title.
                if ("activity".equals(item.getType())) {
                    if (item.getConfigPrizeFlag() == 1 && ObjectUtils.isNotEmpty(item.getActivityUrl())) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("extra_url", AppNavigator.toAbsoluteUrl(item.getActivityUrl()));
                        intent.putExtra("show_extra_title", false);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShowRegistActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("title", "活动详情");
                        intent.putExtra("activityId", item.getActivityId());
                        intent.putExtra("activityUrl", AppNavigator.toAbsoluteUrl(item.getActivityUrl()));
                        intent.putExtra("requiredFieldFlag", item.getRequiredFieldFlag());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, ShowDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("title", "文章详情");
                    intent.putExtra("activityId", item.getActivityId());
                    intent.putExtra("activityUrl", AppNavigator.toAbsoluteUrl(item.getActivityUrl()));
                    intent.putExtra("requiredFieldFlag", item.getRequiredFieldFlag());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this disposal is guarded. In RxJava, disposing an already-disposed Disposable does
        // nothing, so the two unguarded calls below behave the same way.
        if (!updateSubscription.isDisposed()) {
            updateSubscription.dispose();
        }
        cityChangeSubscription.dispose();
        refreshSubscription.dispose();
    }

    @Override
    protected void onLazyLoad() {
        // Shows the loading layout and then starts the refresh layout's automatic refresh. The
        // actual reload from page 1 is done by the refresh listener set in bindRetryListeners.
        EmptyLayoutHelper.showLoading();
        mRefreshLayout.autoRefresh();
    }
}
