/*
 * Shows the user's door locks in a pull-to-refresh list and lets the user change or add door
 * passwords through the presenter. A refresh goes through the XRecyclerView loading listener into
 * refreshData, which asks the presenter to load the locks. The presenter answers through the
 * MydoorLockView callbacks, which end the refresh, set the status view and pass the data to the
 * adapter. Password actions show a loading indicator, and their success callbacks call
 * finishRefresh so the list is loaded again. The adapter is created in initView and used in
 * initListener, so initView has to run first.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AdapterWrapper;
import com.rallevel.homeplus.adapter.service.MydoorLockAdapter;
import com.rallevel.homeplus.entity.service.MydoorLockEntity;
import com.rallevel.homeplus.presenter.service.MydoorLockPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.service.MydoorLockView;
import com.rallevel.homepluslib.widget.dialog.DoorPasswordDialog;

import java.util.List;

/**
 * 我的门锁
 */
@NBSInstrumented
public class MydoorLockActivity extends BaseActivity implements MydoorLockView {

    @BindView(R.id.xrecyclerview)
    protected XRecyclerView mXRecyclerView;
    /**
     * Receives the lock data in showDoorLocks and reports the user's change and add actions back
     * through its ActionListener.
     */
    private MydoorLockAdapter mAdapter;
    private MydoorLockPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydoor_lock;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MydoorLockPresenter(this);
    }

    @Override
    protected void initView() {
        // Load-more is switched off, so only pull-to-refresh starts a load, and the empty
        // onLoadMore below is never needed.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MydoorLockAdapter(this, 1);
        mXRecyclerView.setAdapter(AdapterWrapper.wrapAdapter(mXRecyclerView, mAdapter));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAdapter.setActionListener(new MydoorLockAdapter.ActionListener() {
            @Override
            public void onChangePassword(String[] sns, long doorId, int location) {
                showLoading();
                // The loading indicator stays until one of the result callbacks calls hideLoading.
                mPresenter.changePassword(userId, sns, doorId);
            }

            @Override
            public void onAddPassword(String pwd, long startTime, long endTime, int type) {
                // Nothing is sent yet: the dialog must first be confirmed with a tenant name.
                showPasswordDialog(pwd, startTime, endTime);
            }
        });
    }

    @Override
    protected void finishRefresh() {
        // Starts the list's refresh, which reaches refreshData through the loading listener set in
        // initListener and reloads the locks.
        mXRecyclerView.refresh();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Without a network the spinner is stopped and nothing is requested, so the list keeps its
        // old rows.
        if (!isNetworkConnected()) {
            mXRecyclerView.refreshComplete();
            return;
        }
        mStatusView.showContent();
        mPresenter.loadDoorLocks(userId);
    }

    @Override
    public void showDoorLocks(List<MydoorLockEntity> list) {
        // The binding sets this field to null on unbind, so a reply that arrives after the screen
        // is gone is dropped here.
        if (mXRecyclerView == null)
            return;
        // An empty list shows the empty state but is still handed to the adapter below.
        if (list.size() == 0) {
            mStatusView.showEmpty();
        } else {
            mStatusView.showContent();
        }
        mXRecyclerView.refreshComplete();
        mAdapter.setData(list);
    }

    @Override
    public void showError(String code, String errMsg) {
        if (mXRecyclerView == null)
            return;
        mXRecyclerView.refreshComplete();
        showErrorDialog(code, errMsg);
    }

    @Override
    public void onPasswordReceived() {
        hideLoading();
        showToast(R.string.string_get_door_pwd_success);
        // Reloads the list after the success toast.
        finishRefresh();
    }

    @Override
    public void onActionFailed(String code, String errMsg) {
        hideLoading();
        showToast(errMsg);
    }

    @Override
    public void onPadChanged() {
        if (mXRecyclerView == null)
            return;
        hideLoading();
        ToastUtils.showLong(R.string.string_change_door_pad_success);
        finishRefresh();
    }

    @Override
    public void onPadChangeFailed(String code, String errMsg) {
        if (mXRecyclerView == null)
            return;
        hideLoading();
        // Unlike onActionFailed, which only shows a toast, this failure is shown as a message
        // dialog that includes its code.
        showMessageDialog(code, errMsg, false);
    }

    /**
     * 添加密码的弹窗
     */
    private void showPasswordDialog(final String password, final long startTime, final long endTime) {
        DoorPasswordDialog passwordDialog = new DoorPasswordDialog(mContext);
        passwordDialog.setOnConfirmListener(new DoorPasswordDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String tenantName) {
                showLoading();
                // Sends the password and validity times captured when the dialog was opened,
                // together with the tenant name typed in at confirm.
                mPresenter.addPassword(userId, password, startTime, endTime, tenantName);
            }
        });
        passwordDialog.showDialog();
    }
}
