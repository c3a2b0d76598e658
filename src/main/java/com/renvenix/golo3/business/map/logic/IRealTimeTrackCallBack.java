package com.renvenix.golo3.business.map.logic;

/**
 * 实时轨迹的回调
 */
public interface IRealTimeTrackCallBack {

    /**
     * 有序列号（已激活接头）的车辆的实时轨迹回调
     */
    interface HasSerialSnTrackCallback extends ITrackCallBack {
    }
}
