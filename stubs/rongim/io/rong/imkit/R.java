// Stand-in for the Rong IM SDK (not served by any registry): only the members this app calls.
// The decompiled code names the app's own tv_title id through this class; it is the app's id.
package io.rong.imkit;

public final class R {

    public static final class id {
        public static final int tv_title = com.rallevel.homeplus.R.id.tv_title;
    }
}
