/*
 * Wraps the server's car archive actions, from car records, sharing and reminders to inspection,
 * insurance, fuel, cost, violation, emergency, SMS, Wi-Fi and car control calls. Most methods pass
 * an InterfaceConfig key or a literal action name to the inherited searchAction. Then, in
 * searchActionSuccess, they build a parameter map, make the URL with HttpParamsUtils.getRequestUrl
 * and send it through the inherited http client, pairing 0 with GET and 1 with POST. Replies
 * decode through JSONMsg into the caller's callback, whose first argument mostly means 4 decoded,
 * 5 decode failed, 3 transport failure, and 3 or 8 lookup failure. queryReminderInfo and
 * getExaminationInfo use GoloInterface.getServerJson instead.
 */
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
import com.renvenix.golo3.interfaces.car.archives.model.UploadCarImageEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.lidroid.xutils.http.RequestParams;
import java.io.File;
import com.renvenix.golo3.interfaces.car.archives.model.CarPlatePrefix;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ExaminationInfo;
import com.renvenix.golo3.interfaces.car.archives.model.QueryUsersReminded;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.interfaces.car.archives.model.InsuredUnits;
import com.renvenix.golo3.interfaces.car.archives.model.RemindFriendDefine;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.SaveVehicleInsurance;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspectionRecordUpdate;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.FastJsonTools;
import java.util.Map;
import com.renvenix.golo3.interfaces.car.archives.model.CostRecordEntity;
import com.renvenix.golo3.interfaces.car.archives.model.OilHistoryInfo;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.interfaces.car.archives.model.ExpenseReportEntity;
import com.renvenix.golo3.interfaces.car.archives.model.ShopItemsEntity;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecordCity;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import java.util.Iterator;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.interfaces.car.archives.model.MsgRemindEntity;
import com.renvenix.golo3.interfaces.car.archives.model.WiFiThirdPartyEntity;
import com.renvenix.golo3.http.MD5Util;

/**
 * Car archive requests: each method resolves its endpoint through searchAction, sends a GET, and
 * reports a status, code, message and result through HttpResponseEntityCallBack.
 *
 * Car archive requests. Each call first resolves its endpoint through searchAction, then sends the
 * request and reports through callBack.onResponse. The first argument is 4 once the reply parses,
 * 5 if parsing fails, and 3 if the lookup or transport fails.
 * 车辆档案-----车辆信息
 * Every method here except getCarModel ends in exactly one callback call for each outcome. The
 * first argument tells the outcomes apart: URL lookup failure, request failure, parse failure or
 * success.
 * Car archive requests. Every callback gets status 4 when the body parsed, 5 when parsing failed,
 * and 3 when the request failed; getLastClearCodesResult reports 8 instead when its URL lookup
 * fails.
 * Network calls for vehicle archives (reminder friends, annual inspection
 * and insurance records).
 * Wraps the car archive endpoints for fuel and cost records. Every call first resolves its
 * endpoint URL through searchAction and only then sends the request. Each path ends in a single
 * onResponse call: state 3 with code -1 when lookup or transport fails, 4 after a full decode, and
 * 5 when the body is not valid JSON.
 * 车辆档案业务处理接口
 * Client for the car archive requests: traffic violation cities and records, warning parameters
 * and the emergency nearby-friend setting. Each call resolves its endpoint path with searchAction
 * first. It then answers through callBack exactly once: status 4 after the response JSON decodes,
 * 5 if decoding throws, and 3 with code -1 if the path lookup or the HTTP request fails.
 * 车辆档案接口定义类
 * Server calls for car archive data. Each method first resolves its URL through searchAction using
 * an InterfaceConfig key, then sends the request. On every path shown, the callback receives
 * exactly one onResponse: 4 when the reply decoded, 5 when decoding threw JSONException, 3 when
 * the URL lookup or the HTTP request failed.
 * 车档案服务接口
 */
public class CarArchivesInterface extends BaseInterface {

	/***
	 * 构造函数初始化
	 * @param context
	 */
	public CarArchivesInterface(Context context) {
		// The context goes to BaseInterface. The methods below then use the inherited context when
		// they call http.send and when they create a GoloInterface, so every request made through
		// this object shares this one context.
		super(context);
	}
	
