// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of the custom-layout listener: a = customLayout, given the inflated layout.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface a_2 {

    void a(View v);
}
