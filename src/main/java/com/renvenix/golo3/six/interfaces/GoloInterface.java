/*
 * Sends the app's signed HTTP requests: an action name is first resolved to a URL through
 * configLogic, then the base class's requestServer or postServerWithFile performs the call.
 * getRequestUrl overrides the base method that builds a request URL, adding the shared and signed
 * query parameters. Replies come back as a server envelope of code, message and data. searchAction
 * unwraps that envelope and converts the data to the type the caller's callback declares, while
 * postFileServerJson decodes it through JSONMsg. The code -9997 marks a URL that could not be
 * resolved or data that could not be decoded. downLoadByProgress posts a prebuilt body and saves
 * the reply to a file, reporting progress as it goes.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.http.SignUtils;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP网络请求的接口。
 */
public class GoloInterface extends BaseInterface {

    /**
     * Resolves action names to server URLs for each action-based request method below. Whether
     * requestConfigUrls calls its success or failure callback decides if the HTTP call is made at
     * all.
     */
    public ConfigLogic configLogic = new ConfigLogic();

    public GoloInterface(Context context){
        super(context);
    }

    /**
     * These four wrappers only fix the callback's result type. searchAction later reads that type
     * from the callback to decide whether the data becomes a JSONObject or a JSONArray.
     */
    public void getServerJson(final String action, final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack){
        getServer(action,params,callBack);
    }
    public void postServerJson(final String action, final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack){
        postServer(action,params,callBack);
    }

    public void getServerJsonArray(final String action, final Map<String, String> params, final HttpResponseEntityCallBack<JSONArray> callBack){
        getServer(action,params,callBack);
    }

    public void postServerJsonArray(final String action, final Map<String, String> params, final HttpResponseEntityCallBack<JSONArray> callBack){
        postServer(action,params,callBack);
    }


