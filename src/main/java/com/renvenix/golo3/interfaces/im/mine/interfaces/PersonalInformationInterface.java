/*
 * Talks to the server endpoints for a user's profile, contacts, region lists, hobbies, tags,
 * photos, password and phone or email binding, plus a few goods and seller calls, and reports each
 * outcome through a callback the caller supplies. Most methods follow the same path: searchAction
 * resolves an InterfaceConfig key, searchActionSuccess builds a parameter map, the inherited http
 * client sends it, and onSuccess parses the JSON into a JSONMsg and entity objects before calling
 * back with a status number. In most methods 4 follows a parsed reply, 5 a JSONException, 3 a
 * failed request or a state left unset, and 8 a failed endpoint lookup. A few methods instead post
 * through GoloInterface.postServerJson and translate its statusCode, and the two uploads run a
 * blocking send inside a ThreadPoolManager task. The class declares no fields besides the TYPE_
 * constants, so each call builds its own maps and JSONMsg.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.interfaces.im.mine.model.RegionEntity;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息接口
 */
public class PersonalInformationInterface extends BaseInterface {

	/** 用户名 */
	public final static int TYPE_SET_USERNAME = 1;
	/** 昵称 */
	public final static int TYPE_SET_NICKNAME = 2;
	/** 性别 */
	public final static int TYPE_SET_SEX = 3;
	/** 个性签名 */
	public final static int TYPE_SET_SIGNATURE = 4;
	/** 身份标示 */
	public final static int TYPE_SET_IDENTITY_TAG = 5;
	/** 时区 */
	public final static int TYPE_SET_TIME_ZONE = 6;
	/** 邮箱 */
	public final static int TYPE_SET_EMAIL = 7;
	/** 手机 */
	public final static int TYPE_SET_MOBILE = 8;
	/** 签发日期 */
	public final static int TYPE_SET_ISSUE_DATE = 9;
	/** 失效日期 */
	public final static int TYPE_SET_EXPIRY_DATE = 10;
	/** 绑定邮箱 */
	public final static int TYPE_BIND_EMAIL = 11;
	/** 绑定手機 */
	public final static int TYPE_BIND_MOBILE = 12;
	/**设置年龄*/
	public final static int TYPE_SET_AGE = 13;
	/**设置开车年龄*/
	public final static int TYPE_SET_DRIVING_AGE = 14;
	//---------------------------------------------------------------------扩展属性
	/** 设置个人标签*/
	public final static int TYPE_SET_TAG = 15;
	/** 设置用户爱好*/
	public final static int TYPE_SET_HOBBY = 16;
	/** 用户职业*/
	public final static int TYPE_SET_PROFESSION=17;
	/** 用户qq*/
	public final static int TYPE_SET_QQ=18;
	/** 用户微博*/
	public final static int TYPE_SET_WEIBO=19;
	/** 用户外媒推特*/
	public final static int TYPE_SET_TWITTER=20;
	/**用户外媒Facebook*/
	public final static int TYPE_SET_FACEBOOK=21;
	/**解除手机*/
	public final static int TYPE_UN_BIND_MOBILE = 22;
	/**设置语言*/
	public final static int TYPE_SET_LANG = 23;
	//--------------------------------------------------------------------技师用户属性
	/**技师标签*/
	public final static int TYPE_SET_TECHNICIAN_TAGE = 24;
	/**技师特长*/
	public final static int TYPE_SET_TECHNICIAN_TWORK = 25;
	/**技师等级*/
	public final static int TYPE_SET_TECHNICIAN_TLEVEL = 26;

	/**
	 * Only forwards the context; the context and http members that the request methods below use
	 * are inherited from BaseInterface, so this class holds no per-request state of its own.
	 */
	public PersonalInformationInterface(Context context) {
		super(context);
	}
	
