/*
 * Wraps the app's vehicle-configuration, diagnostic-software and service requests as asynchronous
 * methods. Each method builds a parameter map, sends it and reports the outcome through a
 * callback. Two transport paths are used. In the first, searchAction resolves an endpoint key to a
 * URL and the inherited http client sends a GET or POST. In the second, the key and parameters go
 * to the GoloInterface created in the constructor, which answers with a code, a message and JSON
 * or string data. Most methods report through onResponse(state, 0, code, msg, entity), with state
 * 4 on the main success path, 3, 5 or 8 on other failures, and 8 whenever the endpoint lookup
 * fails. Configuration downloads also sign the request with an MD5 of the user id, serial number,
 * version id and token, save a zip under the device's download path and unzip it.
 */
package com.renvenix.golo3.interfaces.car.config.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.model.CarBrand;
import com.renvenix.golo3.interfaces.car.config.model.CarSeriesConfigResult;
import com.renvenix.golo3.interfaces.car.config.model.CarVinIsMustData;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.config.model.ConfigedINIFileInfoResult;
import com.renvenix.golo3.interfaces.car.config.model.DiagSoftDownloadData;
import com.renvenix.golo3.interfaces.car.config.model.DiagSoftVersionResult;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.interfaces.car.config.model.VehicleStatusData;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.FileDownloadCallback;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.interfaces.ProgressListener;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车配置接口类，集合汽车及配置相关的接口封装成方法
 * @ClassName: VehicleConfigInterface 
 */
public class VehicleConfigInterface extends BaseInterface {
    /**
     *针对6.0的接口
     */
    private GoloInterface goloInterface;


    /**
     * Set only by the two-argument constructor; with the one-argument constructor it keeps Java's
     * default of false.
     */
    public boolean willExam;

    /**
     * Builds the GoloInterface helper that the getServerJson/getServerString methods and the
     * download path depend on, so every constructor must create it before any request method runs.
     */
    public VehicleConfigInterface(Context context) {
        super(context);
        goloInterface = new GoloInterface(context);
    }

    /**
     * Same setup as the one-argument constructor, plus recording the willExam flag given by the
     * caller.
     */
    public VehicleConfigInterface(Context context, boolean willExam) {
        super(context);
        goloInterface = new GoloInterface(context);
        this.willExam = willExam;
    }


