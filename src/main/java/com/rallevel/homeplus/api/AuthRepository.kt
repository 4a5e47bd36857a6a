/*
 * Builds the account, sign-in, profile and wallet requests as RxJava Observables. Each method
 * packs its arguments into HttpParams with httpParams, under the parameter names the server
 * expects. It then hands them to rxPost with a path from ApiUrls, and rxPost appends that path to
 * the app host and posts. The methods keep no state of their own, so they can be called in any
 * order.
 */
package com.rallevel.homeplus.api

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.mine.CloundMobileEntity
import com.rallevel.homeplus.entity.mine.TokenDataEntity
import com.rallevel.homeplus.entity.mine.UserDataEntity
import com.rallevel.homeplus.entity.mine.WithdrawEntity
import com.rallevel.homeplus.entity.service.CanUseCardCouponsNumberEntity
import com.rallevel.homeplus.utils.ResponseConverter
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.net.okgo.HPOkGo
import com.rallevel.homepluslib.net.okgo.rx.adapter.ObservableBody
import io.reactivex.Observable
import org.json.JSONObject
import java.io.File

/**
 * POSTs params to ApiUrls.getAppHost() + path; the answer (type T) is checked by ResponseConverter and
 * arrives on the main thread.
 */
internal inline fun <reified T> rxPost(path: String, params: HttpParams = HttpParams()): Observable<T> {
    // A new anonymous subclass of ResponseConverter is made per call, with T fixed by this inline
    // function's reified type parameter.
    return HPOkGo.post<T>(ApiUrls.getAppHost() + path)
            .params(params)
            .converter(object : ResponseConverter<T>() {})
            .adapt(ObservableBody())
}

/**
 * Copies each pair into a new HttpParams in argument order, passing a null value to put as is.
 * With no pairs it returns an empty HttpParams, the same as rxPost's default.
 */
internal fun httpParams(vararg values: Pair<String, Any?>): HttpParams {
    val params = HttpParams()
    values.forEach { params.put(it.first, it.second) }
    return params
}

/**
 * Account, sign-in and wallet requests.
 */
object AuthRepository {

    fun loginByThirdParty(type: String, thirdId: String): Observable<BaseResponse<TokenDataEntity>> =
            rxPost(ApiUrls.loginWithThirdUrl, httpParams("type" to type, "thirdId" to thirdId))

    /** data is "true" when the user is authenticated. */
    fun checkAuthentication(): Observable<BaseResponse<String>> = rxPost(ApiUrls.isAuthenticationUrl)

    /**
     * Sends no parameters, so rxPost uses its default empty HttpParams.
     */
    fun getUserInfo(): Observable<BaseResponse<UserDataEntity>> = rxPost(ApiUrls.userInfoUrl)

    fun register(mobile: String, code: String, password: String): Observable<BaseResponse<TokenDataEntity>> =
            rxPost(ApiUrls.registerUrl, httpParams("mobile" to mobile, "code" to code, "password" to password))

    fun sendVerificationCode(mobile: String): Observable<BaseResponse<Any>> =
            rxPost(ApiUrls.sendCodeUrl, httpParams("mobile" to mobile))

    /** Binds a phone to a third-party account: mobile, code and the keys of thirdUserInfo. */
    fun bindPhone(mobile: String, code: String, thirdUserInfo: JSONObject): Observable<BaseResponse<TokenDataEntity>> {
        val params = httpParams("mobile" to mobile, "code" to code)
        // Each key of thirdUserInfo becomes its own parameter. A key named mobile or code is put
        // after the two given ones, so the result depends on how HttpParams.put treats a repeated
        // key.
        thirdUserInfo.keys().forEach { params.put(it, thirdUserInfo.get(it)) }
        return rxPost(ApiUrls.bindPhoneUrl, params)
    }

    /**
     * The only method here whose Observable item and response body are both typed nullable.
     */
    fun bindAccount(thirdId: String, type: String): Observable<BaseResponse<Any?>?> =
            rxPost(ApiUrls.bindThirdAccountUrl, httpParams("thirdId" to thirdId, "type" to type))

    fun unbindAccount(type: String): Observable<BaseResponse<Any>> =
            rxPost(ApiUrls.unbindThirdAccountUrl, httpParams("type" to type))

    /** Uploads the file (multipart part "file"); data is the stored file's address. */
    fun uploadImage(file: File): Observable<BaseResponse<String>> =
            rxPost(ApiUrls.uploadUrl, httpParams("file" to file))

    fun updateEmail(email: String): Observable<BaseResponse<Any>> =
            rxPost(ApiUrls.updateCustDetailInfoUrl, httpParams("email" to email))

    /**
     * The server names are newMobileNum for the new phone, verificationCode for the code and
     * mobileNum for the old phone.
     */
    fun modifyWithdrawPhone(newPhone: String, code: String, oldPhone: String): Observable<BaseResponse<Any>> =
            rxPost(ApiUrls.changeCloundMobileUrl, httpParams("newMobileNum" to newPhone, "verificationCode" to code, "mobileNum" to oldPhone))

    /**
     * The new number is sent under newMobileNum, the same name modifyWithdrawPhone uses for it.
     */
    fun sendWithdrawPhoneCode(phone: String): Observable<BaseResponse<Any>> =
            rxPost(ApiUrls.sendCloundSmsUrl, httpParams("newMobileNum" to phone))

    fun getCanUseCouponNumber(projectId: String): Observable<BaseResponse<CanUseCardCouponsNumberEntity>> =
            rxPost(ApiUrls.enabledCardNumUrl, httpParams("projectId" to projectId))

    /** data is true when the wallet contract is signed. */
    fun getSignStatus(): Observable<BaseResponse<Boolean>> = rxPost(ApiUrls.checkSignUrl)

    fun getCloudMobile(): Observable<BaseResponse<CloundMobileEntity>> = rxPost(ApiUrls.cloundMobileNumUrl)

    /**
     * amount is a String, so the text the caller formats, e.g. "100.50", is sent unchanged.
     */
    fun applyWithdraw(amount: String, bankCardNo: String): Observable<BaseResponse<WithdrawEntity>> =
            rxPost(ApiUrls.withdrawalFundsUrl, httpParams("amount" to amount, "bankCardNo" to bankCardNo))
}
