/*
 * Wires EduAuthActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view under source and casts it to the field's type. It also
 * sets a debouncing click listener on the sure button and the three row areas, and each listener
 * forwards to onViewClicked between NBS click enter and exit hooks. Each clicked view is kept in
 * its own field so that unbind can remove its listener. unbind works once: it clears the target,
 * nulls every bound field and detaches all four listeners, and a second call throws
 * IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class EduAuthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and checked there to reject a second unbind.
     */
    private EduAuthActivity target;

    private View view2131297263;
    private View view2131297311;
    private View view2131297265;
    private View view2131296527;

    @UiThread
    public EduAuthActivity_ViewBinding(final EduAuthActivity target, View source) {
        this.target = target;

        View view;
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
        target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
        target.etMajorName = Utils.findRequiredViewAsType(source, R.id.et_major_name, "field 'etMajorName'", EditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // btnSure is both a field and a click source, so it is found as a plain View first and
        // then cast. The description string names the field and method in the failure raised when
        // the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        view2131296527 = view;
        // The debouncing listener lets one click through and ignores clicks that follow right
        // after it, so a quick double tap does not start two dialogs or two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClicked(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The row areas have no field in the activity; their views are kept here only so unbind
        // can detach them.
        view = Utils.findRequiredView(source, R.id.rl_education, "method 'onViewClicked'");
        view2131297263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClicked(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
        view2131297311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClicked(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
        view2131297265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onViewClicked(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EduAuthActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvEducation = null;
        target.etSchoolName = null;
        target.etMajorName = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btnSure = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131297263.setOnClickListener(null);
        view2131297263 = null;
        view2131297311.setOnClickListener(null);
        view2131297311 = null;
        view2131297265.setOnClickListener(null);
        view2131297265 = null;
    }
}
