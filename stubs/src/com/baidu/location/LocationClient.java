/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's location service), which can't
 * be had here. start() and requestLocation() deliver, on the main thread, a location whose city is
 * the system property "location.city" (none when it is unset, as with no fix).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        final BDLocation location = new BDLocation(System.getProperty("location.city"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }
}
