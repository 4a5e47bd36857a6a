/*
 * Binds the check-in screen's six input views and its confirm button into
 * EntranceGuardCheckInActivity, and routes the button's taps to the activity's onClick. Each
 * lookup is required, so a missing id or a view of the wrong type makes ButterKnife throw, naming
 * the quoted field. unbind() clears those fields and the button listener, and may be called only
 * once.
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

/**
 * 门禁录入信息 → EntranceGuardCheckInActivity_ViewBinding
 *
 */

public class EntranceGuardCheckInActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind(), which uses null to detect a repeated call.
     */
    private EntranceGuardCheckInActivity target;
    /**
     * The confirm button, kept only so unbind() can detach its listener.
     */
    private View viewSure;

    @UiThread
    public EntranceGuardCheckInActivity_ViewBinding(final EntranceGuardCheckInActivity target, View source) {
        this.target = target;

        View view;
        target.mCETRealName = Utils.findRequiredViewAsType(source, R.id.cet_real_name, "field 'mCETRealName'", ClearEditText.class);
        target.mCETCardNumber = Utils.findRequiredViewAsType(source, R.id.cet_card_number, "field 'mCETCardNumber'", ClearEditText.class);
        target.mCETPhoneNumber = Utils.findRequiredViewAsType(source, R.id.cet_phone_number, "field 'mCETPhoneNumber'", ClearEditText.class);
        target.mTVEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTVEducation'", TextView.class);
        target.mTVEntranceYear = Utils.findRequiredViewAsType(source, R.id.tv_entrance_year, "field 'mTVEntranceYear'", TextView.class);
        target.mCETSchoolName = Utils.findRequiredViewAsType(source, R.id.cet_school_name, "field 'mCETSchoolName'", ClearEditText.class);
        // The button is both a field and a click source, so it is found once and then cast to
        // Button.
        view = Utils.findRequiredView(source, R.id.bt_sure, "field 'mBTSure' and method 'onClick'");
        target.mBTSure = Utils.castView(view, R.id.bt_sure, "field 'mBTSure'", Button.class);
        viewSure = view;
        // Debounced, so a quick repeat tap is dropped before submitCheckIn disables the button.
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
        EntranceGuardCheckInActivity mTarget = target;
        // A second unbind() fails here because target was already set to null.
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        mTarget.mCETRealName = null;
        mTarget.mCETCardNumber = null;
        mTarget.mCETPhoneNumber = null;
        mTarget.mTVEducation = null;
        mTarget.mTVEntranceYear = null;
        mTarget.mCETSchoolName = null;
        mTarget.mBTSure = null;

        // Removes the listener, which captures the activity, so the button no longer keeps the
        // activity reachable.
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
