/*
 * Subclass of the standard GSYVideoPlayer that supplies this app's layouts and start icons.
 * getLayoutId chooses the fullscreen or normal layout from mIfCurrentIsFullscreen.
 * updateStartImage shows a stop icon while playing and a play icon in any other state, using a
 * hollow variant when fullscreen.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.rallevel.homeplus.R;

/**
 * 描述: 加载video视频
 * 视频播放控件
 */
public class HomePlusVideoPlayer extends StandardGSYVideoPlayer {

  @Override
  public int getEnlargeImageRes() {
    return R.mipmap.android_vertical_icon_enlarge;
  }

  @Override
  public int getLayoutId() {
    if (mIfCurrentIsFullscreen){
      return R.layout.video_layout_android_full;
    }else {
      return R.layout.video_layout_android;
    }
  }

  public HomePlusVideoPlayer(Context context) {
    super(context);
  }

  public HomePlusVideoPlayer(Context context, Boolean fullFlag) {
    super(context, fullFlag);
  }

  public HomePlusVideoPlayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void updateStartImage() {
    // A start button that is not an ImageView is left unchanged.
    if (mStartButton instanceof ImageView) {
      ImageView imageView = (ImageView) mStartButton;
      if (mCurrentState == CURRENT_STATE_PLAYING) {
        if (mIfCurrentIsFullscreen) {
          imageView.setImageResource(R.mipmap.android_hollow_btn_stop);
        } else {
          imageView.setImageResource(R.mipmap.android_icon_stop);
        }
      } else if (mCurrentState == CURRENT_STATE_ERROR) {
        if (mIfCurrentIsFullscreen) {
          imageView.setImageResource(R.mipmap.android_hollow_btn_play);
        } else {
          imageView.setImageResource(R.mipmap.android_icon_play);
        }
      } else {
        if (mIfCurrentIsFullscreen) {
          imageView.setImageResource(R.mipmap.android_hollow_btn_play);
        } else {
          imageView.setImageResource(R.mipmap.android_icon_play);
        }
      }
    }
  }
}
