// Stand-in for the GeTui push SDK (not served by any registry): only the members this app calls.
// The push connection itself is not modelled (nothing leaves the machine); the service only exists.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
