/*
 * Refreshes locally cached reference data each time the service is started. It fires four
 * independent asynchronous requests: the city list, grouped flex values, the splash ad and the
 * login background. City and flex results replace rows in ORMLite tables through DAOs built on the
 * shared helper. The splash and login entities go into SpHelper, and when they carry an image URL
 * they are stored only after Glide has downloaded the file on a worker thread. The flex sync sends
 * back the key saved by its previous success, so each run depends on the value that
 * cacheFlexValues last wrote.
 */
package com.rallevel.homeplus.services

import android.annotation.SuppressLint
import android.content.Intent
import android.os.IBinder

import com.blankj.utilcode.util.ObjectUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.j256.ormlite.android.apptools.OrmLiteBaseService
import com.orhanobut.logger.Logger
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.dao.BaseDao
import com.rallevel.homeplus.dao.DatabaseHelper
import com.rallevel.homeplus.dao.city.CityDao
import com.rallevel.homeplus.dao.impl.FlexValuesDao
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao
import com.rallevel.homeplus.entity.others.AllFlexEntity
import com.rallevel.homeplus.entity.others.CityEntity
import com.rallevel.homeplus.entity.others.FlexValuesEntity
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.entity.others.LoginBgEntity
import com.rallevel.homeplus.entity.others.SplashEntity
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.net.HttpCallback
import com.rallevel.homepluslib.net.HttpClient
import com.rallevel.homepluslib.utils.ApiSigner
import com.rallevel.homepluslib.utils.SpHelper

import io.reactivex.functions.Consumer

import java.io.File

import okhttp3.Call
import okhttp3.Response

class SyncDataService : OrmLiteBaseService<DatabaseHelper>() {

    /**
     * Used as the Logger tag everywhere, and in syncLoginBg it is also passed as the request tag
     * where the other requests pass the service itself.
     */
    val logTag = SyncDataService::class.java.simpleName

    /**
     * These are comma-separated code lists built once in init and sent unchanged as the
     * addedCodes, hsCodes and codes parameters of syncFlexValues.
     */
    private var addedCodes = StringBuilder()
    private var hsCodes = StringBuilder()
    private var codes = StringBuilder()

    /**
     * Each list is joined with commas and no spaces, for example
     * "70001,70002,82001,80001,80002,82002" for addedCodes.
     */
    init {
        addedCodes.append("70001")
                .append(",70002")
                .append(",82001")
                .append(",80001")
                .append(",80002")
                .append(",82002")

        hsCodes.append("3000000")
                .append(",3000005")
                .append(",10000003")
                .append(",50026").append(",11011").append(",2000024").append(",4000025")
                .append(",10000008")
                .append(",10000009")

        codes.append("1001005").append(",1008904")
                .append(",1001002").append(",1008963").append(",1008932").append(",1008903")
                .append(",1008891").append(",1000013").append(",1000010")
                .append(",1000106").append(",1000107")
                .append(",1009556").append(",1009557").append(",1009555")
                .append(",1010011").append(",1010010").append(",1010008")
                .append(",1008662")
                .append(",1010008").append(",1010006")
                .append(",10100010").append(",10100011").append("," + "10100110")
                .append(",1100009")
                .append(",80020")
                .append(",1008657")
                .append(",1008671")
                .append(",1009350")
                .append(",1100026")
                .append(",1100027")
                .append(",1100028")
                .append(",1007801")
                .append(",80006")
                .append(",1000012")
                .append(",1000101")
                .append(",10100201")
                .append(",20200309")
    }

    override fun onBind(intent: Intent?): IBinder? = TODO("not implemented")