	/**
	 * 通过国家，查询省份信息
	 * @param lan
	 * @param ncode
	 * @param callBack
	 */
	public void getAllProvince(final String lan,final String ncode,final HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		
		// Nothing is sent until searchAction resolves AREA_GET_PROVINCE and calls
		// searchActionSuccess with the endpoint URL, or searchActionFaile if it cannot; lan, ncode
		// and callBack are final so the inner classes can capture them.
		searchAction(InterfaceConfig.AREA_GET_PROVINCE, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				Map<String, String> params = new HashMap<String, String>();
				// lan and ncode are put in as given, null included, and the same map is handed to
				// both getRequestUrl and getRequestParams.
				params.put("lan", lan);
				params.put("ncode", ncode);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// state starts at 3 and only reaches 4 when the reply carries a data
						// array, so a reply without one comes back as 3 with an empty list rather
						// than null.
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						List<RegionEntity> provinceList = new ArrayList<RegionEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray array = jsonMsg.getJsonArray();
							if(array!=null){
								// Every array element becomes one RegionEntity even when pcode or
								// display is missing; those fields are just left unset. For
								// example, an array of 3 objects where one lacks pcode still
								// yields a list of 3.
								for (int i = 0; i < array.length(); i++) {
									JSONObject object_province = array.getJSONObject(i);
									RegionEntity region_province = new RegionEntity();
									// Requiring has plus a non-empty value means a key present
									// with an empty string is treated the same as a missing key.
									if (object_province.has("pcode") && !StringUtils.isEmpty(object_province.getString("pcode"))) {
										region_province.setPcode(object_province.getString("pcode"));
									}
									if (object_province.has("display") && !StringUtils.isEmpty(object_province.getString("display"))) {
										region_province.setDisplay(object_province.getString("display"));
									}
									provinceList.add(region_province);
								}
								// An empty array still counts as success: the loop runs zero times
								// and the caller gets state 4 with an empty list.
								state = 4;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							// A malformed body or an element that is not an object lands here;
							// entries parsed before the error stay in provinceList, so the caller
							// can receive 5 with a partial list.
							state = 5;
						}finally{
							// Calling back in finally means onSuccess reports exactly once
							// whatever the parse outcome, with jsonMsg's code and message and the
							// list built so far.
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), provinceList);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The transport failure path reports state 3, code -1 and a null list, so
						// callers must null-check the entity here even though onSuccess never
						// passes null.
						callBack.onResponse(3,0,-1,null,null); 
					}
				});
			}

			@Override
			public void searchActionFaile() {
				// State 8 is used only when the endpoint lookup itself fails, before any request
				// exists.
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}

	
	/**
	 * 通过省份，查询城市信息
	 * @param lan
	 * @param pcode
	 * @param callBack
	 */
	public void getAllCity(final String lan,final String pcode,final HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		
		// Same lookup, request and parsing pattern as getAllProvince, keyed by AREA_GET_CITY and
		// filtered by pcode instead of ncode.
		searchAction(InterfaceConfig.AREA_GET_CITY, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				Map<String, String> params = new HashMap<String, String>();
				params.put("lan", lan);
				params.put("pcode", pcode);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						List<RegionEntity> cityList = new ArrayList<RegionEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray array = jsonMsg.getJsonArray();
							if(array!=null){
								for (int i = 0; i < array.length(); i++) {
									JSONObject object_city = array.getJSONObject(i);
									RegionEntity region_city = new RegionEntity();
									if (object_city.has("ccode") && !StringUtils.isEmpty(object_city.getString("ccode"))) {
										region_city.setCcode(object_city.getString("ccode"));
									}
									if (object_city.has("display") && !StringUtils.isEmpty(object_city.getString("display"))) {
										region_city.setDisplay(object_city.getString("display"));
									}
									// coordinate, lon and lat are tested but nothing is stored
									// from them, so only ccode and display reach the RegionEntity.
									if (object_city.has("coordinate") && !StringUtils.isEmpty(object_city.getString("coordinate"))) {
									}
									if (object_city.has("lon") && !StringUtils.isEmpty(object_city.getString("lon"))) {
									}
									if (object_city.has("lat") && !StringUtils.isEmpty(object_city.getString("lat"))) {
									}
									cityList.add(region_city);
								}
								// As with provinces, a missing array leaves state 3 and an empty
								// array gives 4.
								state = 4;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), cityList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
	
	/**
	 * 获得所有国家
	 * @param lan
	 * @param callBack
	 */
	public void getAllNations(final String lan,final HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		
		// Only lan is sent, and only display is copied from each element, so no code is set on the
		// returned entities here.
		searchAction(InterfaceConfig.AREA_GET_COUNTRY, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				Map<String, String> params = new HashMap<String, String>();
				params.put("lan", lan);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						List<RegionEntity> countryList = new ArrayList<RegionEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray array = jsonMsg.getJsonArray();
							if(array!=null){
								for (int i = 0; i < array.length(); i++) {
									JSONObject object_nation = array.getJSONObject(i);
									RegionEntity region_nation = new RegionEntity();
									if (object_nation.has("display") && !StringUtils.isEmpty(object_nation.getString("display"))) {
										region_nation.setDisplay(object_nation.getString("display"));
									}
									countryList.add(region_nation);
								}
								state = 4;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), countryList);
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null); 
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
	
	/**
	 * 根据城市查询所有的区域名称
	 * @param lan
	 * @param pcode 城市编码，作为 ccode 传入
	 * @param callBack
	 */
	public void getAllRegion(final String lan,final String pcode,final HttpResponseEntityCallBack<List<RegionEntity>> callBack){
		
		// Same pattern as getAllCity against AREA_GET_REGION; each returned entity keeps only
		// display.
		searchAction(InterfaceConfig.AREA_GET_REGION, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				Map<String, String> params = new HashMap<String, String>();
				params.put("lan", lan);
				params.put("ccode", pcode);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						List<RegionEntity> regionList = new ArrayList<RegionEntity>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray array = jsonMsg.getJsonArray();
							if(array!=null){
								for (int i = 0; i < array.length(); i++) {
									JSONObject object_region = array.getJSONObject(i);
									RegionEntity region_region = new RegionEntity();
									if (object_region.has("rcode") && !StringUtils.isEmpty(object_region.getString("rcode"))) {
										// rcode 不保存
									}
									if (object_region.has("display") && !StringUtils.isEmpty(object_region.getString("display"))) {
										region_region.setDisplay(object_region.getString("display"));
									}
									regionList.add(region_region);
								}
								state = 4;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), regionList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
	
	/**
	 * 获取用户的基本资料
	 * @param params 所需参数，如果有target_id，直接传入，如果没有的就不传
	 * @param callBack
	 */
	public void getBaseUserInfo(final Map<String,String> params,final HttpResponseEntityCallBack<JSONObject> callBack){
		
		// The caller's map is used unchanged for both URL and body, and it is read only when
		// searchActionSuccess runs, not at call time.
		searchAction(InterfaceConfig.USER_GET_BASE_INFO_CAR_LOGO, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						JSONObject jsonObject = null;
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							jsonObject = jsonMsg.getJsonObject();
							// State becomes 4 as soon as the body decodes, even if it had no data
							// object, so a 4 can arrive with a null JSONObject.
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), jsonObject);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 * 获取用户的联系资料
	 * @param callBack
	 */
	public void getContactInformation(final HttpResponseEntityCallBack<ContactInformation> callBack) {
		// Sends a GET with an empty parameter map and no request params; the overload below
		// differs only in adding target_id.
		searchAction(InterfaceConfig.USER_GET_CONTACT, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, new HashMap<String, String>());
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						// The ContactInformation is created before parsing, so onSuccess always
						// hands back a non-null object, possibly with no fields set.
						ContactInformation contactInformation = new ContactInformation();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							// Without a data object state stays 3, yet the empty
							// ContactInformation is still delivered.
							if(jsonObject!=null){
								// Each key is copied only when present and non-empty; absent or
								// empty keys leave the matching field at its default, so the
								// result does not distinguish the two.
								if (jsonObject.has("u_email") && !StringUtils.isEmpty(jsonObject.getString("u_email"))) {
									contactInformation.setEmail(jsonObject.getString("u_email"));									
								}
								if (jsonObject.has("u_mobile") && !StringUtils.isEmpty(jsonObject.getString("u_mobile"))) {
									contactInformation.setMobile(jsonObject.getString("u_mobile"));									
								}
								if (jsonObject.has("qq") && !StringUtils.isEmpty(jsonObject.getString("qq"))) {
									contactInformation.setQq(jsonObject.getString("qq"));									
								}
								if (jsonObject.has("weibo") && !StringUtils.isEmpty(jsonObject.getString("weibo"))) {
									contactInformation.setWeibo(jsonObject.getString("weibo"));									
								}
								if (jsonObject.has("facebook") && !StringUtils.isEmpty(jsonObject.getString("facebook"))) {
									contactInformation.setFacebook(jsonObject.getString("facebook"));									
								}
								if (jsonObject.has("twitter") && !StringUtils.isEmpty(jsonObject.getString("twitter"))) {
									contactInformation.setTwitter(jsonObject.getString("twitter"));									
								}
								// is_bind_email and is_bind_mobile are kept as the raw strings
								// from the server, not converted to booleans.
								if (jsonObject.has("is_bind_email") && !StringUtils.isEmpty(jsonObject.getString("is_bind_email"))) {
									contactInformation.setIs_bind_email(jsonObject.getString("is_bind_email"));									
								}
								if (jsonObject.has("is_bind_mobile") && !StringUtils.isEmpty(jsonObject.getString("is_bind_mobile"))) {
									contactInformation.setIs_bind_mobile(jsonObject.getString("is_bind_mobile"));									
								}
								if (jsonObject.has("roles") && !StringUtils.isEmpty(jsonObject.getString("roles"))) {
									contactInformation.setRoles(jsonObject.getString("roles"));									
								}
								
								state = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), contactInformation);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure path passes null instead of an empty ContactInformation,
						// unlike onSuccess.
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 * 用于获取指定id用户的联系资料
	 * @param target_id 指定id用户
	 * @param callBack
	 */
	public void getContactInformation(final String target_id,final HttpResponseEntityCallBack<ContactInformation> callBack) {
		// Same parsing as the parameterless overload; target_id goes both into the URL builder and
		// into the request params of the GET.
		searchAction(InterfaceConfig.USER_GET_CONTACT, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				HashMap<String , String> map = new HashMap<String , String>();
				map.put("target_id", target_id);
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, map);
				http.send(context, HttpRequest.HttpMethod.GET, url, HttpParamsUtils.getRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						ContactInformation contactInformation = new ContactInformation();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if(jsonObject!=null){
								if (jsonObject.has("u_email") && !StringUtils.isEmpty(jsonObject.getString("u_email"))) {
									contactInformation.setEmail(jsonObject.getString("u_email"));									
								}
								if (jsonObject.has("u_mobile") && !StringUtils.isEmpty(jsonObject.getString("u_mobile"))) {
									contactInformation.setMobile(jsonObject.getString("u_mobile"));									
								}
								if (jsonObject.has("qq") && !StringUtils.isEmpty(jsonObject.getString("qq"))) {
									contactInformation.setQq(jsonObject.getString("qq"));									
								}
								if (jsonObject.has("weibo") && !StringUtils.isEmpty(jsonObject.getString("weibo"))) {
									contactInformation.setWeibo(jsonObject.getString("weibo"));									
								}
								if (jsonObject.has("facebook") && !StringUtils.isEmpty(jsonObject.getString("facebook"))) {
									contactInformation.setFacebook(jsonObject.getString("facebook"));									
								}
								if (jsonObject.has("twitter") && !StringUtils.isEmpty(jsonObject.getString("twitter"))) {
									contactInformation.setTwitter(jsonObject.getString("twitter"));									
								}
								if (jsonObject.has("is_bind_email") && !StringUtils.isEmpty(jsonObject.getString("is_bind_email"))) {
									contactInformation.setIs_bind_email(jsonObject.getString("is_bind_email"));									
								}
								if (jsonObject.has("is_bind_mobile") && !StringUtils.isEmpty(jsonObject.getString("is_bind_mobile"))) {
									contactInformation.setIs_bind_mobile(jsonObject.getString("is_bind_mobile"));									
								}
								if (jsonObject.has("roles") && !StringUtils.isEmpty(jsonObject.getString("roles"))) {
									contactInformation.setRoles(jsonObject.getString("roles"));									
								}
								state = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), contactInformation);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	
	/**
	 * 设置联系资料(qq，微博，twitter,faccebook)
	 * @param qq
	 * @param weibo
	 * @param facebook
	 * @param twitter
	 * @param callBack
	 */
	public void setContactInformation(final String qq,final String weibo, final String facebook, final String twitter,final HttpResponseCallBack callBack){
		// Posts to USER_SET_EXT, the key setUserExt also uses, but can send several contact fields
		// in one request.
		searchAction(InterfaceConfig.USER_SET_EXT, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				// Values that StringUtils.isEmpty rejects are left out of the map instead of being
				// sent, so with all four empty the POST carries none of these keys.
				if (!StringUtils.isEmpty(qq)) {
					params.put("qq", qq);
				}
				if (!StringUtils.isEmpty(weibo)) {
					params.put("weibo", weibo);
				}
				if (!StringUtils.isEmpty(facebook)) {
					params.put("facebook", facebook);
				}
				if (!StringUtils.isEmpty(twitter)) {
					params.put("twitter", twitter);
				}
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							// State 4 here only means the body decoded; the server's own verdict
							// is in jsonMsg.getCode(), which is passed on for the caller to check.
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}
	
	/**
	 * 设置区域信息
	 * @param target_id 用户id
	 * @param ncode
	 * @param pcode
	 * @param ccode
	 * @param callBack
	 */
	public void setUserArea(final String target_id, final String ncode,final String pcode,final String ccode, final HttpResponseCallBack callBack){
		// All four keys are put without checks, so null arguments are passed on rather than
		// skipped, unlike setContactInformation.
		searchAction(InterfaceConfig.USER_SET_AREA, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("ncode", ncode);
				params.put("pcode", pcode);
				params.put("ccode", ccode);
				params.put("target_id", target_id);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}
	/**
	 * Same request and state handling as the overload above, without the target_id key.
	 */
	public void setUserArea(final String ncode,final String pcode,final String ccode, final HttpResponseCallBack callBack){
		searchAction(InterfaceConfig.USER_SET_AREA, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("ncode", ncode);
				params.put("pcode", pcode);
				params.put("ccode", ccode);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}
	
	
	/**
	 * 设置用户的基本信息
	 * @param value 需要设置的值
	 * @param vcode 验证码（绑定邮箱、手机时使用）
	 * @param target_id 用户id
	 * @param type 需要设置的参数(参考TYPE_XX)
	 * @param callBack
	 */
	public void setBaseUserInfo(final String value,final String vcode, final String target_id,final int type, final HttpResponseCallBack callBack){

		// Resolves USER_SET_BASE; target_id is always put first and the switch then adds the field
		// chosen by type.
		searchAction(InterfaceConfig.USER_SET_BASE, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				Map<String, String> params = new HashMap<String, String>();
				params.put("target_id", target_id);
				// Types without a case, such as TYPE_SET_DRIVING_AGE (14) and TYPE_SET_TAG (15)
				// through TYPE_UN_BIND_MOBILE (22), fall to default and send only target_id; 14 to
				// 21 are mapped by setUserExt instead.
				switch (type) {
				case PersonalInformationInterface.TYPE_SET_USERNAME:// 用户名
					params.put("uname", value);
					break;
				case PersonalInformationInterface.TYPE_SET_NICKNAME:// 昵称
					params.put("name", value);
					break;
				case PersonalInformationInterface.TYPE_SET_SEX:// 性别
					params.put("sex", value);
					break;
				case PersonalInformationInterface.TYPE_SET_SIGNATURE: // 签名
					params.put("signature", value);
					break;
				case PersonalInformationInterface.TYPE_SET_IDENTITY_TAG: // 身份标示
					params.put("identity_tag", value);
					break;
				case PersonalInformationInterface.TYPE_SET_TIME_ZONE: // 所在时区
					params.put("tzone", value);
					break;
				case PersonalInformationInterface.TYPE_SET_EMAIL: // 邮箱
					params.put("email", value);
					break;
				case PersonalInformationInterface.TYPE_SET_MOBILE: // 电话
					params.put("mobile", value);
					break;
				case PersonalInformationInterface.TYPE_SET_ISSUE_DATE: // 签发日期
					params.put("issue_date", value);
					break;
				case PersonalInformationInterface.TYPE_SET_EXPIRY_DATE: // 失效日期
					params.put("expiry_date", value);
					break;
				// Binding reuses the email key of TYPE_SET_EMAIL and adds vcode; for example type
				// 11 with value v and code c sends target_id, email=v and vcode=c.
				case PersonalInformationInterface.TYPE_BIND_EMAIL: // 绑定邮箱
					params.put("email", value);
					params.put("vcode",vcode);
					break;
				case PersonalInformationInterface.TYPE_BIND_MOBILE: // 绑定手機
					params.put("mobile", value);
					params.put("vcode",vcode);
					break;
				// TYPE_SET_AGE sends the value under birthday, not under an age key.
				case PersonalInformationInterface.TYPE_SET_AGE:// 年龄
					params.put("birthday", value);
					break; 
				case PersonalInformationInterface.TYPE_SET_LANG:// 设置语言
					params.put("lang", value);
					break; 
				//技师属性
				case PersonalInformationInterface.TYPE_SET_TECHNICIAN_TAGE:// 技师标签
					params.put("tage", value);
					break;
				case PersonalInformationInterface.TYPE_SET_TECHNICIAN_TWORK:// 技师特长
					params.put("twork", value);
					break;
				case PersonalInformationInterface.TYPE_SET_TECHNICIAN_TLEVEL:// 技师等级
					params.put("tech_level", value);
					break;
				default:
					break;
				}
				// Uses com.renvenix.golo3.http.HttpParamsUtils by full name, a different class
				// from the imported interfaces.HttpParamsUtils used elsewhere in this file, so a
				// change to one does not reach the other.
				String url = com.renvenix.golo3.http.HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, com.renvenix.golo3.http.HttpParamsUtils.getRequestParams(params), new com.lidroid.xutils.http.callback.RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								int state = 3;
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(responseInfo.result));
									state = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									state = 5;
								}finally{
									callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error,String msg) {
								callBack.onResponse(3,0,-1,null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}
	/**
	 * 设置用户的基本信息
	 * @param value 需要设置的值
	 * @param vcode 验证码（绑定邮箱、手机时使用）
	 * @param type 需要设置的参数(参考TYPE_XX)
	 * @param callBack
	 */
	public void setBaseUserInfo(final String value,final String vcode,final int type,final HttpResponseCallBack callBack){
		/** 请求所带参数 */
		Map<String, String> params = new HashMap<String, String>();
		// Builds params immediately and sends no target_id; the type-to-key mapping matches the
		// overload above, so the two switches must be changed together.
		switch (type) {
			case PersonalInformationInterface.TYPE_SET_USERNAME:// 用户名
				params.put("uname", value);
				break;
			case PersonalInformationInterface.TYPE_SET_NICKNAME:// 昵称
				params.put("name", value);
				break;
			case PersonalInformationInterface.TYPE_SET_SEX:// 性别
				params.put("sex", value);
				break;
			case PersonalInformationInterface.TYPE_SET_SIGNATURE: // 签名
				params.put("signature", value);
				break;
			case PersonalInformationInterface.TYPE_SET_IDENTITY_TAG: // 身份标示
				params.put("identity_tag", value);
				break;
			case PersonalInformationInterface.TYPE_SET_TIME_ZONE: // 所在时区
				params.put("tzone", value);
				break;
			case PersonalInformationInterface.TYPE_SET_EMAIL: // 邮箱
				params.put("email", value);
				break;
			case PersonalInformationInterface.TYPE_SET_MOBILE: // 电话
				params.put("mobile", value);
				break;
			case PersonalInformationInterface.TYPE_SET_ISSUE_DATE: // 签发日期
				params.put("issue_date", value);
				break;
			case PersonalInformationInterface.TYPE_SET_EXPIRY_DATE: // 失效日期
				params.put("expiry_date", value);
				break;
			case PersonalInformationInterface.TYPE_BIND_EMAIL: // 绑定邮箱
				params.put("email", value);
				params.put("vcode", vcode);
				break;
			case PersonalInformationInterface.TYPE_BIND_MOBILE: // 绑定手機
				params.put("mobile", value);
				params.put("vcode", vcode);
				break;
			case PersonalInformationInterface.TYPE_SET_AGE:// 年龄
				params.put("birthday", value);
				break;
			case PersonalInformationInterface.TYPE_SET_LANG://语言
				params.put("lang", value);
				break;
				//技师属性
			case PersonalInformationInterface.TYPE_SET_TECHNICIAN_TAGE:// 技师标签
				params.put("tage", value);
				break;
			case PersonalInformationInterface.TYPE_SET_TECHNICIAN_TWORK:// 技师特长
				params.put("twork", value);
				break;
			case PersonalInformationInterface.TYPE_SET_TECHNICIAN_TLEVEL:// 技师等级
				params.put("tech_level", value);
				break;
			default:
				break;
		}
		// Posts through GoloInterface rather than searchAction, so there is no state 8 path;
		// statusCode 0 becomes state 4 and any other value state 3, with statusCode and msg passed
		// on as code and message.
		new GoloInterface(context).postServerJson(InterfaceConfig.USER_SET_BASE, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String msg, JSONObject json) {
				if (statusCode==0){
					callBack.onResponse(4,0,statusCode, msg);
				}else{
					callBack.onResponse(3,0,statusCode, msg);
				}
			}
		});
	}

	/**
	 * 绑定手机号
	 *
	 * @param cellphone 手机号
	 * @param verify_code 收到短信接收的验证码
	 */
	public void userinfoBindTel(final String cellphone, final String verify_code, final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject> callback)
	{
		// Goes straight to GoloInterface with type fixed to "1"; the caller's callback receives
		// GoloInterface's statusCode, msg and JSON directly, with no state translation.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", cellphone);
		params.put("verify_code", verify_code);
		params.put("type", "1");
		new GoloInterface(context).postServerJson(InterfaceConfig.USERINFO_BIND_TEL, params, callback);
	}

	/**
	 * 设置用户密码
	 *
	 * @param password 原密码（type为"2"时不做MD5）
	 * @param repeatPwd 新密码
	 * @param type 操作类型："1"、"2"或其他
	 */
	public void modifyPassword(String password,final String repeatPwd,String type,final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack callback)
	{
        // pw and chpw are set per branch; which keys end up in params depends entirely on type.
        String pw;
        String chpw;

		Map<String, String> params = new HashMap<String, String>();
		// Type "1": both passwords are hashed with getMD5Str and sent as pw and chpw.
		if ("1".equals(type)) {
			pw = getMD5Str(password);
			chpw = getMD5Str(repeatPwd);
			params.put("pw", pw);
			params.put("chpw", chpw);
		} else if ("2".equals(type)) {
			pw = password;
			params.put("pw", pw);
		} else {
			pw = getMD5Str(password);
			chpw = getMD5Str(repeatPwd);
			params.put("chpw", pw);
			params.put("repw", chpw);
		}
		// type is sent in every branch; a null type falls into the last branch and is put as null.
		params.put("type", type);
		new GoloInterface(context).postServerJson(InterfaceConfig.USERINFO_SET_PASSWORD, params, callback);
	}

	/**
	 * 发送获取验证码请求
	 * @param Keyword 作为keyword请求发送
	 * @param lang   语言
	 * @param callBack
	 */
	public void getVerifyCodeWhenBind(final String Keyword, final String lang, final HttpResponseCallBack callBack) {
		// Keyword and lang are sent as given; state 4 only means the reply decoded, and whether a
		// code was sent is in the returned code.
		searchAction(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("keyword", Keyword);
				params.put("lang", lang);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);

				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								int state = 3;
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(responseInfo.result));
									state = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									state = 5;
								} finally {
									callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg());
								}
							}


							@Override
							public void onFailure(HttpException error, String msg) {
								callBack.onResponse(3, 0, -1, null);
							}
						}
				);
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}

	/**
	 * 解绑手机
	 *
	 * @param password 密码
	 *
	 */
	public void unbindMobileNew(final String password,final HttpResponseCallBack callBack)
	{
		// Posts password through GoloInterface to USER_UNBIND_TEL, the same key unbindMobile
		// resolves through searchAction.
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		new GoloInterface(context).postServerJson(InterfaceConfig.USER_UNBIND_TEL, params, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int statusCode, String msg, JSONObject json) {
				// A nonzero statusCode is reported as state 3 with code -1 and a null message, so
				// the server's error text is not forwarded, unlike the second setBaseUserInfo.
				if (statusCode==0){
					callBack.onResponse(4,0,statusCode, msg);
				}else{
					callBack.onResponse(3,0,-1, null);
				}
			}
		});
	}

	/**
	 * 解绑手机
	 * @param password 密码
	 * @param callBack
	 */
	public void unbindMobile(final String password, final HttpResponseCallBack callBack) {
		// searchAction version of unbindMobileNew; state 4 only means the reply decoded, and the
		// server's code and message are forwarded.
		searchAction(InterfaceConfig.USER_UNBIND_TEL, new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String requstURL) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("password", password);
						String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
						http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										int state = 3;
										JSONMsg jsonMsg = new JSONMsg();
										try {
											jsonMsg.decode(new JSONObject(responseInfo.result));
											state = 4;
										} catch (JSONException e) {
											e.printStackTrace();
											state = 5;
										} finally {
											callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg());
										}
									}

									@Override
									public void onFailure(HttpException error,
														  String msg) {
										callBack.onResponse(3, 0, -1, null);
									}
								});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8, 0, -1, null);
					}
		});
	}

	/**
	 * 解绑邮箱
	 * @param callBack
	 */
	public void unbindEmail( final HttpResponseCallBack callBack){

		// GET with an empty parameter map; no password or code is sent.
		searchAction(InterfaceConfig.USER_UNBIND_EMAIL, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, new HashMap<String, String>());
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								int state = 3;
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(responseInfo.result));
									state = 4;
								} catch (JSONException e) {
									e.printStackTrace();
									state = 5;
								} finally {
									callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error,
												  String msg) {
								callBack.onResponse(3, 0, -1, null);
							}
						});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}

	/**
	 * 设置头像
	 * @param pic 图片路径
	 * @param callBack
	 */
	public void setUserHead(final String pic,final HttpResponseEntityCallBack<UserFace> callBack){

		// The upload below uses http.sendSync, which blocks, so it runs inside a ThreadPoolManager
		// task named after this class and callBack is invoked from within that task.
		searchAction(InterfaceConfig.USER_SET_FACE, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(final String requstURL) {
				// 同步上传，在子线程中进行
				ThreadPoolManager.getInstance(PersonalInformationInterface.class.getName()).startTaskThread(new Runnable() {
					
					@Override
					public void run() {
						// getRequestUrl gets an empty map because the only payload, the picture
						// file, goes into the body through RequestParams.
						String url_pic = HttpParamsUtils.getRequestUrl(1, requstURL, new HashMap<String, String>());
						RequestParams params = new RequestParams();
						params.addBodyParameter("pic", new File(pic));
						ResponseStream rs = null;
						String respData = null;
						UserFace userFace = new UserFace();
						JSONMsg jsonMsg = new JSONMsg();
						// state stays 3 for HttpException and IOException, since those handlers do
						// not set it, and moves to 5 only for JSON errors.
						int state = 3;
						try {
							rs = http.sendSync(HttpRequest.HttpMethod.POST, url_pic, params);

							// 读取结果
							respData = rs.readString();
							GoloLog.i("lsr",respData);
							jsonMsg.decode(new JSONObject(respData));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							// A reply with no data object keeps state 3 but still returns the
							// empty UserFace.
							if(jsonObject!=null){
								// thumb, url and drive fill the thumb, face and portrait URLs
								// respectively; missing or empty keys leave those fields unset.
								if (jsonObject.has("thumb") && !StringUtils.isEmpty(jsonObject.getString("thumb"))) {
									userFace.setThumb_url(jsonObject.getString("thumb"));
								}

								if(jsonObject.has("url") && !StringUtils.isEmpty(jsonObject.getString("url"))){
									userFace.setFace_url(jsonObject.getString("url"));

								}
								if(jsonObject.has("drive") && !StringUtils.isEmpty(jsonObject.getString("drive"))){
									userFace.setPortrait_url(jsonObject.getString("drive"));
								}
								state = 4;
							}
						} catch (HttpException httpexception) {
							httpexception.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						} finally {
							// Runs once per upload on every outcome, including transport errors,
							// and passes a non-null UserFace even then.
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), userFace);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
	/*32位
	 * md5加密
	 */
	private String getMD5Str(String str) {
		// Returns the digest of str as lowercase hex; getInstance("MD5") is the standard JCA
		// lookup, and if that algorithm were missing the process would exit here instead of
		// returning.
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			// Hashing the UTF-8 bytes makes the result independent of the device's default
			// charset.
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// MD5 yields 16 bytes, so the loop below produces 32 hex characters.
		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// 0xFF & byte turns the signed byte into 0 to 255 before conversion; values below 16
			// give one digit and get a leading 0. For example byte 0x0A gives "a", padded to "0a",
			// and byte -1 gives 255, "ff".
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString();
	}

	/**
	 * 获取随机爱好
	 * 无参数
	 * @param callBack
	 */
	public void getRandHobby(final HttpResponseEntityCallBack<String> callBack){

		// Parses the raw JSON itself instead of calling jsonMsg.decode, so jsonMsg stays a fresh
		// instance and the code and message passed back come from it undecoded.
		searchAction(InterfaceConfig.USER_GET_RAND_HOBBY, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, new HashMap<String, String>());
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						// hobby starts empty, so a reply without data still reaches the caller as
						// state 4 with an empty hobby.
						String hobby = "";
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.has("data") && !StringUtils.isEmpty(jsonObject.getString("data"))) {
								hobby = jsonObject.getString("data");
							}
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), hobby);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null); 
					}
				});
			}
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});

	}

	/**
	 * 获取用户的爱好
	 * @param callBack
	 */
	public void getUserHobby(final HttpResponseEntityCallBack<String> callBack){
		// Same parsing as getRandHobby, against USER_GET_HOBBY.
		searchAction(InterfaceConfig.USER_GET_HOBBY, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, new HashMap<String, String>());
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						String hobby = "";
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.has("data") && !StringUtils.isEmpty(jsonObject.getString("data"))) {
								hobby = jsonObject.getString("data");
							}
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), hobby);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 * 获取指定id用户的相册
	 * @param target_id 用户id
	 * @param callBack
	 */
	public void getUserPhoto(final String target_id,final HttpResponseEntityCallBack<List<UserFace>> callBack){

		// Reads the same USERINFO_GET_PHOTO endpoint as getPhotoAlbum but parses more strictly.
		searchAction(InterfaceConfig.USERINFO_GET_PHOTO, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				/** 请求所带参数 */
				Map<String, String> params = new HashMap<String, String>();
				params.put("target_id", target_id);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						List<UserFace> UserPhoto=new ArrayList<UserFace>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
	
							JSONObject dataObject = jsonMsg.getJsonObject();
							// getJSONArray throws when photo is absent or not an array, giving
							// state 5; a null data object skips the lookup and leaves state 3.
							JSONArray jsonArray = dataObject != null ? dataObject.getJSONArray("photo") : null;
							// An empty photo array also leaves state 3, so here 3 can mean no
							// photos as well as a failed request.
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = (JSONObject) jsonArray.get(i);
									// Each entry must have both thumb and url; a missing one
									// throws and the photos gathered so far are returned with
									// state 5. For example, two complete entries yield two
									// UserFace objects and state 4.
									String  thumb=jsonObject.getString("thumb");
									String	url=jsonObject.getString("url");
									UserFace UserFace=new UserFace();
									UserFace.setFace_url(url);
									UserFace.setThumb_url(thumb);
									UserPhoto.add(UserFace);
								}
								state = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), UserPhoto);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null); 
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 *  获取有关标签信息
	 * @param lan 语言
	 * @param offset 起始位置
	 * @param length 长度
	 * @param callBack
	 */
	public void getTagList(final String lan,final String offset,final String length,final HttpResponseEntityCallBack<ArrayList<String>> callBack){

		// A GET where lan, offset and length reach only the URL builder; offset and length are
		// strings and are passed on without checks.
		searchAction(InterfaceConfig.USER_GET_TAG, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("lan", lan);
				params.put("offset", offset);
				params.put("length", length);
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						ArrayList<String> TagList = new ArrayList<String>();
						try {
							// Reads data straight from the raw JSON, skipping jsonMsg.decode; a
							// missing or non-array data key throws and gives state 5 with an empty
							// list.
							JSONArray jsonArray = new JSONObject(responseInfo.result).getJSONArray("data");
							for (int i = 0; i < jsonArray.length(); i++) {
								TagList.add(jsonArray.getString(i));
							}
							// An empty data array still gives state 4 with an empty list.
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), TagList);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}

	/**
	 *   设置用户扩展信息
	 * @param value 需要设置的值
	 * @param type 需要设置的参数(参考TYPE_XX)
	 * @param target_id 用户id
	 * @param callBack
	 */
	public void setUserExt(final String value,final int type,final String target_id,final HttpResponseCallBack callBack){

		// Sends target_id plus one extension key chosen by type to USER_SET_EXT.
		searchAction(InterfaceConfig.USER_SET_EXT, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("target_id", target_id);
				// The switch has no default: a type outside 14 to 21, for example
				// TYPE_SET_NICKNAME, sends only target_id.
				switch (type) {
					case PersonalInformationInterface.TYPE_SET_DRIVING_AGE:// 开车年龄
						// TYPE_SET_DRIVING_AGE sends its value under driving_date.
						params.put("driving_date", value);
						break;
					case PersonalInformationInterface.TYPE_SET_TAG: // 个人标签
						params.put("tag",value);
						break;
						
						
					case PersonalInformationInterface.TYPE_SET_HOBBY: // 用户爱好
						params.put("hobby", value);
						break;
						
					
					case PersonalInformationInterface.TYPE_SET_PROFESSION: // 用户职业
						params.put("profession", value);
						break;
						
					case  PersonalInformationInterface.TYPE_SET_QQ:// 用户qq
						params.put("qq", value);
						break;
					case  PersonalInformationInterface.TYPE_SET_WEIBO:// 用户微博
						params.put("weibo", value);
						break;
					case  PersonalInformationInterface.TYPE_SET_TWITTER:// 用户Twitter
						params.put("twitter", value);
						break;
					case  PersonalInformationInterface.TYPE_SET_FACEBOOK:// 用户facebook
						params.put("facebook", value);
						break;
				}
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}

	/**
	 * Overload without target_id; it repeats the same switch, so both must map types alike.
	 */
	public void setUserExt(final String value,final int type,final HttpResponseCallBack callBack){

		searchAction(InterfaceConfig.USER_SET_EXT, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				switch (type) {
					case PersonalInformationInterface.TYPE_SET_DRIVING_AGE:// 开车年龄
						params.put("driving_date", value);
						break;
					case PersonalInformationInterface.TYPE_SET_TAG: // 个人标签
						params.put("tag",value);
						break;


					case PersonalInformationInterface.TYPE_SET_HOBBY: // 用户爱好
						params.put("hobby", value);
						break;


					case PersonalInformationInterface.TYPE_SET_PROFESSION: // 用户职业
						params.put("profession", value);
						break;

					case  PersonalInformationInterface.TYPE_SET_QQ:// 用户qq
						params.put("qq", value);
						break;
					case  PersonalInformationInterface.TYPE_SET_WEIBO:// 用户微博
						params.put("weibo", value);
						break;
					case  PersonalInformationInterface.TYPE_SET_TWITTER:// 用户Twitter
						params.put("twitter", value);
						break;
					case  PersonalInformationInterface.TYPE_SET_FACEBOOK:// 用户facebook
						params.put("facebook", value);
						break;
				}
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}
	/**
	 *   获取  职业信息
	 * @param lan 语言
	 * @param callBack
	 */
	public void getProfession(final String lan,final HttpResponseEntityCallBack<ArrayList<String>> callBack){

		// GET with lan handed to both the URL builder and the request params.
		searchAction(InterfaceConfig.USER_GET_PROFESSION, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("lan", lan);
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.GET, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						ArrayList<String> al_profession = new ArrayList<String>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONArray jsonArray = jsonMsg.getJsonArray();
							// A null or empty array is not treated as failure: state still becomes
							// 4 with an empty list.
							if (jsonArray != null && jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									al_profession.add(jsonArray.getString(i));
								}	
							}
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), al_profession);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null);
					}
				});
			}
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 *   获取相册
	 * @param target_id 用户id
	 * @param callBack
	 */
	public void getPhotoAlbum(final String target_id,final HttpResponseEntityCallBack<ArrayList<UserFace>> callBack){

		// Same endpoint as getUserPhoto but lenient: a missing photo key or entries without url or
		// thumb are skipped field by field rather than throwing.
		searchAction(InterfaceConfig.USERINFO_GET_PHOTO, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("target_id", target_id);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						ArrayList<UserFace> photo_ablum = new ArrayList<UserFace>();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if(jsonObject!=null){
								// has and the non-empty check guard getJSONArray; an empty photo
								// value skips the loop, but state still becomes 4 once a data
								// object exists.
								if(jsonObject.has("photo") && !StringUtils.isEmpty(jsonObject.getString("photo")) && jsonObject.getJSONArray("photo") != null){
									JSONArray jsonarray = jsonObject.getJSONArray("photo");
									for (int i = 0; i < jsonarray.length(); i++) {
										UserFace userFace_photo = new UserFace();
										JSONObject jsonObject_photo = (JSONObject) jsonarray.get(i);
										if(jsonObject_photo.has("url") && !StringUtils.isEmpty(jsonObject_photo.getString("url"))){
											userFace_photo.setFace_url(jsonObject_photo.getString("url"));
										}
										if(jsonObject_photo.has("thumb") && !StringUtils.isEmpty(jsonObject_photo.getString("thumb"))){
											userFace_photo.setThumb_url(jsonObject_photo.getString("thumb"));
										}
										photo_ablum.add(userFace_photo);
									}
								}
								state = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), photo_ablum);
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null,null); 
					}
				});
			}
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 *   上传图片
	 * @param pic 图片路径
	 * @param type 类型
	 * @param fname 文件名
	 * @param callBack
	 */
	public void setPhotoAlbum(final String pic,final String type,final String fname,final HttpResponseEntityCallBack<ArrayList<UserFace>> callBack){
		
		// Another blocking upload run inside a ThreadPoolManager task; the reply's photo list is
		// parsed the same way as in getPhotoAlbum.
		searchAction(InterfaceConfig.USER_SET_PHOTO, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(final String requstURL) {
				// 同步上传，在子线程中进行
				ThreadPoolManager.getInstance(PersonalInformationInterface.class.getName()).startTaskThread(new Runnable() {

					@Override
					public void run() {
						RequestParams params = new RequestParams();
						Map<String, String> map = new HashMap<String, String>();
						// Both null and the literal text "null" skip the file part, so type and
						// fname can be sent without a picture.
						if (pic != null && !pic.equals("null")) {
							params.addBodyParameter("pic", new File(pic), "image/jpeg");
						}
						// type always goes into the body and also into map so getRequestUrl sees
						// it; the file goes into the body only.
						params.addBodyParameter("type", type);
						map.put("type", type + "");
						// fname follows the same null or "null" rule as pic and, when present,
						// goes into both body and map.
						if (fname != null && !fname.equals("null")) {
							params.addBodyParameter("fname", fname);
							map.put("fname", fname);
						}
						String url = HttpParamsUtils.getRequestUrl(1, requstURL, map);
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						// The list is created only after the reply is read, so HttpException or
						// IOException deliver null with state 3, while a JSON error delivers the
						// list parsed so far with state 5.
						ArrayList<UserFace> al_userFace = null;
						try {
							ResponseStream rs = http.sendSync(HttpRequest.HttpMethod.POST, url, params);
							String respData = rs.readString();
							al_userFace = new ArrayList<UserFace>();
							jsonMsg.decode(new JSONObject(respData));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if(jsonObject!=null){
								if(jsonObject.has("photo") && !StringUtils.isEmpty(jsonObject.getString("photo")) && jsonObject.getJSONArray("photo") != null){
									JSONArray jsonarray = jsonObject.getJSONArray("photo");
									for (int i = 0; i < jsonarray.length(); i++) {
										UserFace userFace_photo = new UserFace();
										JSONObject jsonObject_photo = (JSONObject) jsonarray.get(i);
										if(jsonObject_photo.has("url") && !StringUtils.isEmpty(jsonObject_photo.getString("url"))){
											userFace_photo.setFace_url(jsonObject_photo.getString("url"));
										}
										if(jsonObject_photo.has("thumb") && !StringUtils.isEmpty(jsonObject_photo.getString("thumb"))){
											userFace_photo.setThumb_url(jsonObject_photo.getString("thumb"));
										}
										al_userFace.add(userFace_photo);
									}
								}
								state = 4;
							}
						} catch (HttpException httpexception) {
							httpexception.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg(), al_userFace);
						}
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}
	
	/**
	 * 获取有关服务商品列表--我的商品 -- 用于详情
	 */
	public void getMyGoodsInfo(final Map<String, String> params,final HttpResponseEntityCallBack<List<Goods>> callBack) {
		// A GET where the caller's params reach only the URL; parsing reads the raw JSON without
		// JSONMsg, and onSuccess reports code -1 and a null message on every outcome.
		searchAction(InterfaceConfig.GOODS_SERVICE_GET_GOODS, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						List<Goods> goodsList = new ArrayList<Goods>();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.has("data") && !StringUtils.isEmpty(jsonObject.getString("data"))) {
								JSONArray array = jsonObject.getJSONArray("data");
								if (array != null) {
									// state is set to 4 before the loop, so a JSONException
									// partway through still reports 4 with the goods parsed so
									// far, which the catch below relies on.
									state = 4;
									for (int i = 0; i < array.length(); i++) {
										Goods goods = new Goods();
										JSONObject object = array.getJSONObject(i);
										if (object != null) {
											// Each key is copied only when present and non-empty;
											// product_subhead fills pub_name and product_id fills
											// the id.
											if (object.has("product_id") && !StringUtils.isEmpty(object.getString("product_id"))) {
												goods.setId(object.getString("product_id"));
											}
											if (object.has("product_name") && !StringUtils.isEmpty(object.getString("product_name"))) {
												goods.setName(object.getString("product_name"));
											}
											if (object.has("product_subhead") && !StringUtils.isEmpty(object.getString("product_subhead"))) {
												goods.setPub_name(object.getString("product_subhead"));
											}
											if (object.has("img_url") && !StringUtils.isEmpty(object.getString("img_url"))) {
												goods.setImg_url(object.getString("img_url"));
											}
											if (object.has("saled_count") && !StringUtils.isEmpty(object.getString("saled_count"))) {
												// saled_count, rebate, rebate_limit and type are
												// converted from strings to numbers, the rest stay
												// strings; for example rebate "0.5" becomes 0.5f.
												goods.setSoldCount(Integer.parseInt(object.getString("saled_count")));
											}
											if (object.has("market_price") && !StringUtils.isEmpty(object.getString("market_price"))) {
												goods.setMarket_price(object.getString("market_price"));
											}
											if (object.has("price") && !StringUtils.isEmpty(object.getString("price"))) {
												goods.setPrice(object.getString("price"));
											}

											if (object.has("brokerage") && !StringUtils.isEmpty(object.getString("brokerage"))) {
												goods.setBrokerage(object.getString("brokerage"));
											}
											if (object.has("rebate") && !StringUtils.isEmpty(object.getString("rebate"))) {
												goods.setRebate(Float.parseFloat(object.getString("rebate")));
											}
											if (object.has("rebate_limit") && !StringUtils.isEmpty(object.getString("rebate_limit"))) {
												goods.setRebate_limit(Float.parseFloat(object.getString("rebate_limit")));
											}
											if(object.has("type")&& !StringUtils.isEmpty(object.getString("type")) ){
												goods.setGoodsType(Integer.parseInt(object.getString("type")));
											}
										}

										goodsList.add(goods);
									}
								}
							}
						} catch (JSONException e) {
							// 解析失败时仍回调已解析的部分
						}finally {
							// The caller must judge the result by state and the list, since code
							// and message carry no server information here.
							callBack.onResponse(state, 0, -1, null, goodsList);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Unlike most failure paths in this file, the HTTP library's failure msg
						// is forwarded.
						callBack.onResponse(3,0,-1,msg,null);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}

	/**
	 * 添加我的商品
	 * @param goodsid 商品id
	 * @param callBack
	 */
	public void addMyGoods(final String goodsid,final HttpResponseCallBack callBack){

		// goodsid is sent as given under the key goods_ids.
		searchAction(InterfaceConfig.GOODS_SERVICE_AGENT_GOODS, new ConfigLogic.SearchCallBack() {
			
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("goods_ids", goodsid);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Here a successful decode leaves state at 3 and only a JSONException
						// changes it, to 5, so callers should read the returned code rather than
						// the state.
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The HTTP library's failure msg is forwarded to the caller.
						callBack.onResponse(3,0,-1,msg);
					}
				});
			}
			
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}

	/**
	 * 解绑手机号
	 * @param callBack
     */
	public void unBindPhone(final HttpResponseCallBack callBack){
		// Same USER_UNBIND_TEL key as unbindMobile but with no password; getRequestUrl receives
		// null while the body gets an empty map.
		searchAction(InterfaceConfig.USER_UNBIND_TEL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, null);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// As in addMyGoods, state stays 3 after a successful decode and becomes 5
						// only on a JSONException.
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,msg);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}


//---------------------------------------------------------------------商	家-------------------------------------------------------------------------


	/**
	 * 查询商家绑定手机
	 * @param callBack
	 */
	public void getSellerContactInformation(final HttpResponseEntityCallBack<ContactInformation> callBack) {
		// GET with an empty map to SELLER_GET_CONTACT; only the mobile number and a bound flag are
		// filled in.
		searchAction(InterfaceConfig.SELLER_GET_CONTACT, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String requstURL) {
				String url = HttpParamsUtils.getRequestUrl(0, requstURL, new HashMap<String, String>());
				http.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						ContactInformation contactInformation = new ContactInformation();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							JSONObject jsonObject = jsonMsg.getJsonObject();
							if (jsonObject != null) {
								// is_bind_mobile is derived, not read: "0" once a data object
								// exists and "1" when a non-empty mobile is found; for example
								// data holding mobile x gives mobile x and flag "1".
								contactInformation.setIs_bind_mobile("0");
								if (jsonObject.has("mobile") && !StringUtils.isEmpty(jsonObject.getString("mobile"))) {
									contactInformation.setMobile(jsonObject.getString("mobile"));
									contactInformation.setIs_bind_mobile("1");
								}
								state = 4;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						} finally {
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), contactInformation);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * 商家设置绑定手机号
	 * @param mobile 手机号
	 * @param code 验证码
	 * @param type 类型
	 * @param callBack
     */
	public void sellerBindMobile(final String mobile,final String code,final int type,final HttpResponseCallBack callBack){
		// Sends mobile and code to SELLER_BIND_TEL; state 4 means the reply decoded and the
		// server's code is passed on.
		searchAction(InterfaceConfig.SELLER_BIND_TEL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile",mobile);
				params.put("code",code);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}


	/**
	 * 商家解除绑定手机号
	 * @param password 密码
	 */
	public void sellerUnbindMobileNew(final String password,final HttpResponseCallBack callBack) {
		// Seller counterpart of unbindMobile, sending password to SELLER_UNBIND_TEL; a successful
		// decode leaves state at 3 and the library's failure msg is forwarded.
		searchAction(InterfaceConfig.SELLER_UNBIND_TEL, new ConfigLogic.SearchCallBack() {
					@Override
					public void searchActionSuccess(String requstURL) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("password", password);
						String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
						http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								int state = 3;
								JSONMsg jsonMsg = new JSONMsg();
								try {
									jsonMsg.decode(new JSONObject(responseInfo.result));
								} catch (JSONException e) {
									state = 5;
								} finally {
									callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg());
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callBack.onResponse(3, 0, -1, msg);
							}
						});
					}

					@Override
					public void searchActionFaile() {
						callBack.onResponse(8, 0, -1, null);
					}
				});
	}



	/**
	 * 商家设置解除绑定手机号
	 */
	public void sellerUnbindMobile(final HttpResponseCallBack callBack){
		// Same SELLER_UNBIND_TEL key without a password; null goes to getRequestUrl and an empty
		// map to the body.
		searchAction(InterfaceConfig.SELLER_UNBIND_TEL, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, null);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							state = 5;
						}finally{
							callBack.onResponse(state,0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,msg);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}


	/**
	 * 商家发送获取验证码请求
	 * @param mobile 手机号
	 * @param callBack
	 */
	public void getSellerVerifyRequest(final String mobile, final HttpResponseEntityCallBack<String> callBack) {
		searchAction(InterfaceConfig.SELLER_VERIFY_REQUEST_SEND_CODE, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("mobile",mobile);
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								int state = 3;
								JSONMsg jsonMsg = new JSONMsg();
								String verify_code = null;
								try {
									jsonMsg.decode(new JSONObject(responseInfo.result));
									JSONObject jsonObject = jsonMsg.getJsonObject();
									// A data object means success; without one, state becomes 4
									// only when the code is 0 or, compared as text, 110001. For
									// example code 110001 with no data gives
									// "110001".equals("110001") and so 4, while code 1 leaves 3.
									if (jsonObject != null) {
										state = 4;
									} else {
										if (jsonMsg.getCode() == 0|| "110001".equals(String.valueOf(jsonMsg.getCode() ))) {
											state = 4;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
									state = 5;
								} finally {
									callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), verify_code);
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								callBack.onResponse(3, 0, -1, null,null);
							}
						}
				);
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null,null);
			}
		});
	}

	/**
	 * 商家修改登录信息
	 * @param value
	 * @param type
	 * @param callBack
     */
	public void setSellerLoginInfo(final String value,final int type, final HttpResponseCallBack callBack){
		// Resolves SELLER_LOGIN_USERNAME; the field to change is chosen by type, with TYPE_SET_QQ
		// and TYPE_SET_WEIBO reused as selectors.
		searchAction(InterfaceConfig.SELLER_LOGIN_USERNAME, new ConfigLogic.SearchCallBack() {
			@Override
			public void searchActionSuccess(String requstURL) {
				Map<String, String> params = new HashMap<String, String>();
				switch (type) {
					// Type 18 sends login_uname and type 19 login_nick_name; there is no default,
					// so any other type sends only login_uid.
					case PersonalInformationInterface.TYPE_SET_QQ://用户名
						params.put("login_uname",value);
						break;
					case PersonalInformationInterface.TYPE_SET_WEIBO://昵称
						params.put("login_nick_name",value);
						break;
				}
				// login_uid is read from ApplicationConfig.getSellerLoginUid when the lookup
				// succeeds, not when setSellerLoginInfo is called.
				params.put("login_uid",ApplicationConfig.getSellerLoginUid());
				String url = HttpParamsUtils.getRequestUrl(1, requstURL, params);
				http.send(context, HttpRequest.HttpMethod.POST, url, HttpParamsUtils.getRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						int state = 3;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							jsonMsg.decode(new JSONObject(responseInfo.result));
							state = 4;
						} catch (JSONException e) {
							e.printStackTrace();
							state = 5;
						}finally{
							callBack.onResponse(state, 0,jsonMsg.getCode(),jsonMsg.getMsg());
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3,0,-1,null);
					}

				});
			}
			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null);
			}
		});
	}


}
