/*
 * Assigns LiveFragment's RecyclerView and refresh-layout fields from the inflated layout by id and
 * expected type. unbind releases the fragment reference and nulls both fields.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;
        target.liveRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_recyclerview, "field 'liveRecyclerview'", RecyclerView.class);
        // findRequiredViewAsType throws if the layout lacks R.id.mRefreshLayout or the view there
        // is not a HomePlusRefreshLayout, and the field description appears in the message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", HomePlusRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFragment target = this.target;
        // Calling unbind twice throws, since the first call nulls target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liveRecyclerview = null;
        target.mRefreshLayout = null;
    }
}
