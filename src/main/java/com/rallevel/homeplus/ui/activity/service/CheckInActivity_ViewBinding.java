/*
 * Binds CheckInActivity's annotated fields to views in a given layout and routes clicks on three
 * views to its onClick, then undoes all of this in unbind. The constructor looks up each view by
 * id and fails, naming the quoted field or method, if a view is missing or of the wrong type.
 * unbind nulls those fields, removes the listeners, and may be called only once.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;

public class CheckInActivity_ViewBinding implements Unbinder {
  
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private CheckInActivity target;

    /**
     * The clickable views are kept only so unbind can clear their listeners.
     */
    private View viewSure;

    private View viewEducation;

    private View viewEntranceYear;

    @UiThread
    public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
        this.target = target;

        View view;
        target.mCETRealName = Utils.findRequiredViewAsType(source, R.id.cet_real_name, "field 'mCETRealName'", ClearEditText.class);
        target.mCETCardNumber = Utils.findRequiredViewAsType(source, R.id.cet_card_number, "field 'mCETCardNumber'", ClearEditText.class);
        target.mCETPhoneNumber = Utils.findRequiredViewAsType(source, R.id.cet_phone_number, "field 'mCETPhoneNumber'", ClearEditText.class);
        target.mTVEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTVEducation'", TextView.class);
        target.mTVEntranceYear = Utils.findRequiredViewAsType(source, R.id.tv_entrance_year, "field 'mTVEntranceYear'", TextView.class);
        target.mCETSchoolName = Utils.findRequiredViewAsType(source, R.id.cet_school_name, "field 'mCETSchoolName'", ClearEditText.class);
        // The confirm button is both a field and a click source, so it is looked up once, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.bt_sure, "field 'mBTSure' and method 'onClick'");
        target.mBTSure = Utils.castView(view, R.id.bt_sure, "field 'mBTSure'", Button.class);
        viewSure = view;
        // The debouncing listener drops rapid repeat clicks; each accepted click goes to the
        // activity's onClick, wrapped in instrumentation enter and exit calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_education, "method 'onClick'");
        viewEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_entrance_year, "method 'onClick'");
        viewEntranceYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        CheckInActivity target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields is what lets its late callbacks see null and return early.
        target.mCETRealName = null;
        target.mCETCardNumber = null;
        target.mCETPhoneNumber = null;
        target.mTVEducation = null;
        target.mTVEntranceYear = null;
        target.mCETSchoolName = null;
        target.mBTSure = null;

        viewSure.setOnClickListener(null);
        viewSure = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewEntranceYear.setOnClickListener(null);
        viewEntranceYear = null;
    }
}
