/*
 * Sends car remote-control requests (control support, validation codes, commands, trial, orders,
 * phone binding and payment passwords) and reports every reply as an event instead of a return
 * value. Each public method builds a parameter map or takes one from the caller, hands it with a
 * callback to goloInterface, and returns at once. The reply later reaches fireEvent with one of
 * the int constants as the event id and an Object[] whose first slot is the response code as a
 * String. The slots after that differ by method, so listeners must know which method sent the
 * request.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 
 * @Description: (远程控制相关接口)
 */

public class ControlLogic extends BaseLogic {
	/**
	 * 远程控制功能支持get
	 */
	public static final int VEHICLE_CONTROL_INFO = 1;
	/**
	 * 获取动态验证码
	 */
	public static final int VEHICLE_CONTROL_VERIFICATIONCODE = 2;
	/**
	 * 远程控制执行命令
	 */
	public static final int VEHICLE_CONTROL_EXECUTE = 3;
	/**
	 * 远程控制开启试用
	 */
	public static final int VEHICLE_CONTROL_STARTTRIAL = 4;
	/**
	 * 构建订单
	 */
	public static final int VEHICLE_CONTROL_CREATE_ORDER = 5;
	/**
	 * 确认手机
	 */
	public static final int VEHICLE_CONTROL_COFIRM_MOBILE = 6;
	/**
	 * 换绑手机
	 */
	public static final int VEHICLE_CONTROL_CHANGE_BIND_MOBILE = 7;
	/**
	 * 校验手机绑定
	 */
	public static final int VEHICLE_CONTROL_CHECK_MOBILE = 8;

	/**
	 * Fired by isBindPsw with the code and the raw String entity.
	 */
	public static final int VEHICLE_CONTROL_BIND_PSW = 10;

	/**
	 * Fired by payCheck with the code, the message and the JSON body.
	 */
	public static final int VEHICLE_CONTROL_PAY_CHECK = 11;
	/**
	 * 设置密码
	 */
	public static final int VEHICLE_CONTROL_SET_PSW = 12;
	/**
	 * 发送验证码
	 */
	public static final int VEHICLE_CONTROL_VERIFYREQUEST = 16;

	public ControlLogic(Context context) {
		super(context);
	}

