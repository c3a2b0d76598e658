// Stand-in for the Baidu map SDK's UiSettings (not served by Maven Central): which gestures move
// the map. Taps on markers and on the map are reported whatever is set here.
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean scrollGestures = true;
    boolean zoomGestures = true;
    boolean rotateGestures = true;
    boolean overlookingGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = zoomGestures = rotateGestures = overlookingGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }
}
