// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
// b_2 is the decompiled name of the sample callback; i = onQuitFullscreen, l = onPrepared.
package com.shuyu.gsyvideoplayer.f;

public class b_2 {

    public void i(String url, Object... objects) {
    }

    public void l(String url, Object... objects) {
    }
}
