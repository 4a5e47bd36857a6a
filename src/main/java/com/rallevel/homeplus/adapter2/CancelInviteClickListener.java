/*
 * Opens a confirmation dialog when a visitor invitation's cancel control is tapped; confirming
 * hands off to CancelInviteDialogCallback, which calls back into the owning InviteVisitorsAdapter.
 * The listener reads the adapter's package-private context2 and dialog fields, creates the dialog
 * on first use and stores it on the adapter, so later taps reuse the same instance.
 */
package com.rallevel.homeplus.adapter2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.InviteVisitorsEntity;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

@NBSInstrumented
class CancelInviteClickListener implements View.OnClickListener {

    /**
     * Package-visible so CancelInviteDialogCallback can reach the adapter and this row's entity
     * when the user confirms.
     */
    final InviteVisitorsAdapter adapter;
    final InviteVisitorsEntity entity;

    CancelInviteClickListener(InviteVisitorsAdapter adapter, InviteVisitorsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (adapter.dialog == null) {
            adapter.dialog = MessageDialog.create(adapter.context2);
        }
        adapter.dialog.showMessage(
                adapter.context2.getResources().getString(R.string.visitorCancelReserve),
                "",
                adapter.context2.getResources().getString(R.string.visitorCancelReserveLittle),
                adapter.context2.getResources().getString(R.string.visitorCancelReserveConfirm),
                false,
                new CancelInviteDialogCallback(this));
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
