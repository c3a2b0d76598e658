/*
 * Wraps a server's vehicle track and position endpoints and turns their JSON replies into model
 * objects that it hands to callbacks the caller supplies. Some methods go through GoloInterface,
 * whose callback carries the server code, the message and the decoded value. Others first resolve
 * an endpoint URL through searchAction, then send a GET or POST with the inherited http client and
 * answer through a five-argument callback. getAvageOilConsumptionData keeps the average fuel value
 * in the avgoil field and every later status decode uses it, so it should be requested before
 * status data. In experience mode the status method reads demo records from a local JSON file
 * instead, stepping through one record per call until restartExperience resets the position.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.map.model.CarGroupShareTrackUserInfo;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackShareHistoryInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfoResp;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackInterface extends BaseInterface {
    /**
     * Log tag used by every GoloLog call in this class.
     */
    private static String tag = "TrackInterface";
    /**
     * Read once when the class loads; only the constructor consults it.
     */
    private static Boolean isTest = ApplicationConfig.isTest;
    /**
     * Last average fuel value the server reported. It starts empty, keeps its previous value when
     * a fetch fails, and is passed into each TrackStatusInfoResp that the status and combined
     * track methods build.
     */
    private String avgoil = "";
    private int experienceCarGpsNum = -1;//体验车的gps信息
    /**
     * -1 means no record has been served yet, so the first experience call reads record 0.
     */
    private int experienceCarStatusNum = -1;//体验车状态信息
    private List<JSONObject> mGpsList = null;
    /**
     * Emptied by restartExperience, which forces the next experience call to refill it.
     */
    private List<JSONObject> mStatusList = null;
    /**
     * Captured once at construction; the monitor status method queries ApplicationConfig directly
     * instead of reading this field.
     */
    private boolean isExperience = ApplicationConfig.isEXPERIENCE();
    private Context mContext;

    public TrackInterface(Context context) {
        super(context);
        if (isTest) {
        }
        // Kept apart from the inherited context; getDataThreshold builds its GoloInterface from
        // this one.
        mContext = context;
    }

    /**
     * Fetches the history track for one device serial number through GoloInterface, sending it as
     * the sn parameter. The callback always receives the server's code and message. The decoded
     * TrackHistoryInfo is null when the code is nonzero, when the body is empty, or when decoding
     * throws, because any exception is swallowed here.
     */
    public void getMycarHistoryTrackData(final String serial_no, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", serial_no);
        GoloInterface goloInterface = new GoloInterface(context);
        goloInterface.getServerString(InterfaceConfig.GET_MILEAGE_RECORD_WGS, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String json) {
                TrackHistoryInfoResp jsonMsg = new TrackHistoryInfoResp();
                TrackHistoryInfo statusInfo = null;
                // Decoding is attempted only for code 0 with a non-empty body; in every other case
                // the result stays null.
                if (code == 0 && !StringUtils.isEmpty(json)) {
                    try {
                        jsonMsg.decode(new JSONObject(json));
                        statusInfo = jsonMsg.getTrackHistoryInfos();
                    } catch (Exception e) {

                    }
                }
                // Runs on every path, so a caller can see code 0 with a null result when the body
                // failed to decode.
                callback.onResponse(code, msg, statusInfo);
            }
        });
    }

    /**
     * Looks up the share history endpoint, then sends sn, s_time and trip_sn as a GET. The
     * five-argument callback gets 4 with the server code, message and history when the reply
     * decodes, 5 when the body is not valid JSON, and 3 when either the request or the URL lookup
     * fails.
     */
    public void getMycarShareHistoryTrackData(final String serial_no, final String tripsn, final String stime, final HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
        searchAction(InterfaceConfig.GET_SHARE_MILEAGE_RECORD_WGS, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                params.put("sn", serial_no);

                // This check runs inside the lookup callback, after the URL is resolved, so a null
                // stime surfaces there as an exception and not through the callback.
                if (stime == null) {
                    throw new IllegalArgumentException("stime format error");
                }

                params.put("s_time", String.valueOf(stime));
                params.put("trip_sn", tripsn);

                String rUrl = HttpParamsUtils.getRequestUrl(0, url, params);
                GoloLog.v(tag, "getMycarShareHistoryTrackData:" + rUrl);
                http.send(ApplicationConfig.context, HttpRequest.HttpMethod.GET, rUrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The trip serial number is handed to the response decoder along with the
                        // body.
                        TrackShareHistoryInfoResp jsonMsg = new TrackShareHistoryInfoResp(tripsn);
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            TrackHistoryInfo shareTrackHistoryInfoList = jsonMsg.getTrackShareHistoryInfos();
                            callback.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), shareTrackHistoryInfoList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onResponse(5, 1, 0, null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callback.onResponse(3, 1, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 1, 0, null, null);
            }
        });
    }

    /**
     * Requests the average fuel consumption for a serial number and stores the avg_oil field in
     * avgoil before reporting it. On a nonzero code or a null body the stored value is left
     * unchanged, so the callback receives whatever was stored before, which is the empty string on
     * a fresh instance.
     */
    public void getAvageOilConsumptionData(final String serial_no, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", serial_no);
        GoloInterface goloInterface = new GoloInterface(context);
        goloInterface.getServerJson(InterfaceConfig.GET_CAR_AVERAGE_OIL_INFO, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                if (code == 0 && jsonObject != null) {
                    // optString yields an empty string when the key is absent, and that empty
                    // string still replaces any earlier value.
                    avgoil = jsonObject.optString("avg_oil");
                }
                callback.onResponse(code, msg, avgoil);
            }
        });
    }

    /**
     * Rewinds demo playback. With both indexes back at -1 and the caches emptied, the next
     * experience status call refills the cache from the file and starts again from record 0.
     */
    public void restartExperience() {
        experienceCarGpsNum = -1;//体验车的gps信息
        experienceCarStatusNum = -1;//体验车状态信息
        if (mGpsList != null) {
            mGpsList.clear();
        }
        if (mStatusList != null) {
            mStatusList.clear();
        }
    }

    /**
     * Fetches the newest GPS record for serial_no. As in the history call, decode errors are
     * swallowed and reported as a null result alongside the server's code and message.
     */
    public void getMycarTrackGpsData(final String serial_no, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("serial_no", serial_no);
        GoloInterface goloInterface = new GoloInterface(context);
        goloInterface.getServerString(InterfaceConfig.GET_MONITOR_NEW_RECORD_WGS, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String json) {
                TrackRealTimeGpsInfoResp jsonMsg = new TrackRealTimeGpsInfoResp(true);
                TrackRealTimeGpsInfo statusInfo = null;
                // Same gate as the history call: only code 0 with a non-empty body is decoded.
                if (code == 0 && !StringUtils.isEmpty(json)) {
                    try {
                        jsonMsg.decode(new JSONObject(json));
                        statusInfo = jsonMsg.getTrackRealTimeGpsInfos();
                    } catch (Exception e) {

                    }
                }
                callback.onResponse(code, msg, statusInfo);
            }
        });
    }

    /**
     * Returns the current monitor status. In experience mode it serves demo records synchronously
     * and returns before any network work. Otherwise it resolves the data stream endpoint, issues
     * a GET, and decodes with the current avgoil so the status reflects the last fetched average.
     */
    public void getMycarMonitorStatusData(final String serial_no, final boolean isFirstRead, final CarMonitorDeal carDeal, final HttpResponseEntityCallBack<TrackStatusInfo> callback) {
        if (ApplicationConfig.isEXPERIENCE()) {
            String jsonString = readLocalJson("GOMapRealTimeTrajectoryDFDataTest.json");
            TrackStatusInfoResp jsonMsg = new TrackStatusInfoResp(isFirstRead, carDeal, avgoil);
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                // Advances one record per call but stops at the last one. With three records,
                // successive calls read indexes 0, 1, 2, 2, 2, so playback stays on the final
                // record.
                if (experienceCarStatusNum < jsonArray.length() - 1) {
                    experienceCarStatusNum++;
                }
                // The demo records are copied from the file into mStatusList only while the list
                // is null or empty. Later calls keep reading the same cached list even though the file is
                // parsed again on each call.
                if (mStatusList == null || mStatusList.isEmpty()) {
                    mStatusList = new ArrayList<JSONObject>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mobject = jsonArray.optJSONObject(i);
                        mStatusList.add(mobject);
                    }
                }
                GoloLog.v(tag, "getMycarMonitorStatusData experise:" + jsonArray.length() + ":" + mStatusList.size());
                // The demo records carry no status code of their own, so success is set by hand
                // before decoding.
                jsonMsg.setCode(0);
                JSONObject mjson = mStatusList.get(experienceCarStatusNum);
                GoloLog.v(tag, "getMycarMonitorStatusData experise1111:" + mjson.toString());
                jsonMsg.decode(mjson);
                TrackStatusInfo statusInfo = jsonMsg.getTrackStatusInfo();
                // Uses the same argument pattern as the network path below: 4 with the decoded
                // status on success, 5 if the file text or a record fails to parse.
                callback.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), statusInfo);
            } catch (JSONException e1) {
                e1.printStackTrace();
                callback.onResponse(5, 1, 0, null, null);
            }

            return;
        }
        searchAction(InterfaceConfig.DATASTREAM_GETDFDATALISTT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                params.put("serial_no", serial_no);
                String rUrl = HttpParamsUtils.getRequestUrl(0, url, params);
                GoloLog.v(tag, "getMycarMonitorStatusData SUCCESS000:" + rUrl + ":" + avgoil);
                http.send(ApplicationConfig.context, HttpRequest.HttpMethod.GET, rUrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        GoloLog.v(tag, "getMycarMonitorStatusData SUCCESS1111:" + isFirstRead + ":" + avgoil);
                        // Built inside the reply handler, so it picks up avgoil as it stands when
                        // the reply arrives, not when the request was sent.
                        TrackStatusInfoResp jsonMsg = new TrackStatusInfoResp(isFirstRead, carDeal, avgoil);
                        try {
                            GoloLog.v(tag, "getMycarMonitorStatusData SUCCESS\u3000json String:" + responseInfo.result);
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            TrackStatusInfo statusInfo = jsonMsg.getTrackStatusInfo();
                            callback.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), statusInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onResponse(5, 1, 0, null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callback.onResponse(3, 1, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 1, 0, null, null);
            }

        });
    }

    /**
     * Fetches status and GPS in one request and decodes the same body twice, once into each
     * response type, then combines both results into a TrackDataInfo. A JSON error or an
     * unsuccessful reply yields a null result with the server's code and message.
     */
    public void getMycarTrackData(final String serial_no, final boolean isFirstRead, final CarMonitorDeal carDeal, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("serial_no", serial_no);
        GoloInterface goloInterface = new GoloInterface(context);
        goloInterface.getServerString(InterfaceConfig.DATASTREAM_GETDSANDGPS, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String json) {
                TrackStatusInfoResp jsonMsgDs = new TrackStatusInfoResp(isFirstRead, carDeal, avgoil);
                TrackRealTimeGpsInfoResp jsonMsgGps = new TrackRealTimeGpsInfoResp(false);
                // Both the nonzero-code case and the empty-body case fall through to the else
                // branch, which reports null.
                if (code == 0 && !StringUtils.isEmpty(json)) {
                    try {
                        jsonMsgDs.decode(new JSONObject(json));
                        // A second JSONObject is parsed from the string, so each decoder works on
                        // its own object.
                        jsonMsgGps.decode(new JSONObject(json));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResponse(code, msg, null);
                        // Returning here keeps the success callback below from firing as well.
                        return;
                    }
                    TrackStatusInfo statusInfo = jsonMsgDs.getTrackStatusInfo();
                    TrackRealTimeGpsInfo realTimeGpsInfo = jsonMsgGps.getTrackRealTimeGpsInfos();
                    TrackDataInfo trackDataInfo = new TrackDataInfo();
                    trackDataInfo.setTrackStatusInfo(statusInfo);
                    trackDataInfo.setTrackRealTimeGpsInfo(realTimeGpsInfo);
                    callback.onResponse(code, msg, trackDataInfo);
                } else {
                    callback.onResponse(code, msg, null);
                }
            }
        });
    }

    //发起用户（自己）的位置信息
    public void getUserPosiData(String mylat, String mylon, String gsns, String guids, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
        // Builds the position query from the caller's own lat and lon plus the serial numbers and
        // user ids to look up.
        Map<String, String> params = new HashMap<>();
        params.put("lon", mylon);
        params.put("lat", mylat);

        // A null list is sent as "0,0" instead of being omitted, but the decoder below still
        // receives the original null.
        if (gsns != null) {
            params.put("sns", gsns);
        } else {
            params.put("sns", "0,0");
        }

        if (guids != null) {
            params.put("uids", guids);
        } else {
            params.put("uids", "0,0");
        }
        GoloInterface goloInterface = new GoloInterface(context);
        goloInterface.getServerString(InterfaceConfig.GET_TRACK_USER_POSITION, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String json) {
                ArrayList<TrackModeUserInfo> statusInfo = null;
                if (code == 0 && !StringUtils.isEmpty(json)) {
                    // Receives gsns and guids exactly as the caller passed them, so it can match
                    // reply entries to the requested ids.
                    TrackModeUserInfoResp jsonMsg = new TrackModeUserInfoResp(gsns, guids);
                    try {
                        jsonMsg.decode(new JSONObject(json));
                        statusInfo = jsonMsg.getTrackModeUserInfos();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reports the server's code even when decoding failed and the list is null.
                callback.onResponse(code, msg, statusInfo);
            }
        });
    }

    //车队的位置信息
    public void getCarGroupUserPosiData(final String gsns, final HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
        // Resolves the fleet position endpoint, then POSTs the comma-separated serial numbers. It
        // builds one TrackModeUserInfo for each requested serial that appears as a key in the
        // reply object. The callback gets 4 with the server code and that list (empty if the code
        // is nonzero), 5 on a JSON or number parse error, and 3 on request or lookup failure.
        searchAction(InterfaceConfig.GET_CARGROUP_GTRACK_USER_POSITION, new ConfigLogic.SearchCallBack() {
            // Held on the callback object so the reply handler can walk the same serial numbers
            // that were sent.
            String[] usersns = null;

            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                if (gsns != null) {
                    // String.split drops trailing empty entries, so "A,,B," becomes ["A", "",
                    // "B"]; the loop below skips the blank middle entry.
                    usersns = gsns.split(",");
                }
                if (gsns != null) {
                    params.put("sns", gsns);
                } else {
                    // When gsns is null the server still receives "0,0", yet the reply yields an
                    // empty list because no serials are walked.
                    params.put("sns", "0,0");
                }
                String rUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                GoloLog.v(tag, "getCarGroupUserPosiData url00000:" + gsns);
                GoloLog.v(tag, "getCarGroupUserPosiData url:" + rUrl + ":" + gsns);
                http.send(ApplicationConfig.context, HttpRequest.HttpMethod.POST, rUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String slat = null, slon = null;
                        TrackModeUserInfo mmaphisinfo = null;
                        LcLatlng mLatLng = null;
                        ArrayList<TrackModeUserInfo> trackuserinfolist = new ArrayList<TrackModeUserInfo>();

                        GoloLog.v(tag, "getCarGroupUserPosiData url:" + responseInfo.result);
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject jobj = jsonMsg.getJsonObject();
                                // usersns stays null when no sns were given
                                for (int j = 0; usersns != null && j < usersns.length; j++) {
                                    GoloLog.v(tag, "getCarGroupUserPosiData1111:" + usersns.length);
                                    String musrsnString = usersns[j];
                                    // Skips null, blank and literal "null" entries. Entries absent
                                    // from the reply object are skipped next, so the result can be
                                    // shorter than the request.
                                    if (musrsnString != null && jobj != null && !musrsnString.equals("null") && !musrsnString.equals("")) {
                                        if (jobj.has(musrsnString)) {
                                            // getJSONObject throws if the value is not an object,
                                            // which abandons the whole list and reports 5.
                                            JSONObject locObject = jobj.getJSONObject(musrsnString);
                                            mmaphisinfo = new TrackModeUserInfo();
                                            mmaphisinfo.setSn(musrsnString);
                                            if (locObject != null) {
                                                // Reset for each serial so one device's coordinates
                                                // never carry over to the next.
                                                slat = null;
                                                slon = null;
                                                if (locObject.has("lat")) {
                                                    slat = locObject.getString("lat");
                                                    // The text "true", "false" or "null", and empty
                                                    // strings, all count as having no coordinate.
                                                    if (slat == null || slat.equals("") || slat.equals("null") || slat.equals("true") || slat.equals("false")) {
                                                        slat = null;
                                                    }
                                                }
                                                if (locObject.has("lon")) {
                                                    slon = locObject.getString("lon");
                                                    if (slon == null || slon.equals("") || slon.equals("null") || slon.equals("true") || slon.equals("false")) {
                                                        slon = null;
                                                    }
                                                }
                                                mmaphisinfo.setSn(musrsnString);
                                                // A point is set only when both values survived the
                                                // checks above. Double.valueOf on any other
                                                // non-numeric text throws NumberFormatException,
                                                // which is caught below and reported as 5.
                                                if (slat != null && slon != null) {
                                                    mLatLng = new LcLatlng(Double.valueOf(slat), Double.valueOf(slon));
                                                    mmaphisinfo.setUserPoint(mLatLng);
                                                } else {
                                                    mmaphisinfo.setUserPoint(null);
                                                }
                                            }
                                            // Added even when its point is null, so callers must
                                            // handle entries that have no position.
                                            trackuserinfolist.add(mmaphisinfo);
                                        }
                                    }//end if
                                }//end for
                            }
                            callback.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), trackuserinfolist);
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            callback.onResponse(5, 1, 0, null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callback.onResponse(3, 1, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 1, 0, null, null);
            }
        });
    }

    //单机版发送数据
    public void setNoSerialSnPhoneLocationData(final String state, final String time, final LcLatlng mLocationResult, final HttpResponseCallBack callBack) {
        // Resolves the phone location endpoint and POSTs the current user id, state, latitude,
        // longitude and time under the short keys u, s, a, o and t. mLocationResult must be
        // non-null, because its fields are read inside the lookup callback.
        searchAction(InterfaceConfig.POST_PHONE_LOCATION_TRIP, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                params.put("u", ApplicationConfig.getUserId());
                params.put("s", state);
                params.put("a", "" + mLocationResult.latitude);
                params.put("o", "" + mLocationResult.longitude);
                params.put("t", time);
                String rUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                GoloLog.v(tag, "setNoSerialSnPhoneLocationData SUCCESS000:" + rUrl);
                http.send(ApplicationConfig.context, HttpRequest.HttpMethod.POST, rUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // These defaults stand unless decoding completes. A JSON error leaves 5,
                        // -1 and null, and the finally block reports whichever set applies, once.
                        int statusCode = 5;
                        int state = -1;
                        String msg = null;
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            state = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            statusCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(statusCode, 0, state, msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 1, 0, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // The lookup failure path reports 3 with 0 and -1 in the next two places, while
                // the network failure path above reports 1 and 0.
                callBack.onResponse(3, 0, -1, null);
            }

        });
    }


    //车队流水
    public void getCarGroupShareTrackData(String carGroupId, String isonline, String isPostion, final HttpResponseEntityCallBack<List<CarGroupShareTrackUserInfo>> callBack) {

    }

    //车队转发
    public void setCarGroupShareTrackData(String carGroupIds, String sn, String shareType, String tripId, String start, final HttpResponseCallBack callBack) {

    }

    /**
     * 获取阈值接口
     *
     * @param carId    车辆id
     * @param callBack 回调
     */
    public void getDataThreshold(String carId, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo> callBack) {
        // Requests data stream thresholds for one car id and maps fixed keys of the reply onto a
        // TrackDataThresholdInfo. On a nonzero code or a null body the callback gets null.
        Map<String, String> params = new HashMap<>();
        params.put("mine_car_id", carId);
        new GoloInterface(mContext).getServerJson(InterfaceConfig.DATASTREAM_GET_DATA_STREAM_THRESHOLD, params, new com.renvenix.golo3.six.interfaces.BaseInterface
                .HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                TrackDataThresholdInfo info = null;
                if (code == 0 && jsonObject != null) {
                    info = new TrackDataThresholdInfo();
                    // optString yields an empty string for any missing key, so absent thresholds
                    // arrive as empty strings, not null.
                    info.setMaxSpeed(jsonObject.optString("0000030B"));
                    info.setMaxTemperature(jsonObject.optString("00000305"));
                    // The voltage range arrives as one pipe-separated value. For example, "11|15"
                    // sets min to "11" and max to "15". Without a pipe, both voltage fields are
                    // left unset.
                    String array = jsonObject.optString("000001F0");
                    if (!StringUtils.isEmpty(array) && array.contains("|")) {
                        // split takes a regular expression, so the pipe must be escaped to match
                        // literally.
                        String[] parts = array.split("\\|");
                        if (null != parts && parts.length > 1) {
                            info.setMinVoltage(parts[0]);
                            info.setMaxVoltage(parts[1]);
                        }
                    }
                    info.setRemainOil(jsonObject.optString("0000040C"));
                    info.setRemainOilPercent(jsonObject.optString("0000040D"));
                    info.setOilLife(jsonObject.optString("00000404"));
                }
                callBack.onResponse(code, msg, info);
            }
        });
    }
}
