package com.renvenix.golo3.interfaces.car.archives.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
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
 * Car archive requests: each method resolves its endpoint through searchAction, sends a GET, and
 * reports a status, code, message and result through HttpResponseEntityCallBack.
 */
public class CarArchivesInterface extends BaseInterface {

	/***
	 * 构造函数初始化
	 * @param context
	 */
	public CarArchivesInterface(Context context) {
		super(context);
	}
	
	/**
	 * Fetches the car archive list for the given car id and/or serial number. Each array element
	 * becomes one CarCord, and empty string fields are left unset.
	 */
	public void queryCarArchive(final String mine_car_id, final String serial_no, 
			final HttpResponseEntityCallBack<List<CarCord>> callBack) {
		searchAction(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				// Null arguments are left out of the query string rather than sent as empty
				// values.
				if (mine_car_id != null) {params.put("mine_car_id", mine_car_id);}
				if (serial_no != null) {params.put("serial_no", serial_no);}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						GoloLog.d("ynb===querycarlist" + responseInfo.result);
						GoloLog.e("ynb===querycarlist end time ====" + System.currentTimeMillis());
						// Parsing runs on a pool thread named after this class, not in the HTTP
						// callback. callBack is therefore invoked from that worker thread.
						ThreadPoolManager.getInstance(CarArchivesInterface.class.getName()).startTaskThread(new Runnable() {
							
							@Override
							public void run() {
								// If the pool thread is already interrupted, this returns before
								// the finally block, so callBack is never invoked for this
								// response.
								if(Thread.currentThread().isInterrupted()){return;}
								JSONMsg msg = new JSONMsg();
								// Status stays 5 unless every step of the parse succeeds. Status 4
								// is set only after the whole array is read, and the finally block
								// reports whichever value is current.
								int status = 5;
								List<CarCord> list= null;
								int code = -1;
								String panModel = null;
								try {
									msg.decode(new JSONObject(responseInfo.result));
									JSONArray array = msg.getJsonArray();
									if (array!= null) {
										list= new ArrayList<CarCord>();
										for (int i = 0; i < array.length(); i++) {
											// an interrupted task skips the remaining items but still reports back
											if(Thread.currentThread().isInterrupted()){continue;}
											JSONObject object = array.getJSONObject(i);
											CarCord cord = new CarCord();
											if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))) {
												cord.setMine_car_id(object.getString("mine_car_id"));
											}
											if (object.has("mine_car_name") && !CommonUtils.isEmpty(object.getString("mine_car_name"))) {
												cord.setMine_car_name(object.getString("mine_car_name"));
											}
											if (object.has("mine_car_plate_num") && !CommonUtils.isEmpty(object.getString("mine_car_plate_num"))) {
												cord.setMine_car_plate_num(object.getString("mine_car_plate_num"));
											}
											if (object.has("auto_code") && !CommonUtils.isEmpty(object.getString("auto_code"))) {
												cord.setAuto_code(object.getString("auto_code"));
											}
											if (object.has("car_type_id") && !CommonUtils.isEmpty(object.getString("car_type_id"))) {
												cord.setCar_type_id(object.getString("car_type_id"));
											}
											if (object.has("car_brand_vin") && !CommonUtils.isEmpty(object.getString("car_brand_vin"))) {
												cord.setCar_brand_vin(object.getString("car_brand_vin"));
											}
											if (object.has("car_producing_year") && !CommonUtils.isEmpty(object.getString("car_producing_year"))) {
												cord.setCar_producing_year(object.getString("car_producing_year"));
											}
											if (object.has("car_displacement") && !CommonUtils.isEmpty(object.getString("car_displacement"))) {
												cord.setCar_displacement(object.getString("car_displacement"));
											}
											if (object.has("car_gearbox_type") && !CommonUtils.isEmpty(object.getString("car_gearbox_type"))) {
												cord.setCar_gearbox_type(object.getString("car_gearbox_type"));
											}
											if (object.has("car_engine_num") && !CommonUtils.isEmpty(object.getString("car_engine_num"))) {
												cord.setCar_engine_num(object.getString("car_engine_num"));
											}
											if (object.has("serial_no") && !CommonUtils.isEmpty(object.getString("serial_no"))){
												cord.setSerial_no(object.getString("serial_no"));
											}
											if (object.has("mine_car_image_url") && !CommonUtils.isEmpty(object.getString("mine_car_image_url"))){
												cord.setMine_car_image_url(object.getString("mine_car_image_url"));
											}
											if (object.has("maintain_date") && !CommonUtils.isEmpty(object.getString("maintain_date"))) {
												cord.setMaintain_date(object.getString("maintain_date"));
											}
											if (object.has("insurance_date") && !CommonUtils.isEmpty(object.getString("insurance_date"))) {
												cord.setInsurance_date(object.getString("insurance_date"));
											}
											if (object.has("year_examinate_date") && !CommonUtils.isEmpty(object.getString("year_examinate_date"))) {
												cord.setYear_examinate_date(object.getString("year_examinate_date"));
											}
											if (object.has("drive_license_date") && !CommonUtils.isEmpty(object.getString("drive_license_date"))) {
												cord.setDrive_license_date(object.getString("drive_license_date"));
											}
											if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
												cord.setUser_id(object.getString("user_id"));
											}
											if (object.has("car_sub_type_id") && !CommonUtils.isEmpty(object.getString("car_sub_type_id"))) {
												cord.setCar_sub_type_id(object.getString("car_sub_type_id"));
											}
											if (object.has("car_series_name") && !CommonUtils.isEmpty(object.getString("car_series_name"))) {
												cord.setCar_series_name(object.getString("car_series_name"));
											}
											if (object.has("car_series_id") && !CommonUtils.isEmpty(object.getString("car_series_id"))) {
												cord.setCar_series_id(object.getString("car_series_id"));
											}
											if (object.has("car_sub_type_name") && !CommonUtils.isEmpty(object.getString("car_sub_type_name"))) {
												cord.setCar_sub_type_name(object.getString("car_sub_type_name"));
											}
											if (object.has("last_mileage") && !CommonUtils.isEmpty(object.getString("last_mileage"))) {
												cord.setLast_mileage(object.getString("last_mileage"));
											}
											if (object.has("current_mileage") && !CommonUtils.isEmpty(object.getString("current_mileage"))) {
												cord.setCurrent_mileage(object.getString("current_mileage"));
											}
											if (object.has("mileage_interval") && !CommonUtils.isEmpty(object.getString("mileage_interval"))) {
												cord.setMileage_interval(object.getString("mileage_interval"));
											}
											if (object.has("is_default") && !CommonUtils.isEmpty(object.getString("is_default"))) {
												cord.setIs_default(object.getString("is_default"));
											}
											if (object.has("buy_time") && !CommonUtils.isEmpty(object.getString("buy_time"))) {
												cord.setBuy_time(object.getString("buy_time"));
											}
											if (object.has("buy_amount") && !CommonUtils.isEmpty(object.getString("buy_amount"))) {
												cord.setBuy_amount(object.getString("buy_amount"));
											}
											if (object.has("buy_unit") && !CommonUtils.isEmpty(object.getString("buy_unit"))) {
												cord.setBuy_unit(object.getString("buy_unit"));
											}
											if (object.has("buy_unit_phone") && !CommonUtils.isEmpty(object.getString("buy_unit_phone"))) {
												cord.setBuy_unit_phone(object.getString("buy_unit_phone"));
											}
											if (object.has("logo_url") && !CommonUtils.isEmpty(object.getString("logo_url"))) {
												cord.setLogo_url(object.getString("logo_url"));
											}
											// belong is read with getInt and has no empty check. A
											// non-numeric value throws JSONException, which
											// abandons the rest of the array and reports status 5.
											if (object.has("belong")) {
												cord.setBelong(String.valueOf(object.getInt("belong")));
											}
											if (object.has("sharer_id") && !CommonUtils.isEmpty(object.getString("sharer_id"))) {
												cord.setSharer_id(object.getString("sharer_id"));
											}
											// An empty JSON array "[]" counts as no sharer data.
											if (object.has("sharer_data") && !CommonUtils.isEmpty(object.getString("sharer_data")) && !object.getString("sharer_data").equals("[]")) {
												cord.setSharer_data(object.getString("sharer_data").toString());
											}
											// getString turns a JSON null into the text "null", so
											// this comparison skips a null maintain_info. Any
											// other non-object value makes getJSONObject throw.
											if (object.has("maintain_info") && !object.getString("maintain_info").equals("null")) {
												JSONObject jo = object.getJSONObject("maintain_info");
												if (jo.has("id") && !CommonUtils.isEmpty(jo.getString("id"))) {
													cord.setPub_id(jo.getString("id"));
												}
												if (jo.has("pub_name") && !CommonUtils.isEmpty(jo.getString("pub_name"))) {
													cord.setPub_name(jo.getString("pub_name"));
												}
												if (jo.has("signature") && !CommonUtils.isEmpty(jo.getString("signature"))) {
													cord.setPub_signature(jo.getString("signature"));
												}
												if (jo.has("public_face") && !CommonUtils.isEmpty(jo.getString("public_face"))) {
													cord.setPub_url(jo.getString("public_face"));
												}
												if (jo.has("address") && !CommonUtils.isEmpty(jo.getString("address"))) {
													cord.setPub_address(jo.getString("address"));
												}
												// A coordinate of "0" is treated as absent, so the
												// pub location stays unset rather than pointing at
												// 0,0.
												if (jo.has("lon") && !CommonUtils.isEmpty(jo.getString("lon")) && !"0".equals(jo.getString("lon"))) {
													cord.setPub_lon(jo.getString("lon"));
												}
												if (jo.has("lat") && !CommonUtils.isEmpty(jo.getString("lat")) && !"0".equals(jo.getString("lat"))) {
													cord.setPub_lat(jo.getString("lat"));
												}
												if (jo.has("is_close") && !CommonUtils.isEmpty(jo.getString("is_close"))) {
													// is_close is parsed as an int. Text that is not a
													// number throws NumberFormatException, which the
													// JSONException catch does not handle, but the
													// finally block still reports status 5.
													cord.setPub_is_close(Integer.parseInt(jo.getString("is_close")));
												}
												if (jo.has("contact_phone") && !CommonUtils.isEmpty(jo.getString("contact_phone"))) {
													cord.setPub_contact_phone(jo.getString("contact_phone"));
												}
											}
											if (object.has("is_change")) {
												int ischange = object.getInt("is_change");
												cord.setIs_change(ischange);
											}
											if (object.has("old_serial_no")) {
												String old_serial_no = object.getString("old_serial_no");
												if (!CommonUtils.isEmpty(old_serial_no)) {
													cord.setOld_serial_no(old_serial_no);
												}
											}
											if (object.has("golo_eye") && !CommonUtils.isEmpty(object.getString("golo_eye"))){
												cord.setGolo_eye(object.getString("golo_eye"));
											}
											list.add(cord);
										}
									} 
									// Code and message are read only after a full parse. On a
									// JSONException they stay -1 and null, and list may hold only
									// the items read before the failure.
									code = msg.getCode();
									panModel = msg.getMsg();
									status = 4;
								} catch (JSONException e) {
									e.printStackTrace();
								}finally{
									callBack.onResponse(status, 0, code, panModel, list);
								}
							}
						});
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failure reports status 3 with code -1 and a null list.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
			}
			@Override
			public void searchActionFaile() {
				// Status 3 is also reported when the endpoint URL cannot be resolved.
				callBack.onResponse(3, 0, -1, null, null);
			}
		});
	}
	
	/**
	 * Adds current mileage and tank capacity to the given carCord in place. The same object is
	 * passed back through callBack on success.
	 */
	public void getCarArchiveAddition(final CarCord carCord, final HttpResponseEntityCallBack<CarCord> callBack) {
		searchAction(InterfaceConfig.MINE_CAR_GET_CAR_DETAIL, new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						// With a null carCord no request is sent and callBack is never called.
						if (carCord != null) {
							params.put("mine_car_id",carCord.getMine_car_id());
							String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
							http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									JSONMsg msg = new JSONMsg();
									int status = 5;
									// Any exception here, not just JSON errors, leaves status at
									// 5.
									try {
										msg.decode(new JSONObject(responseInfo.result));
										JSONObject object = msg.getJsonObject();
										if(object != null){
											if (object.has("mine_car_id") && !StringUtils.isEmpty(object.getString("mine_car_id"))) {
												// Fields are copied only when the response describes
												// the same car. A response for another id leaves
												// carCord unchanged but still reports status 4.
												if (object.getString("mine_car_id").equals(carCord.getMine_car_id())) {
													if (object.has("current_mileage") && !StringUtils.isEmpty(object.getString("current_mileage"))) {
														carCord.setCurrent_mileage(object.getString("current_mileage"));
													}
													if (object.has("tank_capacity") && !StringUtils.isEmpty(object.getString("tank_capacity"))) {
														// The server's tank_capacity is stored as the oil
														// tank volume.
														carCord.setCar_oil_tank_volume(object.getString("tank_capacity"));
													}
												}
											}
										}
										status = 4;
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										callBack.onResponse(status, 0, msg.getCode(), msg.getMsg(), carCord);
									}
								}

								@Override
								public void onFailure(HttpException error, String errorMsg) {
									// Network failure here passes null instead of carCord.
									callBack.onResponse(3, 0, -1, null, null);
								}
							});
						}
					}
					@Override
					public void searchActionFaile() {
						// URL lookup failure reports status 8 here, while queryCarArchive reports
						// 3 for the same case.
						callBack.onResponse(8, 0, -1, null, null);
					}
				});
	}
	
}
