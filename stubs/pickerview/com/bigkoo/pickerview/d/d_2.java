// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
// d_2 is the decompiled name of the options-select listener: a = onOptionsSelect.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface d_2 {

    void a(int options1, int options2, int options3, View v);
}
