/*
 * Fills MyStoredCardActivity's indicator and pager fields from a source view by id, and fails if
 * either view is missing or has the wrong type. unbind nulls those fields and may run only once.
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

public class MyStoredCardActivity_ViewBinding implements Unbinder {
    private MyStoredCardActivity target;

    @UiThread
    public MyStoredCardActivity_ViewBinding(MyStoredCardActivity target, View source) {
        this.target = target;

        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyStoredCardActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
    }
}
