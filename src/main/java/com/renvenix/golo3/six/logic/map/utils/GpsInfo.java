/*
 * Holds one phone location fix: a Baidu LatLng beside separate latitude and longitude doubles,
 * plus direction, speed, the fix time as text and a coordinate type. These fields are independent,
 * and setting latLng does not update latitude or longitude or the reverse, so whoever fills them
 * must keep both forms consistent.
 */
package com.renvenix.golo3.six.logic.map.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * 手机定位得到的位置
 */
public class GpsInfo {
    /**
     * May be null when only the two doubles were set, since nothing derives it from them.
     */
    private LatLng latLng;
    private double latitude;
    private double longitude;
    private int direction;
    /**
     * Stored as given; no unit conversion happens here.
     */
    private float speed;
    /** 定位时间 */
    private String collectionTime;
    /** 坐标类型 2:百度坐标 */
    private int coordinateType;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }
}
