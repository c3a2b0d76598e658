package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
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
 * 车辆档案接口定义类
 *
 */
public class CarArchivesInterface extends BaseInterface {

    /**
     * 获取紧急服务联系人
     * @param mine_car_id
     * @param person_name
     * @param phone
     * @param tel
     * @param serial_no
     * @param callback
     */
    public void GetEmergencyContact(final String mine_car_id,final String person_name,final String phone,final String tel,final String serial_no,
                                    final HttpResponseEntityCallBack<List<EmergencyContactEntity>> callback){
        // 初始化接口路径
        searchAction(InterfaceConfig.MINE_CAR_QUERY_EMERGENCY_CONTACT_PERSON, new ConfigLogic.SearchCallBack() {

            // The request can only be built here, because the URL for the config key is known only
            // once searchAction resolves it.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());

                // Optional filters are left out of the query when empty, so the request carries no
                // key at all rather than a blank value. mine_car_id and user_id are always put,
                // even when null.
                if (!CommonUtils.isEmpty(person_name))
                    params.put("person_name", person_name);
                if (!CommonUtils.isEmpty(phone))
                    params.put("phone", phone);
                if (!CommonUtils.isEmpty(tel))
                    params.put("tel", tel);
                if (!CommonUtils.isEmpty(serial_no))
                    params.put("serial_no", serial_no);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        // The exception and error message are dropped. The caller only sees state
                        // 3 and code -1, with no message and no data.
                        callback.onResponse(3, 0, -1,
                                null,null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        List<EmergencyContactEntity> list=null;

                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // The code and message are read before the data array is checked, so
                            // the early-return path still reports them.
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            // 获取返回数据
                            JSONArray jsonArray = jsonMsg.getJsonArray();
                            if (jsonArray == null) {
                                state=4;
                                // The return still runs the finally block, so the callback fires
                                // with state 4, the parsed code and message, and a null list.
                                // Callers must treat a null list with state 4 as "no data array in
                                // the reply".
                                return;
                            }

                            // The list is created only once the array exists, so an empty array
                            // gives an empty list, while a missing array gives null.
                            list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                EmergencyContactEntity emergencyContactEntity=new EmergencyContactEntity();
                                JSONObject item = jsonArray.getJSONObject(i);
                                // The has() check keeps getString from throwing on a missing key,
                                // which would abort the whole list. Keys that are missing or empty
                                // leave that entity field unset.
                                if (item.has("id")&&!CommonUtils.isEmpty(item.getString("id")))
                                    emergencyContactEntity.setId(item.getString("id"));
                                if (item.has("mine_car_id")&&!CommonUtils.isEmpty(item.getString("mine_car_id")))
                                    emergencyContactEntity.setMine_car_id(item.getString("mine_car_id"));
                                if (item.has("user_id")&&!CommonUtils.isEmpty(item.getString("user_id")))
                                    emergencyContactEntity.setUser_id(item.getString("user_id"));
                                if (item.has("person_name")&&!CommonUtils.isEmpty(item.getString("person_name")))
                                    emergencyContactEntity.setPerson_name(item.getString("person_name"));
                                if (item.has("phone")&&!CommonUtils.isEmpty(item.getString("phone")))
                                    emergencyContactEntity.setPhone(item.getString("phone"));
                                if (item.has("tel")&&!CommonUtils.isEmpty(item.getString("tel")))
                                    emergencyContactEntity.setTel(item.getString("tel"));
                                if (item.has("serial_no")&&!CommonUtils.isEmpty(item.getString("serial_no")))
                                    emergencyContactEntity.setSerial_no(item.getString("serial_no"));
                                if (item.has("create_time")&&!CommonUtils.isEmpty(item.getString("create_time")))
                                    emergencyContactEntity.setCreate_time(item.getString("create_time"));
                                if (item.has("add_time")&&!CommonUtils.isEmpty(item.getString("add_time")))
                                    emergencyContactEntity.setAdd_time(item.getString("add_time"));
                                // Every array item adds an entity, even when none of its keys were
                                // present, so the list length always equals the array length after
                                // a full parse.
                                list.add(emergencyContactEntity);
                            }
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block makes this the only success-path callback, whether
                            // parsing finished, returned early or threw. After a JSONException
                            // mid-loop the state stays 5 and the list holds only the entries
                            // parsed before the bad one.
                            callback.onResponse(state, 0, code, result,list);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                // The interface URL could not be resolved, so no request is sent. The caller gets
                // the same state 3 and code -1 as a network failure.
                callback.onResponse(3, 0, -1,
                        null,null);
            }
        });
    }
    /**
     * 设置、修改紧急服务联系人
     * @param id
     * @param mine_car_id
     * @param person_name
     * @param phone
     * @param tel
     * @param serial_no
     * @param callback
     */
    public void SetEmergencyContact(final String id,final String mine_car_id,final String person_name,final String phone,final String tel,final String serial_no,
                                    final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.MINE_CAR_SAVE_EMERGENCY_CONTACT_PERSON, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                // The id key is sent only when non-empty, so one method covers both setting and
                // modifying a contact, as its doc says.
                if (!CommonUtils.isEmpty(id))
                    params.put("id", id);
                params.put("mine_car_id", mine_car_id);
                // user_id always comes from the current application login, not from a parameter,
                // so these calls act for the signed-in user.
                params.put("user_id", ApplicationConfig.getUserId());

                if (!CommonUtils.isEmpty(person_name))
                    params.put("person_name", person_name);
                if (!CommonUtils.isEmpty(phone))
                    params.put("phone", phone);
                if (!CommonUtils.isEmpty(tel))
                    params.put("tel", tel);
                if (!CommonUtils.isEmpty(serial_no))
                    params.put("serial_no", serial_no);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        // Network failure gives state 3 and code -1 with a null message, the same
                        // as a lookup failure.
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Because this call sits in finally, the callback fires exactly once
                            // per response, whether or not parsing threw.
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 删除紧急服务联系人
     * @param mine_car_id
     * @param id
     * @param callback
     */
    public void DeleteEmergencyContact(final String mine_car_id,final String id,
                                    final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.MINE_CAR_DELETE_EMERGENCY_CONTACT_PERSON, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                // Unlike SetEmergencyContact, the id is sent here even when it is empty or null.
                params.put("id", id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        // Network failure gives state 3 and code -1 with a null message, the same
                        // as a lookup failure.
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // The code stays -1 and the message null if the body is not valid
                            // JSON.
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The callback fires from finally, so a parse failure still reaches
                            // the caller, with state 5.
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 设置紧急服务组别
     * @param car_id
     * @param serial_no
     * @param group
     * @param callback
     */
    public void SetEmergencyGroupSetting(final String car_id,final String serial_no,final String group,
                                       final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_SET_GROUP_SETTING, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                // All four values are sent as given, with no emptiness checks, unlike the contact
                // setters.
                params.put("car_id", car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                params.put("serial_no", serial_no);
                params.put("group", group);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        // Network failure gives state 3 and code -1 with a null message, the same
                        // as a lookup failure.
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // The code stays -1 and the message null if the body is not valid
                            // JSON.
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The callback fires from finally, so a parse failure still reaches
                            // the caller, with state 5.
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 获取紧急服务组别设置
     * @param car_id
     * @param callback
     */
    public void GetEmergencyGroupSetting(final String car_id,
                                         final HttpResponseEntityCallBack<String> callback){
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_GET_GROUP_SETTING, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                // Only car_id is sent. The matching setter also sends user_id and serial_no.
                params.put("car_id", car_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null,null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        String group="";
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            // group starts as an empty string, so a parse failure hands the
                            // callback "" with state 5. A network or lookup failure hands it null
                            // with state 3.
                            group=jsonMsg.getData();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The group value goes out in the data slot of the entity callback,
                            // with state 4 or 5 depending on parsing.
                            callback.onResponse(state, 0, code, result,group);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null,null);
            }
        });
    }
    /**
     * 设置紧急服务好友设置
     * @param car_id
     * @param serial_no
     * @param friend
     * @param callback
     */
    public void SetEmergencyFriendSetting(final String car_id,final String serial_no,final String friend,
                                         final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_SET_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                // All four values are sent as given, with no emptiness checks, matching the group
                // setter.
                params.put("car_id", car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                params.put("serial_no", serial_no);
                params.put("friend", friend);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        // Network failure gives state 3 and code -1 with a null message, the same
                        // as a lookup failure.
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // The code stays -1 and the message null if the body is not valid
                            // JSON.
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The callback fires from finally, so a parse failure still reaches
                            // the caller, with state 5.
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 获取紧急服务好友设置
     * @param car_id
     * @param callback
     */
    public void GetEmergencyFriendSetting(final String car_id,
                                         final HttpResponseEntityCallBack<String> callback){
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_GET_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                // Only car_id is sent. The matching setter also sends user_id and serial_no.
                params.put("car_id", car_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null,null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        String group="";
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            // This has the same split as the group getter: "" after a parse
                            // failure, null after a network or lookup failure.
                            group=jsonMsg.getData();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The setting value goes out in the data slot of the entity callback,
                            // with state 4 or 5 depending on parsing.
                            callback.onResponse(state, 0, code, result,group);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null,null);
            }
        });
    }
    /**
     * 车控试用接口
     * @param serial_no    序列号
     * @param mine_car_id  车辆id
     * @param callback
     */
    public void vehicleControlStartTrial(final String serial_no,final String mine_car_id,final HttpResponseCallBack callback) {
        searchAction(InterfaceConfig.CAR_CONTROL_PROBATION_CAR_CONTROL, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no",serial_no);
                // The server key here is "minecar_id" without the underscore, unlike the
                // "mine_car_id" key used by the emergency contact requests.
                params.put("minecar_id",mine_car_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        // Network failure here gives state 3, but a URL lookup failure below gives
                        // 8.
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回数据
                        JSONMsg jsonMsg = new JSONMsg();
                        // The state begins at 5 and becomes 4 only after decode returns normally.
                        int state=5;
                        // This catches every Exception, not just JSONException as the other
                        // methods do, so any failure in decode ends with state 5 instead of
                        // escaping.
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            state=4;

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // jsonMsg is created outside the try so this line can still read it
                            // after decode fails. In that case the code and message are whatever
                            // JSONMsg held at that point, reported with state 5.
                            callback.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg());
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                // This search failure reports state 8, while every other method here reports 3 for
                // the same case. Callers that switch on the state must handle both.
                callback.onResponse(8, 0, -1,
                        null);
            }
        });
    }
}
