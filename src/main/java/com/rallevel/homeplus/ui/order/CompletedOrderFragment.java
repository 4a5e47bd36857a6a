/*
 * Makes the completed-orders tab, an OrderFragment whose only addition is storing type_id in its
 * arguments under that key.
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

/**
 * 已完成
 */
public class CompletedOrderFragment extends OrderFragment {

    public static CompletedOrderFragment newInstance(String type_id) {
        CompletedOrderFragment fragment = new CompletedOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
