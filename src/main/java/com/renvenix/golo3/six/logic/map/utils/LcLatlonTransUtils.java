/*
 * Converts one latitude/longitude pair between coordinate systems. It sends the pair as lat and
 * lng query parameters to a remote endpoint chosen by a numeric type, then parses the JSON reply
 * into an LcLatlng. The request runs asynchronously on the shared client from HttpMsgCenter and is
 * tagged with this instance's context, and cancel() hands that same context to HttpMsgCenter's tag
 * cancellation. The failure paths handled below report a null result through OnTransResult, always
 * echoing the caller's position value unchanged.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;

import com.renvenix.golo3.http.HttpParamsUtils;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;
import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className LcLatlonTransUtils.java
 * @description 转换经纬度
 */
public class LcLatlonTransUtils {

    // 百度坐标系转WGS84
	public static String BAIDU_WGS_API = ApplicationConfig.appInfo.coord_api + "/bd2wgs.aspx";
    // WGS84转百度坐标系
    public static String WGS_BAIDU_API = ApplicationConfig.appInfo.coord_api + "/transgpsbd.aspx";
    // WGS-84 to GCJ-02
    public static String WGS_TO_GCJ02_API = ApplicationConfig.appInfo.coord_api + "/transgps.aspx";
    // 谷歌高德转百度
    public static String GOOGLE_TO_BAIDU_API = ApplicationConfig.appInfo.coord_api + "/gcj2bd.aspx";
    // 百度转谷歌
    public static String BAIDU_TO_GOOGLE_API = ApplicationConfig.appInfo.coord_api + "/bd2gcj.aspx";
    // 火星转84
    public static String GCJ02_WGS_API = ApplicationConfig.appInfo.coord_api + "/gcj2wgs.aspx";

    /**
     * Used as the tag of every request this instance sends, which is what lets cancel() reach them
     * later.
     */
    public Context context;

    public LcLatlonTransUtils(Context context) {
        this.context = context;
    }

    /**
     * @param type     转换类型:0:百度转84,1:84转百度,2:84转火星,3:火星转百度,4:百度转火星, 5:火星转84
     * @param position 位置,只用返回值传回,没做本地使用额
     * @param lat      纬度
     * @param lng      经度
     */
    public void transLatlng(int type, final int position, double lat, double lng, final OnTransResult transResult) {

        // Coordinates become strings by concatenation, e.g. 22.5 becomes "22.5", and
        // HttpParamsUtils turns the map into the query string appended after "?".
        Map<String, String> params = new HashMap<String, String>();
        params.put("lat", lat + "");
        params.put("lng", lng + "");
        String reqUrl = "";

        // The type picks the endpoint following the mapping in the javadoc; for example type 3
        // sends the pair to gcj2bd.aspx to turn a GCJ-02 point into Baidu coordinates.
        switch (type) {
            case 0:
                reqUrl = BAIDU_WGS_API + "?" + HttpParamsUtils.getParamsByMap(params);
                break;

            case 1:
                reqUrl = WGS_BAIDU_API + "?" + HttpParamsUtils.getParamsByMap(params);
                break;
            case 2:
                reqUrl = WGS_TO_GCJ02_API + "?" + HttpParamsUtils.getParamsByMap(params);
                break;
            case 3:
                reqUrl = GOOGLE_TO_BAIDU_API + "?" + HttpParamsUtils.getParamsByMap(params);
                break;
            case 4:
                reqUrl = BAIDU_TO_GOOGLE_API + "?" + HttpParamsUtils.getParamsByMap(params);
                break;
            case 5:
                reqUrl = GCJ02_WGS_API + "?" + HttpParamsUtils.getParamsByMap(params);
                break;
            default:
                break;
        }

        // The context tag is set here so that cancel() can find this call while it is queued or
        // running.
        Request.Builder request = new Request.Builder().tag(context).url(reqUrl);
        // enqueue returns immediately and the callback later runs on an OkHttp worker thread, so
        // OnResult implementations that touch the UI must switch threads themselves.
        HttpMsgCenter.builder().getHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors land here, and so does a call cancelled before any response
                // arrived.
                transResult.OnResult(position, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A call cancelled after its response arrived still reports null, and the body is
                // closed first so the connection is released.
                if (call.isCanceled()) {
                    if (response != null) {
                        response.body().close();
                    }
                    transResult.OnResult(position, null);
                    return;
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so no explicit close is
                        // needed on this path.
                        String data = response.body().string();
                        if (!StringUtils.isEmpty(data)) {
                            try {
                                LcLatlng result = new LcLatlng();
                                JSONObject jsonObject = new JSONObject(data);
                                // Lat and Lng arrive as strings and are parsed separately. A
                                // missing or empty field leaves that coordinate at LcLatlng's
                                // default, so {"Lat":"22.5"} gives latitude 22.5 with longitude
                                // left unset.
                                if (jsonObject.has("Lat") && !StringUtils.isEmpty(jsonObject.getString("Lat"))) {
                                    result.setLatitude(Double.parseDouble(jsonObject.getString("Lat")));
                                }
                                if (jsonObject.has("Lng") && !StringUtils.isEmpty(jsonObject.getString("Lng"))) {
                                    result.setLongitude(Double.parseDouble(jsonObject.getString("Lng")));
                                }
                                transResult.OnResult(position, result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                transResult.OnResult(position, null);
                            }
                        } else {
                            transResult.OnResult(position, null);
                        }
                    } else {
                        // Non-2xx responses are closed unread and reported as null.
                        response.body().close();
                        transResult.OnResult(position, null);
                    }
                } else {
                    transResult.OnResult(position, null);
                }
            }
        });

    }

    /**
     * pos returns the position argument of transLatlng so that one listener can match replies to
     * parallel requests, since replies may arrive in any order.
     */
    public interface OnTransResult {
        /**
         * 得到转换之后经纬度
         *
         * @param LcLatlng
         */
        public void OnResult(int pos, LcLatlng LcLatlng);
    }

    /**
     * Cancels every request tagged with this instance's context, including requests from other
     * instances built with the same Context.
     */
    public void cancel() {
        HttpMsgCenter.builder().cancelRequestTag(context);
    }

}
