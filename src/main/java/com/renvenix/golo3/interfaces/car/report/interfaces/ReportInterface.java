/*
 * Wraps the report-related server calls: uploading diagnosis reports, sharing, remarks, comment
 * lists, adopting advice, report detail, rewards, bonus money and editing replies. Most methods
 * hand an action name to the inherited searchAction, and only inside its success callback build
 * the request URL and send the parameter map through the inherited http client. Each reply is
 * decoded into a JSONMsg and reported to the caller as a state, a server code, a message and an
 * optional parsed entity. The methods ending in Experience parse sample JSON held in a string and
 * call back at once on the caller's thread, with no network use. Comment lists in every parser
 * share one shape, built with jsonToUserInfo and analysisImageList.
 */
package com.renvenix.golo3.interfaces.car.report.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.report.model.AcceptAdviceResult;
import com.renvenix.golo3.interfaces.car.report.model.PostReportInfo;
import com.renvenix.golo3.interfaces.car.report.model.ReportProblemDetailResult;
import com.renvenix.golo3.interfaces.car.report.model.UploadReportResult;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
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

/**
 * Function : Report Interface
 */
public class ReportInterface extends BaseInterface {

    /**
     * Hands the context to BaseInterface; the request methods below read the inherited context
     * field, and most send through the inherited http client.
     */
    public ReportInterface(Context context) {
        super(context);
    }

    /**
     * Function : Upload report result built from a sample response
     *
     * @param environmentalCode : 2 selects the first sample response, any other value the second
     * @param httpResponse
     */
    public void uploadReportExperience(final int environmentalCode,
                                       final HttpResponseEntityCallBack<UploadReportResult> httpResponse) {
        // The result is one of two fixed JSON strings, so this method never touches the network
        // and the callback runs before the method returns.
        String result;
        if (environmentalCode == 2) {
            result = "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":1392208,\"url\":\"http:\\/\\/service-a.example\\/?action=report_site.query_new&param=MTM5MjIwOA==\",\"score\":0,\"post_id\":\"\",\"is_build\":false,\"account\":\"0\"},\"trace\":\"report_service.upload_report , 1.7515339851379\"}";
        } else {
            result = "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":1391395,\"url\":\"http:\\/\\/service-a.example\\/?action=report_site.query_new&param=MTM5MTM5NQ==\",\"score\":30,\"post_id\":\"2138439\",\"is_build\":false,\"account\":\"0\"},\"trace\":\"report_service.upload_report , 1.7515339851379\"}";
        }
        // The same decode-and-map steps as uploadFastDiagReport follow, but score, is_build and
        // account are read only when present, so either sample shape is accepted.
        JSONMsg objMsg = new JSONMsg();
        // State stays 5 unless every step of the try completes; any exception, including a
        // ClassCastException from the casts below, leaves it at 5 when the finally block reports.
        int state = 5;
        // Stays null when the decoded code is not 0, so the caller can get state 4 together with a
        // null entity.
        UploadReportResult parseEntity = null;
        try {
            objMsg.decode(new JSONObject(result));
            // Code 0 is the only case that builds an entity; any other code skips mapping but
            // still reaches state 4.
            if (objMsg.getCode() == 0) {
                UploadReportResult tempUploadReportResult = new UploadReportResult();
                parseEntity = tempUploadReportResult;
                JSONObject body = objMsg.getJsonObject();
                // A missing score, or one whose string form is empty, becomes 0 rather than
                // throwing. With the second sample, "score":30 passes the check and is cast to
                // Integer 30; with the first, "score":0 gives the string "0", which is not empty,
                // so it is also cast.
                if(body.has("score") && !StringUtils.isEmpty(body.getString("score"))){
                    tempUploadReportResult.setScore((Integer) JSONMsg.getMappedValue(body, "score"));
                }else {
                    tempUploadReportResult.setScore(0);
                }
                // id and url are read without a has() guard, and the casts assume the mapped value
                // is an Integer and a String; a value of another type throws and the finally block
                // reports state 5.
                tempUploadReportResult.setId((Integer) JSONMsg.getMappedValue(body, "id"));
                tempUploadReportResult.setUrl((String) JSONMsg.getMappedValue(body, "url"));
                // is_build is optional and is left at whatever UploadReportResult holds by default
                // when the key is absent; both samples carry false.
                if(body.has("is_build")){
                    tempUploadReportResult.setIs_build((Boolean) JSONMsg.getMappedValue(body, "is_build"));
                }
                if(body.has("account")){
                    tempUploadReportResult.setAccount((String) JSONMsg.getMappedValue(body, "account"));
                }
            }
            // Reached only when decoding and mapping finished without an exception, whatever the
            // server code was.
            state = 4;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, so the caller gets exactly one callback; the second
            // argument is 0 in every call of this kind in this class.
            httpResponse.onResponse(state, 0, objMsg.getCode(),
                    objMsg.getMsg(), parseEntity);
        }
    }

    /**
     * Function : Upload report
     *
     * @param httpResponse result callback
     */
    public void uploadReport(CarReport carReport, LcLatlng myLatLng, String check_id,
                             final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<UploadReportResult> httpResponse) {
        // The carReport argument must not be null, since its getters are called at once; the map
        // goes to GoloInterface.postServer rather than through searchAction.
        Map<String, String> params = new ArrayMap<>();
        params.put("car_id", carReport.getCar_id());
        params.put("theme", carReport.getTheme());
        params.put("cars", carReport.getCars());
        params.put("models", carReport.getModels());
        params.put("model_year", carReport.getModel_year());
        // device_type is the constant "1" for every upload from this method.
        params.put("device_type", "1");
        // Displacement, transmission and VIN are sent only when not empty, so an empty value
        // leaves the key out of the request rather than sending an empty string.
        if (!Utils.isEmpty(carReport.getDisplacement())) {
            params.put("displacement", carReport.getDisplacement());
        }
        if (!Utils.isEmpty(carReport.getTransmission())) {
            params.put("transmission", carReport.getTransmission());
        }
        if (!Utils.isEmpty(carReport.getVin())) {
            params.put("vin", carReport.getVin());
        }
        // Coordinates are optional: a null location omits both car_lon and car_lat, and a present
        // one sends both, each converted with String.valueOf.
        if (myLatLng != null) {
            params.put("car_lon", String.valueOf(myLatLng.getLongitude()));
            params.put("car_lat", String.valueOf(myLatLng.getLatitude()));
        }
        // Unlike displacement, these three keys are always sent; an empty fault code, data flow or
        // serial number is replaced by an empty string instead of being dropped.
        params.put("fault_codes", CommonUtils.isEmpty(carReport.getFault_codes()) ? "" : carReport.getFault_codes());
        params.put("data_flow", CommonUtils.isEmpty(carReport.getData_flow()) ? "" : carReport.getData_flow());
        // examination_time, versionCode, type and language are copied as-is with no emptiness
        // check.
        params.put("examination_time", carReport.getExamination_time());
        params.put("serial_no", CommonUtils.isEmpty(carReport .getSerial_no()) ? "" : carReport .getSerial_no());
        params.put("versionCode", carReport.getVersionCode());
        params.put("type", carReport.getType());
        params.put("language", carReport.getLanguage());
        // check_id is optional and only added when the caller passes a non-empty value.
        if (!Utils.isEmpty(check_id)) {
            params.put("check_id", check_id);
        }

        // This call uses the other HttpResponseEntityCallBack type, from the six.interfaces
        // BaseInterface, whose onResponse takes only code, message and result; no state value is
        // produced here.
        new GoloInterface(context).postServer(InterfaceConfig.REPORT_UPLOAD,
                params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<UploadReportResult>() {

                    @Override
                    public void onResponse(int code, String msg, UploadReportResult result) {
                        // Forwards the three values unchanged, so whatever postServer parsed into
                        // UploadReportResult reaches the caller as-is.
                        httpResponse.onResponse(code, msg, result);
                    }
                });
    }


