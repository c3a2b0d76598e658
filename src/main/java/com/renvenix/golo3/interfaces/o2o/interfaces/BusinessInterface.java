/*
 * Client calls for shops, services, packages, mall goods, reviews and delivery addresses. Each
 * public method passes an endpoint key to the inherited searchAction, builds query or body
 * parameters once a URL comes back, sends one request through the inherited http client and turns
 * the JSON reply into model objects for a HttpResponseEntityCallBack. Results go back through
 * onResponse with a numeric status first: each searchAction failure reports 8, each HTTP failure
 * 3, and reply handling picks 4, 5, 6 or 7 method by method. Replies are read either by hand from
 * a top-level code, msg and data object or through JSONMsg.decode. The only state kept is the
 * inherited context and client, though getBusiData writes extra keys into the caller's map.
 */
package com.renvenix.golo3.interfaces.o2o.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.model.BusiCategory;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.BusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.interfaces.o2o.model.EvaluateContentInfo;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.IndGoodsDetail;
import com.renvenix.golo3.interfaces.o2o.model.MaintSetDeatail;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家接口
 */
public class BusinessInterface extends BaseInterface {
	/**
	 * Log tag for the failure lines in getBusiData and getCarWashData and for the timing line in
	 * getServicesOrPackagesDetail.
	 */
	private static final String TAG = "BusinessInterface";

	/**
	 * The context goes to BaseInterface; most requests below pass the inherited context field to
	 * http.send.
	 */
	public BusinessInterface(Context context) {
		super(context);
	}

