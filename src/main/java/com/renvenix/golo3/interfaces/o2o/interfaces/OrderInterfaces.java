/*
 * Wraps the server's order, payment, shopping-cart, flow-package and voucher endpoints as
 * asynchronous calls. Each public method passes a config key to the inherited searchAction to get
 * a base URL, builds a parameter map, and sends it through the shared http client. The response is
 * decoded (mostly through JSONMsg) into model beans by the private parser helpers. Results go to
 * the caller's callback as a state number, a code, a message and an optional entity. Every method
 * reports state 8 when the URL lookup fails, and every method that sends a request reports state 3
 * from onFailure. One detail parser is shared by queryOrderDetail, submitOrder, submitDiagInDoor
 * and getWxPayStatus, and it calls the shop, subitem, subscribe, cart, emergency and goods parsers
 * in turn.
 */
package com.renvenix.golo3.interfaces.o2o.interfaces;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyMyCarInfo;
import com.renvenix.golo3.interfaces.map.model.EmyConfiguration;
import com.renvenix.golo3.interfaces.o2o.model.EmergencyOrder;
import com.renvenix.golo3.interfaces.o2o.model.FlowOrderBean;
import com.renvenix.golo3.interfaces.o2o.model.FlowPackageInfo;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.GoodsGoup;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.interfaces.o2o.model.OrderComment;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.interfaces.o2o.model.PayPackageInfo;
import com.renvenix.golo3.interfaces.o2o.model.ServiceUser;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.interfaces.o2o.model.TraceRecord;
import com.renvenix.golo3.interfaces.o2o.model.VaildEnty;
import com.renvenix.golo3.interfaces.o2o.model.VaildItem;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.ShopInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on its superclass for searchAction, the decodeJsonString, decodeJsonObj and
 * decodeJsonArray helpers, and the http and context fields that every method below uses. No other
 * state is kept, so one instance can issue many requests at once. Each result reaches the caller
 * only through the callback passed to that call.
 */
public class OrderInterfaces extends BaseInterface {
	public OrderInterfaces(Context context) {
		super(context);
		// Takes the http field from HttpMsgCenter's builder, so every send in this class uses that
		// client. Some sends pass context and some do not, so it is stored here as well.
		http = HttpMsgCenter.builder().getHttpUtils();
		this.context = context;
	}

