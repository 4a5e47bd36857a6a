/*
 * Shows the user's personal invitation poster: it fetches channel data, loads the first entry's
 * background image through Glide, and draws a QR code pointing at that entry's link with the
 * user's id and name appended. channelBean is set inside the flatMap and then read by the
 * subscribe callbacks to choose between the content, empty and error states. Saving needs storage
 * permission. It renders the poster view to a JPEG, then shows a share dialog or a toast, and asks
 * the media scanner to index the file.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.weiget.PosterShareDialog
import com.rallevel.homepluslib.utils.QrCodeUtils
import com.rallevel.homepluslib.utils.SpHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.android.synthetic.main.activity_bind_house.*
import java.io.File

@NBSInstrumented
class MyQRCodeActivity : BaseActivity() {

    /**
     * Stays null when the response has no entries. The onNext and onComplete handlers in initData
     * read it to decide between the content layout and the empty layout.
     */
    private var channelBean: ChannelDataEntity.ChannelDataBean? = null

    @SuppressLint("CheckResult")
    override fun initData() {
        ChannelApi.getChannelData(SpHelper.getString("city_code", "440100"), ApiUrls.myInvitationKey).flatMap { response ->
            if (ObjectUtils.isNotEmpty(response.data.appMyQrcode)) {
                channelBean = response.data.appMyQrcode[0]
            }
            // With no entry, the empty Observable completes without calling onNext, so only the
            // onComplete handler runs and shows the empty layout.
            if (channelBean != null) startCrop(channelBean?.typeImg) else Observable.empty<Bitmap>()
        }.doOnSubscribe { loadingLayout.showLoading() }
                .subscribe({
                    if (channelBean != null) {
                        loadingLayout.showContent()
                        titleView.setOnRightViewText(getString(R.string.save_album))
                        mIvBackground.setImageBitmap(it)
                        // 链接已带参数时用&拼接,否则用?
                        val connector = if (channelBean?.url?.contains("?") == true) "&" else "?"
                        val logo = ImageUtils.getBitmap(R.mipmap.share_app_logo_head)
                        // For example, a link "/invite?a=1" becomes host +
                        // "/invite?a=1&userId=…&userName=…". Uri.encode escapes the values, so a
                        // name containing spaces or '&' cannot break the query.
                        val url = ApiUrls.getAppHost() + channelBean?.url + connector + "userId=" + Uri.encode(AppApplication.userData.id.toString()) + "&userName=" + Uri.encode(AppApplication.userData.name)
                        val mQrCode = QrCodeUtils.createQrCodeWithLogo(url, 120, logo)
                        mIvQrCode.setImageBitmap(mQrCode)
                    } else {
                        loadingLayout.showEmpty()
                    }
                }, {
                    // This is reached when the channel request fails or when BitmapTarget reports
                    // a failed image load.
                    loadingLayout.showError()
                }, { if (channelBean == null) loadingLayout.showEmpty() }, { addDisposable(it) })
    }

    override fun getLayoutId(): Int = R.layout.activity_bind_house

    override fun initParams() {
    }

    override fun onRightClick() {
        // The title-bar action saves the poster and then opens the share dialog. The save button
        // below only saves.
        requestStoragePermission(true)
    }

    override fun bindSavePicClick() {
        mTvSavePic.setOnClickListener { requestStoragePermission(false) }
    }

    /**
     * Wraps Glide's callback-based load in an Observable. BitmapTarget either emits the bitmap and
     * completes, or signals an error.
     */
    @SuppressLint("CheckResult")
    private fun startCrop(typeImg: String?): Observable<Bitmap> = Observable.create<Bitmap> { emitter ->
        Glide.with(this)
                .load(typeImg)
                .asBitmap()
                .into(BitmapTarget(emitter))
    }

    private fun requestStoragePermission(showShare: Boolean) {
        requestPermissions(SavePosterPermission(showShare), Manifest.permission_group.STORAGE)
    }

    inner class SavePosterPermission(private val showShare: Boolean) : BaseActivity.PermissionCallback {

        @SuppressLint("CheckResult")
        override fun onGranted() {
            var file: File? = null
            // The view is captured when this line runs, so it includes the background and the QR
            // code already drawn. No scheduler is set, so the chain runs on the calling thread.
            Observable.just(ImageUtils.view2Bitmap(mRlContent))
                    .map {
                        ResourceUtils.readAssets2String("poster.html")
                        // The timestamped name keeps repeated saves from overwriting each other.
                        // file is a captured var so the subscriber can read its path.
                        file = File(Environment.getExternalStorageDirectory().absolutePath + "/homePlus", System.currentTimeMillis().toString() + "_poster.jpeg")
                        ImageUtils.save(it, file, Bitmap.CompressFormat.JPEG)
                    }.subscribe {
                        // it is the boolean that ImageUtils.save returned in map.
                        if (it) {
                            if (showShare) PosterShareDialog(this@MyQRCodeActivity, file?.absolutePath).show() else ToastUtils.showShort("图片保存成功")
                            file?.let {
                                // The scanner broadcast makes the new file appear in gallery apps.
                                val localUri = Uri.fromFile(file)
                                val localIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri)
                                sendBroadcast(localIntent)
                            }
                        } else {
                            ToastUtils.showShort("图片保存失败")
                        }
                    }
        }

        override fun onDenied() {
            ToastUtils.showLong(R.string.location_permission_request_tips)
        }

    }

    class BitmapTarget(private val emitter: ObservableEmitter<Bitmap>) : SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
            // Emitting once and then completing means flatMap passes exactly one bitmap
            // downstream.
            emitter.onNext(resource)
            emitter.onComplete()
        }

        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
            super.onLoadFailed(e, errorDrawable)
            // A new Throwable is raised here, so the exception Glide provided is not forwarded.
            emitter.onError(Throwable("background bitmap load failed"))
        }

    }

}
