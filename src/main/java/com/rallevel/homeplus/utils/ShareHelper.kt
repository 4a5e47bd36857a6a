/*
 * Wraps ShareSDK's OnekeyShare menu and platform login. init must run first: it stores the
 * Application and initialises MobSDK, and both share builders throw NullPointerException while the
 * stored Application is null. The per-platform methods all funnel into showShareMenu, fixing the
 * platform and leaving comment, site and siteUrl empty, while shareImage sends only a local image.
 * obtainPlatform wraps the authorise-then-fetch-user flow in an RxJava Observable. That Observable
 * emits the Platform once on success and completes without a value on cancel or a missing client.
 */
package com.rallevel.homeplus.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.mob.MobSDK

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ShareHelper {
    /** Java callers reach the object as ShareHelper.instance. */
    @JvmField
    val instance = this


    /**
     * Set only by init. Being non-null is the only check that init ran, and the Application is not
     * otherwise used when sharing.
     */
    private var application: Application? = null

    fun init(application: Application) {
        ShareHelper.application = application
        MobSDK.init(application)
    }

    /**
     * titleUrl is "" and imagePath is null here. With an empty imageUrl and no bitmap,
     * setImagePath therefore receives null.
     */
    fun shareToWechat(context: Context, title: String?, text: String?,
                      imageUrl: String?, bitmap: Bitmap?,
                      url: String?, listener: PlatformActionListener?) {
        showShareMenu(context, Wechat.NAME, title, "", text, bitmap, null,
                imageUrl, url,
                "", "", "", listener)
    }

    /**
     * QZone and QQ take a local image path instead of a bitmap, and url is "".
     */
    fun shareToQZone(context: Context?, title: String?, titleUrl: String?, text: String?,
                     imageUrl: String?, imagePath: String?,
                     listener: PlatformActionListener?) {
        showShareMenu(context, QZone.NAME, title, titleUrl, text, null, imagePath, imageUrl, "",
                "", "", "", listener)

    }

    fun shareToWechatMoments(context: Context?, title: String?, text: String?,
                             imageUrl: String?, bitmap: Bitmap?,
                             url: String?,
                             listener: PlatformActionListener?) {
        showShareMenu(context, WechatMoments.NAME, title, "", text,
                bitmap,
                null,
                imageUrl,
                url,
                "", "", "", listener)
    }

    fun shareToQQ(context: Context?, title: String?, titleUrl: String?, text: String?,
                  imageUrl: String?, imagePath: String?,
                  listener: PlatformActionListener?) {
        showShareMenu(context, QQ.NAME, title, titleUrl, text, null, imagePath, imageUrl, "",
                "", "", "", listener)
    }

    fun shareToSinaWeibo(context: Context?, title: String?, titleUrl: String?, text: String?,
                         imageUrl: String?,
                         bitmap: Bitmap?,
                         listener: PlatformActionListener?) {
        // Weibo passes "" as imagePath rather than null, and no url.
        showShareMenu(context, SinaWeibo.NAME, title, titleUrl, text, bitmap, "", imageUrl, "",
                "", "", "", listener)
    }


    /**
     * @param platform  要分享到的平台名称，为空时不指定平台
     * @param title     标题
     * @param titleUrl  标题的网络链接
     * @param text      分享文本
     * @param bitmap    分享图片，优先于imagePath
     * @param imagePath 分享图片的本地路径
     * @param imageUrl  分享图片的网络链接，不为空时优先使用
     * @param url       分享链接
     * @param comment   对分享内容的评论
     * @param site      分享此内容的网站名称
     * @param siteUrl   分享此内容的网站地址
     */
    private fun showShareMenu(context: Context?, platform: String, title: String?, titleUrl: String?, text: String?,
                              bitmap: Bitmap?,
                              imagePath: String?,
                              imageUrl: String?, url: String?,
                              comment: String, site: String, siteUrl: String, listener: PlatformActionListener?) {
        // The run block runs only when an Application is stored. Its result is Unit, never null,
        // so the elvis throws only when init has not run.
        application?.run {
            val oks = OnekeyShare()
            //关闭sso授权
            oks.disableSSOWhenAuthorize()

            // title标题
            oks.setTitle(title)
            // titleUrl标题链接
            oks.setTitleUrl(titleUrl)
            // text是分享文本
            oks.setText(text)

            //如果没有网络图片，分享本地图片
            if (ObjectUtils.isEmpty(imageUrl)) {
                // Image choice: a non-empty imageUrl wins, then a bitmap, then imagePath. With
                // imageUrl "" and a bitmap, setImageData is used; with imageUrl null and bitmap
                // null, setImagePath(imagePath) is used.
                if (bitmap != null) {
                    oks.setImageData(bitmap)
                } else {
                    oks.setImagePath(imagePath)
                }
            } else {
                //imageUrl是网络图片
                oks.setImageUrl(imageUrl)
            }
            oks.setUrl(url)
            // comment是对这条分享的评论
            oks.setComment(comment)
            // site是分享此内容的网站名称
            oks.setSite(site)
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(siteUrl)
            oks.setCallback(listener)
            if (!TextUtils.isEmpty(platform)) {
                oks.setPlatform(platform)
            }

            // The menu is shown with the caller's context, not the stored Application.
            oks.show(context)

        } ?: throw NullPointerException("u should init first")

    }

    /**
     * Shares only a local image, with every text and link field set to "". A null or empty
     * platform sets none.
     */
    fun shareImage(context: Context?, platform: String?, imagePath: String?, listener: PlatformActionListener?) {
        application?.run {
            val oks = OnekeyShare()
            //关闭sso授权
            oks.disableSSOWhenAuthorize()

            oks.setTitle("")
            oks.setTitleUrl("")
            oks.setText("")

            // 本地图片路径
            oks.setImagePath(imagePath)
            oks.setUrl("")
            oks.setComment("")
            oks.setSite("")
            oks.setSiteUrl("")
            oks.setCallback(listener)
            if (!TextUtils.isEmpty(platform)) {
                oks.setPlatform(platform)
            }

            oks.show(context)

        } ?: throw NullPointerException("u should init first")
    }


    /**
     * 使用SDK完全自带的授权方式
     */
    @SuppressLint("CheckResult")
    fun obtainPlatform(platformName: String?): Observable<Platform> {
        // Nothing runs until something subscribes. The subscribe body then runs on the io
        // scheduler, and results are delivered on the main thread.
        return Observable.create(PlatformSubscriber(platformName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private class PlatformSubscriber internal constructor(private val platformName: String?) : ObservableOnSubscribe<Platform> {

        override fun subscribe(emitter: ObservableEmitter<Platform>) {
            val platform = ShareSDK.getPlatform(platformName)
            // The client-installed check is skipped for any name containing SinaWeibo.NAME, which
            // is a substring test. platformName must be non-null, or !! throws.
            if (!platformName!!.contains(SinaWeibo.NAME)) {
                if (!platform.isClientValid) {
                    ToastUtils.showShort("请先安装客户端")
                    // Completes with no item, so subscribers see an empty stream rather than an
                    // error.
                    emitter.onComplete()
                    return
                }
            }
            if (platform.isAuthValid) {
                // Clears any existing authorisation so that showUser goes through a fresh login
                // instead of reusing the stored account.
                platform.removeAccount(true)
            }

            platform.SSOSetting(false)
            // The listener is attached before showUser so its callbacks can drive the emitter.
            platform.platformActionListener = ShareCallback(emitter)
            platform.showUser(null)
        }

        /**
         * Maps listener callbacks onto the emitter. Success emits the platform and then completes,
         * failure becomes onError, and cancel completes with no item.
         */
        private class ShareCallback internal constructor(private val emitter: ObservableEmitter<Platform>) : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                emitter.onNext(platform)
                emitter.onComplete()
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                emitter.onError(throwable)
            }

            override fun onCancel(platform: Platform?, i: Int) {
                emitter.onComplete()
            }
        }
    }

}
