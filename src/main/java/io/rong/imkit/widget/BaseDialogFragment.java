/*
 * Wraps the support DialogFragment lifecycle with performance-tracing and analytics reporting, so
 * any dialog extending it is measured without extra code. Each override calls the superclass and
 * also reports the event. Trace calls are keyed by getClass().getName(), so every subclass is
 * reported under its own runtime class name.
 */
package io.rong.imkit.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class BaseDialogFragment extends DialogFragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * The result is cast to whatever view type the caller assigns it to. A wrong type fails with
     * ClassCastException at the call site, and an id that is not found returns null.
     */
    protected <T extends View> T getView(View parentView, int viewId) {
        return (T) parentView.findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the trace also covers the superclass's creation
        // work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onPause() {
        // The visibility flag is read at pause time, before the superclass has handled the pause.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the following analytics hooks run after the superclass has handled the event.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
