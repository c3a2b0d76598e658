/*
 * Wraps the server calls behind the emergency-help feature: finding nearby helpers, publishing and
 * cancelling help requests, grabbing and accepting orders, reading order details and settings, and
 * fetching price estimates. Almost every public method follows one pattern. searchAction resolves
 * a configuration key, and its success callback builds parameters and a URL with HttpParamsUtils.
 * The request is then sent through the inherited http client, the reply is decoded with JSONMsg,
 * and the result is reported once through HttpResponseEntityCallBack.onResponse. Private helpers
 * such as resolveResult, analyseJsonMyNew, parseEmergencyMy and parseUserInfo turn JSON objects
 * into model objects and are shared between request methods. The two publish paths first upload
 * media through the ActivityInterfaces instance built in the constructor, and only then post the
 * request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.interfaces.car.config.callback.FileDownloadCallback;
import com.renvenix.golo3.interfaces.event.interfaces.ActivityInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.map.model.EmergencyAppraisal;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyListInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyMyCarInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingBean;
import com.renvenix.golo3.interfaces.map.model.EmergencySettingInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.interfaces.map.model.EmyConfiguration;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.Receiver;
import com.renvenix.golo3.interfaces.map.model.ReceiverEmergency;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应急相关接口
 */
public class EmergencyInterface extends BaseInterface {

    private final static String TAG = "EmergencyInterface";
    /**
     * Upload helper used only by publishEmergency and publishEmergencyNeo; its callback hands back
     * the JSON object that those paths extend and finally send as the extends parameter.
     */
    private ActivityInterfaces activityInterfaces;

    /**
     * Passes the context up to BaseInterface, which supplies the inherited http and context fields
     * every request uses, and builds a separate ActivityInterfaces on the same context for media
     * uploads.
     */
    public EmergencyInterface(Context context) {
        super(context);
        activityInterfaces = new ActivityInterfaces(context);
    }

