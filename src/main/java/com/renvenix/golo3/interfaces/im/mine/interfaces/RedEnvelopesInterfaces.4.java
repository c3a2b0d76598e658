package com.renvenix.golo3.interfaces.im.mine.interfaces;
import android.text.TextUtils;
import android.util.Log;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedCarOneEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDefaultEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedDiagnosisEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedEmergencyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedGoodsEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedParent;
import com.renvenix.golo3.interfaces.im.mine.model.RedPathEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRechargeEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedRemoveEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedReportReplyEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedSoftwareEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTaoCanEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransferEntity;
import com.renvenix.golo3.interfaces.im.mine.model.RedVehicleConsultingEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.StringUtils;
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
 * 获取红包详情列表
 * 
 */
public class RedEnvelopesInterfaces extends BaseInterface {

	// 已过期的红包
	public void getExpiredList(final String page, final String size,
							   final HttpResponseEntityCallBack<AccountData> callBack) {
		// Requests one page of expired red envelopes. page and size go out as strings. Every path
		// ends in exactly one callBack.onResponse call. Status 3 means the URL lookup or the HTTP
		// request failed, 4 means a non-empty list was parsed, and 5 means the response was empty,
		// malformed or had no items. page must be non-null, because it is compared with "1" for
		// every item.
		searchAction(InterfaceConfig.MY_RED_EXPIRED_LIST,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String url) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("page", page);
						params.put("size", size);
						// The same params map feeds both the request URL built here and the POST
						// body below.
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
										// 5 is the default outcome and is replaced by 4 only after
										// a non-empty list has fully parsed. An empty "list" or a
										// missing "list" therefore also reports 5.
										int statusCode = 5;
										int code = -1;
										String msg = null;
										// Created before parsing so the finally block never passes
										// null on this path. A response that fails early still
										// delivers an empty AccountData.
										AccountData accountData = new AccountData();
										List<RedParent> parent = new ArrayList<RedParent>();
										try {
											String result = responseInfo.result;
											// An empty body is treated like unusable data and
											// reported as status 5 with code -1.
											if (StringUtils.isEmpty(result)) {
												return;
											}
											JSONObject jsonCode = new JSONObject(
													result);
											// get throws if "data" is absent. That happens before
											// "code" is read, so the callback then gets code -1
											// and a null msg.
											Object data = jsonCode.get("data");

											// getInt throws if "code" is missing or is not a
											// number. code then stays -1 and msg stays null.
											code = jsonCode.getInt("code");
											msg = decodeJsonString(jsonCode,
													"msg");
											JSONArray jsonArray = null;
											// "data" comes in two shapes: an object holding the
											// items under "list", or the item array itself. Any
											// other value, including JSON null, falls to the
											// return below.
											if (data instanceof JSONObject) {
												JSONObject jsonObject = (JSONObject) data;
												decodeJsonString(
														jsonObject, "sum");
												jsonArray = decodeJsonArray(
														jsonObject, "list");
											} else if (data instanceof JSONArray) {
												jsonArray = (JSONArray) data;
											} else {
												// Returning here still runs the finally block. The
												// caller gets status 5 with the code and msg already
												// parsed.
												return;
											}
											// an empty list keeps status 5
											if (jsonArray != null
													&& jsonArray.length() > 0) {
												// The items keep the server's order. Callers get
												// them in the same sequence as the JSON array.
												for (int i = 0; i < jsonArray
														.length(); i++) {
													// A fresh RedParent is built for each array element,
													// and it is appended in array order. Exactly one
													// entity setter runs per item, chosen by channel.
													RedParent redParent = new RedParent();
													JSONObject jsonObject = jsonArray
															.getJSONObject(i);
													// Only the first page records a timestamp, taken
													// from its first item's "created". The compare is on
													// the exact string, so "01" does not count as the
													// first page. If the first item has no "created",
													// datetime_new stays unset and later items are not
													// consulted.
													if (page.equals("1")) {
														if (i == 0) {
															if (jsonObject.has("created")&&!TextUtils.isEmpty(jsonObject.getString("created"))) {
																accountData
																.setDatetime_new(jsonObject
																		.getString("created"));
															}
														}
													}
													// An item with no "channel" or an empty one is still
													// added to the list. It has no channel and no entity
													// attached, so consumers must handle a RedParent
													// with neither.
													if (jsonObject.has("channel")&&!TextUtils.isEmpty(jsonObject.getString("channel"))) {
														System.out.println(jsonObject.getString("channel"));
														// Channels are matched as exact strings. Only 1–6, 9
														// and 11–15 have their own branches, and any other
														// value, such as "7", lands in the default branch.
														if ("1".equals(jsonObject
																.getString("channel"))) {
															redParent.setChannel("1");
															RedPathEntity redPathEntity=new RedPathEntity();
															// Channel 1 takes its target from the item's "id",
															// not from "target" as the other channels do.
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
															// Channel 1 fills "created" from the "expired"
															// field. The other channels read "created".
															if (jsonObject.has("expired")&&!TextUtils.isEmpty(jsonObject.getString("expired"))) {
																redPathEntity
																		.setCreated(jsonObject
																				.getString("expired"));
															}
															// The server may send an empty "ext" as the JSON
															// array "[]", which is skipped here. Any other
															// non-object value, such as a non-empty array or a
															// string, makes getJSONObject throw. That aborts the
															// whole page, not just this item.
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
															redParent.setRedPathEntity(redPathEntity);
														}
														else if ("2".equals(jsonObject
																.getString("channel"))) {
															redParent.setChannel("2");
															RedRechargeEntity redRechargeEntity=new RedRechargeEntity();//充值
															// For channel 2 the target is stored on the
															// RedParent itself, not on the recharge entity.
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
															// Only channel 9 reads a top-level "trade_no". The
															// other channels ignore it.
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
																// "data" and "date" are separate ext keys, stored
																// through separate setters.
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
															// An unlisted channel is collapsed to "def". The raw
															// channel value is kept in the entity's type, and
															// the item's "id" becomes the red envelope id on the
															// RedParent.
															redParent.setChannel("def");//未添加的默认新列表
															RedDefaultEntity redDefaultEntity= new RedDefaultEntity();
															if (jsonObject.has("id")&&!TextUtils.isEmpty(jsonObject.getString("id"))) {
																redParent.setHongbao_id(jsonObject.getString("id"));
															}
															// This is always true here, because the outer check
															// already required a non-empty "channel".
															if (jsonObject.has("channel")&&!TextUtils.isEmpty(jsonObject.getString("channel"))) {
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
													parent.add(redParent);
												}
												// The list is attached only after every item has
												// parsed. If any item throws, dataList stays unset
												// and the status stays 5, even though earlier items
												// were built. datetime_new may already have been set
												// from the first item.
												accountData.setDataList(parent);
												statusCode = 4;
											}
										} catch (JSONException e) {
											e.printStackTrace();
										} finally {
											// This runs on every exit from the try, including the
											// early returns and a JSONException, so the caller
											// always hears back once per response. accountData is
											// never null here. Its data list is set only when
											// statusCode is 4. code and msg show how far parsing
											// got: code stays -1 if "data" or "code" could not be
											// read.
											callBack.onResponse(statusCode,0,code,msg,accountData);
										}
									}

									@Override
									public void onFailure(HttpException error,
														  String msg) {
										Log.d("red_request", "getExpiredList request failed");
										// Network or HTTP failure reports status 3 with null data
										// and a null msg. Callers must not assume AccountData is
										// present.
										callBack.onResponse(3,0,-1,null,null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						// No URL could be resolved for the expired-list key, so no request is
						// sent. This is reported the same way as an HTTP failure.
						callBack.onResponse(3,0,-1,null,null);
					}
				});
	}

}
