/*
 * Binds AreaSearchActivity's annotated view fields to views looked up in the inflated layout. The
 * constructor assigns all seven fields, and unbind sets them all back to null. A binding object
 * can be unbound only once.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.GridViewForScrollView;

public class AreaSearchActivity_ViewBinding implements Unbinder {
    private AreaSearchActivity target;

    @UiThread
    public AreaSearchActivity_ViewBinding(AreaSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the ID is missing
        // from the layout or the view has a different type. Binding therefore fails early, not
        // later with a null field.
        target.gridViewHotseach = Utils.findRequiredViewAsType(source, R.id.gridView_hotseach, "field 'gridViewHotseach'", GridViewForScrollView.class);
        target.gridViewHistory = Utils.findRequiredViewAsType(source, R.id.gridView_history, "field 'gridViewHistory'", GridViewForScrollView.class);
        target.cancelBt = Utils.findRequiredViewAsType(source, R.id.cancelBt, "field 'cancelBt'", TextView.class);
        target.cleardit = Utils.findRequiredViewAsType(source, R.id.cleardit, "field 'cleardit'", ClearEditText.class);
        target.historyseachDelet = Utils.findRequiredViewAsType(source, R.id.historyseach_delet, "field 'historyseachDelet'", ImageView.class);
        target.hotseachLay = Utils.findRequiredViewAsType(source, R.id.hotseachLay, "field 'hotseachLay'", LinearLayout.class);
        target.historyLay = Utils.findRequiredViewAsType(source, R.id.historyLay, "field 'historyLay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaSearchActivity target = this.target;
        // Clearing target makes a second unbind call throw instead of silently running again on
        // stale state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridViewHotseach = null;
        target.gridViewHistory = null;
        target.cancelBt = null;
        target.cleardit = null;
        target.historyseachDelet = null;
        target.hotseachLay = null;
        target.historyLay = null;
    }
}
