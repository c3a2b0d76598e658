/*
 * Talks to the connector's local HTTP admin API at the configured connector address to log in, log
 * out, set and read the WIFI name and password, and read terminal status. Each public method
 * builds a URL from ROOT_URL plus a path and sends it through one shared HttpUtils using one of
 * the two httpSend overloads. The reply becomes an integer code handed to the caller's callback,
 * so results arrive asynchronously and never as return values. The apikey from a successful login
 * is kept in a static field and appended as a query parameter by logout, setWIFI and
 * getWIFIStatus, so login must succeed before those calls carry a key; getSNStatus sends none.
 */
package com.renvenix.golo3.obdapi;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.golo3.http.HttpMsgCenter;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.o2o.pay.alipay.Base64;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ObdApiManage {
	/**
	 * Connection timeout in milliseconds, 10 * 1000 = 10000, given to HttpMsgCenter.builder when
	 * the shared HttpUtils is created.
	 */
	private static final int DEFAULT_CONN_TIMEOUT = 10 * 1000;// 链接服务超时时间
	/**
	 * Read once when the class is initialised, so a later change to
	 * ApplicationConfig.appInfo.connector_api does not reach this class.
	 */
	private static final String ROOT_URL = ApplicationConfig.appInfo.connector_api; //URL (设置中的接头地址)
	private static final String LOGIN_URL = "/admin/login"; //登陆
	private static final String LOGOUT_URL = "/admin/logout"; //登出
	private static final String SETWIFI_URL = "/wifi/set"; //设置WIFI
	private static final String GETWIFISTATUS_URL = "/wifi/status"; //获取WIFI状态
	private static final String GETSNSTATUS_URL = "/status"; //获取端终状态
	private HttpUtils http;
	private Context mContext;
	/**
	 * Static, so a key obtained by login in one instance is used by every instance, and it is
	 * replaced on each successful login.
	 */
	private static String apikey = "";//密钥
	

	public ObdApiManage(Context context){
		http = HttpMsgCenter.builder(DEFAULT_CONN_TIMEOUT).getHttpUtils();
		mContext = context;
	}
	
	/**
	 * 端终登录函数
	 * 
	 * @param username
	 * @param password
	 * @param callBack
	 */
	public void login(String username, String password, final ObdApiInterface callBack){
		try{
			HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
			String url = ROOT_URL + LOGIN_URL;
			JSONObject param = new JSONObject();
			param.put("username", username);
			param.put("password", password);
			// The JSON text is sent as the raw request body, such as
			// {"username":"u","password":"p"}.
			StringEntity se = new StringEntity(param.toString());
			RequestParams requestParams = new RequestParams();
			requestParams.setBodyEntity(se);
			httpSend(method, url, requestParams, new HttpResponseEntityCallBack<JSONObject>() {
				@Override
				public void onResponse(int stateCode, int cmdCode, int code, String msg,
						JSONObject result) {
					// Success needs both code 0 and an apikey in the result object. A reply
					// {"errorCode":"0","errorDesc":"ok","result":{"apikey":"k"}} stores k and
					// reports 0, while code 0 without apikey, or any non-zero code, reports -1.
					if (code == 0) {
						try {
							if (result.has("apikey")) {
								apikey = result.getString("apikey");
								callBack.OnResult(0);
							} else {
								callBack.OnResult(-1);
							}
							
						} catch (Exception e1) {
							callBack.OnResult(-1);
						}
					} else {
						callBack.OnResult(-1);
					}
				}
			});
		}catch (Exception e) {
			callBack.OnResult(-1);
		}
	}
	
	/**
	 * 端终登出函数
	 * 
	 */
	public void logout(){
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		String url = ROOT_URL + LOGOUT_URL + "?apikey=" + apikey;
		// The reply is ignored and apikey is left unchanged.
		httpSend(method, url, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int stateCode, int cmdCode, int code, String msg,
					JSONObject result) {
			}
		});
	}
	
	/**
	 * 设置WIFI名称及密码
	 * 
	 * @param ssid
	 * @param pwd
	 * @param callBack
	 */
	public void setWIFI(String ssid, String pwd, final ObdApiInterface callBack){
		try{
			HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
			final String url = ROOT_URL + SETWIFI_URL + "?apikey=" + apikey;
			final String ssid_g = ssid;
			final String pwd_g = pwd;
			JSONObject param = new JSONObject();
			param.put("ssid", ssid_g);
			// security is sent as the fixed value 12. The password is Base64-encoded from its
			// bytes in the platform default charset, and getWIFIStatus reverses this when reading.
			param.put("security", 12);
			param.put("password", Base64.encode(pwd_g.getBytes()));
			StringEntity se = new StringEntity(param.toString());
			RequestParams requestParams = new RequestParams();
			requestParams.setBodyEntity(se);
			httpSend(method, url, requestParams, new HttpResponseEntityCallBack<JSONObject>() {
				@Override
				public void onResponse(int stateCode, int cmdCode, int code, String msg,
						JSONObject result) {
					// Passes the server's errorCode through unchanged, so callers see 0, the
					// device's own error codes, or -1 for transport and parse failures.
					callBack.OnResult(code); //返回设置结果
				}
			});
		}catch (Exception e) {
			callBack.OnResult(-1);
		}
	}
	
	/**
	 * 获取WIFI状态（SSID和密码）
	 * 
	 * @param callBack
	 */
	public void getWIFIStatus(final ObdGetWifiStatusInterface callBack){
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		String url = ROOT_URL + GETWIFISTATUS_URL + "?apikey=" + apikey;
		httpSend(method, url, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int stateCode, int cmdCode, int code, String msg,
					JSONObject result) {
				
				// The password arrives Base64-encoded and is decoded, then rebuilt as a string by
				// changeString. A non-zero code or a missing key returns the code with two empty
				// strings.
				if ((0 == code) && (result.has("ssid")) && (result.has("password"))) {
					try {
						String SSID = result.getString("ssid");
						String PWD = changeString(Base64.decode(result.getString("password")));
						callBack.OnResult(code, SSID, PWD);
					} catch (Exception e) {
						callBack.OnResult(-1, "", "");
					}
				} else {
					callBack.OnResult(code, "", "");
				}
			}
		});
	}
	
	/**
	 * 获取端终信息（SSID和序列号）
	 * 
	 * @param callBack
	 */
	public void getSNStatus(final ObdGetWifiStatusInterface callBack){
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		String url = ROOT_URL + GETSNSTATUS_URL;
		httpSend(method, url, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int stateCode, int cmdCode, int code, String msg,
					JSONObject result) {
				// All three keys must be present even though model is not passed on. Here the
				// callback's two strings carry the SSID and the serial number, not a password.
				if ((0 == code) && (result.has("ssid")) && (result.has("sn")) && (result.has("model"))) {
					try {
						String model = result.getString("model");
						String SSID = result.getString("ssid");
						String sn = result.getString("sn");
						callBack.OnResult(code, SSID, sn);
					} catch (Exception e) {
						callBack.OnResult(-1, "", "");
					}
				} else {
					callBack.OnResult(code, "", "");
				}
			}
		});
	}
	
	
	/**
	 * Unwraps the device's JSON envelope. The reply must contain both errorCode and errorDesc;
	 * errorCode is parsed from its string form, and the optional result object is passed on, or
	 * null when absent. stateCode and cmdCode are always 0 and msg always null. A missing key,
	 * unparsable body or transport failure maps to code -1. For example,
	 * {"errorCode":"10006","errorDesc":"x"} gives code 10006 with a null result.
	 */
	private void httpSend(HttpRequest.HttpMethod method, String url, RequestParams params,
			final HttpResponseEntityCallBack<JSONObject> callBack) {
		http.send(mContext, method, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.has("errorCode") && jsonObject.has("errorDesc")) {
						if(jsonObject.has("result")){
							callBack.onResponse(0, 0, Integer.parseInt(jsonObject.getString("errorCode")),
							                    null, jsonObject.getJSONObject("result"));
						}else{
							callBack.onResponse(0, 0, Integer.parseInt(jsonObject.getString("errorCode")),
								                null, null);
						}
					} else {
						callBack.onResponse(0, 0, -1, null, null);
					}
				} catch (Exception e) {
					callBack.onResponse(0, 0, -1, null, null);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onResponse(0, 0, -1, null, null);
			}
		});
	}
	/**
	 * Same envelope handling as the overload above, for requests without a body.
	 */
	private void httpSend(HttpRequest.HttpMethod method, String url, final HttpResponseEntityCallBack<JSONObject> callBack) {
		http.send(mContext, method, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.has("errorCode") && jsonObject.has("errorDesc")) {
						if(jsonObject.has("result")){
							callBack.onResponse(0, 0, Integer.parseInt(jsonObject.getString("errorCode")),
							                    null, jsonObject.getJSONObject("result"));
						}else{
							callBack.onResponse(0, 0, Integer.parseInt(jsonObject.getString("errorCode")),
								                null, null);
						}
					} else {
						callBack.onResponse(0, 0, -1, null, null);
					}
				} catch (Exception e) {
					callBack.onResponse(0, 0, -1, null, null);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onResponse(0, 0, -1, null, null);
				
			}
		});
	}
	
	/**
	 * Returns an empty string for a null or zero-length array; otherwise it decodes the bytes with
	 * the platform default charset.
	 */
	private String changeString(byte[] bits){
		String str = "";
		if (bits != null && bits.length > 0) {
			str = new String(bits);
		} else {
			str = "";
		}
		return str;
	}
	
	//错误打印
	private void showErrorInfo(int errorCode){
		// Maps the device's error codes, plus -1 for request failures, to user-facing messages.
		// Any code not listed falls to the default message, and the text is shown as a long Toast
		// on mContext.
		String errtip = "";
		switch(errorCode){
		    case 0:
		    	errtip = "操作成功";
		    	break;
		    case 10001:
		    	errtip = "内存失败";
		    	break;
		    case 10002:
		    	errtip = "不支持的URL";
		    	break;
		    case 10003:
		    	errtip = "请求参数解析错误";
		    	break;
		    case 10005:
		    	errtip = "用户未登录,无权限";
		    	break;
		    case 10006:
		    	errtip = "APIKEY错误";
		    	break;
		    case 10007:
		    	errtip = "请求数据错误";
		    	break;
		    case 20101:
		    	errtip = "登陆失败";
		    	break;
		    case 20102:
		    	errtip = "查询终端状态失败";
		    	break;
		    case 20103:
		    	errtip = "修改密码失败";
		    	break;
		    case 20201:
		    	errtip = "查询WIFI状态失败";
		    	break;
		    case 20202:
		    	errtip = "设置WIFI失败";
		    	break;
		    case 20203:
		    	errtip = "查询黑名单失败";
		    	break;
		    case 20204:
		    	errtip = "添加黑名单失败";
		    	break;
		    case 20205:
		    	errtip = "删除黑名单失败";
		    	break;
		    case -1:
		    	errtip = "请求数据失败";
		    	break;
		    default:
		    	errtip = "代码抛出异常";
		}
		Toast.makeText(mContext, errtip, Toast.LENGTH_LONG).show();
	}
}
