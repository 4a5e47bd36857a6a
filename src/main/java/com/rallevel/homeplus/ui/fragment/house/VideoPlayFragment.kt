/*
 * Plays one house video described by a serialized HousePicEntity, with a cover picture, a
 * fullscreen button and rotation help. initData restores the entity, afterViewInflated finds the
 * player, and loadData builds the player options, wires the callbacks and may start playback.
 * orientationUtils and playerPrepared are shared between the player callbacks and the lifecycle
 * methods: rotation stays off and hiding the page does not pause until onPrepared has fired.
 * onPause, onDestroy and onBackPressed pass the fragment lifecycle and the back key on to the
 * player.
 */
package com.rallevel.homeplus.ui.fragment.house

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.HousePicEntity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.weiget.HomePlusVideoPlayer
import com.rallevel.homepluslib.image.ImageLoader2

/**
 * 视频播放器Fragment
 */
class VideoPlayFragment : BaseFragment() {

    private var videoEntity: HousePicEntity? = null
    private var videoPlayer: HomePlusVideoPlayer? = null
    private var orientationUtils: OrientationUtils? = null
    private var playerPrepared = false

    override fun initData() {
        // as? yields null for a missing or differently typed value, and every later use is
        // null-safe, so title, URLs and auto-play then fall back to null or off.
        videoEntity = arguments?.getSerializable(EXTRA_VIDEO_ENTITY) as? HousePicEntity
    }

    override fun initViews() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_play
    }

    /**
     * Null until afterViewInflated has found the player.
     */
    fun getPlayerView(): View? {
        return videoPlayer
    }

    /**
     * Restores portrait first, then returns whether GSYVideoManager left a window fullscreen, so a
     * caller can consume the back key only when this is true.
     */
    fun onBackPressed(): Boolean {
        orientationUtils?.backToProtVideo()
        return GSYVideoManager.backFromWindowFull(activity)
    }

    override fun afterViewInflated(view: View?) {
        videoPlayer = view?.findViewById(R.id.video_player) as HomePlusVideoPlayer?
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release goes through the static GSYVideoManager rather than through this fragment's
        // videoPlayer.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }

    override fun onPause() {
        videoPlayer?.onVideoPause()
        super.onPause()
    }

    /**
     * Fragment切换时调用
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Logs every visibility change to standard output.
        println("视频--userVisibleHint=$userVisibleHint")
        // playerPrepared turns true only in callback onPrepared and is never reset, so hiding the page
        // before then does not pause.
        if (playerPrepared && !isVisibleToUser) {
            videoPlayer?.onVideoPause()
        }
    }

    /**
     * Runs in order: cover picture, hidden title and back button, disabled rotation helper,
     * options built into videoPlayer, fullscreen button, then auto-play, which starts only when
     * isAutoPlay is exactly true, so a null entity or flag never starts playback.
     */
    override fun loadData() {
        //增加封面
        val imageView = ImageView(activity)
        // The cover is built in code and handed to the player as its thumbnail.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER

        ImageLoader2.loadWithPlaceholders(activity, AppNavigator.toWebUrl(videoEntity?.picUrl), imageView, R.drawable.bg_media_preview_placeholder, R.drawable.bg_media_preview_placeholder)

        //隐藏title和返回键
        videoPlayer?.titleTextView?.visibility = View.GONE
        videoPlayer?.backButton?.visibility = View.GONE

        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(activity, videoPlayer)
        //初始化不打开外部的旋转
        orientationUtils?.setEnable(false)

        // Turns off touch gestures in both normal and fullscreen mode, automatic rotation, the
        // fullscreen animation and the bottom progress bar.
        val gsyVideoOption = GSYVideoOptionBuilder().setThumbImageView(imageView).setIsTouchWiget(false)
                .setIsTouchWigetFull(false).setRotateViewAuto(false)
                .setShowFullAnimation(false).setVideoTitle(videoEntity?.title).setBottomProgressBarDrawable(null)

        gsyVideoOption.setUrl(AppNavigator.toWebUrl(videoEntity?.videoUrl)).setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                //恢复竖屏
                orientationUtils?.backToProtVideo()
            }

            override fun onPrepared(url: String, vararg objects: Any?) {
                super.onPrepared(url, *objects)
                //打开外部旋转
                orientationUtils?.setEnable(true)
                // This is the only place playerPrepared is set, which is what lets
                // setUserVisibleHint pause the player.
                playerPrepared = true
            }

        }).build(videoPlayer)

        // Rotates through orientationUtils first, then opens window fullscreen with the action bar
        // and status bar hidden.
        videoPlayer?.getFullscreenButton()?.setOnClickListener({
            //直接横屏
            orientationUtils?.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            videoPlayer?.startWindowFullscreen(activity, true, true)
        })

        //自动播放
        if (videoEntity?.isAutoPlay == true) videoPlayer?.startButton?.performClick()
    }

    companion object {

        private const val EXTRA_VIDEO_ENTITY = "extra_video_entity"

        fun newInstance(videoEntity: HousePicEntity?): VideoPlayFragment {
            val fragment = VideoPlayFragment()
            val args = Bundle()
            args.putSerializable(EXTRA_VIDEO_ENTITY, videoEntity)
            fragment.arguments = args
            return fragment
        }
    }
}