    /**
     * 获取附近的商家、技师及golo用户
     *
     * @param lon      经度
     * @param lat      纬度
     * @param callBack 返回结果
     */
    public void getEmergencyPublic(final String lon, final String lat, final HttpResponseEntityCallBack<Map<String, EmergencyListInfo>> callBack) {
        // The request URL is only known after searchAction resolves NEARBY_BUSINESSES_TECHS_NEO,
        // so everything below runs inside searchActionSuccess, and the domain string it receives
        // becomes the base of the GET URL.
        searchAction(InterfaceConfig.NEARBY_BUSINESSES_TECHS_NEO, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // lon and lat go into the query unchanged as text; no range or format check is
                // made here, so whatever the caller passes reaches the server.
                Map<String, String> params = new HashMap<String, String>();
                params.put("lon", lon);
                params.put("lat", lat);
                // Every call in this class passes 0 to getRequestUrl when it sends a GET and 1
                // when it sends a POST, so keep the two paired if the HTTP method of a call is
                // changed.
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            // decode reads code, msg and data from the reply; a body that is not a
                            // JSON object throws JSONException right here and ends in the catch
                            // below, which reports 5.
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            Map<String, EmergencyListInfo> map;
                            // A non-zero code skips all parsing and reports 3 with the server code
                            // and message and a null map.
                            if (jsonMsg.getCode() == 0) {
                                // The map can hold up to three keys, businesses, techs and golos,
                                // each present only when the matching object is in the data; a
                                // data object with none of them, or no data object at all, still
                                // yields an empty map passed with 4, never null.
                                map = new HashMap<String, EmergencyListInfo>();
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    if (jsonObject.has("businesses")) {
                                        // The map key is businesses but the type handed to
                                        // resolveResult is business, so the array inside this
                                        // object must be named business; techs and golos use the
                                        // same word for both the map key and the inner array.
                                        EmergencyListInfo businesses = resolveResult(jsonObject.getJSONObject("businesses"), "business");
                                        if (businesses != null)
                                            map.put("businesses", businesses);
                                    }
                                    if (jsonObject.has("techs")) {
                                        EmergencyListInfo techs = resolveResult(jsonObject.getJSONObject("techs"), "techs");
                                        if (techs != null)
                                            map.put("techs", techs);
                                    }
                                    if (jsonObject.has("golos")) {
                                        EmergencyListInfo golos = resolveResult(jsonObject.getJSONObject("golos"), "golos");
                                        if (golos != null)
                                            map.put("golos", golos);
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), map);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any JSONException inside the nested parsing, such as a businesses
                            // value that is not an object, discards every group parsed so far and
                            // reports 5 with no map.
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure here and a failed searchAction below both report 3
                        // with code -1 and no message, so by the arguments alone the caller sees
                        // the same result for both.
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


    /**
     * 获取附近的人
     *
     * @param params    请求参数
     * @param callBack  接口回调
     */
    public void getEmergencyPublicList(final Map<String, String> params,
                                       final HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callBack) {
        // The caller's params map is used as the query exactly as given; nothing is added, removed
        // or checked before the GET is sent.
        searchAction(InterfaceConfig.EMERGENCY_NEARBY_PUBS_TECHS_LIST, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                List<LBSNearByUserInfo> userlist = new ArrayList<LBSNearByUserInfo>();
                                // resolveEmergencyListResult returns an empty list, not null, when
                                // the reply has no data array, so with code 0 the caller always
                                // receives a list together with 4.
                                userlist = resolveEmergencyListResult(jsonMsg.getJsonArray());
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), userlist);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing mobile, dis, address, signature or sex key in any single
                            // entry throws inside resolveEmergencyListResult and drops the whole
                            // list in favour of 5.
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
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

    /**
     * 发布求救
     *
     * @param inputParams
     * @param callBack
     */
    public void publishEmergency(final EmergencyInputParams inputParams, final HttpResponseEntityCallBack<EmergencyInfo> callBack) {
        // Media are uploaded first only when there is at least one image or a voice file; an empty
        // image list with no voice takes the direct branch below with an empty JSON object.
        if ((inputParams.getImgList() != null && inputParams.getImgList().size() > 0) || (inputParams.getVoiceFile() != null)) {
            // getExtendsParams receives the images, the voice file and its length and answers
            // asynchronously; the publish request is only sent from inside onResult, so it always
            // follows the upload and never runs in parallel with it.
            activityInterfaces.getExtendsParams(inputParams.getImgList(), inputParams.getVoiceFile(), inputParams.getVoiceLong(), new ActivityInterfaces.UpLoadFileCallBack() {

                @Override
                public void onResult(JSONObject json) {
                    // A null upload result stops the flow: no publish request is sent and the
                    // caller gets 3 with code 100 and an empty message.
                    if (json == null) {
                        callBack.onResponse(3, 0, 100,
                                "", null);
                    } else {
                        publishEmergencyHelp(inputParams, callBack, json);
                    }
                }
            });
        } else {
            // Without media the extends object starts empty; publishEmergencyHelp then fills in
            // configuration, the optional file entry and car_id.
            JSONObject json = new JSONObject();
            publishEmergencyHelp(inputParams, callBack, json);
        }

    }

    /**
     * Builds and POSTs the request for EMERGENCY_UPLOAD. The json argument is changed in place:
     * the keys added here join whatever the upload step returned, and the whole object is then
     * sent as one string in the extends parameter.
     */
    private void publishEmergencyHelp(final EmergencyInputParams inputParams,
                                      final HttpResponseEntityCallBack<EmergencyInfo> callBack, final JSONObject json) {

        searchAction(InterfaceConfig.EMERGENCY_UPLOAD, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String httpServer) {
                Map<String, String> params = new HashMap<String, String>();
                // dis, type, lat and lon come from inputParams; getResult() must not be null,
                // because its latitude and longitude are read without a check.
                params.put("dis", String.valueOf(inputParams.getDis()));
                params.put("type", String.valueOf(inputParams.getType()));
                params.put("lat", String.valueOf(inputParams.getResult().getLatitude()));
                params.put("lon", String.valueOf(inputParams.getResult().getLongitude()));
                try {

                    // confTag is put as the only element of a one-item array under configuration,
                    // so the server always receives an array even for a single tag.
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(inputParams.getConfTag());
                    json.put("configuration", jsonArray);
                    // The file entry is added only when both the report name and the report URL
                    // are non-empty; it is again a one-item array holding one object with name and
                    // url.
                    if (!TextUtils.isEmpty(inputParams.getReportName()) && !TextUtils.isEmpty(inputParams.getReportUrl())) {
                        JSONObject jObject = new JSONObject();

                        jObject.put("name", inputParams.getReportName());
                        jObject.put("url", inputParams.getReportUrl());
                        JSONArray array = new JSONArray();
                        array.put(jObject);
                        json.put("file", array);
                    }
                    // car_id is always written; with Android's org.json, putting a null value
                    // removes the key, so a null car id simply leaves car_id out of extends.
                    json.put("car_id", inputParams.getCarId());

                } catch (JSONException e1) {
                    // A JSON error while building extends reports 3 with code 0 and returns before
                    // any request is sent, so no partial request reaches the server.
                    e1.printStackTrace();
                    callBack.onResponse(3, 0, 0, null, null);
                    return;

                }
                // extends travels as JSON text; with no media and no report it holds only
                // configuration and car_id, while the upload branch adds the keys returned by the
                // upload step.
                params.put("extends", json.toString());
                params.put("mobile", inputParams.getMobile());
                // money is concatenated with an empty string, so a null money becomes the text
                // null rather than being left out of the parameters.
                params.put("money", inputParams.getMoney() + "");
                // content is only sent when the message text is non-empty, so an empty message
                // leaves the parameter out entirely instead of sending an empty value.
                if (!StringUtils.isEmpty(inputParams.getMsg_txt())) {
                    params.put("content", inputParams.getMsg_txt());
                }
                // The same params map goes both into the URL builder and into getRequestParams,
                // whose result is what send receives for this POST.
                String url = HttpParamsUtils.getRequestUrl(
                        1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)),
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                JSONMsg jsonMsg = new JSONMsg();
                                try {
                                    jsonMsg.decode(new JSONObject(responseInfo.result));
                                    if (jsonMsg.getCode() == 0) {
                                        EmergencyInfo info = new EmergencyInfo();
                                        JSONObject jsonObject = jsonMsg.getJsonObject();
                                        // The id from the reply is stored with setUser_id here,
                                        // while publishEmergencyHelpNeo stores the same key with
                                        // setEmergency_id, so callers of each path must read the
                                        // matching field.
                                        if (jsonObject != null)
                                            if (jsonObject.has("id"))
                                                info.setUser_id(jsonObject.getString("id"));
                                        if (jsonObject != null) {
                                            // count is optional; when the key is absent the
                                            // EmergencyInfo keeps whatever default count it was
                                            // created with.
                                            if (jsonObject.has("count")) {
                                                info.setCount(jsonObject.getInt("count"));
                                            }
                                        }
                                        callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), info);
                                    } else {
                                        callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                    }
                                } catch (JSONException e) {
                                    // A JSON error in the reply reports 5 with no info object,
                                    // whatever the code field said.
                                    callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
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

    /**
     * 获取紧急求救配置列表
     *
     * @param callBack
     */

    public void getEmyConfiguration(final HttpResponseEntityCallBack<List<EmyConfiguration>> callBack) {
        // This POST carries no parameters: getRequestUrl is given null instead of a map and send
        // is called without a body argument.
        searchAction(InterfaceConfig.EMERGENCY_CONFIGURATION, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, null);
                http.send(context, HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                List<EmyConfiguration> list = new ArrayList<EmyConfiguration>();
                                // An absent data array still yields an empty list passed with 4,
                                // so callers never receive null when the code is 0.
                                JSONArray array = jsonMsg.getJsonArray();
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        EmyConfiguration conf = new EmyConfiguration();
                                        JSONObject object = array.getJSONObject(i);
                                        if (object != null) {
                                            // Each field is set only when its key exists with a
                                            // non-empty value, so a missing or empty field leaves
                                            // the EmyConfiguration default in place.
                                            if (object.has("id") && !StringUtils.isEmpty(object.getString("id"))) {
                                                conf.setId(object.getString("id"));
                                            }
                                            if (object.has("name") && !StringUtils.isEmpty(object.getString("name"))) {
                                                conf.setName(object.getString("name"));
                                            }
                                            if (object.has("price") && !StringUtils.isEmpty(object.getString("price"))) {
                                                // price is checked as text but read with getInt,
                                                // which truncates decimal values; 12.5 becomes 12
                                                // and 0.5 becomes 0, and the zero entry is then
                                                // dropped by the check below.
                                                conf.setPrice(object.getInt("price"));
                                            }
                                            // Entries are kept only with a non-zero price and a
                                            // non-empty name; a record with name Tow and price 0
                                            // is dropped, as is any record without a name.
                                            if (conf.getPrice() != 0 && !StringUtils.isEmpty(conf.getName()))
                                                list.add(conf);
                                        }
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            // A JSONException from any single entry abandons the whole list and
                            // reports 5 with null instead of a partial list.
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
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

    /**
     * GETs the help-service list for one type from HELP_SERVICE_GET_LIST. Unlike
     * getEmyConfiguration, it reads the array straight from the top-level data key, keeps prices
     * as floats, also fills info, pic, type, sub_type and add_time, and keeps every named entry
     * regardless of price.
     */
    public void getEmyConfigurationNeo(final int type, final HttpResponseEntityCallBack<List<EmyConfiguration>> callBack) {
        searchAction(InterfaceConfig.HELP_SERVICE_GET_LIST, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", String.valueOf(type));
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // The raw reply is parsed a second time so the array can be read
                            // directly under its data key; getJSONArray throws when data is
                            // missing or not an array, which ends in the catch and 5.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonMsg.getCode() == 0) {
                                List<EmyConfiguration> list = new ArrayList<EmyConfiguration>();
                                JSONArray array = jsonObject.getJSONArray("data");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        EmyConfiguration conf = new EmyConfiguration();
                                        JSONObject object = array.getJSONObject(i);
                                        if (object != null) {
                                            if (object.has("help_name") && !StringUtils.isEmpty(object.getString("help_name"))) {
                                                conf.setName(object.getString("help_name"));
                                            }
                                            if (object.has("price") && !StringUtils.isEmpty(object.getString("price"))) {
                                                // price is parsed as float text, so 12.5 stays 12.5
                                                // here, unlike the whole-number read in
                                                // getEmyConfiguration.
                                                conf.setPrice(Float.parseFloat(object.getString("price")));
                                            }
                                            if (object.has("info") && !StringUtils.isEmpty(object.getString("info"))) {
                                                conf.setInfo(object.getString("info"));
                                            }
                                            if (object.has("pic") && !StringUtils.isEmpty(object.getString("pic"))) {
                                                conf.setPic(object.getString("pic"));
                                            }
                                            if (object.has("type") && !StringUtils.isEmpty(object.getString("type"))) {
                                                conf.setType(object.getString("type"));
                                            }
                                            if (object.has("sub_type") && !StringUtils.isEmpty(object.getString("sub_type"))) {
                                                conf.setSub_type(object.getString("sub_type"));
                                            }
                                            if (object.has("add_time") && !StringUtils.isEmpty(object.getString("add_time"))) {
                                                conf.setAdd_time(object.getString("add_time"));
                                            }
                                            // A zero or missing price is allowed here; only
                                            // entries without a non-empty help_name are dropped.
                                            if (!StringUtils.isEmpty(conf.getName()))
                                                list.add(conf);
                                        }
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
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

    /**
     * 获取与我相关的 我发布的 我抢的
     *
     * @param params
     * @param callBack
     */
    public void getEmergencyMy(final Map<String, String> params, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_MY, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // The caller's params are used as given, both in the URL and as the POST
                // parameters; nothing is added here.
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                List<EmergencyMy> list = new ArrayList<EmergencyMy>();
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                // The list is read from the my array inside the data object;
                                // without data or without my the caller still gets an empty list
                                // with 4.
                                if (jsonObject != null && jsonObject.has("my")) {
                                    JSONArray myArray = jsonObject.getJSONArray("my");
                                    if (myArray != null) {
                                        for (int i = 0; i < myArray.length(); i++) {
                                            JSONObject jObj = myArray.getJSONObject(i);
                                            if (jObj != null) {
                                                EmergencyMy eMy = new EmergencyMy();
                                                // analyseJsonMyNew fills each new EmergencyMy in
                                                // place before it is added, so list order follows
                                                // the order of the my array.
                                                analyseJsonMyNew(jObj, eMy);
                                                list.add(eMy);
                                            }
                                        }
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 获得应急通知
     *
     * @param params
     * @param page
     * @param size
     * @param callBack
     */
    public void getEmergencyNew(final Map<String, String> params, final Integer page, final Integer size, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        // With a null params map nothing is requested and callBack is never called, so callers
        // must always pass a map.
        if (params != null) {
            searchAction(InterfaceConfig.EMERGENCY_EMERGENCY_NEWS, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String domain) {
                    // page and size are written into the caller's own map, so they remain in it
                    // after the call; a null page or size leaves that key untouched, keeping any
                    // value the map already had.
                    if (page != null) {
                        params.put("page", page + "");

                    }
                    if (size != null) {
                        params.put("size", size + "");

                    }
                    String url = HttpParamsUtils
                            .getRequestUrl(1, domain, params);
                    http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            JSONMsg jsonMsg = new JSONMsg();
                            try {
                                jsonMsg.decode(new JSONObject(responseInfo.result));
                                if (jsonMsg.getCode() == 0) {
                                    List<EmergencyMy> list = new ArrayList<EmergencyMy>();
                                    JSONObject jsonObject = jsonMsg.getJsonObject();
                                    if (jsonObject != null && jsonObject.has("list")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                EmergencyMy eMy = new EmergencyMy();
                                                // total sits beside the list in the data object, and
                                                // the same value is copied into every entry, so any
                                                // single item carries the overall count; with an
                                                // empty list the total is not passed on at all.
                                                if (jsonObject.has("total")) {
                                                    eMy.setTotal(jsonObject.getInt("total"));
                                                }
                                                JSONObject jObj = jsonArray.getJSONObject(i);
                                                // Each list element is expanded by analyseJsonMyNew
                                                // into the same model that getEmergencyMy produces,
                                                // so both lists can be shown by the same code.
                                                analyseJsonMyNew(jObj, eMy);
                                                list.add(eMy);
                                            }
                                        }
                                    }
                                    callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);
                                } else {
                                    callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                }
                            } catch (JSONException e) {
                                callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            callBack.onResponse(3, 0, -1, null, null);                        }
                    });
                }

                @Override
                public void searchActionFaile() {
                    callBack.onResponse(3, 0, -1, null, null);                }
            });
        }
    }

    /**
     * 续加悬赏金额
     *
     * @param emy_id
     * @param money
     * @param type
     * @param callBack
     */
    public void addMoney(final String emy_id, final Double money, final String type, final HttpResponseEntityCallBack<EmergencyInfo> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_INCREASE_REWARD, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // Each argument becomes a parameter only when it is non-null, so a null money
                // sends no money key at all rather than zero.
                Map<String, String> params = new HashMap<String, String>();
                if (emy_id != null) {
                    params.put("id", "" + emy_id);
                }
                if (money != null) {
                    // String.valueOf of a Double keeps its decimal form, so 5 is sent as 5.0 and
                    // 12.25 as 12.25.
                    params.put("money", "" + String.valueOf(money));
                }
                if (type != null) {
                    params.put("type", "" + type);
                }
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                EmergencyInfo info = new EmergencyInfo();
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    // Only the id from the reply is kept, stored through
                                    // setUser_id; any other field in the data is ignored.
                                    if (jsonObject.has("id")) {
                                        info.setUser_id(jsonObject.getString("id"));
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), info);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

                            }
                        } catch (JSONException e) {
                            // Here a JSON error in the reply reports 3, not the 5 used by most
                            // other methods, so callers cannot tell it apart from a non-zero code.
                            callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 最新保险号码
     *
     * @param mine_car_id
     * @param callBack
     */
    public void getInsuranceNum(final String mine_car_id, final HttpResponseEntityCallBack<VehicleInsuranceRecord> callBack) {
        searchAction(InterfaceConfig.MINE_CAR_QUERY_LATEST_MINE_CAR_INSURANCE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // mine_car_id is the only parameter and is left out when null.
                Map<String, String> params = new HashMap<String, String>();
                if (mine_car_id != null) {
                    params.put("mine_car_id", mine_car_id);
                }
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                // The same params are placed both in the URL and in the request parameters of this
                // GET.
                http.send(context, HttpRequest.HttpMethod.GET, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                VehicleInsuranceRecord insurance = new VehicleInsuranceRecord();
                                JSONArray jsonArray = jsonMsg.getJsonArray();
                                // Only the first record of the data array is read; an empty or
                                // absent array still yields an empty VehicleInsuranceRecord with
                                // 4, never null.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    if (jsonObject != null) {
                                        // id is taken only when the record also has a mine_car_id
                                        // key; the company name and phone need just their own
                                        // non-empty values.
                                        if (jsonObject.has("mine_car_id") && jsonObject.has("id") && !StringUtils.isEmpty(jsonObject.getString("id")))
                                            insurance.setId(jsonObject.getString("id"));
                                        if (jsonObject.has("insurance_company") && !StringUtils.isEmpty(jsonObject.getString("insurance_company")))
                                            insurance.setInsurance_company(jsonObject.getString("insurance_company"));
                                        if (jsonObject.has("insurance_company_phone") && !StringUtils.isEmpty(jsonObject.getString("insurance_company_phone")))
                                            insurance.setInsurance_company_phone(jsonObject.getString("insurance_company_phone"));
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), insurance);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }

                        } catch (JSONException e) {
                            callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 抢单
     *
     * @param emy_id
     * @param callBack
     */
    public void grabOrder(final String emy_id, final String send_id, final String location, final HttpResponseEntityCallBack<ReceiverEmergency> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_RECEIVER_EMERGENCY, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // Null arguments are left out of the request, and location is sent under the
                // position key.
                Map<String, String> params = new HashMap<String, String>();
                if (emy_id != null) {
                    params.put("id", "" + emy_id);
                }
                if (send_id != null) {
                    params.put("send_id", send_id);
                }
                if (location != null) {
                    params.put("position", location);
                }
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                ReceiverEmergency receiver = new ReceiverEmergency();
                                // The reply can take two shapes: data as an object with the
                                // grabber's details, or data as plain text holding only a status
                                // number; the else branch handles the second shape.
                                if (jsonMsg.getJsonObject() != null) {
                                    JSONObject jsonObject = jsonMsg.getJsonObject();
                                    if (jsonObject != null) {
                                        if (jsonObject.has("user_id") && !TextUtils.isEmpty(jsonObject.getString("user_id"))) {
                                            receiver.setUser_id(jsonObject.getString("user_id"));
                                        }
                                        // The key is spelled moblie in this reply, matching the
                                        // setter, so it must stay that way to be read.
                                        if (jsonObject.has("moblie") && !TextUtils.isEmpty(jsonObject.getString("moblie"))) {
                                            receiver.setMoblie(jsonObject.getString("moblie"));
                                        }
                                        // position is checked as non-empty text but then read as a
                                        // nested object; its lon and lat are each optional.
                                        if (jsonObject.has("position") && !TextUtils.isEmpty(jsonObject.getString("position"))) {
                                            JSONObject jObj = jsonObject.getJSONObject("position");
                                            if (jObj != null) {
                                                if (jObj.has("lon")) {
                                                    receiver.setLon(jObj.getDouble("lon"));
                                                }
                                                if (jObj.has("lat")) {
                                                    receiver.setLat(jObj.getDouble("lat"));
                                                }
                                            }
                                        }
                                        if (jsonObject.has("status") && !StringUtils.isEmpty(jsonObject.getString("status"))) {
                                            // status is read with getInt, so numeric text such as
                                            // 2 is accepted as well as a JSON number.
                                            receiver.setStatus(jsonObject.getInt("status"));
                                        }
                                        callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), receiver);
                                    } else {
                                        callBack.onResponse(6, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                    }
                                } else {
                                    // In the text-data case the status is used only when
                                    // StringUtils reports the data as numeric: data 3 gives a
                                    // receiver with status 3 and 4, while empty or other text
                                    // gives 6 with null.
                                    if (!StringUtils.isEmpty(jsonMsg.getData()) && StringUtils.isNumeric(jsonMsg.getData())) {
                                        receiver.setStatus(Integer.parseInt(jsonMsg.getData()));
                                        callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), receiver);
                                    } else {
                                        callBack.onResponse(6, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                    }
                                }

                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }

                        } catch (JSONException e) {
                            // JSON errors report 3 here, the same value as a non-zero code.
                            callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 发送应急，查询抢单结果
     *
     * @param emy_id
     * @param callBack
     */
    public void findResultByEmergencyId(final String emy_id, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_FIND_RESULT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // The emergency id is sent as id, and the outcome is expected as the result text
                // of the data object.
                Map<String, String> params = new HashMap<String, String>();
                if (emy_id != null) {
                    params.put("id", "" + emy_id);
                }
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    // getString throws when result is absent, which ends in the
                                    // catch and 3; only code 0 with a data object holding result
                                    // reaches 4.
                                    String result = jsonObject.getString("result");
                                    callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), result);
                                } else {
                                    callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                }
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /***
     * 下载音频文件
     *
     * @param url
     * @param filePath
     * @param callback
     */
    public void downloadVoiceFile(String url, String filePath, final FileDownloadCallback callback) {
        // There is no searchAction step: the caller supplies the full URL and the target path
        // directly.
        http.download(url, filePath, null, false, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // On success the callback receives 4 and the absolute path of the downloaded file.
                callback.onResponse(4, 0, 0, responseInfo.result.getAbsolutePath());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the library message is passed through with -1 in both code positions,
                // unlike the request methods, which pass a null message.
                callback.onResponse(3, -1, -1, msg);

            }
        });

    }

    /**
     * Returns null only for a null input; otherwise it returns an EmergencyMyCarInfo holding
     * car_brand and car_series when those keys exist. Every caller checks for null before storing
     * the result.
     */
    private EmergencyMyCarInfo resolveCarInfo(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        EmergencyMyCarInfo carInfo = new EmergencyMyCarInfo();
        if (jsonObject.has("car_brand") && !TextUtils.isEmpty("car_brand")) {
            carInfo.setCar_brand(jsonObject.getString("car_brand"));
        }
        if (jsonObject.has("car_series") && !TextUtils.isEmpty("car_series")) {
            carInfo.setCar_series(jsonObject.getString("car_series"));
        }
        return carInfo;
    }

    /**
     * Copies media from an extends object into eMy: img is an array of arrays of URL strings and
     * becomes a list of lists in the same order, so [[a,b],[c]] gives two inner lists of two and
     * one items. Only parseEmergencyMy calls it.
     */
    private void resolveExtends(JSONObject ext, EmergencyMy eMy) throws JSONException {
        if (ext != null) {
            if (ext.has("img")) {
                JSONArray array = ext.getJSONArray("img");
                if (array != null) {
                    List<List<String>> list = new ArrayList<List<String>>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray ja = array.getJSONArray(i);
                        if (ja != null) {
                            List<String> img = new ArrayList<String>();
                            for (int j = 0; j < ja.length(); j++) {
                                img.add(ja.getString(j));
                            }
                            list.add(img);
                        }
                    }
                    eMy.setPictures(list);
                }
            }
            // Every voice entry is visited, so with several entries the last one's time and url
            // win.
            if (ext.has("voice")) {
                JSONArray array = ext.getJSONArray("voice");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObj = array.getJSONObject(i);
                        if (jObj != null) {
                            if (jObj.has("time")) {
                                eMy.setVoiceLong(jObj.getString("time"));
                            }
                            if (jObj.has("url")) {
                                eMy.setVoice(jObj.getString("url"));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns one group object from the nearby query into an EmergencyListInfo tagged with type,
     * reading the inner array under that same type name. An entry is kept only when it has both
     * lat and lon, and then its coordinates also go into points, so infos and points stay the same
     * length and line up index by index. Entries without a full position are dropped from both.
     */
    private EmergencyListInfo resolveResult(JSONObject jsonObject, String type) throws JSONException {
        EmergencyListInfo info = new EmergencyListInfo();
        info.setType(type);
        // count is copied as given by the server, so it can differ from the number of entries
        // actually kept below.
        if (jsonObject.has("count")) {
            info.setCount(jsonObject.getInt("count"));
        }
        List<LcLatlng> ponits = new ArrayList<LcLatlng>();
        // Without an array under type, infos and points are never set and keep their
        // EmergencyListInfo defaults.
        if (jsonObject.has(type)) {
            JSONArray jArray = jsonObject.getJSONArray(type);
            if (jArray != null) {
                List<EmergencyInfo> list = new ArrayList<EmergencyInfo>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    EmergencyInfo emg = new EmergencyInfo();
                    if (jObject.has("face")) {
                        emg.setFace(jObject.getString("face"));
                    }
                    // rescue holds a JSON array as text; its items are joined with commas and
                    // stored as the type, so ["tow","fuel"] becomes tow,fuel.
                    if (jObject.has("rescue") && !StringUtils.isEmpty(jObject.getString("rescue"))) {
                        StringBuffer sb = new StringBuffer();
                        JSONArray array = new JSONArray(jObject.getString("rescue"));
                        for (int j = 0; j < array.length(); j++) {
                            // The comma is appended after every item except the last, so there is
                            // no trailing separator; an empty array gives an empty string.
                            if (j == array.length() - 1) {
                                sb.append(array.getString(j));
                            } else {
                                sb.append(array.getString(j) + ",");
                            }

                        }
                        emg.setType(sb.toString());
                    }
                    if (jObject.has("dis")) {
                        emg.setDis(jObject.getString("dis"));
                    }
                    if (jObject.has("user_id") && !StringUtils.isEmpty(jObject.getString("user_id"))) {
                        emg.setUser_id(jObject.getString("user_id"));
                    }
                    if (jObject.has("lat") && !StringUtils.isEmpty(jObject.getString("lat"))) {
                        // getDouble accepts a number or numeric text, so lat 22.5 works in either
                        // form; a non-numeric value throws and aborts the whole reply.
                        emg.setLat(jObject.getDouble("lat"));
                        if (jObject.has("lon") && !StringUtils.isEmpty(jObject.getString("lon"))) {
                            emg.setLon(jObject.getDouble("lon"));
                            LcLatlng latlng = new LcLatlng(emg.getLat(), emg.getLon());
                            // name is read only for entries that have a full position, since the
                            // others are discarded anyway.
                            if (jObject.has("name")) {
                                emg.setName(jObject.getString("name"));
                            }
                            list.add(emg);
                            if (latlng != null)
                                ponits.add(latlng);
                        }
                    }
                }
                info.setInfos(list);
                info.setPoints(ponits);
            }
        }
        return info;
    }

    /**
     * Maps each element of the data array to an LBSNearByUserInfo; a null array yields an empty
     * list. face, user_id and name are optional, but mobile, dis, address, signature and sex are
     * read unconditionally, so any entry missing one throws JSONException and the caller loses the
     * whole list.
     */
    private List<LBSNearByUserInfo> resolveEmergencyListResult(JSONArray jsonObject) throws JSONException {
        List<LBSNearByUserInfo> list = new ArrayList<LBSNearByUserInfo>();
        if (jsonObject != null) {
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONObject jObject = jsonObject.getJSONObject(i);
                LBSNearByUserInfo emg = new LBSNearByUserInfo();
                if (jObject.has("face")) {
                    emg.setFace(jObject.getString("face"));
                }
                if (jObject.has("user_id") && !StringUtils.isEmpty(jObject.getString("user_id"))) {
                    emg.setUser_id(jObject.getString("user_id"));
                }
                if (jObject.has("name")) {
                    emg.setNick_name(jObject.getString("name"));
                }
                emg.setPhone(jObject.getString("mobile"));
                // dis and sex are read as text and then parsed, so they must hold numeric text
                // such as 1.2 and 1.
                emg.setDis(Double.parseDouble(jObject.getString("dis")));
                emg.setAddress(jObject.getString("address"));
                emg.setSignature(jObject.getString("signature"));
                emg.setSex(Integer.parseInt(jObject.getString("sex")));
                list.add(emg);
            }

        }
        return list;
    }


    /**
     * 获取应急求救发起和抢单历史
     *
     * @param jsonObject
     * @param eMy
     * @throws JSONException
     */
    private void analyseJsonMyNew(JSONObject jsonObject, EmergencyMy eMy) throws JSONException {
        if (jsonObject != null) {
            // org.json's getString turns a JSON null into the text null, which is why created is
            // compared with that word before being parsed as a long.
            if (jsonObject.has("created") && !"null".equals(jsonObject.getString("created"))) {
                eMy.setTime(Long.parseLong(jsonObject.getString("created")));
            }
            // Text fields are copied only when present and non-empty, so an empty value leaves the
            // model's default instead of an empty string.
            if (jsonObject.has("id") && !TextUtils.isEmpty(jsonObject.getString("id"))) {
                eMy.setId(jsonObject.getString("id"));
            }
            if (jsonObject.has("user_id") && !TextUtils.isEmpty(jsonObject.getString("user_id"))) {
                eMy.setUser_id(jsonObject.getString("user_id"));
            }
            if (jsonObject.has("nick_name") && !TextUtils.isEmpty(jsonObject.getString("nick_name"))) {
                eMy.setNick_name(jsonObject.getString("nick_name"));
            }
            if (jsonObject.has("sex") && !TextUtils.isEmpty(jsonObject.getString("sex"))) {
                eMy.setSex(jsonObject.getString("sex"));
            }
            // face_param is an optional nested object; its set_face_time decides further down
            // whether user_face is used at all.
            if (jsonObject.has("face_param")) {
                JSONObject face_param = jsonObject.getJSONObject("face_param");
                if (face_param.has("set_face_time") && !StringUtils.isEmpty(face_param.getString("set_face_time"))) {
                    eMy.setSet_face_time(face_param.getString("set_face_time"));
                }
                if (face_param.has("reg_zone") && !StringUtils.isEmpty(face_param.getString("reg_zone"))) {
                    eMy.setReg_zone(face_param.getString("reg_zone"));
                }
            }
            if (jsonObject.has("mobile") && !TextUtils.isEmpty(jsonObject.getString("mobile"))) {
                eMy.setMoblie(jsonObject.getString("mobile"));
            }
            if (jsonObject.has("money") && !TextUtils.isEmpty(jsonObject.getString("money"))) {
                eMy.setMoney(jsonObject.getString("money"));
            }
            if (jsonObject.has("created") && jsonObject.getString("created") != null && !"null".equals(jsonObject.getString("created"))) {
                eMy.setTime(jsonObject.getLong("created"));
            }
            if (jsonObject.has("content") && !TextUtils.isEmpty(jsonObject.getString("content"))) {
                eMy.setContent(jsonObject.getString("content"));
            }
            // car_info must be a nested object when present; getJSONObject throws otherwise, and
            // the caller's catch then aborts the whole list.
            if (jsonObject.has("car_info")) {
                EmergencyMyCarInfo carInfo = resolveCarInfo(jsonObject.getJSONObject("car_info"));
                if (carInfo != null) {
                    eMy.setCar_info(carInfo);
                }

            }
            if (jsonObject.has("car_logo") && !TextUtils.isEmpty(jsonObject.getString("car_logo"))) {
                eMy.setCar_logo(jsonObject.getString("car_logo"));
            }
            // The top-level addr may be replaced further down by extend.contact.r_address, which
            // is applied later and wins when present.
            if (jsonObject.has("addr") && !TextUtils.isEmpty(jsonObject.getString("addr"))) {
                eMy.setAddr(jsonObject.getString("addr"));
            }
            // status and is_grabed are read with getInt, so numeric text is accepted; grab_count
            // is kept as text.
            if (jsonObject.has("status") && !StringUtils.isEmpty(jsonObject.getString("status")))
                eMy.setStatus(jsonObject.getInt("status"));
            if (jsonObject.has("grab_count") && !StringUtils.isEmpty(jsonObject.getString("grab_count")))
                eMy.setGrab_num(jsonObject.getString("grab_count"));
            if (jsonObject.has("is_grabed") && !StringUtils.isEmpty(jsonObject.getString("is_grabed")))
                eMy.setIs_grab(jsonObject.getInt("is_grabed"));
            // user_face is applied only when face_param gave no set_face_time, so a record
            // carrying both keeps its face URL unset here.
            if (StringUtils.isEmpty(eMy.getSet_face_time())) {
                if (jsonObject.has("user_face") && !StringUtils.isEmpty(jsonObject.getString("user_face"))) {
                    eMy.setFaceUrl(jsonObject.getString("user_face"));
                }
            }
            // roles is stored through setRolse, the setter's own spelling.
            if (jsonObject.has("roles") && !StringUtils.isEmpty(jsonObject.getString("roles")))
                eMy.setRolse(jsonObject.getString("roles"));
            // extend is read as text and reparsed, which works whether the server sends a nested
            // object or JSON text, since getString returns an object's JSON form.
            if (jsonObject.has("extend")) {
                String extString = jsonObject.getString("extend");
                JSONObject ext = new JSONObject(extString);
                if (ext.has("contact")) {
                    JSONObject object1 = ext.getJSONObject("contact");
                    if (object1.has("r_address")) {
                        eMy.setAddr(object1.getString("r_address"));
                    }
                    // nav_dis from contact is the only source of the distance in this parser.
                    if (object1.has("nav_dis")) {
                        eMy.setDis(object1.getString("nav_dis"));
                    }
                }
                if (ext.has("configuration")) {
                    JSONArray array = ext.getJSONArray("configuration");
                    if (array != null) {
                        // The raw configuration array is stored as text alongside the parsed list
                        // built below.
                        eMy.setConfString(array.toString());
                        List<EmyConfiguration> list = new ArrayList<EmyConfiguration>();
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject job = array.getJSONObject(j);
                            if (job != null) {
                                EmyConfiguration conf = new EmyConfiguration();
                                // Unlike the configuration endpoints, fields here are taken
                                // whenever the key exists, even if empty, and price stays text
                                // through setEm_price.
                                if (job.has("id")) {
                                    conf.setId(job.getString("id"));
                                }
                                if (job.has("help_name")) {
                                    conf.setName(job.getString("help_name"));
                                }
                                if (job.has("price")) {
                                    conf.setEm_price(job.getString("price"));
                                }
                                if (job.has("info")) {
                                    conf.setInfo(job.getString("info"));
                                }
                                if (job.has("pic")) {
                                    conf.setPic(job.getString("pic"));
                                }
                                // Every object entry is added, including ones without a name or
                                // price, so this list can be longer than the filtered lists of the
                                // configuration endpoints.
                                list.add(conf);
                            }
                        }
                        eMy.setConfiguration(list);
                    }
                }
            }
            // receiver must be a nested object; its four fields are each optional and copied only
            // when non-empty.
            if (jsonObject.has("receiver")) {
                JSONObject receJson = jsonObject.getJSONObject("receiver");
                if (receJson != null) {
                    Receiver receiver = new Receiver();

                    if (receJson.has("id") && !StringUtils.isEmpty(receJson.getString("id")))
                        receiver.setId(receJson.getString("id"));
                    if (receJson.has("name") && !StringUtils.isEmpty(receJson.getString("name")))
                        receiver.setName(receJson.getString("name"));
                    if (receJson.has("mobile") && !StringUtils.isEmpty(receJson.getString("mobile")))
                        receiver.setMobile(receJson.getString("mobile"));
                    if (receJson.has("roles") && !StringUtils.isEmpty(receJson.getString("roles")))
                        receiver.setRoles(receJson.getString("roles"));
                    eMy.setReceiver(receiver);
                }
            }
            if (jsonObject.has("reviews")) {
                JSONObject jsonObj = jsonObject.getJSONObject("reviews");
                // A review is attached only when it names a user_id; otherwise reviews is ignored
                // even if it carries scores.
                if (jsonObj != null) {
                    if (jsonObj.has("user_id") && !StringUtils.isEmpty(jsonObj.getString("user_id"))) {
                        NewSetAppraise appraise = new NewSetAppraise();
                        appraise.setHolder_id(jsonObj.getString("user_id"));
                        if (jsonObj.has("content") && !StringUtils.isEmpty(jsonObj.getString("content"))) {
                            appraise.setContent(jsonObj.getString("content"));
                        }
                        if (jsonObj.has("total") && !StringUtils.isEmpty(jsonObj.getString("total"))) {
                            // The score fields are read as ints, so numeric text such as 4 is
                            // accepted as well as a number.
                            appraise.setTotal(jsonObj.getInt("total"));
                        }
                        if (jsonObj.has("serve") && !StringUtils.isEmpty(jsonObj.getString("serve"))) {
                            appraise.setServe(jsonObj.getInt("serve"));
                        }
                        if (jsonObj.has("attitude") && !StringUtils.isEmpty(jsonObj.getString("attitude"))) {
                            appraise.setAttitude(jsonObj.getInt("attitude"));
                        }
                        if (jsonObj.has("skill") && !StringUtils.isEmpty(jsonObj.getString("skill"))) {
                            appraise.setSkill(jsonObj.getInt("skill"));
                        }
                        eMy.setReviews(appraise);
                    }
                }
            }
            // position is also reparsed from its text form, so both a nested object and JSON text
            // work; lon and lat are each optional.
            if (jsonObject.has("position")) {
                String lonLatString = jsonObject.getString("position");
                JSONObject lonLat = new JSONObject(lonLatString);
                if (lonLat != null) {
                    if (lonLat.has("lon")) {
                        eMy.setLon(lonLat.getDouble("lon"));
                    }
                    if (lonLat.has("lat")) {
                        eMy.setLat(lonLat.getDouble("lat"));
                    }
                }
            }
            if (jsonObject.has("can_rob") && !StringUtils.isEmpty(jsonObject.getString("can_rob")))
                eMy.setCan_rob(jsonObject.getString("can_rob"));
        }

    }

    /**
     * Builds an EmergencyUserInfo from one grab or accept record, copying each key only when it is
     * present and non-empty. getGrabUsers and getAcceptMessages both rely on it.
     */
    private EmergencyUserInfo parseUserInfo(JSONObject item) throws JSONException {
        EmergencyUserInfo userInfo = new EmergencyUserInfo();
        if (item.has("emergency_id") && !StringUtils.isEmpty(item.getString("emergency_id")))
            userInfo.setEmergency_id(item.getString("emergency_id"));
        // user_id first takes receiver_id; send_id further down overwrites it when present, so a
        // record holding both ends with the sender's id.
        if (item.has("receiver_id") && !StringUtils.isEmpty(item.getString("receiver_id")))
            userInfo.setUser_id(item.getString("receiver_id"));
        if (item.has("user_name") && !StringUtils.isEmpty(item.getString("user_name")))
            userInfo.setNick_name(item.getString("user_name"));
        if (item.has("sex") && !StringUtils.isEmpty(item.getString("sex")))
            userInfo.setSex(item.getString("sex"));
        if (item.has("mobile") && !StringUtils.isEmpty(item.getString("mobile")))
            userInfo.setMobile(item.getString("mobile"));
        if (item.has("signature") && !StringUtils.isEmpty(item.getString("signature")))
            userInfo.setSignature(item.getString("signature"));
        if (item.has("grab_count") && !StringUtils.isEmpty(item.getString("grab_count")))
            userInfo.setGrab_count(item.getString("grab_count"));
        // appraise is read with getInt; a non-numeric value throws and drops the caller's whole
        // reply.
        if (item.has("appraise") && !StringUtils.isEmpty(item.getString("appraise")))
            userInfo.setAppraise(item.getInt("appraise"));
        if (item.has("order_id") && !StringUtils.isEmpty(item.getString("order_id")))
            userInfo.setOrder_id(item.getString("order_id"));
        // The face URL is wrapped in a new UserFace rather than stored as plain text.
        if (item.has("user_face") && !StringUtils.isEmpty(item.getString("user_face"))) {
            UserFace userFace = new UserFace();
            userFace.setFace_url(item.getString("user_face"));
            userInfo.setUserFace(userFace);
        }
        if (item.has("dis") && !StringUtils.isEmpty(item.getString("dis")))
            userInfo.setDis(item.getString("dis"));
        if (item.has("addr") && !StringUtils.isEmpty(item.getString("addr")))
            userInfo.setAddress(item.getString("addr"));
        if (item.has("grab_status") && !StringUtils.isEmpty(item.getString("grab_status")))
            userInfo.setGrab_status(item.getString("grab_status"));
        if (item.has("send_id") && !StringUtils.isEmpty(item.getString("send_id")))
            userInfo.setUser_id(item.getString("send_id"));
        // type_name becomes the tag, but getGrabUsers overwrites it with the emergency's own tag
        // after this returns.
        if (item.has("type_name") && !StringUtils.isEmpty(item.getString("type_name")))
            userInfo.setTag(item.getString("type_name"));
        // created is read with getLong, so a number or numeric text works, but a JSON null, which
        // passes the isEmpty check as the text null, throws.
        if (item.has("created") && !StringUtils.isEmpty(item.getString("created")))
            userInfo.setCreated(item.getLong("created"));
        if (item.has("money") && !StringUtils.isEmpty(item.getString("money")))
            userInfo.setMoney(item.getString("money"));
        if (item.has("roles") && !StringUtils.isEmpty(item.getString("roles")))
            userInfo.setRole(item.getString("roles"));
        if (item.has("car_logo") && !StringUtils.isEmpty(item.getString("car_logo"))) {
            userInfo.setCarLogo(item.getString("car_logo"));
        }
        return userInfo;
    }

    /**
     * Builds an EmergencyMy from one grab-list or search record and is shared by getGrabList,
     * getGrabListNeo and getEmergenySearchResult. Key names differ from analyseJsonMyNew: the id
     * comes from emergency_id, the sender from send_id, the address from address and the distance
     * from distance.
     */
    private EmergencyMy parseEmergencyMy(JSONObject object) throws JSONException {
        EmergencyMy emergencyMy = new EmergencyMy();
        // isNull guards against a JSON null car_info, which getJSONObject would reject by
        // throwing.
        if (object.has("car_info") && !object.isNull("car_info")) {
            EmergencyMyCarInfo carInfo = resolveCarInfo(object.getJSONObject("car_info"));
            if (carInfo != null) {
                emergencyMy.setCar_info(carInfo);
            }

        }
        if (object.has("reviews")) {
            JSONObject jsonObj = object.getJSONObject("reviews");
            if (jsonObj != null) {
                if (jsonObj.has("user_id") && !StringUtils.isEmpty(jsonObj.getString("user_id"))) {
                    NewSetAppraise appraise = new NewSetAppraise();
                    appraise.setHolder_id(jsonObj.getString("user_id"));
                    if (jsonObj.has("content") && !StringUtils.isEmpty(jsonObj.getString("content"))) {
                        appraise.setContent(jsonObj.getString("content"));
                    }
                    if (jsonObj.has("total") && !StringUtils.isEmpty(jsonObj.getString("total"))) {
                        appraise.setTotal(jsonObj.getInt("total"));
                    }
                    if (jsonObj.has("serve") && !StringUtils.isEmpty(jsonObj.getString("serve"))) {
                        appraise.setServe(jsonObj.getInt("serve"));
                    }
                    if (jsonObj.has("attitude") && !StringUtils.isEmpty(jsonObj.getString("attitude"))) {
                        appraise.setAttitude(jsonObj.getInt("attitude"));
                    }
                    if (jsonObj.has("skill") && !StringUtils.isEmpty(jsonObj.getString("skill"))) {
                        appraise.setSkill(jsonObj.getInt("skill"));
                    }
                    emergencyMy.setReviews(appraise);
                }
            }
        }
        // extends must be a nested object here, unlike the text form reparsed by analyseJsonMyNew;
        // its media go through resolveExtends.
        if (object.has("extends") && !object.isNull("extends")&&!StringUtils.isEmpty(object.getString("extends"))) {
            JSONObject ext = object.getJSONObject("extends");
            resolveExtends(ext, emergencyMy);
        }
        if (object.has("emergency_id") && !StringUtils.isEmpty(object.getString("emergency_id")))
            emergencyMy.setId(object.getString("emergency_id"));
        if (object.has("send_id") && !StringUtils.isEmpty(object.getString("send_id")))
            emergencyMy.setUser_id(object.getString("send_id"));
        if (object.has("user_name") && !StringUtils.isEmpty(object.getString("user_name")))
            emergencyMy.setNick_name(object.getString("user_name"));
        if (object.has("sex") && !StringUtils.isEmpty(object.getString("sex")))
            emergencyMy.setSex(object.getString("sex"));
        if (object.has("mobile") && !StringUtils.isEmpty(object.getString("mobile")))
            emergencyMy.setMoblie(object.getString("mobile"));
        // status is parsed from text with Integer.parseInt, so it must be plain digits.
        if (object.has("status") && !StringUtils.isEmpty(object.getString("status")))
            emergencyMy.setStatus(Integer.parseInt(object.getString("status")));
        if (object.has("type_name") && !StringUtils.isEmpty(object.getString("type_name")))
            emergencyMy.setTag(object.getString("type_name"));
        if (object.has("order_id") && !StringUtils.isEmpty(object.getString("order_id")))
            emergencyMy.setOrderId(object.getString("order_id"));
        if (object.has("created") && !StringUtils.isEmpty(object.getString("created")))
            emergencyMy.setTime(object.getLong("created"));
        if (object.has("user_face") && !StringUtils.isEmpty(object.getString("user_face")))
            emergencyMy.setFaceUrl(object.getString("user_face"));
        if (object.has("money") && !StringUtils.isEmpty(object.getString("money")))
            emergencyMy.setMoney(object.getString("money"));
        // The key read here is rolse, not the roles key read by analyseJsonMyNew.
        if (object.has("rolse") && !StringUtils.isEmpty(object.getString("rolse")))
            emergencyMy.setRolse(object.getString("rolse"));
        if (object.has("end_status") && !StringUtils.isEmpty(object.getString("end_status")))
            emergencyMy.setEnd_status(object.getInt("end_status"));
        if (object.has("address") && !StringUtils.isEmpty(object.getString("address")))
            emergencyMy.setAddr(object.getString("address"));
        if (object.has("distance") && !StringUtils.isEmpty(object.getString("distance")))
            emergencyMy.setDis(object.getString("distance"));
        if (object.has("car_logo") && !StringUtils.isEmpty(object.getString("car_logo")))
            emergencyMy.setCar_logo(object.getString("car_logo"));
        if (object.has("emergency_status") && !StringUtils.isEmpty(object.getString("emergency_status")))
            emergencyMy.setEmergency_status(object.getString("emergency_status"));
        if (object.has("price") && !StringUtils.isEmpty(object.getString("price")))
            emergencyMy.setPrice(object.getString("price"));
        if (object.has("type_name") && !StringUtils.isEmpty(object.getString("type_name")))
            emergencyMy.setTag(object.getString("type_name"));
        // receiver_user_name is stored through setGrab_gay, the setter's own name.
        if (object.has("receiver_user_name") && !StringUtils.isEmpty(object.getString("receiver_user_name")))
            emergencyMy.setGrab_gay(object.getString("receiver_user_name"));
        if (object.has("history_data") && !StringUtils.isEmpty(object.getString("history_data")))
            emergencyMy.setHistory_data(object.getString("history_data"));
        return emergencyMy;
    }

    //求救列表中抢单动态
    public void getGrabUsers(final String ids, final String read_msg, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.GRAB_USER_LIST, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // emergency_ids is sent as given, and read_msg is added only when non-empty.
                Map<String, String> params = new HashMap<String, String>();
                params.put("emergency_ids", ids);
                if (!StringUtils.isEmpty(read_msg)) {
                    params.put("read_msg", read_msg);
                }
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // The result list exists before parsing so the finally block can always
                        // pass it; after a JSON error it may be partly filled.
                        List<EmergencyMy> result = new ArrayList<EmergencyMy>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // A non-zero code or a missing array sets 3, an empty array sets 7,
                            // and a non-empty one sets 4.
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                JSONArray emergencies = jsonMsg.getJsonArray();
                                if (emergencies.length() > 0) {
                                    for (int i = 0; i < emergencies.length(); i++) {
                                        EmergencyMy emergency = new EmergencyMy();
                                        JSONObject object = emergencies.getJSONObject(i);
                                        if (object.has("emergency_id") && !StringUtils.isEmpty(object.getString("emergency_id"))) {
                                            emergency.setId(object.getString("emergency_id"));
                                        }
                                        if (object.has("money") && !StringUtils.isEmpty(object.getString("money")))
                                            emergency.setMoney(object.getString("money"));
                                        if (object.has("currency") && !StringUtils.isEmpty(object.getString("currency")))
                                            emergency.setCurrency(object.getString("currency"));
                                        if (object.has("status") && !StringUtils.isEmpty(object.getString("status")))
                                            emergency.setStatus(object.getInt("status"));
                                        if (object.has("type_name") && !StringUtils.isEmpty(object.getString("type_name")))
                                            emergency.setTag(object.getString("type_name"));
                                        // getJSONArray throws rather than returning null, so a
                                        // list value that is not an array aborts the reply with 5.
                                        if (object.has("list") && object.getJSONArray("list") != null) {
                                            List<EmergencyUserInfo> lists = new ArrayList<EmergencyUserInfo>();
                                            JSONArray array = object.getJSONArray("list");
                                            for (int j = 0; j < array.length(); j++) {
                                                // optJSONObject yields null for non-object items,
                                                // which are skipped instead of failing the reply.
                                                JSONObject item = array.optJSONObject(j);
                                                if (item != null) {
                                                    EmergencyUserInfo userInfo = parseUserInfo(item);
                                                    // The emergency's tag is copied onto each grabber,
                                                    // replacing any type_name tag parseUserInfo set, so
                                                    // all users under one emergency share its tag.
                                                    userInfo.setTag(emergency.getTag());
                                                    lists.add(userInfo);
                                                }
                                            }
                                            emergency.setGrabUsers(lists);
                                        }
                                        result.add(emergency);
                                    }
                                    jsonMsg.setStateCode(4);
                                } else {
                                    jsonMsg.setStateCode(7);
                                }
                            } else
                                jsonMsg.setStateCode(3);
                        } catch (JSONException e) {
                            jsonMsg.setStateCode(5);
                        } finally {
                            // The callback fires once from finally; its second argument here is
                            // the server code and its third is 1, a different order from the
                            // earlier methods, which pass 0 and then the code.
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 1, jsonMsg.getMsg(), result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures pass -1 in both code positions, for both the network and the
                        // searchAction case.
                        callBack.onResponse(3, -1, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    //抢单用户中 选择用户抢单
    public void acceptGrab(final String emergency_id, final String receiver_id, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.ACCEPT_GRAB, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                Map<String, String> params = new HashMap<String, String>();

                // Both ids are put into the request without null checks.
                params.put("emergency_id", emergency_id);
                params.put("receiver_id", receiver_id);
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        String result = null;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonObject() != null) {
                                // optString returns an empty string when order_id is missing, so
                                // code 0 with data but no order id still reports 4 with an empty
                                // result.
                                result = jsonMsg.getJsonObject().optString("order_id");
                                jsonMsg.setStateCode(4);
                            } else {
                                // A non-zero code or a missing data object gives 6 and a null
                                // result.
                                jsonMsg.setStateCode(6);
                            }

                        } catch (JSONException e) {
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    //根据发起应急单ID抢单结果
    public void getGrabList(final Map<String, String> params, final HttpResponseEntityCallBack<LinkedHashMap<String, EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.MY_GRAB_LIST, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // LinkedHashMap keeps the reply's order while keying entries by emergency
                        // id; a repeated id replaces the earlier value but keeps its first
                        // position, and an entry without emergency_id is stored under the null
                        // key.
                        LinkedHashMap<String, EmergencyMy> lists = new LinkedHashMap<String, EmergencyMy>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                JSONArray array = jsonMsg.getJsonArray();
                                // An empty array sets 7, while a missing array or a non-zero code
                                // sets 6.
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject item = array.getJSONObject(i);
                                        if (item != null) {
                                            EmergencyMy emergency = parseEmergencyMy(item);
                                            lists.put(emergency.getId(), emergency);
                                        }
                                    }
                                    jsonMsg.setStateCode(4);
                                } else
                                    jsonMsg.setStateCode(7);
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), lists);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    //根据发起应急单ID抢单结果己加分页
    public void getGrabListNeo(final Map<String, String> params, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.MY_GRAB_LIST_NEW, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // Same parsing as getGrabList but into a list, so entries sharing an id
                        // are all kept, in reply order.
                        List<EmergencyMy> lists = new ArrayList<EmergencyMy>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                JSONArray array = jsonMsg.getJsonArray();
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject item = array.getJSONObject(i);
                                        if (item != null) {
                                            EmergencyMy emergency = parseEmergencyMy(item);

                                            lists.add(emergency);
                                        }
                                    }
                                    jsonMsg.setStateCode(4);
                                } else
                                    jsonMsg.setStateCode(7);
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), lists);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    /**
     * POSTs the ids string under emergency_ids to EMERGENCY_ACCEPT_MESSAGES and turns each object
     * in the data array into an EmergencyUserInfo through parseUserInfo.
     */
    public void getAcceptMessages(final String ids, final HttpResponseEntityCallBack<List<EmergencyUserInfo>> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_ACCEPT_MESSAGES, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("emergency_ids", ids);
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // result stays null unless the code is 0 with a data array; an empty array
                        // then gives an empty list with 4, not the 7 used by the grab lists.
                        List<EmergencyUserInfo> result = null;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                result = new ArrayList<EmergencyUserInfo>();
                                JSONArray array = jsonMsg.getJsonArray();
                                for (int i = 0; i < array.length(); i++) {
                                    // Items that are not JSON objects are skipped rather than
                                    // failing the reply.
                                    if (array.optJSONObject(i) != null) {
                                        EmergencyUserInfo userInfo = parseUserInfo(array.optJSONObject(i));
                                        result.add(userInfo);
                                    }
                                }
                                jsonMsg.setStateCode(4);
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }


    /**
     * 紧急求救，在发布求救信息成功后可以对求救信息进行取消
     */
    public void emergencyCancel(final String order_id, final String id, final String cancel_reason, final HttpResponseEntityCallBack<Map<String, String>> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_CANCEL_EMERGENCY, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String httpServer) {
                // emergency_id, cancel_reason and order_id are sent without null checks; the
                // callback's data is always null, so only the state and the code matter.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("emergency_id", id);
                params.put("cancel_reason", cancel_reason);
                params.put("order_id", order_id);
                String url = HttpParamsUtils
                        .getRequestUrl(1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 紧急求救，取消已发送的求救
     */

    public void emergencySendCancel(final String id, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_CANCEL_SEND_EMERGENCY, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String httpServer) {

                // The reply's data is ignored; the caller learns only 4, 3 or 5 together with the
                // server code.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                String url = HttpParamsUtils
                        .getRequestUrl(1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 紧急求救的投诉
     */
    public void emergencyComplain(final String user_id, final String id, final String complain_content, final HttpResponseEntityCallBack<Map<String, String>> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_COMPLAIN, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String httpServer) {
                // The complained-about user id is sent as to_complain_uid, alongside the emergency
                // id and the complaint text.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("complain_content", complain_content);
                params.put("to_complain_uid", user_id);
                String url = HttpParamsUtils
                        .getRequestUrl(1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 应 急 请 求  neo 改版
     *
     * @param inputParams
     * @param callBack
     */
    public void publishEmergencyNeo(final EmergencyInputParams inputParams, final HttpResponseEntityCallBack<EmergencyInfo> callBack) {
        // Only a voice file triggers an upload here; images in inputParams are not read on this
        // path.
        if (inputParams.getVoiceFile() == null) {
            JSONObject json = new JSONObject();
            publishEmergencyHelpNeo(inputParams, callBack, json);
        } else {
            // The request goes out only from onResult, after getExtendsParamsNeo has answered; a
            // null result reports 3 with code 100 and sends nothing.
            activityInterfaces.getExtendsParamsNeo(inputParams.getVoiceFile(), inputParams.getVoiceLong(), new ActivityInterfaces.UpLoadFileCallBack() {

                @Override
                public void onResult(JSONObject json) {
                    if (json == null) {
                        callBack.onResponse(3, 0, 100,
                                "", null);
                    } else {
                        publishEmergencyHelpNeo(inputParams, callBack, json);
                    }
                }
            });
        }
    }

    /**
     * Variant of publishEmergencyHelp for EMERGENCY_PUT: json is changed in place and sent as
     * extends, and no dis, lat or lon parameters are sent; the address travels inside extends
     * instead.
     */
    private void publishEmergencyHelpNeo(final EmergencyInputParams inputParams,
                                         final HttpResponseEntityCallBack<EmergencyInfo> callBack, final JSONObject json) {

        searchAction(InterfaceConfig.EMERGENCY_PUT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String httpServer) {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    JSONArray jsonArray = new JSONArray();
                    // confTag must hold JSON object text here, since it is parsed into an object
                    // before being wrapped in a one-item array; the older path puts the value in
                    // unparsed.
                    jsonArray.put(new JSONObject(inputParams.getConfTag()));
                    json.put("configuration", jsonArray);
                    // addr must also be JSON object text; malformed text throws, reports 3 with
                    // code 0 and stops before any request is sent.
                    json.put("addr", new JSONObject(inputParams.getAddr()));
                    if (!TextUtils.isEmpty(inputParams.getReportName()) && !TextUtils.isEmpty(inputParams.getReportUrl())) {
                        JSONObject jObject = new JSONObject();
                        jObject.put("name", inputParams.getReportName());
                        jObject.put("url", inputParams.getReportUrl());
                        JSONArray array = new JSONArray();
                        array.put(jObject);
                        json.put("file", array);
                    }


                    // car_id is added only when present, so extends carries no car_id key for a
                    // request without a car.
                    if (inputParams.getCarId() != null) {
                        json.put("car_id", inputParams.getCarId());
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    callBack.onResponse(3, 0, 0, null, null);
                    return;

                }

                params.put("type", String.valueOf(inputParams.getType()));
                params.put("extends", json.toString());
                params.put("mobile", inputParams.getMobile());
                // An empty or null money is sent as 0; otherwise its text is sent unchanged, so 20
                // stays 20.
                params.put("money", StringUtils.isEmpty(inputParams.getMoney()) ? "0" : inputParams.getMoney() + "");
                if (!StringUtils.isEmpty(inputParams.getMsg_txt())) {
                    params.put("content", inputParams.getMsg_txt());
                }
                String url = HttpParamsUtils.getRequestUrl(
                        1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)),
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                JSONMsg jsonMsg = new JSONMsg();
                                try {
                                    jsonMsg.decode(new JSONObject(responseInfo.result));
                                    if (jsonMsg.getCode() == 0) {
                                        EmergencyInfo info = new EmergencyInfo();
                                        JSONObject jsonObject = jsonMsg.getJsonObject();
                                        // The returned id is stored with setEmergency_id, together
                                        // with an optional count.
                                        if (jsonObject != null)
                                            if (jsonObject.has("id"))
                                                info.setEmergency_id(jsonObject.getString("id"));
                                        if (jsonObject != null) {
                                            if (jsonObject.has("count")) {
                                                info.setCount(jsonObject.getInt("count"));
                                            }
                                        }
                                        callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), info);
                                    } else {
                                        callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                    }
                                } catch (JSONException e) {
                                    callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                callBack.onResponse(3, 0, -1, null, null);                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);
            }
        });
    }

    /**
     * 发起援助和增加赏金共用
     *
     * @param type
     * @param emergency_id
     * @param dis
     * @param callBack
     */
    public void sendEmergency(final String type, final String emergency_id, final String dis, final HttpResponseEntityCallBack<EmergencyInfo> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_SEND, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String httpServer) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The dis argument is sent under the stage key, next to type and the emergency id.
                params.put("type", type);
                params.put("id", emergency_id);
                params.put("stage", dis);
                String url = HttpParamsUtils
                        .getRequestUrl(1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                EmergencyInfo info = new EmergencyInfo();
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    // count is read only when it is non-empty text; getInt then
                                    // accepts a number or numeric text.
                                    if (jsonObject.has("count") && !StringUtils.isEmpty(jsonObject.getString("count"))) {
                                        info.setCount(jsonObject.getInt("count"));
                                    }
                                }
                                callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), info);
                            } else {
                                callBack.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

                            }
                        } catch (JSONException e) {
                            callBack.onResponse(5, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });
    }

    /**
     * 应急上报
     *
     * @param url
     * @param callBack
     */
    public void emergencyServiceConfirm(String url, final HttpResponseEntityCallBack<String> callBack) {
        // Uses the caller's full URL with no searchAction step and no parameters.
        http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONMsg jsonMsg = new JSONMsg();
                String result = null;
                try {
                    // Only the top-level code is read, without JSONMsg.decode, so the callback's
                    // code and message come from a JSONMsg that never saw the reply, and the
                    // result is always null.
                    int code = new JSONObject(responseInfo.result).getInt("code");
                    // Code 0 sets state 0 and any other code sets 6; a reply without a numeric
                    // code throws and sets 5.
                    if (code == 0)
                        jsonMsg.setStateCode(0);
                    else
                        jsonMsg.setStateCode(6);
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonMsg.setStateCode(5);
                } finally {
                    callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    /**
     * 应急确认
     *
     * @param id
     * @param uid
     * @param callBack
     */
    public void emergencyConfirm(final String id, final String uid, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_SERVICE_CONFIRM, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String httpServer) {
                HashMap<String, String> params = new HashMap<String, String>();
                // id and uid are posted, and the reply's order_id is returned when present.
                params.put("id", id);
                params.put("uid", uid);
                String url = HttpParamsUtils
                        .getRequestUrl(1, httpServer, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        String result = null;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                // On code 0 the state is set to 0, and result stays null if the
                                // data lacks order_id.
                                if (jsonMsg.getJsonObject().has("order_id"))
                                    result = jsonMsg.getJsonObject().getString("order_id");
                                jsonMsg.setStateCode(0);
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (Exception e) {
                            // The catch takes any Exception, so a null data object, which would
                            // fail on has, also ends in 5 rather than escaping before the
                            // callback.
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, -1, null, null);            }
        });

    }

    /**
     * 技师应急顾客 通过条目进入
     */
    public void getTechEmergencyDetail(final String emergency_id, final LcLatlng result, final HttpResponseEntityCallBack<EmergencyMy> callBack) {
        searchAction(InterfaceConfig.TECH_EMERGENCY_DETAIL, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                HashMap<String, String> params = new HashMap<String, String>();
                // The emergency id is sent as int_emergency_id; lat and lon from result are added
                // only when a position is given.
                params.put("int_emergency_id", emergency_id);
                if (result != null) {
                    params.put("lat", String.valueOf(result.getLatitude()));
                    params.put("lon", String.valueOf(result.getLongitude()));
                }
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // The EmergencyMy is created before parsing and handed to the callback
                        // from finally in every case, so after a JSON error it may be partly
                        // filled.
                        EmergencyMy emergencyMy = new EmergencyMy();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                // id, uid, type_name, car_logo, sex, address, lat, lon, price,
                                // mobile, created, money, status, face, user_name, type_pic and
                                // type_des are read without has checks, so a missing one throws
                                // and the state becomes 5.
                                emergencyMy.setId(jsonObject.getString("id"));
                                emergencyMy.setUser_id(jsonObject.getString("uid"));
                                emergencyMy.setTag(jsonObject.getString("type_name"));
                                emergencyMy.setCar_logo(jsonObject.getString("car_logo"));
                                if (jsonObject.has("content"))
                                    emergencyMy.setContent(jsonObject.getString("content"));
                                if (jsonObject.has("distance"))
                                    emergencyMy.setDis(jsonObject.getString("distance"));
                                emergencyMy.setSex(jsonObject.getString("sex"));
                                emergencyMy.setAddr(jsonObject.getString("address"));
                                // lat and lon are parsed with Double.valueOf only when non-empty,
                                // so empty text leaves the model's default coordinate.
                                if (!StringUtils.isEmpty(jsonObject.getString("lat")))
                                    emergencyMy.setLat(Double.valueOf(jsonObject.getString("lat")));
                                if (!StringUtils.isEmpty(jsonObject.getString("lon")))
                                    emergencyMy.setLon(Double.valueOf(jsonObject.getString("lon")));
                                emergencyMy.setPrice(jsonObject.getString("price"));
                                emergencyMy.setMoblie(jsonObject.getString("mobile"));
                                if (!StringUtils.isEmpty(jsonObject.getString("created")))
                                    emergencyMy.setTime(Long.parseLong(jsonObject.getString("created")));
                                emergencyMy.setMoney(jsonObject.getString("money"));
                                if (!StringUtils.isEmpty(jsonObject.getString("status")))
                                    emergencyMy.setStatus(Integer.parseInt(jsonObject.getString("status")));
                                emergencyMy.setFaceUrl(jsonObject.getString("face"));
                                if (jsonObject.has("cancel_reason"))
                                    emergencyMy.setCancel_reason(jsonObject.getString("cancel_reason"));
                                emergencyMy.setNick_name(jsonObject.getString("user_name"));
                                emergencyMy.setServer_pic(jsonObject.getString("type_pic"));
                                emergencyMy.setInfo(jsonObject.getString("type_des"));
                                if (jsonObject.has("order_id")) {
                                    emergencyMy.setOrderId(jsonObject.getString("order_id"));
                                }
                                if (jsonObject.has("appraise_total") && !StringUtils.isEmpty(jsonObject.getString("appraise_total")))
                                    emergencyMy.setTotal_star(Integer.parseInt(jsonObject.getString("appraise_total")));
                                if (jsonObject.has("appraise_attitude") && !StringUtils.isEmpty(jsonObject.getString("appraise_attitude")))
                                    emergencyMy.setAppraise_attitude(Integer.parseInt(jsonObject.getString("appraise_attitude")));
                                if (jsonObject.has("appraise_skill") && !StringUtils.isEmpty(jsonObject.getString("appraise_skill")))
                                    emergencyMy.setAppraise_skill(Integer.parseInt(jsonObject.getString("appraise_skill")));
                                if (jsonObject.has("appraise_serve") && !StringUtils.isEmpty(jsonObject.getString("appraise_serve")))
                                    emergencyMy.setAppraise_serve(Integer.parseInt(jsonObject.getString("appraise_serve")));
                                if (jsonObject.has("need_pay_tip") && !StringUtils.isEmpty(jsonObject.getString("need_pay_tip")))
                                    emergencyMy.setCash_pay_tip(jsonObject.getString("need_pay_tip"));
                                if (jsonObject.has("hongbao") && !StringUtils.isEmpty(jsonObject.getString("hongbao")))
                                    emergencyMy.setHongbao_tip(jsonObject.getString("hongbao"));
                                if (jsonObject.has("complain_text") && !StringUtils.isEmpty("complain_text")) {
                                    emergencyMy.setComplaints_cause(jsonObject.getString("complain_text"));
                                }
                                if (jsonObject.has("is_complain") && !StringUtils.isEmpty("is_complain")) {
                                    // is_complain counts as true for any value other than the text
                                    // 0, so 1 or 2 both give true.
                                    emergencyMy.setIs_complaint(!jsonObject.getString("is_complain").equals("0"));
                                }
                                // extend is reparsed from text; only its voice entries are used,
                                // and with several entries the last url and time win.
                                if (jsonObject.has("extend")) {
                                    String extString = jsonObject.getString("extend");
                                    JSONObject ext = new JSONObject(extString);
                                    if (ext.has("voice")) {
                                        JSONArray array = ext.getJSONArray("voice");
                                        if (array != null) {
                                            List<List<String>> list = new ArrayList<List<String>>();
                                            for (int j = 0; j < array.length(); j++) {
                                                JSONObject job = array.getJSONObject(j);
                                                if (job != null) {
                                                    if (job.has("url")) {
                                                        emergencyMy.setVoice(job.getString("url"));
                                                    }
                                                    if (job.has("time")) {
                                                        emergencyMy.setVoiceLong(job.getString("time"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (jsonObject.has("car_info")) {
                                    EmergencyMyCarInfo carInfo = resolveCarInfo(jsonObject.getJSONObject("car_info"));
                                    if (carInfo != null) {
                                        emergencyMy.setCar_info(carInfo);
                                    }

                                }
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), emergencyMy);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    /**
     * 专业技工版： 技师接单成功后，联系客户ID联系人联系方式联系客户（只适应接单成功之后）
     */
    public void getMyClientList(final Map<String, String> params, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.TECH_CLIENT_LIST, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // The caller's params go into both the GET URL and the request parameters.
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        List<EmergencyMy> lists = new ArrayList<>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                JSONArray array = jsonMsg.getJsonArray();
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        if (jsonObject != null) {
                                            EmergencyMy emergencyMy = new EmergencyMy();
                                            // emergency_id, type_name, send_id, sex, address,
                                            // price, money, user_face, user_name and distance are
                                            // read unconditionally; a missing one aborts the whole
                                            // list with 5.
                                            emergencyMy.setId(jsonObject.getString("emergency_id"));
                                            emergencyMy.setTag(jsonObject.getString("type_name"));
                                            // car_logo is skipped when it is JSON null, so the
                                            // text null is never stored.
                                            if (jsonObject.has("car_logo") && !jsonObject.isNull("car_logo"))
                                                emergencyMy.setCar_logo(jsonObject.getString("car_logo"));
                                            emergencyMy.setUser_id(jsonObject.getString("send_id"));
                                            emergencyMy.setSex(jsonObject.getString("sex"));
                                            emergencyMy.setAddr(jsonObject.getString("address"));
                                            // Coordinates need both lat and lon; they are parsed
                                            // from text with Double.valueOf.
                                            if (jsonObject.has("lat") && jsonObject.has("lon")) {
                                                emergencyMy.setLat(Double.valueOf(jsonObject.getString("lat")));
                                                emergencyMy.setLon(Double.valueOf(jsonObject.getString("lon")));
                                            }
                                            emergencyMy.setPrice(jsonObject.getString("price"));
                                            emergencyMy.setMoney(jsonObject.getString("money"));
                                            // The status comes from emergency_status here, not
                                            // from a status key.
                                            if (jsonObject.has("emergency_status") && !StringUtils.isEmpty(jsonObject.getString("emergency_status")))
                                                emergencyMy.setStatus(Integer.parseInt(jsonObject.getString("emergency_status")));
                                            emergencyMy.setFaceUrl(jsonObject.getString("user_face"));
                                            emergencyMy.setNick_name(jsonObject.getString("user_name"));
                                            emergencyMy.setDis(jsonObject.getString("distance"));
                                            // A missing, null or empty created sets time 0 instead
                                            // of leaving the default.
                                            if (jsonObject.has("created") && !jsonObject.isNull("created") && !StringUtils.isEmpty(jsonObject.getString("created")))
                                                emergencyMy.setTime(Long.parseLong(jsonObject.getString("created")));
                                            else
                                                emergencyMy.setTime(0L);
                                            if (jsonObject.has("history_data"))
                                                emergencyMy.setHistory_data(jsonObject.getString("history_data"));
                                            if (jsonObject.has("car_info")) {
                                                EmergencyMyCarInfo carInfo = resolveCarInfo(jsonObject.getJSONObject("car_info"));
                                                if (carInfo != null) {
                                                    emergencyMy.setCar_info(carInfo);
                                                }

                                            }
                                            lists.add(emergencyMy);
                                        }
                                    }
                                    jsonMsg.setStateCode(4);
                                } else
                                    jsonMsg.setStateCode(7);
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), lists);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    /**
     * 获取附近/全部应急列表
     *
     * @param params
     * @param callBack
     */
    public void getMyNearbyClientList(final Map<String, String> params, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_SERVICE_NEARBY_LIST, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        List<EmergencyMy> lists = new ArrayList<>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                JSONArray array = jsonMsg.getJsonArray();
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        if (jsonObject != null) {
                                            EmergencyMy emergencyMy = new EmergencyMy();
                                            // user_id is first set to the emergency id and then
                                            // replaced by send_id when that is non-empty, so a
                                            // record with an empty send_id keeps the emergency id
                                            // as its user id.
                                            emergencyMy.setUser_id(jsonObject.getString("emergency_id"));
                                            emergencyMy.setId(jsonObject.getString("emergency_id"));
                                            // These keys must exist, since getString throws on a
                                            // missing key; the isEmpty checks only skip empty
                                            // values.
                                            if (!StringUtils.isEmpty(jsonObject.getString("send_id")))
                                                emergencyMy.setUser_id(jsonObject.getString("send_id"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("type_name")))
                                                emergencyMy.setTag(jsonObject.getString("type_name"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("car_logo")))
                                                emergencyMy.setCar_logo(jsonObject.getString("car_logo"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("sex")))
                                                emergencyMy.setSex(jsonObject.getString("sex"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("address")))
                                                emergencyMy.setAddr(jsonObject.getString("address"));
                                            if (jsonObject.has("lat") && jsonObject.has("lon")) {
                                                emergencyMy.setLat(Double.valueOf(jsonObject.getString("lat")));
                                                emergencyMy.setLon(Double.valueOf(jsonObject.getString("lon")));
                                            }
                                            if (!StringUtils.isEmpty(jsonObject.getString("price")))
                                                emergencyMy.setPrice(jsonObject.getString("price"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("money")))
                                                emergencyMy.setMoney(jsonObject.getString("money"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("user_face")))
                                                emergencyMy.setFaceUrl(jsonObject.getString("user_face"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("user_name")))
                                                emergencyMy.setNick_name(jsonObject.getString("user_name"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("distance")))
                                                emergencyMy.setDis(jsonObject.getString("distance"));
                                            if (!StringUtils.isEmpty(jsonObject.getString("created")))
                                                emergencyMy.setTime(Long.parseLong(jsonObject.getString("created")));
                                            if (jsonObject.has("car_info")) {
                                                EmergencyMyCarInfo carInfo = resolveCarInfo(jsonObject.getJSONObject("car_info"));
                                                if (carInfo != null) {
                                                    emergencyMy.setCar_info(carInfo);
                                                }

                                            }
                                            lists.add(emergencyMy);
                                        }
                                    }
                                    jsonMsg.setStateCode(4);
                                } else
                                    jsonMsg.setStateCode(7);
                            } else
                                jsonMsg.setStateCode(6);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), lists);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }


    /**
     * 进入求救详情页面，根据状态获取不同的布局
     */
    public void getEmergencyDetailStatus(final HttpResponseEntityCallBack<EmergencyMy> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_GRAB_INFO, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // This POST carries no parameters: getRequestUrl is given null and send gets no
                // body argument.
                String url = HttpParamsUtils
                        .getRequestUrl(1, domain, null);
                http.send(context, HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        EmergencyMy emergencyMy = new EmergencyMy();
                        // Status starts at -1, which is what the caller receives when the code is
                        // non-zero, the data object is missing, or parsing fails before status is
                        // read.
                        emergencyMy.setStatus(-1);
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    // Most fields are read without has checks; a missing one
                                    // throws and leaves the object partly filled with state 5.
                                    emergencyMy.setTag(jsonObject.getString("item_help_name"));
                                    emergencyMy.setPrice(jsonObject.getString("item_price"));
                                    emergencyMy.setMoblie(jsonObject.getString("mobile"));
                                    emergencyMy.setMoney(jsonObject.getString("tip"));
                                    if (!StringUtils.isEmpty(jsonObject.getString("status")))
                                        emergencyMy.setStatus(Integer.parseInt(jsonObject.getString("status")));
                                    // face is a nested object, and only its thumb URL is kept.
                                    emergencyMy.setFaceUrl(jsonObject.getJSONObject("face").getString("thumb"));
                                    emergencyMy.setSign(jsonObject.getString("signature"));
                                    emergencyMy.setNick_name(jsonObject.getString("nick_name"));
                                    emergencyMy.setInfo(jsonObject.getString("item_info"));
                                    emergencyMy.setOrderId(jsonObject.getString("order_id"));
                                    // total is read with getInt, so it accepts a number or numeric
                                    // text and throws when absent.
                                    emergencyMy.setTotal(jsonObject.getInt("total"));
                                    if (!StringUtils.isEmpty(jsonObject.getString("star")))
                                        emergencyMy.setStar(Float.parseFloat(jsonObject.getString("star")));
                                    emergencyMy.setServer_pic(jsonObject.getString("item_img"));
                                    emergencyMy.setInfo(jsonObject.getString("item_info"));
                                    emergencyMy.setRolse(jsonObject.getString("roles"));
                                    emergencyMy.setUser_id(jsonObject.getString("user_id"));
                                    emergencyMy.setId(jsonObject.getString("emergency_id"));
                                    if (jsonObject.has("qrcode")) {
                                        emergencyMy.setCode2d(jsonObject.getString("qrcode"));
                                    }
                                    if (jsonObject.has("r_address")) {
                                        // r_address is a nested object whose address text becomes
                                        // the address.
                                        emergencyMy.setAddr(jsonObject.getJSONObject("r_address").getString("address"));
                                    }
                                    if (jsonObject.has("distance")) {
                                        emergencyMy.setDis(jsonObject.getString("distance"));
                                    }
                                    if (jsonObject.has("need_pay_tip")) {
                                        emergencyMy.setNeed_pay_tip(jsonObject.getString("need_pay_tip"));
                                    }
                                    // receiver_position is a nested object with lat and lon as
                                    // text, parsed with Double.parseDouble.
                                    if (jsonObject.has("receiver_position")) {
                                        emergencyMy.setLat(Double.parseDouble(jsonObject.getJSONObject("receiver_position").getString("lat")));
                                        emergencyMy.setLon(Double.parseDouble(jsonObject.getJSONObject("receiver_position").getString("lon")));
                                    }
                                    emergencyMy.setTotal_pay_cash(jsonObject.getString("amount"));
                                    if (jsonObject.has("car_info")) {
                                        EmergencyMyCarInfo carInfo = resolveCarInfo(jsonObject.getJSONObject("car_info"));
                                        if (carInfo != null) {
                                            emergencyMy.setCar_info(carInfo);
                                        }

                                    }
                                }
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), emergencyMy);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }

    /**
     * 个人端，根据订单id获取订单详情
     */
    public void getEmergencyOrderDetail(final String emergency_id, final HttpResponseEntityCallBack<EmergencyMy> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_ORDER_DETAIL, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("emergency_id", emergency_id);
                String url = HttpParamsUtils
                        .getRequestUrl(0, domain, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        EmergencyMy emergencyMy = new EmergencyMy();
                        emergencyMy.setStatus(-1);
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    if (jsonObject.getString("item_help_name") != null)
                                        emergencyMy.setTag(jsonObject.getString("item_help_name"));
                                    if (jsonObject.has("content") && jsonObject.getString("content") != null)
                                        emergencyMy.setContent(jsonObject.getString("content"));
                                    // get throws when voice is missing, so the key is required;
                                    // only the first entry of the array is used.
                                    if (jsonObject.get("voice") != null) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("voice");
                                        if (jsonArray.length() > 0) {
                                            JSONObject object = jsonArray.getJSONObject(0);
                                            emergencyMy.setVoice(object.getString("url"));
                                            emergencyMy.setVoiceLong(object.getString("time"));
                                        }
                                    }
                                    emergencyMy.setAddr(jsonObject.getString("address"));
                                    emergencyMy.setPrice(jsonObject.getString("item_price"));
                                    emergencyMy.setMoblie(jsonObject.getString("mobile"));
                                    emergencyMy.setMoney(jsonObject.getString("tip"));
                                    // status here must be digits; there is no empty check as in
                                    // getEmergencyDetailStatus.
                                    emergencyMy.setStatus(Integer.parseInt(jsonObject.getString("status")));
                                    emergencyMy.setFaceUrl(jsonObject.getJSONObject("face").getString("thumb"));
                                    emergencyMy.setSign(jsonObject.getString("signature"));
                                    if (jsonObject.has("cancel_reason")) {
                                        emergencyMy.setCancel_reason(jsonObject.getString("cancel_reason"));
                                    }
                                    emergencyMy.setNick_name(jsonObject.getString("nick_name"));
                                    emergencyMy.setInfo(jsonObject.getString("item_info"));
                                     emergencyMy.setTotal(Integer.parseInt(jsonObject.getString("total")));
                                    if (!StringUtils.isEmpty(jsonObject.getString("star")))
                                        emergencyMy.setStar(Float.parseFloat(jsonObject.getString("star")));
                                    if (!StringUtils.isEmpty(jsonObject.getString("appraise_total")))
                                        emergencyMy.setTotal_star(Integer.parseInt(jsonObject.getString("appraise_total")));
                                    if (!StringUtils.isEmpty(jsonObject.getString("appraise_serve")))
                                        emergencyMy.setAppraise_serve(Integer.parseInt(jsonObject.getString("appraise_serve")));
                                    if (!StringUtils.isEmpty(jsonObject.getString("appraise_skill")))
                                        emergencyMy.setAppraise_skill(Integer.parseInt(jsonObject.getString("appraise_skill")));
                                    if (!StringUtils.isEmpty(jsonObject.getString("appraise_attitude")))
                                        emergencyMy.setAppraise_attitude(Integer.parseInt(jsonObject.getString("appraise_attitude")));
                                    if (!StringUtils.isEmpty(jsonObject.getString("need_pay_tip")))
                                        emergencyMy.setCash_pay_tip(jsonObject.getString("need_pay_tip"));
                                    if (!StringUtils.isEmpty(jsonObject.getString("hongbao")))
                                        emergencyMy.setHongbao_tip(jsonObject.getString("hongbao"));
                                    emergencyMy.setCreate_time(jsonObject.getString("time"));
                                    emergencyMy.setServer_pic(jsonObject.getString("img"));
                                    emergencyMy.setInfo(jsonObject.getString("item_info"));
                                    emergencyMy.setRolse(jsonObject.getString("roles"));
                                    // The user id stored here is the receiver_id, not the sender.
                                    emergencyMy.setUser_id(jsonObject.getString("receiver_id"));
                                    emergencyMy.setId(jsonObject.getString("emergency_id"));
                                    if (jsonObject.has("qrcode")) {
                                        emergencyMy.setCode2d(jsonObject.getString("qrcode"));
                                    }
                                    if (jsonObject.has("complain_text") && !StringUtils.isEmpty("complain_text")) {
                                        emergencyMy.setComplaints_cause(jsonObject.getString("complain_text"));
                                    }
                                    if (jsonObject.has("is_complain") && !StringUtils.isEmpty("is_complain")) {
                                        emergencyMy.setIs_complaint(!jsonObject.getString("is_complain").equals("0"));
                                    }
                                    // receiver_position is required here, unlike the optional read
                                    // in getEmergencyDetailStatus.
                                    emergencyMy.setLat(Double.parseDouble(jsonObject.getJSONObject("receiver_position").getString("lat")));
                                    emergencyMy.setLon(Double.parseDouble(jsonObject.getJSONObject("receiver_position").getString("lon")));
                                    if (jsonObject.has("car_info")) {
                                        EmergencyMyCarInfo carInfo = resolveCarInfo(jsonObject.getJSONObject("car_info"));
                                        if (carInfo != null) {
                                            emergencyMy.setCar_info(carInfo);
                                        }

                                    }
                                    // amount is optional here, so a missing value leaves the total
                                    // cash at its default.
                                    if (jsonObject.has("amount")) {
                                        emergencyMy.setTotal_pay_cash(jsonObject.getString("amount"));
                                    }
                                }
                            } else
                                jsonMsg.setStateCode(6);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), emergencyMy);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }


    /**
     * Reads the user's emergency settings from EMERGENY_SSETTING_LIST, sending version 1, and
     * builds an EmergencySettingBean with one EmergencySettingInfo for each option letter present
     * in the reply.
     */
    public void getEmergenySetting(final HttpResponseEntityCallBack<EmergencySettingBean> callBack) {
        searchAction(InterfaceConfig.EMERGENY_SSETTING_LIST, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String domain) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("version", "1");
                String url = HttpParamsUtils.getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // flag starts at 3 and becomes 4 whenever a data object is present,
                        // whatever the code; the bean is passed in every case, even when empty.
                        int flag = 3;
                        EmergencySettingBean emergenySettingBean = new EmergencySettingBean();
                        try {
                            Log.e("yzp", responseInfo.result);
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            JSONObject jsonObject = jsonMsg.getJsonObject();
                            if (jsonObject != null) {
                                // is_accept is stored through setIs_accapt only when non-empty.
                                if (jsonObject.has("is_accept") && !StringUtils.isEmpty(jsonObject.getString("is_accept"))) {
                                    emergenySettingBean.setIs_accapt(jsonObject.getString("is_accept"));
                                }
                                // Options are appended in the fixed order b, c, a, d, e, f, i, h,
                                // and an option is added only when its own letter key holds
                                // non-empty text; its _name and _des keys are optional and skipped
                                // when null.
                                List<EmergencySettingInfo> list = new ArrayList<EmergencySettingInfo>();
                                EmergencySettingInfo b = new EmergencySettingInfo();
                                if (jsonObject.has("b_name") && !jsonObject.isNull("b_name")) {
                                    b.setName(jsonObject.getString("b_name"));
                                }
                                if (jsonObject.has("b_des") && !jsonObject.isNull("b_des")) {
                                    b.setDes(jsonObject.getString("b_des"));
                                }
                                if (jsonObject.has("b") && !StringUtils.isEmpty(jsonObject.getString("b"))) {
                                    // An option is selected only when its value is exactly 1, so
                                    // 0, 2 or true all leave it unselected; its letter is kept as
                                    // the flag.
                                    b.setIsSelect(jsonObject.getString("b").equals("1"));
                                    b.setFlag("b");
                                    list.add(b);
                                }
                                EmergencySettingInfo c = new EmergencySettingInfo();
                                if (jsonObject.has("c_name") && !jsonObject.isNull("c_name")) {
                                    c.setName(jsonObject.getString("c_name"));
                                }
                                if (jsonObject.has("c_des") && !jsonObject.isNull("c_des")) {
                                    c.setDes(jsonObject.getString("c_des"));
                                }
                                if (jsonObject.has("c") && !StringUtils.isEmpty(jsonObject.getString("c"))) {
                                    c.setIsSelect(jsonObject.getString("c").equals("1"));
                                    c.setFlag("c");
                                    list.add(c);
                                }
                                EmergencySettingInfo a = new EmergencySettingInfo();
                                if (jsonObject.has("a_name") && !jsonObject.isNull("a_name")) {
                                    a.setName(jsonObject.getString("a_name"));
                                }
                                if (jsonObject.has("a_des") && !jsonObject.isNull("a_des")) {
                                    a.setDes(jsonObject.getString("a_des"));
                                }
                                if (jsonObject.has("a") && !StringUtils.isEmpty(jsonObject.getString("a"))) {
                                    a.setIsSelect(jsonObject.getString("a").equals("1"));
                                    a.setFlag("a");
                                    list.add(a);
                                }
                                EmergencySettingInfo d = new EmergencySettingInfo();
                                if (jsonObject.has("d_name") && !jsonObject.isNull("d_name")) {
                                    d.setName(jsonObject.getString("d_name"));
                                }
                                if (jsonObject.has("d_des") && !jsonObject.isNull("d_des")) {
                                    d.setDes(jsonObject.getString("d_des"));
                                }
                                if (jsonObject.has("d") && !StringUtils.isEmpty(jsonObject.getString("d"))) {
                                    d.setIsSelect(jsonObject.getString("d").equals("1"));
                                    d.setFlag("d");
                                    list.add(d);
                                }
                                EmergencySettingInfo e = new EmergencySettingInfo();
                                if (jsonObject.has("e_name") && !jsonObject.isNull("e_name")) {
                                    e.setName(jsonObject.getString("e_name"));
                                }
                                if (jsonObject.has("e_des") && !jsonObject.isNull("e_des")) {
                                    e.setDes(jsonObject.getString("e_des"));
                                }
                                if (jsonObject.has("e") && !StringUtils.isEmpty(jsonObject.getString("e"))) {
                                    e.setIsSelect(jsonObject.getString("e").equals("1"));
                                    e.setFlag("e");
                                    list.add(e);
                                }
                                EmergencySettingInfo f = new EmergencySettingInfo();
                                if (jsonObject.has("f_name") && !jsonObject.isNull("f_name")) {
                                    f.setName(jsonObject.getString("f_name"));
                                }
                                if (jsonObject.has("f_des") && !jsonObject.isNull("f_des")) {
                                    f.setDes(jsonObject.getString("f_des"));
                                }
                                if (jsonObject.has("f") && !StringUtils.isEmpty(jsonObject.getString("f"))) {
                                    f.setIsSelect(jsonObject.getString("f").equals("1"));
                                    f.setFlag("f");
                                    list.add(f);
                                }
                                EmergencySettingInfo i = new EmergencySettingInfo();
                                if (jsonObject.has("i_name") && !jsonObject.isNull("i_name")) {
                                    i.setName(jsonObject.getString("i_name"));
                                }
                                if (jsonObject.has("i_des") && !jsonObject.isNull("i_des")) {
                                    i.setDes(jsonObject.getString("i_des"));
                                }
                                if (jsonObject.has("i") && !StringUtils.isEmpty(jsonObject.getString("i"))) {
                                    i.setIsSelect(jsonObject.getString("i").equals("1"));
                                    i.setFlag("i");
                                    list.add(i);
                                }
                                EmergencySettingInfo h = new EmergencySettingInfo();
                                if (jsonObject.has("h_name") && !jsonObject.isNull("h_name")) {
                                    h.setName(jsonObject.getString("h_name"));
                                }
                                if (jsonObject.has("h_des") && !jsonObject.isNull("h_des")) {
                                    h.setDes(jsonObject.getString("h_des"));
                                }
                                if (jsonObject.has("h") && !StringUtils.isEmpty(jsonObject.getString("h"))) {
                                    h.setIsSelect(jsonObject.getString("h").equals("1"));
                                    h.setFlag("h");
                                    list.add(h);
                                }
                                emergenySettingBean.setSettingList(list);
                                // Only the presence of is_empty matters: present gives false and
                                // absent gives true, whatever its value.
                                if (jsonObject.has("is_empty")) {
                                    emergenySettingBean.setIs_empty(false);
                                } else {
                                    emergenySettingBean.setIs_empty(true);
                                }
                                flag = 4;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            flag = 5;
                        } finally {
                            callBack.onResponse(flag, 0, jsonMsg.getCode(), jsonMsg.getMsg(), emergenySettingBean);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // A failed searchAction reports 8 here, unlike the 3 used by most other methods.
                callBack.onResponse(8, 0, -1, null, null);            }
        });
    }

    /**
     * Posts the caller's params to SETTING_EMERGENY; the state is 4 only for code 0, 3 for any
     * other code and 5 on a JSON error, and the data is always null.
     */
    public void setEmergeny(final HashMap<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.SETTING_EMERGENY, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils.getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int flag = 3;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                flag = 4;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            flag = 5;
                        } finally {
                            callBack.onResponse(flag, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);            }
        });
    }

    // 获得搜索结果
    public void getEmergenySearchResult(final HashMap<String, String> params, final HttpResponseEntityCallBack<List<EmergencyMy>> callBack) {
        searchAction(InterfaceConfig.EMERGENY_SEARCH_REAULT, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String domain) {
                String url = HttpParamsUtils.getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams((params)), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int flag = 3;
                        List<EmergencyMy> lists = new ArrayList<EmergencyMy>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0 && jsonMsg.getJsonArray() != null) {
                                JSONArray array = jsonMsg.getJsonArray();
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject item = array.getJSONObject(i);
                                        if (item != null) {
                                            // Records are parsed by parseEmergencyMy, the same
                                            // parser used by the grab lists.
                                            EmergencyMy emergency = parseEmergencyMy(item);
                                            lists.add(emergency);
                                        }
                                    }
                                    // 4 is set for a non-empty list, 7 for an empty array and 5
                                    // on a parse error. Otherwise the flag stays 3 and the list is
                                    // empty.
                                    flag = 4;
                                } else
                                    flag = 7;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                            flag = 5;
                        } finally {
                            // The flag goes first and the server code second, with 0 in the third
                            // position.
                            callBack.onResponse(flag, jsonMsg.getCode(), 0, jsonMsg.getMsg(), lists);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);            }
        });
    }
    /**
     * 获取应急报价
     * @param user_id
     * @param type
     * @param start_lat
     * @param start_lon
     * @param end_lat
     * @param end_lon
     * @param callBack
     */
    public void getEmergencyEstimate(final String user_id, final String type, final String start_lat, final String start_lon, final String end_lat, final String end_lon, final HttpResponseEntityCallBack<EmergencyAppraisal> callBack) {
        searchAction(InterfaceConfig.EMERGENCY_ESTIMATE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String domain) {
                // All six values are posted as given, with the start and end coordinates sent as
                // text.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", user_id);
                params.put("type", type);
                params.put("start_lat", start_lat);
                params.put("start_lon", start_lon);
                params.put("end_lat", end_lat);
                params.put("end_lon", end_lon);
                String url = HttpParamsUtils.getRequestUrl(1, domain, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // The appraisal object is returned in every case, empty when the code is
                        // non-zero or parsing fails.
                        EmergencyAppraisal emergencyAppraisal = new EmergencyAppraisal();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() == 0) {
                                JSONObject jsonObject = jsonMsg.getJsonObject();
                                if (jsonObject != null) {
                                    // Each field is optional and kept as text.
                                    if(jsonObject.has("user_id")){
                                        emergencyAppraisal.setUser_id(jsonObject.getString("user_id"));
                                    }
                                    if(jsonObject.has("price")){
                                        emergencyAppraisal.setPrice(jsonObject.getString("price"));
                                    }
                                    if(jsonObject.has("dis")){
                                        emergencyAppraisal.setDis(jsonObject.getString("dis"));
                                    }
                                    if(jsonObject.has("time")){
                                        emergencyAppraisal.setTime(jsonObject.getString("time"));
                                    }
                                }
                            }else{
                                // A non-zero code sets 6 and leaves the appraisal empty.
                                jsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(jsonMsg.getStateCode(), jsonMsg.getCode(), 0, jsonMsg.getMsg(), emergencyAppraisal);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, -1, -1, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, -1, -1, null, null);
            }
        });
    }
}
