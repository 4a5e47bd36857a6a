/*
 * Abstract base for the app's support-library fragments. It inflates the subclass layout, binds
 * views and calls the subclass hooks in a fixed order, and tracks whether a deferred onLazyLoad is
 * still owed. Shared state (context, activity, loadingLayout, the loading dialog, the database
 * helper and the Rx disposables) is set up during view creation or on first use, and released in
 * onDestroyView. Request failures go through handleRequestError, which maps error codes to
 * loading-layout states or, for an expired login, clears the session and opens login;
 * onActivityResult then reloads after a successful login. setListData and showListError apply one
 * page of results, or an error, to an XRecyclerView using pageIndex and pageSize.
 */
package com.rallevel.homeplus.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.common.TokenExpiredEvent;
import com.rallevel.homeplus.view.base.BaseView;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.show.ShowRegistActivity;
import com.rallevel.homeplus.utils.HomePlusException;
import com.rallevel.homeplus.weiget.ScrollableViewHelper;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.data.http.exception.HttpException;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.LoadingLayout;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public abstract class BaseFragment extends Fragment implements BaseView, ScrollableViewHelper.ScrollableProvider {

    /**
     * Inflated layout for this fragment, set in onCreateView and handed to afterViewInflated.
     */
    protected View rootView;
    /**
     * Created on the first showLoading and reused after that; onDestroyView dismisses it and drops
     * the reference.
     */
    private LoadingDialog loadingDialog;
    /**
     * Both hold the host activity from onCreateView until onDestroyView nulls them.
     * refreshAfterDelay checks activity for null before it posts work.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Looked up by id in the inflated layout, so it is null when the layout has no such view; the
     * retry binding and the error handling check for that.
     */
    protected LoadingLayout loadingLayout;
    /**
     * Obtained lazily by getDatabaseHelper and released once in onDestroyView.
     */
    private DatabaseHelper databaseHelper = null;

    private Unbinder unbinder;
    //记录当前页面的disposables 用于rx的解绑
    private CompositeDisposable compositeDisposable;

    /**
     * Set to the concrete class name; used as a log prefix and as a second key for cancelling HTTP
     * requests.
     */
    public String tag;

    //This view has had its views created already.
    protected boolean viewCreated = false;
    //The data for this view has not been loaded
    protected boolean dataLoadPending = true;
    /**
     * True while the fragment is resumed or, for pager use, while setUserVisibleHint last reported
     * it visible.
     */
    protected boolean resumed = false;

    //The index of the page being loaded
    protected int pageIndex = 1;
    //The maximum number of data displayed per page，used for the determination
    // of whether there is more data on the server side.
    protected int pageSize = 10;

    /**
     * Called first in onCreateView, after view binding, so bound fields are ready.
     */
    protected abstract void initViews();

    /**
     * Runs after initViews and before afterViewInflated, bindRetryListeners and initListeners.
     */
    protected abstract void initData();

    /**
     * Runs on every view creation, and again on retry clicks and after a successful login result.
     */
    protected abstract void loadData();

    /**
     * Optional hook, called after the retry listeners are bound and before loadData.
     */
    protected void initListeners() {
    }

    /**
     * Layout resource inflated in onCreateView; loadingLayout is looked up in it.
     */
    protected abstract int getLayoutId();

    /**
     * Optional hook that receives the inflated root after initViews and initData.
     */
    protected void afterViewInflated(View rootView) {
    }

    /**
     * Runs at most once per view creation through the resumed and visibility gate, and again on
     * each retry or reload.
     */
    protected void onLazyLoad() {
    }

    /**
     * Sleeps 800 ms on a background thread, then reruns loadData and onLazyLoad on the UI thread.
     * The activity is read after the sleep, so if onDestroyView ran meanwhile and nulled it, the
     * reload is skipped. An interrupt only prints the trace, and the reload still goes ahead.
     */
    private void refreshAfterDelay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Activity activity = BaseFragment.this.activity;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        onLazyLoad();
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the helper on first call with the current context; later calls return the same
     * instance until onDestroyView releases it.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                    OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Both the error retry and the empty-state retry repeat the same reload pair as
     * refreshAfterDelay, with no delay. Nothing is bound when the layout has no loading layout.
     */
    protected void bindRetryListeners() {
        if (loadingLayout != null) {
            loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Instrumentation enter and exit calls bracket the reload so the click is
                    // recorded around it.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadData();
                    onLazyLoad();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    loadData();
                    onLazyLoad();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * One dialog per view lifetime: it is built with the context current at first use and shown
     * again on later calls.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(context);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Only hides the dialog, so it can be shown again; onDestroyView is what dismisses it.
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showErrorCode(int resId) {
        ToastUtils.showShort(resId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 986 comes from ensureLoggedInForResult986 and from the expired-login branch
        // of handleRequestError. A successful result reloads after the delay.
        if (requestCode == 986) {
            if (resultCode == Activity.RESULT_OK) {
                refreshAfterDelay();
            } else {//如果登录失败，则退出当前页面
                // MainActivity and ShowRegistActivity are exempt, so a cancelled login there
                // leaves the user on the page.
                if (!(activity instanceof MainActivity)&& !(activity instanceof ShowRegistActivity)) {
                    getActivity().finish();
                }
            }
        } else if (requestCode == 988) {
            // Request code 988 comes from ensureLoggedInForResult988; a non-OK result is ignored
            // here.
            if (resultCode == Activity.RESULT_OK) {
                refreshAfterDelay();
            }
        } else if (requestCode == 987) {
            // For request code 987 any non-OK result finishes the host activity, with no
            // exemptions.
            if (resultCode == Activity.RESULT_OK) {
                refreshAfterDelay();
            } else {//如果登录失败，则退出当前页面
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		
		// Instrumentation hooks wrap super.onCreate to time fragment creation.
		NBSTraceEngine.startTracingInFragment( this.getClass().getName() );
        super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		  NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.rallevel.homeplus.ui.base.BaseFragment", container);
        context = getActivity();
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tag = getClass().getName();
        TitleView titleView = rootView.findViewById(R.id.title_view);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        //初始化UI控件
        initViews();
        //加载数据
        initData();
        //初始化各个布局控件
        afterViewInflated(rootView);
        //布局重试事件
        bindRetryListeners();
        //绑定监听事件
        initListeners();
        // loadData is not gated on visibility. onLazyLoad runs here only if the fragment is
        // already marked resumed; otherwise dataLoadPending stays true and setUserVisibleHint runs
        // it later.
        loadData();
        viewCreated = true;
        if (resumed) {
            dataLoadPending = false;
            onLazyLoad();
        }
        Logger.i(tag + "onCreateView()");
		  NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.rallevel.homeplus.ui.base.BaseFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Teardown runs before super.onDestroyView: keyboard, dialog, database helper, HTTP
        // requests, view bindings, context references and Rx subscriptions.
        KeyboardUtils.hideSoftInput(activity);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // Requests may be registered under the fragment object or under its class-name tag, so
        // both keys are cancelled.
        HttpClient.cancelRequests(this);
        HttpClient.cancelRequests(this.tag);

        if (unbinder != null) {
            unbinder.unbind();
        }
        context = null;
        activity = null;
        //rx解绑
        if (compositeDisposable != null) {
            // The field is set to null after disposing, so a later addDisposable starts a fresh
            // container.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        Logger.i(this.tag + "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.rallevel.homeplus.ui.base.BaseFragment");
        super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.rallevel.homeplus.ui.base.BaseFragment");
    }

    @Override
    public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        // Cleared before super.onPause so the lazy-load gate sees the fragment as inactive.
        resumed = false;
        super.onPause();
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.rallevel.homeplus.ui.base.BaseFragment");
        // Set before super.onResume; onCreateView relies on this flag to run onLazyLoad right
        // away.
        resumed = true;
        super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.rallevel.homeplus.ui.base.BaseFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(BaseFragment.this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility overwrites resumed. A view that is created, still pending and now visible
        // gets its one deferred onLazyLoad, and the pending flag is then cleared.
        resumed = isVisibleToUser;
        if (resumed && dataLoadPending && viewCreated) {
            onLazyLoad();
            dataLoadPending = false;
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(BaseFragment.this, view, savedInstanceState);
    }

    @Override
    public View getScrollableView() {
        return null;
    }

    /**
     * Always passes forceShowEmptyView true, so the loading layout may switch to its no-network or
     * error state.
     */
    public boolean handleError(@NonNull String errCode, String errMsg) {
        return handleRequestError(errCode, errMsg, true);
    }

    /**
     * Starts login without a request code, so returning from login does not trigger
     * onActivityResult's reload.
     */
    protected boolean ensureLoggedIn() {
        if (AppApplication.userData == null) {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Marks the login as started for a result; returning with a non-OK result under 988 leaves the
     * page open.
     */
    protected boolean ensureLoggedInForResult988() {
        if (AppApplication.userData == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("extra_start_login_forresult", true);
            startActivityForResult(intent, 988);
            return false;
        }
        return true;
    }

    /**
     * Under 986, a cancelled login finishes the host unless it is MainActivity or
     * ShowRegistActivity.
     */
    protected boolean ensureLoggedInForResult986() {
        if (AppApplication.userData == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("extra_start_login_forresult", true);
            startActivityForResult(intent, 986);
            return false;
        }
        return true;
    }

    /**
     * Hook read by the expired-login branch; returning false opens login without a result, so no
     * reload or finish follows.
     */
    protected boolean shouldLoginForResult() {
        return true;
    }

    /**
     * The toast is shown for every code before the switch. forceShowEmptyView only decides whether the
     * loading layout changes state. Returns true only for "0004".
     */
    public boolean handleRequestError(@NonNull String errCode, String errMsg, boolean forceShowEmptyView) {
        ToastUtils.showShort(errMsg);
        switch (errCode) {
            //网络不可用
            case "0009":
                // For "0009" and "0000" the layout changes only when it exists and the caller
                // asked for it; both return false.
                if (loadingLayout != null && forceShowEmptyView) {
                    loadingLayout.showNoNetwork();
                }
                return false;
            //请求报错
            case "0000":
                if (loadingLayout != null && forceShowEmptyView) {
                    loadingLayout.showError();
                }
                return false;
            //登录过期
            case "0004":
                // Expired login: opens login first, then clears the in-memory user, analytics
                // identity and saved login data, and posts two RxBus events so other screens can
                // react.
                Intent intent = new Intent(context, LoginActivity.class);
                if (shouldLoginForResult()) {
                    intent.putExtra("extra_start_login_forresult", true);
                    startActivityForResult(intent, 986);
                } else {
                    startActivity(intent);
                }
                AppApplication.userData = null;
                SensorsDataAPI.sharedInstance().logout();
                SpHelper.clearLoginData();
                RxBus.getInstance().post(new InfoCompleteEvent());
                RxBus.getInstance().post(new TokenExpiredEvent());
                return true;
                // Any unrecognised code only gets the toast and returns false.
                default:
                return false;
        }
    }

    /**
     * Merges one page of results into data and updates the list's refresh and load-more state.
     * pageIndex is only read here, so callers must advance it.
     */
    protected <T> void setListData(
            XRecyclerView recyclerView,
            List<T> data,
            List<T> newData,
            BaseRecyclerAdapter<T> adapter,
            boolean isPulledToRefresh) {
        if (recyclerView == null) {
            return;
        }
        //Make sure the newData list is non-null.
        if (newData == null) {
            // A null page counts as an empty one, which shows the empty state and ends load-more.
            newData = new ArrayList<T>();
        }
        //First page, 首次加载
        if (pageIndex == 1) {
            // On the first page earlier items are dropped and load-more is turned back on, undoing
            // a previous no-more state.
            data.clear();
            recyclerView.setLoadingMoreEnabled(true);
        }
        data.addAll(newData);
        // With pageSize 10, a page of 10 items keeps load-more open; a page of 7 marks no more and
        // disables it.
        boolean hasMore = newData.size() >= pageSize;
        //Update the load state.
        if (!isPulledToRefresh) {//is not pull to refresh
            // Outside pull-to-refresh the layout shows empty only when this page has no items,
            // even if earlier pages filled the list.
            if (newData.size() == 0) {
                loadingLayout.showEmpty();
            } else {
                loadingLayout.showContent();
            }
        }
        if (isPulledToRefresh) {
            recyclerView.refreshComplete();
        }
        if (!hasMore) {//加载更多布局数据为空
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
        } else {//加载更多布局数据不为空
            recyclerView.setNoMore(false);
            recyclerView.loadMoreComplete();
        }
        // The adapter always receives the whole accumulated list, not only the new page.
        adapter.replaceItems(data);
    }

    protected void showListError(XRecyclerView recyclerView, Throwable e, boolean isPullToRefresh) {
        if (recyclerView == null || e == null) {
            return;
        }
        // Defaults to "0000" with a null message. Unknown-host and connect failures become "0009".
        // Timeouts and HttpException keep the default, and HomePlusException supplies its own code
        // and message.
        String errCode = "0000";
        String msg = null;
        if (e instanceof UnknownHostException || e instanceof ConnectException
                ) {
            errCode = "0009";
        } else if (e instanceof SocketTimeoutException) {
        } else if (e instanceof HttpException) {
        } else if (e instanceof HomePlusException) {
            HomePlusException appException = (HomePlusException) e;
            errCode = appException.getErrorCode();
            msg = appException.getErrorMessage();
        }
        // Both spinners are stopped before error handling, whichever operation failed.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // A pull-to-refresh error passes forceShowEmptyView false, so the list is kept and only the
        // toast appears.
        handleRequestError(errCode, msg, !isPullToRefresh);
    }

    /**
     * The container is created on first use and disposed in onDestroyView, which ends every
     * subscription added here.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }


}
