/*
 * Static helpers for map display: opening the system location settings, checking whether the GPS
 * provider is on, and turning app or server point records into Baidu map LatLng objects. Records
 * whose gps_model is 1 are treated as WGS-84 and converted with the Baidu SDK CoordinateConverter
 * from its GPS type. Other records are copied through unchanged. The list methods build new lists.
 * The single RecordPlayGps variant also writes its result back into that record's point.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.TravelGpsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MapUtils.java
 * @Description 经纬度转换辅助类
 */
public class MapUtils {




    /**
     * service name,获取轨迹的后台服
     */
    private static String SERVICE = "com.renvenix.golo.travel.fragment.TrackService";

    /**
     * 打开GPS设置页面
     *
     * @param context
     */
    public static void openSetGps(final Context context) {
        // NEW_TASK is required because the given context may not be an Activity, and starting an
        // activity from a non-Activity context needs it.
        Intent myIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }

    /**
     * 判断GPS是否开启
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean isOPen(final Context context) {
        // Only the GPS provider is checked, so network-based location being enabled still yields
        // false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }


    /**
     * 84坐标转百度坐标
     *
     * @param context
     * @param
     */
    public static ArrayList<LatLng> converLat(Context context, CoordinateConverter converter,ArrayList<TravelGpsInfo> gpsDatas2) {

        // One converter instance is reconfigured for every point in the loop. A point whose
        // conversion throws is logged and skipped, so the result can be shorter than the input.
        ArrayList<LatLng> latlngs = new ArrayList<LatLng>();
        LatLng lng;
        for(TravelGpsInfo gps:gpsDatas2){
            try {
                lng = new LatLng(gps.getLatitude(), gps.getLongitude());
                // The record's gps_model is passed as the type, and only the value 1 triggers
                // conversion.
                latlngs.add(converTLatLng(context,converter, lng,
                        gps.getGps_model())); // gps_model
            } catch (Exception e) {
                Log.v("xlc", "转换经纬度失败");
            }
        }
        return latlngs;
    }
    /**
     *
     *  后台返回的轨迹进行集合装换
     *
     * @param
     */
    public static ArrayList<LatLng> converLat(List<LcLatlng> gpsDatas) {

        // No coordinate transformation happens here; each LcLatlng is copied into a LatLng, and a
        // failing point is logged and dropped.
        ArrayList<LatLng> latlngs = new ArrayList<LatLng>();

        for(LcLatlng gps:gpsDatas){
            try {
                LatLng lng = new LatLng(gps.getLatitude(), gps.getLongitude());
                latlngs.add(lng);
            } catch (Exception e) {
                Log.v("xlc", "转换经纬度失败");
            }
        }
        return latlngs;
    }

    /**
     * 把后台回的经纬度,转化
     *
     * @param context
     * @param latLngs
     * @return
     */
    public static List<LatLng> getGps(Context context, List<RecordPlayGps> latLngs) {

        // The result stays null, not an empty list, when the input is null or empty, so callers
        // must check for null.
        List<LatLng> latLngs2 = null;
        if (latLngs != null && latLngs.size() > 0) {
            latLngs2 = new ArrayList<LatLng>();
            for (int i = 0; i < latLngs.size(); i++) {
                RecordPlayGps gps = latLngs.get(i);
                LatLng lng = new LatLng(gps.getLat(), gps.getLon());
                // The model is compared as the string "1" and then parsed to the int 1 for
                // converTLatLng. So a point (22.5, 114.0) with model "1" is converted from GPS to
                // Baidu coordinates, while model "0" keeps the raw values.
                if (gps.getGps_model().equals("1")) {
                    LatLng sourceLatLng = new LatLng(gps.getLat(), gps.getLon());
                    lng = MapUtils.converTLatLng(context, sourceLatLng, Integer.parseInt(gps.getGps_model()));
                }
                latLngs2.add(lng);
            }
        }
        return latLngs2;
    }

    /**
     * 把后台回的经纬度,转化
     *
     * @param context
     * @param recordPlayGps
     * @return
     */
    public static LcLatlng getGps(Context context, RecordPlayGps recordPlayGps) {
        // The record's own point is overwritten with the converted values and returned, so the
        // caller's RecordPlayGps is changed in place.
        LatLng lng = new LatLng(recordPlayGps.getLat(), recordPlayGps.getLon());
        if (recordPlayGps.getGps_model().equals("1")) {
            LatLng sourceLatLng = new LatLng(recordPlayGps.getLat(), recordPlayGps.getLon());
            lng = MapUtils.converTLatLng(context, sourceLatLng, Integer.parseInt(recordPlayGps.getGps_model()));
        }
        recordPlayGps.getPoint().setLatitude(lng.latitude);
        recordPlayGps.getPoint().setLongitude(lng.longitude);

        return recordPlayGps.getPoint();
    }



    /**
     * 把后台回的经纬度,转化
     *
     * @param lngs
     * @return
     */
    public static LatLng getGps(LcLatlng lngs) {
        LatLng lng = new LatLng(lngs.getLatitude(), lngs.getLongitude());
        return lng;
    }
    /**
     *
     * 把后台回的经纬度,转化
     *
     * @param lngs
     * @return
     */
    public static ArrayList<LatLng> getGps(List<LcLatlng> lngs) {
        // Unlike converLat(List), this loop has no try/catch, so an exception from one element
        // ends the whole call.
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for(LcLatlng l:lngs){
            LatLng lng = new LatLng(l.getLatitude(), l.getLongitude());
            list.add(lng);
        }
        return list;
    }






    /**
     * 把世界标准84转百度地图
     *
     * @param context
     * @param sourceLatLng
     * @param type
     * @return LatLng
     */

    public static LatLng converTLatLng(Context context, CoordinateConverter converter,LatLng sourceLatLng,
                          int type) {
        // Any type other than 1 returns the input LatLng object itself. Type 1 configures the
        // caller's shared converter with the GPS source type before converting.
        if (type == 1) {
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(sourceLatLng);
            sourceLatLng = converter.convert();
        }
        return sourceLatLng;
    }

    /**
     * 把世界标准84转百度地图
     *
     * @param context
     * @param sourceLatLng
     * @param type
     * @return LatLng
     */

    public static LatLng converTLatLng(Context context, LatLng sourceLatLng,
                                       int type) {
        // A fresh converter per call keeps calls independent, at the cost of one allocation per
        // point; the overload above lets a loop share one converter.
        CoordinateConverter converter = new CoordinateConverter();
        if (type == 1) {
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(sourceLatLng);
            sourceLatLng = converter.convert();
        }
        return sourceLatLng;
    }

}