    /**
     * 获取远程控制的信息
     */
	public void getVehicleControlInfo(String serial_no,String mine_car_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("minecar_id",mine_car_id);
		// This request names the car id "minecar_id", while vehicleControlExecute sends
		// "mine_car_id", so the key must match each endpoint separately.
		goloInterface.getServer(InterfaceConfig.CAR_CONTROL_GET_CAR_CONTROL_SUPPORT_ITEMS, params,
				new HttpResponseEntityCallBack<VehicleControlInfo>() {
					@Override
					public void onResponse(int code, String msg,
										   VehicleControlInfo mInfo) {
						// The parsed VehicleControlInfo is passed on as the callback delivered it,
						// with no check on code.
						fireEvent(VEHICLE_CONTROL_INFO, new Object[] {String.valueOf(code),mInfo});
					}
				});
	}
	/**
	 * 远程控制获取动态验证码
	 *
	 */
	public void vehicleControlGetVerificationCode(String serial_no) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		goloInterface.getServerJson(InterfaceConfig.CAR_CONTROL_GET_VALIDATE_CODE, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
										   JSONObject jsonObject) {
						ErrorLogUtils.log("远程控制", "vehicleControlGetVerificationCode"+jsonObject, "end");
						// Stays null when the body is null or "validate_code" is missing or empty,
						// so listeners get null next to the code.
						String verificationCode = null;
						if (jsonObject != null){
							try {
								// The timestamp is appended only after a code was found, so a
								// reply with only a timestamp still yields null.
								if (jsonObject.has("validate_code") && !StringUtils.isEmpty(jsonObject.optString("validate_code")))
									verificationCode = jsonObject.optString("validate_code");
								// When both fields are present the event value is
								// "code&timestamp", for example "1234" and "99" give "1234&99".
								// Listeners split on "&".
								if (verificationCode != null && jsonObject.has("timestamp") && !StringUtils.isEmpty(jsonObject.optString("timestamp"))){
									verificationCode += "&" + jsonObject.optString("timestamp");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Fired whatever the response code, including when parsing threw part way.
						fireEvent(VEHICLE_CONTROL_VERIFICATIONCODE, new Object[] {String.valueOf(code), verificationCode});
					}
				});
	}
	/**
	 * 远程控制执行命令
	 *
	 */
	public void vehicleControlExecute(String serial_no,String mine_car_Id, String operate_type, String operate_param, String validateCode) {
		Map<String, String> params = new ArrayMap<String,String>();
		params.put("serial_no", serial_no);
		params.put("mine_car_id", mine_car_Id);
		// "id" is fixed at "32" for every command; the command detail travels in "content" and the
		// user's code in "validate_code".
		params.put("id", "32");
		params.put("content", operate_param);
		params.put("validate_code", validateCode);
		goloInterface.getServerJson(InterfaceConfig.CAR_CONTROL_SEND_CAR_CONTROL_COMMAND, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
										   JSONObject jsonObject) {
						// Only the server message is forwarded; the JSON body is dropped.
						fireEvent(VEHICLE_CONTROL_EXECUTE, new Object[] {String.valueOf(code),msg});
					}
				});
	}
	
	/** 开启试用
	 *  <p>Function: vehicleControlStartTrial</p>
	 */
	public void vehicleControlStartTrial(String serial_no,
			String mine_car_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("minecar_id", mine_car_id);
		goloInterface.getServerJson(InterfaceConfig.CAR_CONTROL_PROBATION_CAR_CONTROL, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
										   JSONObject jsonObject) {
						fireEvent(VEHICLE_CONTROL_STARTTRIAL, new Object[] {String.valueOf(code),msg});
					}
				});
	}

	/**提交订单
	 */
	public void submitOrder(Map<String, String> signMap) {
		goloInterface.postServerJson(InterfaceConfig.ORDER_CREATE, signMap,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
							JSONObject jsonObject) {
						// A null body makes optString throw a NullPointerException; the catch then
						// fires the same event with msg in the second slot. A body without
						// "order_id" gives "" through optString, so the second slot holds an order
						// id, "" or a message.
						try {
							String order_id = jsonObject.optString("order_id");
							fireEvent(VEHICLE_CONTROL_CREATE_ORDER, new Object[] {String.valueOf(code),order_id});
						} catch (Exception e) {
							e.printStackTrace();
							fireEvent(VEHICLE_CONTROL_CREATE_ORDER, new Object[] {String.valueOf(code),msg});
						}
					}
				});
	}
	
	/**
	 * 申请校验码时的校验信息
	 */
	public void verify(){
		// Sends an empty parameter map; the event carries the ContactInformation object from the
		// reply.
		goloInterface.getServer(InterfaceConfig.USER_GET_CONTACT, new HashMap<String, String>(),
				new HttpResponseEntityCallBack<ContactInformation>() {
					@Override
					public void onResponse(int code, String msg, ContactInformation data) {
						fireEvent(VEHICLE_CONTROL_COFIRM_MOBILE, new Object[] {String.valueOf(code),data});
					}
				});
	}
	
	/**
	 * 车辆换绑手机发送信息给服务器
	 */
	public void carControlChangeBindMobile(String serial_no,String mobile_code,String code){
		HashMap<String, String> params = new HashMap<String, String>();
		// The user id is read from the UserInfoManager singleton when the request is built, not
		// when the reply arrives.
		params.put("user_id", UserInfoManager.getInstance().getUserId());
		params.put("serial_no", serial_no);
		params.put("mobile_code", mobile_code);
		params.put("code", code);
		goloInterface.getServerJson(InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject entity) {
						// The callback's code parameter shadows the method's code argument, so the
						// event carries the response code, not the validation code sent.
						fireEvent(VEHICLE_CONTROL_CHANGE_BIND_MOBILE, new Object[] {String.valueOf(code),msg});
					}
				});
	}

	/**
	 * Builds a device identifier and asks the server whether it is bound to the given serial
	 * number. It uses the telephony device id and falls back to ANDROID_ID when that is empty.
	 */
	public void checkMobile(String serial_no ,Context context ) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mobile_code = tm.getDeviceId();
		if (StringUtils.isEmpty(mobile_code)) {
			mobile_code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// A 14-character identifier is padded to 15 with a trailing "0", for example
		// "12345678901234" becomes "123456789012340"; other lengths are sent unchanged.
		if (!StringUtils.isEmpty(mobile_code) && mobile_code.length() == 14) {
			mobile_code += "0";
		}
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("mobile_code", mobile_code);
		goloInterface.getServer(InterfaceConfig.CAR_CONTROL_VALIDATE_MOBILE_BINDING, params,
				new HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int code, String msg, String json) {
						// On code 0 the raw response String is forwarded; on any other code the
						// second slot is the literal "1".
						fireEvent(VEHICLE_CONTROL_CHECK_MOBILE, new Object[] {String.valueOf(code), code == 0 ? json : "1"});
					}
				});
	}

	/**
	 *  获取到手机校验码
	 *  @param mobile
	 */
	public void getVerifyRequest(String mobile){
		HashMap<String, String> params = new HashMap<String, String>();
		// The language is fixed at "zh"; the phone number is sent as "keyword".
		params.put("lang", "zh");
		params.put("keyword", mobile);
		goloInterface.postServerJson(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,
										   JSONObject jsonObject) {
						fireEvent(VEHICLE_CONTROL_VERIFYREQUEST, new Object[] {String.valueOf(code),msg});
					}
				});
	}

	/**
	 * The caller-built params are passed straight through without being checked or changed.
	 */
	public void isBindPsw(Map<String, String> params) {
		goloInterface.getServer(InterfaceConfig.UBIND_IS_PAYWORD, params,new HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int code, String msg,String entity) {
						fireEvent(VEHICLE_CONTROL_BIND_PSW, new Object[] {String.valueOf(code), entity });
					}
				});
	}

	public void payCheck(Map<String, String> params) {
		goloInterface.postServerJson(InterfaceConfig.PAY_CHECK, params,new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,JSONObject jsonObject) {
						fireEvent(VEHICLE_CONTROL_PAY_CHECK, new Object[] {String.valueOf(code),msg,jsonObject });
					}
				});
	}
	/**
	 * 有密码修改
	 */
	public void setControlNewPsw(Map<String, String> params) {
		// Uses postServer with a String entity, while setControlNewPswOld uses postServerJson.
		// Both fire VEHICLE_CONTROL_SET_PSW, so the third slot is a String or a JSONObject
		// depending on which method ran, and the event id alone does not tell them apart.
		goloInterface.postServer(InterfaceConfig.UBIND_FIND_PAYWORD, params,new HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int code, String msg,String entity) {
						fireEvent(VEHICLE_CONTROL_SET_PSW, new Object[] {String.valueOf(code),msg,entity });
					}
				});
	}
	/**
	 * 无密码修改
	 */
	public void setControlNewPswOld(Map<String, String> params) {
		goloInterface.postServerJson(InterfaceConfig.UBIND_SET_PAYWORD, params,new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg,JSONObject jsonObject) {
						fireEvent(VEHICLE_CONTROL_SET_PSW, new Object[] {String.valueOf(code),msg,jsonObject });
					}
				});
	}
}
