package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.RemindFriendDefine;
import com.renvenix.golo3.interfaces.car.archives.model.SaveVehicleInsurance;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspectionRecordUpdate;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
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
 * Network calls for vehicle archives (reminder friends, annual inspection
 * and insurance records).
 */
public class CarArchivesInterface extends BaseInterface {


	/**
	 * Posts a reminder-friend setting for a car. The callback gets status 4 with the server code
	 * and message, 5 when the body is not JSON, and 3 on network or URL lookup failure. The second
	 * argument is always 0.
	 */
	public void SettingRemindFriend(final long car_id,
			final String serial_no, final int friend_id, final String setting,
			final HttpResponseCallBack callBack) {
		searchAction(InterfaceConfig.WARNING_SET_REMIND_FRIEND,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("car_id", String.valueOf(car_id));
						params.put("serial_no", serial_no);
						params.put("friend_id", String.valueOf(friend_id));
						// setting goes through encodeParams both here and in the body, so both
						// copies carry the same encoded text.
						params.put("setting",
								HttpParamsUtils.encodeParams(setting, null));
						// The same four values go into the query string here (getRequestUrl with
						// 1) and again into the POST body below. The GET calls pass 0 instead.
						String url = HttpParamsUtils.getRequestUrl(
								1, searchUrl, params);
						RequestParams bodyParams = new RequestParams();
						bodyParams.addBodyParameter("car_id",
								String.valueOf(car_id));
						bodyParams.addBodyParameter("serial_no", serial_no);
						bodyParams.addBodyParameter("friend_id",
								String.valueOf(friend_id));
						bodyParams.addBodyParameter("setting", HttpParamsUtils
								.encodeParams(setting, null));
						http.send(context, HttpRequest.HttpMethod.POST, url, bodyParams,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {

										// Status stays 5 unless the body decodes as JSON. The
										// finally block makes the callback fire on both paths.
										int status = 5;
										JSONMsg jsonMsg = new JSONMsg();
										int code = -1;
										String msg = null;
										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											status = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											callBack.onResponse(status,
													0, code, msg);
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null);
									}
								});

					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(
								3,
								0, -1, null);
					}
				});
	}

	/**
	 * Fetches the reminder-friend settings for a car as a list of friends, each holding setting
	 * types and their items. Status values are the same as in SettingRemindFriend.
	 */
	public void GettingRemindFriendSetting(final long car_id,
			final String serial_no, final String language,
			final HttpResponseEntityCallBack<List<GetRemindFriendsInfo>> callBack) {
		searchAction(InterfaceConfig.WARNING_GET_REMIND_FRIEND_SETTING,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("car_id", String.valueOf(car_id));
						params.put("serial_no", serial_no);
						params.put("language", language);

						String url = HttpParamsUtils.getRequestUrl(
								0, searchUrl, params);

						http.send(context, HttpRequest.HttpMethod.GET, url,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int status = 5;
										JSONMsg jsonMsg = new JSONMsg();
										int code = -1;
										String msg = null;
										// This list is assigned before the loop fills it. A
										// JSONException midway therefore hands the callback a
										// partly filled list, with status 5, code -1 and a null
										// msg.
										List<GetRemindFriendsInfo> getRemindFriendsInfo = null;
										try {

											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONArray msgArray = jsonMsg
													.getJsonArray();
											// A response without an array leaves the result null
											// while the status still becomes 4.
											if (msgArray != null) {
												getRemindFriendsInfo = new ArrayList<GetRemindFriendsInfo>();
												for (int i = 0; i < msgArray
														.length(); i++) {
													JSONObject msObject = msgArray
															.getJSONObject(i);
													GetRemindFriendsInfo remindFriendsInfo = new GetRemindFriendsInfo();
													// friendId is set only when present and non-empty;
													// otherwise the entry is still added with friendId
													// unset.
													if (msObject
															.has("friendId")
															&& !CommonUtils
																	.isEmpty(msObject
																			.getString("friendId"))) {
														remindFriendsInfo
																.setFriendId(msObject
																		.getString("friendId"));
													}
													// getJSONArray throws JSONException when "setting"
													// is absent or is not an array, so one such entry
													// ends the whole parse. The null check below never
													// catches a missing key.
													JSONArray settingArray = msObject
															.getJSONArray("setting");
													List<RemindFriendDefine> listDefine = new ArrayList<RemindFriendDefine>();
													if (settingArray != null) {
														for (int j = 0; j < settingArray
																.length(); j++) {
															JSONObject objectDefine = settingArray
																	.getJSONObject(j);
															RemindFriendDefine mRemindFriendDefine = new RemindFriendDefine();
															// typeId is checked as a string but read with
															// getInt. A non-numeric value throws and aborts the
															// parse of the whole response.
															if (objectDefine
																	.has("typeId")
																	&& !CommonUtils
																			.isEmpty(objectDefine
																					.getString("typeId"))) {
																mRemindFriendDefine
																		.setTypeId(objectDefine
																				.getInt("typeId"));
															}
															JSONArray itemsArray = objectDefine
																	.getJSONArray("items");
															List<RemindFriendDefine.RemindFriendDefineItems> mItemsList = new ArrayList<RemindFriendDefine.RemindFriendDefineItems>();
															if (itemsArray != null) {
																for (int k = 0; k < itemsArray
																		.length(); k++) {
																	JSONObject objectItems = itemsArray
																			.getJSONObject(k);
																	// RemindFriendDefineItems is a non-static inner
																	// class, so each item needs an enclosing
																	// RemindFriendDefine. A fresh instance is made here
																	// just to host it.
																	RemindFriendDefine.RemindFriendDefineItems mRemindFriendDefineItems = new RemindFriendDefine().new RemindFriendDefineItems();
																	if (objectItems
																			.has("itemId")
																			&& !CommonUtils
																					.isEmpty(objectItems
																							.getString("itemId"))) {
																		mRemindFriendDefineItems
																				.setItemId(objectItems
																						.getInt("itemId"));
																	}
																	if (objectItems
																			.has("itemName")
																			&& !CommonUtils
																					.isEmpty(objectItems
																							.getString("itemName"))) {
																		mRemindFriendDefineItems
																				.setItemName(objectItems
																						.getString("itemName"));
																	}
																	mItemsList
																			.add(mRemindFriendDefineItems);
																}
																mRemindFriendDefine
																		.setItemsList(mItemsList);
															}
															listDefine
																	.add(mRemindFriendDefine);
														}
														remindFriendsInfo
																.setListdefine(listDefine);
													}
													getRemindFriendsInfo
															.add(remindFriendsInfo);
												}
											}
											// The code and message are read only after the whole
											// payload has parsed. A malformed item therefore hides
											// the server's code behind -1.
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											status = 4;

										} catch (JSONException e) {
											e.printStackTrace();

										} finally {
											callBack.onResponse(status,
													0, code, msg,
													getRemindFriendsInfo);
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null,
												null);
									}
								});

					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(
								3,
								0, -1, null, null);
					}
				});
	}

	/**
	 * Deletes a reminder friend with a GET, so all values travel in the query string. Status
	 * values are the same as in SettingRemindFriend.
	 */
	public void DeleteRemindFriend(final long car_id, final String serial_no,
			final int friend_id, final HttpResponseCallBack callBack) {
		searchAction(InterfaceConfig.WARNING_DELETE_REMIND_FRIEND,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("car_id", String.valueOf(car_id));
						params.put("serial_no", serial_no);
						params.put("friend_id", String.valueOf(friend_id));
						String url = HttpParamsUtils.getRequestUrl(
								0, searchUrl, params);

						http.send(context, HttpRequest.HttpMethod.GET, url,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										int status = 5;
										JSONMsg jsonMsg = new JSONMsg();
										int code = -1;
										String msg = null;

										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											status = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											callBack.onResponse(status,
													0, code, msg);
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null);
									}
								});

					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(
								3,
								0, -1, null);
					}
				});
	}

	/**
	 * 添加车辆年检记录
	 * 
	 * @param record
	 *            　模糊id 车辆id 用户Id 当前年检时间 下次年检时间 年检单位 费用 备注
	 * @param callback
	 */
	public void saveVehicleAnnualInspection(final VehicleAnnualInspection record,final HttpResponseEntityCallBack<VehicleAnnualInspectionRecordUpdate> callback) 
	{
		searchAction("mine_car.save_mine_car_year_check",new ConfigLogic.SearchCallBack() 
		{
			@Override
			public void searchActionSuccess(String searchUrl) 
			{
				Map<String, String> params = new HashMap<String, String>();
				// id is sent only when it is non-null and non-empty. The other fields go in
				// unchecked.
				if(record.getId()!=null&&!record.getId().equals("")){
					params.put("id", record.getId());//保存模糊id
				}
				params.put("mine_car_id", record.getMine_car_id());//保存车辆ID
				params.put("user_id", record.getUser_id());//保存用户ID
				params.put("current_check_date", record.getCurrent_check_date());//保存当前年检时间
				params.put("next_check_date", record.getNext_check_date());//保存下次年检时间
				params.put("check_unit", record.getCheck_unit());//保存年检单位
				params.put("check_money", record.getCheck_money());//保存年检费用
				if (!CommonUtils.isEmpty(record.getRemark())) 
				{
					params.put("remark", record.getRemark());//保存备注信息
				} 
				else 
				{
					// remark is always sent, as an empty string when blank.
					params.put("remark", "");
				}
				String url = HttpParamsUtils.getRequestUrl(1,searchUrl, params);
				// The same map feeds both the query string and the POST body.
				RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, url,requestParams,new RequestCallBack<String>() 
				{
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) 
					{
						JSONMsg msg = new JSONMsg();
						// Preset so the status-3 path reports -1 when decoding fails before a code
						// is read.
						msg.setCode(-1);
						try 
						{		
							msg.decodeString(new JSONObject(responseInfo.result));		
							VehicleAnnualInspectionRecordUpdate object = FastJsonTools.parseObject(msg.getData(), VehicleAnnualInspectionRecordUpdate.class);
							callback.onResponse(4,0,msg.getCode(), msg.getMsg(), object);
						} 
						catch (Exception e) 
						{
							// Any exception, including FastJsonTools failing on data, reports
							// status 3 with whatever code and message were decoded.
							e.printStackTrace();
							callback.onResponse(3, 0,msg.getCode(), msg.getMsg(),null);
						}
					}					
					@Override
					public void onFailure(HttpException error, String msg) 
					{
						GoloLog.e(msg);
						// Network failures pass the HttpException's code, not -1, together with
						// its message.
						callback.onResponse(3, 0,error.getExceptionCode(), msg, null);
					}
				});
			}			
			@Override
			public void searchActionFaile() 
			{
				// A URL lookup failure reports status 8 here, unlike 3 in the reminder-friend
				// calls.
				callback.onResponse(8, 0, -1, null, null);
			}
		});
	}
	
	/**
	 * 查询车辆的年检记录信息
	 * 
	 * @param id　模糊id
	 * @param mine_car_id　车辆id
	 * @param callback
	 */
	public void queryVehicleAnnualInspectionRecord(final String id,final String mine_car_id,final HttpResponseEntityCallBack<List<VehicleAnnualInspection>> callback) 
	{
		searchAction("mine_car.query_mine_car_year_check_record",new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String searchUrl) {
				Map<String, String> params = new HashMap<String, String>();
				// Only a null id is skipped. An empty string is still sent, unlike in the save
				// call, which also skips empty ids.
				if(id!=null){
					params.put("id", id);//模糊id
				}
				params.put("mine_car_id", mine_car_id);//车辆id
				String url = HttpParamsUtils.getRequestUrl(0,searchUrl, params);
				http.send(context, HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg msg = new JSONMsg();
						msg.setCode(-1);
						try {
							msg.decodeString(new JSONObject(responseInfo.result));
							// parseArray turns the data field into the record list that is handed
							// back with status 4.
							List<VehicleAnnualInspection> obj = FastJsonTools.parseArray(msg.getData(),VehicleAnnualInspection.class);
							callback.onResponse(4,0,msg.getCode(), msg.getMsg(),obj);
							
						} catch (Exception e) {
							e.printStackTrace();
							callback.onResponse(3, 0,msg.getCode(), msg.getMsg(),null);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						GoloLog.e(msg);
						callback.onResponse(3, 0,error.getExceptionCode(), msg, null);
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
 * 保存车辆保险记录
 * 
 * @param insuranceRecord 模糊ID，车辆Id ，保险种类，保险公司Id，保险公司名称, 保险日期, 保险单号, 保险金额,备注Remark
 * @param callback
 */
	public void saveVehicleInsuranceRecord(
			final VehicleInsuranceRecord insuranceRecord,
			final HttpResponseEntityCallBack<SaveVehicleInsurance> callback) {

		searchAction("mine_car.save_mine_car_insurance",
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {

						Map<String, String> params = new HashMap<String, String>();
						// Null and empty ids are both left out of the request.
						if (!CommonUtils.isEmpty(insuranceRecord.getId())) {
							params.put("id", insuranceRecord.getId());
						}
						params.put("mine_car_id",
								insuranceRecord.getMine_car_id());
						// user_id comes from ApplicationConfig, not from the record.
						params.put("user_id", ApplicationConfig.getUserId());
						params.put("insurance_type",
								insuranceRecord.getInsurance_type());
						
						params.put(
								"insurance_company_id",
								insuranceRecord
										.getInsurance_company_id());
						
						params.put("insurance_company",
								insuranceRecord.getInsurance_company());

						params.put("insurance_date",
								insuranceRecord.getInsurance_date());
						
						params.put("insurance_no",
								insuranceRecord.getInsurance_no());
						
						params.put("insurance_money",
								insuranceRecord.getInsurance_money());
						
						// remark is sent as it is, without the empty-string substitution the
						// inspection save applies.
						params.put("remark", insuranceRecord.getRemark());
						
						String url = HttpParamsUtils.getRequestUrl(
								1, searchUrl, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context,HttpRequest.HttpMethod.POST,url,requestParams,new RequestCallBack<String>() {
											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												// The full response body is logged before decoding.
												GoloLog.v(responseInfo.result);
												JSONMsg msg = new JSONMsg();
												msg.setCode(-1);
												try {
													msg.decodeString(new JSONObject(
															responseInfo.result));
													SaveVehicleInsurance obj = FastJsonTools
															.parseObject(
																	msg.getData(),
																	SaveVehicleInsurance.class);
													callback.onResponse(
															4,
															0, msg.getCode(), msg.getMsg(), 
															obj);
												} catch (Exception e) {
													e.printStackTrace();
													callback.onResponse(3, 0, msg.getCode(), 
															msg.getMsg(), null);
												}
											}

											@Override
											public void onFailure(HttpException error,
													String msg) {
												GoloLog.e(msg);
												callback.onResponse(3, 0,
														error.getExceptionCode(), msg, null);
											}
										});
					}

					@Override
					public void searchActionFaile() {
						
						callback.onResponse(
								8,
								0, -1,
								null, null);
					}
				});

	}
	
	/**
	 * 查询车辆保险记录
	 * 
	 * @param id
	 *            车辆保险记录Id
	 * @param mine_car_id
	 *            车辆ID
	 * @param callback
	 */
	public void queryVehicleInsuranceRecord(final String id, final String mine_car_id,
			final HttpResponseEntityCallBack<List<VehicleInsuranceRecord>> callback) {
       
		searchAction("mine_car.query_mine_car_insurance",
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {
						Map<String, String> params = new HashMap<String, String>();
						// Only a null id is skipped here; an empty string is still sent.
						if (id != null) {
							params.put("id", id);
						}
						params.put("mine_car_id", mine_car_id);
						String url = HttpParamsUtils.getRequestUrl(0, searchUrl, params);
						http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										GoloLog.v(responseInfo.result);
										JSONMsg msg = new JSONMsg();
										msg.setCode(-1);
										try {
											msg.decodeString(new JSONObject(responseInfo.result));
											List<VehicleInsuranceRecord> obj = FastJsonTools.parseArray(msg.getData(),VehicleInsuranceRecord.class);
											callback.onResponse(4,
													0, msg.getCode(), msg.getMsg(),obj);
										} catch (Exception e) {
											e.printStackTrace();
											callback.onResponse(3, 0, msg.getCode(),msg.getMsg(),null);
										}
									}
									@Override
									public void onFailure(HttpException error,String msg) {
										GoloLog.e(msg);
										callback.onResponse(3, 0,error.getExceptionCode(), msg, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// A URL lookup failure reports status 8, the same as the other record
						// calls.
						callback.onResponse(8, 0, -1, null, null);
					}
				});

	}


}
