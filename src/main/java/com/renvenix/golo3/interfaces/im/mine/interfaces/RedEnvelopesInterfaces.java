/*
 * Client for the red envelope wallet and the cash account services. The network methods first
 * resolve a service action through the inherited searchAction, build their parameters with
 * HttpParamsUtils and send them through the inherited http client. They report through a callback
 * as a state number, an operation value, the server code, a message and a payload. The bill
 * methods (getBill, getExpiredList, getWaitGetList, getCashBill) share one pattern: read data as
 * an object holding list, or as a bare array, then turn each entry's channel text into a RedParent
 * that is tagged with that channel and carries one entity type. The password, transfer and
 * recharge methods post small parameter maps and copy a few reply fields back onto the caller's
 * objects, while getBillExpertence and getExpiredExpertenceList run the same channel parsing
 * synchronously over built-in sample replies. No state is kept between calls beyond the inherited
 * context and http fields.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.util.Log;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.RedEnvelopesEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedCarOneEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedCaseEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDefaultEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDiagnosisEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDignosEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedEmergencyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedJointActivationEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedPathEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRemoveEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedReportReplyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSoftwareEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTaoCanEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedVehicleConsultingEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedhongbaoRechargeEntity;
import com.renvenix.golo3.tools.StringUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.interfaces.im.mine.model.CashRechangeCZEntiy;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeForRechangEntity;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.config.ApplicationConfig;

/**
 * Red envelope (red packet) requests.
 * 获取红包详情列表
 * Requests the list of red envelopes still waiting to be received and parses the server reply
 * into account data.
 * 红包网络处理类
 * Requests for the red-envelope account: the cash bill list, the account subtotals and the
 * recharge packages. Each method resolves its URL through searchAction and then reports exactly
 * one result through the supplied callback.
 * Turns a red envelope bill into records. Each record is tagged with its channel text and carries
 * the one entity type chosen for that channel.
 * Red envelope data access, built on the JSON decoding helpers of BaseInterface.
 */
public class RedEnvelopesInterfaces extends BaseInterface {

	/**
	 * Hands the context to BaseInterface. Every request below reads the inherited context and http
	 * fields, and the decodeJsonString and decodeJsonArray helpers come from the same base.
	 */
	public RedEnvelopesInterfaces(Context context) {
		super(context);
	}

