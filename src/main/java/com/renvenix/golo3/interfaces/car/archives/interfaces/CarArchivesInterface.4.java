package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ExaminationInfo;
import com.renvenix.golo3.interfaces.car.archives.model.QueryUsersReminded;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here except getCarModel ends in exactly one callback call for each outcome. The
 * first argument tells the outcomes apart: URL lookup failure, request failure, parse failure or
 * success.
 */
public class CarArchivesInterface extends BaseInterface {

    /**
     * Queries the reminder items of the specified car.
     */
    public void queryReminderInfo(String mine_car_id, String serial_no,
                                  String language, String typeId,
                                  final HttpResponseEntityCallBack<AlarmResult> callBack) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mine_car_id);
        params.put("serial_no", serial_no);
        params.put("language", language);
        params.put("typeId", typeId);
        // Unlike the other methods, this one does not call searchAction; the request goes through
        // GoloInterface with a plain parameter map.
        new GoloInterface(context).getServerJson(InterfaceConfig.WARNING_GET_ITEMS, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int responseCode, String msg, JSONObject result) {
                // Only responseCode 0 is parsed. Any other code becomes state 3 with code -1, so
                // the server's own code and msg are not passed on.
                if (responseCode == 0) {
                    AlarmResult carAlarmResult = new AlarmResult();
                    List<Integer> set_item_ids = new ArrayList<Integer>();
                    try {
                        // A null body still reports state 4, but with an AlarmResult whose lists
                        // were never set.
                        if (result != null) {
                            List<CarNoticEntity> tempList = new ArrayList<CarNoticEntity>();
                            JSONArray types = result.getJSONArray("types");
                            for (int i = 0; i < types.length(); i++) {
                                JSONObject jsonObject = types.getJSONObject(i);
                                // Every type needs an "items" array, and every item needs a
                                // "remark" and an "item_id"; one missing key aborts the whole
                                // parse.
                                JSONArray items = jsonObject.getJSONArray("items");
                                for (int j = 0; j < items.length(); j++) {
                                    CarNoticEntity carnotic = new CarNoticEntity();
                                    JSONObject itemsDate = items.getJSONObject(j);
                                    carnotic.setItemName(itemsDate.getString("remark"));
                                    carnotic.setItemId(itemsDate.getString("item_id"));
                                    // "value" is optional; without a non-empty one the entity's
                                    // Fvalue is left unset.
                                    if (itemsDate.has("value") && !CommonUtils.isEmpty(itemsDate.getString("value"))) {
                                        carnotic.setFvalue(itemsDate.getString("value"));
                                    }
                                    tempList.add(carnotic);
                                }
                            }
                            // "set_item_ids" must be present, because getString throws on a
                            // missing key. That sends the whole result down the state-3 path even
                            // when every type parsed. When the check fails, the id list is still
                            // set, just empty.
                            if (!CommonUtils.isEmpty(result.getString("set_item_ids"))) {
                                JSONArray jsonArray = result.getJSONArray("set_item_ids");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        set_item_ids.add(Integer.valueOf(jsonArray.getInt(i)));
                                    }
                                }
                            }
                            carAlarmResult.setSet_item_ids(set_item_ids);
                            carAlarmResult.setTypes(tempList);
                        }
                        callBack.onResponse(4, 0,
                                responseCode, msg, carAlarmResult);

                    } catch (JSONException e) {
                        // A malformed body here reports state 3, the same as a failed request,
                        // whereas the other methods report parse errors as state 5.
                        callBack.onResponse(3, 0, -1,
                                null, null);
                        e.printStackTrace();
                    }
                } else {
                    callBack.onResponse(3, 0, -1, null,
                            null);
                }
            }
        });
    }


    /**
     * Sets the reminder items of the specified car.
     */
    public void updateReminderInfo(final String mine_car_id, final String serial_no, final String item_ids, final String typeId, final HttpResponseCallBack callBack) {
        // The service URL is resolved asynchronously first, and params are built only once it is
        // known. The arguments are final so the anonymous callbacks can capture them.
        searchAction(InterfaceConfig.WARNING_SETWARNING, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("serial_no", serial_no);
                params.put("item_ids", item_ids);
                params.put("typeId", typeId);

                // The first argument is 1 for the POST requests in this class and 0 for the GET
                // ones. For POST, the same map also feeds RequestParams.
                String requestUrl = HttpParamsUtils.getRequestUrl(
                        1, serviceUrl, params);

                RequestParams requestParams = HttpParamsUtils
                        .getRequestParams(params);

                http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
                        requestParams, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> info) {
                                JSONMsg jsonMsg = new JSONMsg();
                                // state and code start at their failure values and are raised only
                                // after decode and both reads succeed. The finally block then
                                // sends exactly one callback with whatever was reached.
                                int state = 5;
                                int code = -1;
                                String msg = null;
                                try {
                                    jsonMsg.decode(new JSONObject(info.result));
                                    code = jsonMsg.getCode();
                                    msg = jsonMsg.getMsg();
                                    state = 4;
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                } finally {
                                    callBack.onResponse(state, 0, code, msg);
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String errorMsg) {
                                callBack.onResponse(3, 0, -1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);
            }
        });
    }


    /**
     * Queries the users that reminders have been shared to.
     */
    public void queryUsersReminded(final String serial_no, final String share_type, final String bounds_id, final HttpResponseEntityCallBack<List<QueryUsersReminded>> callBack) {

        searchAction(InterfaceConfig.SHARE_ALARM_GET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("share_type", share_type);
                params.put("bounds_id", bounds_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, serviceUrl, params);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int state = 5;
                        int code = -1;
                        String msg = null;
                        // Stays null unless the response carries a JSON array, so callers can tell
                        // "no array" (null) from "nothing kept" (empty list).
                        List<QueryUsersReminded> tempList = null;
                        try {
                            jsonMsg.decode(new JSONObject(info.result));
                            JSONArray array = jsonMsg.getJsonArray();
                            if (array != null) {
                                tempList = new ArrayList<QueryUsersReminded>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    QueryUsersReminded queryUsersReminded = new QueryUsersReminded();
                                    if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                                        queryUsersReminded.setTypeId(object.getString("id"));
                                    }
                                    if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
                                        queryUsersReminded.setUserId(object.getString("user_id"));
                                    }
                                    // Entries bound to another bounds_id are skipped
                                    if (object.has("bounds_id") && !CommonUtils.isEmpty(object.getString("bounds_id"))) {
                                        // Compared with equals, so a null bounds_id argument drops
                                        // every entry that carries a non-empty bounds_id.
                                        if (object.getString("bounds_id").equals(bounds_id)) {
                                            tempList.add(queryUsersReminded);
                                        }
                                    } else {
                                        tempList.add(queryUsersReminded);
                                    }
                                }
                            }
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            state = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally, so it fires exactly once per response. If an entry
                            // fails to parse partway, the partly filled list still goes out, with
                            // state 5 and code -1.
                            callBack.onResponse(state, 0, code, msg, tempList);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        callBack.onResponse(3, 0, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);
            }
        });
    }

    //删除提醒的分享中指定用户
    public void deleteUsersRemindedWithIds(final String ids, final String share_type, final String bounds_id, final HttpResponseCallBack callBack) {
        searchAction(InterfaceConfig.SHARE_ALARM_GET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ids", ids);
                params.put("share_type", share_type);
                params.put("bounds_id", bounds_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, serviceUrl, params);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int state = 5;
                        int code = -1;
                        String msg = null;
                        try {
                            jsonMsg.decode(new JSONObject(info.result));
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            state = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(state, 0, code, msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        callBack.onResponse(3, 0, -1, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);
            }
        });
    }

    //新增提醒的分享指定用户
    public void updateUsersRemindedWithSerialNo(final String serial_no, final String uids, final String share_type, final String bounds_id, final HttpResponseCallBack callBack) {
        searchAction(InterfaceConfig.WARNING_SETWARNING, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("uids", uids);
                params.put("share_type", share_type);
                params.put("bounds_id", bounds_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(1, serviceUrl, params);
                RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
                http.send(context, HttpRequest.HttpMethod.POST, requestUrl, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int state = 5;
                        int code = -1;
                        String msg = null;
                        try {
                            jsonMsg.decode(new JSONObject(info.result));
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            state = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(state, 0, code, msg);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        callBack.onResponse(3, 0, -1, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null);
            }
        });
    }


    /**
     * Gets whether a reminder item needs a threshold to be set.
     */
    public void getReminderNeedSetThreshold(final String serial_no, final String alarm_id, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.DEVICE_JUDGE_CONNECTOR_ALARM, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("alarm_id", alarm_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, serviceUrl, params);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        int responseState = 4;
                        int code = -1;
                        String msg = null;
                        String data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            code = jsonObject.getInt("code");
                            msg = jsonObject.getString("msg");
                            // "data" is passed on as text; org.json's getString turns a number or
                            // boolean into its string form. It is not parsed further.
                            data = jsonObject.getString("data");

                        } catch (Exception e) {
                            // Any exception, including a missing "data" key, yields state 5. code
                            // and msg may already hold the server's values when that happens.
                            responseState = 5;
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(responseState, 0, code, msg, data);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        callBack.onResponse(3, 0, -1, null, null);

                    }
                });

            }

            @Override
            public void searchActionFaile() {
                // A failed URL lookup here reports state 8, where the other methods report 3.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * 获取车型等级
     */
    public void getCarModel(String lan_id_or_name, String detailId, HttpResponseEntityCallBack<List<CarModel>> callBack) {
    }

    /**
     * 获取体检检测信息
     */
    public void getExperienceExaminationInfo(HttpResponseEntityCallBack<ExaminationInfo> callBack) {
        // This method makes no request: it parses this fixed JSON literal, so the callback runs
        // synchronously before the method returns, with code 0 and a null message.
        String data = "{\"id\":\"1391264\",\"score\":100,\"car_num\":\"粤BGOLO88\",\"conclusion\":\"您的爱车未检测到故障，车况良好，请继续保持！经常给爱车体检，保障出行安全！\",\"examination_time\":\"2015-09-12 15:46:13\",\"car_id\":1144351,\"url\":\"http:\\/\\/reports.example\\/?action=report_site.query_new&param=MTM5MTI2NA==\"}";
        int responseState = 0;
        int code = 0;
        ExaminationInfo result = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null) {
                result = new ExaminationInfo();
                if (jsonObject.has("examination_time") && !CommonUtils.isEmpty(jsonObject.getString("examination_time"))) {
                    result.setExamination_time(jsonObject.getString("examination_time"));
                }
                if (jsonObject.has("url") && !CommonUtils.isEmpty(jsonObject.getString("url"))) {
                    result.setUrl(jsonObject.getString("url"));
                }
                if (jsonObject.has("score") && !CommonUtils.isEmpty(jsonObject.getString("score"))) {
                    // score is read as an int and stored as text, e.g. 100 becomes "100". A
                    // non-numeric score throws, leaving state 0 and a partly filled result.
                    result.setScore(String.valueOf(jsonObject.getInt("score")));
                }
                if (jsonObject.has("conclusion") && !CommonUtils.isEmpty(jsonObject.getString("conclusion"))) {
                    result.setConclusion(jsonObject.getString("conclusion"));
                }
                if (jsonObject.has("car_num") && !CommonUtils.isEmpty(jsonObject.getString("car_num"))) {
                    result.setCar_plate_num(jsonObject.getString("car_num"));
                }
                if (jsonObject.has("car_id") && !CommonUtils.isEmpty(jsonObject.getString("car_id"))) {
                    // car_id is numeric in the JSON; getString yields its decimal text, e.g.
                    // 1144351 becomes "1144351".
                    result.setCar_mine_id(jsonObject.getString("car_id"));
                }
                if (jsonObject.has("id") && !CommonUtils.isEmpty(jsonObject.getString("id"))) {
                    result.setId(jsonObject.getInt("id"));
                }
                // "hongbao" and "fault_count" are absent from the literal, so these two fields
                // always stay unset here.
                if (jsonObject.has("hongbao") && !CommonUtils.isEmpty(jsonObject.getString("hongbao"))) {
                    result.setHongbao(jsonObject.getString("hongbao"));
                }
                if (jsonObject.has("fault_count") && !CommonUtils.isEmpty(jsonObject.getString("fault_count"))) {
                    result.setFaultCount(jsonObject.getInt("fault_count"));
                }

            }
            // Reached only if every present field parsed. Otherwise the finally block sends state
            // 0 with the fields set before the failure.
            responseState = 4;
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            callBack.onResponse(responseState, 0, code, null, result);
        }
    }
}
