/*
 * Sends account-related HTTP requests (region list, verification codes, registration, password
 * reset, version report, third-party login, seller–technician binding) and turns each reply into
 * an integer state passed to a caller callback. Most methods first call searchAction with an
 * InterfaceConfig key. Its searchActionSuccess hands back a serverUrl, which HttpParamsUtils turns
 * into the request URL, and http.send then posts the parameters. Every onResponse call here passes
 * 0 as its second argument. Replies are decoded through JSONMsg, and passwords are turned into MD5
 * hex by getMD5Str before they leave the device.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method is asynchronous and returns at once. The result only arrives through the
 * callback, which gets the state, a constant 0, the server code, the server message and, for
 * entity callbacks, a payload.
 */
public class RegistInterface extends BaseInterface {

	public RegistInterface(Context context) {
		super(context);
	}

	/**
	 * 获取所有国家和地区列表
	 */
	public void getAllNationsRegiste(final String lan,
									 final HttpResponseEntityCallBack<List<RegionEntity>> callback) {
		// Fetches the region list in language lan and maps each row to a RegionEntity that holds
		// only display and ncode. Other fields in a row are ignored.
		searchAction(InterfaceConfig.AREA_GET_COUNTRY_LIST,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String serverUrl) {
						final String url = HttpParamsUtils
								.getRequestUrlBeforeLogin(serverUrl);
						RequestParams params = new RequestParams();
						params.addBodyParameter("lan", lan);
						http.send(context, HttpRequest.HttpMethod.POST, url, params,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg msg = new JSONMsg();
										List<RegionEntity> lists = new ArrayList<RegionEntity>();
										// State starts at 3 and becomes 4 only after a non-empty
										// array is read. A reply that parses but has no rows keeps
										// 3 and delivers an empty list, while a JSONException sets
										// 5.
										int state = 3;
										try {
											JSONObject json = new JSONObject(
													responseInfo.result);
											msg.decode(json);
											JSONArray jsonArray = msg
													.getJsonArray();
											if (null != jsonArray
													&& jsonArray.length() > 0) {
												for (int i = 0; i < jsonArray
														.length(); i++) {
													// getJSONObject throws if a row is not an object,
													// which ends the loop. Rows added before it stay in
													// the list, and the state becomes 5.
													JSONObject row = jsonArray.getJSONObject(i);
													RegionEntity nation = new RegionEntity();
													// optString gives an empty string, not null, when a
													// row lacks the key.
													nation.setDisplay(row.optString("display"));
													nation.setNcode(row.optString("ncode"));
													lists.add(nation);
												}
												state = 4;
											}
										} catch (JSONException e) {
											state = 5;
											e.printStackTrace();
										} finally {
											// Runs in finally so the callback fires on both the
											// parsed and the JSONException paths. On success paths
											// the list is never null.
											callback.onResponse(state, 0,
													msg.getCode(), msg.getMsg(),
													lists);
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// A transport failure reports state 3 with code -1 and a
										// null payload. Callers can tell this apart from an empty
										// reply by the null list.
										callback.onResponse(
												3,
												0, -1, null,
												null);
									}
								});

					}

