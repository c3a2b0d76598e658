package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 活动分享轨迹: an event's shared track (the activity share timer sends no request, so nothing
 * fills it).
 */
public class ActivityShareTrackInfo implements Serializable {
}
