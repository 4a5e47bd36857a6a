/*
 * Shows meter records in a pull-to-refresh, load-more list and picks one of two endpoints from the
 * isRecharge argument. initData reads the arguments and builds the adapter, and bindRetryListeners
 * routes refresh and load-more into requestPage through the shared page counter. The response
 * callback replaces or appends rows depending on whether page is 1, uses the reported total to
 * decide whether more can load, and switches between the list and an empty view. A failed
 * load-more steps the counter back so the same page is asked for again.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.AmmeterDetailAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.AmmeterDetailEntity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AmmeterDetailFragment extends BaseFragment {
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;

    private AmmeterDetailAdapter adapter;

    private boolean isRecharge;
    private String uuid;
    private String contractId;
    private String rechargeId;
    private String meterType;

    /**
     * The page being requested, counted from 1. Refresh sets it to 1, load-more increments it
     * before requesting, and a failed load-more decrements it.
     */
    private int page;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ammeter_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Arguments must be set on this fragment before this runs. isRecharge defaults to false,
        // which selects the history-list request.
        Bundle arguments = getArguments();
        isRecharge = arguments.getBoolean("isRecharge", false);
        uuid = arguments.getString("uuid");
        contractId = arguments.getString("contractId");
        rechargeId = arguments.getString("rechargeId");
        meterType = arguments.getString("meterType");
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AmmeterDetailAdapter(context, 1, isRecharge,false);
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestPage();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestPage();
            }
        });
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                loadData();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Starts through the list's own refresh, which reaches the onRefresh path above, so an
     * empty-view retry restarts at page 1.
     */
    @Override
    protected void loadData() {
        xrecyclerview.refresh();
    }

    private void requestPage() {
        HashMap<String, Object> params = new HashMap<>();
        String methodUrl;
        // Recharge records are filtered by contract, recharge id and meter type. Otherwise history
        // is queried by uuid and contract. Both branches ask for 10 rows per page.
        if (isRecharge) {
            params.put("contractId", contractId);
            params.put("rechargeId", rechargeId);
            params.put("meterType", meterType);
            params.put("pagesize", 10);
            params.put("page", page);
            methodUrl = ApiUrls.rechargeDetailListUrl;
        } else {
            params.put("uuid", uuid);
            params.put("contractId", contractId);
            params.put("pagesize", 10);
            params.put("page", page);
            methodUrl = ApiUrls.historyListUrl;
        }

        String requestUrl = ApiUrls.getAppHost() + methodUrl;
        HttpClient.request(requestUrl, this, params, new HttpCallback<ListResponse<AmmeterDetailEntity>>() {
            @Override
            public void onSuccess(ListResponse<AmmeterDetailEntity> response, Call call, Response response2) {
                // The unbinder sets xrecyclerview to null when the view is released, so a response
                // that arrives afterwards is dropped.
                if (xrecyclerview == null) {
                    return;
                }
                List<AmmeterDetailEntity> list = response.rows;
                if (page == 1) {
                    adapter.setItems(list);
                    //下拉刷新完成。
                    xrecyclerview.refreshComplete();
                    // With total 25 and a first page of 10 rows, 10 != 25 keeps load-more on. With
                    // total 10 it is switched off.
                    xrecyclerview.setLoadingMoreEnabled(adapter.getItemCount() != response.total);
                } else {
                    // For total 25, page 2 brings the count to 20, still below 25, so loading just
                    // completes. Page 3 reaches 25 and turns on the no-more footer.
                    adapter.addItems(list);
                    // No-more is set when the item count reaches the total or a page adds no rows.
                    if (adapter.getItemCount() >= response.total || list.size() == 0) {
                        xrecyclerview.setNoMore(true);
                    } else {
                        //上拉加载完成
                        xrecyclerview.loadMoreComplete();
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty state depends on whether the adapter holds any rows.
                if (adapter.getItemCount() > 0) {
                    loadingLayout.showContent();
                } else {
                    loadingLayout.showEmpty(R.drawable.img_default_order, getString(R.string.default_prompt_word), "暂时没有数据哦~");
                }
            }

            @Override
            public void onError(String errorType, String errorMessage) {
                if (xrecyclerview == null) {
                    return;
                }
                // A failed first page only stops the refresh spinner. A failed later page also
                // steps page back, for example from 3 to 2, so the next load-more asks for 3
                // again.
                if (page == 1) {
                    xrecyclerview.refreshComplete();
                } else {
                    page--;
                    xrecyclerview.loadMoreComplete();
                }
                handleError(errorType, errorMessage);
            }
        });
    }
}
