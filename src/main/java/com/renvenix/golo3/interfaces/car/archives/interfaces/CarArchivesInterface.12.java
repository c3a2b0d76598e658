package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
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
 * 车档案服务接口
 */
public class CarArchivesInterface extends BaseInterface {
	/**
	 * Fetches the car archive list through the endpoint resolved for MINE_CAR_GET_CAR_INFO_LIST.
	 * The callback gets state 4 once the reply is parsed, 5 when parsing fails and 3 when the
	 * lookup or the request fails. It is never called if the thread is interrupted on arrival.
	 */
	public void queryCarArchive(final String mine_car_id, final String serial_no, final String clientId, final HttpResponseEntityCallBack<List<CarCord>> callBack) {

		searchAction(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				// A null argument is left out of the query instead of being sent, so either filter
				// may be absent.
				if(mine_car_id != null)
				params.put("mine_car_id", mine_car_id);
				if(serial_no != null)
				params.put("serial_no", serial_no);
				final String requesetUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				GoloLog.e("tag", "mineCarInfo requesetUrl = "+ requesetUrl);
				http.send(context, HttpRequest.HttpMethod.GET, requesetUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						GoloLog.d("ynb===querycarlist"+responseInfo.result);
						GoloLog.d("ynb===querycarlist end time ====" + System.currentTimeMillis());
						GoloLog.e("tag", "mineCarInfoData = "+responseInfo.result);
						// Returns without calling the callback, so the caller is never told that
						// the request ended.
						if(Thread.currentThread().isInterrupted())return;
						List<CarCord> carList = null;
						int code = -1;
						String msg = null;
						int state = 5;
						try {
							JSONMsg jsonMsg = new JSONMsg();
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray jsonArray = jsonMsg.getJsonArray();
							if(jsonArray != null) {
								// The list is only created when the reply holds an array. A reply
								// without one still ends in state 4, but with a null list.
								carList = new ArrayList<CarCord>();
								for(int i = 0; i < jsonArray.length(); i++) {
									// 线程被中断时跳过该条记录
									if(Thread.currentThread().isInterrupted())continue;
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									CarCord carCord = new CarCord();
									//车档案id
									if(jsonObject.has("mine_car_id") && !CommonUtils.isEmpty(jsonObject.getString("mine_car_id"))) {
										carCord.setMine_car_id(jsonObject.getString("mine_car_id"));
									}
									//车名称
									if(jsonObject.has("mine_car_name") && !CommonUtils.isEmpty(jsonObject.getString("mine_car_name"))) {
										carCord.setMine_car_name(jsonObject.getString("mine_car_name"));
									}
									//车牌号码
									if(jsonObject.has("mine_car_plate_num") && !CommonUtils.isEmpty(jsonObject.getString("mine_car_plate_num"))) {
										carCord.setMine_car_plate_num(jsonObject.getString("mine_car_plate_num"));
									}
									//组合码
									if(jsonObject.has("auto_code") && !CommonUtils.isEmpty(jsonObject.getString("auto_code"))) {
										carCord.setAuto_code(jsonObject.getString("auto_code"));
									}
									//车系Id
				 					if(jsonObject.has("car_type_id") && !CommonUtils.isEmpty(jsonObject.getString("car_type_id"))) {
										carCord.setCar_type_id(jsonObject.getString("car_type_id"));
									}
									//车型vin码
									if(jsonObject.has("car_brand_vin") && !CommonUtils.isEmpty(jsonObject.getString("car_brand_vin"))) {
										carCord.setCar_brand_vin(jsonObject.getString("car_brand_vin"));
									}
									//出厂年份
									if(jsonObject.has("car_producing_year") && !CommonUtils.isEmpty(jsonObject.getString("car_producing_year"))) {
										carCord.setCar_producing_year(jsonObject.getString("car_producing_year"));
									}
									//排量
									if(jsonObject.has("car_displacement") && !CommonUtils.isEmpty(jsonObject.getString("car_displacement"))) {
										carCord.setCar_displacement(jsonObject.getString("car_displacement"));
									}
									//变速器类型
									if(jsonObject.has("car_gearbox_type") && !CommonUtils.isEmpty(jsonObject.getString("car_gearbox_type"))) {
										carCord.setCar_gearbox_type(jsonObject.getString("car_gearbox_type"));
									}
									//发动机号
									if(jsonObject.has("car_engine_num") && !CommonUtils.isEmpty(jsonObject.getString("car_engine_num"))) {
										carCord.setCar_engine_num(jsonObject.getString("car_engine_num"));
									}
									//序列号
									if(jsonObject.has("serial_no") && !CommonUtils.isEmpty(jsonObject.getString("serial_no"))) {
										carCord.setSerial_no(jsonObject.getString("serial_no"));
									}
									//车辆图片url
									if(jsonObject.has("mine_car_image_url") && !CommonUtils.isEmpty(jsonObject.getString("mine_car_image_url"))) {
										carCord.setMine_car_image_url(jsonObject.getString("mine_car_image_url"));
									}
									//下次保养日期
									if(jsonObject.has("maintain_date") && !CommonUtils.isEmpty(jsonObject.getString("maintain_date"))) {
										carCord.setMaintain_date(jsonObject.getString("maintain_date"));
									}
									//下次保险日期
									if(jsonObject.has("insurance_date") && !CommonUtils.isEmpty(jsonObject.getString("insurance_date"))) {
										carCord.setInsurance_date(jsonObject.getString("insurance_date"));
									}
									//下次年检日期
									if(jsonObject.has("year_examinate_date") && !CommonUtils.isEmpty(jsonObject.getString("year_examinate_date"))) {
										carCord.setYear_examinate_date(jsonObject.getString("year_examinate_date"));
									}
									//下次驾照日期
									if(jsonObject.has("drive_license_date") && !CommonUtils.isEmpty(jsonObject.getString("drive_license_date"))) {
										carCord.setDrive_license_date(jsonObject.getString("drive_license_date"));
									}
									//用户id
									if(jsonObject.has("user_id") && !CommonUtils.isEmpty(jsonObject.getString("user_id"))) {
										carCord.setUser_id(jsonObject.getString("user_id"));
									}
									//用户车型子名称id
									if(jsonObject.has("car_sub_type_id") && !CommonUtils.isEmpty(jsonObject.getString("car_sub_type_id"))) {
										carCord.setCar_sub_type_id(jsonObject.getString("car_sub_type_id"));
									}
									//车型名称
									if(jsonObject.has("car_series_name") && !CommonUtils.isEmpty(jsonObject.getString("car_series_name"))) {
										carCord.setCar_series_name(jsonObject.getString("car_series_name"));
									}
									//车型Id
									if(jsonObject.has("car_series_id") && !CommonUtils.isEmpty(jsonObject.getString("car_series_id"))) {
										carCord.setCar_series_id(jsonObject.getString("car_series_id"));
									}
									//车型子名称
									if(jsonObject.has("car_sub_type_name") && !CommonUtils.isEmpty(jsonObject.getString("car_sub_type_name"))) {
										carCord.setCar_sub_type_name(jsonObject.getString("car_sub_type_name"));
									}
									//最后一次记录公里数
									if(jsonObject.has("last_mileage") && !CommonUtils.isEmpty(jsonObject.getString("last_mileage"))) {
										carCord.setLast_mileage(jsonObject.getString("last_mileage"));
									}
									//当前剩余公里数
									if(jsonObject.has("current_mileage") && !CommonUtils.isEmpty(jsonObject.getString("current_mileage"))) {
										carCord.setCurrent_mileage(jsonObject.getString("current_mileage"));
									}
									//保养里程间隔数
									if(jsonObject.has("mileage_interval") && !CommonUtils.isEmpty(jsonObject.getString("mileage_interval"))) {
										carCord.setMileage_interval(jsonObject.getString("mileage_interval"));
									}
									//是否默认车
									if(jsonObject.has("is_default") && !CommonUtils.isEmpty(jsonObject.getString("is_default"))) {
										carCord.setIs_default(jsonObject.getString("is_default"));
									}
									//购买日期
									if(jsonObject.has("buy_time") && !CommonUtils.isEmpty(jsonObject.getString("buy_time"))) {
										carCord.setBuy_time(jsonObject.getString("buy_time"));
									}
									//购买金额
									if(jsonObject.has("buy_amount") && !CommonUtils.isEmpty(jsonObject.getString("buy_amount"))) {
										carCord.setBuy_amount(jsonObject.getString("buy_amount"));
									}
									//购买单位
									if(jsonObject.has("buy_unit") && !CommonUtils.isEmpty(jsonObject.getString("buy_unit"))) {
										carCord.setBuy_unit(jsonObject.getString("buy_unit"));
									}
									//购买单位联系方式
									if(jsonObject.has("buy_unit_phone") && !CommonUtils.isEmpty(jsonObject.getString("buy_unit_phone"))) {
										carCord.setBuy_unit_phone(jsonObject.getString("buy_unit_phone"));
									}
									//设备logo图片url
									if(jsonObject.has("logo_url") && !CommonUtils.isEmpty(jsonObject.getString("logo_url"))) {
										carCord.setLogo_url(jsonObject.getString("logo_url"));
									}
									//belong
									if(jsonObject.has("belong")) {
										// belong is read with getInt and has no empty check. A
										// value that is not a number throws, which aborts parsing
										// of every remaining record.
										carCord.setBelong(String.valueOf(jsonObject.getInt("belong")));
									}
									//分享者车档案id
									if(jsonObject.has("sharer_id") && !CommonUtils.isEmpty(jsonObject.getString("sharer_id"))) {
										carCord.setSharer_id(jsonObject.getString("sharer_id"));
									}
									//分享者车档案数据
									if(jsonObject.has("sharer_data") && !CommonUtils.isEmpty(jsonObject.getString("sharer_data")) && !jsonObject.getString("sharer_data").equals("[]")) {
										carCord.setSharer_data(jsonObject.getString("sharer_data").toString());
									}
									//油箱容量
									if(jsonObject.has("tank_capacity") && !CommonUtils.isEmpty(jsonObject.getString("tank_capacity"))) {
										// The server key tank_capacity is stored in the
										// car_oil_tank_volume field.
										carCord.setCar_oil_tank_volume(jsonObject.getString("tank_capacity"));
									}
									//保养店信息
									if(jsonObject.has("maintain_info") && !jsonObject.getString("maintain_info").equals("null")) {
    									JSONObject infoObject = jsonObject.getJSONObject("maintain_info");
    									if(infoObject.has("id") && !CommonUtils.isEmpty(infoObject.getString("id"))) {
    										carCord.setPub_id(infoObject.getString("id"));
    									}
    									if(infoObject.has("pub_name") && !CommonUtils.isEmpty(infoObject.getString("pub_name"))) {
    										carCord.setPub_name(infoObject.getString("pub_name"));
    									}
    									if(infoObject.has("signature") && !CommonUtils.isEmpty(infoObject.getString("signature"))) {
    										carCord.setPub_signature(infoObject.getString("signature"));
    									}
    									if(infoObject.has("public_face") && !CommonUtils.isEmpty(infoObject.getString("public_face"))) {
    										carCord.setPub_url(infoObject.getString("public_face"));
    									}
    									if(infoObject.has("contact_phone") && !CommonUtils.isEmpty(infoObject.getString("contact_phone"))) {
    										carCord.setPub_contact_phone(infoObject.getString("contact_phone"));
    									}
									}
									// 是否更换过序列号
									if(jsonObject.has("is_change")) {
										// is_change is also read with getInt, so a value that is
										// not numeric ends the whole parse the same way belong
										// does.
										int is_change = jsonObject.getInt("is_change");
										carCord.setIs_change(is_change);
									}
									// 如果已经更换，那么这里就是原来的序列号
									if(jsonObject.has("old_serial_no")) {
										String old_serial_no = jsonObject.getString("old_serial_no");
										if(!CommonUtils.isEmpty(old_serial_no)) carCord.setOld_serial_no(old_serial_no);
									}
									// 眼睛状态
									if(jsonObject.has("golo_eye") && !CommonUtils.isEmpty(jsonObject.getString("golo_eye"))) {
										carCord.setGolo_eye(jsonObject.getString("golo_eye"));
									}
									// Every record is added, even when none of its fields matched,
									// so an entry can hold only defaults.
									carList.add(carCord);
								}
							}
							// Code and message are taken only after all records parse. An earlier
							// exception leaves them at -1 and null.
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs even after a JSONException. State then stays 5, code stays -1
							// and msg stays null. carList may still be null, or may hold only the
							// records parsed before the failing one.
							callBack.onResponse(state, 0, code, msg, carList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure carries state 3, code -1 and no list, and the error
						// detail is not passed on.
						callBack.onResponse(3, 0, 
								-1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// The endpoint could not be resolved, so no request was sent. The caller gets the
				// same result as for a transport failure.
				callBack.onResponse(3, 0, 
						-1, null, null);
			}
		});
	}
	
	/**
	 * Deletes one named Wi-Fi entry from the device identified by serial_no. Both values go into
	 * the query as given, with no null check, unlike in queryCarArchive.
	 */
	public void DeleteWiFi(final String serial_no, final String wifi_name, final HttpResponseCallBack callBack) {

		searchAction(InterfaceConfig.DEVICE_WIFI_SERVICE_DELETE_DEVICE_WIFI, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serial_no);
				params.put("wifi_name", wifi_name);
				final String requesetUrl = HttpParamsUtils.getRequestUrl(0, url, params);

				http.send(context, HttpRequest.HttpMethod.GET, requesetUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int code = -1;
						String msg = null;
						int state = 5;

						try {
							JSONMsg jsonMsg = new JSONMsg();
							jsonMsg.decode(new JSONObject(responseInfo.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Always reached, so the callback fires exactly once per reply: state
							// 4 with the server code when the body parses, otherwise state 5 with
							// code -1.
							callBack.onResponse(state, 0, code, msg);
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
	 * Deletes every Wi-Fi entry stored for the device. It reports through the callback with the
	 * same states as DeleteWiFi.
	 */
	public void DeleteAllWiFi(final String serial_no, final HttpResponseCallBack callBack) {

		searchAction(InterfaceConfig.DEVICE_WIFI_SERVICE_DELETE_ALL_DEVICE_WIFI, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serial_no);
				final String requesetUrl = HttpParamsUtils.getRequestUrl(0, url, params);

				http.send(context, HttpRequest.HttpMethod.GET, requesetUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int code = -1;
						String msg = null;
						int state = 5;

						try {
							JSONMsg jsonMsg = new JSONMsg();
							jsonMsg.decode(new JSONObject(responseInfo.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Always reached, so a body that cannot be parsed still reports once,
							// as state 5 with code -1.
							callBack.onResponse(state, 0, code, msg);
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
	 * Sends a car control configuration string for the device. Only info goes through
	 * encodeParams, and serial_no is added as given.
	 */
	public void CarControlServiceConfig(final String serial_no, final String info, final HttpResponseCallBack callBack) {

		searchAction(InterfaceConfig.CAR_CONTROL_SERVICE_NEW_CONFIG, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serial_no);
				// Unlike every other parameter in this class, info passes through
				// HttpParamsUtils.encodeParams before the URL is built.
				params.put("info", HttpParamsUtils.encodeParams(info, null));
				final String requesetUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				
				http.send(context, HttpRequest.HttpMethod.GET, requesetUrl, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						int code = -1;
						String msg = null;
						int state = 5;
						
						try {
							JSONMsg jsonMsg = new JSONMsg();
							jsonMsg.decode(new JSONObject(responseInfo.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Reports once per reply. State is 4 only when the body decoded as
							// JSON, whatever code the server returned.
							callBack.onResponse(state, 0, code, msg);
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
				// The lookup failed before any request was built, so the caller sees the same
				// state 3 and code -1 as a network failure.
				callBack.onResponse(3, 0,
						-1, null);				
			}
		});
	}
}
