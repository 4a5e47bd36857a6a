// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }
}
