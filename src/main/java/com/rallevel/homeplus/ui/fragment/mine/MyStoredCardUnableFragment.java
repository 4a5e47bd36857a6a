/*
 * Shows the unusable stored-value cards with the same flow as the usable-card fragment, differing
 * in layout, adapter class and the last loader argument. A refresh from a pull, the empty-state
 * retry or onLazyLoad checks login and asks FlexValuesPresenter for flex values. Only when that
 * succeeds does onFlexValuesLoaded ask CardVolumeListLoader for the first page, and scrolling down
 * asks it for the next page. Both paths end in showCardVolumes, while failures land in
 * onFlexValuesError or onError, which close the spinners and call handleError.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter2.CardVolumeListAdapter;
import com.rallevel.homeplus.entity.mine.CardVolumeEntity;
import com.rallevel.homeplus.presenter.mine.CardVolumeListLoader;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.ammeter.recharge.CardVolumeView;

import java.util.List;

@SensorsDataFragmentTitle(title = "我的储值卡-不可使用")
public class MyStoredCardUnableFragment extends BaseFragment implements CardVolumeView, TaskActionView {
    @BindView(R.id.x_recycler_view)
    protected XRecyclerView mXRecyclerView;
    /**
     * Built in initViews with fixed arguments; it reports pages through showCardVolumes and
     * failures through onError.
     */
    private CardVolumeListLoader cardListPresenter;
    /**
     * Used by the refresh chain and passed into the adapter in initData; it answers through
     * onFlexValuesLoaded and onFlexValuesError.
     */
    private FlexValuesPresenter cardRequestPresenter;
    private CardVolumeListAdapter cardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_stored_card_unable;
    }

    @Override
    protected void initData() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives cardRequestPresenter as it stands now, so initViews must already
        // have run or the adapter would get null.
        cardAdapter = new CardVolumeListAdapter(context, 1, cardRequestPresenter);
        // The recycler holds the animation wrapper, while data updates still go through
        // cardAdapter.replaceItems.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, cardAdapter));
    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Paging calls the loader directly, without the login check or the flex-value
                // request that a refresh makes.
                cardListPresenter.loadNextPage();
            }

            @Override
            public void onRefresh() {
                reloadIfLoggedIn();
            }
        });
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                reloadIfLoggedIn();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Pull-to-refresh and empty-retry both land here. The list is reloaded only later, in
     * onFlexValuesLoaded. When not logged in, the refresh header is closed so it does not stay
     * spinning.
     */
    private void reloadIfLoggedIn() {
        if(ensureLoggedInForResult986()) {
            loadingLayout.showContent();
            cardRequestPresenter.loadFlexValues(tag, "1000106,1000107");
        } else {
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Both presenters are created here, before initData builds the adapter that takes
        // cardRequestPresenter.
        cardListPresenter = new CardVolumeListLoader(this, tag, "2", "", "2");
        cardRequestPresenter = new FlexValuesPresenter(this);
    }

    @Override
    public void onFlexValuesLoaded() {
        // mXRecyclerView becomes null after unbind, so late responses for a destroyed view are
        // ignored.
        if(mXRecyclerView == null) return;
        // Starts the list over from its first page; the outcome arrives in showCardVolumes or
        // onError.
        cardListPresenter.refresh();
    }

    @Override
    public void onFlexValuesError(String code, String message) {
        if(mXRecyclerView == null) return;
        // The list request never starts on this path, so the header is closed here rather than
        // left spinning.
        mXRecyclerView.refreshComplete();
        handleError(code, message);
    }

    @Override
    protected void onLazyLoad() {
        // Starts the refresh programmatically, so XRecyclerView fires onRefresh and the first load
        // passes through the login check and the flex-value request.
        mXRecyclerView.refresh();
    }

    /**
     * hasMore false marks the end of the pages and stops further onLoadMore calls. An empty
     * list shows the empty state, but the adapter is still given the empty list.
     */
    @Override
    public void showCardVolumes(List<CardVolumeEntity> voucherEntities, boolean hasMore, boolean isFirstPage) {
        if(mXRecyclerView == null) return;
        if(voucherEntities.size() == 0) {
            loadingLayout.showEmpty(R.drawable.ic_coupon_card_empty, "无储值卡", "你管家手里的储值卡富可敌国，嘘");
        } else {
            loadingLayout.showContent();
        }
        // Only a first-page result closes the refresh header; the footer calls below end the
        // load-more state for later pages.
        if(isFirstPage) mXRecyclerView.refreshComplete();
        if(!hasMore){
            mXRecyclerView.setNoMore(true);
        }else{
            mXRecyclerView.setNoMore(false);
            mXRecyclerView.loadMoreComplete();
        }
        cardAdapter.replaceItems(voucherEntities);
    }

    @Override
    public void onError(String code, String message) {
        if (mXRecyclerView != null) {
            // Either the first page or a later page may have failed, so both the header and the
            // footer are closed.
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(code, message);
        }
    }
}
