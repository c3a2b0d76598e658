/*
 * Wraps the server calls behind the trip-record screens as asynchronous methods that report
 * through a HttpResponseEntityCallBack. Each network method first turns a config key into an
 * action string through the inherited searchAction. Its success handler builds a parameter map,
 * makes a URL with HttpParamsUtils, sends it with the inherited http client and parses the JSON
 * reply into model objects for the caller. Five methods check the isExperience flag, captured once
 * at construction, and instead parse a local sample file synchronously; a few other methods only
 * ever read local files. getKeyMileInfo and getOneDayMileInfo chain into getRecordData, so their
 * final result arrives on the same callback from that second request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.interfaces.map.model.RecordDriverList;
import com.renvenix.golo3.interfaces.map.model.RecordDriverListResp;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordInfoDayResp;
import com.renvenix.golo3.interfaces.map.model.RecordInfoMonthResp;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method reads or writes state other than isExperience and the inherited http, context and
 * searchAction helpers, so the methods can be called in any order and from several screens at
 * once. The first int passed to onResponse mostly follows one pattern: 4 when a reply was parsed,
 * 5 when JSON parsing threw, 3 when the HTTP request failed and 8 when searchAction could not
 * resolve the action. getGroupRank, setTripRemark and getTripReport depart from this pattern, as
 * noted at each.
 */
public class RecordIntefaces extends BaseInterface {

	/**
	 * 是否体验账号，true为是,false为否
	 */
	private boolean isExperience;

	public RecordIntefaces(Context context) {
		super(context);
		// The flag is read once here and never again, so a later change in ApplicationConfig does
		// not affect an instance that already exists. Only getOneDayMileInfo, getSixMonthMildInfo,
		// getSingleMonthInfo, getDriverScore and getHistoryPosition consult it.
		isExperience = ApplicationConfig.isEXPERIENCE();
	}

