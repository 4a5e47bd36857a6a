/*
 * Shows the user's door locks from HouseApi.getMyDoorLocks and lets the user change lock
 * permissions or set a lock password. initViews creates the adapter, and bindViewListeners
 * attaches its listener only if that adapter already exists; initData loads the list only when
 * checkCheckIn passes. Before reaching the adapter, prepareLockList turns each fetched entry into
 * one flat lockList of house locks followed by room locks. Each successful permission update or
 * password save reloads the list in refresh mode, and every subscription hands its Disposable to
 * addDisposable.
 */
package com.rallevel.homeplus.ui.activity.service

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.service.MyDoorLockAdapter
import com.rallevel.homeplus.api.HouseApi
import com.rallevel.homeplus.entity.service.NewMyDoorLockEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.widget.dialog.PasswordInputDialog
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_my_door_lock.*

/**
 * 我的门锁
 *
 */
class NewMyDoorLockActivity : BaseActivity() {
    // Created in initViews; null before that, so later uses go through safe calls.
    private var adapter: MyDoorLockAdapter? = null

    // With refresh false the full-screen loading view appears on subscribe; with refresh true it
    // stays hidden and doFinally ends the pull-to-refresh animation, which runs after success,
    // error or disposal.
    @SuppressLint("CheckResult")
    private fun fetchLockList(refresh: Boolean) {
        HouseApi.getMyDoorLocks()
                .doOnSubscribe {
                    if (refresh.not()) {
                        loading_layout.showLoading()
                    }
                }
                .doFinally(Action {
                    if (refresh) {
                        mRefreshLayout.refreshComplete()
                    }
                })
                .subscribe(Consumer<ListResponse<NewMyDoorLockEntity>> {
                    // Null rows and an empty list both lead to the empty state.
                    if (ObjectUtils.isNotEmpty(it.rows)) {
                        loading_layout.showContent()
                    } else {
                        loading_layout.showEmpty()
                    }
                    // Runs in the empty case too, so old items are cleared; null rows become an
                    // empty list.
                    adapter?.replaceData(prepareLockList(it.rows ?: emptyList()))
                }, Consumer<Throwable> {
                    loading_layout.showError()
                }, RefreshCompleteAction, Consumer<Disposable> {
                    addDisposable(it)
                })

    }

    // Mutates each entry in place and returns the same list.
    private fun prepareLockList(list: List<NewMyDoorLockEntity>): List<NewMyDoorLockEntity> {
        for (e in list) {
            val lockList = mutableListOf<NewMyDoorLockEntity.LockBean>()

            // A single house lock is named "外门锁"; three house locks become "外门锁1", "外门锁2" and
            // "外门锁3".
            e.houseList.forEachIndexed { index, item ->
                item.lockName = if (e.houseList.size < 2) {
                    "外门锁"
                } else {
                    "外门锁${index + 1}"
                }
                item.apply {
                    // When lockUuid is null, lockUuidArray is left unchanged.
                    if (lockUuid != null) {
                        lockUuidArray = arrayOf(lockUuid)
                    }
                }
                lockList.add(item)
            }

            // Each room lock's uuid array starts with these. For example, house locks A and B with
            // null ids plus room lock R give R the array [A, B, R].
            val houseLockList = e.houseList
                    .filter { it.id == null }
                    .map { it.lockUuid }
                    .toTypedArray()

            e.roomList.forEachIndexed { index, item ->
                item.lockName = item.roomName
                item.apply {
                    if (lockUuid != null) {
                        lockUuidArray = houseLockList + lockUuid
                    }
                    // With three rooms, only the item at index 2 is marked last.
                    setLast(index == e.roomList.size - 1)
                }
                lockList.add(item)
            }

            // Replaced on every call, so refetching never duplicates items.
            e.lockList = lockList
        }
        return list
    }

    override fun initParams() {}

