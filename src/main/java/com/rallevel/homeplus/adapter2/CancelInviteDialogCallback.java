/*
 * Receives the confirm dialog's result: confirming cancels the captured invitation through the
 * adapter's network call, while dismissing does nothing.
 */
package com.rallevel.homeplus.adapter2;

import com.rallevel.homepluslib.widget.dialog.MessageDialog;

class CancelInviteDialogCallback implements MessageDialog.OnMessageActionListener {

    private final CancelInviteClickListener clickListener;

    CancelInviteDialogCallback(CancelInviteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        clickListener.adapter.cancelInvite(clickListener.entity);
    }

    @Override
    public void cancel() {

    }
}