	/**
	 * 行驶记录首页-只看关键里程信息
	 * 
	 * @param serialNo
	 * @param keywords
	 * @param callBack
	 */
	public void getKeyMileInfo(final String serialNo, final String keywords,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {
		// This is a two-stage lookup. This request only returns the ids of keyword-matched mileage
		// records, and the records themselves come from getRecordData. getRecordData receives the
		// same callBack and makes the final onResponse call on success, so on that path this
		// method never calls the callback itself.
		searchAction(InterfaceConfig.GET_KEYWORDS_MILE_DATA,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String action) {
						// remark carries the keyword filter and sn the device serial. Both are put
						// even when null, because HashMap accepts null values.
						Map<String, String> params = new HashMap<String, String>();
						params.put("remark", keywords);
						params.put("sn", serialNo);
						// The 1 passed to getRequestUrl goes with a POST that also sends the same
						// map as body parameters through getRequestParams. GET requests in this
						// class pass 0 and send only the URL.
						String url1 = HttpParamsUtils.getRequestUrl(
								1, action, params);
						http.send(context, HttpRequest.HttpMethod.POST, url1,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										try {
											// decode fills code, msg and the data parts of JSONMsg
											// from the whole reply. Everything below reads from
											// jsonMsg rather than from the raw text.
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											// Only code 0 moves on to the second request. Any
											// other server code ends the chain here with state 4,
											// second argument 1 and a null list.
											if (jsonMsg.getCode() == 0) {
												StringBuilder bulider = new StringBuilder();
												JSONArray arrays = jsonMsg
														.getJsonArray();
												// A missing or empty array is reported as state 4
												// with null data rather than calling getRecordData
												// with no ids.
												if (arrays != null
														&& arrays.length() > 0) {
													// Joins the ids as strings with a comma after each
													// one. For an array ["11","12"] the builder holds
													// "11,12," before the trim below.
													for (int i = 0; i < arrays
															.length(); i++) {
														bulider.append(
																arrays.getString(i))
																.append(",");
													}
													// Removes the last comma, giving "11,12" in the
													// example above. The length check above means at
													// least one id and comma were appended, so the
													// builder is never empty here.
													bulider.deleteCharAt(bulider
															.length() - 1);
													// 获取具体数据
													getRecordData(
															bulider.toString(),
															callBack);
												} else {
													// Success code with no ids: the caller gets state 4
													// and the server code and message, but no list.
													callBack.onResponse(
															4,
															1,
															jsonMsg.getCode(),
															jsonMsg.getMsg(),
															null);
												}
											} else {
												callBack.onResponse(
														4, 1,
														jsonMsg.getCode(),
														jsonMsg.getMsg(), null);
											}
										} catch (JSONException e) {
											// A reply that is not valid JSON, or an element that
											// cannot be read, lands here as state 5 with no
											// message and no list.
											callBack.onResponse(
													5, 1, 0,
													null, null);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// HTTP failure passes the library's message text through,
										// with 0 as the code.
										callBack.onResponse(3, 1,
												0, msg, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// searchAction could not resolve the action, so no request was sent at
						// all.
						callBack.onResponse(8, 1, 0, null,
								null);
					}

				});
	}

	/**
	 * 获取单日/单次行驶里程信息
	 * 
	 * @param startTime
	 * @param endTime
	 * @param callBack
	 */
	public void getOneDayMileInfo(final String startTime,
			final String endTime, final String serialNo,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {

		// In experience mode no network call is made. The reply is parsed from a local sample file
		// on the calling thread, so callBack runs before this method returns.
		if (isExperience) {
			String result = readLocalJson("GOMapRecordListOneDayMileInfoTest.json");
			RecordInfoDayResp jsonMsg = new RecordInfoDayResp();
			try {
				JSONObject jsonObject = new JSONObject(result);
				jsonMsg.setCode(0);
				jsonMsg.decode(jsonObject);
				// RecordInfoDayResp builds the RecordInfo list, and getRecordData uses the same
				// class on the live path, so both paths give the caller lists of the same shape.
				ArrayList<RecordInfo> manage = jsonMsg.getRecordInfos();
				callBack.onResponse(4, 0, jsonMsg.getCode(),
						jsonMsg.getMsg(), manage);
			} catch (JSONException e) {
				e.printStackTrace();
				callBack.onResponse(5, 0, 0, null, null);
			}
		} else {
			// Live path: first fetches the trips in the time window, then joins their
			// OTripRecordUID values and passes them to getRecordData to fetch the details.
			searchAction(InterfaceConfig.GPS_INFO_GET_MILEAGE,
					new ConfigLogic.SearchCallBack() {
						@Override
						public void searchActionSuccess(String action) {

							Map<String, String> params = new HashMap<String, String>();
							// The keys here are start_time, end_time and serial_no, while
							// getKeyMileInfo sends sn, so each endpoint's map is built separately.
							params.put("start_time", startTime);
							params.put("end_time", endTime);
							params.put("serial_no", serialNo);
							String url1 = HttpParamsUtils.getRequestUrl(
									0, action, params);
							// This send overload takes only the URL, so for GET every parameter
							// travels in the query that getRequestUrl built.
							http.send(context, HttpRequest.HttpMethod.GET, url1,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(
												ResponseInfo<String> responseInfo) {
											JSONMsg jsonMsg = new JSONMsg();
											try {
												jsonMsg.decode(new JSONObject(
														responseInfo.result));
												if (jsonMsg.getCode() == 0) {
													StringBuilder bulider = new StringBuilder();
													JSONArray arrays = jsonMsg
															.getJsonArray();
													if (arrays != null
															&& arrays.length() > 0) {
														for (int i = 0; i < arrays
																.length(); i++) {
															// getJSONObject throws JSONException when an element
															// is not an object, and that is caught below as
															// state 5 for the whole reply.
															JSONObject object = arrays
																	.getJSONObject(i);
															// getString throws when OTripRecordUID is absent, so
															// a missing id fails the whole reply as state 5
															// rather than skipping that trip.
															if (object.getString("OTripRecordUID") != null) {
																bulider.append(
																		object.getString("OTripRecordUID"))
																		.append(",");
															}
														}
														// Removes the trailing comma: trips with ids A1 and
														// B2 give "A1,B2" as the mileage_ids value.
														bulider.deleteCharAt(bulider
																.length() - 1);
														// 获取具体数据
														getRecordData(
																bulider.toString(),
																callBack);
													} else {
														// Code 0 but no trips: state 4 with the server
														// message and a null list, and getRecordData is not
														// called.
														callBack.onResponse(
																4,
																1,
																jsonMsg.getCode(),
																jsonMsg.getMsg(),
																null);
													}
												} else {
													callBack.onResponse(
															4,
															1,
															jsonMsg.getCode(),
															jsonMsg.getMsg(),
															null);
												}
											} catch (JSONException e) {
												// Malformed JSON or a missing OTripRecordUID ends
												// the chain with state 5 and second argument 1.
												callBack.onResponse(
														5, 1,
														0, null, null);
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											callBack.onResponse(
													3, 1, 0, msg,
													null);
										}
									});
						}

						@Override
						public void searchActionFaile() {
							callBack.onResponse(8, 1, 0,
									null, null);
						}

					});
		}

	}

	/**
	 * 获取单日/单次行驶里程信息
	 * 
	 * @param mileIds
	 * @param callBack
	 */
	public void getRecordData(final String mileIds,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {
		// Second stage shared by getKeyMileInfo and getOneDayMileInfo, and also callable directly
		// with a comma-separated id string such as "11,12". It reports with second argument 0,
		// while the first stages report their own outcomes with 1, so that value tells which
		// request produced the callback.
		searchAction(InterfaceConfig.MILEAGE_DATA, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				// mileage_ids is sent as one comma-joined string, both in the URL and in the POST
				// body.
				params.put("mileage_ids", mileIds);
				String url1 = HttpParamsUtils.getRequestUrl(
						1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url1,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								RecordInfoDayResp jsonMsg = new RecordInfoDayResp();
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result);
									jsonMsg.setCode(0);
									jsonMsg.decode(jsonObject);
									ArrayList<RecordInfo> manage = jsonMsg
											.getRecordInfos();
									// Unlike the first stages, nothing checks the code here. The
									// decoded code and message go to the caller with whatever list
									// RecordInfoDayResp built.
									callBack.onResponse(4, 0,
											jsonMsg.getCode(), jsonMsg.getMsg(),
											manage);
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5, 0,
											0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// HTTP failure here uses -1 as the code, while the first stages in
								// getKeyMileInfo and getOneDayMileInfo use 0.
								callBack.onResponse(3, 0, -1,
										msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}

	/**
	 * 获取近6个月的行程数据接口
	 */
	public void getSixMonthMildInfo(final String serialNo,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {
		// Experience mode parses the local six-month sample with the same field mapping as the
		// live branch below, and calls back synchronously.
		if (isExperience) {
			String result = readLocalJson("GOMapTripChatSixMonthTest.json");
			JSONMsg jsonMsg = new JSONMsg();
			try {
				jsonMsg.decode(new JSONObject(result));
				JSONArray array = jsonMsg.getJsonArray();
				List<RecordInfo> mList = null;
				// mList stays null when the array is missing or empty, so callers must handle a
				// null list as well as a filled one.
				if (array != null && array.length() > 0) {
					mList = new ArrayList<RecordInfo>();
					for (int i = 0; i < array.length(); i++) {
						RecordInfo info = new RecordInfo();
						// The opt accessors return defaults instead of throwing: missing
						// mileage_count, oil_count or time_total become 0, and date and trip_count
						// fall back to optString's default.
						JSONObject degitalsObject = array.optJSONObject(i);
						info.setDate(degitalsObject.optString("date"));
						info.setTripCount(degitalsObject
								.optString("trip_count"));
						info.setMileResult(degitalsObject.optDouble(
								"mileage_count", 0));
						info.setOilResult(degitalsObject.optDouble(
								"oil_count", 0));
						info.setDrivetime(degitalsObject.optDouble(
								"time_total", 0));
						mList.add(info);
					}
				}
				// The code and message from the sample file go to the caller unchecked, always
				// with state 4 when parsing succeeds.
				callBack.onResponse(4, 0, jsonMsg.getCode(),
						jsonMsg.getMsg(), mList);
			} catch (JSONException e) {
				callBack.onResponse(5, 0, 0, null, null);
				e.printStackTrace();
			}

		} else {
			// The live branch repeats the experience mapping field for field, so a change to the
			// mapping must be made in both copies.
			searchAction(InterfaceConfig.MAP_ROUTE_SIX, new ConfigLogic.SearchCallBack() {
				@Override
				public void searchActionSuccess(String action) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("sn", serialNo);
					String url1 = HttpParamsUtils.getRequestUrl(
							0, action, params);
					http.send(context, HttpRequest.HttpMethod.GET, url1,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									JSONMsg jsonMsg = new JSONMsg();
									try {
										jsonMsg.decode(new JSONObject(
												responseInfo.result));
										JSONArray array = jsonMsg
												.getJsonArray();
										List<RecordInfo> mList = null;
										// Same rule as the local path: no array or an empty array
										// leaves mList null.
										if (array != null && array.length() > 0) {
											mList = new ArrayList<RecordInfo>();
											for (int i = 0; i < array.length(); i++) {
												RecordInfo info = new RecordInfo();
												JSONObject degitalsObject = array
														.optJSONObject(i);
												info.setDate(degitalsObject
														.optString("date"));
												info.setTripCount(degitalsObject
														.optString("trip_count"));
												info.setMileResult(degitalsObject
														.optDouble(
																"mileage_count",
																0));
												info.setOilResult(degitalsObject
														.optDouble(
																"oil_count", 0));
												info.setDrivetime(degitalsObject
														.optDouble("time_total",
																0));
												mList.add(info);
											}
										}
										// Code and message are passed through without a check, so
										// a non-zero server code still arrives as state 4 together
										// with whatever list was built.
										callBack.onResponse(4,
												0, jsonMsg.getCode(),
												jsonMsg.getMsg(), mList);
									} catch (JSONException e) {
										callBack.onResponse(5,
												0, 0, null, null);
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// HTTP failure reports -1 as the code and the library's
									// message.
									callBack.onResponse(3, 0, -1,
											msg, null);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					callBack.onResponse(8, 0, 0, null, null);
				}
			});
		}

	}

	/**
	 * 单月行程统计数据
	 */
	public void getSingleMonthInfo(final String serialNo, final String time,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {
		// Experience mode uses RecordInfoMonthResp, the same parser as the live branch, and calls
		// back before returning.
		if (isExperience) {
			String result = readLocalJson("GOMapRecordListSingleMonthInfoTest.json");
			RecordInfoMonthResp jsonMsg = new RecordInfoMonthResp();
			try {
				JSONObject jsonObject = new JSONObject(result);
				jsonMsg.decode(jsonObject);
				ArrayList<RecordInfo> manage = jsonMsg.getRecordInfos();
				callBack.onResponse(4, 0, jsonMsg.getCode(),
						jsonMsg.getMsg(), manage);
			} catch (JSONException e) {
				e.printStackTrace();
				callBack.onResponse(5, 0, 0, null, null);
			}
		} else {
			searchAction(InterfaceConfig.MAP_ROUTE_MONTH, new ConfigLogic.SearchCallBack() {
				@Override
				public void searchActionSuccess(String action) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("sn", serialNo);
					// month carries the time argument exactly as given; nothing here formats or
					// checks it.
					params.put("month", time);
					String url1 = HttpParamsUtils.getRequestUrl(
							0, action, params);
					http.send(context, HttpRequest.HttpMethod.GET, url1,
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									RecordInfoMonthResp jsonMsg = new RecordInfoMonthResp();
									try {
										JSONObject jsonObject = new JSONObject(
												responseInfo.result);
										jsonMsg.decode(jsonObject);
										ArrayList<RecordInfo> manage = jsonMsg
												.getRecordInfos();
										// RecordInfoMonthResp builds the list, and its decoded
										// code and message reach the caller with state 4 whatever
										// their value.
										callBack.onResponse(4,
												0, jsonMsg.getCode(),
												jsonMsg.getMsg(), manage);
									} catch (JSONException e) {
										e.printStackTrace();
										callBack.onResponse(5,
												0, 0, null, null);
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									callBack.onResponse(3, 0, -1,
											msg, null);
								}
							});
				}

				@Override
				public void searchActionFaile() {
					callBack.onResponse(8, 0, 0, null, null);
				}
			});
		}

	}

	/**
	 * 获取单次行驶记录数据流详细数据 接口 新
	 */
	public void getNewDataStream(final String serialNo,
			final String endTime, final String typeId,
			final HttpResponseEntityCallBack<List<RecordSingle>> callBack) {
		// Fetches one data stream for a device up to an optional end time. It reports the stream
		// as a list of RecordSingle points, with the reply's finished flag attached to the first
		// element.
		searchAction(InterfaceConfig.GET_ROUTE_SINGLE_DF_NEW,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String action) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("serial_no", serialNo);
						if (!StringUtils.isEmpty(endTime)) { // 如果有就传 没有就不传
							params.put("e_time", endTime);
						}
						// data_id is always sent. typeId is also parsed as hexadecimal for the
						// callback below, so it must be a hex string such as "0000030B"; only
						// JSONException is caught here.
						params.put("data_id", typeId);
						String url1 = HttpParamsUtils.getRequestUrl(
								0, action, params);
						http.send(context, HttpRequest.HttpMethod.GET, url1,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											// Unlike getDataStream, the points sit under an item
											// array inside a JSON object rather than in a
											// top-level array.
											JSONObject object = jsonMsg
													.getJsonObject();
											// The list is created before any checks, so this
											// method hands back an empty list, not null, when the
											// object or the item array is missing.
											ArrayList<RecordSingle> list = new ArrayList<RecordSingle>();
											if (object != null) {
												if (object.has("item")) {
													JSONArray degitalsArray = object
															.optJSONArray("item");
													if (degitalsArray != null
															&& degitalsArray
																	.length() > 0) {
														int length = degitalsArray
																.length();
														for (int i = 0; i < length; i++) {
															RecordSingle item = new RecordSingle();
															JSONObject degitalsObject = degitalsArray
																	.optJSONObject(i);
															// Each point takes t as its time and v as its value
															// through optInt, so missing or non-numeric fields
															// become 0.
															item.setTime(degitalsObject
																	.optInt("t"));
															item.setValue(degitalsObject
																	.optInt("v"));
															list.add(item);
														}
													}
												}

												// finished equal to 1 sets the flag to true, and any
												// other value sets it to false. For finished=1 with
												// items [{t:5,v:9},{t:6,v:8}], only list.get(0)
												// carries true; later elements keep their default.
												if (object.has("finished")) { // 判断是否是最后一个
													int finishflag = object
															.optInt("finished");
													if (list.size() > 0) {
														if (finishflag == 1) {
															list.get(0)
																	.setFinishFlag(
																			true);
														} else {
															list.get(0)
																	.setFinishFlag(
																			false);
														}
													} else {
														// With no points, one RecordSingle is added that
														// only carries the finish flag, so the caller still
														// receives it. Its time and value stay at their
														// defaults.
														RecordSingle item = new RecordSingle();
														if (finishflag == 1) {
															item.setFinishFlag(true);
														} else {
															item.setFinishFlag(false);
														}
														list.add(item);
													}
												}
											}
											// The second argument is typeId parsed in base 16:
											// "0000030B" becomes 779.
											callBack.onResponse(
													4,
													Integer.parseInt(typeId,
															16),
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										} catch (JSONException e) {
											e.printStackTrace();
											callBack.onResponse(
													5,
													Integer.parseInt(typeId, 16),
													0, null, null);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// onFailure passes 0 rather than the parsed typeId as the
										// second argument, so the stream cannot be told from that
										// value on HTTP failure.
										callBack.onResponse(3, 0,
												-1, msg, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8, 0, 0, null,
								null);
					}
				});
	}

	/**
	 * 获取单次行驶记录数据流详细数据 接口
	 * 
	 * @param startTime
	 * @param endTime
	 * @param callBack
	 */
	public void getDataStream(final String serialNo, final String startTime,
			final String endTime, final String typeId,
			final HttpResponseEntityCallBack<List<RecordSingle>> callBack) {
		// Reads a stream between optional start and end times from a top-level array. There is no
		// finished flag and no item wrapper, unlike getNewDataStream.
		searchAction(InterfaceConfig.GET_ROUTE_SINGLE_DF,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String action) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("serial_no", serialNo);
						// Each of s_time, e_time and data_id is added only when
						// StringUtils.isEmpty reports it non-empty.
						if (!StringUtils.isEmpty(startTime)) {
							params.put("s_time", startTime);
						}
						if (!StringUtils.isEmpty(endTime)) {
							params.put("e_time", endTime);
						}
						if (!StringUtils.isEmpty(typeId)) {
							params.put("data_id", typeId);
						}
						String url1 = HttpParamsUtils.getRequestUrl(
								0, action, params);
						http.send(context, HttpRequest.HttpMethod.GET, url1,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONArray array = jsonMsg
													.getJsonArray();
											// list stays null for a missing or empty array,
											// whereas getNewDataStream always hands back a list.
											ArrayList<RecordSingle> list = null;
											if (array != null
													&& array.length() > 0) {
												list = new ArrayList<RecordSingle>();
												int lengnt = array.length();
												for (int i = 0; i < lengnt; i++) {
													RecordSingle item = new RecordSingle();
													JSONObject degitalsObject = array
															.optJSONObject(i);
													item.setTime(degitalsObject
															.optInt("t"));
													item.setValue(degitalsObject
															.optInt("v"));
													list.add(item);
												}
											}
											// typeId parsed as hex becomes the second argument,
											// for example "00000300" gives 768.
											callBack.onResponse(
													4,
													Integer.parseInt(typeId,
															16),
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										} catch (JSONException e) {
											e.printStackTrace();
											callBack.onResponse(
													5,
													Integer.parseInt(typeId, 16),
													0, null, null);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Like getNewDataStream, the failure branch passes 0
										// instead of the parsed typeId.
										callBack.onResponse(3, 0,
												-1, msg, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8, 0, 0, null,
								null);
					}
				});
	}

	/**
	 * 获取单次行驶记录数据流详细数据 接口
	 * 
	 * @param typeId
	 * @param callBack
	 */
	public void getDataStream(final String typeId,
			final HttpResponseEntityCallBack<List<RecordSingle>> callBack) {

		// Offline counterpart of getDataStream. It picks a local sample file by typeId and parses
		// it synchronously with the same point mapping. Matching is exact and case-sensitive, so
		// only these three strings select a file, and "0000030b" selects none.
		String result = "";
		switch (typeId) {
		case "00000300":
			result = readLocalJson("GOMapRecordIdleTest.json");
			break;
		case "0000030B":
			result = readLocalJson("GOMapRecordSmoothTest.json");
			break;
		case "00000015":
			result = readLocalJson("GOMapRecordBreakTest.json");
			break;
		default:
			break;
		}

		// From here on the parsing matches the live getDataStream: a top-level array of t/v
		// points, or null when empty.
		JSONMsg jsonMsg = new JSONMsg();
		try {
			jsonMsg.decode(new JSONObject(result));
			JSONArray array = jsonMsg.getJsonArray();
			ArrayList<RecordSingle> list = null;
			if (array != null && array.length() > 0) {
				list = new ArrayList<RecordSingle>();
				int lengnt = array.length();
				for (int i = 0; i < lengnt; i++) {
					RecordSingle item = new RecordSingle();
					JSONObject degitalsObject = array.optJSONObject(i);
					item.setTime(degitalsObject.optInt("t"));
					item.setValue(degitalsObject.optInt("v"));
					list.add(item);
				}
			}
			// typeId is parsed as hex here too, so "00000015" reports 21 as the second argument.
			callBack.onResponse(4,
					Integer.parseInt(typeId, 16), jsonMsg.getCode(),
					jsonMsg.getMsg(), list);
		} catch (JSONException e) {
			e.printStackTrace();
			callBack.onResponse(5,
					Integer.parseInt(typeId, 16), 0, null, null);
		}
	}

	/**
	 * 检查单次行程驾驶习惯评分接口
	 * 
	 * @param startTime
	 * @param endTime
	 * @param callBack
	 */
	public void getDriverScore(final String serialNo,
			final String startTime, final String endTime,
			final HttpResponseEntityCallBack<RecordDriverList> callBack) {
		// Experience mode decodes the local driver-score sample with RecordDriverListResp and
		// calls back synchronously.
		if (isExperience) {
			String result = readLocalJson("GOMapRecordDriverScoreTest.json");
			RecordDriverListResp resp = new RecordDriverListResp();
			try {
				JSONObject jsonObject = new JSONObject(result);
				resp.decode(jsonObject);
				RecordDriverList driver = resp.getRecordDriverList();
				callBack.onResponse(4, 0, resp.getCode(),
						resp.getMsg(), driver);
			} catch (JSONException e) {
				e.printStackTrace();
				callBack.onResponse(5, 0, 0, null, null);
			}
		} else {
			searchAction(InterfaceConfig.GET_ROUTE_SINGLE_DRIVE,
					new ConfigLogic.SearchCallBack() {
						@Override
						public void searchActionSuccess(String action) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("serial_no", serialNo);
							params.put("s_time", startTime);
							params.put("e_time", endTime);
							// score is always sent as "1" together with the trip window, and
							// s_time and e_time are put even when empty, unlike getDataStream.
							params.put("score", "1");
							String url1 = HttpParamsUtils.getRequestUrl(
									0, action, params);
							http.send(context, HttpRequest.HttpMethod.GET, url1,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(
												ResponseInfo<String> responseInfo) {
											RecordDriverListResp resp = new RecordDriverListResp();
											try {
												JSONObject jsonObject = new JSONObject(
														responseInfo.result);
												resp.decode(jsonObject);
												RecordDriverList driver = resp
														.getRecordDriverList();
												// RecordDriverListResp's decoded code and message
												// reach the caller unchecked with state 4, together
												// with whatever RecordDriverList it produced.
												callBack.onResponse(
														4, 0,
														resp.getCode(),
														resp.getMsg(), driver);
											} catch (JSONException e) {
												e.printStackTrace();
												callBack.onResponse(
														5, 0,
														0, null, null);
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											// HTTP failure reports -1 as the code, matching the
											// other single-trip methods.
											callBack.onResponse(3, 0, -1,
													msg, null);
										}
									});
						}

						@Override
						public void searchActionFaile() {
							callBack.onResponse(8, 0, 0, null,
									null);
						}
					});
		}

	}

	/**
	 * 获取近30次行驶记录平均油耗接口结果
	 * 
	 * @param callBack
	 */
	public void getOilThirty(
			final HttpResponseEntityCallBack<HashMap<String, Object>> callBack) {
		// Reads only the local sample file: there is no experience check and no network call. The
		// map it builds has the same keys as the live overload below, so callers can read either
		// result the same way.
		JSONMsg jsonMsg = new JSONMsg();
		try {
			String result = readLocalJson("GOMapRecordavgOilTest.json");
			jsonMsg.decode(new JSONObject(result));
			JSONObject object = jsonMsg.getJsonObject();
			HashMap<String, Object> data = null;
			if (object != null) {
				data = new HashMap<String, Object>();
				// optDouble without a fallback gives NaN when the key is missing or not numeric,
				// so whole_oil_avg and oil_avg may hold NaN.
				double navOil = object.optDouble("whole_oil_avg");
				double perOil = object.optDouble("oil_avg");
				data.put("whole_oil_avg", navOil);
				data.put("oil_avg", perOil);
				// data is put only when lately_trips is a non-empty array, so callers must treat a
				// missing data key as an absent or empty array.
				JSONArray array = object.optJSONArray("lately_trips");
				if (array != null && array.length() > 0) {
					ArrayList<Double> dataD = new ArrayList<Double>();
					for (int i = 0; i < array.length(); i++) {
						// array.optDouble(i) gives NaN for an element that is not numeric rather
						// than throwing, so the list keeps one entry per array element.
						dataD.add(array.optDouble(i));
					}
					data.put("data", dataD);
				}
			}
			// data is null when the reply has no object; otherwise it holds at least the two
			// averages.
			callBack.onResponse(4, 0, jsonMsg.getCode(),
					jsonMsg.getMsg(), data);
		} catch (JSONException e) {
			e.printStackTrace();
			callBack.onResponse(5, 0, 0, null, null);
		}

	}

	/**
	 * 获取近30次行驶记录平均油耗接口结果
	 * 
	 * @param startTime
	 * @param callBack
	 */
	public void getOilThirty(final String serialNo, final String startTime,
			final HttpResponseEntityCallBack<HashMap<String, Object>> callBack) {
		// Live overload: fetches the same averages and recent-trip values for one device from the
		// server.
		searchAction(InterfaceConfig.GET_ROUTE_SINGLE_OIL,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String action) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("serial_no", serialNo);
						// s_time is sent only when non-empty; serial_no is always put.
						if (!StringUtils.isEmpty(startTime)) {
							params.put("s_time", startTime);
						}

						String url1 = HttpParamsUtils.getRequestUrl(
								0, action, params);
						http.send(context, HttpRequest.HttpMethod.GET, url1,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONObject object = jsonMsg
													.getJsonObject();
											// The mapping below repeats the local overload
											// exactly, including NaN for missing averages and the
											// data key only for a non-empty lately_trips.
											HashMap<String, Object> data = null;
											if (object != null) {
												data = new HashMap<String, Object>();
												double navOil = object
														.optDouble("whole_oil_avg");
												double perOil = object
														.optDouble("oil_avg");
												data.put("whole_oil_avg",
														navOil);
												data.put("oil_avg", perOil);
												JSONArray array = object
														.optJSONArray("lately_trips");
												if (array != null
														&& array.length() > 0) {
													ArrayList<Double> dataD = new ArrayList<Double>();
													for (int i = 0; i < array
															.length(); i++) {
														dataD.add(array
																.optDouble(i));
													}
													data.put("data", dataD);
												}
											}
											// Server code and message are passed through unchecked
											// with state 4.
											callBack.onResponse(
													4, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), data);
										} catch (JSONException e) {
											e.printStackTrace();
											callBack.onResponse(
													5, 0, 0,
													null, null);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(3, 0, -1,
												msg, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8, 0, 0, null,
								null);
					}
				});
	}

	/**
	 * 获取单次行驶记录历史轨迹数据（回放轨迹使用）
	 * 
	 * @param startTime
	 * @param callBack
	 */
	public void getHistoryPosition(final String serialNo, final String date,
			final String startTime,
			final String endTime,
			final HttpResponseEntityCallBack<List<RecordPlayGps>> callBack) {

		// Experience mode parses the local position sample and builds the playback points without
		// any network call.
		if (isExperience) {
			String result = readLocalJson("GOMapRecordMapHistoryPositionTest.json");
			JSONMsg jsonMsg = new JSONMsg();
			try {
				jsonMsg.decode(new JSONObject(result));
				JSONArray array = jsonMsg.getJsonArray();
				List<RecordPlayGps> mList = null;
				if (array != null && array.length() > 0) {
					mList = new ArrayList<RecordPlayGps>();
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws on an element that is not an object, which fails
						// the whole list as state 5.
						JSONObject item = array.getJSONObject(i);
						RecordPlayGps info = new RecordPlayGps();
						// Coordinates are read from capitalised Latitude and Longitude keys,
						// defaulting to 0. setPoint is called only after both setLat and setLon.
						info.setLat(item.optDouble("Latitude", 0));
						info.setLon(item.optDouble("Longitude", 0));
						info.setPoint();
						mList.add(info);
					}
				}
				callBack.onResponse(4, 0, jsonMsg.getCode(),
						jsonMsg.getMsg(), mList);
			} catch (JSONException e) {
				e.printStackTrace();
				callBack.onResponse(5, 0, 0, null, null);
			}
		} else {
			// Live path: fetches the track for one day and time window and maps each element like
			// the experience branch.
			searchAction(
					InterfaceConfig.GPS_INFO_GET_HISITORY_POSITION_RECORD,
					new ConfigLogic.SearchCallBack() {
						@Override
						public void searchActionSuccess(String action) {

							Map<String, String> params = new HashMap<String, String>();
							// queryDate, startTime and endTime are camelCase here, unlike the
							// snake_case keys of most other endpoints in this class.
							params.put("queryDate", date);
							params.put("startTime", startTime);
							params.put("endTime", endTime);
							params.put("serial_no", serialNo);
							String url1 = HttpParamsUtils.getRequestUrl(
									0, action, params);
							http.send(context, HttpRequest.HttpMethod.GET, url1,
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(
												ResponseInfo<String> responseInfo) {
											JSONMsg jsonMsg = new JSONMsg();
											try {
												jsonMsg.decode(new JSONObject(
														responseInfo.result));
												JSONArray array = jsonMsg
														.getJsonArray();
												List<RecordPlayGps> mList = null;
												if (array != null
														&& array.length() > 0) {
													mList = new ArrayList<RecordPlayGps>();
													for (int i = 0; i < array
															.length(); i++) {
														JSONObject item = array
																.getJSONObject(i);
														RecordPlayGps info = new RecordPlayGps();
														// No coordinate filter is applied here, so points
														// with 0 latitude or longitude stay in the list,
														// unlike getHistoryPlayInfo.
														info.setLat(item
																.optDouble(
																		"Latitude",
																		0));
														info.setLon(item
																.optDouble(
																		"Longitude",
																		0));
														info.setPoint();
														mList.add(info);
													}
												}
												callBack.onResponse(
														4, 0,
														jsonMsg.getCode(),
														jsonMsg.getMsg(), mList);
											} catch (JSONException e) {
												e.printStackTrace();
												callBack.onResponse(
														5, 0,
														0, null, null);
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											callBack.onResponse(3, 0, -1,
													msg, null);
										}
									});
						}

						@Override
						public void searchActionFaile() {
							callBack.onResponse(8, 0, 0, null,
									null);
						}

					});
		}

	}

