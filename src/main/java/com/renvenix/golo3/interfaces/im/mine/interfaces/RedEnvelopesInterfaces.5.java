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
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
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
 * Requests the list of red envelopes still waiting to be received and parses the server reply
 * into account data.
 */
public class RedEnvelopesInterfaces extends BaseInterface {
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
		// The endpoint URL is looked up by MY_RED_WAIT_GET_LIST first, and the request is sent
		// only after that lookup succeeds. callBack receives result 3 on lookup or network
		// failure, 4 when the list was parsed, and 5 for an empty or unparsable reply. page and
		// size are sent as given.
		searchAction(InterfaceConfig.MY_RED_WAIT_GET_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("page", page);
				paramsMap.put("size", size);
				// The same params map is passed both to the URL builder and as the POST params, so
				// a key added here goes to both.
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, paramsMap);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl,
						HttpParamsUtils.getRequestParams(paramsMap),
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								AccountData accountData = new AccountData();
								List<RedParent> parent = new ArrayList<RedParent>();
								// msg and totalPage stay null if parsing stops before they are
								// read.
								String msg = null;
								String totalPage = null;
								// error keeps -1 unless code was parsed. It is the server's own
								// code and is independent of resultCode.
								int error = -1;
								// 4: parsed successfully; 5: no data or unparsable reply
								int resultCode = 5;
								try {
									String result = responseInfo.result;
									// An empty body still reaches the callback through finally,
									// with result 5 and an AccountData that has no entries.
									if (StringUtils.isEmpty(result)) {
										resultCode = 5;
										return;
									}
									JSONObject object = new JSONObject(result);
									// data is read before code and msg. A reply without data
									// throws here, so the callback gets error -1 and a null msg.
									Object data = object.get("data");
									// getInt throws when code is missing or not numeric, which
									// also ends the parse with result 5.
									error = object.getInt("code");
									msg = decodeJsonString(object, "msg");
									// 钱包总额：sum
									JSONArray listjsonarray = null;
									// data may be an object carrying sum and list, or the list
									// itself as a bare array. Any other value, such as a JSON
									// null, leaves listjsonarray null and ends with result 5.
									if (data instanceof JSONObject) {
										JSONObject obj = (JSONObject) data;
										totalPage = decodeJsonString(obj,
												"sum");
										listjsonarray = decodeJsonArray(obj,
												"list");
									} else if (data instanceof JSONArray) {
										listjsonarray = (JSONArray) data;
									}
									// An empty list gives result 5, the same as an unparsable
									// reply. The result code alone does not separate the two
									// cases, but error and msg still carry the server's values
									// here.
									if (listjsonarray == null
											|| listjsonarray.length() <= 0) {
										resultCode = 5;
										return;
									}
									// 钱包收支记录：list
									for (int i = 0; i < listjsonarray.length(); i++) {
										// A new RedParent is made for each entry. Its channel is
										// set only inside the branches below.
										RedParent rp = new RedParent();
										JSONObject jso = listjsonarray
												.getJSONObject(i);
										// page is compared as text, so only the exact string "1"
										// counts as the first page; "01" does not. page must not
										// be null, because the NullPointerException it causes is
										// not caught by the JSONException handler.
										if (page.equals("1") && i == 0) {
											if (jso.has("created")
													&& !TextUtils.isEmpty(jso
															.getString("created"))) {
												accountData.setDatetime_new(jso
														.getString("created"));
											}
										}
										// Each field is copied only when present and non-empty;
										// otherwise its setter is never called. getString turns a
										// JSON null into the text "null", which passes this check
										// and is stored as is.
										if (jso.has("hongbao_id")
												&& !TextUtils.isEmpty(jso
														.getString("hongbao_id"))) {
											rp.setHongbao_id(jso
													.getString("hongbao_id"));
										}
										// channel selects which entity is built. The match uses
										// exact string equality, so "1" never matches "12", and
										// the order of the branches below does not change the
										// result.
										if (jso.has("channel")
												&& !TextUtils.isEmpty(jso
														.getString("channel"))) {
											System.out.println(jso.getString("channel"));
											if ("1".equals(jso
													.getString("channel"))) {
												rp.setChannel("1");
												RedPathEntity rpe = new RedPathEntity();
												// For channel 1 the target comes from id, not
												// target.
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

												// Channel 1 fills the created field from expired.
												// This branch never reads created.
												if (jso.has("expired")
														&& !TextUtils
																.isEmpty(jso
																		.getString("expired"))) {
													rpe.setCreated(jso
															.getString("expired"));
												}

												if (jso.has("ext")
														&& !TextUtils
																.isEmpty(jso
																		.getString("ext"))) {
													// An empty ext arrives as an array whose text is
													// "[]". It is skipped because getJSONObject throws
													// on an array. Any other ext that is not an object
													// still throws and ends the whole page with result
													// 5.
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
														// The ext key to is stored as the destination.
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
												rp.setChannel("2");
												RedRechargeEntity rre = new RedRechargeEntity();
												if (jso.has("target")
														&& !TextUtils
																.isEmpty(jso
																		.getString("target"))) {
													// In this branch target is stored on rp itself, not
													// on rre.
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
														// Channel 14 reads no order_id; it takes postid and
														// rid instead.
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
														// Channel 13 reads post_id with an underscore, while
														// channel 14 reads postid.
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

												// trade_no is read from the entry itself, not from
												// ext, and only for channel 9.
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
															// Channel 9 stores the image through setImg, while
															// the other branches use setImg_url.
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
														// data and date are separate ext keys, and both are
														// read.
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
												// Any channel not listed above, including values
												// added later on the server, lands here. rp gets
												// "def" and the raw channel is kept as the entity's
												// type.
												rp.setChannel("def");
												RedDefaultEntity defaultEntity = new RedDefaultEntity();
												if (jso.has("channel")
														&& !TextUtils.isEmpty(jso
														.getString("channel"))) {
													defaultEntity.setType(jso
															.getString("channel"));
												}
												// target_name and user_id are read only in this
												// fallback branch.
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
											// Only entries with a present, non-empty channel reach
											// the list. An entry without one is read for
											// hongbao_id and then dropped. On page "1" its created
											// time is still recorded.
											parent.add(rp);
										}
										// These run inside the loop. If a later entry throws,
										// accountData already carries the entries added so far,
										// and the caller receives them with result 5.
										accountData.setDataList(parent);
										// totalPage holds the sum field, not a page count. It
										// stays null when data was a bare array.
										accountData.setSum(Utils.parserString2Number(
												totalPage, Float.class)
												.floatValue());
									}
									// Reached only when the list had at least one element and no
									// JSONException was thrown. Entries dropped for lacking a
									// channel still count, so result 4 can arrive with nothing
									// added to the list.
									resultCode = 4;

								} catch (JSONException e) {
									// The stack trace is the only record of the cause. The
									// callback sees result 5, just as for an empty reply.
									resultCode = 5;
									e.printStackTrace();
								} finally {
									// Runs on every exit from the try, including the early returns
									// for an empty reply or an empty list. So each successful HTTP
									// call gives the caller exactly one response. accountData is
									// never null here. A RuntimeException, such as one from a null
									// page, also passes through here with result 5 before it
									// propagates.
									callBack.onResponse(resultCode, 0, error,
											msg, accountData);
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Log.d("red_request", "getExpiredList request failed");
								// A transport failure reports result 3 with null data. Results 4
								// and 5 always pass an AccountData.
								callBack.onResponse(3, 0,
										-1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// A failed URL lookup reports the same result 3 as a transport failure, with error
				// -1 and null msg and data.
				callBack.onResponse(3, 0, -1, null, null);
			}

		});
	}
}
