// Stand-in for the Baidu location SDK (com.baidu.location): reports the position given as a
// setting, as an emulator's location setting does. start() and restart() read the Java system
// properties location.latitude, location.longitude and location.address; when all three are set
// (address non-empty), every registered listener gets onReceiveLocation with a BDLocation holding
// them (locType 61), posted to the main thread. Otherwise a "no fix" BDLocation (locType 62, no
// address, 0.0 coordinates) is reported after RETRY_DELAY_MS, like a locating attempt that found
// nothing. stop() drops reports not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final long RETRY_DELAY_MS = 1000;
    private static final int TYPE_FIX = 61;
    private static final int TYPE_NO_FIX = 62;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /** The options change nothing here: the position comes from the settings read by start(). */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        String address = System.getProperty("location.address");
        final BDLocation location;
        long delay = 0;
        if (latitude != null && longitude != null && address != null && !address.isEmpty()) {
            location = new BDLocation(TYPE_FIX, Double.parseDouble(latitude),
                    Double.parseDouble(longitude), address);
        } else {
            location = new BDLocation(TYPE_NO_FIX, 0.0, 0.0, null);
            delay = RETRY_DELAY_MS;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        }, delay);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        stop();
        start();
    }
}
