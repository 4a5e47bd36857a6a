/*
 * Shows the receipt images for one bill as full-screen images stacked in a container. initParams
 * reads the bill id from the "extra_bills_id" extra, initData shows the loading view and asks
 * StringListPresenter for the image addresses, and showItems builds one ImageView per address.
 * Tapping an image opens a preview dialog over the presenter's list, starting at the tapped index.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.presenter.StringListPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.StringListView;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;

import java.util.List;

@NBSInstrumented
public class ReceiptDetailsActivity extends BaseActivity implements StringListView {

    @BindView(R.id.mLLContainer)
    protected LinearLayout mLLContainer;

    private StringListPresenter presenter;
    /**
     * Read in initParams; when the extra is present but not a long, getLongExtra gives -1.
     */
    private long billsId;


    @Override
    public void onError(String methodName, String error) {
        // Callbacks that arrive after the views are unbound return early.
        if (loadingLayout == null) {
            return;
        }
        hideLoading();
        // A method name of "0000" turns the error into the empty page with the error text, while
        // any other name goes to the base class's error handling.
        if ("0000".equals(methodName)) {
            this.loadingLayout.showEmpty(R.drawable.pic_default_boot, error, "");
        } else {
            handleError(methodName, error);
        }
    }

    @Override
    protected void initData() {
        loadingLayout.showLoading();
        // The presenter answers through showItems or onError.
        presenter.loadStrings(className, billsId);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_bills_id")) {
            billsId = intent.getLongExtra("extra_bills_id", -1L);
        } else {
            // Without the bill id there is nothing to load, so the screen shows a toast and
            // closes.
            ToastUtils.showLong(R.string.parameter_error_by_invoice);
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new StringListPresenter(this);
    }

    @Override
    public void showItems(List<String> items) {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.showContent();
        // Old images are removed so a repeated result replaces the images instead of adding to
        // them.
        mLLContainer.removeAllViews();
        ImageClickListener imageClickListener = new ImageClickListener();
        for (int i = 0; i < items.size(); i++) {
            ImageView view = new ImageView(context);
            // Each image is sized to the full screen width and height and stretched with FIT_XY,
            // so its aspect ratio is not kept.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils2.getScreenWidth((Context) this), ScreenUtils2.getScreenHeight(this));
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag stores the index, which the shared click listener reads to open the preview
            // at this image; for three items, the tags are 0, 1 and 2.
            view.setTag(i);
            view.setOnClickListener(imageClickListener);
            mLLContainer.addView(view);
            ImageLoader2.loadDefault(context, items.get(i), view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_details;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides wrap the super call in instrumentation calls named after this
        // class.
        NBSTraceEngine.startTracing(ReceiptDetailsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ReceiptDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ReceiptDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ReceiptDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ReceiptDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ReceiptDetailsActivity.class.getName());
        super.onStop();
    }


    @NBSInstrumented
    private class ImageClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int i = (int) v.getTag();
            PhotoPreviewDialog.create(context).setImages(presenter.getItems(), i);
            NBSActionInstrumentation.onClickEventExit();
            // The click is also reported to the analytics helper after the instrumentation exit.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
