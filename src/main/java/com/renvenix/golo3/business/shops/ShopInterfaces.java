/*
 * Sends the branch-shop HTTP requests: each public method first resolves a service name through
 * searchAction, then builds a URL with HttpParamsUtils.getRequestUrl and sends it with the
 * inherited http client. Replies are decoded through JSONMsg and reported on the caller's
 * callback, whose first argument marks the outcome. The codes are 4 when data was parsed, 3 for a
 * transport failure, 6 for an empty or undecodable reply, 7 for a missing or empty array, and 8
 * when the service name could not be resolved.
 */
package com.renvenix.golo3.business.shops;

import android.content.Context;

import com.renvenix.golo3.business.shops.model.SellerShop;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.http.HttpParamsUtils;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店接口
 */
public class ShopInterfaces extends BaseInterface {

	public ShopInterfaces(Context context) {
		super(context);
	}

	/**
	 * 获取分店信息服务
	 * 
	 * @param callBack
	 */
	public void getSellerBranchShops(
			final HttpResponseEntityCallBack<ArrayList<SellerShop>> callBack) {
		// No request is sent until the service lookup succeeds, and a failed lookup goes to
		// searchActionFaile instead.
		searchAction(InterfaceConfig.SELLER_BRANCH_SHOPS, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String serviceName) {
				// Null params: this request carries no values supplied by the caller.
				String reurl = HttpParamsUtils.getRequestUrl(
						0, serviceName, null);
				http.send(context, HttpRequest.HttpMethod.GET, reurl, null,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// An absent or empty body is reported as 6 with "inval result" and
								// is not parsed.
								if (responseInfo != null && !StringUtils.isEmpty(responseInfo.result)) {
									JSONMsg jsonMsg = new JSONMsg();
									try {										
										jsonMsg.decode(new JSONObject(responseInfo.result));
										JSONArray jsonArray = jsonMsg.getJsonArray();
										if(jsonArray != null){											
											int len = jsonArray.length();
											// Only id and pub_name are read for each entry, and
											// the raw array text is returned as the message
											// alongside the list.
											if (len > 0) {
												ArrayList<SellerShop> shopArray = new ArrayList<SellerShop>();
												for (int i = 0; i < len; i++) {
													SellerShop shop = new SellerShop();
													JSONObject jobj = jsonArray.getJSONObject(i);
													shop.setShopId(decodeJsonString(jobj, "id"));
													shop.setShopName(decodeJsonString(jobj, "pub_name"));
													shopArray.add(shop);
												}
												callBack.onResponse(4, 0, 0, jsonArray.toString() , shopArray);
												return;
											}
										}
										// Reached when the reply has no array or an empty one, so
										// callers get 7 with a null list rather than an empty
										// list.
										callBack.onResponse(7, -1, -1, null, null);
									} catch (Exception e) {
										e.printStackTrace();
										// Any parse failure, including an array element that is
										// not a JSON object, reports 6 with "decode error".
										callBack.onResponse(6, -1, -1, "decode error", null);
									}
								} else {
									callBack.onResponse(6, -1, -1,"inval result", null);
								}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								// Transport errors pass the library's message through with code 3.
								callBack.onResponse(3, -1, -1, msg, null);
							}
							
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, -1, -1, null, null);
			}

		});
	}
	
	/**
	 * 
	 * 获取分店列表接口
	 */
	public void getBrachShopsList(final Map<String, String> params, final HttpResponseEntityCallBack<ArrayList<SellerShop>> callBack) {
		searchAction(InterfaceConfig.SELLER_BRANCH_SHOPS_LIST, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String serviceName) {
				// Unlike getSellerBranchShops, this method places the caller's params into the
				// request URL.
				String reurl = HttpParamsUtils.getRequestUrl(0, serviceName, params);
				http.send(context, HttpRequest.HttpMethod.GET, reurl, null, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null responseInfo throws inside this try and ends in the catch, which
						// reports 6 with no message.
						try {
							String json = responseInfo.result;
							if(StringUtils.isEmpty(json)){
								callBack.onResponse(6, -1, -1, "inval result", null);
								return;
							}
							JSONMsg jsonMsg = new JSONMsg();
							jsonMsg.decode(new JSONObject(json));
							JSONArray jsonArray = jsonMsg.getJsonArray();
							if(jsonArray != null){								
								int len = jsonArray.length();
								if(len > 0){
									ArrayList<SellerShop> list = new ArrayList<SellerShop>();
									// Each entry becomes a fuller SellerShop than in
									// getSellerBranchShops, adding contact, address, coordinate,
									// license and company fields.
									for(int i = 0; i < len; ++i){
										JSONObject jobj = jsonArray.getJSONObject(i);
										SellerShop sellerShop = new SellerShop();
										sellerShop.setShopId(decodeJsonString(jobj, "id"));
										sellerShop.setShopName(decodeJsonString(jobj, "pub_name"));
										sellerShop.setContactPersion(decodeJsonString(jobj, "contact_person"));
										sellerShop.setContactPhone(decodeJsonString(jobj, "contact_phone"));
										sellerShop.setContactEmail(decodeJsonString(jobj, "contact_email"));
										sellerShop.setAddress(decodeJsonString(jobj, "address"));
										//账号是分店的用户名
										sellerShop.setAccountMain(decodeJsonString(jobj, "account"));
										sellerShop.setLon(decodeJsonString(jobj, "longitude"));
										sellerShop.setLat(decodeJsonString(jobj, "latitude"));
										sellerShop.setLicense(decodeJsonString(jobj, "license"));
										sellerShop.setLicensePic(decodeJsonString(jobj, "license_pic"));
										sellerShop.setShopTitleName(decodeJsonString(jobj, "company_name"));
										list.add(sellerShop);
									}
									callBack.onResponse(4, 0, 0, null, list);
									return;
								}
							}
							// Follows the same empty-result rule as getSellerBranchShops: 7 with a
							// null list.
							callBack.onResponse(7, -1, -1, null, null);
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, -1, -1, null, null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, -1, -1, msg, null);
					}
					
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, -1, -1, null, null);
			}
		});
	}
	
