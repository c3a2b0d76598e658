/*
 * Loads warning service records. warningService resolves the URL for its config key through
 * searchAction, then POSTs the parameter map through this class's own HttpUtils instance. It turns
 * the reply's array into WarningService objects. Each path ends in one callback call with a state
 * code: 8 when the URL lookup fails, 3 on network failure, and 4, 5, 6 or 7 once a reply arrives,
 * chosen by rules that differ from the VIN queries.
 */
package com.renvenix.golo3.interfaces.warning.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningInterface extends BaseInterface {

	@SuppressWarnings("unused")
	private Context mContext;

	public WarningInterface(Context context) {
		super(context);
		// Keeps the same Context that was handed to the base constructor; the request below passes
		// context, not this field.
		mContext = context;
	}

	/**
	 * Inside this class the name http refers to this instance, so the request below goes through
	 * it. The field initializer runs after the base constructor has returned.
	 */
	private HttpUtils http = new HttpUtils();

	/**
	 * 获取告警服务工单记录
	 */
	public void warningService(final HashMap<String, String> parameter, final HttpResponseEntityCallBack<List<WarningService>> callback) {
		searchAction(InterfaceConfig.SELLER_CLIENT_WAMING, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// Unlike the VIN queries, the URL builder gets 1 as its first argument and the
				// request is a POST; the same map also supplies the request parameters.
				String requestUrl = HttpParamsUtils.getRequestUrl(1, url, parameter);
				RequestParams params = HttpParamsUtils.getRequestParams(parameter);

				GoloLog.i("warning", "开始联网");
				http.send(context, HttpRequest.HttpMethod.POST, requestUrl, params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						GoloLog.i("warning", "联网失败");
						// Unlike the VIN queries, the exception's own code is passed on instead of
						// -1, along with a null list.
						callback.onResponse(3, 0, error.getExceptionCode(), msg, null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						GoloLog.i("warning", "联网成功");
						// Stays 5 when the array is present but empty. It becomes 4 once any
						// element is read, 7 when there is no array, and 6 on a JSON error. The
						// server state code is never checked; for example, a two-element array
						// ends at 4 even with a non-zero code.
						int state = 5;
						List<WarningService> wsList = new ArrayList<WarningService>();
						JSONMsg msg = new JSONMsg();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							msg.decode(jsonObject);
							JSONArray jsonArray = msg.getJsonArray();
							if (jsonArray != null) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject obj = jsonArray.getJSONObject(i);
									WarningService ws = new WarningService();
									// Keys are read only when present, so a missing key leaves
									// that WarningService field at its default.
									if (obj.has("id")) {
										ws.setId(obj.getString("id"));
									}
									if (obj.has("pub_id")) {
										ws.setPub_id(obj.getString("pub_id"));
									}
									if (obj.has("user_id")) {
										ws.setUser_id(obj.getString("user_id"));
									}
									if (obj.has("mine_car_id")) {
										ws.setMine_car_id(obj.getString("mine_car_id"));
									}
									if (obj.has("type")) {
										ws.setType(obj.getString("type"));
									}
									if (obj.has("type_name")) {
										ws.setType_name(obj.getString("type_name"));
									}
									if (obj.has("content")) {
										ws.setContent(obj.getString("content"));
									}
									if (obj.has("created")) {
										ws.setCreated(obj.getString("created"));
									}
									if (obj.has("sex")) {
										ws.setSex(obj.getString("sex"));
									}
									if (obj.has("roles")) {
										ws.setRoles(obj.getString("roles"));
									}
									if (obj.has("name")) {
										ws.setName(obj.getString("name"));
									}
									if (obj.has("face")) {
										ws.setFace(obj.getString("face"));
									}
									if (obj.has("mobile")) {
										ws.setMobile(obj.getString("mobile"));
									}
									if (obj.has("car_info")) {
										ws.setCar_info(obj.getString("car_info"));
									}
									if (obj.has("car_logo")) {
										ws.setCar_logo(obj.getString("car_logo"));
									}
									if (obj.has("serial_no")) {
										ws.setSerial_no(obj.getString("serial_no"));
									}
									if (obj.has("alert_id")) {
										ws.setAlert_id(obj.getString("alert_id"));
									}
									if (obj.has("data_id")) {
										ws.setData_id(obj.getString("data_id"));
									}
									if (obj.has("addr")) {
										ws.setAddr(obj.getString("addr"));
									}
									if (obj.has("dis")) {
										ws.setDis(obj.getString("dis"));
									}
									wsList.add(ws);
									// Set on each pass, so it is 4 only if at least one element
									// was added.
									state = 4;
								}
							} else {
								state = 7;
							}
						} catch (JSONException e) {
							// Elements parsed before the error stay in the list, so state 6 can
							// arrive with a non-empty list.
							state = 6;
							e.printStackTrace();
						} finally {
							// Runs on every onSuccess path, including after a JSON error, so the
							// caller hears back exactly once per reply.
							callback.onResponse(state, 0, msg.getCode(), msg.getMsg(), wsList);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				GoloLog.i("warning", "接口失败");
				// URL lookup failed, so no request is sent; the caller gets state 8, code -1, a
				// fixed message and a null list.
				callback.onResponse(8, 0, -1, "search url fail.", null);
			}
		});
	}

}
