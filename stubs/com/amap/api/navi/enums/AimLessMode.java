// Stand-in for the AMap navigation SDK's AimLessMode (not served by Maven Central): what cruise
// mode reports.
package com.amap.api.navi.enums;

public class AimLessMode {
    public static final int CAMERA_DETECTED = 1;
    public static final int SPECIALROAD_DETECTED = 2;
    public static final int CAMERA_AND_SPECIALROAD_DETECTED = 3;
}
