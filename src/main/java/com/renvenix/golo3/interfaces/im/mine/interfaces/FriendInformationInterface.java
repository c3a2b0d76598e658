/*
 * Sends requests for a friend's profile, a memo name, a client remark, honor data, a
 * caller-supplied URL and device status, then turns the JSON replies into FriendInfo,
 * HonorListEntity, JSONObject or string-list results passed to callbacks. Most methods first call
 * the inherited searchAction to turn an endpoint key into a URL, then build parameters with
 * HttpParamsUtils and send them through the inherited http client and context. getFriendInfo posts
 * through GoloInterface instead, and getReturnQRCode sends a GET to the URL it is given. The
 * JSONMsg-based methods give the callback a local state alongside the server's code and message: 4
 * usually means the reply parsed, 5 means a parse problem, and 3 or 8 mean a failure.
 * getFriendInfo instead forwards GoloInterface's own state code.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.im.mine.model.HonorEntity;
import com.renvenix.golo3.interfaces.im.mine.model.HonorListEntity;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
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
 * No public method returns a result; each one reports through the callback passed to it, and each
 * request is asynchronous.
 */
public class FriendInformationInterface extends BaseInterface {

    /**
     * The context given here is later passed to every http.send call and to the GoloInterface
     * built in getFriendInfo.
     */
    public FriendInformationInterface(Context context) {
        super(context);
    }