    override fun initData() {
        // When the check fails, nothing is requested and the loading layout is left as it is.
        if (checkCheckIn()) {
            fetchLockList(false)
        }
    }

    override fun initViews() {
        mRcvList.layoutManager = LinearLayoutManager(this)
        // The 20dp bottom padding, together with clipToPadding false, lets the last item scroll
        // clear of the list's bottom edge without being clipped.
        mRcvList.setPadding(0, 0, 0, SizeUtils.dp2px(20f))
        mRcvList.clipToPadding = false
        adapter = MyDoorLockAdapter().apply {
            // The list is requested without paging parameters, so there is nothing more to load.
            setEnableLoadMore(false)
        }
        mRcvList.adapter = adapter
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        mRefreshLayout.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(frame: RefreshFrameLayout) {
                // Uses refresh mode, so only the pull indicator shows while loading.
                fetchLockList(true)
            }
        })

        adapter?.let { adp ->
            adp.setListener(object : MyDoorLockAdapter.DoorLockListener {
                @SuppressLint("CheckResult")
                override fun onLockSelected(lockUuid: String, tenantId: Long) {
                    // Takes lockUuid first, while updateDoorPermissions below takes tenantId first.
                    HouseApi.updateDoorPermission(lockUuid, tenantId)
                            .doOnSubscribe {
                                showLoading()
                            }
                            .doFinally(Action {
                                hideLoading()
                            })
                            .subscribe(Consumer<BaseResponse<Any>> {
                                showErrorCode(R.string.update_success)
                                // Reloads in refresh mode, so the full-screen loading view is not
                                // shown again.
                                fetchLockList(true)
                            }, DeleteErrorConsumer, DeleteCompleteAction, Consumer<Disposable> {
                                addDisposable(it)
                            })
                }

                @SuppressLint("CheckResult")
                override fun onLocksSelected(lockUuid: Array<String>, tenantId: Long) {
                    HouseApi.updateDoorPermissions(tenantId, lockUuid)
                            .doOnSubscribe {
                                showLoading()
                            }
                            .doFinally(Action {
                                hideLoading()
                            })
                            .subscribe(Consumer<ListResponse<Unit>> {
                                showErrorCode(R.string.update_success)
                                fetchLockList(true)
                            }, ListErrorConsumer, ListCompleteAction, Consumer<Disposable> {
                                addDisposable(it)
                            })
                }

                override fun onLockRangeSelected(lockUuid: String, id: Long, tenantId: Long) {
                    // No request is made here; the password dialog must be confirmed first.
                    showPasswordDialog(lockUuid, id, tenantId)
                }
            })
        }
    }

    private fun showPasswordDialog(lockUuid: String, id: Long, tenantId: Long) {
        PasswordInputDialog(this)
                .apply {
                    passwordListener = object : PasswordInputDialog.PasswordListener {
                        override fun onPasswordEntered(password: String?) {
                            // Only a password of exactly six characters is sent; "12345" or null
                            // shows the toast and sends nothing.
                            if (null != password && password.length == 6) {
                                HouseApi.saveLockPassword(id, tenantId, lockUuid, password)
                                        .doOnSubscribe {
                                            // Qualified to the activity because apply makes the
                                            // dialog the implicit receiver in this block.
                                            this@NewMyDoorLockActivity.showLoading()
                                        }
                                        .doFinally(Action {
                                            this@NewMyDoorLockActivity.hideLoading()
                                        })
                                        .subscribe(Consumer<BaseResponse<Unit>> {
                                            ToastUtils.showLong(R.string.good_lock_success)
                                            fetchLockList(true)
                                        }, PasswordErrorConsumer, PasswordCompleteAction, Consumer<Disposable> {
                                            this@NewMyDoorLockActivity.addDisposable(it)
                                        })

                            } else {
                                ToastUtils.showShort("新密码长度不正确！")
                            }
                        }
                    }
                }.showDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_door_lock
    }
}
