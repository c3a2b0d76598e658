// Stand-in for the AMap navigation SDK's AMapNavi (not served by Maven Central): a navigation
// engine without maps or road data. It keeps its listeners and whether cruise (aimless) mode runs
// and in which mode, for a run to read back; it reports init success to listeners added to it and
// hands them the voice text given to speak(), as the engine does with camera warnings in cruise mode.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private int aimlessMode = -1;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Starts cruise mode; mode is one of enums.AimLessMode. */
    public void startAimlessMode(int mode) {
        aimlessMode = mode;
    }

    public void stopAimlessMode() {
        aimlessMode = -1;
    }

    /** The running cruise mode, or -1. */
    public int getAimlessMode() {
        return aimlessMode;
    }

    public List<AMapNaviListener> getListeners() {
        return new ArrayList<AMapNaviListener>(listeners);
    }

    /** Hands a voice text to the listeners, as the engine does when it warns of a camera. */
    public void speak(String text) {
        for (AMapNaviListener listener : getListeners()) {
            listener.onGetNavigationText(text);
        }
    }

    public void destroy() {
        listeners.clear();
        aimlessMode = -1;
    }
}
