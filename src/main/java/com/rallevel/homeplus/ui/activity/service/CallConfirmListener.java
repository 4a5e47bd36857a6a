/*
 * Handles the yes button of the call confirmation built by CallDialogListener: it dials the first
 * loan contact of the entity held by that listener, using the listener's activity as context, then
 * reports the dialog click to the analytics helper.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.utils.TouchUtils;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallDialogListener callDialogListener;

    CallConfirmListener(CallDialogListener callDialogListener) {
        this.callDialogListener = callDialogListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        //点击确认拨打电话
        TouchUtils.callPhone(this.callDialogListener.activity, this.callDialogListener.entity.getLoanContact1());
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }
}
