/*
 * Builds the recharge-history variant of the shared meter detail list. The parent fragment is
 * reused unchanged; only the arguments differ, with isRecharge set to true and the meter type
 * passed along with the identifiers.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

/**
 * 充值明细列表
 */
@SensorsDataFragmentTitle(title = "明细-充值明细")
public class RechargeDetailFragment extends AmmeterDetailFragment {

    public static RechargeDetailFragment newInstance(String uuid, String contractId, String rechargeId, String meterType) {

        RechargeDetailFragment fragment = new RechargeDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRecharge", true);
        args.putSerializable("uuid", uuid);
        args.putSerializable("contractId", contractId);
        args.putSerializable("rechargeId", rechargeId);
        args.putSerializable("meterType", meterType);
        fragment.setArguments(args);
        return fragment;
    }
}
