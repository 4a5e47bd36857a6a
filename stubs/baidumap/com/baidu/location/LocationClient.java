// Stand-in for the Baidu Location SDK (not served by any registry): only the members this app calls.
// There is no positioning hardware or Baidu service here: start() answers, on the main thread, with
// the location last given to setCurrentLocation (by a test or the start command), or with a
// "no fix" location (TypeCriteriaException, no address) when none was given.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    private static volatile BDLocation currentLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    /** Sets where the device is; null means no fix can be had. */
    public static void setCurrentLocation(BDLocation location) {
        currentLocation = location;
    }

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation;
                if (location == null) {
                    location = new BDLocation();
                    location.setLocType(BDLocation.TypeCriteriaException);
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
