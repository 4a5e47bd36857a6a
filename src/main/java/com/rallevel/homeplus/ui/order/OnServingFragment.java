/*
 * Order list page for orders in progress, reusing OrderFragment and differing only in its
 * analytics title.
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

/**
 * 进行中
 */
@SensorsDataFragmentTitle(title = "我的订单-进行中")
public class OnServingFragment extends OrderFragment {
    /**
     * Stores type_id in the fragment arguments, so the value survives fragment re-creation.
     */
    public static OnServingFragment newInstance(String type_id) {
        OnServingFragment fragment = new OnServingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
