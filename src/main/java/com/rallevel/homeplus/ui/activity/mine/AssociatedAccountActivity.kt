/*
 * Shows and changes whether the current user's WeChat, QQ and Weibo accounts are linked. initViews
 * labels each row from the cached AppApplication.userData, where a non-empty id means linked. A
 * tap on a row either binds (ShareHelper gives the authorized Platform, then
 * AuthRepository.bindAccount) or asks to confirm unbinding through AuthRepository.unbindAccount.
 * On success both paths update the in-memory userData, the row label and the copy stored with
 * SpHelper under userDataKey together, so the three stay in step. Each subscription is handed to
 * addDisposable through its onSubscribe callback.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.AuthRepository
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.ShareHelper
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.utils.SpHelper
import com.rallevel.homepluslib.widget.dialog.MessageDialog

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

class AssociatedAccountActivity : BaseActivity() {

    // layout resource id
    override fun getLayoutId() = R.layout.activity_associated_account

    override fun initViews() {
        // The label reads linked ("已关联") only when user data exists and the WeChat union id is
        // non-empty; null user data or an empty id shows unlinked ("未关联").
        findViewById<TextView>(R.id.mTvWechatLink).text =
            if (AppApplication.userData == null) {
                "未关联"
            } else {
                if (ObjectUtils.isNotEmpty(AppApplication.userData!!.wxAppUnionID)) "已关联" else "未关联"
            }
        // Same rule as WeChat, keyed on qqAppUserID; the Weibo label below uses weiboAppUserID.
        findViewById<TextView>(R.id.mTvQQLink).text =
            if (AppApplication.userData == null) {
                "未关联"
            } else {
                if (ObjectUtils.isNotEmpty(AppApplication.userData!!.qqAppUserID)) "已关联" else "未关联"
            }

        findViewById<TextView>(R.id.mTvWeiboLink).text =
            if (AppApplication.userData == null) {
                "未关联"
            } else {
                if (ObjectUtils.isNotEmpty(AppApplication.userData!!.weiboAppUserID)) "已关联" else "未关联"
            }
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    @SuppressLint("CheckResult")
    override fun bindViewListeners() {
        super.bindViewListeners()
        // throttleFirst passes the first click and drops the rest for one second, so a double tap
        // does not start two bind or unbind flows.
        RxView.clicks(findViewById(R.id.mLlWechat))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // With no user data there is nothing to unbind, so the tap goes straight to
                // binding; a non-empty union id means linked, and the tap offers unbinding
                // instead.
                if (
                    AppApplication.userData == null
                ) {
                    bindPlatform(Wechat.NAME, "wxApp")
                } else {
                    if (
                    ObjectUtils.isNotEmpty(AppApplication.userData!!.wxAppUnionID)
                    ) {
                        confirmUnbind("wxApp")
                    } else {
                        bindPlatform(Wechat.NAME, "wxApp")
                    }
                }
            }

        // The QQ row makes the same choice as WeChat, keyed on qqAppUserID.
        RxView.clicks(findViewById(R.id.mLlQQ))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (AppApplication.userData == null) {
                    bindPlatform(QQ.NAME, "qqApp")
                } else {
                    if (ObjectUtils.isNotEmpty(AppApplication.userData!!.qqAppUserID)) {
                        confirmUnbind("qqApp")
                    } else {
                        bindPlatform(QQ.NAME, "qqApp")
                    }
                }
            }

        // The Weibo row makes the same choice, keyed on weiboAppUserID.
        RxView.clicks(findViewById(R.id.mLlWeibo))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (AppApplication.userData == null) {
                    bindPlatform(SinaWeibo.NAME, "weiboApp")
                } else {
                    if (ObjectUtils.isNotEmpty(AppApplication.userData!!.weiboAppUserID)) {
                        confirmUnbind("weiboApp")
                    } else {
                        bindPlatform(SinaWeibo.NAME, "weiboApp")
                    }
                }
            }
    }

    /**
     * 绑定第三方平台
     */
    @SuppressLint("CheckResult")
    private fun bindPlatform(name: String, platform: String) {
        // Maps the platform key to the name used in the toast; an unknown key gives an empty name.
        val strPlatform = when (platform) {
            "wxApp" -> "微信帐号"
            "qqApp" -> "QQ帐号"
            "weiboApp" -> "微博帐号"
            else -> ""
        }
        // One mapper per bind attempt: flatMap calls its apply, which fills userId before the bind
        // request is made, and the success callback reads it back.
        val userIDMapper = PlatformUserIdMapper(platform)
        // Loading is shown when the chain is subscribed and hidden in doFinally, which runs on
        // success, error or disposal.
        ShareHelper.obtainPlatform(name)
            .flatMap(userIDMapper)
            .doOnSubscribe {
                showLoading()
            }
            .doFinally { hideLoading() }
            .subscribe({
                // Without cached user data the toast and every local update are skipped.
                if (AppApplication.userData != null) {
                    ToastUtils.showShort("${strPlatform}绑定成功")
                    when (platform) {
                        "wxApp" -> {
                            // userId is the value apply stored just before calling bindAccount,
                            // here the WeChat union id.
                            AppApplication.userData!!.wxAppUnionID = userIDMapper.userId
                            findViewById<TextView>(R.id.mTvWechatLink).text = "已关联"
                        }
                        "qqApp" -> {
                            AppApplication.userData!!.qqAppUserID = userIDMapper.userId
                            findViewById<TextView>(R.id.mTvQQLink).text = "已关联"
                        }

                        "weiboApp" -> {
                            AppApplication.userData!!.weiboAppUserID = userIDMapper.userId
                            findViewById<TextView>(R.id.mTvWeiboLink).text = "已关联"
                        }
                    }
                    // Stores the changed user data so the saved copy matches the in-memory one.
                    SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData!!)
                }
            }, { throwable -> handleThrowable(throwable) }, AssociatedNoOpAction, {
                addDisposable(it)
            })
    }

    /**
     * 确认后解绑第三方平台
     *
     * @param platform
     */
    @SuppressLint("CheckResult")
    private fun confirmUnbind(platform: String) {
        // Same key-to-name mapping as in bindPlatform, used in the prompt and the toast.
        val strPlatform = when (platform) {
            "wxApp" -> "微信帐号"
            "qqApp" -> "QQ帐号"
            "weiboApp" -> "微博帐号"
            else -> ""
        }
        // The unbind request is sent only from onConfirm; cancelling just closes the dialog.
        val dialog = MessageDialog(context)
        dialog.showMessage("确定解绑${strPlatform}？", "", "取消", "确定", true, object : MessageDialog.OnMessageActionListener {
            override fun onConfirm() {
                // The dialog is closed before the unbind request starts, so only the loading
                // indicator shows while it runs.
                dialog.dismiss()
                AuthRepository.unbindAccount(platform)
                    .doOnSubscribe {
                        showLoading()
                    }
                    .doFinally({ hideLoading() }).subscribe({
                        if (AppApplication.userData != null) {
                            ToastUtils.showShort("${strPlatform}解绑成功")
                            when (platform) {
                                "wxApp" -> {
                                    // An empty string makes isNotEmpty false, so the label and the
                                    // next tap treat the account as unlinked and offer binding.
                                    AppApplication.userData!!.wxAppUnionID = ""
                                    findViewById<TextView>(R.id.mTvWechatLink).text = "未关联"
                                }
                                "qqApp" -> {
                                    AppApplication.userData!!.qqAppUserID = ""
                                    findViewById<TextView>(R.id.mTvQQLink).text = "未关联"
                                }

                                "weiboApp" -> {
                                    AppApplication.userData!!.weiboAppUserID = ""
                                    findViewById<TextView>(R.id.mTvWeiboLink).text = "未关联"
                                }
                            }
                            // Stores the cleared id so the saved user data matches the in-memory
                            // copy.
                            SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData!!)
                        }
                    }, { throwable -> handleThrowable(throwable) }, UnbindNoOpAction, {
                        addDisposable(it)
                    })
            }

            override fun cancel() {
                dialog.dismiss()
            }
        })
    }

    // Takes the user id from the authorized platform (union id for WeChat) and binds it to the account
    private class PlatformUserIdMapper(
        private val platformName: String
    ) : Function<Platform, Observable<BaseResponse<Any?>?>> {

        /**
         * Empty until apply runs. Written in apply and read by bindPlatform's success callback.
         */
        var userId = ""

        /**
         * WeChat reads "unionid" from the platform's db and the others read "userID"; either value
         * is kept in userId and sent to bindAccount with the platform key.
         */
        override fun apply(platform: Platform): Observable<BaseResponse<Any?>?>? {
            return if (platformName == "wxApp") {
                userId = platform.db.get("unionid")
                AuthRepository.bindAccount(userId, platformName)
            } else {
                userId = platform.db.get("userID")
                AuthRepository.bindAccount(userId, platformName)
            }
        }
    }
}
