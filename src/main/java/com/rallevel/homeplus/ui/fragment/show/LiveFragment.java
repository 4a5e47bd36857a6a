/*
 * Shows a paged, pull-to-refresh list of entries for the chosen city and opens a detail screen
 * when an entry is tapped. The first lazy load triggers a refresh, which sets page to 1 and calls
 * loadData. Load-more raises page before calling it. The response callbacks either replace or
 * append the adapter's data and then settle the list's refresh and load-more state. Like, comment
 * and view counters on loaded entries are also updated in place from interaction events on the
 * app-wide bus.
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
import com.rallevel.homeplus.adapter.show.LiveAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.show.InteractionEvent;
import com.rallevel.homeplus.entity.service.ShowLiveEntity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.UmengHelper;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SensorsDataFragmentTitle(title = "红瓴SHOW-红瓴生活")
public class LiveFragment extends BaseFragment {

    @BindView(R.id.live_recyclerview)
    XRecyclerView liveRecyclerview;
    private LiveAdapter mAdapter;
    /**
     * Current 1-based page number: set to 1 on refresh, raised on load-more, and lowered again if
     * a load-more request fails.
     */
    private int page;
    private Disposable mSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show_live;
    }

    @Override
    protected void init() {
        liveRecyclerview.setLoadingMoreEnabled(true);
        liveRecyclerview.setRefreshTimeShareperferenceKey("liveRecyclerview");
        liveRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LiveAdapter(mContext, 1);
        liveRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initListener() {
        super.initListener();

        liveRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            // pull to refresh: reload from the first page
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            // load the next page
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
                // Analytics labels use the 1-based position, so the third row (position 2) is
                // logged as entry 3.
                SensorDataHelper.INSTANCE.trackEvent(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOME_PLUS_LIVE_MODULE.getModuleName(), "文章" + (position + 1));
                UmengHelper.onEvent(mContext, UmengHelper.Point.SWRN003, "文章" + (position + 1));
                Intent intent = new Intent(mContext, ShowDetailActivity.class);
                // Items in this adapter are ShowLiveEntity objects, and the entity's id goes to
                // the detail activity as the "id" extra.
                ShowLiveEntity entity = (ShowLiveEntity) mAdapter.getItem(position);
                intent.putExtra("title", "红瓴生活");
                intent.putExtra("id", entity.id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mSubscription = RxBus.getInstance().observe(InteractionEvent.class).subscribe(new Consumer<InteractionEvent>() {
            @Override
            public void accept(InteractionEvent event) throws Exception {
                long id = event.getId();
                // Finds the loaded entry whose id matches the event and raises one counter on it,
                // then redraws the whole list. Only the first match is changed, and events for ids
                // that are not loaded are ignored.
                for (ShowLiveEntity entity : mAdapter.getData()) {
                    if (id == entity.id) {
                        // 0: like, 1: comment, 2: view
                        if (event.getType() == 0) {
                            entity.ups += 1;
                        } else if (1 == event.getType()) {
                            entity.commentCount += 1;
                        } else if (2 == event.getType()) {
                            entity.views += 1;
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    private void loadData() {
        // The page size is fixed at 5, and city comes from the "choose_city" preference, which is
        // empty when none is chosen. The page field must already hold the page to fetch.
        HashMap map = new HashMap();
        map.put("channelNames", "APP-红瓴生活");
        map.put("page", page);
        map.put("pageSize", 5);
        map.put("city", SpHelper.getString("choose_city", ""));
        HttpClient.get(ApiUrls.getAppHost() + ApiUrls.showLiveListUrl, this, map, new HttpCallback<ListResponse<ShowLiveEntity>>() {

            @Override
            public void onSuccess(ListResponse<ShowLiveEntity> response, Call call, Response response2) {
                List<ShowLiveEntity> rows = response.rows;
                // Only the first page decides between the content and empty views, and a total of
                // 0 shows the empty state.
                if (page == 1) {
                    if (response.total != 0)
                        mLoadingLayout.showContent();
                    else mLoadingLayout.showEmpty();
                }
                if (page == 1) {
                    mAdapter.setData(rows);
                    liveRecyclerview.refreshComplete();
                    // Load-more stays enabled while fewer items are shown than the server total.
                    // With a total of 0 and no rows, it is disabled.
                    liveRecyclerview.setLoadingMoreEnabled(mAdapter.getItemCount() != response.total);
                } else {
                    mAdapter.addData(rows);
                    // Example with a total of 12 and a page size of 5: page 2 brings the count to
                    // 10, so loading just completes. Page 3 brings it to 12, equal to the total,
                    // so the list shows no more.
                    if (mAdapter.getItemCount() == response.total) {
                        liveRecyclerview.setNoMore(true);
                    } else {
                        liveRecyclerview.loadMoreComplete();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                // The refresh state is always cleared. A failed load-more rolls page back, so
                // after page 3 fails, the next load-more asks for page 3 again. A failed first
                // page stays at 1.
                liveRecyclerview.refreshComplete();
                if (page > 1) {
                    page--;
                    liveRecyclerview.loadMoreComplete();
                }
                handleErrorCode(code, msg);
            }
        });
    }

    @Override
    protected void getDataLazy() {
        mLoadingLayout.showLoading();
        // refresh() runs the refresh listener above, so the first load goes through onRefresh with
        // page 1.
        liveRecyclerview.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Runs when ShowFragment passes on a successful city pick with request code 100, and
            // only a non-empty city leads to getData.
            if (!TextUtils.isEmpty(data.getStringExtra("city"))) {
                getData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops interaction events from reaching this fragment after it is destroyed.
        if (!mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
