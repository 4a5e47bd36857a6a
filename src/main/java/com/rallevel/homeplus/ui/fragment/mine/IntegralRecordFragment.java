/*
 * Lists the user's points records from a paged HTTP endpoint, ten per page, in a list that
 * supports pull-to-refresh and load-more. A refresh sets page to 1 and a load-more increments it,
 * then both call loadRecords. Its callback replaces the items on page 1 and appends them on later
 * pages. A failed load-more decrements page again, so the next attempt asks for the same page.
 * Each refresh also posts an IntegralUpdateEvent on RxBus.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter2.IntegralRecordAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.mine.IntegralUpdateEvent;
import com.rallevel.homeplus.entity.mine.IntegralRecordEntity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SensorsDataFragmentTitle(title = "我的积分-积分明细")
public class IntegralRecordFragment extends BaseFragment {
    @BindView(R.id.record_recyclerview)
    XRecyclerView recordRecyclerview;
    private IntegralRecordAdapter recordAdapter;
    /**
     * The page number is changed before each request rather than after the response.
     */
    private int page = 1;

    @Override
    protected void initViews() {
    }

    private void loadRecords() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", 10);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myPointsRecordUrl, this,
                map,
                new HttpCallback<ListResponse<IntegralRecordEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<IntegralRecordEntity> response, Call call, Response response2) {
                        // The binding nulls this field when the views are released, so a response
                        // arriving after that is dropped.
                        if (recordRecyclerview == null) {
                            return;
                        }
                        List<IntegralRecordEntity> data = response.rows;
                        // The content or empty state is set on every page and follows the server
                        // total.
                        if (response.total != 0) {
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showEmpty();
                        }
                        if (page == 1) {
                            recordAdapter.setItems(data);
                            recordRecyclerview.refreshComplete();
                            // Load-more stays on only while fewer items are shown than the total.
                            // Example with a total of 15: page 1 shows 10 items, so load-more is
                            // enabled. Page 2 brings the count to 15 and sets no-more.
                            recordRecyclerview.setLoadingMoreEnabled(recordAdapter.getItemCount() != response.total);
                        } else {
                            recordAdapter.addItems(data);
                            if (recordAdapter.getItemCount() == response.total) {
                                recordRecyclerview.setNoMore(true);
                            } else {
                                recordRecyclerview.loadMoreComplete();
                            }
                        }
                        recordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (recordRecyclerview == null) {
                            return;
                        }
                        // Undoes the increment from onLoadMore so a retry refetches the page that
                        // failed. A failed page 1 only stops the refresh indicator.
                        if (page > 1) {
                            page--;
                            recordRecyclerview.loadMoreComplete();
                        } else {
                            recordRecyclerview.refreshComplete();
                        }
                        handleError(errorCode, errorMessage);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_record;
    }

    @Override
    protected void loadData() {
        loadingLayout.showLoading();
        loadRecords();
    }

    @Override
    protected void initData() {
        recordRecyclerview.setLoadingMoreEnabled(true);
        recordRecyclerview.setRefreshTimeShareperferenceKey("recordRecyclerview");
        recordRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        recordAdapter = new IntegralRecordAdapter(context, 1);
        recordRecyclerview.setAdapter(recordAdapter);
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        recordRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
                // The event is posted on every refresh, whatever the outcome of the request.
                RxBus.getInstance().post(new IntegralUpdateEvent());
            }

            @Override
            public void onLoadMore() {
                page++;
                loadRecords();
            }
        });
    }
}
