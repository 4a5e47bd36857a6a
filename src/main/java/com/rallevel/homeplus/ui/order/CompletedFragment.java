/*
 * Order list page for completed orders, reusing OrderFragment and differing only in its analytics
 * title.
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

/**
 * 已完成
 */
@SensorsDataFragmentTitle(title = "我的订单-已完成")
public class CompletedFragment extends OrderFragment {
    /**
     * Stores type_id in the fragment arguments, so the value survives fragment re-creation.
     */
    public static OrderFragment newInstance(String type_id) {
        CompletedFragment fragment = new CompletedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }

}
