/*
 * ButterKnife view binding for H5RegistActivity. The constructor finds the WebView and ProgressBar
 * by id in source and assigns them to the activity's fields, and it fails if a view is missing or
 * has the wrong type. unbind sets those fields back to null and may run only once.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class H5RegistActivity_ViewBinding implements Unbinder {
    private H5RegistActivity target;

    @UiThread
    public H5RegistActivity_ViewBinding(H5RegistActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5RegistActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mProgressBar = null;
    }
}
