package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.text.TextUtils;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.AccountData;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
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

public class RedEnvelopesInterfaces extends BaseInterface {

	public void getUnReadHongBaoList(final HttpResponseEntityCallBack<JSONArray> callback, final String... hongBaoType) {
		searchAction(InterfaceConfig.HONGBAO_UNDRAW_LIST, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				if (hongBaoType != null && hongBaoType.length > 0) {
					params.put("hongbao_type", hongBaoType[0]);
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(0, url, params);
				http.send(context, HttpRequest.HttpMethod.GET, reqUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (!TextUtils.isEmpty(result)) {
							JSONMsg jsonMsg = new JSONMsg();
							int commState = 3;
							try {

								jsonMsg.decode(new JSONObject(result));

								if (jsonMsg.getCode() == 0) {
									if (jsonMsg.getCode() == 0) {
										commState = 4;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();

							} finally {
								callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg(), jsonMsg.getJsonArray());
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onResponse(3, 0, -1, null, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(3, 0, -1, null, null);
			}
		});

	}

	public void setPayPassword(final String pw, final HttpResponseCallBack callback) {
		String oldPWD = MD5Util.MD5(pw);
		final String newPWD = oldPWD;
		searchAction(InterfaceConfig.MY_RED_PACKET_PWD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("new_pwd", newPWD);
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int commState = 3;
						try {

							jsonMsg.decode(new JSONObject(responseInfo.result));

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
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 修改红包密码
	 */
	public void modifyPayPassword(final String pw, final String chpw, final String verifyCode, final HttpResponseCallBack callback) {
		String oldPWD = MD5Util.MD5(chpw);
		final String newPWD = oldPWD;
		searchAction(InterfaceConfig.MY_RED_PACKET_PWD, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				if (pw != null) {
					String oldPWD = MD5Util.MD5(pw);
					params.put("old_pwd", oldPWD);
				}
				params.put("new_pwd", newPWD);
				if (verifyCode != null) {
					params.put("verify_code", verifyCode);
				}
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int commState = 3;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));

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
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 查询是否有红包密码
	 */
	public void checkPayPassword(final HttpResponseCallBack callback) {
		searchAction(InterfaceConfig.MY_RED_PACKET_PWD, new ConfigLogic.SearchCallBack() {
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
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 忘记密码发送短信
	 */
	public void messagePayPassword(final HttpResponseCallBack callback) {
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
				callback.onResponse(8, 0, -1, null);
			}
		});

	}

	/**
	 * 红包转账，转赠
	 */
	public void hongbaoTransfer(final TransRed transRed, final HttpResponseEntityCallBack<TransRed> callback) {
		searchAction("hongbao.transfer", new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("target", transRed.getTargetId());
				params.put("amount", transRed.getAmount());
				params.put("pay_pwd", transRed.getPaypwd2());
				params.put("comment", transRed.getComment());
				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						int commState = 3;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							commState = 4;
							transRed.setStateCode(jsonMsg.getCode());
						} catch (JSONException e) {
							commState = 5;
							e.printStackTrace();

						} finally {
							JSONObject json2 = jsonMsg.getJsonObject();
							if (json2 != null) {

								try {
									if (json2.has("created") && !json2.getString("created").equals("null") && !json2.getString("created").equals("")) {
										transRed.setTansDate(json2.getString("created"));
									}
									if (json2.has("trade_no") && !json2.getString("trade_no").equals("null") && !json2.getString("trade_no").equals("")) {
										transRed.setTranscode(json2.getString("trade_no"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							callback.onResponse(commState, 0, jsonMsg.getCode(), jsonMsg.getMsg(), transRed);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onResponse(3, 0, -1, msg, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(3, 0, -1, null, null);
			}
		});

	}

	/**
	 * 获取资金列表
	 */
	public void getTransferList(final String page, final String size, final String channel, final HttpResponseEntityCallBack<List<RedTransListItemEntity>> callback) {
		String interfaceStr = null;
		if ("2".equals(channel)) {
			interfaceStr = InterfaceConfig.MYACCOUNT_CASH_TRANSFER;
		} else if ("9".equals(channel)) {
			interfaceStr = InterfaceConfig.MY_RED_PACKET_BILL; // 9 hongbao
		} else {
			callback.onResponse(8, 0, -1, "params channel is unknown", null);
			return;
		}
		searchAction(interfaceStr, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String url) {

				Map<String, String> params = new HashMap<String, String>();
				params.put("channel", channel);
				params.put("page", page);
				params.put("size", size);

				String reqUrl = HttpParamsUtils.getRequestUrl(1, url, params);
				http.send(context, HttpRequest.HttpMethod.POST, reqUrl, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int commState = 5;
						int code = -1;
						String msg = null;

						new AccountData();
						List<RedTransListItemEntity> parent = new ArrayList<RedTransListItemEntity>();
						try {
							String json = responseInfo.result;

							if (!StringUtils.isEmpty(json)) {

								JSONObject decodeObj = new JSONObject(json);

								Object obj = decodeObj.get("data");
								code = decodeObj.getInt("code");
								msg = decodeJsonString(decodeObj, "msg");

								JSONArray jsonData = null;
								if (obj instanceof JSONObject) {
									JSONObject tempObj = (JSONObject) obj;
									decodeJsonString(tempObj, "sum");
									jsonData = decodeJsonArray(tempObj, "list");
								} else if (obj instanceof JSONArray) {
									jsonData = (JSONArray) obj;
								} else {

									commState = 5;
									return;
								}
								if (jsonData != null && jsonData.length() > 0) {

									for (int i = 0; i < jsonData.length(); ++i) {
										JSONObject jso = jsonData.getJSONObject(i);

										if (jso.has("channel") && !TextUtils.isEmpty(jso.getString("channel"))) {
										} else {
											continue;
										}

										RedTransListItemEntity rtlitem = new RedTransListItemEntity();
										if (jso.has("target") && !TextUtils.isEmpty(jso.getString("target"))) {
											rtlitem.setRed_user_id(jso.getString("target"));
										}
										if (jso.has("amount") && !TextUtils.isEmpty(jso.getString("amount"))) {
											rtlitem.setRed_price(jso.getString("amount"));
										}
										if (jso.has("created") && !TextUtils.isEmpty(jso.getString("created"))) {
											rtlitem.setRed_date_time(jso.getString("created"));
										}

										if (jso.has("ext") && !TextUtils.isEmpty(jso.getString("ext")) && !jso.getString("ext").equals("[]")) {
											JSONObject jsonext = jso.getJSONObject("ext");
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

										parent.add(rtlitem);
									}
									commState = 4;

								} else {

									commState = 7;
									return;
								}
							} else {
								commState = 7;
								return;
							}
						} catch (JSONException e) {
							commState = 7;
							e.printStackTrace();

						} finally {
							callback.onResponse(commState, 0, code, msg, parent);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onResponse(3, 0, -1, null, null);
					}
				});

			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(3, 0, -1, null, null);
			}
		});
	}
}
