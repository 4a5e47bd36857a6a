/*
 * Reacts to the two buttons of the activity's callDialog message dialog. Both buttons first
 * dismiss that dialog. Confirm then opens a second yes/no alert, but only if the entity has a
 * non-empty first loan contact. That alert shows the number and hands its yes button to
 * CallConfirmListener, which reads the activity and entity fields below.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.entity.service.CancleInstallmentEntity;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import android.content.DialogInterface;

class CallDialogListener implements MessageDialog.OnMessageActionListener {
    final InstallmentDetailsActivity activity;
    final CancleInstallmentEntity entity;

    CallDialogListener(InstallmentDetailsActivity installmentDetailsActivity, CancleInstallmentEntity cancelEntity) {
        this.activity = installmentDetailsActivity;
        entity = cancelEntity;
    }

    @Override
    public void onConfirm() {
        activity.callDialog.dismiss();
        // With no entity or an empty contact there is no number to dial, so the flow ends silently
        // after the dismiss.
        if (entity == null || TextUtils.isEmpty(entity.getLoanContact1())) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定拨打电话：" + entity.getLoanContact1() +" 吗？")
                .setPositiveButton("确定", new CallConfirmListener(this))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The no button only closes this alert; the message dialog was already
                        // dismissed above.
                        dialogInterface.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void cancel() {
        activity.callDialog.dismiss();
    }
}
