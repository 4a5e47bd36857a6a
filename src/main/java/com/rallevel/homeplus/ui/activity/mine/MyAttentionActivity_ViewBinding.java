/*
 * Finds the pager and the tab indicator of MyAttentionActivity in the source view and stores them
 * in its fields. Each lookup throws if the id is missing or the view has another type. unbind
 * nulls both fields and can run only once.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAttentionActivity_ViewBinding implements Unbinder {
    private MyAttentionActivity target;

    @UiThread
    public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.my_attention_view_pager, "field 'viewPager'", ViewPager.class);
        target.myattentionIndicator = Utils.findRequiredViewAsType(source, R.id.myattention_indicator, "field 'myattentionIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttentionActivity target = this.target;
        // A null target means unbind already ran, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.myattentionIndicator = null;
    }
}
