/*
 * Keeps electronic fences (named latitude/longitude rectangles tied to a vehicle serial number or
 * a group) and their reminder recipients in step with a server, and fetches a vehicle's current
 * position. Each public method except the fence list works the same way: `searchAction` turns an
 * `InterfaceConfig` key into a URL, a parameter map is built, `http.send` posts or gets it, the
 * reply is decoded into a `JSONMsg`, and the outcome is mapped to a state code for the caller's
 * callback. The fence list instead goes through `GoloInterface.getServerJsonArray` and parses each
 * array element into an `EFence`. The only state shared is the `context` and `http` inherited from
 * `BaseInterface`. The id that `addEfenceToServer` returns and the `bounds_id` parsed from the
 * list are what the edit and delete calls send as `id`.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.interfaces.map.model.VehicleRemindInfo;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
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

/**
 * Every callback gets a state code first and 0 second. The state is 4 on success, 5 when the reply
 * is not valid JSON or lacks a required key, 6 when the server reports a non-zero code, 7 when a
 * list or object comes back empty, and 3 when the URL lookup or the network call fails. The server
 * code, its message and, where the callback has one, an entity follow.
 */
public class EfenceInterface extends BaseInterface {

    /**
     * The context goes to the base class; it is later handed to `GoloInterface` and to each
     * `http.send`.
     */
    public EfenceInterface(Context context) {
        super(context);
    }

