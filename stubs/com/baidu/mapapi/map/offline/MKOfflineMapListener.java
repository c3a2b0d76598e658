// Stand-in for the Baidu map SDK's MKOfflineMapListener (not served by Maven Central): told when
// an offline city changes state (type, then the city id).
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
