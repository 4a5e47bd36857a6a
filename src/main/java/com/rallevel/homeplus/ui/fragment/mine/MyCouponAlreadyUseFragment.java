/*
 * Shows a paged coupon list in an XRecyclerView with pull-to-refresh and load-more. A refresh,
 * whether it comes from onLazyLoad, a pull or the empty-state retry, first passes a login check
 * and asks FlexValuesPresenter for flex values. Only when those arrive in onFlexValuesLoaded does
 * CardVolumeListLoader refresh the list, while load-more calls loadNextPage directly. Results come
 * back through showCardVolumes or onError, which switch loadingLayout between its empty and
 * content states and stop whichever XRecyclerView indicators are running. Each callback checks
 * mXRecyclerView for null because unbind clears that field while a request may still be running.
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
import com.rallevel.homeplus.adapter2.CardVolumeAdapter2;
import com.rallevel.homeplus.entity.mine.CardVolumeEntity;
import com.rallevel.homeplus.presenter.mine.CardVolumeListLoader;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ammeter.recharge.CardVolumeView;
import com.rallevel.homeplus.view.others.TaskActionView;

import java.util.List;

@SensorsDataFragmentTitle(title = "我的优惠券-已使用")
public class MyCouponAlreadyUseFragment extends BaseFragment implements CardVolumeView, TaskActionView {

    /**
     * Set from the layout by the view binding and reset to null on unbind; the callbacks below
     * return early when it is null.
     */
    @BindView(R.id.mXRecyclerView)
    protected XRecyclerView mXRecyclerView;

    /**
     * Loads the coupon pages. The "3" passed in initViews is the only constructor argument that
     * differs from the other two coupon fragments.
     */
    private CardVolumeListLoader couponListPresenter;
    /**
     * One instance serves both the flex value request that comes before each refresh and the
     * adapter, which is handed the same reference.
     */
    private FlexValuesPresenter couponRequestPresenter;

    private CardVolumeAdapter2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupon_already_use;
    }

    @Override
    protected void initData() {
        // Load-more must be enabled here, or onLoadMore would not fire when the user reaches the
        // end of the list.
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives couponRequestPresenter as it is at this moment, so initViews must
        // already have run; otherwise the adapter holds null.
        adapter = new CardVolumeAdapter2(context, 1, couponRequestPresenter);
        // The XRecyclerView gets the slide-in animation wrapper rather than the bare adapter, but
        // items still go into the bare adapter.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, adapter));
    }

    /**
     * Left empty; the first load starts from onLazyLoad instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void bindRetryListeners() {
        super.bindRetryListeners();
        // Pull-to-refresh and the empty-state retry both go through reloadIfLoggedIn, so both
        // pass the login check.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reloadIfLoggedIn();
            }

            @Override
            public void onLoadMore() {
                // Paging skips the login check and the flex value step and asks the loader for the
                // next page directly.
                couponListPresenter.loadNextPage();
            }
        });

        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The retry itself is only reloadIfLoggedIn; the calls around it report the click
                // to instrumentation and tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                reloadIfLoggedIn();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initViews() {
        // Both presenters take this fragment as their view, so their results arrive in the
        // callbacks below.
        couponListPresenter = new CardVolumeListLoader(this, tag, "1", "3", "");
        couponRequestPresenter = new FlexValuesPresenter(this);
    }

    /**
     * When not logged in, refreshComplete stops the pull indicator, which would otherwise keep
     * spinning. When logged in, only the flex values are requested here; the coupon list itself is
     * reloaded in onFlexValuesLoaded.
     */
    private void reloadIfLoggedIn() {
        if (ensureLoggedInForResult986()) {
            loadingLayout.showContent();
            couponRequestPresenter.loadFlexValues(tag, "1000106,1000107");
        } else {
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onFlexValuesLoaded() {
        if (null == mXRecyclerView) {
            return;
        }
        // Second step of every refresh: the flex values have arrived, so the coupon list is
        // reloaded through the loader.
        couponListPresenter.refresh();
    }

    @Override
    public void onFlexValuesError(String code, String message) {
        if (null == mXRecyclerView) {
            return;
        }
        // Only the refresh path starts the flex request, so only the refresh header is stopped
        // before handleError reports the code and message.
        mXRecyclerView.refreshComplete();
        handleError(code, message);
    }

    @Override
    protected void onLazyLoad() {
        // XRecyclerView.refresh() shows the header and calls onRefresh, so the first load goes
        // through the same login check and flex value step as a manual pull.
        mXRecyclerView.refresh();
    }

    @Override
    public void showCardVolumes(List<CardVolumeEntity> list, boolean hasMore, boolean isFirstPage) {
        if (null == mXRecyclerView) {
            return;
        }
        // Example: a first page with 0 items and hasMore false shows the empty state, stops the
        // refresh header and marks the list as having no more pages.
        if (list.size() == 0) {
            loadingLayout.showEmpty(R.drawable.ic_empty_coupon, "无优惠券", "天苍苍野茫茫，听说优惠券有点脸盲");
        } else {
            loadingLayout.showContent();
        }
        // Only a first-page result ends a pull-to-refresh; later pages leave the header alone.
        if (isFirstPage) {
            mXRecyclerView.refreshComplete();
        }
        if (!hasMore) {
            mXRecyclerView.setNoMore(true);
        } else {
            // Clearing the no-more flag lets load-more run again after an earlier result had set
            // it, and loadMoreComplete ends the running load-more.
            mXRecyclerView.setNoMore(false);
            mXRecyclerView.loadMoreComplete();
        }
        adapter.replaceItems(list);
    }

    /**
     * An error can follow either a refresh or a load-more, so both indicators are stopped.
     */
    @Override
    public void onError(String code, String message) {
        if (null != mXRecyclerView) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(code, message);
        }
    }
}
