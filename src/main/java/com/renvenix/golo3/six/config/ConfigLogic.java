/*
 * Resolves an action name to its request URL using a local InterfaceTable, and downloads the URL
 * list from the server when the action is not yet stored. On a miss, requestConfigUrls calls the
 * config-urls action, stores the returned list with the area and version on a pool thread, looks
 * the action up again and reports the result on the main thread through ApplicationConfig.handler.
 * ApplicationConfig.setAppInfo must have run first, because appInfo, context and handler are read
 * here.
 */
package com.renvenix.golo3.six.config;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.db.InterfaceTable;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLogic {

    /**
     * Receives the resolved URL, or a failure with no reason given.
     */
    public interface SearchCallBack {
		void searchActionSuccess(String path);
		void searchActionFaile();
	}

	private InterfaceTable mHelper;

	public ConfigLogic() {
		mHelper = new InterfaceTable();
	}
	
	/**
     * 获取本地数据库中的请求接口的相对路径
     */
    public String getInterfaceNoThread(String action) {
        // The config-urls action is not looked up in the table; its URL is built from
        // appInfo.curPath, so a curPath of P gives P + "/?action=" + the CONFIG_URLS value.
        if(action.equals(InterfaceConfig.CONFIG_URLS)){
            StringBuffer url = new StringBuffer(ApplicationConfig.appInfo.curPath);
            url.append("/?action=").append(InterfaceConfig.CONFIG_URLS);
            return url.toString();
        }
		return mHelper.searchValue4Key(action);
	}

	/**
	 * On a table hit, the success callback runs synchronously on the caller's thread. Otherwise
	 * every outcome is posted to the main thread after the network reply. An empty action fails at
	 * once.
	 */
	public void requestConfigUrls(final String action, final SearchCallBack callBack) {
		if (StringUtils.isEmpty(action)) {
			callBack.searchActionFaile();
		} else {
			final String url = getInterfaceNoThread(action);
			if (StringUtils.isEmpty(url)) {
                // The version and area saved by the last refresh are sent with the request; a null
                // lookup is replaced by "0.0.0" and "1".
                String configNo = getInterfaceNoThread(InterfaceConfig.CONFIG_NO);
                String configArea = getInterfaceNoThread(InterfaceConfig.CONFIG_AREA);
                if(configNo == null){
                    configNo = "0.0.0";
                }
                if(configArea == null){
                    configArea = "1";
                }
				Map<String, String> params = new HashMap<String, String>();
				params.put(InterfaceConfig.CONFIG_NO, configNo);
				params.put(InterfaceConfig.CONFIG_AREA, configArea);
                params.put("app_id",ApplicationConfig.appInfo.app_id);
                GoloInterface goloInterface = new GoloInterface(ApplicationConfig.context);
                goloInterface.getServerJson(InterfaceConfig.CONFIG_URLS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(final int code, final String msg, final JSONObject jsonObject) {
                        // The reply is handled on a ThreadPoolManager thread because
                        // handlerConfigUrls rewrites the table; the callbacks are then posted back
                        // through the main handler.
                        ThreadPoolManager.getInstance(ConfigLogic.class.getName()).startTaskThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any code other than ServerReturnCode.SUCCESSFUL, or a null body,
                                // is reported as a plain failure.
                                if (code == ServerReturnCode.SUCCESSFUL) {
                                    if (jsonObject != null) {
                                        handlerConfigUrls(jsonObject);
                                        // Looks the action up again in the refreshed table. If the
                                        // server list lacks it, the caller gets a failure even
                                        // though the request succeeded.
                                        final String url = getInterfaceNoThread(action);
                                        if (StringUtils.isEmpty(url)) {
                                            ApplicationConfig.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callBack.searchActionFaile();
                                                }
                                            });
                                        } else {
                                            ApplicationConfig.handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callBack.searchActionSuccess(url);
                                                }
                                            });
                                        }
                                    } else {
                                        ApplicationConfig.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callBack.searchActionFaile();
                                            }
                                        });
                                    }
                                } else {
                                    ApplicationConfig.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.searchActionFaile();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
			} else {
				callBack.searchActionSuccess(url);
			}
		}
	}

	/**
     * 处理配置信息URL
     */
    private void handlerConfigUrls(JSONObject dataObject) {
		// Replaces the whole table with the "urls" entries plus two key/value rows holding the
		// reply's area and version, which the next request sends back. A missing or empty "urls"
		// array leaves the table untouched; an exception while building or writing the rows is
		// only printed.
		if (dataObject != null) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray jarray = dataObject.optJSONArray("urls");
			if(jarray != null){
				int size = jarray.length();
				if(size > 0){
					for (int i = 0; i < size; i++) {
						JSONObject obj = jarray.optJSONObject(i);
						list.add(obj);
					}
					try {
						list.add(new JSONObject().put("key", InterfaceConfig.CONFIG_AREA).put("value", dataObject.optString("area")));
						list.add(new JSONObject().put("key", InterfaceConfig.CONFIG_NO).put("value", dataObject.optString("version")));
						mHelper.deleteTable(); 
						mHelper.insertArray(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	public void clearTable(){
		mHelper.deleteTable();
	}
}
