// Stand-in for the Rong IM SDK (not served by any registry): only the members this app calls.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {

    /** Writes a presence flag, then the string when there is one. */
    public static void writeToParcel(Parcel out, String value) {
        if (value != null) {
            out.writeInt(1);
            out.writeString(value);
        } else {
            out.writeInt(0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == 1 ? in.readString() : null;
    }
}
