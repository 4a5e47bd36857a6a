/*
 * Plays a looping frame animation as soon as the view is created, with no call needed from
 * outside. The three constructors all lead to the last one, which builds an AnimationDrawable from
 * the frame list, sets it as the image and starts it, so each instance starts its own animation
 * once.
 */
package com.rallevel.homeplus.weiget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView

import com.rallevel.homeplus.R

/**
 * description ：动画图片，自行播放
 */
class AnimationImageView: ImageView {

    /**
     * Drawable ids in play order; with 25 entries held for 40 ms each, one loop lasts 1000 ms.
     */
    private val frameIds = arrayOf (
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

    private var animationDrawable: AnimationDrawable? = null

    private fun startFrameAnimation() {
        // A new drawable is built on each call, and frames are added in array order.
        animationDrawable = AnimationDrawable()

        frameIds.forEach {
            animationDrawable?.addFrame(ContextCompat.getDrawable(context, it), 40)
        }

        // Not one-shot, so after the last frame it wraps to the first and repeats until stopped.
        animationDrawable?.isOneShot = false
        setImageDrawable(animationDrawable)
        animationDrawable?.start()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        startFrameAnimation()
    }
}