    /**
     * 请求电子围栏地址到本地
     */
    public void geEFenceListFromServer(final String serialno, final String group_id, final HttpResponseEntityCallBack<List<EFence>> callBack) {
        // `serial_no` and `group_id` are sent only when non-empty, so the list can be asked for by
        // vehicle, by group or by both; with both empty only `is_wgs` is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!StringUtils.isEmpty(serialno)) {
            params.put("serial_no", serialno);
        }
        if (!StringUtils.isEmpty(group_id)) {
            params.put("group_id", group_id);
        }
        // `is_wgs` set to 1 asks for coordinates in the WGS84 system, the same system that
        // `addEfenceToServer` and `saveChangedEFence` declare for the coordinates they send.
        params.put("is_wgs", "1");
        // This is the only method that bypasses `searchAction` and `http`. The `six` package
        // callback already hands back the parsed array together with the status and the raw
        // content.
        new GoloInterface(context).getServerJsonArray(InterfaceConfig.GET_EFNCE_INFO, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int statusCode, String content, JSONArray obejct) {
                // A status of 0 means the request succeeded. Any other status is reported as state
                // 6 with a null list rather than an empty one.
                if (statusCode == 0) {
                    List<EFence> fenceList = new ArrayList<EFence>();
                    try {
                        // A null or zero-length array skips the loop and is reported as state 7
                        // with an empty, non-null list.
                        if (obejct != null && obejct.length() > 0) {
                            for (int i = 0; i < obejct.length(); i++) {
                                JSONObject json = (JSONObject) obejct.opt(i);
                                EFence mEFence = new EFence();
                                // `getString` throws `JSONException` when `bounds_id`, `name` or
                                // `desc` is absent. That jumps to the catch below, which reports
                                // state 5 with only the fences parsed before the bad element.
                                mEFence.setBounds_id(json.getString("bounds_id"));
                                mEFence.setName(json.getString("name"));
                                mEFence.setDescribe(json.getString("desc"));
                                // `if_on` is optional; when it is absent the `EFence` keeps
                                // whatever default it was built with.
                                if (json.has("if_on")) {
                                    mEFence.setIf_on(json.getInt("if_on"));
                                }
                                if (json.has("serial_no")) {
                                    // An empty `serial_no` is treated like a missing one, so the
                                    // setter is never called with "".
                                    if (!StringUtils.isEmpty(json.getString("serial_no")))
                                        mEFence.setSerial_no(json.getString("serial_no"));
                                }
                                if (json.has("group_id")) {
                                    if (!StringUtils.isEmpty(json.getString("group_id")))
                                        mEFence.setGroup_id(json.getString("group_id"));
                                }
                                // Coordinates are read with `getString` and then parsed, so both a
                                // JSON number such as 22.5 and a string such as "22.5" end up as
                                // the double 22.5. A missing coordinate key throws
                                // `JSONException`.
                                mEFence.setMin_latitude(Double.parseDouble(json.getString("min_latitude")));
                                mEFence.setMin_longitude(Double.parseDouble(json.getString("min_longitude")));
                                mEFence.setMax_latitude(Double.parseDouble(json.getString("max_latitude")));
                                mEFence.setMax_longitude(Double.parseDouble(json.getString("max_longitude")));
                                mEFence.setCenter_latitude(Double.parseDouble(json.getString("center_latitude")));
                                mEFence.setCenter_longitude(Double.parseDouble(json.getString("center_longitude")));
                                // `optString` returns "" for an absent key, so a fence without
                                // `if_sms` still parses.
                                mEFence.setIf_sms(json.optString("if_sms"));
                                fenceList.add(mEFence);
                            }
                            // State 4 is sent only after every element has parsed, and `return`
                            // stops the method from reaching any later callback.
                            callBack.onResponse(4, 0, statusCode, content, fenceList);
                            return;
                        } else {
                            callBack.onResponse(7, 0, statusCode, content, fenceList);
                            return;
                        }
                    } catch (JSONException e) {
                        // The list passed here holds the fences parsed before the failing element,
                        // not null.
                        callBack.onResponse(5, 0, statusCode, content, fenceList);
                        e.printStackTrace();
                        return;
                    }
                } else {
                    callBack.onResponse(6, 0, statusCode, content, null);
                }
            }
        });
    }

    /**
     * 保存修改后的电子围栏
     */
    public void saveChangedEFence(final EFence fence, final double min_latitude, final double max_latitude, final double min_longitude, final double max_longitude, final HttpResponseEntityCallBack<EFence> callBack) {
        // The edit URL is looked up first. The parameters are built inside the success branch, so
        // nothing is sent when the lookup fails.
        searchAction(InterfaceConfig.EDITE_EFENCE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> pramas = new HashMap<String, String>();
                // String concatenation uses `Double.toString`, e.g. 22.5 becomes "22.5" and 0.0001
                // becomes "1.0E-4".
                pramas.put("min_latitude", "" + min_latitude);
                pramas.put("max_latitude", "" + max_latitude);
                pramas.put("min_longitude", "" + min_longitude);
                pramas.put("max_longitude", "" + max_longitude);
                // `serial_no` and `group_id` are added only when non-empty, matching the
                // parameters used to list fences.
                if (!StringUtils.isEmpty(fence.getSerial_no()))
                    pramas.put("serial_no", fence.getSerial_no());
                if (!StringUtils.isEmpty(fence.getGroup_id()))
                    pramas.put("group_id", fence.getGroup_id());
                // `id` and `name` are always sent from the fence passed in; only its bounds are
                // replaced by the new values.
                pramas.put("id", fence.getBounds_id());
                pramas.put("name", fence.getName());
                pramas.put("is_wgs", "1");
                // The first argument is 1 for every POST in this class and 0 for every GET. The
                // same map is also sent as the request body.
                String requrl = HttpParamsUtils.getRequestUrl(1, url, pramas);
                http.send(context, HttpRequest.HttpMethod.POST, requrl, HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        // This stays null unless the server answers with code 0, so callers get
                        // null for states 5 and 6.
                        EFence mEfence = null;
                        JSONMsg mJsonMsg = new JSONMsg();
                        try {
                            mJsonMsg.decode(new JSONObject(json.result));
                            if (mJsonMsg.getCode() == 0) {
                                // A new fence is built instead of changing the one passed in; all
                                // fields are copied except the bounds and centre, which come from
                                // the new values.
                                mEfence = new EFence();
                                mEfence.setBounds_id(fence.getBounds_id());
                                // The centre is the midpoint of the new bounds, e.g. latitudes
                                // 22.50 and 22.54 give 22.52.
                                mEfence.setCenter_latitude((min_latitude + max_latitude) / 2);
                                mEfence.setCenter_longitude((min_longitude + max_longitude) / 2);
                                // The field `isCheck` is read directly rather than through a
                                // getter.
                                mEfence.setCheck(fence.isCheck);
                                mEfence.setDescribe(fence.getDescribe());
                                mEfence.setIf_on(fence.getIf_on());
                                mEfence.setIf_sms(fence.getIf_sms());
                                mEfence.setGroup_id(fence.getGroup_id());
                                mEfence.setName(fence.getName());
                                mEfence.setSerial_no(fence.getSerial_no());
                                mEfence.setMin_latitude(min_latitude);
                                mEfence.setMin_longitude(min_longitude);
                                mEfence.setMax_latitude(max_latitude);
                                mEfence.setMax_longitude(max_longitude);
                                mJsonMsg.setStateCode(4);
                            } else {
                                mJsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mJsonMsg.setStateCode(5);
                        } finally {
                            // Because the callback sits in `finally`, it fires exactly once
                            // whichever branch ran, including after a `JSONException`.
                            callBack.onResponse(mJsonMsg.getStateCode(), 0, mJsonMsg.getCode(), mJsonMsg.getMsg(), mEfence);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A transport failure gives state 3 with code 0 and no message or fence.
                        callBack.onResponse(3, 0, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // A failed URL lookup is reported the same way as a failed request, so the caller
                // cannot tell the two apart.
                callBack.onResponse(3, 0, 0, null, null);

            }
        });
    }

    /**
     * 删除电子围栏
     */
    public void deleteEFence(final String bounds_id, final String serial_no, final String group_id, final HttpResponseEntityCallBack<String> callBack) {
        searchAction(InterfaceConfig.DELETE_EFENCE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> pramas = new HashMap<String, String>();
                if (!StringUtils.isEmpty(serial_no)) {
                    pramas.put("serial_no", serial_no);
                }
                if (!StringUtils.isEmpty(group_id)) {
                    pramas.put("group_id", group_id);
                }
                // The fence id is always sent; `serial_no` and `group_id` are added only when
                // non-empty.
                pramas.put("id", bounds_id);
                String requrl = HttpParamsUtils.getRequestUrl(1, url, pramas);
                http.send(context, HttpRequest.HttpMethod.POST, requrl, HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        JSONMsg mJsonMsg = new JSONMsg();
                        try {
                            mJsonMsg.decode(new JSONObject(json.result));
                            if (mJsonMsg.getCode() == 0) {
                                mJsonMsg.setStateCode(4);
                            } else {
                                mJsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mJsonMsg.setStateCode(5);
                        } finally {
                            // The `bounds_id` passed in is returned for states 4, 5 and 6 alike,
                            // so the caller can tell which fence the reply is about. The failure
                            // paths below return null instead.
                            callBack.onResponse(mJsonMsg.getStateCode(), 0, mJsonMsg.getCode(), mJsonMsg.getMsg(), bounds_id);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callBack.onResponse(3, 0, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, 0, null, null);

            }
        });
    }

    /**
     * 获取提醒列表
     */
    public void getRemindList(final String serial_no, final String bounds_id, final HttpResponseEntityCallBack<List<VehicleRemindInfo>> callBack) {
        searchAction(InterfaceConfig.SHARE_ALARM_GET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> pramas = new HashMap<String, String>();
                // Unlike the fence calls, `serial_no` and `bounds_id` are put without an emptiness
                // check. `share_type` 4 is the reminder-person type noted in `delRemindPserson`.
                pramas.put("serial_no", serial_no);
                pramas.put("share_type", "4");
                pramas.put("bounds_id", bounds_id);
                // This is a GET, so all parameters travel in the URL built with first argument 0
                // and no body is sent.
                String requrl = HttpParamsUtils.getRequestUrl(0, url, pramas);
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        JSONMsg mJsonMsg = new JSONMsg();
                        List<VehicleRemindInfo> list = new ArrayList<VehicleRemindInfo>();
                        try {
                            mJsonMsg.decode(new JSONObject(json.result));
                            if (mJsonMsg.getCode() == 0) {
                                // Each array element becomes one `VehicleRemindInfo`.
                                JSONArray mJsonArray = mJsonMsg.getJsonArray();
                                for (int i = 0; i < mJsonArray.length(); i++) {
                                    JSONObject obj = mJsonArray.getJSONObject(i);
                                    VehicleRemindInfo remind = new VehicleRemindInfo();
                                    // A JSON null read through `getString` comes back as the text
                                    // "null", so both "null" and "" are treated as absent and
                                    // leave `typeId` unset.
                                    if (obj.has("id") && !obj.getString("id").equals("null")
                                            && !obj.getString("id").equals("")) {
                                        remind.setTypeId(obj.getString("id"));
                                    }
                                    if (obj.has("user_id") && !obj.getString("user_id").equals("null")
                                            && !obj.getString("user_id").equals("")) {
                                        remind.setUserId(obj.getString("user_id"));
                                    }
                                    // An entry is added even when both `id` and `user_id` were
                                    // absent, so list positions match the server array.
                                    list.add(remind);
                                }
                                mJsonMsg.setStateCode(4);
                            } else {
                                mJsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mJsonMsg.setStateCode(5);
                        } finally {
                            // The list is never null on these paths: it is empty for state 6 and
                            // may be partly filled for state 5.
                            callBack.onResponse(mJsonMsg.getStateCode(), 0, mJsonMsg.getCode(), mJsonMsg.getMsg(), list);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callBack.onResponse(3, 0, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, 0, null, null);

            }
        });
    }

    /**
     * 保存改名操作
     *
     * @param if_sms    服务器：0关 1开
     */
    public void saveNameToServer(final String name, final String bounds_id, final String serial_no, final String if_on, final String group_id, final String if_sms, final HttpResponseCallBack callBack) {
        // This uses the same edit endpoint as `saveChangedEFence`, but sends name and switches
        // instead of bounds, and sends no `is_wgs`.
        searchAction(InterfaceConfig.EDITE_EFENCE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> pramas = new HashMap<String, String>();
                pramas.put("name", name);// 添加名称
                if (!StringUtils.isEmpty(serial_no))
                    pramas.put("serial_no", serial_no);
                if (!StringUtils.isEmpty(group_id))
                    pramas.put("group_id", group_id);
                pramas.put("id", bounds_id);
                // `if_on` and `if_sms` are always put, even when null. Per the Javadoc, `if_sms`
                // is 0 for off and 1 for on.
                pramas.put("if_on", if_on);
                pramas.put("if_sms", if_sms);// 是否短信提醒
                String requrl = HttpParamsUtils.getRequestUrl(1, url, pramas);
                http.send(context, HttpRequest.HttpMethod.POST, requrl, HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        JSONMsg mJsonMsg = new JSONMsg();
                        try {
                            mJsonMsg.decode(new JSONObject(json.result));
                            if (mJsonMsg.getCode() == 0) {
                                mJsonMsg.setStateCode(4);
                            } else {
                                mJsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mJsonMsg.setStateCode(5);
                        } finally {
                            // `HttpResponseCallBack` has no entity slot, so only the state, code
                            // and message come back.
                            callBack.onResponse(mJsonMsg.getStateCode(), 0, mJsonMsg.getCode(), mJsonMsg.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callBack.onResponse(3, 0, 0, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, 0, null);
            }
        });
    }

    /**
     * 保存电子围栏数据到服务器
     *
     * @param if_sms    是否开启到达提示
     */
    public void addEfenceToServer(final String name, final String serial_no, final String if_on, final String min_latitude, final String max_latitude, final String min_longitude, final String max_longitude, final String group_id, final String if_sms, final HttpResponseEntityCallBack<String> callBack) {
        // Creating a fence uses a different endpoint from editing one and sends no `id`.
        searchAction(InterfaceConfig.SAVE_EFENCE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {

                Map<String, String> pramas = new HashMap<String, String>();
                pramas.put("name", name);// 添加名称
                if (!StringUtils.isEmpty(serial_no))
                    pramas.put("serial_no", serial_no);
                if (!StringUtils.isEmpty(group_id))
                    pramas.put("group_id", group_id);
                // The coordinates are passed as the caller's strings, unchanged, unlike
                // `saveChangedEFence`, which formats doubles itself.
                pramas.put("if_on", if_on);// 开关
                pramas.put("min_latitude", min_latitude);
                pramas.put("max_latitude", max_latitude);
                pramas.put("min_longitude", min_longitude);
                pramas.put("max_longitude", max_longitude);
                pramas.put("is_wgs", "1");// 经纬度坐标类型：WGS84坐标系
                pramas.put("if_sms", if_sms);// 是否短信提醒
                String requrl = HttpParamsUtils.getRequestUrl(1, url, pramas);
                http.send(context, HttpRequest.HttpMethod.POST, requrl, HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        String bounds_id = null;
                        JSONMsg mJsonMsg = new JSONMsg();
                        try {
                            mJsonMsg.decode(new JSONObject(json.result));
                            if (mJsonMsg.getCode() == 0) {
                                // On success the reply's data field is the new fence's id. It
                                // stays null for states 5 and 6 and on the failure paths.
                                bounds_id = mJsonMsg.getData();
                                mJsonMsg.setStateCode(4);
                            } else {
                                mJsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mJsonMsg.setStateCode(5);
                        } finally {
                            callBack.onResponse(mJsonMsg.getStateCode(), 0, mJsonMsg.getCode(), mJsonMsg.getMsg(), bounds_id);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callBack.onResponse(3, 0, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, 0, null, null);

            }
        });
    }

    /**
     * 设置提醒人列表
     */
    public void setRemindList(final String bounds_id, final String serial_no, final String ids, final HttpResponseCallBack callBack) {
        searchAction(InterfaceConfig.SHARE_ALARM_SET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> pramas = new HashMap<String, String>();
                // Only null is filtered here, not "", unlike the `StringUtils.isEmpty` checks
                // elsewhere, so an empty string is still sent.
                if (serial_no != null) {
                    pramas.put("serial_no", serial_no);
                }
                if (ids != null) {
                    // The recipient id list goes under the key `uids`.
                    pramas.put("uids", ids);
                }
                if (bounds_id != null)
                    pramas.put("bounds_id", bounds_id);
                pramas.put("share_type", "4");
                String requrl = HttpParamsUtils.getRequestUrl(1, url, pramas);
                http.send(context, HttpRequest.HttpMethod.POST, requrl, HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        JSONMsg msg = new JSONMsg();
                        try {
                            msg.decode(new JSONObject(json.result));
                            if (msg.getCode() == 0) {
                                msg.setStateCode(4);
                            } else {
                                msg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.setStateCode(5);
                        } finally {
                            callBack.onResponse(msg.getStateCode(), 0, msg.getCode(), msg.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        callBack.onResponse(3, 0, 0, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, 0, null);

            }
        });
    }

    /**
     * 删除提醒人
     */
    public void delRemindPserson(final int position, final String ids, final HttpResponseEntityCallBack<Integer> callBack) {
        searchAction(InterfaceConfig.SHARE_ALARM_DEL, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> pramas = new HashMap<String, String>();
                // `ids` is sent as given, with no null or empty check, in the query of a GET.
                pramas.put("ids", ids);
                pramas.put("share_type", "4");// 4为提醒人类型
                String requrl = HttpParamsUtils.getRequestUrl(0, url, pramas);
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        JSONMsg msg = new JSONMsg();
                        try {
                            msg.decode(new JSONObject(json.result));
                            if (msg.getCode() == 0) {
                                msg.setStateCode(4);
                            } else {
                                msg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.setStateCode(5);
                        } finally {
                            // `position` is never sent to the server; it is only echoed back in
                            // the entity slot so the reply can be matched to the item the caller
                            // passed.
                            callBack.onResponse(msg.getStateCode(), 0, msg.getCode(), msg.getMsg(), position);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The entity here is null, while a failed lookup below passes 0, so a
                        // caller that unboxes the `Integer` gets different values for the two
                        // state-3 cases.
                        callBack.onResponse(3, 0, 0, null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(3, 0, 0, null, 0);

            }
        });
    }

    /**
     * 获取车辆经纬度
     */
    public void getCarLocation(final String serial_no, final String is_decode, final HttpResponseEntityCallBack<Map<String, String>> callBack) {
        searchAction(InterfaceConfig.MAP_GET_CAR_LOCATION, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> pramas = new HashMap<String, String>();
                pramas.put("serial_no", serial_no);
                // `is_decode` is sent only when non-null; `serial_no` is always put.
                if (is_decode != null) {
                    pramas.put("is_decode", is_decode);
                }
                String requrl = HttpParamsUtils.getRequestUrl(1, url, pramas);
                http.send(context, HttpRequest.HttpMethod.POST, requrl, HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Map<String, String> map = new HashMap<String, String>();
                        JSONMsg mJsonMsg = new JSONMsg();
                        try {
                            mJsonMsg.decode(new JSONObject(responseInfo.result));
                            if (mJsonMsg.getCode() == 0) {
                                // A code-0 reply with no object is reported as state 7 with an
                                // empty map.
                                JSONObject jsonObj = mJsonMsg.getJsonObject();
                                if (jsonObj != null) {
                                    // Each of `Latitude`, `Longitude` and `address` is copied only
                                    // when present and non-empty, so the map can hold any subset
                                    // of the three. The keys keep the server's capitalisation.
                                    if (jsonObj.has("Latitude")) {
                                        if (!StringUtils.isEmpty(jsonObj.getString("Latitude"))) {
                                            // 纬度
                                            map.put("Latitude", jsonObj.getString("Latitude"));
                                        }
                                    }
                                    if (jsonObj.has("Longitude")) {
                                        if (!StringUtils.isEmpty(jsonObj.getString("Longitude"))) {
                                            // 经度
                                            map.put("Longitude", jsonObj.getString("Longitude"));
                                        }
                                    }
                                    if (jsonObj.has("address")) {
                                        if (!StringUtils.isEmpty(jsonObj.getString("address"))) {
                                            // 地址
                                            map.put("address", jsonObj.getString("address"));
                                        }
                                    }
                                    mJsonMsg.setStateCode(4);
                                } else {
                                    mJsonMsg.setStateCode(7);
                                }
                            } else {
                                mJsonMsg.setStateCode(6);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mJsonMsg.setStateCode(5);
                        } finally {
                            // The map is non-null for states 4, 5, 6 and 7; only the failure paths
                            // below pass null.
                            callBack.onResponse(mJsonMsg.getStateCode(), 0, mJsonMsg.getCode(), mJsonMsg.getMsg(), map);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // This method and `setMutiEfenceAlarm` report failures with code -1; the
                        // other methods use 0.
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
     * 批量设置围栏提醒
     *
     * @param setting  { "23456466":"1", "23456411":"0", "23456412":"0" } 1：提醒；0：不提醒
     */
    public void setMutiEfenceAlarm(final String setting, final HttpResponseCallBack callBack) {
        searchAction(InterfaceConfig.GOLO_HELP_EFENCE_SET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> pramas = new HashMap<String, String>();
                // The whole setting is one string parameter: a JSON object mapping fence ids to
                // "1" (remind) or "0" (don't remind), as the Javadoc example shows.
                pramas.put("setting", setting);
                // The URL is built inline with first argument 1, the same form as the other POSTs.
                http.send(context, HttpRequest.HttpMethod.POST, HttpParamsUtils.getRequestUrl(1, url, pramas), HttpParamsUtils.getRequestParams(pramas), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jm = new JSONMsg();
                        try {
                            jm.decode(new JSONObject(responseInfo.result));
                            // A non-zero server code is reported here with state 6, as in the
                            // other calls. A network failure uses state 3 with code -1.
                            if (jm.getCode() == 0)
                                jm.setStateCode(4);
                            else
                                jm.setStateCode(6);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jm.setStateCode(5);
                        } finally {
                            callBack.onResponse(jm.getStateCode(), 0, jm.getCode(), jm.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        callBack.onResponse(3, 0, -1, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // A failed URL lookup gets the same state 3 and code -1 as a network failure.
                callBack.onResponse(3, 0, -1, null);
            }
        });
    }
}
