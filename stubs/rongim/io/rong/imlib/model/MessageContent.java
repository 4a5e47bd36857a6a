// Stand-in for the Rong IM SDK (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
