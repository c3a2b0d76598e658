// Stand-in for the Baidu map SDK's MapStatusUpdate (not served by Maven Central): a change of the
// map status, applied by BaiduMap.setMapStatus / animateMapStatus.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 21;

    /** Returns the status after this change, for a map view of the given size in pixels. */
    abstract MapStatus apply(MapStatus current, int width, int height);

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
