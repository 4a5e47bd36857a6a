// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
// customLayout is given the inflated layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
