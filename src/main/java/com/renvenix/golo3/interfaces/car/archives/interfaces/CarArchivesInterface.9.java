package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecordCity;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the car archive requests: traffic violation cities and records, warning parameters
 * and the emergency nearby-friend setting. Each call resolves its endpoint path with searchAction
 * first. It then answers through callBack exactly once: status 4 after the response JSON decodes,
 * 5 if decoding throws, and 3 with code -1 if the path lookup or the HTTP request fails.
 */
public class CarArchivesInterface extends BaseInterface {

	/**
	 * 获取违章查询支持的省份和城市
	 */
	public void GetIlleageRecordCity(final HttpResponseEntityCallBack<List<IlleageRecordCity>> callBack) {
		// If the path lookup fails, no request is sent and the caller gets status 3 from
		// searchActionFaile.
		searchAction(InterfaceConfig.MINE_CAR_QUERY_ILLEAGE_RECORD_CITY, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String path) {
				Map<String, String> params = new HashMap<String, String>();
				// This request has no query parameters, so the map stays empty.
				String url = HttpParamsUtils.getRequestUrl(0, path, params);
				http.send(context, HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> res) {
						// Stays 5 unless every step in the try block finishes, so a JSONException
						// is reported as 5 with code -1.
						int status = 5;
						JSONMsg jsonMsg = new JSONMsg();
						int code = -1;
						String msg = null;
						List<IlleageRecordCity> illeagelist = null;
						try {
							jsonMsg.decode(new JSONObject(res.result));
							// The list is created only after the decode succeeds. A bad response
							// body therefore yields null, while a failure inside one province
							// yields the provinces parsed before it.
							illeagelist = new ArrayList<IlleageRecordCity>();
							if (jsonMsg.getJsonObject() != null) {
								// Every top-level key of the data object is read as one province
								// entry, and the key name itself is ignored.
								Iterator iterator = jsonMsg.getJsonObject().keys();
								while (iterator.hasNext()) {
									JSONObject jsonObject = jsonMsg.getJsonObject().getJSONObject((String) iterator.next());
									if (jsonObject != null) {
										IlleageRecordCity entity = new IlleageRecordCity();
										if (jsonObject.has("province") && !CommonUtils.isEmpty(jsonObject.getString("province"))) {
											entity.setProvince(jsonObject.getString("province"));
										}
										if (jsonObject.has("province_code") && !CommonUtils.isEmpty(jsonObject.getString("province_code"))) {
											entity.setProvince_code(jsonObject.getString("province_code"));
										}
										// The key only has to exist. A value that is not an array
										// throws, which ends the whole parse with status 5.
										if (jsonObject.has("citys")) {
											List<IlleageRecordCity.citys> listcity = new ArrayList<IlleageRecordCity.citys>();
											JSONArray jsonArray = jsonObject.getJSONArray("citys");
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject objectenti = jsonArray.getJSONObject(i);
												// citys is an inner class, so each item needs an
												// enclosing IlleageRecordCity; a throwaway instance
												// is made for that.
												IlleageRecordCity.citys citysentity = new IlleageRecordCity().new citys();
												if (objectenti.has("classa") && !CommonUtils.isEmpty(objectenti.getString("classa"))) {
													citysentity.setClassa(objectenti.getString("classa"));
												}
												if (objectenti.has("city_name") && !CommonUtils.isEmpty(objectenti.getString("city_name"))) {
													citysentity.setCity_name(objectenti.getString("city_name"));
												}
												if (objectenti.has("engine") && !CommonUtils.isEmpty(objectenti.getString("engine"))) {
													citysentity.setEngine(objectenti.getString("engine"));
												}
												if (objectenti.has("registno") && !CommonUtils.isEmpty(objectenti.getString("registno"))) {
													citysentity.setRegistno(objectenti.getString("registno"));
												}
												if (objectenti.has("engineno") && !CommonUtils.isEmpty(objectenti.getString("engineno"))) {
													citysentity.setEngineno(objectenti.getString("engineno"));
												}
												if (objectenti.has("regist") && !CommonUtils.isEmpty(objectenti.getString("regist"))) {
													citysentity.setRegist(objectenti.getString("regist"));
												}
												// The JSON key "class" is stored as classb, which is
												// separate from the "classa" key above.
												if (objectenti.has("class") && !CommonUtils.isEmpty(objectenti.getString("class"))) {
													citysentity.setClassb(objectenti.getString("class"));
												}
												if (objectenti.has("abbr") && !CommonUtils.isEmpty(objectenti.getString("abbr"))) {
													citysentity.setAbbr(objectenti.getString("abbr"));
												}
												if (objectenti.has("city_code") && !CommonUtils.isEmpty(objectenti.getString("city_code"))) {
													citysentity.setCity_code(objectenti.getString("city_code"));
												}
												if (objectenti.has("classno") && !CommonUtils.isEmpty(objectenti.getString("classno"))) {
													citysentity.setClassno(objectenti.getString("classno"));
												}
												listcity.add(citysentity);
											}
											entity.setCitylist(listcity);
										}
										illeagelist.add(entity);
									}
								}
							}
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs in finally, so the caller is answered even when parsing throws.
							callBack.onResponse(status, 0, code, msg, illeagelist);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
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
	 * 违章查询
	 */
	public void GetIlleageRecord(boolean isown, final String mine_car_id, final String city_code, final String city, final String car_num_city,
								 final String car_num, final String vin, final String engine_no, final HttpResponseEntityCallBack<List<IlleageRecord>> callBack) {
		// isown only swaps the endpoint. Both endpoints get the same parameters.
		String url = InterfaceConfig.MINE_CAR_QUERY_ILLEAGE_RECORD;
		if (isown) {
			url = InterfaceConfig.MINE_CAR_QUERY_GOLO_ILLEAGE_RECORD;
		}
		searchAction(url, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String path) {
				Map<String, String> params = new HashMap<String, String>();
				if (!CommonUtils.isEmpty(mine_car_id)) {
					params.put("mine_car_id", mine_car_id);
				}
				// user_id is always sent. Every other parameter is left out when it is null or
				// empty.
				params.put("user_id", ApplicationConfig.getUserId());
				if (!CommonUtils.isEmpty(city_code)) {
					params.put("city_code", city_code);
				}
				if (!CommonUtils.isEmpty(city)) {
					params.put("city", city);
				}
				if (!CommonUtils.isEmpty(car_num_city)) {
					params.put("car_num_city", car_num_city);
				}
				if (!CommonUtils.isEmpty(car_num)) {
					params.put("car_num", car_num);
				}
				if (!CommonUtils.isEmpty(vin)) {
					params.put("vin", vin);
				}
				if (!CommonUtils.isEmpty(engine_no)) {
					params.put("engine_no", engine_no);
				}
				String url = HttpParamsUtils.getRequestUrl(0, path, params);
				http.send(context, HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> res) {
						int status = 5;
						JSONMsg jsonMsg = new JSONMsg();
						int code = -1;
						String msg = null;
						// Starts as an empty list, so a body that fails to decode yields an empty
						// list with status 5, not null.
						List<IlleageRecord> illeagelist = new ArrayList<IlleageRecord>();
						try {
							jsonMsg.decode(new JSONObject(res.result));
							// A missing data array gives an empty list, because
							// getIlleageRecordList skips a null array.
							JSONArray jsonArray = jsonMsg.getJsonArray();
							// getIlleageRecordList catches its own JSONException and returns null.
							// In that case the caller gets status 4 with a null list.
							illeagelist = getIlleageRecordList(jsonArray);
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Called in finally, so the caller is answered exactly once on both
							// the success and the parse-error path.
							callBack.onResponse(status, 0, code, msg, illeagelist);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The error and message from the HTTP layer are dropped; the caller only
						// sees status 3 and code -1.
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
	 * Parses the violation records; returns null if an entry can't be read.
	 */
	private List<IlleageRecord> getIlleageRecordList(JSONArray array) {
		// On any unreadable entry the partial list is discarded and null is returned. A null array
		// returns an empty list.
		List<IlleageRecord> illeagelist = new ArrayList<IlleageRecord>();
		try {
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					IlleageRecord entity = new IlleageRecord();
					JSONObject objects = array.getJSONObject(i);
					// A field that is absent or empty is not set, so the entity keeps its default
					// value for it.
					if (objects.has("car_num") && !CommonUtils.isEmpty(objects.getString("car_num"))) {
						entity.setCar_num(objects.getString("car_num"));
					}
					if (objects.has("violation_agency") && !CommonUtils.isEmpty(objects.getString("violation_agency"))) {
						entity.setViolation_agency(objects.getString("violation_agency"));
					}
					if (objects.has("city") && !CommonUtils.isEmpty(objects.getString("city"))) {
						entity.setCity(objects.getString("city"));
					}
					if (objects.has("id") && !CommonUtils.isEmpty(objects.getString("id"))) {
						entity.setId(objects.getString("id"));
					}
					if (objects.has("mine_car_id") && !CommonUtils.isEmpty(objects.getString("mine_car_id"))) {
						entity.setMine_car_id(objects.getString("mine_car_id"));
					}
					if (objects.has("violation_handle") && !CommonUtils.isEmpty(objects.getString("violation_handle"))) {
						entity.setViolation_handle(objects.getString("violation_handle"));
					}
					if (objects.has("violation_code") && !CommonUtils.isEmpty(objects.getString("violation_code"))) {
						entity.setViolation_code(objects.getString("violation_code"));
					}
					if (objects.has("violation_area") && !CommonUtils.isEmpty(objects.getString("violation_area"))) {
						entity.setViolation_area(objects.getString("violation_area"));
					}
					if (objects.has("violation_number") && !CommonUtils.isEmpty(objects.getString("violation_number"))) {
						entity.setViolation_number(objects.getString("violation_number"));
					}
					if (objects.has("car_num_city") && !CommonUtils.isEmpty(objects.getString("car_num_city"))) {
						entity.setCar_num_city(objects.getString("car_num_city"));
					}
					if (objects.has("violation_date") && !CommonUtils.isEmpty(objects.getString("violation_date"))) {
						entity.setViolation_date(objects.getString("violation_date"));
					}
					if (objects.has("vin") && !CommonUtils.isEmpty(objects.getString("vin"))) {
						entity.setVin(objects.getString("vin"));
					}
					if (objects.has("user_id") && !CommonUtils.isEmpty(objects.getString("user_id"))) {
						entity.setUser_id(objects.getString("user_id"));
					}
					if (objects.has("violation_score") && !CommonUtils.isEmpty(objects.getString("violation_score"))) {
						entity.setViolation_score(objects.getString("violation_score"));
					}
					if (objects.has("violation_money") && !CommonUtils.isEmpty(objects.getString("violation_money"))) {
						entity.setViolation_money(objects.getString("violation_money"));
					}
					if (objects.has("violation_action") && !CommonUtils.isEmpty(objects.getString("violation_action"))) {
						entity.setViolation_action(objects.getString("violation_action"));
					}
					if (objects.has("engine_no") && !CommonUtils.isEmpty(objects.getString("engine_no"))) {
						entity.setEngine_no(objects.getString("engine_no"));
					}
					if (objects.has("type") && !CommonUtils.isEmpty(objects.getString("type"))) {
						entity.setType(objects.getString("type"));
					}
					illeagelist.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			illeagelist = null;
		}
		return illeagelist;
	}

	/**
	 * 设置预警三项参数
	 */
	public void WarningSetParam(final String mine_car_id, final String serial_no, final String item_id, final String param,
								final HttpResponseCallBack callBack) {
		searchAction(InterfaceConfig.WARNING_PARAM_SET, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String path) {
				// mine_car_id and param are put even when they are null or empty. Only item_id is
				// optional.
				Map<String, String> map = new HashMap<String, String>();
				map.put("mine_car_id", mine_car_id);
				if (!CommonUtils.isEmpty(item_id)) {
					map.put("item_id", item_id);
				}
				map.put("param", param); // 参数内容 string Y
				// Unlike the GET calls, which pass 0, this passes 1. The same map also builds the
				// POST body.
				String url = HttpParamsUtils.getRequestUrl(1, path, map);
				RequestParams params = HttpParamsUtils.getRequestParams(map);
				http.send(context, HttpMethod.POST, url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> res) {
						int status = 5;
						JSONMsg jsonMsg = new JSONMsg();
						int code = -1;
						String msg = null;

						try {
							jsonMsg.decode(new JSONObject(res.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, code, msg);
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
				callBack.onResponse(3, 0, -1, null);
			}
		});

	}

	/**
	 * 获取E服务附近好友设置
	 */
	public void GetEmergencyNearbyFriendSet(final String car_id, final HttpResponseEntityCallBack<String> callBack) {
		searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_GET_NEARBY_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String path) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("car_id", car_id);// car id string Y
				String url = HttpParamsUtils.getRequestUrl(0, path, params);
				http.send(context, HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> res) {
						int status = 5;
						JSONMsg jsonMsg = new JSONMsg();
						int code = -1;
						String msg = null;
						// Starts as "", so a body that fails to decode gives "" with status 5.
						// Transport or lookup failures give null instead.
						String notify = "";
						try {
							jsonMsg.decode(new JSONObject(res.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							// The data field is passed through as a raw string and is not parsed
							// here.
							notify = jsonMsg.getData();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, code, msg, notify);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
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
	 * 设置E服务附近好友设置
	 */
	public void SetEmergencyNearbyFriendSet(final String car_id, final String serial_no, final String notify, final HttpResponseCallBack callBack) {
		searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_SET_NEARBY_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String path) {

				Map<String, String> params = new HashMap<String, String>();
				// All four parameters are sent as they are, with no empty check, and the setting
				// is written with a GET request.
				params.put("car_id", car_id);// car id string Y
				params.put("user_id", ApplicationConfig.getUserId());// user id
																		// string
																		// Y
				params.put("serial_no", serial_no);
				params.put("notify", notify);

				String url = HttpParamsUtils.getRequestUrl(0, path, params);
				http.send(context, HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> res) {
						int status = 5;
						JSONMsg jsonMsg = new JSONMsg();
						int code = -1;
						String msg = null;
						try {
							jsonMsg.decode(new JSONObject(res.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, code, msg);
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
				callBack.onResponse(3, 0, -1, null);
			}
		});
	}
}