	/**
	 * Loads the car list, optionally filtered by car id and device serial. A null filter is left
	 * out of the map, so two nulls send no filter at all. Decoding runs on a pool worker, so the
	 * callback arrives on that worker thread rather than in onSuccess. The list holds one CarCord
	 * per reply entry and stays null when the reply carries no array.
	 */
	public void queryCarArchive(final String mine_car_id, final String serial_no, 
			final HttpResponseEntityCallBack<List<CarCord>> callBack) {
		// Nothing is built or sent until the endpoint lookup answers. When
		// MINE_CAR_GET_CAR_INFO_LIST cannot be resolved, searchActionFaile below is the only path
		// taken and no request happens.
		searchAction(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				if (mine_car_id != null) {params.put("mine_car_id", mine_car_id);}
				if (serial_no != null) {params.put("serial_no", serial_no);}
				// Mode 0 is the value this class pairs with GET requests; for a GET the map
				// reaches the server only through the URL built here, since no body is attached.
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				// The send is asynchronous: searchActionSuccess returns at once, and the outcome
				// arrives later through exactly one of onSuccess or onFailure of this
				// RequestCallBack.
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(final ResponseInfo<String> responseInfo) {
						GoloLog.d("ynb===querycarlist" + responseInfo.result);
						GoloLog.e("ynb===querycarlist end time ====" + System.currentTimeMillis());
						// Decoding is moved onto a task thread of the pool named after this class,
						// so the long run of field checks below and the final onResponse call both
						// happen on that worker, not on the thread that delivered onSuccess.
						ThreadPoolManager.getInstance(CarArchivesInterface.class.getName()).startTaskThread(new Runnable() {
							
							@Override
							public void run() {
								// When the worker is already interrupted as it starts, run returns
								// before the try block, so no onResponse at all is made for this
								// reply; callers waiting for a result get nothing in that case.
								if(Thread.currentThread().isInterrupted()){return;}
								JSONMsg msg = new JSONMsg();
								// Status starts at 5 and code at -1. They change to 4 and to the
								// server's values only after the whole array has been walked, so a
								// JSONException anywhere leaves status 5, code -1 and a null
								// message.
								int status = 5;
								List<CarCord> list= null;
								int code = -1;
								String panModel = null;
								try {
									// decode fills the JSONMsg from the reply envelope;
									// getJsonArray then gives the list part, and this method
									// treats a null from it as a reply without cars.
									msg.decode(new JSONObject(responseInfo.result));
									JSONArray array = msg.getJsonArray();
									// A reply without an array keeps list null yet still ends with
									// status 4, so a caller must accept a null list together with
									// a success status.
									if (array!= null) {
										list= new ArrayList<CarCord>();
										for (int i = 0; i < array.length(); i++) {
											// an interrupted task skips the remaining items but still reports back
											if(Thread.currentThread().isInterrupted()){continue;}
											// getJSONObject throws when an entry is not an object,
											// which aborts the loop. The cars already added stay
											// in list and are still passed on, together with
											// status 5.
											JSONObject object = array.getJSONObject(i);
											CarCord cord = new CarCord();
											// Each text field is copied only when the key exists
											// and CommonUtils.isEmpty does not report its text as
											// empty. A missing or empty key therefore leaves the
											// CarCord default in place instead of storing an empty
											// string.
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
												// The date fields are stored as the server's text
												// without any parsing, so their format is whatever
												// the reply uses and no date check happens here.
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
												// Mileage, buying amount and similar values also
												// stay text; no number parsing happens here, so a
												// malformed number does not fail the decode.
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
											// belong is read with getInt and stored as its text.
											// Unlike the string fields it has no emptiness check,
											// so a value that cannot be read as an int throws and
											// turns the whole reply into status 5.
											if (object.has("belong")) {
												cord.setBelong(String.valueOf(object.getInt("belong")));
											}
											if (object.has("sharer_id") && !CommonUtils.isEmpty(object.getString("sharer_id"))) {
												cord.setSharer_id(object.getString("sharer_id"));
											}
											// The literal text [] marks an empty sharer list, and
											// such a value is skipped, so sharer_data stays unset
											// rather than holding an empty array string.
											if (object.has("sharer_data") && !CommonUtils.isEmpty(object.getString("sharer_data")) && !object.getString("sharer_data").equals("[]")) {
												cord.setSharer_data(object.getString("sharer_data").toString());
											}
											// getString returns a JSON null as the text null,
											// which this check skips. Any other value that is not
											// an object makes getJSONObject throw and ends the
											// parse with status 5.
											if (object.has("maintain_info") && !object.getString("maintain_info").equals("null")) {
												JSONObject jo = object.getJSONObject("maintain_info");
												// The maintenance shop fields land in the pub_
												// fields of the same CarCord; id, signature and
												// public_face become pub_id, pub_signature and
												// pub_url.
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
												// A longitude or latitude whose text is exactly 0 is
												// treated like a missing one, so pub_lon stays unset
												// for lon 0, while a reply value written as 0.0
												// would still be stored.
												if (jo.has("lon") && !CommonUtils.isEmpty(jo.getString("lon")) && !"0".equals(jo.getString("lon"))) {
													cord.setPub_lon(jo.getString("lon"));
												}
												if (jo.has("lat") && !CommonUtils.isEmpty(jo.getString("lat")) && !"0".equals(jo.getString("lat"))) {
													cord.setPub_lat(jo.getString("lat"));
												}
												if (jo.has("is_close") && !CommonUtils.isEmpty(jo.getString("is_close"))) {
													// is_close is parsed from its text with
													// Integer.parseInt, so a value of 1 becomes the int
													// 1. A non-numeric value stops the parse, and the
													// finally block still reports status 5.
													cord.setPub_is_close(Integer.parseInt(jo.getString("is_close")));
												}
												if (jo.has("contact_phone") && !CommonUtils.isEmpty(jo.getString("contact_phone"))) {
													cord.setPub_contact_phone(jo.getString("contact_phone"));
												}
											}
											// is_change has no emptiness check, so whenever the
											// key is present it must be readable as an int, or the
											// decode ends with status 5.
											if (object.has("is_change")) {
												int ischange = object.getInt("is_change");
												cord.setIs_change(ischange);
											}
											// old_serial_no is stored only when non-empty, so a
											// present but empty value leaves the field unchanged
											// on the new CarCord.
											if (object.has("old_serial_no")) {
												String old_serial_no = object.getString("old_serial_no");
												if (!CommonUtils.isEmpty(old_serial_no)) {
													cord.setOld_serial_no(old_serial_no);
												}
											}
											if (object.has("golo_eye") && !CommonUtils.isEmpty(object.getString("golo_eye"))){
												cord.setGolo_eye(object.getString("golo_eye"));
											}
											// The CarCord is added even when none of its keys were
											// present, so without an interrupt the list length
											// equals the array length.
											list.add(cord);
										}
									} 
									// Code and message are taken only after the loop finishes,
									// which is why a failed parse reports -1 and null instead of
									// the server's values.
									code = msg.getCode();
									panModel = msg.getMsg();
									status = 4;
								} catch (JSONException e) {
									e.printStackTrace();
								}finally{
									// Calling from finally gives exactly one callback for each
									// worker that reached the try, whether decoding succeeded or
									// threw, with the list as far as it got.
									callBack.onResponse(status, 0, code, panModel, list);
								}
							}
						});
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A transport failure and the lookup failure below both report 3 with code
						// -1 and no data, so the caller cannot tell the two apart for this method.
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
	 * Reads the detail record of one car and copies its current mileage and tank capacity onto the
	 * CarCord that was passed in. The object is changed in place, and the same instance goes back
	 * through the callback.
	 */
	public void getCarArchiveAddition(final CarCord carCord, final HttpResponseEntityCallBack<CarCord> callBack) {
		searchAction(InterfaceConfig.MINE_CAR_GET_CAR_DETAIL, new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						// The request is built only when carCord is not null; its mine_car_id is
						// then the one and only query parameter of the GET.
						if (carCord != null) {
							params.put("mine_car_id",carCord.getMine_car_id());
							String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
							http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									// Decoding runs directly in onSuccess here, not on a pool
									// worker as in queryCarArchive, so the callback is made from
									// the same thread that delivered the reply.
									JSONMsg msg = new JSONMsg();
									int status = 5;
									try {
										msg.decode(new JSONObject(responseInfo.result));
										JSONObject object = msg.getJsonObject();
										if(object != null){
											// The reply is applied only when it names the same
											// mine_car_id as the card. A reply for another car
											// leaves the card unchanged but still reports status
											// 4.
											if (object.has("mine_car_id") && !StringUtils.isEmpty(object.getString("mine_car_id"))) {
												if (object.getString("mine_car_id").equals(carCord.getMine_car_id())) {
													if (object.has("current_mileage") && !StringUtils.isEmpty(object.getString("current_mileage"))) {
														carCord.setCurrent_mileage(object.getString("current_mileage"));
													}
													if (object.has("tank_capacity") && !StringUtils.isEmpty(object.getString("tank_capacity"))) {
														// The server's tank_capacity is kept on the card as
														// car_oil_tank_volume; an empty value leaves any
														// earlier volume in place.
														carCord.setCar_oil_tank_volume(object.getString("tank_capacity"));
													}
												}
											}
										}
										// Status 4 is set even when the reply has no data object,
										// so here it only means the body decoded, not that the
										// card was updated.
										status = 4;
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										// Code and message come from the JSONMsg itself, so after
										// a failed decode the callback gets whatever that object
										// held, and the card is passed back even with status 5.
										callBack.onResponse(status, 0, msg.getCode(), msg.getMsg(), carCord);
									}
								}

								@Override
								public void onFailure(HttpException error, String errorMsg) {
									// On transport failure the entity is null, so the caller's own
									// reference to the CarCord is the only one left on that path.
									callBack.onResponse(3, 0, -1, null, null);
								}
							});
						}
					}
					@Override
					public void searchActionFaile() {
						// A failed lookup reports 8 here, while queryCarArchive and many others
						// report 3, so for this method the caller can tell a missing endpoint from
						// a network error.
						callBack.onResponse(8, 0, -1, null, null);
					}
				});
	}

	/**
	 * 创建车辆档案
	 * 
	 * @param mine_car_name
	 *            车辆别名
	 * @param mine_car_plate_num
	 *            车牌号
	 * @param car_series_id
	 *            车系id
	 * @param auto_code
	 *            车系标识
	 * @param car_series_name
	 *            车系名称
	 * @param car_sub_type_id
	 *            车辆类型id
	 * @param car_sub_type_name
	 *            车辆类型名称
	 * @param car_type_id
	 *            车辆年款id
	 * @param car_brand_vin
	 *            车辆VIN码
	 * @param car_producing_year
	 *            车辆生产年度
	 * @param car_displacement
	 *            发动机排量
	 * @param car_gearbox_type
	 *            车辆变速箱类型
	 * @param car_engine_num
	 *            车辆引擎号
	 * @param serial_no
	 *            设备序列号
	 * @param mine_car_image_url
	 *            用户车图片，未随请求发送
	 * @param buy_time
	 *            购车时间
	 * @param buy_amount
	 *            购车金额
	 */
	public void createCarArchive(final String mine_car_name, final String mine_car_plate_num, final String car_series_id, final String auto_code, final String car_series_name, final String car_sub_type_id, final String car_sub_type_name, final String car_type_id, final String car_brand_vin, final String car_producing_year, final String car_displacement, final String car_gearbox_type, final String car_engine_num, final String serial_no, final String mine_car_image_url, final String buy_time, final String buy_amount, final HttpResponseEntityCallBack<CarCord> callBack) {
		// Each argument is sent only when it is not null; an empty string is still sent, so
		// callers that want a field left out must pass null.
		searchAction(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				if (mine_car_name != null) {
					params.put("mine_car_name", mine_car_name);
				}
				if (mine_car_plate_num != null) {
					params.put("mine_car_plate_num", mine_car_plate_num);
				}
				if (car_series_id != null) {
					params.put("car_series_id", car_series_id);
				}
				if (auto_code != null) {
					params.put("auto_code", auto_code);
				}
				if (car_series_name != null) {
					params.put("car_series_name", car_series_name);
				}
				if (car_sub_type_id != null) {
					params.put("car_sub_type_id", car_sub_type_id);
				}
				if (car_sub_type_name != null) {
					params.put("car_sub_type_name", car_sub_type_name);
				}
				if (car_type_id != null) {
					params.put("car_type_id", car_type_id);
				}
				if (car_brand_vin != null) {
					params.put("car_brand_vin", car_brand_vin);
				}
				if (car_producing_year != null) {
					params.put("car_producing_year", car_producing_year);
				}
				if (car_displacement != null) {
					params.put("car_displacement", car_displacement);
				}
				if (car_gearbox_type != null) {
					params.put("car_gearbox_type", car_gearbox_type);
				}
				if (car_engine_num != null) {
					params.put("car_engine_num", car_engine_num);
				}
				if (serial_no != null) {
					params.put("serial_no", serial_no);
				}
				if (buy_time != null) {
					params.put("buy_time", buy_time);
				}
				if (buy_amount != null) {
					params.put("buy_amount", buy_amount);
				}
				// The same map feeds the URL, built with mode 1 as for the other POST requests
				// here, and the POST body built by getRequestParams.
				String url = HttpParamsUtils.getRequestUrl(1, urlStr, params);
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, url, reqParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						int errcode = 5;
						int code = -1;
						String msg = null;
						// carcord stays null unless the reply has a data object. When it has one,
						// only the new mine_car_id and logo_url are copied; the rest of the
						// archive is not read back from the reply.
						CarCord carcord = null;
						try {
							jm.decode(new JSONObject(responseInfo.result));
							JSONObject jobj = jm.getJsonObject();
							if (jobj != null) {
								carcord = new CarCord();
								if (jobj.has("mine_car_id") && !CommonUtils.isEmpty(jobj.getString("mine_car_id"))) {
									carcord.setMine_car_id(jobj.getString("mine_car_id"));
								}
								if (jobj.has("logo_url") && !CommonUtils.isEmpty(jobj.getString("logo_url"))) {
									carcord.setLogo_url(jobj.getString("logo_url"));
								}
							}
							code = jm.getCode();
							msg = jm.getMsg();
							// Status 4 means the envelope decoded; whether the server accepted the
							// new archive is only visible in the code passed alongside it.
							errcode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// The callback gets the decoded code and message with carcord, or -1,
							// null and whatever carcord held when decoding failed.
							callBack.onResponse(errcode, 0, code, msg, carcord);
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
	 * 修改车辆档案
	 * 
	 * @param carcord
	 *            车辆档案
	 */
	public void updateCarArchive(final CarCord carcord, final HttpResponseCallBack callBack) {
		// carcord must not be null, since its id is read as soon as the lookup succeeds.
		// mine_car_id is put in unconditionally and every other field only when not null.
		searchAction(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				// mine_car_id is put even when it is null, unlike the fields below, so the update
				// request always carries that key.
				params.put("mine_car_id", carcord.getMine_car_id());
				if (carcord.getMine_car_name() != null) {
					params.put("mine_car_name", carcord.getMine_car_name());
				}
				if (carcord.getMine_car_plate_num() != null) {
					params.put("mine_car_plate_num", carcord.getMine_car_plate_num());
				}
				if (carcord.getCar_series_id() != null) {
					params.put("car_series_id", carcord.getCar_series_id());
				}
				if (carcord.getAuto_code() != null) {
					params.put("auto_code", carcord.getAuto_code());
				}
				if (carcord.getCar_series_name() != null) {
					params.put("car_series_name", carcord.getCar_series_name());
				}
				if (carcord.getCar_sub_type_id() != null) {
					params.put("car_sub_type_id", carcord.getCar_sub_type_id());
				}

				if (carcord.getCar_sub_type_name() != null) {
					params.put("car_sub_type_name", carcord.getCar_sub_type_name());
				}
				if (carcord.getCar_type_id() != null) {
					params.put("car_type_id", carcord.getCar_type_id());
				}
				if (carcord.getCar_brand_vin() != null) {
					params.put("car_brand_vin", carcord.getCar_brand_vin());
				}
				if (carcord.getCar_producing_year() != null) {
					params.put("car_producing_year", carcord.getCar_producing_year());
				}
				if (carcord.getCar_displacement() != null) {
					params.put("car_displacement", carcord.getCar_displacement());
				}
				if (carcord.getCar_gearbox_type() != null) {
					params.put("car_gearbox_type", carcord.getCar_gearbox_type());
				}
				if (carcord.getCar_engine_num() != null) {
					params.put("car_engine_num", carcord.getCar_engine_num());
				}
				if (carcord.getSerial_no() != null) {
					params.put("serial_no", carcord.getSerial_no());
				}
				if (carcord.getMaintain_date() != null) {
					params.put("maintain_date", carcord.getMaintain_date());
				}
				// Unlike createCarArchive, the update also forwards the image URL, the date
				// fields, the mileages, insurance_id and the buying unit and phone when they are
				// set on the card.
				if (carcord.getMine_car_image_url() != null) {
					params.put("mine_car_image_url", carcord.getMine_car_image_url());
				}
				if (carcord.getInsurance_date() != null) {
					params.put("insurance_date", carcord.getInsurance_date());
				}
				if (carcord.getYear_examinate_date() != null) {
					params.put("year_examinate_date", carcord.getYear_examinate_date());
				}
				if (carcord.getDrive_license_date() != null) {
					params.put("drive_license_date", carcord.getDrive_license_date());
				}
				if (carcord.getLast_mileage() != null) {
					params.put("last_mileage", carcord.getLast_mileage());
				}
				if (carcord.getCurrent_mileage() != null) {
					params.put("current_mileage", carcord.getCurrent_mileage());
				}
				if (carcord.getMileage_interval() != null) {
					params.put("mileage_interval", carcord.getMileage_interval());
				}
				if (carcord.getBuy_time() != null) {
					params.put("buy_time", carcord.getBuy_time());
				}
				if (carcord.getBuy_amount() != null) {
					params.put("buy_amount", carcord.getBuy_amount());
				}
				if (carcord.getInsurance_id() != null) {
					params.put("insurance_id", carcord.getInsurance_id());
				}
				if (carcord.getBuy_unit() != null) {
					params.put("buy_unit", carcord.getBuy_unit());
				}
				if (carcord.getBuy_unit_phone() != null) {
					params.put("buy_unit_phone", carcord.getBuy_unit_phone());
				}

				// The finished map, including a possibly null mine_car_id, is used for both the
				// URL and the POST body.
				String url = HttpParamsUtils.getRequestUrl(1, urlStr, params);
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, url, reqParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						int errcode = 5;
						int code = -1;
						String msg = null;
						try {
							jm.decode(new JSONObject(responseInfo.result));
							code = jm.getCode();
							msg = jm.getMsg();
							errcode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// This request reports through HttpResponseCallBack, so only status,
							// code and message reach the caller; the reply's data part is not
							// read.
							callBack.onResponse(errcode, 0, code, msg);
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
	 * 删除车辆档案
	 * 
	 * 
	 * @param mine_car_id
	 *            车辆档案id
	 */
	public void deleteCarArchive(final String mine_car_id, final HttpResponseCallBack callBack) {
		// Removes a car archive through a GET carrying only mine_car_id; this form sends no
		// is_delete value.
		searchAction(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mine_car_id", mine_car_id);
				String url = HttpParamsUtils.getRequestUrl(0, urlStr, params);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						int errcode = 5;
						int code = -1;
						String msg = null;
						try {
							// The inner try catches the JSON error and the outer finally reports
							// it, so a failed decode still gives exactly one callback with 5, -1
							// and null.
							try {
								jm.decode(new JSONObject(responseInfo.result));
								code = jm.getCode();
								msg = jm.getMsg();
								errcode = 4;
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} finally {
							callBack.onResponse(errcode, 0, code, msg);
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
	 * 删除车辆档案
	 * 
	 * 
	 * @param mine_car_id
	 *            车辆档案id
	 * @param is_delete
	 *            为空时不发送
	 */
	public void deleteCarArchive(final String mine_car_id, final String is_delete, final HttpResponseCallBack callBack) {
		// Same removal with an extra is_delete value; it produces the same request as the shorter
		// overload when is_delete is null or empty.
		searchAction(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mine_car_id", mine_car_id);
				// is_delete is forwarded only when CommonUtils.isEmpty reports it as non-empty;
				// mine_car_id above is put whatever its value.
				if (!CommonUtils.isEmpty(is_delete)) {
					params.put("is_delete", is_delete);
				}
				String url = HttpParamsUtils.getRequestUrl(0, urlStr, params);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						int errcode = 5;
						int code = -1;
						String msg = null;
						try {
							try {
								jm.decode(new JSONObject(responseInfo.result));
								code = jm.getCode();
								msg = jm.getMsg();
								errcode = 4;
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} finally {
							callBack.onResponse(errcode, 0, code, msg);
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
	 * 设置车辆档案图片
	 * 
	 * @param mine_car_image_url
	 *            车辆档案图片路径（绝对路径）
	 */
	public void uploadCarImage(final String mine_car_image_url, final HttpResponseEntityCallBack<UploadCarImageEntity> callBack) {
		// Uploads a local image file as the car picture. The argument is a file path, the
		// multipart body holds only that file, and no car id is put into the request by this
		// method.
		searchAction(InterfaceConfig.MINE_CAR_UPLOAD_MODIFY_MINE_CAR_IMAGE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				// No parameters go into the URL; mode 1 matches the POST below.
				String url = HttpParamsUtils.getRequestUrl(1, urlStr, null);
				RequestParams requestParams = new RequestParams();
				File file = null;
				// A null path leaves file null, and a path to a missing file fails the exists
				// check; both go to the else branch and report 3 without sending anything.
				if (mine_car_image_url != null) {
					file = new File(mine_car_image_url);
				}
				if (file != null && file.exists()) {
					// The file is posted under the field name mine_car_image_url with the
					// image/jpeg content type, whatever format the file really has.
					requestParams.addBodyParameter("mine_car_image_url", file, "image/jpeg");
					http.send(context, HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONMsg jm = new JSONMsg();
							int errcode = 5;
							int code = -1;
							String msg = null;
							UploadCarImageEntity result = null;
							try {
								jm.decode(new JSONObject(responseInfo.result));
								JSONObject jobj = jm.getJsonObject();
								if (jobj != null) {
									result = new UploadCarImageEntity();
									// getString throws when image_url or full_image_url is
									// missing, ending the decode with status 5. A JSON null, which
									// getString returns as the text null, is skipped so the field
									// stays unset.
									if (!jobj.getString("image_url").equals("null")) {
										result.setImage_url(jobj.getString("image_url"));
									}
									if (!jobj.getString("full_image_url").equals("null")) {
										result.setFull_image_url(jobj.getString("full_image_url"));
									}
								}
								code = jm.getCode();
								msg = jm.getMsg();
								errcode = 4;
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// The entity is null when the reply had no data object, even
								// though status is 4.
								callBack.onResponse(errcode, 0, code, msg, result);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							callBack.onResponse(3, 0, -1, null, null);
						}
					});
				} else {
					// This branch covers the missing or null file and reports 3 with code -1, the
					// same values as a network failure.
					callBack.onResponse(3, 0, -1, null, null);
				}

			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(3, 0, -1, null, null);
			}
		});
	}

	/**
	 * 设置默认车辆
	 * 
	 * @param mine_car_id
	 *            车辆id
	 */
	public void setDefaultCar(final String mine_car_id, final HttpResponseCallBack callBack) {
		// Marks one car as the default through a GET with its mine_car_id; only status, code and
		// message come back.
		searchAction(InterfaceConfig.SET_DEFAULT_CEHICLE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mine_car_id", mine_car_id);
				String url = HttpParamsUtils.getRequestUrl(0, urlStr, params);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						int errcode = 5;
						int code = -1;
						String msg = null;
						try {
							try {
								jm.decode(new JSONObject(responseInfo.result));
								code = jm.getCode();
								msg = jm.getMsg();
								errcode = 4;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} finally {
							callBack.onResponse(errcode, 0, code, msg);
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
	 * 车牌省简称列表
	 * 
	 * @param callBack
	 */
	public void queryPlatePrefixList(
			final HttpResponseEntityCallBack<List<CarPlatePrefix.PlatePrefix>> callBack) {
		// Fetches the plate prefix list grouped by area. The request carries no parameters, and
		// each reply entry becomes one PlatePrefix with its own PrefixInfo list.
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
										// datasList stays null when the reply has no array, even
										// with status 4.
										List<CarPlatePrefix.PlatePrefix> datasList = null;
										try {
											JSONMsg jsonMsg = new JSONMsg();
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();
											if (jsonArray != null) {
												datasList = new ArrayList<CarPlatePrefix.PlatePrefix>();
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject jo = jsonArray
															.getJSONObject(i);
													// PlatePrefix is an inner class, so each entry needs
													// an enclosing CarPlatePrefix; a new one is made for
													// every area and not kept.
													CarPlatePrefix.PlatePrefix datas = new CarPlatePrefix().new PlatePrefix();
													// area_id, area_name and prefix_info are read
													// without has checks, so an area missing any of them
													// throws and the callback gets status 5 with the
													// areas parsed so far.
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
														// The same inner-class rule applies to PrefixInfo;
														// prefix_id, area_id, prefix_name and present_city
														// are all required, and a missing one ends the whole
														// parse.
														CarPlatePrefix.PrefixInfo info = new CarPlatePrefix().new PrefixInfo();
														info.prefix_id = ob.getString("prefix_id");
														info.area_id = ob.getString("area_id");
														info.prefix_name = ob
																.getString("prefix_name");
														info.present_city = ob
																.getString("present_city");
														subList.add(info);
													}
													// The prefix list is attached after the inner loop,
													// so an area with an empty prefix_info array gets an
													// empty list rather than none.
													datas.prefixInfo = subList;
													datasList.add(datas);
												}
											}
											code = jsonMsg.getCode();
											msg = jsonMsg.getMsg();
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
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
		// Fetches car series, each with an optional list of sub-series. Both arguments are put
		// into the map as given, nulls included.
		searchAction(InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						// Neither value is checked here; the map passes them to getRequestUrl
						// unchanged.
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
													// autoCode is optional on a top-level series but
													// required on a sub-series below, where its absence
													// throws and ends the parse with status 5.
													if (jo.has("autoCode")) {
														datas.setAutoCode(jo
																.getString("autoCode"));
													}
													// carSeriesId, carSeriesName, isHot and isAbroad are
													// required. isHot and isAbroad must be readable as
													// ints, or the parse ends with status 5 and the
													// series read so far.
													datas.setCarSeriesId(jo
															.getString("carSeriesId"));
													datas.setCarSeriesName(jo
															.getString("carSeriesName"));
													datas.setIsHot(jo
															.getInt("isHot"));
													datas.setIsAbroad(jo
															.getInt("isAbroad"));
													// A sub-list is built only when the key exists, its
													// text is not [] and the array is non-empty, so a
													// series with subList [] keeps its sub-list unset.
													// If subList is present but not an array,
													// getJSONArray throws.
													if (jo.has("subList")
															&& !jo.getString(
																	"subList")
																	.equals("[]")
															&& jo.getJSONArray(
																	"subList")
																	.length() > 0) {
														JSONArray array = jo
																.getJSONArray("subList");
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
		// Asks the server to bind a device serial to a shop by pub_id, posting both values; only
		// status, code and message come back.
		searchAction(InterfaceConfig.PRODUCT_PUB_APPLY_BIND_PUB,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						// Both values are put in as given, nulls included, and appear in both the
						// URL and the body.
						params.put("pub_id", pub_id);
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

	/** 解绑维保企业 */
	public void unbindMaintenanceEnterprise(final String serial_no,
			final HttpResponseCallBack callBack) {
		// Posts only the device serial to remove its shop binding; no shop id is needed for this
		// action.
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
		// Shares a car with another user by posting the car id, sharer id, device serial and the
		// share_item and share_fence values.
		searchAction(InterfaceConfig.MINE_CAR_SHARE_CAR,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("mine_car_id", mine_car_id);
						params.put("sharer_id", sharer_id);
						params.put("serial_no", serial_no);
						// share_item and share_fence are forwarded as plain strings; nothing here
						// checks their content or form.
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
		// Posts car id, sharer id and serial to stop sharing a car with that user.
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
		// Posts car id, owner_id and serial to give up a car that another user shared; the other
		// party is named by owner_id rather than sharer_id.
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

    /**
     * Queries the reminder items of the specified car.
     */
    public void queryReminderInfo(String mine_car_id, String serial_no,
                                  String language, String typeId,
                                  final HttpResponseEntityCallBack<AlarmResult> callBack) {

        // No searchAction call here: GoloInterface.getServerJson takes the WARNING_GET_ITEMS key
        // and the map, and answers with a code, a message and a data object. All four arguments
        // are put in as given.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mine_car_id);
        params.put("serial_no", serial_no);
        params.put("language", language);
        params.put("typeId", typeId);
        // This callback type is the one in the six package's BaseInterface, not the imported
        // HttpResponseEntityCallBack, which is why its name is written out in full.
        new GoloInterface(context).getServerJson(InterfaceConfig.WARNING_GET_ITEMS, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int responseCode, String msg, JSONObject result) {
                // Only a response code of 0 leads to parsing; any other code reports 3 with code
                // -1, the same values as a JSON error in this method.
                if (responseCode == 0) {
                    // carAlarmResult is created before parsing, so a null data object with code 0
                    // still gives an AlarmResult with no lists set, reported with status 4.
                    AlarmResult carAlarmResult = new AlarmResult();
                    List<Integer> set_item_ids = new ArrayList<Integer>();
                    try {
                        if (result != null) {
                            List<CarNoticEntity> tempList = new ArrayList<CarNoticEntity>();
                            // types and each type's items are required arrays. remark and item_id
                            // are required per item and stored as name and id; value is kept only
                            // when present and non-empty.
                            JSONArray types = result.getJSONArray("types");
                            // Items from all types are flattened into one list and the type
                            // grouping is dropped; for example two types with 3 and 2 items give 5
                            // CarNoticEntity objects.
                            for (int i = 0; i < types.length(); i++) {
                                JSONObject jsonObject = types.getJSONObject(i);
                                JSONArray items = jsonObject.getJSONArray("items");
                                for (int j = 0; j < items.length(); j++) {
                                    CarNoticEntity carnotic = new CarNoticEntity();
                                    JSONObject itemsDate = items.getJSONObject(j);
                                    carnotic.setItemName(itemsDate.getString("remark"));
                                    carnotic.setItemId(itemsDate.getString("item_id"));
                                    if (itemsDate.has("value") && !CommonUtils.isEmpty(itemsDate.getString("value"))) {
                                        carnotic.setFvalue(itemsDate.getString("value"));
                                    }
                                    tempList.add(carnotic);
                                }
                            }
                            // set_item_ids must be present, since getString throws otherwise. When
                            // its text is not empty it is read as an int array, so [2,5] gives the
                            // list 2, 5.
                            if (!CommonUtils.isEmpty(result.getString("set_item_ids"))) {
                                JSONArray jsonArray = result.getJSONArray("set_item_ids");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        set_item_ids.add(Integer.valueOf(jsonArray.getInt(i)));
                                    }
                                }
                            }
                            carAlarmResult.setSet_item_ids(set_item_ids);
                            carAlarmResult.setTypes(tempList);
                        }
                        // Success passes on the getServerJson code, which is 0 at this point, as
                        // the code argument.
                        callBack.onResponse(4, 0,
                                responseCode, msg, carAlarmResult);

                    } catch (JSONException e) {
                        // A JSON error reports 3 here, not 5 as in the JSONMsg methods, so for
                        // this method status alone does not separate a bad reply from a failed
                        // call.
                        callBack.onResponse(3, 0, -1,
                                null, null);
                        e.printStackTrace();
                    }
                } else {
                    callBack.onResponse(3, 0, -1, null,
                            null);
                }
            }
        });
    }


    /**
     * Sets the reminder items of the specified car.
     */
    public void updateReminderInfo(final String mine_car_id, final String serial_no, final String item_ids, final String typeId, final HttpResponseCallBack callBack) {
        // Posts the chosen reminder item ids for a car and type. item_ids is sent as the caller
        // built it, and all four values go into both URL and body.
        searchAction(InterfaceConfig.WARNING_SETWARNING, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("serial_no", serial_no);
                params.put("item_ids", item_ids);
                params.put("typeId", typeId);

                // Mode 1 with a POST; getRequestParams below puts the same map into the body.
                String requestUrl = HttpParamsUtils.getRequestUrl(
                        1, serviceUrl, params);

                RequestParams requestParams = HttpParamsUtils
                        .getRequestParams(params);

                http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
                        requestParams, new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> info) {
                                JSONMsg jsonMsg = new JSONMsg();
                                int state = 5;
                                int code = -1;
                                String msg = null;
                                try {
                                    jsonMsg.decode(new JSONObject(info.result));
                                    code = jsonMsg.getCode();
                                    msg = jsonMsg.getMsg();
                                    state = 4;
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                } finally {
                                    callBack.onResponse(state, 0, code, msg);
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String errorMsg) {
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
     * Queries the users that reminders have been shared to.
     */
    public void queryUsersReminded(final String serial_no, final String share_type, final String bounds_id, final HttpResponseEntityCallBack<List<QueryUsersReminded>> callBack) {

        // Lists the users a reminder was shared with for one serial, share type and bounds id. The
        // reply array is also filtered on the client by bounds_id, so the list can be shorter than
        // the array.
        searchAction(InterfaceConfig.SHARE_ALARM_GET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("share_type", share_type);
                params.put("bounds_id", bounds_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, serviceUrl, params);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int state = 5;
                        int code = -1;
                        String msg = null;
                        List<QueryUsersReminded> tempList = null;
                        try {
                            jsonMsg.decode(new JSONObject(info.result));
                            // A reply without an array keeps tempList null with status 4.
                            JSONArray array = jsonMsg.getJsonArray();
                            if (array != null) {
                                tempList = new ArrayList<QueryUsersReminded>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    QueryUsersReminded queryUsersReminded = new QueryUsersReminded();
                                    if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                                        // The entry's id is stored through setTypeId and user_id
                                        // through setUserId.
                                        queryUsersReminded.setTypeId(object.getString("id"));
                                    }
                                    if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
                                        queryUsersReminded.setUserId(object.getString("user_id"));
                                    }
                                    // Entries bound to another bounds_id are skipped
                                    if (object.has("bounds_id") && !CommonUtils.isEmpty(object.getString("bounds_id"))) {
                                        // Example: with bounds_id 7 passed in, an entry with 7 is
                                        // kept, one with 8 is dropped and one without the key is
                                        // kept. If the caller passes null, entries with a
                                        // non-empty bounds_id are all dropped, because equals does
                                        // not match null.
                                        if (object.getString("bounds_id").equals(bounds_id)) {
                                            tempList.add(queryUsersReminded);
                                        }
                                    } else {
                                        tempList.add(queryUsersReminded);
                                    }
                                }
                            }
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            state = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(state, 0, code, msg, tempList);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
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

    //删除提醒的分享中指定用户
    public void deleteUsersRemindedWithIds(final String ids, final String share_type, final String bounds_id, final HttpResponseCallBack callBack) {
        // Removes users from a reminder share by their entry ids, sent as one ids string, through
        // a GET.
        searchAction(InterfaceConfig.SHARE_ALARM_DEL, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("ids", ids);
                params.put("share_type", share_type);
                params.put("bounds_id", bounds_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, serviceUrl, params);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int state = 5;
                        int code = -1;
                        String msg = null;
                        try {
                            jsonMsg.decode(new JSONObject(info.result));
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            state = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(state, 0, code, msg);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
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

    //新增提醒的分享指定用户
    public void updateUsersRemindedWithSerialNo(final String serial_no, final String uids, final String share_type, final String bounds_id, final HttpResponseCallBack callBack) {
        // Adds users to a reminder share: the user ids go as one uids string, together with
        // serial, share type and bounds id, in a POST.
        searchAction(InterfaceConfig.SHARE_ALARM_SET, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("uids", uids);
                params.put("share_type", share_type);
                params.put("bounds_id", bounds_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(1, serviceUrl, params);
                RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
                http.send(context, HttpRequest.HttpMethod.POST, requestUrl, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int state = 5;
                        int code = -1;
                        String msg = null;
                        try {
                            jsonMsg.decode(new JSONObject(info.result));
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            state = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(state, 0, code, msg);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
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
     * Gets whether a reminder item needs a threshold to be set.
     */
    public void getReminderNeedSetThreshold(final String serial_no, final String alarm_id, final HttpResponseEntityCallBack<String> callBack) {
        // Asks whether an alarm on a device needs a threshold. The reply is read without JSONMsg:
        // code, msg and data are taken directly from the top-level object.
        searchAction(InterfaceConfig.DEVICE_JUDGE_CONNECTOR_ALARM, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String serviceUrl) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("alarm_id", alarm_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, serviceUrl, params);
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Status starts at 4 and drops to 5 only when a read fails, so values read
                        // before the failure survive; a reply with code 0 and no msg key reports
                        // status 5, code 0 and a null message.
                        int responseState = 4;
                        int code = -1;
                        String msg = null;
                        String data = null;
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // code is read with getInt; a missing or non-numeric code throws
                            // before msg is read, leaving code -1 and status 5.
                            code = jsonObject.getInt("code");
                            msg = jsonObject.getString("msg");
                            // getString turns a data object or number into its text, so the caller
                            // gets the raw JSON of data, not a parsed value; a missing data key
                            // throws and gives status 5.
                            data = jsonObject.getString("data");

                        } catch (Exception e) {
                            responseState = 5;
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(responseState, 0, code, msg, data);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        callBack.onResponse(3, 0, -1, null, null);

                    }
                });

            }

            @Override
            public void searchActionFaile() {
                // Lookup failure reports 8, while a network failure reports 3.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * 获取车型等级
     */
    public void getCarModel(String lan_id_or_name, String detailId, HttpResponseEntityCallBack<List<CarModel>> callBack) {
    }

    /**
     * 获取体检检测信息
     */
    public void getExperienceExaminationInfo(HttpResponseEntityCallBack<ExaminationInfo> callBack) {
        // No request is made: the result is parsed from the JSON literal held in this method, and
        // the callback runs on the caller's thread before the method returns.
        String data = "{\"id\":\"1391264\",\"score\":100,\"car_num\":\"粤BGOLO88\",\"conclusion\":\"您的爱车未检测到故障，车况良好，请继续保持！经常给爱车体检，保障出行安全！\",\"examination_time\":\"2015-09-12 15:46:13\",\"car_id\":1144351,\"url\":\"http:\\/\\/reports.example\\/?action=report_site.query_new&param=MTM5MTI2NA==\"}";
        // responseState starts at 0, not 5, so a literal that failed to parse would give the
        // callback 0 and a null result.
        int responseState = 0;
        int code = 0;
        ExaminationInfo result = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject != null) {
                result = new ExaminationInfo();
                if (jsonObject.has("examination_time") && !CommonUtils.isEmpty(jsonObject.getString("examination_time"))) {
                    result.setExamination_time(jsonObject.getString("examination_time"));
                }
                if (jsonObject.has("url") && !CommonUtils.isEmpty(jsonObject.getString("url"))) {
                    result.setUrl(jsonObject.getString("url"));
                }
                // score is read with getInt and stored as text, so a score of 100 becomes the
                // string 100.
                if (jsonObject.has("score") && !CommonUtils.isEmpty(jsonObject.getString("score"))) {
                    result.setScore(String.valueOf(jsonObject.getInt("score")));
                }
                if (jsonObject.has("conclusion") && !CommonUtils.isEmpty(jsonObject.getString("conclusion"))) {
                    result.setConclusion(jsonObject.getString("conclusion"));
                }
                if (jsonObject.has("car_num") && !CommonUtils.isEmpty(jsonObject.getString("car_num"))) {
                    result.setCar_plate_num(jsonObject.getString("car_num"));
                }
                if (jsonObject.has("car_id") && !CommonUtils.isEmpty(jsonObject.getString("car_id"))) {
                    // car_id is read back as text, so a numeric id in the data becomes its decimal
                    // string in car_mine_id.
                    result.setCar_mine_id(jsonObject.getString("car_id"));
                }
                // id and fault_count are stored as ints through getInt, while hongbao stays text.
                if (jsonObject.has("id") && !CommonUtils.isEmpty(jsonObject.getString("id"))) {
                    result.setId(jsonObject.getInt("id"));
                }
                if (jsonObject.has("hongbao") && !CommonUtils.isEmpty(jsonObject.getString("hongbao"))) {
                    result.setHongbao(jsonObject.getString("hongbao"));
                }
                if (jsonObject.has("fault_count") && !CommonUtils.isEmpty(jsonObject.getString("fault_count"))) {
                    result.setFaultCount(jsonObject.getInt("fault_count"));
                }

            }
            responseState = 4;
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The code is the 0 set above and the message is null.
            callBack.onResponse(responseState, 0, code, null, result);
        }
    }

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
		// Builds the query for the last examination report: serial, car id and report id are each
		// added only when StringUtils.isEmpty reports them non-empty, and mine_car_id is sent
		// under the name car_id.
		HashMap<String, String> args = new HashMap<String, String>();
		if (!StringUtils.isEmpty(serial_no)) {
			args.put("serial_no", serial_no);
		}
		if(!StringUtils.isEmpty(mine_car_id)){
			args.put("car_id", mine_car_id);
		}
		if(!StringUtils.isEmpty(report_id)){
			args.put("report_id", report_id);
		}
		// getServerJson is given REPORT_LAST_EXAMINATION directly; getLastClearCodesResult uses
		// the same key through searchAction and adds is_clear.
		new GoloInterface(context).getServerJson(InterfaceConfig.REPORT_LAST_EXAMINATION, args, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int osCode, String osMsg, JSONObject object) {
					// A non-zero code skips parsing and reports 3 with code -1 and no result.
					if (osCode == 0) {
						// 5 until parsing completes, then 4
						int status = 5;
						ExaminationInfo result = null;
						try {
							JSONObject jsonobject = object;
							// A null data object with code 0 reports status 4 with a null result.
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
									// id, fault_count, type, power, safe and body pass a text
									// check and are then read with getInt, so a non-numeric value
									// ends the parse with status 5 and a partly filled result.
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
								// car_fault is the sum of power, safe and body when that sum is
								// positive, else 0: power 1, safe 0 and body 2 give 3, while a sum
								// of -1 stores 0.
								if(result.getPower() + result.getSafe() + result.getBody() > 0){
									result.setCar_fault(result.getPower() + result.getSafe() + result.getBody());
								}else{
									result.setCar_fault(0);
								}
								// A missing or empty abnormal_dataStream_num is stored as 0
								// explicitly, so this field does not depend on the entity's
								// default.
								if (jsonobject.has("abnormal_dataStream_num")
										&& !CommonUtils.isEmpty(jsonobject.getString("abnormal_dataStream_num"))) {
									result.setAbnormal_dataStream_num(jsonobject.getInt("abnormal_dataStream_num"));
								}else{
									result.setAbnormal_dataStream_num(0);
								}
							}
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// The code passed on is the one from getServerJson, which is 0 here,
							// together with its message.
							callBack.onResponse(status, 0, osCode, osMsg, result);
						}
					} else {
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
		// Fetches the last report with is_clear set, reading the same base fields as
		// getExaminationInfo plus clear_flag, but through searchAction and JSONMsg, and without
		// power, safe, body or the fault sum.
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
				// is_clear is sent with the value 1 on every call, while the other three
				// parameters are added only when non-empty.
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
							// When the data object is null the callback gets status 4 and a null
							// result.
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
									// clear_flag is parsed from its text with Integer.parseInt, so
									// 1 becomes the int 1; a non-numeric value ends the decode,
									// and the finally block reports status 5.
									result.setClearFlag(Integer.parseInt(jsonobject.getString("clear_flag")));
								}
							}
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Code and message come from the JSONMsg even after a failed decode,
							// so with status 5 they are whatever it held at that point.
							callBack.onResponse(status, 0, param.getCode(), param.getMsg(), result);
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
				// Lookup failure reports 8 here.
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
		// Fetches the insurance company list. The request has no parameters, and each company
		// keeps only id, name, phone and description when present and non-empty.
		searchAction(InterfaceConfig.MINE_CAR_QUERY_INSURANCE_COMPANY_LIST, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(final String url) {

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
							// A reply without an array keeps result null with status 4; a JSON
							// error inside the loop passes the companies read so far with status
							// 5.
							JSONArray jsonarray = param.getJsonArray();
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
		
		// Fetches the reminder types that can be set for a friend, for one car, serial and
		// language.
		searchAction(InterfaceConfig.WARNING_GET_REMIND_FRIEND_DEFINE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(final String url) {
				
				HashMap<String, String> values = new HashMap<String, String>();
				// The long car id is sent as its decimal text, so 1024 becomes 1024.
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
										// typeId is read as an int after its text check; a value
										// that cannot be read as one ends the parse with status 5.
										d.setTypeId(temp
												.getInt("typeId"));
									}
									if (temp.has("typeName")
											&& !CommonUtils.isEmpty(temp
													.getString("typeName"))) {
										d.setTypeName(temp
												.getString("typeName"));
									}
									// items is required on each type: getJSONArray throws when the
									// key is missing or not an array, ending the parse with status
									// 5.
									JSONArray itemarray = temp.getJSONArray("items");
									List<RemindFriendDefine.RemindFriendDefineItems> itemlist = new ArrayList<RemindFriendDefine.RemindFriendDefineItems>();
									if(itemarray != null){//反馈消息里的items循环
										for (int j = 0; j < itemarray.length(); j++) {
											JSONObject jj = itemarray.getJSONObject(j);
											// RemindFriendDefineItems is an inner class, so a new
											// RemindFriendDefine is made as its enclosing instance
											// for every item.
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


	/**
	 * Saves which reminder types one friend receives for a car. setting goes through
	 * HttpParamsUtils.encodeParams and is sent in both the URL map and a body assembled by hand.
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
						// The encoded form of setting, not the raw text, is what the URL and the
						// body carry.
						params.put("setting",
								HttpParamsUtils.encodeParams(setting, null));
						String url = HttpParamsUtils.getRequestUrl(
								1, searchUrl, params);
						// The body is built field by field instead of with getRequestParams, so
						// params and bodyParams match only because each of the four values is
						// written twice.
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
	 * Fetches each friend's reminder settings for a car: one GetRemindFriendsInfo per friend,
	 * holding a list of RemindFriendDefine types with their items.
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
						// language is sent as given; the reply is not filtered by it here.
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
										List<GetRemindFriendsInfo> getRemindFriendsInfo = null;
										try {

											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											JSONArray msgArray = jsonMsg
													.getJsonArray();
											if (msgArray != null) {
												getRemindFriendsInfo = new ArrayList<GetRemindFriendsInfo>();
												for (int i = 0; i < msgArray
														.length(); i++) {
													JSONObject msObject = msgArray
															.getJSONObject(i);
													GetRemindFriendsInfo remindFriendsInfo = new GetRemindFriendsInfo();
													if (msObject
															.has("friendId")
															&& !CommonUtils
																	.isEmpty(msObject
																			.getString("friendId"))) {
														remindFriendsInfo
																.setFriendId(msObject
																		.getString("friendId"));
													}
													// setting, and items within it, are required arrays;
													// a friend without setting or a type without items
													// throws and ends the parse with status 5, passing
													// the friends parsed so far.
													JSONArray settingArray = msObject
															.getJSONArray("setting");
													List<RemindFriendDefine> listDefine = new ArrayList<RemindFriendDefine>();
													if (settingArray != null) {
														for (int j = 0; j < settingArray
																.length(); j++) {
															JSONObject objectDefine = settingArray
																	.getJSONObject(j);
															// Unlike GettingRemindFriend, no type name is read
															// here, only typeId and the items.
															RemindFriendDefine mRemindFriendDefine = new RemindFriendDefine();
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
														// The type list is attached per friend after all its
														// types are read, so a friend whose setting is an
														// empty array gets an empty list rather than none.
														remindFriendsInfo
																.setListdefine(listDefine);
													}
													getRemindFriendsInfo
															.add(remindFriendsInfo);
												}
											}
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
	 * Removes a friend's reminder settings for one car through a GET with car id, serial and
	 * friend id.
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
		// Saves an annual inspection record under the literal action name shown instead of an
		// InterfaceConfig key; the reply's data part is parsed by FastJsonTools.
		searchAction("mine_car.save_mine_car_year_check",new ConfigLogic.SearchCallBack() 
		{
			@Override
			public void searchActionSuccess(String searchUrl) 
			{
				Map<String, String> params = new HashMap<String, String>();
				// id is sent only when it is non-null and not the empty string.
				if(record.getId()!=null&&!record.getId().equals("")){
					params.put("id", record.getId());//保存模糊id
				}
				params.put("mine_car_id", record.getMine_car_id());//保存车辆ID
				params.put("user_id", record.getUser_id());//保存用户ID
				// Car id, user id, dates, unit and money are put in as the record holds them,
				// nulls included.
				params.put("current_check_date", record.getCurrent_check_date());//保存当前年检时间
				params.put("next_check_date", record.getNext_check_date());//保存下次年检时间
				params.put("check_unit", record.getCheck_unit());//保存年检单位
				params.put("check_money", record.getCheck_money());//保存年检费用
				// An empty or missing remark is sent as an empty string, so the remark parameter
				// is present on every save.
				if (!CommonUtils.isEmpty(record.getRemark())) 
				{
					params.put("remark", record.getRemark());//保存备注信息
				} 
				else 
				{
					params.put("remark", "");
				}
				String url = HttpParamsUtils.getRequestUrl(1,searchUrl, params);
				RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, url,requestParams,new RequestCallBack<String>() 
				{
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) 
					{
						JSONMsg msg = new JSONMsg();
						// Setting -1 first means a reply that fails to decode reports code -1
						// through msg.getCode below.
						msg.setCode(-1);
						try 
						{		
							// decodeString is used here instead of decode, and its data text is
							// then handed to FastJsonTools.
							msg.decodeString(new JSONObject(responseInfo.result));		
							// The data part is parsed into VehicleAnnualInspectionRecordUpdate.
							VehicleAnnualInspectionRecordUpdate object = FastJsonTools.parseObject(msg.getData(), VehicleAnnualInspectionRecordUpdate.class);
							callback.onResponse(4,0,msg.getCode(), msg.getMsg(), object);
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
							// Any exception, a FastJson failure included, reports 3 with the code
							// and message decoded so far, not the 5 used by the JSONMsg.decode
							// methods.
							callback.onResponse(3, 0,msg.getCode(), msg.getMsg(),null);
						}
					}					
					@Override
					public void onFailure(HttpException error, String msg) 
					{
						GoloLog.e(msg);
						// A network failure passes the HttpException's own code and the error text
						// instead of -1 and null.
						callback.onResponse(3, 0,error.getExceptionCode(), msg, null);
					}
				});
			}			
			@Override
			public void searchActionFaile() 
			{
				// A failed lookup reports 8 with code -1.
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
		// Queries a car's annual inspection records under a literal action name; the reply's data
		// part is parsed by FastJsonTools.
		searchAction("mine_car.query_mine_car_year_check_record",new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String searchUrl) {
				Map<String, String> params = new HashMap<String, String>();
				// id is added whenever it is not null, so an empty string is still sent, unlike
				// the save method, which drops an empty id.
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
							// The data part is parsed as a VehicleAnnualInspection array and
							// passed on as FastJsonTools returns it.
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

		// Saves an insurance record. The user id comes from ApplicationConfig.getUserId, not from
		// the record, and every other field except an empty id is sent as the record holds it.
		searchAction("mine_car.save_mine_car_insurance",
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {

						Map<String, String> params = new HashMap<String, String>();
						if (!CommonUtils.isEmpty(insuranceRecord.getId())) {
							params.put("id", insuranceRecord.getId());
						}
						params.put("mine_car_id",
								insuranceRecord.getMine_car_id());
						// The current user's id replaces any user id on the record.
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
						
						// remark is put even when null, unlike the inspection save, which replaces
						// an empty remark with an empty string.
						params.put("remark", insuranceRecord.getRemark());
						
						String url = HttpParamsUtils.getRequestUrl(
								1, searchUrl, params);
						RequestParams requestParams = HttpParamsUtils
								.getRequestParams(params);
						http.send(context,HttpRequest.HttpMethod.POST,url,requestParams,new RequestCallBack<String>() {
											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												GoloLog.v(responseInfo.result);
												JSONMsg msg = new JSONMsg();
												msg.setCode(-1);
												try {
													msg.decodeString(new JSONObject(
															responseInfo.result));
													// The data part is parsed into SaveVehicleInsurance.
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
													// A decode or FastJson error reports 3 with the code
													// decoded so far, which stays -1 when the body was
													// not valid JSON.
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
       
		// Queries a car's insurance records; the data part is parsed as a VehicleInsuranceRecord
		// array.
		searchAction("mine_car.query_mine_car_insurance",
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String searchUrl) {
						Map<String, String> params = new HashMap<String, String>();
						// As in the inspection query, id is added whenever it is not null, empty
						// string included.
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
											// A FastJson failure here also reports 3, through the
											// catch below.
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
						callback.onResponse(8, 0, -1, null, null);
					}
				});

	}

  /**
   * 获取加油记录
   * @param page 页
   * @param length 一页长度
   * @param mine_car_id 车辆ID
   * @param date 查询时间
   * @param callBack
   */
  public void GetAddOil(final int page, final int length, final String mine_car_id, final String date,
                        final HttpResponseEntityCallBack<List<OilHistoryInfo>> callBack) {
    // Fetches one page of fuel records. page and length are sent as decimal text, so page 2 with
    // length 20 sends 2 and 20, and date is added only when not null.
    searchAction(InterfaceConfig.GOLO_CAR_NEW_GET_OLI_LIST, new ConfigLogic.SearchCallBack() {

      @Override
      public void searchActionSuccess(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("length", length + "");
        params.put("mine_car_id", mine_car_id);
        if (date != null) {
          params.put("date", date);
        }
        // The url parameter is overwritten with the finished request URL.
        url = HttpParamsUtils.getRequestUrl(0, url, params);
        http.send(context, HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();
                    List<OilHistoryInfo> oilHistoryList = null;

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      JSONArray jsonArray = jsonMsg.getJsonArray();
                      // getOilHistoryList handles its own JSON errors and returns null instead of
                      // throwing, so a bad entry still gives status 4, a null list and the
                      // server's code.
                      oilHistoryList = getOilHistoryList(jsonArray);
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg, oilHistoryList);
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
   * A null array gives null, an empty array gives an empty list, and a JSON error on an entry
   * drops the entries already read and gives null.
   */
  private List<OilHistoryInfo> getOilHistoryList(JSONArray jsonArray) {

    List<OilHistoryInfo> infoList = null;

    if (jsonArray != null) {
      try {
        infoList = new ArrayList<OilHistoryInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
          OilHistoryInfo info = new OilHistoryInfo();
          JSONObject object = jsonArray.getJSONObject(i);

          if (object != null) {
            if (object.has("add_date") && !CommonUtils.isEmpty(object.getString("add_date"))) {
              info.setAdd_date(object.getString("add_date"));
            }
            if (object.has("oil_price") && !CommonUtils.isEmpty(object.getString("oil_price"))) {
              info.setOil_price(object.getString("oil_price"));
            }
            if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
              info.setId(object.getString("id"));
            }
            if (object.has("oil_number") && !CommonUtils.isEmpty(object.getString("oil_number"))) {
              info.setOil_number(object.getString("oil_number"));
            }
            if (object.has("total_price") && !CommonUtils.isEmpty(object.getString("total_price"))) {
              info.setTotal_price(object.getString("total_price"));
            }
            if (object.has("remark") && !CommonUtils.isEmpty(object.getString("remark"))) {
              info.setRemark(object.getString("remark"));
            }
            if (object.has("add_time") && !CommonUtils.isEmpty(object.getString("add_time"))) {
              // add_time passes a text check and is then read with getLong, so a numeric value is
              // kept as a long in the time field.
              info.setTime(object.getLong("add_time"));
            }

            infoList.add(info);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // Returning null here discards the entries read before the error.
        return null;
      }
    }

    return infoList;
  }

  /**
   * 删除加油记录
   * @param mine_car_id
   * @param oil_id
   */
  public void DeleteOil(final String mine_car_id, final String oil_id,
                        final HttpResponseCallBack callBack) {
    // Removes one fuel record by car id and record id with a POST.
    searchAction(InterfaceConfig.GOLO_CAR_NEW_REMOVE_OIL_RECORD, new ConfigLogic.SearchCallBack() {

      @Override
      public void searchActionSuccess(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mine_car_id", mine_car_id);
        params.put("oil_id", oil_id);
        url = HttpParamsUtils.getRequestUrl(1, url, params);
        RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
        http.send(context, HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg);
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
   * 保存加油记录
   * @param id 加油记录ID
   * @param mine_car_id 车辆档案ID
   * @param price 加油单价
   * @param date 加油时间
   * @param oil_number 加油升数
   * @param total_price 加油总价
   * @param remark 备注
   * @param callBack
   */
  public void SetOil(final String id, final String mine_car_id, final String price, final String date, final String oil_number,
                     final String total_price, final String remark, final HttpResponseCallBack callBack) {
    // Saves a fuel record, new or edited; id is sent only when not empty. date must not be null,
    // since contains is called on it.
    searchAction(InterfaceConfig.GOLO_CAR_NEW_ADD_OLI_LIST, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();

        if (!CommonUtils.isEmpty(id)) {
          params.put("id", id);
        }
        params.put("mine_car_id", mine_car_id);
        params.put("price", price);

        // A date without "-" is a timestamp in milliseconds
        if (date.contains("-")) {
            params.put("date", date);
        } else {
            // Example: a digits-only date such as 120000 is parsed as a long, formatted by
            // DateUtil.formatInternailYMD into the date parameter, and also sent unchanged as
            // add_time; text that is neither dashed nor numeric throws NumberFormatException
            // before any request.
            params.put("date", DateUtil.formatInternailYMD(Long.parseLong(date), false));
            params.put("add_time", date);
        }

        params.put("oil_number", oil_number);
        params.put("total_price", total_price);

        // An empty remark is sent as an empty string, so the parameter is present on every save.
        if (!CommonUtils.isEmpty(remark)) {
          params.put("remark", remark);
        } else {
          params.put("remark", "");
        }

        url = HttpParamsUtils.getRequestUrl(1, url, params);
        RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
        http.send(context, HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg);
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
   * 保存车辆费用信息
   * @param id 费用记录ID
   * @param mine_car_id 车辆档案ID
   * @param date_time 车辆费用时间
   * @param car_stop_fee 停车费
   * @param car_cross_fee 过路费
   * @param car_bridge_fee 桥闸费
   * @param car_repare_fee 维修费
   * @param remark 备注
   */
  public void SetCostRecord(final String id, final String mine_car_id, final String date_time, final String car_stop_fee,
                            final String car_cross_fee, final String car_bridge_fee, final String car_repare_fee, final String remark, final HttpResponseEntityCallBack<String> callBack) {
    // Saves a cost record. Each of the four fees is sent only when not empty, an empty remark
    // becomes an empty string, and the user id comes from ApplicationConfig.
    searchAction(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_FEE, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();
        if (!CommonUtils.isEmpty(id)) {
          params.put("id", id);
        }
        params.put("mine_car_id", mine_car_id);
        params.put("date_time", date_time);
        // The current user's id is added on every save.
        params.put("user_id", ApplicationConfig.getUserId());
        if (!CommonUtils.isEmpty(car_stop_fee)) {
          params.put("car_stop_fee", car_stop_fee);
        }
        if (!CommonUtils.isEmpty(car_cross_fee)) {
          params.put("car_cross_fee", car_cross_fee);
        }
        if (!CommonUtils.isEmpty(car_bridge_fee)) {
          params.put("car_bridge_fee", car_bridge_fee);
        }
        if (!CommonUtils.isEmpty(car_repare_fee)) {
          params.put("car_repare_fee", car_repare_fee);
        }
        if (!CommonUtils.isEmpty(remark)) {
          params.put("remark", remark);
        } else {
          params.put("remark", "");
        }

        url = HttpParamsUtils.getRequestUrl(1, url, params);
        RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
        http.send(context, HttpRequest.HttpMethod.POST, url, requestParams,
                new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();

                    int iState = 5;
                    int code = -1;
                    // mine_car_fee_id starts as an empty string, so a decode failure or a reply
                    // without that key gives an empty id, while a network or lookup failure gives
                    // null.
                    String mine_car_fee_id = "";
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      JSONObject jsonObject = jsonMsg.getJsonObject();
                      // The saved record's id is read from the data object when present and passed
                      // as the callback's entity.
                      if(jsonObject!=null && jsonObject.has("mine_car_fee_id")){
                        mine_car_fee_id = jsonObject.getString("mine_car_fee_id");
                      }
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg,mine_car_fee_id);
                    }
                  }

                  @Override
                  public void onFailure(HttpException error, String msg) {
                    callBack.onResponse(3, 0, -1, null,null);
                  }
                });

      }

      @Override
      public void searchActionFaile() {
        callBack.onResponse(3, 0, -1, null,null);
      }
    });
  }

  /**
   * 获取车辆费用记录
   * @param id 费用记录ID
   * @param mine_car_id 车辆档案ID
   * @param callBack
   */
  public void GetCostRecord(final String id, final String mine_car_id, final HttpResponseEntityCallBack<List<CostRecordEntity>> callBack) {
    // Fetches cost records of a car for the current user; id narrows the query only when not
    // empty.
    searchAction(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();
        if (!CommonUtils.isEmpty(id)) {
          params.put("id", id);
        }
        params.put("mine_car_id", mine_car_id);
        // The current user's id is sent on every query.
        params.put("user_id", ApplicationConfig.getUserId());

        url = HttpParamsUtils.getRequestUrl(0, url, params);

        http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                  @Override
                  public void onSuccess(ResponseInfo<String> responseInfo) {
                    JSONMsg jsonMsg = new JSONMsg();
                    List<CostRecordEntity> costRecordList = null;

                    int iState = 5;
                    int code = -1;
                    String msg = null;
                    try {
                      jsonMsg.decode(new JSONObject(responseInfo.result));
                      JSONArray jsonArray = jsonMsg.getJsonArray();
                      // getCostRecordList returns null on a JSON error instead of throwing, so
                      // such a reply still gives status 4 with a null list.
                      costRecordList = getCostRecordList(jsonArray);
                      code = jsonMsg.getCode();
                      msg = jsonMsg.getMsg();
                      iState = 4;
                    } catch (JSONException e) {
                      e.printStackTrace();
                    } finally {
                      callBack.onResponse(iState, 0, code, msg, costRecordList);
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
   * Turns the reply array into CostRecordEntity objects field by field; a null array gives null,
   * and a JSON error on an entry gives null.
   */
  private List<CostRecordEntity> getCostRecordList(JSONArray jsonArray) {

    List<CostRecordEntity> infoList = null;

    if (jsonArray != null) {
      try {
        infoList = new ArrayList<CostRecordEntity>();
        for (int i = 0; i < jsonArray.length(); i++) {
          CostRecordEntity info = new CostRecordEntity();
          JSONObject object = jsonArray.getJSONObject(i);

          if (object != null) {
            if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
              info.setId(object.getString("id"));
            }
            if (object.has("car_stop_fee") && !CommonUtils.isEmpty(object.getString("car_stop_fee"))) {
              info.setCar_stop_fee(object.getString("car_stop_fee"));
            }
            if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
              info.setUser_id(object.getString("user_id"));
            }
            if (object.has("mine_car_id") && !CommonUtils.isEmpty(object.getString("mine_car_id"))) {
              info.setMine_car_id(object.getString("mine_car_id"));
            }
            if (object.has("car_cross_fee") && !CommonUtils.isEmpty(object.getString("car_cross_fee"))) {
              info.setCar_cross_fee(object.getString("car_cross_fee"));
            }
            if (object.has("date_time") && !CommonUtils.isEmpty(object.getString("date_time"))) {
              info.setDate_time(object.getString("date_time"));
            }
            if (object.has("car_bridge_fee") && !CommonUtils.isEmpty(object.getString("car_bridge_fee"))) {
              info.setCar_bridge_fee(object.getString("car_bridge_fee"));
            }
            if (object.has("car_repare_fee") && !CommonUtils.isEmpty(object.getString("car_repare_fee"))) {
              info.setCar_repare_fee(object.getString("car_repare_fee"));
            }
            if (object.has("remark") && !CommonUtils.isEmpty(object.getString("remark"))) {
              info.setRemark(object.getString("remark"));
            }

            infoList.add(info);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // Returning null here discards the records read before the error.
        return null;
      }
    }

    return infoList;
  }

  /**
   * 删除费用记录
   * @param id 费用记录ID
   * @param mine_car_id 车辆档案ID
   * @param callBack
   */
  public void DeleteCostRecord(final String id, final String mine_car_id, final HttpResponseCallBack callBack) {
    // Removes one cost record by id and car id through a GET; both are put in as given.
    searchAction(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_FEE, new ConfigLogic.SearchCallBack() {
      @Override
      public void searchActionSuccess(String url) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("mine_car_id", mine_car_id);

        url = HttpParamsUtils.getRequestUrl(0, url, params);

        http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

          @Override
          public void onSuccess(ResponseInfo<String> responseInfo) {
            JSONMsg jsonMsg = new JSONMsg();

            int iState = 5;
            int code = -1;
            String msg = null;
            try {
              jsonMsg.decode(new JSONObject(responseInfo.result));
              code = jsonMsg.getCode();
              msg = jsonMsg.getMsg();
              iState = 4;
            } catch (JSONException e) {
              e.printStackTrace();
            } finally {
              callBack.onResponse(iState, 0, code, msg);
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
     * 获取所有可绑定的升级项目
     *
     * @param serial_no 车辆序列号
     * @param pub_id    可选，为空时不传
     */
    public void getShopBindItems(final String serial_no, final String pub_id, final HttpResponseEntityCallBack<List<ShopItemsEntity>> callBack) {
        // Fetches the items that can be bought for a device, grouped by type; pub_id is added only
        // when not empty.
        searchAction(InterfaceConfig.SHOP_BIND_SHOP_ITEMS, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                if (!CommonUtils.isEmpty(pub_id)) {
                    params.put("pub_id", pub_id);
                }

                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
                //开始请求
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, reqParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        List<ShopItemsEntity> shoplist = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            // Code and message are read before the item array is walked, so a JSON
                            // error inside the items still reports the server's code and message,
                            // with status 5 and the groups read so far.
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            JSONArray jsonarray = jsonMsg.getJsonArray();
                            if (jsonarray != null) {
                                shoplist = new ArrayList<ShopItemsEntity>();
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    ShopItemsEntity shopitems = new ShopItemsEntity();
                                    JSONObject object = jsonarray.getJSONObject(i);
                                    if (object.has("typeName") && !CommonUtils.isEmpty(object.getString("typeName"))) {
                                        shopitems.setTypeName(object.getString("typeName"));
                                    }
                                    // items is parsed only when present with non-empty text;
                                    // getJSONArray still throws if the value is not an array.
                                    if (object.has("items") && !CommonUtils.isEmpty(object.getString("items"))) {
                                        JSONArray itemsarray = object.getJSONArray("items");
                                        List<CarNoticEntity> carnotlist = new ArrayList<CarNoticEntity>();
                                        for (int j = 0; j < itemsarray.length(); j++) {
                                            JSONObject carobject = itemsarray.getJSONObject(j);
                                            CarNoticEntity carnot = new CarNoticEntity();
                                            if (carobject.has("item_id") && !CommonUtils.isEmpty(carobject.getString("item_id"))) {
                                                carnot.setItemId(carobject.getString("item_id"));
                                            }
                                            if (carobject.has("remark") && !CommonUtils.isEmpty(carobject.getString("remark"))) {
                                                carnot.setItemName(carobject.getString("remark"));
                                            }
                                            if (carobject.has("value") && !CommonUtils.isEmpty(carobject.getString("value"))) {
                                                // value is parsed with Integer.parseInt, so a value
                                                // of 30 becomes the int 30 through setValue, unlike
                                                // queryReminderInfo, which keeps value as text
                                                // through setFvalue.
                                                carnot.setValue(Integer.parseInt(carobject.getString("value")));
                                            }
                                            carnotlist.add(carnot);
                                        }
                                        shopitems.setItems(carnotlist);
                                    }
                                    shoplist.add(shopitems);
                                }
                            }
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();

                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg, shoplist);
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //请求错误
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
     * 购买升级项目
     *
     * @param serial_no 车辆序列号
     * @param pub_id    可选，为空时不传
     * @param item_ids  要升级的项目id
     * @param callBack  回调
     */
    public void ShopBind(final String serial_no, final String pub_id, final String item_ids, final HttpResponseCallBack callBack) {
        // Buys the listed items for a device: item_ids is sent as the caller built it, the serial
        // on every call, and pub_id only when not empty.
        searchAction(InterfaceConfig.SHOP_BIND_SHOP, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                if (!CommonUtils.isEmpty(pub_id)) {
                    params.put("pub_id", pub_id);
                }
                params.put("item_ids", item_ids);

                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
                //开始请求
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, reqParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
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
     * 删除保险
     *
     * @param id           保险记录的ID
     * @param mine_car_id  车辆档案的ID
     * @param callBack     回调
     */
    public void DeleteInsurance(final String id, final String mine_car_id,  final HttpResponseCallBack callBack) {
        // Removes one insurance record by id and car id through a GET.
        searchAction(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_INSURANCE, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("mine_car_id", mine_car_id);

                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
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
     * 删除年检记录
     *
     * @param id           年检记录的ID
     * @param mine_car_id  车辆档案的ID
     * @param callBack     回调
     */
    public void DeleteYearCheckRecord(final String id, final String mine_car_id,  final HttpResponseCallBack callBack) {
        // Removes one annual inspection record by id and car id through a GET.
        searchAction(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("mine_car_id", mine_car_id);

                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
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
     * 获取费用报表
     *
     * @param id           费用报表表ID
     * @param mine_car_id  车辆档案ID
     * @param userId       用户ID
     * @param report_year  年份
     * @param report_month 月份
     * @param callBack     回调
     */
    public void GetExpenseReport(final String userId, final String id, final String mine_car_id, final String report_year,
                                 final String report_month, final HttpResponseEntityCallBack<List<ExpenseReportEntity>> callBack) {
        // Fetches expense reports. The argument order puts the user id first, before id and
        // mine_car_id.
        searchAction(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_REPORT, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                if (!CommonUtils.isEmpty(id)) {
                    params.put("id", id);
                }
                if (!CommonUtils.isEmpty(mine_car_id)) {
                    params.put("mine_car_id", mine_car_id);
                }
                // user_id is sent on every call, even when null, while id, car id, year and month
                // narrow the query only when not empty.
                params.put("user_id", userId);
                if (!CommonUtils.isEmpty(report_year)) {
                    params.put("report_year", report_year);
                }
                if (!CommonUtils.isEmpty(report_month)) {
                    params.put("report_month", report_month);
                }

                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        List<ExpenseReportEntity> enpense = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            // Code and message are read before conversion; getExpenseReportList
                            // swallows its own JSON errors, so a bad entry gives status 4 with a
                            // null list and the server's code.
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            JSONArray jsonarray = jsonMsg.getJsonArray();
                            enpense = getExpenseReportList(jsonarray);
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg, enpense);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //请求错误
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
     * A null array gives null and a JSON error on an entry gives null. Otherwise each entry keeps
     * only its present, non-empty fields, such as oil, insurance, rate and cost_count, all as
     * text.
     */
    private List<ExpenseReportEntity> getExpenseReportList(JSONArray jsonarray) {
        List<ExpenseReportEntity> enpense = null;
        if (jsonarray != null) {
            try {
                enpense = new ArrayList<ExpenseReportEntity>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject object = jsonarray.getJSONObject(i);
                    ExpenseReportEntity expenseentity = new ExpenseReportEntity();
                    if (object != null) {
                        if (object.has("id") && !CommonUtils.isEmpty(object.getString("id"))) {
                            expenseentity.setId(object.getString("id"));
                        }
                        if (object.has("user_id") && !CommonUtils.isEmpty(object.getString("user_id"))) {
                            expenseentity.setUser_id(object.getString("user_id"));
                        }
                        if (object.has("report_year") && !CommonUtils.isEmpty(object.getString("report_year"))) {
                            expenseentity.setReport_year(object.getString("report_year"));
                        }
                        if (object.has("report_month") && !CommonUtils.isEmpty(object.getString("report_month"))) {
                            expenseentity.setReport_month(object.getString("report_month"));
                        }
                        if (object.has("oil") && !CommonUtils.isEmpty(object.getString("oil"))) {
                            expenseentity.setOil(object.getString("oil"));
                        }
                        if (object.has("road_bridge") && !CommonUtils.isEmpty(object.getString("road_bridge"))) {
                            expenseentity.setRoad_bridge(object.getString("road_bridge"));
                        }
                        if (object.has("stop_car") && !CommonUtils.isEmpty(object.getString("stop_car"))) {
                            expenseentity.setStop_car(object.getString("stop_car"));
                        }
                        if (object.has("maintenance") && !CommonUtils.isEmpty(object.getString("maintenance"))) {
                            expenseentity.setMaintenance(object.getString("maintenance"));
                        }
                        if (object.has("year_check") && !CommonUtils.isEmpty(object.getString("year_check"))) {
                            expenseentity.setYear_check(object.getString("year_check"));
                        }
                        if (object.has("insurance") && !CommonUtils.isEmpty(object.getString("insurance"))) {
                            expenseentity.setInsurance(object.getString("insurance"));
                        }
                        if (object.has("rate") && !CommonUtils.isEmpty(object.getString("rate"))) {
                            expenseentity.setRate(object.getString("rate"));
                        }
                        if (object.has("cost_count") && !CommonUtils.isEmpty(object.getString("cost_count"))) {
                            expenseentity.setCost_count(object.getString("cost_count"));
                        }
                        if (object.has("traffic_violation_cost") && !CommonUtils.isEmpty(object.getString("traffic_violation_cost"))) {
                            expenseentity.setTraffic_violation_cost(object.getString("traffic_violation_cost"));
                        }
                        if (object.has("repare_money") && !CommonUtils.isEmpty(object.getString("repare_money"))) {
                            expenseentity.setRepare_money(object.getString("repare_money"));
                        }
                    }
                    // An entity is added for every array entry, so the list length matches the
                    // array when no error occurs.
                    enpense.add(expenseentity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Returning null discards the reports read before the error.
                return null;
            }
        }
        return enpense;
    }

    /**
     * 保存违章记录
     *
     * @param id                要更新的违章记录ID,为空时不传
     * @param mine_car_id       车辆档案的ID
     * @param city              所在城市
     * @param violation_date    违章日期
     * @param violation_area    违章地点
     * @param violation_number  违章行为
     * @param violation_code    违章条例编码
     * @param violation_action  违章行为编码
     * @param violation_money   违章罚款
     * @param violation_score   违章记分
     * @param violation_handle  是否已经被处理
     * @param violation_agency  违章发生机构
     * @param car_num_city      车牌的城市
     * @param car_num           车牌号
     * @param vin               车架号
     * @param engine_no         引擎号
     * @param callBack          回调
     */
    public void SaveIllegalRecord(final String id, final String mine_car_id, final String city, final String violation_date,
                                  final String violation_area, final String violation_number, final String violation_code, final String violation_action,
                                  final String violation_money, final String violation_score, final String violation_handle, final String violation_agency,
                                  final String car_num_city, final String car_num, final String vin, final String engine_no, final HttpResponseCallBack callBack) {
        // Saves a violation record through a GET. Car id and the current user id are sent on every
        // call; id and each violation and car field only when not empty.
        searchAction(InterfaceConfig.MINE_CAR_SAVE_ILLEAGE_RECORD, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                //添加请求参数
                HashMap<String, String> params = new HashMap<String, String>();
                if (!CommonUtils.isEmpty(id)) {
                    params.put("id", id);
                }
                params.put("mine_car_id", mine_car_id);
                // The current user's id is added from ApplicationConfig, not from an argument.
                params.put("user_id", ApplicationConfig.getUserId());
                if (!CommonUtils.isEmpty(city)) {
                    params.put("city", city);
                }
                if (!CommonUtils.isEmpty(violation_date)) {
                    params.put("violation_date", violation_date);
                }
                if (!CommonUtils.isEmpty(violation_area)) {
                    params.put("violation_area", violation_area);
                }
                if (!CommonUtils.isEmpty(violation_number)) {
                    params.put("violation_number", violation_number);
                }
                if (!CommonUtils.isEmpty(violation_code)) {
                    params.put("violation_code", violation_code);
                }
                if (!CommonUtils.isEmpty(violation_action)) {
                    params.put("violation_action", violation_action);
                }
                if (!CommonUtils.isEmpty(violation_money)) {
                    params.put("violation_money", violation_money);
                }
                if (!CommonUtils.isEmpty(violation_score)) {
                    params.put("violation_score", violation_score);
                }
                if (!CommonUtils.isEmpty(violation_handle)) {
                    params.put("violation_handle", violation_handle);
                }
                if (!CommonUtils.isEmpty(violation_agency)) {
                    params.put("violation_agency", violation_agency);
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


                // The fields reach the server only through getRequestUrl, since this GET has no
                // body even though it saves data.
                String requrl = HttpParamsUtils.getRequestUrl(0, url, params);

                //开始请求
                http.send(context, HttpRequest.HttpMethod.GET, requrl, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int responseCode = -1;
                        String responseMsg = null;
                        int resultCode = 5;
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            jsonMsg.decode(result);
                            responseCode = jsonMsg.getCode();
                            responseMsg = jsonMsg.getMsg();
                            resultCode = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callBack.onResponse(resultCode, 0, responseCode, responseMsg);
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
	 * 获取违章查询支持的省份和城市
	 */
	public void GetIlleageRecordCity(final HttpResponseEntityCallBack<List<IlleageRecordCity>> callBack) {
		// Fetches the provinces and cities supported for violation queries. Each value of the data
		// object becomes one IlleageRecordCity with its city list.
		searchAction(InterfaceConfig.MINE_CAR_QUERY_ILLEAGE_RECORD_CITY, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String path) {
				Map<String, String> params = new HashMap<String, String>();
				// The map stays empty; this request has no parameters of its own.
				String url = HttpParamsUtils.getRequestUrl(0, path, params);
				http.send(context, HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> res) {
						int status = 5;
						JSONMsg jsonMsg = new JSONMsg();
						int code = -1;
						String msg = null;
						List<IlleageRecordCity> illeagelist = null;
						try {
							jsonMsg.decode(new JSONObject(res.result));
							// The list is created before the data check, so a reply without a data
							// object gives an empty list, not null, while a JSON error leaves the
							// provinces read so far with status 5.
							illeagelist = new ArrayList<IlleageRecordCity>();
							if (jsonMsg.getJsonObject() != null) {
								// Only the values behind the keys are used; the key text itself is
								// not stored.
								Iterator iterator = jsonMsg.getJsonObject().keys();
								while (iterator.hasNext()) {
									// Each value must be an object; getJSONObject throws otherwise
									// and ends the parse.
									JSONObject jsonObject = jsonMsg.getJsonObject().getJSONObject((String) iterator.next());
									if (jsonObject != null) {
										IlleageRecordCity entity = new IlleageRecordCity();
										if (jsonObject.has("province") && !CommonUtils.isEmpty(jsonObject.getString("province"))) {
											entity.setProvince(jsonObject.getString("province"));
										}
										if (jsonObject.has("province_code") && !CommonUtils.isEmpty(jsonObject.getString("province_code"))) {
											entity.setProvince_code(jsonObject.getString("province_code"));
										}
										// citys is read whenever the key is present, with no
										// emptiness check, so getJSONArray throws if it is not an
										// array.
										if (jsonObject.has("citys")) {
											List<IlleageRecordCity.citys> listcity = new ArrayList<IlleageRecordCity.citys>();
											JSONArray jsonArray = jsonObject.getJSONArray("citys");
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject objectenti = jsonArray.getJSONObject(i);
												// citys is an inner class, so each city needs a new
												// IlleageRecordCity as its enclosing instance.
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
												// The key class is stored through setClassb, beside
												// classa and classno.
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
		// isown only picks the endpoint key: false looks up MINE_CAR_QUERY_ILLEAGE_RECORD and true
		// MINE_CAR_QUERY_GOLO_ILLEAGE_RECORD, with the same parameters either way.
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
				// The current user id is sent on every call; the other values only when not empty.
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
						// The list starts empty, so a JSON error in the envelope reports status 5
						// with an empty list rather than null.
						List<IlleageRecord> illeagelist = new ArrayList<IlleageRecord>();
						try {
							jsonMsg.decode(new JSONObject(res.result));
							JSONArray jsonArray = jsonMsg.getJsonArray();
							// getIlleageRecordList does not throw JSONException: it gives an empty
							// list for a missing array and null when an entry fails, and either
							// way status becomes 4.
							illeagelist = getIlleageRecordList(jsonArray);
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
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
	 * Parses the violation records; returns null if an entry can't be read.
	 */
	private List<IlleageRecord> getIlleageRecordList(JSONArray array) {
		// Unlike the oil and cost helpers, a missing array gives an empty list here, not null.
		List<IlleageRecord> illeagelist = new ArrayList<IlleageRecord>();
		try {
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					IlleageRecord entity = new IlleageRecord();
					JSONObject objects = array.getJSONObject(i);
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
			// Any JSON error replaces the partial list with null, so the caller sees null, not a
			// shortened list.
			illeagelist = null;
		}
		return illeagelist;
	}

	/**
	 * 设置预警三项参数
	 */
	public void WarningSetParam(final String mine_car_id, final String serial_no, final String item_id, final String param,
								final HttpResponseCallBack callBack) {
		// Posts the warning parameter for a car: param is always sent and item_id only when not
		// empty.
		searchAction(InterfaceConfig.WARNING_PARAM_SET, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String path) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("mine_car_id", mine_car_id);
				if (!CommonUtils.isEmpty(item_id)) {
					map.put("item_id", item_id);
				}
				map.put("param", param); // 参数内容 string Y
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
		// Reads a car's emergency nearby-friend setting and passes the reply's data part on as
		// text.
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
						// notify starts as an empty string, so a decode failure gives an empty
						// string, while a network or lookup failure gives null.
						String notify = "";
						try {
							jsonMsg.decode(new JSONObject(res.result));
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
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
		// Saves that setting with a GET: car id, current user id, serial and notify are put in as
		// given.
		searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_SET_NEARBY_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String path) {

				Map<String, String> params = new HashMap<String, String>();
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

    /**
     * 获取紧急服务联系人
     * @param mine_car_id
     * @param person_name
     * @param phone
     * @param tel
     * @param serial_no
     * @param callback
     */
    public void GetEmergencyContact(final String mine_car_id,final String person_name,final String phone,final String tel,final String serial_no,
                                    final HttpResponseEntityCallBack<List<EmergencyContactEntity>> callback){
        // 初始化接口路径
        searchAction(InterfaceConfig.MINE_CAR_QUERY_EMERGENCY_CONTACT_PERSON, new ConfigLogic.SearchCallBack() {

            // Fetches a car's emergency contacts for the current user; name, phone, tel and serial
            // narrow the query only when not empty.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());

                if (!CommonUtils.isEmpty(person_name))
                    params.put("person_name", person_name);
                if (!CommonUtils.isEmpty(phone))
                    params.put("phone", phone);
                if (!CommonUtils.isEmpty(tel))
                    params.put("tel", tel);
                if (!CommonUtils.isEmpty(serial_no))
                    params.put("serial_no", serial_no);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null,null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        List<EmergencyContactEntity> list=null;

                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            // 获取返回数据
                            JSONArray jsonArray = jsonMsg.getJsonArray();
                            // The early return still runs the finally block, so a reply without an
                            // array reports status 4 with a null list and the server's code.
                            if (jsonArray == null) {
                                state=4;
                                return;
                            }

                            list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                EmergencyContactEntity emergencyContactEntity=new EmergencyContactEntity();
                                JSONObject item = jsonArray.getJSONObject(i);
                                if (item.has("id")&&!CommonUtils.isEmpty(item.getString("id")))
                                    emergencyContactEntity.setId(item.getString("id"));
                                if (item.has("mine_car_id")&&!CommonUtils.isEmpty(item.getString("mine_car_id")))
                                    emergencyContactEntity.setMine_car_id(item.getString("mine_car_id"));
                                if (item.has("user_id")&&!CommonUtils.isEmpty(item.getString("user_id")))
                                    emergencyContactEntity.setUser_id(item.getString("user_id"));
                                if (item.has("person_name")&&!CommonUtils.isEmpty(item.getString("person_name")))
                                    emergencyContactEntity.setPerson_name(item.getString("person_name"));
                                if (item.has("phone")&&!CommonUtils.isEmpty(item.getString("phone")))
                                    emergencyContactEntity.setPhone(item.getString("phone"));
                                if (item.has("tel")&&!CommonUtils.isEmpty(item.getString("tel")))
                                    emergencyContactEntity.setTel(item.getString("tel"));
                                if (item.has("serial_no")&&!CommonUtils.isEmpty(item.getString("serial_no")))
                                    emergencyContactEntity.setSerial_no(item.getString("serial_no"));
                                if (item.has("create_time")&&!CommonUtils.isEmpty(item.getString("create_time")))
                                    emergencyContactEntity.setCreate_time(item.getString("create_time"));
                                if (item.has("add_time")&&!CommonUtils.isEmpty(item.getString("add_time")))
                                    emergencyContactEntity.setAdd_time(item.getString("add_time"));
                                // Each contact keeps only its present, non-empty fields, and the
                                // list follows the reply's order.
                                list.add(emergencyContactEntity);
                            }
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result,list);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null,null);
            }
        });
    }
    /**
     * 设置、修改紧急服务联系人
     * @param id
     * @param mine_car_id
     * @param person_name
     * @param phone
     * @param tel
     * @param serial_no
     * @param callback
     */
    public void SetEmergencyContact(final String id,final String mine_car_id,final String person_name,final String phone,final String tel,final String serial_no,
                                    final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.MINE_CAR_SAVE_EMERGENCY_CONTACT_PERSON, new ConfigLogic.SearchCallBack() {

            // Saves an emergency contact through a GET; id is sent only when not empty, and the
            // other optional fields likewise.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                if (!CommonUtils.isEmpty(id))
                    params.put("id", id);
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());

                if (!CommonUtils.isEmpty(person_name))
                    params.put("person_name", person_name);
                if (!CommonUtils.isEmpty(phone))
                    params.put("phone", phone);
                if (!CommonUtils.isEmpty(tel))
                    params.put("tel", tel);
                if (!CommonUtils.isEmpty(serial_no))
                    params.put("serial_no", serial_no);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 删除紧急服务联系人
     * @param mine_car_id
     * @param id
     * @param callback
     */
    public void DeleteEmergencyContact(final String mine_car_id,final String id,
                                    final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.MINE_CAR_DELETE_EMERGENCY_CONTACT_PERSON, new ConfigLogic.SearchCallBack() {

            // Removes one emergency contact by car id, current user id and contact id.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                params.put("id", id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 设置紧急服务组别
     * @param car_id
     * @param serial_no
     * @param group
     * @param callback
     */
    public void SetEmergencyGroupSetting(final String car_id,final String serial_no,final String group,
                                       final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_SET_GROUP_SETTING, new ConfigLogic.SearchCallBack() {

            // Saves the emergency group choice for a car with the current user id and serial;
            // group is sent as given.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("car_id", car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                params.put("serial_no", serial_no);
                params.put("group", group);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 获取紧急服务组别设置
     * @param car_id
     * @param callback
     */
    public void GetEmergencyGroupSetting(final String car_id,
                                         final HttpResponseEntityCallBack<String> callback){
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_GET_GROUP_SETTING, new ConfigLogic.SearchCallBack() {

            // Reads the emergency group setting and returns the reply's data part as text.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("car_id", car_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null,null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        // group starts as an empty string, so a decode failure passes an empty
                        // string while a network or lookup failure passes null.
                        String group="";
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            group=jsonMsg.getData();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result,group);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null,null);
            }
        });
    }
    /**
     * 设置紧急服务好友设置
     * @param car_id
     * @param serial_no
     * @param friend
     * @param callback
     */
    public void SetEmergencyFriendSetting(final String car_id,final String serial_no,final String friend,
                                         final HttpResponseCallBack callback) {
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_SET_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

            // Saves the emergency friend setting for a car with the current user id and serial;
            // friend is sent as given.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("car_id", car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                params.put("serial_no", serial_no);
                params.put("friend", friend);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null);
            }
        });
    }
    /**
     * 获取紧急服务好友设置
     * @param car_id
     * @param callback
     */
    public void GetEmergencyFriendSetting(final String car_id,
                                         final HttpResponseEntityCallBack<String> callback){
        // 初始化接口路径
        searchAction(InterfaceConfig.USER_EMERGENCY_SERVICE_GET_FRIEND_SETTING, new ConfigLogic.SearchCallBack() {

            // Reads the emergency friend setting and returns the data part as text, with an empty
            // string after a decode failure and null after a network or lookup failure.
            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("car_id", car_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null,null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回码、返回信息、返回数据
                        int code = -1,state=5;
                        String result = null;
                        String group="";
                        try {
                            // 解析返回json
                            JSONMsg jsonMsg = new JSONMsg();
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            code = jsonMsg.getCode();
                            result = jsonMsg.getMsg();
                            group=jsonMsg.getData();
                            state=4;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, code, result,group);
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                callback.onResponse(3, 0, -1,
                        null,null);
            }
        });
    }
    /**
     * 车控试用接口
     * @param serial_no    序列号
     * @param mine_car_id  车辆id
     * @param callback
     */
    public void vehicleControlStartTrial(final String serial_no,final String mine_car_id,final HttpResponseCallBack callback) {
        // Starts a car control trial for a device and car; only status, code and message come
        // back.
        searchAction(InterfaceConfig.CAR_CONTROL_PROBATION_CAR_CONTROL, new ConfigLogic.SearchCallBack() {

            @Override
            public void searchActionSuccess(String url) {
                // 接口参数封装
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no",serial_no);
                // The car id goes under the name minecar_id, not mine_car_id as in the other
                // requests.
                params.put("minecar_id",mine_car_id);
                String requestUrl = HttpParamsUtils.getRequestUrl(0, url, params);

                // 请求网络
                http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String errormsg) {
                        callback.onResponse(3, 0, -1,
                                null);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 定义返回数据
                        JSONMsg jsonMsg = new JSONMsg();
                        int state=5;
                        // Any exception, not only a JSON error, leaves state 5; code and message
                        // come from the JSONMsg as it stands.
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            state=4;

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            callback.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg());
                        }
                    }
                });

            }

            @Override
            public void searchActionFaile() {
                // Lookup failure reports 8 here.
                callback.onResponse(8, 0, -1,
                        null);
            }
        });
    }


	/**
	 * 获取短信提醒
	 *
	 * @param mine_car_id
	 * @param callBack
	 */
	public void GetMsgRemind(final String mine_car_id, final String serial_no, final String language,
	                         final HttpResponseEntityCallBack<ArrayList<MsgRemindEntity>> callBack) {

		// Fetches a car's SMS reminder items. Items under normal become list entries in reply
		// order; items under bounds are gathered into one extra entry placed after them. For
		// example 3 normal and 2 bounds items give a list of 4, the last holding 2 in its sublist.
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
						int status = 5;
						int json_code = -1;
						String json_msg = null;
						JSONArray json;
						// The list exists before decoding, so a JSON error gives status 5 with the
						// items read so far, while a network or lookup failure gives null.
						ArrayList<MsgRemindEntity> msgentity = new ArrayList<MsgRemindEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							JSONObject data = jsonMsg.getJsonObject();
							if (data != null) {
								// normal is parsed only when present with non-empty text;
								// getJSONArray then throws if it is not an array.
								if (data.has("normal") && !CommonUtils.isEmpty(data.getString("normal"))) {
									json = data.getJSONArray("normal");
									if (json != null) {
										for (int i = 0; i < json.length(); i++) {
											MsgRemindEntity msgitementity = new MsgRemindEntity();
											JSONObject jsonitem = json.getJSONObject(i);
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
												// charge_amount is stored through setCharge_amoun.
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

								// bounds is read the same way, but its items are not added to the
								// top-level list one by one; they go into the sublist of a single
								// grouping entry.
								if (data.has("bounds") && !CommonUtils.isEmpty(data.getString("bounds"))) {
									JSONArray array = data.getJSONArray("bounds");
									if (array != null) {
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
										// The grouping entry gets no fields of its own, only the
										// sublist, and it is added only when bounds was present
										// and non-empty.
										msgbounditementity.setSublist(boundlsit);
										msgentity.add(msgbounditementity);
									}
								}
							}
							status = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(status, 0, json_code, json_msg, msgentity);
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
	 * 设置短信提醒
	 *
	 * @param mine_car_id
	 * @param callBack
	 */
	public void SetMsgRemind(final String mine_car_id, final String serial_no, final String sms_data,
	                         final HttpResponseCallBack callBack) {

		// Saves the SMS reminder choices: sms_data as the caller built it, with car id, serial and
		// the current user id, in a POST.
		this.searchAction(InterfaceConfig.SMS_WARNING_SETSMS, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mine_car_id", mine_car_id);
				paramsMap.put("serial_no", serial_no);
				paramsMap.put("sms_data", sms_data);
				paramsMap.put("user_id", ApplicationConfig.getUserId());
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
		// Removes one violation record by car id, record id and current user id through a GET.
		this.searchAction(InterfaceConfig.MINE_CAR_DELETE_GOLO_ILLEGAL_RECORD, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mine_car_id", mine_car_id);
				paramsMap.put("id", id );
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
		// Reads the device's third-party Wi-Fi version and passes the data part on as text, or
		// null when decoding failed.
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
		// Adds or updates a Wi-Fi entry for a device through a GET with serial, network name and
		// password as given.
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

		// Lists the device's third-party Wi-Fi entries, one WiFiThirdPartyEntity per reply entry.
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
						// The list exists before decoding, so a reply without an array gives an
						// empty list with status 4, and a JSON error gives the entries read so far
						// with status 5.
						List<WiFiThirdPartyEntity> result = new ArrayList<WiFiThirdPartyEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							json_code = jsonMsg.getCode();
							json_msg = jsonMsg.getMsg();
							JSONArray datas = jsonMsg.getJsonArray();
							if (datas != null) {
								for (int i = 0; i < datas.length(); i++) {
									WiFiThirdPartyEntity info = new WiFiThirdPartyEntity();
									JSONObject data = datas.getJSONObject(i);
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
							callBack.onResponse(status, 0, json_code, json_msg, result);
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
	 * Second form of the car list request. It decodes directly in onSuccess instead of on a pool
	 * worker, reads tank_capacity, and reads fewer shop fields than the first form.
	 */
	public void queryCarArchive(final String mine_car_id, final String serial_no, final String clientId, final HttpResponseEntityCallBack<List<CarCord>> callBack) {

		searchAction(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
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
						// If the current thread is interrupted, onSuccess returns before decoding
						// and no callback is made for this reply.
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
										// The first form of queryCarArchive does not read
										// tank_capacity; here it fills car_oil_tank_volume, as
										// getCarArchiveAddition does.
										carCord.setCar_oil_tank_volume(jsonObject.getString("tank_capacity"));
									}
									//保养店信息
									if(jsonObject.has("maintain_info") && !jsonObject.getString("maintain_info").equals("null")) {
    									// Only id, pub_name, signature, public_face and
    									// contact_phone are read from the shop; address,
    									// coordinates and is_close are not read in this form.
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
									// An interrupt inside the loop skips entries through continue,
									// yet the shorter list is still reported with status 4.
									carList.add(carCord);
								}
							}
							code = jsonMsg.getCode();
							msg = jsonMsg.getMsg();
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(state, 0, code, msg, carList);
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
	 * Removes one Wi-Fi entry, named by wifi_name, from a device through a GET.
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
	 * Removes every Wi-Fi entry of a device; only the serial is sent.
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
	 * Sends a car control configuration for a device; info goes through
	 * HttpParamsUtils.encodeParams before entering the map, as setting does in
	 * SettingRemindFriend.
	 */
	public void CarControlServiceConfig(final String serial_no, final String info, final HttpResponseCallBack callBack) {

		searchAction(InterfaceConfig.CAR_CONTROL_SERVICE_NEW_CONFIG, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("serial_no", serial_no);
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
     * Checks the mobile binding of a vehicle for remote control.
     */
    public void carControlCheckMoblie(final String serial_no, final String mobile_code, final HttpResponseEntityCallBack<String> callBack) {
        // Checks a mobile number's binding for a device. Any exception during decoding leaves
        // status 5, and the callback still gets the JSONMsg's code, message and data as they
        // stand.
        final String metCode = InterfaceConfig.CAR_CONTROL_VALIDATE_MOBILE_BINDING;
        searchAction(metCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<>();
                params.put("serial_no", serial_no);
                params.put("mobile_code", mobile_code);
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            result = 4;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally{
                            callBack.onResponse(result, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getData());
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
                // Lookup failure reports 8.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * 车辆远程控制变更绑定的手机-验证修改的手机
     *
     * @param serial_no   车辆唯一标识
     * @param mobile_code 新的手机号
     * @param code        校验码
     */
    public void carControlChangeBindMobile(final String serial_no, final String mobile_code, final String code, final HttpResponseCallBack callBack) {
        // Confirms a changed mobile number with its code. Only a JSONException is caught here,
        // while carControlCheckMoblie catches any exception.
        String checkActionCode = InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE;
        searchAction(checkActionCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("serial_no", serial_no);
                params.put("mobile_code", mobile_code);
                params.put("code", code);
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            result = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally{
                            callBack.onResponse(result, 0, jsonMsg.getCode(), jsonMsg.getMsg());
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
                callBack.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * 验证支付密码
     */
    public void carControlCheckPayPwd(final String password, final HttpResponseCallBack callBack) {
        // Checks a payment password; only status, code and message come back, and lookup failure
        // reports 8.
        String metCode = InterfaceConfig.PAY_CHECK;
        searchAction(metCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // 效验好的业务数据
                HashMap<String, String> filkey = new HashMap<String, String>();
                // The password is replaced by MD5Util.MD5 of it before entering the map, so the
                // plain text is in neither the URL nor the body.
                filkey.put("password", MD5Util.MD5(password)); // 支付密码(必须)
                url = HttpParamsUtils.getRequestUrl(1, url, filkey);
                // The same hashed map feeds URL mode 1 and the POST body.
                http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(filkey), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            result = 4;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally{
                            callBack.onResponse(result, 0, jsonMsg.getCode(), jsonMsg.getMsg());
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
                callBack.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * 获得费用和油耗记录
     */
    public void GetCostAndOilRecord(final String mine_car_id, final HttpResponseEntityCallBack<ArrayList<CostRecordEntity>> callBack) {
        // Fetches fee and fuel records of a car together for the current user, one
        // CostRecordEntity per reply entry combining both parts.
        final String metCode = InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_OIL;
        searchAction(metCode, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mine_car_id", mine_car_id);
                params.put("user_id", ApplicationConfig.getUserId());
                url = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        ArrayList<CostRecordEntity> costAndOilRecord = null;
                        int code = -1;
                        String msg = null;
                        int result = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            JSONArray array = jsonMsg.getJsonArray();
                            // A missing or empty array gives a null list with status 4, so an
                            // empty reply and no reply data look the same to the caller.
                            if (null != array && array.length() > 0) {
                                costAndOilRecord = getCostAndOilRecordList(array);
                            }
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            result = 4;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            callBack.onResponse(result, 0, code, msg, costAndOilRecord);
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
     * Merges each entry's fee and oil objects into one CostRecordEntity. A JSON error stops the
     * loop but, unlike the other helpers, returns the entries read so far instead of null.
     */
    private ArrayList<CostRecordEntity> getCostAndOilRecordList(JSONArray joArray) {
        ArrayList<CostRecordEntity> result = new ArrayList<CostRecordEntity>();
        try {
            for (int i = 0; i < joArray.length(); i++) {
                JSONObject jo = joArray.getJSONObject(i);
                CostRecordEntity costRecord = new CostRecordEntity();
                // optJSONObject gives null for a missing, null or non-object value, so an entry
                // whose fee is null or plain text skips the fee fields instead of throwing.
                if (jo.has("fee") && null != jo.optJSONObject("fee")) {
                    JSONObject j = jo.getJSONObject("fee");
                    if (j.has("id") && !CommonUtils.isEmpty(j.getString("id"))) {
                        costRecord.setId(j.getString("id"));
                    }
                    if (j.has("car_stop_fee") && !CommonUtils.isEmpty(j.getString("car_stop_fee"))) {
                        costRecord.setCar_stop_fee(j.getString("car_stop_fee"));
                    }
                    if (j.has("user_id") && !CommonUtils.isEmpty(j.getString("user_id"))) {
                        costRecord.setUser_id(j.getString("user_id"));
                    }
                    if (j.has("mine_car_id") && !CommonUtils.isEmpty(j.getString("mine_car_id"))) {
                        costRecord.setMine_car_id(j.getString("mine_car_id"));
                    }
                    if (j.has("car_cross_fee") && !CommonUtils.isEmpty(j.getString("car_cross_fee"))) {
                        costRecord.setCar_cross_fee(j.getString("car_cross_fee"));
                    }
                    if (j.has("date_time") && !CommonUtils.isEmpty(j.getString("date_time"))) {
                        costRecord.setDate_time(j.getString("date_time"));
                    }
                    if (j.has("car_bridge_fee") && !CommonUtils.isEmpty(j.getString("car_bridge_fee"))) {
                        costRecord.setCar_bridge_fee(j.getString("car_bridge_fee"));
                    }
                    if (j.has("car_repare_fee") && !CommonUtils.isEmpty(j.getString("car_repare_fee"))) {
                        costRecord.setCar_repare_fee(j.getString("car_repare_fee"));
                    }
                    if (j.has("remark") && !CommonUtils.isEmpty(j.getString("remark"))) {
                        costRecord.setRemark(j.getString("remark"));
                    }
                }
                // The oil part fills separate fields of the same entity: add_date goes to oil_time
                // and the oil id to oil_id, so the fee id is not overwritten and an entry with
                // both parts carries both ids.
                if (jo.has("oil") && null != jo.optJSONObject("oil")) {
                    JSONObject oj = jo.getJSONObject("oil");
                    if (oj.has("oil_price") && !CommonUtils.isEmpty(oj.getString("oil_price"))) {
                        costRecord.setOil_price(oj.getString("oil_price"));
                    }
                    if (oj.has("oil_number") && !CommonUtils.isEmpty(oj.getString("oil_number"))) {
                        costRecord.setOil_number(oj.getString("oil_number"));
                    }
                    if (oj.has("total_price") && !CommonUtils.isEmpty(oj.getString("total_price"))) {
                        costRecord.setTotal_price(oj.getString("total_price"));
                    }
                    if (oj.has("add_date") && !CommonUtils.isEmpty(oj.getString("add_date"))) {
                        costRecord.setOil_time(oj.getString("add_date"));
                    }
                    if (oj.has("id") && !CommonUtils.isEmpty(oj.getString("id"))) {
                        costRecord.setOil_id(oj.getString("id"));
                    }
                }
                // An entry with neither part still adds an empty CostRecordEntity, keeping the
                // list aligned with the reply array.
                result.add(costRecord);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The list is returned even after an error, holding the entries merged before it.
        return result;
    }
	
}
