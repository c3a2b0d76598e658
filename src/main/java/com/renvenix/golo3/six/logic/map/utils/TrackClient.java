/*
 * Wraps the Baidu location client to deliver either one fix or repeated fixes every 5000 ms in
 * bd09ll coordinates. The constructor creates the client and registers this object as its
 * listener. StartTrack builds new options and starts the client; stopTrack stops it, unregisters
 * it and nulls it, so the next StartTrack recreates it. Each successful fix goes raw to the
 * LocationListener, then packed into a GpsInfo to the LocationChangedListener, then out as a
 * GET_LOCATION event through PropertyObservable. Any other result type fires GET_LOCATION_FAIR
 * instead.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * @ClassName TrackClient.java
 * @Description 轨迹定位
 */
public class TrackClient extends PropertyObservable implements BDLocationListener {
    /**
     * 获得定位
     */
    public static final int GET_LOCATION = 1;

    /**
     * 获得定位失败
     */
    public static final int GET_LOCATION_FAIR = 2;
    /**
     * 上下文
     */
    private Context context;

    /**
     * Null after stopTrack until StartTrack rebuilds it through init.
     */
    private LocationClient locationClient = null;
    private LocationClientOption locationOption = null;
    private LocationChangedListener listener;
    /**
     * Milliseconds between fixes in continuous mode; it is read when initOptions runs, so a change
     * takes effect at the next StartTrack.
     */
    int location_durtions = 5000;//定位间隔时间
    private LocationListener locationListener;

    public TrackClient(Context context) {
        this.context = context;
        init();
    }

    /**
     * 初始化定位
     */
    private void init() {

        locationClient = new LocationClient(context);
        locationOption = new LocationClientOption();
        locationClient.registerLocationListener(this);
    }

    /**
     * 定位配置
     */
    private void initOptions(boolean isonce) {

        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式:高精度,电量最大化
        // bd09ll yields Baidu latitude/longitude, so fixes can go straight onto a Baidu map with
        // no GPS conversion.
        locationOption.setCoorType("bd09ll"); // 设置坐标系
        locationOption.setIsNeedAddress(true);// 获取详细的GPS 数据需要地址信息
        locationOption.setIsNeedLocationDescribe(false); // 获取位置描述信息(位置语义化信息 )
        locationOption.setNeedDeviceDirect(false);
        locationOption.setIgnoreKillProcess(false);
        // A scan span of 0 asks the SDK for one fix; otherwise it repeats every location_durtions
        // ms until stopTrack.
        if (isonce) {
            locationOption.setScanSpan(0); // 只定位一次
        } else {
            // 间隔获得定位
            locationOption.setScanSpan(location_durtions); // 设置发起定位请求间隔时间为5000ms
        }

    }

    /**
     * 监听定位的位置的变化
     *
     * @param listener
     */
    public void setListener(LocationChangedListener listener) {
        this.listener = listener;
    }


    /**
     * 设置百度监听
     *
     * @param locationListener
     */
    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * 开始轨迹
     */
    public void StartTrack(boolean isOnes) {
        // Recreating the client here also re-registers this listener, so stopTrack and StartTrack
        // can be called alternately on one instance.
        if (locationClient == null) {
            init();
        }
        initOptions(isOnes);
        // Options are applied before start() so that the chosen mode and interval govern this run.
        locationClient.setLocOption(locationOption);
        locationClient.start();

    }

    /**
     * 停止轨 迹
     */
    public void stopTrack() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            // Unregistering stops callbacks to this object, and nulling the fields below forces a
            // full rebuild on the next start.
            locationClient.unRegisterLocationListener(this);
        }
        locationClient = null;
        locationOption = null;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 只有成功定位的返回码才视为获得定位
        if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation
                || bdLocation.getLocType() == BDLocation.TypeCacheLocation)) {
            // The raw listener gets the fix before the GpsInfo is built, so it sees every field
            // the SDK supplied.
            if (locationListener != null) {
                locationListener.onLocationListener(bdLocation);
            }
            LatLng lng = new LatLng(bdLocation.getLatitude(),
                    bdLocation.getLongitude());
            GpsInfo gpsInfo = new GpsInfo();
            gpsInfo.setLatLng(lng);
            gpsInfo.setLatitude(bdLocation.getLatitude()); // 获取纬度信息
            gpsInfo.setLongitude(bdLocation.getLongitude()); // 获取经度信息
            gpsInfo.setDirection((int) bdLocation.getDirection());
            gpsInfo.setSpeed(bdLocation.getSpeed());
            gpsInfo.setCollectionTime(bdLocation.getTime());
            gpsInfo.setCoordinateType(2);
            if (listener != null) {
                listener.onLocationChanged(gpsInfo, bdLocation);
            }
            // Observers receive the BDLocation as the single element of the event payload, after
            // both listeners have run.
            this.fireEvent(GET_LOCATION, new Object[]{bdLocation});
        } else {
            // The failure event also carries the BDLocation, which is null when the SDK passed
            // null.
            this.fireEvent(GET_LOCATION_FAIR, new Object[]{bdLocation});
        }
    }

    @Override
    public void onConnectHotSpotMessage(String message, int state) {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        L.i(TrackClient.class.getSimpleName(), "finalize");
    }

    /**
     * Receives both the packed GpsInfo and the raw BDLocation for each successful fix.
     */
    public interface LocationChangedListener {
        /**
         * 位置信息发生变化时触发
         *
         * @param gpsInfo
         * @param location
         */
        public void onLocationChanged(GpsInfo gpsInfo, BDLocation location);


    }

    public interface LocationListener {
        /**
         * 位置信息发生变化时触发
         *
         * @param location
         */
        public void onLocationListener(BDLocation location);

    }

}
