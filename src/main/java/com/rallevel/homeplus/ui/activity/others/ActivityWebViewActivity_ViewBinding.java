/*
 * Binds the WebView and progress bar that the web page layout must contain to the activity's
 * fields, and sets them to null on unbind.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class ActivityWebViewActivity_ViewBinding implements Unbinder {
  private ActivityWebViewActivity target;

  @UiThread
  public ActivityWebViewActivity_ViewBinding(ActivityWebViewActivity target, View source) {
    this.target = target;

    // These lookups are required. A missing id or a view of the wrong class makes binding fail,
    // with the field name in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityWebViewActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
