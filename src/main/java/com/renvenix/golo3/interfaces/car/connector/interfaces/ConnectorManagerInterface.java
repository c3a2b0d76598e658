/*
 * Wraps server calls for connector devices identified by a serial number: reading an examine mode,
 * finding the newest download-bin version detail, downloading and unzipping that bin, and
 * reporting a version change with an MD5 sign. Except for getExamineMode, each method first
 * resolves its endpoint through searchAction with an InterfaceConfig key. The request is then
 * built inside the success branch, and the outcome goes to the caller's callback. A failed lookup
 * is reported as status 8 with code -1, a parsed response as status 4, and a network or parse
 * failure as status 3. Download folders come from the public static getDownloadPath.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.config.callback.FileDownloadCallback;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.connector.model.ReplaceConnectorResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConnectorManagerInterface extends BaseInterface {

    public ConnectorManagerInterface(Context context) {
        super(context);
    }

    /**
     * Fetches through GoloInterface rather than searchAction. examine_mode is read only when
     * liveTag is 0 and a body arrived; otherwise the callback gets null together with the original
     * liveTag and messageTag.
     */
    public void getExamineMode(String serial_no,
                               final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        new GoloInterface(context).getServerJson(
                InterfaceConfig.GET_EXAMINE_MODE, params,
                new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int liveTag, String messageTag, JSONObject jsonObject) {
                        String examine_mode = null;
                        if (liveTag == 0 && jsonObject != null) {
                            examine_mode = jsonObject.optString("examine_mode");
                        }
                        callback.onResponse(liveTag, messageTag, examine_mode);
                    }
                });
    }

    /**
     * Asks for the newest public version of the fixed soft name DOWNLOADBIN_DBScarForiOS for this
     * serial, language and current version, sending the stored token as a query parameter.
     */
    public void getDownloadBINDetailVersionId(final String serial_no, final String version_no, final String language,
                                              final HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {
        searchAction(InterfaceConfig.GET_PUBLIC_MAX_VERSION, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("serial_no", serial_no);
                map.put("display_lan", language);
                map.put("public_soft_name", "DOWNLOADBIN_DBScarForiOS");
                map.put("version_no", version_no);
                map.put("token", ApplicationConfig.getToken());
                http.send(context, HttpRequest.HttpMethod.GET, HttpParamsUtils
                        .getRequestUrl(0, url, map), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        // Code starts at -1 so that if the body is not valid JSON and the
                        // constructor throws before decodeString runs, the failure callback still
                        // carries -1.
                        jsonMsg.setCode(-1);
                        try {
                            jsonMsg.decodeString(new JSONObject(
                                    responseInfo.result));
                            // Only the data part is parsed. Status 4 is sent whatever code the
                            // server returned, so callers must inspect the code argument to tell
                            // success from a server-side error.
                            ConfigDetailVersionData configDetailVersionData = FastJsonTools.parseObject(jsonMsg.getData(), ConfigDetailVersionData.class);
                            callback.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), configDetailVersionData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Transport failures pass on the HttpException's code and message.
                        callback.onResponse(3, 0, error.getExceptionCode(), msg, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * Downloads the bin archive for a version detail id and unzips it next to itself. Progress,
     * start and failure are forwarded to the FileDownloadCallback, and unzip events go to
     * listener.
     */
    public void downloadConnectorBIN(final int versionDetailID, final String serialNo, final FileDownloadCallback callback, final FileTool.UnZipFileListener listener) {
        searchAction(InterfaceConfig.DOWNLOAD_BIN_DOWN, new ConfigLogic.SearchCallBack() {

            // Holds the handler returned by http.download so onStart can hand the caller the
            // object that controls this transfer.
            private HttpHandler<File> fileDownloadHandler;

            @Override
            public void searchActionSuccess(String url) {
                RequestParams requestParams = VehicleConfigInterface.buildDownloadParams(String.valueOf(versionDetailID), serialNo);
                // For serial ABC123 the target is
                // <base>/renvenix/golo3/ABC123/download_bin/Download_BIN.zip, where <base> comes
                // from getBaseDirectory.
                String target = String.format("%s/download_bin/Download_BIN.zip", getDownloadPath(serialNo));
                fileDownloadHandler = http.download(context, url, target, requestParams, false, true, new com.lidroid.xutils.http.callback.RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        GoloLog.i("downloadConnectorBIN", String.format("下载成功。大小为：%sB。", responseInfo.result.length()));
                        // Extracts into the zip's parent, the download_bin folder. The success
                        // status is sent after unZipFiles returns, and unzip progress is reported
                        // only through listener.
                        FileTool.unZipFiles(responseInfo.result, responseInfo.result.getParent(), listener);
                        callback.onResponse(4, 0, 0, null);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        GoloLog.v("downloadConnectorBIN", "onLoading" + String.valueOf(total) + ":" + String.valueOf(current));
                        callback.onLoading(total, current);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        GoloLog.e("downloadConnectorBIN", msg);
                        callback.onFailure(error, msg);
                    }

                    @Override
                    public void onStart() {
                        callback.onStart(fileDownloadHandler);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * Tells the server which version is now on the connector, authenticating the call with an MD5
     * sign built from the user id, serial, token and version.
     */
    public void updateDownloadBINVersion(final String serial_no, final String version, final HttpResponseEntityCallBack<ReplaceConnectorResult> callback) {
        searchAction(InterfaceConfig.VERIFY_UPDATE_SERIAL_NO_VERSION, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> signMap = new HashMap<String, String>();
                signMap.put("cc", ApplicationConfig.getUserId());
                signMap.put("serialNo", serial_no);
                signMap.put("token", ApplicationConfig.getToken());
                signMap.put("versionNo", version);

                // Keys are sorted in String natural order, giving cc, serialNo, token, versionNo.
                // Only the values are joined with &, so cc=7, serialNo=S1, token=T, versionNo=V2
                // yields 7&S1&T&V2 before hashing.
                ArrayList<String> keys = new ArrayList<String>(signMap.keySet());
                Collections.sort(keys);
                String linkStr = "";
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    String val = signMap.get(key);
                    if (i == keys.size() - 1) {
                        linkStr += val;
                    } else {
                        linkStr += val + "&";
                    }
                }
                String signAfterMD5 = MD5Util.MD5(linkStr);
                // The token enters the sign but not the query string; the server sees it only
                // through the hash.
                String request = String.format("%s?sign=%s&cc=%s&serialNo=%s&versionNo=%s", url, signAfterMD5, ApplicationConfig.getUserId(), serial_no, version);
                GoloLog.v("updateDownloadBINVersion", request);
                http.send(context, HttpRequest.HttpMethod.GET, request, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            GoloLog.v("updateDownloadBINVersion", responseInfo.result);
                            // The whole body is parsed as the result. Any exception here,
                            // including from a null result, is reported as status 3 with code -1.
                            ReplaceConnectorResult result = FastJsonTools.parseObject(responseInfo.result, ReplaceConnectorResult.class);
                            callback.onResponse(4, 0, result.getCode(), result.getMsg(), result);
                        } catch (Exception e) {
                            callback.onResponse(3, 0, -1, null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callback.onResponse(3, 0, error.getExceptionCode(), msg, null);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * Per-serial storage folder, e.g. <base>/renvenix/golo3/ABC123 for serial ABC123.
     */
    public static String getDownloadPath(String serialNo) {
        return String.format("%s/renvenix/golo3/%s", getBaseDirectory(), serialNo);
    }

    /**
     * Picks external storage when mounted. Otherwise it uses the app's files directory if
     * ApplicationConfig.context is set, and the system data directory as the last fallback.
     */
    private static String getBaseDirectory() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)
                ? android.os.Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                : ApplicationConfig.context != null
                ? ApplicationConfig.context.getFilesDir().getAbsolutePath()
                : android.os.Environment.getDataDirectory()
                .getAbsolutePath();
    }
}
