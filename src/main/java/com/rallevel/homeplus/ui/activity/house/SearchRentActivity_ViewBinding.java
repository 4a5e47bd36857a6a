/*
 * Binds SearchRentActivity's view fields and two click handlers to a given root view and undoes
 * that in unbind. The constructor looks up each field and clickable view by id through
 * Utils.findRequired*, and both clicks go to target.onClick inside debouncing listeners with
 * tracing enter and exit hooks. unbind nulls the target and fields and removes the listeners, so
 * it works once; a second call throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.weiget.FlowLayout;

public class SearchRentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which doubles as the marker that bindings are already cleared.
     */
    private SearchRentActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewSource;
    private View viewSource1;

    @UiThread public SearchRentActivity_ViewBinding(final SearchRentActivity target, View source) {
        this.target = target;

        target.mHotTv = Utils.findRequiredViewAsType(source, R.id.search_rent_hot_tv, "field 'mHotTv'", TextView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.flowLayout1 = Utils.findRequiredViewAsType(source, R.id.search_rent_hot_flowlayout, "field 'flowLayout1'", FlowLayout.class);
        target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.search_rent_his_flowlayout, "field 'flowLayout2'", FlowLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_rent_search_et, "field 'mSearchEt'", EditText.class);
        target.hisLayout = Utils.findRequiredViewAsType(source, R.id.search_rent_his_layout, "field 'hisLayout'", FrameLayout.class);

        viewSource = Utils.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
        // The debouncing listener drops repeated rapid clicks before they reach target.onClick.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        // Shares target.onClick with the cancel button; onClick tells them apart by view id.
        viewSource1 = Utils.findRequiredView(source, R.id.search_rent_clear_his, "method 'onClick'");
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                target.onClick(view);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
    }

    @CallSuper @Override public void unbind() {
        SearchRentActivity target = this.target;
        // Guards against a second unbind after the target was released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling mSearchEt is what the activity's RxBus consumer checks before touching the
        // field.
        target.mHotTv = null;
        target.mDivider = null;
        target.flowLayout1 = null;
        target.flowLayout2 = null;
        target.mSearchEt = null;
        target.hisLayout = null;

        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;

    }
}
