/*
 * Lets the user edit the account email, prefilled from AppApplication.userData. Confirm is enabled
 * only while the field has text, and a tap checks the address with RegexUtils.isEmail before
 * calling AuthRepository.updateEmail. On success the cached user data gets the new email and is
 * stored with SpHelper, then the screen closes. An invalid address only shows a toast.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.Button

import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.AuthRepository
import com.rallevel.homeplus.entity.mine.UserDataEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.weiget.ClearEditText
import com.rallevel.homepluslib.utils.SpHelper

import java.util.concurrent.TimeUnit

class EmailAddressActivity : BaseActivity() {

    /**
     * Copy of the cached user data taken in initViews, used to prefill the field.
     */
    private var userData: UserDataEntity? = null

    // layout resource id
    override fun getLayoutId() = R.layout.activity_email_address

    @SuppressLint("CheckResult")
    override fun initViews() {
        userData = AppApplication.userData
        // Prefills only a non-empty email and moves the cursor to its end, so a 12-character
        // address puts the cursor at 12.
        if (!TextUtils.isEmpty(userData?.email)) {
            findViewById<ClearEditText>(R.id.mEtEmailAddress).setText(userData?.email)
            findViewById<ClearEditText>(R.id.mEtEmailAddress).setSelection(
                userData?.email?.length ?: 0
            )
        }

        // Clicks within one second of an accepted click are dropped, so one tap sends one update.
        RxView.clicks(findViewById(R.id.mBtnConfirm))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { submitEmail() }

        // Only emptiness is checked here; whitespace counts as text, and the address format is
        // checked on submit.
        RxTextView.textChanges(findViewById<ClearEditText>(R.id.mEtEmailAddress)).subscribe {
            findViewById<Button>(R.id.mBtnConfirm).isEnabled = it.isNotEmpty()
        }
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    @SuppressLint("CheckResult")
    private fun submitEmail() {
        // The field text is read again for validation and for the request.
        if (RegexUtils.isEmail(findViewById<ClearEditText>(R.id.mEtEmailAddress).text.toString())) {
            AuthRepository.updateEmail(findViewById<ClearEditText>(R.id.mEtEmailAddress).text.toString())
                .doOnSubscribe {
                    showLoading()
                }
                .doFinally { hideLoading() }
                .subscribe({
                    val userData = AppApplication.userData
                    // The email comes from the field at the moment the request succeeds.
                    userData.email = findViewById<ClearEditText>(R.id.mEtEmailAddress).text.toString()
                    SpHelper.putObject(SpHelper.userDataKey, userData)
                    ToastUtils.showShort("邮箱地址更新成功")
                    // The screen closes only after the new email is cached and stored.
                    finish()
                }, { throwable -> handleThrowable(throwable) }, EmailNoOpAction, {
                    addDisposable(it)
                })
        } else {
            ToastUtils.showShort("邮箱有误，请输入正确的邮箱！")
        }
    }
}