/**
 * 新增或修改分店
 */
	public void updateOrAddBranchShop(final Map<String, String> params, final File file, final HttpResponseEntityCallBack<String> callBack) {
		// Null params are rejected with 3 before any service lookup, because every body field is
		// read from params.
		if(params == null){
			callBack.onResponse(3, -1, -1, null, null);
			return;
		}
		searchAction(InterfaceConfig.SELLER_UPDATE_ADD_BRANCH, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String serviceName) {
				RequestParams requestParams = new RequestParams();
				// Each field is converted with String.valueOf and added to the body whether or not
				// the map holds a value for it.
				requestParams.addBodyParameter("branch_id", String.valueOf(params.get("branch_id")));
				requestParams.addBodyParameter("pub_name", String.valueOf(params.get("pub_name")));
				requestParams.addBodyParameter("contact_person", String.valueOf(params.get("contact_person")));
				requestParams.addBodyParameter("contact_phone", String.valueOf(params.get("contact_phone")));
				requestParams.addBodyParameter("longitude", String.valueOf(params.get("longitude")));
				requestParams.addBodyParameter("latitude", String.valueOf(params.get("latitude")));
				requestParams.addBodyParameter("street", String.valueOf(params.get("street")));
				// image1 is attached only when a file is given.
				if(file != null){
					requestParams.addBodyParameter("image1", file);
				}
				// Unlike the other fields, user_name and password are added only when params holds
				// a value for them.
				if(params.get("user_name") != null){
					requestParams.addBodyParameter("user_name", String.valueOf(params.get("user_name")));
				}
				if(params.get("password") != null){
					requestParams.addBodyParameter("password", String.valueOf(params.get("password")));
				}
				requestParams.addBodyParameter("company_name", String.valueOf(params.get("company_name")));
				// The same params also go into the URL, built here with first argument 1 instead
				// of the 0 used by the two GET requests.
				String reurl = HttpParamsUtils.getRequestUrl(1, serviceName, params);
				http.send(context, HttpRequest.HttpMethod.POST, reurl, requestParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							if(StringUtils.isEmpty(responseInfo.result)){
								callBack.onResponse(6, -1, -1, null, null);
								return;
							}
							JSONMsg jsonMsg = new JSONMsg();
							jsonMsg.decode(new JSONObject(responseInfo.result));
							// Success depends only on the decoded code being 0, and the callback
							// then receives "0" as its data. Any other code is passed as the
							// second argument with outcome 6.
							if(jsonMsg.getCode() == 0){
								callBack.onResponse(4, 0, 0, null, "0");
							}else{
								callBack.onResponse(6, jsonMsg.getCode(), -1, null, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onResponse(6, -1, -1, null, null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, -1, -1, msg, null);
					}
					
				});
			}
			
			// A lookup failure reports 8, as in the other two methods.
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, -1, -1, null, null);
			}
		});
	}
}
