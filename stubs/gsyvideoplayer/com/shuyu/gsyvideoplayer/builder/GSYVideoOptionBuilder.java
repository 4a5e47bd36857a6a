// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.builder;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {

    private View thumbImageView;
    private String videoTitle;
    private String url;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    /** Touch gestures, auto rotation, animations and the progress bar are not modelled by the plain player view. */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean enabled) {
        // This setter and the next four drop their argument in this stub, whereas the
        // GSYVideoPlayer builder keeps each option and applies it to the player in build.
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean enabled) {
        return this;
    }

    public GSYVideoOptionBuilder setBottomProgressBarDrawable(Drawable drawable) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String title) {
        videoTitle = title;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setUp(url, false, videoTitle);
        player.setVideoAllCallBack(callBack);
    }
}
