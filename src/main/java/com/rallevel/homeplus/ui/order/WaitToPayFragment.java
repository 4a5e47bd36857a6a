/*
 * Order list page for orders awaiting payment, reusing OrderFragment and differing only in its
 * analytics title.
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

/**
 * 待付款
 */
@SensorsDataFragmentTitle(title = "我的订单-待付款")
public class WaitToPayFragment extends OrderFragment {
    /**
     * Stores type_id in the fragment arguments, so the value survives fragment re-creation.
     */
    public static OrderFragment newInstance(String type_id) {
        WaitToPayFragment fragment = new WaitToPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }

}
