/*
 * Binds EntranceGuardFaceActivity's two panels and its photo button to views in the layout. Button
 * clicks go through a debouncing listener to target.onClick. unbind clears the fields and detaches
 * the listener, and it throws if called a second time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class EntranceGuardFaceActivity_ViewBinding implements Unbinder {
    private EntranceGuardFaceActivity target;

    private View view2131296511;

    @UiThread
    public EntranceGuardFaceActivity_ViewBinding(final EntranceGuardFaceActivity target, View source) {
        this.target = target;

        View view;
        target.ll_entrance = Utils.findRequiredViewAsType(source, R.id.ll_entrance, "field 'll_entrance'", LinearLayout.class);
        target.rt_content = Utils.findRequiredViewAsType(source, R.id.rt_content, "field 'rt_content'", RelativeLayout.class);
        // take_photo_btn has no field in the activity, so the view is kept only here, where unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.take_photo_btn, "method 'onClick'");
        view2131296511 = view;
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
        EntranceGuardFaceActivity target = this.target;
        // target is null only after an earlier unbind, so the check stops a repeated call from
        // dereferencing cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_entrance = null;
        target.rt_content = null;

        view2131296511.setOnClickListener(null);
        view2131296511 = null;
    }
}
