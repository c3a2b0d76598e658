/*
 * Runs the seller-side client calls: customer, fan and group lists, group edits, binding and
 * unbinding, service and visit records, mileage, and vehicle archive reads and writes. Most
 * methods pass an endpoint key to the inherited searchAction. searchActionSuccess then receives a
 * resolved api address, and searchActionFaile is called when none can be found. Inside the success
 * branch a method builds a parameter map, turns it into a URL with HttpParamsUtils.getRequestUrl,
 * sends it through the inherited http client and decodes the body into a JSONMsg. Every outcome
 * ends in the caller's callback: an integer state first, then a type slot, the server code, a
 * message and, for entity callbacks, a parsed object.
 */
package com.renvenix.golo3.interfaces.client;

import android.content.Context;
import android.util.Log;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.HttpParamsUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspectionRecordUpdate;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.ClientNoGroupEnty;
import com.renvenix.golo3.interfaces.client.model.ClientVisitRecod;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.interfaces.client.model.MileageRecordListEntity;
import com.renvenix.golo3.interfaces.client.model.SellerOnlineClientNumberBean;
import com.renvenix.golo3.interfaces.client.model.SellerSverEnty;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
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

/**
 * Declares no fields of its own; context, http, searchAction, decodeJsonString and decodeJsonObj
 * come from BaseInterface, so every method relies on what the super constructor set up.
 */
public class ClientInterface extends BaseInterface {

