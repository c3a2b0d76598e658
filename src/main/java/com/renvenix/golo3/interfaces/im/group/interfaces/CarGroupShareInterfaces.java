/*
 * Wraps the car-group sharing server calls. Each public method picks an interface action constant,
 * often by a type number, and resolves it through searchAction inherited from BaseInterface. On
 * success it builds a POST URL and body from the caller's params with HttpParamsUtils, sends them
 * with the inherited http client, decodes the reply envelope with JSONMsg, and reports through the
 * caller's callback. The first callback argument is a state code: 4 for a usable reply, 3 for a
 * send or lookup failure, and 5, 6 or 8 in some methods for parse or lookup problems, so callers
 * must read it together with the server code argument.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarGroupShareInterfaces extends BaseInterface {


	public CarGroupShareInterfaces(Context context) {
		super(context);
	}

	/**
	 * 获取车友圈的数据类型，根据所需类型变量获取不同接口的数据
	 * @param searchType  所需数据接口的类型
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getCarGroupShareData4Type(final int searchType,final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack){
			// An unmatched searchType leaves the action as the empty string, which is still passed
			// to searchAction unchanged.
			String interfaceAction = "";
			switch (searchType){
				case 1:
					interfaceAction = InterfaceConfig.CAR_GROUP_PHOTO_GET;
					break;
				case 3:
					// Type 3 splits on the "type" parameter: for example "type"="2" selects the
					// search-by-type action, while a missing key or "type"="0" selects the plain
					// report list.
					if(params.containsKey("type") &&!params.get("type").equals("0")){
						interfaceAction = InterfaceConfig.GROUP_REPORT_SEARCH_BY_TYPE;
					}else{
						interfaceAction = InterfaceConfig.CAR_GROUP_REPORT_GET;
					}
					break;
				case 5:
					interfaceAction = InterfaceConfig.CAR_GROUP_TRIP_GET;
					break;
				case 4:
					interfaceAction = InterfaceConfig.CAR_GROUP_ALARM_GET;
					break;
				case 6:
					interfaceAction = InterfaceConfig.GROUP_MESSAGE_BOARD_GET;
					break;
				default:
					break;
			}
			// The request is only built once searchAction hands back a resolved action, so every
			// network call happens inside searchActionSuccess.
			searchAction(interfaceAction, new ConfigLogic.SearchCallBack() {
				@Override
				public void searchActionSuccess(String action) {
					// The same params map feeds both the URL (getRequestUrl) and the POST body
					// (getRequestParams), so any key added to it appears in both.
					String url = HttpParamsUtils.getRequestUrl(1, action, params);
					// This method uses the send overload that also takes the context, as do
					// getGroupSearch and the methods after it; the month, count, user and publish
					// methods call the overload without it.
					http.send(context, HttpRequest.HttpMethod.POST, url,
							HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(
										ResponseInfo<String> response) {
									JSONMsg jsonMsg = new JSONMsg();
									// Starts at 3 so that both a non-zero server code and a
									// JSONException report failure; only server code 0 raises it
									// to 4.
									int stateCode = 3;
									try {
										JSONObject jsonObject = new JSONObject(response.result);
										jsonMsg.decode(jsonObject);
										if (jsonMsg.getCode() == 0) {
											stateCode = 4;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}finally {
										// Runs in finally, so the callback fires even after a
										// JSONException, then carrying whatever code, message and
										// object the partly decoded JSONMsg holds.
										callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// The second argument is -1 for a transport failure here,
									// whereas the month, count, user and publish methods pass 0 in
									// the same case.
									callBack.onResponse(3, -1, -1, null, null);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					// Reached when the action cannot be resolved; no request is sent and the data
					// argument is null.
					callBack.onResponse(3, 0, -1, null, null);
				}
			});
	}


	/**
	 * 按月获取车友圈的数据，根据所需类型变量获取不同接口的数据
	 * @param searchType  所需数据接口的类型
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getCarGroupShareData4Type2Month(final int searchType,final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack){
		// Only types 3 and 5 map to the by-month report and trip actions; any other type passes
		// the empty action on.
		String interfaceAction = "";
		switch (searchType){
			case 3:
				interfaceAction = InterfaceConfig.CAR_GROUP_REPORT_BY_MONTH_GET;
				break;
			case 5:
				interfaceAction = InterfaceConfig.CAR_GROUP_TRIP_BY_MONTH_GET;
				break;
			default:
				break;
		}
		searchAction(interfaceAction, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONMsg jsonMsg = new JSONMsg();
								// Unlike the first method, the state becomes 4 whenever the reply
								// parses, whatever the server code, so callers must check the code
								// argument themselves to detect a server-side error.
								int stateCode = 3;
								JSONObject jsonObject = null;
								try {
									jsonMsg.decode(new JSONObject(response.result));
									jsonObject =jsonMsg.getJsonObject();
									stateCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									// A reply that is not valid JSON reports 6 with a null object
									// instead of 3.
									stateCode = 6;
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonObject);
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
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
	 * 获取提醒界面的数据统计信息
	 * @param searchType  所需数据接口的类型
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getCarGroupShareRemindCountInfo(final int searchType,final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack){
		// Type 0 selects the one-day alarm count action and type 1 the one-month count; other
		// types pass the empty action on.
		String interfaceAction = "";
		switch (searchType){
			case 0:
				interfaceAction = InterfaceConfig.CAR_GROUP_ALARM_OND_DAY_COUNT_GET;
				break;
			case 1:
				interfaceAction = InterfaceConfig.CAR_GROUP_ALARM_ONE_MONTH_COUNT_GET;
				break;
			default:
				break;
		}
		searchAction(interfaceAction, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONMsg jsonMsg = new JSONMsg();
								// Same reporting rule as the month method: 4 on any parsable
								// reply, 6 on a parse error, 3 on transport or lookup failure.
								int stateCode = 3;
								JSONObject jsonObject = null;
								try {
									jsonMsg.decode(new JSONObject(response.result));
									jsonObject =jsonMsg.getJsonObject();
									stateCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									stateCode = 6;
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonObject);
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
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
	 * 获取车友圈单个用户的数据，根据所需类型变量获取不同接口的数据
	 * @param searchType  所需数据接口的类型
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getCarGroupShareData4Type2User(final int searchType,final Map<String, String> params, final HttpResponseEntityCallBack<JSONArray> callBack){
		// Type 3 fetches one user's reports and type 4 reuses the alarm list action; the callback
		// here carries a JSONArray rather than an object.
		String interfaceAction = "";
		switch (searchType){
			case 3:
				interfaceAction = InterfaceConfig.CAR_GROUP_REPORT_BY_SER_GET;
				break;
			case 4:
				interfaceAction = InterfaceConfig.CAR_GROUP_ALARM_GET;
				break;
			default:
				break;
		}
		searchAction(interfaceAction, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONMsg jsonMsg = new JSONMsg();
								int stateCode = 3;
								JSONArray jsonArray = null;
								try {
									JSONObject jsonObject = new JSONObject(response.result);
									jsonMsg.decode(jsonObject);
									// 提醒数据的列表在 "alerts" 字段中
									if(searchType==4){
										jsonObject = jsonMsg.getJsonObject();
										// A reply without a data object still reports state 4, but
										// with a null array, so callers must handle null on
										// success.
										if(null == jsonObject){
											jsonArray = null;
										}else{
											jsonArray = jsonObject.getJSONArray("alerts");
										}
									}else{
										// Every other type takes the array straight from the
										// envelope through getJsonArray.
										jsonArray = jsonMsg.getJsonArray();
									}
									stateCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									stateCode = 6;
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonArray);
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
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
	 * 发布车友圈的内容，根据所需类型变量调用不同的接口
	 * @param searchType  所需数据接口的类型
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void publishSharedInfo(final int searchType,final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack){
		// Type 1 posts to the photo-create action and type 2 to the traffic-create action; the
		// parsed data object is passed back so the caller can read what the server returned.
		String interfaceAction = "";
		switch (searchType){
			case 1:
				interfaceAction = InterfaceConfig.CAR_GROUP_PHOTO_CREATE;
				break;
			case 2:
				interfaceAction = InterfaceConfig.CAR_GROUP_TRAFFIC_CREATE;
				break;
			default:
				break;
		}
		searchAction(interfaceAction, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONMsg jsonMsg = new JSONMsg();
								int stateCode = 3;
								JSONObject jsonObject = null;
								try {
									jsonMsg.decode(new JSONObject(response.result));
									jsonObject =jsonMsg.getJsonObject();
									stateCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									stateCode = 6;
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonObject);
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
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
	 * 搜索接口
	 * @param requestType 所需数据接口的类型
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getGroupSearch(final int requestType, final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Types 3, 4 and 5 follow the same numbering as getCarGroupShareData4Type, but 3 and 5 map
		// to search actions and 4 reuses the alarm list action.
		String interfaceAction = "";
		switch (requestType){
			case 3:
				interfaceAction = InterfaceConfig.GROUP_REPORT_SEARCH;
				break;
			case 5:
				interfaceAction = InterfaceConfig.GROUP_TRIP_SEARCH;
				break;
			case 4:
				interfaceAction = InterfaceConfig.CAR_GROUP_ALARM_GET;
				break;
			default:
				break;
		}
		searchAction(interfaceAction, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONObject jsonObject = null;
								JSONMsg jsonMsg = new JSONMsg();
								// Reports 4 on any parsable reply and 6 on a parse error; both the
								// transport failure and the lookup failure report (3, -1, -1).
								int stateCode = 3;
								try {
									jsonMsg.decode(new JSONObject(response.result));
									jsonObject =jsonMsg.getJsonObject();
									stateCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									stateCode = 6;
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonObject);
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
								callBack.onResponse(3, -1, -1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, -1, -1, null, null);
			}
		});
	}
	/**
	 * json数据格式报表
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getGroupTripReport(final Map<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
		// Takes no type number; the action is fixed, and the callback receives the data object
		// serialised as a String instead of a JSONObject.
		searchAction(InterfaceConfig.GROUP_TRIP_REPORT, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								// The state is kept on jsonMsg through setStateCode rather than in
								// a local variable, and read back in the finally block.
								JSONMsg jsonMsg = new JSONMsg();
								String jsonObject = null;
								try {
									jsonMsg.decode(new JSONObject(response.result));
									// Both conditions are needed for state 4: for example code 0
									// with no data object reports 6, and so does any non-zero code
									// with data present.
									if (jsonMsg.getCode() == 0 && jsonMsg.getJsonObject()!=null ) {
										jsonMsg.setStateCode(4);
										jsonObject = jsonMsg.getJsonObject().toString();
									}else{
										jsonMsg.setStateCode(6);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// A reply that is not valid JSON reports 5 here, whereas the
									// other methods use 6 or 3 for that case.
									jsonMsg.setStateCode(5);
								}finally {
									// The String is non-null only in the state 4 branch; every
									// other state delivers null.
									callBack.onResponse(jsonMsg.getStateCode(), 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonObject);
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
								callBack.onResponse(3, -1, -1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, -1, -1, null, null);
			}
		});
	}

	/**
	 * 获取信息提醒的总类型统计
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void getRemindStatistics(final Map<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
		// Follows the same rule as getCarGroupShareData4Type: 4 only when the server code is 0,
		// otherwise 3, with the decoded object passed through regardless.
		searchAction(InterfaceConfig.GET_REMIND_REPORT_SCOPE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONMsg jsonMsg = new JSONMsg();
								// A JSONException leaves the state at 3, the same value as a
								// transport failure.
								int stateCode = 3;
								try {
									JSONObject jsonObject = new JSONObject(response.result);
									jsonMsg.decode(jsonObject);
									if (jsonMsg.getCode() == 0) {
										stateCode = 4;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonObject());
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
								callBack.onResponse(3, -1, -1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, -1, -1, null, null);
			}
		});
	}

	/**
	 * 删除车友圈发布的信息
	 * @param params 请求所携带的参数
	 * @param callBack 回调函数
	 */
	public void deleteCarGroupShareData(final Map<String, String> params,final HttpResponseCallBack callBack) {
		// Uses the four-argument HttpResponseCallBack, so only the state, codes and message reach
		// the caller and no data object is returned.
		searchAction(InterfaceConfig.POST_DELETE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				String url = HttpParamsUtils.getRequestUrl(1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {
								JSONMsg jsonMsg = new JSONMsg();
								// Code 0 gives 4, any other server code stays 3, and a reply that
								// is not valid JSON gives 5.
								int stateCode = 3;
								try {
									JSONObject jsonObject = new JSONObject(response.result);
									jsonMsg.decode(jsonObject);
									if (jsonMsg.getCode() == 0) {
										stateCode = 4;
									}
								} catch (JSONException e) {
									stateCode = 5;
									e.printStackTrace();
								}finally {
									callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
								callBack.onResponse(3, -1, -1, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// A lookup failure reports 8 here, where every other method in this class reports
				// 3 for the same case.
				callBack.onResponse(8, -1, -1, null);
			}
		});
	}

}
