package com.renvenix.golo3.interfaces.im.mine.interfaces;
import android.util.Log;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.CashRechangeCZEntiy;
import com.renvenix.golo3.interfaces.im.mine.model.RedEnvelopesEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包网络处理类
 */
public class RedEnvelopesInterfaces extends BaseInterface {
	/**
	 * 个人钱包账户
	 * 
	 * @param callBack
	 *            回调
	 */
	public void getCashAccount(
			final HttpResponseEntityCallBack<RedEnvelopesEntity> callBack) {
		searchAction(InterfaceConfig.MY_CASH_BANK_ACCOUNT,
				new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String inf) {
						// 获取参数Map
						HashMap<String, String> params = new HashMap<String, String>();
						String url = HttpParamsUtils.getRequestUrl(
								1, inf, params);
						http.send(context, HttpRequest.HttpMethod.POST, url,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										JSONMsg jsonMsg = new JSONMsg();
										int statecode = 5;
										RedEnvelopesEntity redee = null;
										try {
											JSONObject jsonObject = new JSONObject(
													responseInfo.result);
											jsonMsg.decode(jsonObject);
											Log.d("redenve", responseInfo.result);
											jsonObject = jsonMsg.getJsonObject();
											if (jsonObject != null) {
												redee = new RedEnvelopesEntity();
												// 总金额
												redee.setAmount(decodeJsonString(
														jsonObject, "amount"));
												statecode = 4;
											} else {
												statecode = 7;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											statecode = 6;
										} finally {
											callBack.onResponse(statecode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), redee);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(3, 0, -1, msg,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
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
		searchAction(InterfaceConfig.MY_CASH_BANK_TRANSFER,
				new ConfigLogic.SearchCallBack() {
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
										int statecode = 3;
										// 解析JSON
										try {
											jsonMsg.decode(new JSONObject(responseInfo.result));
											// 解析成功
											statecode = 4;
										} catch (JSONException e) {
											e.printStackTrace();
											// 解析失败
											statecode = 5;
										} finally {
											JSONObject jsonObject = jsonMsg
													.getJsonObject();
											if (jsonObject != null) {
												try {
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
													e.printStackTrace();
												}
											}
											callBack.onResponse(statecode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), transRed);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(3, 0, -1, msg,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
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
										int statecode = 3;
										CashRechangeCZEntiy cashcz = new CashRechangeCZEntiy();
										try {
											jsonMsg.decode(new JSONObject(responseInfo.result));
											// 解析成功
											statecode = 4;
										} catch (JSONException e) {
											e.printStackTrace();
											// 解析失败
											statecode = 5;
										} finally {
											JSONObject jsonObject = jsonMsg
													.getJsonObject();
											if (jsonObject != null) {
												try {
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
													e.printStackTrace();
												}
											}
											callBack.onResponse(statecode, 0,
													jsonMsg.getCode(),
													jsonMsg.getMsg(), cashcz);
										}
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										callBack.onResponse(3, 0, -1, msg,
												null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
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
		if (transRed != null) {
			searchAction(InterfaceConfig.BANK_ACCOUNT_TRANS,
					new ConfigLogic.SearchCallBack() {
						@Override
						public void searchActionSuccess(String inf) {
							HashMap<String, String> params = new HashMap<String, String>();
							params.put("target", transRed.getTargetId());
							// 交易金额
							params.put("amount", transRed.getAmount());
							// 交易密码
							params.put("pay_pwd", transRed.getPaypwd());
							String url = HttpParamsUtils.getRequestUrl(
									1, inf, params);
							http.send(context, HttpRequest.HttpMethod.POST, url,
									HttpParamsUtils.getRequestParams(params),
									new RequestCallBack<String>() {
										@Override
										public void onSuccess(
												ResponseInfo<String> result) {
											try {
												JSONObject jobj = new JSONObject(
														result.result);
												if (jobj != null) {
													JSONMsg jsonMsg = new JSONMsg();
													jsonMsg.decode(jobj);
													transRed.setStateCode(jsonMsg
															.getCode());
													JSONObject dataObj = jsonMsg
															.getJsonObject();
													transRed.setTansDate(decodeJsonString(
															dataObj, "created"));
													transRed.setTranscode(decodeJsonString(
															dataObj, "trade_no"));
													callBack.onResponse(4, 0,
															0, null, transRed);
												} else {
													callBack.onResponse(6, -1,
															0, null, null);
												}
											} catch (Exception e) {
												e.printStackTrace();
												callBack.onResponse(6, -1, 0,
														e.getMessage(), null);
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
											callBack.onResponse(3, -1, -1,
													msg, null);
										}
									});
						}

						@Override
						public void searchActionFaile() {
							callBack.onResponse(8, -1, -1, null, null);
						}
					});
		}
	}

}
