package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.ExaminationInfo;
import com.renvenix.golo3.interfaces.car.archives.model.InsuredUnits;
import com.renvenix.golo3.interfaces.car.archives.model.RemindFriendDefine;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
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
 * Car archive requests. Every callback gets status 4 when the body parsed, 5 when parsing failed,
 * and 3 when the request failed; getLastClearCodesResult reports 8 instead when its URL lookup
 * fails.
 */
public class CarArchivesInterface extends BaseInterface {

	/**
	 * 获取最后一次体检结果
	 *
	 * @param report_id
	 *            报告ID
	 * @param mine_car_id
	 *            车辆ID
	 * @param serial_no
	 *            6X的编号
	 */
	public void getExaminationInfo(final String serial_no, final String mine_car_id,
			final String report_id,
			final HttpResponseEntityCallBack<ExaminationInfo> callBack) {
		HashMap<String, String> args = new HashMap<String, String>();
		// Empty arguments are left out of the query, so with all three empty the request carries
		// none of these keys.
		if (!StringUtils.isEmpty(serial_no)) {
			args.put("serial_no", serial_no);
		}
		if(!StringUtils.isEmpty(mine_car_id)){
			args.put("car_id", mine_car_id);
		}
		if(!StringUtils.isEmpty(report_id)){
			args.put("report_id", report_id);
		}
		// This request goes straight through GoloInterface without a searchAction URL lookup, and
		// it receives an already decoded JSONObject.
		new GoloInterface(context).getServerJson(InterfaceConfig.REPORT_LAST_EXAMINATION, args, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int osCode, String osMsg, JSONObject object) {
					if (osCode == 0) {
						// 5 until parsing completes, then 4
						int status = 5;
						ExaminationInfo result = null;
						try {
							JSONObject jsonobject = object;
							if (jsonobject != null) {
								result = new ExaminationInfo();
								if (jsonobject.has("examination_time")
										&& !CommonUtils.isEmpty(jsonobject.getString("examination_time"))) {
									result.setExamination_time(jsonobject
											.getString("examination_time"));
								}
								if (jsonobject.has("url")
										&& !CommonUtils.isEmpty(jsonobject.getString("url"))) {
									result.setUrl(jsonobject.getString("url"));
								}
								if (jsonobject.has("score")
										&& !CommonUtils.isEmpty(jsonobject.getString("score"))) {
									// The non-empty string check guards the key's presence only.
									// getInt still throws JSONException for text that is not a
									// number.
									result.setScore(String.valueOf(jsonobject.getInt("score")));
								}
								if (jsonobject.has("conclusion")
										&& !CommonUtils.isEmpty(jsonobject.getString("conclusion"))) {
									result.setConclusion(jsonobject.getString("conclusion"));
								}
								if (jsonobject.has("car_num")
										&& !CommonUtils.isEmpty(jsonobject.getString("car_num"))) {
									result.setCar_plate_num(jsonobject.getString("car_num"));
								}
								if (jsonobject.has("car_id")
										&& !CommonUtils.isEmpty(jsonobject.getString("car_id"))) {
									result.setCar_mine_id(jsonobject.getString("car_id"));
								}
								if (jsonobject.has("id")
										&& !CommonUtils.isEmpty(jsonobject.getString("id"))) {
									result.setId(jsonobject.getInt("id"));
								}
								if (jsonobject.has("hongbao")
										&& !CommonUtils.isEmpty(jsonobject.getString("hongbao"))) {
									result.setHongbao(jsonobject.getString("hongbao"));
								}
								if (jsonobject.has("fault_count")
										&& !CommonUtils.isEmpty(jsonobject.getString("fault_count"))) {
									result.setFaultCount(jsonobject.getInt("fault_count"));
								}
								if (jsonobject.has("type") && !CommonUtils.isEmpty(jsonobject.getString("type"))) {
									result.setType(jsonobject.getInt("type"));
								}
								if (jsonobject.has("power")
										&& !CommonUtils.isEmpty(jsonobject.getString("power"))) {
									result.setPower(jsonobject.getInt("power"));
								}
								if (jsonobject.has("safe")
										&& !CommonUtils.isEmpty(jsonobject.getString("safe"))) {
									result.setSafe(jsonobject.getInt("safe"));
								}
								if (jsonobject.has("body")
										&& !CommonUtils.isEmpty(jsonobject.getString("body"))) {
									result.setBody(jsonobject.getInt("body"));
								}
								// car_fault is the sum of power, safe and body, floored at zero.
								// For example, 2+0+1 gives 3, while -1+0+0 gives 0.
								if(result.getPower() + result.getSafe() + result.getBody() > 0){
									result.setCar_fault(result.getPower() + result.getSafe() + result.getBody());
								}else{
									result.setCar_fault(0);
								}
								if (jsonobject.has("abnormal_dataStream_num")
										&& !CommonUtils.isEmpty(jsonobject.getString("abnormal_dataStream_num"))) {
									// A missing or empty abnormal_dataStream_num is stored as 0
									// rather than being left unset.
									result.setAbnormal_dataStream_num(jsonobject.getInt("abnormal_dataStream_num"));
								}else{
									result.setAbnormal_dataStream_num(0);
								}
							}
							// Status becomes 4 only after every field parsed. A getInt on a
							// non-numeric value leaves it at 5, and the callback still receives
							// the partly filled result.
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// This runs on success and on JSONException alike, so the caller is
							// notified exactly once per server response.
							callBack.onResponse(status, 0, osCode, osMsg, result);
						}
					} else {
						// A non-zero osCode is reported as 3 with code -1, and the server message
						// is dropped.
						callBack.onResponse(3, 0, -1, null, null);
					}
			}
		});
	}
	/**
	 * 获取上次清码清除结果
	 *
	 * @param report_id
	 *            报告ID
	 * @param mine_car_id
	 *            车辆ID
	 * @param serial_no
	 *            6X的编号
	 */
	public void getLastClearCodesResult(final String serial_no, final String mine_car_id,
			final String report_id, final HttpResponseEntityCallBack<ExaminationInfo> callBack){
		// The request URL is resolved first. Nothing is sent until searchActionSuccess supplies
		// it.
		searchAction(InterfaceConfig.REPORT_LAST_EXAMINATION, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> values = new HashMap<String, String>();
				if (!StringUtils.isEmpty(serial_no)) {
					values.put("serial_no", serial_no);
				}
				if(!StringUtils.isEmpty(mine_car_id)){
					values.put("car_id", mine_car_id);
				}
				if(!StringUtils.isEmpty(report_id)){
					values.put("report_id", report_id);
				}
				// This uses the same endpoint as getExaminationInfo. The is_clear flag is the only
				// thing that selects the clear-codes result.
				values.put("is_clear", "1");
				String requestURL = HttpParamsUtils.getRequestUrl(0, url, values);
				http.send(context, HttpRequest.HttpMethod.GET, requestURL, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg param = new JSONMsg();
						int status = 5;
						ExaminationInfo result = null;

						try {
							param.decode(new JSONObject(responseInfo.result));
							JSONObject jsonobject = param.getJsonObject();
							if (jsonobject != null) {
								result = new ExaminationInfo();
								if (jsonobject.has("examination_time")
										&& !CommonUtils.isEmpty(jsonobject.getString("examination_time"))) {
									result.setExamination_time(jsonobject
											.getString("examination_time"));
								}
								if (jsonobject.has("url")
										&& !CommonUtils.isEmpty(jsonobject.getString("url"))) {
									result.setUrl(jsonobject.getString("url"));
								}
								if (jsonobject.has("score")
										&& !CommonUtils.isEmpty(jsonobject.getString("score"))) {
									result.setScore(String.valueOf(jsonobject.getInt("score")));
								}
								if (jsonobject.has("conclusion")
										&& !CommonUtils.isEmpty(jsonobject.getString("conclusion"))) {
									result.setConclusion(jsonobject.getString("conclusion"));
								}
								if (jsonobject.has("car_num")
										&& !CommonUtils.isEmpty(jsonobject.getString("car_num"))) {
									result.setCar_plate_num(jsonobject.getString("car_num"));
								}
								if (jsonobject.has("car_id")
										&& !CommonUtils.isEmpty(jsonobject.getString("car_id"))) {
									result.setCar_mine_id(jsonobject.getString("car_id"));
								}
								if (jsonobject.has("id")
										&& !CommonUtils.isEmpty(jsonobject.getString("id"))) {
									result.setId(jsonobject.getInt("id"));
								}
								if (jsonobject.has("hongbao")
										&& !CommonUtils.isEmpty(jsonobject.getString("hongbao"))) {
									result.setHongbao(jsonobject.getString("hongbao"));
								}
								if (jsonobject.has("fault_count")
										&& !CommonUtils.isEmpty(jsonobject.getString("fault_count"))) {
									result.setFaultCount(jsonobject.getInt("fault_count"));
								}
								if (jsonobject.has("type") && !CommonUtils.isEmpty(jsonobject.getString("type"))) {
									result.setType(jsonobject.getInt("type"));
								}
								if (jsonobject.has("clear_flag") && !CommonUtils.isEmpty(jsonobject.getString("clear_flag"))) {
									// A non-numeric clear_flag throws NumberFormatException, which
									// the JSONException catch does not handle. The finally block
									// still reports status 5 with the partly filled result, and
									// then the exception propagates.
									result.setClearFlag(Integer.parseInt(jsonobject.getString("clear_flag")));
								}
							}
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// The code and message are read from param even when decode threw, so
							// they reflect whatever param held at that point.
							callBack.onResponse(status, 0, param.getCode(), param.getMsg(), result);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failures carry no code or message, only status 3 and -1.
						callBack.onResponse(3, 0, -1, null, null);
					}

				});
			}

			@Override
			public void searchActionFaile() {
				// URL lookup failure reports 8 here, not the 3 used by the other lookups.
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
	/**
	 * 获取保险公司列表
	 * @param callBack
	 */
	public void getInsuredUnits(
			final HttpResponseEntityCallBack<List<InsuredUnits>> callBack) {
		searchAction(InterfaceConfig.MINE_CAR_QUERY_INSURANCE_COMPANY_LIST, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(final String url) {

				// The insurance company list takes no query parameters.
				String requestURL = HttpParamsUtils.getRequestUrl(0, url, null);
				http.send(context, HttpRequest.HttpMethod.GET, requestURL, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg param = new JSONMsg();
						int status = 5;
						int requestCode = -1;
						String requestMsg = null;
						List<InsuredUnits> result = null;

						try {
							param.decode(new JSONObject(responseInfo.result));
							JSONArray jsonarray = param.getJsonArray();
							// A response without an array still ends with status 4 but a null
							// list. An empty array gives an empty list.
							if (jsonarray != null) {
								result = new ArrayList<InsuredUnits>();
								for (int i = 0; i < jsonarray
										.length(); i++) {
									JSONObject temp = jsonarray
											.getJSONObject(i);
									InsuredUnits d = new InsuredUnits();
									if (temp.has("company_id")
											&& !CommonUtils.isEmpty(temp
													.getString("company_id"))) {
										d.setCompany_id(temp
												.getString("company_id"));
									}
									if (temp.has("company_name")
											&& !CommonUtils.isEmpty(temp
													.getString("company_name"))) {
										d.setCompany_name(temp
												.getString("company_name"));
									}
									if (temp.has("phone")
											&& !CommonUtils.isEmpty(temp
													.getString("phone"))) {
										d.setPhone(temp.getString("phone"));
									}
									if (temp.has("company_desc")
											&& !CommonUtils.isEmpty(temp
													.getString("company_desc"))) {
										d.setCompany_desc(temp
												.getString("company_desc"));
									}
									result.add(d);
								}
							}
							// Code and message are taken only after the whole array parsed. On a
							// JSONException the caller gets -1 and null along with status 5.
							requestCode = param.getCode();
							requestMsg = param.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, requestCode, requestMsg, result);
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
	 * 提醒好友参数
	 * @param callBack
	 */
	public void GettingRemindFriend(final long car_id,
										final String serial_no,
										final String language,
										final HttpResponseEntityCallBack<List<RemindFriendDefine>> callBack){
		
		searchAction(InterfaceConfig.WARNING_GET_REMIND_FRIEND_DEFINE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(final String url) {
				
				HashMap<String, String> values = new HashMap<String, String>();
				// Unlike the other requests, these values are added unconditionally, so null or
				// empty serial_no and language are passed on as they are.
				values.put("car_id", String.valueOf(car_id));
				values.put("serial_no", serial_no);
				values.put("language", language);
				final String requestURL = HttpParamsUtils.getRequestUrl(0, url, values);

				http.send(context, HttpRequest.HttpMethod.GET, requestURL, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg param = new JSONMsg();
						int status = 5;
						int requestCode = -1;
						String requestMsg = null;
						List<RemindFriendDefine> result = null;

						try {
							param.decode(new JSONObject(responseInfo.result));
							JSONArray jsonarray = param.getJsonArray();
							if (jsonarray != null) {
								result = new ArrayList<RemindFriendDefine>();
								for (int i = 0; i < jsonarray
										.length(); i++) {
									JSONObject temp = jsonarray
											.getJSONObject(i);
									RemindFriendDefine d = new RemindFriendDefine();
									if (temp.has("typeId")
											&& !CommonUtils.isEmpty(temp
													.getString("typeId"))) {
										d.setTypeId(temp
												.getInt("typeId"));
									}
									if (temp.has("typeName")
											&& !CommonUtils.isEmpty(temp
													.getString("typeName"))) {
										d.setTypeName(temp
												.getString("typeName"));
									}
									// getJSONArray throws when "items" is missing or is not an
									// array. One entry like that fails the whole response with
									// status 5.
									JSONArray itemarray = temp.getJSONArray("items");
									List<RemindFriendDefine.RemindFriendDefineItems> itemlist = new ArrayList<RemindFriendDefine.RemindFriendDefineItems>();
									// Only when this branch runs does the entry get its items
									// list. An empty array yields an empty list.
									if(itemarray != null){//反馈消息里的items循环
										for (int j = 0; j < itemarray.length(); j++) {
											JSONObject jj = itemarray.getJSONObject(j);
											// RemindFriendDefineItems is an inner class, so each
											// item needs its own enclosing RemindFriendDefine
											// instance.
											RemindFriendDefine.RemindFriendDefineItems info = new RemindFriendDefine().new RemindFriendDefineItems();
											if (jj.has("itemId") && !CommonUtils.isEmpty(jj.getString("itemId"))) {
												info.setItemId(jj.getInt("itemId"));
											}
											if (jj.has("itemName") && !CommonUtils.isEmpty(jj.getString("itemName"))) {
												info.setItemName(jj.getString("itemName"));
											}
											itemlist.add(info);
										}
										d.setItemsList(itemlist);
									}
									result.add(d);
								}
							}
							requestCode = param.getCode();
							requestMsg = param.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, requestCode, requestMsg, result);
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
	
}
