/*
 * Connects the views and click handlers of a BringEvaluateActivity to its layout. The constructor
 * looks up each view by id in source and stores it in the matching field, failing when a view is
 * missing or has the wrong type. Two views, the evaluate button and the phone row, both route
 * clicks into onViewClicked through a debouncing listener wrapped in tracing enter/exit calls.
 * unbind reverses all of this, nulls the fields and detaches the listeners, and may only be called
 * once.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.StarView;

public class BringEvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private BringEvaluateActivity target;

    /**
     * Both click views are kept so unbind can detach their listeners.
     */
    private View btnEvaluateView;
    private View phoneView;

    @UiThread
    public BringEvaluateActivity_ViewBinding(BringEvaluateActivity target, View source) {
        this.target = target;

        target.mLlBring = Utils.findRequiredViewAsType(source, R.id.ll_bring, "field 'mLlBring'", LinearLayout.class);
        target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImgProfile'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mStarComplex = Utils.findRequiredViewAsType(source, R.id.star_complex, "field 'mStarComplex'", StarView.class);
        // The evaluate button is looked up once, then cast into its field and given the click
        // handler; the description string names both uses so a lookup error says which one failed.
        View view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'mBtnEvaluate' and method 'onViewClicked'");
        target.mBtnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'mBtnEvaluate'", Button.class);
        btnEvaluateView = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The enter/exit calls bracket the handler so the tracing agent can time the
                // click.
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mStarService = Utils.findRequiredViewAsType(source, R.id.star_service, "field 'mStarService'", StarView.class);
        target.mStarLore = Utils.findRequiredViewAsType(source, R.id.star_lore, "field 'mStarLore'", StarView.class);
        target.mStarOutside = Utils.findRequiredViewAsType(source, R.id.star_outside, "field 'mStarOutside'", StarView.class);
        target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
        target.mTvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'mTvEvaluateNum'", TextView.class);
        // The phone row gets only a click handler and no field; the local view variable is reused
        // for it.
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BringEvaluateActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlBring = null;
        target.mImgProfile = null;
        target.mTvName = null;
        target.mTvType = null;
        target.mTvNum = null;
        target.mStarComplex = null;
        target.mBtnEvaluate = null;
        target.mStarService = null;
        target.mStarLore = null;
        target.mStarOutside = null;
        target.mEtEvaluate = null;
        target.mTvEvaluateNum = null;

        // Removing the listeners drops the views' references to the handlers, which hold the
        // activity.
        btnEvaluateView.setOnClickListener(null);
        btnEvaluateView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
