/*
 * Connects EntranceGuardActivity's annotated fields and click handler to views in the inflated
 * layout, and undoes this in unbind. The constructor looks up each required view by id and assigns
 * it into the activity's fields. It gives empty_retry, invite_visitors and face_entrance
 * debouncing listeners that forward to target.onClick. It keeps those three views in its own
 * fields so unbind can detach their listeners, and unbind may run only once.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class EntranceGuardActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the binding as cleared.
     */
    private EntranceGuardActivity target;

    private View view2131296691;
    private View view2131297323;
    private View view2131297282;

    @UiThread
    public EntranceGuardActivity_ViewBinding(final EntranceGuardActivity target, View source) {
        this.target = target;

        View view;
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.ll_entrance = Utils.findRequiredViewAsType(source, R.id.ll_entrance, "field 'll_entrance'", LinearLayout.class);
        // empty_retry is both a field and a click target, so the view is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.empty_retry, "field 'empty_retry' and method 'onClick'");
        target.empty_retry = Utils.castView(view, R.id.empty_retry, "field 'empty_retry'", TextView.class);
        view2131296691 = view;
        // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
        // handled, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tvIsVerify = Utils.findRequiredViewAsType(source, R.id.tv_isverify, "field 'tvIsVerify'", TextView.class);
        view2131297323 = Utils.findRequiredView(source, R.id.invite_visitors, "method 'onClick'");
        view2131297323.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view2131297282 = Utils.findRequiredView(source, R.id.face_entrance, "method 'onClick'");
        view2131297282.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EntranceGuardActivity target = this.target;
        // A second unbind throws instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_empty = null;
        target.ll_entrance = null;
        target.empty_retry = null;
        target.tvIsVerify = null;

        // Removing the listeners drops the references they hold to the activity.
        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131297323.setOnClickListener(null);
        view2131297323 = null;
        view2131297282.setOnClickListener(null);
        view2131297282 = null;
    }
}
