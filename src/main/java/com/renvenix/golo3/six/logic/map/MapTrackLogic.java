/*
 * Requests vehicle trip data from the server, turns each JSON reply into model objects and
 * publishes them through fireEvent under one of three event ids. Each public method builds a
 * parameter map and passes it, with an InterfaceConfig endpoint, to goloInterface, then does its
 * parsing inside the callback. Every event carries an Object array whose first element is the
 * response code as a string and whose second is the parsed payload, which is null whenever the
 * code is non-zero. getFootPoint and getTripDetail deliver lists, and getHistory delivers a
 * RecordPlayList.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapTrackLogic extends BaseLogic {

    /**
     * Event ids passed as the first argument of fireEvent so listeners can tell replies apart: 1
     * for getTripDetail, 2 for getHistory and 3 for getFootPoint.
     */
    public static final int TRIP_GET_DAY_RECODR = 1;// 查询里程Id
    public static final int TRIP_GET_HISTORY_GPS = 2;// 查询历史回放
    public static final int TRIP_GET_FOOT = 3;// 查询当前足迹gps信息

    /**
     * Only forwards the context to BaseLogic; goloInterface and fireEvent, used by the methods
     * below, are inherited.
     */
    public MapTrackLogic(Context context) {
        super(context);

    }

    /**
     * 获取足迹数据的gps信息
     * 
     * @param startTime
     *            起始时间
     * @param endTime
     *            结束时间
     * @param carId
     *            车辆Id
     */
    public void getFootPoint(String startTime, String endTime, String carId) {

        // The keys are the server's query names; carId is sent as serial_no, the same key
        // getHistory uses for its carId.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("serial_no", carId);
        // Parsing and firing happen in the callback, which receives the response code, the message
        // and the body as a JSON object.
        goloInterface.getServerJson(InterfaceConfig.FOOTPRINT_NEW, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Code 0 is the only success path; any other code fires TRIP_GET_FOOT with a null
                // list, unlike the empty list sent for a successful reply that has no points.
                if (code == 0) {
                    try {
                        List<RecordPlayGps> gpss = new ArrayList<RecordPlayGps>();
                        // A null body, or one without wgc, skips parsing and still fires with an
                        // empty list.
                        if (data != null && data.has("wgc")) {
                            // getJSONArray throws if "wgc" is not an array. The catch below then
                            // delivers an empty list.
                            JSONArray array = data.getJSONArray("wgc");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    RecordPlayGps recordPlayGps = new RecordPlayGps();
                                    JSONObject object = array.optJSONObject(i);
                                    recordPlayGps.setMileID(object.optString("trip_id"));
                                    // optString gives an empty string for a missing key, so
                                    // gps_model stays unset unless the server sent text for it.
                                    if (!StringUtils.isEmpty(object.optString("gps_model"))) {
                                        recordPlayGps.setGps_model(object.optString("gps_model"));
                                    }
                                    // Both end coordinates must be present before either is set,
                                    // and setPoint runs only once lat and lon hold values; entries
                                    // missing one of them are still added, but without a point.
                                    if (!StringUtils.isEmpty(object.optString("end_lat")) && !StringUtils.isEmpty(object.optString("end_lon"))) {
                                        Double ddlat = Double.valueOf(object.optString("end_lat"));
                                        Double ddlon = Double.valueOf(object.optString("end_lon"));
                                        recordPlayGps.setLat(ddlat);
                                        recordPlayGps.setLon(ddlon);
                                        recordPlayGps.setPoint();
                                    }
                                    gpss.add(recordPlayGps);
                                }
                                // City data sits on the reply root, not on each point, so it is
                                // attached only to the first entry; index 0 exists because the
                                // loop added one entry for each element of a non-empty array.
                                if (data.has("city_num") && !StringUtils.isEmpty(data.optString("city_num"))) {
                                    gpss.get(0).setCityNum(data.optString("city_num"));
                                }
                                if (data.has("city") && !StringUtils.isEmpty(data.optString("city"))) {
                                    gpss.get(0).setCityName(data.optString("city"));
                                }
                            }
                        }
                        fireEvent(TRIP_GET_FOOT, new Object[] { String.valueOf(code), gpss });
                    } catch (JSONException e) {
                        // An empty list is delivered on this path, so listeners still get a reply
                        // for this request.
                        e.printStackTrace();
                        fireEvent(TRIP_GET_FOOT, new Object[] { String.valueOf(code), new ArrayList<RecordPlayGps>() });
                    }
                } else {
                    fireEvent(TRIP_GET_FOOT, new Object[] { String.valueOf(code), null });
                }
            }
        });
    }

    /**
     * 根据里程Id获取里程信息
     * 
     * @param mileageId
     */
    public void getTripDetail(String mileageId) {
        Map<String, String> params = new HashMap<String, String>();
        // mileageId goes out under the plural key mileage_ids, and the reply is read as a JSON
        // array.
        params.put("mileage_ids", mileageId);
        goloInterface.postServerJsonArray(InterfaceConfig.MILEAGE_DATA, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String msg, JSONArray data) {
                L.e("trackdebug", "根据里程id获取里程信息" + "  code =" + code + " msg=" + msg + " jsonArray=" + (data == null ? "null" : data.toString()));
                // A non-zero code fires TRIP_GET_DAY_RECODR with a null list; on success one
                // RecordInfo is built per array element, in the order the server sent them.
                if (code == 0) {
                    // With code 0 but an empty or null array, an empty list is delivered.
                    if (data != null && data.length() > 0) {
                        ArrayList<RecordInfo> list_infos = new ArrayList<RecordInfo>();
                        for (int i = 0; i < data.length(); i++) {
                            RecordInfo tripInfo_result = new RecordInfo();
                            JSONObject result = data.optJSONObject(i);
                            // Every parsed record counts as a single trip; the count is fixed at
                            // "1" rather than read from the reply.
                            tripInfo_result.setTripCount("1");
                            // Each field below is copied only when its key is present, so absent
                            // keys leave the RecordInfo value as constructed; a present but
                            // non-numeric value falls back to 0 through the optDouble and optInt
                            // defaults.
                            if (result.has("OTripRecordUID")) {
                                tripInfo_result.setTripId(result.optString("OTripRecordUID"));
                            }
                            if (result.has("mileage")) {
                                tripInfo_result.setMileResult(result.optDouble("mileage", 0));
                            }
                            if (result.has("oil")) {
                                tripInfo_result.setOilResult(result.optDouble("oil", 0));
                            }
                            if (result.has("drivetime")) {
                                tripInfo_result.setDrivetime(result.optDouble("drivetime", 0));
                            }
                            if (result.has("oil_rank")) {
                                tripInfo_result.setFuelRank(result.optInt("oil_rank", 0));
                            }
                            if (result.has("oil_price")) {
                                tripInfo_result.setFuelPrice(result.optDouble("oil_price", 0));
                            }
                            if (result.has("departure")) {// 开始
                                // For a JSON null, optString returns the text "null", so both that
                                // and an empty string are filtered out and departure stays unset;
                                // destination below gets the same check.
                                String departure = result.optString("departure");
                                if (!departure.equals("") && !departure.equals("null") && departure != null) {
                                    tripInfo_result.setDeparture(departure);
                                }

                            }
                            if (result.has("destination")) {// 结束
                                String destination = result.optString("destination");
                                if (!destination.equals("") && !destination.equals("null")) {
                                    tripInfo_result.setDestination(destination);
                                }

                            }
                            if (result.has("mileage_date")) {
                                tripInfo_result.setDate(result.optString("mileage_date"));
                            }
                            if (result.has("car_num")) {
                                tripInfo_result.setCarNum(result.optString("car_num"));
                            }
                            if (result.has("overspeed")) {
                                tripInfo_result.setOverSpeed(result.optInt("overspeed", 0));
                            }
                            if (result.has("vary_speed")) {
                                tripInfo_result.setVarySpeed(result.optInt("vary_speed", 0));
                            }
                            if (result.has("idling_time")) {
                                tripInfo_result.setIdleTime(result.optDouble("idling_time", 0));
                            }
                            if (result.has("display_url")) {
                                String display_url = result.optString("display_url");
                                tripInfo_result.setDisPlayUrl(display_url);
                            }
                            if (result.has("share_url")) {
                                String share_url = result.optString("share_url");
                                tripInfo_result.setShareUrl(share_url);
                            }
                            if (result.has("amount")) {
                                tripInfo_result.setAmount(result.optString("amount"));
                            }
                            if (result.has("hongbao_id")) {
                                tripInfo_result.setAmountId(result.optString("hongbao_id"));
                            }
                            if (result.has("hide_mark")) {
                                tripInfo_result.setIsHide(result.optString("hide_mark"));
                            }
                            if (result.has("co2")) {
                                tripInfo_result.setCo2(result.optString("co2"));
                            }
                            if (result.has("avg_voltage")) {
                                tripInfo_result.setAvgVoltage(result.optString("avg_voltage"));
                            }
                            if (result.has("avg_rpm")) {
                                tripInfo_result.setAvgRotateSpeed(result.optString("avg_rpm"));
                            }
                            if (result.has("avg_water")) {
                                tripInfo_result.setAvgWaterTemp(result.optString("avg_water"));
                            }
                            // Unlike the fields above, the start and end times are always set,
                            // falling back to 0 when the key is missing or not a number.
                            tripInfo_result.setStartTime(result.optLong("start_time", 0));
                            tripInfo_result.setEndTime(result.optLong("end_time", 0));
                            // When start_coor or stop_coor is absent or not an object,
                            // optJSONObject returns null and that end's lat and lon stay unset; a
                            // missing lat or lon inside a present object becomes 0.
                            JSONObject startPoint = result.optJSONObject("start_coor");
                            if (startPoint != null) {
                                tripInfo_result.setStartPoint_Lat(startPoint.optDouble("lat", 0));
                                tripInfo_result.setStartPoint_Long(startPoint.optDouble("lon", 0));
                            }
                            JSONObject endPoint = result.optJSONObject("stop_coor");
                            if (endPoint != null) {
                                tripInfo_result.setEndPoint_Lat(endPoint.optDouble("lat", 0));
                                tripInfo_result.setEndPoint_Long(endPoint.optDouble("lon", 0));
                            }
                            list_infos.add(tripInfo_result);
                        }
                        if (list_infos != null) {
                            fireEvent(TRIP_GET_DAY_RECODR, new Object[] { String.valueOf(code), list_infos });
                        }
                    } else {
                        fireEvent(TRIP_GET_DAY_RECODR, new Object[] { String.valueOf(code), new ArrayList<RecordInfo>() });
                    }
                } else {
                    fireEvent(TRIP_GET_DAY_RECODR, new Object[] { String.valueOf(code), null });
                }
            }
        });
    }

    /**
     * 获取历史回放数据
     * 
     * @param carId
     *            ：车辆serialNo
     * @param strID
     *            ：里程Id
     */
    public void getHistory(String carId, String strID) {
        Map<String, String> params = new HashMap<String, String>();
        // The reply for this vehicle and mileage id holds three optional arrays: GPS points,
        // sampled readings and alarms.
        params.put("serial_no", carId);
        params.put("mileage_id", strID);
        goloInterface.getServerJson(InterfaceConfig.GET_ROUTE_BLACK_PLAY, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Starts null, so a non-zero code or a null body both deliver null; a successful
                // reply with a body always yields a RecordPlayList, possibly with nothing set on
                // it.
                RecordPlayList resultList = null;
                if (code == 0) {
                    try {
                        if (data != null) {
                            resultList = new RecordPlayList();
                            JSONArray recordPlayGpsList = data.optJSONArray("gps_list"); // gps点
                            JSONArray recordPlayList = data.optJSONArray("data_list"); // 历史回放数据
                            JSONArray recordAlarmList = data.optJSONArray("alarm_list"); // 告警信息
                            // A missing or empty gps_list leaves the route GPS list unset rather
                            // than set to an empty list.
                            if (recordPlayGpsList != null && recordPlayGpsList.length() != 0) {
                                List<RecordPlayGps> listGps = new ArrayList<RecordPlayGps>();
                                for (int i = 0; i < recordPlayGpsList.length(); i++) {
                                    JSONObject object2 = (JSONObject) recordPlayGpsList.optJSONObject(i);
                                    RecordPlayGps mRecordPlayGps = new RecordPlayGps();
                                    // A point whose lat or lon equals 0 is dropped, and so is one
                                    // with a missing key, since 0 is the default; for example, lat
                                    // 22.5 with lon 0 is skipped and never reaches setPoint.
                                    if (object2.optDouble("lat", 0) == 0 || object2.optDouble("lon", 0) == 0) {
                                        continue;
                                    }
                                    mRecordPlayGps.setLat(object2.optDouble("lat", 0));
                                    mRecordPlayGps.setLon(object2.optDouble("lon", 0));
                                    mRecordPlayGps.setTime(object2.optString("time"));
                                    mRecordPlayGps.setGps_model(object2.optString("gps_model"));
                                    // No default is given for direction, so a missing value
                                    // becomes NaN, which is what org.json's single-argument
                                    // optDouble returns.
                                    mRecordPlayGps.setDirection(object2.optDouble("direction"));
                                    mRecordPlayGps.setPoint();
                                    listGps.add(mRecordPlayGps);
                                }
                                resultList.setRoutePlayGps(listGps);
                            }
                            if (recordPlayList != null && recordPlayList.length() != 0) {
                                List<RecordPlay> list = new ArrayList<RecordPlay>();
                                for (int i = 0; i < recordPlayList.length(); i++) {
                                    RecordPlay backPlay = new RecordPlay();
                                    JSONObject obj = recordPlayList.optJSONObject(i);
                                    // Each data_list entry may hold three keyed sub-objects, and
                                    // each one that has a time overwrites the record's time; when
                                    // all three carry a time, the one checked last wins.
                                    if (obj.has("00000305")) {
                                        JSONObject waterObj = obj.optJSONObject("00000305");
                                        if (waterObj.has("value")) {
                                            backPlay.setWaterValue(waterObj.optString("value"));
                                            GoloLog.v("getSingleData", "getHistoryPlayInfo000:" + waterObj.optString("value"));
                                        }
                                        if (waterObj.has("time")) {
                                            GoloLog.v("getSingleData", "getHistoryPlayInfo111:" + waterObj.optString("time"));
                                            backPlay.setTime(waterObj.optString("time"));
                                        }
                                    }
                                    if (obj.has("0000030B")) {
                                        JSONObject speedObj = obj.optJSONObject("0000030B");
                                        if (speedObj.has("value")) {
                                            GoloLog.v("getSingleData", "getHistoryPlayInfo222:" + speedObj.optString("value"));
                                            backPlay.setCarSpeedValue(speedObj.optString("value"));
                                        }
                                        if (speedObj.has("time")) {
                                            GoloLog.v("getSingleData", "getHistoryPlayInfo333:" + speedObj.optString("value"));
                                            backPlay.setTime(speedObj.optString("time"));
                                        }
                                    }
                                    if (obj.has("00000300")) {
                                        JSONObject rotateObj = obj.optJSONObject("00000300");
                                        if (rotateObj.has("value")) {
                                            backPlay.setRoateSpeedValue(rotateObj.optString("value"));
                                        }
                                        if (rotateObj.has("time")) {
                                            backPlay.setTime(rotateObj.optString("time"));
                                        }
                                    }
                                    // Only records with a non-empty speed value are kept; an entry
                                    // holding just the 00000305 and 00000300 objects is dropped,
                                    // even if those carry values.
                                    if ((!(StringUtils.isEmpty(backPlay.getCarSpeedValue())))) {
                                        list.add(backPlay);
                                    }
                                }
                                resultList.setRoutePlay(list);
                                // alarm_list is read only inside the data_list branch, so alarms
                                // reach the result only when data_list is non-empty as well.
                                if (recordAlarmList != null && recordAlarmList.length() != 0) {
                                    List<RecordPlay> alarmList = new ArrayList<RecordPlay>();
                                    for (int i = 0; i < recordAlarmList.length(); i++) {
                                        JSONObject obj = recordAlarmList.optJSONObject(i);
                                        RecordPlay backPlay = new RecordPlay();
                                        // getString throws JSONException when alarm_id or date is
                                        // missing, which ends parsing; since setAlarm runs only
                                        // after this loop, no alarms are attached, while the GPS
                                        // and data lists already set remain.
                                        backPlay.setName(obj.getString("alarm_id"));
                                        // A date that contains a dash is converted by
                                        // DateUtil.getSecondByTimeStr using the yyyy-MM-dd
                                        // HH:mm:ss pattern and stored in string form; any other
                                        // value is stored unchanged.
                                        if (obj.getString("date").contains("-")) {
                                            backPlay.setTime(DateUtil.getSecondByTimeStr(obj.getString("date"), "yyyy-MM-dd HH:mm:ss") + "");
                                        } else {
                                            backPlay.setTime(obj.getString("date"));
                                        }
                                        alarmList.add(backPlay);
                                    }
                                    resultList.setAlarm(alarmList);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // partial result is still delivered below
                    }
                    // On this branch resultList is null only when the body was null; otherwise it
                    // holds whatever was set before parsing finished or stopped.
                    fireEvent(TRIP_GET_HISTORY_GPS, new Object[] { String.valueOf(code), resultList });
                } else {
                    // resultList is still null here, so a failed request delivers null, as in the
                    // other two methods.
                    fireEvent(TRIP_GET_HISTORY_GPS, new Object[] { String.valueOf(code), resultList });
                }
            }
        });
    }
}
