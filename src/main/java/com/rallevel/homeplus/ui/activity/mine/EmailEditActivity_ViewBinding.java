/*
 * Binds EmailEditActivity's email input and routes clicks on the submit view to onViewClicked
 * through a debouncing listener wrapped in NBS click enter and exit hooks. unbind clears the
 * target, the field and the listener, and throws IllegalStateException if it is called a second
 * time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class EmailEditActivity_ViewBinding implements Unbinder {
    private EmailEditActivity target;

    /**
     * Holds the submit view only so that unbind can detach its listener, since the activity has no
     * field for it.
     */
    private View view2131296688;

    @UiThread
    public EmailEditActivity_ViewBinding(final EmailEditActivity target, View source) {
        this.target = target;

        View view;
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", EditText.class);
        // The submit id must exist in the layout, or the lookup fails with this description.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        view2131296688 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                // The parameterless onViewClicked is called, so the clicked view is not passed on.
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emailEdit = null;

        view2131296688.setOnClickListener(null);
        view2131296688 = null;
    }
}
