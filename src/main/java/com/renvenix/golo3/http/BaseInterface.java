/*
 * Base for classes that call server interfaces: an action name is first resolved to a URL through
 * ConfigLogic, then sent with xUtils HttpUtils, and the reply is parsed into a JSONMsg and
 * reported through one callback. getServerJson and postServerJson both lead into
 * requestServerJson, which passes a numeric state to HttpResponseEntityCallBack.onResponse on
 * every exit path. Subclasses may override resetUrl to rewrite the resolved URL before parameters
 * are attached. The decodeJson helpers read fields from parsed replies without throwing, and
 * readLocalJson reads bundled asset files through the stored Context.
 */
package com.renvenix.golo3.http;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部接口抽象类
 */
public abstract class BaseInterface {
    public Context context;
    public ConfigLogic configLogic;
    /**
     * Set when each object is built; builder() makes a new HttpMsgCenter on every call, so each
     * interface object gets its own HttpUtils and also replaces the shared HttpMsgCenter instance.
     */
    public HttpUtils http = HttpMsgCenter.builder().getHttpUtils();

    public BaseInterface(Context context) {
        this.context = context;
        // Each interface owns its own ConfigLogic, which searchAction and requestServerJson both
        // use to resolve action names to URLs.
        configLogic = new ConfigLogic();
    }

    public void destroy() {
    }

    /**
     * Lets subclasses resolve an action name to its configured URL and handle the result
     * themselves, outside the JSON request flow.
     */
    protected void searchAction(String action, ConfigLogic.SearchCallBack sc) {
        configLogic.requestConfigUrls(action, sc);
    }

    /**
     * Get方式获取服务器的json
     * @param action
     * @param params
     * @param callBack
     */
    public void getServerJson(String action, Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Method code 0 selects GET in requestServerJson.
        requestServerJson(action, 0, params, callBack);
    }

    /**
     * POST方式获取服务器的json
     * @param action
     * @param params
     * @param callBack
     */
    public void postServerJson(String action, Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Any non-zero method code, here 1, selects POST.
        requestServerJson(action, 1, params, callBack);
    }

    /**
     * 获取服务器的json
     * @param action
     * @param method 0为GET，其他为POST
     * @param params
     * @param callBack
     */
    private void requestServerJson(String action, final int method, final Map<String, String> params,
                                   final HttpResponseEntityCallBack<JSONObject> callBack) {
        // An empty or null action fails at once with state 8 without calling ConfigLogic; callBack
        // must not be null, since every path calls it.
        if (TextUtils.isEmpty(action)) {
            callBack.onResponse(8, 0, -1, null, null);
        } else {
            // The HTTP call is made only from inside this lookup callback, so it is sent only
            // after the action has been resolved to a base URL.
            configLogic.requestConfigUrls(action, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String result) {
                    if (TextUtils.isEmpty(result)) {
                        callBack.onResponse(8,
                                0, -1, null, null);
                    } else {
                        // resetUrl runs before HttpParamsUtils builds the final URL, so an
                        // override sees the configured URL and can still read params.
                        result = resetUrl(result, params);
                        final String requestUrl = HttpParamsUtils.getRequestUrl(method, result, params);
                        // For example, postServerJson passes 1 and gets POST; the same params map
                        // feeds both getRequestUrl and getRequestParams.
                        http.send(context, method == 0 ? HttpRequest.HttpMethod.GET
                                        : HttpRequest.HttpMethod.POST, requestUrl,
                                HttpParamsUtils.getRequestParams(params),
                                new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        // A missing or empty body is reported as state 5 with code
                                        // -1, the same state given to a reply whose decoded code
                                        // is non-zero.
                                        if (responseInfo == null || TextUtils.isEmpty(responseInfo.result)) {
                                            callBack.onResponse(5, 0,
                                                    -1, null, null);
                                        } else {
                                            // state starts at 5 and becomes 4 only when parsing
                                            // succeeds and the decoded code is 0; a body decoding
                                            // to code 2 reports state 5 with code 2.
                                            int state = 5;
                                            JSONMsg jsonMsg = new JSONMsg();
                                            try {
                                                JSONObject jo = new JSONObject(responseInfo.result);
                                                jsonMsg.decode(jo);
                                                if (jsonMsg.getCode() == 0){
                                                    state = 4;
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } finally {
                                                // Placed in finally so the callback still fires when
                                                // the body is not valid JSON; state then stays 5 and
                                                // the code, message and object are whatever the new
                                                // JSONMsg holds.
                                                callBack.onResponse(state, 0, jsonMsg.getCode(),
                                                        jsonMsg.getMsg(), jsonMsg.getJsonObject());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException paramHttpException, String paramString) {
                                        // Transport failures report state 3 with code -1; the
                                        // exception and its message are not passed on.
                                        callBack.onResponse(3, 0,
                                                -1, null, null);

                                    }
                                });
                    }
                }

                @Override
                public void searchActionFaile() {
                    // A failed URL lookup reports state 8, like an empty action or an empty
                    // resolved URL.
                    callBack.onResponse(8,
                            0, -1, null, null);
                }
            });
        }
    }

    /**
     * 重组url
     * @param url
     * @param params
     * @return
     */
    protected String resetUrl(String url, Map<String, String> params) {
        // Returns the URL unchanged; subclasses override this to fold values from params into the
        // URL.
        return url;
    }

    protected String decodeJsonString(JSONObject jsonobj, String key) {
        // Starts as "" so the method returns "" rather than null when jsonobj is null, the key is
        // absent, or the read throws.
        String tempString = "";
        try {
            if (jsonobj != null && jsonobj.has(key)) {
                tempString += jsonobj.getString(key);
            }

            // A JSON null read with getString comes back as the text "null", so it is mapped to ""
            // and callers need only an emptiness check.
            if(tempString.equals("null")){
                tempString="";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        GoloLog.i("tag", "decodeJsonString keyName string==" + key + "==" + tempString, null);
        return tempString;
    }

    /**
     * Returns null when jsonobj is null, the key is absent, or the value is not a JSON object,
     * since the JSONException is caught.
     */
    protected JSONObject decodeJsonObj(JSONObject jsonobj, String key) {
        JSONObject o = null;
        try {
            if (jsonobj != null && jsonobj.has(key)) {
                o = jsonobj.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Returns null in the same cases as decodeJsonObj, here when the value is not a JSON array.
     */
    protected JSONArray decodeJsonArray(JSONObject jsonobj, String key) {
        JSONArray array = null;
        try {
            if (jsonobj != null && jsonobj.has(key)) {
                array = jsonobj.getJSONArray(key);
                GoloLog.i("tag", "OrderInter queryOrderServerRecord decodeJsonArray2=" + key +
                "///", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 读取assets中的json文件
     * @param fileName
     * @return
     */
    public String readLocalJson(String fileName) {
        // Lines are joined with no line breaks between them; on an IOException whatever was read
        // so far, possibly "", is returned.
        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf is null only if opening the asset failed; closing in finally releases the stream
            // on both success and failure.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}