    /**
     * Function : Upload fast diagnosis report
     *
     * @param httpResponse return HttpResponseEntityCallBack<UploadReportResult>
     */
    public void uploadFastDiagReport(final String serial_no, final String faults,
                                     final String datas, final String type,
                                     final HttpResponseEntityCallBack<UploadReportResult> httpResponse) {
        // The action name is a literal string rather than an InterfaceConfig constant; if
        // searchAction cannot resolve it, searchActionFaile reports state 8.
        searchAction("report.fast_vehicle_upload_report",
                new ConfigLogic.SearchCallBack() {

                    @Override
                    public void searchActionSuccess(String url) {
                        // The four values are captured from the enclosing method's final
                        // parameters and are put in the map even if null.
                        Map<String, String> params = new HashMap<>();
                        params.put("serial_no", serial_no);
                        params.put("faults", faults);
                        params.put("datas", datas);
                        params.put("type", type);
                        // The same map is used twice: once to build the request URL, with mode 1
                        // as in the other POST calls here, and once as the request body
                        // parameters.
                        url = HttpParamsUtils.getRequestUrl(1, url, params);
                        http.send(context, HttpRequest.HttpMethod.POST, url,
                                HttpParamsUtils.getRequestParams(params),
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        JSONMsg objMsg = new JSONMsg();
                                        int state = 5;
                                        UploadReportResult parseEntity = null;
                                        try {
                                            // responseInfo.result is the raw response text; a
                                            // non-JSON body throws JSONException here, the catch
                                            // logs it, and the finally block reports state 5 with
                                            // a null entity.
                                            objMsg.decode(new JSONObject(responseInfo.result));
                                            // An entity is built only for code 0; for any other
                                            // code the caller gets state 4, the server code and
                                            // message, and a null entity.
                                            if (objMsg.getCode() == 0) {
                                                UploadReportResult tempUploadReportResult = new UploadReportResult();
                                                parseEntity = tempUploadReportResult;
                                                JSONObject body = objMsg.getJsonObject();
                                                // Unlike uploadReportExperience, score and account
                                                // are read with no presence check, so the casts
                                                // assume the server always sends an Integer score
                                                // and a String account.
                                                tempUploadReportResult.setScore((Integer) JSONMsg.getMappedValue(body, "score"));
                                                tempUploadReportResult.setId((Integer) JSONMsg.getMappedValue(body, "id"));
                                                tempUploadReportResult.setUrl((String) JSONMsg.getMappedValue(body, "url"));
                                                if(body.has("is_build")){
                                                    tempUploadReportResult.setIs_build((Boolean) JSONMsg.getMappedValue(body, "is_build"));
                                                }
                                                tempUploadReportResult.setAccount((String) JSONMsg.getMappedValue(body, "account"));
                                            }
                                            // State 4 means the body decoded and mapping finished,
                                            // not that the server code was 0.
                                            state = 4;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            // Runs on every exit from onSuccess, so exactly one
                                            // callback follows a received response.
                                            httpResponse.onResponse(state, 0, objMsg.getCode(),
                                                    objMsg.getMsg(), parseEntity);
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        e.printStackTrace();
                                        // A transport failure reports state 3 and code -1, and
                                        // wraps the library's message in braces after a fixed
                                        // prefix, e.g. s = "timeout" gives "upload File
                                        // fail.{timeout}".
                                        httpResponse.onResponse(3, 0, -1,
                                                "upload File fail." + "{" + s + "}", null);
                                    }
                                });
                    }

                    @Override
                    public void searchActionFaile() {
                        // State 8 marks that the action URL could not be resolved, so no request
                        // was sent.
                        httpResponse.onResponse(8, 0, -1,
                                "search url fail.", null);
                    }
                });
    }

    /**
     * Function : Report is shared
     */
    public void diag2ShareReport(final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> httpResponse) {
        // The caller builds the whole parameter map; this method adds nothing to it.
        searchAction(InterfaceConfig.USER_DIAG2SHARE, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // The map feeds both the URL builder and the request body, as in the other POST
                // calls.
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url,
                        HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                JSONMsg jsonMsg = new JSONMsg();
                                int state = 5;
                                try {
                                    // No entity class is mapped; the caller receives the decoded
                                    // data object directly.
                                    jsonMsg.decode(new JSONObject(responseInfo.result));
                                    // Set only if decoding did not throw; a malformed body leaves
                                    // state 5 and the caller gets whatever the undecoded JSONMsg
                                    // returns for code, message and data.
                                    state = 4;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The data object is passed as-is, so the caller reads fields
                                    // from it; it may be null when decoding failed.
                                    httpResponse.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 3, code -1, and unlike
                                // uploadFastDiagReport no message text is passed on.
                                httpResponse.onResponse(3, 0, -1, null, null);
                            }
                        });


            }

            @Override
            public void searchActionFaile() {
                // State 8 with a null message when the action URL could not be resolved.
                httpResponse.onResponse(8, 0, -1, null, null);
            }
        });
    }


    /**
     * Function : Add remark in the report function interface
     */
    public void reportAddRemark(final HashMap<String, String> params,
                                final HttpResponseEntityCallBack<String> httpResponse) {
        // Every outcome of this method reports state 0, so the caller must tell success from
        // failure by the code argument.
        searchAction(InterfaceConfig.REPORT_SET_REPORT_REMARK, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // Parameters come entirely from the caller's map and are used for both the URL and
                // the body.
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(
                        context,
                        HttpRequest.HttpMethod.POST,
                        url,
                        HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                try {
                                    // The result passed back is JSONMsg.getData(), not a parsed
                                    // object, and the state is 0 even when the server code is 0.
                                    objMsg.decode(new JSONObject(arg0.result));
                                    httpResponse.onResponse(0, 0,
                                            objMsg.getCode(), objMsg.getMsg(),
                                            objMsg.getData());
                                } catch (JSONException e) {
                                    // A parse failure sends the same call as success, with
                                    // whatever code, message and data the partly decoded JSONMsg
                                    // holds.
                                    httpResponse.onResponse(0, 0,
                                            objMsg.getCode(), objMsg.getMsg(),
                                            objMsg.getData());
                                }
                            }

                            // A transport failure reports state 0 and code -1 with the library
                            // message.
                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                httpResponse.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure: state 0, code -1 and an empty message, matching the
                // transport-failure shape but without library text.
                httpResponse.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * Function : Get post comment adoption from sample data
     */
    public void getPostAcceptListExperience(final HttpResponseEntityCallBack<List<EventCommentInfo>> callBack) {
        // The sample holds two comments from one user with "to_user":null and no "extends" key; it
        // is parsed by the same loop used in getPostAcceptList.
        String result = "{\"code\":0,\"msg\":\"\",\"data\":{\"comments\":[{\"id\":\"110257\",\"post_id\":\"176428\",\"uid\":\"590007008\",\"content\":\"车有点差，多多注意\",\"to_uid\":\"0\",\"created\":\"1439288343\",\"user\":{\"user_id\":\"590007008\",\"nick_name\":\"demo_user\",\"sex\":\"1\",\"signature\":\"ft\",\"face_url\":\"http:\\/\\/service-b.example:8008\\/res\\/face\\/80\\/07\\/00\\/590007008?157\",\"face_thumb\":\"http:\\/\\/service-b.example:8008\\/res\\/face\\/80\\/07\\/00\\/590007008.thumb?157\"},\"to_user\":null},{\"id\":\"110256\",\"post_id\":\"176428\",\"uid\":\"590007008\",\"content\":\"锅们，车要注意养护啊\",\"to_uid\":\"0\",\"created\":\"1439288336\",\"user\":{\"user_id\":\"590007008\",\"nick_name\":\"demo_user\",\"sex\":\"1\",\"signature\":\"ft\",\"face_url\":\"http:\\/\\/service-b.example:8008\\/res\\/face\\/80\\/07\\/00\\/590007008?157\",\"face_thumb\":\"http:\\/\\/service-b.example:8008\\/res\\/face\\/80\\/07\\/00\\/590007008.thumb?157\"},\"to_user\":null}]},\"trace\":\"comment_service.get_accept , 0.043637037277222\"}";
        JSONMsg objMsg = new JSONMsg();
        int state = 5;
        // Stays null unless the code is 0; for code 0 it becomes a list even when the comments
        // array is empty.
        List<EventCommentInfo> parseEntity = null;
        try {
            objMsg.decode(new JSONObject(result));
            // The list is created before the array is read, so a code-0 reply with an empty
            // comments array yields an empty list, not null.
            if (objMsg.getCode() == 0) {
                parseEntity = new ArrayList<>();
                JSONObject body = objMsg.getJsonObject();
                // getJSONArray throws JSONException if "comments" is missing or is not an array,
                // which leaves state at 5 with the empty list already assigned.
                JSONArray jsonArray = body.getJSONArray("comments");
                // getJSONArray does not return null, so the length check is what skips an empty
                // array.
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        EventCommentInfo tempEventCommentInfo = new EventCommentInfo();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Concatenating with "" turns a numeric or string value into text before
                        // Long.valueOf, so "110257" and 110257 both give 110257L. Text that is not
                        // a number throws NumberFormatException, which the JSONException catch
                        // does not take, though the finally block still calls back.
                        tempEventCommentInfo.setId(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "id") + ""));
                        tempEventCommentInfo.setData_id((String) JSONMsg.getMappedValue(jsonObject, "post_id"));
                        tempEventCommentInfo.setUid((String) JSONMsg.getMappedValue(jsonObject, "uid"));
                        tempEventCommentInfo.setContent((String) JSONMsg.getMappedValue(jsonObject, "content"));
                        tempEventCommentInfo.setTo_uid((String) JSONMsg.getMappedValue(jsonObject, "to_uid"));
                        tempEventCommentInfo.setCreated(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "created") + ""));
                        // The replied-to user is parsed only when the key exists and its string
                        // form is neither empty nor "[]", so an empty array in place of an object
                        // is skipped before getJSONObject is reached.
                        if (jsonObject.has("to_user") && !StringUtils.isEmpty(jsonObject.getString("to_user"))
                                && !"[]".equals(jsonObject.getString("to_user")) && jsonObject.getJSONObject("to_user") != null) {
                            UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("to_user"));
                            tempEventCommentInfo.setToUserInfo(userInfo);
                        }
                        // Images live under extends.img; analysisImageList decides between a flat
                        // list and a list of lists from the first element.
                        if (jsonObject.has("extends") && jsonObject.getJSONObject("extends") != null) {
                            JSONObject extendsObject = jsonObject.getJSONObject("extends");
                            if (extendsObject.has("img") && !extendsObject.getString("img").equals("[]") && extendsObject.getJSONArray("img") != null) {
                                tempEventCommentInfo.setImage(analysisImageList(extendsObject.getJSONArray("img")));
                            }
                        }
                        // The author is guarded the same way as to_user: a missing, empty or "[]"
                        // value leaves the UserInfo unset.
                        if (jsonObject.has("user") && !StringUtils.isEmpty(jsonObject.getString("user"))
                                && !"[]".equals(jsonObject.getString("user")) && jsonObject.getJSONObject("user") != null) {
                            UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("user"));
                            tempEventCommentInfo.setUserInfo(userInfo);
                        }
                        // Comments are appended in array order, so the list keeps the server's
                        // ordering.
                        parseEntity.add(tempEventCommentInfo);
                    }
                }
            }
            // Reached only when every comment parsed without a JSONException; a failure partway
            // leaves earlier comments in the list but state stays 5.
            state = 4;
        } catch (JSONException e) {
        } finally {
            // The caller receives the list, possibly partly filled, even when state is 5.
            callBack.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg(), parseEntity);
        }
    }

    /**
     * Function : Get post comment adoption
     */
    public void getPostAcceptList(final HashMap<String, String> params, final HttpResponseEntityCallBack<List<EventCommentInfo>> callBack) {
        // The request and parsing match getPostAcceptListExperience, with the reply text coming
        // from the server.
        searchAction(InterfaceConfig.POST_COMMENT_ACCEPT_OWN, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // Caller-supplied parameters form both the URL and the request body.
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url,
                        HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                // Null unless the decoded code is 0; a code-0 reply always yields
                                // a list, even an empty one.
                                List<EventCommentInfo> parseEntity = null;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    // Any non-zero code skips parsing and reports state 4 with a
                                    // null list.
                                    if (objMsg.getCode() == 0) {
                                        parseEntity = new ArrayList<>();
                                        JSONObject body = objMsg.getJsonObject();
                                        JSONArray jsonArray = body.getJSONArray("comments");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                EventCommentInfo tempEventCommentInfo = new EventCommentInfo();
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // Numeric text is expected for id and created; each
                                                // value is stringified and parsed with Long.valueOf.
                                                tempEventCommentInfo.setId(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "id") + ""));
                                                tempEventCommentInfo.setData_id((String) JSONMsg.getMappedValue(jsonObject, "post_id"));
                                                tempEventCommentInfo.setUid((String) JSONMsg.getMappedValue(jsonObject, "uid"));
                                                tempEventCommentInfo.setContent((String) JSONMsg.getMappedValue(jsonObject, "content"));
                                                tempEventCommentInfo.setTo_uid((String) JSONMsg.getMappedValue(jsonObject, "to_uid"));
                                                tempEventCommentInfo.setCreated(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "created") + ""));
                                                // Without the empty and "[]" string checks,
                                                // getJSONObject would throw on a non-object value
                                                // and abort the whole list.
                                                if (jsonObject.has("to_user") && !StringUtils.isEmpty(jsonObject.getString("to_user"))
                                                        && !"[]".equals(jsonObject.getString("to_user")) && jsonObject.getJSONObject("to_user") != null) {
                                                    UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("to_user"));
                                                    tempEventCommentInfo.setToUserInfo(userInfo);
                                                }
                                                if (jsonObject.has("extends") && jsonObject.getJSONObject("extends") != null) {
                                                    JSONObject extendsObject = jsonObject.getJSONObject("extends");
                                                    if (extendsObject.has("img") && !extendsObject.getString("img").equals("[]") && extendsObject.getJSONArray("img") != null) {
                                                        tempEventCommentInfo.setImage(analysisImageList(extendsObject.getJSONArray("img")));
                                                    }
                                                }
                                                if (jsonObject.has("user") && !StringUtils.isEmpty(jsonObject.getString("user"))
                                                        && !"[]".equals(jsonObject.getString("user")) && jsonObject.getJSONObject("user") != null) {
                                                    UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("user"));
                                                    tempEventCommentInfo.setUserInfo(userInfo);
                                                }
                                                parseEntity.add(tempEventCommentInfo);
                                            }
                                        }
                                    }
                                    // Set only when the whole comment array parsed; a
                                    // JSONException in any element keeps state 5.
                                    state = 4;
                                } catch (JSONException e) {
                                } finally {
                                    // Called exactly once per received response, with the list as
                                    // it stood when parsing stopped.
                                    callBack.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg(), parseEntity);
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure reports state 0 and code -1 with the library
                                // message, unlike deleteCommentOrReply which uses state 3.
                                callBack.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure reports state 0, code -1 and an empty message.
                callBack.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * Function : Get own problems report evaluates
     */
    public void getOwnReportComment(final HashMap<String, String> params, final HttpResponseEntityCallBack<List<EventCommentInfo>> callBack) {
        // Same request and list parsing as getPostAcceptList, except that the replied-to user
        // depends on the application ID.
        searchAction(InterfaceConfig.POST_COMMENT_GET_OWN, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // Parameters are taken whole from the caller; nothing is added here.
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url,
                        HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                // Null unless the server code is 0, in which case at least an
                                // empty list is returned.
                                List<EventCommentInfo> parseEntity = null;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    if (objMsg.getCode() == 0) {
                                        parseEntity = new ArrayList<>();
                                        JSONObject body = objMsg.getJsonObject();
                                        JSONArray jsonArray = body.getJSONArray("comments");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                EventCommentInfo tempEventCommentInfo = new EventCommentInfo();
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                // id and created pass through Long.valueOf after
                                                // being turned into text, as in the other comment
                                                // parsers.
                                                tempEventCommentInfo.setId(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "id") + ""));
                                                tempEventCommentInfo.setData_id((String) JSONMsg.getMappedValue(jsonObject, "post_id"));
                                                tempEventCommentInfo.setUid((String) JSONMsg.getMappedValue(jsonObject, "uid"));
                                                tempEventCommentInfo.setContent((String) JSONMsg.getMappedValue(jsonObject, "content"));
                                                tempEventCommentInfo.setTo_uid((String) JSONMsg.getMappedValue(jsonObject, "to_uid"));
                                                tempEventCommentInfo.setCreated(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "created") + ""));
                                                // The replied-to user is not parsed in the technician app
                                                if (!ApplicationConfig.APP_ID.equals(ApplicationConfig.TECHNICIAN_APP_ID)) {
                                                    // Inside the app check, the same guard as elsewhere:
                                                    // only a present value whose text is not empty and
                                                    // not "[]" is converted.
                                                    if (jsonObject.has("to_user") && !StringUtils.isEmpty(jsonObject.getString("to_user"))
                                                            && !"[]".equals(jsonObject.getString("to_user")) && jsonObject.getJSONObject("to_user") != null) {
                                                        UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("to_user"));
                                                        tempEventCommentInfo.setToUserInfo(userInfo);
                                                    }
                                                }
                                                // Image lists are parsed whichever app is running;
                                                // only the replied-to user is gated.
                                                if (jsonObject.has("extends") && jsonObject.getJSONObject("extends") != null) {
                                                    JSONObject extendsObject = jsonObject.getJSONObject("extends");
                                                    if (extendsObject.has("img") && !extendsObject.getString("img").equals("[]") && extendsObject.getJSONArray("img") != null) {
                                                        tempEventCommentInfo.setImage(analysisImageList(extendsObject.getJSONArray("img")));
                                                    }
                                                }
                                                // The author is always parsed when present,
                                                // independent of the application ID.
                                                if (jsonObject.has("user") && !StringUtils.isEmpty(jsonObject.getString("user"))
                                                        && !"[]".equals(jsonObject.getString("user")) && jsonObject.getJSONObject("user") != null) {
                                                    UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("user"));
                                                    tempEventCommentInfo.setUserInfo(userInfo);
                                                }
                                                parseEntity.add(tempEventCommentInfo);
                                            }
                                        }
                                    }
                                    // Means the whole array was read without a JSONException.
                                    state = 4;
                                } catch (JSONException e) {

                                } finally {
                                    // Exactly one callback per received response, carrying
                                    // whatever list was built.
                                    callBack.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg(), parseEntity);
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 0, code -1 and the library message.
                                callBack.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure: state 0, code -1, empty message.
                callBack.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * Function : Delete the comment or reply
     */
    public void deleteCommentOrReply(final String comment_id, final HttpResponseCallBack callBack) {
        // Reports through HttpResponseCallBack, whose onResponse takes no entity, only state, code
        // and message.
        searchAction(InterfaceConfig.POST_COMMENT_DELETE, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // The only parameter sent is the comment ID; an ID for a reply goes through the
                // same key.
                Map<String, String> params = new HashMap<>();
                params.put("comment_id", comment_id);
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url,
                        HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    // Unlike the list methods, state 4 here requires server code
                                    // 0; any other code reports state 5 along with the server's
                                    // code and message.
                                    if (objMsg.getCode() == 0) {
                                        state = 4;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Runs after every path through onSuccess, so a malformed body
                                    // also yields one callback with state 5.
                                    callBack.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure reports state 3 and code -1 with the library
                                // message.
                                callBack.onResponse(3, 0, -1, arg1);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure reports state 8 with a null message.
                callBack.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * Function : Report to adopt the advice function interface
     */
    public void reportAcceptAdvice(final HashMap<String, String> params,
                                   final HttpResponseEntityCallBack<String> httpResponse) {
        // The caller's map is sent unchanged; the reply body is decoded but not mapped into any
        // object.
        searchAction(InterfaceConfig.PROBLEM_REPORT_ACCEPT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(
                        context,
                        HttpRequest.HttpMethod.POST,
                        url,
                        HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    // State 4 follows any successful decode, whatever server code
                                    // came back; the caller must check the code.
                                    state = 4;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The entity is always the empty string on this path, while
                                    // the failure paths pass null.
                                    httpResponse.onResponse(state, 0,
                                            objMsg.getCode(), objMsg.getMsg(), "");
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 0, code -1, library message, null
                                // entity.
                                httpResponse.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure: state 0, code -1, empty message, null entity.
                httpResponse.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * Function : Report the function of the reply to adopt the interface
     */
    public void reportRelayMulAccept(final HashMap<String, String> params,
                                     final HttpResponseEntityCallBack<String> httpResponse) {
        // Same flow as reportAcceptAdvice against a different action: decode only, no entity
        // mapping.
        searchAction(InterfaceConfig.REPORT_REPLY_MUL_ACCEPT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url,
                        HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    state = 4;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // An empty-string entity marks that a reply was received and
                                    // decoded, and null marks the failure paths.
                                    httpResponse.onResponse(state, 0,
                                            objMsg.getCode(), objMsg.getMsg(), "");
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 0, code -1, library message.
                                httpResponse.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                httpResponse.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * Function : Question report details from sample data
     */
    @SuppressWarnings("unchecked")
    public void getProblemReprotDetailExperience(final HttpResponseEntityCallBack<ReportProblemDetailResult> callBack) {
        // A sample detail reply: one post with its report_info and ten comments, with a "count" of
        // 12; it feeds the same mapping used by getProblemReprotDetail.
        String result = "{\n" +
                "    \"code\": 0,\n" +
                "    \"msg\": \"\",\n" +
                "    \"data\": {\n" +
                "        \"post\": {\n" +
                "            \"id\": \"176428\",\n" +
                "            \"uid\": \"900140\",\n" +
                "            \"created\": \"1439286936\",\n" +
                "            \"ring\": \"23\",\n" +
                "            \"report_info\": {\n" +
                "                \"sn\": \"966890003212\",\n" +
                "                \"report_id\": \"858404\",\n" +
                "                \"type\": \"1\",\n" +
                "                \"title\": \"全车检测报告\",\n" +
                "                \"car_lon\": \"113.955234\",\n" +
                "                \"car_lat\": \"22.559977\",\n" +
                "                \"tech_lon\": \"\",\n" +
                "                \"tech_lat\": \"\",\n" +
                "                \"report_url\": \"http://service-b.example:8008/application/?action=report_site.query_new&param=ODU4NDA0\",\n" +
                "                \"addr\": \"示例市示例区示例路\",\n" +
                "                \"money\": \"5\",\n" +
                "                \"money_type\": \"1\",\n" +
                "                \"accept_id\": \"110257,110256\",\n" +
                "                \"accept_uid\": \"590007008\"\n" +
                "            }\n" +
                "        },\n" +
                "        \"comments\": [\n" +
                "            {\n" +
                "                \"id\": \"110257\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"车有点差,多多注意\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439288343\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110256\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"这么低的分,怎么开车的\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439288336\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110255\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"锅们,车要注意养护啊\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439288329\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110254\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"多少个月没体检了\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439288320\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110251\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"分数这么低我也是醉了\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439287054\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110250\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"一键清码试一下\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439287028\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110249\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"到维修厂找师傅看下\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439287018\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110248\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"真是个悲伤的故事\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439287011\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110247\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"车辆危险，立即检修\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439287033\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            },\n" +
                "            {\n" +
                "                \"id\": \"110246\",\n" +
                "                \"post_id\": \"176428\",\n" +
                "                \"uid\": \"590007008\",\n" +
                "                \"content\": \"车不错啊\",\n" +
                "                \"to_uid\": \"0\",\n" +
                "                \"created\": \"1439286998\",\n" +
                "                \"user\": {\n" +
                "                    \"user_id\": \"590007008\",\n" +
                "                    \"nick_name\": \"demo_user\",\n" +
                "                    \"sex\": \"1\",\n" +
                "                    \"signature\": \"ft\",\n" +
                "                    \"face_url\": \"http://service-b.example:8008/res/face/80/07/00/590007008?157\",\n" +
                "                    \"face_thumb\": \"http://service-b.example:8008/res/face/80/07/00/590007008.thumb?157\"\n" +
                "                },\n" +
                "                \"to_user\": null\n" +
                "            }\n" +
                "        ],\n" +
                "        \"count\": 12\n" +
                "    },\n" +
                "    \"trace\": \"problem_report_service.detail , 2.919853925705\"\n" +
                "}";


        // The mapping below matches getProblemReprotDetail except that the entity is created
        // before the body null check, so a code-0 reply with no data object still returns an empty
        // ReportProblemDetailResult.
        JSONMsg objMsg = new JSONMsg();
        int state = 5;
        ReportProblemDetailResult parseEntity = null;
        try {
            objMsg.decode(new JSONObject(result));
            if (objMsg.getCode() == 0) {
                // Created for any code-0 reply, even when body turns out to be null.
                parseEntity = new ReportProblemDetailResult();
                JSONObject body = objMsg.getJsonObject();
                // A null body leaves the freshly created entity empty but still reports state 4.
                if (body != null) {
                    // getJSONObject throws when "post" is missing or not an object, which jumps to
                    // the catch with state 5 and an empty entity.
                    JSONObject post = body.getJSONObject("post");
                    //Get the number of reply
                    int replyCount = 0;
                    // "count" is optional; when absent the reply count stays 0. In the sample it
                    // is 12, which is later stored on the report info.
                    if (body.has("count")) {
                        replyCount = body.getInt("count");
                    }
                    // getJSONObject never returns null, so this check always passes once post has
                    // been read.
                    if (post != null) {
                        AcceptAdviceResult postInfo = new AcceptAdviceResult();
                        postInfo.setId((String) JSONMsg.getMappedValue(post, "id"));
                        postInfo.setUid((String) JSONMsg.getMappedValue(post, "uid"));
                        postInfo.setCreated((String) JSONMsg.getMappedValue(post, "created"));
                        postInfo.setRing((String) JSONMsg.getMappedValue(post, "ring"));
                        // report_info is optional; without it the AcceptAdviceResult carries only
                        // id, uid, created and ring.
                        if (post.has("report_info")) {
                            JSONObject report_info = post.getJSONObject("report_info");
                            if (report_info != null) {
                                PostReportInfo postReportInfo = new PostReportInfo();
                                postReportInfo.setSn((String) JSONMsg.getMappedValue(report_info, "sn"));
                                postReportInfo.setReport_id((String) JSONMsg.getMappedValue(report_info, "report_id"));
                                postReportInfo.setType((String) JSONMsg.getMappedValue(report_info, "type"));
                                postReportInfo.setTitle((String) JSONMsg.getMappedValue(report_info, "title"));
                                postReportInfo.setCar_lon((String) JSONMsg.getMappedValue(report_info, "car_lon"));
                                postReportInfo.setCar_lat((String) JSONMsg.getMappedValue(report_info, "car_lat"));
                                postReportInfo.setTech_lon((String) JSONMsg.getMappedValue(report_info, "tech_lon"));
                                postReportInfo.setTech_lat((String) JSONMsg.getMappedValue(report_info, "tech_lat"));
                                postReportInfo.setReport_url((String) JSONMsg.getMappedValue(report_info, "report_url"));
                                postReportInfo.setAddr((String) JSONMsg.getMappedValue(report_info, "addr"));
                                // accept_id is stored as a single string; the sample's
                                // "110257,110256" is not split into separate IDs here.
                                postReportInfo.setAccept_id((String) JSONMsg.getMappedValue(report_info, "accept_id"));
                                postReportInfo.setAccept_uid((String) JSONMsg.getMappedValue(report_info, "accept_uid"));
                                postReportInfo.setMoney((String) JSONMsg.getMappedValue(report_info, "money"));
                                // The reply count from the top-level "count" is copied onto the
                                // report info, so it is set only when report_info exists.
                                postReportInfo.setReportReplyCount(replyCount);
                                postInfo.setReportInfo(postReportInfo);
                            }
                        }
                        parseEntity.setAcceptAdviceResult(postInfo);
                    }
                    // Built fresh each time, but attached to the entity only when the comments
                    // array is non-empty.
                    List<EventCommentInfo> commentInfos = new ArrayList<>();
                    JSONArray comments = body.getJSONArray("comments");
                    // An empty comments array leaves commentInfos unset on the entity, so callers
                    // can see null rather than an empty list.
                    if (comments != null && comments.length() > 0) {
                        for (int i = 0; i < comments.length(); i++) {
                            EventCommentInfo info = new EventCommentInfo();
                            JSONObject jsonObject = comments.getJSONObject(i);
                            // getJSONObject does not return null, so in practice every element
                            // reaches the mapping below.
                            if (jsonObject != null) {
                                info.setId(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "id") + ""));
                                info.setData_id((String) JSONMsg.getMappedValue(jsonObject, "post_id"));
                                info.setUid((String) JSONMsg.getMappedValue(jsonObject, "uid"));
                                info.setContent((String) JSONMsg.getMappedValue(jsonObject, "content"));
                                info.setTo_uid((String) JSONMsg.getMappedValue(jsonObject, "to_uid"));
                                info.setCreated(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "created") + ""));
                                if (jsonObject.has("to_user") && !StringUtils.isEmpty(jsonObject.getString("to_user"))
                                        && !"[]".equals(jsonObject.getString("to_user")) && jsonObject.getJSONObject("to_user") != null) {
                                    UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("to_user"));
                                    info.setToUserInfo(userInfo);
                                }
                                if (jsonObject.has("extends") && jsonObject.getJSONObject("extends") != null) {
                                    JSONObject extendsObject = jsonObject.getJSONObject("extends");
                                    if (extendsObject.has("img") && !extendsObject.getString("img").equals("[]") && extendsObject.getJSONArray("img") != null) {
                                        info.setImage(analysisImageList(extendsObject.getJSONArray("img")));
                                    }
                                }
                                if (jsonObject.has("user") && !StringUtils.isEmpty(jsonObject.getString("user"))
                                        && !"[]".equals(jsonObject.getString("user")) && jsonObject.getJSONObject("user") != null) {
                                    UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("user"));
                                    info.setUserInfo(userInfo);
                                }
                                commentInfos.add(info);
                            }
                        }
                        // Attached after the loop ends, so a JSONException partway through the
                        // comments leaves the entity with no comment list at all.
                        parseEntity.setCommentInfos(commentInfos);
                    }
                }
            }
            // Set only when the whole post and comment mapping finished without a JSONException.
            state = 4;
        } catch (JSONException e) {
        } finally {
            // The entity is passed back even when state is 5, holding whatever was set before the
            // failure.
            callBack.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg(), parseEntity);
        }
    }

    /**
     * Function : Question report details
     */
    @SuppressWarnings("unchecked")
    public void getProblemReprotDetail(final HashMap<String, String> params, final HttpResponseEntityCallBack<ReportProblemDetailResult> callBack) {
        // Sends the caller's map and maps the reply into a ReportProblemDetailResult with the
        // post, its report info and the comment list.
        searchAction(InterfaceConfig.PROBLEM_REPORT_DETAIL, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(
                        context,
                        HttpRequest.HttpMethod.POST,
                        url,
                        HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                ReportProblemDetailResult parseEntity = null;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    // Any non-zero code skips mapping and reports state 4 with a
                                    // null entity.
                                    if (objMsg.getCode() == 0) {
                                        JSONObject body = objMsg.getJsonObject();
                                        if (body != null) {
                                            // Created only once a data object exists, so a code-0
                                            // reply with no body yields a null entity, unlike the
                                            // sample variant.
                                            parseEntity = new ReportProblemDetailResult();
                                            JSONObject post = body.getJSONObject("post");
                                            //Get the number of reply
                                            int replyCount = 0;
                                            if (body.has("count")) {
                                                replyCount = body.getInt("count");
                                            }
                                            // Always true after a successful getJSONObject; a
                                            // missing post throws before this point.
                                            if (post != null) {
                                                AcceptAdviceResult postInfo = new AcceptAdviceResult();
                                                postInfo.setId((String) JSONMsg.getMappedValue(post, "id"));
                                                postInfo.setUid((String) JSONMsg.getMappedValue(post, "uid"));
                                                postInfo.setCreated((String) JSONMsg.getMappedValue(post, "created"));
                                                postInfo.setRing((String) JSONMsg.getMappedValue(post, "ring"));
                                                if (post.has("report_info")) {
                                                    JSONObject report_info = post.getJSONObject("report_info");
                                                    if (report_info != null) {
                                                        PostReportInfo postReportInfo = new PostReportInfo();
                                                        postReportInfo.setSn((String) JSONMsg.getMappedValue(report_info, "sn"));
                                                        postReportInfo.setReport_id((String) JSONMsg.getMappedValue(report_info, "report_id"));
                                                        postReportInfo.setType((String) JSONMsg.getMappedValue(report_info, "type"));
                                                        postReportInfo.setTitle((String) JSONMsg.getMappedValue(report_info, "title"));
                                                        postReportInfo.setCar_lon((String) JSONMsg.getMappedValue(report_info, "car_lon"));
                                                        postReportInfo.setCar_lat((String) JSONMsg.getMappedValue(report_info, "car_lat"));
                                                        postReportInfo.setTech_lon((String) JSONMsg.getMappedValue(report_info, "tech_lon"));
                                                        postReportInfo.setTech_lat((String) JSONMsg.getMappedValue(report_info, "tech_lat"));
                                                        postReportInfo.setReport_url((String) JSONMsg.getMappedValue(report_info, "report_url"));
                                                        postReportInfo.setAddr((String) JSONMsg.getMappedValue(report_info, "addr"));
                                                        postReportInfo.setAccept_id((String) JSONMsg.getMappedValue(report_info, "accept_id"));
                                                        postReportInfo.setAccept_uid((String) JSONMsg.getMappedValue(report_info, "accept_uid"));
                                                        postReportInfo.setMoney((String) JSONMsg.getMappedValue(report_info, "money"));
                                                        // The top-level count, or 0 when absent, is copied
                                                        // onto the report info; without report_info it is
                                                        // not kept anywhere.
                                                        postReportInfo.setReportReplyCount(replyCount);
                                                        postInfo.setReportInfo(postReportInfo);
                                                    }
                                                }
                                                parseEntity.setAcceptAdviceResult(postInfo);
                                            }
                                            List<EventCommentInfo> commentInfos = new ArrayList<>();
                                            JSONArray comments = body.getJSONArray("comments");
                                            // commentInfos is attached only for a non-empty array;
                                            // an empty array leaves the entity without a comment
                                            // list.
                                            if (comments != null && comments.length() > 0) {
                                                for (int i = 0; i < comments.length(); i++) {
                                                    EventCommentInfo info = new EventCommentInfo();
                                                    JSONObject jsonObject = comments.getJSONObject(i);
                                                    if (jsonObject != null) {
                                                        info.setId(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "id") + ""));
                                                        info.setData_id((String) JSONMsg.getMappedValue(jsonObject, "post_id"));
                                                        info.setUid((String) JSONMsg.getMappedValue(jsonObject, "uid"));
                                                        info.setContent((String) JSONMsg.getMappedValue(jsonObject, "content"));
                                                        info.setTo_uid((String) JSONMsg.getMappedValue(jsonObject, "to_uid"));
                                                        info.setCreated(Long.valueOf(JSONMsg.getMappedValue(jsonObject, "created") + ""));
                                                        if (jsonObject.has("to_user") && !StringUtils.isEmpty(jsonObject.getString("to_user"))
                                                                && !"[]".equals(jsonObject.getString("to_user")) && jsonObject.getJSONObject("to_user") != null) {
                                                            UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("to_user"));
                                                            info.setToUserInfo(userInfo);
                                                        }
                                                        if (jsonObject.has("extends") && jsonObject.getJSONObject("extends") != null) {
                                                            JSONObject extendsObject = jsonObject.getJSONObject("extends");
                                                            if (extendsObject.has("img") && !extendsObject.getString("img").equals("[]") && extendsObject.getJSONArray("img") != null) {
                                                                info.setImage(analysisImageList(extendsObject.getJSONArray("img")));
                                                            }
                                                        }
                                                        if (jsonObject.has("user") && !StringUtils.isEmpty(jsonObject.getString("user"))
                                                                && !"[]".equals(jsonObject.getString("user")) && jsonObject.getJSONObject("user") != null) {
                                                            UserInfo userInfo = jsonToUserInfo(jsonObject.getJSONObject("user"));
                                                            info.setUserInfo(userInfo);
                                                        }
                                                        commentInfos.add(info);
                                                    }
                                                }
                                                // Placed after the loop, so a comment that fails to
                                                // parse stops the list from being attached at all.
                                                parseEntity.setCommentInfos(commentInfos);
                                            }
                                        }
                                    }
                                    // State 4 means the whole reply mapped without a
                                    // JSONException, including the case of a non-zero code.
                                    state = 4;
                                } catch (JSONException e) {
                                } finally {
                                    // Exactly one callback per received response, with the entity
                                    // in whatever state parsing left it.
                                    callBack.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg(), parseEntity);

                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 0, code -1 and the library message,
                                // with no entity.
                                callBack.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure: state 0, code -1 and an empty message.
                callBack.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * @param tagName : keyname
     * @param jsonobj : Json Object
     * @return
     */
    @Override
    protected String decodeJsonString(JSONObject jsonobj, String tagName) {
        // Starts empty so that a null object or a missing key returns "" rather than null.
        String string = "";
        try {
            if (jsonobj != null && jsonobj.has(tagName)) {
                // getString coerces non-string values to text, so a number 5 gives "5" and a JSON
                // null gives "null".
                string += jsonobj.getString(tagName);
            }
            // Turns the text "null" into "", so {"a":null} and a missing "a" both return "". A
            // real string value "null" is emptied the same way.
            if (string.equals("null")) {
                string = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs the key and the returned value on every call, including the empty result.
        GoloLog.i("tag", "decodeJsonString keyName string==" + tagName + "=="
                + string, null);
        // Never null: the result is the value's text, or "" for a missing key, a null object, a
        // JSON null or a JSONException.
        return string;
    }

    /**
     * Resolve user information
     */
    private UserInfo jsonToUserInfo(JSONObject jsonObject) {
        // Always returns a UserInfo; any exception during mapping is swallowed and the fields set
        // so far are kept.
        UserInfo tempUserInfo = new UserInfo();
        // Each value is cast to String, so a value of another type throws ClassCastException and
        // stops mapping at that field.
        try {
            tempUserInfo.setUser_id((String) JSONMsg.getMappedValue(jsonObject, "user_id"));
            tempUserInfo.setNick_name((String) JSONMsg.getMappedValue(jsonObject, "nick_name"));
            tempUserInfo.setSex((String) JSONMsg.getMappedValue(jsonObject, "sex"));
            tempUserInfo.setSignature((String) JSONMsg.getMappedValue(jsonObject, "signature"));
            //Set role
            tempUserInfo.setRole((String) JSONMsg.getMappedValue(jsonObject, "roles"));
            //Set avatar
            UserFace userFace = new UserFace();
            // The avatar is built as a separate UserFace from face_url and face_thumb and attached
            // only if both casts succeed.
            userFace.setFace_url((String) JSONMsg.getMappedValue(jsonObject, "face_url"));
            userFace.setThumb_url((String) JSONMsg.getMappedValue(jsonObject, "face_thumb"));
            tempUserInfo.setUserFace(userFace);
        } catch (Exception e) {
        }
        // Callers get this object even when mapping stopped early, so any field may be unset.
        return tempUserInfo;
    }

    /**
     * Function : Analysis picture information
     */
    public List<List<String>> analysisImageList(JSONArray imagesArray) throws JSONException {
        // Returns null for a null or empty array, and otherwise an outer list whose shape depends
        // on the first element.
        List<List<String>> goodsImageList = null;
        if (imagesArray != null && imagesArray.length() > 0) {
            goodsImageList = new ArrayList<>();
            // Only the first element is inspected; the rest are assumed to match its type.
            Object object = imagesArray.get(0);
            // Nested form: [["a","b"],["c"]] becomes [[a, b], [c]]. getJSONArray throws
            // JSONException if a later element is not an array.
            if (object instanceof JSONArray) {
                for (int p = 0; p < imagesArray.length(); p++) {
                    JSONArray array = imagesArray.getJSONArray(p);
                    List<String> childList = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        // getString coerces each entry to text, so numbers in an inner array come
                        // out as strings.
                        childList.add(array.getString(j));
                    }
                    goodsImageList.add(childList);
                }
            } else if (object instanceof String) {
                // Flat form: ["a","b"] becomes one inner list, [[a, b]], so callers always read a
                // list of lists.
                List<String> childList = new ArrayList<>();
                for (int j = 0; j < imagesArray.length(); j++) {
                    childList.add(imagesArray.getString(j));
                }
                // Added once, after all entries are copied.
                goodsImageList.add(childList);
            }
        }
        // When the first element is neither an array nor a string, such as an object, the result
        // is an empty outer list rather than null.
        return goodsImageList;
    }

    /**
     * Function : Change report reward
     */
    public void reportRewardSet(final HashMap<String, String> params,
                                final HttpResponseEntityCallBack<String> httpResponse) {
        // Success here depends on a "flag" field in the data object rather than on the server
        // code, and no entity is returned on any path.
        searchAction(InterfaceConfig.REPORT_REWARD_CHANGE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // The caller's map is used for both the URL and the body.
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url,
                        HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    // A null data object skips the flag check and reports state 5.
                                    JSONObject jsonObject = objMsg.getJsonObject();
                                    if (jsonObject != null) {
                                        // Any flag other than "0" counts as success: "1" gives
                                        // state 4, "0" keeps 5. A missing flag throws
                                        // JSONException and also keeps 5.
                                        if (!jsonObject.getString("flag").equals("0")) {
                                            state = 4;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }  finally {
                                    // Exactly one callback per received response, always with a
                                    // null entity.
                                    httpResponse.onResponse(state, 0,
                                            objMsg.getCode(), objMsg.getMsg(), null);
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 0, code -1 and the library message.
                                httpResponse.onResponse(0, 0, -1, arg1, null);
                            }
                        });

            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure: state 0, code -1, empty message.
                httpResponse.onResponse(0, 0, -1, "", null);
            }
        });
    }

    /**
     * Function : Get the bonus money
     */
    public void getRedMoney(final Map<String, String> params, final HttpResponseEntityCallBack<String> httpResponse) {
        // Reports through a fixed shape: state 4 with the money type as the message and the amount
        // as the entity, or state 3 with empty strings.
        searchAction(InterfaceConfig.PROBLEM_REPORT_MONEY, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // This is the only call here built with mode 0 and sent as GET, so the parameters
                // go only into the URL and no body parameters are passed.
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                // The code argument is 1 on every path of this method, so callers must use the
                // state, not the code, to tell success.
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The values are read inside this try and the success callback runs after
                        // it, so the caller receives exactly one response for one request.
                        String moneyType = null;
                        String money = null;
                        try {
                            JSONMsg objMsg = new JSONMsg();
                            objMsg.decode(new JSONObject(arg0.result));
                            JSONObject body = objMsg.getJsonObject();
                            if (body != null) {
                                // A missing or empty money value leaves both locals null, which
                                // leads to the state 3 reply.
                                if (body.has("money") && !StringUtils.isEmpty(body.getString("money"))) {
                                    // Read with getString before money, so a reply with money but
                                    // no money_type throws here, is swallowed, and also ends in
                                    // state 3.
                                    moneyType = body.getString("money_type");
                                    money = body.getString("money");
                                }
                            }
                        } catch (Exception e) {
                        }
                        // With the sample values money "5" and money_type "1", the caller receives
                        // onResponse(4, 0, 1, "1", "5").
                        if (money != null) {
                            httpResponse.onResponse(4, 0, 1, moneyType, money);
                            return;
                        }
                        // Covers a decode failure, a null body and an empty amount alike.
                        httpResponse.onResponse(3, 0, 1, "", "");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Transport failure uses the same state 3 reply as an empty amount.
                        httpResponse.onResponse(3, 0, 1, "", "");
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure also returns state 3 with empty strings, so the caller cannot
                // tell it from a transport failure.
                httpResponse.onResponse(3, 0, 1, "", "");
            }
        });
    }

    /**
     * Function : Edit reply
     */
    public void editReply(final Map<String, String> params, final HttpResponseEntityCallBack<String> httpResponse) {
        // Sends the caller's map to the edit-comment action and reports only state, code and
        // message, with a null entity.
        searchAction(InterfaceConfig.EDIT_COMMENT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                url = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                JSONMsg objMsg = new JSONMsg();
                                int state = 5;
                                try {
                                    objMsg.decode(new JSONObject(arg0.result));
                                    // State 4 requires server code 0, as in deleteCommentOrReply;
                                    // any other code reports state 5.
                                    if (objMsg.getCode() == 0) {
                                        state = 4;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Called on every path through onSuccess, including a
                                    // JSONException, with a null entity.
                                    httpResponse.onResponse(state, 0, objMsg.getCode(), objMsg.getMsg(), null);
                                }
                            }

                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                // Transport failure: state 0, code -1 and the library message.
                                httpResponse.onResponse(0, 0, -1, arg1, null);
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // URL lookup failure: state 0, code -1 and an empty message.
                httpResponse.onResponse(0, 0, -1, "", null);
            }
        });
    }
}
