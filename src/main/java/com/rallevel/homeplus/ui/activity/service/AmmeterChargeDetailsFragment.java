/*
 * Creates the recharge-detail variant of AmmeterDetailFragment, passing the meter uuid, the
 * contract id and the third argument as fragment arguments with isRecharge set to true.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

@SensorsDataFragmentTitle(title = "明细-充值明细")
public class AmmeterChargeDetailsFragment extends AmmeterDetailFragment {

    public static AmmeterChargeDetailsFragment newInstance(String mUUId, String mContactId, String title) {
        AmmeterChargeDetailsFragment fragment = new AmmeterChargeDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRecharge", true);
        bundle.putSerializable("uuid", mUUId);
        bundle.putSerializable("contractId", mContactId);
        // The value passed in as title is stored under the "rechargeId" key.
        bundle.putSerializable("rechargeId", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
