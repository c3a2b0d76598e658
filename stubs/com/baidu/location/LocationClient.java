// Stand-in for the Baidu location SDK's LocationClient (not served by Maven Central). The device
// is a setting: each fix is read from the system properties "baidu.location.lat",
// "baidu.location.lng", "baidu.location.address" and "baidu.location.city" (default a point in
// Shenzhen, 22.54,114.06) and handed to the registered listeners on the main thread, once per
// start() or requestLocation(), and then every scan span while started when the span is 1000 ms
// or more. The point is used as given, whatever coordinate type the option names.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation readFix() {
        double lat = Double.parseDouble(System.getProperty("baidu.location.lat", "22.54"));
        double lng = Double.parseDouble(System.getProperty("baidu.location.lng", "114.06"));
        String address = System.getProperty("baidu.location.address", "广东省深圳市");
        String city = System.getProperty("baidu.location.city", "深圳市");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return new BDLocation(lat, lng, BDLocation.TypeGpsLocation, address, city, 0f, 0f, time);
    }
}
