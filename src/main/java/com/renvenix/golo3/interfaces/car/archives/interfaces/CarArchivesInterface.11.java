package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.MsgRemindEntity;
import com.renvenix.golo3.interfaces.car.archives.model.WiFiThirdPartyEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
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

/**
 * Server calls for car archive data. Each method first resolves its URL through searchAction using
 * an InterfaceConfig key, then sends the request. On every path shown, the callback receives
 * exactly one onResponse: 4 when the reply decoded, 5 when decoding threw JSONException, 3 when
 * the URL lookup or the HTTP request failed.
 */
public class CarArchivesInterface extends BaseInterface {


	/**
	 * 获取短信提醒
	 *
	 * @param mine_car_id
	 * @param callBack
	 */
	public void GetMsgRemind(final String mine_car_id, final String serial_no, final String language,
	                         final HttpResponseEntityCallBack<ArrayList<MsgRemindEntity>> callBack) {

		// Reply rule: "normal" items come first, each as its own entry. Then comes at most one
		// extra entry that carries every "bounds" item in its sublist.
		this.searchAction(InterfaceConfig.SMS_WARNING_GETSMS, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mine_car_id", mine_car_id);
				paramsMap.put("serial_no", serial_no);
				paramsMap.put("language", language);
				url = HttpParamsUtils.getRequestUrl(0, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// status moves from 5 to 4 only if the whole try block completes. It is 4
						// whenever the reply decodes, whatever json_code holds, so callers must
						// check json_code for the server's verdict.
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						JSONArray json;
						ArrayList<MsgRemindEntity> msgentity = new ArrayList<MsgRemindEntity>();
						try {
							// If the body is not a JSON object, json_code stays -1, json_msg stays
							// null and the list stays empty.
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							JSONObject data = jsonMsg.getJsonObject();
							if (data != null) {
								// getJSONArray throws if "normal" holds something other than an
								// array. That ends parsing, so "bounds" is never read and status
								// stays 5.
								if (data.has("normal") && !CommonUtils.isEmpty(data.getString("normal"))) {
									json = data.getJSONArray("normal");
									if (json != null) {
										for (int i = 0; i < json.length(); i++) {
											MsgRemindEntity msgitementity = new MsgRemindEntity();
											JSONObject jsonitem = json.getJSONObject(i);
											// A field is copied only when its key exists and
											// isEmpty rejects the value. Otherwise the entity
											// keeps its default. The same rule applies to every
											// field below and in the bounds loop.
											if (jsonitem.has("item_id") && !CommonUtils.isEmpty(jsonitem.getString("item_id"))) {
												msgitementity.setItem_id(jsonitem.getString("item_id"));
											}
											if (jsonitem.has("lang_key") && !CommonUtils.isEmpty(jsonitem.getString("lang_key"))) {
												msgitementity.setLang_key(jsonitem.getString("lang_key"));
											}
											if (jsonitem.has("remark") && !CommonUtils.isEmpty(jsonitem.getString("remark"))) {
												msgitementity.setRemark(jsonitem.getString("remark"));
											}
											if (jsonitem.has("default_support") && !CommonUtils.isEmpty(jsonitem.getString("default_support"))) {
												msgitementity.setDefault_support(jsonitem.getString("default_support"));
											}
											if (jsonitem.has("show") && !CommonUtils.isEmpty(jsonitem.getString("show"))) {
												msgitementity.setShow(jsonitem.getString("show"));
											}
											if (jsonitem.has("is_charge") && !CommonUtils.isEmpty(jsonitem.getString("is_charge"))) {
												msgitementity.setIs_charge(jsonitem.getString("is_charge"));
											}
											if (jsonitem.has("charge_amount") && !CommonUtils.isEmpty(jsonitem.getString("charge_amount"))) {
												msgitementity.setCharge_amoun(jsonitem.getString("charge_amount"));
											}
											if (jsonitem.has("charge_cycle") && !CommonUtils.isEmpty(jsonitem.getString("charge_cycle"))) {
												msgitementity.setCharge_cycle(jsonitem.getString("charge_cycle"));
											}
											if (jsonitem.has("goods_id") && !CommonUtils.isEmpty(jsonitem.getString("goods_id"))) {
												msgitementity.setGoods_id(jsonitem.getString("goods_id"));
											}
											if (jsonitem.has("deadline") && !CommonUtils.isEmpty(jsonitem.getString("deadline"))) {
												msgitementity.setDeadline(jsonitem.getString("deadline"));
											}
											if (jsonitem.has("auto_charge") && !CommonUtils.isEmpty(jsonitem.getString("auto_charge"))) {
												msgitementity.setAuto_charge(jsonitem.getString("auto_charge"));
											}
											if (jsonitem.has("is_buy") && !CommonUtils.isEmpty(jsonitem.getString("is_buy"))) {
												msgitementity.setIs_buy(jsonitem.getString("is_buy"));
											}
											msgentity.add(msgitementity);
										}
									}
								}

								// Bound items are not added to the flat list. They are gathered
								// into one holder entry whose only field set here is the sublist,
								// appended after all normal entries.
								if (data.has("bounds") && !CommonUtils.isEmpty(data.getString("bounds"))) {
									JSONArray array = data.getJSONArray("bounds");
									if (array != null) {
										// The holder is added even when the array has no elements,
										// so callers can get an entry with an empty sublist.
										MsgRemindEntity msgbounditementity = new MsgRemindEntity();
										ArrayList<MsgRemindEntity> boundlsit = new ArrayList<MsgRemindEntity>();
										for (int i = 0; i < array.length(); i++) {
											MsgRemindEntity itementity = new MsgRemindEntity();
											JSONObject arrayitem = array.getJSONObject(i);
											if (arrayitem.has("item_id") && !CommonUtils.isEmpty(arrayitem.getString("item_id"))) {
												itementity.setItem_id(arrayitem.getString("item_id"));
											}
											if (arrayitem.has("lang_key") && !CommonUtils.isEmpty(arrayitem.getString("lang_key"))) {
												itementity.setLang_key(arrayitem.getString("lang_key"));
											}
											if (arrayitem.has("remark") && !CommonUtils.isEmpty(arrayitem.getString("remark"))) {
												itementity.setRemark(arrayitem.getString("remark"));
											}
											if (arrayitem.has("default_support") && !CommonUtils.isEmpty(arrayitem.getString("default_support"))) {
												itementity.setDefault_support(arrayitem.getString("default_support"));
											}
											if (arrayitem.has("show") && !CommonUtils.isEmpty(arrayitem.getString("show"))) {
												itementity.setShow(arrayitem.getString("show"));
											}
											if (arrayitem.has("is_charge") && !CommonUtils.isEmpty(arrayitem.getString("is_charge"))) {
												itementity.setIs_charge(arrayitem.getString("is_charge"));
											}
											if (arrayitem.has("charge_amount") && !CommonUtils.isEmpty(arrayitem.getString("charge_amount"))) {
												itementity.setCharge_amoun(arrayitem.getString("charge_amount"));
											}
											if (arrayitem.has("charge_cycle") && !CommonUtils.isEmpty(arrayitem.getString("charge_cycle"))) {
												itementity.setCharge_cycle(arrayitem.getString("charge_cycle"));
											}
											if (arrayitem.has("goods_id") && !CommonUtils.isEmpty(arrayitem.getString("goods_id"))) {
												itementity.setGoods_id(arrayitem.getString("goods_id"));
											}
											if (arrayitem.has("deadline") && !CommonUtils.isEmpty(arrayitem.getString("deadline"))) {
												itementity.setDeadline(arrayitem.getString("deadline"));
											}
											if (arrayitem.has("auto_charge") && !CommonUtils.isEmpty(arrayitem.getString("auto_charge"))) {
												itementity.setAuto_charge(arrayitem.getString("auto_charge"));
											}
											if (arrayitem.has("is_buy") && !CommonUtils.isEmpty(arrayitem.getString("is_buy"))) {
												itementity.setIs_buy(arrayitem.getString("is_buy"));
											}
											boundlsit.add(itementity);
										}
										msgbounditementity.setSublist(boundlsit);
										msgentity.add(msgbounditementity);
									}
								}
							}
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs after both a clean parse and a JSONException. On the exception
							// path the list holds whatever items were parsed before the throw, and
							// it is never null here.
							callBack.onResponse(status, 0, json_code, json_msg, msgentity);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure passes a null list, unlike the parse-failure path,
						// which passes a non-null list. Callers must handle both.
						callBack.onResponse(3, 0,
								-1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// URL lookup failed, so no request is sent. It is reported with the same status 3
				// as a network failure.
				callBack.onResponse(3, 0,
						-1, null, null);
			}
		});
	}

	/**
	 * 设置短信提醒
	 *
	 * @param mine_car_id
	 * @param callBack
	 */
	public void SetMsgRemind(final String mine_car_id, final String serial_no, final String sms_data,
	                         final HttpResponseCallBack callBack) {

		this.searchAction(InterfaceConfig.SMS_WARNING_SETSMS, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mine_car_id", mine_car_id);
				paramsMap.put("serial_no", serial_no);
				paramsMap.put("sms_data", sms_data);
				// user_id is read when the URL resolves, not when SetMsgRemind is called, so it
				// reflects whatever ApplicationConfig holds at that moment.
				paramsMap.put("user_id", ApplicationConfig.getUserId());
				// This method passes 1 where the GET methods pass 0. It also sends the same map
				// again as the POST body.
				url = HttpParamsUtils.getRequestUrl(1, url, paramsMap);
				RequestParams params = HttpParamsUtils.getRequestParams(paramsMap);
				http.send(context, HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							// The return value is discarded. Only code and message reach the
							// callback.
							jsonMsg.getData();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, json_code, json_msg);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0,
								-1, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0,
						-1, null);
			}
		});
	}

	/**
	 * 删除违章记录
	 *
	 * @param mine_car_id
	 * @param id
	 * @param callBack
	 */
	public void DleteViolationRecord(final String mine_car_id, final String id,
	                                 final HttpResponseCallBack callBack) {
		this.searchAction(InterfaceConfig.MINE_CAR_DELETE_GOLO_ILLEGAL_RECORD, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mine_car_id", mine_car_id);
				paramsMap.put("id", id );
				// As in SetMsgRemind, user_id is taken from ApplicationConfig when the URL
				// resolves, not from the caller.
				paramsMap.put("user_id", ApplicationConfig.getUserId());
				url = HttpParamsUtils.getRequestUrl(0, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							// Status 4 means only that the reply decoded. Whether the record was
							// deleted has to be read from json_code.
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, json_code, json_msg);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0,
								-1, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0,
						-1, null);
			}
		});
	}

	/**
	 * 获取第三方wifi版本
	 *
	 * @param serial_no
	 * @param callBack
	 */
	public void GetWiFiDeviceVersion(final String serial_no,
	                                 final HttpResponseEntityCallBack<String> callBack) {
		this.searchAction(InterfaceConfig.DEVICE_WIFI_SERVICE_GET_DEVICE_VERSION, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("serial_no", serial_no);
				url = HttpParamsUtils.getRequestUrl(0, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						String data = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							// The data field goes back as a raw string, unparsed. The callback
							// gets it only with status 4.
							data = jsonMsg.getData();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, json_code, json_msg, data);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0,
								-1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0,
						-1, null, null);
			}
		});
	}

	/**
	 * 修改或添加第三方wifi信息
	 *
	 * @param serial_no
	 * @param wifi_name
	 * @param wifi_password
	 * @param callBack
	 */
	public void AddOrUpdateWiFi(final String serial_no, final String wifi_name,
	                            final String wifi_password, final HttpResponseCallBack callBack) {
		this.searchAction(InterfaceConfig.DEVICE_WIFI_SERVICE_ADD_UPDATE_DEVICE_WIFI, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("serial_no", serial_no);
				paramsMap.put("wifi_name", wifi_name);
				paramsMap.put("wifi_password", wifi_password);
				url = HttpParamsUtils.getRequestUrl(0, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							// Status 4 confirms only that the reply decoded. Whether the WiFi
							// entry was saved has to be read from json_code.
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, json_code, json_msg);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0,
								-1, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0,
						-1, null);
			}
		});
	}

	/**
	 * 获取第三方wifi信息
	 *
	 * @param serial_no
	 * @param callBack
	 */
	public void GetWiFiList(final String serial_no, final HttpResponseEntityCallBack<List<WiFiThirdPartyEntity>> callBack) {

		this.searchAction(InterfaceConfig.DEVICE_WIFI_SERVICE_GET_DEVICE_WIFI, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("serial_no", serial_no);
				url = HttpParamsUtils.getRequestUrl(0, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						List<WiFiThirdPartyEntity> result = new ArrayList<WiFiThirdPartyEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							// A reply without an array yields an empty list with status 4. An
							// empty list therefore does not by itself signal an error.
							JSONArray datas = jsonMsg.getJsonArray();
							if (datas != null) {
								for (int i = 0; i < datas.length(); i++) {
									WiFiThirdPartyEntity info = new WiFiThirdPartyEntity();
									JSONObject data = datas.getJSONObject(i);
									// Fields follow the same copy rule as above: key present and
									// value not rejected by isEmpty.
									if (data.has("serial_no") && !CommonUtils.isEmpty(data.getString("serial_no"))) {
										info.setSerial_no(data.getString("serial_no"));
									}
									if (data.has("wifi_name") && !CommonUtils.isEmpty(data.getString("wifi_name"))) {
										info.setWifi_name(data.getString("wifi_name"));
									}
									if (data.has("wifi_password") && !CommonUtils.isEmpty(data.getString("wifi_password"))) {
										info.setWifi_password(data.getString("wifi_password"));
									}
									result.add(info);
								}
							}
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// On JSONException the list holds the entries parsed before the throw,
							// with status 5.
							callBack.onResponse(status, 0, json_code, json_msg, result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Like the other entity calls, failure here passes null rather than an
						// empty list.
						callBack.onResponse(3, 0,
								-1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0,
						-1, null, null);
			}
		});
	}

}
