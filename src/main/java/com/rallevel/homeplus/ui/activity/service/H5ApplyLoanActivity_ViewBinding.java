/*
 * Binds the activity's single WebView field from the layout and clears it again in unbind(), which
 * throws if it is called a second time.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

/**
 *  贷款 h5 web 页 → H5ApplyLoanActivity_ViewBinding
 *
 */

public class H5ApplyLoanActivity_ViewBinding implements Unbinder {

    private H5ApplyLoanActivity target;

    @UiThread
    public H5ApplyLoanActivity_ViewBinding(H5ApplyLoanActivity target, View source) {
        this.target = target;

        // A required lookup: ButterKnife throws, naming the field 'webview', if the layout has no
        // WebView with this id.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5ApplyLoanActivity mTarget = target;
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        mTarget.webview = null;

    }
}
