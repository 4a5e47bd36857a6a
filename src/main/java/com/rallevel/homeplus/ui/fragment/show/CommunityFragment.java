/*
 * Shows the community-activity list as a paged feed. A pull to refresh or a scroll to the end
 * triggers the XRecyclerView loading listener, which sets page and calls loadData; the callback
 * then replaces or appends rows in CommunityAdapter and updates the list's loading state. Tapping
 * a row sends tracking events and, depending on the row's activity status, fetches the activity
 * detail before opening a web page, a registration page or a detail page. An RxBus subscription
 * keeps like, comment and view counts in step with posted InteractionEvents, and onDestroy
 * disposes it.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.show.CommunityAdapter;
import com.rallevel.homeplus.api.ActivityApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.show.InteractionEvent;
import com.rallevel.homeplus.entity.service.ShowCommunityEntity;
import com.rallevel.homeplus.entity.show.ShowDetailEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.activity.show.ShowRegistActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.UmengHelper;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 社群活动
 */
@SensorsDataFragmentTitle(title = "红璞SHOW-社群活动")
public class CommunityFragment extends BaseFragment {


    /**
     * Assigned by CommunityFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.community_recyclerview)
    XRecyclerView communityRecyclerview;
    /**
     * Page number, starting at 1. onRefresh() resets it to 1 and onLoadMore() advances it, both in the loading
     * listener.
     */
    private CommunityAdapter mAdapter;
    /**
     * 页码
     */
    private int page;
    /**
     * Subscription to InteractionEvent made in initEvent, held so that onDestroy can dispose it.
     */
    private Disposable mSubscription;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show_community;

    }

    @Override
    protected void init() {
        communityRecyclerview.setLoadingMoreEnabled(true);
        // Key under which XRecyclerView keeps the last refresh time for this list.
        communityRecyclerview.setRefreshTimeShareperferenceKey("communityRecyclerview");
        communityRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommunityAdapter(mContext, 1);
        communityRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // page is changed only in this listener and in onError, so each request sends the page
        // value set just before loadData runs.
        communityRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at the first page, and loadData then replaces the adapter's
                // rows rather than appending to them.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onError steps it back if the request fails.
                page++;
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                // One-based position used only in the tracking labels, so the first row is
                // reported as "文章1".
                int positon = position + 1;
                final ShowCommunityEntity entity = (ShowCommunityEntity) mAdapter.getItem(position);
                SensorDataHelper.INSTANCE.trackClick(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.COMMUNITY_ACTIVITY_MODULE.getModuleName(), "文章" + positon);
                UmengHelper.onEvent(mContext, UmengHelper.Point.SWRN002, "文章" + positon);
                // Status "1" rows are looked up by activityId and lead to a prize web page or to
                // registration. Every other status is looked up by id and opens the general detail
                // page.
                if ("1".equals(entity.activityStatus)) {
                    //按 activityId 查询：有抽奖配置则打开网页，否则进入报名页
                    ActivityApi.ShowApi.getShowDetail(entity.activityId)
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // The loading indicator is shown only when the host activity
                                    // is a BaseActivity; doFinally hides it again after success,
                                    // error or disposal.
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).showLoading();
                                    }
                                }
                            })
                            .doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).hideLoading();
                                    }
                                }
                            })
                            .subscribe(new Consumer<BaseResponse<ShowDetailEntity>>() {
                                @Override
                                public void accept(BaseResponse<ShowDetailEntity> response) throws Exception {
                                    // The web page opens only when the detail has prize
                                    // configuration flag 1 and a non-empty activityUrl. A flag of
                                    // 1 with an empty URL still falls through to registration.
                                    if (response.data.configPrizeFlag == 1 && ObjectUtils.isNotEmpty(response.data.activityUrl)) {
                                        Intent intent = new Intent(mContext, WebViewActivity.class);
                                        intent.putExtra("extra_url", response.data.activityUrl);
                                        intent.putExtra("show_extra_title", false);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mContext, ShowRegistActivity.class);
                                        // Registration receives the list row's own fields, not
                                        // those from the fetched detail.
                                        intent.putExtra("id", entity.id);
                                        intent.putExtra("title", "社群活动");
                                        intent.putExtra("activityId", entity.activityId);
                                        intent.putExtra("activityUrl", entity.activityUrl);
                                        intent.putExtra("requiredFieldFlag", entity.requiredFieldFlag);
                                        startActivity(intent);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Failures go to the host's handleThrowable, and no page
                                    // opens.
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).handleThrowable(throwable);
                                    }

                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }, new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    // Each request's subscription is handed to addDisposable as
                                    // soon as it starts.
                                    addDisposable(disposable);
                                }
                            });
                } else {
                    //跳转通用详情页
                    ActivityApi.ShowApi.getShowDetail(entity.id)
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).showLoading();
                                    }
                                }
                            })
                            .doFinally(new Action() {
                                @Override
                                public void run() throws Exception {
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).hideLoading();
                                    }
                                }
                            })
                            .subscribe(new Consumer<BaseResponse<ShowDetailEntity>>() {
                                @Override
                                public void accept(BaseResponse<ShowDetailEntity> response) throws Exception {
                                    // The fetched detail is not read here; the request only
                                    // decides whether the detail page opens, since it opens on
                                    // success alone.
                                    Intent intent = new Intent(mContext, ShowDetailActivity.class);
                                    intent.putExtra("id", entity.id);
                                    intent.putExtra("title", "社群活动");
                                    intent.putExtra("activityId", entity.activityId);
                                    intent.putExtra("activityUrl", entity.activityUrl);
                                    intent.putExtra("requiredFieldFlag", entity.requiredFieldFlag);
                                    startActivity(intent);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (mActivity instanceof BaseActivity) {
                                        ((BaseActivity) mActivity).handleThrowable(throwable);
                                    }
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            }, new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    addDisposable(disposable);
                                }
                            });
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The raw Consumer receives Object, so accept casts each event to InteractionEvent before
        // updating the counts.
        mSubscription = RxBus.getInstance().observe(InteractionEvent.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        updateCounts((InteractionEvent) event);
                    }

                    public void updateCounts(InteractionEvent event) throws Exception {
                        // Matched against each row's id, and the break means only the first row
                        // with that id is updated.
                        long messageId = event.getId();

                        for (ShowCommunityEntity pointsDetailEntity : mAdapter.getData()) {
                            if (messageId == pointsDetailEntity.id) {
                                // Type 0 adds a like, 1 a comment and 2 a view; any other type
                                // changes no count but still refreshes the list. For example, an
                                // event with id 42 and type 1 raises commentCount of row 42 by
                                // one.
                                if (event.getType() == 0) {
                                    pointsDetailEntity.ups++;
                                } else if (1 == event.getType()) {
                                    pointsDetailEntity.commentCount++;
                                } else if (2 == event.getType()) {
                                    pointsDetailEntity.views++;
                                }
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }

                });
    }

    /**
     * Left empty: the first load goes through getDataLazy's refresh instead.
     */
    @Override
    protected void getData() {

    }

    /**
     * Requests one page of five community activities for the current page number and for the city
     * saved under "choose_city", defaulting to an empty string when none is stored.
     */
    private void loadData() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("channelNames", "APP-社群活动");
        param.put("page", page);
        param.put("pageSize", 5);
        param.put("city", SpHelper.getString("choose_city", ""));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.showCommunityListUrl, this, param, new HttpCallback<ListResponse<ShowCommunityEntity>>() {
            @Override
            public void onSuccess(ListResponse<ShowCommunityEntity> entity, Call call, Response response) {
                List<ShowCommunityEntity> data = entity.rows;
                // Only the first page chooses between the content and empty views, based on the
                // server's total rather than the rows returned.
                if (page == 1) {
                    if (entity.total != 0) {
                        mLoadingLayout.showContent();
                    } else {
                        mLoadingLayout.showEmpty();
                    }
                }
                if (page == 1) {
                    mAdapter.setData(data);
                    communityRecyclerview.refreshComplete();
                    // Loading more stays on while the first page holds fewer rows than the total.
                    // For example, a total of 12 with 5 rows keeps it on, while a total of 3 with
                    // 3 rows turns it off.
                    communityRecyclerview.setLoadingMoreEnabled(mAdapter.getItemCount() != entity.total);
                } else {
                    mAdapter.addData(data);
                    // A later page shorter than the page size of five marks the end. With 12
                    // items, page 3 returns 2 rows and sets no-more, while a full page of 5 just
                    // ends the load-more state.
                    if (data.size() < 5) {
                        communityRecyclerview.setNoMore(true);
                    } else {
                        communityRecyclerview.loadMoreComplete();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // Ends any refresh spinner on every failure. For a load-more, the page is rolled
                // back so the next scroll retries it: a failed page 3 leaves page at 2, and the
                // next onLoadMore asks for 3 again.
                communityRecyclerview.refreshComplete();
                if (page > 1) {
                    page--;
                    communityRecyclerview.loadMoreComplete();
                }
                handleErrorCode(errCode, errMsg);
            }

        });
    }

    /**
     * Shows the loading layout and calls refresh() on the list. Rows are only requested by loadData
     * through the loading listener; getData stays empty.
     */
    @Override
    protected void getDataLazy() {
        mLoadingLayout.showLoading();
        communityRecyclerview.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page only when request 100 returns OK with a non-empty "city"
        // extra.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 100) {
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                getDataLazy();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops receiving InteractionEvents once the fragment is destroyed.
        if (!mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
