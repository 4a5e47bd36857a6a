/*
 * Binds a third-party account, passed in the launching intent, to a phone number that the user
 * confirms with an SMS verification code. initViews copies the account into a JSON request body,
 * shows its avatar and a message for its type, and builds the consent text with two links.
 * bindViewListeners enables binding only while both fields hold text, and throttles both buttons.
 * submitBinding chains an optional avatar re-upload, the phone binding, token storage, an
 * authentication check and a user-info fetch, then publishes the logged-in user and closes.
 * requestVerifyCode checks the phone before sending a code and starting a 60-second countdown,
 * which onDestroy cancels.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.AuthRepository
import com.rallevel.homeplus.event.login.UserLoginEvent
import com.rallevel.homeplus.entity.mine.ThirdUserInfo
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.PhoneValidator
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.SpHelper
import com.rallevel.homepluslib.utils.StringUtils2

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_bind_mobile.*

import org.json.JSONObject

class BindMobileActivity : BaseActivity() {
    /**
     * Stays null if the "info" extra is not a ThirdUserInfo, because the cast is a safe one; every
     * field read from it is then null.
     */
    private var thirdUserInfo: ThirdUserInfo? = null
    /**
     * Request body for bindPhone. submitBinding replaces its "icon" with the uploaded image's URL,
     * so initViews must have run before any binding.
     */
    private lateinit var thirdUserInfoJson: JSONObject
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the result of the checkAuthentication step, because the next step in the chain only
     * receives the getUserInfo response.
     */
    private var authenticated: Boolean = false
    /**
     * Stays empty unless the type matches one of the three known values; it is passed to the
     * register and login tracking calls.
     */
    private var loginType: String = ""

    override fun getLayoutId(): Int = R.layout.activity_bind_mobile

    override fun initData() {
    }

    override fun initParams() {
    }

    override fun initViews() {
        // The !! throws if the activity was started without any extras.
        thirdUserInfo = intent.extras!!.getSerializable("info") as? ThirdUserInfo
        thirdUserInfoJson = JSONObject()
        thirdUserInfoJson.put("thirdId", thirdUserInfo?.thirdId)
        thirdUserInfoJson.put("type", thirdUserInfo?.type)
        thirdUserInfoJson.put("nickname", thirdUserInfo?.nickname)
        thirdUserInfoJson.put("icon", thirdUserInfo?.icon)

        ImageLoader2.loadWithPlaceholderError(this, thirdUserInfo?.icon, mIvAvatar, R.drawable.icon_default_avatar)
        // A null type matches none of the branches, so loginType stays empty and mTvBindInfo keeps
        // its text from the layout.
        when {
            thirdUserInfo?.type.equals("wxApp") -> {
                loginType = SensorDataHelper.SensorPropertyConstants.QUICK_LOGIN_WECHAT.constant
                mTvBindInfo.text = "您的微信帐号“${thirdUserInfo?.nickname}”通过验证"
            }
            thirdUserInfo?.type.equals("qqApp") -> {
                loginType = SensorDataHelper.SensorPropertyConstants.QUICK_LOGIN_QQ.constant
                mTvBindInfo.text = "您的QQ帐号“${thirdUserInfo?.nickname}”通过验证"
            }
            thirdUserInfo?.type.equals("weiboApp") -> {
                loginType = SensorDataHelper.SensorPropertyConstants.QUICK_LOGIN_WEIBO.constant
                mTvBindInfo.text = "您的微博帐号“${thirdUserInfo?.nickname}”通过验证"
            }
        }

        // A transparent highlight stops a tapped link from flashing a coloured background.
        mTvPrivate.highlightColor = ContextCompat.getColor(this, R.color.transparent)
        SpanUtils.with(mTvPrivate)
                .append("点击“绑定手机号”表示您同意")
                .setForegroundColor(ContextCompat.getColor(this, R.color.black_26))
                .append("《青禾寓所隐私保护服务政策》")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("extra_url", "https://www.apartment-app.example/privacy")
                        intent.putExtra("show_extra_title", false)
                        startActivity(intent)
                    }

                    // Replaces the default link style: the primary colour is used and the
                    // underline is dropped.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@BindMobileActivity, R.color.colorPrimary3)
                        ds.isUnderlineText = false
                    }
                })
                .append("和")
                .setForegroundColor(ContextCompat.getColor(this, R.color.black_26))
                .append("《青禾寓所用户服务协议》")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("extra_url", "https://www.apartment-app.example/protocol")
                        intent.putExtra("show_extra_title", false)
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@BindMobileActivity, R.color.colorPrimary3)
                        ds.isUnderlineText = false
                    }
                })
                .create()
    }

    @SuppressLint("CheckResult")
    override fun bindViewListeners() {
        super.bindViewListeners()
        // textChanges emits the current text on subscription, so combineLatest sets the button
        // state at once. A phone with digits and an empty code gives false, which disables the
        // button.
        Observable.combineLatest<CharSequence, CharSequence, Boolean>(
                RxTextView.textChanges(mEtPhone),
                RxTextView.textChanges(mEtCode),
                BiFunction { t1, t2 -> t1.isNotEmpty() && t2.isNotEmpty() })
                .subscribe {
                    mTvBindPhone.isEnabled = it
                }

        // throttleFirst keeps the first click and drops any further clicks within one second,
        // which avoids duplicate requests.
        RxView.clicks(mTvFetchCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    requestVerifyCode()
                }

        RxView.clicks(mTvBindPhone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    submitBinding()
                }
    }

    @SuppressLint("CheckResult")
    private fun submitBinding() {
        // Observable.just does not accept null, so a missing icon is passed on as empty
        Observable.just(thirdUserInfo?.icon ?: "")
                .flatMap {
                    // An empty icon skips the download and upload, so the body is sent with the
                    // icon value copied in initViews.
                    if (ObjectUtils.isNotEmpty(it)) {
                        createAvatarObservable()
                                .flatMap { AuthRepository.uploadImage(it) }
                                .flatMap {
                                    // it.data is the upload result, which replaces the original
                                    // icon URL in the body.
                                    thirdUserInfoJson.put("icon", it.data)
                                    AuthRepository.bindPhone(mEtPhone.text.toString().trim(),
                                            mEtCode.text.toString(),
                                            thirdUserInfoJson)
                                }
                    } else {
                        AuthRepository.bindPhone(mEtPhone.text.toString().trim(),
                                mEtCode.text.toString(),
                                thirdUserInfoJson)
                    }
                }
                .flatMap {
                    // The !! throws if the bind response has no data, and that ends the chain in
                    // its error callback.
                    SpHelper.putString(SpHelper.loginTokenKey, it.data!!.token)
                    // "is_new" is true only when the server action is "register"; the success
                    // handler reads it back to pick register or login tracking.
                    SpHelper.putBoolean("is_new", TextUtils.equals(it.data!!.action, "register"))
                    SpHelper.putString("login_phone", mEtPhone.text.toString())
                    AuthRepository.checkAuthentication()
                }
                .flatMap {
                    // Any value other than the string "true", null included, counts as not
                    // authenticated.
                    authenticated = it.data == "true"
                    AuthRepository.getUserInfo()
                }
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe({
                    val userData = it.data
                    Log.e("用户信息", "用户信息===>" + it.data.toString())
                    AppApplication.userData = userData
                    AppApplication.userData.userId = userData.id
                    // The flag is stored as "1" or "0", while isAuthenticated below holds the
                    // Boolean.
                    AppApplication.userData.isAuthentication = if (authenticated) "1" else "0"
                    if (StringUtils2.isBlank(AppApplication.userData.alias)) {
                        AppApplication.userData.alias = "poker"
                    }
                    SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData)
                    AppApplication.isAuthenticated = authenticated
                    // The key is prefixed with the user id, so each user keeps a separate value.
                    SpHelper.putBoolean("${userData.id}user_check_in", authenticated)
                    // The event is posted only after the user data is stored, so listeners that
                    // read it see the new login.
                    RxBus.getInstance().post(UserLoginEvent())
                    // 埋点
                    if (SpHelper.getBoolean("is_new", false)) {
                        SensorDataHelper.trackRegister(loginType)
                    } else {
                        SensorDataHelper.trackLogin(loginType)
                    }
                    finish()
                }, {}, {}, { addDisposable(it) })
    }

    private fun startCountDown() {
        // The button is disabled and greyed out while counting, so no second code can be requested
        // until onFinish.
        mTvFetchCode.isEnabled = false
        mTvFetchCode.setTextColor(resources.getColor(R.color.grey_c4))
        // The timer runs 60 000 ms in total and ticks every 1 000 ms.
        countDownTimer = object : CountDownTimer(60L * 1000, 1L * 1000) {
            override fun onFinish() {
                countDownTimer?.cancel()
                mTvFetchCode.isEnabled = true
                mTvFetchCode.setTextColor(resources.getColor(R.color.colorAccent))
                mTvFetchCode.setText(R.string.text_regain_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division gives whole seconds, so 59 400 ms left shows as "59 s".
                mTvFetchCode.text = "${millisUntilFinished / 1000 } s"
            }
        }
        countDownTimer?.start()
    }

    @SuppressLint("CheckResult")
    private fun requestVerifyCode() {
        // The input is trimmed before both checks, so input made only of spaces counts as empty.
        val phone = mEtPhone.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.text_phone_empty_tip)
            return
        }

        if (!PhoneValidator.isMobile(phone)) {
            ToastUtils.showShort(R.string.text_phone_error_tip)
            return
        }
        // 埋点
        SensorDataHelper.trackVerifyCode("快捷登录")
        AuthRepository.sendVerificationCode(phone)
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe({
                    ToastUtils.showShort(R.string.text_verify_code_sent)
                    // The countdown starts only after the server accepts the request, so a failed
                    // send leaves the button usable.
                    startCountDown()
                }, {}, {}, { addDisposable(it) })
    }

    @SuppressLint("CheckResult")
    private fun createAvatarObservable(): Observable<File> {
        // Observable.create hands its emitter to a Glide target, so the emission happens whenever
        // Glide delivers the bitmap or reports a failure.
        return Observable.create(ObservableOnSubscribe<File> {
            // Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this)
                    .load(thirdUserInfo?.icon)
                    .asBitmap()
                    .into(AvatarBitmapTarget(it))
        })
    }

    /**
     * Cancelling stops ticks and onFinish from touching the views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * A nested, non-inner class, so it holds the emitter but no reference to the activity.
     */
    class AvatarBitmapTarget constructor(private val emitter: ObservableEmitter<File>) :
            SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
            // The same file path is used each time, so an earlier avatar is overwritten.
            val uploadImageTarget = File(PathUtils.getInternalAppFilesPath() + "/avatar.jpg")
            ImageUtils.save(resource, uploadImageTarget, Bitmap.CompressFormat.JPEG)
            // Emits exactly one file and then completes, so uploadImage runs once.
            emitter.onNext(uploadImageTarget)
            emitter.onComplete()
        }

        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
            // No error is sent to a disposed emitter. A missing exception is replaced with an
            // IllegalStateException, because onError does not accept null.
            if (!emitter.isDisposed) {
                emitter.onError(e ?: IllegalStateException("Avatar load failed"))
            }
        }
    }
}