    /**
     * Resolves action, posts params and fileParams together, then decodes the reply with JSONMsg
     * rather than ServerBean and passes on its code, message and JSON object. A non-zero transport
     * code is forwarded with its message and null data. A reply that is not valid JSON gives
     * -9997.
     */
    public void postFileServerJson(final String action, final Map<String, String> params, final Map<String, File> fileParams, final HttpResponseEntityCallBack<JSONObject> callBack){
        configLogic.requestConfigUrls(action, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                postServerWithFile(url, params, fileParams, new HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int code, String msg, String object) {
                        if (code == 0){
                            JSONMsg jsonMsg = new JSONMsg();
                            try {
                                jsonMsg.decode(new JSONObject(object));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callBack != null) {
                                    callBack.onResponse(-9997, "decode data exception", null);
                                }
                                return;
                            }
                            if(callBack != null) {
                                callBack.onResponse(jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
                            }
                        }else{
                            if (callBack != null)
                                callBack.onResponse(code, msg, null);
                        }
                    }
                });
            }
            @Override
            public void searchActionFaile() {
                if(callBack != null){
                    callBack.onResponse(-9997,"url is null",null);
                }
            }
        });

    }

    /**
     * The deprecated string variants hand the raw response body to the callback unchanged, without
     * reading the code/msg/data envelope. A code of 0 here therefore says nothing about the
     * server's own code inside the body.
     */
    @Deprecated
    public void getServerString(String action, Map<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
        searchActionString(action,HttpMethod.GET,params,callBack);
    }

    @Deprecated
    public void postServerString(String action, Map<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
        searchActionString(action, HttpMethod.POST, params, callBack);
    }

    @Deprecated
    private void searchActionString(final String action, final HttpMethod method, final Map<String, String> params, final HttpResponseEntityCallBack<String> callBack){
        configLogic.requestConfigUrls(action, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                requestServer(url, method, params, new HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int code, String msg, String object) {
                        if(callBack != null) {
                            callBack.onResponse(code, msg, object);
                        }
                    }
                });
            }
            @Override
            public void searchActionFaile() {
                if(callBack != null){
                    callBack.onResponse(-9997,"url is null",null);
                }
            }
        });
    }

    public <T> void getServer(final String action, final Map<String, String> params, final HttpResponseEntityCallBack<T> callBack){
        searchAction(action,HttpMethod.GET,params,callBack);
    }

    public <T> void postServer(final String action, final Map<String, String> params, final HttpResponseEntityCallBack<T> callBack){
        searchAction(action, HttpMethod.POST, params, callBack);
    }

    /**
     * Unwraps the server envelope. When the transport code is 0, the body is parsed into
     * ServerBean, whose own code and message then replace the transport ones. Data is converted
     * only when that server code is 0 and the data is non-empty; otherwise the callback gets null
     * data. A non-zero transport code is forwarded as is.
     */
    private <T> void searchAction(final String action, final HttpMethod method, final Map<String, String> params, final HttpResponseEntityCallBack<T> callBack){
        configLogic.requestConfigUrls(action, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                requestServer(url, method, params, new HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int code, String msg, String object) {
                        if (callBack != null) {
                            if (code == 0){
                                // Starts at -9997 so that a failure before the envelope is read
                                // reports a decode error. Once the envelope is read, it holds the
                                // server's code.
                                int serverCode = -9997;
                                try {
                                    ServerBean serverBean = FastJsonTools.parseObject(object, ServerBean.class);
                                    if (serverBean == null) {
                                        callBack.onResponse(serverCode, "decode data exception", null);
                                        return;
                                    }
                                    serverCode = serverBean.code;
                                    msg = serverBean.getMsg();
                                    if(serverCode == 0){
                                        String data = serverBean.data;
                                        // Missing data is treated like empty data, so a success
                                        // with no payload gives code 0 and a null result rather
                                        // than an error.
                                        if(data == null){
                                            data = "";
                                        }
                                        T t = null;
                                        if(!StringUtils.isEmpty(data)) {
                                            Type mySuperClass = callBack.getClass().getGenericInterfaces()[0];//回调实现的第一个泛型接口
                                            Type type = ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];//返回此类型的参数类型
                                            // Example: a callback declared as
                                            // HttpResponseEntityCallBack<JSONArray> that receives
                                            // data "[1,2]" gets new JSONArray("[1,2]"). Any
                                            // declared type other than String, JSONObject or
                                            // JSONArray is handed to FastJsonTools.
                                            if (type.equals(String.class)) {
                                                t = (T) data;
                                            } else if (type.equals(JSONObject.class)) {
                                                t = (T) new JSONObject(data);
                                            } else if (type.equals(JSONArray.class)) {
                                                t = (T) new JSONArray(data);
                                            } else {
                                                t = FastJsonTools.parseObject(data, type);
                                            }
                                        }
                                        callBack.onResponse(serverCode, msg, t);
                                    }else{
                                        callBack.onResponse(serverCode, msg, null);
                                    }
                                } catch (ClassCastException | ArrayIndexOutOfBoundsException e) {
                                    // A raw or indirect callback cannot take the data; its callers
                                    // read only the code, so the server's code is kept.
                                    callBack.onResponse(serverCode, e.getMessage(), null);
                                } catch (Exception e) {
                                    // Errors while converting the data turn the success code 0
                                    // into -9997, with the exception's message. Any other code is
                                    // kept.
                                    callBack.onResponse(serverCode == 0 ? -9997 : serverCode, e.getMessage(), null);
                                }
                            }else {
                                callBack.onResponse(code, msg, null);
                            }
                        }
                    }
                });
            }
            @Override
            public void searchActionFaile() {
                if(callBack != null){
                    callBack.onResponse(-9997,"url is null",null);
                }
            }
        });
    }

    private String getAction(String url){
        if(url == null){
            throw new IllegalArgumentException("Url is null");
        }
        String action = url;
        if(url.split("\\?action=").length > 1){
            action = url.split("\\?action=")[1];
        }
        return action;
    }

    /**
     * Signs action, user_id (only when a user id is set), app_id, ver, lan and all caller params
     * with the user's token. It then appends the common parameters and the sign to url as
     * &key=value pairs. Caller params are put into each map last, so a caller key equal to a built
     * one replaces it.
     */
    @Override
    public String getRequestUrl(HttpMethod method, String url, Map<String, String> params) {
        String action = getAction(url);
        Map<String, String> signMap = new ArrayMap<>();
        signMap.put("action", action);
        String userId = ApplicationConfig.getUserId();
        if (!StringUtils.isEmpty(userId)) {
            signMap.put("user_id", userId);
        }
        signMap.put("app_id", ApplicationConfig.appInfo.app_id);
        signMap.put("ver", ApplicationConfig.app_version);
        signMap.put("lan", "zh");

        if (params != null) {
            signMap.putAll(params);
        }
        // All params are signed, but only those of a request without a body are appended to the URL below.
        String sign = SignUtils.getSign(ApplicationConfig.getToken(), signMap);

        Map<String, String> allParams = new ArrayMap<>();
        allParams.put("app_id", ApplicationConfig.appInfo.app_id);
        allParams.put("sign", sign);
        allParams.put("lan", "zh");

        if (!StringUtils.isEmpty(userId)) {
            allParams.put("user_id", userId);
        }
        allParams.put("ver", ApplicationConfig.app_version);

        // 只有不带请求体的请求，URL 才需要拼接参数
        if(method != HttpMethod.POST && method != HttpMethod.PUT && null != params){
           allParams.putAll(params);
        }

        // Each pair is prefixed with &, so url must already carry a query such as ?action=....
        // Values are percent-encoded except for % and +, so values that already contain escapes or
        // plus signs pass through unchanged.
        StringBuilder sb = new StringBuilder(url);
        Set<Map.Entry<String,String>> sets = allParams.entrySet();
        for (Map.Entry<String,String> entry : sets) {
            sb.append("&").append(entry.getKey()).append("=").append(Uri.encode(entry.getValue(), "%+"));
        }
        return sb.toString();
    }


    /**
     * Starts a POST download and saves the reply as fileName under saveLocalPath; the headers
     * sign, cc and Content-Type and the raw body are all read from params. Returns the OkGo
     * singleton when the request is sent. It returns null when url or saveLocalPath is empty,
     * reporting -9997 to callBack. It also returns null when no network is reachable, in which
     * case callBack is not called.
     */
    public OkGo downLoadByProgress(String url, final String saveLocalPath, final String fileName, Map<String, String> params, final ProgressListener<File> callBack) {
        OkGo okGo = null;
        if(StringUtils.isEmpty(url)){
            callBack.onResponse(-9997, "url is null", null);
        }else if(StringUtils.isEmpty(saveLocalPath)){
            callBack.onResponse(-9997, "saveLocalPath is null", null);
        }else{
            if(Utils.isNetworkAccessiable(context)) {
                okGo = OkGo.getInstance();
                ((PostRequest) OkGo.post(url).tag(GoloInterface.this)
                        .headers("sign",params.get("sign")).headers("cc",params.get("cc")).
                                headers("Content-Type",params.get("Content-Type"))
                        .requestBody(

                                RequestBody.create(MediaType.parse("multipart/form-data;boundary=******"),params.get("body"))
                        )).execute(new FileCallback(saveLocalPath,fileName) {
                    // A cancelled call reports nothing. Otherwise an HTTP success gives code 0
                    // with the file, HTTP 408 gives -9998, and any other status or a missing
                    // response gives -9997.
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        if (!call.isCanceled()) {
                            if (response != null) {
                                if (response.isSuccessful()) {
                                    try {
                                        callBack.onResponse(0, "download successful", file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callBack.onResponse(-9997, e.toString(), null);
                                    }
                                } else if (response.code() == 408) {
                                    callBack.onResponse(-9998, "time out", null);
                                } else {
                                    callBack.onResponse(-9997, "result is null", null);
                                }
                            } else {
                                callBack.onResponse(-9997, "result is null", null);
                            }
                        }
                    }

                    // Passes the total size first and the received size second to update.
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        callBack.update(totalSize, currentSize);
                        L.e("downloadProgress-------------------------", progress + "-" + totalSize + "-" + currentSize);
                    }
                });
            }
        }
        return okGo;
    }
}
