/*
 * Runs the phone-number registration screen. Local checks on the phone, the verification code and
 * an optional password come first. Then three AuthRepository calls run in sequence: register,
 * checkAuthentication and getUserInfo. Their results are stored in SpHelper and AppApplication, a
 * LoginResultEvent is posted and the screen closes. Requesting a code starts a 60-second countdown
 * that locks the code button, and onDestroy cancels it. BaseActivity hooks split the setup:
 * initViews reads intent extras and builds the consent text, bindViewListeners wires the inputs,
 * and onViewBound shifts the header below the status bar.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.AuthRepository
import com.rallevel.homeplus.entity.mine.TokenDataEntity
import com.rallevel.homeplus.entity.mine.UserDataEntity
import com.rallevel.homeplus.event.login.LoginResultEvent
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.HomePlusException
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.ClearEditText
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.utils.SpHelper
import com.rallevel.homepluslib.utils.StatusBarHeightUtils
import com.rallevel.homepluslib.utils.StringUtils2
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Layout comes from getLayoutId; the setup work is spread across the initViews, bindViewListeners
 * and onViewBound hooks rather than onCreate.
 */
class RegisterActivity : BaseActivity() {

    /**
     * Filled from the "extra_phone_number" extra in initViews, defaulting to an empty string, and
     * used only to prefill the phone field.
     */
    private var phoneNumber: String = ""
    private var passwordVisible = false
    /**
     * Written by the second flatMap step and read by the final subscriber, so it carries the
     * checkAuthentication answer across the chain.
     */
    private var authenticated = false
    /**
     * When true, "&fromAssistance=true" is appended to the activity URL saved after registration.
     */
    private var fromAssistance = false
    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set to the normal-register constant in initViews and reported through trackRegister after a
     * successful registration.
     */
    private var registerType: String? = null
    /**
     * Disables the code button and greys it out, so no new request can start until onFinish turns
     * it back on.
     */
    private fun startCountDown() {
        findViewById<TextView>(R.id.verification_code_tv).isEnabled = false
        findViewById<TextView>(R.id.verification_code_tv).setTextColor(resources.getColor(R.color.base_text_hint))
        // Counts 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, so
        // 59400 ms left displays as "59 s".
        countDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.verification_code_tv).text = "${millisUntilFinished / 1000} s"
            }

            // Restores the button's enabled state, primary colour and original label once the 60
            // seconds are over.
            override fun onFinish() {
                countDownTimer?.cancel()
                findViewById<TextView>(R.id.verification_code_tv).isEnabled = true
                findViewById<TextView>(R.id.verification_code_tv).setTextColor(resources.getColor(R.color.colorPrimary))
                findViewById<TextView>(R.id.verification_code_tv).setText(R.string.inverted_code)
            }
        }

        countDownTimer?.start()
    }

    @SuppressLint("CheckResult")
    private fun submitRegister() {
        if (!RegexUtils.isMobileExact(findViewById<ClearEditText>(R.id.number_et).text.toString())) {
            ToastUtils.showShort("请输入正确手机号！")
            return
        }
        // The code must be exactly 6 characters; 5 or 7 are both rejected.
        if (findViewById<EditText>(R.id.verification_et).text.toString().length != 6) {
            ToastUtils.showShort(R.string.verification_code_length_error_toast)
            return
        }
        // An empty password skips both length checks; a non-empty one must be 8 to 12 characters
        // inclusive, so 7 and 13 fail and 8 and 12 pass.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.psd_et).text.toString())) {
            if (findViewById<EditText>(R.id.psd_et).text.toString().length < 8) {
                ToastUtils.showShort(R.string.register_psd_length_error_hint)
                return
            }

            if (findViewById<EditText>(R.id.psd_et).text.toString().length > 12) {
                ToastUtils.showShort(R.string.register_psd_length_error_hint)
                return
            }
        }

        val phone = findViewById<ClearEditText>(R.id.number_et).text.toString()
        val verify = findViewById<EditText>(R.id.verification_et).text.toString()
        val password = findViewById<EditText>(R.id.psd_et).text.toString()
        // Each step starts only after the previous response arrives, so the token is saved before
        // checkAuthentication and getUserInfo run.
        AuthRepository.register(phone, verify, password)
                .flatMap(Function<BaseResponse<TokenDataEntity>, Observable<BaseResponse<String>>> { response ->
                    SpHelper.putString(SpHelper.loginTokenKey, response.data.token)
                    // "is_new" is true only when the server's action field equals "register".
                    SpHelper.putBoolean("is_new", TextUtils.equals(response.data.action, "register"))
                    // The suffix is added to the server-supplied string exactly as given, with its
                    // leading "&".
                    var url = response.data.activityUrl
                    if (fromAssistance) {
                        url += "&fromAssistance=true"
                    }
                    SpHelper.putString("activity_url", url)
                    SpHelper.putString("activity_title", response.data.activityTitle)
                    SpHelper.putString("activity_message", response.data.registerMsg)
                    // Saves the phone field's text as it reads at this moment, not the earlier
                    // phone value.
                    SpHelper.putString("login_phone", findViewById<ClearEditText>(R.id.number_et).text.toString())

                    // Returning this call makes the authentication check the next stage of the
                    // chain.
                    AuthRepository.checkAuthentication()
                })
                .flatMap(Function<BaseResponse<String>, Observable<BaseResponse<UserDataEntity>>> { response ->
                    authenticated = response.data == "true"
                    // The user info fetched here is the only value that reaches the subscriber;
                    // earlier results survive only through SpHelper and the authenticated field.
                    AuthRepository.getUserInfo()
                })
                .doOnSubscribe(Consumer<Disposable> { showLoading() })
                .doFinally(Action { hideLoading() })
                .subscribe(Consumer<BaseResponse<UserDataEntity>> {
                    // Replaces the global user data with the fetched object, then fills in the
                    // fields that the response itself does not set.
                    val userData = it.data
                    Log.e("用户信息", "用户信息===>${it.data.toString()}")
                    AppApplication.userData = userData
                    AppApplication.userData.userId = userData.id
                    // Authentication is stored on the user object as "1" or "0", and as a Boolean
                    // on AppApplication.
                    AppApplication.userData.isAuthentication = if (authenticated) "1" else "0"
                    // An empty alias falls back to the fixed default "poker".
                    if (StringUtils2.isEmpty(AppApplication.userData.getAlias())) {
                        AppApplication.userData.alias = "poker"
                    }
                    // Saved after the edits above, so the persisted copy includes the userId,
                    // authentication flag and default alias.
                    SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData)
                    AppApplication.isAuthenticated = authenticated
                    // The key is the user id followed by "user_check_in"; for example, id 42 gives
                    // "42user_check_in".
                    SpHelper.putBoolean("${userData.id}user_check_in", authenticated)
                    RxBus.getInstance().post(LoginResultEvent(0, true))
                    SensorDataHelper.instance.trackRegister(registerType)
                    finish()

                }, Consumer<Throwable> {
                    // Only a HomePlusException whose errorMessage equals "0007" gets a toast here;
                    // any other failure just ends the loading state. The disposable is handed to
                    // addDisposable at subscription time.
                    if (it is HomePlusException && it.errorMessage == "0007") {
                        ToastUtils.showShort("该手机号已注册！")
                    }
                }, Action { }, Consumer<Disposable> { addDisposable(it) })
    }

    @SuppressLint("CheckResult")
    private fun requestVerificationCode() {
        SensorDataHelper.instance.trackVerifyCode("注册")
        AuthRepository.sendVerificationCode(findViewById<ClearEditText>(R.id.number_et).text.toString())
                .doOnSubscribe(Consumer<Disposable> { showLoading() })
                .doFinally(Action { hideLoading() })
                .subscribe(Consumer<BaseResponse<Any>> {
                    ToastUtils.showShort(R.string.get_verification_success_hint)
                    // The countdown starts only after a successful response; on error the button
                    // stays usable for another try.
                    startCountDown()
                }, Consumer<Throwable> { }, Action { }, Consumer<Disposable> { addDisposable(it) })

    }

    /**
     * On Lollipop and later, the layout extends under a transparent status bar; on KitKat, the
     * translucent-status flag is set; older versions are left unchanged.
     */
    private fun setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val attributes = window.attributes
            val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            attributes.flags = attributes.flags or flagTranslucentStatus
            window.attributes = attributes
        }
    }

    /**
     * Reads the caller's extras and prepares the input fields and the consent text before any
     * listeners are bound.
     */
    override fun initViews() {
        val intent = getIntent()
        intent.extras.getBoolean("extra_from_draw", false)
        fromAssistance = intent.extras.getBoolean("extra_from_assistance", false)
        phoneNumber = intent.extras.getString("extra_phone_number", "")
        registerType = SensorDataHelper.SensorPropertyConstants.NORMAL_REGISTER.constant
        findViewById<ClearEditText>(R.id.number_et).setText(phoneNumber)
        // Starts with the password masked, which matches passwordVisible being false.
        findViewById<EditText>(R.id.psd_et).transformationMethod = PasswordTransformationMethod.getInstance()
        // Sets the colour shown behind a clickable span while it is pressed.
        findViewById<TextView>(R.id.mTvPrivate).highlightColor = ContextCompat.getColor(this, R.color.link_highlight_transparent)
        // Builds the consent line from four segments: two plain ones in the common text colour and
        // two clickable ones that open WebViewActivity.
        SpanUtils.with(findViewById<TextView>(R.id.mTvPrivate))
                .append("点击“确定”表示您同意").setForegroundColor(ContextCompat.getColor(this, R.color.base_text_common))
                .append("《示例应用隐私保护服务政策》").setClickSpan(object : ClickableSpan() {
                    // Opens WebViewActivity with the page address in "extra_url" and
                    // "show_extra_title" set to false.
                    override fun onClick(textView: View) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("extra_url", "https://www.app.example/privacy")
                        intent.putExtra("show_extra_title", false)
                        this@RegisterActivity.startActivity(intent)
                    }

                    // Draws the link segments in the hint colour with no underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.normal_text_hint)
                        ds.isUnderlineText = false
                    }
                })
                .append("和").setForegroundColor(ContextCompat.getColor(this, R.color.base_text_common))
                .append("《示例应用用户服务协议》").setClickSpan(object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("extra_url", "https://www.app.example/protocol")
                        intent.putExtra("show_extra_title", false)
                        this@RegisterActivity.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@RegisterActivity, R.color.normal_text_hint)
                        ds.isUnderlineText = false
                    }
                })
                .create()

    }

    @SuppressLint("CheckResult")
    override fun bindViewListeners() {
        super.bindViewListeners()

        findViewById<ImageView>(R.id.login_back_iv).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.psd_visible_iv).setOnClickListener { updatePasswordVisibility(!passwordVisible) }
        // The phone format is checked before requesting a code, using the same rule as
        // submitRegister.
        findViewById<TextView>(R.id.verification_code_tv).setOnClickListener {
            if (RegexUtils.isMobileExact(findViewById<ClearEditText>(R.id.number_et).text.toString())) {
                requestVerificationCode()
            } else {
                ToastUtils.showShort("请输入正确手机号！")
            }
        }
        // textChanges emits each field's current text on subscribe, so the button state is set at
        // once; a prefilled phone with an empty code leaves it disabled. The password field has no
        // effect on this state.
        Observable.combineLatest(
                RxTextView.textChanges(findViewById<ClearEditText>(R.id.number_et)),
                RxTextView.textChanges(findViewById<EditText>(R.id.verification_et)),
                BiFunction<CharSequence, CharSequence, Boolean> { t, t2 -> !TextUtils.isEmpty(t) && !TextUtils.isEmpty(t2) }
        ).subscribe(Consumer<Boolean> { findViewById<Button>(R.id.confirm).isEnabled = it })
        // Only the first click in each one-second window reaches submitRegister, so rapid taps do
        // not start parallel registrations.
        RxView.clicks(findViewById<Button>(R.id.confirm))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(Consumer<Any> {
                    submitRegister()
                })

    }

    /**
     * Cancelling here stops onTick and onFinish from touching views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * Records the new state, swaps between plain and masked display, updates the icon, and moves
     * the cursor to the end of the text.
     */
    private fun updatePasswordVisibility(visible: Boolean) {
        passwordVisible = visible
        findViewById<EditText>(R.id.psd_et).transformationMethod = if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        findViewById<ImageView>(R.id.psd_visible_iv).setImageResource(if (visible) R.drawable.ic_visible_psd else R.drawable.ic_invisible_psd)
        findViewById<EditText>(R.id.psd_et).setSelection(findViewById<EditText>(R.id.psd_et).text.length)
    }

    /**
     * The status bar height is added to the existing top margins of the back button and title, so
     * they sit below the bar that setTransparentStatusBar lets the layout draw under.
     */
    override fun onViewBound(view: View?) {
        super.onViewBound(view)
        setTransparentStatusBar()
        val statusBarH = StatusBarHeightUtils.getStatusBarHeight(this)
        val lp = findViewById<ImageView>(R.id.login_back_iv).layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = lp.topMargin + statusBarH
        findViewById<ImageView>(R.id.login_back_iv).layoutParams = lp
        val lp1 = findViewById<TextView>(R.id.tv_title).layoutParams as RelativeLayout.LayoutParams
        lp1.topMargin = lp1.topMargin + statusBarH
        findViewById<TextView>(R.id.tv_title).layoutParams = lp1
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    /**
     * No parameters are prepared here; the intent extras are read in initViews.
     */
    override fun initParams() {

    }

    /**
     * No data loads on entry; network calls start only from user actions.
     */
    override fun initData() {

    }

}
