/*
 * Order list page for all orders, reusing OrderFragment and differing only in its analytics title.
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

/**
 * 全部
 */
@SensorsDataFragmentTitle(title = "我的订单-全部")
public class AllOrderFragment extends OrderFragment {
    /**
     * Stores type_id in the fragment arguments, so the value survives fragment re-creation.
     */
    public static AllOrderFragment newInstance(String type_id) {
        AllOrderFragment fragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
