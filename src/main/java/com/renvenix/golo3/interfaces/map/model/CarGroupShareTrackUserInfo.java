package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 车队分享轨迹的成员: one member of a car group sharing its track (the car group share request
 * has no server action in the app, so nothing fills it).
 */
public class CarGroupShareTrackUserInfo implements Serializable {
}
