/*
 * Three POST calls, each of which resolves its endpoint through searchAction. Each then sends the
 * same params map both as URL parameters and as the request body. Responses are decoded into a
 * JSONMsg and passed to the caller's callback along with a state code, the response code and the
 * message. State 4 marks a code-0 reply, while the state reported on other outcomes differs from
 * method to method. Each method uses only the inherited http client and context.
 */
package com.renvenix.golo3.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyInterfaces extends BaseInterface {
	
	public ReplyInterfaces(Context context) {
		super(context);
	}
	
	/**
	 * 发表评论
	 * */
	public void commentOrReply(final Map<String, String> params,final HttpResponseEntityCallBack<JSONObject> callBack) {
		searchAction(InterfaceConfig.EVENT_POST_COMMENT,new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stays 5 unless code is 0 and the decoded data object is non-null, so a
						// code-0 reply without data is not reported as state 4.
						int statecode = 5;
						JSONMsg jsonMsg = new JSONMsg();
						JSONObject jsonObject = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							jsonObject = jsonMsg.getJsonObject();
							if (jsonMsg.getCode() == 0 && jsonObject != null) {
								statecode = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally{
							// Placed in finally, so the callback still runs after a JSONException,
							// carrying whatever jsonMsg holds at that point and a null object.
							callBack.onResponse(statecode, 0,jsonMsg.getCode(), jsonMsg.getMsg(), jsonObject);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure reports state 3 and drops the library's message.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				// An endpoint lookup failure reports state 8 without sending anything.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
		
	}
	
	/**
	 * 发表点赞态度
	 * */
	public void sendAttitude(final Map<String, String> params,final HttpResponseCallBack callBack){
		searchAction(InterfaceConfig.POST_ATTITUDE_ADD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				// Unlike the other two sends, this overload is called without a context.
				http.send(HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The default here is 3 rather than 5. As a result, an unparsable reply or
						// a nonzero code gets the same state as a transport failure.
						int statusCode = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							if (jsonMsg.getCode() == 0) {
								statusCode = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally{
							// There is no entity argument here; the caller receives only the
							// state, the response code and the message.
							callBack.onResponse(statusCode, 0, jsonMsg.getCode(), jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				// A lookup failure also reports 3 here, whereas the other two methods use 8.
				callBack.onResponse(3, 0, -1, null);
			}
		});
	}
	
	/**
	 * 获取新消息
	 * */
	public void getNewMsg(final Map<String, String> params,final HttpResponseEntityCallBack<JSONObject> callBack) {
		searchAction(InterfaceConfig.NEW_MSG,new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int stateCode = 5;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							// Only a parsable response with code 0 counts as success here
							if (jsonMsg.getCode() == 0) {
								stateCode = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally{
							// The decoded object is passed through even when code is nonzero,
							// in which case stateCode stays 5.
							callBack.onResponse(stateCode, 0,jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Unlike commentOrReply, a transport failure forwards the library's error
						// message to the caller.
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				// An endpoint lookup failure reports state 8 and sends no request.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
		
	}
}