    /**
     * 检查该vin是否必须输入车架号
     * @param autoCode dbscar.car_auto表的AutoCode字段 (如：SC0333)
     * @param language 语言编号
     * @param callback CarVinIsMustData
     */
    public void checkVinIsMust(final String autoCode,
            final String language,
            final HttpResponseEntityCallBack<CarVinIsMustData> callback) {
        // The endpoint is resolved first, and parameters are assembled only once a URL is known.
        // Failing the lookup reports state 8 with code -1 and sends no request.
        searchAction(InterfaceConfig.ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO_NEW, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                try {
                    Map<String, String> param = new HashMap<String, String>();
                    // car_brand is sent only for a non-empty code and is URL-encoded as UTF-8. An
                    // empty or null code leaves the key out of the query entirely rather than
                    // sending it blank.
                    if (!CommonUtils.isEmpty(autoCode)) {
                        param.put("car_brand", URLEncoder.encode(autoCode, "UTF-8"));
                    }
                    param.put("display_lan", language);
                    param.put("token", ApplicationConfig.getToken());
                    // The log below writes the resolved base URL, not requestUrl with its query,
                    // so the token does not appear in this log line.
                    String requestUrl = HttpParamsUtils.getRequestUrl(0, url, param);
                    GoloLog.v("checkVinIsMust", url);
                    http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            GoloLog.v("checkVinIsMust", responseInfo.result);
                            final JSONMsg jsonMsg = new JSONMsg();
                            // Presetting -1 means that if the body is not valid JSON and
                            // decodeString never runs, the callback in the catch below still
                            // receives a definite code of -1 rather than whatever JSONMsg defaults
                            // to.
                            jsonMsg.setCode(-1);
                            try {
                                jsonMsg.decodeString(new JSONObject(responseInfo.result));
                                // The entity is parsed from the data part of the envelope, not
                                // from the whole response. The callback gets the server's own code
                                // and msg from the envelope alongside it.
                                CarVinIsMustData entity = FastJsonTools.parseObject(jsonMsg.getData(), CarVinIsMustData.class);
                                callback.onResponse(4,
                                        0,
                                        jsonMsg.getCode(),
                                        jsonMsg.getMsg(),
                                        entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onResponse(3,
                                        0,
                                        jsonMsg.getCode(),
                                        jsonMsg.getMsg(),
                                        null);
                            }
                        }
    
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            GoloLog.e("checkVinIsMust", msg);
                            // A transport failure passes the HTTP layer's exception code, not a
                            // server code, so callers see a different code range here than on the
                            // success path.
                            callback.onResponse(3,
                                    0,
                                    error.getExceptionCode(),
                                    msg,
                                    null);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    GoloLog.v("checkVinIsMust", "UnsupportedEncodingException");
                    // Only URLEncoder can throw this. No request is sent, and the caller gets
                    // state 3 with code -1 and no message.
                    callback.onResponse(3,
                            0,
                            -1,
                            null,
                            null);
                }
            }
    
            @Override
            public void searchActionFaile() {
                GoloLog.e("checkVinIsMust", "searchActionFaile");
                callback.onResponse(8,
                        0,
                        -1,
                        null,
                        null);
            }
        });
    }

    /**
     * 通过设备序列号查询VIN码
     * @param serious 设备序列号
     * @param callBack
     */
    public void getVinByserious(final String serious,
            final HttpResponseEntityCallBack<String> callBack) {
        // Looks up the VIN bound to a device serial number. The endpoint key is a literal here
        // instead of an InterfaceConfig constant.
        searchAction("device.get_vin_by_devicesn", new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> param = new HashMap<String, String>();
                // As with car_brand above, an empty serial number is omitted from the query
                // instead of being sent empty.
                if (!CommonUtils.isEmpty(serious)) {
                    param.put("serial_no", serious);
                }

                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, param);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String vinCode = null;
                        // Defaults for the failure path: if the body cannot be parsed, the finally
                        // block reports state 5, code -1, an empty message and a null VIN.
                        int state = 5;
                        int err = -1;
                        String errMsg = "";
                        try {
                            JSONMsg msg = new JSONMsg();
                            msg.decode(new JSONObject(responseInfo.result));
                            // state moves to 4 only after decode succeeds. Once past decode, a
                            // missing VinCode still gives state 4, with an empty string from
                            // decodeJsonString rather than null.
                            state = 4;
                            err = msg.getCode();
                            errMsg = msg.getMsg();
                            JSONObject object = msg.getJsonObject();
                            vinCode = decodeJsonString(object, "VinCode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The return does not skip the callback: finally still runs, so a
                            // malformed body reports exactly once, with state 5, err -1, errMsg ""
                            // and vinCode null.
                            return;
                        } finally {
                            // Running the callback in finally means every parse outcome reaches
                            // the caller once, whether decoding succeeded or threw.
                            callBack.onResponse(state,
                                    0,
                                    err,
                                    errMsg,
                                    vinCode);
                        }
                    }

                    public void onFailure(HttpException error, String errMsg) {
                        // Unlike the other methods, the error code passed on a transport failure
                        // is the constant 1, not the exception's code.
                        callBack.onResponse(3,
                                0,
                                1,
                                errMsg,
                                null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // Endpoint lookup failed, so no request was sent.
                callBack.onResponse(8,
                        0,
                        -1,
                        null,
                        null);
            }
        });
    }

    /**
     * 从json对象获取数据
     * @ClassName: decodeJsonString
     * @param keyName
     *            键值
     * @return String 字符类型
     */
    @Override
    protected String decodeJsonString(JSONObject jsonobj, String keyName) {
        // Returns "" instead of null in every case that has no value: a null object, a missing
        // key, or a key holding JSON null. JSONObject.getString renders JSON null as the text
        // "null", which the check below turns back into "".
        String string="";
        try {
            if (jsonobj != null && jsonobj.has(keyName)) {
                // Appending to "" forces a String result, e.g. {"VinCode":"LSV123"} yields
                // "LSV123", while {"VinCode":null} first yields "null" and then "".
                string +=  jsonobj.getString(keyName);
            }
            if (string.equals("null")) {
                string = "";
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the method then returns whatever had been built so
            // far, which is "".
            e.printStackTrace();
        }
        // Logs every lookup with key and value, including values such as VINs.
        GoloLog.i("tag", "decodeJsonString keyName string=="+keyName +"=="+string, null);
        return string;
    }

    /**
     * 获取车品牌列表
     * @param serial_no 设备序列号
     * @param auto_code dbscar.car_auto表的AutoCode字段 (如：SC0333)
     * @param language 语言编号
     * @param callback 返回的CarBrand对象
     */
    public void getCarBrandList(String serial_no,
            String auto_code,
            String language,
            final HttpResponseEntityCallBack<CarBrand> callback) {
        Map<String, String> param = new HashMap<String, String>();
        // serial_no is put unconditionally, even when null, unlike the lookup-based methods above
        // that drop empty values.
        param.put("serial_no", serial_no);
        // The request is built and sent only for a non-null auto_code. With null, no request is
        // sent and the callback gets 3.
        if (auto_code != null) {
            try {
                param.put("car_brand", URLEncoder.encode(auto_code, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails the request still goes out, just without a car_brand
                // parameter.
                e.printStackTrace();
            }
            param.put("display_lan", language);
            param.put("token", ApplicationConfig.getToken());
            // Uses the non-"_NEW" brand-list endpoint through GoloInterface rather than the
            // searchAction path used by checkVinIsMust.
            goloInterface.getServerJson(InterfaceConfig.ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                @Override
                public void onResponse(int code, String msg, JSONObject data) {
                    // Only code 0 is treated as a reply. Here data is the JSON object
                    // GoloInterface already extracted, and it is re-serialised with toString so
                    // FastJsonTools can bind it to CarBrand.
                    if (code == 0) {
                        CarBrand entity;
                        try {
                            entity = FastJsonTools.parseObject(data.toString(), CarBrand.class);
                            callback.onResponse(4,
                                    0,
                                    code,
                                    msg,
                                    entity);
                        } catch (Exception e) {
                            // A null data object or a binding error lands here, so a code-0 reply
                            // can still report state 3 with a null entity.
                            e.printStackTrace();

                            callback.onResponse(3,
                                    0,
                                    code,
                                    msg,
                                    null);
                        }
                    } else {
                        // Any non-zero code is passed through with its message and state 3 and no
                        // parsing attempt.
                        callback.onResponse(3,
                                0,
                                code,
                                msg,
                                null);
                    }
                }
            });
        } else {
            callback.onResponse(3,
                    0,
                    -1,
                    null,
                    null);
        }
    }

    /**
     * 开始动态配置
     * @ClassName: beginDynamicConfig
     */
    public void beginDynamicConfig(CarCord carCord,
            final HttpResponseEntityCallBack<OneKeyDiagData> callback) {
        // Turns a CarCord into the first-step parameters of the dynamic configuration. Every
        // optional field is sent as "" when null, so the server always receives the same set of
        // keys.
        Map<String, String> param = new HashMap<String, String>();
        try {
            // getAuto_code() must not be null: URLEncoder rejects null with a
            // NullPointerException, and only UnsupportedEncodingException is caught below.
            param.put("auto_id", URLEncoder.encode(carCord.getAuto_code(), "UTF-8"));

            String carModel = carCord.getCar_type_id();
            if (carModel == null || carModel.equals("")) {
                param.put("car_type", "");
            } else {
                // Encoding happens only when the trimmed value still contains an inner space, e.g.
                // "A4 Avant" becomes "A4+Avant". "A4", and even " A4 " (no inner space after
                // trimming), are sent raw without trimming.
                if (carModel.trim().contains(" ")) {
                    param.put("car_type", URLEncoder.encode(carModel, "UTF-8"));
                } else
                    param.put("car_type", carModel);
            }
        } catch (UnsupportedEncodingException e1) {
            // UTF-8 is always available on the platform, so in practice this catch does not fire.
            // If it did, auto_id or car_type could be missing from the map.
            e1.printStackTrace();
        }
        String carDisplacement = carCord.getCar_displacement();
        String carGearbox = carCord.getCar_gearbox_type();
        String carProducingYear = carCord.getCar_producing_year();
        
        if (carDisplacement != null) {
            // Strips a single trailing unit so only the number is sent: "1.6L" becomes "1.6",
            // "2.0T" becomes "2.0". The check is case-sensitive, so "1.6l" is sent unchanged.
            if (carDisplacement.endsWith("L") || carDisplacement.endsWith("T"))
            {
                carDisplacement = carDisplacement.substring(0, (carDisplacement.length() - 1));
            }
            else if (carDisplacement.endsWith("CC")) {
                // Two characters are removed for a cubic-centimetre suffix, e.g. "1600CC" becomes
                // "1600". The L/T test runs first, but "CC" ends in neither, so the order does not
                // matter.
                carDisplacement = carDisplacement.substring(0, (carDisplacement.length() - 2));
            }
            param.put("car_displacement", carDisplacement);
        } else
        {
            param.put("car_displacement", "");
        }

        if (carGearbox != null) {
            param.put("car_gearboxType", carGearbox);
        } else {
            param.put("car_gearboxType", "");
        }

        if (carProducingYear != null) {
            param.put("car_producingYear", carProducingYear);
        } else {
            param.put("car_producingYear", "");

        }
        // mine_car_id and serial_no are put as they are, without the null-to-"" substitution
        // applied to the other fields.
        param.put("mine_car_id", carCord.getMine_car_id());
        String carVinCode = carCord.getCar_brand_vin();
        
       
        if (carVinCode != null) {
            param.put("vin", carVinCode);
        } else {
            param.put("vin", "");
        }
        param.put("serial_no", carCord.getSerial_no());
        param.put("token", ApplicationConfig.getToken());

        //请求
        goloInterface.getServerJson("one_key_diag.begin_one_key_diag_calc_new", param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Success needs code 0 and a data object that binds to OneKeyDiagData. A null data
                // object or a binding error falls to the catch and reports state 3.
                if (code == 0) {
                    OneKeyDiagData oneKeyDiagData;
                    try {
                        oneKeyDiagData = FastJsonTools.parseObject(data.toString(), OneKeyDiagData.class);
                        callback.onResponse(4,
                                0,
                                code,
                                msg,
                                oneKeyDiagData);
                   } catch (Exception e) {
                       e.printStackTrace();
                       callback.onResponse(3,
                                0,
                                code,
                                msg,
                                null);
                   }
                } else {
                    callback.onResponse(3,
                            0,
                            code,
                            msg,
                            null);
                }
            }
        });
    }

    /**
     * 后续动态配置
     * @ClassName: followingDynamicConfig
     * @param condition_id 条件id
     * @param selected_value // 如实，选择面板、版本等（例如：排量  1.6L）
     * @param callback 回调
     */
    public void followingDynamicConfig(String condition_id,
            String selected_value,
            final HttpResponseEntityCallBack<OneKeyDiagData> callback) {
        // Sends one user choice for a condition returned by an earlier dynamic-configuration step.
        // selected_value must be non-null, because trim() is called on it.
        Map<String, String> param = new HashMap<String, String>();
        param.put("condition_id", condition_id);
        // Same space rule as car_type in beginDynamicConfig: "1.6L" is sent raw, while "1.6 L" is
        // URL-encoded to "1.6+L".
        if (selected_value.trim().contains(" ")) {
            try {
                param.put("selected_value", URLEncoder.encode(selected_value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If encoding failed, selected_value would be left out of the request while
                // condition_id and token are still sent.
                e.printStackTrace();
            }
        } else
            param.put("selected_value", selected_value);
        param.put("token", ApplicationConfig.getToken());
        //请求
        goloInterface.getServerJson(InterfaceConfig.ONE_KEY_DIAG_ONE_KEY_DIAG_CALC, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Only code 0 is parsed into OneKeyDiagData. A binding failure becomes state 3
                // while still carrying the server's code 0 and message.
                if (code == 0) {
                    OneKeyDiagData oneKeyDiagData;
                    try {
                        oneKeyDiagData = FastJsonTools.parseObject(data.toString(), OneKeyDiagData.class);
                        callback.onResponse(4,
                                0,
                                code,
                                msg,
                                oneKeyDiagData);
                   } catch (Exception e) {
                       e.printStackTrace();
                       callback.onResponse(3,
                                0,
                                code,
                                msg,
                                null);
                   }
                } else {
                    callback.onResponse(3,
                            0,
                            code,
                            msg,
                            null);
                }
            }
        });
    }

    /**
     * 获取压缩ini文件信息（针对测成功的获取Ini）
     * @ClassName: getConfigedSuccessINIInfo
     * @param serial_no 设备序列号
     * @param language 语言
     * @param callback 回调
     */
    public void getConfigedSuccessINIInfo(String serial_no,
            String language,
            final HttpResponseEntityCallBack<ConfigedINIFileInfoResult> callback) {
        // Requests ini-file information using the serial number, display language and token, and
        // reads the reply as a raw string.
        Map<String, String> param = new HashMap<String, String>();
        param.put("serial_no", serial_no);
        param.put("soft_display_lan", language);
        param.put("token", ApplicationConfig.getToken());
        //请求
        goloInterface.getServerString(InterfaceConfig.ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // On code 0 the whole string is bound to ConfigedINIFileInfoResult. The parse is
                // not wrapped in a try, so any exception it throws propagates out of this
                // onResponse instead of becoming state 3.
                if (code == 0) {
                    ConfigedINIFileInfoResult entity = FastJsonTools.parseObject(data, ConfigedINIFileInfoResult.class);
                    // The code and message passed on are taken from the parsed entity (getCode and
                    // getData), not the code and msg given to this onResponse.
                    callback.onResponse(4,
                                    0,
                                    entity.getCode(),
                                    entity.getData(),
                                    entity);
                } else {
                    callback.onResponse(3,
                                    0,
                                    code,
                                    msg,
                                    null);
                }
            }
        });
    }

    /**
     * 获取压缩ini文件信息(针对测失败的获取obd的Ini)
     * @ClassName: getConfigFailOrOBDINIInfo
     * @param serial_no 设备序列号
     * @param softName 软件名称
     * @param language 语言
     * @param callback 回调
     */
    public void getConfigFailOrOBDINIInfo(String serial_no,
            String softName,
            String language,
            final HttpResponseEntityCallBack<ConfigedINIFileInfoResult> callback) {
        // Same request and reply handling as getConfigedSuccessINIInfo, with an extra soft_name.
        // soft_name is sent unencoded here, whereas getConfigDetailVersionId URL-encodes its
        // soft_name.
        Map<String, String> param = new HashMap<String, String>();
        param.put("soft_name", softName);
        param.put("serial_no", serial_no);
        param.put("soft_display_lan", language);
        param.put("token", ApplicationConfig.getToken());
        //请求
        goloInterface.getServerString(InterfaceConfig.ONE_KEY_DIAG_GET_ODB_INI_FILE_INFO, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int code, String msg, String data) {
                // The same unguarded parse and entity-sourced code/message as
                // getConfigedSuccessINIInfo apply.
                if (code == 0) {
                    ConfigedINIFileInfoResult entity = FastJsonTools.parseObject(data, ConfigedINIFileInfoResult.class);
                    callback.onResponse(4,
                                    0,
                                    entity.getCode(),
                                    entity.getData(),
                                    entity);
                } else {
                    callback.onResponse(3,
                                    0,
                                    code,
                                    msg,
                                    null);
                }
            }
        });
    }

    /**
     * 取得配置成功后的版本id，
     * @ClassName: getConfigSuccessVersionId
     * @param serial_no 设备序列号
     * @param language 语言
     * @param callback 返回数据的实体
     * @return void
     */
    public void getConfigSuccessVersionId(String serial_no, String language, final HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {
        // Looks up the version id for a serial number. Note the key is display_lan here, where the
        // ini-file methods use soft_display_lan.
        Map<String, String> param = new HashMap<String, String>();
        param.put("serial_no", serial_no);
        param.put("display_lan", language);
        param.put("token", ApplicationConfig.getToken());
        //请求
        goloInterface.getServerString(InterfaceConfig.ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    JSONMsg jsonMsg = new JSONMsg();
                    // -1 marks the envelope as undecoded. The callback below, however, uses the
                    // outer code and msg, so this preset never reaches the caller.
                    jsonMsg.setCode(-1);
                    try {
                        jsonMsg.decodeString(new JSONObject(data));
                    } catch (JSONException e) {
                        // A JSONException is only printed: the callback still reports state 4 with
                        // the outer code 0, and the entity is parsed from whatever getData() holds
                        // after the failed decode.
                        e.printStackTrace();
                    }
                    ConfigDetailVersionData entity = FastJsonTools.parseObject(jsonMsg.getData(), ConfigDetailVersionData.class);
                    callback.onResponse(4,
                                    0,
                                    code,
                                    msg,
                                    entity);
                }else {
                    callback.onResponse(3,
                                    0,
                                    code,
                                    msg,
                                    null);
                }
            }
        });
    }

    /**
     * 获取车系对应的版本信息（针对测试失败或者没车系对应的版本信息的获取obd对应的versionDetailID）
     * @ClassName: getConfigDetailVersionId
     * @param serial_no 设备序列号
     * @param autoCode 车品牌
     * @param language 语言
     * @param callback
     *            ConfigDetailVersionData entity
     */
    public void getConfigDetailVersionId(String serial_no, String autoCode, String language, final HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {
        // soft_name is URL-encoded as UTF-8, so autoCode must be non-null; a null would throw a
        // NullPointerException that is not caught here.
        Map<String, String> param = new HashMap<String, String>();
        try {
            param.put("soft_name", URLEncoder.encode(autoCode, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param.put("serial_no", serial_no);
        param.put("soft_display_lan", language);
        param.put("token", ApplicationConfig.getToken());
        //请求
        goloInterface.getServerJson(InterfaceConfig.ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Unlike getCarBrandList, a null data object is checked explicitly, so a code-0
                // reply without data reports state 3 instead of failing in the parser.
                if (code == 0 && data != null) {
                    ConfigDetailVersionData entity = FastJsonTools.parseObject(data.toString(), ConfigDetailVersionData.class);
                    callback.onResponse(4,
                            0,
                            code,
                            msg,
                            entity);
                }else {
                    callback.onResponse(3,
                            0,
                            code,
                            msg,
                            null);
                }
            }
        });
    }

    /**
     * 文件下载
     * @ClassName: downloadConfigFile
     * @return void
     */
    public void downloadConfigFile(final String versionDetailID,
            final String serialNo, 
            final String softName,
            final String language,
            final FileDownloadCallback callback, 
            final FileTool.UnZipFileListener listener){
        // The download URL is resolved through GoloInterface's configLogic rather than the
        // inherited searchAction. As elsewhere, a failed lookup reports state 8, here through the
        // four-argument FileDownloadCallback.
        goloInterface.configLogic.requestConfigUrls(InterfaceConfig.DIAGSOFT_DOWNLOAD, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Log.e("ynb", "diagsoft.download====" + url);
                // The signed values built here go to the downloader as its header map. Both
                // arguments feed the MD5 sign, so they must match what the server expects for this
                // device.
                Map<String, String> headers = buildDownloadParamsSix(versionDetailID, serialNo);
                try {
                    // Layout: <download path for serialNo>/<language>/zip/<softName>.zip, e.g.
                    // softName "BMW" and language "en" give ".../en/zip/BMW.zip". softName is
                    // URL-encoded so it can be used as a file name.
                    String dir = String.format("%s/%s/zip/", ConnectorManagerInterface.getDownloadPath(serialNo), language);
                    String fileName = String.format("%s.zip", URLEncoder.encode(softName, "UTF-8"));
                    OkGo call = goloInterface.downLoadByProgress(url, dir, fileName, headers, new ProgressListener<File>(){


                        @Override
                        public void update(long total, long current) {
                            // Progress is forwarded unchanged as (total, current) byte counts.
                            callback.onLoading(total, current);
                        }

                        @Override
                        public void onResponse(int stateCode, String msg, File file) {
                            if(stateCode == 0){
                                Log.e("ynb", String.format("diagsoft.download====下载成功。大小为：%sB。", file.length()));
                                Log.e("ynb", String.format("diagsoft.download====下载成功。路径为：%s。", file.getAbsolutePath()));
                                // Unzips into the parent of the zip folder, i.e. the language
                                // folder: for ".../en/zip/BMW.zip", getParentFile() is
                                // ".../en/zip" and its getParent() is ".../en". The unzip outcome
                                // is reported only through listener.
                                FileTool.unZipFiles(file, file.getParentFile().getParent(), listener);
                                // State 4 is sent right after unZipFiles is called, so it marks
                                // download success, not completion of the unzip.
                                callback.onResponse(4,
                                        0,
                                        0,
                                        null);
                            }else {
                                GoloLog.e("downloadConfigFile", msg);
                                // A non-zero download state is reported through onFailure with no
                                // exception object, only the message.
                                callback.onFailure(null, msg);
                            }
                        }
                        
                    });
                    // Hands the OkGo handle returned by downLoadByProgress to the caller after the
                    // download has been started.
                    callback.onStart(call);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Only the encoding of softName can throw here. The download is not started,
                    // and the caller gets state 3 with code -1.
                    callback.onResponse(3,
                            0,
                            -1,
                            null);
                }
            }
    
            @Override
            public void searchActionFaile() {
                callback.onResponse(8,
                                0,
                                -1,
                                null);
            }
        });
    }

    public Map<String, String> buildDownloadParamsSix(String versionDetailID, String serialNo) {
        // Builds the signing values for the download request. It returns them in one map: sign, cc
        // and Content-Type as header values, and the multipart text under "body".
        Map<String, String> resultHeads = new HashMap<>();
        String paramsStart = "";
        // TreeMap orders the keys alphabetically ("cc", "productSerialNo", "versionDetailId").
        // Both the signed string and the body parts follow that order, not the order of the put
        // calls.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cc", ApplicationConfig.getUserId());
        map.put("versionDetailId", versionDetailID);
        map.put("productSerialNo", serialNo);
        StringBuffer valueBuffer = new StringBuffer();
        // Concatenates the values with no separator in key order: user id + serial number +
        // version id. For example "12" + "SN1" + "V9" gives "12SN1V9". A null value would be
        // appended as the text "null".
        for (Map.Entry<String, String> entity : map.entrySet()) {
            valueBuffer.append(entity.getValue());
        }
        byte[] digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            if (!TextUtils.isEmpty(valueBuffer.toString())) {
                md5.update(valueBuffer.toString().getBytes("UTF-8"));
            }
            // The token is hashed after the values, so the sign is MD5(values + token), where both
            // pieces are encoded as UTF-8.
            md5.update(ApplicationConfig.getToken().getBytes("UTF-8"));
            digest = md5.digest();
        }  catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF stops sign extension. Byte -1 would otherwise print as "ffffffff";
            // masked it gives "ff". The loop below pads single digits, so 0x0A becomes "0a" and
            // every digest yields 32 lowercase hex characters.
            String hex=Integer.toHexString(0xFF&digest[i]);
            while(hex.length()<2){
                hex="0"+hex;
            }
            sb.append(hex);
        }
         paramsStart = sb.toString();
        String end = "\r\n";  
        String twoHyphens = "--";  
        String boundary = "******"; 
        StringBuilder strBuider =new StringBuilder();
          for (Map.Entry<String, String> entity : map.entrySet()) {
              // Each entry becomes one form-data part: a boundary line, a Content-Disposition
              // naming the key, text/plain UTF-8 and 8bit headers, a blank line, then the value
              // and CRLF.
              strBuider.append(twoHyphens +boundary+end);
              strBuider.append("Content-Disposition: form-data;");
              strBuider.append(" name="+entity.getKey()+end);  
              strBuider.append("Content-Type: text/plain; charset=UTF-8"+end);
              strBuider.append("Content-Transfer-Encoding: 8bit"+end);
              strBuider.append(end);
              strBuider.append(entity.getValue());
              strBuider.append(end);
        }
          // The closing boundary takes trailing hyphens ("--******--"), which ends the multipart
          // text after the last part.
          strBuider.append(twoHyphens +boundary+twoHyphens +end);
          resultHeads.put("sign", paramsStart);
          resultHeads.put("cc", ApplicationConfig.getUserId());
          // The boundary named in Content-Type must equal the one used in the parts above, or the
          // parts could not be split apart.
          resultHeads.put("Content-Type", String.format("multipart/form-data;boundary=%s", boundary));
          resultHeads.put("body", strBuider.toString());
        return resultHeads;
    }

    /**
     * 查询车系配置（根据车系查询车型配置）
     * @ClassName: getCarSeriesConfig
     * @param carSeriesID 车系id
     * @param callback
     *            CarSeriesConfigResult 返回数据的实体
     */
    public void getCarSeriesConfig(final String carSeriesID, final HttpResponseEntityCallBack<CarSeriesConfigResult> callback) {
        // Fetches configuration for one car series through the searchAction path. The whole
        // response body is bound to CarSeriesConfigResult rather than just the data field.
        searchAction(InterfaceConfig.MINE_CAR_QUERY_CAR_SERIES_CONFIG,
                new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> param = new HashMap<String, String>();
                // carSeriesID is sent as given, without null checks or encoding.
                param.put("car_series_id", carSeriesID);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, param);
                GoloLog.v("getCarSeriesConfig", requestUrl);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        GoloLog.v("getCarSeriesConfig", responseInfo.result);
                        try {
                            CarSeriesConfigResult result =
                                    FastJsonTools.parseObject(responseInfo.result, CarSeriesConfigResult.class);
                            // The code and message come from the parsed result itself. A parse
                            // failure, including a null result, takes the catch and reports state
                            // 3 with code -1.
                            callback.onResponse(4,
                                                0,
                                                result.getCode(),
                                                result.getMsg(),
                                                result);
                        } catch (Exception e) {
                            callback.onResponse(3,
                                            0,
                                            -1,
                                            null,
                                            null);
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        GoloLog.v("getCarSeriesConfig", msg);
                        // Transport failures pass the HTTP exception code and message.
                        callback.onResponse(3,
                                0,
                                error.getExceptionCode(),
                                msg,
                                null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                GoloLog.v("getCarSeriesConfig", "searchActionFaile");
                callback.onResponse(8,
                    0,
                    -1,
                    null,
                    null);
            }
        });
    }

    /**
     * 查询车载终端状态
     * 
     * @ClassName: getVehicleStatus
     * @param serial_no
     *            设备序列号
     * @param callback
     *            VehicleStatusData entity
     */
    public void getVehicleStatus(String serial_no, final HttpResponseEntityCallBack<VehicleStatusData> callback) {
        // Queries device status by serial number under the key "sn". This is the only identifier
        // sent; no token is added, unlike most other GoloInterface requests here.
        Map<String, String> param = new HashMap<String, String>();
        param.put("sn", serial_no);
        goloInterface.getServerString(InterfaceConfig.GET_DEVICE_STATUS, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                        // Same handling as getConfigSuccessVersionId: a failed decode is only
                        // printed, and state 4 with the outer code is still reported.
                        JSONMsg jsonMsg = new JSONMsg();
                        jsonMsg.setCode(-1);
                        try {
                            jsonMsg.decodeString(new JSONObject(data));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        VehicleStatusData entity = FastJsonTools.parseObject(jsonMsg.getData(), VehicleStatusData.class);
                        callback.onResponse(4,
                                0,
                                code,
                                msg,
                                entity);
                }else {
                    callback.onResponse(3,
                            0,
                            code,
                            msg,
                            null);
                }
            }
        });
    }

    /**
     * 获取诊断软件版本号
     * @ClassName: getDiagSoftVersion
     * @param serialNo 设备序列号
     * @param autoCode 软件名称
     * @param language 语言
     * @param callback
     *            DiagSoftVersionResult entity
     */
    public void getDiagSoftVersion(final String serialNo,
            final String autoCode,
            final String language,
            final HttpResponseEntityCallBack<DiagSoftVersionResult> callback) {
        // Checks the diagnostic-software version for one device and software name through the
        // searchAction path.
        searchAction(InterfaceConfig.PRODUCT_CHECK_PRODUCT_UPDATE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                try {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("serial_no", serialNo);
                    // autoCode is URL-encoded. A null autoCode throws a NullPointerException,
                    // which the general catch below turns into state 3 with code -1.
                    param.put("soft_name", URLEncoder.encode(autoCode, "UTF-8"));
                    param.put("display_lan", language);
                    param.put("token", ApplicationConfig.getToken());
                    String requestUrl = HttpParamsUtils.getRequestUrl(0, url, param);
                    GoloLog.v("getDiagSoftVersion", url);
                    http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            GoloLog.v("getDiagSoftVersion", responseInfo.result);
                            try {
                                // The whole response is bound to DiagSoftVersionResult, and its
                                // own code and message are passed on. A parse failure gives state
                                // 3 with code -1.
                                DiagSoftVersionResult result =
                                        FastJsonTools.parseObject(responseInfo.result, DiagSoftVersionResult.class);
                                callback.onResponse(4,
                                                0,
                                                result.getCode(),
                                                result.getMsg(),
                                                result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onResponse(3,
                                                0,
                                                -1,
                                                null,
                                                null);
                            }
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            GoloLog.v("getDiagSoftVersion", msg);
                            callback.onResponse(3,
                                    0,
                                    error.getExceptionCode(),
                                    msg,
                                    null);
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    GoloLog.v("getDiagSoftVersion", "UnsupportedEncodingException");
                    e.printStackTrace();
                    callback.onResponse(3,
                                    0,
                                    -1,
                                    null,
                                    null);
                } catch (Exception e) {
                    // Catches any other exception thrown while building or sending the request, so
                    // it still ends in a single state-3 report.
                    e.printStackTrace();
                    callback.onResponse(3,
                            0,
                            -1,
                            null,
                            null);
                }
            }
            @Override
            public void searchActionFaile() {
                GoloLog.v("getDiagSoftVersion", "searchActionFaile");
                callback.onResponse(8,
                    0,
                    -1,
                    null,
                    null);
            }
        });
    }

    /**
     * 获取诊断软件下载地址等更新信息
     * @ClassName: getDiagSoftDownloadURL
     * @param versionNo 版本号
     * @param appType 应用id
     * @param language 语言编号
     * @param is_test 是否测试用
     * @param callback 回调
     * @return void
     */
    public void getDiagSoftDownloadURL(String versionNo, String appType, String language, String is_test, final HttpResponseEntityCallBack<DiagSoftDownloadData> callback) {
        // Asks for the latest download information for an app version. The key "vision_no" is sent
        // as spelled, and no token is included.
        Map<String, String> param = new HashMap<String, String>();
        param.put("app_id", appType);
        param.put("vision_no", versionNo);
        param.put("language", language);
        param.put("is_test", is_test);
        //请求
        goloInterface.getServerString(InterfaceConfig.VERSION_LATEST, param, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int code, String msg, String data) {
                // Code 0 is decoded as an envelope, with the same only-printed JSONException and
                // state-4 reporting as getVehicleStatus.
                if (code == 0) {
                    JSONMsg jsonMsg = new JSONMsg();
                    jsonMsg.setCode(-1);
                    try {
                        jsonMsg.decodeString(new JSONObject(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DiagSoftDownloadData entity = FastJsonTools.parseObject(jsonMsg.getData(), DiagSoftDownloadData.class);
                    callback.onResponse(4,
                                    0,
                                    code,
                                    msg,
                                    entity);
                }else {
                    callback.onResponse(3,
                                    0,
                                    code,
                                    msg,
                                    null);
                }
            }
        });
    }

    /**
     * Computes the same sign and multipart text as buildDownloadParamsSix, from the same three
     * values and token, but packs them into an xUtils RequestParams instead of a map.
     */
    public static RequestParams buildDownloadParams(String versionDetailID, String serialNo) {
        String paramsStart = "";
        // The TreeMap key order again fixes both the value concatenation and the order of the
        // parts.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cc", ApplicationConfig.getUserId());
        map.put("versionDetailId", versionDetailID);
        map.put("productSerialNo", serialNo);
        StringBuffer valueBuffer = new StringBuffer();
        for (Map.Entry<String, String> entity : map.entrySet()) {
            valueBuffer.append(entity.getValue());
        }
        byte[] digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            if (!TextUtils.isEmpty(valueBuffer.toString())) {
                md5.update(valueBuffer.toString().getBytes("UTF-8"));
            }
            md5.update(ApplicationConfig.getToken().getBytes("UTF-8"));
            digest = md5.digest();
        }  catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        // Same masked, zero-padded hex encoding as above, giving 32 lowercase characters.
        for (int i = 0; i < digest.length; i++) {
            String hex=Integer.toHexString(0xFF&digest[i]);
            while(hex.length()<2){
                hex="0"+hex;
            }
            sb.append(hex);
        }
         paramsStart = sb.toString();
        String end = "\r\n";  
        String twoHyphens = "--";  
        String boundary = "******"; 
        StringBuilder strBuider =new StringBuilder();
          for (Map.Entry<String, String> entity : map.entrySet()) {
              strBuider.append(twoHyphens +boundary+end);
              strBuider.append("Content-Disposition: form-data;");
              strBuider.append(" name="+entity.getKey()+end);  
              strBuider.append("Content-Type: text/plain; charset=UTF-8"+end);
              strBuider.append("Content-Transfer-Encoding: 8bit"+end);
              strBuider.append(end);
              strBuider.append(entity.getValue());
              strBuider.append(end);
        }
          strBuider.append(twoHyphens +boundary+twoHyphens +end);
        // Sets the sign, cc and Content-Type header values on the parameters.
        RequestParams params = new RequestParams();
        params.addHeader("sign", paramsStart);
        params.addHeader("cc", ApplicationConfig.getUserId());
        params.addHeader("Content-Type", String.format("multipart/form-data;boundary=%s", boundary));
        // Passes the built text to the MultipartEntity constructor together with STRICT mode and
        // UTF-8, and sets that entity as the request body.
        params.setBodyEntity(new MultipartEntity(HttpMultipartMode.STRICT,
                strBuider.toString(), Charset.forName("utf-8")));
        return params;
    }

    /**
     * 获取车辆保养检查项
     * @param language
     * @param callBack 回调 
     * */
    public void queryInspectionItems(final String language, final HttpResponseEntityCallBack<String> callBack) {
        // Fetches the maintenance check items for a language. Callers receive the raw response
        // string, not a parsed model.
        searchAction(InterfaceConfig.MANEUAL_CHECK_SERVICE_GET_TYPE_ITEM, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("language", language);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, maps);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // The state starts at 5 and becomes 4 only when the body parses as a JSON
                        // envelope. The raw body is passed either way, so callers get the text
                        // even when state is 5.
                        int code = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.onResponse(code, 0, jsonMsg.getCode(), jsonMsg.getMsg(), responseInfo.result);
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        // The message wraps the HTTP layer's text, e.g. msg "timeout" gives "query
                        // Inspection Items fail.{timeout}".
                        callBack.onResponse(3, 0, -1,
                                "query Inspection Items fail.{"+msg+"}", null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1,
                        "search url fail.", null);
            }
        });
    }
    /**
     * 提交保养检查项
     * */
    public void submitInspectionItems(final String car_id, final String item_ids, final String description
            , final String image_urls, final HttpResponseEntityCallBack<String> callBack) {
        // Saves the results of a maintenance check as a POST through the searchAction path.
        searchAction(InterfaceConfig.MANEUAL_CHECK_SERVICE_SAVE_RESULT, new ConfigLogic.SearchCallBack() {
            
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> maps = new HashMap<String, String>();
                // description and image_urls pass through HttpParamsUtils.encodeParams before use.
                // Empty or null inputs are replaced by "", so each of the four keys is always
                // present.
                String tempdDescription = HttpParamsUtils.encodeParams(description, null);
                String tempd_image_urls = HttpParamsUtils.encodeParams(image_urls, null);
                maps.put("car_id", CommonUtils.isEmpty(car_id) ? "" : car_id);
                maps.put("item_ids", CommonUtils.isEmpty(item_ids) ? "" : item_ids);
                maps.put("description", CommonUtils.isEmpty(tempdDescription) ? "" : tempdDescription);
                maps.put("image_urls", CommonUtils.isEmpty(tempd_image_urls) ? "" : tempd_image_urls);
                // The same four values are used twice: in the map given to getRequestUrl with mode
                // 1, and as POST body parameters.
                String requestUrl = HttpParamsUtils.getRequestUrl(1, url, maps);
                RequestParams params = new RequestParams();
                params.addBodyParameter("car_id", CommonUtils.isEmpty(car_id) ? "" : car_id);
                params.addBodyParameter("item_ids", CommonUtils.isEmpty(item_ids) ? "" : item_ids);
                params.addBodyParameter("description", CommonUtils.isEmpty(tempdDescription) ? "" : tempdDescription);
                params.addBodyParameter("image_urls", CommonUtils.isEmpty(tempd_image_urls) ? "" : tempd_image_urls);
                http.send(context, HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // As in queryInspectionItems, state 5 means the reply was not valid JSON.
                        // The entity here is the envelope's data part.
                        int code = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.onResponse(code, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getData());
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                        // Failures on this method report "" rather than null as the entity.
                        callBack.onResponse(3, 0, -1,
                                "submit Inspection Items fail.{"+msg+"}", "");
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1,
                        "search url fail.", "");
            }
        });
    }

    /**
     *获取车管家红包类型
     * @param type
     * @param callBack
     */
    public void getGoloHongbaoType(final String type, final HttpResponseEntityCallBack<HashMap<String, String>> callBack) {
        // Fetches the list for the given type and flattens it into a type-to-value map.
        searchAction(InterfaceConfig.GOLO_CAR_GET_HONGBAO_TYPE, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("type", type);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, maps);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int code = 5;
                        // This local map shadows the request map of the same name above and holds
                        // the reply.
                        HashMap<String,String> maps = new HashMap<>();
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // A reply with no array still reaches state 4 with an empty map.
                            if (jsonMsg.getJsonArray() != null) {
                                for (int i = 0; i < jsonMsg.getJsonArray().length(); i++) {
                                    JSONObject jsonObject = jsonMsg.getJsonArray().getJSONObject(i);
                                    String key = "";
                                    String value = "";
                                    if (jsonObject.has("type") && !StringUtils.isEmpty(jsonObject.getString("type"))) {
                                        key = jsonObject.getString("type");
                                    }
                                    if (jsonObject.has("value") && !StringUtils.isEmpty(jsonObject.getString("value"))) {
                                        value = jsonObject.getString("value");
                                    }
                                    // An item missing "type" or "value" is skipped and the loop
                                    // goes on.
                                    if (!StringUtils.isEmpty(key)
                                            && !StringUtils.isEmpty(value)) {
                                        // Duplicate types keep the value seen last, because put
                                        // overwrites earlier entries.
                                        maps.put(key, value);
                                    }
                                }
                            }
                            // state 4 is set only after the whole array was read. A JSONException
                            // partway through leaves state 5, yet the callback still gets the
                            // entries collected before the error.
                            code = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.onResponse(code, 0, jsonMsg.getCode(), jsonMsg.getMsg(), maps);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure reports state 8 here, where most other methods use
                        // 3.
                        callBack.onResponse(8, 0, -1
                                , "", null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1
                        , "", null);
            }
        });
    }

    /**
     * 查询设备与技师的绑定关系
     * @param serial_no
     * @param tech_id
     * @param callBack
     */
    public void getRelationshipWithTech(final String serial_no,
                                        final String tech_id,
                                        final HttpResponseEntityCallBack<String> callBack) {
        // Asks whether a device is bound to a technician and hands back the raw "is_bind" text.
        searchAction(InterfaceConfig.SHOP_COMMER_SERVICE_JUNGLE_BIND, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("serial_no", serial_no);
                maps.put("tech_id", tech_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, maps);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int code = 5;
                        // "-1" is returned whenever no usable value is found, whether the object
                        // is missing, the key is absent or empty, or the body fails to parse.
                        String is_bind = "-1";
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            JSONObject object = jsonMsg.getJsonObject();
                            // State 4 requires a non-empty is_bind. A valid envelope without it
                            // still yields state 5 with "-1".
                            if (object != null
                                    && object.has("is_bind") && !StringUtils.isEmpty(object.getString("is_bind"))) {
                                is_bind = object.getString("is_bind");
                                code = 4;
                            } else {
                                code = 5;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.onResponse(code, 0, jsonMsg.getCode(), jsonMsg.getMsg(), is_bind);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1,
                                null, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1,
                        null, null);
            }
        });
    }

    /**
     * 远程诊断请求
     * @param user_id
     * @param technician_id
     * @param serial_no
     * @param callBack
     */
    public void submitRemoteRequest(final String user_id,
                                    final String technician_id,
                                    final String serial_no,
                                    final HttpResponseEntityCallBack<String> callBack) {
        // Sends a remote diagnostic request for a user, technician and device. Only the envelope's
        // code and message matter to the caller.
        searchAction(InterfaceConfig.REMOTE_DIAGNOSTICS_SEND_REMOTE_DIAGNOSTICS, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("user_id", user_id);
                maps.put("technician_id", technician_id);
                maps.put("serial_no", serial_no);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, maps);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // The state starts at 5 and becomes 4 once the body decodes. The entity is
                        // always "", because this call returns no data.
                        int code = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callBack.onResponse(code, 0, jsonMsg.getCode(), jsonMsg.getMsg(), "");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure reports state 8 with an empty message and a null
                        // entity, the same as a failed endpoint lookup below.
                        callBack.onResponse(8, 0, -1, ""
                                , null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, ""
                        , null);
            }
        });
    }

}
