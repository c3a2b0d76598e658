package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.UploadCarImageEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Car archive requests. Each call first resolves its endpoint through searchAction, then sends the
 * request and reports through callBack.onResponse. The first argument is 4 once the reply parses,
 * 5 if parsing fails, and 3 if the lookup or transport fails.
 */
public class CarArchivesInterface extends BaseInterface {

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
		// Nothing is sent until the endpoint key resolves; on lookup failure only
		// searchActionFaile runs.
		searchAction(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				// Null arguments are left out of the request rather than sent empty.
				// mine_car_image_url is accepted but never added here.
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
				// POST requests in this class pass 1 here, while the GET requests pass 0 and send
				// no separate body.
				String url = HttpParamsUtils.getRequestUrl(1, urlStr, params);
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, url, reqParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jm = new JSONMsg();
						// errcode stays 5 unless the body parses as JSON; it becomes 4 only after
						// decode and field reads finish, and 3 is used when the request or URL
						// lookup fails.
						int errcode = 5;
						int code = -1;
						String msg = null;
						CarCord carcord = null;
						try {
							jm.decode(new JSONObject(responseInfo.result));
							JSONObject jobj = jm.getJsonObject();
							if (jobj != null) {
								carcord = new CarCord();
								// has() is checked before getString(), so a missing key leaves the
								// field unset instead of throwing and turning the whole reply into
								// errcode 5.
								if (jobj.has("mine_car_id") && !CommonUtils.isEmpty(jobj.getString("mine_car_id"))) {
									carcord.setMine_car_id(jobj.getString("mine_car_id"));
								}
								if (jobj.has("logo_url") && !CommonUtils.isEmpty(jobj.getString("logo_url"))) {
									carcord.setLogo_url(jobj.getString("logo_url"));
								}
							}
							// code and msg come from the server envelope and are only meaningful
							// when errcode is 4.
							code = jm.getCode();
							msg = jm.getMsg();
							errcode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// Runs on every outcome of onSuccess, so the callback fires exactly
							// once per response. After a JSONException, carcord may still be null
							// or partly filled while errcode is 5.
							callBack.onResponse(errcode, 0, code, msg, carcord);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure reports 3 with code -1, no message and no entity,
						// matching the lookup-failure branch.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Same result as a failed HTTP call, so callers cannot tell a lookup failure from
				// a network failure.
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
		searchAction(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				// Only non-null getters are sent, so a field left null keeps its server value.
				// Unlike createCarArchive, this also sends mine_car_image_url along with the date
				// and mileage fields.
				HashMap<String, String> params = new HashMap<String, String>();
				// Added unconditionally, even when getMine_car_id() is null.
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

				// The map is used both for the URL and for the POST body.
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
		searchAction(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				// The id goes into the URL query of a GET request, since no RequestParams body is
				// built.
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
							// The inner catch handles only JSONException; the outer finally still
							// delivers the callback if something else is thrown.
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
		searchAction(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mine_car_id", mine_car_id);
				// is_delete is added only when CommonUtils.isEmpty rejects it; otherwise the
				// request matches the two-argument overload.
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
		searchAction(InterfaceConfig.MINE_CAR_UPLOAD_MODIFY_MINE_CAR_IMAGE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				// No query parameters are passed here; the image travels only as a multipart body
				// part.
				String url = HttpParamsUtils.getRequestUrl(1, urlStr, null);
				RequestParams requestParams = new RequestParams();
				File file = null;
				if (mine_car_image_url != null) {
					file = new File(mine_car_image_url);
				}
				// The request is sent only when the path is non-null and names an existing file.
				if (file != null && file.exists()) {
					// The file is always labelled image/jpeg, whatever its actual format.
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
									// getString() throws on a missing key, which skips errcode = 4
									// and reports 5 with a result that is already non-null. A JSON
									// null comes back as the text "null", which this test filters
									// out.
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
								// The entity is delivered even when errcode is 5, so callers must
								// check errcode before trusting it.
								callBack.onResponse(errcode, 0, code, msg, result);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							callBack.onResponse(3, 0, -1, null, null);
						}
					});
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
		searchAction(InterfaceConfig.SET_DEFAULT_CEHICLE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String urlStr) {
				HashMap<String, String> params = new HashMap<String, String>();
				// mine_car_id is sent as given, with no null check.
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
								// As in the delete calls, any parse failure leaves errcode at 5
								// and code at -1.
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
}
