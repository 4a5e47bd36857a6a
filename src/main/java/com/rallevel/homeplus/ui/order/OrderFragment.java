/*
 * Shows a pull-to-refresh, paged list of orders for one type id, which is read from the "type_id"
 * fragment argument. Loading is asked of OrderPresenter with that id, and results come back
 * through showOrders, which replaces the rows, appendOrders, which adds a page, showError or
 * showNoMore. The same orderList instance is shared with OrderAdapter, so every callback edits it
 * in place and then calls notifyDataSetChanged. The list exists only after initContentViews has
 * run, and reloadData does nothing before that.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.ui.fragment.life.GiftActivity;
import com.rallevel.homeplus.ui.order.presenter.PresenterFragment;
import com.rallevel.homepluslib.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends PresenterFragment<OrderPresenter> implements ListDataView<List<OrderEntity>>, OrderListFragment {

    @BindView(R.id.recycleview)
    XRecyclerView mRecycleView;
    @BindView(R.id.loadlayout)
    LoadingLayout mLoadLayout;

    private OrderAdapter adapter;
    /**
     * Null until initRecyclerView runs, which is why reloadData checks it. The adapter holds this
     * exact list, so it must be edited in place and never reassigned.
     */
    private ArrayList<OrderEntity> orderList;
    /**
     * Passed unchanged to every refresh and loadMore call. An empty string also makes the fragment
     * load right away in initContentViews.
     */
    private String typeId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order2;
    }

    @Override
    protected void initContentViews() {
        // Fails fast if there are no arguments, because every presenter call needs "type_id" from
        // this bundle.
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new RuntimeException("fragment argument is null");
        }
        typeId = bundle.getString("type_id");
        // Retrying from the error view asks for the first page again.
        mLoadLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.refresh(typeId);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The button on the empty view opens GiftActivity instead of reloading.
        mLoadLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                activity.startActivity(new Intent(activity, GiftActivity.class));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initRecyclerView();

        // Only an empty type id loads here; other ids wait for onVisible. TextUtils.equals("",
        // null) is false, so a missing "type_id" does not load here either.
        if (TextUtils.equals("", typeId)) {
            reloadData();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(layoutManager);
        orderList = new ArrayList<>();
        // Both lookup lists come from the local database by type code, and the adapter receives
        // them to render each row.
        List<GiftFlexValuesEntity> orderTypes = new GiftFlexValuesDao(getDatabaseHelper()).queryByType("70001");
        List<GiftFlexValuesEntity> orderStatuses = new GiftFlexValuesDao(getDatabaseHelper()).queryByType("80002");
        adapter = new OrderAdapter(context, orderTypes, orderStatuses);
        // Hands the adapter the shared list, so later edits to orderList appear once the adapter
        // is notified.
        adapter.setItems(orderList);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                OrderEntity entity = (OrderEntity) item;
                //跳转到订单详情页
                OrderDetailActivity.start(context, entity.orderId);
            }
        });
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(typeId);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(typeId);
            }
        });
    }


    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void showOrders(List<OrderEntity> orders) {
        // For an empty result, the pull spinner is stopped and the empty layout shown. orderList
        // itself is left as it was.
        if (orders.isEmpty()) {//加载无结果
            mRecycleView.refreshComplete();
            showEmpty();
            return;
        }

        mLoadLayout.showContent();
        orderList.clear();
        orderList.addAll(orders);
        // Load-more stays on only when a page of at least 10 arrived. For example, 10 orders keep
        // it on, while 7 turn it off.
        mRecycleView.setLoadingMoreEnabled(orders.size() >= 10);
        mRecycleView.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendOrders(List<OrderEntity> orders) {
        orderList.addAll(orders);
        // Same page-size rule as in showOrders, applied to the appended page.
        mRecycleView.setLoadingMoreEnabled(orders.size() >= 10);
        mRecycleView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // Both spinners are stopped because the error may answer either a refresh or a load-more.
        mRecycleView.refreshComplete();
        mRecycleView.loadMoreComplete();
        mLoadLayout.showError();
    }

    @Override
    public void showMessage(String code, String message) {
        handleError(code, message);
    }

    @Override
    public void showNoMore(String msg) {
        mRecycleView.setNoMore(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInvisible() {
        Logger.i("switchOut");
    }

    @Override
    public void onVisible() {
        Logger.i("switchIn");
        // Every time the fragment becomes visible, its rows are dropped and the first page is
        // fetched again.
        reloadData();
    }

    public void showEmpty() {
        mLoadLayout.showEmpty();
    }

    private void reloadData() {
        if (orderList != null) {
            orderList.clear();
            mLoadLayout.showLoading();
            // Jumps back to the top so the newly loaded first page is seen from its start.
            mRecycleView.scrollToPosition(0);
            presenter.refresh(typeId);
        }
    }
}
