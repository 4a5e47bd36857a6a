/*
 * Lets the user change the phone number used for withdrawals by entering the old number, the new
 * number and an SMS code. The fetch-code button checks the new number, asks AuthRepository to send
 * a code to it, and on success starts a 60-second countdown that keeps the button disabled. The
 * confirm button is enabled only while all three fields are non-empty. A tap on it checks each
 * field's format before submitting, and the activity closes on success. Network subscriptions are
 * registered through addDisposable, and the timer is cancelled in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.AuthRepository
import com.rallevel.homeplus.ui.base.BaseActivity
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import kotlinx.android.synthetic.main.activity_modify_withdraw_phone.*
import java.util.concurrent.TimeUnit

/**
 * @description  修改提现手机号
 */
class ModifyWithdrawPhoneActivity : BaseActivity() {

    /**
     * Set only after a code is sent successfully, so it can still be null when onDestroy runs.
     */
    private var countDownTimer: CountDownTimer? = null

    @SuppressLint("CheckResult")
    override fun bindViewListeners() {
        super.bindViewListeners()
        // throttleFirst drops any further taps within one second of the first, so quick double
        // taps send one request.
        RxView.clicks(mTvFetchCode).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(Consumer<Any> {
                    //获取验证码
                    if (RegexUtils.isMobileExact(mEtNewPhone.text.toString())) {
                        sendVerifyCode()
                    } else {
                        ToastUtils.showShort("请输入正确的新手机号！")
                    }
                })
        // combineLatest emits only after all three fields have emitted. Any later edit re-checks
        // all three, so clearing one field disables mTvSure again.
        Observable.combineLatest(RxTextView.textChanges(mEtOldPhone), RxTextView.textChanges(mEtNewPhone), RxTextView.textChanges(mEtVerifyCode)
                , Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3 ->
            ObjectUtils.isNotEmpty(t1) && ObjectUtils.isNotEmpty(t2) && ObjectUtils.isNotEmpty(t3) })
                .subscribe(Consumer<Boolean> { mTvSure.isEnabled = it })

        RxView.clicks(mTvSure).throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(Consumer<Any> {

                    // Checks run in order: old phone, new phone, code. The first that fails shows
                    // its toast, and return@Consumer skips the rest and the submit.
                    if (!RegexUtils.isMobileExact(mEtOldPhone.text.toString())) {
                        ToastUtils.showShort("请输入正确的旧手机号！")
                        return@Consumer
                    }
                    if (!RegexUtils.isMobileExact(mEtNewPhone.text.toString())) {
                        ToastUtils.showShort("请输入正确的新手机号！")
                        return@Consumer
                    }

                    // Only the length is checked: "12345" or "1234567" is rejected, while any six
                    // characters pass.
                    if (mEtVerifyCode.text.toString().length != 6) {
                        ToastUtils.showShort(R.string.phone_toast_textck)
                        return@Consumer
                    }

                    submitPhoneChange()
                })
    }


    @SuppressLint("CheckResult")
    private fun submitPhoneChange() {

        // Values are read again at submit time, so edits made after the code was sent are what get
        // submitted.
        val newPhone = mEtNewPhone.text.toString()
        val newCode = mEtVerifyCode.text.toString()
        val oldPhone = mEtOldPhone.text.toString()

        // showLoading runs on subscribe. doFinally hides it after success, error or disposal, and
        // the fourth lambda passes the subscription to addDisposable.
        AuthRepository.modifyWithdrawPhone(newPhone, newCode, oldPhone)
                .doOnSubscribe { showLoading() }
                .doFinally(Action { hideLoading() })
                .subscribe(
                        {
                            ToastUtils.showShort("提现手机号修改成功")
                            this.finish()
                        },
                        { handleThrowable(it) },
                        { },
                        { addDisposable(it) })

    }

    @SuppressLint("CheckResult")
    private fun sendVerifyCode() {
        // The code goes to the new number, the same one checked before this call.
        val phone = mEtNewPhone.text.toString()
        // A failed send is reported through handleThrowable and does not start the countdown.
        AuthRepository.sendWithdrawPhoneCode(phone)
                .doOnSubscribe { showLoading() }
                .doFinally(Action { hideLoading() })
                .subscribe(
                        {
                            ToastUtils.showShort(R.string.sms_send_success)
                            startCountdown()
                        },
                        { handleThrowable(it) },
                        { },
                        { addDisposable(it) })
    }


    /**
     * 启动CountDonwTimer
     */
    private fun startCountdown() {
        //设置获取验证码按钮不可点击并变灰
        mTvFetchCode.isEnabled = false
        mTvFetchCode.setTextColor(resources.getColor(R.color.gray_999999))
        // The timer runs 60,000 ms with a 1,000 ms tick. The display uses integer division, so a
        // remaining 59,800 ms shows "59 s".
        countDownTimer = object : CountDownTimer(1000 * 60.toLong(), 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                mTvFetchCode.text = "" + millisUntilFinished / 1000 + " s"
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                mTvFetchCode.isEnabled = true
                // Restores the enabled colour and the original label, so the button can request a
                // new code.
                mTvFetchCode.setTextColor(resources.getColor(R.color.orange_FF551E))
                mTvFetchCode.setText(R.string.phone_get_test_ches)
            }
        }
        countDownTimer?.start()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_modify_withdraw_phone
    }

    override fun initData() {
    }

    override fun initViews() {
    }

    override fun initParams() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown, so no tick or finish callback touches the views after the
        // activity is destroyed.
        countDownTimer?.cancel()
    }

}
