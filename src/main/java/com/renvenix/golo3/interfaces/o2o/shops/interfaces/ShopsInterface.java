package com.renvenix.golo3.interfaces.o2o.shops.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopLocalDiagnosis;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopSystemCardEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.UserFaceUtils;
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
 * Declares no fields of its own: every method reads the inherited context and http members and
 * builds its own parameter map, URL and callbacks. Results therefore reach the caller only through
 * the callback given to that call, and never through a return value.
 */
public class ShopsInterface extends BaseInterface {
	/**
	 * The Context goes to BaseInterface, and every http.send below except the one in
	 * getShopCommerce hands it back as context. GoloInterface in getShopInformation is also built
	 * from it.
	 */
	public ShopsInterface(Context context) {
		super(context);
	}

	/**
	 * 商家模糊搜索
	 * 
	 * @param key
	 * @param num
	 * @param lon
	 * @param lat
	 * @param callBack
	 */
	public void searchShopList(final String key, final String num,
			final String lon, final String lat,
			final HttpResponseEntityCallBack<List<BaseShopEntity>> callBack) {
		// The request for the fuzzy-search key is built only after searchAction calls
		// searchActionSuccess with a host. If searchActionFaile runs instead, this method sends
		// nothing and reports 8 with a null list.
		searchAction(InterfaceConfig.PUBACCOUNT_SEARCH_LIKE,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						// key is always put under v, even when null or empty. n, lon and lat are
						// put only when non-empty, so a caller passing num as "" sends no n
						// parameter at all.
						requestParams.put("v", key);
						if (!StringUtils.isEmpty(num)) {
							requestParams.put("n", num);
						}
						if (!StringUtils.isEmpty(lon)) {
							requestParams.put("lon", lon);
						}
						if (!StringUtils.isEmpty(lat)) {
							requestParams.put("lat", lat);
						}
						// POST calls in this class pass 1 to getRequestUrl and send the same map
						// again as form parameters through getRequestParams. GET calls pass 0 and
						// use the send overload without a body.
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Starts at 3, so a decoded reply whose data array is
										// missing or empty is reported as 3 with an empty,
										// non-null list. Only walking a non-empty array raises it
										// to 4.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										List<BaseShopEntity> list = new ArrayList<BaseShopEntity>();
										try {
											// A body that is not a JSON object makes the
											// JSONObject constructor throw JSONException, so the
											// handler reports 5 with an empty list. The server
											// code and message are then whatever an undecoded
											// JSONMsg holds.
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													// getJSONObject throws JSONException when an element
													// is not an object. One such element ends the loop:
													// shops added before it stay in the list, and the
													// status becomes 5.
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														BaseShopEntity shop = new BaseShopEntity();
														// Each field is copied only when the key exists and
														// its string is non-empty, so an absent or empty
														// value leaves the entity's default in place. This
														// reply names its fields pub_id, pub_name and face,
														// which fill the id, name and thumbnail.
														if (object.has("pub_id")
																&& !StringUtils.isEmpty(object
																		.getString("pub_id"))) {
															shop.setShop_id(object
																	.getString("pub_id"));
														}
														if (object
																.has("pub_name")
																&& !StringUtils.isEmpty(object
																		.getString("pub_name"))) {
															shop.setShop_name(object
																	.getString("pub_name"));
														}
														if (object
																.has("face")
																&& !StringUtils.isEmpty(object
																		.getString("face"))) {
															shop.setShop_thumb_url(object
																	.getString("face"));
														}
														if (object
																.has("signature")
																&& !StringUtils.isEmpty(object
																		.getString("signature"))) {
															shop.setShop_signature(object
																	.getString("signature"));
														}
														if (object
																.has("attribute")
																&& !StringUtils.isEmpty(object
																		.getString("attribute"))) {
															shop.setAttribute(object
																	.getString("attribute"));
														}
														if (object
																.has("roles")
																&& !StringUtils.isEmpty(object
																		.getString("roles"))) {
															shop.setShop_roles(object
																	.getString("roles"));
														}
														if (object
																.has("contact_phone")
																&& !StringUtils.isEmpty(object
																		.getString("contact_phone"))) {
															shop.setShop_phone(object
																	.getString("contact_phone"));
														}
														if (object
																.has("address")
																&& !StringUtils.isEmpty(object
																		.getString("address"))) {
															shop.setShop_address(object
																	.getString("address"));
														}
														if (object
																.has("rating")
																&& !StringUtils.isEmpty(object
																		.getString("rating"))) {
															shop.setShop_star_level(object
																	.getString("rating"));
														}

														list.add(shop);
													}
												}
												// Set only after the loop finishes without throwing.
												// An exception inside the loop skips this line, and
												// the catch sets 5 instead.
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											// The finally block sends exactly one callback for
											// every HTTP success, even after a JSONException. The
											// second argument is always 0 in these handlers, and
											// the code and message are whatever JSONMsg managed to
											// decode before any failure.
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// A transport failure gives status 3, server code -1 and a
										// null list. An empty reply also gives 3 but with an empty
										// list, so callers can tell the two apart only by the
										// null.
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						// Status 8 with a null list means searchActionFaile ran; no request was
						// built or sent.
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * The caller's map is sent unchanged, both in the URL and as POST form parameters, so its keys
	 * must already match what the SHOP_SEARCH endpoint expects. This method adds nothing to the
	 * map.
	 */
	public void getShopSearchResult(final Map<String, String> params,
			final HttpResponseEntityCallBack<List<BaseShopEntity>> callBack) {
		searchAction(InterfaceConfig.SHOP_SEARCH,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String host) {
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, params);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Follows the same status rules as searchShopList: 3 for a
										// missing or empty array, 4 once a non-empty array has
										// been walked, and 5 after a JSONException.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										List<BaseShopEntity> list = new ArrayList<BaseShopEntity>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														BaseShopEntity shop = new BaseShopEntity();
														// This reply uses public_id, company_name,
														// company_face and company_address, not the pub_ and
														// plain names of the fuzzy search, yet the values
														// fill the same BaseShopEntity setters.
														if (object
																.has("public_id")
																&& !StringUtils.isEmpty(object
																		.getString("public_id"))) {
															shop.setShop_id(object
																	.getString("public_id"));
														}
														if (object
																.has("company_name")
																&& !StringUtils.isEmpty(object
																		.getString("company_name"))) {
															shop.setShop_name(object
																	.getString("company_name"));
														}
														if (object
																.has("company_face")
																&& !StringUtils.isEmpty(object
																		.getString("company_face"))) {
															shop.setShop_thumb_url(object
																	.getString("company_face"));
														}
														if (object
																.has("signature")
																&& !StringUtils.isEmpty(object
																		.getString("signature"))) {
															shop.setShop_signature(object
																	.getString("signature"));
														}
														if (object
																.has("attribute")
																&& !StringUtils.isEmpty(object
																		.getString("attribute"))) {
															shop.setAttribute(object
																	.getString("attribute"));
														}
														if (object
																.has("roles")
																&& !StringUtils.isEmpty(object
																		.getString("roles"))) {
															shop.setShop_roles(object
																	.getString("roles"));
														}
														if (object
																.has("contact_phone")
																&& !StringUtils.isEmpty(object
																		.getString("contact_phone"))) {
															shop.setShop_phone(object
																	.getString("contact_phone"));
														}
														if (object
																.has("company_address")
																&& !StringUtils.isEmpty(object
																		.getString("company_address"))) {
															shop.setShop_address(object
																	.getString("company_address"));
														}
														if (object
																.has("rating")
																&& !StringUtils.isEmpty(object
																		.getString("rating"))) {
															shop.setShop_star_level(object
																	.getString("rating"));
														}
														// dis and is_cooperation are read here but not by
														// searchShopList, so shops from the two searches
														// differ in which of these fields are set.
														if (object
																.has("dis")
																&& !StringUtils.isEmpty(object
																		.getString("dis"))) {
															shop.setDistance(object
																	.getString("dis"));
														}
														if (object
																.has("is_cooperation")
																&& !StringUtils.isEmpty(object
																		.getString("is_cooperation"))) {
															shop.setIs_cooperation(object
																	.getString("is_cooperation"));
														}

														// A shop is added even when none of its keys was
														// present, so the list can hold entities made only
														// of defaults.
														list.add(shop);
													}
												}
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											// The caller receives the list built so far together
											// with the status chosen above.
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 关注的商家列表
	 * 
	 * @param callBack
	 */
	public void getAttentionShopList(
			final HttpResponseEntityCallBack<List<BaseShopEntity>> callBack) {
		// Fetches the followed shops with a GET. The map given to getRequestUrl is empty, so the
		// URL carries no parameters from this method.
		searchAction(InterfaceConfig.PUBACCOUNT_LIST_PUB,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						String requestUrl = HttpParamsUtils.getRequestUrl(
								0, host,
								new HashMap<String, String>());
						// This send overload takes no form parameters, matching the GET URL built
						// with 0.
						http.send(context, HttpRequest.HttpMethod.GET, requestUrl,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Same rules as the searches: 3 when the array is missing
										// or empty, 4 after a full walk and 5 after a
										// JSONException.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										List<BaseShopEntity> list = new ArrayList<BaseShopEntity>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													// There is no null test on the element here.
													// getJSONObject already throws for a non-object
													// element, and that ends parsing with status 5.
													JSONObject object = jsonArray
															.getJSONObject(i);
													BaseShopEntity shop = new BaseShopEntity();
													if (object
															.has("pub_id")
															&& !StringUtils.isEmpty(object
																	.getString("pub_id"))) {
														shop.setShop_id(object
																.getString("pub_id"));
													}
													if (object
															.has("pub_name")
															&& !StringUtils.isEmpty(object
																	.getString("pub_name"))) {
														shop.setShop_name(object
																.getString("pub_name"));
													}
													if (object
															.has("face")
															&& !StringUtils.isEmpty(object
																	.getString("face"))) {
														shop.setShop_thumb_url(object
																.getString("face"));
													}

													// face_orig is read only here and in followShop,
													// where it fills the full-size face URL beside the
													// face thumbnail. face_ver and reg_zone are stored
													// as they stand.
													if (object
															.has("face_orig")
															&& !StringUtils.isEmpty(object
																	.getString("face_orig"))) {
														shop.setShop_face_url(object
																.getString("face_orig"));
													}
													if (object
															.has("face_ver")
															&& !StringUtils.isEmpty(object
																	.getString("face_ver"))) {
														shop.setFace_ver(object
																.getString("face_ver"));
													}
													if (object
															.has("reg_zone")
															&& !StringUtils.isEmpty(object
																	.getString("reg_zone"))) {
														shop.setReg_zone(object
																.getString("reg_zone"));
													}
													if (object
															.has("signature")
															&& !StringUtils.isEmpty(object
																	.getString("signature"))) {
														shop.setShop_signature(object
																.getString("signature"));
													}
													if (object
															.has("attribute")
															&& !StringUtils.isEmpty(object
																	.getString("attribute"))) {
														shop.setAttribute(object
																.getString("attribute"));
													}
													if (object
															.has("roles")
															&& !StringUtils.isEmpty(object
																	.getString("roles"))) {
														shop.setShop_roles(object
																.getString("roles"));
													}
													if (object
															.has("contact_phone")
															&& !StringUtils.isEmpty(object
																	.getString("contact_phone"))) {
														shop.setShop_phone(object
																.getString("contact_phone"));
													}
													if (object
															.has("address")
															&& !StringUtils.isEmpty(object
																	.getString("address"))) {
														shop.setShop_address(object
																.getString("address"));
													}
													if (object
															.has("rating")
															&& !StringUtils.isEmpty(object
																	.getString("rating"))) {
														shop.setShop_star_level(object
																.getString("rating"));
													}

													// Every element becomes an entity, whichever of its
													// keys are present.
													list.add(shop);
												}
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// On transport failure the list is null, not empty.
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * Resolves SHOP_RECOMMEND and posts the location with optional filters. Reply items use
	 * public_id and company_ field names and are built as UnfamiliarShopEntity objects.
	 */
	public void getRecommendShopList(final String lon, final String lat,
			final String tag, final String offset, final String length,
			final HttpResponseEntityCallBack<ArrayList<UnfamiliarShopEntity>> callBack) {
		searchAction(InterfaceConfig.SHOP_RECOMMEND,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();

						// lon and lat are put unconditionally, so a null coordinate still enters
						// the map. Only tag, offset and length are left out when empty.
						requestParams.put("lon", lon);
						requestParams.put("lat", lat);
						if (!StringUtils.isEmpty(tag)) {
							requestParams.put("tag", tag);
						}
						if (!StringUtils.isEmpty(offset)) {
							requestParams.put("offset", offset);
						}
						if (!StringUtils.isEmpty(length)) {
							requestParams.put("length", length);
						}

						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Same status scheme: 3 for no or empty data, 4 after the
										// array is walked, 5 after a JSONException.
										int responseCode = 3;
										ArrayList<UnfamiliarShopEntity> list = new ArrayList<UnfamiliarShopEntity>();
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														UnfamiliarShopEntity shop = new UnfamiliarShopEntity();
														// The same public_id and company_ keys as
														// getShopSearchResult fill the id, name, address and
														// thumbnail, with no distance or cooperation flag.
														if (object
																.has("public_id")
																&& !StringUtils.isEmpty(object
																		.getString("public_id"))) {
															shop.setShop_id(object
																	.getString("public_id"));
														}
														if (object
																.has("company_name")
																&& !StringUtils.isEmpty(object
																		.getString("company_name"))) {
															shop.setShop_name(object
																	.getString("company_name"));
														}
														if (object
																.has("company_address")
																&& !StringUtils.isEmpty(object
																		.getString("company_address"))) {
															shop.setShop_address(object
																	.getString("company_address"));
														}
														if (object
																.has("company_face")
																&& !StringUtils.isEmpty(object
																		.getString("company_face"))) {
															shop.setShop_thumb_url(object
																	.getString("company_face"));
														}
														if (object
																.has("signature")
																&& !StringUtils.isEmpty(object
																		.getString("signature"))) {
															shop.setShop_signature(object
																	.getString("signature"));
														}
														if (object
																.has("rating")
																&& !StringUtils.isEmpty(object
																		.getString("rating"))) {
															shop.setShop_star_level(object
																	.getString("rating"));
														}
														// The item's type field is stored as the shop roles.
														// Most other parsers here read a roles key for that
														// setter.
														if (object
																.has("type")
																&& !StringUtils.isEmpty(object
																		.getString("type"))) {
															shop.setShop_roles(object
																	.getString("type"));
														}

														// Added even when no key matched, so the entity can
														// hold only defaults.
														list.add(shop);
													}
												}
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						// Status 8 and a null list when the host lookup fails.
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 附近合作商家
	 *
	 * @param lon
	 * @param lat
	 * @param tag
	 * @param offset
	 * @param length
	 * @param callBack
	 */
	public void getRecommendShopListCar(final String lon, final String lat,
			final String tag, final String offset, final String length,
			final HttpResponseEntityCallBack<ArrayList<BaseShopEntity>> callBack) {
		// Shares the LBS_GET_NEARBY_PUBLIC key with getNearByShopList and getRecommendShopListNew.
		// The three differ in the fixed parameters they add, in the entity type they return and in
		// how they set the status.
		searchAction(InterfaceConfig.LBS_GET_NEARBY_PUBLIC,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();

						requestParams.put("lon", lon);
						requestParams.put("lat", lat);
						if (!StringUtils.isEmpty(offset)) {
							requestParams.put("offset", offset);
						}
						if (!StringUtils.isEmpty(length)) {
							requestParams.put("length", length);
						}

						// Both values are fixed, so this call always sends is_cooperation 1 and
						// type 2, whatever the arguments. getRecommendShopListNew sends
						// is_cooperation only when the caller gives one.
						requestParams.put("is_cooperation", "1");
						requestParams.put("type", "2");

						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Keeps the 3-then-4 scheme, so an empty reply here is 3,
										// while getNearByShopList reports 4 for the same reply on
										// the same endpoint.
										int responseCode = 3;
										ArrayList<BaseShopEntity> list = new ArrayList<BaseShopEntity>();
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														BaseShopEntity shop = new BaseShopEntity();
														// This endpoint uses public_name, not company_name,
														// for the shop name. No thumbnail key is read; the
														// thumbnail is derived below.
														if (object
																.has("public_id")
																&& !StringUtils.isEmpty(object
																		.getString("public_id"))) {
															shop.setShop_id(object
																	.getString("public_id"));
														}
														if (object
																.has("public_name")
																&& !StringUtils.isEmpty(object
																		.getString("public_name"))) {
															shop.setShop_name(object
																	.getString("public_name"));
														}
														if (object
																.has("address")
																&& !StringUtils.isEmpty(object
																		.getString("address"))) {
															shop.setShop_address(object
																	.getString("address"));
														}
														if (object
																.has("signature")
																&& !StringUtils.isEmpty(object
																		.getString("signature"))) {
															shop.setShop_signature(object
																	.getString("signature"));
														}
														if (object
																.has("face_ver")
																&& !StringUtils.isEmpty(object
																		.getString("face_ver"))) {
															shop.setFace_ver(object
																	.getString("face_ver"));
														}
														if (object.has("reg_zone")
																&& !StringUtils.isEmpty(object.getString("reg_zone"))) {
														    shop.setReg_zone(object.getString("reg_zone"));
														}
														// The thumbnail is computed rather than read, from
														// the id, face_ver and reg_zone, so this line must
														// follow those three setters. A shop without
														// face_ver or reg_zone passes whatever default the
														// entity holds for them.
														shop.setShop_thumb_url(UserFaceUtils.getFaceThumbnailUrl(shop.getShop_id(),shop.getFace_ver(),shop.getReg_zone()));
														list.add(shop);
													}
												}
												// Reached only when the whole array parsed. A
												// failing element leaves the status at 5 from the
												// catch.
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						// Status 8 with a null list when searchActionFaile runs.
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 周边商家
	 * 
	 * @param lon
	 * @param lat
	 * @param offset
	 * @param length
	 * @param callBack
	 */
	public void getNearByShopList(final String lon, final String lat,
			final String offset, final String length,
			final HttpResponseEntityCallBack<ArrayList<UnfamiliarShopEntity>> callBack) {
		// Uses the same endpoint and type 2 as getRecommendShopListCar but sends no
		// is_cooperation, and its success handler sets the status differently.
		searchAction(InterfaceConfig.LBS_GET_NEARBY_PUBLIC,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("lon", lon);
						requestParams.put("lat", lat);
						if (!StringUtils.isEmpty(offset)) {
							requestParams.put("offset", offset);
						}
						if (!StringUtils.isEmpty(length)) {
							requestParams.put("length", length);
						}
						// type is always 2 here, whatever the arguments.
						requestParams.put("type", "2");
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Starts at 5, not 3, and becomes 4 once decoding and the
										// loop finish, even when the array is null or empty. An
										// empty reply here therefore gives 4 with an empty list,
										// where most other list calls give 3.
										int responseCode = 5;
										JSONMsg jsonMsg = new JSONMsg();
										ArrayList<UnfamiliarShopEntity> list = new ArrayList<UnfamiliarShopEntity>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														// An item without a non-empty public_id is skipped
														// entirely rather than added with defaults. For
														// example, an array of three where one item lacks
														// public_id yields a list of two and status 4.
														if (object
																.has("public_id")
																&& !StringUtils.isEmpty(object
																		.getString("public_id"))) {
															UnfamiliarShopEntity shop = new UnfamiliarShopEntity();
															shop.setShop_id(object
																	.getString("public_id"));
															if (object
																	.has("public_name")
																	&& !StringUtils.isEmpty(object
																			.getString("public_name"))) {
																shop.setShop_name(object
																		.getString("public_name"));
															}
															if (object
																	.has("signature")
																	&& !StringUtils.isEmpty(object
																			.getString("signature"))) {
																shop.setShop_signature(object
																		.getString("signature"));
															}
															if (object
																	.has("address")
																	&& !StringUtils.isEmpty(object
																			.getString("address"))) {
																shop.setShop_address(object
																		.getString("address"));
															}
															// dis is kept as the distance string exactly as the
															// reply gives it; no unit conversion is done.
															if (object
																	.has("dis")
																	&& !StringUtils.isEmpty(object
																			.getString("dis"))) {
																shop.setDistance(object
																		.getString("dis"));
															}
															if (object
                                                                    .has("face_ver")
                                                                    && !StringUtils.isEmpty(object
                                                                            .getString("face_ver"))) {
                                                                shop.setFace_ver(object
                                                                        .getString("face_ver"));
															}
                                                            if (object
                                                                    .has("reg_zone")
                                                                    && !StringUtils.isEmpty(object
                                                                            .getString("reg_zone"))) {
                                                                shop.setReg_zone(object
                                                                        .getString("reg_zone"));
                                                            }
                                                            if (object
                                                                    .has("is_cooperation")
                                                                    && !StringUtils.isEmpty(object
                                                                            .getString("is_cooperation"))) {
                                                                shop.setIs_cooperation(object
                                                                        .getString("is_cooperation"));
                                                            }
															// As in getRecommendShopListCar, the thumbnail is
															// derived from the id, face_ver and reg_zone just
															// set, so it must stay after those setters.
															shop.setShop_thumb_url(UserFaceUtils.getFaceThumbnailUrl(shop.getShop_id(),shop.getFace_ver(),shop.getReg_zone()));
															list.add(shop);
														}
													}
												}
											}
											// Runs only if nothing above threw. The catch below
											// takes any Exception, not just JSONException, turns
											// it into 5, and prints nothing.
											responseCode = 4;
										} catch (Exception e) {
											responseCode = 5;
										} finally {
											// Sends the list gathered up to any failure, with 4 or
											// 5 as set above.
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure gives 3 and a null list, distinct from
										// an empty reply, which here gives 4.
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * Works like getNearByShopList, including the start at 5 and the public_id filter, but may
	 * also send is_cooperation and adds the current city code to the URL.
	 */
	public void getRecommendShopListNew(final String is_cooperation, final String lon, final String lat,
										final String offset, final String length,
										final HttpResponseEntityCallBack<ArrayList<UnfamiliarShopEntity>> callBack) {
		searchAction(InterfaceConfig.LBS_GET_NEARBY_PUBLIC,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<>();
						requestParams.put("lon", lon);
						requestParams.put("lat", lat);
						// is_cooperation is put only when non-empty, so null or "" leaves the key
						// out of the request.
						if (!StringUtils.isEmpty(is_cooperation)) {
							requestParams.put("is_cooperation", is_cooperation);
						}
						if (!StringUtils.isEmpty(offset)) {
							requestParams.put("offset", offset);
						}
						if (!StringUtils.isEmpty(length)) {
							requestParams.put("length", length);
						}
						// type is fixed at 2, as in the other two nearby calls.
						requestParams.put("type", "2");
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);

						// The city code is appended to the built URL only, not put in the map, so
						// it travels in the URL but not among the POST form parameters.
						// getCurrentCityCode is read twice, once to test and once to append; when
						// it is empty, no gbac is added.
						if(!TextUtils.isEmpty(ApplicationConfig.getCurrentCityCode()))
						requestUrl += "&gbac=" + ApplicationConfig.getCurrentCityCode();

						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// As in getNearByShopList: 5 until the parse completes,
										// then 4 even for an empty array.
										int responseCode = 5;
										JSONMsg jsonMsg = new JSONMsg();
										ArrayList<UnfamiliarShopEntity> list = new ArrayList<>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														// Items lacking a non-empty public_id are dropped,
														// so the list can be shorter than the reply's array.
														if (object
																.has("public_id")
																&& !StringUtils.isEmpty(object
																		.getString("public_id"))) {
															UnfamiliarShopEntity shop = new UnfamiliarShopEntity();
															shop.setShop_id(object
																	.getString("public_id"));
															if (object
																	.has("public_name")
																	&& !StringUtils.isEmpty(object
																			.getString("public_name"))) {
																shop.setShop_name(object
																		.getString("public_name"));
															}
															if (object
																	.has("signature")
																	&& !StringUtils.isEmpty(object
																			.getString("signature"))) {
																shop.setShop_signature(object
																		.getString("signature"));
															}
															if (object
																	.has("address")
																	&& !StringUtils.isEmpty(object
																			.getString("address"))) {
																shop.setShop_address(object
																		.getString("address"));
															}
															if (object
																	.has("dis")
																	&& !StringUtils.isEmpty(object
																			.getString("dis"))) {
																shop.setDistance(object
																		.getString("dis"));
															}
															if (object
																	.has("face_ver")
																	&& !StringUtils.isEmpty(object
																	.getString("face_ver"))) {
																shop.setFace_ver(object
																		.getString("face_ver"));
															}
															if (object
																	.has("reg_zone")
																	&& !StringUtils.isEmpty(object
																	.getString("reg_zone"))) {
																shop.setReg_zone(object
																		.getString("reg_zone"));
															}
															if (object
																	.has("is_cooperation")
																	&& !StringUtils.isEmpty(object
																	.getString("is_cooperation"))) {
																shop.setIs_cooperation(object
																		.getString("is_cooperation"));
															}
															// The derived thumbnail depends on the three values
															// set just above, so this call must stay after them.
															shop.setShop_thumb_url(UserFaceUtils.getFaceThumbnailUrl(shop.getShop_id(),shop.getFace_ver(),shop.getReg_zone()));
															list.add(shop);
														}
													}
												}
											}
											// Any Exception, including a runtime one from the
											// loop, skips this line and ends as 5.
											responseCode = 4;
										} catch (Exception e) {
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
														  String msg) {
										// Transport failure again gives 3 and a null list.
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 商家详情
	 * 
	 * @param shop_id
	 * @param callBack
	 */
	public void getShopInformation(String shop_id,
			final HttpResponseEntityCallBack<ShopInformationEntity> callBack) {
		// No searchAction lookup is done here. The map goes straight to
		// GoloInterface.postServerJson with the SHOP_INFO key, and a new GoloInterface is created
		// for each call.
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("pub_id", shop_id);
		new GoloInterface(context).postServerJson(InterfaceConfig.SHOP_INFO,
				requestParams, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
							JSONObject jsonMsg) {
						// Only code 0 from postServerJson leads to parsing. The JSONObject passed
						// back is read directly as the shop record rather than decoded through a
						// JSONMsg.
						if (code == 0) {
							// Built before the null test but passed on only when parsing succeeds.
							// Every error path below sends null instead.
							ShopInformationEntity information = new ShopInformationEntity();
							if (jsonMsg != null) {

								try {
									// Each field is copied only when present and non-empty, so the
									// entity keeps its defaults for the rest.
									if (jsonMsg.has("pub_id")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("pub_id"))) {
										information.setShop_id(jsonMsg
												.getString("pub_id"));
									}
									if (jsonMsg.has("attribute")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("attribute"))) {
										information
												.setAttribute(jsonMsg
														.getString("attribute"));
									}
									if (jsonMsg.has("signature")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("signature"))) {
										information
												.setShop_signature(jsonMsg
														.getString("signature"));
									}
									// type is stored as the shop roles, as in
									// getRecommendShopList.
									if (jsonMsg.has("type")
											&& !StringUtils
													.isEmpty(jsonMsg.getString("type"))) {
										information
												.setShop_roles(jsonMsg
														.getString("type"));
									}
									if (jsonMsg.has("pub_name")
											&& !StringUtils
													.isEmpty(jsonMsg.getString("pub_name"))) {
										information.setShop_name(jsonMsg
												.getString("pub_name"));
									}
									if (jsonMsg.has("company_name")
											&& !StringUtils
													.isEmpty(jsonMsg.getString("company_name"))) {
										information.setCompany_name(jsonMsg
												.getString("company_name"));
									}
									if (jsonMsg.has("shop_thumb")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("shop_thumb"))) {
										information.setShop_thumb(jsonMsg
												.getString("shop_thumb"));
									}
									if (jsonMsg.has("contact_phone")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("contact_phone"))) {
										information
												.setShop_phone(jsonMsg
														.getString("contact_phone"));
									}
									// company_intro fills the introduction and contact_person the
									// contact; the other keys map to setters of the same meaning.
									if (jsonMsg.has("company_intro")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("company_intro"))) {
										information
												.setShop_introduction(jsonMsg
														.getString("company_intro"));
									}
									if (jsonMsg.has("business_time")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("business_time"))) {
										information
												.setShop_business_time(jsonMsg
														.getString("business_time"));
									}
									if (jsonMsg.has("contact_person")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("contact_person"))) {
										information.setShop_contact(jsonMsg
												.getString("contact_person"));
									}
									if (jsonMsg.has("company_face")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("company_face"))) {
										information.setCompany_face(jsonMsg
												.getString("company_face"));
									}
									if (jsonMsg.has("intensive_cars")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("intensive_cars"))) {
										information.setShop_intensive_cars(jsonMsg
												.getString("intensive_cars"));
									}
									// Latitude and longitude stay strings as received; no number
									// parsing happens here, so a malformed coordinate does not
									// fail the call.
									if (jsonMsg.has("latitude")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("latitude"))) {
										information.setLatitude(jsonMsg
												.getString("latitude"));
									}
									if (jsonMsg.has("longitude")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("longitude"))) {
										information.setLongitude(jsonMsg
												.getString("longitude"));
									}
									if (jsonMsg.has("service_area")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("service_area"))) {
										information.setShop_service_area(jsonMsg
												.getString("service_area"));
									}
									if (jsonMsg.has("credit_level")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("credit_level"))) {
										information.setShop_credit_level(jsonMsg
												.getString("credit_level"));
									}
									if (jsonMsg.has("address")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("address"))) {
										information.setShop_address(jsonMsg
												.getString("address"));
									}
									if (jsonMsg.has("tech_num")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("tech_num"))) {
										information.setShop_tech_num(jsonMsg
												.getString("tech_num"));
									}
									if (jsonMsg.has("referrer")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("referrer"))) {
										information.setReferrer(jsonMsg
												.getString("referrer"));
									}
									if (jsonMsg.has("referrer_tel")
											&& !StringUtils
													.isEmpty(jsonMsg.getString("referrer_tel"))) {
										information.setReferrer_tel(jsonMsg
												.getString("referrer_tel"));
									}
									// The non-empty string test runs first, then getJSONArray. If
									// company_imgs holds a non-empty value that is not an array,
									// getJSONArray throws and the whole detail call is reported as
									// 3 with a null entity.
									if (jsonMsg.has("company_imgs")
											&& !StringUtils
													.isEmpty(jsonMsg
															.getString("company_imgs"))) {
										JSONArray array = jsonMsg
												.getJSONArray("company_imgs");
										if (array != null && array.length() > 0) {
											// Images are copied in array order into a String array
											// of the same length. For ["a.jpg","b.jpg"] the entity
											// gets {"a.jpg","b.jpg"}, while an empty array leaves
											// the images unset.
											String[] shop_images = new String[array
													.length()];
											for (int i = 0; i < array.length(); i++) {
												shop_images[i] = array
														.getString(i);
											}
											information
													.setShop_images(shop_images);
										}
									}
									// Success reports 4 with the code from postServerJson, which
									// is 0 on this path, and its message.
									callBack.onResponse(
											4, 0,
											code, msg, information);
								} catch (JSONException e) {
									// A parse error here gives 3, not the 5 used by the other
									// handlers, and the partly filled entity is discarded.
									callBack.onResponse(
											3,
											0, -1, null, null);
									e.printStackTrace();
								}
							} else {
								// A code of 0 with null data is reported like a failure: 3, -1 and
								// a null entity.
								callBack.onResponse(
										3, 0, -1,
										null, null);
							}
						} else {
							// A nonzero code also ends as 3 with -1. The code and message from
							// postServerJson are not passed on.
							callBack.onResponse(
									3, 0, -1,
									null, null);
						}
					}
				});
	}
	
	/**
	 * 根据商家车辆类型ID，获取内容
	 * 
	 * @param shop_id
	 * @param callBack
	 */
	public void getShopInformationcarid(
			final String shop_id,
			final HttpResponseEntityCallBack<ShopInformationEntity> callBack) {
		// The request is a GET with the shop's pub_id. Only intensive_cars is read from
		// the response, and it is stored as the intensive-cars id. Every other field of the entity
		// keeps its default.
		searchAction(InterfaceConfig.SHOP_INFO_CARS_ID,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String host) {
						// The shop is identified by pub_id in a GET URL built with 0.
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("pub_id", shop_id);
						String requestUrl = HttpParamsUtils.getRequestUrl(
								0, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.GET, requestUrl,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Stays 3 when the reply has no data object. It becomes 4
										// once the object exists, even if intensive_cars is
										// absent.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										// Created before decoding, so the caller gets a non-null
										// entity for 3, 4 and 5 alike, and null only on transport
										// failure or status 8.
										ShopInformationEntity information = new ShopInformationEntity();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONObject jsonObject = jsonMsg
													.getJsonObject();

											if (jsonObject != null) {

												if (jsonObject
														.has("intensive_cars")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("intensive_cars"))) {
													information
															.setShop_intensive_cars_id(jsonObject
																	.getString("intensive_cars"));
												}
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(),
													information);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure passes a null entity.
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						// Status 8 with a null entity when searchActionFaile runs.
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}


	/**
	 * 店铺技师列表
	 * 
	 * @param shop_id
	 * @param offset
	 * @param length
	 * @param lan
	 * @param callBack
	 */
	public void getShopTechList(final String shop_id, final int offset,
			final int length, final String lan,
			final HttpResponseEntityCallBack<List<TechnicianInfo>> callBack) {
		// Resolves TECH_GET_PTECH and posts the shop id, paging values and lan. The reply's array
		// becomes TechnicianInfo objects.
		searchAction(InterfaceConfig.TECH_GET_PTECH,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();

						requestParams.put("pub_id", shop_id);
						// The ints are turned into decimal strings by concatenation, so offset 0
						// and length 20 are sent as "0" and "20". lan is put as given, even when
						// null.
						requestParams.put("offset", offset + "");
						requestParams.put("length", length + "");
						requestParams.put("lan", lan);
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Same scheme: 3 for no or empty data, 4 after the walk, 5
										// after a JSONException.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										List<TechnicianInfo> list = new ArrayList<TechnicianInfo>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														TechnicianInfo technician = new TechnicianInfo();
														if (object
																.has("user_id")
																&& !StringUtils
																		.isEmpty(object
																				.getString("user_id"))) {
															technician
																	.setUser_id(object
																			.getString("user_id"));
														}
														if (object
																.has("nick_name")
																&& !StringUtils
																		.isEmpty(object
																				.getString("nick_name"))) {
															technician
																	.setNick_name(object
																			.getString("nick_name"));
														}
														if (object
																.has("sex")
																&& !StringUtils
																		.isEmpty(object
																				.getString("sex"))) {
															technician
																	.setSex(object
																			.getString("sex"));
														}

														if (object
																.has("signature")
																&& !StringUtils
																		.isEmpty(object
																				.getString("signature"))) {
															technician
																	.setSignature(object
																			.getString("signature"));
														}
														// skill is stored through setRepair_car_type.
														if (object
																.has("skill")
																&& !StringUtils
																		.isEmpty(object
																				.getString("skill"))) {
															technician
																	.setRepair_car_type(object
																			.getString("skill"));
														}
														// A UserFace is created only when face is non-empty,
														// and only its thumbnail URL is filled. Technicians
														// without a face keep whatever UserFace their
														// TechnicianInfo holds by default.
														if (object
																.has("face")
																&& !StringUtils
																		.isEmpty(object
																				.getString("face"))) {
															UserFace face = new UserFace();
															face.setThumb_url(object
																	.getString("face"));
															technician
																	.setUserFace(face);
														}

														// Added even when no key matched.
														list.add(technician);
													}
												}
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 商家名片
	 * 
	 * @param shop_id
	 * @param callBack
	 */
	public void getShopSystemCard(final String shop_id,
			final HttpResponseEntityCallBack<ShopSystemCardEntity> callBack) {
		// Posts only pub_id to SHOP_SYS_CARD. The reply's data object holds counters, texts and
		// two lists, all parsed into a single ShopSystemCardEntity.
		searchAction(InterfaceConfig.SHOP_SYS_CARD,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("pub_id", shop_id);

						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// 3 when there is no data object, 4 once it exists, 5
										// after a JSONException.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										// Created up front, so the caller receives a non-null card
										// for every onSuccess outcome, holding whatever was parsed
										// before any failure.
										ShopSystemCardEntity shop = new ShopSystemCardEntity();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONObject jsonObject = jsonMsg
													.getJsonObject();

											if (jsonObject != null) {

												if (jsonObject
														.has("pub_id")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("pub_id"))) {
													shop.setShop_id(jsonObject
															.getString("pub_id"));
												}
												// Counters are checked with has() only and then read
												// with getInt, which accepts JSON numbers and
												// numeric strings. A non-numeric value throws
												// JSONException and turns the whole card into status
												// 5.
												if (jsonObject
														.has("follows")) {
													shop.setShop_fans(jsonObject
															.getInt("follows"));
												}
												if (jsonObject.has("clients")) {
													shop.setShop_clients(jsonObject
															.getInt("clients"));
												}
												if (jsonObject
														.has("comment_total")) {
													shop.setShop_comment_total(jsonObject
															.getInt("comment_total"));
												}
												if (jsonObject
														.has("comment_star")) {
													// The star value is read as text, parsed as a float
													// and rounded to the nearest int, so "4.5" becomes 5
													// and "3.4" becomes 3.
													int comment_star = Math
															.round(Float.parseFloat(jsonObject
																	.getString("comment_star")));
													shop.setShop_comment_star(comment_star);
												}
												if (jsonObject
														.has("comment_mth_total")) {
													shop.setShop_comment_mth_total(jsonObject
															.getInt("comment_mth_total"));
												}
												if (jsonObject
														.has("comment_mth_star")) {
													// The monthly star is rounded the same way: "2.6"
													// becomes 3.
													int comment_mth_star = Math
															.round(Float.parseFloat(jsonObject
																	.getString("comment_mth_star")));
													shop.setShop_comment_mth_star(comment_mth_star);
												}
												if (jsonObject
														.has("remote_diag")) {
													shop.setShop_remote_diag(jsonObject
															.getInt("remote_diag"));
												}
												if (jsonObject
														.has("remote_diag_mth")) {
													shop.setShop_remote_diag_mth(jsonObject
															.getInt("remote_diag_mth"));
												}
												if (jsonObject
														.has("local_diag")) {
													shop.setShop_local_diag(jsonObject
															.getInt("local_diag"));
												}
												if (jsonObject
														.has("local_diag_mth")) {
													shop.setShop_local_diag_mth(jsonObject
															.getInt("local_diag_mth"));
												}
												if (jsonObject
														.has("service_saled")) {
													shop.setShop_service_saled(jsonObject
															.getInt("service_saled"));
												}
												if (jsonObject
														.has("service_used")) {
													shop.setShop_service_used(jsonObject
															.getInt("service_used"));
												}
												if (jsonObject
														.has("emergency_total")) {
													shop.setShop_emergency_total(jsonObject
															.getInt("emergency_total"));
												}
												if (jsonObject
														.has("emergency_mth")) {
													shop.setShop_emergency_mth(jsonObject
															.getInt("emergency_mth"));
												}
												// login_time and reg_time stay strings as received;
												// no date parsing is done.
												if (jsonObject
														.has("login_time")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("login_time"))) {
													shop.setShop_login_time(jsonObject
															.getString("login_time"));
												}
												if (jsonObject
														.has("reg_time")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("reg_time"))) {
													shop.setShop_reg_time(jsonObject
															.getString("reg_time"));
												}
												if (jsonObject
														.has("qrcode_content")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("qrcode_content"))) {
													shop.setShop_qrcode_content(jsonObject
															.getString("qrcode_content"));
												}
												// Once activity is a non-empty string it must be a
												// JSON array, or getJSONArray throws and the card
												// ends as 5. Each element becomes a map holding
												// whichever of activity_id, activity_img and
												// activity_name are present; a map is added even
												// when none of them is.
												if (jsonObject
														.has("activity")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("activity"))) {
													JSONArray jsonArray = jsonObject
															.getJSONArray("activity");
													ArrayList<Map<String, String>> actList = new ArrayList<Map<String, String>>();
													// setActivityMaps runs only when the array has
													// elements, so an empty array leaves the card's
													// default activity list untouched.
													if (jsonArray.length() > 0) {
														for (int i = 0; i < jsonArray
																.length(); i++) {
															Map<String, String> actMap = new HashMap<String, String>();

															JSONObject temJSon = jsonArray
																	.getJSONObject(i);
															if (temJSon != null) {
																if (temJSon
																		.has("id")
																		&& !StringUtils
																				.isEmpty(temJSon
																						.getString("id"))) {
																	actMap.put("activity_id",
																			temJSon.getString("id"));
																}
																if (temJSon
																		.has("img")
																		&& !StringUtils
																				.isEmpty(temJSon
																						.getString("img"))) {
																	actMap.put("activity_img",
																			temJSon.getString("img"));
																}
																if(temJSon.has("name") &&
																		!StringUtils.isEmpty(temJSon.getString("name"))){
																	actMap.put("activity_name",temJSon.getString("name"));
																}
																actList.add(actMap);
															}
														}
														shop.setActivityMaps(actList);
													}
												}
												// Parsed like activity, but the maps use the keys
												// group_id, group_img and group_name.
												if (jsonObject
														.has("group")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("group"))) {
													JSONArray jsonArray = jsonObject
															.getJSONArray("group");
													ArrayList<Map<String, String>> groupMap = new ArrayList<Map<String, String>>();
													// An empty group array leaves the card's group list
													// unset.
													if (jsonArray.length() > 0) {
														for (int i = 0; i < jsonArray
																.length(); i++) {
															Map<String, String> actMap = new HashMap<String, String>();

															JSONObject temJSon = jsonArray
																	.getJSONObject(i);
															if (temJSon != null) {
																if (temJSon
																		.has("id")
																		&& !StringUtils
																				.isEmpty(temJSon
																						.getString("id"))) {
																	actMap.put("group_id",
																			temJSon.getString("id"));
																}
																if (temJSon
																		.has("img")
																		&& !StringUtils
																				.isEmpty(temJSon
																						.getString("img"))) {
																	actMap.put("group_img",
																			temJSon.getString("img"));
																}
																if(temJSon.has("name") &&
																		!StringUtils.isEmpty(temJSon.getString("name"))){
																	actMap.put("group_name",temJSon.getString("name"));
																}
																groupMap.add(actMap);
															}
														}
														shop.setGroupMaps(groupMap);
													}
												}
												// 4 needs only the data object. None of the card
												// fields is mandatory.
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), shop);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 获取店铺的本地诊断、远程诊断车型列表
	 * 
	 * @param user_id
	 * @param type
	 * @param page
	 * @param size
	 * @param callBack
	 */
	public void getLocalDiagList(final String user_id, final String type,
			final int page, final int size,
			final HttpResponseEntityCallBack<List<ShopLocalDiagnosis>> callBack) {
		// Resolves SHOP_DIAG_LIST and posts paging and user values. Reply records become
		// ShopLocalDiagnosis objects.
		searchAction(InterfaceConfig.SHOP_DIAG_LIST,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String url) {
						Map<String, String> requestParams = new HashMap<String, String>();
						// user_id is sent as id and the type argument as user_type, while the key
						// named type is always "2" whatever the arguments.
						requestParams.put("id", user_id);
						requestParams.put("type", "2");
						// The ints become decimal strings, so page 1 and size 10 send "1" and
						// "10".
						requestParams.put("page", page + "");
						requestParams.put("size", size + "");
						requestParams.put("user_type", type);
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, url, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										// Same scheme: 3 for a missing or empty array, 4 after the
										// walk, 5 after a JSONException.
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										List<ShopLocalDiagnosis> list = new ArrayList<ShopLocalDiagnosis>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONArray jsonArray = jsonMsg
													.getJsonArray();

											if (jsonArray != null
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													JSONObject object = jsonArray
															.getJSONObject(i);
													if (object != null) {
														ShopLocalDiagnosis shopInformation = new ShopLocalDiagnosis();
														// Keys map to setters: diagnosis_time to
														// setDiagnosisTime and car_logo to setCarLogo, while
														// cars, models, theme and thumb keep their names.
														// Absent or empty values leave defaults.
														if (object
																.has("cars")
																&& !StringUtils
																		.isEmpty(object
																				.getString("cars"))) {
															shopInformation
																	.setCars(object
																			.getString("cars"));
														}
														if (object
																.has("models")
																&& !StringUtils
																		.isEmpty(object
																				.getString("models"))) {
															shopInformation
																	.setModels(object
																			.getString("models"));
														}
														if (object
																.has("diagnosis_time")
																&& !StringUtils
																		.isEmpty(object
																				.getString("diagnosis_time"))) {
															shopInformation
																	.setDiagnosisTime(object
																			.getString("diagnosis_time"));
														}
														if (object
																.has("car_logo")
																&& !StringUtils
																		.isEmpty(object
																				.getString("car_logo"))) {
															shopInformation
																	.setCarLogo(object
																			.getString("car_logo"));
														}
														if (object
																.has("theme")
																&& !StringUtils
																		.isEmpty(object
																				.getString("theme"))) {
															shopInformation
																	.setTheme(object
																			.getString("theme"));
														}

														if (object
																.has("thumb")
																&& !StringUtils
																		.isEmpty(object
																				.getString("thumb"))) {
															shopInformation
																	.setThumb(object
																			.getString("thumb"));
														}

														list.add(shopInformation);
													}
												}
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 店铺商品（保养，维修，商品）
	 * 
	 * @param shop_id
	 * @param callBack
	 */
	@SuppressWarnings("deprecation")
	public void getShopCommerce(final String shop_id,
			final HttpResponseEntityCallBack<List<BusinessBean>> callBack) {
		// Posts pub_id and flattens the reply's service and product sections, each an array of
		// typed groups, into one list of BusinessBean.
		searchAction(InterfaceConfig.SHOP_COMMERCE,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("pub_id", shop_id);

						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						// Unlike the other sends in this class, this overload is called without
						// the Context.
						http.send(HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										List<BusinessBean> list = new ArrayList<BusinessBean>();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONObject jsonObject = jsonMsg
													.getJsonObject();
											if (jsonObject != null) {
												// The code is set to 4 as soon as a data object
												// exists, before any item is read. A later
												// JSONException turns it into 5, and so does a
												// NumberFormatException from the Integer.parseInt
												// and Float.parseFloat calls below: finally then
												// reports 5 with the items gathered so far.
												responseCode = 4;

												if (jsonObject.has("service")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("service"))) {
													// Service items are collected in serviceList and
													// merged into list only after the whole service
													// section has parsed. A failure inside it therefore
													// leaves list empty, while a failure in the product
													// section still reports every service item.
													List<BusinessBean> serviceList = new ArrayList<BusinessBean>();
													JSONArray sJsonArray = jsonObject
															.getJSONArray("service");
													if (sJsonArray != null
															&& sJsonArray.length() > 0) {
														for (int i = 0; i < sJsonArray
																.length(); i++) {
															JSONObject sObject = sJsonArray
																	.getJSONObject(i);
															if (sObject != null) {
																// type_name and list are read with getString and
																// getJSONArray without a has() test, so a group
																// missing either one throws JSONException and ends
																// parsing with 5.
																String typeName = sObject
																		.getString("type_name");// 名字
																JSONArray jsonArray = sObject
																		.getJSONArray("list");
																if (jsonArray != null
																		&& jsonArray
																				.length() > 0) {
																	for (int j = 0; j < jsonArray
																			.length(); j++) {
																		JSONObject object = jsonArray
																				.getJSONObject(j);
																		// Every item of a group carries that group's
																		// type_name, and service items are marked with
																		// business type 1.
																		BusinessBean business = new BusinessBean();
																		business.setTypeName(typeName);
																		business.setBusinessType(1);
																		if(object.has("type") && !StringUtils.isEmpty(object.getString("type"))){
																			// parseInt on a non-integer string throws
																			// NumberFormatException, which reaches finally with
																			// code 5 as described above.
																			business.setGoodType(Integer.parseInt(object.getString("type")));
																		}
																		if (object
																				.has("id")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("id"))) {
																			business.setGoodsId(object
																					.getString("id"));
																		}
																		if (object
																				.has("name")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("name"))) {
																			business.setGoodsName(object
																					.getString("name"));
																		}
																		if (object
																				.has("market_price")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("market_price"))) {
																			business.setSerOriginalPrice(object
																					.getString("market_price"));
																		}
																		if (object
																				.has("price")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("price"))) {
																			business.setSerDiscountsPrice(object
																					.getString("price"));
																		}
																		if (object
																				.has("goods_img")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("goods_img"))) {
																			business.setFacThumbIcoPath(object
																					.getString("goods_img"));
																		}
																		// saled_count, rate and surplus become ints. A value
																		// like "3.5" fails Integer.parseInt just as type
																		// does above.
																		if (object
																				.has("saled_count")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("saled_count"))) {
																			business.setSoldCount(Integer
																					.parseInt(object
																							.getString("saled_count")));
																		}
																		if (object
																				.has("rate")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("rate"))) {
																			business.setLevel(Integer.parseInt(object
																					.getString("rate")));
																		}
																		if (object
																				.has("surplus")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("surplus"))) {
																			business.setRemainDays(Integer
																					.parseInt(object
																							.getString("surplus")));
																		}
																		if (object
																				.has("shop_name")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("shop_name"))) {
																			business.setFacName(object
																					.getString("shop_name"));
																		}

																		if (object
																			.has("address")
																			&& !StringUtils
																			.isEmpty(object
																				.getString("address"))) {
																				business.setFacAddress(object
																						.getString("address"));
																		}

																		if(object.has("is_golo_goods")
																				&& !StringUtils.isEmpty(object.getString("is_golo_goods"))){
																			business.setIsGoloGoods(Integer.parseInt(object.getString("is_golo_goods")));
																		}

																		if(object.has("is_user_bind_pub_product") && !StringUtils.isEmpty(object.getString("is_user_bind_pub_product"))){
																			// The bind flag is true only for the integer 1; "0",
																			// "2" or any other integer gives false.
																			business.setIsBind(1 == Integer.parseInt(object.getString("is_user_bind_pub_product")));
																		}
																		if(object.has("vip_rebate_limit") && !StringUtils.isEmpty(object.getString("vip_rebate_limit"))){
																			business.setMember_rebate_limit(object.getString("vip_rebate_limit"));
																		}
																		if(object.has("rebate_limit") && !StringUtils.isEmpty(object.getString("rebate_limit"))){
																			business.setRebate_limit(object.getString("rebate_limit"));
																		}
																		if(object.has("rebate") && !StringUtils.isEmpty(object.getString("rebate"))){
																			// rebate is parsed as a float, so "0.05" becomes
																			// 0.05f, while both rebate limits stay strings.
																			business.setRebate(Float.parseFloat(object.getString("rebate")));
																		}

																		serviceList.add(business);
																	}
																}
															}
														}
													}
													// An empty service section adds nothing, so list
													// then starts with the products.
													if (serviceList != null
															&& serviceList.size() > 0) {
														list.addAll(serviceList);
													}
												}

												// Products are appended after all services, so the
												// final order is services first, in reply order,
												// then products.
												if (jsonObject.has("product")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("product"))) {
													List<BusinessBean> productList = new ArrayList<BusinessBean>();
													JSONArray pJsonArray = jsonObject
															.getJSONArray("product");
													if (pJsonArray != null
															&& pJsonArray.length() > 0) {
														for (int i = 0; i < pJsonArray
																.length(); i++) {
															JSONObject sObject = pJsonArray
																	.getJSONObject(i);
															if (sObject != null) {
																String typeName = sObject
																		.getString("type_name");
																JSONArray jsonArray = sObject
																		.getJSONArray("list");
																if (jsonArray != null
																		&& jsonArray
																				.length() > 0) {
																	for (int j = 0; j < jsonArray
																			.length(); j++) {
																		JSONObject object = jsonArray
																				.getJSONObject(j);
																		BusinessBean business = new BusinessBean();
																		business.setTypeName(typeName);
																		// Products start with is_golo_goods set to 0 and no
																		// business type. An is_golo_goods value on the item
																		// overrides the 0 further down.
																		business.setIsGoloGoods(0);
																		if(object.has("type") && !StringUtils.isEmpty(object.getString("type"))){
																			// A non-integer type throws NumberFormatException,
																			// and the product section then stops with status 5.
																			business.setGoodType(Integer.parseInt(object.getString("type")));
																		}
																		if (object
																				.has("id")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("id"))) {
																			business.setGoodsId(object
																					.getString("id"));
																		}
																		if (object
																				.has("name")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("name"))) {
																			business.setGoodsName(object
																					.getString("name"));
																		}
																		if (object
																				.has("market_price")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("market_price"))) {
																			business.setSerOriginalPrice(object
																					.getString("market_price"));
																		}
																		if (object
																				.has("price")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("price"))) {
																			business.setSerDiscountsPrice(object
																					.getString("price"));
																		}
																		if (object
																				.has("goods_img")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("goods_img"))) {
																			business.setFacThumbIcoPath(object
																					.getString("goods_img"));
																		}
																		if (object
																				.has("saled_count")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("saled_count"))) {
																			business.setSoldCount(Integer
																					.parseInt(object
																							.getString("saled_count")));
																		}
																		if (object
																				.has("rate")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("rate"))) {
																			business.setLevel(Integer.parseInt(object
																					.getString("rate")));
																		}
																		if (object
																				.has("surplus")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("surplus"))) {
																			business.setRemainDays(Integer
																					.parseInt(object
																							.getString("surplus")));
																		}
																		if (object
																				.has("shop_name")
																				&& !StringUtils
																						.isEmpty(object
																								.getString("shop_name"))) {
																			business.setFacName(object
																					.getString("shop_name"));
																		}

																		if (object
																				.has("address")
																				&& !StringUtils
																				.isEmpty(object
																						.getString("address"))) {
																			business.setFacAddress(object
																					.getString("address"));
																		}

																		if(object.has("is_golo_goods")
																				&& !StringUtils.isEmpty(object.getString("is_golo_goods"))){
																			business.setIsGoloGoods(Integer.parseInt(object.getString("is_golo_goods")));
																		}

																		if(object.has("is_user_bind_pub_product") && !StringUtils.isEmpty(object.getString("is_user_bind_pub_product"))){
																			// As for services, only the integer 1 marks the
																			// product as bound.
																			business.setIsBind(1 == Integer.parseInt(object.getString("is_user_bind_pub_product")));
																		}
																		if(object.has("vip_rebate_limit") && !StringUtils.isEmpty(object.getString("vip_rebate_limit"))){
																			business.setMember_rebate_limit(object.getString("vip_rebate_limit"));
																		}
																		if(object.has("rebate_limit") && !StringUtils.isEmpty(object.getString("rebate_limit"))){
																			business.setRebate_limit(object.getString("rebate_limit"));
																		}
																		if(object.has("rebate") && !StringUtils.isEmpty(object.getString("rebate"))){
																			business.setRebate(Float.parseFloat(object.getString("rebate")));
																		}

																		productList.add(business);
																	}
																}
															}
														}
													}
													// Products reach list only after their whole section
													// has parsed.
													if (productList != null
															&& productList.size() > 0) {
														list.addAll(productList);
													}
												}
											}
										} catch (JSONException | NumberFormatException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), list);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 关注商家
	 * 
	 * @param user_id
	 * @param pub_id
	 * @param callBack
	 */
	public void followShop(final String user_id, final String pub_id,
			final HttpResponseEntityCallBack<BaseShopEntity> callBack) {
		// Posts user_id and pub_id to follow a shop and returns the shop record from the reply's
		// data object. The fields read match those of getAttentionShopList.
		searchAction(InterfaceConfig.PUBACCOUNT_USER_ATTENTION_PUB,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("user_id", user_id);
						requestParams.put("pub_id", pub_id);

						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										int responseCode = 3;
										// Built before decoding, so statuses 3 and 5 also carry a
										// non-null entity; only transport failure and status 8
										// pass null.
										BaseShopEntity shop = new BaseShopEntity();
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											JSONObject jsonObject = jsonMsg
													.getJsonObject();
											if (jsonObject != null) {
												if (jsonObject
														.has("pub_id")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("pub_id"))) {
													shop.setShop_id(jsonObject
															.getString("pub_id"));
												}
												if (jsonObject
														.has("pub_name")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("pub_name"))) {
													shop.setShop_name(jsonObject
															.getString("pub_name"));
												}
												if (jsonObject
														.has("face")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("face"))) {
													shop.setShop_thumb_url(jsonObject
															.getString("face"));
												}
												if (jsonObject
														.has("face_orig")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("face_orig"))) {
													shop.setShop_face_url(jsonObject
															.getString("face_orig"));
												}
												if (jsonObject
														.has("face_ver")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("face_ver"))) {
													shop.setFace_ver(jsonObject
															.getString("face_ver"));
												}
												if (jsonObject
														.has("reg_zone")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("reg_zone"))) {
													shop.setReg_zone(jsonObject
															.getString("reg_zone"));
												}
												if (jsonObject
														.has("signature")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("signature"))) {
													shop.setShop_signature(jsonObject
															.getString("signature"));
												}
												if (jsonObject
														.has("attribute")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("attribute"))) {
													shop.setAttribute(jsonObject
															.getString("attribute"));
												}
												if (jsonObject
														.has("roles")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("roles"))) {
													shop.setShop_roles(jsonObject
															.getString("roles"));
												}
												if (jsonObject
														.has("contact_phone")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("contact_phone"))) {
													shop.setShop_phone(jsonObject
															.getString("contact_phone"));
												}
												if (jsonObject
														.has("address")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("address"))) {
													shop.setShop_address(jsonObject
															.getString("address"));
												}
												if (jsonObject
														.has("rating")
														&& !StringUtils
																.isEmpty(jsonObject
																		.getString("rating"))) {
													shop.setShop_star_level(jsonObject
															.getString("rating"));
												}
												// 4 depends only on the data object being present.
												// The server code is not checked here, unlike in
												// unFollowShop.
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), shop);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure passes a null entity.
										callBack.onResponse(
												3,
												0, -1, null, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null, null);
					}
				});
	}

	/**
	 * 取消关注商家
	 * 
	 * @param user_id
	 * @param pub_id
	 * @param callBack
	 */
	public void unFollowShop(final String user_id, final String pub_id,
			final HttpResponseCallBack callBack) {
		// Uses the four-argument HttpResponseCallBack, so no entity is returned and the outcome
		// lies in the status and the server code.
		searchAction(InterfaceConfig.PUBACCOUNT_USER_REMOVE_PUB,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("user_id", user_id);
						requestParams.put("pub_id", pub_id);

						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											// Here 4 requires the decoded server code to be 0. Any
											// other code gives 3 with that code and message passed
											// through; a reply with code 1 yields status 3 and
											// server code 1.
											if (jsonMsg.getCode() == 0) {
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg());
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure gives 3, -1 and a null message.
										callBack.onResponse(
												3,
												0, -1, null);
									}
								});
					}

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null);
					}
				});
	}

	/**
	 * 获取PUB的消息
	 * 
	 * @param pub_id
	 * @param last_push_time
	 * @param last_msg_time
	 * @param callBack
	 */
	public void getShopInfoMessage(final String pub_id,
			final String last_push_time, final String last_msg_time,
			final HttpResponseCallBack callBack) {
		// Sends a GET with pub_id and optional times to CUSTOM_MENU_LIST. Only the outcome is
		// reported; the reply's data is not read.
		searchAction(InterfaceConfig.CUSTOM_MENU_LIST,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("pub_id", pub_id);
						// The times are tested for null, not emptiness, so an empty string is
						// still sent while null leaves the key out.
						if (last_push_time != null) {
							requestParams.put("last_push_time", last_push_time);
						}
						if (last_msg_time != null) {
							requestParams.put("last_msg_time", last_msg_time);
						}

						String requestUrl = HttpParamsUtils.getRequestUrl(
								0, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.GET, requestUrl,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											// As in unFollowShop, 4 needs server code 0 and
											// anything else stays 3.
											if (jsonMsg.getCode() == 0) {
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callBack.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg());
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

					public void searchActionFaile() {
						callBack.onResponse(8,
								0, -1, null);
					}
				});
	}

	/**
	 * 提交预约保养、维修
	 * 
	 * @param pub_id
	 * @param car_id
	 * @param appor_date
	 * @param mobile
	 * @param name
	 * @param remark
	 * @param callback
	 */
	public void reserveMaintenance(final String pub_id, final String car_id,
			final String appor_date, final String mobile, final String name,
			final String remark, final HttpResponseCallBack callback) {
		// Posts a booking. pub_id, car_id, appor_date and mobile are always put, even when null.
		searchAction(
				InterfaceConfig.SHOP_RESERVE_MAINTENANCE_REPAIR,
				new ConfigLogic.SearchCallBack() {
					public void searchActionSuccess(String host) {
						Map<String, String> requestParams = new HashMap<String, String>();
						requestParams.put("pub_id", pub_id);
						requestParams.put("car_id", car_id);
						requestParams.put("appor_date", appor_date);
						requestParams.put("mobile", mobile);
						if (!StringUtils.isEmpty(name)) {
							// name is sent under the key contect_person and only when non-empty;
							// remark is handled the same way under remark_content.
							requestParams.put("contect_person", name);
						}

						if (!StringUtils.isEmpty(remark)) {
							requestParams.put("remark_content", remark);
						}
						String requestUrl = HttpParamsUtils.getRequestUrl(
								1, host, requestParams);
						http.send(context, HttpRequest.HttpMethod.POST, requestUrl,
								HttpParamsUtils.getRequestParams(requestParams),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> info) {
										int responseCode = 3;
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(info.result));
											// Success again needs server code 0; a decoded reply
											// with any other code gives 3 with that code and
											// message.
											if (jsonMsg.getCode() == 0) {
												responseCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											responseCode = 5;
										} finally {
											callback.onResponse(responseCode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg());
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callback.onResponse(
												3,
												0, -1, null);
									}
								});
					}

					public void searchActionFaile() {
						// Status 8, -1 and a null message when the host lookup fails, so no
						// booking request was sent.
						callback.onResponse(8, 0, -1,
								null);
					}
				});
	}
}
