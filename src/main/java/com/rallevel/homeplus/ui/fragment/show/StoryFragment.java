/*
 * Shows a paged list of stories in an XRecyclerView, fetched 10 at a time from the story list
 * endpoint and filtered by the saved chosen city. The first load starts in getDataLazy, which
 * shows the loading layout and triggers the list's refresh. The refresh and load-more listeners
 * set the shared page counter and call loadData, whose callback replaces or appends adapter data
 * and sets the list footer by comparing the item count with the server total. Clicking an item
 * records analytics and opens the detail screen with the entry id. InteractionEvents posted on
 * RxBus bump the like, comment or view counter of the matching entry in place.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.show.ShowStoryAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.show.InteractionEvent;
import com.rallevel.homeplus.entity.service.ShowStoryEntity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.UmengHelper;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SensorsDataFragmentTitle(title = "\u7ea2\u749eSHOW-\u749e\u5ba2\u6545\u4e8b")
public class StoryFragment extends BaseFragment {
    @BindView(R.id.story_recyclerview)
    XRecyclerView storyRecyclerview;
    /**
     * One-based page index shared by the loading listener and the loadData callback; the callback
     * reads it to decide between replacing and appending data.
     */
    private int page;
    private ShowStoryAdapter mAdapter;
    private Disposable mSubscription;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void init() {
        // Load-more starts enabled, and the first page's result turns it off when everything
        // already arrived.
        storyRecyclerview.setLoadingMoreEnabled(true);
        //XRecyclerView设置下拉的刷新时间的标志
        storyRecyclerview.setRefreshTimeShareperferenceKey("storyRecyclerview");
        storyRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ShowStoryAdapter(mContext, 1);
        storyRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both callbacks only adjust page before the shared loadData, so the page value at request
        // time decides how the response is applied.
        storyRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, which makes the callback replace the
                // whole list.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onError steps it back if this page fails.
                page++;
                loadData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                //神策
                SensorDataHelper.INSTANCE.trackClick(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.HOME_PLUS_STORY_MODULE.getModuleName(), "文章"+ (position+1));
                //友盟:
                UmengHelper.onEvent(mContext, UmengHelper.Point.SWRN004, "文章"+ (position+1));

                Intent intent = new Intent(mContext, ShowDetailActivity.class);
                // The clicked position is used directly as the data index, and the entity's id is
                // what the detail screen receives.
                ShowStoryEntity entity = (ShowStoryEntity) mAdapter.getItem(position);
                intent.putExtra("title", "\u749e\u5ba2\u6545\u4e8b");
                intent.putExtra("id", entity.id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The subscription is kept so onDestroy can dispose it and stop events reaching this
        // fragment after it is gone.
        mSubscription = RxBus.getInstance().observe(InteractionEvent.class)
                .subscribe(new Consumer<InteractionEvent>() {
                    @Override
                    public void accept
                            (InteractionEvent event) throws Exception {

                        long eventId = event.getId();
                        // Linear search by id; only the first match is updated, and then the
                        // method returns, so later duplicates with the same id are left unchanged.
                        for (ShowStoryEntity entity : mAdapter.getDataList()) {
                            if (eventId == entity.id) {
                                // 0:点赞 1:评论 2:浏览
                                if (event.getType() == 0) {
                                    entity.ups++;
                                } else if (1 == event.getType()) {
                                    entity.commentCount++;
                                } else if (2 == event.getType()) {
                                    entity.views++;
                                }
                                // The whole list is redrawn because the changed row's position is
                                // not tracked during the loop.
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show_story;
    }

    @Override
    protected void getData() {

    }

    /**
     * 首次loading
     */
    @Override
    protected void getDataLazy() {
        mLoadingLayout.showLoading();
        // Calling refresh on the list fires onRefresh, which sets page to 1 and loads, so the
        // first fetch goes through the same path as a pull-to-refresh.
        storyRecyclerview.refresh();
    }

    /**
     * 根据选择的城市 重新加载数据
     */
    private void loadData() {
        // Request parameters: channel name, page number, a fixed page size of 10, and the city
        // saved under "choose_city", which is sent as an empty string when nothing is stored.
        HashMap params = new HashMap<>();
        params.put("channelNames", "APP-\u749e\u5ba2\u6545\u4e8b");
        params.put("page", page);
        params.put("pageSize", 10);
        params.put("city", SpHelper.getString("choose_city", ""));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.showStoryListUrl, StoryFragment.this, params,
                new HttpCallback<ListResponse<ShowStoryEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<ShowStoryEntity> response,
                                         Call call, Response response1) {
                        List<ShowStoryEntity> dataList = response.rows;
                        // Only the first page decides between content and the empty view; a later
                        // page that comes back empty does not switch to the empty state.
                        if (page == 1) {
                            if (response.total != 0) {
                                mLoadingLayout.showContent();
                            } else {
                                mLoadingLayout.showEmpty();
                            }
                        }

                        if (page == 1) {
                            mAdapter.setDataList(dataList);
                            storyRecyclerview.refreshComplete();
                            // Example with total 25: page 1 loads 10 items, and because 10 is not
                            // 25, load-more stays enabled.
                            storyRecyclerview.setLoadingMoreEnabled(
                                    mAdapter.getItemCount() != response.total);
                        } else {
                            mAdapter.addDataList(dataList);
                            // Continuing with total 25: page 2 brings the count to 20 and only
                            // completes loading; page 3 reaches 25, which equals total, so the
                            // footer shows no more.
                            if (mAdapter.getItemCount() == response.total) {
                                storyRecyclerview.setNoMore(true);

                            } else {
                                storyRecyclerview.loadMoreComplete();
                            }
                        }
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        // Refresh and load-more are both ended so that neither spinner stays
                        // visible. The page is rolled back, so a failed page 3 leaves page at 2
                        // and the next load-more asks for page 3 again.
                        storyRecyclerview.refreshComplete();
                        if (page > 1) {
                            page--;
                            storyRecyclerview.loadMoreComplete();
                        }
                        handleErrorCode(errorCode, msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful result for request code 100 that carries a non-empty "city"
        // extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing only when the subscription is not already disposed avoids a second dispose.
        if (!mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

}