	/**
	 * 获取行驶记录报警信息 （黑匣子报警结果）
	 * 
	 * @param serialNo
	 * @param tripId
	 * @param callBack
	 */
	public void getHistoryPlayInfo(final String serialNo, final String tripId,
			final HttpResponseEntityCallBack<RecordPlayList> callBack) {

		// Builds one RecordPlayList from three arrays in a single reply: GPS points for the route,
		// sampled values keyed by data ids, and alarms. All sections are optional, and each is set
		// on routePlay only when its array is non-empty.
		searchAction(InterfaceConfig.GET_ROUTE_BLACK_PLAY, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serialNo);
				params.put("mileage_id", tripId);
				String url1 = HttpParamsUtils.getRequestUrl(
						0, action, params);
				http.send(context, HttpRequest.HttpMethod.GET, url1,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									JSONObject object = jsonMsg.getJsonObject();
									// routePlay stays null when the reply carries no object, so
									// the caller then receives state 4 with null data.
									RecordPlayList routePlay = null;
									if (object != null) {
										routePlay = new RecordPlayList();
										JSONArray gpsArray = object
												.optJSONArray("gps_list");
										JSONArray dataArray = object
												.optJSONArray("data_list");
										JSONArray alarmArray = object
												.optJSONArray("alarm_list");
										if (gpsArray != null
												&& gpsArray.length() != 0) {
											List<RecordPlayGps> listGps = new ArrayList<RecordPlayGps>();
											for (int i = 0; i < gpsArray
													.length(); i++) {
												JSONObject item = gpsArray
														.optJSONObject(i);
												RecordPlayGps info = new RecordPlayGps();
												// 过滤坐标为0 的点的数据
												if (item.optDouble("lat", 0) == 0
														|| item.optDouble(
																"lon", 0) == 0) {
													continue;
												}
												info.setLat(item.optDouble(
														"lat", 0));
												info.setLon(item.optDouble(
														"lon", 0));
												info.setTime(item
														.optString("time"));
												info.setGps_model(item
														.optString("gps_model"));
												// direction uses optDouble without a default, so a
												// missing direction becomes NaN.
												info.setDirection(item
														.optDouble("direction"));
												info.setPoint();
												listGps.add(info);
											}
											routePlay.setRoutePlayGps(listGps);
										}
										if (dataArray != null
												&& dataArray.length() != 0) {
											List<RecordPlay> listData = new ArrayList<RecordPlay>();
											for (int i = 0; i < dataArray
													.length(); i++) {
												RecordPlay info = new RecordPlay();
												JSONObject degitalsObject = dataArray
														.optJSONObject(i);
												// A data row may hold up to three keyed sub-objects.
												// Each one that has a time overwrites info's time,
												// so with all three present the time from 00000300,
												// read last, is the one kept.
												if (degitalsObject
														.has("00000305")) {
													JSONObject water = degitalsObject
															.optJSONObject("00000305");
													if (water.has("value")) {
														info.setWaterValue(water
																.optString("value"));
														GoloLog.v("getSingleData", "getHistoryPlayInfo000:"
																+ water.optString("value"));
													}
													if (water.has("time")) {
														GoloLog.v("getSingleData", "getHistoryPlayInfo111:"
																+ water.optString("time"));
														info.setTime(water
																.optString("time"));
													}
												}
												if (degitalsObject
														.has("0000030B")) {
													JSONObject speed = degitalsObject
															.optJSONObject("0000030B");
													if (speed.has("value")) {
														GoloLog.v("getSingleData", "getHistoryPlayInfo222:"
																+ speed.optString("value"));
														info.setCarSpeedValue(speed
																.optString("value"));
													}
													if (speed.has("time")) {
														GoloLog.v("getSingleData", "getHistoryPlayInfo333:"
																+ speed.optString("value"));
														info.setTime(speed
																.optString("time"));
													}
												}
												if (degitalsObject
														.has("00000300")) {
													JSONObject rotationSpeed = degitalsObject
															.optJSONObject("00000300");
													if (rotationSpeed
															.has("value")) {
														info.setRoateSpeedValue(rotationSpeed
																.optString("value"));
													}
													if (rotationSpeed
															.has("time")) {
														info.setTime(rotationSpeed
																.optString("time"));
													}
												}
												// Rows without a car speed value are dropped even if
												// water or rotation values were set. listData
												// therefore holds only rows whose 0000030B entry had
												// a non-empty value.
												if (!StringUtils.isEmpty(info
														.getCarSpeedValue())) {
													listData.add(info);
												}
											}
											// setRoutePlay runs whenever data_list is non-empty,
											// even if every row was filtered out, which leaves an
											// empty list.
											routePlay.setRoutePlay(listData);
											if (alarmArray != null
													&& alarmArray.length() != 0) {
												List<RecordPlay> ararList = new ArrayList<RecordPlay>();
												for (int i = 0; i < alarmArray
														.length(); i++) {
													JSONObject item = alarmArray
															.optJSONObject(i);
													RecordPlay info = new RecordPlay();
													// getString makes alarm_id and date required, so an
													// alarm lacking either fails the whole reply as
													// state 5.
													info.setName(item
															.getString("alarm_id"));
													// A date containing a dash is treated as formatted
													// text, converted with DateUtil.getSecondByTimeStr
													// using the yyyy-MM-dd HH:mm:ss pattern and stored
													// as a string. Any other date is stored unchanged.
													if (item.getString("date")
															.contains("-")) {
														info.setTime(""
																+ DateUtil
																		.getSecondByTimeStr(
																				item.getString("date"),
																				"yyyy-MM-dd HH:mm:ss"));
													} else {
														info.setTime(item
																.getString("date"));
													}

													ararList.add(info);
												}
												routePlay.setAlarm(ararList);
											}
										}
									}
									// Success passes 1 as the second argument. The parse-error
									// branch below passes 0 there and 1 as the code.
									callBack.onResponse(
											4,
											1, jsonMsg.getCode(),
											jsonMsg.getMsg(), routePlay);
								} catch (JSONException e) {
									callBack.onResponse(
											5,
											0, 1, null, null);
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(
										3, 1,
										-1, msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 1,
						0, null, null);
			}
		});
	}

	/**
	 * 徽章排行接口
	 * 
	 * @param serialNo
	 * @param dateType
	 * @param queryType
	 * @param callBack
	 */
	public void getRankData(final String serialNo, final String dateType,
			final String queryType, final String rankDate,
			final HttpResponseEntityCallBack<List<RankInfo>> callBack) {
		// Fetches a ranking list. Every callback except the searchAction failure passes queryType
		// parsed as a decimal integer as the second argument, so queryType must be numeric text.
		searchAction(InterfaceConfig.GET_RANK_DATA, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", dateType);
				params.put("data_type", queryType);
				params.put("rank_date", rankDate);
				// sn is added only when serialNo is non-null, non-empty and not the literal text
				// null, and queryType is not "12". For queryType "12" the ranking is requested
				// without a device even when a serial is known.
				if (serialNo != null && !serialNo.equals("")
						&& !serialNo.equals("null") && !queryType.equals("12")) {
					params.put("sn", serialNo);
				}
				String url1 = HttpParamsUtils.getRequestUrl(
						0, action, params);
				http.send(context, HttpRequest.HttpMethod.GET, url1,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									JSONArray jsonA = jsonMsg.getJsonArray();
									List<RankInfo> list = null;
									if (jsonA != null && jsonA.length() > 0) {
										list = new ArrayList<RankInfo>();
										for (int i = 0; i < jsonA.length(); i++) {
											JSONObject item = jsonA
													.getJSONObject(i);
											// 不显示数据是0,NULL，0.00的车友
											String data = item
													.getString("data");
											// getString makes data required. The skip compares
											// exact strings, so empty, "0", "null" and "0.00" are
											// dropped while a value such as "0.0" is kept.
											if (TextUtils.isEmpty(data)
													|| data.equals("0")
													|| data.equals("null")
													|| data.equals("0.00")) {
												continue;
											}
											RankInfo info = new RankInfo();
											if (item.has("car_pic")) {
												info.setCar_pic(item
														.getString("car_pic"));
											}
											if (item.has("is_master")) {
												info.setIs_master(item
														.getString("is_master"));
											}
											info.setData(data);
											if (item.has("nick_name")) {
												info.setNick_name(item
														.getString("nick_name"));
											}

											// rank is read with getString and so is required: an
											// entry without it fails the whole reply as state 5.
											// The other fields are guarded by has().
											info.setRank(item.getString("rank"));
											if (item.has("thumb")) {
												info.setThumb(item
														.getString("thumb"));
											}
											if (item.has("auto_code")) {
												info.setAuto_code(item
														.getString("auto_code"));
											}
											if (item.has("user_id")) {
												info.setUser_id(item
														.getString("user_id"));
											}
											if (item.has("roles")) {
												info.setRoles(item
														.getString("roles"));
											}
											if (item.has("hongbao_id")) {
												info.setHongbaoId(item
														.getString("hongbao_id"));
											}
											if (item.has("status")) {
												info.setStatus(item.optInt(
														"status", 0));
											}
											// praise and is_praise are read only when present and
											// not JSON null. is_praise "0" sets support to false
											// and any other string sets it to true.
											if (item.has("praise")
													&& !item.isNull("praise")) {
												info.setSupport_count(item.getInt("praise"));
											}
											if (item.has("is_praise")
													&& !item.isNull("is_praise")) {
												if (item.getString("is_praise").equals("0")) {
													info.setIsSupport(false);
												}else {
													info.setIsSupport(true);
												}
											}
											if (item.has("sn")
													&& !item.isNull("sn")) {
												info.setSn(item.getString("sn"));
											}
											
											list.add(info);
										}
									}
									// A list of only filtered-out entries is reported as an empty
									// list, not null; null comes only from a missing or empty
									// array.
									callBack.onResponse(
											4,
											Integer.parseInt(queryType),
											jsonMsg.getCode(),
											jsonMsg.getMsg(), list);
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5,
											Integer.parseInt(queryType), 0,
											null, null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3,
										Integer.parseInt(queryType), 0, msg,
										null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 1, 0, null, null);
			}
		});
	}

	/**
	 * 隐藏或删除某次行程
	 * 
	 * @param serialNo
	 * @param tripId
	 * @param type
	 * @param callBack
	 */
	public void hideOrDeleteTrip(final String serialNo, final String tripId,
			final String type, final HttpResponseEntityCallBack<String> callBack) {
		// type is sent as hide and also parsed as a decimal integer for the callback's second
		// argument in every branch, including searchAction failure, so it must be numeric text.
		searchAction(InterfaceConfig.MAP_DELETE_ROUTE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mileage_id", tripId);
				params.put("serial_no", serialNo);
				params.put("hide", type);
				String url1 = HttpParamsUtils.getRequestUrl(
						0, action, params);
				http.send(context, HttpRequest.HttpMethod.GET, url1,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									// The result is the server code itself as a string, so code 0
									// arrives as "0" alongside the same code as an int.
									int data = jsonMsg.getCode();
									callBack.onResponse(4,
											Integer.parseInt(type),
											jsonMsg.getCode(), jsonMsg.getMsg(),
											data + "");
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5,
											Integer.parseInt(type), 0, null,
											null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3,
										Integer.parseInt(type), 0, msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8,
						Integer.parseInt(type), 0, null, null);
			}
		});
	}

	/**
	 * 车友群行程排名
	 * */
	public void getGroupRank(final String groupId, final String since_time,
			final int type, final String month, final int page, final int size,
			final HttpResponseEntityCallBack<List<RankInfo>> callBack) {
		// A non-null month selects the monthly endpoint; otherwise the since_time endpoint is
		// used. The same month check is repeated inside the callback, so the parameter sent always
		// matches the chosen action.
		String actionString = InterfaceConfig.CAR_GROUP_TRIP_RANK;
		if (month != null) {
			actionString = InterfaceConfig.CAR_GROUP_TRIP_RANK_MONTH;
		}
		searchAction(actionString, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("gid", groupId);
				params.put("type", "" + type);
				if (month != null) {
					params.put("month", month);
				} else {
					params.put("since_time", since_time);
				}
				// page and size are sent as decimal text, for example page 2 and size 20 become
				// "2" and "20".
				params.put("page", "" + page);
				params.put("size", "" + size);
				String url1 = HttpParamsUtils.getRequestUrl(
						1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url1,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								List<RankInfo> list = null;
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									JSONObject object = jsonMsg.getJsonObject();
									if (object != null) {
										JSONArray array = object
												.optJSONArray("info");
										if (array != null && array.length() > 0) {
											list = new ArrayList<RankInfo>();
											for (int i = 0; i < array.length(); i++) {
												JSONObject item = array
														.getJSONObject(i);
												RankInfo info = new RankInfo();
												// page_count sits on the outer object but is copied
												// onto every RankInfo, so any element of the list
												// carries the total page count.
												info.setPagerCount(object.optInt("page_count", 0));
												if (item.has("face_thumb")) {
													info.setThumb(item
															.optString("face_thumb"));
												}
												if (item.has("nick_name")) {
													info.setNick_name(item
															.optString("nick_name"));
												}
												// user_id, rank, data and car_logo use optString and
												// so fall back to a default instead of failing;
												// car_logo is stored through setCar_pic.
												info.setUser_id(item
														.optString("user_id"));
												info.setRank(item
														.optString("rank"));
												info.setData(item
														.optString("data"));
												info.setCar_pic(item
														.optString("car_logo"));
												if (item.has("car_num")) {
													info.setCarNum(item.optString("car_num", ""));
												}
												list.add(info);
											}
										}
									}
									callBack.onResponse(4,
											type, jsonMsg.getCode(),
											jsonMsg.getMsg(), list);
								} catch (JSONException e) {
									e.printStackTrace();
									// A parse error still reports state 4, with whatever code and
									// msg decode had set and a null list, unlike most methods
									// here, which report 5.
									callBack.onResponse(4,
											type, jsonMsg.getCode(),
											jsonMsg.getMsg(), null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// HTTP failure passes the library's exception code as the code,
								// where most other methods pass 0 or -1.
								callBack.onResponse(3, type,
										error.getExceptionCode(), msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, type, 0, null, null);
			}
		});
	}
	
	/**
	 * 保存轨迹评论
	 * */
	public void setTripRemark(final String tripId,final String remark,
			final HttpResponseEntityCallBack<String> callBack) {
		// Saves a remark on one trip by POST, sending m_id and remark, and hands back the reply's
		// data string from getData unchanged.
		String actionString = InterfaceConfig.TRIP_REMARK_ADD;
		searchAction(actionString, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("m_id", tripId);
				params.put("remark", remark);
				String url1 = HttpParamsUtils.getRequestUrl(
						1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url1,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								String object = null;
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									 object = jsonMsg.getData();
									callBack.onResponse(4,
											0, jsonMsg.getCode(),
											jsonMsg.getMsg(), object);
								} catch (JSONException e) {
									e.printStackTrace();
									// As in getGroupRank, a parse error is reported as state 4
									// with a null result rather than as state 5.
									callBack.onResponse(4,
											0, jsonMsg.getCode(),
											jsonMsg.getMsg(), null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3, 0,
										error.getExceptionCode(), msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}
	

	/**
	 * 分享行程到车友
	 * */
	public void shareMileGroup(final String groupId, final String tripId,
			final HttpResponseEntityCallBack<String> callBack) {
		// Posts gid and trip_id. The result string is the server code, so success with code 0
		// gives "0".
		searchAction(InterfaceConfig.SHARE_TRIP_TO_GROUP, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("gid", groupId);
				params.put("trip_id", tripId);
				String url1 = HttpParamsUtils.getRequestUrl(
						1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url1,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									int data = jsonMsg.getCode();
									callBack.onResponse(4, 0,
											jsonMsg.getCode(), jsonMsg.getMsg(),
											data + "");
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5, 0,
											0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3, 0,
										error.getExceptionCode(), msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}

	/**
	 * 更新经纬度
	 * */
	public void upDateLocation(final double lon, final double lat) {
		// Fire-and-forget: there is no callback, so replies and HTTP failures are ignored, and a
		// failed searchAction sends nothing.
		searchAction(InterfaceConfig.UPDATA_LOCATION, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				// Coordinates are turned into text by string concatenation, so 113.5 becomes
				// "113.5", and values below 0.001 in magnitude take Double.toString's exponent
				// form.
				params.put("lon", "" + lon);
				params.put("lat", "" + lat);
				String url1 = HttpParamsUtils.getRequestUrl(
						1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url1,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									jsonMsg.getCode();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
							}
						});
			}

			@Override
			public void searchActionFaile() {
			}
		});
	}
	
	
	/**
	 * 获取用户昵称
	 * */
	public void getUserInfo(final String serialNo,
			final HttpResponseEntityCallBack<UserInfo> callBack) {
		// Looks up the user tied to a device serial and returns their id, nickname and user name.
		searchAction(InterfaceConfig.GET_USER_INFO_SERINO, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("sn", serialNo);
				String url1 = HttpParamsUtils.getRequestUrl(
						0, action, params);
				http.send(context, HttpRequest.HttpMethod.GET, url1,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									JSONObject object = jsonMsg.getJsonObject();
									UserInfo userInfo = null;
									// A UserInfo is built only when the code is 0 and an object is
									// present. user_id, nick_name and user_name are all read with
									// getString, so a missing one turns the reply into state 5.
									if (object != null&&jsonMsg.getCode()==0) {
										userInfo = new UserInfo();
										userInfo.setUser_id(object.getString("user_id"));
										userInfo.setNick_name(object
												.getString("nick_name"));
										userInfo.setUser_name(object.getString("user_name"));
									}
									callBack.onResponse(4,
											0, jsonMsg.getCode(),
											jsonMsg.getMsg(), userInfo);
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5,
											0, 0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// HTTP failure here passes 0 as the code, unlike the -1 used by
								// most other read methods in this class.
								callBack.onResponse(3, 0,
										0, msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}

	/**
	 * 获取TripReport报告示例。
	 * 
	 * @param type
	 *            0:时间报告 1:里程报告 2:速度报告 3:幅员报告 4:油耗报告 5:行为报告
	 */
	public String getTripReportExperience(final int type) {

		// Returns the raw text of the local sample report for type 0 to 5 without parsing it or
		// calling back. Any other type reads no file and returns the initial value.
		String result = "";
		switch (type) {
		case 0:
			result = readLocalJson("GOMapTripReportTimeTest.json");
			break;
		case 1:
			result = readLocalJson("GOMapTripReportMileTest.json");
			break;
		case 2:
			result = readLocalJson("GOMapTripReportSpeedTest.json");
			break;
		case 3:
			result = readLocalJson("GOMapTripReportScopeTest.json");

			break;
		case 4:
			result = readLocalJson("GOMapTripReportOilTest.json");

			break;
		case 5:
			result = readLocalJson("GOMapTripReportBehaviorTest.json");
			break;
		default:
			break;
		}
		
		return result;

	}

	/**
	 * 获取TripReport报告。
	 * 
	 * @param type
	 *            0:时间报告 1:里程报告 2:速度报告 3:幅员报告 4:油耗报告 5:行为报告 6:足迹统计
	 * 
	 * @param callBack
	 * @param serialNo
	 * @param date
	 */
	public void getTripReport(final int type, final String serialNo,
			final String date, final HttpResponseEntityCallBack<String> callBack) {
		// type selects the action key. 6 maps to the footprint statistics endpoint, which also
		// changes the parameter name below; any type outside 0 to 6 leaves action null.
		String action = null;
		switch (type) {
		case 0:
			action = InterfaceConfig.GET_TRIP_REPORT_TIME;
			break;
		case 1:
			action = InterfaceConfig.GET_TRIP_REPORT_MILE;
			break;
		case 2:
			action = InterfaceConfig.GET_TRIP_REPORT_SPEED;
			break;
		case 3:
			action = InterfaceConfig.GET_TRIP_REPORT_SCOPE;

			break;
		case 4:
			action = InterfaceConfig.GET_TRIP_REPORT_OIL;

			break;
		case 5:
			action = InterfaceConfig.GET_TRIP_REPORT_BEHAVIOR;

			break;
		case 6:
			action = InterfaceConfig.GET_FOOTPRINT_STATISTICS;
			break;
		default:
			break;
		}
		searchAction(action, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serialNo);
				// For type 6 the date goes out as time; every other type sends it as date.
				if (type == 6) {
					params.put("time", date);
				} else {
					params.put("date", date);
				}
				String requestUrl = HttpParamsUtils.getRequestUrl(
						0, action, params);
				http.send(context, HttpRequest.HttpMethod.GET, requestUrl,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								String result = null;
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									// Success needs both code 0 and a non-null object. The object
									// is handed back re-serialised with toString, not as the raw
									// reply text, so callers parse it again.
									if (jsonMsg.getCode() == 0
											&& jsonMsg.getJsonObject() != null) {
										jsonMsg.setStateCode(4);
										result = jsonMsg.getJsonObject()
												.toString();
									} else {
										// A parsed reply with a non-zero code or no object gets
										// state 3, the same state used for HTTP failure, and a
										// null result.
										jsonMsg.setStateCode(3);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									jsonMsg.setStateCode(5);
								} finally {

									// finally makes the callback run whether or not parsing threw,
									// using the state set by whichever branch ran. The second
									// argument is always 0 on this path.
									callBack.onResponse(
											jsonMsg.getStateCode(), 0,
											jsonMsg.getCode(), jsonMsg.getMsg(),
											result);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// HTTP failure and searchAction failure both report state 3, with
								// -1 as the second argument and as the code, and no message.
								callBack.onResponse(3, -1, -1,
										null, null);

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
	 * 获取车友群月度行程图表数据
	 */
	public void getGroupChart(final String gid, final String month,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {
		// Fetches daily chart values for a group and month by POST, sending gid and month in both
		// the URL and the body.
		searchAction(InterfaceConfig.GROUP_TRIP_CHART, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("gid", gid);
				params.put("month", month);
				String url1 = HttpParamsUtils.getRequestUrl(
						1, action, params);
				http.send(context, HttpRequest.HttpMethod.POST, url1,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									JSONArray array = jsonMsg.getJsonArray();
									List<RecordInfo> infos = null;
									if (array != null && array.length() > 0) {
										infos = new ArrayList<RecordInfo>();
										for (int i = 0; i < array.length(); i++) {
											JSONObject object = array.optJSONObject(i);
											RecordInfo info = new RecordInfo();
											// day is required through getString. time, trip and
											// speed are each set only when present, and become 0
											// when present but not numeric.
											info.setDate(object.getString("day"));
											if (object.has("time")) {
												info.setDrivetime(object.optDouble("time", 0));
											}
											if (object.has("trip")) {
												info.setMileResult(object.optDouble("trip", 0));
											}
											if (object.has("speed")) {
												info.setAvgSpeed(object.optDouble("speed", 0));
											}
											infos.add(info);
										}
									}
									// infos is null for a missing or empty array; the server code
									// and message are passed through unchecked.
									callBack.onResponse(4,
											0, jsonMsg.getCode(),
											jsonMsg.getMsg(), infos);
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5,
											0, 0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3,
										0, -1, msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}
	
	/**
	 * 获取一年来足迹城市数量接口
	 */
	public void getFootPrintCityOneYearInfo(final String serialNo,final String time,
			final HttpResponseEntityCallBack<List<RecordInfo>> callBack) {
		// Logs the time and serial before resolving the action; the second log line below records
		// the built URL.
		GoloLog.v("getFootPrintCityOneYearInfo", "getFootPrintCityOneYearInfo000:"
				+ time + ":" + serialNo);
		searchAction(InterfaceConfig.MAP_FOOT_CITY_YEAR, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serialNo);
				params.put("time",time);
				String url1 = HttpParamsUtils.getRequestUrl(
						0, action, params);
				GoloLog.v("getFootPrintCityOneYearInfo", "getFootPrintCityOneYearInfo111:"
						+ url1);
				http.send(context, HttpRequest.HttpMethod.GET, url1,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								try {
									List<RecordInfo> infos = new ArrayList<RecordInfo>();
									// A null responseInfo or result skips parsing and reports
									// state 4 with an empty list, code 0 and no message.
									if (responseInfo!=null&&responseInfo.result!=null) {
										jsonMsg.decode(new JSONObject(responseInfo.result));
										JSONObject object = jsonMsg.getJsonObject();
										if (object!=null) {
											// Months are read by index 0 to 11. Indexes below 10
											// use a zero-padded key such as "03"; 10 and 11 use
											// "10" and "11". Each present key yields a RecordInfo
											// whose date is the unpadded index, so {"03":5,"11":2}
											// gives dates "3" and "11" with city counts 5.0 and
											// 2.0.
											for (int i = 0; i < 12; i++) {
												if (i<10) {
													if (object.has("0"+i)) {
														RecordInfo info = new RecordInfo();
														info.setDate(""+i);
														info.setCityNum(object.optDouble("0"+i, 0));
														infos.add(info);
													}
												}else {
													if (object.has(""+i)) {
														RecordInfo info = new RecordInfo();
														info.setDate(""+i);
														info.setCityNum(object.optDouble(""+i, 0));
														infos.add(info);
													}
												}
											}
											callBack.onResponse(4,
													0, jsonMsg.getCode(),
													jsonMsg.getMsg(), infos);
										}else {
											// No object in the reply: state 4 with the empty list
											// and code 0; the server's msg is not passed on.
											callBack.onResponse(4,
													0, 0,
													null, infos);
										}
									}else {
										callBack.onResponse(4,
												0, 0,
												null, infos);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5,
											0, 0, null, null);
								}
							}
							
							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3,
										0, -1, msg, null);
							}
						});
			}
			
			@Override
			public void searchActionFaile() {
				GoloLog.v("getFootPrintCityOneYearInfo", "getFootPrintCityOneYearInfo333:");
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}
	
	// 获取最近一次行程
	public void getLastTripData(final String serialNo,
			final HttpResponseEntityCallBack<RecordInfo> callBack) {
		// Fetches the most recent trip's summary and returns it as one RecordInfo.
		searchAction(InterfaceConfig.lAST_TRIP_DATA, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String action) {
				Map<String, String> params = new HashMap<String, String>();
				// sn is left out when serialNo is empty, so the request then carries no device
				// parameter.
				if (!StringUtils.isEmpty(serialNo)) {
					params.put("sn", serialNo);
				}
				String requestUrl = HttpParamsUtils.getRequestUrl(
						0, action, params);
				http.send(context, HttpRequest.HttpMethod.GET, requestUrl,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// info is created before parsing, so every path except a parse
								// error returns a RecordInfo, possibly with no fields set.
								RecordInfo info = new RecordInfo();
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									if (jsonMsg.getCode() == 0) {
										JSONObject object = jsonMsg.getJsonObject();
										if (object!=null) {
											// Each field is set only when its key exists and its
											// string value is non-empty. avg_voltage and avg_water
											// stay strings, while start_time and end_time are
											// turned into long values by
											// DateUtil.getTransferTimeToLong.
											if (object.has("avg_voltage")) {
												if (!StringUtils.isEmpty(object.getString("avg_voltage"))) {
													info.setAvgVoltage(object.getString("avg_voltage"));
												}
											}
											if (object.has("avg_water")) {
												if (!StringUtils.isEmpty(object.getString("avg_water"))) {
													info.setAvgWaterTemp(object.getString("avg_water"));
												}
											}
											if (object.has("end_time")) {
												if (!StringUtils.isEmpty(object.getString("end_time"))) {
													info.setEndTime(DateUtil.getTransferTimeToLong(object.getString("end_time")));
												}
											}
											if (object.has("start_time")) {
												if (!StringUtils.isEmpty(object.getString("start_time"))) {
													info.setStartTime(DateUtil.getTransferTimeToLong(object.getString("start_time")));
												}
											}
											callBack.onResponse(4,
													0, jsonMsg.getCode(),
													jsonMsg.getMsg(), info);
										}else {
											callBack.onResponse(4,
													0, 0,
													null, info);
										}
									}else {
										// A non-zero server code is reported as state 4 with code
										// 0, no message and an empty RecordInfo, so the server's
										// own code does not reach the caller.
										callBack.onResponse(4,
												0, 0,
												null, info);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									callBack.onResponse(5,
											0, 0, null, null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3, 0, -1,
										msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}
}