    public void getFriendInfo(String target_id,
                              com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<FriendInfo> callBack, String... serial_no) {

        // Only target_id is sent. postServerJson gets the FRIEND_DETAIL key and this map and calls
        // back with the reply's data object.
        Map<String, String> map = new HashMap<String, String>();
        map.put("target_id", target_id);
        // This callback type has a three-argument onResponse (state, message, entity), unlike the
        // five-argument HttpResponseEntityCallBack used by the later methods.
        new GoloInterface(context).postServerJson(InterfaceConfig.FRIEND_DETAIL, map, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int state_code, String msg, JSONObject result) {

                // On state 0 the callback always receives a non-null FriendInfo, even when result
                // is null, in which case it is empty. Any other state is reported as -1 with no
                // message and no entity, so the server's own code and message are not passed on.
                if (state_code == 0) {

                    // This is created before the try so the finally block can still hand it over
                    // when a JSONException stops parsing partway. Fields read before the failure
                    // are kept, and later ones stay unset.
                    FriendInfo friendInfo = new FriendInfo();
                    try {
                        if (result != null) {
                            // Each scalar field follows the same pattern: it is copied only when
                            // the key exists and its string form is not empty according to
                            // StringUtils.isEmpty. An absent value and an empty value both leave
                            // the FriendInfo default in place.
                            if (result.has("user_name")
                                    && !StringUtils.isEmpty(result
                                    .getString("user_name"))) {
                                friendInfo.setUser_name(result
                                        .getString("user_name"));
                            }
                            if (result.has("nick_name")
                                    && !StringUtils.isEmpty(result
                                    .getString("nick_name"))) {
                                String nickName = result
                                        .getString("nick_name");
                                // Line breaks are removed from the nickname, so "Tom\nLee" becomes
                                // "TomLee". The contains check only skips the replace when there
                                // is nothing to strip.
                                nickName = nickName.contains("\n") ? nickName.replace("\n", "") : nickName;
                                friendInfo.setNick_name(nickName);
                            }
                            // The server key rename is stored through setMemoname, and further
                            // down drive_years goes to setDriving_age. The JSON key and the setter
                            // name do not always match.
                            if (result.has("rename")
                                    && !StringUtils.isEmpty(result
                                    .getString("rename"))) {
                                friendInfo.setMemoname(result
                                        .getString("rename"));
                            }

                            if (result.has("sex")
                                    && !StringUtils.isEmpty(result
                                    .getString("sex"))) {
                                friendInfo.setSex(result.getString("sex"));
                            }

                            if (result.has("signature")
                                    && !StringUtils.isEmpty(result
                                    .getString("signature"))) {
                                friendInfo.setSignature(result
                                        .getString("signature"));
                            }
                            if (result.has("mobile")
                                    && !StringUtils.isEmpty(result
                                    .getString("mobile"))) {
                                friendInfo.setMobile(result.getString("mobile"));
                            }
                            if (result.has("age")
                                    && !StringUtils.isEmpty(result
                                    .getString("age"))) {
                                friendInfo.setAge(result.getString("age"));
                            }
                            if (result.has("profession")
                                    && !StringUtils.isEmpty(result
                                    .getString("profession"))) {
                                friendInfo.setProfession(result
                                        .getString("profession"));
                            }

                            if (result.has("country")
                                    && !StringUtils.isEmpty(result
                                    .getString("country"))) {
                                friendInfo.setCountry(result
                                        .getString("country"));
                            }
                            if (result.has("province")
                                    && !StringUtils.isEmpty(result
                                    .getString("province"))) {
                                friendInfo.setProvince(result
                                        .getString("province"));
                            }

                            if (result.has("city")
                                    && !StringUtils.isEmpty(result
                                    .getString("city"))) {
                                friendInfo.setCity(result.getString("city"));
                            }

                            if (result.has("hobby")
                                    && !StringUtils.isEmpty(result
                                    .getString("hobby"))) {
                                friendInfo.setHobby(result.getString("hobby"));
                            }

                            if (result.has("drive_years")
                                    && !StringUtils.isEmpty(result
                                    .getString("drive_years"))) {
                                friendInfo.setDriving_age(result
                                        .getString("drive_years"));
                            }

                            // The emptiness check uses getString, which renders an array as its
                            // JSON text, so an empty array "[]" still passes and produces an empty
                            // list. If the value is not an array, getJSONArray throws
                            // JSONException and parsing ends here.
                            if (result.has("car_logo")
                                    && !StringUtils.isEmpty(result
                                    .getString("car_logo"))) {
                                ArrayList<String> myCar = new ArrayList<String>();
                                JSONArray cars = result.getJSONArray("car_logo");
                                for (int i = 0; i < cars.length(); i++) {
                                    // Elements are copied in order, and getString turns a
                                    // non-string entry into text, so a number 5 becomes "5".
                                    myCar.add(i, cars.getString(i));
                                }
                                friendInfo.setCarsLogoUrl(myCar);
                            }

                            // Only the seven tag keys below are copied into the map. Any other key
                            // inside drive_lable is ignored, and a missing or empty tag has no map
                            // entry. If drive_lable is not an object, getJSONObject throws and
                            // parsing stops.
                            if (result.has("drive_lable")
                                    && !StringUtils.isEmpty(result
                                    .getString("drive_lable"))) {
                                JSONObject drive_tag = result
                                        .getJSONObject("drive_lable");
                                Map<String, String> drive_lable = new HashMap<String, String>();

                                if (drive_tag.has("tag_time_avg")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("tag_time_avg"))) {
                                    drive_lable.put("tag_time_avg",
                                            drive_tag.getString("tag_time_avg"));
                                }

                                if (drive_tag.has("time_tag")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("time_tag"))) {
                                    drive_lable.put("time_tag",
                                            drive_tag.getString("time_tag"));
                                }

                                if (drive_tag.has("tag_mileage")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("tag_mileage"))) {
                                    drive_lable.put("tag_mileage",
                                            drive_tag.getString("tag_mileage"));
                                }

                                if (drive_tag.has("tag_speed")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("tag_speed"))) {
                                    drive_lable.put("tag_speed",
                                            drive_tag.getString("tag_speed"));
                                }

                                if (drive_tag.has("tag_range")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("tag_range"))) {
                                    drive_lable.put("tag_range",
                                            drive_tag.getString("tag_range"));
                                }

                                if (drive_tag.has("tag_oil")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("tag_oil"))) {
                                    drive_lable.put("tag_oil",
                                            drive_tag.getString("tag_oil"));
                                }

