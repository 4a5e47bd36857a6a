/*
 * Creates a RefundOrderFragment and stores the given type id in its arguments Bundle under the key
 * "type_id".
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

/**
 * 退款
 */
public class RefundOrderFragment extends OrderFragment {

    public static RefundOrderFragment newInstance(String type_id) {
        RefundOrderFragment fragment = new RefundOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
