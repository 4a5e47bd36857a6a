/*
 * Shows one preview page that is either an image or a video's cover picture, and draws a play icon
 * over it when the item is a video. newInstance packs the URL, the video flag and the scale mode
 * into arguments, and initData reads them back. afterViewInflated sets the scale type and
 * play-icon visibility and forwards container taps to the outside listener. loadData fetches the
 * picture with one placeholder for loading and failure. The page never plays anything itself; a
 * tap is only passed on to the listener.
 */
package com.rallevel.homeplus.ui.fragment.house

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.rallevel.homeplus.R
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homepluslib.image.ImageLoader2

/**
 * 媒体预览Fragment
 */
class MediaPreviewFragment : BaseFragment() {

    private var imageUrl: String? = null
    private var isVideo: Boolean = false
    private var centerCrop: Boolean = true

    private var imageView: ImageView? = null
    private var container: RelativeLayout? = null
    private var playButton: ImageView? = null

    /**
     * Held only in this field and not in arguments, so it must be set on this instance through
     * setClickListener.
     */
    private var clickListener: View.OnClickListener? = null

    override fun initData() {
        imageUrl = arguments?.getString(EXTRA_IMAGE_URL)
        // Bundle.getBoolean returns false for a missing key, so these ?: defaults matter only when
        // arguments is null; for example, a Bundle without EXTRA_IS_CENTER_CROP gives FIT_CENTER,
        // not CENTER_CROP.
        isVideo = arguments?.getBoolean(EXTRA_IS_VIDEO) ?: false
        centerCrop = arguments?.getBoolean(EXTRA_IS_CENTER_CROP) ?: true
    }

    override fun initViews() {
    }

    override fun loadData() {
        // Uses the imageView found in afterViewInflated, so that call must come first; for a video
        // this loads only the cover picture.
        ImageLoader2.loadWithPlaceholders(context, AppNavigator.toWebUrl(imageUrl), imageView, R.drawable.bg_media_preview_placeholder, R.drawable.bg_media_preview_placeholder)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_media_preview
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun afterViewInflated(view: View?) {
        super.afterViewInflated(view)

        imageView = view?.findViewById(R.id.iv_preview) as ImageView?
        imageView?.scaleType = if (centerCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER

        container = view?.findViewById(R.id.fl_container) as RelativeLayout?
        playButton = view?.findViewById(R.id.iv_play) as ImageView?
        playButton?.visibility = if (isVideo) View.VISIBLE else View.GONE

        // The play icon is only shown or hidden, never wired itself, so a tap anywhere in the
        // container reaches clickListener, which is read at tap time.
        container?.setOnClickListener({ _ ->
            clickListener?.onClick(container)
        })
    }

    companion object {

        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val EXTRA_IS_VIDEO = "extra_is_video"
        private const val EXTRA_IS_CENTER_CROP = "extra_is_center_crop"

        fun newInstance(imageUrl: String?, isVideo: Boolean, centerCrop: Boolean): MediaPreviewFragment {
            val fragment = MediaPreviewFragment()
            val args = Bundle()
            args.putString(EXTRA_IMAGE_URL, imageUrl)
            args.putBoolean(EXTRA_IS_VIDEO, isVideo)
            args.putBoolean(EXTRA_IS_CENTER_CROP, centerCrop)
            fragment.arguments = args
            return fragment
        }
    }
}