                                if (drive_tag.has("tag_behavior")
                                        && !StringUtils.isEmpty(drive_tag
                                        .getString("tag_behavior"))) {
                                    drive_lable.put("tag_behavior",
                                            drive_tag.getString("tag_behavior"));
                                }
                                friendInfo.setDrive_tag(drive_lable);
                            }

                            if (result.has("often_appear")
                                    && !StringUtils.isEmpty(result
                                    .getString("often_appear"))) {
                                friendInfo.setOften_apper(result
                                        .getString("often_appear"));
                            }
                            // Login and registration times are kept as the raw strings the server
                            // sent, through setLogintime and setRegister_time, without being
                            // parsed into dates.
                            if (result.has("last_login_time")
                                    && !StringUtils.isEmpty(result
                                    .getString("last_login_time"))) {
                                friendInfo.setLogintime(result
                                        .getString("last_login_time"));
                            }
                            if (result.has("register_time")
                                    && !StringUtils.isEmpty(result
                                    .getString("register_time"))) {
                                friendInfo.setRegister_time(result
                                        .getString("register_time"));
                            }

                            if (result.has("honor")
                                    && !StringUtils.isEmpty(result
                                    .getString("honor"))) {
                                friendInfo.setHonor(result.getString("honor"));
                            }
                            // emergency becomes a two-slot array, with sum at index 0 and m_num at
                            // index 1. A missing or empty sub-key leaves its slot null, so
                            // {"sum":"3"} yields ["3", null].
                            if (result.has("emergency")
                                    && !StringUtils.isEmpty(result
                                    .getString("emergency"))) {
                                String[] emerg = new String[2];
                                JSONObject emergency = result
                                        .getJSONObject("emergency");
                                if (emergency.has("sum")
                                        && !StringUtils.isEmpty(emergency
                                        .getString("sum"))) {
                                    emerg[0] = emergency.getString("sum");
                                }
                                if (emergency.has("m_num")
                                        && !StringUtils.isEmpty(emergency
                                        .getString("m_num"))) {
                                    emerg[1] = emergency.getString("m_num");
                                }
                                friendInfo.setEmergency(emerg);
                            }
                            // roles is stored as a single string through setRole, without
                            // splitting.
                            if (result.has("roles")
                                    && !StringUtils.isEmpty(result
                                    .getString("roles"))) {
                                friendInfo.setRole(result.getString("roles"));
                            }
                            if (result.has("user_id")
                                    && !StringUtils.isEmpty(result
                                    .getString("user_id"))) {
                                friendInfo.setUser_id(result.getString("user_id"));
                            }
                            if (result.has("reg_zone")
                                    && !StringUtils.isEmpty(result
                                    .getString("reg_zone"))) {
                                friendInfo.setReg_zone(result.getString("reg_zone"));
                            }
                            // car_logo_url is one string set through setCarLogo, separate from the
                            // car_logo list read above.
                            if (result.has("car_logo_url")
                                    && !StringUtils.isEmpty(result
                                    .getString("car_logo_url"))) {
                                friendInfo.setCarLogo(result.getString("car_logo_url"));
                            }
                            if (result.has("face_ver")
                                    && !StringUtils.isEmpty(result
                                    .getString("face_ver"))) {
                                friendInfo.setFace_ver(result.getString("face_ver"));
                            }

                            if (result.has("drive_car_name")
                                    && !StringUtils.isEmpty(result
                                    .getString("drive_car_name"))) {
                                friendInfo.setDrive_car_name(result.getString("drive_car_name"));
                            }

                            // The list is created outside the if but set on the FriendInfo only
                            // when photo_album is present and non-empty. A missing album therefore
                            // leaves the field at its FriendInfo default rather than an empty
                            // list.
                            ArrayList<UserFace> photo_album = new ArrayList<UserFace>();
                            if (result.has("photo_album")
                                    && !StringUtils.isEmpty(result
                                    .getString("photo_album")) && result.getJSONArray("photo_album") != null) {

                                // As with car_logo, a value that is not an array makes
                                // getJSONArray throw JSONException, which ends parsing.
                                JSONArray jsonArray = result.getJSONArray("photo_album");
                                JSONObject jsonObject;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    UserFace userFace = new UserFace();
                                    // Each entry needs both thumb and url, because getString
                                    // throws JSONException on a missing key. That ends parsing and
                                    // leaves photo_album unset, since the setter runs only after
                                    // the loop.
                                    jsonObject = (JSONObject) jsonArray.get(i);
                                    userFace.setThumb_url(jsonObject.getString("thumb"));
                                    userFace.setFace_url(jsonObject.getString("url"));
                                    photo_album.add(userFace);
                                }
                                friendInfo.setPhoto_album(photo_album);
                            }


                            // Car groups copy group_id, avatar_thumb and group_name directly onto
                            // GroupInfo. A group missing one of these keys is still added, with
                            // that field unset.
                            ArrayList<GroupInfo> cargroup = new ArrayList<GroupInfo>();
                            if (result.has("join_car_group")
                                    && !StringUtils.isEmpty(result
                                    .getString("join_car_group")) && result.getJSONArray("join_car_group") != null) {

                                JSONArray jsonArray = result.getJSONArray("join_car_group");
                                JSONObject jsonObject;
                                GroupInfo cargroupInfo;

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    cargroupInfo = new GroupInfo();
                                    jsonObject = (JSONObject) jsonArray.get(i);
                                    if (jsonObject.has("group_id")
                                            && !StringUtils.isEmpty(jsonObject
                                            .getString("group_id"))) {
                                        cargroupInfo.setGroup_id(jsonObject.getString("group_id"));
                                    }

                                    if (jsonObject.has("avatar_thumb")
                                            && !StringUtils.isEmpty(jsonObject
                                            .getString("avatar_thumb"))) {
                                        cargroupInfo.setAvatar_thumb(jsonObject.getString("avatar_thumb"));
                                    }

                                    if (jsonObject.has("group_name")
                                            && !StringUtils.isEmpty(jsonObject
                                            .getString("group_name"))) {
                                        cargroupInfo.setGroup_name(jsonObject.getString("group_name"));
                                    }

                                    cargroup.add(cargroupInfo);
                                }
                                friendInfo.setCargroup(cargroup);
                            }

                            // Activities reuse GroupInfo with different keys: id goes to the group
                            // id, name to the group name and img to the avatar thumb.
                            ArrayList<GroupInfo> activitygroup = new ArrayList<GroupInfo>();
                            if (result.has("join_activity")
                                    && !StringUtils.isEmpty(result
                                    .getString("join_activity")) && result.getJSONArray("join_activity") != null) {

                                JSONArray jsonArray = result.getJSONArray("join_activity");
                                JSONObject jsonObject;
                                GroupInfo groupInfo;

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    groupInfo = new GroupInfo();
                                    jsonObject = (JSONObject) jsonArray.get(i);
                                    if (jsonObject.has("id")
                                            && !StringUtils.isEmpty(jsonObject
                                            .getString("id"))) {
                                        groupInfo.setGroup_id(jsonObject.getString("id"));
                                    }

                                    if (jsonObject.has("name")
                                            && !StringUtils.isEmpty(jsonObject
                                            .getString("name"))) {
                                        groupInfo.setGroup_name(jsonObject.getString("name"));
                                    }

                                    if (jsonObject.has("img")
                                            && !StringUtils.isEmpty(jsonObject
                                            .getString("img"))) {
                                        groupInfo.setAvatar_thumb(jsonObject.getString("img"));
                                    }

                                    activitygroup.add(groupInfo);
                                }

                                friendInfo.setActivitygroup(activitygroup);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged. The finally block still delivers
                        // state_code and msg with the partly filled FriendInfo, so the state alone
                        // does not tell a complete profile from a truncated one.
                        e.printStackTrace();
                    } finally {
                        callBack.onResponse(state_code, msg, friendInfo);
                    }
                } else {
                    callBack.onResponse(-1, null, null);
                }
            }
        });

    }

    /**
     * Sends a new memo name for target_id. The state codes are 3 for a network failure, 4 when the
     * reply parsed, 5 when it was not valid JSON and 8 when the endpoint could not be resolved,
     * and the second argument is always 0.
     */
    public void setFriendMemoName(final String target_id, final String memoname,
                                  HttpResponseCallBack callBack) {
        // searchAction resolves the address for FRIEND_RENAME first. The request is built only
        // inside searchActionSuccess, so nothing is sent when resolution fails.
        searchAction(InterfaceConfig.FRIEND_RENAME, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("target_id", target_id);
                params.put("name", memoname);

                // The same params map goes into the URL builder and into the request body through
                // getRequestParams. The leading 1 is passed through to HttpParamsUtils unchanged.
                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);

                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                // A network failure reports code -1 and no message; the
                                // HttpException and its text are not passed on.
                                callBack.onResponse(3, 0,
                                        -1, null);
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> objectResponseInfo) {
                                // 3 is a starting value. decode either succeeds and sets 4 or
                                // throws JSONException and sets 5 before the finally block runs.
                                int state = 3;
                                JSONMsg jsonMsg = new JSONMsg();
                                try {
                                    jsonMsg.decode(new JSONObject(objectResponseInfo.result));
                                    // 4 means only that the body parsed, not that the rename was
                                    // accepted, so callers must check the server code from
                                    // jsonMsg.getCode().
                                    state = 4;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    state = 5;
                                } finally {
                                    // After a parse failure jsonMsg was never filled, so the code
                                    // and message are whatever a fresh JSONMsg holds.
                                    callBack.onResponse(state, 0,
                                            jsonMsg.getCode(), jsonMsg.getMsg());
                                }
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // 8 marks a failed endpoint lookup, which happens before any request is made.
                callBack.onResponse(8, 0, -1,
                        null);
            }
        });

    }

    /**
     * Description: 修改客户资料的备注
     *
     * @param remarks    需要修改的备注信息
     * @param serial_no  机器的序列号，为空时不传
     * @param callBack
     */
    public void modifyClientRemark(final String remarks, final String serial_no,
                                   HttpResponseCallBack callBack) {
        // Uses the same resolve-then-POST flow and the same 3, 4, 5 and 8 states as
        // setFriendMemoName, but for the MODIFY_CLIENT_REMARK key and with no target id.
        searchAction(InterfaceConfig.MODIFY_CLIENT_REMARK, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("note", remarks);
                // serial_no is optional: null or empty leaves it out of both the URL and the body,
                // so the server receives only note.
                if (!StringUtils.isEmpty(serial_no)) {
                    paramsMap.put("serial_no", serial_no);
                }

                final String reqUrl = HttpParamsUtils.getRequestUrl(1, url, paramsMap);

                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(paramsMap),
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                // As with the rename call, the HTTP error and its message are
                                // dropped and only -1 is reported.
                                callBack.onResponse(3, 0,
                                        -1, null);
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> objectResponseInfo) {
                                int state = 3;
                                JSONMsg jsonMsg = new JSONMsg();
                                try {
                                    // A reply that parses gives state 4 whatever the server code
                                    // is; the server's verdict is only in jsonMsg.getCode() and
                                    // getMsg().
                                    jsonMsg.decode(new JSONObject(objectResponseInfo.result));
                                    state = 4;

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    state = 5;
                                } finally {
                                    callBack.onResponse(state, 0,
                                            jsonMsg.getCode(), jsonMsg.getMsg());
                                }
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // The lookup failure is reported with state 8 and no request is sent.
                callBack.onResponse(8, 0, -1,
                        null);
            }
        });
    }

    /**
     * 获取用户的荣誉信息
     *
     * @param params
     * @param httpResponseEntityCallBack
     */
    public void getUserHonor(final Map<String, String> params, final HttpResponseEntityCallBack<HonorListEntity> httpResponseEntityCallBack) {
        // The caller supplies the whole parameter map. It is used unchanged for the URL, with flag
        // 0 unlike the rename and remark calls, and for the POST body.
        searchAction(InterfaceConfig.CAR_RANK_GET_HONOR_RANK, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                final String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params),
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // Unlike the other methods, the failure text from the HTTP layer
                                // is forwarded as the message here.
                                httpResponseEntityCallBack.onResponse(3, 0, -1, msg, null);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // State starts at 4, so a reply that parses but carries no data
                                // object still reports 4, with a null entity.
                                int state = 4;
                                JSONMsg jsonMsg = new JSONMsg();
                                // The entity stays null unless jsonMsg yields a data object. After
                                // that it exists even when count and data are both absent.
                                HonorListEntity honorListEntity = null;
                                try {
                                    jsonMsg.decode(new JSONObject(responseInfo.result));
                                    // Only this data object is read; code and message go to the
                                    // callback separately through jsonMsg.
                                    JSONObject result = jsonMsg.getJsonObject();
                                    if (result != null) {
                                        honorListEntity = new HonorListEntity();
                                        // count is an object holding count_1 to count_3. getInt
                                        // accepts numbers or numeric strings, so "7" gives 7,
                                        // while a non-numeric value throws JSONException and turns
                                        // the state into 5.
                                        if (result.has("count")
                                                && !StringUtils.isEmpty(result.getString("count"))) {
                                            JSONObject jsonObject = result
                                                    .getJSONObject("count");
                                            if (jsonObject.has("count_1")
                                                    && !StringUtils.isEmpty(jsonObject.getString("count_1"))) {
                                                honorListEntity.setCount1((jsonObject.getInt("count_1")));
                                            }

                                            if (jsonObject.has("count_2")
                                                    && !StringUtils.isEmpty(jsonObject.getString("count_2"))) {
                                                honorListEntity.setCount2((jsonObject.getInt("count_2")));
                                            }
                                            if (jsonObject.has("count_3")
                                                    && !StringUtils.isEmpty(jsonObject.getString("count_3"))) {
                                                honorListEntity.setCount3((jsonObject.getInt("count_3")));
                                            }
                                        }

                                        //取得荣誉的具体信息
                                        if (result.has("data")
                                                && !StringUtils.isEmpty(result.getString("data"))) {
                                            // A data value that is not an array throws here and
                                            // gives state 5, leaving the entity with only the
                                            // counts.
                                            JSONArray jsonArray = result.getJSONArray("data");
                                            // An empty data array leaves the honor list unset
                                            // rather than setting an empty list.
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                JSONObject jsonObject = null;
                                                HonorEntity honorEntity = null;
                                                ArrayList<HonorEntity> honorEntities = new ArrayList<HonorEntity>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    // Entries map name to honor name, level to honor
                                                    // type, value to honor score and date to honor date.
                                                    // Each entry is added even if all four keys are
                                                    // missing.
                                                    jsonObject = jsonArray.getJSONObject(i);
                                                    honorEntity = new HonorEntity();
                                                    if (jsonObject.has("name")
                                                            && !StringUtils.isEmpty(jsonObject.getString("name"))) {
                                                        honorEntity.setHonor_name((jsonObject.getString("name")));
                                                    }
                                                    if (jsonObject.has("level")
                                                            && !StringUtils.isEmpty(jsonObject.getString("level"))) {
                                                        honorEntity.setHonor_type((jsonObject.getString("level")));
                                                    }
                                                    if (jsonObject.has("value")
                                                            && !StringUtils.isEmpty(jsonObject.getString("value"))) {
                                                        honorEntity.setHonor_score((jsonObject.getString("value")));
                                                    }
                                                    if (jsonObject.has("date")
                                                            && !StringUtils.isEmpty(jsonObject.getString("date"))) {
                                                        honorEntity.setHonor_date((jsonObject.getString("date")));
                                                    }
                                                    honorEntities.add(honorEntity);
                                                }
                                                honorListEntity.setHonorEntities(honorEntities);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // The exception is not logged. The partly filled entity is
                                    // still delivered, with state 5.
                                    state = 5;
                                } finally {
                                    httpResponseEntityCallBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), honorListEntity);
                                }
                            }
                        });
            }

            @Override
            public void searchActionFaile() {
                // 8 marks the failed endpoint lookup; no HTTP request was made.
                httpResponseEntityCallBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * Sends a GET with no parameters to the URL the caller supplies, without calling searchAction.
     * State is 4 only when the reply parses and its code is 0; any other code, an empty body or
     * invalid JSON gives 5, and a network failure gives 8.
     */
    public void getReturnQRCode(String strUrl, final HttpResponseEntityCallBack<JSONObject> entityCallBack) {
        http.send(context, HttpRequest.HttpMethod.GET, strUrl, null, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> object) {
                int state = 5;
                // A null response or an empty body goes straight to state 5, with code -1 and no
                // entity.
                if (object != null && !TextUtils.isEmpty(object.result)) {
                    JSONMsg msg = new JSONMsg();
                    try {
                        msg.decode(new JSONObject(object.result));
                        // Here the server code decides the state, unlike the other methods, where
                        // any reply that parses counts as 4.
                        if (msg.getCode() == 0) {
                            state = 4;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The parsed data object is passed even when the state is 5 because of a
                        // non-zero code, so callers can still inspect it.
                        entityCallBack.onResponse(state, 0, msg.getCode(), msg.getMsg(), msg.getJsonObject());
                    }
                } else {
                    entityCallBack.onResponse(state, 0, -1, null, null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure gives 8 here, whereas the other JSONMsg-based methods use 3
                // for it and keep 8 for a failed endpoint lookup.
                entityCallBack.onResponse(8, 0, -1, null, null);
            }
        });

    }

    /**
     * 获取车辆状态
     * @param callback
     * @param customer_id
     */
    public void getDeviceStatus(final String customer_id, final HttpResponseEntityCallBack<List<String>> callback) {
        // Resolves the DEVICE_CAR_STATUS endpoint, then sends customer_id by GET, both in the URL
        // built with flag 0 and as request parameters.
        searchAction(InterfaceConfig.DEVICE_CAR_STATUS, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> map = new HashMap<String, String>();

                map.put("customer_id", customer_id);

                String reqURL = HttpParamsUtils.getRequestUrl(0, url, map);
                http.send(context, HttpRequest.HttpMethod.GET, reqURL,
                        HttpParamsUtils.getRequestParams(map),
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                int state = 4;
                                // The list is positional: index 0 is status and index 1, when
                                // present, is speed. Speed is read only when status exists, so
                                // {"speed":"60"} alone gives an empty list, while
                                // {"status":"1","speed":"60"} gives ["1","60"].
                                List<String> res = new ArrayList<String>();
                                JSONMsg jsonMsg = new JSONMsg();
                                try {
                                    jsonMsg.decode(new JSONObject(responseInfo.result));
                                    JSONObject jsonObject = jsonMsg.getJsonObject();
                                    // A null data object or a missing or empty status leaves the
                                    // list empty, and the state stays 4.
                                    if (jsonObject != null && jsonObject.has("status") && !StringUtils.isEmpty(jsonObject.getString("status"))) {
                                        res.add(jsonObject.getString("status"));
                                        if (jsonObject.has("speed") && !StringUtils.isEmpty(jsonObject.getString("speed"))) {
                                            res.add(jsonObject.getString("speed"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    state = 5;
                                    e.printStackTrace();
                                } finally {
                                    // On this path the list is never null, though it may be empty;
                                    // the failure paths below pass null instead.
                                    callback.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), res);
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String strMsg) {
                                // A network failure reports 8, the same as a failed lookup, so the
                                // state alone does not tell the two apart.
                                callback.onResponse(8, 0, -1, null, null);
                            }
                        }
                );
            }

            @Override
            public void searchActionFaile() {
                // The lookup failed, so no request was sent and the callback gets a null list.
                callback.onResponse(8, 0, -1, null, null);
            }
        });
    }
}
