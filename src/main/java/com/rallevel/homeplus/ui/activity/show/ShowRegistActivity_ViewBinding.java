/*
 * Binds ShowRegistActivity's recycler view and sign-up text view from the source view. It routes
 * debounced clicks on the sign-up view to onViewClicked, between the monitoring agent's click
 * enter and exit calls. unbind clears all of this.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ShowRegistActivity_ViewBinding implements Unbinder {
    private ShowRegistActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field has been cleared.
     */
    private View signUpView;

    @UiThread
    public ShowRegistActivity_ViewBinding(final ShowRegistActivity target, View source) {
        this.target = target;

        View view;
        target.detailRecyclerview = Utils.findRequiredViewAsType(source, R.id.detail_recyclerview, "field 'detailRecyclerview'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.sign_up_tv, "field 'signUpTv' and method 'onViewClicked'");
        target.signUpTv = Utils.castView(view, R.id.sign_up_tv, "field 'signUpTv'", TextView.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowRegistActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailRecyclerview = null;
        target.signUpTv = null;

        signUpView.setOnClickListener(null);
        signUpView = null;
    }
}