	/**
	 * 获取账户余额
	 * @param redCallback
	 */
	public void getAccount(final HttpResponseEntityCallBack<RedEnvelopesEntity> redCallback){
		// The request is built only inside searchActionSuccess, once searchAction has turned the
		// MY_RED_PACKET_SUM key into a URL. A failed lookup goes to searchActionFaile and never
		// reaches the network.
		searchAction(InterfaceConfig.MY_RED_PACKET_SUM, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				// The balance request carries no parameters of its own. The empty map still goes
				// through getRequestUrl, which here gets mode 0, as every GET request in this
				// class does, while the POST requests pass 1.
				Map<String, String> params = new HashMap<String, String>();
				String requestUrl = HttpParamsUtils.getRequestUrl(0,url, params);
				// Logs the final URL under the tag getAccount. This runs before the request is
				// sent, so it appears even when the request later fails.
				Log.i("getAccount",requestUrl);

				// A GET with no body, so anything getRequestUrl added to the URL is all the server
				// receives.
				http.send(context, HttpRequest.HttpMethod.GET, requestUrl, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// state starts at 5 so that a JSONException, which skips both assignments
						// below, still reports 5 from the finally block. operation is 0 on every
						// path of this handler.
						int state = 5, operation = 0;
						JSONMsg jsonMsg = new JSONMsg();
						// Created before parsing, so the callback gets a RedEnvelopesEntity on
						// every success path, empty when the reply held no data object or failed
						// to parse.
						RedEnvelopesEntity redee = new RedEnvelopesEntity();
						try {
							// The reply text must be a JSON object, or the constructor throws and
							// state stays 5. The raw reply is logged only after decode has
							// returned.
							jsonMsg.decode(new JSONObject(responseInfo.result));
							Log.i("RED",responseInfo.result);
							JSONObject jsonObject = jsonMsg.getJsonObject();
							// Only a non-null object from getJsonObject moves state to 4 and fills
							// amount. Any other reply shape gives 7 and leaves redee empty.
							if(jsonObject != null){
								redee.setAmount(decodeJsonString(jsonObject, "amount"));
								state = 4;
							}else{
								// State 7 marks a reply that decoded but had no data object.
								state = 7;
							}
						} catch (JSONException e) {
							// The exception is only printed; the state is already 5 because
							// neither assignment ran.
							e.printStackTrace();
						} finally{
							// Sits in finally, so the success path reports exactly once, whether
							// parsing succeeded, found no data or threw. code and msg are whatever
							// jsonMsg holds at that moment.
							redCallback.onResponse(state, operation, jsonMsg.getCode(), jsonMsg.getMsg(), redee);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The log line is written before the callback so it also appears if the
						// callback throws.
						Log.d("red_request", "getAccount request failed");
						// A transport failure reports state 3, code -1, no message and no entity,
						// the same values a failed action lookup gives below.
						redCallback.onResponse(3, 0, -1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// A failed action lookup reports the same state 3 and code -1 as a transport
				// failure, so callers cannot tell the two apart by these values.
				redCallback.onResponse(3, 0, -1, null, null);
			}
		});
	}

	/**
	 * Channel texts for red envelope bill entries. getBill, getExpiredList, getWaitGetList and
	 * getBillExpertence compare the channel field against their own string literals, not against
	 * these constants, so changing a value here does not move an entry to another branch.
	 */
	public static final String RED_TYPE_PATH = "1";//我的路程

	/**
	 * "2" is the channel whose parsers keep target on the RedParent itself rather than on the
	 * RedRechargeEntity.
	 */
	public static final String RED_TYPE_RECHARGE = "2";//充值

	/**
	 * "3" is parsed into RedGoodsEntity, with the ext name stored through setRed_name_js.
	 */
	public static final String RED_TYPE_GOODS = "3";//golo商城

	/**
	 * "4" is parsed into RedTaoCanEntity, with the ext name stored through setName_js.
	 */
	public static final String RED_TYPE_TAOCAN = "4";//联通套餐

	/**
	 * "5" is parsed into RedSoftwareEntity, which takes only order_id and img from ext.
	 */
	public static final String RED_TYPE_SOFTWARE = "5";//软件下载

	/**
	 * "6" is parsed into RedRemoveEntity. The ext of such entries may hold its own channel key,
	 * which none of the parsers read.
	 */
	public static final String RED_TYPE_REMOVE = "6";//问题车辆悬赏

	/**
	 * "9" is also the channel value getTransferList accepts to pick the MY_RED_PACKET_BILL action
	 * and sends as the channel parameter.
	 */
	public static final String RED_TYPE_TRANSFER = "9";//转账

	/**
	 * "11" is parsed into RedEmergencyEntity with order_id, name and img from ext.
	 */
	public static final String RED_TYPE_EMERGENCY = "11";//紧急救援

	/**
	 * The concatenation yields the text "12", the same text the "12" branches compare against to
	 * build a RedDiagnosisEntity.
	 */
	public static final String RED_TYPE_DIAGNOSIS = ""+ 12;//行车检测红包(紧急救援)

	/**
	 * "13" is the one channel whose ext post identifier is read under the key post_id, with an
	 * underscore.
	 */
	public static final String RED_TYPE_VC = "13";//车辆咨询

	/**
	 * "14" is parsed into RedReportReplyEntity, which reads postid, rid, url, type, car_id and
	 * serial_no from ext.
	 */
	public static final String RED_TYPE_TJBG = "14";//体检报告

	/**
	 * "15" is parsed into RedCarOneEntity, which takes data, date, sn, type, data_type, rank_date,
	 * name, rank and img from ext.
	 */
	public static final String RED_TYPE_CAR_ONE = "15";

	/**
	 * "16" has its own branch in getBill, getWaitGetList and getBillExpertence; getExpiredList and
	 * getExpiredExpertenceList send it to the default entity.
	 */
	public static final String RED_TYPE_JOINT_ACTIVATION = "16"; //激活分享红包

	/**
	 * "17" is handled only by getBill and getBillExpertence, which store the ext postid through
	 * setOrder_id. The other parsers fall back to the default entity.
	 */
	public static final String RED_TYPE_RED_CASE = "17"; //我的红包界面

	/**
	 * "18" is handled only by getBill and getBillExpertence, which map is_package, total_fee and
	 * award onto RedhongbaoRechargeEntity.
	 */
	public static final String RED_TYPE_RED_RECHARGE = "18";  //红包充值

	/**
	 * "8" is handled only by getBill and getBillExpertence, building a RedDignosEntity that also
	 * reads url, postid, rid and sn from ext.
	 */
	public static final String RED_TYPE_DIGNOS = "8";//实时诊断的红包

	/**
	 * Cash account channel texts. They number differently from the red envelope ones: in
	 * getCashBill "1" is a recharge, not a trip.
	 */
	public static final String CASH_TYPE_RECHARGE = "1";//充值

	/**
	 * getCashBill turns channel "2" into a RedTransferEntity, and getTransferList sends "2" to the
	 * MYACCOUNT_CASH_TRANSFER action.
	 */
	public static final String CASH_TYPE_TRANSFER = "2";//转账

	/**
	 * getCashBill has no branch for "3"; such entries reach the default entity, whose type keeps
	 * the text "3".
	 */
	public static final String CASH_TYPE_CASH = "3";//提现

	/**
	 * getCashBill parses "4" into RedGoodsEntity, including the ext type.
	 */
	public static final String CASH_TYPE_GOODS = "4";//商城

	/**
	 * getCashBill parses "5" into RedTaoCanEntity but, unlike the red envelope parsers, reads no
	 * type from ext.
	 */
	public static final String CASH_TYPE_TAOCAN = "5";//套餐

	/**
	 * Sample bill with the same two entries getExpiredExpertenceList parses: a trip entry on
	 * channel "1", and a ranking entry whose channel is the JSON number 15, which getString turns
	 * into the text "15" so it still reaches the "15" branch.
	 */
	public static final String exp_red_value = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":2114,\"list\":[{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤A11111 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤A11111\",\"url\":\"\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"id\":\"10018078\",\"type\":\"2\",\"amount\":\"+2.00\",\"expired\":\"1441929600\",\"ext\":{\"name\":\"120km\",\"date\":\"2015-08-11\",\"sn\":\"967790202378\",\"type\":1,\"data_type\":6,\"rank\":2,\"img\":\"http:\\/\\/staging.example\\/dev\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1441871477\",\"trade_title\":\"【奖励】京A22222 总里程第2名\",\"channel\":15}]}}";

	/**
	 * Sample income bill matching the status "2" text in getBillExpertence: nine entries on
	 * channels 15, 16, 14, 1, 6, 6, 6, 9 and 18 in that order, with a sum of 99.44.
	 */
	public static final String get_red_value = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":99.44,\"list\":[{\"target\":\"10000\",\"amount\":\"+3.00\",\"trade_title\":\"【奖励】京A33333 活跃度第1名\",\"channel\":\"15\",\"trade_no\":\"10536863\",\"ext\":{\"name\":\"活跃度98.5\",\"date\":\"2015-08-18\",\"sn\":\"\",\"type\":1,\"data_type\":12,\"rank\":1,\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1439946463\"},{\"target\":\"10000\",\"amount\":\"+50.00\",\"trade_title\":\"【奖励】激活golo盒子\",\"channel\":\"16\",\"trade_no\":\"10600421\",\"ext\":{\"name\":\"970190023270\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/golo_activation.png\"},\"created\":\"1441077990\"},{\"target\":\"10000\",\"amount\":\"+1.00\",\"trade_title\":\"【奖励】 京A33333 体检\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http:\\/\\/reports.example\\/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"车辆体检报告\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/self_diag.png\"},\"created\":\"1439946986\"},{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤A11111 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤A11111\",\"url\":\"\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"target\":\"10000\",\"amount\":\"+0.50\",\"trade_title\":\"【返还】问题车辆悬赏\",\"channel\":\"6\",\"trade_no\":\"10535366\",\"ext\":{\"channel\":14,\"type\":2,\"url\":\"http:\\/\\/reports.example\\/?action=report_site.query_new&param=MTE1NzAwNg==\",\"rid\":\"1157006\",\"postid\":\"1754613\",\"name\":\"车辆体检报告\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/self_diag.png\"},\"created\":\"1439904709\"},{\"target\":\"10000\",\"amount\":\"+10.00\",\"trade_title\":\"【返还】套餐流量10GB\",\"channel\":\"6\",\"trade_no\":\"10649661\",\"ext\":{\"channel\":2,\"name\":\"971690029222\",\"img\":\"http:\\/\\/files.example\\/public_news\\/product\\/2015\\/06\\/1510\\/10284155689\",\"order_id\":\"10035216\",\"type\":\"4\"},\"created\":\"1441940143\"},{\"target\":\"10000\",\"amount\":\"+30.00\",\"trade_title\":\"【返还】golo OBD\",\"channel\":\"6\",\"trade_no\":\"10642800\",\"ext\":{\"channel\":4,\"name\":\"golo商城\",\"img\":\"http:\\/\\/static.example\\/icon\\/hongbao\\/mall.png\",\"order_id\":\"10034582\",\"type\":\"1\"},\"created\":\"1441801457\"},{\"target\":\"1604968\",\"amount\":\"+1.00\",\"trade_title\":\"【转账】用户甲\",\"channel\":\"9\",\"trade_no\":\"10540177\",\"ext\":{\"comment\":\"哈哈好\",\"name\":\"哈哈好\",\"nick_name\":\"用户甲\",\"sex\":\"0\",\"roles\":\"32\",\"img\":\"http:\\/\\/files.example\\/face\\/86\\/94\\/06\\/1604968.thumb?188\"},\"created\":\"1439986710\"},{\"target\":\"10000\",\"amount\":\"+0.01\",\"trade_title\":\"【充值】账户充值\",\"channel\":\"18\",\"trade_no\":\"10637669\",\"ext\":{\"channel\":18,\"img\":\"http:\\/\\/files.example\\/public_news\\/product\\/2015\\/07\\/2916\\/16495130415.thumb\",\"is_package\":0,\"total_fee\":\"0.01\",\"award\":0,\"name\":\"充\uffe50.01兑换 0.01 元golo红包\",\"order_id\":\"10034378\",\"type\":\"21\"},\"created\":\"1441713497\"}]}}";

	/**
	 * Sample expenditure bill with six entries on channels 14, 13, 2, 14, 4 and 9. In the channel
	 * "2" and "4" entries order_id is a JSON number, which the parsers read as text through
	 * getString.
	 */
	public static final String set_red_value = "{\"code\":0,\"data\":{\"sum\":2536.62,\"list\":[{\"target\":\"10000\",\"amount\":\"-1.00\",\"trade_title\":\"【悬赏】 京A33333 体检\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http://reports.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"车辆体检报告\",\"img\":\"http://static.example/icon/hongbao/self_diag.png\"},\"created\":\"1439946986\"},{\"amount\":\"-1.00\",\"ext\":{\"img\":\"http://staging.example/dev/icon/hongbao/reward.png\",\"name\":\"user_a\",\"post_id\":176624},\"channel\":\"13\",\"target\":\"10000\",\"created\":\"1440573027\",\"trade_title\":\"【悬赏】车辆咨询\",\"trade_no\":\"10006484\"},{\"amount\":\"-10.00\",\"ext\":{\"name\":\"967790010305\",\"type\":4,\"img\":\"http://staging.example:8008/res/public_news/product/2015/03/1010/59000496910440647315\",\"order_id\":10003720,\"channel\":2},\"channel\":\"2\",\"target\":\"10000\",\"created\":\"1440052015\",\"trade_title\":\"【消费】联通套餐1\",\"trade_no\":\"10006398\"},{\"target\":\"10000\",\"amount\":\"-1.00\",\"trade_title\":\"【消费】 实时远程诊断\",\"channel\":\"14\",\"trade_no\":\"10536913\",\"ext\":{\"postid\":1759433,\"url\":\"http://reports.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\"rid\":1158330,\"name\":\"user_b\",\"img\":\"http://static.example/icon/hongbao/self_diag.png\"},\"created\":\"1439946986\"},{\"amount\":\"-0.01\",\"ext\":{\"name\":\"golo商城\",\"type\":1,\"img\":\"http://staging.example/dev/icon/hongbao/mall.png\",\"order_id\":10003768,\"channel\":4},\"channel\":\"4\",\"target\":\"10000\",\"created\":\"1441006024\",\"trade_title\":\"【消费】导航仪\",\"trade_no\":\"10006668\"},{\"amount\":\"-1.00\",\"ext\":{\"name\":\"转账一块给用户乙\",\"sex\":\"1\",\"img\":\"http://staging.example:8008/res/face/12/72/10/590012721.thumb?250\",\"nick_name\":\"用户乙\",\"comment\":\"转账一块给用户乙\",\"roles\":\"0\"},\"channel\":\"9\",\"target\":\"590012721\",\"created\":\"1440139605\",\"trade_title\":\"【转账】用户乙\",\"trade_no\":\"10006445\"}]},\"msg\":\"success\",\"trace\":\"hongbao_service.bill , 0.067682981491089\"}]}}";

	/**
	 * 我的—-我的红包账单
	 * 
	 * @param page
	 * @param size
	 * @param status
	 * @param callBack
	 */
	public void getBill(final String page, final String size,
			final String status, final HttpResponseEntityCallBack<AccountData> callBack) {
		// MY_RED_PACKET_BILL is the same action getTransferList uses for channel "9", but this
		// method parses every channel into typed entities instead of flat transfer items.
		searchAction(InterfaceConfig.MY_RED_PACKET_BILL, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				// page, size and status go both into the URL builder and, through
				// getRequestParams, into the POST body. A null value is passed along as is.
				Map<String, String> params = new HashMap<String, String>();
				params.put("page", page);
				params.put("size", size);
				params.put("status", status);
				// Mode 1, as every POST in this class uses; the map must be filled before this
				// call because both the URL and the body are built from it.
				String finalUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, finalUrl,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// code and msg stay -1 and null unless parsing gets past the code
								// and msg fields, so an empty reply or a reply without data
								// reaches the callback with these values.
								int code = -1;
								String msg = null;
								// 5 until the whole list has been parsed, then 4
								int netState = 5;
								// Built before parsing, so every report from this handler carries
								// an AccountData, with no list set when nothing could be parsed.
								AccountData accountData = new AccountData();
								List<RedParent> parent = new ArrayList<>();
								try {
									String responseString = responseInfo.result;
									// Returning inside try still runs finally, so an empty reply
									// reports state 5, code -1, a null message and an AccountData
									// without a list.
									if (StringUtils.isEmpty(responseString)) return;
									JSONObject jsonObject = new JSONObject(responseString);
									// get throws when data is absent, which lands in the catch
									// with code still -1, because data is read before code.
									Object object = jsonObject.get("data");
									// getInt throws when code is absent or not numeric, skipping
									// the list and reporting 5.
									code = jsonObject.getInt("code");
									msg = decodeJsonString(jsonObject, "msg");
									JSONArray jsonData = null;
									// data may be an object that wraps sum and list, or the list
									// itself as a bare array; both shapes end in jsonData.
									if (object instanceof JSONObject) {
										JSONObject dataObj = (JSONObject) object;
										// The sum text is read through decodeJsonString, but only
										// list feeds the AccountData built here.
										decodeJsonString(dataObj, "sum");
										jsonData = decodeJsonArray(dataObj, "list");
									} else if (object instanceof JSONArray) {
										jsonData = (JSONArray) object;
									} else {
										// Any other data value, a string or JSON null for example,
										// ends parsing; finally then reports 5 with the code and
										// msg already read.
										netState = 5;
										return;
									}
									// A null or empty list skips the loop and reports 5, the same
									// state as a parse failure.
									if (jsonData != null && jsonData.length() > 0) {
										for (int i = 0; i < jsonData.length(); i++) {
											RedParent rp = new RedParent();
											JSONObject jso = jsonData.getJSONObject(i);
											// On the first page only, the first entry's created
											// text becomes datetime_new, even when that entry has
											// no channel and is dropped below. page must not be
											// null, since equals is called on it.
											if (page.equals("1")) {
												if (i == 0) {
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														accountData.setDatetime_new(jso
																.getString("created"));
													}
												}
											}
											// Entries whose channel is absent or empty are skipped
											// entirely: rp is never added and no entity is built.
											if (jso.has("channel")
													&& !TextUtils
															.isEmpty(jso.getString("channel"))) {
												// Prints each channel text to standard output before
												// it is matched.
												System.out.println(jso.getString("channel"));
												// Each branch compares the exact channel text, so
												// "1" never catches "11", "12" or "18"; a channel
												// with no branch falls through to the default entity
												// tagged "def".
												if ("1".equals(jso.getString("channel"))) {
													rp.setChannel("1");
													// Channel "1" builds a RedPathEntity from the
													// top-level target, amount, trade_title and created,
													// then from the trip fields inside ext.
													RedPathEntity rpe = new RedPathEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rpe.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rpe.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rpe.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rpe.setCreated(jso.getString("created"));
													}
													// ext is read only when it is present, not empty and
													// not the text [], because getJSONObject on an array
													// throws and would end the whole list with state 5.
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														// Empty strings count as absent, so a trip whose
														// from or to is "" leaves those fields unset rather
														// than blank.
														if (jsonext.has("sn")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("sn"))) {
															// 订单号
															rpe.setSn(jsonext.getString("sn"));
														}
														if (jsonext.has("from")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("from"))) {
															// 开始地址
															rpe.setFrom(jsonext.getString("from"));
														}
														// The ext key to is stored through setDestination.
														if (jsonext.has("to")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("to"))) {
															// 目的地
															rpe.setDestination(jsonext
																	.getString("to"));
														}
														// start and end may be JSON numbers; getString turns
														// 1434939714 into the text "1434939714", which
														// setStrStartTime stores unchanged.
														if (jsonext.has("start")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("start"))) {
															// 开始时间
															rpe.setStrStartTime(jsonext
																	.getString("start"));
														}
														if (jsonext.has("end")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("end"))) {
															// 结束时间
															rpe.setStrEndTime(jsonext
																	.getString("end"));
														}
														if (jsonext.has("trip_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("trip_id"))) {
															// 行程ID
															rpe.setTrip_id(jsonext
																	.getString("trip_id"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rpe.setImg_url(jsonext.getString("img"));
														}
													}
													// The entity is attached to rp only after all its
													// fields are filled, and rp itself is added further
													// down once the branch ends.
													rp.setRedPathEntity(rpe);
												} else if ("2".equals(jso.getString("channel"))) {
													// Channel "2" builds a RedRechargeEntity.
													rp.setChannel("2");
													RedRechargeEntity rre = new RedRechargeEntity();
													// Unlike the other branches, target is stored on the
													// RedParent through rp.setTarget, so readers of
													// channel "2" records look there rather than on the
													// entity.
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rp.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rre.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rre.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rre.setCreated(jso.getString("created"));
													}
													// order_is_delete is read from the entry's top
													// level, and only the "2" and "4" branches of this
													// method look for it.
													if (jso.has("order_is_delete")
															&& !TextUtils.isEmpty(jso
																	.getString("order_is_delete"))) {
														rre.setOrder_is_del(jso
																.getString("order_is_delete"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														// order_id comes from ext; a numeric order_id such
														// as 10003720 arrives as the text "10003720".
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单ID
															rre.setOrder_id(jsonext
																	.getString("order_id"));
														}
														// For recharges the ext name is kept through
														// setSnstring rather than a name setter.
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 充值说明
															rre.setSnstring(jsonext
																	.getString("name"));
														}

														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片
															rre.setImg_url(jsonext
																	.getString("img"));
														}
													}
													// Attached through setRechargeEntity, the one setter
													// on RedParent whose name does not start with Red.
													rp.setRechargeEntity(rre);
												} else if ("3".equals(jso.getString("channel"))) {
													// Channel "3" builds a RedGoodsEntity.
													rp.setChannel("3");
													RedGoodsEntity rge = new RedGoodsEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rge.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rge.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rge.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rge.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rge.setOrder_id(jsonext
																	.getString("order_id"));
														}
														// For goods the ext name is kept through
														// setRed_name_js.
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rge.setRed_name_js(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rge.setImg_url(jsonext
																	.getString("img"));
														}
														// type is read from ext, so a numeric type 1 is
														// stored as the text "1".
														if (jsonext.has("type")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("type"))) {
															// 类型
															rge.setType(jsonext.getString("type"));
														}
													}
													rp.setRedGoodsEntity(rge);
												} else if ("4".equals(jso.getString("channel"))) {
													// Channel "4" builds a RedTaoCanEntity.
													rp.setChannel("4");
													RedTaoCanEntity rtce = new RedTaoCanEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rtce.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rtce.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rtce.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rtce.setCreated(jso.getString("created"));
													}
													// order_is_delete is read here too, as in channel
													// "2".
													if (jso.has("order_is_delete")
															&& !TextUtils.isEmpty(jso
																	.getString("order_is_delete"))) {
														rtce.setOrder_is_del(jso
																.getString("order_is_delete"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rtce.setOrder_id(jsonext
																	.getString("order_id"));
														}
														// For packages the ext name is kept through
														// setName_js.
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rtce.setName_js(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rtce.setImg_url(jsonext
																	.getString("img"));
														}
														if (jsonext.has("type")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("type"))) {
															// 类型
															rtce.setType(jsonext.getString("type"));
														}
													}
													rp.setRedTaoCanEntity(rtce);
												} else if ("5".equals(jso.getString("channel"))) {
													// Channel "5" builds a RedSoftwareEntity, which
													// takes only order_id and img from ext.
													rp.setChannel("5");
													RedSoftwareEntity rsfe = new RedSoftwareEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rsfe.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rsfe.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rsfe.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rsfe.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rsfe.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rsfe.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedSoftwareEntity(rsfe);
												} else if ("6".equals(jso.getString("channel"))) {
													// Channel "6" builds a RedRemoveEntity. A channel
													// key nested inside ext is not read, so the entry
													// stays tagged "6" whatever it names.
													rp.setChannel("6");
													RedRemoveEntity rree = new RedRemoveEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rree.setOrder_id(jsonext
																	.getString("order_id"));
														}
														// The ext name is kept through setRe_name.
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rree.setRe_name(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedRemoveEntity(rree);
												} else if ("12".equals(jso.getString("channel"))) {
													// Channel "12" builds a RedDiagnosisEntity from
													// order_id, name and img.
													rp.setChannel("12");
													RedDiagnosisEntity rree = new RedDiagnosisEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rree.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rree.setName(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedDiagnosisEntity(rree);
												} else if ("8".equals(jso.getString("channel"))) {
													// Channel "8" builds a RedDignosEntity, the only
													// branch here that reads both url and sn besides
													// order_id, name, postid and rid.
													rp.setChannel("8");
													RedDignosEntity rde = new RedDignosEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rde.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rde.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rde.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rde.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rde.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rde.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rde.setImg_url(jsonext
																	.getString("img"));
														}
														if (jsonext.has("url")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("url"))) {
															// 链接
															rde.setUrl(jsonext.getString("url"));
														}
														// The post identifier of this channel is read under
														// postid, without an underscore.
														if (jsonext.has("postid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("postid"))) {
															// 帖子ID
															rde.setPostid(jsonext
																	.getString("postid"));
														}
														// rid may be numeric in the reply; getString stores
														// its text form.
														if (jsonext.has("rid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("rid"))) {
															rde.setRid(jsonext.getString("rid"));
														}
														// sn is kept only when non-empty, so an "sn":""
														// entry leaves it unset.
														if (jsonext.has("sn")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("sn"))) {
															rde.setSn(jsonext.getString("sn"));
														}
													}
													rp.setRedDignosEntity(rde);
												} else if ("14".equals(jso.getString("channel"))) {
													// Channel "14" builds a RedReportReplyEntity, which
													// reads no order_id but does read url, postid, rid,
													// type, car_id and serial_no.
													rp.setChannel("14");
													RedReportReplyEntity rree = new RedReportReplyEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("url")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("url"))) {
															// 链接
															rree.setUrl(jsonext.getString("url"));
														}
														// postid such as 1759433 arrives as a number and is
														// stored as its text.
														if (jsonext.has("postid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("postid"))) {
															// 帖子ID
															rree.setPostid(jsonext
																	.getString("postid"));
														}
														if (jsonext.has("rid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("rid"))) {
															rree.setRid(jsonext.getString("rid"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
														if (jsonext.has("type")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("type"))) {
															// 类型
															rree.setType(jsonext.getString("type"));
														}
														// car_id and serial_no are read only by the "14"
														// branches.
														if (jsonext.has("car_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("car_id"))) {
															rree.setCar_id(jsonext
																	.getString("car_id"));
														}
														if (jsonext.has("serial_no")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("serial_no"))) {
															rree.setSerial_no(jsonext
																	.getString("serial_no"));
														}
													}
													rp.setRedReportReplyEntity(rree);
												} else if ("13".equals(jso.getString("channel"))) {
													// Channel "13" builds a RedVehicleConsultingEntity.
													rp.setChannel("13");
													RedVehicleConsultingEntity rree = new RedVehicleConsultingEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														// This channel's post identifier is read under
														// post_id; a reply using postid here would leave it
														// unset.
														if (jsonext.has("post_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("post_id"))) {
															// 帖子ID
															rree.setPost_id(jsonext
																	.getString("post_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedVehicleConsultingEntity(rree);
												} else if ("11".equals(jso.getString("channel"))) {
													// Channel "11" builds a RedEmergencyEntity from
													// order_id, name and img.
													rp.setChannel("11");
													RedEmergencyEntity rree = new RedEmergencyEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rree.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedEmergencyEntity(rree);
												} else if ("9".equals(jso.getString("channel"))) {
													// Channel "9" builds a RedTransferEntity and, unlike
													// most branches, also reads the top-level trade_no.
													rp.setChannel("9");
													RedTransferEntity rtfe = new RedTransferEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rtfe.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rtfe.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rtfe.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rtfe.setCreated(jso.getString("created"));
													}
													if (jso.has("trade_no")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_no"))) {
														// 交易流水号
														rtfe.setTrade_no(jso.getString("trade_no"));
													}

													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														// comment, name, img, nick_name, sex and
														// car_logo_url describe the other party; roles is
														// not read here, although getTransferList reads it
														// from the same kind of entry.
														if (jsonext.has("comment")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("comment"))) {
															// 备注
															rtfe.setComment(jsonext
																	.getString("comment"));
														}
														// The ext name is kept through setTransferName, and
														// nick_name through setNi_Name below.
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名字
															rtfe.setTransferName(jsonext
																	.getString("name"));
														}
														// The image goes through setImg here rather than
														// setImg_url as in the other entities.
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rtfe.setImg(jsonext.getString("img"));
														}
														if (jsonext.has("nick_name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("nick_name"))) {
															// 昵称
															rtfe.setNi_Name(jsonext
																	.getString("nick_name"));
														}
														if (jsonext.has("sex")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("sex"))) {
															// 性别
															rtfe.setSex(jsonext.getString("sex"));
														}
														if (jsonext.has("car_logo_url")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("car_logo_url"))) {
															// 车标
															rtfe.setCar_logo_url(jsonext
																	.getString("car_logo_url"));
														}
													}
													rp.setRedTransferEntity(rtfe);
												} else if ("15".equals(jso.getString("channel"))) {
													// Channel "15" builds a RedCarOneEntity with ranking
													// details.
													rp.setChannel("15");
													RedCarOneEntity rcoe = new RedCarOneEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rcoe.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rcoe.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rcoe.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rcoe.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														// data and date are separate keys: data is a value
														// text, date a day text.
														if (jsonext.has("data")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("data"))) {
															// 数据
															rcoe.setData(jsonext.getString("data"));
														}
														if (jsonext.has("date")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("date"))) {
															// 日期
															rcoe.setDate(jsonext.getString("date"));
														}
														if (jsonext.has("sn")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("sn"))) {
															rcoe.setSn(jsonext.getString("sn"));
														}
														if (jsonext.has("type")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("type"))) {
															// 类型
															rcoe.setType(jsonext.getString("type"));
														}
														// Numeric ext values such as data_type 12 or rank 1
														// become the texts "12" and "1".
														if (jsonext.has("data_type")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("data_type"))) {
															// 数据类型
															rcoe.setData_type(jsonext
																	.getString("data_type"));
														}
														if (jsonext.has("rank_date")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("rank_date"))) {
															// 名次日期
															rcoe.setRank_date(jsonext
																	.getString("rank_date"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rcoe.setName(jsonext.getString("name"));
														}
														if (jsonext.has("rank")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("rank"))) {
															// 名次
															rcoe.setRank(jsonext.getString("rank"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rcoe.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedCarOneEntity(rcoe);
												} else if ("16".equals(jso.getString("channel"))) {
													// Channel "16" builds a RedJointActivationEntity
													// from order_id, name and img.
													rp.setChannel("16");
													RedJointActivationEntity rree = new RedJointActivationEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															rree.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedJointActivationEntity(rree);
												} else if ("18".equals(jso.getString("channel"))) {
													// Channel "18" builds a RedhongbaoRechargeEntity.
													rp.setChannel("18");
													RedhongbaoRechargeEntity rree = new RedhongbaoRechargeEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rree.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														rree.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														rree.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														rree.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 充值ID
															rree.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 充值说明
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															rree.setImg_url(jsonext
																	.getString("img"));
														}
														// is_package is stored as the type. The sample value
														// 0 becomes the text "0", which is not empty, so the
														// type is set to "0".
														if (jsonext.has("is_package")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("is_package"))) {
															// 订单类型
															rree.setType(jsonext
																	.getString("is_package"));
														}
														// total_fee goes to setHbAmount; a total_fee of
														// "0.01" is stored as that text.
														if (jsonext.has("total_fee")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("total_fee"))) {
															// 红包总额
															rree.setHbAmount(jsonext
																	.getString("total_fee"));
														}
														// award goes to setLittleAmount; the sample award 0
														// is stored as "0".
														if (jsonext.has("award")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("award"))) {
															// 奖励
															rree.setLittleAmount(jsonext
																	.getString("award"));
														}
													}
													rp.setRedhongbaoRechargeEntity(rree);
												} else if ("17".equals(jso.getString("channel"))) {
													// Channel "17" builds a RedCaseEntity.
													rp.setChannel("17");
													RedCaseEntity redCaseEntity = new RedCaseEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														redCaseEntity.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														redCaseEntity.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														redCaseEntity.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														redCaseEntity.setCreated(jso.getString("created"));
													}
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														// The ext postid is stored through setOrder_id, so a
														// RedCaseEntity's order id is a post identifier.
														if (jsonext.has("postid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("postid"))) {
															// 帖子ID
															redCaseEntity.setOrder_id(jsonext
																	.getString("postid"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															redCaseEntity.setName(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															redCaseEntity.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedCaseEntity(redCaseEntity);
												} else {
													// Every other channel is tagged "def", and its
													// original channel text is kept in the default
													// entity's type.
													rp.setChannel("def");
													RedDefaultEntity defaultEntity = new RedDefaultEntity();
													if (jso.has("channel")
															&& !TextUtils.isEmpty(jso
																	.getString("channel"))) {
														// 类型
														defaultEntity.setType(jso
																.getString("channel"));
													}
													// target_name and user_id are read only by the
													// default branches of getBill, getWaitGetList and
													// getExpiredList.
													if (jso.has("target_name")
															&& !TextUtils.isEmpty(jso
																	.getString("target_name"))) {
														// 对象名称
														defaultEntity.setOwnerName(jso
																.getString("target_name"));
													}
													if (jso.has("user_id")
															&& !TextUtils.isEmpty(jso
																	.getString("user_id"))) {
														// 用户Id
														defaultEntity.setUserId(jso.getString("user_id"));
													}
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														defaultEntity.setTarget(jso.getString("target"));
													}
													if (jso.has("amount")
															&& !TextUtils.isEmpty(jso
																	.getString("amount"))) {
														// 金额
														defaultEntity.setAmount(jso.getString("amount"));
													}
													if (jso.has("trade_title")
															&& !TextUtils.isEmpty(jso
																	.getString("trade_title"))) {
														// 标题
														defaultEntity.setTrade_title(jso
																.getString("trade_title"));
													}
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														// 时间
														defaultEntity.setCreated(jso.getString("created"));
													}

													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单号
															defaultEntity.setOrder_id(jsonext
																	.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名称
															defaultEntity.setName(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("img"))) {
															// 图片地址
															defaultEntity.setImg_url(jsonext
																	.getString("img"));
														}
													}
													rp.setRedDefaultEntity(defaultEntity);
												}
												// Inside the channel check, so only entries with a
												// non-empty channel are added, in reply order.
												parent.add(rp);
											}
											// Called once per entry that has passed the channel
											// check, with the same list each time, so after the
											// loop AccountData holds every parsed record.
											accountData.setDataList(parent);
										}
										// Reached only when the list was non-empty and every entry
										// parsed without a JSONException.
										netState = 4;
									} else {
										netState = 5;
									}
								} catch (JSONException e) {
									// A JSONException in any entry, for example an ext that is a
									// string other than [], ends the loop and reports 5 with
									// whatever accountData held when parsing stopped.
									netState = 5;
									e.printStackTrace();
								} finally {
									// The only report from the success handler, with netState, the
									// code and msg read so far, and accountData.
									callBack.onResponse(netState, 0, code, msg, accountData);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								// The log line names the method so failures can be told apart in
								// logcat.
								Log.d("red_request", "getBill request failed");
								// Transport failure: state 3, code -1 and no AccountData, unlike
								// the success handler, which always passes one.
								callBack.onResponse(3, 0,
										-1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports the same values as a transport failure.
				callBack.onResponse(3, 0, -1, null, null);
			}
		});
	}

	/**
	 * Requests the undrawn red envelope list and hands back the raw data array. Only the first
	 * vararg is sent as hongbao_type; with no varargs the parameter is left out.
	 */
	public void getUnReadHongBaoList(final HttpResponseEntityCallBack<JSONArray> callback, final String... hongBaoType) {
		// HONGBAO_UNDRAW_LIST is resolved first; the request exists only inside
		// searchActionSuccess.
		searchAction(InterfaceConfig.HONGBAO_UNDRAW_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				// Extra varargs beyond the first are ignored; a null first element still puts a
				// hongbao_type key in the map.
				if (hongBaoType != null && hongBaoType.length > 0) {
					params.put("hongbao_type", hongBaoType[0]);
				}
				// GET with mode 0, so the parameter travels in the URL only.
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// An empty reply is answered at once with state 5, code -1 and no array,
						// without building a JSONMsg.
						if (!TextUtils.isEmpty(result)) {
							JSONMsg jsonMsg = new JSONMsg();
							// Starts at 3 so that a non-zero server code or a JSONException
							// reports 3.
							int commState = 3;
							try {

								jsonMsg.decode(new JSONObject(result));

								// Only server code 0 raises the state to 4; any other code keeps 3
								// while still passing the decoded code and message.
								if (jsonMsg.getCode() == 0) {
									if (jsonMsg.getCode() == 0) {
										commState = 4;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();

							} finally {
								// The array is passed even when the code is non-zero, so callers
								// should check state before using it.
								callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonArray());
							}

						} else {
							callback.onResponse(5, 0, -1, null, null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure reports 3 with code -1 and no array.
						callback.onResponse(3, 0, -1, null, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports the same state 3.
				callback.onResponse(3, 0, -1, null, null);
			}
		});

	}

	/**
	 * Sets the red envelope pay password. The same MY_RED_PACKET_PWD action also serves
	 * modifyPayPassword and checkPayPassword; only the parameters differ, and here new_pwd is the
	 * only one.
	 */
	public void setPayPassword(final String pw, final HttpResponseCallBack callback) {
		// The password goes through MD5Util.MD5 once, before the lookup, and only that result
		// reaches the request; the plain pw is not sent.
		String oldPWD = MD5Util.MD5(pw);
		// Copied into a final local so the anonymous callback below can read it.
		final String newPWD = oldPWD;
		searchAction(InterfaceConfig.MY_RED_PACKET_PWD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				// new_pwd carries the MD5Util output computed above.
				params.put("new_pwd", newPWD);
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// Starts at 3, but the success handler always overwrites it with 4 or 5.
						int commState = 3;
						try {

							jsonMsg.decode(new JSONObject(responseInfo.result));

							// State 4 means only that the reply parsed; whether the server
							// accepted the password is left to the code passed to the callback.
							commState = 4;

						} catch (JSONException e) {
							// An unparsable reply reports 5.
							commState = 5;
							e.printStackTrace();

						} finally {
							// HttpResponseCallBack takes no payload, so the outcome rests on the
							// state, the server code and the message.
							callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure reports 3, code -1.
						callback.onResponse(3, 0, -1, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// A failed lookup reports 8 in the password methods, not the 3 the entity methods
				// use.
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 修改红包密码
	 */
	public void modifyPayPassword(final String pw, final String chpw, final String verifyCode, final HttpResponseCallBack callback) {
		// chpw is the new password and is hashed before the lookup; pw, the current one, is hashed
		// later and only when not null.
		String oldPWD = MD5Util.MD5(chpw);
		final String newPWD = oldPWD;
		searchAction(InterfaceConfig.MY_RED_PACKET_PWD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				// old_pwd is left out when pw is null, so a call can send new_pwd with old_pwd,
				// with verify_code, with both or with neither. For example, pw null and verifyCode
				// "123456" send new_pwd and verify_code.
				if (pw != null) {
					String oldPWD = MD5Util.MD5(pw);
					params.put("old_pwd", oldPWD);
				}
				params.put("new_pwd", newPWD);
				// verify_code is sent as given, without hashing.
				if (verifyCode != null) {
					params.put("verify_code", verifyCode);
				}
				// The map is complete before getRequestUrl, since the URL and body are built from
				// the same entries.
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int commState = 3;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));

							// As in setPayPassword, 4 only says the reply parsed; the server's
							// verdict is in the code.
							commState = 4;

						} catch (JSONException e) {
							commState = 5;
							e.printStackTrace();

						} finally {
							// Reports once from finally with the decoded code and message.
							callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure reports 3, code -1.
						callback.onResponse(3, 0, -1, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports 8.
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 查询是否有红包密码
	 */
	public void checkPayPassword(final HttpResponseCallBack callback) {
		// Same action as setPayPassword but with no parameters; the server's answer is readable
		// only from the code and message passed to the callback.
		searchAction(InterfaceConfig.MY_RED_PACKET_PWD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				// An empty map still goes through mode 1 and getRequestParams, so the POST body is
				// whatever those helpers add.
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int commState = 3;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));

							// 4 when the reply parses, 5 when it does not; the code carries the
							// answer.
							commState = 4;

						} catch (JSONException e) {
							commState = 5;
							e.printStackTrace();

						} finally {
							callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onResponse(3, 0, -1, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports 8.
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 忘记密码发送短信
	 */
	public void messagePayPassword(final HttpResponseCallBack callback) {
		// Resolves MY_RED_PACKET_RESET_PWD and posts with no parameters of its own.
		searchAction(InterfaceConfig.MY_RED_PACKET_RESET_PWD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int commState = 3;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));

							// State 4 only means the reply parsed; the server code tells whether
							// the request succeeded.
							commState = 4;

						} catch (JSONException e) {
							commState = 5;
							e.printStackTrace();

						} finally {
							callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure reports 3, code -1.
						callback.onResponse(3, 0, -1, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports 8.
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 红包转账，转赠
	 */
	public void hongbaoTransfer(final TransRed transRed, final HttpResponseEntityCallBack<TransRed> callback) {
		// The action key is the literal hongbao.transfer rather than an InterfaceConfig constant.
		searchAction("hongbao.transfer", new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				// target, amount, pay_pwd and comment come straight from transRed. pay_pwd is
				// getPaypwd2 sent as held, with no hashing in this method, unlike cashTransfer,
				// which hashes getPaypwd.
				params.put("target", transRed.getTargetId());
				params.put("amount", transRed.getAmount());
				params.put("pay_pwd", transRed.getPaypwd2());
				params.put("comment", transRed.getComment());
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// Starts at 3 and becomes 4 or 5 on the success path.
						int commState = 3;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							commState = 4;
							// The server code is copied onto transRed only when decoding
							// succeeded, after state has been set to 4.
							transRed.setStateCode(jsonMsg.getCode());
						} catch (JSONException e) {
							// An unparsable reply reports 5, though the finally block below still
							// tries to read the data object.
							commState = 5;
							e.printStackTrace();

						} finally {
							// Runs after either outcome; getJsonObject is read whether or not
							// decoding succeeded.
							JSONObject json2 = jsonMsg.getJsonObject();
							if (json2 != null) {

								try {
									// created is copied only when present, not the text null
									// (which getString yields for a JSON null) and not empty.
									if (json2.has("created") && !json2.getString("created").equals("null") && !json2.getString("created").equals("")) {
										transRed.setTansDate(json2.getString("created"));
									}
									// trade_no follows the same rule and is stored through
									// setTranscode.
									if (json2.has("trade_no") && !json2.getString("trade_no").equals("null") && !json2.getString("trade_no").equals("")) {
										transRed.setTranscode(json2.getString("trade_no"));
									}
								} catch (JSONException e) {
									// A failure while reading these two fields is only printed, so
									// the callback below still runs.
									e.printStackTrace();
								}
							}
							// The caller's own transRed is returned, now carrying any state code,
							// date and trade number set above.
							callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg(), transRed);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure passes the library's message text but no entity.
						callback.onResponse(3, 0, -1, msg, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports 3 with no message.
				callback.onResponse(3, 0, -1, null, null);
			}
		});

	}

	/**
	 * 获取资金列表
	 */
	public void getTransferList(final String page, final String size, final String channel, final HttpResponseEntityCallBack<List<RedTransListItemEntity>> callback) {
		// The action depends on channel: "2" picks MYACCOUNT_CASH_TRANSFER and "9" picks
		// MY_RED_PACKET_BILL.
		String interfaceStr = null;
		if ("2".equals(channel)) {
			interfaceStr = InterfaceConfig.MYACCOUNT_CASH_TRANSFER;
		} else if ("9".equals(channel)) {
			interfaceStr = InterfaceConfig.MY_RED_PACKET_BILL; // 9 hongbao
		} else {
			// Any other channel, null included, is rejected at once with state 8 and an
			// explanatory message, and no lookup or request happens.
			callback.onResponse(8, 0, -1, "params channel is unknown", null);
			return;
		}
		searchAction(interfaceStr, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {

				Map<String, String> params = new HashMap<String, String>();
				// The channel is also sent as a parameter, so the server filters by it as well as
				// picking the action.
				params.put("channel", channel);
				params.put("page", page);
				params.put("size", size);

				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Starts at 5; the empty-reply, empty-list and parse-error paths move it
						// to 7, and a full list moves it to 4.
						int commState = 5;
						int code = -1;
						String msg = null;

						new AccountData();
						// The list is never null, so every success-path report hands the callback
						// a list, possibly empty.
						List<RedTransListItemEntity> parent = new ArrayList<RedTransListItemEntity>();
						try {
							String json = responseInfo.result;

							if (!StringUtils.isEmpty(json)) {

								JSONObject decodeObj = new JSONObject(json);

								// data is read before code, so a reply without data throws with
								// code still -1 and reports 7.
								Object obj = decodeObj.get("data");
								code = decodeObj.getInt("code");
								msg = decodeJsonString(decodeObj, "msg");

								JSONArray jsonData = null;
								// data may be an object holding list or a bare array.
								if (obj instanceof JSONObject) {
									JSONObject tempObj = (JSONObject) obj;
									decodeJsonString(tempObj, "sum");
									jsonData = decodeJsonArray(tempObj, "list");
								} else if (obj instanceof JSONArray) {
									jsonData = (JSONArray) obj;
								} else {

									// Any other data value reports 5, the one path here that gives
									// 5 rather than 7.
									commState = 5;
									return;
								}
								if (jsonData != null && jsonData.length() > 0) {

									for (int i = 0; i < jsonData.length(); ++i) {
										JSONObject jso = jsonData.getJSONObject(i);

										// The channel is only checked for presence; entries
										// without one are skipped by continue and its value plays
										// no other part.
										if (jso.has("channel") && !TextUtils.isEmpty(jso.getString("channel"))) {
										} else {
											continue;
										}

										// Each item is flat: it is not sorted by channel as
										// getBill does.
										RedTransListItemEntity rtlitem = new RedTransListItemEntity();
										// target goes to setRed_user_id, amount to setRed_price
										// and created to setRed_date_time.
										if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
											rtlitem.setRed_user_id(jso.getString("target"));
										}
										if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
											rtlitem.setRed_price(jso.getString("amount"));
										}
										if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
											rtlitem.setRed_date_time(jso.getString("created"));
										}

										// ext is read when present, not empty and not [], since
										// getJSONObject throws on an array.
										if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
											JSONObject jsonext = jso.getJSONObject("ext");
											// From ext, name becomes the signature and nick_name
											// the rename, img the face url, then car_logo_url, sex
											// and roles follow.
											if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
												rtlitem.setRed_signature(jsonext.getString("name"));
											}
											if (jsonext.has("nick_name") && !TextUtils.isEmpty(jsonext.getString("nick_name"))) {
												rtlitem.setRed_rename(jsonext.getString("nick_name"));
											}
											if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
												rtlitem.setRed_face_url(jsonext.getString("img"));
											}
											if (jsonext.has("car_logo_url") && !TextUtils.isEmpty(jsonext.getString("car_logo_url"))) {
												rtlitem.setRed_car_url(jsonext.getString("car_logo_url"));
											}
											if (jsonext.has("sex") && !TextUtils.isEmpty(jsonext.getString("sex"))) {
												rtlitem.setRed_sex(jsonext.getString("sex"));
											}
											if (jsonext.has("roles") && !TextUtils.isEmpty(jsonext.getString("roles"))) {
												rtlitem.setRoles(jsonext.getString("roles"));
											}
										}

										// Only entries that passed the channel check are added, in
										// reply order.
										parent.add(rtlitem);
									}
									// 4 requires a non-empty list with every entry parsed.
									commState = 4;

								} else {

									// An empty or absent list reports 7; returning here still runs
									// finally.
									commState = 7;
									return;
								}
							} else {
								// An empty reply reports 7 with code -1.
								commState = 7;
								return;
							}
						} catch (JSONException e) {
							// A JSONException reports 7 here, whereas the bill parsers use 5 for
							// the same case.
							commState = 7;
							e.printStackTrace();

						} finally {
							// The single success-path report: state, code, message and the list
							// gathered so far.
							callback.onResponse(commState, 0, code, msg, parent);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failure reports 3 with no list.
						callback.onResponse(3, 0, -1, null, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports 3.
				callback.onResponse(3, 0, -1, null, null);
			}
		});
	}

	// 已过期的红包
	public void getExpiredList(final String page, final String size,
							   final HttpResponseEntityCallBack<AccountData> callBack) {
		// Resolves MY_RED_EXPIRED_LIST and posts page and size; the reply is parsed with its own
		// channel table, which has no branches for 8, 16, 17 or 18.
		searchAction(InterfaceConfig.MY_RED_EXPIRED_LIST,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String url) {
						// Only page and size are sent; unlike getBill there is no status.
						Map<String, String> params = new HashMap<String, String>();
						params.put("page", page);
						params.put("size", size);
						// The built URL is stored as rBodyBody and is what the POST goes to.
						String rBodyBody = HttpParamsUtils.getRequestUrl(1, url, params);
						http.send(
								context,
								HttpRequest.HttpMethod.POST,
								rBodyBody,
								HttpParamsUtils.getRequestParams(
										params
								),
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										// Stays 5 unless a non-empty list is parsed; no path here
										// sets any other value.
										int statusCode = 5;
										int code = -1;
										String msg = null;
										AccountData accountData = new AccountData();
										List<RedParent> parent = new ArrayList<RedParent>();
										try {
											String result = responseInfo.result;
											if (StringUtils.isEmpty(result)) {
												// An empty reply returns; finally reports 5 with
												// code -1.
												return;
											}
											JSONObject jsonCode = new JSONObject(
													result);
											// data is read before code, so its absence throws with
											// code still -1.
											Object data = jsonCode.get("data");

											code = jsonCode.getInt("code");
											msg = decodeJsonString(jsonCode,
													"msg");
											JSONArray jsonArray = null;
											// data may be an object holding list or a bare array.
											if (data instanceof JSONObject) {
												JSONObject jsonObject = (JSONObject) data;
												decodeJsonString(
														jsonObject, "sum");
												jsonArray = decodeJsonArray(
														jsonObject, "list");
											} else if (data instanceof JSONArray) {
												jsonArray = (JSONArray) data;
											} else {
												// Any other data value returns and reports 5 with
												// the code and msg already read.
												return;
											}
											// an empty list keeps status 5
											if (jsonArray != null
													&& jsonArray.length() > 0) {
												// Each entry becomes one RedParent, and, unlike
												// getBill, even an entry without a channel is added.
												for (int i = 0; i < jsonArray
														.length(); i++) {
													RedParent redParent = new RedParent();
													JSONObject jsonObject = jsonArray
															.getJSONObject(i);
													// On page "1" the first entry's created becomes
													// datetime_new; page must not be null.
													if (page.equals("1")) {
														if (i == 0) {
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																accountData
																.setDatetime_new(jsonObject
																		.getString("created"));
															}
														}
													}
													// Channel text is printed and then matched by exact
													// text.
													if (jsonObject.has("channel")&&!TextUtils.isEmpty(jsonObject.getString("channel"))) {
														System.out.println(jsonObject.getString("channel"));
														// In the expired list a channel "1" entry takes its
														// target from id and its created time from expired,
														// not from target and created.
														if ("1".equals(jsonObject
																.getString("channel"))) {
															redParent.setChannel("1");
															RedPathEntity redPathEntity=new RedPathEntity();
															// id becomes the entity's target.
															if (jsonObject.has("id")&&!TextUtils.isEmpty(jsonObject.getString("id"))) {
																redPathEntity
																		.setTarget(jsonObject.getString("id"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redPathEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redPathEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															// The expired time is stored through setCreated, so
															// later readers see it as the creation time.
															if (jsonObject.has("expired")&&!TextUtils.isEmpty(jsonObject.getString("expired"))) {
																redPathEntity
																		.setCreated(jsonObject
																				.getString("expired"));
															}
															// ext is read only when present, not empty and not
															// [], because getJSONObject throws on an array.
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext=jsonObject.getJSONObject("ext");
																if (jsonext.has("sn")&&!TextUtils.isEmpty(jsonext.getString("sn"))) {
																	redPathEntity.setSn(jsonext.getString("sn"));
																}
																if (jsonext.has("from")&&!TextUtils.isEmpty(jsonext.getString("from"))) {
																	redPathEntity.setFrom(jsonext.getString("from"));
																}
																if (jsonext.has("to")&&!TextUtils.isEmpty(jsonext.getString("to"))) {
																	redPathEntity.setDestination(jsonext.getString("to"));
																}
																if (jsonext.has("start")&&!TextUtils.isEmpty(jsonext.getString("start"))) {
																	redPathEntity.setStrStartTime(jsonext.getString("start"));
																}
																if (jsonext.has("end")&&!TextUtils.isEmpty(jsonext.getString("end"))) {
																	redPathEntity.setStrEndTime(jsonext.getString("end"));
																}
																if (jsonext.has("trip_id")&&!TextUtils.isEmpty(jsonext.getString("trip_id"))) {
																	redPathEntity.setTrip_id(jsonext.getString("trip_id"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redPathEntity.setImg_url(jsonext.getString("img"));
																}
															}
															// The path entity is attached; rp is added after the
															// channel check closes.
															redParent.setRedPathEntity(redPathEntity);
														}
														else if ("2".equals(jsonObject
																.getString("channel"))) {
															// Channel "2" keeps target on the RedParent, as in
															// getBill.
															redParent.setChannel("2");
															RedRechargeEntity redRechargeEntity=new RedRechargeEntity();//充值
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redParent
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redRechargeEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redRechargeEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redRechargeEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext=jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redRechargeEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	// For recharges the ext name goes to setSnstring.
																	redRechargeEntity.setSnstring(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redRechargeEntity.setImg_url(jsonext.getString("img"));
																}
															}
															redParent.setRechargeEntity(redRechargeEntity);
														}
														else if ("3".equals(jsonObject
																.getString("channel"))) {
															// Channel "3" builds a RedGoodsEntity with order_id,
															// name, img and type.
															redParent.setChannel("3");//购买商品
															RedGoodsEntity redGoodsEntity=new RedGoodsEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redGoodsEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redGoodsEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redGoodsEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redGoodsEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext=jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redGoodsEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redGoodsEntity.setRed_name_js(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redGoodsEntity.setImg_url(jsonext.getString("img"));
																}
																if (jsonext.has("type")&&!TextUtils.isEmpty(jsonext.getString("type"))) {
																	redGoodsEntity.setType(jsonext.getString("type"));
																}
															}
															redParent.setRedGoodsEntity(redGoodsEntity);
														}
														else if ("4".equals(jsonObject
																.getString("channel"))) {
															// Channel "4" builds a RedTaoCanEntity;
															// order_is_delete is not read here, unlike getBill.
															redParent.setChannel("4");//购买套餐
															RedTaoCanEntity redTaoCanEntity=new RedTaoCanEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redTaoCanEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redTaoCanEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redTaoCanEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redTaoCanEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redTaoCanEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redTaoCanEntity.setName_js(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redTaoCanEntity.setImg_url(jsonext.getString("img"));
																}
																if (jsonext.has("type")&&!TextUtils.isEmpty(jsonext.getString("type"))) {
																	redTaoCanEntity.setType(jsonext.getString("type"));
																}
															}
															redParent.setRedTaoCanEntity(redTaoCanEntity);
														}
														else if ("5".equals(jsonObject
																.getString("channel"))) {
															// Channel "5" takes only order_id and img from ext.
															redParent.setChannel("5");//软件升级
															RedSoftwareEntity redSoftwareEntity=new RedSoftwareEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redSoftwareEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redSoftwareEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redSoftwareEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redSoftwareEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redSoftwareEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redSoftwareEntity.setImg_url(jsonext.getString("img"));
																}
															}
															redParent.setRedSoftwareEntity(redSoftwareEntity);
														}
														else if ("6".equals(jsonObject
																.getString("channel"))) {
															// Channel "6" stores the ext name through
															// setRe_name.
															redParent.setChannel("6");
															RedRemoveEntity redRemoveEntity=new RedRemoveEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redRemoveEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redRemoveEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redRemoveEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redRemoveEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redRemoveEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redRemoveEntity.setRe_name(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redRemoveEntity.setImg_url(jsonext.getString("img"));
																}
															}
															redParent.setRedRemoveEntity(redRemoveEntity);
														}
														else if ("12".equals(jsonObject
																.getString("channel"))) {
															// Channel "12" builds a RedDiagnosisEntity from
															// order_id, name and img.
															redParent.setChannel("12");
															RedDiagnosisEntity redDiagnosisEntity=new RedDiagnosisEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redDiagnosisEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redDiagnosisEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redDiagnosisEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redDiagnosisEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redDiagnosisEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redDiagnosisEntity.setName(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redDiagnosisEntity.setImg_url(jsonext.getString("img"));
																}
															}
															redParent.setRedDiagnosisEntity(redDiagnosisEntity);
														}
														else if ("14".equals(jsonObject
																.getString("channel"))) {
															// Channel "14" reads name, url, postid, rid, img,
															// type, car_id and serial_no.
															redParent.setChannel("14");//举报评论
															RedReportReplyEntity redReportReplyEntity=new RedReportReplyEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redReportReplyEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redReportReplyEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redReportReplyEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redReportReplyEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redReportReplyEntity.setName(jsonext.getString("name"));
																}
																if (jsonext.has("url")&&!TextUtils.isEmpty(jsonext.getString("url"))) {
																	redReportReplyEntity.setUrl(jsonext.getString("url"));
																}
																if (jsonext.has("postid")&&!TextUtils.isEmpty(jsonext.getString("postid"))) {
																	redReportReplyEntity.setPostid(jsonext.getString("postid"));
																}
																if (jsonext.has("rid")&&!TextUtils.isEmpty(jsonext.getString("rid"))) {
																	redReportReplyEntity.setRid(jsonext.getString("rid"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redReportReplyEntity.setImg_url(jsonext.getString("img"));
																}
																if (jsonext.has("type")&&!TextUtils.isEmpty(jsonext.getString("type"))) {
																	redReportReplyEntity.setType(jsonext.getString("type"));
																}
																if (jsonext.has("car_id")&&!TextUtils.isEmpty(jsonext.getString("car_id"))) {
																	redReportReplyEntity.setCar_id(jsonext.getString("car_id"));
																}
																if (jsonext.has("serial_no")&&!TextUtils.isEmpty(jsonext.getString("serial_no"))) {
																	redReportReplyEntity.setSerial_no(jsonext.getString("serial_no"));
																}
															}
															redParent.setRedReportReplyEntity(redReportReplyEntity);
														}
														else if ("13".equals(jsonObject
																.getString("channel"))) {
															// Channel "13" reads post_id with an underscore.
															redParent.setChannel("13");//问车
															RedVehicleConsultingEntity redVehicleConsultingEntity=new RedVehicleConsultingEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redVehicleConsultingEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redVehicleConsultingEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redVehicleConsultingEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redVehicleConsultingEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("post_id")&&!TextUtils.isEmpty(jsonext.getString("post_id"))) {
																	redVehicleConsultingEntity.setPost_id(jsonext.getString("post_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redVehicleConsultingEntity.setName(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redVehicleConsultingEntity.setImg_url(jsonext.getString("img"));
																}
															}
															redParent.setRedVehicleConsultingEntity(redVehicleConsultingEntity);
														}
														else if ("11".equals(jsonObject
																.getString("channel"))) {
															// Channel "11" builds a RedEmergencyEntity.
															redParent.setChannel("11");//应急服务
															RedEmergencyEntity redEmergencyEntity= new RedEmergencyEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redEmergencyEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redEmergencyEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redEmergencyEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redEmergencyEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																	redEmergencyEntity.setOrder_id(jsonext.getString("order_id"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redEmergencyEntity.setName(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redEmergencyEntity.setImg_url(jsonext.getString("img"));
																}
															}
															redParent.setRedEmergencyEntity(redEmergencyEntity);
														}
														else if ("9".equals(jsonObject
																.getString("channel"))) {
															// Channel "9" also reads trade_no from the entry's
															// top level.
															redParent.setChannel("9");//转账
															RedTransferEntity redTransferEntity= new RedTransferEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redTransferEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redTransferEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redTransferEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redTransferEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("trade_no")&&!TextUtils.isEmpty(jsonObject.getString("trade_no"))) {
																redTransferEntity
																		.setTrade_no(jsonObject
																				.getString("trade_no"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("comment")&&!TextUtils.isEmpty(jsonext.getString("comment"))) {
																	redTransferEntity.setComment(jsonext.getString("comment"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redTransferEntity.setTransferName(jsonext.getString("name"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redTransferEntity.setImg(jsonext.getString("img"));
																}
																if (jsonext.has("nick_name")&&!TextUtils.isEmpty(jsonext.getString("nick_name"))) {
																	redTransferEntity.setNi_Name(jsonext.getString("nick_name"));
																}
																if (jsonext.has("sex")&&!TextUtils.isEmpty(jsonext.getString("sex"))) {
																	redTransferEntity.setSex(jsonext.getString("sex"));
																}
																if (jsonext.has("car_logo_url")&&!TextUtils.isEmpty(jsonext.getString("car_logo_url"))) {
																	redTransferEntity.setCar_logo_url(jsonext.getString("car_logo_url"));
																}
															}
															redParent.setRedTransferEntity(redTransferEntity);
														}
														else if ("15".equals(jsonObject
																.getString("channel"))) {
															// Channel "15" reads the ranking fields; numeric ext
															// values such as rank 2 are stored as text.
															redParent.setChannel("15");
															RedCarOneEntity redCarOneEntity= new RedCarOneEntity();
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
																redCarOneEntity
																		.setTarget(jsonObject.getString("target"));
															}
															if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
																redCarOneEntity
																		.setAmount(jsonObject
																				.getString("amount"));
															}
															if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
																redCarOneEntity
																		.setTrade_title(jsonObject
																				.getString("trade_title"));
															}
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																redCarOneEntity
																		.setCreated(jsonObject
																				.getString("created"));
															}
															if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
																JSONObject jsonext = jsonObject.getJSONObject("ext");
																if (jsonext.has("data")&&!TextUtils.isEmpty(jsonext.getString("data"))) {
																	redCarOneEntity.setData(jsonext.getString("data"));
																}
																if (jsonext.has("date")&&!TextUtils.isEmpty(jsonext.getString("date"))) {
																	redCarOneEntity.setDate(jsonext.getString("date"));
																}
																if (jsonext.has("sn")&&!TextUtils.isEmpty(jsonext.getString("sn"))) {
																	redCarOneEntity.setSn(jsonext.getString("sn"));
																}
																if (jsonext.has("type")&&!TextUtils.isEmpty(jsonext.getString("type"))) {
																	redCarOneEntity.setType(jsonext.getString("type"));
																}
																if (jsonext.has("data_type")&&!TextUtils.isEmpty(jsonext.getString("data_type"))) {
																	redCarOneEntity.setData_type(jsonext.getString("data_type"));
																}
																if (jsonext.has("rank_date")&&!TextUtils.isEmpty(jsonext.getString("rank_date"))) {
																	redCarOneEntity.setRank_date(jsonext.getString("rank_date"));
																}
																if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																	redCarOneEntity.setName(jsonext.getString("name"));
																}
																if (jsonext.has("rank")&&!TextUtils.isEmpty(jsonext.getString("rank"))) {
																	redCarOneEntity.setRank(jsonext.getString("rank"));
																}
																if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																	redCarOneEntity.setImg_url(jsonext.getString("img"));
																}
														}
															redParent.setRedCarOneEntity(redCarOneEntity);
														}
														else {
															// Channels 8, 16, 17, 18 and any unknown text end up
															// here, tagged "def".
															redParent.setChannel("def");//未添加的默认新列表
															RedDefaultEntity redDefaultEntity= new RedDefaultEntity();
															// Only this default branch copies id onto the
															// RedParent as hongbao_id; the channel branches
															// above do not.
															if (jsonObject.has("id")&&!TextUtils.isEmpty(jsonObject.getString("id"))) {
																redParent.setHongbao_id(jsonObject.getString("id"));
															}
															if (jsonObject.has("channel")&&!TextUtils.isEmpty(jsonObject.getString("channel"))) {
																// The original channel text is kept as the default
																// entity's type, so "16" stays visible even though
																// the record is tagged "def".
																redDefaultEntity.setType(jsonObject.getString("channel"));
														}
															if (jsonObject.has("target_name")&&!TextUtils.isEmpty(jsonObject.getString("target_name"))) {
																redDefaultEntity.setOwnerName(jsonObject.getString("target_name"));
														}
															if (jsonObject.has("user_id")&&!TextUtils.isEmpty(jsonObject.getString("user_id"))) {
																redDefaultEntity.setUserId(jsonObject.getString("user_id"));
														}
															if (jsonObject.has("target")&&!TextUtils.isEmpty(jsonObject.getString("target"))) {
															redDefaultEntity
																	.setTarget(jsonObject.getString("target"));
														}
														if (jsonObject.has("amount")&&!TextUtils.isEmpty(jsonObject.getString("amount"))) {
															redDefaultEntity
																	.setAmount(jsonObject
																			.getString("amount"));
														}
														if (jsonObject.has("trade_title")&&!TextUtils.isEmpty(jsonObject.getString("trade_title"))) {
															redDefaultEntity
																	.setTrade_title(jsonObject
																			.getString("trade_title"));
														}
														if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
															redDefaultEntity
																	.setCreated(jsonObject
																			.getString("created"));
														}
														if (jsonObject.has("ext")&&!TextUtils.isEmpty(jsonObject.getString("ext"))&&!jsonObject.getString("ext").equals("[]")) {
															JSONObject jsonext=jsonObject.getJSONObject("ext");
															if (jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) {
																redDefaultEntity.setOrder_id(jsonext.getString("order_id"));
															}
															if (jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) {
																redDefaultEntity.setName(jsonext.getString("name"));
															}
															if (jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) {
																redDefaultEntity.setImg_url(jsonext.getString("img"));
															}
														}
														redParent.setRedDefaultEntity(redDefaultEntity);
													}
													}
													// Sits outside the channel check, so an entry with
													// no channel is added as a RedParent with neither
													// channel nor entity set.
													parent.add(redParent);
												}
												// Runs once, after the loop, with the full list.
												accountData.setDataList(parent);
												// 4 is reached only after every entry parsed.
												statusCode = 4;
											}
										} catch (JSONException e) {
											// A JSONException leaves the status at 5; accountData
											// has no list then, because setDataList runs only
											// after the loop.
											e.printStackTrace();
										} finally {
											// The single success-path report.
											callBack.onResponse(statusCode,0,code,msg,accountData);
										}
									}

									@Override
									public void onFailure(HttpException error,
														  String msg) {
										Log.d("red_request", "getExpiredList request failed");
										// Transport failure reports 3 with no AccountData.
										callBack.onResponse(3,0,-1,null,null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// Lookup failure reports 3.
						callBack.onResponse(3,0,-1,null,null);
					}
				});
	}
	/**
	 * 获取钱包明细.等待存入
	 * 
	 * @param page
	 *            当前页数
	 * @param size
	 *            每页条目数
	 * @param callBack
	 *            回调
	 */
	public void getWaitGetList(final String page, final String size,
			final HttpResponseEntityCallBack<AccountData> callBack) {
		// Resolves MY_RED_WAIT_GET_LIST and posts page and size; besides the list, this method
		// also fills the AccountData sum.
		searchAction(InterfaceConfig.MY_RED_WAIT_GET_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				// page and size only; there is no status parameter here.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("page", page);
				paramsMap.put("size", size);
				// Mode 1, with the same map also used as the POST body.
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,
						HttpParamsUtils.getRequestParams(paramsMap),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								// Built before parsing, so every success-path report carries an
								// AccountData.
								AccountData accountData = new AccountData();
								List<RedParent> parent = new ArrayList<RedParent>();
								String msg = null;
								// totalPage receives the data object's sum text and is later
								// handed to setSum; it stays null when data is a bare array.
								String totalPage = null;
								// error holds the server code, -1 until the code field is read.
								int error = -1;
								// 4: parsed successfully; 5: no data or unparsable reply
								int resultCode = 5;
								try {
									String result = responseInfo.result;
									// An empty reply returns with 5; finally still reports.
									if (StringUtils.isEmpty(result)) {
										resultCode = 5;
										return;
									}
									JSONObject object = new JSONObject(result);
									// data is read before code, so a reply without data throws
									// with error still -1.
									Object data = object.get("data");
									error = object.getInt("code");
									msg = decodeJsonString(object, "msg");
									// 钱包总额：sum
									JSONArray listjsonarray = null;
									// Only the object shape supplies sum; the array shape leaves
									// totalPage null.
									if (data instanceof JSONObject) {
										JSONObject obj = (JSONObject) data;
										totalPage = decodeJsonString(obj,
												"sum");
										listjsonarray = decodeJsonArray(obj,
												"list");
									} else if (data instanceof JSONArray) {
										listjsonarray = (JSONArray) data;
									}
									// A null or empty list, including data that was neither object
									// nor array, returns with state 5.
									if (listjsonarray == null
											|| listjsonarray.length() <= 0) {
										resultCode = 5;
										return;
									}
									// 钱包收支记录：list
									for (int i = 0; i < listjsonarray.length(); i++) {
										RedParent rp = new RedParent();
										JSONObject jso = listjsonarray
												.getJSONObject(i);
										// The first entry of page "1" supplies datetime_new.
										if (page.equals("1") && i == 0) {
											if (jso.has("created")
													&& !TextUtils.isEmpty(jso
															.getString("created"))) {
												accountData.setDatetime_new(jso
														.getString("created"));
											}
										}
										// hongbao_id is copied onto every RedParent before the
										// channel check, so even dropped entries read it.
										if (jso.has("hongbao_id")
												&& !TextUtils.isEmpty(jso
														.getString("hongbao_id"))) {
											rp.setHongbao_id(jso
													.getString("hongbao_id"));
										}
										// Entries without a channel are dropped here, as in
										// getBill.
										if (jso.has("channel")
												&& !TextUtils.isEmpty(jso
														.getString("channel"))) {
											System.out.println(jso.getString("channel"));
											// A channel "1" entry takes target from id and created
											// from expired, as in getExpiredList.
											if ("1".equals(jso
													.getString("channel"))) {
												rp.setChannel("1");
												RedPathEntity rpe = new RedPathEntity();
												if (jso.has("id")
														&& !TextUtils
																.isEmpty(jso
																		.getString("id"))) {
													rpe.setTarget(jso
															.getString("id"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rpe.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rpe.setTrade_title(jso
															.getString("trade_title"));
												}

												if (jso.has("expired")
														&& !TextUtils
																.isEmpty(jso
																		.getString("expired"))) {
													rpe.setCreated(jso
															.getString("expired"));
												}

												// Two nested checks with the same effect as the one
												// combined test elsewhere: ext must be present, not
												// empty and not [].
												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("sn")
																&& !TextUtils.isEmpty(jsonext.getString("sn"))) {
															rpe.setSn(jsonext.getString("sn"));
														}
														if (jsonext.has("from")
																&& !TextUtils.isEmpty(jsonext.getString("from"))) {
															rpe.setFrom(jsonext.getString("from"));
														}
														if (jsonext.has("to")
																&& !TextUtils.isEmpty(jsonext.getString("to"))) {
															rpe.setDestination(jsonext.getString("to"));
														}
														if (jsonext.has("start")
																&& !TextUtils.isEmpty(jsonext.getString("start"))) {
															rpe.setStrStartTime(jsonext.getString("start"));
														}
														if (jsonext.has("end")
																&& !TextUtils.isEmpty(jsonext.getString("end"))) {
															rpe.setStrEndTime(jsonext.getString("end"));
														}
														if (jsonext.has("trip_id")
																&& !TextUtils.isEmpty(jsonext.getString("trip_id"))) {
															rpe.setTrip_id(jsonext.getString("trip_id"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rpe.setImg_url(jsonext.getString("img"));
														}
													}
												}

												rp.setRedPathEntity(rpe);

											} else if ("2".equals(jso
													.getString("channel"))) {
												// Channel "2" keeps target on the RedParent.
												rp.setChannel("2");
												RedRechargeEntity rre = new RedRechargeEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													rp.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rre.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rre.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
																.isEmpty(jso
																		.getString("created"))) {
													rre.setCreated(jso
															.getString("created"));
												}

												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rre.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															// The recharge ext name goes to setSnstring.
															rre.setSnstring(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rre.setImg_url(jsonext.getString("img"));
														}
													}

												}

												rp.setRechargeEntity(rre);

											} else if ("3".equals(jso
													.getString("channel"))) {
												// Channel "3" builds a RedGoodsEntity with order_id,
												// name, img and type.
												rp.setChannel("3");
												RedGoodsEntity rge = new RedGoodsEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													rge.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rge.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rge.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
																.isEmpty(jso
																		.getString("created"))) {
													rge.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rge.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rge.setRed_name_js(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rge.setImg_url(jsonext.getString("img"));
														}
														if (jsonext.has("type")
																&& !TextUtils.isEmpty(jsonext.getString("type"))) {
															rge.setType(jsonext.getString("type"));
														}
													}

												}

												rp.setRedGoodsEntity(rge);

											} else if ("4".equals(jso
													.getString("channel"))) {
												// Channel "4" builds a RedTaoCanEntity, without
												// order_is_delete.
												rp.setChannel("4");
												RedTaoCanEntity rtce = new RedTaoCanEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													rtce.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rtce.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rtce.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
																.isEmpty(jso
																		.getString("created"))) {
													rtce.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rtce.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rtce.setName_js(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rtce.setImg_url(jsonext.getString("img"));
														}
														if (jsonext.has("type")
																&& !TextUtils.isEmpty(jsonext.getString("type"))) {
															rtce.setType(jsonext.getString("type"));
														}
													}
												}
												rp.setRedTaoCanEntity(rtce);

											} else if ("5".equals(jso
													.getString("channel"))) {
												// Channel "5" takes only order_id and img from ext.
												rp.setChannel("5");
												RedSoftwareEntity rsfe = new RedSoftwareEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													rsfe.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rsfe.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rsfe.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
																.isEmpty(jso
																		.getString("created"))) {
													rsfe.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rsfe.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rsfe.setImg_url(jsonext.getString("img"));
														}
													}
												}
												rp.setRedSoftwareEntity(rsfe);

											} else if ("6".equals(jso
													.getString("channel"))) {
												// Channel "6" stores the ext name through
												// setRe_name.
												rp.setChannel("6");
												RedRemoveEntity rree = new RedRemoveEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													rree.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rree.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rree.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
																.isEmpty(jso
																		.getString("created"))) {
													rree.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rree.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rree.setRe_name(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rree.setImg_url(jsonext.getString("img"));
														}
													}
												}
												rp.setRedRemoveEntity(rree);
											} else if ("12".equals(jso
													.getString("channel"))) {
												// Channel "12" builds a RedDiagnosisEntity.
												rp.setChannel("12");
												RedDiagnosisEntity rree = new RedDiagnosisEntity();
												if (jso.has("target")
														&& !TextUtils
														.isEmpty(jso
																.getString("target"))) {
													rree.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
														.isEmpty(jso
																.getString("amount"))) {
													rree.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
														.isEmpty(jso
																.getString("trade_title"))) {
													rree.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
														.isEmpty(jso
																.getString("created"))) {
													rree.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
														.isEmpty(jso
																.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rree.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rree.setImg_url(jsonext.getString("img"));
														}
													}
												}
												rp.setRedDiagnosisEntity(rree);
											} else if ("14".equals(jso
													.getString("channel"))) {
												// Channel "14" reads the report fields, including
												// car_id and serial_no.
												rp.setChannel("14");
												RedReportReplyEntity rree = new RedReportReplyEntity();
												if (jso.has("target")
														&& !TextUtils
														.isEmpty(jso
																.getString("target"))) {
													rree.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
														.isEmpty(jso
																.getString("amount"))) {
													rree.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
														.isEmpty(jso
																.getString("trade_title"))) {
													rree.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
														.isEmpty(jso
																.getString("created"))) {
													rree.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
														.isEmpty(jso
																.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("url")
																&& !TextUtils.isEmpty(jsonext.getString("url"))) {
															rree.setUrl(jsonext.getString("url"));
														}
														if (jsonext.has("postid")
																&& !TextUtils.isEmpty(jsonext.getString("postid"))) {
															rree.setPostid(jsonext.getString("postid"));
														}
														if (jsonext.has("rid")
																&& !TextUtils.isEmpty(jsonext.getString("rid"))) {
															rree.setRid(jsonext.getString("rid"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rree.setImg_url(jsonext.getString("img"));
														}
														if (jsonext.has("type")
																&& !TextUtils.isEmpty(jsonext.getString("type"))) {
															rree.setType(jsonext.getString("type"));
														}
														if (jsonext.has("car_id")
																&& !TextUtils.isEmpty(jsonext.getString("car_id"))) {
															rree.setCar_id(jsonext.getString("car_id"));
														}
														if (jsonext.has("serial_no")
																&& !TextUtils.isEmpty(jsonext.getString("serial_no"))) {
															rree.setSerial_no(jsonext.getString("serial_no"));
														}
													}
												}
												rp.setRedReportReplyEntity(rree);
											}  else if ("13".equals(jso
													.getString("channel"))) {
												// Channel "13" reads post_id with an underscore.
												rp.setChannel("13");
												RedVehicleConsultingEntity rree = new RedVehicleConsultingEntity();
												if (jso.has("target")
														&& !TextUtils
														.isEmpty(jso
																.getString("target"))) {
													rree.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
														.isEmpty(jso
																.getString("amount"))) {
													rree.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
														.isEmpty(jso
																.getString("trade_title"))) {
													rree.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
														.isEmpty(jso
																.getString("created"))) {
													rree.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
														.isEmpty(jso
																.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("post_id")
																&& !TextUtils.isEmpty(jsonext.getString("post_id"))) {
															rree.setPost_id(jsonext.getString("post_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rree.setImg_url(jsonext.getString("img"));
														}
													}

												}
												rp.setRedVehicleConsultingEntity(rree);
											} else if ("11".equals(jso
													.getString("channel"))) {
												// Channel "11" builds a RedEmergencyEntity.
												rp.setChannel("11");
												RedEmergencyEntity rree = new RedEmergencyEntity();
												if (jso.has("target")
														&& !TextUtils
														.isEmpty(jso
																.getString("target"))) {
													rree.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
														.isEmpty(jso
																.getString("amount"))) {
													rree.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
														.isEmpty(jso
																.getString("trade_title"))) {
													rree.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
														.isEmpty(jso
																.getString("created"))) {
													rree.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
														.isEmpty(jso
																.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rree.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rree.setImg_url(jsonext.getString("img"));
														}
													}
												}
												rp.setRedEmergencyEntity(rree);
											} else if ("9".equals(jso
													.getString("channel"))) {
												// Channel "9" also reads trade_no from the entry.
												rp.setChannel("9");
												RedTransferEntity rtfe = new RedTransferEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													rtfe.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
																.isEmpty(jso
																		.getString("amount"))) {
													rtfe.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_title"))) {
													rtfe.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
																.isEmpty(jso
																		.getString("created"))) {
													rtfe.setCreated(jso
															.getString("created"));
												}

												if (jso.has("trade_no")
														&& !TextUtils
																.isEmpty(jso
																		.getString("trade_no"))) {
													rtfe.setTrade_no(jso
															.getString("trade_no"));
												}

												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("comment")
																&& !TextUtils
																.isEmpty(jsonext
																		.getString("comment"))) {
															rtfe.setComment(jsonext
																	.getString("comment"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																.isEmpty(jsonext
																		.getString("name"))) {
															rtfe.setTransferName(jsonext
																	.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils
																.isEmpty(jsonext
																		.getString("img"))) {
															rtfe.setImg(jsonext
																	.getString("img"));
														}

														if (jsonext.has("nick_name")
																&& !TextUtils.isEmpty(jsonext.getString("nick_name"))) {
															rtfe.setNi_Name(jsonext.getString("nick_name"));
														}

														if (jsonext.has("sex")
																&& !TextUtils.isEmpty(jsonext.getString("sex"))) {
															rtfe.setSex(jsonext.getString("sex"));
														}

														if (jsonext.has("car_logo_url")
																&& !TextUtils.isEmpty(jsonext.getString("car_logo_url"))) {
															rtfe.setCar_logo_url(jsonext.getString("car_logo_url"));
														}
													}
												}
												rp.setRedTransferEntity(rtfe);

											} else if ("15".equals(jso
													.getString("channel"))) {
												// Channel "15" reads the ranking fields.
												rp.setChannel("15");
												RedCarOneEntity rcoe = new RedCarOneEntity();
												if (jso.has("target")
														&& !TextUtils
														.isEmpty(jso
																.getString("target"))) {
													rcoe.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
														.isEmpty(jso
																.getString("amount"))) {
													rcoe.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
														.isEmpty(jso
																.getString("trade_title"))) {
													rcoe.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
														.isEmpty(jso
																.getString("created"))) {
													rcoe.setCreated(jso
															.getString("created"));
												}

												if (jso.has("ext")
														&& !TextUtils
														.isEmpty(jso
																.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso
																.getJSONObject("ext");
														if (jsonext.has("data")
																&& !TextUtils.isEmpty(jsonext.getString("data"))) {
															rcoe.setData(jsonext.getString("data"));
														}
														if (jsonext.has("date")
																&& !TextUtils.isEmpty(jsonext.getString("date"))) {
															rcoe.setDate(jsonext.getString("date"));
														}
														if (jsonext.has("sn")
																&& !TextUtils.isEmpty(jsonext.getString("sn"))) {
															rcoe.setSn(jsonext.getString("sn"));
														}
														if (jsonext.has("type")
																&& !TextUtils.isEmpty(jsonext.getString("type"))) {
															rcoe.setType(jsonext.getString("type"));
														}
														if (jsonext.has("data_type")
																&& !TextUtils.isEmpty(jsonext.getString("data_type"))) {
															rcoe.setData_type(jsonext.getString("data_type"));
														}
														if (jsonext.has("rank_date")
																&& !TextUtils.isEmpty(jsonext.getString("rank_date"))) {
															rcoe.setRank_date(jsonext.getString("rank_date"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rcoe.setName(jsonext.getString("name"));
														}
														if (jsonext.has("rank")
																&& !TextUtils.isEmpty(jsonext.getString("rank"))) {
															rcoe.setRank(jsonext.getString("rank"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rcoe.setImg_url(jsonext.getString("img"));
														}
													}

												}
												rp.setRedCarOneEntity(rcoe);
											} else if ("16".equals(jso
													.getString("channel"))) {
												// Channel "16" has its own branch here, unlike
												// getExpiredList, which sends it to the default
												// entity.
												rp.setChannel("16");
												RedJointActivationEntity rree = new RedJointActivationEntity();
												if (jso.has("target")
														&& !TextUtils
														.isEmpty(jso
																.getString("target"))) {
													rree.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils
														.isEmpty(jso
																.getString("amount"))) {
													rree.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils
														.isEmpty(jso
																.getString("trade_title"))) {
													rree.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils
														.isEmpty(jso
																.getString("created"))) {
													rree.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils
														.isEmpty(jso
																.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															rree.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															rree.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															rree.setImg_url(jsonext.getString("img"));
														}
													}
												}
												rp.setRedJointActivationEntity(rree);
											} else {
												// Channels 8, 17, 18 and unknown texts are tagged
												// "def"; this default branch does not copy id, since
												// hongbao_id was already copied above.
												rp.setChannel("def");
												RedDefaultEntity defaultEntity = new RedDefaultEntity();
												// The original channel text is kept as the type.
												if (jso.has("channel")
														&& !TextUtils.isEmpty(jso
														.getString("channel"))) {
													defaultEntity.setType(jso
															.getString("channel"));
												}
												if (jso.has("target_name")
														&& !TextUtils.isEmpty(jso
														.getString("target_name"))) {
													defaultEntity.setOwnerName(jso
															.getString("target_name"));
												}
												if (jso.has("user_id")
														&& !TextUtils.isEmpty(jso
														.getString("user_id"))) {
													defaultEntity.setUserId(jso
															.getString("user_id"));
												}
												if (jso.has("target")
														&& !TextUtils.isEmpty(jso
														.getString("target"))) {
													defaultEntity.setTarget(jso
															.getString("target"));
												}
												if (jso.has("amount")
														&& !TextUtils.isEmpty(jso
														.getString("amount"))) {
													defaultEntity.setAmount(jso
															.getString("amount"));
												}
												if (jso.has("trade_title")
														&& !TextUtils.isEmpty(jso
														.getString("trade_title"))) {
													defaultEntity.setTrade_title(jso
															.getString("trade_title"));
												}
												if (jso.has("created")
														&& !TextUtils.isEmpty(jso
														.getString("created"))) {
													defaultEntity.setCreated(jso
															.getString("created"));
												}
												if (jso.has("ext")
														&& !TextUtils.isEmpty(jso
														.getString("ext"))) {
													if(!jso.getString("ext").equals("[]")){
														JSONObject jsonext = jso.getJSONObject("ext");
														if (jsonext.has("order_id")
																&& !TextUtils.isEmpty(jsonext.getString("order_id"))) {
															defaultEntity.setOrder_id(jsonext.getString("order_id"));
														}
														if (jsonext.has("name")
																&& !TextUtils.isEmpty(jsonext.getString("name"))) {
															defaultEntity.setName(jsonext.getString("name"));
														}
														if (jsonext.has("img")
																&& !TextUtils.isEmpty(jsonext.getString("img"))) {
															defaultEntity.setImg_url(jsonext.getString("img"));
														}
													}
												}
												rp.setRedDefaultEntity(defaultEntity);
											}
											// Inside the channel check, so entries without a
											// channel are not added.
											parent.add(rp);
										}
										// Runs on every pass of the loop, including for dropped
										// entries, with the same list.
										accountData.setDataList(parent);
										// sum is reapplied on each pass. With a sum of 2114 and
										// three entries, the same value goes through
										// parserString2Number and setSum three times.
										accountData.setSum(Utils.parserString2Number(
												totalPage, Float.class)
												.floatValue());
									}
									// 4 is set after the loop completes, so any JSONException
									// inside it keeps 5.
									resultCode = 4;

								} catch (JSONException e) {
									// A parse error reports 5 with whatever accountData held when
									// parsing stopped.
									resultCode = 5;
									e.printStackTrace();
								} finally {
									// The single success-path report, with the server code kept in
									// error.
									callBack.onResponse(resultCode, 0, error,
											msg, accountData);
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// Transport failure reports 3 with no AccountData.
								Log.d("red_request", "getExpiredList request failed");
								callBack.onResponse(3, 0,
										-1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// Lookup failure reports 3.
				callBack.onResponse(3, 0, -1, null, null);
			}

		});
	}
	/**
	 * 个人钱包账户
	 * 
	 * @param callBack
	 *            回调
	 */
	public void getCashAccount(
			final HttpResponseEntityCallBack<RedEnvelopesEntity> callBack) {
		// Resolves MY_CASH_BANK_ACCOUNT and posts with no parameters; the reply's amount becomes
		// the cash balance entity.
		searchAction(InterfaceConfig.MY_CASH_BANK_ACCOUNT,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String inf) {
						// 获取参数Map
						HashMap<String, String> params = new HashMap<String, String>();
						// The empty map still goes through mode 1, as every POST here does.
						String url = HttpParamsUtils.getRequestUrl(
								1, inf, params);
						http.send(context, HttpRequest.HttpMethod.POST, url,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										// Stays 5 only if the callback somehow runs before
										// parsing; each path below sets 4, 6 or 7.
										int statecode = 5;
										// Stays null unless the reply has a data object, so states
										// 6 and 7 report no entity.
										RedEnvelopesEntity redee = null;
										try {
											// A reply that is not a JSON object throws here and
											// reports 6.
											JSONObject jsonObject = new JSONObject(
													responseInfo.result);
											jsonMsg.decode(jsonObject);
											Log.d("redenve", responseInfo.result);
											// jsonObject is reused for the data object taken from
											// the decoded reply.
											jsonObject = jsonMsg.getJsonObject();
											if (jsonObject != null) {
												redee = new RedEnvelopesEntity();
												// 总金额
												redee.setAmount(decodeJsonString(
														jsonObject, "amount"));
												// 4 once amount has been read.
												statecode = 4;
											} else {
												// 7 when the reply decoded but had no data object.
												statecode = 7;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											// A parse error gives 6 here, whereas getAccount keeps
											// 5 for the same case.
											statecode = 6;
										} finally {
											// The single success-path report, with redee possibly
											// null.
											callBack.onResponse(statecode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), redee);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure passes the library's message and no
										// entity.
										callBack.onResponse(3, 0, -1, msg,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// Lookup failure reports 3 with no message.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
	}

	/**
	 * 账户转账--(余额支付目标交易)
	 * 
	 * @param transRed
	 *            交易实体类
	 * @param callBack
	 *            回调
	 */
	public void cashTransfer(final TransRed transRed,
			final HttpResponseEntityCallBack<TransRed> callBack) {
		// Resolves MY_CASH_BANK_TRANSFER. The pay password is hashed with MD5Util inside
		// searchActionSuccess, so nothing is computed when the lookup fails.
		searchAction(InterfaceConfig.MY_CASH_BANK_TRANSFER,
				new ConfigLogic.SearchCallBack() {
					// target, amount, the hashed pay_pwd and comment come from transRed; getPaypwd
					// is hashed here, while hongbaoTransfer sends getPaypwd2 unhashed.
					@Override
					public void searchActionSuccess(String inf) {
						// 获取加密MD5密码
						String oldPWD = MD5Util.MD5(transRed.getPaypwd());
						// 获取参数Map
						HashMap<String, String> params = new HashMap<String, String>();
						// 目标ID
						params.put("target", transRed.getTargetId());
						// 交易金额
						params.put("amount", transRed.getAmount());
						// 交易密码
						params.put("pay_pwd", oldPWD);
						// 交易说明
						params.put("comment", transRed.getComment());
						// Mode 1 URL and the same map as POST body.
						String url = HttpParamsUtils.getRequestUrl(
								1, inf, params);
						// 发送数据
						http.send(context, HttpRequest.HttpMethod.POST, url,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										// Starts at 3 and becomes 4 or 5 on the success path.
										int statecode = 3;
										// 解析JSON
										try {
											// State 4 means the reply parsed; unlike
											// hongbaoTransfer, the server code is not copied onto
											// transRed.
											jsonMsg.decode(new JSONObject(responseInfo.result));
											// 解析成功
											statecode = 4;
										} catch (JSONException e) {
											e.printStackTrace();
											// 解析失败
											statecode = 5;
										} finally {
											// Read after either outcome; created and trade_no are
											// copied only when present, not the text null and not
											// empty.
											JSONObject jsonObject = jsonMsg
													.getJsonObject();
											if (jsonObject != null) {
												try {
													// created goes to setTansDate.
													if (jsonObject
															.has("created")
															&& !jsonObject
																	.getString(
																			"created")
																	.equals("null")
															&& !jsonObject
																	.getString(
																			"created")
																	.equals(""))
														transRed.setTansDate(jsonObject
																.getString("created"));
													// trade_no goes to setTranscode.
													if (jsonObject
															.has("trade_no")
															&& !jsonObject
																	.getString(
																			"trade_no")
																	.equals("null")
															&& !jsonObject
																	.getString(
																			"trade_no")
																	.equals(""))
														transRed.setTranscode(jsonObject
																.getString("trade_no"));

												} catch (JSONException e) {
													// A failure reading these fields is only printed, so
													// the callback still runs.
													e.printStackTrace();
												}
											}
											// Returns the caller's own transRed with any copied
											// fields.
											callBack.onResponse(statecode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), transRed);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure passes the library's message and no
										// entity.
										callBack.onResponse(3, 0, -1, msg,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// Lookup failure reports 3.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
	}

	/**
	 * 提交充值信息
	 * 
	 * @param amount
	 *            充值金额
	 * @param callBack
	 *            回调
	 */
	public void cashTransferCZ(final String amount,
			final HttpResponseEntityCallBack<CashRechangeCZEntiy> callBack) {
		// Resolves MY_CASH_ORDER_RECHARGE and posts only the amount; the reply yields an order id
		// and the back_uri and pay_url values.
		searchAction(InterfaceConfig.MY_CASH_ORDER_RECHARGE,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String inf) {
						// 获取参数Map
						HashMap<String, String> params = new HashMap<String, String>();
						// 充值金额
						params.put("amount", amount);
						String url = HttpParamsUtils.getRequestUrl(
								1, inf, params);
						http.send(context, HttpRequest.HttpMethod.POST, url,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										// Starts at 3 and becomes 4 or 5 on the success path.
										int statecode = 3;
										// Created up front, so the callback always gets a
										// CashRechangeCZEntiy, empty when the reply had no data
										// object.
										CashRechangeCZEntiy cashcz = new CashRechangeCZEntiy();
										try {
											// 4 means the reply parsed; the server's verdict is in
											// the code.
											jsonMsg.decode(new JSONObject(responseInfo.result));
											// 解析成功
											statecode = 4;
										} catch (JSONException e) {
											e.printStackTrace();
											// 解析失败
											statecode = 5;
										} finally {
											// Read after either outcome; each field is copied only
											// when present, not the text null and not empty.
											JSONObject jsonObject = jsonMsg
													.getJsonObject();
											if (jsonObject != null) {
												try {
													// order_id, back_uri and pay_url are each stored
													// through their own setter on cashcz.
													if (jsonObject
															.has("order_id")
															&& !jsonObject
																	.getString(
																			"order_id")
																	.equals("null")
															&& !jsonObject
																	.getString(
																			"order_id")
																	.equals(""))
														cashcz.setOrder_id(jsonObject
																.getString("order_id"));
													if (jsonObject
															.has("back_uri")
															&& !jsonObject
																	.getString(
																			"back_uri")
																	.equals("null")
															&& !jsonObject
																	.getString(
																			"back_uri")
																	.equals(""))
														cashcz.setBack_uri(jsonObject
																.getString("back_uri"));
													if (jsonObject
															.has("pay_url")
															&& !jsonObject
																	.getString(
																			"pay_url")
																	.equals("null")
															&& !jsonObject
																	.getString(
																			"pay_url")
																	.equals(""))
														cashcz.setPay_url(jsonObject
																.getString("pay_url"));
												} catch (JSONException e) {
													// A failure on any of the three fields stops the
													// rest but still lets the callback run.
													e.printStackTrace();
												}
											}
											// The single success-path report.
											callBack.onResponse(statecode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), cashcz);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// Transport failure passes the library's message and no
										// entity.
										callBack.onResponse(3, 0, -1, msg,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// Lookup failure reports 3.
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
	}

	/**
	 * 账户交易
	 * 
	 * @param transRed
	 *            交易实体类
	 * @param callBack
	 *            回调
	 */
	public void crashTrans(final TransRed transRed,
			final HttpResponseEntityCallBack<TransRed> callBack) {
		// With a null transRed the method returns without a lookup and without any callback.
		if (transRed != null) {
			// Resolves BANK_ACCOUNT_TRANS and posts target, amount and pay_pwd; no comment is
			// sent.
			searchAction(InterfaceConfig.BANK_ACCOUNT_TRANS,
					new ConfigLogic.SearchCallBack() {
						@Override
						public void searchActionSuccess(String inf) {
							HashMap<String, String> params = new HashMap<String, String>();
							// pay_pwd is getPaypwd as held; this method does no hashing of its
							// own.
							params.put("target", transRed.getTargetId());
							// 交易金额
							params.put("amount", transRed.getAmount());
							// 交易密码
							params.put("pay_pwd", transRed.getPaypwd());
							// Mode 1 URL and the same map as POST body.
							String url = HttpParamsUtils.getRequestUrl(
									1, inf, params);
							http.send(context, HttpRequest.HttpMethod.POST, url,
									HttpParamsUtils.getRequestParams(params),
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(
												ResponseInfo<String> result) {
											// Catches every Exception, so any failure in parsing
											// or copying reports 6.
											try {
												JSONObject jobj = new JSONObject(
														result.result);
												// The constructor either returns an object or
												// throws, so the else branch is reached only if that
												// changes.
												if (jobj != null) {
													JSONMsg jsonMsg = new JSONMsg();
													jsonMsg.decode(jobj);
													// The server code is stored on transRed, because the
													// callback below passes code 0 in its place.
													transRed.setStateCode(jsonMsg
															.getCode());
													JSONObject dataObj = jsonMsg
															.getJsonObject();
													// created and trade_no from the data object become
													// the transaction date and code.
													transRed.setTansDate(decodeJsonString(
															dataObj, "created"));
													transRed.setTranscode(decodeJsonString(
															dataObj, "trade_no"));
													// Reports 4 with operation 0, code 0 and no message
													// whatever the server code was; callers read the
													// outcome from transRed's state code.
													callBack.onResponse(4, 0,
															0, null, transRed);
												} else {
													callBack.onResponse(6, -1,
															0, null, null);
												}
											} catch (Exception e) {
												e.printStackTrace();
												// Any exception reports 6, operation -1 and the
												// exception's message.
												callBack.onResponse(6, -1, 0,
														e.getMessage(), null);
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											// Transport failure uses operation -1 here, while the
											// other methods pass 0.
											callBack.onResponse(3, -1, -1,
													msg, null);
										}
									});
						}

						@Override
						public void searchActionFaile() {
							// Lookup failure reports 8 with operation -1.
							callBack.onResponse(8, -1, -1, null, null);
						}
					});
		}
	}

        /**
         * 用户 现金账单 列表
         * @param page  页数
         * @param size  每页显示的条数
         * @param callBack
         */
        public void getCashBill(final String page, final String size,final String status,
                                final HttpResponseEntityCallBack<AccountData> callBack) {
            // Resolves MY_CASH_BANK_BILL and posts page, size and status; the reply uses the cash
            // channel numbering, not the red envelope one.
            searchAction(InterfaceConfig.MY_CASH_BANK_BILL, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String url) {
                    // page, size and status go both into the URL and the POST body.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("page", page);
                    map.put("size", size);
                    map.put("status", status);
                    // The url parameter is reassigned to the full request URL.
                    url = HttpParamsUtils.getRequestUrl(1, url, map);
                    http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils
                                    .getRequestParams(map),
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // Stays 5 unless a non-empty list is parsed.
                                    int retStatus = 5;
                                    int code = -1;
                                    String msg = null;
                                    AccountData accountData = new AccountData();
                                    List<RedParent> parent=new ArrayList<>();
                                    try {
                                        String str = responseInfo.result;
                                        if (StringUtils.isEmpty(str)) {
                                            // An empty reply returns; finally reports 5 with code
                                            // -1.
                                            return;
                                        }
                                        JSONObject decodeObj = new JSONObject(str);
                                        // data is read before code, so its absence throws with
                                        // code still -1.
                                        Object obj = decodeObj.get("data");
                                        code =decodeObj.getInt("code");
                                        msg = decodeJsonString(decodeObj, "msg");
                                        JSONArray jsonData=null;
                                        // data may be an object holding list or a bare array.
                                        if(obj instanceof JSONObject) {
                                            JSONObject tempObj = (JSONObject)obj;
                                            decodeJsonString(tempObj, "sum");
                                            jsonData = decodeJsonArray(tempObj, "list");
                                        } else if(obj instanceof JSONArray) {
                                            jsonData = (JSONArray)obj;
                                        } else {
                                            // Any other data value returns and reports 5.
                                            return;
                                        }

                                        // A null or empty list skips straight to the report with
                                        // 5; unlike getBill, no first-page datetime_new is set
                                        // here.
                                        if(jsonData!=null&&jsonData.length()>0) {
                                            for(int j=0;j<jsonData.length();j++) {
                                                RedParent rp=new RedParent();
                                                JSONObject jso=jsonData.getJSONObject(j);
                                                //归档不同的渠道
                                                if(jso.has("channel")&&!TextUtils.isEmpty(jso.getString("channel")))
                                                {
                                                    // Channel text is printed and then matched by exact
                                                    // text.
                                                    System.out.println(jso.getString("channel"));
                                                    // Cash channel "1" builds a RedRechargeEntity, where
                                                    // the red envelope parsers would build a trip
                                                    // entity.
                                                    if("1".equals(jso.getString("channel"))) // 充值礼包
                                                    {
                                                        rp.setChannel("1");
                                                        RedRechargeEntity rre=new RedRechargeEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target"))) //目标账号
                                                        {
                                                            // target is stored on the RedParent, as in the red
                                                            // envelope channel "2" branches.
                                                            rp.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rre.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //充值礼包标题
                                                        {
                                                            rre.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rre.setCreated(jso.getString("created"));
                                                        }
                                                        if(jso.has("ext")&&!TextUtils.isEmpty(jso.getString("ext"))&&!jso.getString("ext").equals("[]")) //有充值店铺字段序列化 注意是否为空或者[]
                                                        {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) //充值单号
                                                            {
                                                                rre.setOrder_id(jsonext.getString("order_id"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //充值商家名称
                                                            {
                                                                rre.setSnstring(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //充值商家店铺地址
                                                            {
                                                                rre.setImg_url(jsonext.getString("img"));
                                                            }
                                                        }
                                                        rp.setRechargeEntity(rre);
                                                    }
                                                    else if("2".equals(jso.getString("channel"))) //系统转账
                                                    {
                                                        // Cash channel "2" builds a RedTransferEntity,
                                                        // including the top-level trade_no.
                                                        rp.setChannel("2");
                                                        RedTransferEntity rtfe=new RedTransferEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target")))  //目标账号
                                                        {
                                                            rtfe.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rtfe.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //转账标题
                                                        {
                                                            rtfe.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rtfe.setCreated(jso.getString("created"));
                                                        }
                                                        if(jso.has("trade_no")&&!TextUtils.isEmpty(jso.getString("trade_no"))) //交易号
                                                        {
                                                            rtfe.setTrade_no(jso.getString("trade_no"));
                                                        }
                                                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("comment")&&!TextUtils.isEmpty(jsonext.getString("comment"))) //备注
                                                            {
                                                                rtfe.setComment(jsonext.getString("comment"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //系统用户昵称
                                                            {
                                                                rtfe.setTransferName(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //系统用户头像路经
                                                            {
                                                                rtfe.setImg(jsonext.getString("img"));
                                                            }
                                                            if(jsonext.has("nick_name")&&!TextUtils.isEmpty(jsonext.getString("nick_name"))) //系统昵称
                                                            {
                                                                rtfe.setNi_Name(jsonext.getString("nick_name"));
                                                            }
                                                            if(jsonext.has("sex")&&!TextUtils.isEmpty(jsonext.getString("sex"))) //系统性别
                                                            {
                                                                rtfe.setSex(jsonext.getString("sex"));
                                                            }
                                                            if(jsonext.has("car_logo_url")&&!TextUtils.isEmpty(jsonext.getString("car_logo_url"))) //发送对象车标
                                                            {
                                                                rtfe.setCar_logo_url(jsonext.getString("car_logo_url"));
                                                            }
                                                        }
                                                        rp.setRedTransferEntity(rtfe);
                                                    }
                                                    else if("4".equals(jso.getString("channel"))) //兑换的商品
                                                    {
                                                        // Cash channel "4" builds a RedGoodsEntity with
                                                        // order_id, name, img and type.
                                                        rp.setChannel("4");
                                                        RedGoodsEntity rge=new RedGoodsEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target"))) //目标账号
                                                        {
                                                            rge.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rge.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //标题
                                                        {
                                                            rge.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rge.setCreated(jso.getString("created"));
                                                        }
                                                        if(jso.has("ext")&&!TextUtils.isEmpty(jso.getString("ext"))&&!jso.getString("ext").equals("[]")) //注意是否为空或者[]
                                                        {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) //商品订单号
                                                            {
                                                                rge.setOrder_id(jsonext.getString("order_id"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //商品名称
                                                            {
                                                                rge.setRed_name_js(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //商品图片地址
                                                            {
                                                                rge.setImg_url(jsonext.getString("img"));
                                                            }
                                                            if(jsonext.has("type")&&!TextUtils.isEmpty(jsonext.getString("type"))) //领取类型
                                                            {
                                                                rge.setType(jsonext.getString("type"));
                                                            }
                                                        }
                                                        rp.setRedGoodsEntity(rge);
                                                    }
                                                    else if("5".equals(jso.getString("channel"))) //充值套餐
                                                    {
                                                        // Cash channel "5" builds a RedTaoCanEntity; no type
                                                        // is read from ext here.
                                                        rp.setChannel("5");
                                                        RedTaoCanEntity rtce=new RedTaoCanEntity();
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target"))) //目标账号
                                                        {
                                                            rtce.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount"))) //金额
                                                        {
                                                            rtce.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title"))) //标题
                                                        {
                                                            rtce.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created"))) //时间
                                                        {
                                                            rtce.setCreated(jso.getString("created"));
                                                        }
                                                        if(jso.has("ext")&&!TextUtils.isEmpty(jso.getString("ext"))&&!jso.getString("ext").equals("[]")) //注意是否为空或者[]
                                                        {
                                                            JSONObject jsonext= jso.getJSONObject("ext");
                                                            if(jsonext.has("order_id")&&!TextUtils.isEmpty(jsonext.getString("order_id"))) //充值套餐订单号
                                                            {
                                                                rtce.setOrder_id(jsonext.getString("order_id"));
                                                            }
                                                            if(jsonext.has("name")&&!TextUtils.isEmpty(jsonext.getString("name"))) //充值套餐名称
                                                            {
                                                                rtce.setName_js(jsonext.getString("name"));
                                                            }
                                                            if(jsonext.has("img")&&!TextUtils.isEmpty(jsonext.getString("img"))) //充值套餐图片地址
                                                            {
                                                                rtce.setImg_url(jsonext.getString("img"));
                                                            }
                                                        }
                                                        rp.setRedTaoCanEntity(rtce);
                                                    }
                                                    else
                                                    {
                                                        // Any other cash channel, "3" included, is tagged
                                                        // "def" and keeps its channel text as the type; no
                                                        // ext fields are read for it.
                                                        rp.setChannel("def");
                                                        RedDefaultEntity defaultEntity=new RedDefaultEntity();
                                                        // Set without a check because the outer test has
                                                        // already made sure the channel is present and not
                                                        // empty.
                                                        defaultEntity.setType(jso.getString("channel"));
                                                        if(jso.has("target")&&!TextUtils.isEmpty(jso.getString("target")))
                                                        {
                                                            defaultEntity.setTarget(jso.getString("target"));
                                                        }
                                                        if(jso.has("amount")&&!TextUtils.isEmpty(jso.getString("amount")))
                                                        {
                                                            defaultEntity.setAmount(jso.getString("amount"));
                                                        }
                                                        if(jso.has("trade_title")&&!TextUtils.isEmpty(jso.getString("trade_title")))
                                                        {
                                                            defaultEntity.setTrade_title(jso.getString("trade_title"));
                                                        }
                                                        if(jso.has("created")&&!TextUtils.isEmpty(jso.getString("created")))
                                                        {
                                                            defaultEntity.setCreated(jso.getString("created"));
                                                        }
                                                        rp.setRedDefaultEntity(defaultEntity);
                                                    }
                                                    // Inside the channel check, so entries without a
                                                    // channel are not added.
                                                    parent.add(rp);
                                                }
                                                // Runs on every added entry with the same list.
                                                accountData.setDataList(parent);
                                            }
                                            // Reached only when the list was non-empty and parsed
                                            // completely.
                                            retStatus = 4;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A parse error reports 5.
                                        retStatus = 5;
                                    } finally {
                                        // The single success-path report.
                                        callBack.onResponse(retStatus, 0,
                                                code, msg, accountData);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // Transport failure reports 3 with no AccountData.
                                    callBack.onResponse(3,
                                            0, -1, null, null);
                                }
                            });
                }

                @Override
                public void searchActionFaile() {
                    // Lookup failure reports 3.
                    callBack.onResponse(3, 0, -1, null, null);
                }
            });
        }

        /**
         * Fetches the red envelope subtotals (consume, receive, expired and stay_receive) into one
         * RedEnvelopesEntity through a GET.
         */
        public void getSubtotalAccount(final HttpResponseEntityCallBack<RedEnvelopesEntity> callBack) {
            // ACCOUNT_STAT is resolved first.
            searchAction(InterfaceConfig.ACCOUNT_STAT, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String url) {
                    Map<String, String> map = new HashMap<String, String>();
                    // GET with mode 0 and no parameters.
                    url = HttpParamsUtils.getRequestUrl(0, url, map);
                    // Logs the final URL under the method name.
                    Log.i("getSubtotalAccount", url);
                    http.send(context, HttpRequest.HttpMethod.GET, url,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONMsg jsonMsg = new JSONMsg();
                                    // Stays null unless the reply has a data object, so states 5
                                    // and 7 report no entity.
                                    RedEnvelopesEntity redee = null;
                                    // 5 is kept for any exception; 7 marks a reply without a data
                                    // object.
                                    int retStatus = 5;
                                    try {
                                        jsonMsg.decode(new JSONObject(responseInfo.result));
                                        Log.i("RED", responseInfo.result);
                                        JSONObject jsonObject = jsonMsg.getJsonObject();
                                        // Returning here still runs finally, which reports 7 with
                                        // the decoded code and message.
                                        if (jsonObject == null) {
                                            retStatus = 7;
                                            return;
                                        }
                                        redee = new RedEnvelopesEntity();
                                        // Four keys are copied as text; note that stay_receive
                                        // lands in setWait_receive.
                                        redee.setConsume(decodeJsonString(jsonObject, "consume"));
                                        redee.setReceive(decodeJsonString(jsonObject, "receive"));
                                        redee.setExpired(decodeJsonString(jsonObject, "expired"));
                                        redee.setWait_receive(decodeJsonString(jsonObject, "stay_receive"));
                                        // 4 once all four fields are set.
                                        retStatus = 4;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        retStatus = 5;
                                    } finally {
                                        // The single success-path report.
                                        callBack.onResponse(retStatus, 0,
                                                jsonMsg.getCode(), jsonMsg.getMsg(), redee);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    Log.d("red_request", "getSubtotalAccount request failed");
                                    // Transport failure reports 3 with no entity.
                                    callBack.onResponse(3, 0, -1, null, null);
                                }
                            });
                }

                @Override
                public void searchActionFaile() {
                    // Lookup failure reports 3.
                    callBack.onResponse(3, 0, -1, null, null);
                }
            });
        }

        /**
         * Fetches the list of recharge packages through a GET and turns each array element into a
         * RedRechargeForRechangEntity.
         */
        public void getRedChangePackage(final HttpResponseEntityCallBack<List<RedRechargeForRechangEntity>> callBack) {
            // MY_RED_REDCHANGER_GOODS is resolved first.
            searchAction(InterfaceConfig.MY_RED_REDCHANGER_GOODS, new ConfigLogic.SearchCallBack() {

                @Override
                public void searchActionSuccess(String url) {
                    Map<String, String> map = new HashMap<String, String>();
                    // GET with mode 0 and no parameters.
                    url = HttpParamsUtils.getRequestUrl(0, url, map);
                    http.send(context, HttpRequest.HttpMethod.GET, url,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    JSONMsg jsonMsg = new JSONMsg();
                                    // Never null, so the success path always hands back a list.
                                    List<RedRechargeForRechangEntity> lists = new ArrayList<>();
                                    // Starts at 3, which is what a JSONException leaves.
                                    int retStatus = 3;
                                    try {
                                        jsonMsg.decode(new JSONObject(responseInfo.result));
                                        JSONArray jsonArray = jsonMsg.getJsonArray();
                                        // A reply without an array still reaches state 4 with an
                                        // empty list.
                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject rechangeObject = jsonArray.getJSONObject(i);
                                                RedRechargeForRechangEntity rrcInfo = new RedRechargeForRechangEntity();
                                                // Each of the nine keys is copied only when present
                                                // and not empty: product_id, product_name, price,
                                                // img_url, rebate, product_subhead, market_price,
                                                // currency and rebate_limit.
                                                if(rechangeObject.has("product_id")&&!TextUtils.isEmpty(rechangeObject.getString("product_id")))
                                                {
                                                    rrcInfo.setProduct_id(rechangeObject.getString("product_id"));
                                                }
                                                if(rechangeObject.has("product_name")&&!TextUtils.isEmpty(rechangeObject.getString("product_name")))
                                                {
                                                    rrcInfo.setProduct_name(rechangeObject.getString("product_name"));
                                                }
                                                if(rechangeObject.has("price")&&!TextUtils.isEmpty(rechangeObject.getString("price")))
                                                {
                                                    rrcInfo.setPrice(rechangeObject.getString("price"));
                                                }
                                                if(rechangeObject.has("img_url")&&!TextUtils.isEmpty(rechangeObject.getString("img_url")))
                                                {
                                                    rrcInfo.setImg_url(rechangeObject.getString("img_url"));
                                                }
                                                if(rechangeObject.has("rebate")&&!TextUtils.isEmpty(rechangeObject.getString("rebate")))
                                                {
                                                    rrcInfo.setRebate(rechangeObject.getString("rebate"));
                                                }
                                                if(rechangeObject.has("product_subhead")&&!TextUtils.isEmpty(rechangeObject.getString("product_subhead")))
                                                {
                                                    rrcInfo.setProduct_subhead(rechangeObject.getString("product_subhead"));
                                                }
                                                if(rechangeObject.has("market_price")&&!TextUtils.isEmpty(rechangeObject.getString("market_price")))
                                                {
                                                    rrcInfo.setMarket_price(rechangeObject.getString("market_price"));
                                                }
                                                if(rechangeObject.has("currency")&&!TextUtils.isEmpty(rechangeObject.getString("currency")))
                                                {
                                                    rrcInfo.setCurrency(rechangeObject.getString("currency"));
                                                }
                                                if(rechangeObject.has("rebate_limit")&&!TextUtils.isEmpty(rechangeObject.getString("rebate_limit")))
                                                {
                                                    rrcInfo.setRebate_limit(rechangeObject.getString("rebate_limit"));
                                                }
                                                // Elements are added in reply order.
                                                lists.add(rrcInfo);
                                            }
                                        }
                                        // 4 after the whole array is read.
                                        retStatus = 4;
                                    } catch (JSONException e) {
                                        // A parse error reports 3 with the elements read so far.
                                        e.printStackTrace();
                                    } finally {
                                        // The single success-path report.
                                        callBack.onResponse(retStatus, 0,
                                                jsonMsg.getCode(), jsonMsg.getMsg(), lists);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    // Logs the library message through GoloLog before reporting.
                                    GoloLog.i("tag", "OrderIn evalute onFailure msg=" + msg, null);
                                    error.printStackTrace();
                                    // The message passed on is a constant prefix with the
                                    // library's text inside braces.
                                    callBack.onResponse(3, 0, -1, "submit review fail.{" + msg + "}", null);
                                }
                            });
                }

                @Override
                public void searchActionFaile() {
                    // Lookup failure reports 8 with a short message, not the 3 used by the other
                    // entity methods.
                    callBack.onResponse(8, 0, -1, "search url fail.", null);
                }
            });
        }
    /**
     * Parses a built-in sample bill into red envelope records grouped by channel.
     *
     * @param status 状态
     * @return the parsed records, or null when the bill holds no list
     */
    public AccountData getBillExpertence(String status) {
        // Returned as is unless the sample has no usable list, in which case null is returned.
        AccountData accountData = new AccountData();
        List<RedParent> parent = new ArrayList<RedParent>();
        try {
            String jsonString = null;
            //收入详单
            if ("2".equals(status)) {
                // Income sample for status "2": nine entries on channels 15, 16, 14, 1, 6, 6, 6, 9
                // and 18, so nine records come back.
                jsonString = "{\n" +
                        "  \"code\": 0,\n" +
                        "  \"msg\": \"success\",\n" +
                        "  \"data\": {\n" +
                        "    \"sum\": 99.44,\n" +
                        "    \"list\": [\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+3.00\",\n" +
                        "        \"trade_title\": \"【奖励】京SRFFDDD 活跃度第1名\",\n" +
                        "        \"channel\": \"15\",\n" +
                        "        \"trade_no\": \"10536863\",\n" +
                        "        \"ext\": {\n" +
                        "          \"name\": \"活跃度98.5\",\n" +
                        "          \"date\": \"2015-08-18\",\n" +
                        "          \"sn\": \"\",\n" +
                        "          \"type\": 1,\n" +
                        "          \"data_type\": 12,\n" +
                        "          \"rank\": 1,\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/car_rank.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439946463\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+50.00\",\n" +
                        "        \"trade_title\": \"【奖励】激活golo盒子\",\n" +
                        "        \"channel\": \"16\",\n" +
                        "        \"trade_no\": \"10600421\",\n" +
                        "        \"ext\": {\n" +
                        "          \"name\": \"970190023270\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/golo_activation.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441077990\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+1.00\",\n" +
                        "        \"trade_title\": \"【奖励】 京SRFFDDD 体检\",\n" +
                        "        \"channel\": \"14\",\n" +
                        "        \"trade_no\": \"10536913\",\n" +
                        "        \"ext\": {\n" +
                        "          \"postid\": 1759433,\n" +
                        "          \"url\": \"http:\\/\\/apps.api.example\\/?action=report_site.query_new&param=MTE1ODMzMA==\",\n" +
                        "          \"rid\": 1158330,\n" +
                        "          \"name\": \"车辆体检报告\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/self_diag.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439946986\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+8.36\",\n" +
                        "        \"trade_title\": \"【奖励】 粤BM51J2 行程\",\n" +
                        "        \"channel\": \"1\",\n" +
                        "        \"trade_no\": \"10292057\",\n" +
                        "        \"ext\": {\n" +
                        "          \"type\": 1,\n" +
                        "          \"trip_id\": \"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\n" +
                        "          \"sn\": \"967790071776\",\n" +
                        "          \"from\": \"\",\n" +
                        "          \"to\": \"\",\n" +
                        "          \"start\": 1434939714,\n" +
                        "          \"end\": 1434943622,\n" +
                        "          \"plate_num\": \"粤BM51J2\",\n" +
                        "          \"url\": \"\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/trip.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1434953950\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+0.50\",\n" +
                        "        \"trade_title\": \"【返还】问题车辆悬赏\",\n" +
                        "        \"channel\": \"6\",\n" +
                        "        \"trade_no\": \"10535366\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 14,\n" +
                        "          \"type\": 2,\n" +
                        "          \"url\": \"http:\\/\\/apps.api.example\\/?action=report_site.query_new&param=MTE1NzAwNg==\",\n" +
                        "          \"rid\": \"1157006\",\n" +
                        "          \"postid\": \"1754613\",\n" +
                        "          \"name\": \"车辆体检报告\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/self_diag.png\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439904709\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+10.00\",\n" +
                        "        \"trade_title\": \"【返还】套餐流量10GB\",\n" +
                        "        \"channel\": \"6\",\n" +
                        "        \"trade_no\": \"10649661\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 2,\n" +
                        "          \"name\": \"971690029222\",\n" +
                        "          \"img\": \"http:\\/\\/file.api.example\\/public_news\\/product\\/2015\\/06\\/1510\\/10284155689\",\n" +
                        "          \"order_id\": \"10035216\",\n" +
                        "          \"type\": \"4\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441940143\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+30.00\",\n" +
                        "        \"trade_title\": \"【返还】golo OBD\",\n" +
                        "        \"channel\": \"6\",\n" +
                        "        \"trade_no\": \"10642800\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 4,\n" +
                        "          \"name\": \"golo商城\",\n" +
                        "          \"img\": \"http:\\/\\/base.api.example\\/icon\\/hongbao\\/mall.png\",\n" +
                        "          \"order_id\": \"10034582\",\n" +
                        "          \"type\": \"1\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441801457\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"1604968\",\n" +
                        "        \"amount\": \"+1.00\",\n" +
                        "        \"trade_title\": \"【转账】用户甲\",\n" +
                        "        \"channel\": \"9\",\n" +
                        "        \"trade_no\": \"10540177\",\n" +
                        "        \"ext\": {\n" +
                        "          \"comment\": \"哈哈好\",\n" +
                        "          \"name\": \"哈哈好\",\n" +
                        "          \"nick_name\": \"用户甲\",\n" +
                        "          \"sex\": \"0\",\n" +
                        "          \"roles\": \"32\",\n" +
                        "          \"img\": \"http:\\/\\/file.api.example\\/face\\/86\\/94\\/06\\/1604968.thumb?188\"\n" +
                        "        },\n" +
                        "        \"created\": \"1439986710\"\n" +
                        "      },\n" +
                        "      {\n" +
                        "        \"target\": \"10000\",\n" +
                        "        \"amount\": \"+0.01\",\n" +
                        "        \"trade_title\": \"【充值】账户充值\",\n" +
                        "        \"channel\": \"18\",\n" +
                        "        \"trade_no\": \"10637669\",\n" +
                        "        \"ext\": {\n" +
                        "          \"channel\": 18,\n" +
                        "          \"img\": \"http:\\/\\/file.api.example\\/public_news\\/product\\/2015\\/07\\/2916\\/16495130415.thumb\",\n" +
                        "          \"is_package\": 0,\n" +
                        "          \"total_fee\": \"0.01\",\n" +
                        "          \"award\": 0,\n" +
                        "          \"name\": \"充￥0.01兑换 0.01 元golo红包\",\n" +
                        "          \"order_id\": \"10034378\",\n" +
                        "          \"type\": \"21\"\n" +
                        "        },\n" +
                        "        \"created\": \"1441713497\"\n" +
                        "      }\n" +
                        "    ]\n" +
                        "  }\n" +
                        "}";
            } else {
                //支出详单
                jsonString = "{\n" +
                        "\t\"code\": 0,\n" +
                        "\t\"data\": {\n" +
                        "\t\t\"sum\": 2536.62,\n" +
                        "\t\t\"list\": [{\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"trade_title\": \"【悬赏】 京SRFFDDD 体检\",\n" +
                        "\t\t\t\"channel\": \"14\",\n" +
                        "\t\t\t\"trade_no\": \"10536913\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"postid\": 1759433,\n" +
                        "\t\t\t\t\"url\": \"http://apps.api.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\n" +
                        "\t\t\t\t\"rid\": 1158330,\n" +
                        "\t\t\t\t\"name\": \"车辆体检报告\",\n" +
                        "\t\t\t\t\"img\": \"http://base.api.example/icon/hongbao/self_diag.png\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"created\": \"1439946986\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"img\": \"http://test.example/dev/icon/hongbao/reward.png\",\n" +
                        "\t\t\t\t\"name\": \"demo_user\",\n" +
                        "\t\t\t\t\"post_id\": 176624\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"13\",\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"created\": \"1440573027\",\n" +
                        "\t\t\t\"trade_title\": \"【悬赏】车辆咨询\",\n" +
                        "\t\t\t\"trade_no\": \"10006484\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-10.00\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"name\": \"967790010305\",\n" +
                        "\t\t\t\t\"type\": 4,\n" +
                        "\t\t\t\t\"img\": \"http://test.example:8008/res/public_news/product/2015/03/1010/59000496910440647315\",\n" +
                        "\t\t\t\t\"order_id\": 10003720,\n" +
                        "\t\t\t\t\"channel\": 2\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"2\",\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"created\": \"1440052015\",\n" +
                        "\t\t\t\"trade_title\": \"【消费】联通套餐1\",\n" +
                        "\t\t\t\"trade_no\": \"10006398\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"trade_title\": \"【消费】 实时远程诊断\",\n" +
                        "\t\t\t\"channel\": \"14\",\n" +
                        "\t\t\t\"trade_no\": \"10536913\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"postid\": 1759433,\n" +
                        "\t\t\t\t\"url\": \"http://apps.api.example/?action=report_site.query_new&param=MTE1ODMzMA==\",\n" +
                        "\t\t\t\t\"rid\": 1158330,\n" +
                        "\t\t\t\t\"name\": \"tyle\",\n" +
                        "\t\t\t\t\"img\": \"http://base.api.example/icon/hongbao/self_diag.png\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"created\": \"1439946986\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-0.01\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"name\": \"golo商城\",\n" +
                        "\t\t\t\t\"type\": 1,\n" +
                        "\t\t\t\t\"img\": \"http://test.example/dev/icon/hongbao/mall.png\",\n" +
                        "\t\t\t\t\"order_id\": 10003768,\n" +
                        "\t\t\t\t\"channel\": 4\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"4\",\n" +
                        "\t\t\t\"target\": \"10000\",\n" +
                        "\t\t\t\"created\": \"1441006024\",\n" +
                        "\t\t\t\"trade_title\": \"【消费】导航仪\",\n" +
                        "\t\t\t\"trade_no\": \"10006668\"\n" +
                        "\t\t},\n" +
                        "\t\t{\n" +
                        "\t\t\t\"amount\": \"-1.00\",\n" +
                        "\t\t\t\"ext\": {\n" +
                        "\t\t\t\t\"name\": \"转账一块给用户乙\",\n" +
                        "\t\t\t\t\"sex\": \"1\",\n" +
                        "\t\t\t\t\"img\": \"http://test.example:8008/res/face/12/72/10/590012721.thumb?250\",\n" +
                        "\t\t\t\t\"nick_name\": \"用户乙\",\n" +
                        "\t\t\t\t\"comment\": \"转账一块给用户乙\",\n" +
                        "\t\t\t\t\"roles\": \"0\"\n" +
                        "\t\t\t},\n" +
                        "\t\t\t\"channel\": \"9\",\n" +
                        "\t\t\t\"target\": \"590012721\",\n" +
                        "\t\t\t\"created\": \"1440139605\",\n" +
                        "\t\t\t\"trade_title\": \"【转账】用户乙\",\n" +
                        "\t\t\t\"trade_no\": \"10006445\"\n" +
                        "\t\t}]\n" +
                        "\t},\n" +
                        "\t\"msg\": \"success\",\n" +
                        "\t\"trace\": \"hongbao_service.bill , 0.067682981491089\"\n" +
                        "}]}}";
            }
            // Any status other than "2", null included since equals is called on the literal,
            // selects the expenditure sample with six entries on channels 14, 13, 2, 14, 4 and 9.
            JSONObject jsonParent = new JSONObject(jsonString);
            // data is read first; a sample without it throws and the method returns the empty
            // accountData.
            Object objData = jsonParent.get("data");
            jsonParent.getInt("code");
            decodeJsonString(jsonParent, "msg");
            JSONArray jsonArray = null;
            // Either shape of data leads to the same list parsing.
            if (objData instanceof JSONObject) {
                JSONObject tempObj = (JSONObject) objData;
                decodeJsonString(tempObj, "sum");
                jsonArray = decodeJsonArray(tempObj, "list");
            } else {
                if (objData instanceof JSONArray) {
                    jsonArray = (JSONArray) objData;
                } else {
                    // Any other data value returns null.
                    return null;
                }
            }
            // A null or empty list sets accountData to null further down.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RedParent rp = new RedParent();
                    JSONObject jso = jsonArray.getJSONObject(i);
                    // An entry without a channel sets the list built so far and is skipped, so it
                    // never appears in the result.
                    if (!jso.has("channel") || TextUtils.isEmpty(jso.getString("channel"))) {
                        accountData.setDataList(parent);
                        continue;
                    }
                    System.out.println(jso.getString("channel"));
                    // Exact text matching: a "1" entry cannot catch "11", "12" or "18".
                    if ("1".equals(jso.getString("channel"))) {
                        rp.setChannel("1");
                        // Channel "1" reads target and created from the entry, not id and expired
                        // as the expired-list parsers do.
                        RedPathEntity rpe = new RedPathEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rpe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rpe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rpe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rpe.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("sn") && !TextUtils.isEmpty(jsonext.getString("sn"))) {
                                rpe.setSn(jsonext.getString("sn"));
                            }
                            if (jsonext.has("from") && !TextUtils.isEmpty(jsonext.getString("from"))) {
                                rpe.setFrom(jsonext.getString("from"));
                            }
                            if (jsonext.has("to") && !TextUtils.isEmpty(jsonext.getString("to"))) {
                                rpe.setDestination(jsonext.getString("to"));
                            }
                            if (jsonext.has("start") && !TextUtils.isEmpty(jsonext.getString("start"))) {
                                rpe.setStrStartTime(jsonext.getString("start"));
                            }
                            if (jsonext.has("end") && !TextUtils.isEmpty(jsonext.getString("end"))) {
                                rpe.setStrEndTime(jsonext.getString("end"));
                            }
                            if (jsonext.has("trip_id") && !TextUtils.isEmpty(jsonext.getString("trip_id"))) {
                                rpe.setTrip_id(jsonext.getString("trip_id"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rpe.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedPathEntity(rpe);
                    } else if ("2".equals(jso.getString("channel"))) {
                        // Channel "2" keeps target on the RedParent.
                        rp.setChannel("2");
                        RedRechargeEntity rre = new RedRechargeEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rp.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rre.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rre.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rre.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rre.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rre.setSnstring(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rre.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRechargeEntity(rre);
                    } else if ("3".equals(jso.getString("channel"))) {
                        // Channel "3" builds a RedGoodsEntity.
                        rp.setChannel("3");
                        RedGoodsEntity rge = new RedGoodsEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rge.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rge.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rge.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rge.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rge.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rge.setRed_name_js(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rge.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rge.setType(jsonext.getString("type"));
                            }
                        }
                        rp.setRedGoodsEntity(rge);
                    } else if ("4".equals(jso.getString("channel"))) {
                        // Channel "4" builds a RedTaoCanEntity.
                        rp.setChannel("4");
                        RedTaoCanEntity rtce = new RedTaoCanEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rtce.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rtce.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rtce.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rtce.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rtce.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rtce.setName_js(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rtce.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rtce.setType(jsonext.getString("type"));
                            }
                        }
                        rp.setRedTaoCanEntity(rtce);
                    } else if ("5".equals(jso.getString("channel"))) {
                        // Channel "5" takes only order_id and img from ext.
                        rp.setChannel("5");
                        RedSoftwareEntity rsfe = new RedSoftwareEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rsfe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rsfe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rsfe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rsfe.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rsfe.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rsfe.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedSoftwareEntity(rsfe);
                    } else if ("6".equals(jso.getString("channel"))) {
                        // Channel "6" entries in the income sample carry a nested channel in ext,
                        // which is not read, so all three stay tagged "6".
                        rp.setChannel("6");
                        RedRemoveEntity rree = new RedRemoveEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setRe_name(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedRemoveEntity(rree);
                    } else if ("12".equals(jso.getString("channel"))) {
                        // Channel "12" builds a RedDiagnosisEntity.
                        rp.setChannel("12");
                        RedDiagnosisEntity rree = new RedDiagnosisEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedDiagnosisEntity(rree);
                    } else if ("8".equals(jso.getString("channel"))) {
                        // Channel "8" builds a RedDignosEntity with url, postid, rid and sn as
                        // well.
                        rp.setChannel("8");
                        RedDignosEntity rde = new RedDignosEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rde.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rde.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rde.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rde.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rde.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rde.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rde.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("url") && !TextUtils.isEmpty(jsonext.getString("url"))) {
                                rde.setUrl(jsonext.getString("url"));
                            }
                            if (jsonext.has("postid") && !TextUtils.isEmpty(jsonext.getString("postid"))) {
                                rde.setPostid(jsonext.getString("postid"));
                            }
                            if (jsonext.has("rid") && !TextUtils.isEmpty(jsonext.getString("rid"))) {
                                rde.setRid(jsonext.getString("rid"));
                            }
                            if (jsonext.has("sn") && !TextUtils.isEmpty(jsonext.getString("sn"))) {
                                rde.setSn(jsonext.getString("sn"));
                            }
                        }
                        rp.setRedDignosEntity(rde);
                    } else if ("14".equals(jso.getString("channel"))) {
                        // Channel "14" reads the report fields; the sample's numeric postid
                        // 1759433 is stored as "1759433".
                        rp.setChannel("14");
                        RedReportReplyEntity rree = new RedReportReplyEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("url") && !TextUtils.isEmpty(jsonext.getString("url"))) {
                                rree.setUrl(jsonext.getString("url"));
                            }
                            if (jsonext.has("postid") && !TextUtils.isEmpty(jsonext.getString("postid"))) {
                                rree.setPostid(jsonext.getString("postid"));
                            }
                            if (jsonext.has("rid") && !TextUtils.isEmpty(jsonext.getString("rid"))) {
                                rree.setRid(jsonext.getString("rid"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rree.setType(jsonext.getString("type"));
                            }
                            if (jsonext.has("car_id") && !TextUtils.isEmpty(jsonext.getString("car_id"))) {
                                rree.setCar_id(jsonext.getString("car_id"));
                            }
                            if (jsonext.has("serial_no") && !TextUtils.isEmpty(jsonext.getString("serial_no"))) {
                                rree.setSerial_no(jsonext.getString("serial_no"));
                            }
                        }
                        rp.setRedReportReplyEntity(rree);
                    } else if ("13".equals(jso.getString("channel"))) {
                        // Channel "13" reads post_id with an underscore.
                        rp.setChannel("13");
                        RedVehicleConsultingEntity rree = new RedVehicleConsultingEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("post_id") && !TextUtils.isEmpty(jsonext.getString("post_id"))) {
                                rree.setPost_id(jsonext.getString("post_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedVehicleConsultingEntity(rree);
                    } else if ("11".equals(jso.getString("channel"))) {
                        // Channel "11" builds a RedEmergencyEntity.
                        rp.setChannel("11");
                        RedEmergencyEntity rree = new RedEmergencyEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedEmergencyEntity(rree);
                    } else if ("9".equals(jso.getString("channel"))) {
                        // Channel "9" also reads trade_no.
                        rp.setChannel("9");
                        RedTransferEntity rtfe = new RedTransferEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rtfe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rtfe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rtfe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rtfe.setCreated(jso.getString("created"));
                        }
                        if (jso.has("trade_no") && !TextUtils.isEmpty(jso.getString("trade_no"))) {
                            rtfe.setTrade_no(jso.getString("trade_no"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("comment") && !TextUtils.isEmpty(jsonext.getString("comment"))) {
                                rtfe.setComment(jsonext.getString("comment"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rtfe.setTransferName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rtfe.setImg(jsonext.getString("img"));
                            }
                            if (jsonext.has("nick_name") && !TextUtils.isEmpty(jsonext.getString("nick_name"))) {
                                rtfe.setNi_Name(jsonext.getString("nick_name"));
                            }
                            if (jsonext.has("sex") && !TextUtils.isEmpty(jsonext.getString("sex"))) {
                                rtfe.setSex(jsonext.getString("sex"));
                            }
                            if (jsonext.has("car_logo_url") && !TextUtils.isEmpty(jsonext.getString("car_logo_url"))) {
                                rtfe.setCar_logo_url(jsonext.getString("car_logo_url"));
                            }
                        }
                        rp.setRedTransferEntity(rtfe);
                    } else if ("15".equals(jso.getString("channel"))) {
                        // Channel "15": for the first income entry the numeric type 1, data_type
                        // 12 and rank 1 become "1", "12" and "1", and its empty sn is skipped.
                        rp.setChannel("15");
                        RedCarOneEntity rcoe = new RedCarOneEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rcoe.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rcoe.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rcoe.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rcoe.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("data") && !TextUtils.isEmpty(jsonext.getString("data"))) {
                                rcoe.setData(jsonext.getString("data"));
                            }
                            if (jsonext.has("date") && !TextUtils.isEmpty(jsonext.getString("date"))) {
                                rcoe.setDate(jsonext.getString("date"));
                            }
                            if (jsonext.has("sn") && !TextUtils.isEmpty(jsonext.getString("sn"))) {
                                rcoe.setSn(jsonext.getString("sn"));
                            }
                            if (jsonext.has("type") && !TextUtils.isEmpty(jsonext.getString("type"))) {
                                rcoe.setType(jsonext.getString("type"));
                            }
                            if (jsonext.has("data_type") && !TextUtils.isEmpty(jsonext.getString("data_type"))) {
                                rcoe.setData_type(jsonext.getString("data_type"));
                            }
                            if (jsonext.has("rank_date") && !TextUtils.isEmpty(jsonext.getString("rank_date"))) {
                                rcoe.setRank_date(jsonext.getString("rank_date"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rcoe.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("rank") && !TextUtils.isEmpty(jsonext.getString("rank"))) {
                                rcoe.setRank(jsonext.getString("rank"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rcoe.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedCarOneEntity(rcoe);
                    } else if ("16".equals(jso.getString("channel"))) {
                        // Channel "16" builds a RedJointActivationEntity.
                        rp.setChannel("16");
                        RedJointActivationEntity rree = new RedJointActivationEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedJointActivationEntity(rree);
                    } else if ("18".equals(jso.getString("channel"))) {
                        // Channel "18": the income sample's is_package 0 becomes type "0",
                        // total_fee "0.01" becomes the HbAmount and award 0 becomes "0".
                        rp.setChannel("18");
                        RedhongbaoRechargeEntity rree = new RedhongbaoRechargeEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            rree.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            rree.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            rree.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            rree.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                rree.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                rree.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                rree.setImg_url(jsonext.getString("img"));
                            }
                            if (jsonext.has("is_package") && !TextUtils.isEmpty(jsonext.getString("is_package"))) {
                                rree.setType(jsonext.getString("is_package"));
                            }
                            if (jsonext.has("total_fee") && !TextUtils.isEmpty(jsonext.getString("total_fee"))) {
                                rree.setHbAmount(jsonext.getString("total_fee"));
                            }
                            if (jsonext.has("award") && !TextUtils.isEmpty(jsonext.getString("award"))) {
                                rree.setLittleAmount(jsonext.getString("award"));
                            }
                        }
                        rp.setRedhongbaoRechargeEntity(rree);
                    } else if ("17".equals(jso.getString("channel"))) {
                        // Channel "17" stores the ext postid through setOrder_id.
                        rp.setChannel("17");
                        RedCaseEntity redCaseEntity = new RedCaseEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            redCaseEntity.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            redCaseEntity.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            redCaseEntity.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            redCaseEntity.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("postid") && !TextUtils.isEmpty(jsonext.getString("postid"))) {
                                redCaseEntity.setOrder_id(jsonext.getString("postid"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                redCaseEntity.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                redCaseEntity.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedCaseEntity(redCaseEntity);
                    } else {
                        // Other channels are tagged "def"; this default entity reads fewer fields
                        // than getBill's, with no type, target_name or user_id.
                        rp.setChannel("def");
                        RedDefaultEntity defaultEntity = new RedDefaultEntity();
                        if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
                            defaultEntity.setTarget(jso.getString("target"));
                        }
                        if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
                            defaultEntity.setAmount(jso.getString("amount"));
                        }
                        if (jso.has("trade_title") && !TextUtils.isEmpty(jso.getString("trade_title"))) {
                            defaultEntity.setTrade_title(jso.getString("trade_title"));
                        }
                        if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
                            defaultEntity.setCreated(jso.getString("created"));
                        }
                        if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
                            JSONObject jsonext = jso.getJSONObject("ext");
                            if (jsonext.has("order_id") && !TextUtils.isEmpty(jsonext.getString("order_id"))) {
                                defaultEntity.setOrder_id(jsonext.getString("order_id"));
                            }
                            if (jsonext.has("name") && !TextUtils.isEmpty(jsonext.getString("name"))) {
                                defaultEntity.setName(jsonext.getString("name"));
                            }
                            if (jsonext.has("img") && !TextUtils.isEmpty(jsonext.getString("img"))) {
                                defaultEntity.setImg_url(jsonext.getString("img"));
                            }
                        }
                        rp.setRedDefaultEntity(defaultEntity);
                    }
                    // Added in sample order after its branch has run.
                    parent.add(rp);
                    // The list is set after each entry, so the result is complete once the loop
                    // ends.
                    accountData.setDataList(parent);
                }
            } else {
                // An absent or empty list makes the method return null.
                accountData = null;
            }
        } catch (JSONException e) {
        }

        // A JSONException is swallowed without output and the accountData built so far is
        // returned.
        return accountData;
    }

	/**
	 * Parses a built-in sample response of red envelope entries, turning each
	 * entry into the entity that matches its channel.
	 */
	public AccountData getExpiredExpertenceList(String status) {
		// Returned as built, or null when the sample yields no list.
		AccountData accountData = new AccountData();
		List<RedParent> parent = new ArrayList<RedParent>();
		try {
			// Sample with two entries: a trip on channel "1" and a ranking whose channel is the
			// JSON number 15.
			String json = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":2114,\"list\":[{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤A12345 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤A12345\",\"url\":\"\",\"img\":\"http:\\/\\/cdn.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"id\":\"10018078\",\"type\":\"2\",\"amount\":\"+2.00\",\"expired\":\"1441929600\",\"ext\":{\"name\":\"120km\",\"date\":\"2015-08-11\",\"sn\":\"967790202378\",\"type\":1,\"data_type\":6,\"rank\":2,\"img\":\"http:\\/\\/test.example\\/dev\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1441871477\",\"trade_title\":\"【奖励】京A54321 总里程第2名\",\"channel\":15}]}}";
			if (StringUtils.isEmpty(json)) {
				// The literal is never empty, so this branch is not taken with the sample above.
				accountData = null;
			} else {
				JSONObject decodeObj = new JSONObject(
						json);
				Object obj = decodeObj.get("data");
				// The code and msg values are read but not kept, since no callback is involved.
				decodeObj.getInt("code");
				decodeJsonString(decodeObj, "msg");
				JSONArray jsonData;
				if (obj instanceof JSONObject) {
					JSONObject tempObj = (JSONObject) obj;
					decodeJsonString(tempObj, "sum");
					jsonData = decodeJsonArray(tempObj, "list");
				} else if (obj instanceof JSONArray) {
					jsonData = (JSONArray) obj;
				} else {
					// Any data value other than an object or array returns null.
					return  null;
				}
				
				// A null or empty list gives null.
				if (jsonData == null || jsonData.length() <= 0) {
					accountData = null;
				} else {
					for (int j = 0; j < jsonData.length(); j++) {
						RedParent rp = new RedParent();
						JSONObject jso = jsonData.getJSONObject(j);
						// Entries without a channel are skipped and not added.
						if (jso.has("channel")
								&& !TextUtils.isEmpty(jso
										.getString("channel"))) {
							System.out.println(jso
							.getString("channel"));
							// The first sample entry lands here but has neither id nor expired, so
							// its target and created stay unset; sn, trip_id and img are filled,
							// and the empty from and to are skipped.
							if ("1".equals(jso
							.getString("channel"))) {
								rp.setChannel("1");
								RedPathEntity rpe = new RedPathEntity();
								if (jso.has("id")
										&& !TextUtils.isEmpty(jso.getString("id"))) {
									rpe.setTarget(jso.getString("id"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rpe.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rpe.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("expired")
										&& !TextUtils.isEmpty(jso
												.getString("expired"))) {
									rpe.setCreated(jso.getString("expired"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("sn")
											&& !TextUtils.isEmpty(jsonext
													.getString("sn"))) {
										rpe.setSn(jsonext.getString("sn"));
									}
									if (jsonext.has("from") && !TextUtils.isEmpty(jsonext.getString("from"))) {
										rpe.setFrom(jsonext.getString("from"));
									}
									if (jsonext.has("to") && !TextUtils.isEmpty(jsonext.getString("to"))) {
										rpe.setDestination(jsonext.getString("to"));
									}
									if (jsonext.has("start") && !TextUtils.isEmpty(jsonext.getString("start"))) {
										rpe.setStrStartTime(jsonext.getString("start"));
									}
									if (jsonext.has("end")
											&& !TextUtils.isEmpty(jsonext.getString("end"))) {
										rpe.setStrEndTime(jsonext
												.getString("end"));
									}
									if (jsonext.has("trip_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("trip_id"))) {
										rpe.setTrip_id(jsonext
												.getString("trip_id"));
									}
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rpe.setImg_url(jsonext
												.getString("img"));
									}
									
								}

								rp.setRedPathEntity(rpe);
							} else if ("2".equals(jso
									.getString("channel"))) {
								// Channel "2" keeps target on the RedParent.
								rp.setChannel("2");
								RedRechargeEntity rre = new RedRechargeEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rp.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rre.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rre.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rre.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rre.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rre.setSnstring(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rre.setImg_url(jsonext
												.getString("img"));
									}

								}

								rp.setRechargeEntity(rre);
							} else if ("3".equals(jso
									.getString("channel"))) {
								// Channel "3" builds a RedGoodsEntity.
								rp.setChannel("3");
								RedGoodsEntity rge = new RedGoodsEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rge.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rge.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rge.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rge.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rge.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rge.setRed_name_js(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rge.setImg_url(jsonext
												.getString("img"));
									}
									
									if (jsonext.has("type")
											&& !TextUtils.isEmpty(jsonext
													.getString("type"))) {
										rge.setType(jsonext
												.getString("type"));
									}

								}

								rp.setRedGoodsEntity(rge);
							}
							// 第四类套餐红包
							else if ("4".equals(jso
									.getString("channel"))) {
								// Channel "4" builds a RedTaoCanEntity.
								rp.setChannel("4");
								RedTaoCanEntity rtce = new RedTaoCanEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rtce.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rtce.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rtce.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rtce.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext"))  && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rtce.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rtce.setName_js(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rtce.setImg_url(jsonext
												.getString("img"));
									}
									
									if (jsonext.has("type")
											&& !TextUtils.isEmpty(jsonext
													.getString("type"))) {
										rtce.setType(jsonext
												.getString("type"));
									}

								}
								rp.setRedTaoCanEntity(rtce);
							}
							// 第五类软件狗红包
							else if ("5".equals(jso
									.getString("channel"))) {
								// Channel "5" takes only order_id and img from ext.
								rp.setChannel("5");
								RedSoftwareEntity rsfe = new RedSoftwareEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rsfe.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rsfe.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rsfe.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rsfe.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rsfe.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rsfe.setImg_url(jsonext
												.getString("img"));
									}
									
								}

								rp.setRedSoftwareEntity(rsfe);
							}
							// 第六类车辆拆分红包
							else if ("6".equals(jso
									.getString("channel"))) {
								// Channel "6" stores the ext name through setRe_name.
								rp.setChannel("6");
								RedRemoveEntity rree = new RedRemoveEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rree.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rree.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rree.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rree.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext"))  && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rree.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rree.setRe_name(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rree.setImg_url(jsonext
												.getString("img"));
									}
									
								}
								rp.setRedRemoveEntity(rree);
							}
							// 第12类车辆问诊
							else if ("12".equals(jso
									.getString("channel"))) {
								// Channel "12" builds a RedDiagnosisEntity.
								rp.setChannel("12");
								RedDiagnosisEntity rree = new RedDiagnosisEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rree.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rree.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rree.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rree.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rree.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rree.setName(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rree.setImg_url(jsonext
												.getString("img"));
									}
									
								}
								rp.setRedDiagnosisEntity(rree);
							}
							// 第14类车辆问诊回复
							else if ("14".equals(jso
									.getString("channel"))) {
								// Channel "14" reads name, url, postid, rid, img, type, car_id and
								// serial_no.
								rp.setChannel("14");
								RedReportReplyEntity rree = new RedReportReplyEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rree.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rree.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rree.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rree.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rree.setName(jsonext
												.getString("name"));
									}
									if (jsonext.has("url")
											&& !TextUtils.isEmpty(jsonext
													.getString("url"))) {
										rree.setUrl(jsonext
												.getString("url"));
									}
									if (jsonext.has("postid")
											&& !TextUtils.isEmpty(jsonext
													.getString("postid"))) {
										rree.setPostid(jsonext
												.getString("postid"));
									}
									if (jsonext.has("rid")
											&& !TextUtils.isEmpty(jsonext
													.getString("rid"))) {
										rree.setRid(jsonext
												.getString("rid"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rree.setImg_url(jsonext
												.getString("img"));
									}
									if (jsonext.has("type")
											&& !TextUtils.isEmpty(jsonext
													.getString("type"))) {
										rree.setType(jsonext
												.getString("type"));
									}
									if (jsonext.has("car_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("car_id"))) {
										rree.setCar_id(jsonext
												.getString("car_id"));
									}
									if (jsonext.has("serial_no")
											&& !TextUtils.isEmpty(jsonext
													.getString("serial_no"))) {
										rree.setSerial_no(jsonext
												.getString("serial_no"));
									}
									
								}
								rp.setRedReportReplyEntity(rree);
							}
							// 第13类车辆咨询
							else if ("13".equals(jso
									.getString("channel"))) {
								// Channel "13" reads post_id with an underscore.
								rp.setChannel("13");
								RedVehicleConsultingEntity rree = new RedVehicleConsultingEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rree.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rree.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rree.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rree.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("post_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("post_id"))) {
										rree.setPost_id(jsonext
												.getString("post_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rree.setName(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rree.setImg_url(jsonext
												.getString("img"));
									}
									
								}
								rp.setRedVehicleConsultingEntity(rree);
							}
							// 第11类车辆救急
							else if ("11".equals(jso
									.getString("channel"))) {
								// Channel "11" builds a RedEmergencyEntity.
								rp.setChannel("11");
								RedEmergencyEntity rree = new RedEmergencyEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rree.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rree.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rree.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rree.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										rree.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rree.setName(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rree.setImg_url(jsonext
												.getString("img"));
									}
									
								}
								rp.setRedEmergencyEntity(rree);
								
							}
							// 第九类转赠
							else if ("9".equals(jso
									.getString("channel"))) {
								// Channel "9" also reads trade_no.
								rp.setChannel("9");
								RedTransferEntity rtfe = new RedTransferEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rtfe.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rtfe.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rtfe.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rtfe.setCreated(jso.getString("created"));
								}
								if (jso.has("trade_no")
										&& !TextUtils.isEmpty(jso
												.getString("trade_no"))) {
									rtfe.setTrade_no(jso.getString("trade_no"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("comment")
											&& !TextUtils.isEmpty(jsonext
													.getString("comment"))) {
										rtfe.setComment(jsonext
												.getString("comment"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rtfe.setTransferName(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rtfe.setImg(jsonext
												.getString("img"));
									}
									
									if (jsonext.has("nick_name")
											&& !TextUtils.isEmpty(jsonext
													.getString("nick_name"))) {
										rtfe.setNi_Name(jsonext
												.getString("nick_name"));
									}
									
									if (jsonext.has("sex")
											&& !TextUtils.isEmpty(jsonext
													.getString("sex"))) {
										rtfe.setSex(jsonext
												.getString("sex"));
									}
									
									if (jsonext.has("car_logo_url")
											&& !TextUtils.isEmpty(jsonext
													.getString("car_logo_url"))) {
										rtfe.setCar_logo_url(jsonext
												.getString("car_logo_url"));
									}
									
								}
								rp.setRedTransferEntity(rtfe);
							}
							// 第15类车型一骑绝尘
							else if ("15".equals(jso
									.getString("channel"))) {
								// The second sample entry lands here after getString turns its
								// numeric channel into "15". It has no target, and gets amount
								// "+2.00", its created text, and from ext name "120km", sn, type
								// "1", data_type "6", rank "2" and img.
								rp.setChannel("15");
								RedCarOneEntity rcoe=new RedCarOneEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso.getString("target"))) {
									rcoe.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									rcoe.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									rcoe.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									rcoe.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("data")
											&& !TextUtils.isEmpty(jsonext
													.getString("data"))) {
										rcoe.setData(jsonext
												.getString("data"));
									}
									if (jsonext.has("date")
											&& !TextUtils.isEmpty(jsonext
													.getString("date"))) {
										rcoe.setDate(jsonext
												.getString("date"));
									}
									
									if (jsonext.has("sn")
											&& !TextUtils.isEmpty(jsonext
													.getString("sn"))) {
										rcoe.setSn(jsonext
												.getString("sn"));
									}
									if (jsonext.has("type")
											&& !TextUtils.isEmpty(jsonext
													.getString("type"))) {
										rcoe.setType(jsonext
												.getString("type"));
									}
									
									if (jsonext.has("data_type")
											&& !TextUtils.isEmpty(jsonext
													.getString("data_type"))) {
										rcoe.setData_type(jsonext
												.getString("data_type"));
									}
									
									if (jsonext.has("rank_date")
											&& !TextUtils.isEmpty(jsonext
													.getString("rank_date"))) {
										rcoe.setRank_date(jsonext
												.getString("rank_date"));
									}
									
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										rcoe.setName(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("rank")
											&& !TextUtils.isEmpty(jsonext
													.getString("rank"))) {
										rcoe.setRank(jsonext
												.getString("rank"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										rcoe.setImg_url(jsonext
												.getString("img"));
									}
									
									
								}
								rp.setRedCarOneEntity(rcoe);
							}
							// 未知类型
							else {
								// Channels without a branch here, such as 8, 16, 17 or 18, are
								// tagged "def".
								rp.setChannel("def");
								RedDefaultEntity defaultEntity = new RedDefaultEntity();
								if (jso.has("target")
										&& !TextUtils.isEmpty(jso
												.getString("target"))) {
									defaultEntity.setTarget(jso.getString("target"));
								}
								if (jso.has("amount")
										&& !TextUtils.isEmpty(jso.getString("amount"))) {
									defaultEntity.setAmount(jso.getString("amount"));
								}
								if (jso.has("trade_title")
										&& !TextUtils.isEmpty(jso
												.getString("trade_title"))) {
									defaultEntity.setTrade_title(jso.getString("trade_title"));
								}
								if (jso.has("created")
										&& !TextUtils.isEmpty(jso
												.getString("created"))) {
									defaultEntity.setCreated(jso.getString("created"));
								}
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("order_id")
											&& !TextUtils.isEmpty(jsonext
													.getString("order_id"))) {
										defaultEntity.setOrder_id(jsonext
												.getString("order_id"));
									}
									if (jsonext.has("name")
											&& !TextUtils.isEmpty(jsonext
													.getString("name"))) {
										defaultEntity.setName(jsonext
												.getString("name"));
									}
									
									if (jsonext.has("img")
											&& !TextUtils.isEmpty(jsonext
													.getString("img"))) {
										defaultEntity.setImg_url(jsonext
												.getString("img"));
									}
									
								}

								rp.setRedDefaultEntity(defaultEntity);
							}
							// Inside the channel check, so only entries with a channel are added.
							parent.add(rp);
						}
						
					}
					// Set once after the loop; with the sample this holds two records, channel "1"
					// then "15".
					accountData.setDataList(parent);
				}
			}
		} catch (JSONException e) {
			// A JSONException is printed and the accountData built so far is returned.
			e.printStackTrace();
		}
		// Returns the parsed records, or null for an empty list or an unsupported data shape.
		return accountData;

	}

	/**
	 * 获取这是今日的红包记录
	 */
	public void todayGetRedPacket(
			final HttpResponseEntityCallBack<String> callBack) {

		// TADAY_RED_PAKERT is resolved first and the request is posted with no parameters; the
		// result is a string rather than an entity.
		searchAction(InterfaceConfig.TADAY_RED_PAKERT,
				new ConfigLogic.SearchCallBack() {
					/**
					 * 搜索成功之后做的网络请求
					 */
					@Override
					public void searchActionSuccess(String url) {

						// An empty map, still passed through mode 1 and getRequestParams.
						Map<String, String> params = new HashMap<String, String>();

						url = HttpParamsUtils.getRequestUrl(1, url, params);

						http.send(context, HttpRequest.HttpMethod.POST, url,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {

										// Stays 5 unless the server code is 0, so a non-zero code
										// reports 5 with null data.
										int return_status = 5;
										// Every report from this method passes operation 0.
										int return_what = 0;
										// Stays null unless the server code is 0.
										String return_data = null;

										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											// Only code 0 moves to 4; a JSONException after that
											// point resets to 5 in the catch.
											if (jsonMsg.getCode() == 0) {
												return_status = 4;

												JSONObject jsonObject = jsonMsg
														.getJsonObject();

												// The technician app gets two values joined by a
												// comma; any other app gets the amount alone.
												if (ApplicationConfig.APP_ID
														.equals(ApplicationConfig.TECHNICIAN_APP_ID)) {
													/**
													 * 技师App 有两个字段 amount 和cash 都需要返回
													 */
													if (StringUtils
															.isEmpty(decodeJsonString(
																	jsonObject,
																	"amount"))) {
														// An amount that StringUtils.isEmpty treats as empty
														// becomes "0.00", so the first value is never blank.
														return_data = "0.00";
													} else {
														return_data = decodeJsonString(
																jsonObject,
																"amount");
													}

													if (StringUtils
															.isEmpty(decodeJsonString(
																	jsonObject,
																	"cash"))) {
														// An empty cash value adds ",0.00". For example,
														// amount "12.50" with no cash gives "12.50,0.00".
														return_data += ",0.00";
													} else {
														// A present cash value is appended after a comma:
														// amount "12.50" with cash "3.00" gives
														// "12.50,3.00".
														return_data += ","
																+ decodeJsonString(
																		jsonObject,
																		"cash");
													}

												} else {
													// Other apps get decodeJsonString's amount
													// unchanged, with no "0.00" substitute.
													return_data = decodeJsonString(
															jsonObject,
															"amount");
												}

											}

										} catch (JSONException e) {
											e.printStackTrace();
											// A parse error reports 5 with whatever return_data
											// held.
											return_status = 5;
										} finally {
											// The single success-path report, with the decoded
											// code and message.
											callBack.onResponse(return_status,
													return_what, jsonMsg.getCode(),
													jsonMsg.getMsg(), return_data);
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {

										// Transport failure reports 3 with no data.
										callBack.onResponse(3, 0, -1, null,
												null);

									}

								});
					}

					/**
					 * 搜索失败时，回复错误
					 */
					@Override
					public void searchActionFaile() {
						// Lookup failure reports 3 with no data.
						callBack.onResponse(3, 0, -1, null, null);
					}

				});

	}
}
