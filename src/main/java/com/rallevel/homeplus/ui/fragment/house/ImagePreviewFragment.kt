/*
 * Shows one remote image as a preview page, with its URL and scale mode carried in the arguments
 * Bundle that newInstance builds. initData reads those arguments, and afterViewInflated finds the
 * views, sets the scale type and forwards taps on the container to an outside listener. loadData
 * then fetches the picture through AppNavigator.toWebUrl, using one placeholder for both loading
 * and failure.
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
 * 图片预览Fragment
 */
class ImagePreviewFragment : BaseFragment() {

    private var imageUrl: String? = null
    private var centerCrop: Boolean = true

    private var imageView: ImageView? = null
    private var container: RelativeLayout? = null

    private var clickListener: View.OnClickListener? = null

    override fun initData() {
        imageUrl = arguments?.getString(EXTRA_IMAGE_URL)
        // The ?: true default applies only when arguments is null; if arguments exist but lack the
        // key, Bundle.getBoolean returns false, so the image shows FIT_CENTER.
        centerCrop = arguments?.getBoolean(EXTRA_IS_CENTER_CROP) ?: true
    }

    override fun initViews() {
    }

    override fun loadData() {
        // imageView is assigned only in afterViewInflated, so this load needs that call to have
        // run first.
        ImageLoader2.loadWithPlaceholders(context, AppNavigator.toWebUrl(imageUrl), imageView, R.drawable.bg_media_preview_placeholder, R.drawable.bg_media_preview_placeholder)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_image_preview
    }

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun afterViewInflated(view: View?) {
        super.afterViewInflated(view)

        imageView = view?.findViewById(R.id.iv_preview) as ImageView?
        imageView?.scaleType = if (centerCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER

        // The tap handler reads clickListener at tap time, so a listener set after inflation still
        // takes effect; while it is null, taps do nothing.
        container = view?.findViewById(R.id.fl_container) as RelativeLayout?

        container?.setOnClickListener({ _ ->
            clickListener?.onClick(container)
        })
    }

    companion object {

        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val EXTRA_IS_CENTER_CROP = "extra_is_center_crop"

        fun newInstance(imageUrl: String?, centerCrop: Boolean): ImagePreviewFragment {
            val fragment = ImagePreviewFragment()
            val args = Bundle()
            args.putString(EXTRA_IMAGE_URL, imageUrl)
            args.putBoolean(EXTRA_IS_CENTER_CROP, centerCrop)
            fragment.arguments = args
            return fragment
        }
    }
}
