/*
 * Fetches trip and mileage records from server endpoints through the inherited goloInterface and
 * reports each result to listeners with fireEvent. Every event carries an Object[] whose first
 * element is the status code as a string: "0" with a parsed payload, a non-zero code with the
 * server message, or "-9996" alone for an empty month list or empty statistics. The one-day flow
 * takes two requests: getOneDayMileInfo gathers trip ids and passes them to getRecordData, which
 * fires the result. The record-list handlers store their latest list in the shared recordInfoList
 * field.
 */
package com.renvenix.golo3.six.logic.trip;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripRecordLogic extends BaseLogic {
    /**
     * Event ids passed as the first argument of fireEvent; listeners use them to tell responses
     * apart, so the values 1 to 7 must stay distinct.
     */
    public static final int TRIP_GET_DAY_RECODR = 1;//获取一天的行程数据
    public static final int TRIP_GET_MONTH_RECODR = 2;//获取指定月的行程统计数据
    public static final int TRIP_GET_MONTH_RECODRDETAIL = 3;//获取某一个月的行程列表
    public static final int TRIP_GET_MONTH_STATISTICS_DATA = 4;//获取某一个月的行程统计数据
    public static final int TRIP_GET_MILEAGE_DATA = 5;//获取行程详情
    public static final int SWITCH_CAR_DATA = 6;//切换车辆
    public static final int TRIP_GET_SIXMONTH_RECODR = 7;//获取最新6个月行程统计数据
    /**
     * Latest list fired by getRecordData, getSingleMonthInfo, getSixMonthMildInfo or
     * getMileageDataByID; each successful non-empty response assigns the field again, so it holds
     * whichever of these answered last.
     */
    private ArrayList<RecordInfo> recordInfoList = null;

    public TripRecordLogic(Context context) {
        super(context);
    }

    /**
     * 获取一天的行程数据
     */
    public void getOneDayMileInfo(Map<String, String> params) {
        // The callback does not fire the day event on success; it collects the trip ids and hands
        // them to getRecordData, which fires TRIP_GET_DAY_RECODR once the second request answers.
        // A successful but empty array fires no event.
        goloInterface.getServerJsonArray(InterfaceConfig.GPS_INFO_GET_MILEAGE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int statusCode, String info,
                                           JSONArray jsonArray) {
                        L.e("liubo", "获取一天的行程数据  code =" + statusCode + " msg=" + info + " jsonArray=" + (jsonArray == null ? "null" : jsonArray.toString()));
                        if (statusCode == 0) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                StringBuilder stringBuilder = new StringBuilder();
                                // Builds a comma-separated id string: elements with ids 11 and 12
                                // produce "11,12," before the trailing comma is removed.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = null;
                                    try {
                                        jsonObject = jsonArray.optJSONObject(i);
                                        // getString throws JSONException when the key is missing;
                                        // the catch prints it and the loop moves on, so that
                                        // element adds no id.
                                        if (jsonObject.getString("OTripRecordUID") != null) {
                                            stringBuilder.append(jsonObject.getString("OTripRecordUID") + ",");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // drop the trailing comma; nothing to request when no id was found
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                                    getRecordData(stringBuilder.toString());
                                }
                            }

                        } else {
                            // On failure the second element is the server message string rather
                            // than a list, so listeners must check the code before casting the
                            // payload.
                            fireEvent(TRIP_GET_DAY_RECODR,
                                    new Object[]{String.valueOf(statusCode), info});
                        }


                    }
                });
    }


    /**
     * 根据里程id获取里程信息
     */
    public void getRecordData(String ids) {
        // The ids string is sent unchanged as the mileage_ids form value, so callers pass the
        // comma-joined list built by getOneDayMileInfo.
        Map<String, String> params = new HashMap<>();
        params.put("mileage_ids", ids);
        goloInterface.postServerJsonArray(InterfaceConfig.MILEAGE_DATA, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int statusCode, String info,
                                           JSONArray jsonArray) {
                        L.e("liubo", "根据里程id获取里程信息  code =" + statusCode + " msg=" + info + " jsonArray=" + (jsonArray == null ? "null" : jsonArray.toString()));
                        if (statusCode == 0) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // The parsed list is stored in the shared field and then fired
                                // under the day event id, which completes the request chain
                                // started by getOneDayMileInfo.
                                recordInfoList = null;
                                recordInfoList = (ArrayList<RecordInfo>) FastJsonTools
                                        .parseArray(jsonArray.toString(),
                                                RecordInfo.class);
                                if (recordInfoList != null) {
                                    fireEvent(TRIP_GET_DAY_RECODR,
                                            new Object[]{String.valueOf(statusCode),
                                                    recordInfoList});
                                }
                            }

                        } else {
                            // A failure here reports under the same event id as a failure of the
                            // first request, so listeners cannot tell which of the two requests
                            // failed.
                            fireEvent(TRIP_GET_DAY_RECODR,
                                    new Object[]{String.valueOf(statusCode), info});
                        }


                    }
                });
    }


    /**
     * 获取指定月的行程统计数据
     */
    public void getSingleMonthInfo(Map<String, String> params) {
        // Response items are month summaries parsed field by field into RecordInfo; a successful
        // but empty array fires no event.
        goloInterface.getServerJsonArray(InterfaceConfig.MAP_ROUTE_MONTH, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int statusCode, String info,
                                           JSONArray jsonArray) {
                        L.e("liubo", "获取指定月的行程统计数据   code =" + statusCode + " msg=" + info + " jsonArray=" + (jsonArray == null ? "null" : jsonArray.toString()));
                        if (statusCode == 0) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                recordInfoList = null;
                                // A new list is built for each response instead of clearing the
                                // old one, so a list already handed to a listener is not changed
                                // by this method.
                                recordInfoList = new ArrayList<RecordInfo>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RecordInfo data = new RecordInfo();
                                    JSONObject jsonObject = jsonArray
                                            .optJSONObject(i);
                                    // optString yields "" for a missing key and optDouble falls
                                    // back to 0 for a missing or non-numeric value, so an
                                    // incomplete item still produces a RecordInfo.
                                    data.setDate(jsonObject.optString("date"));
                                    data.setTripCount(jsonObject
                                            .optString("trip_count"));
                                    data.setMileResult(jsonObject.optDouble(
                                            "mileage_count", 0));
                                    data.setOilResult(jsonObject.optDouble(
                                            "oil_count", 0));
                                    data.setDrivetime(jsonObject.optDouble(
                                            "time_total", 0));

                                    // The share URL is set only when the key exists; if reading it
                                    // throws, null is passed to setShareUrl.
                                    if (jsonObject.has("share_url")) {
                                        String share_url = null;
                                        try {
                                            share_url = jsonObject.getString("share_url");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        data.setShareUrl(share_url);
                                    }

                                    recordInfoList.add(data);

                                }
                                if (recordInfoList != null) {
                                    fireEvent(TRIP_GET_MONTH_RECODR,
                                            new Object[]{String.valueOf(statusCode),
                                                    recordInfoList});
                                }
                            }

                        } else {
                            // Failure payload is the code string plus the server message.
                            fireEvent(TRIP_GET_MONTH_RECODR,
                                    new Object[]{String.valueOf(statusCode), info});
                        }


                    }
                });
    }

    /**
     * 获取6个月行程统计数据
     */
    public void getSixMonthMildInfo(Map<String, String> params) {
        // Parses the same fields as getSingleMonthInfo from a different endpoint and fires
        // TRIP_GET_SIXMONTH_RECODR instead, so listeners of each event get identically built
        // RecordInfo lists.
        goloInterface.getServerJsonArray(InterfaceConfig.MAP_ROUTE_SIX, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int statusCode, String info,
                                           JSONArray jsonArray) {
                        L.e("liubo", "获取6个月行程统计数据   code =" + statusCode + " msg=" + info + " jsonArray=" + (jsonArray == null ? "null" : jsonArray.toString()));
                        if (statusCode == 0) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                recordInfoList = null;
                                recordInfoList = new ArrayList<RecordInfo>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    RecordInfo data = new RecordInfo();
                                    JSONObject jsonObject = jsonArray
                                            .optJSONObject(i);
                                    data.setDate(jsonObject.optString("date"));
                                    data.setTripCount(jsonObject
                                            .optString("trip_count"));
                                    data.setMileResult(jsonObject.optDouble(
                                            "mileage_count", 0));
                                    data.setOilResult(jsonObject.optDouble(
                                            "oil_count", 0));
                                    data.setDrivetime(jsonObject.optDouble(
                                            "time_total", 0));

                                    if (jsonObject.has("share_url")) {
                                        String share_url = null;
                                        try {
                                            share_url = jsonObject.getString("share_url");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        data.setShareUrl(share_url);
                                    }

                                    recordInfoList.add(data);

                                }
                                if (recordInfoList != null) {
                                    fireEvent(TRIP_GET_SIXMONTH_RECODR,
                                            new Object[]{String.valueOf(statusCode),
                                                    recordInfoList});
                                }
                            }

                        } else {
                            fireEvent(TRIP_GET_SIXMONTH_RECODR,
                                    new Object[]{String.valueOf(statusCode), info});
                        }


                    }
                });
    }


    /**
     * 获取某一个月的行程列表
     */
    public void getMonthDetailInfo(Map<String, String> map) {
        // Unlike the other requests, the response arrives already typed as a list of
        // TripDayRecordInfo; this method only derives averages and forwards the list.
        goloInterface.getServer(InterfaceConfig.TRIP_GET_MONTH_RECODRDETAIL, map, new BaseInterface.HttpResponseEntityCallBack<List<TripDayRecordInfo>>() {

            @Override
            public void onResponse(int statusCode, String info, List<TripDayRecordInfo> recordInfos) {
                List<MultiItemEntity> list = null;
                // When the code is non-zero or the list is null, list stays null and the final
                // event carries the code and null; the server message is not forwarded here.
                if (statusCode == 0 && recordInfos != null) {
                    int licount = recordInfos.size();
                    if (licount == 0) {
                        // An empty month fires only the code "-9996" and returns, so the final
                        // event with a list is skipped.
                        fireEvent(TRIP_GET_MONTH_RECODRDETAIL, new Object[]{String.valueOf(-9996)});//没有行程列表列表
                        return;
                    }
                    for (TripDayRecordInfo recordInfo : recordInfos) {
                        // Average fuel per 100 units of mileage is computed only when both counts
                        // are non-zero, so the division never has a zero divisor.
                        if (stringToDu(recordInfo.getOil_count()) == 0.0 || stringToDu(recordInfo.getMileage_count()) == 0.0) {
                        } else {
                            // For example oil "6" and mileage "50" give 6 / 50 × 100 = 12.
                            recordInfo.setAvgOil((stringToDu(recordInfo.getOil_count()) / stringToDu(recordInfo.getMileage_count())) * 100);
                        }
                        if (recordInfo.getTime_total() == 0 || stringToDu(recordInfo.getMileage_count()) == 0.0) {
                        } else {
                            // time_total (seconds) is divided by 3600f before the mileage is
                            // divided by it. For example, time_total 2700 gives 0.75, and mileage
                            // "30" then gives 40. When time_total or mileage is zero, the guard
                            // leaves avgSpeed unset.
                            recordInfo.setAvgSpeed(stringToDu(recordInfo.getMileage_count()) / (recordInfo.getTime_total() / 3600f));
                        }
                    }
                    // Each TripDayRecordInfo is added to a list of MultiItemEntity, so the type
                    // must stay assignable to MultiItemEntity for this copy to compile.
                    list = new ArrayList<>(licount);
                    for (TripDayRecordInfo recordInfo : recordInfos) {
                        list.add(recordInfo);
                    }
                }

                // Fired after every non-empty success as well as on failure; the payload list is
                // null in the failure case.
                fireEvent(TRIP_GET_MONTH_RECODRDETAIL, new Object[]{String.valueOf(statusCode), list});
            }
        });
    }

    /**
     * String to double
     */
    public static double stringToDu(String string) {
        // Null or empty text, as judged by StringUtils.isEmpty, returns 0, which the averaging
        // code treats as "skip this average".
        double valu = 0;
        if (!StringUtils.isEmpty(string)) {
            // Non-numeric text such as "abc" makes parseDouble throw NumberFormatException, which
            // leaves this method and its caller; "12.5" returns 12.5.
            double value = Double.parseDouble(string);
            // The NaN check has an empty body, so the text "NaN" returns NaN as is.
            if (Double.valueOf(value).isNaN()) {
            }
            valu = value;
        }
        return valu;
    }


    /**
     * 获取某一个月的行程统计数据
     */
    public void getMonthStatisticsData(Map<String, String> map) {
        // The response shape depends on the "type" entry of the request map, read inside the
        // callback from the same map the caller passed.
        goloInterface.getServerJson(InterfaceConfig.TRIP_GET_MONTH_STATISTICS_DATA, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int code, String s, JSONObject jsonObject) {
                L.e("liubo", "获取某个月的行程统计数据 code =" + code + " msg=" + s + " jsonObject=" + (jsonObject == null ? "null" : jsonObject.toString()));
                if (code == 0) {
                    // A missing or empty object fires a one-element array holding only "-9996".
                    // Listeners must check the array length before reading a payload.
                    if (jsonObject == null || jsonObject.length() == 0) {
                        fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(-9996)});//没有统计信息列表
                        return;
                    }
                    // The map must hold a "type" entry, since equals is called on the looked-up
                    // value.
                    String type = map.get("type");
                    // Type "1" maps the whole object to a TripStatisticsHeader; a type other than
                    // "1" or "0" fires no event.
                    if (type.equals("1")) {
                        TripStatisticsHeader tripStatisticsHeader = FastJsonTools.parseObject(jsonObject.toString(), TripStatisticsHeader.class);
                        fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(code), tripStatisticsHeader});
                    } else if (type.equals("0")) {
                        Object behovior = jsonObject.opt("behovior");
                        Object mileage = jsonObject.opt("mileage");
                        Object oil = jsonObject.opt("oil");
                        Object speed = jsonObject.opt("speed");
                        Object time = jsonObject.opt("time");
                        Object track = jsonObject.opt("track");
                        try {
                            // A section that is missing or not an object is replaced with an empty
                            // object in the response object itself, so the parse to
                            // TripStatisticsItem and the optJSONObject("behovior") call below
                            // always find objects.
                            if (!(behovior instanceof JSONObject)) {
                                jsonObject.put("behovior", new JSONObject());
                            }
                            if (!(mileage instanceof JSONObject)) {
                                jsonObject.put("mileage", new JSONObject());
                            }
                            if (!(oil instanceof JSONObject)) {
                                jsonObject.put("oil", new JSONObject());
                            }
                            if (!(speed instanceof JSONObject)) {
                                jsonObject.put("speed", new JSONObject());
                            }
                            if (!(time instanceof JSONObject)) {
                                jsonObject.put("time", new JSONObject());
                            }
                            if (!(track instanceof JSONObject)) {
                                jsonObject.put("track", new JSONObject());
                            }
                            // The JSON array of bad-driving entries is read separately after the
                            // parse and turned into beans below.
                            TripStatisticsItem tripStatisticsItem = FastJsonTools.parseObject(jsonObject.toString(), TripStatisticsItem.class);
                            JSONArray bad_driving_arr = jsonObject.optJSONObject("behovior").optJSONArray("bad_driving_arr");
                            if (bad_driving_arr != null) {
                                int length = bad_driving_arr.length();
                                if (length > 0) {
                                    List<TripStatisticsItem.BadDrivingArrBean> mBadDrivingList = new ArrayList();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject json_i = bad_driving_arr.optJSONObject(i);
                                        // Each array element maps names to counts, and every key
                                        // becomes one bean; [{"a":2,"b":1},{"c":3}] yields three
                                        // beans a=2, b=1, c=3, with optInt giving 0 for a
                                        // non-integer value.
                                        Iterator<String> it = json_i.keys();
                                        while (it.hasNext()) {
                                            String key = it.next();
                                            TripStatisticsItem.BadDrivingArrBean bean = new TripStatisticsItem.BadDrivingArrBean();
                                            bean.setName(key);
                                            bean.setCount(json_i.optInt(key));
                                            mBadDrivingList.add(bean);
                                        }
                                    }

                                    // Beans are attached only when the array has at least one
                                    // element; otherwise the behovior section keeps whatever the
                                    // parse produced.
                                    tripStatisticsItem.getBehovior().setBadDrivingArrbeans(mBadDrivingList);
                                }
                            }
                            // A JSONException from the section puts is caught with an empty
                            // handler, and in that case no event is fired.
                            fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(code), tripStatisticsItem});
                        } catch (JSONException e) {
                        }
                    }
                } else {
                    // Failure payload is the code string plus the server message.
                    fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(code), s});
                }
            }
        });
    }


    /**
     * 获取行程详情
     */
    public void getMileageDataByID(String ids) {
        // Same request shape as getRecordData, but against TRIP_GET_MILEAGE_DATA and reported
        // under its own event id.
        Map<String, String> params = new HashMap<>();
        params.put("mileage_ids", ids);
        goloInterface.postServerJsonArray(InterfaceConfig.TRIP_GET_MILEAGE_DATA, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int statusCode, String info,
                                           JSONArray jsonArray) {
                        L.e("liubo", "根据里程id获取里程信息 【 Golo6.0新写 】 code =" + statusCode + " msg=" + info + " jsonArray=" + (jsonArray == null ? "null" : jsonArray.toString()));
                        if (statusCode == 0) {
                            if (jsonArray != null && jsonArray.length() > 0) {
                                recordInfoList = null;
                                // The parsed list replaces recordInfoList just as in
                                // getRecordData; a successful but empty array fires no event.
                                recordInfoList = (ArrayList<RecordInfo>) FastJsonTools
                                        .parseArray(jsonArray.toString(),
                                                RecordInfo.class);
                                if (recordInfoList != null) {
                                    fireEvent(TRIP_GET_MILEAGE_DATA,
                                            new Object[]{String.valueOf(statusCode),
                                                    recordInfoList});
                                }
                            }

                        } else {
                            // Failure payload is the code string plus the server message.
                            fireEvent(TRIP_GET_MILEAGE_DATA,
                                    new Object[]{String.valueOf(statusCode), info});
                        }


                    }
                });
    }


}
