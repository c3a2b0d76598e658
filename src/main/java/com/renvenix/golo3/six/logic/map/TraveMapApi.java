/*
 * Wraps map-related server endpoints. Each method builds a string parameter map and hands it, with
 * the caller's callback, to goloInterface inherited from BaseLogic. Methods differ only in
 * endpoint, parameter keys, HTTP method and whether the result is a JSON object or array. No state
 * is kept, so calls are independent and results arrive only through the callbacks.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraveMapApi extends BaseLogic {

    public TraveMapApi(Context context) {
        super(context);
    }

    public void getHistory(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sn", sn);
        goloInterface.getServerJson(InterfaceConfig.GET_MILEAGE_RECORD_WGS, map, callBack);
    }

    public void getReal(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> map = new HashMap<String, String>();
        // This endpoint takes the serial under "serial_no", while getHistory sends "sn".
        map.put("serial_no", sn);
        goloInterface.getServerJson(InterfaceConfig.DATASTREAM_GETDSANDGPS, map, callBack);
    }

    public void getHistoryForDate(String date, String sTime, String eTime, String seriaNo, BaseInterface.HttpResponseEntityCallBack<JSONArray> callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("queryDate", date);
        map.put("startTime", sTime);
        map.put("endTime", eTime);
        map.put("serial_no", seriaNo);
        goloInterface.getServerJsonArray(InterfaceConfig.GPS_INFO_GET_HISITORY_POSITION_RECORD, map, callBack);
    }

    /**
     * POSTs a serial-number string under "sns". The response object is keyed by serial, which is
     * how NearByMapLogic reads it.
     */
    public void getRealBatch(String sns, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sns", sns);
        goloInterface.postServerJson(InterfaceConfig.GET_MONITOR_BATCH_GPS, map, callBack);
    }


    public void getMyCarPostion(String sn, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serial_no", sn);
        goloInterface.getServerJson(InterfaceConfig.GET_MONITOR_NEW_RECORD_WGS, params, callBack);
    }

    /**
     * 获取附近的人
     */
    public void getNearByUser(double longitude, double latitude, String distance, BaseInterface.HttpResponseEntityCallBack<JSONArray> callBack) {
        // Numbers are turned into text by string concatenation, so 113.9 is sent as "113.9". The
        // distance is passed through as given, e.g. "50".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lon", longitude + "");
        params.put("lat", latitude + "");
        params.put("dis", distance);
        goloInterface.postServerJsonArray(InterfaceConfig.REALTIME_GET_NEARBYCAR_DRIVER, params, callBack);
    }

}