					@Override
					public void searchActionFaile() {
						callback.onResponse(
								8, 0,
								-1, null, null);
					}

				});
	}

	/****
	 * 获取短信验证码
	 *
	 * @param req_info
	 *            手机号或用户名
	 * @param lan
	 *            语言
	 * @param isres
	 */
	public void getVerifyCode(final String req_info, final String lan,
			final String isres, final HttpResponseEntityCallBack<String> callback,
			final Object... is_check) {
		// Requests a verification code for req_info. The optional is_check varargs are read only
		// at index 0, and that element must be a String or the cast throws ClassCastException.
		searchAction(InterfaceConfig.VERIFY_REQ_SEND_CODE,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String serverUrl) {
						String url = HttpParamsUtils
								.getRequestUrlBeforeLogin(serverUrl);

						RequestParams params = new RequestParams();
						params.addBodyParameter("lan", lan);
						params.addBodyParameter("req_info", req_info);
						params.addBodyParameter("isres", isres);
						// For example, getVerifyCode(info, lan, "1", cb) sends three fields, and
						// adding a fifth argument "1" also sends is_check=1. Any later arguments
						// are ignored.
						if (is_check.length > 0) {
							params.addBodyParameter("is_check",
									(String) is_check[0]);
						}
						http.send(context, HttpRequest.HttpMethod.POST, url, params,
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg msg = new JSONMsg();
										int state = 3;
										// No path assigns verify_code, so the payload handed to
										// the callback is always null. The outcome is carried by
										// the state and the server code.
										String verify_code = null;
										try {
											JSONObject json = new JSONObject(
													responseInfo.result);
											msg.decode(json);
											json = msg.getJsonObject();
											// State 4 needs server code 0. Any other code keeps
											// state 3 even though the reply parsed.
											if (msg.getCode() == 0) {
												state = 4;
											}
										} catch (JSONException e) {
											state = 5;
											e.printStackTrace();
										} finally {
											callback.onResponse(state, 0,
													msg.getCode(), msg.getMsg(),
													verify_code);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callback.onResponse(
												3,
												0, -1, null,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callback.onResponse(
								8, 0,
								-1, null, null);
					}

				});
	}

	/***
	 * 验证短信验证码
	 *
	 * @param req_info
	 *            请求信息 (手机号/用户名)
	 * @param verify_code
	 *            验证码
	 */
	public void proveVerifyCode(final String req_info, final String verify_code,
			final HttpResponseCallBack callback) {
		// Checks a code the user entered against the server for req_info. It reports through the
		// payload-free HttpResponseCallBack.
		searchAction(InterfaceConfig.VERIFY_VERIFY_CODE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String serverUrl) {
				String url = HttpParamsUtils
						.getRequestUrlBeforeLogin(serverUrl);
				RequestParams params = new RequestParams();
				params.addBodyParameter("req_info", req_info);
				params.addBodyParameter("verify_code", verify_code);
				http.send(context, HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								JSONMsg msg = new JSONMsg();
								int state = 3;
								try {
									JSONObject json = new JSONObject(
											responseInfo.result);
									msg.decode(json);
									// State 4 is set as soon as the reply parses, whatever
									// msg.getCode() is. Callers must inspect the code argument to
									// learn whether the code matched.
									state = 4;
								} catch (JSONException e) {
									state = 5;
									e.printStackTrace();
								} finally {
									callback.onResponse(state, 0,
											msg.getCode(), msg.getMsg());

								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callback.onResponse(3, 0,
										-1, null);

							}
						});
			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(8,
						0, -1, null);

			}

		});
	}

	/***
	 * 注册用户
	 *
	 * @param mapParams
	 */
	public void regist(final Map<String, String> mapParams,
					   final HttpResponseEntityCallBack<JSONObject> callback) {
		// Registers a user from a caller-built map. The map must hold a non-null "password",
		// because getMD5Str calls getBytes on it.
		searchAction(InterfaceConfig.REGISTER, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String serverUrl) {
				String url = HttpParamsUtils
						.getRequestUrlBeforeLogin(serverUrl);
				// Overwrites the caller's map entry with the MD5 hex. Reusing the same map for a
				// second call would therefore hash the already hashed value.
				mapParams.put("password",
						getMD5Str(mapParams.get("password")));

				RequestParams param = new RequestParams();
				Set<Entry<String, String>> paramKeySet = mapParams
						.entrySet();
				Iterator<Entry<String, String>> iterator = paramKeySet
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator
							.next();
					String key = entry.getKey();
					String value = entry.getValue();
					// Skips "pic" and any null or empty value. For example,
					// {"name":"a","nick":"","pic":"/x.jpg"} sends only name as a text field here.
					if (!key.equals("pic") && !TextUtils.isEmpty(value)) {
						param.addBodyParameter(key, value);
					}
				}

				// When the key is present, "pic" is attached as a file part. Its value must then
				// be a non-null path, since new File(null) throws.
				if (mapParams.containsKey("pic")) {
					File file = new File(mapParams.get("pic"));
					param.addBodyParameter("pic", file);
				}
				http.send(context, HttpRequest.HttpMethod.POST, url, param,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONMsg msg = new JSONMsg();
								JSONObject jsonObject = null;
								int state = 3;
								try {
									JSONObject json = new JSONObject(
											responseInfo.result);
									msg.decode(json);
									// State 4 needs both server code 0 and a data object. That
									// object becomes the payload, and otherwise the payload is
									// null.
									if (msg.getCode() == 0 && null != msg.getJsonObject()) {
										jsonObject = msg.getJsonObject();
										state = 4;
									}
								} catch (JSONException e) {
									state = 5;
									e.printStackTrace();
								} finally {
									callback.onResponse(state, 0,
											msg.getCode(), msg.getMsg(),
											jsonObject);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callback.onResponse(3, 0,
										-1, null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(8,
						0, -1, null, null);
			}
		});
	}

	/**
	 * 密码找回
	 *
	 * @param req
	 *            邮箱/手机号
	 * @param pass
	 *            新密码
	 * @param confirm_pass
	 *            确认密码
	 * @param verify_code
	 *            验证码
	 */
	public void retrievePassword(final String req, String pass,
								 String confirm_pass, final String verify_code,
								 final HttpResponseCallBack callback) {
		// Both passwords are hashed on the calling thread before searchAction runs. A null pass or
		// confirm_pass therefore throws before any request is made.
		final String newPWD = getMD5Str(pass);
		final String confirmPWD = getMD5Str(confirm_pass);
		searchAction(InterfaceConfig.VERIFY_RESET_PASS, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String serverUrl) {
				String url = HttpParamsUtils
						.getRequestUrlBeforeLogin(serverUrl);

				RequestParams params = new RequestParams();
				params.addBodyParameter("req", req);
				params.addBodyParameter("pass", newPWD);
				params.addBodyParameter("confirm_pass", confirmPWD);
				params.addBodyParameter("verify_code", verify_code);
				http.send(context, HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONMsg msg = new JSONMsg();
								int state = 3;
								try {
									JSONObject json = new JSONObject(
											responseInfo.result);
									msg.decode(json);
									// As in proveVerifyCode, state 4 means only that the reply
									// parsed. The server code decides whether the reset succeeded.
									state = 4;
								} catch (JSONException e) {
									state = 5;
									e.printStackTrace();
								} finally {
									callback.onResponse(state, 0,
											msg.getCode(), msg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callback.onResponse(3, 0,
										-1, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(8,
						0, -1, null);
			}

		});
	}
	/***
	 *采用MD5算法对字符进行摘要
	 * @param str 要处理的字符
	 * @return String 十六进制的MD5值
	 */
	private String getMD5Str(String str) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			// Hashes the UTF-8 bytes of str, so str must not be null.
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// Each byte is masked with 0xFF to get 0–255 and padded to two hex digits. For
			// example, byte 0x0A gives "a" and becomes "0a", and byte -1 gives "ff". The result is
			// 32 lowercase hex characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	/**
	 * Reports the version ver. The URL is built with getRequestUrl(1, serverUrl, params) rather
	 * than getRequestUrlBeforeLogin, and the same map is also posted as the body.
	 */
	public void sendVersion(final String ver,
							final HttpResponseCallBack callback) {
		searchAction(InterfaceConfig.USER_SET_BASE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String serverUrl) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("ver", ver);
				String url = HttpParamsUtils.getRequestUrl(
						1, serverUrl, params);

				http.send(context, HttpRequest.HttpMethod.POST, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONMsg msg = new JSONMsg();
								int state = 3;
								try {
									JSONObject json = new JSONObject(
											responseInfo.result);
									msg.decode(json);
									// State 4 whenever the reply parses, with the server code left
									// for the caller to check.
									state = 4;
								} catch (JSONException e) {
									state = 5;
									e.printStackTrace();
								} finally {
									callback.onResponse(state, 0, msg.getCode(),
											msg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callback.onResponse(3, 0,
										-1, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// Unlike most methods here, a failed server lookup reports state 3, the same as a
				// transport failure.
				callback.onResponse(3, 0, -1, null);

			}

		});

	}

	/**
	 * 发送短信验证码
	 * @param req_info
	 * @param lan
	 * @param callback
	 */
	public void getVerifyRequest(final String req_info, final String lan,
								 final HttpResponseEntityCallBack<String> callback) {
		// These keys are "lang" and "keyword", not the "lan" and "req_info" names that
		// getVerifyCode posts.
		HashMap<String,String> params = new HashMap<>();
		params.put("lang",lan);
		params.put("keyword",req_info);
		// Skips searchAction and goes through GoloInterface.postServerJson. Its callback supplies
		// code, msg and a parsed result directly, without JSONMsg.
		new GoloInterface(context).postServerJson(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject result) {
				int state_code = 3;
				// State 4 is reached when result is non-null, when code is 0, or when code is
				// 110001. For example, code 110001 makes "110001".equals("110001") true and falls
				// through to state 4, while code 500 returns early with state 3. The payload is
				// always null.
				if (result!=null){
					state_code=4;
				}else{
					if (code!=0){
						// 110001 也按成功处理
						boolean equals;
						try{
							equals = "110001".equals(String.valueOf(code));
						}catch (Exception e){
							e.printStackTrace();
							state_code=5;
							callback.onResponse(state_code,0,code,msg,null);
							return;
						}
						if (!equals) {
							callback.onResponse(state_code,0,code,msg,null);
							return;
						}
					}
					state_code=4;
				}
				callback.onResponse(state_code,0,code,msg,null);

			}
		});

	}

	/**
	 * 第三方登录
	 * @param open_id
	 * @param type
	 * @param access_token
	 * @param callback
	 */
	public void thirdLogin(final String open_id, final String type, final String access_token, final HttpResponseEntityCallBack<JSONObject> callback) {
		// Logs in with a third-party open_id, type and access_token, which are sent both through
		// getRequestUrl(1, …) and as body parameters.
		searchAction(InterfaceConfig.THIRDPARTYLOGIN,new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String serverUrl) {
				Map<String,String> params = new HashMap<>();
				params.put("open_id",open_id);
				params.put("type",type);
				params.put("access_token",access_token);
				String url=HttpParamsUtils.getRequestUrl(1,serverUrl,params);
				http.send(context, HttpRequest.HttpMethod.POST,url , HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONMsg msg=new JSONMsg();
								JSONObject info=null;
								int state=3;
								try {
									JSONObject json = new JSONObject(responseInfo.result);
									msg.decode(json);
									info=msg.getJsonObject();
									// State 4 needs a non-empty data object. Any exception is
									// caught and leaves state 3, so this method never reports 5,
									// and info may still be passed even when state stays 3.
									if (info!=null&&info.length()>0){
										state=4;
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									callback.onResponse(state, 0, msg.getCode(), msg.getMsg(),info);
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
	/**
	 * 卖家和技师绑定
	 * @param params 请求中数据
	 */
	public void registBoundSellerTech(final Map<String, String> params,
									  final HttpResponseEntityCallBack<JSONObject> callback) {
		// A null map is rejected at once with state 3, before any lookup or network call.
		if (params == null) {
			callback.onResponse(3, 0, -1,
					null, null);
			return;
		}
		searchAction(InterfaceConfig.SELLER_BIND_TECH, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String serverUrl) {
				// The only GET request here, with the URL built by getRequestUrl using 0.
				String url = HttpParamsUtils.getRequestUrl(
						0, serverUrl, params);
				http.send(context, HttpRequest.HttpMethod.GET, url,
						HttpParamsUtils.getRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// Outcomes: server code 0 gives state 4 with code 0. A non-zero
								// code, an empty body or any exception gives state 6 with code -1.
								// The server's own code and message are never forwarded.
								try {
									String json = responseInfo.result;
									if (!StringUtils.isEmpty(json)) {
										JSONMsg msg = new JSONMsg();
										JSONObject jsonObject = new JSONObject(
												json);
										msg.decode(jsonObject);
										if (msg.getCode() == 0) {
											callback.onResponse(
													4, 0, 0,
													null, null);
										} else {
											callback.onResponse(
													6, 0, -1, null,
													null);
										}
									} else {
										callback.onResponse(6, 0,
												-1, null, null);
									}

								} catch (Exception e) {
									e.printStackTrace();
									callback.onResponse(6, 0,
											-1, null, null);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callback.onResponse(3, 0, -1,
										null, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				// A failed server lookup reports state 8 here, as in the other methods that use 8.
				callback.onResponse(8, 0,
						-1, null, null);
			}
		});
	}

}
