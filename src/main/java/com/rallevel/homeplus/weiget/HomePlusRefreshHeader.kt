/*
 * Pull-to-refresh header for RefreshFrameLayout that shows an image growing as the user pulls,
 * then loops a frame animation while refreshing. initViews inflates the layout into this
 * FrameLayout, shows the first frame and builds one AnimationDrawable that is reused for every
 * refresh. onPullProgress resizes the image from the pull distance, and onRefreshing starts the
 * animation. onReset or detaching stops it, and onReset also puts back the first frame.
 */
package com.rallevel.homeplus.weiget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.rallevel.homeplus.R
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshHeader
import com.rallevel.homepluslib.widget.refresh.RefreshPosition

class HomePlusRefreshHeader : FrameLayout, RefreshHeader {

    /**
     * Set from the inflated layout; its height is driven by onPullProgress.
     */
    private var imageView: ImageView? = null

    private var animationDrawable: AnimationDrawable? = null

    /**
     * The same 25 frames at 40 ms each give a 1000 ms loop, and frame 0 doubles as the still image
     * between refreshes.
     */
    private val frameIds = arrayOf(
            R.drawable.anim_rec1,
            R.drawable.anim_rec2 ,
            R.drawable.anim_rec3,
            R.drawable.anim_rec4,
            R.drawable.anim_rec5,
            R.drawable.anim_rec6,
            R.drawable.anim_rec7,
            R.drawable.anim_rec8,
            R.drawable.anim_rec9,
            R.drawable.anim_rec10,
            R.drawable.anim_rec11,
            R.drawable.anim_rec12,
            R.drawable.anim_rec13,
            R.drawable.anim_rec14 ,
            R.drawable.anim_rec15,
            R.drawable.anim_rec16,
            R.drawable.anim_rec17,
            R.drawable.anim_rec18,
            R.drawable.anim_rec19,
            R.drawable.anim_rec20,
            R.drawable.anim_rec21,
            R.drawable.anim_rec22,
            R.drawable.anim_rec23,
            R.drawable.anim_rec24,
            R.drawable.anim_rec25)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * Both shorter constructors end here, so initViews runs once per instance.
     */
    constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    override fun onPullProgress(fm: RefreshFrameLayout?, pullUp: Boolean, state: Byte, curPos: RefreshPosition?) {
        // The height grows only after the first 20 dp of pull and is clamped to 0..16 dp. On a 2x
        // screen (20 dp = 40 px, 16 dp = 32 px), curPosY 30 gives 0, 50 gives 10 and 100 gives 32.
        val maxHeight = SizeUtils.dp2px(16f)

        // A null position counts as 0, which gives a negative offset and so a height of 0.
        val offsetHeight = (curPos?.getCurrentPosY() ?: 0) - SizeUtils.dp2px(20f)

        var imageHeight = if (offsetHeight < maxHeight) offsetHeight else maxHeight

        if (imageHeight <= 0) {
            imageHeight = 0
        }

        val layoutParams = imageView?.layoutParams
        layoutParams?.height = imageHeight
        imageView?.layoutParams = layoutParams
    }

    override fun onRefreshPrepare(fm: RefreshFrameLayout?) {

    }

    override fun onRefreshing(fm: RefreshFrameLayout?) {

        // The still image is replaced by the animation before it starts.
        imageView?.setImageDrawable(animationDrawable)

        animationDrawable?.start()
    }

    override fun onReset(fm: RefreshFrameLayout?) {
        // Stops only if the animation is running, then sets the first frame back so the next pull
        // starts from it.
        if (animationDrawable?.isRunning == true) {
            animationDrawable?.stop()
        }

        imageView?.setImageResource(frameIds[0])
    }

    override fun onRefreshEnd(fm: RefreshFrameLayout?) {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loop when the view leaves the window.
        if (animationDrawable?.isRunning == true) {
            animationDrawable?.stop()
        }
    }

    private fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.refresh_animation_view, this)
        imageView = view.findViewById(R.id.image_view)
        imageView?.setImageResource(frameIds[0])

        animationDrawable = AnimationDrawable()

        frameIds.forEach {
            animationDrawable?.addFrame(ContextCompat.getDrawable(context, it), 40)
        }

        animationDrawable?.isOneShot = false
    }
}
