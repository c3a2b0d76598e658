package com.renvenix.golo3.interfaces.im.mine.interfaces;
import android.text.TextUtils;
import com.renvenix.golo3.http.BaseInterface;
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
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Red envelope data access, built on the JSON decoding helpers of BaseInterface.
 */
public class RedEnvelopesInterfaces extends BaseInterface {

	/**
	 * Parses a built-in sample response of red envelope entries, turning each
	 * entry into the entity that matches its channel.
	 */
	public AccountData getExpiredExpertenceList(String status) {
		// Returns null when the text is empty, when "data" is neither an object nor an array, or
		// when the list is null or empty. Otherwise it returns an AccountData whose list holds one
		// RedParent per entry with a non-empty channel, in input order.
		AccountData accountData = new AccountData();
		List<RedParent> parent = new ArrayList<RedParent>();
		try {
			// The sample's "data" is an object holding a list of two entries. One gives its
			// channel as the string "1" and the other as the number 15, so both a text channel and
			// a numeric channel pass through the matching below.
			String json = "{\"code\":0,\"msg\":\"success\",\"data\":{\"sum\":2114,\"list\":[{\"target\":\"10000\",\"amount\":\"+8.36\",\"trade_title\":\"【奖励】 粤A12345 行程\",\"channel\":\"1\",\"trade_no\":\"10292057\",\"ext\":{\"type\":1,\"trip_id\":\"C7A5252E-85D6-37FD-1897-20EAAC00869C\",\"sn\":\"967790071776\",\"from\":\"\",\"to\":\"\",\"start\":1434939714,\"end\":1434943622,\"plate_num\":\"粤A12345\",\"url\":\"\",\"img\":\"http:\\/\\/cdn.example\\/icon\\/hongbao\\/trip.png\"},\"created\":\"1434953950\"},{\"id\":\"10018078\",\"type\":\"2\",\"amount\":\"+2.00\",\"expired\":\"1441929600\",\"ext\":{\"name\":\"120km\",\"date\":\"2015-08-11\",\"sn\":\"967790202378\",\"type\":1,\"data_type\":6,\"rank\":2,\"img\":\"http:\\/\\/test.example\\/dev\\/icon\\/hongbao\\/car_rank.png\"},\"created\":\"1441871477\",\"trade_title\":\"【奖励】京A54321 总里程第2名\",\"channel\":15}]}}";
			if (StringUtils.isEmpty(json)) {
				accountData = null;
			} else {
				JSONObject decodeObj = new JSONObject(
						json);
				Object obj = decodeObj.get("data");
				// getInt throws when "code" is absent or cannot be read as a number, so a response
				// without a usable code aborts the parse here.
				decodeObj.getInt("code");
				decodeJsonString(decodeObj, "msg");
				JSONArray jsonData;
				// "data" may be an object wrapping "sum" and "list", or the list itself as a bare
				// array. Any other type returns null straight away, before the list checks.
				if (obj instanceof JSONObject) {
					JSONObject tempObj = (JSONObject) obj;
					decodeJsonString(tempObj, "sum");
					jsonData = decodeJsonArray(tempObj, "list");
				} else if (obj instanceof JSONArray) {
					jsonData = (JSONArray) obj;
				} else {
					return  null;
				}
				
				// A null or empty list gives a null result, not an AccountData with an empty list.
				// Callers have to handle null for an empty account.
				if (jsonData == null || jsonData.length() <= 0) {
					accountData = null;
				} else {
					for (int j = 0; j < jsonData.length(); j++) {
						// Each entry gets a fresh RedParent. Only the entity slot for its own
						// channel is filled, and the other entity setters are never called on it.
						RedParent rp = new RedParent();
						// getJSONObject throws if an element is not an object. That aborts every
						// entry, not just this one.
						JSONObject jso = jsonData.getJSONObject(j);
						// Entries with no channel key, or with an empty channel, are skipped and
						// never added to the list. The output can therefore be shorter than the
						// input array.
						if (jso.has("channel")
								&& !TextUtils.isEmpty(jso
										.getString("channel"))) {
							System.out.println(jso
							.getString("channel"));
							// Channel is compared as text after getString, so the numeric channel
							// 15 in the payload reads as "15" and matches its branch below. Values
							// such as "01" or " 1" match no branch and fall through to the default
							// entity. Each branch both tags the RedParent and fills exactly one
							// entity setter, so a new channel needs both.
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
								// ext may arrive as an empty JSON array, whose getString form is
								// "[]". Excluding it stops getJSONObject from throwing on it. A
								// non-empty array still passes this test, throws in getJSONObject
								// and aborts the whole parse through the catch at the end. An
								// empty object "{}" passes and sets nothing.
								if (jso.has("ext")
										&& !TextUtils.isEmpty(jso
												.getString("ext")) && !jso.getString("ext").equals("[]")) {
									JSONObject jsonext = jso.getJSONObject("ext");
									if (jsonext.has("sn")
											&& !TextUtils.isEmpty(jsonext
													.getString("sn"))) {
										rpe.setSn(jsonext.getString("sn"));
									}
									// Empty strings count the same as missing keys. The sample's
									// from and to are both "", so setFrom and setDestination are
									// not called for it.
									if (jsonext.has("from") && !TextUtils.isEmpty(jsonext.getString("from"))) {
										rpe.setFrom(jsonext.getString("from"));
									}
									if (jsonext.has("to") && !TextUtils.isEmpty(jsonext.getString("to"))) {
										rpe.setDestination(jsonext.getString("to"));
									}
									// start and end may be JSON numbers, and getString turns them
									// into text. For example, start 1434939714 is stored as the
									// string "1434939714".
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
										// The sample's img escapes its slashes as "\/". JSON
										// parsing turns these back into plain "/" before the value
										// reaches the setter.
										rpe.setImg_url(jsonext
												.getString("img"));
									}
									
								}

								rp.setRedPathEntity(rpe);
							} else if ("2".equals(jso
									.getString("channel"))) {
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
								// The same rule for ext applies in every branch: absent, empty or
								// "[]" leaves all ext-derived fields unset, and any other
								// non-object value throws and aborts the parse.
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
								// Every ext key here is optional and read independently. Any
								// subset may be present, and each absent or empty one leaves its
								// field unset.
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
									// This branch reads "post_id", while the channel 14 branch
									// reads "postid". Each branch's keys must match its own
									// channel's payload exactly, because a misspelt key is
									// silently skipped.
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
								// Only the transfer branch reads the top-level trade_no. Other
								// branches ignore it even when it is present.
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
								// The ext keys read for channel 15 differ from the other branches.
								// A key added to the payload is ignored unless it is read here.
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
									// type is numeric in the sample (1) and is stored as the
									// string "1". data_type 6 likewise becomes "6".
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
									
									// The sample's numeric rank 2 is stored as "2". rank_date is
									// absent there, so setRank_date is not called.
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
								// Unknown channels keep their entry under the tag "def" instead of
								// being dropped. Only the common fields plus order_id, name and
								// img are read for them.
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
									// The default branch reads ext like the known channels, so an
									// unknown channel with an ext array that is not empty still
									// aborts the whole parse.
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
							// This add is reached only for entries that passed the channel check.
							// Skipped entries leave no gap, and the survivors keep their relative
							// order.
							parent.add(rp);
						}
						
					}
					// The list is attached only after every entry has parsed. If a JSONException
					// hits any entry, this line is skipped. The caller then gets a non-null
					// AccountData with no list set, not a partial list.
					accountData.setDataList(parent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accountData;

	}
}
