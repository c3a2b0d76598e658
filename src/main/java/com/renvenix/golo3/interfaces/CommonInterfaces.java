/*
 * Uploads a local file to a server endpoint and reports the outcome through callBack.onResponse.
 * It first resolves the upload URL with searchAction, then POSTs a multipart body to that URL. The
 * type value goes into both the request URL parameters and the body. The file part is attached
 * only when the path is non-empty and the file exists, so a bad path still sends a request
 * carrying type alone.
 */
package com.renvenix.golo3.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonInterfaces extends BaseInterface {
	
	public CommonInterfaces(Context context) {
		super(context);
	}

	public void uploadFile(final String type,final String filePath,final HttpResponseEntityCallBack<String> callBack){
		searchAction(InterfaceConfig.FILE_UPLOAD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				
				HashMap<String, String> pMap = new HashMap<String, String>();
				pMap.put("type", type);
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, pMap);
				RequestParams params = new RequestParams();
				params.addBodyParameter("type", type);
				if(!CommonUtils.isEmpty(filePath)){
					File file = new File(filePath);
					if (file.exists()) {
						// The part is labelled image/jpeg whatever the file's actual extension or
						// content.
						params.addBodyParameter("file", file, "image/jpeg");
					}
				}
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, params, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// stateCode starts at 5 and becomes 4 once the body parses as JSON, even
						// when code is nonzero; for example {"code":1,"msg":"x"} yields stateCode
						// 4, code 1 and a null fileUrl.
						int stateCode = 5;
						String fileUrl = null;
						int code = -1;
						String msg = "";
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							code = JSONMsg.getMappedValue(jsonObject, "code");
							msg = JSONMsg.getMappedValue(jsonObject, "msg");
							if (0 == code) {
								// data.url is read only for code 0, so fileUrl stays null on any
								// other code.
								JSONObject dataJson = JSONMsg.getMappedValue(jsonObject, "data");
								fileUrl = JSONMsg.getMappedValue(dataJson, "url");
							}
							stateCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						callBack.onResponse(stateCode, 0, code, msg, fileUrl);
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						// A transport failure reports state 3, with the library's message wrapped
						// in braces after a fixed prefix.
						callBack.onResponse(3, 0, -1, "upload File fail." + "{" + msg + "}", null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				// If the endpoint lookup fails, no request is sent and state 8 is reported.
				callBack.onResponse(8, 0, -1, "search url fail.", null);
			}
		});
	}
}
