/*
 * Connects GiftSpecialActivity's annotated fields to views in its layout and routes clicks on the
 * timeslot and back button to onViewClicked. The constructor resolves each required view by id and
 * stores it on the target, and keeps the two clickable views so their listeners can be removed
 * later. unbind clears the fields and listeners, and a second call throws.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homeplus.weiget.TimeSlotView;
import com.rallevel.homepluslib.widget.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GiftSpecialActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, which doubles as the already-unbound marker.
     */
    private GiftSpecialActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View viewTimeslot;

    private View viewIvBack;

    @UiThread
    public GiftSpecialActivity_ViewBinding(final GiftSpecialActivity target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        // The same view is both assigned to the field and given a listener, hence the combined
        // description used in the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.timeslot, "field 'timeslot' and method 'onViewClicked'");
        target.timeslot = Utils.castView(view, R.id.timeslot, "field 'timeslot'", TimeSlotView.class);
        viewTimeslot = view;
        // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards to
        // onViewClicked with the clicked view, whose id selects the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollViewX.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    }

    /**
     * Must be called at most once; subclasses that override it have to call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        GiftSpecialActivity target = this.target;
        // A repeat call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.timeslot = null;
        target.indicator = null;
        target.viewpager = null;
        target.scrollView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.topView = null;

        // Listeners are detached from the retained views so they no longer hold the anonymous
        // listener objects, each of which references the activity.
        viewTimeslot.setOnClickListener(null);
        viewTimeslot = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