    /**
     * Every start command re-issues all four requests. None of them waits for another, so they may
     * complete in any order.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.i("数据同步服务onHandleIntent...", logTag)
        helper
        syncCities()
        syncFlexValues()
        syncSplashAd()
        syncLoginBg()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun syncCities() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cityListUrl, this, HashMap<String, Any>(), object : HttpCallback<BaseResponse<List<CityEntity>>>() {
            override fun onSuccess(baseResponse: BaseResponse<List<CityEntity>>, call: Call?, response: Response?) {
                Logger.i("同步城市数据Success.", logTag)
                // A null list returns before any delete, so the previously cached cities stay in
                // the table.
                if (baseResponse.data == null) {
                    return
                }
                var iCityDao: BaseDao<CityEntity> = CityDao(helper)
                // Only a non-empty list clears the table. Zero cities leaves the old rows in
                // place, while 12 cities deletes everything and inserts those 12.
                if (baseResponse.data == null || baseResponse.data!!.size != 0) {
                    iCityDao.deleteAll()
                }
                for (cityEntity in baseResponse.data!!) {
                    iCityDao.insert(cityEntity)
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                Logger.e("同步城市数据Error.${e!!.message}", logTag)
            }
        })
    }

    private fun syncFlexValues() {
        var params: HashMap<String, Any> = HashMap()
        // The first sync sends "" because flex_key is written only at the end of cacheFlexValues.
        params["key"] = SpHelper.getString("flex_key", "")
        params["addedCodes"] = addedCodes.toString()
        params["hsCodes"] = hsCodes.toString()
        params["codes"] = codes.toString()
        params["version"] = ApiSigner.versionName
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.flexUrl, this, params, object : HttpCallback<BaseResponse<AllFlexEntity>>() {
            override fun onSuccess(baseResponse: BaseResponse<AllFlexEntity>, call: Call?, response: Response?) {
                Logger.i("同步值集数据Success.", logTag)
                // Null data caches nothing and also leaves flex_key unchanged.
                baseResponse.data?.let { cacheFlexValues(it) }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                Logger.e("同步值集数据Error.${e!!.message}", logTag)
            }
        })
    }

    private fun syncLoginBg() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.loginImgUrl, logTag, HashMap<String, Any>(), object : HttpCallback<BaseResponse<LoginBgEntity>>() {
            override fun onSuccess(loginBgEntityBaseResponse: BaseResponse<LoginBgEntity>?, call: okhttp3.Call?, response: Response?) {
                // A null data is replaced by a new LoginBgEntity so the comparison and caching
                // below still run on an entity.
                if (loginBgEntityBaseResponse!!.data == null) {
                    loginBgEntityBaseResponse.data = LoginBgEntity()
                }
                val loginBgEntity = loginBgEntityBaseResponse.data!!
                var old: Any? = SpHelper.getObject("login_bg")

                if (old == null || old !is SplashEntity
                        || loginBgEntity == null || old.getTypeImg() != loginBgEntity.getTypeImg()) {
                    // An entity without an image URL is stored at once. One with a URL is stored
                    // only after cacheLoginBg has downloaded the file and recorded its local path.
                    if (loginBgEntity.getTypeImg().isNullOrEmpty()) {
                        SpHelper.putObject("login_bg", loginBgEntity)
                    } else {
                        cacheLoginBg(loginBgEntity!!)
                    }
                }
            }

            override fun onError(errorType: String?, message: String?) {
                Logger.e("同步登录图片Error.$errorType$message", logTag)
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun syncSplashAd() {
        // The error, completion and subscription callbacks are the no-op instances, so a failed
        // channel request is dropped silently and the stored splash stays as it is.
        ChannelApi.getChannelData(SpHelper.getString("city_code", "440100"), ApiUrls.flashAdKey).subscribe(Consumer {
            // Only the first ad in appFlashAd is used, and an empty or missing list changes
            // nothing.
            if (ObjectUtils.isNotEmpty(it.data.appFlashAd)) {
                val splashBean =  it.data.appFlashAd[0]
                val old: Any? = SpHelper.getObject("splash_msg")
                // The same image URL as the stored SplashEntity ends the work here, so the stored
                // local file path is kept and nothing is downloaded again.
                if (old != null && old is SplashEntity && (old.getTypeImg() == splashBean.typeImg)) {
                    return@Consumer
                }

                if (splashBean.typeImg.isNullOrEmpty()) {
                    SpHelper.putObject("splash_msg", splashBean)
                } else {
                    cacheSplashAd(splashBean)
                }
            }
        }, NoOpErrorConsumer.instance, NoOpAction.instance, NoOpDisposableConsumer.instance)
    }

    /**
     * Each of the three groups maps a code to a list of entities. Every entity is stamped with its
     * map key as superCode before insertion, so homeplus {"A": [x, y]} stores x and y with
     * superCode "A". A null group, or an empty map, leaves its table untouched.
     */
    private fun cacheFlexValues(allFlexEntity: AllFlexEntity) {

        if (allFlexEntity.homeplus != null) {
            var iFlexValuesDao: BaseDao<FlexValuesEntity> = FlexValuesDao(helper)
            if (allFlexEntity.homeplus == null || allFlexEntity.homeplus!!.size != 0) {
                iFlexValuesDao.deleteAll()
            }
            for ((key, value) in allFlexEntity.homeplus!!) {
                for (homeplusFlexEntity in value) {
                    homeplusFlexEntity.superCode = key
                    iFlexValuesDao.insert(homeplusFlexEntity)
                }
            }
        }

        if (allFlexEntity.added != null) {
            var iFlexValuesDao: BaseDao<GiftFlexValuesEntity> = GiftFlexValuesDao(helper)
            if (allFlexEntity.added == null || allFlexEntity.added!!.size != 0) {
                iFlexValuesDao.deleteAll()
            }
            for ((key, value) in allFlexEntity.added!!) {
                for (giftFlexEntity in value) {
                    giftFlexEntity.superCode = key
                    iFlexValuesDao.insert(giftFlexEntity)
                }
            }
        }

        if (allFlexEntity.hs != null) {
            var iFlexValuesDao: BaseDao<HouseFlexValuesEntity> = FlexValuesDao2(helper)
            if (allFlexEntity.hs == null || allFlexEntity.hs!!.size != 0) {
               iFlexValuesDao.deleteAll()
            }
            for ((key, value) in allFlexEntity.hs!!) {
                for (houseFlexValuesEntity in value) {
                    houseFlexValuesEntity.superCode = key
                    iFlexValuesDao.insert(houseFlexValuesEntity)
                }
            }
        }
        // The new key is saved even when all three groups were null.
        SpHelper.putString("flex_key", allFlexEntity.key)
    }

    private fun cacheSplashAd(splashBean: ChannelDataEntity.ChannelDataBean) {
        // Glide's get() blocks until the download finishes and cannot run on the main thread, so
        // the work runs on a new thread.
        Thread(Runnable {
            try {
                // Target.SIZE_ORIGINAL requests the image at its original size
                val cacheFile = Glide.with(this@SyncDataService).load(splashBean.typeImg).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() as File?
                if (null != cacheFile && cacheFile.exists() && cacheFile.length() > 0L) {
                    splashBean.imgLocalFilePath = cacheFile.absolutePath
                    SpHelper.putObject("splash_msg", splashBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }

    /**
     * Works like cacheSplashAd but for the login background, writing the local path and then the
     * entity under "login_bg" only after a non-empty file is downloaded.
     */
    private fun cacheLoginBg(loginBg: LoginBgEntity) {
        Thread(Runnable {
            try {
                val cacheFile = Glide.with(this@SyncDataService).load(loginBg.getTypeImg()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get() as File?
                if (null != cacheFile && cacheFile.exists() && cacheFile.length() > 0L) {
                    loginBg.setImgLocalFilePath(cacheFile.absolutePath)
                    SpHelper.putObject("login_bg", loginBg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }).start()
    }
}
