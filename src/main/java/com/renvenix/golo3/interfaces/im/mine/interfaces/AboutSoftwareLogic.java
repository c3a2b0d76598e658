/*
 * Sends feedback reports and checks for a newer app version through the goloInterface inherited
 * from BaseLogic. Each public method fills a request map, calls the server and converts the JSON
 * or model reply for the caller. Every reply handler calls the caller's callback exactly once, on
 * each path. Both checkUpdate overloads query the same endpoint: one parses the JSON itself, while
 * the other receives an UpdateInfo from getServer and only derives isBanNotUpdate.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.FeedbackEntity;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own; all network access goes through the inherited goloInterface.
 */
public class AboutSoftwareLogic extends BaseLogic {

	public AboutSoftwareLogic(Context context) {
		super(context);
	}
	
	/** 添加反馈信息 */
	public void addFeedback(int problem_type  ,String title ,  String content , String fback_file_id , String lang,String phone_type,String phone_sys_ver , final BaseInterface.HttpResponseEntityCallBack<FeedbackEntity> callBack){
		
		Map<String, String> params = new HashMap<String, String>() ;
		// The int is turned into decimal text for the form, so 2 is sent as "2".
		params.put("problem_type", problem_type+"") ;
		params.put("title", title) ;
		params.put("content", content) ;
		params.put("fback_file_id", fback_file_id);
		// Sent as a fixed value on every feedback request, whatever the arguments.
		params.put("project_id", "250");
		params.put("lang", lang);
		params.put("phone_type", phone_type);
		params.put("phone_sys_ver", phone_sys_ver);		
		
		goloInterface.postServerJson(InterfaceConfig.CLIENT_FEEDBACK_ADD, 
				params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String msg,
							JSONObject jsonObject) {
						// A non-zero code takes the branch at the end, which replaces the server's
						// code and message with -1 and null.
						if (code == 0) {
							FeedbackEntity entity = null ;
							if (jsonObject != null) {
								try {
									// The entity stays null unless "feedback" is present and
									// non-empty. It is created before the inner object is read, so
									// a later parse error still delivers a non-null, partly filled
									// entity.
									if (jsonObject.has("feedback") && jsonObject.getString("feedback") != null && !jsonObject.getString("feedback").equals("")) {
										
										entity = new FeedbackEntity() ;
										
										JSONObject json = jsonObject.getJSONObject("feedback") ;
										
										// getInt throws on a value that is not numeric. The catch
										// below then stops all remaining fields from being copied.
										if (json.has("id")) {
											entity.setId(json.getInt("id") );
										}
										if (json.has("problem_type")) {
											entity.setType(json.getInt("problem_type")  );
										}
										// Text fields skip both the empty string and the literal
										// "null", leaving the entity's own default in place.
										if (json.has("title") && json.getString("title") != null && !json.getString("title").equals("") && !json.getString("title").equals("null") ) {
											entity.setTitle(json.getString("title")  );
										}
										if (json.has("create_time") && json.getString("create_time") != null && !json.getString("create_time").equals("") && !json.getString("create_time").equals("null")) {
											entity.setCreated(json.getString("create_time")  );
										}
										if (json.has("status")) {
											entity.setStatus(json.getInt("status")  );
										}
										if (json.has("content") && json.getString("content") != null && !json.getString("content").equals("") && !json.getString("content").equals("null")) {
											entity.setContent(json.getString("content"));
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								callBack.onResponse(code, msg, entity);
							} else {
								// Reached when code is 0 but no JSON body came back, so the caller
								// gets success with a null entity.
								callBack.onResponse(code, msg, entity);
							}

						} else {
							callBack.onResponse(-1, null, null);
						}
					}
		});
		
	}
	/**
	 * 版本更新
	 * @param vision_no 软件版本号
	 * @param language 语言
	 * @param app_id App标识符
	 * @param is_test 是否是测试
	 */
	public void checkUpdate(String vision_no, String language,String app_id,String is_test, final BaseInterface.HttpResponseEntityCallBack<UpdateInfo>  callBack) {
		// Sends a GET with these four values. The reply code is not checked, so an entity is built
		// whenever a JSON body arrives.
		Map<String, String> params = new HashMap<String, String>();
		params.put("language", language);
		params.put("vision_no", vision_no);
		params.put("app_id", app_id);
		params.put("is_test", is_test);
		
		goloInterface.getServerJson(InterfaceConfig.VERSION_LATEST, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			
			@Override
			public void onResponse(int code, String msg, JSONObject json) {
				
				UpdateInfo entity = null;
				if (json != null) {
					try {
						entity = new UpdateInfo();
						// These three keys are required. If any one is missing, getString throws
						// and the catch below delivers the entity with only the fields set before
						// the failure.
						entity.vision_no = json.getString("vision_no");
						entity.remark = json.getString("remark");
						entity.url = json.getString("url");
						if (json.has("is_force")) {

							String is_force = json.getString("is_force");
							if (is_force != null) {
								// Any value other than "0" forbids skipping the update: "1" gives
								// true and "0" gives false. An absent key leaves the field as
								// UpdateInfo sets it.
								entity.isBanNotUpdate = !("0".equals(is_force));

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callBack.onResponse(code, msg, entity);
			}
		});
	}
	
	/**
	 * The caller builds the parameter map itself, and getServer returns an UpdateInfo directly
	 * instead of raw JSON.
	 */
	public void checkUpdate(Map<String, String> params,final BaseInterface.HttpResponseEntityCallBack<UpdateInfo>  callBack){
		
		goloInterface.getServer(InterfaceConfig.VERSION_LATEST, params, new BaseInterface.HttpResponseEntityCallBack<UpdateInfo>() {

			@Override
			public void onResponse(int code, String msg, UpdateInfo entity) {
				// isBanNotUpdate is derived only when the code is 0, the entity is non-null and
				// is_force is not empty according to StringUtils.isEmpty.
				if (code == 0) {
					if(entity!= null)
					if (!StringUtils.isEmpty(entity.is_force)) {
						entity.isBanNotUpdate = !("0".equals(entity.is_force));
					}
				}
				// Code, message and entity are forwarded unchanged, even when the entity is null
				// or the code is an error.
				callBack.onResponse(code, msg, entity);
			}
		});
	}
}
