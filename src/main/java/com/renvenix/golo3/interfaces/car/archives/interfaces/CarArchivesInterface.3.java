package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarPlatePrefix;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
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

/********************
*车辆档案-----车辆信息
********************/

public class CarArchivesInterface extends BaseInterface {

	/**
	 * 车牌省简称列表
	 * 
	 * @param callBack
	 */
	public void queryPlatePrefixList(
			final HttpResponseEntityCallBack<List<CarPlatePrefix.PlatePrefix>> callBack) {
		// The address is looked up by key first. The request is built and sent only inside
		// searchActionSuccess, so nothing goes out if the lookup fails.
		searchAction(InterfaceConfig.MINE_CAR_QUERY_CAR_PLATE_PREFIX,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						String actionUrl = HttpParamsUtils.getRequestUrl(0,
								url, params);
						http.send(context, HttpRequest.HttpMethod.GET, actionUrl,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										// 5 until the response is fully parsed
										int state = 5;
										List<CarPlatePrefix.PlatePrefix> datasList = null;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();
											// A reply without an array still ends with state 4 and
											// a null list. Callers must therefore tell "no data"
											// from a failed parse by the state, not by the list.
											if (jsonArray != null) {
												datasList = new ArrayList<CarPlatePrefix.PlatePrefix>();
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject jo = jsonArray
															.getJSONObject(i);
													// PlatePrefix is an inner class, so each entry needs
													// an enclosing CarPlatePrefix instance; a new one is
													// made for every entry.
													CarPlatePrefix.PlatePrefix datas = new CarPlatePrefix().new PlatePrefix();
													// getString and getJSONArray throw on a missing key.
													// So area_id, area_name, prefix_info and all four
													// prefix fields are required in every entry, or the
													// whole list fails.
													datas.area_id = jo
															.getString("area_id");
													datas.area_name = jo
															.getString("area_name");

													JSONArray array = jo
															.getJSONArray("prefix_info");
													List<CarPlatePrefix.PrefixInfo> subList = new ArrayList<CarPlatePrefix.PrefixInfo>();
													for (int j = 0; j < array
															.length(); j++) {
														JSONObject ob = array
																.getJSONObject(j);
														CarPlatePrefix.PrefixInfo info = new CarPlatePrefix().new PrefixInfo();
														info.prefix_id = ob.getString("prefix_id");
														info.area_id = ob.getString("area_id");
														info.prefix_name = ob
																.getString("prefix_name");
														info.present_city = ob
																.getString("present_city");
														subList.add(info);
													}
													datas.prefixInfo = subList;
													datasList.add(datas);
												}
											}
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											// This is set last, so state becomes 4 only after
											// every entry, the code and the message have been
											// read.
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											// The finally block reports exactly once per response,
											// also after a JSONException. In that case state stays
											// 5 and code stays -1, and datasList is either null or
											// holds only the areas parsed before the error.
											callBack.onResponse(state, 0, code,
													msg, datasList);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// On a network failure the callback gets state 3, code -1,
										// no message and no data. The second argument is 0 on
										// every path in this class.
										callBack.onResponse(
												3, 0,
												-1, null, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// This is reached when no address can be found for the key. The request is
						// never sent, and the callback gets the same values as on a network
						// failure.
						callBack.onResponse(3, 0, -1,
								null, null);
					}
				});
	}

	/**
	 * 查询车辆车系列表
	 * 
	 * @param lan_id_or_name
	 * @param is_abroad
	 * @param callBack
	 */
	public void getCarSeriesList(final String lan_id_or_name,
			final String is_abroad,
			final HttpResponseEntityCallBack<List<CarSeries>> callBack) {
		// This queries car series for a language id or name and the abroad flag. Each series may
		// carry one level of sub series, read from subList.
		searchAction(InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("lan_id_or_name", lan_id_or_name);
						params.put("is_abroad", is_abroad);
						String actionUrl = HttpParamsUtils.getRequestUrl(0,
								url, params);
						http.send(context, HttpRequest.HttpMethod.GET, actionUrl,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										int state = 5;
										List<CarSeries> datasList = null;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();
											if (jsonArray != null) {
												datasList = new ArrayList<CarSeries>();
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject jo = jsonArray
															.getJSONObject(i);
													CarSeries datas = new CarSeries();
													// autoCode is optional at the top level; when it is
													// absent, the setter is never called.
													if (jo.has("autoCode")) {
														datas.setAutoCode(jo
																.getString("autoCode"));
													}
													datas.setCarSeriesId(jo
															.getString("carSeriesId"));
													datas.setCarSeriesName(jo
															.getString("carSeriesName"));
													datas.setIsHot(jo
															.getInt("isHot"));
													datas.setIsAbroad(jo
															.getInt("isAbroad"));
													// subList is kept only when it is present, is not
													// the literal text "[]" and is non-empty.
													// getJSONArray throws when the value is not an
													// array, and that ends the whole parse with state 5.
													if (jo.has("subList")
															&& !jo.getString(
																	"subList")
																	.equals("[]")
															&& jo.getJSONArray(
																	"subList")
																	.length() > 0) {
														JSONArray array = jo
																.getJSONArray("subList");
														// Sub entries never get a subList of their own; only
														// one level below each series is read.
														List<CarSeries> subList = new ArrayList<CarSeries>();
														for (int j = 0; j < array
																.length(); j++) {
															JSONObject ob = array
																	.getJSONObject(j);
															CarSeries info = new CarSeries();
															info.setCarSeriesId(ob
																	.getString("carSeriesId"));
															info.setCarSeriesName(ob
																	.getString("carSeriesName"));
															info.setIsHot(ob
																	.getInt("isHot"));
															info.setIsAbroad(ob
																	.getInt("isAbroad"));
															// autoCode is required in sub entries, unlike at the
															// top level. A missing key throws and aborts the
															// parse of every series.
															info.setAutoCode(ob
																	.getString("autoCode"));
															subList.add(info);
														}
														datas.setSubList(subList);
													}
													datasList.add(datas);
												}
											}
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											// This works as in the plate prefix query: state 5
											// with a null or partial list after a parse error, and
											// state 4 with a null list when the reply has no
											// array.
											callBack.onResponse(state, 0, code,
													msg, datasList);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3, 0,
												-1, null, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(3, 0, -1,
								null, null);
					}
				});
	}

	/** 绑定维保企业 */
	public void bindMaintenanceEnterprise(final String pub_id,
			final String serial_no, final HttpResponseCallBack callBack) {
		searchAction(InterfaceConfig.PRODUCT_PUB_APPLY_BIND_PUB,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("pub_id", pub_id);
						params.put("serial_no", serial_no);
						// The same params map builds both the URL and the POST body, so a
						// parameter added here goes into both.
						String actionUrl = HttpParamsUtils.getRequestUrl(1,
								url, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context, HttpRequest.HttpMethod.POST, actionUrl,
								requestParams, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										int state = 5;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											// This reports once, also after a JSONException, with
											// state 5 and code -1 in that case. Only the code and
											// the message are read from the reply.
											callBack.onResponse(state, 0, code,
													msg);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3, 0,
												-1, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(3, 0, -1,
								null);
					}
				});
	}

	/** 解绑维保企业 */
	public void unbindMaintenanceEnterprise(final String serial_no,
			final HttpResponseCallBack callBack) {
		// Only serial_no is sent, unlike bindMaintenanceEnterprise, which also needs pub_id.
		searchAction(InterfaceConfig.PRODUCT_PUB_UNBIND_PUB,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("serial_no", serial_no);
						String actionUrl = HttpParamsUtils.getRequestUrl(1,
								url, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context, HttpRequest.HttpMethod.POST, actionUrl,
								requestParams, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										int state = 5;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											callBack.onResponse(state, 0, code,
													msg);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3, 0,
												-1, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(3, 0, -1,
								null);
					}
				});
	}

	/** 共享车辆给好友 */
	public void bindCarToFriends(final String mine_car_id,
			final String sharer_id, final String serial_no,
			final String share_item, final String share_fence,
			final HttpResponseCallBack callBack) {
		// All five arguments go into both the URL and the POST body.
		searchAction(InterfaceConfig.MINE_CAR_SHARE_CAR,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("mine_car_id", mine_car_id);
						params.put("sharer_id", sharer_id);
						params.put("serial_no", serial_no);
						params.put("share_item", share_item);
						params.put("share_fence", share_fence);
						String actionUrl = HttpParamsUtils.getRequestUrl(1,
								url, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context, HttpRequest.HttpMethod.POST, actionUrl,
								requestParams, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										int state = 5;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											callBack.onResponse(state, 0, code,
													msg);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3, 0,
												-1, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(3, 0, -1,
								null);
					}
				});
	}

	/** 取消对好友的车辆共享 */
	public void unbindCarFromFriends(final String mine_car_id,
			final String sharer_id, final String serial_no,
			final HttpResponseCallBack callBack) {
		searchAction(InterfaceConfig.MINE_CAR_UNDO_SHARE_CAR,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("mine_car_id", mine_car_id);
						params.put("sharer_id", sharer_id);
						params.put("serial_no", serial_no);
						String actionUrl = HttpParamsUtils.getRequestUrl(1,
								url, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context, HttpRequest.HttpMethod.POST, actionUrl,
								requestParams, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										int state = 5;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											callBack.onResponse(state, 0, code,
													msg);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3, 0,
												-1, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(3, 0, -1,
								null);
					}
				});
	}

	/** 解除他人共享的车辆 */
	public void unbindShareCar(final String mine_car_id,
			final String owner_id, final String serial_no,
			final HttpResponseCallBack callBack) {
		// This sends owner_id where the share and unshare calls send sharer_id; the other
		// parameters match unbindCarFromFriends.
		searchAction(InterfaceConfig.MINE_CAR_UNDO_OTHER_SHARE_CAR,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("mine_car_id", mine_car_id);
						params.put("owner_id", owner_id);
						params.put("serial_no", serial_no);
						String actionUrl = HttpParamsUtils.getRequestUrl(1,
								url, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context, HttpRequest.HttpMethod.POST, actionUrl,
								requestParams, new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int code = -1;
										String msg = null;
										int state = 5;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											callBack.onResponse(state, 0, code,
													msg);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3, 0,
												-1, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(3, 0, -1,
								null);
					}
				});
	}
}
