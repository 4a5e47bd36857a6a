// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    /** Leaves full screen if a full-screen player is shown; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
        if (content == null) {
            return false;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((StandardGSYVideoPlayer) child).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }

    /** Releases every player; no video is ever playing in this stand-in. */
    public static void releaseAllVideos() {
    }
}
