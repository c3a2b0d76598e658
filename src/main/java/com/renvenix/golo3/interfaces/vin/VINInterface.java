/*
 * Fetches vehicle data for a VIN, and the matching maintenance items, from the server. Each fetch
 * takes two asynchronous steps. First, searchAction turns a config key into a base URL. Only when
 * that succeeds is a GET built from the caller's parameter map and sent through the inherited http
 * client. The reply is decoded into a JSONMsg, its array becomes a list of model objects, and each
 * path ends in one call to the caller's callback, whose state code shows which path ran: 8 when
 * the URL lookup fails, 3 on network failure, and 4, 5 or 6 once a reply arrives.
 */
package com.renvenix.golo3.interfaces.vin;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修资料接口
 */
public class VINInterface extends BaseInterface {

	
	

	
	public VINInterface(Context context) {
		super(context);
		
	}

	/**
	 * 获取维修资料列表
	 * @param parameter
	 * @param callBack
	 */
	public void queryVIN(final Map<String, String> parameter, final HttpResponseEntityCallBack<List<VINInfo>> callBack) {
		// Nothing is sent until the URL for this config key is resolved; the resolved URL arrives
		// in searchActionSuccess below.
		searchAction(InterfaceConfig.REPAIR_CASE_GET_INFO_BY_VIN, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				// The same parameter map goes both to the URL builder and into the request
				// parameters.
				String requestUrl = HttpParamsUtils.getRequestUrl(0,url,parameter);
				http.send(context, HttpRequest.HttpMethod.GET, requestUrl, HttpParamsUtils.getRequestParams(parameter), new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						List<VINInfo> list = new ArrayList<VINInfo>();
						JSONMsg msg = new JSONMsg();
						// State 5 survives only if parsing throws before the check below decides.
						// It becomes 4 for state code 0 with a non-empty array, and 6 for any
						// other reply that parsed.
						int state=5;
						try {
							msg.decode(new JSONObject(responseInfo.result));
							JSONArray jsonarray = msg.getJsonArray();
							// A non-zero server state code and an empty or missing array all lead
							// to state 6 with an empty list, so the state alone does not tell them
							// apart.
							if (msg.getStateCode() == 0 && jsonarray != null && jsonarray.length() > 0) {
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject json = jsonarray.getJSONObject(i);
									// Each key is copied only when present, so an absent key
									// leaves that VINInfo field at its default. optString renders
									// non-string JSON values as text; for example, a ZDJG of 12.5
									// becomes "12.5".
									VINInfo mVINInfo=new VINInfo();
									//车家
									if(json.has("CJ")){
										mVINInfo.setCJ(json.optString("CJ"));
									}
									//车型
									if(json.has("CX")){
										mVINInfo.setCX(json.optString("CX"));
									}
									//销售名称
									if(json.has("XSMC")){
										mVINInfo.setXSMC(json.optString("XSMC"));
									}
									//年款
									if(json.has("NK")){
										mVINInfo.setNK(json.optString("NK"));
									}
									//排放标准
									if(json.has("PFBZ")){
										mVINInfo.setPFBZ(json.optString("PFBZ"));
									}
									//级别
									if(json.has("JB")){
										mVINInfo.setJB(json.optString("JB"));
									}
									//总的价格
									if(json.has("ZDJG")){
										mVINInfo.setZDJG(json.optString("ZDJG"));
									}
									if(json.has("SSNF")){
										mVINInfo.setSSNF(json.optString("SSNF"));
									}
									//上市月份
									if(json.has("SSYF")){
										mVINInfo.setSSYF(json.optString("SSYF"));
									}
									//生产年份
									if(json.has("SCNF")){
										mVINInfo.setSCNF(json.optString("SCNF"));
									}
									//停产年份
									if(json.has("TCNF")){
										mVINInfo.setTCNF(json.optString("TCNF"));
									}
									//国别
									if(json.has("GB")){
										mVINInfo.setGB(json.optString("GB"));
									}
									if(json.has("QGRJ")){
										mVINInfo.setQGRJ(json.optString("QGRJ"));
									}
									//排量
									if(json.has("PL")){
										mVINInfo.setPL(json.optString("PL"));
									}
									//进气系统
									if(json.has("JQXS")){
										mVINInfo.setJQXS(json.optString("JQXS"));
									}
									//燃油类型
									if(json.has("RYLX")){
										mVINInfo.setRYLX(json.optString("RYLX"));
									}
									//燃油标号
									if(json.has("RYBH")){
										mVINInfo.setRYBH(json.optString("RYBH"));
									}
									//功率
									if(json.has("GL")){
										mVINInfo.setGL(json.optString("GL"));
									}
									//扭矩
									if(json.has("NJ")){
										mVINInfo.setNJ(json.optString("NJ"));
									}
									//扭矩转速
									if(json.has("NJZS")){
										mVINInfo.setNJZS(json.optString("NJZS"));
									}
									if(json.has("YSB")){
										mVINInfo.setYSB(json.optString("YSB"));
									}
									if(json.has("GYFS")){
										mVINInfo.setGYFS(json.optString("GYFS"));
									}
									//综合工况油耗
									if(json.has("ZHGKYH")){
										mVINInfo.setZHGKYH(json.optString("ZHGKYH"));
									}
									//最高时速
									if(json.has("ZGSS")){
										mVINInfo.setZGSS(json.optString("ZGSS"));
									}
									if(json.has("BSQLX")){
										mVINInfo.setBSQLX(json.optString("BSQLX"));
									}
									//挡位数
									if(json.has("DWS")){
										mVINInfo.setDWS(json.optString("DWS"));
									}
									//座级
									if(json.has("ZJ")){
										mVINInfo.setZJ(json.optString("ZJ"));
									}
									if(json.has("ZBZL")){
										mVINInfo.setZBZL(json.optString("ZBZL"));
									}
									if(json.has("QYXRJ")){
										mVINInfo.setQYXRJ(json.optString("QYXRJ"));
									}
									//前轮胎规格
									if(json.has("QLTGG")){
										mVINInfo.setQLTGG(json.optString("QLTGG"));
									}
									//后轮胎规格
									if(json.has("HLTGG")){
										mVINInfo.setHLTGG(json.optString("HLTGG"));
									}
									//前轮谷规格 
									if(json.has("QLGGG")){
										mVINInfo.setQLGGG(json.optString("QLGGG"));
									}
									//后轮谷规格
									if(json.has("HLGGG")){
										mVINInfo.setHLGGG(json.optString("HLGGG"));
									}
									//不同规格
									if(json.has("BTGG")){
										mVINInfo.setBTGG(json.optString("BTGG"));
									}
									
									
									// Items are appended in the server's array order.
									list.add(mVINInfo);
								}
								// Reached only after every element was parsed, so state 4 always
								// comes with the full list.
								state=4;
							}else{
								state=6;
							}
						}catch (JSONException e) {
							e.printStackTrace();
							// This return does not skip the finally block. On a malformed body or
							// element, the callback still fires, with state 5 and whatever items
							// were added before the failure.
							return;
						}finally{
							// Runs on every onSuccess path, so a full result, an empty result and
							// a parse error all report through this single call.
							callBack.onResponse(state, 0, msg.getCode(), msg.getMsg(), list);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP failure: state 3, code -1, the library's message, and a
						// null list rather than an empty one, so callers must check for null.
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				// URL lookup failed, so no request is made; the caller gets state 8 with no
				// message and a null list.
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}

	/**
	 * 获取保养信息
	 * @param parameter
	 * @param callBack
	 */
	public void queryMaintenance(final Map<String, String> parameter, final HttpResponseEntityCallBack<List<VINPTInfo>> callBack) {
		// Same flow and state codes as queryVIN, but with a different config key, and each array
		// element is parsed into a VINPTInfo.
		searchAction(InterfaceConfig.REPAIR_CASE_GET_INFO_PTINFO, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String url) {
				String requestUrl = HttpParamsUtils.getRequestUrl(0,url,parameter);
				http.send(context, HttpRequest.HttpMethod.GET, requestUrl, HttpParamsUtils.getRequestParams(parameter), new RequestCallBack<String>() {
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						List<VINPTInfo> list = new ArrayList<VINPTInfo>();
						JSONMsg msg = new JSONMsg();
						int state=5;
						try {
							msg.decode(new JSONObject(responseInfo.result));
							JSONArray jsonarray = msg.getJsonArray();
							if (msg.getStateCode() == 0 && jsonarray != null && jsonarray.length() > 0) {
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject json = jsonarray.getJSONObject(i);
									VINPTInfo mVINPTInfo=new VINPTInfo();
									// Only these three keys are read; any other keys in an element
									// are ignored, and a missing one keeps the VINPTInfo default.
									if(json.has("byxmdm")){
										mVINPTInfo.setByxmdm(json.optString("byxmdm"));
									}
									if(json.has("bydz")){
										mVINPTInfo.setBydz(json.optString("bydz"));
									}
									if(json.has("remake")){
										mVINPTInfo.setRemake(json.optString("remake"));
									}
								
									
									list.add(mVINPTInfo);
								}
								state=4;
							}else{
								state=6;
							}
						}catch (JSONException e) {
							e.printStackTrace();
							// As in queryVIN, the finally block still runs after this return and
							// reports state 5 with the items parsed so far.
							return;
						}finally{
							// Called once per reply, whether it parsed or not.
							callBack.onResponse(state, 0, msg.getCode(), msg.getMsg(), list);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Network failure is reported the same way as in queryVIN: state 3, code
						// -1, null list.
						callBack.onResponse(3, 0, -1, msg, null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				// No URL means no request; the caller is told with state 8.
				callBack.onResponse(8, 0, 0, null, null);
			}
		});
	}


}
