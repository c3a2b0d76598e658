package com.renvenix.golo3.interfaces.im.mine.interfaces;
import android.text.TextUtils;
import android.util.Log;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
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
 * Red envelope (red packet) requests.
 */
public class RedEnvelopesInterfaces extends BaseInterface {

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
		// Looks up the bill URL, posts page, size and status, and turns each bill row into a
		// RedParent according to its channel. Every path ends in exactly one callBack.onResponse
		// call. State 3 means the URL lookup or the request failed. State 4 means a non-empty list
		// was parsed to the end. State 5 covers everything else.
		searchAction(InterfaceConfig.MY_RED_PACKET_BILL, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("page", page);
				params.put("size", size);
				params.put("status", status);
				// The same params go into the URL here and also, through getRequestParams, into
				// the POST body.
				String finalUrl = HttpParamsUtils.getRequestUrl(
						1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, finalUrl,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								int code = -1;
								String msg = null;
								// 5 until the whole list has been parsed, then 4
								int netState = 5;
								// This is created before parsing, so the callback gets a non-null
								// object even when parsing fails at once.
								AccountData accountData = new AccountData();
								List<RedParent> parent = new ArrayList<>();
								try {
									String responseString = responseInfo.result;
									// An empty body returns here without changing netState. The
									// finally block then reports state 5 with code -1 and a null
									// msg.
									if (StringUtils.isEmpty(responseString)) return;
									JSONObject jsonObject = new JSONObject(responseString);
									// data is read before code, so a response without data throws
									// before code is set. The caller then sees code -1 even if the
									// server sent a code.
									Object object = jsonObject.get("data");
									code = jsonObject.getInt("code");
									msg = decodeJsonString(jsonObject, "msg");
									JSONArray jsonData = null;
									if (object instanceof JSONObject) {
										JSONObject dataObj = (JSONObject) object;
										decodeJsonString(dataObj, "sum");
										jsonData = decodeJsonArray(dataObj, "list");
									} else if (object instanceof JSONArray) {
										jsonData = (JSONArray) object;
									} else {
										// Data that is neither an object nor an array ends
										// parsing. The return still passes through finally, which
										// reports state 5 with the code and msg already read.
										netState = 5;
										return;
									}
									// A null or empty list is reported as state 5 together with
									// the server code and msg, the same state a parse failure
									// gets.
									if (jsonData != null && jsonData.length() > 0) {
										for (int i = 0; i < jsonData.length(); i++) {
											RedParent rp = new RedParent();
											JSONObject jso = jsonData.getJSONObject(i);
											// page must not be null here, since equals is called
											// on it for every row. An exception other than
											// JSONException is not caught: finally still reports
											// state 5, and the exception then leaves onSuccess.
											if (page.equals("1")) {
												// Only the first row of page "1" sets datetime_new,
												// and later pages leave it unset. A page sent as
												// "01" does not match.
												if (i == 0) {
													if (jso.has("created")
															&& !TextUtils.isEmpty(jso
																	.getString("created"))) {
														accountData.setDatetime_new(jso
																.getString("created"));
													}
												}
											}
											// Rows whose channel is missing or empty are dropped,
											// because the add to parent sits inside this block.
											// Channel matching below uses exact string equality,
											// so a value such as "01" or " 1" falls through to the
											// default branch.
											if (jso.has("channel")
													&& !TextUtils
															.isEmpty(jso.getString("channel"))) {
												System.out.println(jso.getString("channel"));
												// Channel 1 fills a RedPathEntity. From ext it takes
												// sn, from, to, start, end, trip_id and img, and
												// "to" is stored as the destination.
												if ("1".equals(jso.getString("channel"))) {
													rp.setChannel("1");
													RedPathEntity rpe = new RedPathEntity();
													if (jso.has("target")
															&& !TextUtils.isEmpty(jso
																	.getString("target"))) {
														// 目标，流水账单
														rpe.setTarget(jso.getString("target"));
													}
													// getString turns a numeric amount into its text, so
													// 12.5 arrives as "12.5". A missing key is skipped
													// by the has check.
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
													// Only an empty array in ext is skipped. A non-empty
													// ext that is not a JSON object makes getJSONObject
													// throw. Parsing then stops for the whole response,
													// and it is reported with state 5. The same rule
													// holds for every ext check below.
													if (jso.has("ext")
															&& !TextUtils.isEmpty(jso
																	.getString("ext"))
															&& !jso.getString("ext").equals("[]")) {
														JSONObject jsonext = jso
																.getJSONObject("ext");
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
														if (jsonext.has("to")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("to"))) {
															// 目的地
															rpe.setDestination(jsonext
																	.getString("to"));
														}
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
													rp.setRedPathEntity(rpe);
												} else if ("2".equals(jso.getString("channel"))) {
													// Channel 2 fills a RedRechargeEntity. It also reads
													// order_is_delete from the row, stores the ext name
													// through setSnstring, and takes order_id and img
													// from ext.
													rp.setChannel("2");
													RedRechargeEntity rre = new RedRechargeEntity();
													// Unlike every other channel, target here goes onto
													// the RedParent, so the RedRechargeEntity never
													// receives it.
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
														if (jsonext.has("order_id")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("order_id"))) {
															// 订单ID
															rre.setOrder_id(jsonext
																	.getString("order_id"));
														}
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
													rp.setRechargeEntity(rre);
												} else if ("3".equals(jso.getString("channel"))) {
													// Channel 3 fills a RedGoodsEntity. The ext name is
													// stored through setRed_name_js, and ext type is
													// also kept.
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
													// Channel 4 fills a RedTaoCanEntity. Like channel 2
													// it reads order_is_delete from the row. The ext
													// name is stored through setName_js.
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
													// Channel 5 fills a RedSoftwareEntity and reads no
													// name from ext, only order_id and img.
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
													// Channel 6 fills a RedRemoveEntity. The ext name is
													// stored through setRe_name.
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
													// Channel 12 fills a RedDiagnosisEntity, which is
													// separate from the RedDignosEntity used for channel
													// 8. Because matching is exact, testing "12" before
													// "8" changes nothing.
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
													// Channel 8 fills a RedDignosEntity. Besides
													// order_id, name and img, it reads url, postid, rid
													// and sn from ext.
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
														if (jsonext.has("postid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("postid"))) {
															// 帖子ID
															rde.setPostid(jsonext
																	.getString("postid"));
														}
														if (jsonext.has("rid")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("rid"))) {
															rde.setRid(jsonext.getString("rid"));
														}
														if (jsonext.has("sn")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("sn"))) {
															rde.setSn(jsonext.getString("sn"));
														}
													}
													rp.setRedDignosEntity(rde);
												} else if ("14".equals(jso.getString("channel"))) {
													// Channel 14 fills a RedReportReplyEntity and reads
													// no order_id. It takes name, url, postid, rid, img,
													// type, car_id and serial_no from ext.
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
													// Channel 13 reads the post ID under the key
													// post_id, while channels 8, 14 and 17 use postid.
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
													// Channel 11 reads the same ext fields as channel
													// 12: order_id, name and img.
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
													// Channel 9 reads trade_no from the row itself, not
													// from ext. The ext img goes through setImg rather
													// than setImg_url, name becomes the transfer name,
													// and nick_name goes through setNi_Name.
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
														if (jsonext.has("comment")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("comment"))) {
															// 备注
															rtfe.setComment(jsonext
																	.getString("comment"));
														}
														if (jsonext.has("name")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("name"))) {
															// 名字
															rtfe.setTransferName(jsonext
																	.getString("name"));
														}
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
													// Channel 15 keeps data and date as separate ext
													// keys. It also reads sn, type, data_type,
													// rank_date, name, rank and img.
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
													// Channel 16 fills a RedJointActivationEntity with
													// order_id, name and img from ext.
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
													// Channel 18 stores ext is_package as the type,
													// total_fee as hbAmount and award as littleAmount,
													// so type here holds that flag and not an ext type
													// key.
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
														if (jsonext.has("is_package")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("is_package"))) {
															// 订单类型
															rree.setType(jsonext
																	.getString("is_package"));
														}
														if (jsonext.has("total_fee")
																&& !TextUtils
																		.isEmpty(jsonext
																				.getString("total_fee"))) {
															// 红包总额
															rree.setHbAmount(jsonext
																	.getString("total_fee"));
														}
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
													// Channel 17 stores the ext postid through
													// setOrder_id, so for this channel the order ID
													// field holds a post ID.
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
													// Any other channel value, for example "7" or "10",
													// lands here. The RedParent gets the literal channel
													// "def", and the original value is kept as the
													// entity's type. Only this branch reads target_name
													// and user_id from the row.
													rp.setChannel("def");
													RedDefaultEntity defaultEntity = new RedDefaultEntity();
													if (jso.has("channel")
															&& !TextUtils.isEmpty(jso
																	.getString("channel"))) {
														// 类型
														defaultEntity.setType(jso
																.getString("channel"));
													}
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
												// Rows keep the order in which the server listed
												// them.
												parent.add(rp);
											}
											// This runs on every pass with the same list. If a
											// later row throws, the callback still receives the
											// rows parsed before it, together with state 5.
											accountData.setDataList(parent);
										}
										netState = 4;
									} else {
										netState = 5;
									}
								} catch (JSONException e) {
									// One malformed row stops the whole loop, but the rows added
									// before it stay attached to accountData.
									netState = 5;
									e.printStackTrace();
								} finally {
									// This runs on every exit from the try, including the early
									// returns for an empty body or an unusable data field, so
									// onSuccess always reports exactly once. The arguments are
									// state, 0, server code, server message and the AccountData.
									// code stays -1 and msg stays null when parsing stopped before
									// they were read. The AccountData passed here is never null,
									// even when nothing was parsed.
									callBack.onResponse(netState, 0, code, msg, accountData);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Log.d("red_request", "getBill request failed");
								// On transport failure the state is 3 with code -1 and null msg
								// and data. The msg passed to onFailure is not forwarded to the
								// caller.
								callBack.onResponse(3, 0,
										-1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// When the URL lookup fails, no request is sent, and the caller gets the same
				// state 3 result as for a transport failure.
				callBack.onResponse(3, 0, -1, null, null);
			}
		});
	}

}
