package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopesInterfaces extends BaseInterface {

	/**
	 * 获取这是今日的红包记录
	 */
	public void todayGetRedPacket(
			final HttpResponseEntityCallBack<String> callBack) {

		searchAction(InterfaceConfig.TADAY_RED_PAKERT,
				new ConfigLogic.SearchCallBack() {
					/**
					 * 搜索成功之后做的网络请求
					 */
					@Override
					public void searchActionSuccess(String url) {

						Map<String, String> params = new HashMap<String, String>();

						url = HttpParamsUtils.getRequestUrl(1, url, params);

						http.send(context, HttpRequest.HttpMethod.POST, url,
								HttpParamsUtils.getRequestParams(params),
								new RequestCallBack<String>() {

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {

										// Stays 5 unless the server code is 0; only then does the
										// status become 4.
										int return_status = 5;
										int return_what = 0;
										String return_data = null;

										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(
													responseInfo.result));
											if (jsonMsg.getCode() == 0) {
												return_status = 4;

												JSONObject jsonObject = jsonMsg
														.getJsonObject();

												// The technician app gets "amount,cash" in one
												// string, with each blank field replaced by "0.00";
												// e.g. amount "12.50" and empty cash give
												// "12.50,0.00".
												if (ApplicationConfig.APP_ID
														.equals(ApplicationConfig.TECHNICIAN_APP_ID)) {
													/**
													 * 技师App 有两个字段 amount 和cash 都需要返回
													 */
													if (StringUtils
															.isEmpty(decodeJsonString(
																	jsonObject,
																	"amount"))) {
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
														return_data += ",0.00";
													} else {
														return_data += ","
																+ decodeJsonString(
																		jsonObject,
																		"cash");
													}

												} else {
													// Other apps get amount as decoded, with no "0.00"
													// default.
													return_data = decodeJsonString(
															jsonObject,
															"amount");
												}

											}

										} catch (JSONException e) {
											e.printStackTrace();
											return_status = 5;
										} finally {
											// Runs on every path, including a JSON parse error, so
											// the caller always gets exactly one response. The
											// code and message come from whatever decode left in
											// jsonMsg.
											callBack.onResponse(return_status,
													return_what, jsonMsg.getCode(),
													jsonMsg.getMsg(), return_data);
										}

									}

									@Override
									public void onFailure(HttpException error,
											String msg) {

										// A network failure reports status 3 and code -1 with no
										// message or data, the same as a failed URL lookup.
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
						callBack.onResponse(3, 0, -1, null, null);
					}

				});

	}

}