	/**
	 * 获取订单列表
	 * 
	 * @param page
	 * @param size
	 * @param type
	 *            订单状态
	 * @param orderType
	 *            大于0时按订单类型筛选
	 * @param callBack
	 */
	public void queryOrderList(final String page, final String size,
			final String type , final int orderType,
			final HttpResponseEntityCallBack<ArrayList<OrderBean>> callBack) {
		String key = InterfaceConfig.PAY_ORDER_LIST;
		// Sets the pattern the other methods follow. searchAction resolves the key and calls
		// searchActionSuccess with the URL, or searchActionFaile when it cannot. No request is
		// built or sent until the success branch runs.
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("page", page);
				params.put("size", size);
				params.put("status", type);
				// The type filter is added only for a positive orderType, so passing 0 or a
				// negative value lists every type. Page, size and status are always put in the
				// map.
				if(orderType > 0){
					params.put("type",String.valueOf(orderType));
				}


				// Throughout this class the first argument is 1 for every POST request and 0 for
				// every GET request. The same map is then turned into the POST body below, so the
				// URL and the body carry the same parameters.
				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);
				GoloLog.i("tag", "OrderInter getOrderList url=" + reqUrl
						+ "///" + type, null);
				Log.d("OrderInterfaces", params.toString());
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, reqParams,
						new RequestCallBack<String>() {
							// Held on the callback object rather than inside onSuccess. As a
							// result, onFailure hands back whatever onSuccess last left here,
							// which is null when onSuccess never ran.
							ArrayList<OrderBean> orderBeans = null;

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();

								// These starting values are what reach the callback when the body
								// cannot be turned into a JSONObject: state 5, code -1 and an
								// empty message.
								int state = 5;
								int code = -1;
								String msg = "";
								if (responseInfo != null) {
									Log.d("OrderInterfaces",responseInfo.result);
								}
								try {
									jsonMsg.decode(new JSONObject(
											responseInfo.result));
									// State becomes 4 as soon as the envelope decodes, before the
									// server code is looked at. A nonzero code is therefore
									// reported with state 4 and a null list.
									state = 4;
									code = jsonMsg.getCode();
									msg = jsonMsg.getMsg();
									JSONArray jarray = jsonMsg
											.getJsonArray();
									// Because state is already 4, this test depends only on code.
									// With code 0 and a data array of two objects, two OrderBeans
									// are added and state stays 4. With code 0 and an empty or
									// missing array, state becomes 7 and the callback gets an
									// empty list rather than null.
									if (code == 0
											&& state == 4) {
										orderBeans = new ArrayList<OrderBean>();
										if (jarray != null) {
											int len = jarray.length();
											if (len > 0) {
												for (int i = 0; i < len; i++) {
													JSONObject jobj = jarray.getJSONObject(i);
													OrderBean orderBean = new OrderBean();
													Goods goods = new Goods();
													orderBean.setId(decodeJsonString(jobj, "id"));
													orderBean.setTitle(decodeJsonString(jobj, "title"));
													orderBean.setAmount(decodeJsonString(jobj, "amount"));
													orderBean.setStatus(decodeJsonString(jobj, "status"));
													orderBean.setCreate_date(decodeJsonString(jobj, "created"));

													// The nested item object supplies the goods id,
													// owner id, end date, status, count and oil fields.
													// Serial number, name, image and type are read from
													// the order object itself, so goods is still filled
													// when there is no item.
													JSONObject jsonItem = decodeJsonObj(jobj, "item");
													if (jsonItem != null) {
														goods.setId(decodeJsonString(jsonItem, "id"));
														goods.setPub_id(decodeJsonString(jsonItem, "pub_id"));
														goods.setEnd_time(decodeJsonString(jsonItem, "end_date"));
														goods.setStatus(decodeJsonString(jsonItem, "status"));
														goods.setCount(decodeJsonString(jsonItem, "count"));
														goods.setOilSize(decodeJsonString(jsonItem, "oil_capacity"));
														goods.setOilBrand(decodeJsonString(jsonItem, "oil_brand"));
														goods.setOilFilter(decodeJsonString(jsonItem, "oil_filter"));
													}
													goods.setDeviceSer(decodeJsonString(jobj, "serial_no"));
													// A missing or empty status is replaced with an
													// empty string, so code that reads getStatus from
													// list items gets a string here.
													if(StringUtils.isEmpty(goods.getStatus())){
														goods.setStatus("");
													}
													goods.setName(decodeJsonString(jobj, "name"));
													goods.setImg_url(decodeJsonString(jobj, "img"));
													// A missing or non-numeric type leaves goodsType at
													// -1. The inner catch swallows both the
													// JSONException from getString and the
													// NumberFormatException from parseInt, so one bad
													// entry does not stop the loop.
													int goodsType = -1;
													try {
														goodsType = Integer.parseInt(jobj.getString("type"));
													} catch (Exception ex) {
													}
													goods.setGoodsType(goodsType);
													orderBean.setGoods(goods);
													orderBeans.add(orderBean);
												}
												state = 4;
											} else {
												state = 7;
											}
										} else {
											state = 7;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Runs after the try, so a JSONException still reaches the caller.
								// If it is thrown while parsing the body, state is 5. If it is
								// thrown inside the loop, state is 4 and the list holds the orders
								// built before the bad element.
								callBack.onResponse(state, 0, code, msg,
										orderBeans);
							}// onSuccess end.

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(
										3, 0, -1,
										null, orderBeans);
							}
						});

			}// serachActionSuccess end.

			@Override
			public void searchActionFaile() {
				// Every parameter is null here because no request was made.
				callBack.onResponse(8, 0, -1,
						null, null);
			}
		});
	}
	
	/**
	 * 获取礼品服务地址
	 * @param id
	 * @param code 验证码
	 * @param callBack
	 */
	public void queryGiftUrl(final String id,final String code,final HttpResponseEntityCallBack<String> callBack) {
		String key = InterfaceConfig.GIFTSERVICE;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

		
				// No request is sent. The resolved URL is extended with the order id and
				// verification code and returned as the entity with state 4 and code 0. For base
				// URL U, id 9 and code 77 the result is U&order_id=9&code=77. The values are
				// appended as given and not encoded, and the '&' separator expects U to already
				// have a query string.
				String giftUrl = url + "&order_id=" + id +"&code=" + code;
				callBack.onResponse(4, 0,
						0, null, giftUrl);
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						null, null);
			}
		});
	}
	
	/**
	 * 获取订单详情
	 * 
	 * @param id
	 * @param lon
	 * @param lat
	 * @param callBack
	 */
	public void queryOrderDetail(final String id, final String lon,
			final String lat,
			final HttpResponseEntityCallBack<OrderDetailBean> callBack) {
		String key = InterfaceConfig.ORDER_DETAIL;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("id", id);
				// Longitude and latitude are optional, and empty values are left out of both the
				// URL and the body. The id is always sent.
				if (!StringUtils.isEmpty(lon))
					params.put("lon", lon);
				if (!StringUtils.isEmpty(lat))
					params.put("lat", lat);

				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);
				GoloLog.i("tag", "OrderInter queryOrderDetail url=" + reqUrl
						+ "///", null);
				RequestParams reqParams = HttpParamsUtils
						.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,
						reqParams, new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								
									// The state rules match queryOrderList. State is 5 if decoding
									// fails and 4 once the envelope decodes. The bean is built
									// only when the server code is 0, so a nonzero code gives
									// state 4 with a null bean.
									JSONMsg jsonMsg = new JSONMsg();
									OrderDetailBean orderDetailBean = null;
									int state = 5;
									int code = -1;
									String msg = "";
									if (responseInfo != null) {
										GoloLog.i("tag",
												"OrderInter queryOrderDetail json="
														+ (String) responseInfo.result
														+ null);
									}
									try {
										jsonMsg.decode(new JSONObject(
												responseInfo.result));
										state = 4;
										code = jsonMsg.getCode();
										msg = jsonMsg.getMsg();
										JSONObject jsonObject = jsonMsg
												.getJsonObject();
										if (code == 0
												&& state == 4) {
											// This is the shared detail parser, which also builds
											// results for submitOrder, submitDiagInDoor and
											// getWxPayStatus. A change to it alters all four
											// responses.
											orderDetailBean = parserOrderDetailBeanObjData(jsonObject);
											GoloLog.i("tag",
													"OrderInter getOrderList url="
															+ orderDetailBean);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									callBack.onResponse(state, 0, code, msg,
											orderDetailBean);
								
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(
										3, 0, -1,
										null, null);
							}
						});

			}// serachActionSuccess end.

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						null, null);
			}
		});
	}

	/**
	 * 获取订单服务记录
	 * 
	 * @param id
	 * @param callBack
	 */
	public void queryOrderServerRecord(final String id,
			final HttpResponseEntityCallBack<ArrayList<OrderServerRecordBean>> callBack) {
		String key = InterfaceConfig.ORDER_SERVER_RECORD;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("id", id);

				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);
				GoloLog.i("tag",
						"OrderInter queryOrderServerRecorddata url orderBean.id="
								+ reqUrl + "///id=" + id, null);
				RequestParams reqParams = HttpParamsUtils
						.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,
						reqParams, new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								
									JSONMsg jsonMsg = new JSONMsg();

									// The list stays null unless the server code is 0.
									// parserRecordArrayData then returns null for a missing array
									// and an empty list for an empty one.
									ArrayList<OrderServerRecordBean> orderServerRecordBeans = null;
									int state = 5;
									int code = -1;
									String msg = "";
									if (responseInfo != null) {
										Log.i("tag",
												"OrderInter queryOrderServerRecorddata json="
														+ (String) responseInfo.result
														+ null);
									}
									try {
										jsonMsg.decode(new JSONObject(
												responseInfo.result));
										state = 4;
										code = jsonMsg.getCode();
										msg = jsonMsg.getMsg();
										JSONArray jsonArray = jsonMsg
												.getJsonArray();
										if (code == 0
												&& state == 4) {
											orderServerRecordBeans = parserRecordArrayData(jsonArray);
											GoloLog.i("tag",
													"OrderInter getOrderList url="
															+ orderServerRecordBeans);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									callBack.onResponse(state, 0, code, msg,
											orderServerRecordBeans);
								
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(
										3, 0, -1,
										null, null);
							}
						});

			}// serachActionSuccess end.

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						null, null);
			}
		});

	}

	/**
	 * 解析服务记录列表
	 * 
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<OrderServerRecordBean> parserRecordArrayData(
			JSONArray jsonArray) {
		// A null array gives null and an empty array gives an empty list. Otherwise there is one
		// bean per index, in array order.
		if (jsonArray == null)
			return null;
		ArrayList<OrderServerRecordBean> arrayList = new ArrayList<OrderServerRecordBean>();

		for (int i = 0; i < jsonArray.length(); i++) {
			OrderServerRecordBean orderServerRecordBean = new OrderServerRecordBean();

			JSONObject ob1 = null;
			try {
				// An element that is not an object leaves ob1 null because the exception is
				// swallowed. A bean is still built for that index from the null object, so
				// positions match the server array.
				ob1 = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
			}

			orderServerRecordBean.setId(decodeJsonString(ob1, "id"));
			orderServerRecordBean.setTime(decodeJsonString(ob1, "time"));
			orderServerRecordBean.setGoods_name(decodeJsonString(ob1, "name"));
			orderServerRecordBean.setItem_name(decodeJsonString(ob1, "item_name"));
			orderServerRecordBean.setShop_name(decodeJsonString(ob1,"shop_name"));
			orderServerRecordBean.setShop_addr(decodeJsonString(ob1,"shop_addr"));
			orderServerRecordBean.setStatus(decodeJsonString(ob1, "status"));
			orderServerRecordBean.setGoods_id(decodeJsonString(ob1, "goods_id"));
			orderServerRecordBean.setPub_id(decodeJsonString(ob1, "pub_id"));
			orderServerRecordBean.setIs_golo_goods(decodeJsonString(ob1, "is_golo_goods"));
			orderServerRecordBean.setEmerId(decodeJsonString(ob1, "emergency_id"));
			// The type field goes through decodeJsonString and parseInt. Any failure, such as an
			// empty or non-numeric value, leaves goodsType at -1.
			int goodsType = -1;
			try {
				goodsType = Integer.parseInt(decodeJsonString(ob1, "type"));
			} catch (Exception e) {
			}
			orderServerRecordBean.setGoodsType(goodsType);
			// The nested comment object becomes the record's OrderComment, which is null when the
			// record has no comment object.
			JSONObject jsonObject = decodeJsonObj(ob1, "comment");
			OrderComment orderComment = parserComment(jsonObject);
			orderServerRecordBean.setOrderComment(orderComment);
			arrayList.add(orderServerRecordBean);
		}

		return arrayList;

	}

	/**
	 * 解析服务记录评论内容
	 * 
	 * @param jsonObject
	 * @return
	 */
	private OrderComment parserComment(JSONObject jsonObject) {
		// Fills the rating and text fields first, then the image list and the nested reply list.
		// These later steps run inside one try, so the first JSONException ends parsing but keeps
		// everything already set. The comment is returned either way.
		if (jsonObject == null)
			return null;
		OrderComment orderComment = new OrderComment();
		orderComment.setTotal(decodeJsonString(jsonObject, "total"));
		orderComment.setAttitude(decodeJsonString(jsonObject, "attitude"));
		orderComment.setServe(decodeJsonString(jsonObject, "serve"));
		orderComment.setSkill(decodeJsonString(jsonObject, "skill"));
		orderComment.setContent(decodeJsonString(jsonObject, "content"));
		orderComment.setAppraise_id(decodeJsonString(jsonObject, "id"));
		orderComment.setUser_id(decodeJsonString(jsonObject, "user_id"));
		orderComment.setUser_name(decodeJsonString(jsonObject, "nick_name"));
		orderComment.setImgThumb(decodeJsonString(jsonObject, "user_face"));

		try {
			// get throws when there is no img key. That jumps to the catch and also skips the
			// nested reply list below. When img exists but is not an array, the image list is
			// simply left unset.
			Object imgObject = jsonObject.get("img");
			if(imgObject instanceof JSONArray){
				ArrayList<ImgThumbBean> orderCommentImgBeans = parserRecordCommentImgList((JSONArray) imgObject);
				orderComment.setImgBeans(orderCommentImgBeans);
			}
			// Replies are parsed only when comment is present, not JSON null, not empty, and not
			// the literal text of an empty array. That last check avoids building an empty list
			// for []. A comment that is a non-array value makes getJSONArray throw and ends
			// parsing here.
			if (jsonObject.has("comment") && !jsonObject.isNull("comment") && !StringUtils.isEmpty(jsonObject.getString("comment"))) {
					if (!jsonObject.get("comment").toString().equals("[]")) {
						JSONArray comments = jsonObject.getJSONArray("comment");
						List<EventCommentInfo> commentInfos = new ArrayList<EventCommentInfo>();
						for (int j = 0; j < comments.length(); j++) {
							JSONObject cObject = (JSONObject) comments.getJSONObject(j);
							EventCommentInfo cInfo = new EventCommentInfo();
							if (cObject.has("id") && !StringUtils.isEmpty(cObject.getString("id"))){
								cInfo.setData_id(cObject.getString("id"));
							}
							if (cObject.has("uid") && !StringUtils.isEmpty(cObject.getString("uid")))
								cInfo.setUid(cObject.getString("uid"));
							if (cObject.has("content") && !StringUtils.isEmpty(cObject.getString("content")))
								cInfo.setContent(cObject.getString("content"));
							if (cObject.has("to_uid") && !StringUtils.isEmpty(cObject.getString("to_uid")))
								cInfo.setTo_uid(cObject.getString("to_uid"));
							// A non-numeric created value throws NumberFormatException from
							// parseLong. That is not a JSONException, so it is not caught by this
							// method's catch and leaves parserComment.
							if (cObject.has("created") && !StringUtils.isEmpty(cObject.getString("created")))
								cInfo.setCreated(Long.parseLong(cObject.getString("created")));
							// extends must be a JSON object, or getJSONObject throws. Its img
							// value is converted by analysisImageList only when it is present, not
							// null and not the literal empty array.
							if (cObject.has("extends") && cObject.getJSONObject("extends") != null) {
								JSONObject object = cObject.getJSONObject("extends");
								if(object.has("img")){
									if (!object.isNull("img")) {
										if (!object.getString("img").equals("[]")) {
											if(object.getJSONArray("img") != null){
												cInfo.setImage(analysisImageList(object.getJSONArray("img")));
											}
										}
									}
								}
							}
							// optJSONObject returns null for a missing or non-object user, so such
							// a user is skipped instead of ending the parse. to_user below uses
							// getJSONObject, where a non-object value throws.
							if(cObject.has("user") && cObject.optJSONObject("user") != null){
								EventUserInfo userInfo = jsonToUserInfo(cObject.getJSONObject("user"));
								cInfo.setUserInfo(userInfo);
							}
							if (cObject.has("to_user") && !StringUtils.isEmpty(cObject.getString("to_user")) && cObject.getJSONObject("to_user") != null ) {
								EventUserInfo toUserInfo = jsonToUserInfo(cObject.getJSONObject("to_user"));
								cInfo.setToUserInfo(toUserInfo);
							}
							commentInfos.add(cInfo);
						}
						// The reply list is attached only when at least one entry was parsed. A
						// present but empty array leaves the comment's list unset.
						if (commentInfos != null && !commentInfos.isEmpty()) {
							orderComment.setCommentList(commentInfos);
						}
					}
			}
		} catch (JSONException e) {

		}

		return orderComment;
	}
	
	/**
	 * 解析图片列表
	 * 
	 * @param imgArray
	 * @return
	 * @throws JSONException
	 */
	public List<List<String>> analysisImageList(JSONArray imgArray)
			throws JSONException {
		// Returns null for a null or empty array. The first element decides the shape. If it is an
		// array, every element is read as an array of strings: [[a,b],[c]] gives [[a,b],[c]]. If
		// it is a string, all elements form one inner list: [a,b] gives [[a,b]]. Any other first
		// element gives an empty outer list, and a mixed array throws JSONException to the caller.
		if (imgArray == null || imgArray.length() <= 0)
			return null;
		List<List<String>> list = new ArrayList<List<String>>();
		Object object = imgArray.get(0);
		if (object instanceof JSONArray) {
			for (int g = 0; g < imgArray.length(); g++) {
				JSONArray gArray = imgArray.getJSONArray(g);
				List<String> jList = new ArrayList<String>();
				for (int j = 0; j < gArray.length(); j++) {
					jList.add(gArray.getString(j));
				}
				list.add(jList);
			}
		} else if (object instanceof String) {
			List<String> list2 = new ArrayList<String>();
			for (int i = 0; i < imgArray.length(); i++) {
				list2.add(imgArray.getString(i));
			}
			list.add(list2);
		}
		return list;
	}

	/**
	 * jsonobject转userinfo 类
	 * 
	 * @param uObject
	 * @return
	 * @throws JSONException
	 */
	private EventUserInfo jsonToUserInfo(JSONObject uObject)
			throws JSONException {
		EventUserInfo userInfo = new EventUserInfo();
		// The face object is attached to the user even when neither face field is present, so
		// callers get an empty face rather than null.
		UserFace face = new UserFace();
		// user_id is read with getString before any has-check, so a user object without user_id
		// throws JSONException to the caller and drops the whole reply parse. The later check sets
		// it again only when it is non-empty.
		userInfo.setUser_id(uObject.getString("user_id"));
		if (uObject.has("face_thumb") && !StringUtils.isEmpty(uObject.getString("face_thumb"))) {
			face.setThumb_url(uObject.getString("face_thumb"));
		}
		if (uObject.has("face_url") && !StringUtils.isEmpty(uObject.getString("face_url"))) {
			face.setFace_url(uObject.getString("face_url"));
		}
		userInfo.setUserFace(face);
		if (uObject.has("sex") && !StringUtils.isEmpty(uObject.getString("sex"))) {
			userInfo.setSex(uObject.getString("sex"));
		}
		if (uObject.has("user_name") && !StringUtils.isEmpty(uObject.getString("user_name"))) {
			userInfo.setUser_name(uObject.getString("user_name"));
		}
		if (uObject.has("signature") && !StringUtils.isEmpty(uObject.getString("signature"))) {
			userInfo.setSignature(uObject.getString("signature"));
		}
		if (uObject.has("car_logo") && !StringUtils.isEmpty(uObject.getString("car_logo"))) {
			userInfo.setCarLogo(uObject.getString("car_logo"));
		}
		if (uObject.has("user_id") && !StringUtils.isEmpty(uObject.getString("user_id"))) {
			userInfo.setUser_id(uObject.getString("user_id"));
		}
		if (uObject.has("nick_name") && !StringUtils.isEmpty(uObject.getString("nick_name"))) {
			userInfo.setNick_name(uObject.getString("nick_name"));
		}
		// The roles field is stored through setRole under a different name. An empty roles value
		// leaves the role unset.
		if (uObject.has("roles") && !StringUtils.isEmpty(uObject.getString("roles")))
			userInfo.setRole(uObject.getString("roles"));
		return userInfo;
	}
	
	/**
	 * Used only for trace records. It differs from parserComment in four ways: it reads images
	 * from the image key instead of img, it sets no appraise id, user id, nick name or face
	 * fields, it sizes the reply list in advance, and it reads user with getJSONObject, so a
	 * non-object user throws and ends reply parsing.
	 */
	private OrderComment newParserComment(JSONObject jsonObject) {
		OrderComment orderComment;
		if (jsonObject == null) {
			orderComment = null;
		} else {
			orderComment = new OrderComment();
			orderComment.setTotal(decodeJsonString(jsonObject, "total"));
			orderComment.setAttitude(decodeJsonString(jsonObject, "attitude"));
			orderComment.setServe(decodeJsonString(jsonObject, "serve"));
			orderComment.setSkill(decodeJsonString(jsonObject, "skill"));
			orderComment.setContent(decodeJsonString(jsonObject, "content"));

			try {
				// A missing image key throws here, so the reply list below is skipped. The rating
				// and content fields set above are kept.
				Object imgObject = jsonObject.get("image");
				if(imgObject instanceof JSONArray){
					ArrayList<ImgThumbBean> orderCommentImgBeans = parserRecordCommentImgList((JSONArray) imgObject);
					orderComment.setImgBeans(orderCommentImgBeans);
				}
				if (jsonObject.has("comment") && !jsonObject.isNull("comment")&& !StringUtils.isEmpty(jsonObject.getString("comment"))) {
					if (!jsonObject.get("comment").toString().equals("[]")) {
						JSONArray comments = jsonObject.getJSONArray("comment");
						List<EventCommentInfo> commentInfos = new ArrayList<EventCommentInfo>(comments.length());
						for (int j = 0; j < comments.length(); j++) {
							JSONObject cObject = (JSONObject) comments.getJSONObject(j);
							EventCommentInfo cInfo = new EventCommentInfo();
							if (cObject.has("id") && !StringUtils.isEmpty(cObject.getString("id")))
								cInfo.setData_id(cObject.getString("id"));
							if (cObject.has("uid") && !StringUtils.isEmpty(cObject.getString("uid")))
								cInfo.setUid(cObject.getString("uid"));
							if (cObject.has("content") && !StringUtils.isEmpty(cObject.getString("content")))
								cInfo.setContent(cObject.getString("content"));
							if (cObject.has("to_uid") && !StringUtils.isEmpty(cObject.getString("to_uid")))
								cInfo.setTo_uid(cObject.getString("to_uid"));
							if (cObject.has("created") && !StringUtils.isEmpty(cObject.getString("created")))
								cInfo.setCreated(Long.parseLong(cObject.getString("created")));
							if (cObject.has("extends") && cObject.getJSONObject("extends") != null) {
								JSONObject object = cObject.getJSONObject("extends");
								if(object.has("img")){
									if (!object.isNull("img") ) {
										if(!object.getString("img").equals("[]")) {
											if(object.getJSONArray("img") != null){
												cInfo.setImage(analysisImageList(object.getJSONArray("img")));
											}
										}
									}
								}
							}
							// Unlike parserComment, a user value that is not an object throws
							// here. That ends reply parsing, and the replies parsed so far are not
							// attached.
							if (cObject.has("user") && cObject.getJSONObject("user") != null) {
								EventUserInfo userInfo = jsonToUserInfo(cObject.getJSONObject("user"));
								cInfo.setUserInfo(userInfo);
							}
							if (cObject.has("to_user") && !StringUtils.isEmpty(cObject.getString("to_user")) && cObject.getJSONObject("to_user") != null ) {
								EventUserInfo toUserInfo = jsonToUserInfo(cObject.getJSONObject("to_user"));
								cInfo.setToUserInfo(toUserInfo);
							}
							commentInfos.add(cInfo);
						}
						if (commentInfos != null && !commentInfos.isEmpty()) {
							orderComment.setCommentList(commentInfos);
						}
					}
				}
			} catch (JSONException e) {

			}
		}
		return orderComment;
	}

	/**
	 * 解析服务记录图片列表
	 * 
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<ImgThumbBean> parserRecordCommentImgList(
			JSONArray jsonArray) {
		// Each element becomes an ImgThumbBean whose full URL comes from url and whose thumbnail
		// comes from thumb. An element that is not an object is read as null, as in
		// parserRecordArrayData. A null array gives null.
		if (jsonArray == null)
			return null;
		ArrayList<ImgThumbBean> arrayList = new ArrayList<ImgThumbBean>();

		for (int i = 0; i < jsonArray.length(); i++) {
			ImgThumbBean orderCommentImgBean = new ImgThumbBean();

			JSONObject ob1 = null;
			try {
				ob1 = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
			}

			orderCommentImgBean.setImg(decodeJsonString(ob1, "url"));
			orderCommentImgBean.setImgthumb(decodeJsonString(ob1, "thumb"));

			arrayList.add(orderCommentImgBean);
		}

		return arrayList;

	}

	/**
	 * 解析订单详情数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	private OrderDetailBean parserOrderDetailBeanObjData(JSONObject jsonObject) {
		// Builds the detail bean from a JSON object, then attaches shops, subitems, subscribe
		// data, cart, emergency, pay info and goods in that order. The return value is never null.
		// Integer.parseInt on sex, type or channel can throw NumberFormatException, which leaves
		// this method.
		OrderDetailBean orderDetailBean = new OrderDetailBean();
		orderDetailBean.setScore(decodeJsonString(jsonObject, "score"));
		orderDetailBean.setOrder_id(decodeJsonString(jsonObject, "order_id"));
		orderDetailBean.setCode(decodeJsonString(jsonObject, "code"));
		orderDetailBean.setCreate_date(decodeJsonString(jsonObject,
				"create_date"));
		orderDetailBean.setEnd_time(decodeJsonString(jsonObject, "end_time"));
		orderDetailBean.setImg(decodeJsonString(jsonObject, "img"));
		orderDetailBean.setMarket_price(decodeJsonString(jsonObject,
				"market_price"));
		orderDetailBean.setPrice(decodeJsonString(jsonObject, "total_fee"));
		orderDetailBean
				.setProduct_id(decodeJsonString(jsonObject, "product_id"));
		orderDetailBean.setProduct_name(decodeJsonString(jsonObject,
				"product_name"));
		orderDetailBean.setRules(decodeJsonString(jsonObject, "rules"));
		orderDetailBean.setStart_time(decodeJsonString(jsonObject, "start_time"));
		orderDetailBean.setStatus(decodeJsonString(jsonObject, "status"));
		orderDetailBean.setNeed_pay(decodeJsonString(jsonObject, "need_pay"));
		orderDetailBean.setNeed_subscribe(decodeJsonString(jsonObject,
				"need_subscribe"));
		orderDetailBean
				.setDescription(decodeJsonString(jsonObject, "description"));
		orderDetailBean.setFlowDesc(decodeJsonString(jsonObject, "service_process"));
		orderDetailBean
				.setAdapt_auto(decodeJsonString(jsonObject, "adapt_auto"));
		orderDetailBean.setPhone(decodeJsonString(jsonObject, "phone"));
		orderDetailBean.setIs_golo_goods(decodeJsonString(jsonObject,
				"is_golo_goods"));
		orderDetailBean
				.setShop_count(decodeJsonString(jsonObject, "shop_count"));
		orderDetailBean.setBuyCount(decodeJsonString(jsonObject, "count"));
		orderDetailBean.setPaiedSum(decodeJsonString(jsonObject, "amount"));
		orderDetailBean.setGoodsOpt(decodeJsonString(jsonObject, "opt"));
		orderDetailBean.setAward(decodeJsonString(jsonObject, "award"));
		orderDetailBean.setScore(decodeJsonString(jsonObject, "score"));
		orderDetailBean.setTerm(decodeJsonString(jsonObject, "term"));
		
		
		/*hongbao_limit 为空时记为 -1*/
		if(StringUtils.isEmpty(decodeJsonString(jsonObject, "hongbao_limit"))) {
			orderDetailBean.setHongbaoLimit("-1");
		} else {
			orderDetailBean.setHongbaoLimit(decodeJsonString(jsonObject, "hongbao_limit"));
		}

		
		JSONArray shopJArray = decodeJsonArray(jsonObject, "shop_info");
		ArrayList<ShopInfo> shopInfos = parserShopInfoArrayData(shopJArray);
		JSONObject subscribjObject = decodeJsonObj(jsonObject, "subscribe");
		// parserSubscribe also writes the contact name, phone and address onto the bean. It must
		// run before the contact block further down, which overwrites those three fields when a
		// contact object exists.
		Subscribe subscribe = parserSubscribe(subscribjObject, orderDetailBean);
		JSONArray subitemJArray = decodeJsonArray(jsonObject, "subitem");
		ArrayList<Subitem> subitems = parserSubitemArrayData(subitemJArray);
		// 服务人员信息
		JSONObject serviceUserObj = decodeJsonObj(jsonObject, "service_user");
		// A blank Subscribe is used when none came back, so the service user and buyer user always
		// have a place on the bean.
		if (subscribe == null) {
			subscribe = new Subscribe();
		}

		ServiceUser serUser = new ServiceUser();
		serUser.setId(decodeJsonString(serviceUserObj, "id"));
		serUser.setNickName(decodeJsonString(serviceUserObj, "nick_name"));
		serUser.setSignature(decodeJsonString(serviceUserObj, "signature"));
		serUser.setRoles(decodeJsonString(serviceUserObj, "roles"));
		serUser.setRegZone(decodeJsonString(serviceUserObj, "reg_zone"));
		// A missing or empty sex becomes 1. A non-numeric sex throws NumberFormatException out of
		// the whole parse. The buyer block below uses the same rule.
		serUser.setSex(StringUtils.isEmpty(decodeJsonString(serviceUserObj,
				"sex")) ? 1 : Integer.parseInt(decodeJsonString(serviceUserObj,
				"sex")));
		serUser.setIcoPath(decodeJsonString(serviceUserObj, "img"));
		serUser.setCarLogoUrl(decodeJsonString(serviceUserObj, "car_logo_url"));
		serUser.setPhone(decodeJsonString(serviceUserObj, "mobile"));
		subscribe.setServiceUser(serUser);
		// 购买人信息
		JSONObject buyerUserObj = decodeJsonObj(jsonObject, "buyer_info");
		ServiceUser buyerUser = new ServiceUser();
		buyerUser.setId(decodeJsonString(buyerUserObj, "id"));
		buyerUser.setNickName(decodeJsonString(buyerUserObj, "nick_name"));
		buyerUser.setSignature(decodeJsonString(buyerUserObj, "signature"));
		buyerUser.setRoles(decodeJsonString(buyerUserObj, "roles"));
		buyerUser.setRegZone(decodeJsonString(buyerUserObj, "reg_zone"));
		buyerUser.setSex(StringUtils.isEmpty(decodeJsonString(buyerUserObj,
				"sex")) ? 1 : Integer.parseInt(decodeJsonString(buyerUserObj,
				"sex")));
		buyerUser.setIcoPath(decodeJsonString(buyerUserObj, "img"));
		buyerUser.setCarLogoUrl(decodeJsonString(buyerUserObj, "car_logo_url"));
		buyerUser.setPhone(decodeJsonString(buyerUserObj, "mobile"));
		subscribe.setBuyerUser(buyerUser);
		
		JSONObject contactJson = decodeJsonObj(jsonObject, "contact");
		// When contact exists, its name, address and phone replace the values parserSubscribe set,
		// and its comment is stored on the bean.
		if((contactJson != null)) {
			orderDetailBean.setContactName(decodeJsonString(contactJson, "contact_name"));
			orderDetailBean.setContactAddress(decodeJsonString(contactJson, "address"));
			orderDetailBean.setContactPhone(decodeJsonString(contactJson, "phone"));
			orderDetailBean.setComment(decodeJsonString(contactJson, "comment"));
		}
		
		orderDetailBean.setShopInfoList(shopInfos);
		orderDetailBean.setSubitemList(subitems);
		orderDetailBean.setSubscribe(subscribe);

		// 设备
		JSONObject deviceJson = decodeJsonObj(jsonObject, "device");
		orderDetailBean.setDeviceSer(decodeJsonString(deviceJson, "serial_no"));
		// 多商品
		JSONArray shopsJson = decodeJsonArray(jsonObject, "shops");
		// The shops array becomes the bean's shopping cart. parserShops returns null when the
		// array is missing or empty.
		orderDetailBean.setShopCart(parserShops(shopsJson));
		
		orderDetailBean.setNeed_pay(decodeJsonString(jsonObject, "need_pay"));
		// An empty or missing type becomes -1. Any other value must parse as an int.
		orderDetailBean.setGoodsType(!StringUtils.isEmpty(decodeJsonString(jsonObject, "type")) ? Integer.parseInt(decodeJsonString(jsonObject, "type")):-1);
		try{
			// The brackets are removed and the rest is split on commas, so "[3,5]" becomes "3,5"
			// and then {3,5}. A space or other non-digit text in a part throws
			// NumberFormatException. The catch below absorbs it and leaves payChannel unset by
			// this block.
			if(jsonObject.has("pay_channel")){
				String payChannel = jsonObject.getString("pay_channel");
				if(!StringUtils.isEmpty(payChannel)){
					String temp = payChannel.replaceAll("\\[", "").replaceAll("\\]", "");
					System.out.println(temp);
					String [] res = temp.split(",");
					if(res != null){
						int [] resInt = new int[res.length];
						for(int i = 0; i < resInt.length; i ++){
							resInt[i] = Integer.parseInt(res[i]);
						}
						orderDetailBean.setPayChannel(resInt);
					}
				}

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// When nothing valid was parsed, including an empty "[]", the fixed default list {7,1,2}
		// is used, so getPayChannel is never null or empty after this step.
		if(orderDetailBean.getPayChannel() == null || orderDetailBean.getPayChannel().length == 0){
			orderDetailBean.setPayChannel(new int[]{7,1,2});
		}
		
		JSONObject emer = decodeJsonObj(jsonObject, "emergency");
		// parserEmergency always returns a new object, so the emergency order is set even when the
		// response has no emergency object.
		orderDetailBean.setEmerOrder(parserEmergency(emer));

		JSONObject payInfo = decodeJsonObj(jsonObject, "pay_info");
		orderDetailBean.setUseHongbaoSum(decodeJsonString(payInfo, "hongbao"));
		// An empty or missing channel becomes 0, and any other value must parse as an int. The
		// other pay fields are kept as strings.
		orderDetailBean.setChannel(StringUtils.isEmpty(decodeJsonString(payInfo, "channel")) ? 0:Integer.parseInt(decodeJsonString(payInfo, "channel"))); 
		orderDetailBean.setPayStatus(decodeJsonString(payInfo, "pay_status"));
		orderDetailBean.setPayTime(decodeJsonString(payInfo, "time"));
		orderDetailBean.setCard_code(decodeJsonString(payInfo, "card_code"));
		orderDetailBean.setEmergency_id(decodeJsonString(payInfo, "emergency_id"));
		
		Goods goods = null;
		// Goods comes from up to three sources. The maintance object gives the oil fields and
		// service time. The item object adds id, name, price and the like to that same object.
		// Only when both are missing is the first entry of items used.
		JSONObject maint = decodeJsonObj(jsonObject, "maintance");
		if(maint != null){
			goods = new Goods();
			goods.setOilSize(decodeJsonString(maint, "oil_capacity"));
			goods.setOilBrand(decodeJsonString(maint, "oil_brand"));
			goods.setOilFilter(decodeJsonString(maint, "oil_filter"));
			orderDetailBean.setServiceTime(decodeJsonString(maint, "serve_time"));
		}
		
		JSONObject goodsItem = decodeJsonObj(jsonObject, "item");
		if(goodsItem != null){
			if(goods == null){
				goods = new Goods();
			}
			goods.setId(decodeJsonString(goodsItem,"product_id"));
			goods.setName(decodeJsonString(goodsItem,"name"));
			goods.setCount(decodeJsonString(goodsItem,"count"));
			goods.setType(decodeJsonString(goodsItem,"type"));
			goods.setPrice(decodeJsonString(goodsItem,"price"));
			goods.setMarket_price(decodeJsonString(goodsItem,"market_price"));
			goods.setScore(decodeJsonString(goodsItem,"score"));
			goods.setHongbaoLimit(decodeJsonString(goodsItem,"hongbao_limit"));
			goods.setStatus(decodeJsonString(goodsItem, "status"));
		}else{
			// When maintance exists but item does not, goods keeps just the oil fields and items
			// is not read.
			if(goods == null){
				//如果webserver没有返回item信息，则从items信息中取第一个。
				JSONArray itemArray = decodeJsonArray(jsonObject,"items");
				goods = parserOrderDetailGoodsItems(itemArray);
			}
		}
		orderDetailBean.setGoods(goods);
		return orderDetailBean;
	}
	
	/**
	 * 解析items中的第一个商品
	 * @param jsonArray
	 * @return
	 */
	private Goods parserOrderDetailGoodsItems(JSONArray jsonArray){
		Goods goods = new Goods();
		// Returns null for a null or empty array. Otherwise only the first element is read. An
		// exception partway through is caught, and goods comes back with the fields set before the
		// failure.
		if(jsonArray == null || jsonArray.length() <= 0){
			return null;
		}
		try {
			JSONObject job = jsonArray.getJSONObject(0);
			goods.setId(decodeJsonString(job,"product_id"));
			goods.setPub_id(decodeJsonString(job, "owner_id"));
			goods.setName(decodeJsonString(job,"name"));
			goods.setImg_url(decodeJsonString(job,"img"));
			goods.setGoodsCount(Utils.parserString2Number(decodeJsonString(job,"count"), Integer.class));
			goods.setGoodsType(Utils.parserString2Number(decodeJsonString(job, "type"), Integer.class,-1));
			goods.setPrice(decodeJsonString(job,"price"));
			goods.setMarket_price(decodeJsonString(job,"market_price"));
			goods.setHongbaoLimit(decodeJsonString(job,"hongbao_limit"));
			goods.setRebate(Utils.parserString2Number(decodeJsonString(job, "rebate"), Integer.class));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return goods;
	}

	/**
	 * 解析抢单信息
	 * 
	 * @param emer
	 * @return
	 */
	private EmergencyOrder parserEmergency(JSONObject emer) {
		// Always returns a new object, whatever emer holds. Every field goes through
		// decodeJsonString with the given object.
		EmergencyOrder emerOrder = new EmergencyOrder();
		emerOrder.setAddress(decodeJsonString(emer, "address"));
		emerOrder.setCreatedTime(decodeJsonString(emer, "created"));
		emerOrder.setImg(decodeJsonString(emer, "img"));
		emerOrder.setVoices(decodeJsonString(emer, "voices"));
		emerOrder.setImgs(decodeJsonString(emer, "imgs"));
		emerOrder.setReportName(decodeJsonString(emer, "report_name"));
		emerOrder.setServiceTime(decodeJsonString(emer, "serve_time"));
		emerOrder.setLabel(decodeJsonString(emer, "label"));
		return emerOrder;
	}

	/**
	 * 解析购物车数据
	 * 
	 * @param shopsJson
	 * @return
	 */
	private ShoppingCart parserShops(JSONArray shopsJson) {
		// Returns null for a null or empty array. Each shop becomes a GoodsGoup stored in a
		// SparseArray under its numeric shop_id, and each of its items becomes a Goods stored
		// under its numeric id. An item whose id repeats within a shop replaces the earlier entry,
		// but it is still counted and added to the fees, so the totals follow the raw item count.
		ShoppingCart shopCart = null;
		try {
			SparseArray<Object> groupArray = new SparseArray<Object>();
			if (shopsJson == null)
				return null;
			int len = shopsJson.length();
			if (len <= 0)
				return null;

			shopCart = new ShoppingCart();
			int totalcount = 0;
			float totalFee = 0;
			for (int i = 0; i < len; i++) {
				float groupTotalFee = 0;
				JSONObject shopObj = shopsJson.getJSONObject(i);
				GoodsGoup group = new GoodsGoup();
				String shopId = shopObj.getString("shop_id");
				String shopName = shopObj.getString("shop_name");
				group.setShopId(shopId);
				group.setShopName(shopName);
				SparseArray<Object> goodsArray = new SparseArray<Object>();
				// getJSONArray throws when a shop has no items key. The catch at the end then
				// returns the cart with no groups or totals set.
				JSONArray itemJson = shopObj.getJSONArray("items");
				if (itemJson != null) {
					int itemLen = itemJson.length();
					// A shop whose items array is empty is skipped completely: it gets no group
					// entry and adds nothing to the totals.
					if (itemLen > 0) {
						for (int j = 0; j < itemLen; j++) {
							JSONObject itemObj = itemJson.getJSONObject(j);
							Goods goods = new Goods();
							goods.setId(decodeJsonString(itemObj,"product_id"));
							// product_id takes priority, and goods_id is used only when product_id
							// is empty.
							if(StringUtils.isEmpty(goods.getId())){
								goods.setId(decodeJsonString(itemObj,"goods_id"));
							}
							goods.setPub_id(decodeJsonString(itemObj,"owner_id"));
							// When an item has no owner_id, the owning shop's id and name are used
							// as the publisher.
							if(StringUtils.isEmpty(goods.getPub_id())){
								goods.setPub_id(shopId);
								goods.setPub_name(shopName);
							}
							if(StringUtils.isEmpty(decodeJsonString(itemObj, "hongbao_limit"))) {
								goods.setHongbaoLimit("-1");
							} else {
								goods.setHongbaoLimit(decodeJsonString(itemObj, "hongbao_limit"));
							}
							goods.setName(decodeJsonString(itemObj,"name"));
							// An empty count becomes 0. A non-numeric count throws and is handled
							// by the outer catch.
							goods.setGoodsCount(Integer.parseInt(StringUtils.isEmpty(decodeJsonString(itemObj,"count"))?"0":decodeJsonString(itemObj,"count")));
							goods.setImg_url(decodeJsonString(itemObj,"img"));
							goods.setPrice(decodeJsonString(itemObj,"price"));
							String strType = decodeJsonString(itemObj,"type");
							goods.setGoodsType(StringUtils.isEmpty(strType) ? -1:Integer.parseInt(strType));
							goods.setMarket_price(decodeJsonString(itemObj,"market_price"));
							goods.setScore(decodeJsonString(itemObj,"score"));
							// The goods id must parse as an int. "12" keys slot 12. A non-numeric
							// id throws NumberFormatException, caught below, and the cart is
							// returned with no group array and no totals set.
							goodsArray.put(Integer.parseInt(goods.getId()),
									goods);
							float price = Utils.parserString2Number(
									goods.getPrice(), Float.class);
							// Each item adds count times price to its shop's total. Count 2 at
							// price "9.5" plus count 1 at "3" gives 22.0 for the group and a total
							// count of 2.
							groupTotalFee += ((float) goods.getGoodsCount())
									* price;
							totalcount++;
						}
						group.setGoodsList(goodsArray);
						group.setGoupTotalFee(StringUtils.num2Format
								.format(groupTotalFee));
						groupArray.put(Integer.parseInt(group.getShopId()),
								group);
						// The group total is stored after formatting with StringUtils.num2Format.
						// The cart total adds up the raw floats and is stored with String.valueOf,
						// so 22.0f becomes "22.0".
						totalFee += groupTotalFee;
					}
				}
			}// for i end.
			shopCart.setGroupArray(groupArray);
			shopCart.setTotalFee(String.valueOf(totalFee));
			shopCart.setTotalCount(String.valueOf(totalcount));
			return shopCart;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return shopCart;
	}

	/**
	 * 解析店铺信息
	 * 
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<ShopInfo> parserShopInfoArrayData(JSONArray jsonArray) {
		// A null array gives null. Each element, or null if it is not an object, becomes a
		// ShopInfo holding the public id, address, distance, coordinates and name, in array order.
		if (jsonArray == null)
			return null;
		ArrayList<ShopInfo> arrayList = new ArrayList<ShopInfo>();

		for (int i = 0; i < jsonArray.length(); i++) {
			ShopInfo shopInfo = new ShopInfo();

			JSONObject ob1 = null;
			try {
				ob1 = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
			}

			shopInfo.setPublic_id(decodeJsonString(ob1, "public_id"));
			shopInfo.setAddress(decodeJsonString(ob1, "address"));
			shopInfo.setDistance(decodeJsonString(ob1, "distance"));
			shopInfo.setLat(decodeJsonString(ob1, "lat"));
			shopInfo.setLon(decodeJsonString(ob1, "lon"));
			shopInfo.setName(decodeJsonString(ob1, "name"));

			arrayList.add(shopInfo);
		}

		return arrayList;
	}

	/**
	 * 解析具体服务信息
	 * 
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<Subitem> parserSubitemArrayData(JSONArray jsonArray) {
		// Follows the same rules as the shop list. Each element gives a Subitem holding the name
		// and the total and remaining counts as strings.
		if (jsonArray == null)
			return null;
		ArrayList<Subitem> arrayList = new ArrayList<Subitem>();

		for (int i = 0; i < jsonArray.length(); i++) {
			Subitem subitem = new Subitem();

			JSONObject ob1 = null;
			try {
				ob1 = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
			}

			subitem.setName(decodeJsonString(ob1, "name"));
			subitem.setTotal(decodeJsonString(ob1, "total"));
			subitem.setRemain(decodeJsonString(ob1, "remain"));

			arrayList.add(subitem);
		}

		return arrayList;
	}

	/**
	 * 解析订单预约信息
	 * 
	 * @param jsonObject
	 * @return
	 */
	private Subscribe parserSubscribe(JSONObject jsonObject,
			OrderDetailBean orderDetailBean) {
		// Returns null for a null object. The caller then puts in a blank Subscribe. As a side
		// effect, the detail bean's contact phone is taken from phone and its contact address from
		// the subscribe address.
		Subscribe subscribe = new Subscribe();
		if (jsonObject == null) {
			return null;
		}
		subscribe.setPhone(decodeJsonString(jsonObject, "phone"));
		subscribe
				.setService_type(decodeJsonString(jsonObject, "service_type"));
		subscribe.setTime(decodeJsonString(jsonObject, "time"));
		subscribe.setCode(decodeJsonString(jsonObject, "code"));
		subscribe.setAddress(decodeJsonString(jsonObject, "address"));
		subscribe.setComment(decodeJsonString(jsonObject, "comment"));
		subscribe.setLon(decodeJsonString(jsonObject, "lon"));
		subscribe.setLat(decodeJsonString(jsonObject, "lat"));
		subscribe.setSerTime(decodeJsonString(jsonObject, "serve_time"));

		orderDetailBean.setContactName(decodeJsonString(jsonObject,
				"contact_name"));
		orderDetailBean.setContactPhone(decodeJsonString(jsonObject, "phone"));
		orderDetailBean.setContactAddress(subscribe.getAddress());
		return subscribe;
	}

	/**
	 * 提交订单
	 * 
	 * @param signMap
	 * @param callBack
	 */
	public void submitOrder(final HashMap<String, String> signMap,
			final HttpResponseEntityCallBack<OrderDetailBean> callBack) {
		String key = InterfaceConfig.ORDER_CREATE;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {

				// The null check runs only after the URL lookup. A null map is reported with state
				// 3, code 0 and a fixed message, and no request is sent.
				if (signMap == null) {
					callBack.onResponse(3, 0, 0,
							"无效参数", null);
				} else {
					String reqUrl = HttpParamsUtils.getRequestUrl(1, url, signMap);
					http.send(context, HttpRequest.HttpMethod.POST, reqUrl,
							HttpParamsUtils.getRequestParams(signMap), new RequestCallBack<String>() {

								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									JSONMsg jsonMsg = new JSONMsg();
									int stateCode = 5;
									OrderDetailBean detailBean = null;
									GoloLog.d("jsonmsg","OrderInter submitOrder responseInfo="+ (String) responseInfo.result, null);
									try {
										jsonMsg.decode(new JSONObject( responseInfo.result));
										JSONObject jsonObject = jsonMsg.getJsonObject();
										// A code of 0 with data gives the parsed bean and state 4.
										// A nonzero code or missing data gives state 7 with a null
										// bean.
										if (jsonMsg.getCode() == 0 && jsonObject != null) 
										{
											detailBean = parserOrderDetailBeanObjData(jsonObject);
											if (detailBean == null) {
												stateCode = 7;
											} else {
												stateCode = 4;
											}
										} else {
											stateCode = 7;
										}
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										// The callback in finally fires exactly once. This holds
										// even for a runtime exception from the parser, which is
										// caught as Exception and leaves state 5. Code and message
										// come from jsonMsg even when decoding failed.
										callBack.onResponse(stateCode, 0,
												jsonMsg.getCode(),
												jsonMsg.getMsg(), detailBean);
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									error.printStackTrace();
									callBack.onResponse(3, 0, -1,
											"submit order fail.{" + msg + "}",null);
								}
							});
				}
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						"search url fail.", null);
			}
		});
	}

	/**
	 * 删除订单
	 * 
	 * @param id
	 * @param callBack
	 */
	public void deleteOrder(final String id,
			final HttpResponseEntityCallBack<String> callBack) {
		String key = InterfaceConfig.ORDER_DELETE;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// The body is built directly while the signed URL uses a separate map. Both hold
				// only the id, so the two stay in step.
				RequestParams params = new RequestParams();
				params.addBodyParameter("id", id);

				HashMap<String, String> signMap = new HashMap<String, String>();
				signMap.put("id", id);
				GoloLog.i("tag", "OrderInter deleteOrder=" + id, null);
				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, signMap);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								int stateCode = 5;
								GoloLog.i("tag",
										"OrderInter deleteOrder responseInfo="
												+ (String) responseInfo.result,
										null);
								try {
									jsonMsg.decode(new JSONObject(
											(String) responseInfo.result));
									// The state is set to the server code itself. A delete the
									// server accepts with code 0 therefore arrives as state 0,
									// while a parse failure leaves state 5.
									stateCode = jsonMsg.getCode();

								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									callBack.onResponse(stateCode, 0,
											jsonMsg.getCode(),
											jsonMsg.getMsg(), null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								error.printStackTrace();
								callBack.onResponse(
										3, 0, -1,
										"submit order fail.{" + msg + "}", null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						"search url fail.", null);
			}
		});
	}

	/**
	 * 准备支付
	 * 
	 * @param id
	 * @param channel
	 * @param callBack
	 */
	public void preparePay(final String id, final String channel,
			final HttpResponseEntityCallBack<String> callBack) {
		String key = InterfaceConfig.ORDER_PREPARE_PAY;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// The order id and pay channel go into both the body and the signed URL map, and
				// the two must be kept the same.
				RequestParams params = new RequestParams();
				params.addBodyParameter("id", id);
				params.addBodyParameter("channel", channel);

				HashMap<String, String> signMap = new HashMap<String, String>();
				signMap.put("id", id);
				signMap.put("channel", channel);
				GoloLog.i("tag", "OrderInter preparePay searchActionSuccess"
						+ (String) null);

				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, signMap);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								int stateCode = 5;
								String payInfo = null;
								if (responseInfo != null) {
									GoloLog.i("tag",
											"OrderInter preparePay json="
													+ (String) responseInfo.result
													+ null);
								}
								try {
									jsonMsg.decode(new JSONObject(
											(String) responseInfo.result));
									JSONObject jsonObject = jsonMsg
											.getJsonObject();
									if (jsonMsg.getCode() == 0
											&& jsonObject != null) {
										payInfo = jsonObject.toString();
									}
									// State is 4 whenever decoding succeeds, whatever the server
									// code. payInfo is the data object turned back into a JSON
									// string, and it stays null unless the code is 0 and data
									// exists.
									stateCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
								}
								callBack.onResponse(stateCode, 0,
										jsonMsg.getCode(),
										jsonMsg.getMsg(), payInfo);
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								error.printStackTrace();
								callBack.onResponse(
										3, 0, -1,
										"submit order fail.{" + msg + "}", null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						"search url fail.", null);
			}
		});
	}

	/**
	 * 订单支付（sim卡充值流量包）支付宝支付結果验证
	 * 
	 * @param payResult
	 * @param orderId
	 * @param callBack
	 */
	public void doAlipayVerify(final String payResult, final String orderId,
			final HttpResponseCallBack callBack) {
		String key = InterfaceConfig.SIM_CARD_DO_ALIPAY_VERIFY;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// The user token is added here from ApplicationConfig, and the payment result
				// string is sent unchanged as json_parm. Because this is a GET, everything travels
				// in the URL.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("token", ApplicationConfig.getUserToken());
				params.put("json_parm", payResult);
				params.put("order_id", orderId);

				String reqUrl = HttpParamsUtils.getRequestUrl(
						0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								int statusCode = 5;
								try {
									jsonMsg.decode(new JSONObject(
											(String) responseInfo.result));
									// State 4 means only that the body decoded. The server code
									// and message are passed on, and this callback type carries no
									// entity.
									statusCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									callBack.onResponse(statusCode, 0,
											jsonMsg.getCode(),
											jsonMsg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(
										3, 0, -1,
										null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						null);
			}
		});
	}

	/**
	 * 获取sim卡充值套餐列表
	 * 
	 * @param callBack
	 */
	public void getChargeSeries(
			final HttpResponseEntityCallBack<List<PayPackageInfo>> callBack) {
		String key = InterfaceConfig.SIM_CARD_GET_CHARGE_SERIES;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(
						0, url, null);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								int statusCode = 5;
								List<PayPackageInfo> lists = null;
								try {
									jsonMsg.decode(new JSONObject(
											(String) responseInfo.result));
									// The list is created only after the envelope decodes. A
									// decode failure therefore gives a null list with state 5, and
									// a bad package later gives the packages parsed so far, also
									// with state 5.
									lists = new ArrayList<PayPackageInfo>();
									JSONArray jsonArray = jsonMsg.getJsonArray();
									for(int i = 0; jsonArray != null && i < jsonArray.length(); i ++){
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										PayPackageInfo payPackageInfo = new PayPackageInfo();
										// getInt throws JSONException when a field is missing or
										// not numeric, which ends the loop. All six fields are
										// required for each package.
										payPackageInfo.packageId = jsonObject.getInt("series_id");
										payPackageInfo.packageName = jsonObject.getString("series_desc");
										payPackageInfo.packageFlow = jsonObject.getInt("series_flow");
										payPackageInfo.packageValidity = jsonObject.getInt("effect_length");
										payPackageInfo.packagePrice = jsonObject.getInt("series_price");
										payPackageInfo.packageOldPrice = jsonObject.getInt("old_price");
										lists.add(payPackageInfo);
									}
									statusCode = 4;
								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									callBack.onResponse(statusCode, 0,
											jsonMsg.getCode(),
											jsonMsg.getMsg(), lists);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								GoloLog.i("tag",
										"OrderIn evalute onFailure msg=" + msg,
										null);
								error.printStackTrace();
								callBack.onResponse(
										3, 0, -1,
										"submit review fail.{" + msg + "}",
										null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						"search url fail.", null);
			}
		});
	}
	
	/**
	 * 获取套餐流量包
	 * @param flow 指定流量，大于0时生效
	 * @param channel 渠道
	 * @param offset 下次从哪条起拉取
	 * @param pagesize 返回的条数 
	 */
	public void getFlowPackage(int flow, int channel, int offset, int pagesize,final HttpResponseEntityCallBack<List<FlowPackageInfo>> callBack){
		String key =InterfaceConfig.GOODS_SERVICE_GET_FLOW; 
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				// The flow filter is sent only when flow is positive. Channel, offset and page
				// size are always sent, formatted as decimal strings.
				if(flow > 0) {
					params.put("flow", flow + "");
				}
				
				params.put("channel", channel + "");
				params.put("offset", offset + "");
				params.put("page_size", pagesize + "");
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// This method starts at 3, not 5, and builds the list before parsing. A
						// failure therefore returns state 3 with a non-null list holding the
						// packages parsed so far.
						int statusCode = 3;
						List<FlowPackageInfo> lists  = new ArrayList<FlowPackageInfo>();
						try {
							jsonMsg.decode(new JSONObject((String) responseInfo.result));
							JSONArray jsonArray = jsonMsg.getJsonArray();
							if(jsonArray != null){
								for(int i = 0; i < jsonArray.length(); i ++){
									JSONObject flowObject = jsonArray.getJSONObject(i);
									FlowPackageInfo flowPackageInfo = new FlowPackageInfo();
									flowPackageInfo.packageId =flowObject.getInt("product_id");
									flowPackageInfo.packageName =flowObject.getString("product_name");
									flowPackageInfo.packageFlow=flowObject.getInt("flow");
									flowPackageInfo.packageValidity=flowObject.getInt("expiry_date");
									flowPackageInfo.packagePrice=flowObject.getInt("price");
									flowPackageInfo.packageOldPrice=flowObject.getInt("market_price");
									flowPackageInfo.packageRebate=flowObject.getInt("rebate");
									flowPackageInfo.packageBrokerage=flowObject.getInt("brokerage");
									flowPackageInfo.packageImgurl=flowObject.getString("img_url");
									// rebate_limit is required and read with getString. desc is
									// the only optional field.
									flowPackageInfo.rebate_limit = flowObject.getString("rebate_limit");
									if(flowObject.has("desc")){
										flowPackageInfo.desc=flowObject.getString("desc");
									}
									lists.add(flowPackageInfo);
								}
							}
							statusCode = 4;
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							callBack.onResponse(statusCode, 0,
									jsonMsg.getCode(),
									jsonMsg.getMsg(), lists);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						GoloLog.i("tag",
								"OrderIn evalute onFailure msg=" + msg,
								null);
						error.printStackTrace();
						callBack.onResponse(
								3, 0, -1,
								"submit review fail.{" + msg + "}",
								null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						"search url fail.", null);
			}
		});
	}
	/**
	 * 创建sim卡充值流量包订单
	 * 
	 * @param callBack
	 */
	public void createChargeOrder(final String series_id,
			final String charge_num,
			final String serial_no,
			final HttpResponseEntityCallBack<FlowOrderBean> callBack) {
		String key = InterfaceConfig.SIM_CARD_CREATE_CHARGE_ORDER;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				
				HashMap<String, String> signMap = new HashMap<String, String>();
				signMap.put("token", ApplicationConfig.getUserToken());
				signMap.put("series_id", series_id);
				// An empty charge number or serial number is sent as an empty string so that both
				// keys are always present. The series id is sent as given.
				signMap.put("charge_num", StringUtils.isEmpty(charge_num)?"":charge_num);
				signMap.put("serial_no", StringUtils.isEmpty(serial_no)?"":serial_no);
				GoloLog.i("tag", "OrderInter submitOrder", null);
				String reqUrl = HttpParamsUtils.getRequestUrl(
						0, url, signMap);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg jsonMsg = new JSONMsg();
								int stateCode = 5;
								FlowOrderBean floworderBean = null;
								GoloLog.i("tag",
										"OrderInter submitOrder responseInfo="
												+ (String) responseInfo.result,
										null);
								try {
									jsonMsg.decode(new JSONObject(
											(String) responseInfo.result));
									JSONObject jsonObject = jsonMsg
											.getJsonObject();
									if (jsonMsg.getCode() == 0
											&& jsonObject != null) {
										floworderBean = new FlowOrderBean();
										// The order id and creation time come from the nested
										// order_info object. The order string and signature come
										// from the top-level data. If any of them is missing,
										// JSONException leaves a partly filled bean with state 5.
										JSONObject jsonObject1 = jsonObject
												.getJSONObject("order_info");
										floworderBean.setOrderId(jsonObject1
												.getString("order_id"));
										floworderBean.setOrderInfo(jsonObject
												.getString("order_str"));
										floworderBean.setOrderTime(jsonObject1
												.getString("create_time"));
										floworderBean.setOrderSign(jsonObject
												.getString("alipay_sign"));
										stateCode = 4;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									callBack.onResponse(stateCode, 0,
											jsonMsg.getCode(),
											jsonMsg.getMsg(), floworderBean);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								error.printStackTrace();
								callBack.onResponse(
										3, 0, -1,
										"submit order fail.{" + msg + "}", null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						"search url fail.", null);
			}
		});
	}
	public void getOrderCount(final HttpResponseEntityCallBack<String> callBack){
		String key = InterfaceConfig.ORDER_COUNT_GET;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				String reqURl = HttpParamsUtils.getRequestUrl(0,url, null);
				// This send overload takes no context. The body is read as raw JSON with code, msg
				// and data keys, not through JSONMsg.
				http.send(HttpRequest.HttpMethod.GET, reqURl, new RequestCallBack<String>(){
					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(com.lidroid.xutils.http.ResponseInfo)
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(responseInfo != null){
								String json = responseInfo.result;
								JSONObject jobj = new JSONObject(json);
								int code = jobj.getInt("code");
								String msg = jobj.getString("msg");
								if(code == 0){
									// On code 0 the data object is returned as a JSON string for
									// the caller to parse. A nonzero code gives state 6.
									callBack.onResponse(4, 0, code, msg, jobj.getJSONObject("data").toString());
								}else{
									callBack.onResponse(6, 0, code, msg, null);
								}
							}else{
								callBack.onResponse(7, 0, 0,null,null);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception, such as a missing msg or data key, gives state 6 with
							// code 0 and no message.
							callBack.onResponse(6, 0, 0,null,null);
						}
					}
					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)
					 */
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0,null,null);
					}
					
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0,null,null);
			}
		});

	}

	/**
	 * 获取我的红包总和
	 * @param callBack
	 */
	public void getRedPacketSum(final HttpResponseEntityCallBack<String> callBack){
		String key = InterfaceConfig.MY_RED_PACKET_SUM;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				String reqURl = HttpParamsUtils.getRequestUrl(0,url, null);
				http.send(HttpRequest.HttpMethod.GET, reqURl, new RequestCallBack<String>(){
					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(com.lidroid.xutils.http.ResponseInfo)
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(responseInfo != null ){
								String res = responseInfo.result;
								// An empty body, a nonzero code or missing data all give state 7
								// with code 0. Only a code of 0 with data returns the amount, as a
								// string.
								if(res == null || "".equals(res)){
									callBack.onResponse(7, 0, 0,null,null);
								}else {
									JSONObject jobj = new JSONObject(res);
									int code = jobj.getInt("code");
									if(code != 0){
										callBack.onResponse(7, 0, 0,null,null);
									}else {
										String mess = jobj.getString("msg");
										JSONObject jdata = null;
										if(jobj.has("data")){
											jdata = jobj.getJSONObject("data");
										}
										if(jdata == null){
											callBack.onResponse(7, 0, 0,null,null);
										}else {
											callBack.onResponse(4, 0, code, mess, jdata.getString("amount"));
										}
									}
								}
							}else{
								callBack.onResponse(7, 0, 0,null,null);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(7, 0, 0,null,null);
						}
					}
					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)
					 */
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("ynb", "getRedPacketSum end time ==== " + System.currentTimeMillis());
						callBack.onResponse(3, 0, 0,null,null);
					}
					
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0,null,null);
			}
		});

	}

	public void getTraceRecordList(final HashMap<String, String> params, final HttpResponseEntityCallBack<ArrayList<TraceRecord>> callBack){
		String key =  InterfaceConfig.ORDER_MASTER_LIST;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);
				RequestParams reqParams = HttpParamsUtils
						.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, reqParams,
						new RequestCallBack<String>() {
							// As in queryOrderList, the list is kept on the callback object, so
							// onFailure reports null unless onSuccess already ran.
							ArrayList<TraceRecord> traceRecords = null;

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								new JSONMsg();
								int state = 5;
								int code = -1;
								String msg = "";
								if (responseInfo != null) {
									GoloLog.i("tag","OrderInter getTraceRecordList json="+ (String) responseInfo.result + null);
								}
								try {
									// The data array is read directly, without JSONMsg. Code and
									// message therefore stay -1 and empty in every callback from
									// here. A missing data key throws, giving state 5 and a null
									// list.
									JSONObject jsonObject = new JSONObject(responseInfo.result);
									JSONArray jsonArray = jsonObject.getJSONArray("data");
									traceRecords = new ArrayList<TraceRecord>();
									if (jsonArray != null) {

										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject traceRecord_json = jsonArray.getJSONObject(i);
											TraceRecord traceRecord = new TraceRecord();
											if(traceRecord_json.has("id")) {
												traceRecord.setId(traceRecord_json.getString("id"));
											}
											if(traceRecord_json.has("type")) {
												traceRecord.setType(traceRecord_json.getString("type"));
											}

											// item is read with getJSONObject, so a non-object
											// item ends the whole parse. Each of its fields is
											// optional and set only when present.
											if (traceRecord_json.has("item")){
												JSONObject goods_json = traceRecord_json.getJSONObject("item");
												Goods goods = new Goods();
												if(goods_json.has("id")) {
													goods.setId(goods_json.getString("id"));
												}
												if(goods_json.has("name")) {
													goods.setName(goods_json.getString("name"));
												}
												if (goods_json.has("price")){
													goods.setPrice(goods_json.getString("price"));
												}
												if (goods_json.has("type")){
													goods.setType(goods_json.getString("type"));
												}
												if (goods_json.has("img")) {
													goods.setImg_url(goods_json.getString("img"));
												}
												if (goods_json.has("count")){
													goods.setCount(goods_json.getString("count"));
												}
												if (goods_json.has("pub_id")){
													goods.setPub_id(goods_json.getString("pub_id"));
												}
												if (goods_json.has("pub_name")){
													goods.setPub_name(goods_json.getString("pub_name"));
												}
												if (goods_json.has("address")){
													goods.setAddress(goods_json.getString("address"));
												}
												if (goods_json.has("status")) {
													goods.setStatus(goods_json.getString("status"));
												}
												traceRecord.setGoods(goods);

											}

											// The buyer is built from top-level fields. The same
											// status value is copied onto both the buyer and the
											// record.
											UserInfo buyer = new UserInfo();
											if(traceRecord_json.has("buyer_id")) {
												buyer.setUser_id(traceRecord_json.getString("buyer_id"));
											}
											if (traceRecord_json.has("buyer_name")) {
												buyer.setNick_name(traceRecord_json.getString("buyer_name"));
											}
											if (traceRecord_json.has("sex")) {
												buyer.setSex(traceRecord_json.getString("sex"));
											}
											if (traceRecord_json.has("status")) {
												buyer.setStatus(traceRecord_json.getString("status"));
											}

											UserFace userFace = new UserFace();
											if(traceRecord_json.has("img") && !StringUtils.isEmpty(traceRecord_json.getString("img"))){
												userFace.setFace_url(traceRecord_json.getString("img"));
											}
											buyer.setUserFace(userFace);
											traceRecord.setBuyer(buyer);

											if(traceRecord_json.has("status")){
												traceRecord.setStatus(traceRecord_json.getString("status"));
											}
											if(traceRecord_json.has("amount")){
												traceRecord.setAmount(traceRecord_json.getString("amount"));
											}
											if(traceRecord_json.has("created")){
												traceRecord.setCreate_date(traceRecord_json.getString("created"));
											}
											// subscribe is skipped when it is missing or JSON
											// null, and each of its fields is set only when
											// non-empty.
											if(traceRecord_json.has("subscribe")  && !traceRecord_json.isNull("subscribe")){

												JSONObject sub_json = traceRecord_json.getJSONObject("subscribe");
												Subscribe sub = new Subscribe();
												if(sub_json.has("phone") && !StringUtils.isEmpty(sub_json.getString("phone"))){
													sub.setPhone(sub_json.getString("phone"));
												}
												if(sub_json.has("address") && !StringUtils.isEmpty(sub_json.getString("address"))) {
													sub.setAddress(sub_json.getString("address"));
												}
												if(sub_json.has("time") && !StringUtils.isEmpty(sub_json.getString("time"))) {
													sub.setTime(sub_json.getString("time"));
												}
												if(sub_json.has("lat") && !StringUtils.isEmpty(sub_json.getString("lat"))) {
													sub.setLat(sub_json.getString("lat"));
												}
												if(sub_json.has("lon") && !StringUtils.isEmpty(sub_json.getString("lon"))) {
													sub.setLon(sub_json.getString("lon"));
												}
												if(sub_json.has("comment") && !StringUtils.isEmpty(sub_json.getString("comment"))) {
													sub.setComment(sub_json.getString("comment"));
												}
												traceRecord.setSub(sub);
											}
											if(traceRecord_json.has("seller_id")) {
												traceRecord.setSellerId(traceRecord_json.getString("seller_id"));
											}
											if(traceRecord_json.has("car_logo_url") && !StringUtils.isEmpty(traceRecord_json.getString("car_logo_url"))){
												traceRecord.setCar_logo_url(traceRecord_json.getString("car_logo_url"));
											}
											if(traceRecord_json.has("car_name") && !StringUtils.isEmpty(traceRecord_json.getString("car_name"))){
												traceRecord.setCar_name(traceRecord_json.getString("car_name"));
											}
											// A non-empty comment must be an array. Only its first
											// element is used, and optJSONObject gives null when
											// that element is not an object, so newParserComment
											// then returns null.
											if(traceRecord_json.has("comment")){
												if(!StringUtils.isEmpty(traceRecord_json.getString("comment"))){
													JSONArray jsonarray = traceRecord_json.getJSONArray("comment");
													JSONObject comment_json = jsonarray.optJSONObject(0);
													OrderComment orderComment = newParserComment(comment_json);
													traceRecord.setOrderComment(orderComment);
												}
											}

											traceRecords.add(traceRecord);
										}
										// State becomes 4 only after the whole loop finishes. An
										// exception in any record gives state 5 along with the
										// records added before it.
										state = 4;

									}
								} catch (JSONException e) {
									e.printStackTrace();
								} finally {
									callBack.onResponse(state, 0, code, msg, traceRecords);
								}

							}// onSuccess end.

							@Override
							public void onFailure(HttpException error, String msg) {
								callBack.onResponse(3, 0, -1,null, traceRecords);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1,
						null, null);
			}
		});
	}

	/**
	 * update goods info in cart.
	 * @param goodsMap key用来 表示goods id 。value用来表示goods count.
	 * @param callBack
	 */
	public void updateOrSaveShoppingcart(final HashMap<String, Integer> goodsMap,
			final HttpResponseEntityCallBack<String> callBack){
		// A null or empty map is rejected at once with -1 in all three number slots. No URL lookup
		// or request takes place.
		if(goodsMap != null && goodsMap.size() > 0){
			String key =  InterfaceConfig.SHOPPING_CART_EDIT;
			searchAction(key, new ConfigLogic.SearchCallBack() {
				
				@Override
				public void searchActionSuccess(String url) {
					Iterator<String> keys = goodsMap.keySet().iterator();
					JSONArray array = new JSONArray();
					try {
						// Each entry becomes one object in an array. The map {"12": 3} becomes
						// [{"goods_id":"12","count":3}], sent as the single goods_json parameter.
						// Map order decides array order.
						while(keys.hasNext()) {
							String key = keys.next();
							Integer value = goodsMap.get(key);
							JSONObject obj = new JSONObject();
							obj.put("goods_id", key);
							obj.put("count",value);
							array.put(obj);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("goods_json",array.toString());
					String reqUrl = HttpParamsUtils.getRequestUrl(1,url,params);
					http.send(HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json = responseInfo.result;
							if(StringUtils.isEmpty(json)){
								callBack.onResponse(7, 0, 0,null, null);
							}
							else{
								Log.d("BusinessInterface", "updateOrSaveShoppingcart=" + json);
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(json));
									// A nonzero code gives state 6 with code 0. On success the
									// server message is passed as both the message and the entity.
									if(jsonMsg.getCode() !=  0){
										callBack.onResponse(6, 0, 0,jsonMsg.getMsg(), null);
									}else{
										callBack.onResponse(4, 0, 0, jsonMsg.getMsg(), jsonMsg.getMsg());
									}
								} catch (Exception e) {
									e.printStackTrace();
									callBack.onResponse(6, 0, 0,null, null);
								}
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							callBack.onResponse(3, 0, 0,msg, null);
						}
					});
				}
				
				@Override
				public void searchActionFaile() {
					callBack.onResponse(8, 0, 0,null, null);
				}
			});
		}else{
			callBack.onResponse(-1, -1, -1,"params inval", null);
		}
		
	}
	/**
	 * 获取购物车
	 * @param callBack
	 */
	public void getShoppingCart(final HttpResponseEntityCallBack<ShoppingCart> callBack){
		String key = InterfaceConfig.SHOPPING_CART_GET;
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(0,url,null);
				http.send(HttpRequest.HttpMethod.GET, reqUrl,new RequestCallBack<String>(){

					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(com.lidroid.xutils.http.ResponseInfo)
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if(StringUtils.isEmpty(json)){
							callBack.onResponse(7, 0, 0,null, null);
						}
						else{
							Log.d("OrderInterface","getShoppingCart=" + json);
							JSONMsg jsonMsg = new JSONMsg();
							try {
								jsonMsg.decode(new JSONObject(json));
								if(jsonMsg.getCode() !=  0){
									callBack.onResponse(6, 0,jsonMsg.getCode(), jsonMsg.getMsg(), null);
								}else{
									JSONObject jobj = jsonMsg.getJsonObject();
									if(jobj == null)
										callBack.onResponse(7,0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
									else{
										// getJSONArray throws when shops is missing, and the catch
										// reports state 6 with the exception message. An empty
										// array gives state 7 and no cart.
										JSONArray shopArray = jobj.getJSONArray("shops");
										if(shopArray == null || shopArray.length() <= 0){
											callBack.onResponse(7,0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
										}else{
											ShoppingCart cart = parserShops(shopArray);
											callBack.onResponse(4, 0, 0, jsonMsg.getMsg(), cart);
										}
											
									}
										
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.onResponse(6, 0,0, e.getMessage(), null);
							}
						}
					}

					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)
					 */
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0,msg, null);
					}
					
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, 0,null, null);
			}
		});
	}
	/**
	 * 修改订单
	 * 
	 * @param params
	 * @param callBack
	 */
	public void updateOrder(final HashMap<String, String> params,
			final HttpResponseEntityCallBack<String> callBack) {
		String key = InterfaceConfig.ORDER_EDIT;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// A null map is caught only after the URL lookup and reported as state 6 with no
				// request sent.
				if (params == null) {
					callBack.onResponse(6, 0, 0,
							null, null);
				} else {
					String reqUrl = HttpParamsUtils.getRequestUrl(
							1, url, params);
					http.send(HttpRequest.HttpMethod.POST, reqUrl,
							HttpParamsUtils.getRequestParams(params),
							new RequestCallBack<String>() {

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									String json = (String) responseInfo.result;
									if (StringUtils.isEmpty(json)) {
										callBack.onResponse(
												7, 0, 0,
												null, null);
									} else {
										Log.d("OrderInterface", "updateOrder="
												+ json);
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(json));
											// State 3 appears here for two causes: a nonzero
											// server code, which is passed as the code, and an
											// HTTP failure, which uses code -2. The code tells
											// them apart.
											if (jsonMsg.getCode() == 0) {
												callBack.onResponse(4, 0, 0,
														jsonMsg.getMsg(), null);
											} else {
												callBack.onResponse(
														3, 0, jsonMsg.getCode(),
														jsonMsg.getMsg(), null);
											}
										} catch (Exception e) {
											e.printStackTrace();
											callBack.onResponse(
													6, 0, -1,
													e.getMessage(), null);
										}
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									callBack.onResponse(
											3, 0, -2, msg,
											null);
								}
							});
				}
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,
						-3, null, null);
			}
		});
	}
	
	/**
	 * 车主进店诊断时提交的订单
	 * 
	 * @param params
	 * @param callBack
	 */
	public void submitDiagInDoor(final HashMap<String, String> params,
			final HttpResponseEntityCallBack<OrderDetailBean> callBack) {
		// Empty or null parameters are rejected before the URL lookup, with state 3 and code 0.
		if (params == null || params.isEmpty()) {
			callBack.onResponse(3, 0, 0,
					"invalid parames", null);
			return;
		}

		String key = InterfaceConfig.DIAG_ORDER_SUBSCRIBE;
		searchAction(key, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);

				http.send(HttpRequest.HttpMethod.POST, reqUrl,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								try {
									String json = (String) responseInfo.result;
									JSONMsg jmsg = new JSONMsg();
									jmsg.decode(new JSONObject(json));
									if (jmsg.getCode() == 0) {
										JSONObject jsonObject = jmsg
												.getJsonObject();

										// The parsed detail bean is handed straight to the
										// callback. A parser exception goes to the catch below and
										// becomes state 6.
										callBack.onResponse(
												4, 0, 0,
												jmsg.getMsg(),
												parserOrderDetailBeanObjData(jsonObject));
									} else {
										callBack.onResponse(
												6, 0,
												jmsg.getCode(), jmsg.getMsg(), null);
									}
								} catch (Exception ex) {
									ex.printStackTrace();
									callBack.onResponse(6,
											0, 0, ex.getMessage(), null);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								callBack.onResponse(3, 0,
										0, msg, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,
						-3, null, null);
			}
		});
	}
	
	/**
	 * 获取个人中心身份预约列表-商品型和专属型服务未确认数和服务数
	 * @param type 未确认数对应的字段名
	 * @param callBack
	 * @param args 第一个为服务数对应的字段名
	 */
	public void getAppointmentCount(final String type, final HttpResponseEntityCallBack<String> callBack,final String...args){
		// A literal key is used instead of an InterfaceConfig constant, and no parameters are
		// sent.
		String key = "order.get_count_by_seller";
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, null);
				http.send(HttpRequest.HttpMethod.POST, reqUrl, new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String json = responseInfo.result;
							JSONMsg jmsg = new JSONMsg();
							jmsg.decode( new JSONObject(json));
							if(jmsg.getCode() == 0){
								JSONObject jsonObject = jmsg.getJsonObject();
								String waitsureCount = "";
								String waitserviceCount = "";
								// The field named by type is optional and gives an empty string
								// when absent. The field named by args[0] is read with getString,
								// so a missing field throws and gives state 6. A null data object
								// also ends in state 6.
								if(jsonObject.has(type)){
									 waitsureCount =  jsonObject.getString(type);
								}
								if(args!=null&& args.length>0){
									waitserviceCount = jsonObject.getString(args[0]);
								}
								// Both counts are joined with a comma. Values 3 and 5 give "3,5",
								// and with no args the result is "3,".
								callBack.onResponse(4, 0, 0,jmsg.getMsg(),waitsureCount+","+waitserviceCount);
							}else{
								callBack.onResponse(6, 0, jmsg.getCode(), jmsg.getMsg(), null);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, 0, e.getMessage(), null);
						}
					}

					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)
					 */
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0,msg,null);
					}
					
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,-3,null,null);
			}
		});
	}
	
	/**
	 * 确认预约
	 * @param params 预约参数
	 * @param callBack
	 */
	public void orderConfirmSubscribe( final HashMap<String,String> params,final HttpResponseEntityCallBack<String> callBack){
		// A literal key is used. Only the server code matters: 0 gives state 4 and anything else
		// gives state 6 with that code. A JSON or other exception also gives state 6.
		String key = "order.confirm_subscribe";
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					
					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(com.lidroid.xutils.http.ResponseInfo)
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String json = responseInfo.result;
							JSONMsg jmsg = new JSONMsg();
							jmsg.decode( new JSONObject(json));
							if(jmsg.getCode() == 0){
								callBack.onResponse(4, 0, 0,jmsg.getMsg(),null);
							}else{
								callBack.onResponse(6, 0, jmsg.getCode(), jmsg.getMsg(), null);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, 0, 0, e.getMessage(), null);
						}
					}
					
					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)
					 */
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, 0,msg,null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,-3,null,null);
			}
		});
	}
	
	/**
	 * 验证辅助券
	 * @param code 辅助券编号
	 * @param app_id 请求类型参数
	 * @param callBack
	 */
	public void consumeVaild(final String code, final String app_id, final HttpResponseEntityCallBack<VaildEnty> callBack) {
		String key = InterfaceConfig.CONSUME_VAILD;
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				// app_id is optional, but code is required. The code check runs after the URL
				// lookup and returns before any request, reporting state 3 with code -1.
				if (!StringUtils.isEmpty(app_id))
					params.put("app_id", app_id);
				if (!StringUtils.isEmpty(code)) {
					params.put("code", code);
				}else {
					callBack.onResponse(3, 0, -1, "Missing Parameters", null);
					return;
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl,reqParams,
						new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						int state = 5;
						JSONMsg jsonMsg = new JSONMsg();
						// The entity is created up front, so every onSuccess callback carries a
						// non-null VaildEnty, including one with nothing filled in when parsing
						// failed.
						VaildEnty enty = new VaildEnty();
						
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							if (jsonMsg.getCode() == 0) {
								JSONObject jobj = jsonMsg.getJsonObject();
								if(jobj != null) {
									// parseEmergency reads the same data object first. A malformed
									// extend or car_info in it throws JSONException, which gives
									// state 5 before any voucher field is set.
									enty.setEmergencyMy(parseEmergency(jobj));
									if(jobj != null && jobj.has("order_id")) enty.setOrder_id(jobj.getString("order_id"));
									if(jobj != null && jobj.has("order_amount")) enty.setOrder_amount(jobj.getString("order_amount"));
									if(jobj != null && jobj.has("goods_id")) enty.setGoods_id(jobj.getString("goods_id"));
									if(jobj != null && jobj.has("goods_name")) enty.setGoods_name(jobj.getString("goods_name"));
									if(jobj != null && jobj.has("end_time")) enty.setEnd_time(jobj.getString("end_time"));
									if(jobj != null && jobj.has("buyer_id")) enty.setBuyer_id(jobj.getString("buyer_id"));
									if(jobj != null && jobj.has("user_name")) enty.setUser_name(jobj.getString("user_name"));
									// Of all the fields here, only user_sex goes through
									// decodeJsonString. The rest are set only when their key is
									// present.
									enty.setUser_sex(decodeJsonString(jobj, "user_sex"));
									if(jobj != null && jobj.has("goods_type")) enty.setGoods_type(jobj.getString("goods_type"));
									if(jobj != null && jobj.has("type_name")) enty.setType_name(jobj.getString("type_name"));
									if(jobj != null && jobj.has("mobile")) enty.setMobile(jobj.getString("mobile"));
									if(jobj != null && jobj.has("goods_price")) enty.setGoods_price(jobj.getString("goods_price"));
									if(jobj != null && jobj.has("goods_type_label")) enty.setGoods_type_label(jobj.getString("goods_type_label"));
									if(jobj != null && jobj.has("consume_code")) enty.setConsume_code(jobj.getString("consume_code"));
									if(jobj != null && jobj.has("user_face")) enty.setUser_face(jobj.getString("user_face"));
									
									// Each service item copies whichever of total, remain, name,
									// item_id and unit_price it has. A non-object entry throws and
									// ends parsing.
									if(jobj != null && jobj.has("service_item")) {
										JSONArray jsArr = jobj.getJSONArray("service_item");
										if(jsArr != null) {
											List<VaildItem> lItems = new ArrayList<VaildItem>();
											for (int j = 0; j < jsArr.length(); j++) {
												JSONObject jsObj = jsArr.getJSONObject(j);
												VaildItem item = new VaildItem();
												if(jsObj != null && jsObj.has("total"))item.setTotal(jsObj.getString("total"));
												if(jsObj != null && jsObj.has("remain"))item.setRemain(jsObj.getString("remain"));
												if(jsObj != null && jsObj.has("name"))item.setName(jsObj.getString("name"));
												if(jsObj != null && jsObj.has("item_id"))item.setItem_id(jsObj.getString("item_id"));
												if(jsObj != null && jsObj.has("unit_price"))item.setUnit_price(jsObj.getString("unit_price"));
												lItems.add(item);
											}
											enty.setService_item(lItems);
										}
									}
									state = 4;
								}
							} else {
								// With a nonzero server code the state is the code itself, so a
								// code of 100 arrives as state 100. A code of 0 with no data
								// leaves state 5.
								state = jsonMsg.getCode();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						} finally {
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(),enty);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// The code slot carries the HttpException's exception code instead of the
						// -1 most other methods use.
						callBack.onResponse(3, 0, error.getExceptionCode(), msg, null);
					}
					
				});
				
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,-1,"search url fail.", null);
				
			}
		});
				
	}
	/**
	 * 验证clt辅助券
	 * @param code 辅助券编号
	 * @param app_id 请求类型参数
	 * @param callBack
	 */
	public void consumeShopVaild(final String code, final String app_id, final HttpResponseEntityCallBack<VaildEnty> callBack) {
		// Uses the same endpoint key, parameters and state rules as consumeVaild. The only
		// difference is that user_sex is not read.
		String key = InterfaceConfig.CONSUME_VAILD;
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				if (!StringUtils.isEmpty(app_id))
					params.put("app_id", app_id);
				if (!StringUtils.isEmpty(code)) {
					params.put("code", code);
				}else {
					callBack.onResponse(3, 0, -1, "Missing Parameters", null);
					return;
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl,reqParams,
						new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						int state = 5;
						JSONMsg jsonMsg = new JSONMsg();
				
						VaildEnty enty = new VaildEnty();
						
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							if (jsonMsg.getCode() == 0) {
								JSONObject jobj = jsonMsg.getJsonObject();
								if(jobj != null) {
									enty.setEmergencyMy(parseEmergency(jobj));
									if(jobj != null && jobj.has("order_id")) enty.setOrder_id(jobj.getString("order_id"));
									if(jobj != null && jobj.has("order_amount")) enty.setOrder_amount(jobj.getString("order_amount"));
									if(jobj != null && jobj.has("goods_id")) enty.setGoods_id(jobj.getString("goods_id"));
									if(jobj != null && jobj.has("goods_name")) enty.setGoods_name(jobj.getString("goods_name"));
									if(jobj != null && jobj.has("end_time")) enty.setEnd_time(jobj.getString("end_time"));
									if(jobj != null && jobj.has("buyer_id")) enty.setBuyer_id(jobj.getString("buyer_id"));
									if(jobj != null && jobj.has("user_name")) enty.setUser_name(jobj.getString("user_name"));
									
									if(jobj != null && jobj.has("goods_type")) enty.setGoods_type(jobj.getString("goods_type"));
									if(jobj != null && jobj.has("type_name")) enty.setType_name(jobj.getString("type_name"));
									if(jobj != null && jobj.has("mobile")) enty.setMobile(jobj.getString("mobile"));
									if(jobj != null && jobj.has("goods_price")) enty.setGoods_price(jobj.getString("goods_price"));
									if(jobj != null && jobj.has("goods_type_label")) enty.setGoods_type_label(jobj.getString("goods_type_label"));
									if(jobj != null && jobj.has("consume_code")) enty.setConsume_code(jobj.getString("consume_code"));
									if(jobj != null && jobj.has("user_face")) enty.setUser_face(jobj.getString("user_face"));
									
									if(jobj != null && jobj.has("service_item")) {
										JSONArray jsArr = jobj.getJSONArray("service_item");
										if(jsArr != null) {
											List<VaildItem> lItems = new ArrayList<VaildItem>();
											for (int j = 0; j < jsArr.length(); j++) {
												JSONObject jsObj = jsArr.getJSONObject(j);
												VaildItem item = new VaildItem();
												if(jsObj != null && jsObj.has("total"))item.setTotal(jsObj.getString("total"));
												if(jsObj != null && jsObj.has("remain"))item.setRemain(jsObj.getString("remain"));
												if(jsObj != null && jsObj.has("name"))item.setName(jsObj.getString("name"));
												if(jsObj != null && jsObj.has("item_id"))item.setItem_id(jsObj.getString("item_id"));
												if(jsObj != null && jsObj.has("unit_price"))item.setUnit_price(jsObj.getString("unit_price"));
												lItems.add(item);
											}
											enty.setService_item(lItems);
										}
									}
									state = 4;
								}
							} else {
								state = jsonMsg.getCode();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						} finally {
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(),enty);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, error.getExceptionCode(), msg, null);
					}
					
				});
				
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,-1,"search url fail.", null);
				
			}
		});
				
	}
	
	/**
	 * Builds the emergency view from the voucher data. Each sub-object is optional, but extend and
	 * car_info must be objects when present, or getJSONObject throws to the caller.
	 */
	private EmergencyMy parseEmergency(JSONObject object) throws JSONException{
		EmergencyMy emergencyMy = new EmergencyMy();
		if(object.has("address") && !StringUtils.isEmpty(object.getString("address"))){
			emergencyMy.setAddr(object.getString("address"));
		}
		if(object.has("mobile") && !StringUtils.isEmpty(object.getString("mobile"))){
			emergencyMy.setMoblie(object.getString("mobile"));
		}
		if(object.has("type_name") && !StringUtils.isEmpty(object.getString("type_name"))){
			// type_name sets the tag first. Each configuration entry then overwrites it with its
			// help_name, so with entries A then B the tag ends as B.
			emergencyMy.setTag(object.getString("type_name"));
		}
		if(object.has("extend") && object.getJSONObject("extend")!=null){
			JSONObject extend=object.getJSONObject("extend");
			if(extend!=null && extend.has("configuration")){
				JSONArray configurations=extend.getJSONArray("configuration");
				if(configurations!=null){
					List<EmyConfiguration> list=new ArrayList<EmyConfiguration>();
					for (int i = 0; i < configurations.length(); i++) {
						JSONObject config=configurations.getJSONObject(i);
						if(config!=null){
							EmyConfiguration info=new EmyConfiguration();
							info.setId(decodeJsonString(config,"id"));
							info.setName(decodeJsonString(config,"help_name"));
							emergencyMy.setTag(decodeJsonString(config,"help_name"));
							info.setPic(decodeJsonString(config,"pic"));
							info.setInfo(decodeJsonString(config,"info"));
							list.add(info);
						}
					}
					emergencyMy.setConfiguration(list);
				}
			}
		}
		// Only the first voice entry is used. car_id is read only inside this branch, so extend
		// without voice leaves car_id unset.
		if(object.has("extend") && object.getJSONObject("extend")!=null && object.getJSONObject("extend").has("voice")){
			JSONObject voiceObject = object.getJSONObject("extend").getJSONArray("voice").optJSONObject(0);
			if (voiceObject!=null) {
				emergencyMy.setVoiceLong(voiceObject.optString("time"));
				emergencyMy.setVoice(voiceObject.optString("url"));
			}
			emergencyMy.setCar_id(object.getJSONObject("extend").optString("car_id"));
		}
		
		if(object.has("car_info") && object.getJSONObject("car_info")!=null){
			// Every car entry overwrites the logo and the car info, so only the last key visited
			// is kept.
			Iterator<String> keys = object.getJSONObject("car_info").keys();
			while(keys.hasNext()){
				String key = keys.next();
				JSONObject carJSON = object.getJSONObject("car_info").optJSONObject(key);
				if(carJSON!=null){
					emergencyMy.setCar_logo(carJSON.optString("car_logo"));
					EmergencyMyCarInfo emergencyMyCarInfo = new EmergencyMyCarInfo();
					emergencyMyCarInfo.setCar_brand(carJSON.optString("car_brand"));
					emergencyMyCarInfo.setCar_series(carJSON.optString("car_series"));
					emergencyMy.setCar_info(emergencyMyCarInfo);
				}
			}
		}
		return emergencyMy;
	}
	
	/**
	 * 经营商家确认辅助券
	 * @param vocher_items 辅助券项目id
	 * @param consume_code 辅助券编号
	 * @param callBack
	 */
	public void useConsumeVaild(final String vocher_items, final String consume_code, final HttpResponseEntityCallBack<String> callBack) {
		String key = InterfaceConfig.USE_CONSUME_VAILD;
		searchAction(key, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				// The item ids are optional and sent as voucher_items. consume_code is required,
				// and when it is empty the method returns state 3 with code -1 without sending.
				if (!StringUtils.isEmpty(vocher_items))
					params.put("voucher_items", vocher_items);
				if (!StringUtils.isEmpty(consume_code)) {
					params.put("consume_code", consume_code);
				}else {
					callBack.onResponse(3, 0, -1, "Missing Parameters", null);
					return;
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				RequestParams reqParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,reqParams,
						new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						
						int state = 5;
						JSONMsg jsonMsg = new JSONMsg();
						
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							// State 4 only for code 0. Any other code keeps state 5 and passes the
							// server code and message through.
							if (jsonMsg.getCode() == 0) {	
								state = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						} finally {
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(),null);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, error.getExceptionCode(), msg, null);
					}
					
				});
				
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0,-1,"search url fail.", null);
				
			}
		});
		
	}
	
	/**
	 * 余额直接支付订单
	 * @param orderId 订单编号
	 * @param pass 支付密码
	 * @param callBack
	 */
	public void accountPay(final String orderId, final String pass,				
			final HttpResponseEntityCallBack<Integer> callBack) {
		searchAction(InterfaceConfig.ACCOUNT_ORDER_PAY,
				new ConfigLogic.SearchCallBack() {

					@Override
					public void searchActionSuccess(String url) {
						// The order id and payment password go into both the signed URL map and
						// the POST body.
						HashMap<String , String> paramsMap = new HashMap<String , String>();
						paramsMap.put("order_id" , orderId);
						paramsMap.put("pay_pwd" , pass);
						String reqUrl = HttpParamsUtils.getRequestUrl(
								1, url, paramsMap);
						http.send(context, HttpRequest.HttpMethod.POST,
								reqUrl,HttpParamsUtils.getRequestParams(paramsMap),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
											JSONMsg jsonMsg = new JSONMsg();
											try {
												jsonMsg.decode(new JSONObject((String) responseInfo.result));
												// State 4 whenever the body decodes. The server code
												// is delivered as the Integer entity while the code
												// slot is always 0, so a code of 0 arrives as entity
												// 0.
												callBack.onResponse(4, 0,0 , null,jsonMsg.getCode());
											} catch (Exception e) {
												e.printStackTrace();
												callBack.onResponse(5, 0, -1, null, null);
											}
									}

									@Override
									public void onFailure(
											HttpException error,
											String msg) {
											callBack.onResponse(3, 0, -1, msg, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8, 0, -1, "search url fail.", null);
					}
				});

	}
	
	/**
	 * 微信支付该接口用来检查微信支付的状态
	 * @param preparId
	 * @param callBack
	 */
	public void getWxPayStatus(final String preparId ,final HttpResponseEntityCallBack<OrderDetailBean> callBack){
		// A literal key is used, and the prepay id is the only parameter, sent in both the URL and
		// the request params.
		searchAction("order.check_order_status",new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("prepay_id", preparId);
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, HttpParamsUtils.getRequestParams(paramsMap), new RequestCallBack<String>(){

					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(com.lidroid.xutils.http.ResponseInfo)
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jobj = jsonMsg.getJsonObject();
							// Missing data gives state 6. Otherwise the data is parsed with the
							// shared detail parser, and the bean is returned with state 4.
							if(jobj == null)
								callBack.onResponse(6, 0, -1,null, null);
							else{
								OrderDetailBean orderDetailBean = parserOrderDetailBeanObjData(jobj);
								if(orderDetailBean != null){
									callBack.onResponse(4, 0,0,jsonMsg.getMsg(),orderDetailBean);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A parse exception gives state 3 with code -1, the same values
							// onFailure uses, so the caller cannot tell the two apart.
							callBack.onResponse(3, 0, -1, null, null);
						}
					}

					/* (non-Javadoc)
					 * @see com.lidroid.xutils.http.callback.RequestCallBack#onFailure(com.lidroid.xutils.exception.HttpException, java.lang.String)
					 */
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, "search url fail.", null);
			}
		});
	}
}
