/*
 * Creates the electricity-usage variant of AmmeterDetailFragment, storing the same three keys as
 * the recharge variant but with isRecharge set to false.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

@SensorsDataFragmentTitle(title = "明细-用电明细")
public class AmmeterUseDetailsFragment extends AmmeterDetailFragment {

    public static AmmeterUseDetailsFragment newInstance(String mUUId, String mContactId, String title) {
        AmmeterUseDetailsFragment fragment = new AmmeterUseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRecharge", false);
        // Stored with putString where the recharge variant uses putSerializable; both place a
        // String under the same keys, so Bundle.getString reads either.
        bundle.putString("uuid", mUUId);
        bundle.putString("contractId", mContactId);
        bundle.putString("rechargeId", title);
        fragment.setArguments(bundle);
        return fragment;
    }
}
