/*
 * Sends requests about a golo device: its support list, Wi-Fi hotspot state and account, SIM card,
 * and three type "42" commands. Replies are reported through fireEvent with the code as a String
 * first. The three public Wi-Fi methods all go through updateWIfi, which chooses the event from
 * the "index" inside the JSON it sent. The three type "42" commands share a clearCode overload
 * that fires whichever event id it is given.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Function:设备
 */

public class DeviceLogic extends BaseLogic {


	/**
	 * Event ids passed to fireEvent; each reply fires at most one of them.
	 */
	public static final int GET_SUPPORT = 1;

	public static final int UPDATE_WIFI_STATE = 2;

	public static final int RESET_WIFI_ACCOUNT = 3;

	public static final int UPDATE_WIFI_ACCOUNT = 4;

	public static final int GET_WIFI_STATE = 5;

	public static final int CLEAR_CODE = 6;

	public static final int CANNEL = 7;

	public static final int DETECTION = 8;

	public static final int GET_SIM_CARD = 9;

	public DeviceLogic(Context context) {
		super(context);
	}

	/**
	 * Function:获取GOLO设备支持
	 *
	 */
	public void getSupport(Map<String, String> params) {
		goloInterface.getServer(InterfaceConfig.DEVICE_SUPPORT, params,new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject jsonObject) {
						List<String> list = null;
						// list stays null when the code is non-zero, the body is null or
						// "support_list" is empty, so listeners get null rather than an empty
						// list.
						if (code == 0 && jsonObject != null) {
							String support = jsonObject.optString("support_list");
							if (!StringUtils.isEmpty(support)) {
								list = new ArrayList<String>();
								// The value is treated as bracketed text: the first and last
								// characters are cut off and the rest is split on commas. "[a,b]"
								// gives ["a", "b"], and "[]" (length 2) gives an empty list
								// instead of [""]. Spaces and quotes inside the brackets are kept,
								// so "[a, b]" yields "a" and " b".
								String[] supports = support.length() == 2 ? new String[0] : support.substring(1, support.length() - 1).split(",");
								for (String result : supports) {
									list.add(result);
								}
							}
						}
						fireEvent(GET_SUPPORT, new Object[] {String.valueOf(code),msg,list });
					}
				});
	}

	public void getWifiState(Map<String, String> params){
		goloInterface.getServer(InterfaceConfig.WIFI_STATE, params,new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,JSONObject jsonObject) {
						// These defaults are sent when the body is null, so a failed request looks
						// like state 0 with an empty name and password.
						int wifi_state = 0;
						String name = "",password = "";
						if (jsonObject != null){
							wifi_state = jsonObject.optInt("wifi_status");
							name = jsonObject.optString("wifi_name");
							password = jsonObject.optString("wifi_password");
						}
						fireEvent(GET_WIFI_STATE, new Object[] {String.valueOf(code),msg,wifi_state,name,password });
					}
				});
	}


	/**
	 * params is final because the callback reads "content" back out of it once the reply arrives.
	 */
	private void updateWIfi(final Map<String, String> params){
		goloInterface.getServerJson(InterfaceConfig.GOLO_DEVICE_CONFIG, params,new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,JSONObject jsonObject) {
						int index = -1;
						String content = params.get("content");
						if (!StringUtils.isEmpty(content)){
							try {
								JSONObject object = new JSONObject(content);
								// optInt converts the string "1" that the callers store to the
								// number 1. A missing content, a parse failure or any index other
								// than 1 to 3 fires no event, so a listener hears nothing.
								index = object.optInt("index");
								// the "index" sent with the request decides which event is fired
								switch (index) {
									case 1:
										fireEvent(UPDATE_WIFI_STATE, new Object[] {String.valueOf(code),msg });
										break;
									case 2:
										fireEvent(UPDATE_WIFI_ACCOUNT, new Object[] {String.valueOf(code),msg });
										break;
									case 3:
										fireEvent(RESET_WIFI_ACCOUNT, new Object[] {String.valueOf(code),msg });
										break;
								}
							} catch (Exception e) {
							}
						}
					}
				});
	}

	/**
	 * 打开wifi
	 *
	 */
	public void openWifiHot(String serial_no,boolean open) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		// All three Wi-Fi methods send type "45" and differ only in the content's type, index and
		// state.
		params.put("type", "45");
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", "");
			obj.put("password", "");
			obj.put("type", "1");
			// index "1" sends the reply to UPDATE_WIFI_STATE; state is "1" when opening and "0"
			// when closing.
			obj.put("index", "1");
			obj.put("state", open ? "1" : "0");
			params.put("content", obj.toString());
			updateWIfi(params);
		} catch (Exception e) {
		}
	}

	/**
	 * 修改WIFI
	 *
	 */
	public void updateWifi(String serial_no,String name,String pswd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("type", "45");
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("password", pswd);
			obj.put("type", "3");
			// index "2" sends the reply to UPDATE_WIFI_ACCOUNT.
			obj.put("index", "2");
			obj.put("state", "0");
			params.put("content", obj.toString());
			updateWIfi(params);
		} catch (Exception e) {
		}
	}

	public void resetWifi(String serial_no) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no",serial_no);
		params.put("type", "45");
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", "");
			obj.put("password", "");
			obj.put("type", "2");
			// index "3" sends the reply to RESET_WIFI_ACCOUNT.
			obj.put("index","3");
			obj.put("state", "0");
			params.put("content", obj.toString());
			updateWIfi(params);
		} catch (Exception e) {
		}
	}




	/**
	 * Fires the event id it is passed, so each type "42" command reports under its own constant
	 * while sharing one request path.
	 */
	private void clearCode(Map<String, String> params,final int flag) {
		goloInterface.getServerJson(InterfaceConfig.GOLO_DEVICE_CONFIG, params,new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,JSONObject jsonObject) {
						fireEvent(flag, new Object[] {String.valueOf(code),msg });
					}
				});
	}

	/**
	 * 清除故障码
	 *
	 */
	public void clearCode(String serial_no) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		// The type "42" commands differ only in "content": "3" here, "0" for cannel and "1" for
		// detection.
		params.put("type", "42");
		params.put("content", "3");
		clearCode(params, CLEAR_CODE);
	}

	/**
	 * 解除绑定
	 *
	 */
	public void cannel(String serial_no) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("type", "42");
		params.put("content", "0");
		clearCode(params, CANNEL);
	}

	/**
	 * 检测
	 *
	 */
	public void detection(String serial_no) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("type", "42");
		params.put("content", "1");
		clearCode(params, DETECTION);
	}
	/*
		获取sim卡
	 */
	public void getSimCard(Map<String, String> params){
		goloInterface.getServer(InterfaceConfig.GET_SIM_CARD, params,new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg,JSONObject jsonObject) {
				// optString gives "" when "iccid" is absent; a failed request has no body.
				String ccid = jsonObject == null ? "" : jsonObject.optString("iccid");
				fireEvent(GET_SIM_CARD, new Object[] {String.valueOf(code),msg,ccid });
			}
		});
	}
}
