// Stand-in for the Baidu map SDK's MKOfflineMap (not served by Maven Central). The map stand-in
// draws no tiles, so a city's offline data has nothing to fetch: start/update mark it downloaded
// and tell the listener. Download states last for the process. The city list comes from the
// system property "baidu.offline.cities" ("id:name:bytes,id:name:bytes"), empty when unset.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final Map<Integer, MKOLUpdateElement> STATES = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> cities = new ArrayList<MKOLSearchRecord>();
        String setting = System.getProperty("baidu.offline.cities", "");
        for (String entry : setting.split(",")) {
            String[] parts = entry.trim().split(":");
            if (parts.length >= 2) {
                MKOLSearchRecord city = new MKOLSearchRecord();
                city.cityID = Integer.parseInt(parts[0].trim());
                city.cityName = parts[1].trim();
                city.size = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 0;
                cities.add(city);
            }
        }
        return cities;
    }

    private MKOLSearchRecord findCity(int cityID) {
        for (MKOLSearchRecord city : getOfflineCityList()) {
            if (city.cityID == cityID) {
                return city;
            }
        }
        return null;
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        synchronized (STATES) {
            return STATES.get(cityID);
        }
    }

    /** Null when no city has been downloaded. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        synchronized (STATES) {
            return STATES.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(STATES.values());
        }
    }

    public boolean start(int cityID) {
        MKOLSearchRecord city = findCity(cityID);
        if (city == null) {
            return false;
        }
        MKOLUpdateElement element = new MKOLUpdateElement();
        element.cityID = cityID;
        element.cityName = city.cityName;
        element.status = MKOLUpdateElement.FINISHED;
        element.ratio = 100;
        synchronized (STATES) {
            STATES.put(cityID, element);
        }
        report(TYPE_DOWNLOAD_UPDATE, cityID);
        return true;
    }

    public boolean update(int cityID) {
        return start(cityID);
    }

    /**
     * start marks a city finished at once, and nothing here sets the downloading state, so this
     * always returns false, whereas the SDK pauses a download that is still running.
     */
    public boolean pause(int cityID) {
        MKOLUpdateElement element = getUpdateInfo(cityID);
        if (element == null || element.status != MKOLUpdateElement.DOWNLOADING) {
            return false;
        }
        element.status = MKOLUpdateElement.SUSPENDED;
        report(TYPE_DOWNLOAD_UPDATE, cityID);
        return true;
    }

    public boolean remove(int cityID) {
        MKOLUpdateElement removed;
        synchronized (STATES) {
            removed = STATES.remove(cityID);
        }
        if (removed != null) {
            report(TYPE_DOWNLOAD_UPDATE, cityID);
        }
        return removed != null;
    }

    private void report(final int type, final int cityID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetOfflineMapState(type, cityID);
                }
            }
        });
    }
}
