/*
 * Builds the pending-orders tab: an OrderFragment whose argument bundle holds the given type id
 * under the key "type_id".
 */
package com.rallevel.homeplus.ui.order;

import android.os.Bundle;

/**
 * 待处理
 */
public class PendingOrderFragment extends OrderFragment {

    public static PendingOrderFragment newInstance(String type_id) {
        PendingOrderFragment fragment = new PendingOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type_id", type_id);
        fragment.setArguments(bundle);
        return fragment;
    }
}
