/*
 * Connects the layout's views to TakePhotoResultsActivity's fields and wires three buttons to its
 * onClick. The constructor looks up each view by id in source and fails with the given description
 * if a view is missing or of the wrong type. It keeps the three clickable views so unbind can
 * detach their listeners. unbind must run exactly once, after which the activity's bound view
 * fields are null.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class TakePhotoResultsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as proof of an earlier call.
     */
    private TakePhotoResultsActivity target;

    /**
     * These three references exist only so unbind can clear the listeners on those views.
     */
    private View viewAgainTakePhone;
    private View viewSure;
    private View viewSure2;

    @UiThread
    public TakePhotoResultsActivity_ViewBinding(final TakePhotoResultsActivity target, View source) {
        this.target = target;

        View view;
        target.rySuccess = Utils.findRequiredViewAsType(source, R.id.ry_success, "field 'rySuccess'", RelativeLayout.class);
        target.ri_heard = Utils.findRequiredViewAsType(source, R.id.ri_heard, "field 'ri_heard'", RoundedImageView.class);
        // Lookup and type check are split so the same View reference can also receive the
        // listener. The descriptions appear in the exception text when a lookup fails.
        view = Utils.findRequiredView(source, R.id.bt_again_takePhone, "field 'bt_again_takePhone' and method 'onClick'");
        target.bt_again_takePhone = Utils.castView(view, R.id.bt_again_takePhone, "field 'bt_again_takePhone'", Button.class);
        viewAgainTakePhone = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
        // onClick. The enter/exit calls wrap the forward for click tracing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);target.onClick(clicked);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
        target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);target.onClick(clicked);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
        target.ry_takePhone_fail = Utils.findRequiredViewAsType(source, R.id.ry_takePhone_fail, "field 'ry_takePhone_fail'", RelativeLayout.class);
        target.ri_heard2 = Utils.findRequiredViewAsType(source, R.id.ri_heard2, "field 'ri_heard2'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_sure2, "field 'bt_sure2' and method 'onClick'");
        target.bt_sure2 = Utils.castView(view, R.id.bt_sure2, "field 'bt_sure2'", Button.class);
        viewSure2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);target.onClick(clicked);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
        // bt_delect is bound as a field only; its clicks reach onClick through the activity's own
        // setOnClickListener(this).
        target.bt_delect = Utils.findRequiredViewAsType(source, R.id.bt_delect, "field 'bt_delect'", Button.class);
        target.tv_fail_reason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tv_fail_reason'", EditText.class);
        target.tv_fail_tip = Utils.findRequiredViewAsType(source, R.id.tv_fail_tip, "field 'tv_fail_tip'", TextView.class);
        target.tv_is_check_title = Utils.findRequiredViewAsType(source, R.id.tv_is_check_title, "field 'tv_is_check_title'", TextView.class);
        target.tv_is_check_tip = Utils.findRequiredViewAsType(source, R.id.tv_is_check_tip, "field 'tv_is_check_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TakePhotoResultsActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the guard holds even if a later line throws.
        this.target = null;

        target.rySuccess = null;
        target.ri_heard = null;
        target.bt_again_takePhone = null;
        target.bt_sure = null;
        target.tv_success = null;
        target.ry_takePhone_fail = null;
        target.ri_heard2 = null;
        target.bt_sure2 = null;
        target.tv_fail = null;
        target.bt_delect = null;
        target.tv_fail_reason = null;
        target.tv_fail_tip = null;
        target.tv_is_check_title = null;
        target.tv_is_check_tip = null;

        // Removing the listeners leaves the views without references to the anonymous listeners,
        // which hold the activity.
        viewAgainTakePhone.setOnClickListener(null);
        viewAgainTakePhone = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewSure2.setOnClickListener(null);
        viewSure2 = null;
    }
}