	public ClientInterface(Context context) {
		// The context handed to BaseInterface is later read for string resources and passed to
		// every http.send call.
		super(context);
	}
	/**
	 * 获取客户与维修组信息
	 * @param params
	 * @param callBack
	 */
	public void getClientList(final HashMap<String, String> params,final HttpResponseEntityCallBack<List<ClientGroupEnty>> callBack) {
		// The endpoint key is resolved first; the request is built only once searchAction reports
		// an address, so an address failure surfaces as state 8 and nothing is sent.
		String url = InterfaceConfig.CLIENT_INDEX;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// A null map is reported as state 6 with the wrong-parameter text only after
				// address resolution succeeded, and no request goes out.
				if (params == null) {
					callBack.onResponse(6, 0, -1, context.getResources().getString(R.string.device_passparameter_wrong), null);
				}else {
					// The first argument 1 is paired with POST here; the same map supplies both
					// the URL and the request body.
					String requesetUrl = HttpParamsUtils.getRequestUrl(1, api, params);
					http.send(context, HttpRequest.HttpMethod.POST, requesetUrl, HttpParamsUtils.getRequestParams(params), 
							new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// Transport failures never reach the JSON code: state 3, code -1 and
							// the network-error string, with a null list.
							callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null) ;
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject obj;
							JSONMsg jsonMsg = new JSONMsg();
							List<ClientGroupEnty> list = null;
							// The finally block runs even when the catch returns, so the callback
							// fires once on every path: with the parsed list, with null when data
							// is empty, or with null and whatever code and message JSONMsg held
							// when the body is not valid JSON.
							try {
								obj = new JSONObject(responseInfo.result);
								jsonMsg.decodeString(obj);
								// An empty data string skips FastJson parsing and leaves the list
								// null rather than empty, so callers must handle null even when
								// the code is 0.
								if (!StringUtils.isEmpty(jsonMsg.getData())) {
									list = FastJsonTools.parseArray(jsonMsg.getData(),ClientGroupEnty.class);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}finally{
								callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);
							}

						}
					});

				}
			}
			@Override
			public void searchActionFaile() {
				// Address lookup failed, so state 8 is reported and no request is made.
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);
			}
		
		});
	}

	/**
	 * 获取粉丝列表信息
	 * @param params
	 * @param callBack
	 */
	public void getFansList(final HashMap<String, String> params,final HttpResponseEntityCallBack<List<FansGroupEnty>> callBack) {
		// Follows the getClientList flow step for step, against the fan-list endpoint and with
		// FansGroupEnty elements; the states and null cases are the same.
		String url = InterfaceConfig.FANS_INDEX;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				if (params == null) {
					callBack.onResponse(6, 0, -1, context.getResources().getString(R.string.device_passparameter_wrong), null);
				}else {
					String requesetUrl = HttpParamsUtils.getRequestUrl(1, api, params);
					http.send(context, HttpRequest.HttpMethod.POST, requesetUrl, HttpParamsUtils.getRequestParams(params), 
							new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null) ;
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							JSONObject obj;
							JSONMsg jsonMsg = new JSONMsg();
							List<FansGroupEnty> list = null;
							try {
								obj = new JSONObject(responseInfo.result);
								jsonMsg.decodeString(obj);
								if (!StringUtils.isEmpty(jsonMsg.getData())) {
									list = FastJsonTools.parseArray(jsonMsg.getData(),FansGroupEnty.class);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}finally{
								// State 0 is delivered here even after a JSONException, so callers
								// must look at the list and the code, not the state, to tell
								// success from a parse error.
								callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);

							}
						}
					});

				}
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});

	}
	/**
	 * 将客户移入到某个分组
	 * @param isFan
	 * @param group_id
	 * @param user_id
	 * @param callBack
	 */
	public void moveGroup(final Boolean isFan,final String group_id,final String user_id,final HttpResponseEntityCallBack<Boolean> callBack) {
		// isFan picks both the endpoint and, below, the key under which the user id is sent; it
		// must not be null because the Boolean is unboxed here.
		String url = isFan?InterfaceConfig.FANS_MOVE_GROUP:InterfaceConfig.CLIENT_MOVE_GROUP;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {

				HashMap<String, String> params = new HashMap<String, String>();
				// Empty values are left out instead of being sent blank. For example, isFan true,
				// group_id "12" and user_id "" give a map holding only group_id=12, with no uid
				// key.
				if (!StringUtils.isEmpty(group_id)) {
					params.put("group_id", group_id);
				}
				if (!StringUtils.isEmpty(user_id)) {
					if (isFan) {
						params.put("uid", user_id);						
					}else {
						params.put("ur_id", user_id);
					}
				}

				String requesetUrl = HttpParamsUtils.getRequestUrl(1, api, params);
				http.send(context, HttpRequest.HttpMethod.POST, requesetUrl, HttpParamsUtils.getRequestParams(params), 
						new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							// State 4 is sent whether or not the move succeeded; the Boolean
							// entity carries the result, true only when the server code is 0.
							if (jsonMsg.getCode() == 0) {
								callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), true);

							}else {
								callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A body that is not JSON gives state 5 with code -1 and a null
							// entity, which is distinct from the state 4 answers above.
							callBack.onResponse(5, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

						}
					}
				}) ;
			}


			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});

	}

	/**
	 * 绑定客户
	 * @param type 0 按用户名绑定；其他 按序列号绑定
	 * @param serial_no
	 * @param callBack
	 */
	public void clientBind(final int type,final String serial_no,final String user_name,final String password,final HttpResponseCallBack callBack) {
		// type 0 selects the user-name bind endpoint; any other value selects the serial-number
		// endpoint. type is also echoed back as the callback's second argument so one callback can
		// tell the two apart.
		String url = type==0?InterfaceConfig.CLIENT_ACT_BIND:InterfaceConfig.CLIENT_UNACT_BIND;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				HashMap<String, String> params =new HashMap<String, String>();
				// Exactly one identifier is sent, according to type. For example, type 0 with
				// user_name "abc" and an empty password gives {user_name=abc}; the password is
				// added only when it is non-empty.
				if (type==0) {
					params.put("user_name", user_name);
				}else {
					params.put("serial_no", serial_no);
				}
				if (!StringUtils.isEmpty(password)) {
					params.put("password", password);
				}
				String requesetUrl = HttpParamsUtils.getRequestUrl(1, api, params);
				http.send(context, HttpRequest.HttpMethod.POST, requesetUrl, HttpParamsUtils.getRequestParams(params), 
						new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, type, -1, context.getResources().getString(R.string.seller_net_erro)) ;
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						// state starts at 5 and becomes 4 only after decode completes, so the
						// catch reports 5 together with whatever code and message JSONMsg held
						// when parsing stopped.
						int state = 5;
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							state = 4;
							callBack.onResponse(state, type, jsonMsg.getCode(), jsonMsg.getMsg()) ;
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.onResponse(state, type, jsonMsg.getCode(), jsonMsg.getMsg()) ;
						}



					}
				}) ;
			}


			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, type, -1, context.getResources().getString(R.string.seller_net_erro)) ;
			}
		});
	}
	/**
	 * 获取分组信息列表
	 * @param group_type
	 * @param callBack
	 */
	public void getGroupList(final String group_type,final HttpResponseEntityCallBack<ArrayList<ClientGroupEnty>> callBack) {
		String url = InterfaceConfig.CLIENT_GROUP_LIST;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				HashMap<String, String> map= new HashMap<String, String>();
				// group_type is required: an empty value reports state 3 with the
				// regist_err_string_1023 text and returns before any request. That state is the
				// same one used for network failure, so only the message tells the two apart.
				if (!StringUtils.isEmpty(group_type)) {
					map.put("group_type", group_type);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}
				String requesteUrl = HttpParamsUtils.getRequestUrl(1, api, map);
				http.send(context, HttpRequest.HttpMethod.POST, requesteUrl, HttpParamsUtils.getRequestParams(map), 
						new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject object;
						JSONMsg jsonMsg = new JSONMsg();
						JSONArray jsonArray;
						ArrayList<ClientGroupEnty> clientGroupBeans = new ArrayList<ClientGroupEnty>();
						// The state stays 5 unless the code is 0 and the data array exists. Even
						// at state 5 the callback gets the empty, non-null list built here, not
						// null.
						int state = 5;
						try {
							object = new JSONObject(responseInfo.result);
							jsonMsg.decode(object);
							if (jsonMsg.getCode() == 0 ) {
								jsonArray = jsonMsg.getJsonArray();
								if (jsonArray != null) {
									for (int i = 0; i < jsonArray.length(); i++) {
										ClientGroupEnty clientGroupBean = new ClientGroupEnty();
										JSONObject objectChild = jsonArray.getJSONObject(i);
										// Only group_id and group_name are copied from each
										// element; any other keys in the reply are ignored.
										clientGroupBean.setGroup_id(decodeJsonString(objectChild, "group_id"));
										clientGroupBean.setGroup_name(decodeJsonString(objectChild, "group_name"));
										clientGroupBeans.add(clientGroupBean);
									}
									state = 4;
								}
							}
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), clientGroupBeans);
						} catch (JSONException e) {
							e.printStackTrace();
							// A JSON error passes null instead of the list, still with state 5 and
							// the partially decoded code and message.
							callBack.onResponse(state, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);
			}
		});
	}
	/**
	 * 客户设置维修组
	 * @param getParams 未使用
	 * @param postParams 客户 post参
	 * @param callBack
	 */
	public void setClientMainten(final HashMap<String, String> getParams, final HashMap<String, String> postParams, final HttpResponseEntityCallBack<String> callBack) {
		String url = InterfaceConfig.CLIENT_SET_MAINTEN; 
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// Only postParams is used, for both the URL and the POST body. The callback gets
				// state 0 and a null entity on success and on a parse failure alike, so the server
				// code is the only result signal.
				String requesteUrl = HttpParamsUtils.getRequestUrl(1, api, postParams);
				http.send(context, HttpRequest.HttpMethod.POST, requesteUrl, HttpParamsUtils.getRequestParams(postParams), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject object;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							object = new JSONObject(responseInfo.result);
							jsonMsg.decode(object);
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						} catch (JSONException e) {
							e.printStackTrace();
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}

					}
				});



			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8,0, -1, context.getResources().getString(R.string.seller_net_erro), null);
			}
		});

	}
	/**
	 * 删除分组
	 * @param group_type
	 * @param group_id
	 * @param callBack
	 */
	public void delGroup(final String group_type,final String group_id,final HttpResponseEntityCallBack callBack) {
		String url = InterfaceConfig.DEL_GROUP;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// Both group_type and group_id are required and are checked in that order; the
				// first empty one stops the call with state 3. The id is sent under the key
				// del_gid, not group_id.
				HashMap<String, String> map = new HashMap<String, String>();
				if(!StringUtils.isEmpty(group_type)){
					map.put("group_type", group_type);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}
				if(!StringUtils.isEmpty(group_id)){
					map.put("del_gid", group_id);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}
				// Sent as GET with serverType 0, unlike editGroup, which posts; HttpParamsUtils
				// still receives the map as request params.
				String requesteUrl = HttpParamsUtils.getRequestUrl(0, api, map);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, HttpParamsUtils.getRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						} catch (JSONException e) {

							// A parse failure is reported exactly like success, state 0 and a null
							// entity, so only the code and message differ.
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});



	}
	/**
	 * 修改分组
	 * @param group_type
	 * @param group_id
	 * @param name
	 * @param callBack
	 */
	public void editGroup(final String group_type,final String group_id,final String name,final HttpResponseEntityCallBack callBack) {
		String url = InterfaceConfig.EDITE_GROUP;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// group_type, group_id and name are all required and are checked in that order.
				// The first empty value ends the call with state 3, so a blank name is never sent
				// to the server.
				HashMap<String, String> map= new HashMap<String, String>();
				if (!StringUtils.isEmpty(group_type)) {
					map.put("group_type", group_type);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}
				if (!StringUtils.isEmpty(group_id)) {
					map.put("group_id", group_id);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}
				if (!StringUtils.isEmpty(name)) {
					map.put("name", name);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}

				// Unlike delGroup and newGroup, this edit is posted with serverType 1.
				String requesteUrl = HttpParamsUtils.getRequestUrl(1, api, map);
				http.send(context, HttpRequest.HttpMethod.POST, requesteUrl, HttpParamsUtils.getRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						} catch (JSONException e) {
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});



	}
	/**
	 * 创建分组
	 * @param group_type
	 * @param name
	 * @param callBack
	 */
	public void newGroup(final String group_type,final String name,final HttpResponseEntityCallBack callBack) {
		String url = InterfaceConfig.NEW_GROUP; 
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (!StringUtils.isEmpty(group_type)) {
					map.put("group_type", group_type);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}
				if (!StringUtils.isEmpty(name)) {
					map.put("name", name);
				}else {
					callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.regist_err_string_1023), null);
					return ;
				}

				// Creation goes out as GET with serverType 0, so the group name travels in the URL
				// built from the map.
				String requesteUrl = HttpParamsUtils.getRequestUrl(0, api, map);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, HttpParamsUtils.getRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						} catch (JSONException e) {
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}



		});

	}
	/**
	 * 获取未分组的列表
	 * @param postParams
	 * @param callBack
	 */
	public void getNoGroupClient(final HashMap<String, String> postParams,final HttpResponseEntityCallBack<List<ClientNoGroupEnty>> callBack) {
		String url = InterfaceConfig.SELLER_CLIENT_NO_GROUP;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// postParams is passed through untouched, so the caller owns paging or filter
				// keys; a null map goes straight to HttpParamsUtils.
				String requesteUrl = HttpParamsUtils.getRequestUrl(1, api, postParams);
				http.send(context, HttpRequest.HttpMethod.POST, requesteUrl, HttpParamsUtils.getRequestParams(postParams), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						JSONArray jarr;
						List<ClientNoGroupEnty> list = new ArrayList<ClientNoGroupEnty>();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							int len;
							// When the reply has no array, an empty list is still returned with
							// state 0. serial_no and updated are copied only when present, so
							// missing keys leave the entity's own defaults.
							if (jsonMsg.getJsonArray() != null) {
								jarr = jsonMsg.getJsonArray();
								if ((jarr != null) && ((len=jarr.length())> 0)) {
									for (int i = 0; i < len; i++) {
										JSONObject jobj = jarr.getJSONObject(i);
										if (jobj != null) {
											ClientNoGroupEnty enty = new ClientNoGroupEnty();
											if (jobj.has("serial_no")) {
												enty.setSerial_no(jobj.getString("serial_no"));
											}
											if (jobj.has("updated")) {
												enty.setUpdated(jobj.getString("updated"));
											}
											list.add(enty);
										}
									}
								}
							}
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);

						} catch (JSONException e) {
							// Any JSON error, including a non-object element, discards the partial
							// list and passes null.
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

						}
					}
				});


			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);


			}
		});

	}
	/**
	 * 客户服务记录
	 * @param postParams
	 * @param callBack
	 */
	public void getClientSeviecRecord(final HashMap<String, String> postParams,final HttpResponseEntityCallBack<List<SellerSverEnty>> callBack) {
		String url = InterfaceConfig.SELLER_CLIENT_SERVICE_RECORD;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// Service records are fetched by GET with serverType 0; the map is used for both
				// the URL and the params.
				String requesteUrl = HttpParamsUtils.getRequestUrl(0, api, postParams);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, HttpParamsUtils.getRequestParams(postParams), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						JSONArray jarr;
						List<SellerSverEnty> list = new ArrayList<SellerSverEnty>();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							int len;
							// Records sit one level deeper than in the other calls: inside the
							// data object under its own data key. getJSONArray throws when that
							// key is absent, which lands in the catch and yields a null list.
							JSONObject oobj = jsonMsg.getJsonObject();
							if ( oobj != null) {
								jarr = oobj.getJSONArray("data");
								if ((jarr != null) && ((len=jarr.length())> 0)) {
									for (int i = 0; i < len; i++) {
										JSONObject jobj = jarr.getJSONObject(i);
										if (jobj != null) {
											SellerSverEnty enty = new SellerSverEnty();
											enty.setContent(decodeJsonString(jobj, "content"));
											enty.setCreated(decodeJsonString(jobj, "created"));
											enty.setTitle(decodeJsonString(jobj, "title"));
											// type is parsed to an Integer with -1 as the fallback
											// passed here, and img_url is stored through
											// setImg_id.
											enty.setType(Utils.parserString2Number(decodeJsonString(jobj, "type"), Integer.class, -1));
											enty.setImg_id(decodeJsonString(jobj, "img_url"));
											list.add(enty);
										}
									}
								}
							}
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), list);

						} catch (JSONException e) {
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

						}
					}
				});



			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});

	}
	/**
	 * 解绑
	 * @param postParams
	 * @param callBack
	 */
	public void setUnBindClient(final HashMap<String, String> postParams ,final HttpResponseEntityCallBack callBack) {
		String url = InterfaceConfig.SELLER_CLIENT_UNBIND;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {


				// Unbinding reports only the code and message; success and parse failure both
				// arrive as state 0 with a null entity.
				String requesteUrl = HttpParamsUtils.getRequestUrl(0, api, postParams);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, HttpParamsUtils.getRequestParams(postParams), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);


					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

						} catch (JSONException e) {
							callBack.onResponse(0, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);

						}
					}
				});



			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});

	}
	/**
	 * 更多里程保养记录
	 * @param postParams
	 * @param callBack
	 */
	public void getMileageListRecord(final HashMap<String, String> postParams,final HttpResponseEntityCallBack<List<MileageRecordListEntity>> callBack) {
		String url = InterfaceConfig.SELLER_SHOP_MIANTIAN_LIST;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				String requesteUrl = HttpParamsUtils.getRequestUrl(0, api, postParams);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, HttpParamsUtils.getRequestParams(postParams), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						JSONArray jarr;
						JSONObject jobj;
						List<MileageRecordListEntity> list = new ArrayList<MileageRecordListEntity>();
						try {
							// The data array is read straight from the raw body's top-level data
							// key rather than through JSONMsg. A missing key throws and ends in
							// state 6.
							jsonMsg.decodeString(new JSONObject(responseInfo.result));
							obj = new JSONObject(responseInfo.result);
							if (obj != null) {
								jarr = obj.getJSONArray("data");
								if (jarr != null ) {
									int len = jarr.length();
									if (len >0) {
										for (int i = 0 ; i < len; i++) {
											jobj = jarr.getJSONObject(i);
											MileageRecordListEntity entity = new MileageRecordListEntity();
											// The server keys are spelled maintenan_ and
											// maintenan_intval while the setters use maintain; the
											// strings must match the server exactly.
											entity.setMaintain_name(decodeJsonString(jobj, "maintenan_name"));
											entity.setLast_maintain_mileage(decodeJsonString(jobj, "last_maintenan_mileage"));
											entity.setMaintain_interval(decodeJsonString(jobj, "maintenan_intval"));
											entity.setNext_maintain_mileage(decodeJsonString(jobj, "next_maintenan_mileage"));
											list.add(entity);
										}
										// A non-empty array gives state 4 with code 0 and a null
										// message. An empty array, a missing array or a null
										// object all give state 7 with no list.
										callBack.onResponse(4, 0, 0, null, list);

									}else {
										callBack.onResponse(7, 0, 0, null, null);
									}

								}else {
									callBack.onResponse(7, 0, 0, null, null);
								}
							}else {
								callBack.onResponse(7, 0, 0, null, null);
							}
						} catch (JSONException e) {
							// A parse error is reported as state 6, with -1 in both the type and
							// code slots and the literal message exception.
							callBack.onResponse(6,-1, -1, "exception", null);
						}
					}
				});



			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, context.getResources().getString(R.string.seller_net_erro), null);

			}
		});

	}
	/**
	 * 获取总里程和最新里程更新时间
	 * @param postParams
	 * @param callBack
	 */
	public void getMileage(final HashMap<String, String> postParams ,final com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<MileageEntity> callBack) {
		// Bypasses searchAction and this class's http client. A GoloInterface is created per call,
		// and its callback takes only ret, msg and entity, so the signature differs from the other
		// methods.
		GoloInterface goloInterface = new GoloInterface(context);
		goloInterface.getServerJson(InterfaceConfig.SELLER_SHOP_GET_MILEAGE, postParams, new com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int ret, String msg, JSONObject entity) {
				MileageEntity response = null;
				// An entity is built only when ret is 0 and the JSON is non-null. optString
				// returns an empty string for a missing key, so a reply lacking time still yields
				// an entity whose time is blank.
				if (ret == 0 && entity != null) {
					response = new MileageEntity();
					response.setTotal_mileage(entity.optString("total_mileage"));
					response.setTime(entity.optString("time"));
				}
				// ret and msg are forwarded unchanged, with response null on any non-zero ret.
				callBack.onResponse(ret, msg, response);
			}
		});

	}

	/**
	 * 在线客户数列表查询
	 * @param postParams
	 * @param callBack
	 */

	public void getOnlineClient(final HashMap<String, String> postParams,final HttpResponseEntityCallBack<SellerOnlineClientNumberBean> callBack) {
		String url = InterfaceConfig.SELLER_ONLINE_CLIENT_NUMBER;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {

				// POST with serverType 1; a null map would be passed through as-is.
				String requesteUrl = HttpParamsUtils.getRequestUrl(1, api, postParams);
				http.send(context, HttpRequest.HttpMethod.POST, requesteUrl, HttpParamsUtils.getRequestParams(postParams), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						GoloLog.e("tag", "error"+error+"msg"+msg);
						// Network failure gives state 3 with code -1 and no message string, unlike
						// most methods here, which use the network-error resource.
						callBack.onResponse(3, 0,-1,null, null);

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						JSONObject jsonObject;
						try {
							Log.i("result", "responseInfo.result"+responseInfo.result);
							obj = new JSONObject(responseInfo.result);
							jsonMsg.decode(obj);
							if (jsonMsg.getCode() == 0) {
								SellerOnlineClientNumberBean sellerOnlineClient = new SellerOnlineClientNumberBean();
								jsonObject = jsonMsg.getJsonObject();
								// A missing data object is replaced by an empty one, so every has
								// check fails and a bean with no fields set is still returned at
								// state 4.
								if (jsonObject == null) {
									jsonObject = new JSONObject();
								}
								if(jsonObject.has("count")){
									sellerOnlineClient.setCount(jsonObject.getString("count"));
								}
								if(jsonObject.has("client_total")){
									sellerOnlineClient.setClient_total(jsonObject.getString("client_total"));
								}
								if (jsonObject.has("today_new")) {
									sellerOnlineClient.setToday_new(jsonObject.getString("today_new"));
								}
								if (jsonObject.has("offline_count")) {
									sellerOnlineClient.setOffline_count(jsonObject.getString("offline_count"));
								}
								// State 4 always passes the literal 0 as the code, since this
								// branch is only reached when the server code is 0.
								callBack.onResponse(4, 0, 0,jsonMsg.getMsg(), sellerOnlineClient);
							}else {
								// A non-zero server code becomes state 7, but the code slot
								// carries 0 rather than the server's value, so the real code is
								// not passed on.
								callBack.onResponse(7, 0, 0, null, null);
							}
						}catch (JSONException e) {
							e.printStackTrace();
							// A parse error gives state 6 with code 0 and a null bean.
							callBack.onResponse(6, 0, 0, null, null);

						}

					}
				});



			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8,0, -1, null, null);
			}
		});

	}
	/**
	 * 获取档案信息
	 * @param mine_car_id
	 * @param serial_no
	 * @param clientId
	 * @param callback
	 */
	public void queryCarArchiveForSeller(final String mine_car_id,
			final String serial_no,final String clientId, final HttpResponseEntityCallBack<List<CarCord>> callback) {
		String url = InterfaceConfig.PUBLIC_CAR_GET_CAR_INFO_LIST;
		searchAction(url, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				// Only non-null arguments are added; an empty string is still sent, since the
				// check is against null, not emptiness.
				HashMap<String, String> params = new HashMap<String, String>();
				if (mine_car_id != null) {
					params.put("mine_car_id", mine_car_id);
				}
				if (serial_no != null) {
					params.put("serial_no", serial_no);
				}
				// target_id is added only when APP_ID equals the seller or technician id, so other
				// app ids never send clientId even when it is given.
				if(ApplicationConfig.SELLER_APP_ID.equals(ApplicationConfig.APP_ID)||(ApplicationConfig.TECHNICIAN_APP_ID.equals(ApplicationConfig.APP_ID))){
					if(clientId!=null){
						params.put("target_id", clientId);
					}
				}

				String requesetUrl=	HttpParamsUtils.getRequestUrl(0, api, params);
				GoloLog.e("tag", "mineCarInfo requesetUrl = "+requesetUrl);
				// No RequestParams are passed; every value reaches the server through the GET URL
				// built above.
				http.send(context, HttpRequest.HttpMethod.GET, requesetUrl,new RequestCallBack<String>() {  
					@Override
					public void onFailure(HttpException error, String msg) {
						callback.onResponse(3, 0, -1,
								null, null);	
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// These defaults stand unless the whole decode succeeds: state 5, code -1,
						// msg null and list null. Only after the loop are code, msg and state 4
						// set, and the finally block always delivers whatever values are current.
						int statusCode = 5;
						int code=-1;
						String msg=null;
						List<CarCord> list = null;
						GoloLog.d("ynb===querycarlist"+responseInfo.result);
						GoloLog.d("ynb===querycarlist end time ===="+System.currentTimeMillis());
						GoloLog.e("tag", "mineCarInfoData = " +responseInfo.result);
						// 请求线程已中断时不再回调
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						final JSONMsg encoder = new JSONMsg();  
						try {
							encoder.decode(new JSONObject(responseInfo.result));
							JSONArray carData = encoder.getJsonArray();
							if (carData!=null) {
								list = new ArrayList<CarCord>();
								for (int i = 0; i < carData.length(); i++) {
									// An interrupt during the loop skips the remaining elements
									// rather than stopping, so the list can be partial or empty
									// while the state still ends at 4.
									if (Thread.currentThread().isInterrupted()) {
										continue;
									}
									JSONObject carDataInfo = (JSONObject)carData.getJSONObject(i);
									CarCord  mineCar=new CarCord();
									// Each field is copied only when the key exists and its text
									// is non-empty; getString turns numbers into text. For
									// example, car_displacement 1.6 becomes "1.6", and an empty
									// value leaves the field unset.
									if (carDataInfo.has("year_end_time")&&!CommonUtils.isEmpty(carDataInfo.getString("year_end_time"))) {
										mineCar.setYear_end_time(carDataInfo.getString("year_end_time"));
									}
									if (carDataInfo.has("belong_company")&&!CommonUtils.isEmpty(carDataInfo.getString("belong_company"))) {
										mineCar.setBelong_company(carDataInfo.getString("belong_company"));
									}
									if (carDataInfo.has("mine_car_id")&&!CommonUtils.isEmpty(carDataInfo.getString("mine_car_id"))) {
										mineCar.setMine_car_id(carDataInfo.getString("mine_car_id"));
									}
									if (carDataInfo.has("mine_car_name")&&!CommonUtils.isEmpty(carDataInfo.getString("mine_car_name"))) {
										mineCar.setMine_car_name(carDataInfo.getString("mine_car_name"));
									}
									if (carDataInfo.has("mine_car_plate_num")&&!CommonUtils.isEmpty(carDataInfo.getString("mine_car_plate_num"))) {
										mineCar.setMine_car_plate_num(carDataInfo.getString("mine_car_plate_num"));
									}
									if (carDataInfo.has("auto_code")&&!CommonUtils.isEmpty(carDataInfo.getString("auto_code"))) {
										mineCar.setAuto_code(carDataInfo.getString("auto_code"));
									}
									if (carDataInfo.has("car_type_id")&&!CommonUtils.isEmpty(carDataInfo.getString("car_type_id"))) {
										mineCar.setCar_type_id(carDataInfo.getString("car_type_id"));
									}
									if (carDataInfo.has("car_brand_vin")&&!CommonUtils.isEmpty(carDataInfo.getString("car_brand_vin"))) {
										mineCar.setCar_brand_vin(carDataInfo.getString("car_brand_vin"));
									}
									if (carDataInfo.has("car_producing_year")&&!CommonUtils.isEmpty(carDataInfo.getString("car_producing_year"))) {
										mineCar.setCar_producing_year(carDataInfo.getString("car_producing_year"));
									}
									if (carDataInfo.has("car_displacement")&&!CommonUtils.isEmpty(carDataInfo.getString("car_displacement"))) {
										mineCar.setCar_displacement(carDataInfo.getString("car_displacement"));
									}
									if (carDataInfo.has("car_gearbox_type")&&!CommonUtils.isEmpty(carDataInfo.getString("car_gearbox_type"))) {
										mineCar.setCar_gearbox_type(carDataInfo.getString("car_gearbox_type"));
									}
									if (carDataInfo.has("car_engine_num")&&!CommonUtils.isEmpty(carDataInfo.getString("car_engine_num"))) {
										mineCar.setCar_engine_num(carDataInfo.getString("car_engine_num"));
									}
									if (carDataInfo.has("serial_no")&&!CommonUtils.isEmpty(carDataInfo.getString("serial_no"))) {
										mineCar.setSerial_no(carDataInfo.getString("serial_no"));
									}
									if (carDataInfo.has("mine_car_image_url")&&!CommonUtils.isEmpty(carDataInfo.getString("mine_car_image_url"))) {
										mineCar.setMine_car_image_url(carDataInfo.getString("mine_car_image_url"));
									}
									if (carDataInfo.has("maintain_date")&&!CommonUtils.isEmpty(carDataInfo.getString("maintain_date"))) {
										mineCar.setMaintain_date(carDataInfo.getString("maintain_date"));
									}

									if (carDataInfo.has("insurance_date")&&!CommonUtils.isEmpty(carDataInfo.getString("insurance_date"))) {
										mineCar.setInsurance_date(carDataInfo.getString("insurance_date"));
									}

									if (carDataInfo.has("year_examinate_date")&&!CommonUtils.isEmpty(carDataInfo.getString("year_examinate_date"))) {
										mineCar.setYear_examinate_date(carDataInfo.getString("year_examinate_date"));
									}
									
									// insurance_date feeds two setters, setInsurance_date above
									// and setBaoxianExpire here, so both fields always hold the
									// same text.
									if (carDataInfo.has("insurance_date")&&!CommonUtils.isEmpty(carDataInfo.getString("insurance_date"))) {
										mineCar.setBaoxianExpire(carDataInfo.getString("insurance_date"));
									}
									if (carDataInfo.has("expiry_date")&&!CommonUtils.isEmpty(carDataInfo.getString("expiry_date"))) {
										mineCar.setDriveLicenceExpire(carDataInfo.getString("expiry_date"));
									}
									//客户生日字段
									if (carDataInfo.has("user_birthday")&&!CommonUtils.isEmpty(carDataInfo.getString("user_birthday"))) {
										mineCar.setClientBirthday(carDataInfo.getString("user_birthday"));
									}
									if (carDataInfo.has("drive_license_date")&&!CommonUtils.isEmpty(carDataInfo.getString("drive_license_date"))) {
										mineCar.setDrive_license_date(carDataInfo.getString("drive_license_date"));
									}
									if (carDataInfo.has("user_id")&&!CommonUtils.isEmpty(carDataInfo.getString("user_id"))) {
										mineCar.setUser_id(carDataInfo.getString("user_id"));
									}
									//car_sub_type_id  车系
									if (carDataInfo.has("car_sub_type_id")&&!CommonUtils.isEmpty(carDataInfo.getString("car_sub_type_id"))) {
										mineCar.setCar_sub_type_id(carDataInfo.getString("car_sub_type_id"));
									}
									if (carDataInfo.has("car_series_name")&&!CommonUtils.isEmpty(carDataInfo.getString("car_series_name"))) {
										mineCar.setCar_series_name(carDataInfo.getString("car_series_name"));
									}
									if (carDataInfo.has("car_series_id")&&!CommonUtils.isEmpty(carDataInfo.getString("car_series_id"))) {
										mineCar.setCar_series_id(carDataInfo.getString("car_series_id"));
									}
									if (carDataInfo.has("car_sub_type_name")&&!CommonUtils.isEmpty(carDataInfo.getString("car_sub_type_name"))) {
										mineCar.setCar_sub_type_name(carDataInfo.getString("car_sub_type_name"));
									}
									if (carDataInfo.has("last_mileage")&&!CommonUtils.isEmpty(carDataInfo.getString("last_mileage"))) {
										mineCar.setLast_mileage(carDataInfo.getString("last_mileage"));
									}
									if (carDataInfo.has("current_mileage")&&!CommonUtils.isEmpty(carDataInfo.getString("current_mileage"))) {
										mineCar.setCurrent_mileage(carDataInfo.getString("current_mileage"));
									}
									if (carDataInfo.has("mileage_interval")&&!CommonUtils.isEmpty(carDataInfo.getString("mileage_interval"))) {
										mineCar.setMileage_interval(carDataInfo.getString("mileage_interval"));
									}
									if (carDataInfo.has("is_default")&&!CommonUtils.isEmpty(carDataInfo.getString("is_default"))) {
										mineCar.setIs_default(carDataInfo.getString("is_default"));
									}
									if (carDataInfo.has("buy_time")&&!CommonUtils.isEmpty(carDataInfo.getString("buy_time"))) {
										mineCar.setBuy_time(carDataInfo.getString("buy_time"));
									}
									if (carDataInfo.has("buy_amount")&&!CommonUtils.isEmpty(carDataInfo.getString("buy_amount"))) {
										mineCar.setBuy_amount(carDataInfo.getString("buy_amount"));
									}
									if (carDataInfo.has("buy_unit")&&!CommonUtils.isEmpty(carDataInfo.getString("buy_unit"))) {
										mineCar.setBuy_unit(carDataInfo.getString("buy_unit"));
									}
									if (carDataInfo.has("buy_unit_phone")&&!CommonUtils.isEmpty(carDataInfo.getString("buy_unit_phone"))) {
										mineCar.setBuy_unit_phone(carDataInfo.getString("buy_unit_phone"));
									}
									//车标
									if (carDataInfo.has("logo_url")&&!CommonUtils.isEmpty(carDataInfo.getString("logo_url"))) {
										mineCar.setLogo_url(carDataInfo.getString("logo_url"));
									}
									if(carDataInfo.has("belong")){
										// belong is read with getInt, so a value of 1 becomes "1".
										// A non-numeric value throws JSONException, ending the
										// loop with state 5 and the entries parsed so far.
										mineCar.setBelong(carDataInfo.getInt("belong") + "");
									}
									//共享目标ID
									if (carDataInfo.has("sharer_id")&&!CommonUtils.isEmpty(carDataInfo.getString("sharer_id"))) {
										mineCar.setSharer_id(carDataInfo.getString("sharer_id"));
									}
									//共享目标集合
									if (carDataInfo.has("sharer_data")&&!CommonUtils.isEmpty(carDataInfo.getString("sharer_data"))&&!carDataInfo.getString("sharer_data").equals("[]")) {
										mineCar.setSharer_data(carDataInfo.getString("sharer_data").toString());
									}
									if(carDataInfo.has("tank_capacity")&&!CommonUtils.isEmpty(carDataInfo.getString("tank_capacity"))){
										mineCar.setCar_oil_tank_volume(carDataInfo.getString("tank_capacity"));
									}
									// maintain_info is skipped when its text is "null"; otherwise
									// getJSONObject requires a JSON object and throws for any
									// other value.
									if(carDataInfo.has("maintain_info")&&!carDataInfo.getString("maintain_info").equals("null")){
										JSONObject public_object = carDataInfo.getJSONObject("maintain_info");
										if(public_object.has("id")&&!CommonUtils.isEmpty(public_object.getString("id"))){
											mineCar.setPub_id(public_object.getString("id"));
										}
										if(public_object.has("pub_name")&&!CommonUtils.isEmpty(public_object.getString("pub_name"))){
											mineCar.setPub_name(public_object.getString("pub_name"));
										}
										if(public_object.has("signature")&&!CommonUtils.isEmpty(public_object.getString("signature"))){
											mineCar.setPub_signature(public_object.getString("signature"));
										}
										if(public_object.has("public_face")&&!CommonUtils.isEmpty(public_object.getString("public_face"))){
											mineCar.setPub_url(public_object.getString("public_face"));
										}
										if (public_object.has("contact_phone")&&!CommonUtils.isEmpty(public_object.getString("contact_phone"))) {
											mineCar.setPub_contact_phone(public_object.getString("contact_phone"));
										}
									}
									//是否更换
									if (carDataInfo.has("is_change")) {
										// is_change is read with getInt whenever the key exists,
										// so unlike the string fields above, no emptiness check
										// guards it.
										int ischange = carDataInfo.getInt("is_change");
										mineCar.setIs_change(ischange);
									}
									if (carDataInfo.has("old_serial_no")) {
										String old_serial_no = carDataInfo.getString("old_serial_no");
										if (!CommonUtils.isEmpty(old_serial_no)) {
											mineCar.setOld_serial_no(old_serial_no);
										}
									}

									if(carDataInfo.has("golo_eye") && !CommonUtils.isEmpty(carDataInfo.getString("golo_eye")))
									{
										mineCar.setGolo_eye(carDataInfo.getString("golo_eye"));
									}
									list.add(mineCar);
								}
							}
							code = encoder.getCode();
							msg = encoder.getMsg();
							statusCode = 4;
						} catch (JSONException e) {
							// After a JSON error the finally block still passes the list, which
							// can hold the cars parsed before the failure, together with state 5
							// and code -1.
							e.printStackTrace();
						} finally {
							callback.onResponse(statusCode, 0, code, msg, list);
						}

					}
				});  

			}

			@Override
			public void searchActionFaile() {
				// Address lookup failure here reports state 3, not the 8 used by the other
				// methods.
				callback.onResponse(3, 0, -1,
						null, null);
			}
		});

	}
	/***
	 * 更新档案中年检时间
	 * @param record
	 * @param callback
	 */
	public void saveVehicleAnnualInspectionForSeller(final VehicleAnnualInspection record,final HttpResponseEntityCallBack<VehicleAnnualInspectionRecordUpdate> callback){
		// The endpoint key is a literal here rather than an InterfaceConfig constant; searchAction
		// resolves it the same way.
		String url = "mine_car.public_save_mine_car_year_check";
		searchAction(url, new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				Map<String, String> params = new HashMap<String, String>();
				// id is sent only when it is non-null and non-empty; every other field below is
				// put unconditionally and may be null.
				if(!(record.getId()==null)&&!(record.getId().equals(""))){//编辑
					params.put("id", record.getId());
				}
				params.put("mine_car_id", record.getMine_car_id());
				params.put("user_id", record.getUser_id());
				//验车日期
				params.put("current_check_date", record.getCurrent_check_date());
				//下次验车日期
				params.put("next_check_date", record.getNext_check_date());
				//验车单位
				params.put("check_unit", record.getCheck_unit());
				params.put("check_money", record.getCheck_money());
				if (!CommonUtils.isEmpty(record.getRemark())) {
					params.put("remark", record.getRemark());
				}
				else{
					// remark is always present, as an empty string when blank, so the key is sent
					// even when the user leaves it out.
					params.put("remark", "");
				}

				String requesetUrl = HttpParamsUtils.getRequestUrl(1, api, params);
				RequestParams requestParams = HttpParamsUtils.getRequestParams(params);
				http.send(context, HttpRequest.HttpMethod.POST, requesetUrl, requestParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						GoloLog.e(msg);
						// The HttpException's exception code travels in the server-code slot, with
						// the library's message as msg.
						callback.onResponse(3, 0, error.getExceptionCode(), msg, null);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONMsg jsonMsg = new JSONMsg();
						// The code is preset to -1 so that a body which is not JSON, which throws
						// before decodeString runs, reports -1 rather than a default code.
						jsonMsg.setCode(-1);
						try {
							jsonMsg.decodeString(new JSONObject(responseInfo.result));
							// data is parsed into the update object by FastJson. Catching
							// Exception means a FastJson failure also ends in state 3, with the
							// decoded code and message.
							VehicleAnnualInspectionRecordUpdate object = FastJsonTools.parseObject(jsonMsg.getData(), VehicleAnnualInspectionRecordUpdate.class);
							callback.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(), object);
						} catch (Exception e) {
							e.printStackTrace();
							callback.onResponse(3, 0, jsonMsg.getCode(), jsonMsg.getMsg(), null);
						}
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callback.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * 客户端绑定机器信息
	 * @param serial_no
	 * @param callBack
	 */
	public void clientBind(final String serial_no,final String password,final HttpResponseCallBack callBack) {
		// Binds by serial number to a separate endpoint; the request is GET with a null params
		// argument, so serial_no and password travel only in the URL.
		String url = InterfaceConfig.SELLER_BIND_CLIENT;
		searchAction(url,new ConfigLogic.SearchCallBack() {

			@Override
			public void searchActionSuccess(String api) {
				HashMap<String, String> params = new HashMap<String, String>();
				if (!StringUtils.isEmpty(serial_no)) {
					params.put("serial_no", serial_no);
				}if (!StringUtils.isEmpty(password)) {
					params.put("password", password);
				}
				String requesteUrl = HttpParamsUtils.getRequestUrl(0, api, params);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, null, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, 0, -1, context.getResources().getString(R.string.seller_net_erro));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject obj;
						JSONMsg jsonMsg = new JSONMsg();
						try {
							obj = new JSONObject(responseInfo.result);
							// A parse failure is only printed, and the code check below then reads
							// whatever state the JSONMsg was left in.
							jsonMsg.decode(obj);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// With code 0 the body is decoded a second time and state 4 is reported.
						// Any other code gives state 5 with the server's code and message.
						if (jsonMsg.getCode() == 0) {
							try {
								jsonMsg.decode(new JSONObject(responseInfo.result));
								callBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg());
							} catch (JSONException e) {
								e.printStackTrace();
								callBack.onResponse(5,0, jsonMsg.getCode(), jsonMsg.getMsg()) ;
							}
						}else {
							callBack.onResponse(5,0, jsonMsg.getCode(), jsonMsg.getMsg()) ;
						}


					}
				});

			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8,0, -1, context.getResources().getString(R.string.seller_net_erro));
			}
		});

	}
	/**
	 * 设置客户车维信息
	 * @param params 请求参数，其中 setType 在请求前移除
	 * @param callBack
	 */
	public void setClientCarInfo(final Map<String, String> params,final HttpResponseCallBack callBack){
		// A null map is rejected at once with state 3 and the text params is null; no address
		// lookup happens.
		if(params != null) {  
			Utils.parserString2Number(params.get("setType"), Integer.class).intValue();
			// setType is removed from the caller's own map before the URL is built, so the server
			// never receives it and the caller's map is changed.
			params.remove("setType");
			searchAction(InterfaceConfig.SELLER_SET_CLIENT_CAR_DATE, new ConfigLogic.SearchCallBack() {  

				@Override
				public void searchActionSuccess(String api) {
					String requesetUrl = HttpParamsUtils.getRequestUrl(0, api, params);
					http.send(context, HttpRequest.HttpMethod.GET, requesetUrl, null, new RequestCallBack<String>() {  

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json = responseInfo.result;
							// An empty body gives state 6 with the message JSON IS NULL before any
							// parsing is tried.
							if(!StringUtils.isEmpty(json)) { 
								JSONMsg jsonMsg = new JSONMsg();
								try { 
									jsonMsg.decode(new JSONObject(json));
									if(jsonMsg.getCode() ==0) {
										String birthday = null;
										JSONObject dataObj = jsonMsg.getJsonObject();
										// With code 0 the user_birthday value, or null when it is
										// absent, is passed in the message slot of the state 4
										// callback.
										if(dataObj != null && dataObj.has("user_birthday"))
											birthday = dataObj.getString("user_birthday");
										
										callBack.onResponse(4, 0, 0,  birthday);
									}else {
										// A non-zero server code is sent in both the type slot and
										// the code slot, alongside state 6.
										callBack.onResponse(6, jsonMsg.getCode(), jsonMsg.getCode(),  jsonMsg.getMsg());
									}
								} catch (Exception e) {
									e.printStackTrace();
									callBack.onResponse(6, -1, -1, "exception");
								}
							} else {
								callBack.onResponse(6, -1, -1, "JSON IS NULL");
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// Transport failures pass the library's message through with state 3
							// and -1 in both the type and code slots.
							callBack.onResponse(3, -1, -1, msg);
						}
					});
				}

				@Override
				public void searchActionFaile() {              
					callBack.onResponse(8, -1, -1,  null);
				}
			});
		} else {
			callBack.onResponse(3, -1, -1, "params is null");
		}
	}
	/**
	 * 客户访问记录
	 * @param params
	 * @param callBack
	 */
	public void getClientVisitRecod(final Map<String, String> params,final HttpResponseEntityCallBack<ArrayList<ClientVisitRecod>> callBack) {
		String api = InterfaceConfig.VISIT_RECODE;
		searchAction(api, new ConfigLogic.SearchCallBack(){

			@Override
			public void searchActionSuccess(String api) {
				final int serverType = 0;
				// serverType 0 pairs with the GET below, and params go only into the URL because
				// the params argument is null.
				String requesteUrl = HttpParamsUtils.getRequestUrl(serverType, api, params);
				http.send(context, HttpRequest.HttpMethod.GET, requesteUrl, null, new RequestCallBack<String>(){

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						if(!StringUtils.isEmpty(json)) {
							try {
								JSONObject jdataObj = new JSONObject(json);
								// The outer data object must hold total_visit and an inner data
								// array. getString and getJSONArray throw when either is missing,
								// which ends in state 6.
								JSONObject dataObj = decodeJsonObj(jdataObj, "data");
								if(dataObj != null) {
									String totalVisit = dataObj.getString("total_visit");
									JSONArray array = dataObj.getJSONArray("data");
									JSONObject jobj;
									ClientVisitRecod recod;
									if(array != null) {
										int len = array.length();
										if(len > 0) {
											ArrayList<ClientVisitRecod> results = new ArrayList<ClientVisitRecod>();
											for (int i = 0; i < len; i++) {
												jobj = array.getJSONObject(i);
												recod = new ClientVisitRecod();
												decodeJsonString(jobj, "user_id");
												recod.setDate(decodeJsonString(jobj, "date"));
												recod.setBeginTime(decodeJsonString(jobj, "visit_time"));
												recod.setEndTime(decodeJsonString(jobj, "leave_time"));
												recod.setConsumingTime(decodeJsonString(jobj, "stay_time"));
												// The count is formatted through the
												// seller_times_str resource; an empty or missing
												// count is formatted as "0" rather than left blank.
												if(!StringUtils.isEmpty(decodeJsonString(jobj, "count"))){
													recod.setCount(String.format(context.getString(R.string.seller_times_str), decodeJsonString(jobj, "count")));
												} else {													
													recod.setCount(String.format(context.getString(R.string.seller_times_str), "0"));
												}
												results.add(recod);
											}
											// The total visit count is passed in the message slot
											// next to the list, and the return skips the state 7
											// call below.
											callBack.onResponse(4,
													0,0, totalVisit, results);
											return;
										}
									}
									// An empty or missing array, or a missing outer data object,
									// gives state 7 with no list.
									callBack.onResponse(7,
											-1, -1, null, null);
								} else {
									callBack.onResponse(7,
											-1, -1, null, null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								callBack.onResponse(6,
										-1, -1, "exception", null);
							}
						} else {
							// An empty body gives state 3 with the message response json error,
							// the same state used for transport failure.
							callBack.onResponse(3,
									-1, -1, "response json error ", null);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callBack.onResponse(3, -1,-1,
								null, null);
					}
				});
			}

			@Override
			public void searchActionFaile() {            
				// Address lookup failed: state 8 with -1 in the type and code slots and nothing
				// else.
				callBack.onResponse(8, -1,-1,
						null, null);
			}
		});
	}
}
