// Stand-in for the AMap navigation SDK's AMapNaviListener (not served by Maven Central): the
// callbacks the app implements.
package com.amap.api.navi;

public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onInitNaviFailure();

    /** Voice text the engine wants spoken. */
    void onGetNavigationText(String text);
}