	/**
	 * 方法说明：获取服务
	 * 
	 * @param params
	 * @param callback
	 */
	public void getBusiData(final Map<String, String> params, final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callback) {
		// Checked before any lookup: a null or empty map, or one lacking busiType or sub_type,
		// reports status 6 with the message "error params" and sends nothing.
		if (null == params || params.isEmpty()) {
			callback.onResponse(6, 0, 0, "error params", null);
			return;
		}
		final String sbusiType = (String) params.get("busiType");
		if (null == sbusiType) {
			callback.onResponse(6, 0, 0, "error params", null);
			return;
		}
		String sserType = params.get("sub_type");
		if (null == sserType) {
			callback.onResponse(6, 0, 0, "error params", null);
			return;
		}
		// Default endpoint; it stays in use for any busiType other than 2 or 100, but only
		// busiType 1 also gets the paging keys in the switch.
		String inter = InterfaceConfig.BUSINESS_SERVICES;

		// Both values must be integer strings; a non-numeric one throws NumberFormatException
		// here, before searchAction is called, so no callback runs.
		final int busiType = Integer.parseInt(sbusiType);
		int serType = Integer.parseInt(sserType);
		// The switch writes paging keys into the caller's own map, so they remain there after the
		// call and go out with the request body. Example: busiType "2" with comm_page "3" selects
		// BUSINESS_GOLO_PACKAGES and adds length=10 and offset=3; busiType "100" instead adds
		// size=10, p=3 and goods_type copied from sub_type.
		switch (busiType) {
		case 1:
			inter = InterfaceConfig.BUSINESS_SERVICES;
			params.put("length", "10");
			params.put("offset", (String) params.get("comm_page"));
			break;
		case 2:
			inter = InterfaceConfig.BUSINESS_GOLO_PACKAGES;
			params.put("length", "10");
			params.put("offset", (String) params.get("comm_page"));
			break;
		case 100:
			inter = InterfaceConfig.GET_GOLO_MALL_LIST;
			params.put("size", "10");
			params.put("p", params.get("comm_page"));
			params.put("goods_type", params.get("sub_type"));
			break;
		}

		searchAction(inter, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				// Every map entry, including busiType, sub_type and comm_page themselves, becomes
				// a POST body parameter; the map is read here, after the switch, so the added
				// paging keys are sent too.
				RequestParams requestParams = new RequestParams();
				Set<Map.Entry<String, String>> sets = params.entrySet();
				for (Map.Entry<String, String> entry : sets) {
					requestParams.addBodyParameter(entry.getKey(), entry.getValue());
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, null);
				// The current city code is appended as gbac only for busiType 1 and only when a
				// code is set.
				if (!TextUtils.isEmpty(ApplicationConfig.getCurrentCityCode())) {
					if(busiType == 1){
						reqUrl += "&gbac=" + ApplicationConfig.getCurrentCityCode();						
					}
				}
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String json = responseInfo.result;
							// An absent body, an empty one or a bare "[]" reports status 7 before
							// any JSON parsing.
							if (json == null || "".equals(json) || "[]".equals(json)) {
								callback.onResponse(7, 0, 0, null, null);
								return;
							}
							JSONObject jobj = new JSONObject(json);
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							// A nonzero server code reports status 7 with the server's code and
							// msg and no list.
							if (code != 0) {
								callback.onResponse(7, 0, code, msg, null);
								return;
							}
							// getJSONArray throws when data is missing or not an array, which the
							// outer catch turns into status 6.
							JSONArray jarray = jobj.getJSONArray("data");
							if (null != jarray) {
								int len = jarray.length();
								if (0 != len) {
									GoloLog.d("jsonmsg", jarray.toString());
									ArrayList<BusinessBean> resArray = new ArrayList<BusinessBean>();
									// Each item becomes one BusinessBean. goods_id, goods_name,
									// discounts, original_price, level, shop_name, address, face,
									// face_h, saled_count and surplus are read with getString, so
									// a single item lacking any of them fails the whole reply as
									// status 6 and no partial list is delivered.
									for (int i = 0; i < len; i++) {
										JSONObject tempObj = jarray.getJSONObject(i);
										String goodsId = tempObj.getString("goods_id");
										String goodsName = tempObj.getString("goods_name");
										String serviceDiscountsPrice = tempObj.getString("discounts");
										String serOriginalPrice = tempObj.getString("original_price");
										String level = tempObj.getString("level");

										String factoryName = tempObj.getString("shop_name");
										String factoryAddress = tempObj.getString("address");
										String shopID;
										if (tempObj.has("shop_id")) {
											shopID = tempObj.getString("shop_id");
										} else {
											shopID = "";
										}
										String strlon;
										if (tempObj.has("lon")) {
											strlon = tempObj.getString("lon");
										} else {
											strlon = "0";
										}
										String strlat;
										if (tempObj.has("lat")) {
											strlat = tempObj.getString("lat");
										} else {
											strlat = "0";
										}
										// Coordinates default to 0 when absent, empty or the
										// literal text "null", so Float.valueOf only sees numeric
										// text. Example: lon "null" and lat "22.5" give longitude
										// 0.0 and latitude 22.5.
										if (null == strlon || "".equals(strlon) || "null".equals(strlon)) {
											strlon = "0";
										}
										float longitude = Float.valueOf(strlon);
										if (null == strlat || "".equals(strlat) || "null".equals(strlat)) {
											strlat = "0";
										}
										float latitude = Float.valueOf(strlat);
										String factoryThumbIcoPath = tempObj.getString("face");
										String factoryIcoPath = tempObj.getString("face_h");
										String soldCount = tempObj.getString("saled_count");
										String remainDays = tempObj.getString("surplus");
										String distance;
										if (tempObj.has("distance")) {
											distance = tempObj.getString("distance");
										} else {
											distance = "";
										}
										// type, is_golo_goods and item_id fall back to "-1" when
										// absent; type and is_golo_goods are parsed as integers
										// further down, so a present but non-numeric value fails
										// the reply.
										String goodType;
										if (tempObj.has("type")) {
											goodType = tempObj.getString("type");
										} else {
											goodType = "-1";
										}

										String isGoloGoods;
										if (tempObj.has("is_golo_goods")) {
											isGoloGoods = tempObj.getString("is_golo_goods");
										} else {
											isGoloGoods = "-1";
										}

										String serviceTypeStr;
										if (tempObj.has("item_id")) {
											serviceTypeStr = tempObj.getString("item_id");
										} else {
											serviceTypeStr = "-1";
										}

										// 红包专属基础规则
										String strRebate;
										// rebate and brokerage use the same fallback as the
										// coordinates: absent, empty or "null" becomes 0 before
										// Float.valueOf. Example: rebate "5.5" and no brokerage
										// key give 5.5 and 0.0.
										if (tempObj.has("rebate")) {
											strRebate = tempObj.getString("rebate");
										} else {
											strRebate = "0";
										}
										if (null == strRebate || "".equals(strRebate) || "null".equals(strRebate)) {
											strRebate = "0";
										}
										float rebate = Float.valueOf(strRebate);

										String strBrokerage;
										if (tempObj.has("brokerage")) {
											strBrokerage = tempObj.getString("brokerage");
										} else {
											strBrokerage = "0";
										}
										if (null == strBrokerage || "".equals(strBrokerage) || "null".equals(strBrokerage)) {
											strBrokerage = "0";
										}
										float brokerage = Float.valueOf(strBrokerage);

										// level and saled_count must be integer strings; a parse
										// failure reaches the outer catch and ends the whole reply
										// as status 6.
										int levelValue = Integer.parseInt(level);
										int remainValue;
										// An empty surplus maps to -1 instead of failing the
										// parse; any other surplus must be an integer.
										if (null != remainDays && !"".equals(remainDays)) {
											remainValue = Integer.parseInt(remainDays);
										} else {
											remainValue = -1;
										}
										int soldValue = Integer.parseInt(soldCount);
										// The bean's type comes from the request's sub_type, the
										// same for every item, not from the item itself.
										int serTypeValue = serType;
										int goodTypeValue = Integer.parseInt(goodType);
										int isGoloValue = Integer.parseInt(isGoloGoods);
										// An item_id present but empty or "null" takes the
										// request's sub_type instead, while an absent item_id
										// keeps -1. Example: sub_type "3" with item_id "" gives
										// service type 3; with no item_id key it gives -1.
										if (null == serviceTypeStr || "".equals(serviceTypeStr) || "null".equals(serviceTypeStr)) {
											serviceTypeStr = String.valueOf(serType);
										}
										BusinessBean bean = new BusinessBean(shopID, factoryIcoPath, factoryThumbIcoPath,
												factoryName, factoryAddress, longitude, latitude, goodsId, goodsName,
												serOriginalPrice, serviceDiscountsPrice, levelValue, remainValue, soldValue,
												distance, serTypeValue, goodTypeValue, isGoloValue, Integer.parseInt(serviceTypeStr));
										// The bind flag is set only when the key is present and
										// non-null: 1 gives true, any other integer false;
										// otherwise the bean keeps whatever its constructor set.
										if (tempObj.has("is_user_bind_pub_product") && !tempObj.isNull("is_user_bind_pub_product")) {
											if (1 == tempObj.getInt("is_user_bind_pub_product")) {
												bean.setIsBind(true);
											} else {
												bean.setIsBind(false);
											}
										}

										// Red packet limits for ordinary and vip users are copied
										// as text only when present and non-null.
										if (tempObj.has("rebate_limit") && !tempObj.isNull("rebate_limit")) {
											bean.setRebate_limit(tempObj.getString("rebate_limit"));
										}

										if (tempObj.has("vip_rebate_limit") && !tempObj.isNull("vip_rebate_limit")) {
											bean.setMember_rebate_limit(tempObj.getString("vip_rebate_limit"));
										}

										if (tempObj.has("need_pay")) {
											bean.setIsNeedPay(tempObj.getString("need_pay"));
										}
										// Rebate and brokerage go in through setters after
										// construction because the long constructor has no slot
										// for them.
										bean.setRebate(rebate);
										bean.setBrokerage(brokerage);
										resArray.add(bean);
									}
									// Status 4 carries the full list with the server's code and
									// msg.
									callback.onResponse(4, 0, code, msg, resArray);
									return;
								}
							}
							// Reached when data holds no items; reported as status 7 with the
							// server's code and msg.
							callback.onResponse(7, 0, code, msg, null);
						} catch (Exception e) {
							// Any exception while parsing, whether JSON or number format, ends as
							// status 6 with no code or message.
							e.printStackTrace();
							callback.onResponse(6, 0, 0, null, null);

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d(TAG, "onFailure " + msg);
						// The request itself failed: status 3 and no data.
						callback.onResponse(3, 0, 0, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				Log.d(TAG, "searchActionFaile ");
				// searchAction gave no URL for the key: status 8.
				callback.onResponse(8, 0, 0, null, null);
			}
		});
	}

	/**
	 * 方法说明：得到商家类型
	 * 
	 * @param businessType
	 * @param callBack
	 */
	public void getCategoryType(final byte businessType, final HttpResponseEntityCallBack<BusiCategory> callBack) {

		// businessType 100 selects the mall category endpoint; every other value uses the service
		// type endpoint, and the same test later picks the parser.
		String inter = InterfaceConfig.BUSINESS_SERVICE_TYPE;
		if (100 == businessType) {
			inter = InterfaceConfig.GET_GOLO_MALL_CATEGORY;
		}

		searchAction(inter, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// Plain GET with no extra query parameters.
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, null);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String json = null;
						// A present but empty body reports status 7; parsing runs only on
						// non-empty text.
						if (null != responseInfo) {
							json = responseInfo.result;
							if (TextUtils.isEmpty(json)) {
								callBack.onResponse(7, 0, 0, null, null);
								return;
							}
						}
						try {
							JSONObject jobj = new JSONObject(json);
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");

							// Unlike getBusiData, a nonzero server code here is reported as status
							// 6 with the server's code and msg.
							if (code != 0) {
								callBack.onResponse(6, 0, code, msg, null);
							} else {
								JSONArray jdata = jobj.getJSONArray("data");
								BusiCategory category;
								if (businessType == 100) {
									category = parserGoloMallCategory(jdata, businessType);
								} else {
									category = parseCarserCategory(jdata, businessType);
								}
								// Each parser returns null for an empty data array or a parse
								// error, which also becomes status 6 with the server's code and
								// msg.
								if (null == category) {
									callBack.onResponse(6, 0, code, msg, null);
								} else {
									callBack.onResponse(4, 0, code, msg, category);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, 0, null, null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0, null, null);
				Log.i("BusiInterface", "json-------------------------------isfail");
			}
		});
	}

	/**
	 * Flattens a tree of service types into three lists on one BusiCategory: top-level entries,
	 * their child items and their distance options. Children and distance options store their
	 * parent's id parsed as an int in the third Category argument, so they can be paired back with
	 * the parent; top-level entries store businessType there. The fourth argument marks the list:
	 * 1 for parents, 2 for children, 3 for distances. Returns null for a null or empty array.
	 */
	private BusiCategory parseCarserCategory(JSONArray jdata, int businessType) {
		if (null != jdata) {
			int len = jdata.length();
			if (0 != len) {
				try {
					BusiCategory serType = new BusiCategory();
					ArrayList<Category> parentArray = new ArrayList<Category>();
					ArrayList<Category> itemArray = new ArrayList<Category>();
					ArrayList<Category> distanceArray = new ArrayList<Category>();
					for (int i = 0; i < len; i++) {
						JSONObject parentObj = jdata.getJSONObject(i);
						String pid = parentObj.getString("id");
						String pname = parentObj.getString("name");

						// item
						try {
							if (parentObj.has("child") && !parentObj.isNull("child")) {
								JSONArray childrenData = parentObj.getJSONArray("child");
								int cLen = childrenData.length();
								for (int j = 0; j < cLen; j++) {
									JSONObject childrenObj = childrenData.getJSONObject(j);
									String cid = childrenObj.getString("id");
									String cname = childrenObj.getString("name");
									// A non-numeric parent id throws here on the first child,
									// ending that parent's child loop inside the inner catch while
									// the parent is still added below.
									Category itemCate = new Category(cid, cname, Integer.parseInt(pid), 2,
											businessType, 1);
									itemArray.add(itemCate);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (parentObj.has("distance_item") && !parentObj.isNull("distance_item")) {
								JSONArray distanceData = parentObj.getJSONArray("distance_item");
								int dLen = distanceData.length();
								for (int t = 0; t < dLen; t++) {
									JSONObject distanceObj = distanceData.getJSONObject(t);
									// Each distance option keeps its integer distance, turned into
									// text, as the id and its name as the label. Example:
									// {"distance":3,"name":"3km"} under parent "7" becomes
									// Category("3", "3km", 7, 3, businessType, 1).
									int key = distanceObj.getInt("distance");
									String value = distanceObj.getString("name");
									Category distanceCate = new Category(String.valueOf(key), value, Integer.parseInt(pid),
											3, businessType, 1);
									distanceArray.add(distanceCate);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The parent is added after its children and even when both nested reads
						// failed, so parentArray order follows the data array.
						Category parentCate = new Category(pid, pname, businessType, 1, businessType, 1);
						parentArray.add(parentCate);
					}
					serType.setParent(parentArray);
					serType.setItems(itemArray);
					serType.setDistance(distanceArray);
					return serType;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds the flat category list used when businessType is 100. Each entry is marked 5 in the
	 * fourth Category argument and carries is_show, which defaults to 1 when the key is absent;
	 * the list is stored only through setGoloMall, leaving the parent, item and distance lists
	 * unset. A null or empty array, or any read error, returns null.
	 */
	private BusiCategory parserGoloMallCategory(JSONArray jarray, int businessType){
		if(null != jarray){
			int len = jarray.length();
			if(len > 0){
				try {
					ArrayList<Category> categoryArray = new ArrayList<Category>();
					for (int i = 0; i < len; i++) {
						JSONObject jobj = jarray.getJSONObject(i);
						String id = jobj.getString("id");
						String name = jobj.getString("name");
						int isshow = 1;
						if(jobj.has("is_show")){
							isshow = jobj.getInt("is_show");
						}
						Category category = new Category(id,  name, businessType, 5, businessType, 1);
						category.setIsShow(isshow);
						categoryArray.add(category);
					}
					BusiCategory category = new BusiCategory();
					category.setGoloMall(categoryArray);
					return category;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}
	

	/**
	 * Loads one product's detail as a ProductDetailInfo with nested combo items, supporting shops
	 * and recommended products. recommend_num, lon and lat are sent only when non-null, and the
	 * current vehicle's serial number is added when one is known. The callback fires once from the
	 * finally block, carrying the decoded code and message from JSONMsg.
	 */
	public void getServicesOrPackagesDetail(final String product_id, final String recommend_num,
				final String lon, final String lat, final HttpResponseEntityCallBack<ProductDetailInfo> callBack) {
		Log.d(TAG, "getServicesOrPackagesDetail");

		String urlKey = InterfaceConfig.PUBLIC_MAINTENANCE_GET_SERVICE_DETAIL;
		// Start time for the duration logged after the reply is handled; it covers URL lookup,
		// network time and parsing.
		final long time = System.currentTimeMillis();
		searchAction(urlKey, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("product_id", product_id);
				if (recommend_num != null) {
					params.put("recommend_num", recommend_num);
				}
				if(lon != null){
					params.put("lon", lon);
				}
				if(lat != null){
					params.put("lat", lat);
				}
				// Reads the currently selected vehicle from the shared VehicleLogic singleton; no
				// vehicle or an empty serial leaves serial_no out.
				CarCord car = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
				if(car != null){
					String serial_no = car.getSerial_no();
					if(!TextUtils.isEmpty(serial_no)){
						params.put("serial_no", serial_no);//车系号
					}
				}
				
				
				// The same params map feeds both the URL builder and the POST body.
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context,HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// Starts at 5 and only becomes 4 as the last step of a full parse, so a
						// JSONException anywhere reports 5.
						int statusCode = 5;
						ProductDetailInfo result = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							// Returning here still runs the finally block, which reports status 4
							// with a null result.
							if (null == jsonObject) {
								statusCode = 4;
								return;
							}
							result = new ProductDetailInfo();
							// Keys read with get or getString without a has check are required; a
							// missing one throws JSONException and the reply goes out as status 5
							// with the result filled up to that point.
							result.setProduct_id(jsonObject.get("product_id").toString());
							result.setProduct_name(jsonObject.getString("product_name"));
							result.setImg_url(jsonObject.getString("img_url"));
							result.setMarket_price(jsonObject.get("market_price").toString());
							result.setPrice(jsonObject.get("price").toString());

							if (jsonObject.has("level") && !jsonObject.isNull("level")) {
								result.setGrade(jsonObject.getString("level"));
							}

							if (jsonObject.has("is_user_bind_pub_product") && !jsonObject.isNull("is_user_bind_pub_product")) {
								if (1 == jsonObject.getInt("is_user_bind_pub_product")) {
									result.setIsBind(true);
								} else {
									result.setIsBind(false);
								}
							}

							if (jsonObject.has("rebate_limit") && !jsonObject.isNull("rebate_limit")) {
								result.setRebate_limit(jsonObject.getString("rebate_limit"));
							}

							if (jsonObject.has("vip_rebate_limit") && !jsonObject.isNull("vip_rebate_limit")) {
								result.setMember_rebate_limit(jsonObject.getString("vip_rebate_limit"));
							}

							// get(...).toString() accepts a number or a string from the server and
							// stores it as text either way.
							if (jsonObject.has("limit_inventory")) {
								result.setLimit_inventory(jsonObject.get("limit_inventory").toString());
							}
							
							if (jsonObject.has("saled_count")) {
								result.setSaled_count(jsonObject.get("saled_count").toString());
							}
							
							result.setContact_phone(jsonObject.get("contact_phone").toString());
							result.setStatus(jsonObject.get("status").toString());
							// surplus is stored only when its text form is non-empty, so an empty
							// value leaves the field unset.
							if (jsonObject.has("surplus") && !StringUtils.isEmpty(jsonObject.get("surplus").toString())) {
								result.setSurplus(jsonObject.get("surplus").toString());
							}
							
							result.setService_process(jsonObject.get("service_process").toString());
							// Combo entries become Subitem objects with id, name and count;
							// item_id must be an integer and item_num may be number or text.
							if(jsonObject.has("combo_item")){
								List<Subitem> comboList = new ArrayList<Subitem>();
								JSONArray comboArray = jsonObject.getJSONArray("combo_item");
								for (int i = 0; i < comboArray.length(); i++) {
									JSONObject comboObj = comboArray.getJSONObject(i);
									Subitem combo = new Subitem();
									combo.setItem_id(comboObj.getInt("item_id"));
									combo.setName(comboObj.getString("item_name"));
									combo.setTotal(comboObj.get("item_num").toString());
									comboList.add(combo);
								}
								result.setCombo_item(comboList);
							}
							
							
							result.setIs_combo(jsonObject.get("is_combo").toString());
							result.setDescription(jsonObject.getString("description"));
							// limit_used has its own try, so a malformed date range is logged and
							// skipped without ending the parse; the LinkedHashMap keeps start_date
							// before end_date.
							if (jsonObject.has("limit_used") && !jsonObject.isNull("limit_used")) {
								try {
									JSONObject limitDateObj = jsonObject.getJSONObject("limit_used");
									LinkedHashMap<String, String> limitDate = new LinkedHashMap<String, String>();
									limitDate.put("start_date", limitDateObj.getString("start_date"));
									limitDate.put("end_date", limitDateObj.getString("end_date"));
									result.setLimit_used(limitDate);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							result.setGeneral_rules(jsonObject.getString("general_rules"));
							result.setAdapt_auto(jsonObject.getString("adapt_auto"));
							if (jsonObject.has("shop_count")) {
								result.setShop_count(jsonObject.get("shop_count").toString());
							}
							
							result.setIs_golo(jsonObject.get("is_golo_goods").toString());
							result.setNeed_pay(jsonObject.get("need_pay").toString());
							result.setNeed_subscribe(jsonObject.get("need_subscribe").toString());
							// The text test skips an empty array before getJSONArray is called;
							// recommend_list below uses the same test.
							if (jsonObject.has("shop_info") && !jsonObject.get("shop_info").toString().equals("[]")) {
								JSONArray limitDateObj = jsonObject.getJSONArray("shop_info");
								List<BusinessBean> shop_info = new ArrayList<BusinessBean>();
								for (int i = 0; i < limitDateObj.length(); i++) {
									JSONObject shopObj = limitDateObj.getJSONObject(i);
									BusinessBean businessBean = new BusinessBean();
									// Shop beans are filled field by field instead of through the
									// long constructor; public_id, name, address and distance are
									// required in every shop.
									businessBean.facId = shopObj.get("public_id").toString();
									businessBean.facName = shopObj.getString("name");
									businessBean.facAddress = shopObj.getString("address");
									// Coordinates are set only when present and not empty or
									// "null"; otherwise the bean keeps its default value.
									if(shopObj.has("lon")) {
										String lon = shopObj.getString("lon");
										if(lon != null && !lon.equals("null") && lon.length() > 0) {
											businessBean.longitude = Float.parseFloat(lon);
										}
									}
									if(shopObj.has("lat")) {
										String lat = shopObj.getString("lat");
										if(lat != null && !lat.equals("null") && lat.length() > 0) {
											businessBean.latitude = Float.parseFloat(lat);
										}
									}
									businessBean.distance = shopObj.getString("distance");
									shop_info.add(businessBean);
								}
								result.setShop_info(shop_info);														
							}
							
							if (jsonObject.has("recommend_list") && !jsonObject.get("recommend_list").toString().equals("[]")) {
								JSONArray otherSerArray = jsonObject.getJSONArray("recommend_list");
								List<ProductDetailInfo> detailInfos = new ArrayList<ProductDetailInfo>();
								for (int i = 0; i < otherSerArray.length(); i++) {
									JSONObject detailObject = otherSerArray.getJSONObject(i);
									ProductDetailInfo detailInfo = new ProductDetailInfo();
									detailInfo.setProduct_id(detailObject.get("product_id").toString());
									detailInfo.setProduct_name(detailObject.getString("product_name"));
									// In a recommendation market_price may be JSON null and is
									// then left unset, while price is required.
									if (!detailObject.isNull("market_price")) {
										detailInfo.setMarket_price(detailObject.get("market_price").toString());
									}
									detailInfo.setPrice(detailObject.get("price").toString()); 
									if (detailObject.has("img_url")) {
										detailInfo.setImg_url(detailObject.getString("img_url"));
									}
									if (detailObject.has("saled_count")) {
										detailInfo.setSaled_count(detailObject.get("saled_count").toString());
									}
									if (detailObject.has("surplus")) {
										detailInfo.setSurplus(detailObject.get("surplus").toString());
									}
									if (detailObject.has("grade")) {
										detailInfo.setGrade(detailObject.get("grade").toString());
									}
									if (detailObject.has("is_golo")) {
										detailInfo.setIs_golo(detailObject.get("is_golo").toString());
									}
									
									 // 红包专属基础规则
									String strRebate;
									// Same rebate and brokerage fallback as in getBusiData:
									// absent, empty or "null" becomes 0 before Float.valueOf.
									if (detailObject.has("rebate")) {
										strRebate = detailObject.getString("rebate");
									} else {
										strRebate = "0";
									}
									if (null == strRebate || "".equals(strRebate) || "null".equals(strRebate)) {
										strRebate = "0";
									}
									float rebate = Float.valueOf(strRebate);
									
									
									detailInfo.setRebate(rebate);

									String strBrokerage;
									if (detailObject.has("brokerage")) {
										strBrokerage = detailObject.getString("brokerage");
									} else {
										strBrokerage = "0";
									}

									if (null == strBrokerage || "".equals(strBrokerage) || "null".equals(strBrokerage)) {
										strBrokerage = "0";
									}
									float brokerage = Float.valueOf(strBrokerage);
									detailInfo.setBrokerage(brokerage);
									detailInfos.add(detailInfo);
								}
								result.setRecommend_list(detailInfos);	
							}
							
							// rebate_limit is stored a second time through setHongbaoLimit,
							// besides setRebate_limit above.
							if (jsonObject.has("rebate_limit") && !jsonObject.isNull("rebate_limit")) {
								result.setHongbaoLimit(jsonObject.getString("rebate_limit"));
							}			
							
							// The product's own rebate and brokerage, with the same 0 fallback as
							// the recommendations.
							String strRebate;
							if (jsonObject.has("rebate")) {
								strRebate = jsonObject.getString("rebate");
							} else {
								strRebate = "0";
							}
							if (null == strRebate || "".equals(strRebate) || "null".equals(strRebate)) {
								strRebate = "0";
							}
							float rebate = Float.valueOf(strRebate);	
							result.setRebate(rebate);

							String strBrokerage;
							if (jsonObject.has("brokerage")) {
								strBrokerage = jsonObject.getString("brokerage");
							} else {
								strBrokerage = "0";
							}

							if (null == strBrokerage || "".equals(strBrokerage) || "null".equals(strBrokerage)) {
								strBrokerage = "0";
							}
							float brokerage = Float.valueOf(strBrokerage);
							result.setBrokerage(brokerage);
							// Set last, so any earlier JSONException leaves the status at 5.
							statusCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							long ctime = System.currentTimeMillis();
							Log.d(TAG, "time use=" + (ctime - time));
							// Runs on every path through the try, including the early return, so
							// this reply produces one callback with the elapsed time logged first.
							callBack.onResponse(statusCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						// The request failed: status 3 with code -1 and the client's message.
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Pages through the shops that support a product with a GET request; lon, lat and page_size
	 * are sent only when non-null. Each shop becomes a BusinessBean with id, name, address and
	 * distance, all required. A null data array reports status 4 with a null list, a JSONException
	 * leaves status 5, and finally sends one callback with the decoded code and message.
	 */
	public void getSurportShopList(final String product_id, final String page, final String lon, final String lat,
			final String page_size, final HttpResponseEntityCallBack<List<BusinessBean>> callBack) {

		String urlKey = InterfaceConfig.PUBLIC_MAINTENANCE_GET_SHOP_LIST;
		searchAction(urlKey, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("product_id", product_id);
				params.put("page", page);
				if(lon != null){
					params.put("lon", lon);
				}
				if(lat != null){
					params.put("lat", lat);
				}
				if(page_size != null){
					params.put("page_size", page_size);
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONMsg jsonMsg = new JSONMsg();
							int statusCode = 5;
							List<BusinessBean> shop_info = null;
							try {
								jsonMsg.decode(new JSONObject(responseInfo.result));
								JSONArray limitDateObj = jsonMsg.getJsonArray();
								
								 if (null == limitDateObj) {
									 statusCode = 4;
									 return;
								 }
								 shop_info = new ArrayList<BusinessBean>();
								 for (int i = 0; i < limitDateObj.length(); i++) {
									 JSONObject shopObj = limitDateObj.getJSONObject(i);
									 BusinessBean businessBean = new BusinessBean();
									 businessBean.facId = shopObj.get("public_id").toString();
									 businessBean.facName = shopObj.getString("name");
									 businessBean.facAddress = shopObj.getString("address");
									 businessBean.distance = shopObj.getString("distance");
									 shop_info.add(businessBean);
								 }
								 statusCode = 4;
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								callBack.onResponse(statusCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), shop_info);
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
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Fetches the rating summary and first reviews for holder_id by POST; is_public, is_type and
	 * month are sent only when non-empty. serve, attitude, skill, count, total and a non-empty
	 * content list must all be present: the first one missing sets status 7 and returns, and
	 * finally still reports whatever evaluateInfo holds at that point.
	 */
	public void getCustomerEvaluate(final String holder_id, final String type, final String is_public, final String is_type, final String month, final HttpResponseEntityCallBack<BusinessEvaluateInfo> callBack) {
		searchAction(InterfaceConfig.APPRAISE_GET_APPRAISE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				 Map<String, String> params = new HashMap<String, String>();
				 params.put("holder_id", holder_id);
				 params.put("type", type);
				 if(!StringUtils.isEmpty(is_public)) {
					 params.put("is_public", is_public);
				 }
				 if(!StringUtils.isEmpty(is_type)) {
					 params.put("is_type", is_type);
				 }
				 if(!StringUtils.isEmpty(month)) {
					 params.put("month", month);
				 }				 
				 String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int stateCode = 5;
						BusinessEvaluateInfo evaluateInfo = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							// A null object returns with status still 5 and a null evaluateInfo.
							if(jsonObject == null) {
								return;
							}
							
							evaluateInfo = new BusinessEvaluateInfo();
							if (jsonObject.has("serve")) {
								// Each rating group keeps its counts under the keys "1", "2" and
								// "3" in that order; each value must be an integer.
								LinkedHashMap<String, String> serve = new LinkedHashMap<String, String>();
								JSONObject serveObj = jsonObject.getJSONObject("serve");
								serve.put("1", String.valueOf(serveObj.getInt("1")));
								serve.put("2", String.valueOf(serveObj.getInt("2")));
								serve.put("3", String.valueOf(serveObj.getInt("3")));
								evaluateInfo.setServe(serve);
							} else {
								stateCode = 7;
								return;
							}
							
							if (jsonObject.has("attitude")) {
								LinkedHashMap<String, String> attitude = new LinkedHashMap<String, String>();
								JSONObject attitudeObj = jsonObject.getJSONObject("attitude");
								attitude.put("1", String.valueOf(attitudeObj.getInt("1")));
								attitude.put("2", String.valueOf(attitudeObj.getInt("2")));
								attitude.put("3", String.valueOf(attitudeObj.getInt("3")));
								evaluateInfo.setAttitude(attitude);
							} else {
								stateCode = 7;
								return;
							}
							
							if (jsonObject.has("skill")) {
								LinkedHashMap<String, String> skill = new LinkedHashMap<String, String>();
								JSONObject skillObj = jsonObject.getJSONObject("skill");
								skill.put("1", String.valueOf(skillObj.getInt("1")));
								skill.put("2", String.valueOf(skillObj.getInt("2")));
								skill.put("3", String.valueOf(skillObj.getInt("3")));
								evaluateInfo.setSkill(skill);
							} else {
								stateCode = 7;
								return;
							}
							
							if (jsonObject.has("count")) {
								evaluateInfo.setCount(jsonObject.get("count").toString());
							} else {
								stateCode = 7;
								return;
							}
							
							if (jsonObject.has("total")) {
								evaluateInfo.setTotal(jsonObject.get("total").toString());
							} else {
								stateCode = 7;
								return;
							}
							
							if (jsonObject.has("content") && !jsonObject.get("content").toString().equals("[]")) {
								List<EvaluateContentInfo> evaluateContentInfos = new ArrayList<EvaluateContentInfo>();
								JSONArray contentaArray = jsonObject.getJSONArray("content");
								for (int i = 0; i < contentaArray.length(); i++) {
									EvaluateContentInfo contentInfo = new EvaluateContentInfo();
									JSONObject contentObj = contentaArray.getJSONObject(i);
									contentInfo.setAppraise_id(contentObj.get("appraise_id").toString());
									contentInfo.setUser_id(contentObj.getString("user_id"));
									contentInfo.setFace_ver(contentObj.getString("face_ver"));
									contentInfo.setReg_zone(contentObj.getString("reg_zone"));
									contentInfo.setNick_name(contentObj.getString("nick_name"));
									// total holds the star level and created the time, both parsed
									// as int; a non-integer value ends the parse as status 6.
									contentInfo.setStar_level(Integer.parseInt(contentObj.getString("total")));
									contentInfo.setReply_msg(contentObj.getString("content"));									// 评论
									if (contentObj.has("img") && !contentObj.get("img").toString().equals("[]")){
										List<List<String>> imgLists = new ArrayList<List<String>>();
										// Each picture becomes a pair: the full path, then the
										// same path with .thumb appended. Example: url_prefix "p/"
										// and name "a.jpg" give ["p/a.jpg", "p/a.jpg.thumb"].
										JSONObject imgObj = contentObj.getJSONObject("img");
										String url_prefix = imgObj.getString("url_prefix");
										JSONArray nameArray = imgObj.getJSONArray("name");
										for (int j = 0; j < nameArray.length(); j++) {
											List<String> imgList = new ArrayList<String>();
											imgList.add(url_prefix + nameArray.get(j).toString());// original
											imgList.add(url_prefix + nameArray.get(j).toString() + ".thumb");// thumbnail
											imgLists.add(imgList);
										}
										if(imgLists.size() > 0) {
											contentInfo.setImage(imgLists);
										}
									}// 评论图片
									// Shop id and name come from a nested json object when it is
									// present and not an empty array.
									if (contentObj.has("json") && !contentObj.get("json").toString().equals("[]")){
										JSONObject json = contentObj.getJSONObject("json");
										if (json.has("public_id")) 
											contentInfo.setPublic_id(json.getString("public_id"));
										if (json.has("public_name")) 
											contentInfo.setPublic_name(json.getString("public_name"));
									}
									contentInfo.setEvaluate_time(Integer.parseInt(contentObj.getString("created")));
									evaluateContentInfos.add(contentInfo);
								}
								evaluateInfo.setContent(evaluateContentInfos);
								// Status 4 is set only after the content list, the last required
								// part, has been read.
								stateCode = 4;
							} else {
								stateCode = 7;
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception, JSON or number format, is reported as status 6 with
							// the partly filled evaluateInfo.
							stateCode = 6;
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), evaluateInfo);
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
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Pages through reviews for holder_id; is_public, is_type, month, offset and length are each
	 * sent only when non-empty. Items are parsed the same way as the content list of
	 * getCustomerEvaluate and stored as the content of a fresh BusinessEvaluateInfo whose rating
	 * groups, count and total stay unset. A null array or nonzero code gives status 7 and any
	 * exception 6.
	 */
	public void getAppraiseList(final String holder_id, final String type, final String is_public, final String is_type, final String month, final String offset, final String length, final HttpResponseEntityCallBack<BusinessEvaluateInfo> callBack) {
		searchAction(InterfaceConfig.APPRAISE_GET_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				 Map<String, String> params = new HashMap<String, String>();
				 params.put("holder_id", holder_id);
				 params.put("type", type);
				 if(!StringUtils.isEmpty(is_public)) {
					 params.put("is_public", is_public);
				 }
				 if(!StringUtils.isEmpty(is_type)) {
					 params.put("is_type", is_type);
				 }
				 if(!StringUtils.isEmpty(month)) {
					 params.put("month", month);
				 }						 
				 if(!StringUtils.isEmpty(offset)) {
					 params.put("offset", offset);
				 }	
				 if(!StringUtils.isEmpty(length)) {
					 params.put("length", length);
				 }	
				 String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				 http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int stateCode = 5;
						BusinessEvaluateInfo evaluateInfo = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray jsonArray = jsonMsg.getJsonArray();
							if (null == jsonArray || jsonMsg.getCode() != 0) {
								stateCode = 7;
								return;
							}
							evaluateInfo = new BusinessEvaluateInfo();
							List<EvaluateContentInfo> evaluateContentInfos = new ArrayList<EvaluateContentInfo>();
							for (int i = 0; i < jsonArray.length(); i++) {
								EvaluateContentInfo contentInfo = new EvaluateContentInfo();
								JSONObject contentObj = jsonArray.getJSONObject(i);
								contentInfo.setAppraise_id(contentObj.get("appraise_id").toString());
								contentInfo.setUser_id(contentObj.getString("user_id"));
								contentInfo.setFace_ver(contentObj.getString("face_ver"));
								contentInfo.setReg_zone(contentObj.getString("reg_zone"));
								contentInfo.setNick_name(contentObj.getString("nick_name"));
								// Star level and time must be integer strings, as in
								// getCustomerEvaluate; one bad item fails the whole page.
								contentInfo.setStar_level(Integer.parseInt(contentObj.getString("total")));
								contentInfo.setReply_msg(contentObj.getString("content"));									// 评论
								if (contentObj.has("img") && !contentObj.get("img").toString().equals("[]")){
									List<List<String>> imgLists = new ArrayList<List<String>>();
									JSONObject imgObj = contentObj.getJSONObject("img");
									String url_prefix = imgObj.getString("url_prefix");
									JSONArray nameArray = imgObj.getJSONArray("name");
									for (int j = 0; j < nameArray.length(); j++) {
										List<String> imgList = new ArrayList<String>();
										imgList.add(url_prefix + nameArray.get(j).toString());// original
										imgList.add(url_prefix + nameArray.get(j).toString() + ".thumb");// thumbnail
										imgLists.add(imgList);
									}
									if(imgLists.size() > 0) {
										contentInfo.setImage(imgLists);
									}
								}// 评论图片
								if (contentObj.has("json") && !contentObj.get("json").toString().equals("[]")){
									JSONObject json = contentObj.getJSONObject("json");
									if (json.has("public_id")) 
										contentInfo.setPublic_id(json.getString("public_id"));
									if (json.has("public_name")) 
										contentInfo.setPublic_name(json.getString("public_name"));
								}
								contentInfo.setEvaluate_time(Integer.parseInt(contentObj.getString("created")));
								evaluateContentInfos.add(contentInfo);
							}
							evaluateInfo.setContent(evaluateContentInfos);
							stateCode = 4;
						} catch (Exception e) {
							e.printStackTrace();
							stateCode = 6;
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), evaluateInfo);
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
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Loads the city list for a goods type by GET. is_hot is sent only when cityType is not -1,
	 * and every returned Category is stamped with that same cityType through setCityType.
	 */
	public void getSerCity(final int busiType, final int type, final int cityType, final HttpResponseEntityCallBack<ArrayList<Category>> callBack) {
		searchAction(InterfaceConfig.BUSINESS_SER_CITY, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("goods_type", String.valueOf(busiType));
				params.put("type", String.valueOf(type));
				if(cityType != -1){
					params.put("is_hot",  String.valueOf(cityType));
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							// "".endsWith(json) is true only when json is empty, so this tests for
							// a null or empty body.
							if(null == json || "".endsWith(json)){
								callBack.onResponse(7, 0, -1, null, null);
								return;
							}
							JSONObject jobj = new JSONObject(json);
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							// A nonzero code, missing data or an empty list each report status 7.
							if(code != 0){
								callBack.onResponse(7, 0, code, msg, null);
							}else{
								JSONArray jarray = jobj.getJSONArray("data");
								if(null == jarray){
									callBack.onResponse(7, 0, code, msg, null);
									return;
								}
								int len = jarray.length();
								if(len == 0){
									callBack.onResponse(7, 0, code, msg, null);
									return;
								}
								ArrayList<Category> resData = new ArrayList<Category>();
								for (int i = 0; i < len; i++) {
									JSONObject dataObj = jarray.getJSONObject(i);
									String key = dataObj.getString("id");
									String name = dataObj.getString("name");
									// Third argument is the request's type, fourth is 4, fifth the
									// goods type.
									Category category = new Category(key, name, type, 4, busiType, 1) ;
									category.setCityType(cityType);
									resData.add(category);
								}								
								callBack.onResponse(4, 0, code, msg, resData);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, -1, null, null);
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
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Resolves a coordinate pair to one city by GET and returns it as a two-element array, id
	 * first and name second. An empty body or nonzero code gives status 7; a missing or malformed
	 * data object throws and is reported as 6.
	 */
	public void getCoordToCity(final String lon, final String lat, final HttpResponseEntityCallBack<String[]> callBack) {
		searchAction(InterfaceConfig.BUSINESS_COORDINATES_CITY, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("lon", lon);
				params.put("lat", lat);
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							// Same null-or-empty test as in getSerCity.
							if(null == json || "".endsWith(json)){
								callBack.onResponse(7, 0, -1, null, null);
								return;
							}
							JSONObject jobj = new JSONObject(json);
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if(code != 0){
								callBack.onResponse(7, 0, code, msg, null);
							}else{
								JSONObject jdata = jobj.getJSONObject("data");
								if(null == jdata){
									callBack.onResponse(7, 0, code, msg, null);
									return;
								}
								String key = jdata.getString("id");
								String name = jdata.getString("name");
								String[] res = new String[2];
								res[0] = key;
								res[1] = name;
								callBack.onResponse(4, 0, code, msg, res);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, -1, null, null);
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
			    callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Fetches booking options for a goods id by POST into a Subscribe. A nonzero code or null
	 * object sets status 7 before returning, a JSONException sets 6, and finally sends one
	 * callback with the decoded code and message.
	 */
	public void getOrderContent(final String goods_id, final HttpResponseEntityCallBack<Subscribe> callBack) {
		
		String urlKey = InterfaceConfig.PUBLIC_MAINTENANCE_GET_ORDER_CONTENT;
		searchAction(urlKey, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("goods_id", goods_id);
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context,HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int stateCode = 5;
						Subscribe subscribe = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if (jsonMsg.getCode() != 0 || null == jsonObject) {
								stateCode = 7;
								return;
							}
							subscribe = new Subscribe();
							// service_date becomes a three-item list in the fixed order type,
							// start, end; callers read it by position.
							if(jsonObject.has("service_date") && !jsonObject.isNull("service_date")){
								JSONObject service_dateObj = jsonObject.getJSONObject("service_date");
								List<String> service_date = new ArrayList<String>();
								service_date.add(service_dateObj.get("type").toString());
								service_date.add(service_dateObj.get("start").toString());
								service_date.add(service_dateObj.get("end").toString());
								subscribe.setService_date(service_date);
							}
							// door_region and door_price are stored as text only when present and
							// non-null.
							if(jsonObject.has("door_region") && !jsonObject.isNull("door_region")){
								subscribe.setDoor_region(jsonObject.get("door_region").toString());
							}
							if(jsonObject.has("door_price") && !jsonObject.isNull("door_price")){
								subscribe.setDoor_price(jsonObject.get("door_price").toString());
							}								
							stateCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							stateCode = 6;
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), subscribe);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/*
	 * 维保
	 */
	//维保套装列表
	public void getMaintsetList(final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callBack){
	    // Always null; only onFailure passes it, so a failed request reports status 3 with no list
	    // while onSuccess builds its own.
	    final ArrayList<BusinessBean> businessBeans = null;
	    searchAction(InterfaceConfig.PUBLIC_MAINT_SET, new ConfigLogic.SearchCallBack() {
            
            @Override
            public void searchActionSuccess(String url) {
                String reqUrl = HttpParamsUtils.getRequestUrl(0, url, null);
                Log.d("tag", "####requrl" + reqUrl);
                http.send(context, HttpRequest.HttpMethod.GET, reqUrl, null, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ArrayList<BusinessBean> businessBeans = null;
                        JSONMsg jsonMsg = new JSONMsg();
                        int statusCode = 5;
                        int code = -1;
                        String msg = "";
                        try {
                            // Status becomes 4 as soon as the body decodes, so a nonzero code is
                            // also reported as 4 but with a null list; only a JSONException thrown
                            // before this line leaves 5.
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            statusCode = 4;
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            JSONArray jsonArray = jsonMsg.getJsonArray();
                            if(code == 0 && statusCode == 4){
                                businessBeans = new ArrayList<BusinessBean>();
                                // A null data array yields an empty list rather than null.
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if(null != object){
                                        BusinessBean businessBean = new BusinessBean();
                                        if (object.has("id")) {
                                            businessBean.setGoodsId(object.getString("id"));
                                        }
                                        if (object.has("name")) {
                                            businessBean.setGoodsName(object.getString("name"));
                                        }
                                        if (object.has("price")) {
                                            businessBean.setSerOriginalPrice(object.getString("price"));
                                        }
                                        if (object.has("currency")) {
                                            businessBean.setCurrency(object.getString("currency"));
                                        }
                                        if (object.has("goods_img")) {
                                            businessBean.setFacIcoPath(object.getString("goods_img"));
                                        }
                                        if (object.has("oil_capacity")) {
                                            businessBean.setOil_capcity(object.getString("oil_capacity"));
                                        }
                                        if(object.has("brand")){
                                            businessBean.setOil_brand(object.getString("brand"));
                                        }
                                        if (object.has("oil_filter")) {
                                            businessBean.setOil_filter(object.getString("oil_filter"));
                                        }
                                        // appointment is read through decodeJsonString without a
                                        // has check, unlike the optional fields above.
                                        businessBean.setAppointment(decodeJsonString(object, "appointment"));
                                        businessBeans.add(businessBean);
                                    }
                                }
                                statusCode = 4;
                            }
                        } catch (JSONException e) {
							e.printStackTrace();
						}
                        callBack.onResponse(statusCode, 0, code, msg, businessBeans);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, businessBeans);
                    }
                });
            }
            
            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
	}
	//预约接口
	public void checkSerivice(final String goods_id,final String lat,final String lon,
		    final HttpResponseEntityCallBack<Subscribe> callBack){
            // Asks whether a goods id can be serviced at the given location, sending lat and lon
            // by POST, and stores is_serviced on a Subscribe. A nonzero code or null object
            // returns with status 5 and a null result, the same as a JSONException.
            String urlKey = InterfaceConfig.PUBLIC_MAINTENANCE_CHECK_SERIVICE;
        	searchAction(urlKey, new ConfigLogic.SearchCallBack() {
        		@Override
        		public void searchActionSuccess(String url) {
        			Map<String, String> params = new HashMap<String, String>();
        			params.put("goods_id", goods_id);
        			params.put("lat",lat);
        			params.put("lon", lon);
        			String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
        			http.send(context,HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
        				@Override
        				public void onSuccess(ResponseInfo<String> responseInfo) {
        					JSONMsg jsonMsg = new JSONMsg();
        					int stateCode = 5;
        					Subscribe subscribe = null;
        					try {
        						jsonMsg.decode(new JSONObject(responseInfo.result));
        						JSONObject jsonObject = jsonMsg.getJsonObject();
        						if (jsonMsg.getCode() != 0 || null == jsonObject) {
        							return;
        						}
        						subscribe = new Subscribe();
        						if(jsonObject.has("is_serviced")){
        							subscribe.setIs_serviced(jsonObject.get("is_serviced").toString());
        						}
        						stateCode = 4;
        					} catch (JSONException e) {
        						e.printStackTrace();
        					} finally {
        						callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), subscribe);
        					}
        				}
        				
        				@Override
        				public void onFailure(HttpException error, String msg) {
        					callBack.onResponse(3, 0, -1, msg, null);
        				}
        			});
        		}

        		@Override
        		public void searchActionFaile() {
        			callBack.onResponse(8, 0, -1, null, null);
        		}
        	});
	}
		
	//维保套装详情
	public void getMaintSetDetail(String goodid,final HttpResponseEntityCallBack<MaintSetDeatail> callBack){
	    // Loads one maintenance set by POST with goods_id as the only body parameter. Every field
	    // is read through decodeJsonString, and setGoods attaches a Goods built from the same id,
	    // name, image, price and rebate_limit values. A null object or nonzero code returns with
	    // status 5 and a null detail.
	    searchAction(InterfaceConfig.PUBLIC_MAINT_DETAIL, new ConfigLogic.SearchCallBack() {
            
            @Override
            public void searchActionSuccess(String url) {
                RequestParams requestParams = new RequestParams();
                requestParams.addBodyParameter("goods_id", goodid);
                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, null);
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int statusCode = 5;
                        MaintSetDeatail setDeatail = null;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            JSONObject jsonObject =  jsonMsg.getJsonObject();
                            if(null == jsonObject || jsonMsg.getCode() != 0)
                            	return;
                            setDeatail = new MaintSetDeatail();
                            setDeatail.setCurrency(decodeJsonString(jsonObject, "currency"));
							setDeatail.setSetName(decodeJsonString(jsonObject, "name"));
							setDeatail.setSetId(decodeJsonString(jsonObject, "id"));
							setDeatail.setImgUr(decodeJsonString(jsonObject, "goods_img"));
							setDeatail.setOilBrand(decodeJsonString(jsonObject, "brand"));
							setDeatail.setSetPricre(decodeJsonString(jsonObject, "price"));
							setDeatail.setOilCapcity(decodeJsonString(jsonObject, "oil_capacity"));
							setDeatail.setOilFilter(decodeJsonString(jsonObject, "oil_filter"));
							setDeatail.setParams(decodeJsonString(jsonObject, "attr"));
							setDeatail.setTxtPic(decodeJsonString(jsonObject, "desc"));
							setDeatail.setRebate_limit(decodeJsonString(jsonObject,"rebate_limit"));
							setDeatail.setRebate(decodeJsonString(jsonObject,"rebate"));
							setDeatail.setAppointment(decodeJsonString(jsonObject, "appointment"));
							// Status 4 is set once the set's own fields are filled, before the
							// attached Goods is built.
							statusCode = 4;
							Goods goods = new Goods();
							goods.setHongbaoLimit(decodeJsonString(jsonObject,"rebate_limit"));
							goods.setId(decodeJsonString(jsonObject, "id"));
							goods.setName(decodeJsonString(jsonObject, "name"));
							goods.setImg_url(decodeJsonString(jsonObject, "goods_img"));
							goods.setPrice(decodeJsonString(jsonObject, "price"));
							setDeatail.setGoods(goods);
                        } catch (JSONException e) {
							e.printStackTrace();
						} finally {
						    callBack.onResponse(statusCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), setDeatail);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, msg, null);
                    }
                });
            }
            
            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
	}
	/**
	 * Sends one post parameter by POST and returns an OrderBean holding the reply's id and created
	 * values, both required. A null object or nonzero code returns with status 5 and a null bean.
	 */
	public void postTranspont(String post, final HttpResponseEntityCallBack<OrderBean> callBack) {
		
		String urlKey = InterfaceConfig.POST_TRANSPOND;
		searchAction(urlKey, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("post", post);
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context,HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int stateCode = 5;
						OrderBean result = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if (null == jsonObject || jsonMsg.getCode() != 0) {
								return;
							}
							result = new OrderBean();
							result.setId(jsonObject.get("id").toString());
							result.setCreate_date(jsonObject.get("created").toString());
							stateCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), result);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
			    callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Sends the caller's map as the query string and again as request params on a GET, and passes
	 * the data array back without parsing it.
	 */
	public void getRecommenService(final Map<String, String> params, final HttpResponseEntityCallBack<JSONArray> callBack) {
		searchAction(InterfaceConfig.RECOMMEDN_SERVICES, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// Starts at 3, the same number a failed request uses, and stays there when
						// data is null or empty; that array is still handed back as it is.
						int stateCode = 3;
						JSONArray serviceArray = null; 
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							serviceArray = jsonMsg.getJsonArray();
							if (serviceArray == null || serviceArray.length() <= 0) {
								return;
							}
							stateCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							// A JSONException marks the JSONMsg as 5 too, and the callback reports
							// 5 with a null array.
							jsonMsg.setStateCode(5);
							stateCode = 5;
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), serviceArray);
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
			    callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * Same flow as getRecommenService with no parameters: status 3 when the data array is null or
	 * empty, 4 when it holds items, 5 after a JSONException.
	 */
	public void getRecommenShops(final HttpResponseEntityCallBack<JSONArray> callBack) {
		
		String urlKey = InterfaceConfig.RECOMMEND_SHOPS;
		searchAction(urlKey, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, null);
				http.send(context,HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int stateCode = 3;
						JSONArray packageArray = null; 
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							packageArray = jsonMsg.getJsonArray();
							if (packageArray == null || packageArray.length() <= 0) {
								return;
							}
							stateCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							jsonMsg.setStateCode(5);
							stateCode = 5;
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), packageArray);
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
			    callBack.onResponse(8, 0, -1, null, null);
			}
		});
		
	}
	
	/**
	 * No request is made: the looked-up URL gets the goods id appended as an id parameter joined
	 * with &, and the string is returned as status 4.
	 */
	public void getShareDetailUrl(final String goodsId, final HttpResponseEntityCallBack<String> callBack) {
		searchAction(InterfaceConfig.GOODS_DETAIL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String shareUrl = url + "&id=" + goodsId;
				callBack.onResponse(4, 0,0,null, shareUrl);
			}
			
			@Override
			public void searchActionFaile() {
			    callBack.onResponse(8, 0,0,null, null);
			}
		});
	}

	/**
	 * Same as getShareDetailUrl with another endpoint key and the parameter named goods_id.
	 */
	public void getTechShareDetailUrl(final String goodsId, final HttpResponseEntityCallBack<String> callBack) {
		searchAction(InterfaceConfig.TECH_GOODS_DETAIL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String shareUrl = url + "&goods_id=" + goodsId;
				callBack.onResponse(4, 0,0,null, shareUrl);
			}
			
			@Override
			public void searchActionFaile() {
			    callBack.onResponse(8, 0,0,null, null);
			}
		});
	}
	

	/**
	 * Loads one goods detail by GET through the http.send overload that takes no context. The data
	 * object must carry product_id, product_name, img_url, saled_count, market_price, price,
	 * rebate, desc, attr, free_ship and edate, or the parse throws and reports status 6. The
	 * result pairs an IndGoodsDetail holding text, params and shipping with a Goods summary.
	 */
	public void getIndGoodsDetail(final String goodsId, final HttpResponseEntityCallBack<IndGoodsDetail> callBack) {
		searchAction(InterfaceConfig.IND_GOODS_DETAIL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("goods_id", goodsId);
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(null != responseInfo){
								String json = responseInfo.result;
								if(StringUtils.isEmpty(json)){
									callBack.onResponse(7, 0, 0, null, null);
								}else{
									JSONObject jobj = new JSONObject(json);
									int code = jobj.getInt("code");
									// A nonzero server code gives status 7 with code 0, so the
									// server's code is not passed on.
									if(code != 0){
										callBack.onResponse(7, 0, 0, null, null);
									}else{
										JSONObject jdata = jobj.getJSONObject("data");
										if(null != jdata && !"[]".equals(jdata.toString())){									
											String proId = jdata.getString("product_id");
											String proName = jdata.getString("product_name");
											jdata.getString("product_subhead");
											String imgUrl = jdata.getString("img_url");
											String soldCount = jdata.getString("saled_count");
											String oldPrice = jdata.getString("market_price");
											String price = jdata.getString("price");
											String rebate = jdata.getString("rebate");
											String desc = jdata.getString("desc");
											String attr = jdata.getString("attr");
											
											String free_ship = jdata.getString("free_ship");
											String edate = jdata.getString("edate");
											
											IndGoodsDetail detail = new IndGoodsDetail();
											Goods goods = new Goods();
											JSONObject shopObj = null;
											// Shop id and company name come from pub_info when it
											// is present and not null.
											if(jdata.has("pub_info") && !jdata.isNull("pub_info")){
												shopObj = jdata.getJSONObject("pub_info");
											}
											if(null != shopObj){
												if(shopObj.has("id")){
													goods.setPub_id(shopObj.getString("id"));
												}
												if(shopObj.has("pub_name")){
													shopObj.getString("pub_name");
												}
												if(shopObj.has("company_name")){
													goods.setPub_name(shopObj.getString("company_name"));
												}
												if(shopObj.has("company_face")){
													shopObj.getString("company_face");
												}
											}

											// rebate_limit is optional here, unlike the fields
											// read above it.
											if(jdata.has("rebate_limit")){// 红包专属扩展规则
												String limit = jdata.getString("rebate_limit");
												goods.setHongbaoLimit(limit);
											}
											
											goods.setId(proId);
											goods.setName(proName);
											goods.setImg_url(imgUrl);
											goods.setPrice(price);
											goods.setMarket_price(oldPrice);
											// Empty rebate and saled_count fall back to "0" before
											// parsing. Example: rebate "" and saled_count "12"
											// give 0.0 and 12.
											if(StringUtils.isEmpty(rebate)){
												rebate = "0";
											}
											goods.setRebate(Float.valueOf(rebate));
											if(StringUtils.isEmpty(soldCount)){
												soldCount = "0";
											}
											goods.setSoldCount(Integer.parseInt(soldCount));
											goods.setEdate(edate);
											
											detail.setTxtPic(desc);
											detail.setParams(attr);
											detail.setFreeShip(free_ship);
											
											detail.setGoods(goods);
											
											// On this branch the server code, always 0, goes in
											// the second argument and the third is 0.
											callBack.onResponse(4, code, 0, null, detail);
										}else{
											callBack.onResponse(7, 0, 0, null, null);
										}
									}
								}
								
							}else{
								callBack.onResponse(7, 0, 0, null, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, 0, null, null);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0, null, null);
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
	 * Fetches the seller-side sale status and reason for a goods id by GET and wraps them in an
	 * IndGoodsDetail with no Goods attached. An empty body, nonzero code or null responseInfo give
	 * status 7; a missing status or reason key throws and gives 6.
	 */
	public void getSellerIndGoodsDetail(final String goodsId, final HttpResponseEntityCallBack<IndGoodsDetail> callBack) {

		String SELLER_IND_GOODS_DETAIL = InterfaceConfig.SELLER_IND_GOODS_DETAIL;
		searchAction(SELLER_IND_GOODS_DETAIL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("goods_id", goodsId);
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(null != responseInfo){
								String json = responseInfo.result;
								if(StringUtils.isEmpty(json)){
									callBack.onResponse(7, 0, 0, null, null);
								}else{
									JSONObject jobj = new JSONObject(json);
									int code = jobj.getInt("code");
									if(code != 0){
										callBack.onResponse(7, 0, 0, null, null);
									}else{
										JSONObject jdata = jobj.getJSONObject("data");
										if(null != jdata && !"[]".equals(jdata.toString())){									
											String status = jdata.getString("status");
											String reason = jdata.getString("reason");
				
											IndGoodsDetail detail = new IndGoodsDetail();
											detail.setShopSellStatus(status);
											detail.setReason(reason);
											
											callBack.onResponse(4, code, 0, null, detail);
										}else{
											callBack.onResponse(7, 0, 0, null, null);
										}
									}
								}
								
							}else{
								callBack.onResponse(7, 0, 0, null, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, 0, null, null);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0, null, null);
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
	 * Sends the caller's map as GET query parameters and reports only the outcome, always with
	 * null data: status 4 for code 0, and 6 for any other code or a parse failure. A null
	 * responseInfo produces no callback.
	 */
	public void OperateSellerIndGoods(final Map<String, String> params,final HttpResponseEntityCallBack<String> callBack) {
		
		String SELLER_OPERATE_IND_GOODS = InterfaceConfig.OPERATE_SELLER_IND_GOODS;
		searchAction(SELLER_OPERATE_IND_GOODS, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(null != responseInfo){
								String json = responseInfo.result;
								JSONObject jobj = new JSONObject(json);
								int code = jobj.getInt("code");
								
								if(code == 0){
									callBack.onResponse(4, 0, 0, null, null);
								}else{
									callBack.onResponse(6, 0, 0, null, null);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, 0, null, null);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0, null, null);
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
	 * Asks by GET with an empty parameter map and hands back data as a string. When code is 0 but
	 * data cannot be read as a string, the inner catch leaves null and status 4 is still reported.
	 */
	public void getIfGoodsGrounding(final HttpResponseEntityCallBack<String> callBack) {

		String SELLER_GETIFGOODSGROUNDINGS = InterfaceConfig.SELLER_GETIFGOODSGROUNDING;
		searchAction(SELLER_GETIFGOODSGROUNDINGS, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(null != responseInfo){
								String json = responseInfo.result;
								JSONObject jobj = new JSONObject(json);
								int code = jobj.getInt("code");
								
								if(code == 0){
									String ifgoods = null;
									try {
										ifgoods = jobj.getString("data");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									callBack.onResponse(4, 0, 0, null, ifgoods);
								}else{
									// 服务端异常
									callBack.onResponse(6, 0, -1, null, null);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, -1, null, null);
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
			    callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}
	
	/**
	 * Posts a delivery address. Regions 2 to 5 that are null are sent as "0" and house_number is
	 * always "0", while user_name, mobile, region_1 and address go as given. The callback never
	 * carries data: status 4 needs code 0 and a data object, anything else gives 7, a
	 * JSONException 6.
	 */
	public void AddGoodsAddress(final String user_name,final String mobile,final String region_1,final String region_2,
	        final String region_3,final String region_4,final String region_5,final String address,
	        final HttpResponseEntityCallBack<Subscribe> callBack) {
		searchAction(InterfaceConfig.ADD_GOODS_ADDRESS, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_name", user_name);
				params.put("mobile", mobile);
				params.put("region_1", region_1);
				if (null != region_2) {
					params.put("region_2", region_2);
				} else {
				    params.put("region_2", "0");
				}
				if (null != region_3) {
					params.put("region_3", region_3);
				} else {
				    params.put("region_3", "0");
				}
				if (null != region_4) {
					params.put("region_4", region_4);
				} else {
				    params.put("region_4", "0");				}
				if (null != region_5) {
					params.put("region_5", region_5);
				} else {
				    params.put("region_5", "0");
				}
				params.put("house_number", "0");
				params.put("address", address);
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int stateCode = 5;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if (jsonMsg.getCode() != 0 || null == jsonObject) {
								stateCode = 7;
							}else{
								stateCode = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							stateCode = 6;
						} finally {
							callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	public void getGoodsAddress(final HttpResponseEntityCallBack<ArrayList<Goods>> callBack){
	    // Always null; only onFailure passes it, so a failed request reports status 3 with no
	    // list.
	    final ArrayList<Goods> goodsArrayList = null;
	    searchAction(InterfaceConfig.GET_GOODS_ADDRESS, new ConfigLogic.SearchCallBack() {
            
            @Override
            public void searchActionSuccess(String url) {
                String reqUrl = HttpParamsUtils.getRequestUrl(0, url, null);
                http.send(context, HttpRequest.HttpMethod.GET, reqUrl, null, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ArrayList<Goods> goodsArrayList = null;
                        JSONMsg jsonMsg = new JSONMsg();
                        int statusCode = 5;
                        int code = -1;
                        String msg = "";
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            // Status becomes 4 as soon as the body decodes, as in getMaintsetList;
                            // a nonzero code gives 4 with a null list, and a null data array gives
                            // an empty list.
                            statusCode = 4;
                            code = jsonMsg.getCode();
                            msg = jsonMsg.getMsg();
                            JSONArray jsonArray = jsonMsg.getJsonArray();
                            if(code == 0 && statusCode == 4){
                                goodsArrayList = new ArrayList<Goods>();
								if(jsonArray != null) {
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject object = jsonArray.getJSONObject(i);
										if(null != object){
											Goods goods = new Goods();
											if (object.has("id")) {
												goods.setId(object.getString("id"));
											}
											if (object.has("user_name")) {
												goods.setContactName(object.getString("user_name"));
											}
											if (object.has("mobile")) {
												goods.setContact_phone(object.getString("mobile"));
											}
											// is_default must be an integer string and is copied
											// into both goodsType and isCheck.
											if (object.has("is_default")) {
												goods.setGoodsType(Integer.parseInt(object.getString("is_default")));
												goods.setIsCheck(Integer.parseInt(object.getString("is_default")));
											}
											// The display address joins region_1 to region_5 and
											// address with no separator, skipping absent keys.
											// Example: region_1 "A", region_2 "B" and address "12
											// Road" give "AB12 Road".
											StringBuffer address = new StringBuffer();
											if (object.has("region_1")) {
												address.append(object.getString("region_1"));
											}
											if (object.has("region_2")) {
												address.append(object.getString("region_2"));
											}
											if (object.has("region_3")) {
												address.append(object.getString("region_3"));
											}
											if (object.has("region_4")) {
												address.append(object.getString("region_4"));
											}
											if (object.has("region_5")) {
												address.append(object.getString("region_5"));
											}
											if (object.has("address")) {
												address.append(object.getString("address"));
											}
											goods.setAddress(address.toString());
											goodsArrayList.add(goods);
										}
									}
								}
                                statusCode = 4;
                            }
                        } catch (JSONException e) {
							e.printStackTrace();
						}
                        callBack.onResponse(statusCode, 0, code, msg, goodsArrayList);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, null, goodsArrayList);
                    }
                });
            }
            
            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
	}	
	
	/**
	 * Deletes one address by id; only the server code matters: 0 gives status 4, anything else 7,
	 * a JSONException 6, always with null data and the decoded code and message.
	 */
	public void deleteGoodsAddress(final String id,final HttpResponseEntityCallBack<String> callBack){
	    searchAction(InterfaceConfig.DELETE_GOODS_ADDRESS, new ConfigLogic.SearchCallBack() {
            
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
                http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONMsg jsonMsg = new JSONMsg();
                        int stateCode = 5;
                        try {
                            jsonMsg.decode(new JSONObject(responseInfo.result));
                            if (jsonMsg.getCode() != 0) {
                                stateCode = 7;
                            }else{
                                stateCode = 4;
                            }
                        } catch (JSONException e) {
							e.printStackTrace();
							stateCode = 6;
						} finally {
                            callBack.onResponse(stateCode, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        callBack.onResponse(3, 0, -1, msg, null);
                    }
                });
            }
            
            @Override
            public void searchActionFaile(){
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
	}
	
	/**
	 * 获取洗车套餐
	 * @param params
	 * @param callback
     */
	public void getCarWashData(final Map<String, String> params, final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callback) {
		// Validates the map exactly like getBusiData, reporting status 6 with "error params" for a
		// null or empty map or a missing busiType or sub_type, but then sends it unchanged: no
		// paging keys are added and the endpoint is fixed.
		if (null == params || params.isEmpty()) {
			callback.onResponse(6, 0, 0, "error params", null);
			return;
		}
		final String sbusiType = (String) params.get("busiType");
		if (null == sbusiType) {
			callback.onResponse(6, 0, 0, "error params", null);
			return;
		}
		String sserType = params.get("sub_type");
		if (null == sserType) {
			callback.onResponse(6, 0, 0, "error params", null);
			return;
		}
		String inter = InterfaceConfig.BUSINESS_SERVICES_CAR_WASH;

		// the business type must still be numeric
		Integer.parseInt(sbusiType);
		// serType is the fallback service type for every item and the type stored in every bean.
		int serType = Integer.parseInt(sserType);

		searchAction(inter, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				// The map is attached as body parameters and is also built into the GET query
				// string below.
				RequestParams requestParams = new RequestParams();
				Set<Map.Entry<String, String>> sets = params.entrySet();
				for (Map.Entry<String, String> entry : sets) {
					requestParams.addBodyParameter(entry.getKey(), entry.getValue());
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Item parsing matches getBusiData field for field, including the 0 and -1
						// fallbacks, the required keys and the status 7 and 6 cases.
						try {
							String json = responseInfo.result;
							if (json == null || "".equals(json) || "[]".equals(json)) {
								callback.onResponse(7, 0, 0, null, null);
								return;
							}
							JSONObject jobj = new JSONObject(json);
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if (code != 0) {
								callback.onResponse(7, 0, code, msg, null);
								return;
							}
							JSONArray jarray = jobj.getJSONArray("data");
							if (null != jarray) {
								int len = jarray.length();
								if (0 != len) {
									GoloLog.d("jsonmsg", jarray.toString());
									ArrayList<BusinessBean> resArray = new ArrayList<BusinessBean>();
									for (int i = 0; i < len; i++) {
										JSONObject tempObj = jarray.getJSONObject(i);
										String goodsId = tempObj.getString("goods_id");
										String goodsName = tempObj.getString("goods_name");
										String serviceDiscountsPrice = tempObj.getString("discounts");
										String serOriginalPrice = tempObj.getString("original_price");
										String level = tempObj.getString("level");

										String factoryName = tempObj.getString("shop_name");
										String factoryAddress = tempObj.getString("address");
										String shopID;
										if (tempObj.has("shop_id")) {
											shopID = tempObj.getString("shop_id");
										} else {
											shopID = "";
										}
										String strlon;
										if (tempObj.has("lon")) {
											strlon = tempObj.getString("lon");
										} else {
											strlon = "0";
										}
										String strlat;
										if (tempObj.has("lat")) {
											strlat = tempObj.getString("lat");
										} else {
											strlat = "0";
										}
										if (null == strlon || "".equals(strlon) || "null".equals(strlon)) {
											strlon = "0";
										}
										float longitude = Float.valueOf(strlon);
										if (null == strlat || "".equals(strlat) || "null".equals(strlat)) {
											strlat = "0";
										}
										float latitude = Float.valueOf(strlat);
										String factoryThumbIcoPath = tempObj.getString("face");
										String factoryIcoPath = tempObj.getString("face_h");
										String soldCount = tempObj.getString("saled_count");
										String remainDays = tempObj.getString("surplus");
										String distance;
										if (tempObj.has("distance")) {
											distance = tempObj.getString("distance");
										} else {
											distance = "";
										}
										String goodType;
										if (tempObj.has("type")) {
											goodType = tempObj.getString("type");
										} else {
											goodType = "-1";
										}

										String isGoloGoods;
										if (tempObj.has("is_golo_goods")) {
											isGoloGoods = tempObj.getString("is_golo_goods");
										} else {
											isGoloGoods = "-1";
										}

										String serviceTypeStr;
										if (tempObj.has("item_id")) {
											serviceTypeStr = tempObj.getString("item_id");
										} else {
											serviceTypeStr = "-1";
										}

										// 红包专属基础规则
										String strRebate;
										if (tempObj.has("rebate")) {
											strRebate = tempObj.getString("rebate");
										} else {
											strRebate = "0";
										}
										if (null == strRebate || "".equals(strRebate) || "null".equals(strRebate)) {
											strRebate = "0";
										}
										float rebate = Float.valueOf(strRebate);

										String strBrokerage;
										if (tempObj.has("brokerage")) {
											strBrokerage = tempObj.getString("brokerage");
										} else {
											strBrokerage = "0";
										}
										if (null == strBrokerage || "".equals(strBrokerage) || "null".equals(strBrokerage)) {
											strBrokerage = "0";
										}
										float brokerage = Float.valueOf(strBrokerage);

										int levelValue = Integer.parseInt(level);
										int remainValue;
										// An empty surplus maps to -1; level, saled_count, type
										// and is_golo_goods must be integer strings or the reply
										// ends as status 6.
										if (null != remainDays && !"".equals(remainDays)) {
											remainValue = Integer.parseInt(remainDays);
										} else {
											remainValue = -1;
										}
										int soldValue = Integer.parseInt(soldCount);
										int serTypeValue = serType;
										int goodTypeValue = Integer.parseInt(goodType);
										int isGoloValue = Integer.parseInt(isGoloGoods);
										if (null == serviceTypeStr || "".equals(serviceTypeStr) || "null".equals(serviceTypeStr)) {
											serviceTypeStr = String.valueOf(serType);
										}
										BusinessBean bean = new BusinessBean(shopID, factoryIcoPath, factoryThumbIcoPath,
												factoryName, factoryAddress, longitude, latitude, goodsId, goodsName,
												serOriginalPrice, serviceDiscountsPrice, levelValue, remainValue, soldValue,
												distance, serTypeValue, goodTypeValue, isGoloValue, Integer.parseInt(serviceTypeStr));
										if (tempObj.has("is_user_bind_pub_product") && !tempObj.isNull("is_user_bind_pub_product")) {
											if (1 == tempObj.getInt("is_user_bind_pub_product")) {
												bean.setIsBind(true);
											} else {
												bean.setIsBind(false);
											}
										}

										if (tempObj.has("rebate_limit") && !tempObj.isNull("rebate_limit")) {
											bean.setRebate_limit(tempObj.getString("rebate_limit"));
										}

										if (tempObj.has("vip_rebate_limit") && !tempObj.isNull("vip_rebate_limit")) {
											bean.setMember_rebate_limit(tempObj.getString("vip_rebate_limit"));
										}

										if (tempObj.has("need_pay")) {
											bean.setIsNeedPay(tempObj.getString("need_pay"));
										}
										bean.setRebate(rebate);
										bean.setBrokerage(brokerage);
										resArray.add(bean);
									}
									// Status 4 carries the full list; an empty data array falls
									// through to status 7.
									callback.onResponse(4, 0, code, msg, resArray);
									return;
								}
							}
							callback.onResponse(7, 0, code, msg, null);
						} catch (Exception e) {
							e.printStackTrace();
							callback.onResponse(6, 0, 0, null, null);

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d(TAG, "onFailure " + msg);
						callback.onResponse(3, 0, 0, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				Log.d(TAG, "searchActionFaile ");
				callback.onResponse(8, 0, 0, null, null);
			}
		});
	}
	
	/**
	 * 获取离用户最近的维保公会
	 * @param params
	 * @param callBack
	 */
	public void getNearPublic(final Map<String,String> params,final HttpResponseEntityCallBack<HashMap<String, String>> callBack){
	    // Finds the guild nearest the user by GET with the caller's map as query string, reading
	    // only the first entry of data and copying id, pub_name, lon and lat into a string map
	    // when present.
	    searchAction(InterfaceConfig.NEAR_PUBLIC_TWO_KM, new ConfigLogic.SearchCallBack() {
            
            @Override
            public void searchActionSuccess(String url) {
                String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
                http.send(context, HttpRequest.HttpMethod.GET, reqUrl, null, new RequestCallBack<String>() {
                    // The map is a field of this callback, so onFailure hands the same, still
                    // empty map back with status 3.
                    HashMap<String, String> mapdata = new HashMap<String, String>();

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						new JSONMsg();
						int statusCode = 5;
						int code = -1;
						String msg = "";
						try {
							String json = responseInfo.result;
							// An empty body, a bare "[]" or a nonzero code report status 7 with
							// null data and return early.
							if (json == null || "".equals(json) || "[]".equals(json)) {
								callBack.onResponse(7, 0, 0, null, null);
								return;
							}
							JSONObject jobj = new JSONObject(json);
							code = jobj.getInt("code");
							msg = jobj.getString("msg");
							if (code != 0) {
								callBack.onResponse(7, 0, code, msg, null);
								return;
							}
							JSONArray jarray = jobj.getJSONArray("data");
							// Status is set to 4 before the first entry is read; an empty data
							// array then throws JSONException, which is caught, and the callback
							// still gets status 4 with an empty map.
							statusCode = 4;
							JSONObject jsonObject = jarray.getJSONObject(0);
							if(code == 0 && statusCode == 4 && null != jsonObject){
								if (jsonObject.has("id")) {
									mapdata.put("id", jsonObject.getString("id"));
								}
								if (jsonObject.has("pub_name")) {
									mapdata.put("pub_name", jsonObject.getString("pub_name"));
								}
								if (jsonObject.has("lon")) {
									mapdata.put("lon", jsonObject.getString("lon"));
								}
								if (jsonObject.has("lat")) {
									mapdata.put("lat", jsonObject.getString("lat"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						callBack.onResponse(statusCode, 0, code, msg, mapdata);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, null, mapdata);
					}
				});
            }
            
            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
	}
	/**
	 * Posts the caller's map, also built into the URL, and parses items like getBusiData with two
	 * differences: each optional key falls back when its value is empty by CommonUtils.isEmpty,
	 * not only when absent, and each bean's type comes from the item's own sub_type instead of
	 * from the request. Status 7 covers empty bodies, nonzero codes and empty data; any exception
	 * gives 6.
	 */
	public void getRecommendShop(final Map<String, String> params, final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callback) {
		searchAction(InterfaceConfig.RECOMMENT_SHOP, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String json = responseInfo.result;
							Log.i("shopJson","json = "+json);
							if (json == null || "".equals(json) || "[]".equals(json)) {
								callback.onResponse(7, 0, 0, null, null);
								return;
							}
							JSONObject jobj = new JSONObject(json);
							int code = jobj.getInt("code");
							String msg = jobj.getString("msg");
							if (code != 0) {
								callback.onResponse(7, 0, code, msg, null);
								return;
							}
							JSONArray jarray = jobj.getJSONArray("data");
							if (null != jarray) {
								int len = jarray.length();
								if (0 != len) {
									GoloLog.d("jsonmsg", jarray.toString());
									ArrayList<BusinessBean> resArray = new ArrayList<BusinessBean>();
									for (int i = 0; i < len; i++) {
										JSONObject tempObj = jarray.getJSONObject(i);
										String goodsId = tempObj.getString("goods_id");
										String goodsName = tempObj.getString("goods_name");
										String serviceDiscountsPrice = tempObj.getString("discounts");
										String serOriginalPrice = tempObj.getString("original_price");
										String level = tempObj.getString("level");

										String factoryName = tempObj.getString("shop_name");
										String factoryAddress = tempObj.getString("address");
										String shopID;
										// An empty shop_id, lon, lat or distance is treated like
										// an absent key, so coordinates become 0 and distance an
										// empty string.
										if (tempObj.has("shop_id") && !CommonUtils.isEmpty(tempObj.getString("shop_id"))) {
											shopID = tempObj.getString("shop_id");
										} else {
											shopID = "";
										}
										String strlon;
										if (tempObj.has("lon") && !CommonUtils.isEmpty(tempObj.getString("lon"))) {
											strlon = tempObj.getString("lon");
										} else {
											strlon = "0";
										}
										String strlat;
										if (tempObj.has("lat") && !CommonUtils.isEmpty(tempObj.getString("lat"))) {
											strlat = tempObj.getString("lat");
										} else {
											strlat = "0";
										}
										if (null == strlon || "".equals(strlon) || "null".equals(strlon)) {
											strlon = "0";
										}
										float longitude = Float.valueOf(strlon);
										if (null == strlat || "".equals(strlat) || "null".equals(strlat)) {
											strlat = "0";
										}
										float latitude = Float.valueOf(strlat);
										String factoryThumbIcoPath = tempObj.getString("face");
										String factoryIcoPath = tempObj.getString("face_h");
										String soldCount = tempObj.getString("saled_count");
										String remainDays = tempObj.getString("surplus");
										String distance;
										if (tempObj.has("distance") && !CommonUtils.isEmpty(tempObj.getString("distance"))) {
											distance = tempObj.getString("distance");
										} else {
											distance = "";
										}
										String goodType;
										if (tempObj.has("type") && !CommonUtils.isEmpty(tempObj.getString("type"))) {
											goodType = tempObj.getString("type");
										} else {
											goodType = "-1";
										}

										String sub_type;
										// sub_type is read per item; absent or empty gives "-1".
										if (tempObj.has("sub_type") && !CommonUtils.isEmpty(tempObj.getString("sub_type"))) {
											sub_type = tempObj.getString("sub_type");
										} else {
											sub_type = "-1";
										}

										String isGoloGoods;
										if (tempObj.has("is_golo_goods") && !CommonUtils.isEmpty(tempObj.getString("is_golo_goods"))) {
											isGoloGoods = tempObj.getString("is_golo_goods");
										} else {
											isGoloGoods = "-1";
										}

										String serviceTypeStr;
										if (tempObj.has("item_id") && !CommonUtils.isEmpty(tempObj.getString("item_id"))) {
											serviceTypeStr = tempObj.getString("item_id");
										} else {
											serviceTypeStr = "-1";
										}

										// 红包专属基础规则
										String strRebate;
										// Empty rebate or brokerage also falls back to 0, before
										// the extra "null" test below.
										if (tempObj.has("rebate") && !CommonUtils.isEmpty(tempObj.getString("rebate"))) {
											strRebate = tempObj.getString("rebate");
										} else {
											strRebate = "0";
										}
										if (null == strRebate || "".equals(strRebate) || "null".equals(strRebate)) {
											strRebate = "0";
										}
										float rebate = Float.valueOf(strRebate);

										String strBrokerage;
										if (tempObj.has("brokerage") && !CommonUtils.isEmpty(tempObj.getString("brokerage"))) {
											strBrokerage = tempObj.getString("brokerage");
										} else {
											strBrokerage = "0";
										}
										if (null == strBrokerage || "".equals(strBrokerage) || "null".equals(strBrokerage)) {
											strBrokerage = "0";
										}
										float brokerage = Float.valueOf(strBrokerage);

										int levelValue = Integer.parseInt(level);
										int remainValue;
										if (null != remainDays && !"".equals(remainDays)) {
											remainValue = Integer.parseInt(remainDays);
										} else {
											remainValue = -1;
										}
										int soldValue = Integer.parseInt(soldCount);
										// sub_type must be an integer string; a value such as "a"
										// fails the whole reply as status 6.
										int subTypeValue = Integer.parseInt(sub_type);
										int goodTypeValue = Integer.parseInt(goodType);
										int isGoloValue = Integer.parseInt(isGoloGoods);
										if (null == serviceTypeStr || "".equals(serviceTypeStr) || "null".equals(serviceTypeStr)) {
											serviceTypeStr = String.valueOf(sub_type);
										}
										BusinessBean bean = new BusinessBean(shopID, factoryIcoPath, factoryThumbIcoPath,
												factoryName, factoryAddress, longitude, latitude, goodsId, goodsName,
												serOriginalPrice, serviceDiscountsPrice, levelValue, remainValue, soldValue,
												distance, subTypeValue, goodTypeValue, isGoloValue, Integer.parseInt(serviceTypeStr));
										if (tempObj.has("is_user_bind_pub_product") && !tempObj.isNull("is_user_bind_pub_product")) {
											if (1 == tempObj.getInt("is_user_bind_pub_product")) {
												bean.setIsBind(true);
											} else {
												bean.setIsBind(false);
											}
										}

										if (tempObj.has("rebate_limit") && !tempObj.isNull("rebate_limit")) {
											bean.setRebate_limit(tempObj.getString("rebate_limit"));
										}

										if (tempObj.has("vip_rebate_limit") && !tempObj.isNull("vip_rebate_limit")) {
											bean.setMember_rebate_limit(tempObj.getString("vip_rebate_limit"));
										}

										if (tempObj.has("need_pay")) {
											bean.setIsNeedPay(tempObj.getString("need_pay"));
										}
										bean.setRebate(rebate);
										bean.setBrokerage(brokerage);
										resArray.add(bean);
									}
									// Status 4 carries the full list with the server's code and
									// msg; an empty data array falls through to status 7.
									callback.onResponse(4, 0, code, msg, resArray);
									return;
								}
							}
							callback.onResponse(7, 0, code, msg, null);
						} catch (Exception e) {
							e.printStackTrace();
							callback.onResponse(6, 0, 0, null, null);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onResponse(3, 0, 0, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(8, 0, 0, null, null);
			}
		});

	}
}
