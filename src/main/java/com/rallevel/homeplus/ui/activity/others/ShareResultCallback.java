/*
 * Share-dialog callback that, once a share completes, tells the activity's page bridge that
 * sharing succeeded, if that bridge was created.
 */
package com.rallevel.homeplus.ui.activity.others;

import com.rallevel.homeplus.weiget.ShareDialog;

class ShareResultCallback implements ShareDialog.ShareCallback {
    final WebViewActivity activity;

    ShareResultCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareComplete() {
        if (activity.jsInterface != null) {
            activity.jsInterface.shareSuccessCallback();
        }
    }
}
