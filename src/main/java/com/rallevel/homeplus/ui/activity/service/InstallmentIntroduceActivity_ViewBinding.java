/*
 * Assigns the activity's annotated view fields from the given root view and routes clicks on
 * rl_pro and btn_select to the activity's single onClick. unbind reverses this: it clears the
 * fields, detaches both listeners and drops the target, so a second unbind throws.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class InstallmentIntroduceActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor; null afterwards marks the bindings as cleared.
     */
    private InstallmentIntroduceActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private android.view.View view2131298008;
    private android.view.View view2131296501;

    @UiThread
    public InstallmentIntroduceActivity_ViewBinding(final InstallmentIntroduceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout must contain all nine views.
        target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
        target.etAllMonth = Utils.findRequiredViewAsType(source, R.id.et_all_month, "field 'etAllMonth'", EditText.class);
        target.etMonth = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'etMonth'", EditText.class);
        target.tvDic = Utils.findRequiredViewAsType(source, R.id.tvDic, "field 'tvDic'", TextView.class);
        target.tvEveryMoneyPay = Utils.findRequiredViewAsType(source, R.id.tvEveryMoneyPay, "field 'tvEveryMoneyPay'", TextView.class);
        target.tvAllPro = Utils.findRequiredViewAsType(source, R.id.tvAllPro, "field 'tvAllPro'", TextView.class);
        target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tvInstructions, "field 'tvInstructions'", TextView.class);
        target.tvInstructionsTip = Utils.findRequiredViewAsType(source, R.id.tvInstructionsTip, "field 'tvInstructionsTip'", TextView.class);
        target.threeContent = Utils.findRequiredViewAsType(source, R.id.three_content, "field 'threeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_pro, "method 'onClick'");
        view2131298008 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                // Both listeners call the same method, which tells the two views apart by id.
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select, "method 'onClick'");
        view2131296501 = view;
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
        InstallmentIntroduceActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPro = null;
        target.etAllMonth = null;
        target.etMonth = null;
        target.tvDic = null;
        target.tvEveryMoneyPay = null;
        target.tvAllPro = null;
        target.tvInstructions = null;
        target.tvInstructionsTip = null;
        target.threeContent = null;

        // Detaching the listeners stops the views from holding the activity through these
        // anonymous classes.
        view2131298008.setOnClickListener(null);
        view2131298008 = null;
        view2131296501.setOnClickListener(null);
        view2131296501 = null;
    }
}
