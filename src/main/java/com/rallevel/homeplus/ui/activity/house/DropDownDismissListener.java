package com.rallevel.homeplus.ui.activity.house;

import com.rallevel.homeplus.weiget.ShareDialog;

class DropDownDismissListener implements ShareDialog.ShareCallback {

    /**
     * The activity argument is not stored, and onShareComplete does nothing, so closing the share dialog
     * triggers nothing.
     */
    DropDownDismissListener(SpecialHouseListActivity activity) {
    }

    @Override
    public void onShareComplete() {
    }
}
