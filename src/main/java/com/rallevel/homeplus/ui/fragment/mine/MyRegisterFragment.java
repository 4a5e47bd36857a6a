/*
 * Shows a paged list of MyRegisterEntity rows fetched from myActivityApplysUrl, ten per request.
 * loadData shows the loading state and triggers the list's refresh. That refresh resets
 * currentPage to 1 and requests page 1, but only when ensureLoggedInForResult986 allows it;
 * load-more instead increments currentPage and requests the next page directly. The callback
 * replaces or appends rows depending on the page, and keeps paging enabled until the adapter count
 * equals response.total. Tapping a row opens its URL in WebViewActivity, and the empty-state
 * button opens CommunityActActivity after setting the static shouldRefresh flag.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.MyRegisterAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyRegisterEntity;
import com.rallevel.homeplus.ui.activity.life.CommunityActActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@SensorsDataFragmentTitle(title = "我的参与-我报名的")
public class MyRegisterFragment extends BaseFragment {

    @BindView(R.id.regiset_recyclerview)
    XRecyclerView regisetRecyclerview;
    private MyRegisterAdapter adapter;
    /**
     * Page number sent as "page". It starts at 0 until the first refresh sets it to 1, and onError
     * rolls back a failed load-more increment.
     */
    private int currentPage;
    /**
     * The row tapped most recently. It is kept after the click.
     */
    MyRegisterEntity selectedEntity;
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static boolean shouldRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_register;
    }


    /**
     * The reload happens only when
     * ensureLoggedInForResult986() returns true; otherwise nothing is requested.
     */
    private void reloadIfLoggedIn() {
        if (ensureLoggedInForResult986()) {
            loadingLayout.showContent();
            loadPage();
        }
    }

    /**
     * Requests page currentPage with a fixed page size of 10 and applies the result to the list in
     * the callback.
     */
    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("pagesize", 10);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myActivityApplysUrl, context,
                params, new HttpCallback<ListResponse<MyRegisterEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<MyRegisterEntity> response, Call call, Response httpResponse) {
                        List<MyRegisterEntity> rows = response.rows;
                        // A total of 0 switches to the empty state. Any other total shows the
                        // content, even when a later page returns no rows.
                        if (response.total==0){
                            loadingLayout.showEmpty();
                        }else {
                            loadingLayout.showContent();
                        }
                        // Page 1 replaces the adapter's items and ends the pull-to-refresh. Later
                        // pages append their rows and end the load-more footer.
                        if (currentPage == 1) {
                            adapter.setItems(rows);
                            regisetRecyclerview.refreshComplete();
                        } else {
                            adapter.addItems(rows);
                            regisetRecyclerview.loadMoreComplete();
                        }
                        adapter.notifyDataSetChanged();
                        // stop paging once every row reported by the server is shown
                        if (adapter.getItemCount() == response.total) {
                            // Example with total 25: the count goes 10, 20, 25 over three pages,
                            // and only at 25 does load-more turn off.
                            regisetRecyclerview.setLoadingMoreEnabled(false);
                        } else {
                            regisetRecyclerview.setLoadingMoreEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Ends both indicators on failure. For a failed load-more, currentPage is
                        // decremented so the next attempt asks for the same page again; a failed
                        // page 1 stays at 1.
                        regisetRecyclerview.refreshComplete();
                        if (currentPage > 1) {
                            currentPage--;
                            regisetRecyclerview.loadMoreComplete();
                        }
                        handleError(code, msg);
                    }
                });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Enabled here and adjusted afterwards by each response, according to how the adapter
        // count compares with total.
        regisetRecyclerview.setLoadingMoreEnabled(true);
        regisetRecyclerview.setRefreshTimeShareperferenceKey("regisetRecyclerview");
        regisetRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyRegisterAdapter(context, 1);
        regisetRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        regisetRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and goes through the login check. Load-more skips that
                // check and requests the next page as is.
                currentPage = 1;
                reloadIfLoggedIn();
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                loadPage();
            }

        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // The row is taken from the adapter by position rather than from the data
                // argument. Its URL is made absolute by AppNavigator before being sent as
                // extra_url, and the extra title is hidden.
                selectedEntity = adapter.getItem(position);
                Intent intent = new Intent(context,WebViewActivity.class);
                intent.putExtra("extra_url", AppNavigator.toAbsoluteUrl(selectedEntity.getActivityUrl()));
                intent.putExtra("show_extra_title", false);
                MyRegisterFragment.this.startActivity(intent);
            }
        });

        // the empty state's button leads to the activity list to sign up
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Log.e("去报名", "去报名====》");
                // Set before leaving for CommunityActActivity. Because the flag is static, any
                // reader sees it regardless of which instance set it.
                shouldRefresh = true;
                activity.startActivity(new Intent(activity, CommunityActActivity.class));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void loadData() {
        // Shows the loading state first. refresh() then drives the listener's onRefresh, which
        // starts the page-1 request.
        loadingLayout.showLoading();
        regisetRecyclerview.refresh();
    }



}
