// Stand-in for the Baidu Map SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    /** What the icon is drawn from: a drawable resource id, or a view. */
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
