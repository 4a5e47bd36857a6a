/*
 * Shows the signed-in member's commission records as a paged list with pull-to-refresh and
 * load-more. initViews builds the adapter from three dictionary lists read from the local
 * database, and initData requests the first page; later pages are requested by the list's loading
 * listener. Each request sends the member id with the inherited pageIndex and pageSize, and each
 * successful response is merged into details through handleListData, so pageIndex must be set
 * before loadDetails reads it.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.CommissionDetailAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.agent.CommissionDetailEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 佣金明细: the broker's commissions and withdrawals, page by page.
 */
public class CommissionDetailActivity extends BaseActivity {
    /** Dictionary codes of the commission type, reward method and commission status names. */
    private static final String COMMISSION_TYPE_CODE = "1008672";
    private static final String REWARD_METHOD_CODE = "1008673";
    private static final String COMMISSION_STATUS_CODE = "1008674";

    private XRecyclerView xrecyclerview;
    private CommissionDetailAdapter adapter;
    /**
     * Accumulated rows, passed with the adapter to handleListData on each success; it is final, so
     * every page is merged into the same list instance.
     */
    private final List<CommissionDetailEntity> details = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_detail;
    }

    @Override
    protected void initViews() {
        xrecyclerview = findViewById(R.id.xrecyclerview);
        FlexValuesDao dao = new FlexValuesDao(getDatabaseHelper());
        // Each type code selects one dictionary list from the local database, and the adapter
        // receives all three before any record arrives.
        adapter = new CommissionDetailAdapter(context, 1, dao.queryByType(COMMISSION_TYPE_CODE),
                dao.queryByType(REWARD_METHOD_CODE), dao.queryByType(COMMISSION_STATUS_CODE));
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        xrecyclerview.setAdapter(adapter);
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for the first page again, while a load-more bumps the page first,
                // e.g. 2 becomes 3 and page 3 is requested.
                pageIndex = 1;
                loadDetails(true);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadDetails(true);
            }
        });
    }

    @Override
    protected void initData() {
        pageIndex = 1;
        if (loadingLayout != null) {
            loadingLayout.showLoading();
        }
        // false marks the first load, started under the loading layout rather than by a list
        // gesture; onError uses it to decide how the error is reported.
        loadDetails(false);
    }

    private void loadDetails(final boolean fromList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("memberId", AppApplication.userData.getId());
        params.put("page", pageIndex);
        params.put("pageSize", pageSize);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.commissionPageUrl, this, params, new HttpCallback<ListResponse<CommissionDetailEntity>>() {
            @Override
            public void onSuccess(ListResponse<CommissionDetailEntity> response, Call call, Response response2) {
                handleListData(xrecyclerview, details, response.rows, adapter, fromList);
            }

            @Override
            public void onError(String code, String message) {
                // Undo the load-more increment so the same page is asked for next time: if page 3
                // fails, pageIndex falls back to 2 and the next load-more requests 3 again. A
                // failed refresh or first load stays at 1.
                if (fromList && pageIndex > 1) {
                    pageIndex--;
                }
                // The callback cannot tell whether a refresh or a load-more started it, so it
                // stops both indicators.
                xrecyclerview.refreshComplete();
                xrecyclerview.loadMoreComplete();
                // !fromList is true only for the first load, so handleErrorCode can tell that
                // failure apart from one raised by a list gesture.
                handleErrorCode(code, message, !fromList);
            }
        });
    }
}
