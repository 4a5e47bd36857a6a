/*
 * Connects FriendsDetailsActivity to its layout. The constructor finds each required view by id,
 * casts it and stores it in the activity's field. It also attaches debouncing click listeners that
 * call onViewClicked, with tracing hooks around the call. The four clickable views are kept here
 * so unbind can detach their listeners. unbind clears every activity field and listener and can
 * run once per binding; a second call throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.CircleImageView;

public class FriendsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private FriendsDetailsActivity target;

    /**
     * Views that received click listeners, held only so unbind can remove those listeners.
     */
    private View switchView;
    private View backView;
    private View ruleView;
    private View callView;

    /**
     * Each lookup throws, naming the field or method, if an id is missing from source or has the
     * wrong type, so every id listed here must exist in the layout.
     */
    @UiThread
    public FriendsDetailsActivity_ViewBinding(final FriendsDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.agentCustomerImg = Utils.findRequiredViewAsType(source, R.id.agent_customer_img, "field 'agentCustomerImg'", CircleImageView.class);
        target.agentCustomerName = Utils.findRequiredViewAsType(source, R.id.agent_customer_name, "field 'agentCustomerName'", TextView.class);
        target.agentCustomerPhone = Utils.findRequiredViewAsType(source, R.id.agent_customer_phone, "field 'agentCustomerPhone'", TextView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvLookSignDetail = Utils.findRequiredViewAsType(source, R.id.tv_look_sign_detail, "field 'tvLookSignDetail'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.mLlSignDetail = Utils.findRequiredViewAsType(source, R.id.ll_sign_detail, "field 'mLlSignDetail'", LinearLayout.class);
        // ll_switch is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_switch, "field 'mLlSwitch' and method 'onViewClicked'");
        target.mLlSwitch = Utils.castView(view, R.id.ll_switch, "field 'mLlSwitch'", LinearLayout.class);
        switchView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after a handled one, so
        // a fast double tap toggles the contract list only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mRcvContract = Utils.findRequiredViewAsType(source, R.id.rcv_contract, "field 'mRcvContract'", RecyclerView.class);

        // tv_back, ll_project_rule and iv_call only carry click handlers, so no activity field is
        // set for them.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_project_rule, "method 'onViewClicked'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind finds null and throws.
        this.target = null;

        target.tvTitleRight = null;
        target.tvTitleCenter = null;
        target.agentCustomerImg = null;
        target.agentCustomerName = null;
        target.agentCustomerPhone = null;
        target.tvProject = null;
        target.tvLookSignDetail = null;
        target.ivArrow = null;
        target.recyclerview = null;
        target.mLlSignDetail = null;
        target.mLlSwitch = null;
        target.mRcvContract = null;

        // Removing the listeners drops the references from the views back to this binding and the
        // activity.
        switchView.setOnClickListener(null);
        switchView = null;
        backView.setOnClickListener(null);
        backView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
