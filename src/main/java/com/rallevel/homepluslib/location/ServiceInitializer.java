/*
 * Owns one Baidu location client, created by init from an Application. The client asks for bd09ll
 * coordinates, with GPS on, address details included and a scan span of 0. Each result goes to
 * whatever callback is set at that moment, together with its city, latitude and longitude; with no
 * callback the result is dropped. getInstance returns null until init runs, and a second init
 * replaces the instance with a new client.
 */
package com.rallevel.homepluslib.location;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's location service: one Baidu location client, started on request, that hands each
 * result (city null when there is no fix) to the current callback.
 */
public class ServiceInitializer {

    private static ServiceInitializer instance;

    private final LocationClient client;
    private LocationCallback callback;

    public interface LocationCallback {
        void onLocationReceived(BDLocation location, String city, double latitude, double longitude);
    }

    private ServiceInitializer(Application app) {
        client = new LocationClient(app);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (callback != null) {
                    callback.onLocationReceived(location, location.getCity(), location.getLatitude(), location.getLongitude());
                }
            }
        });
    }

    public static void init(Application app) {
        instance = new ServiceInitializer(app);
    }

    public static ServiceInitializer getInstance() {
        return instance;
    }

    /**
     * Replaces the callback that receives the results.
     */
    public void setLocationCallback(LocationCallback callback) {
        // Passing null stops delivery; any results that arrive after that are dropped.
        this.callback = callback;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
