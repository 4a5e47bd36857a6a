// Stand-in for Youth Banner (not served by any registry): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
