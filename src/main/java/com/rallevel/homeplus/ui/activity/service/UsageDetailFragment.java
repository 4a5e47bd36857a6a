/*
 * Builds the usage-history variant of the shared meter detail fragment by setting isRecharge to
 * false and passing the identifiers. Unlike the recharge variant, it puts no meterType, so that
 * key is absent from its arguments.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

@SensorsDataFragmentTitle(title = "明细-用电明细")
public class UsageDetailFragment extends AmmeterDetailFragment {
    public static UsageDetailFragment newInstance(String uuid, String contractId, String rechargeId) {
        UsageDetailFragment fragment = new UsageDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRecharge", false);
        args.putString("uuid", uuid);
        args.putString("contractId", contractId);
        args.putString("rechargeId", rechargeId);
        fragment.setArguments(args);
        return fragment;
    }
}
