/*
 * Connects the installment screen's fields to the views in its layout and routes its five
 * clickable views to the screen's onClick. The constructor looks up each required view by id from
 * the source view, casts it and stores it on the target activity. For clickable views it also
 * keeps the view reference so unbind can detach the listener later. unbind must run at most once:
 * it clears every field it set and removes the five listeners.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class InstallmentApplyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private InstallmentApplyActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewTitleRight;
    private View viewSubmit;
    private View viewJob;
    private View viewIndustry;
    private View viewLeftIcon;

    /**
     * Each findRequiredView lookup fails with an exception naming the field when the id is missing
     * from the layout, so a layout change must keep every id listed here.
     */
    @UiThread
    public InstallmentApplyActivity_ViewBinding(final InstallmentApplyActivity target, View source) {
        this.target = target;

        View view;
        target.mTVTitleCenter = Utils.findRequiredViewAsType(source, R.id.mTVTitleCenter, "field 'mTVTitleCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTVTitleRight, "field 'mTVTitleRight' and method 'onClick'");
        target.mTVTitleRight = Utils.castView(view, R.id.mTVTitleRight, "field 'mTVTitleRight'", TextView.class);
        viewTitleRight = view;
        // DebouncingOnClickListener drops a repeat click until the main thread re-enables it,
        // which protects the submit and picker actions from double taps. Each click is wrapped in
        // the tracing agent's enter and exit calls before reaching target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.everyPay = Utils.findRequiredViewAsType(source, R.id.everyPay, "field 'everyPay'", TextView.class);
        target.tvPro = Utils.findRequiredViewAsType(source, R.id.tvPro, "field 'tvPro'", TextView.class);
        target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tvWaitPay, "field 'tvWaitPay'", TextView.class);
        target.tvCanInstallment = Utils.findRequiredViewAsType(source, R.id.tvCanInstallment, "field 'tvCanInstallment'", TextView.class);
        target.tvDic = Utils.findRequiredViewAsType(source, R.id.tvDic, "field 'tvDic'", TextView.class);
        target.tvEveryMoneyPay = Utils.findRequiredViewAsType(source, R.id.tvEveryMoneyPay, "field 'tvEveryMoneyPay'", TextView.class);
        target.tvAllPro = Utils.findRequiredViewAsType(source, R.id.tvAllPro, "field 'tvAllPro'", TextView.class);
        target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tvInstructions, "field 'tvInstructions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Bound as a plain field with no click handling.
        target.ll_work_industry = Utils.findRequiredViewAsType(source, R.id.ll_work_industry, "field 'll_work_industry'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_industry, "field 'll_industry' and method 'onClick'");
        target.ll_industry = Utils.castView(view, R.id.ll_industry, "field 'll_industry'", LinearLayout.class);
        viewIndustry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_job, "field 'll_job' and method 'onClick'");
        target.ll_job = Utils.castView(view, R.id.ll_job, "field 'll_job'", LinearLayout.class);
        viewJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.et_companyName = Utils.findRequiredViewAsType(source, R.id.et_companyName, "field 'et_companyName'", EditText.class);
        target.tvServiceTip = Utils.findRequiredViewAsType(source, R.id.tvServiceTip, "field 'tvServiceTip'", TextView.class);
        target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvJob, "field 'tvJob'", TextView.class);
        // Divider views are bound without a type cast, since the activity toggles only their
        // visibility.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        // The back icon is wired to onClick only and is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.ivLeftIcon, "method 'onClick'");
        viewLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
            NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallmentApplyActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVTitleCenter = null;
        target.mTVTitleRight = null;
        target.everyPay = null;
        target.tvPro = null;
        target.tvWaitPay = null;
        target.tvCanInstallment = null;
        target.tvDic = null;
        target.tvEveryMoneyPay = null;
        target.tvAllPro = null;
        target.tvInstructions = null;
        target.tv_submit = null;
        target.ll_work_industry = null;
        target.ll_industry = null;
        target.ll_job = null;
        target.et_companyName = null;
        target.tvServiceTip = null;
        target.tvIndustry = null;
        target.tvJob = null;
        target.view1 = null;
        target.view2 = null;

        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the activity.
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewIndustry.setOnClickListener(null);
        viewIndustry = null;
        viewJob.setOnClickListener(null);
        viewJob = null;
        viewLeftIcon.setOnClickListener(null);
        viewLeftIcon = null;
    }
}
