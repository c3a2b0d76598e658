package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 车队中开启了车辆分享的用户
 */
public class TrackGroupUserShareCarInfo implements Serializable {
}
