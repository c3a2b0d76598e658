/*
 * Caches search conditions as JSON in the private "search_config" preferences file, under key or
 * under key followed by typeKey when typeKey is set. getSearchConditions fetches JSON from the
 * server using key, stores it when its "ver" differs from the stored one, and always fires
 * LOAD_DATA afterwards. getSearchConditionLable parses the stored "lable" array and keeps the list
 * in memory until onDestory clears it, so setTypeKey must come before reading or fetching.
 */
package com.renvenix.golo3.business.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取搜索条件基类
 */
public class SearchConditionBaseLogic extends PropertyObservable {

	private SharedPreferences getSearchPreferences() {
		return ApplicationConfig.context.getSharedPreferences(search_file_name,
				Context.MODE_PRIVATE);
	}

	public static final int LOAD_DATA = 1; // 获取数据
	protected GoloInterface goloInterface; // 网络连接
	protected List<SearchConditionType> searchConditionTypes; // 搜索条件

	protected String key; // 车系|品牌 key
	protected static String VER = "ver"; // 搜索条件版本号
	protected static String LABLE = "lable"; // 搜索条件

	private String typeKey; // 类型
	private String search_file_name = "search_config";

	public SearchConditionBaseLogic() {
		goloInterface = new GoloInterface(ApplicationConfig.context);
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	/**
	 * Builds the same storage key that getSearchConditions writes, and an empty result means
	 * nothing is cached under it.
	 */
	protected String getSearchData4Key() {

		if (!StringUtils.isEmpty(typeKey)) {
			return getSearchPreferences().getString(key + typeKey, "");
		} else {
			return getSearchPreferences().getString(key, "");
		}
	}

	/**
	 * 获取搜索条件版本
	 */
	public int getSearchConditionVer() {
		// Stays 0 when nothing is stored or the stored JSON has no readable ver, and
		// getSearchConditions treats 0 as a reason to overwrite.
		int version = 0;
		if (!StringUtils.isEmpty(getSearchData4Key())) {
			try {
				JSONObject jsonObject = new JSONObject(getSearchData4Key());
				version = jsonObject.getInt(VER);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return version;
	}

	/**
	 * 获取搜索条件
	 */
	public List<SearchConditionType> getSearchConditionLable() {
		// A non-empty list is reused, while a null or empty one forces a fresh parse of the stored
		// JSON.
		if (searchConditionTypes != null && !searchConditionTypes.isEmpty()) {
			return searchConditionTypes;
		}

		String searchData = getSearchData4Key();
		if (!StringUtils.isEmpty(searchData)) {
			try {
				JSONObject searchDatajsonObject = new JSONObject(searchData);
				JSONArray jsonArray = searchDatajsonObject.optJSONArray(LABLE);
				// A missing or empty lable array returns null without caching anything, so the
				// next call parses again.
				if (jsonArray == null || jsonArray.length() == 0) {
					return null;
				}
				searchConditionTypes = FastJsonTools.parseArray(
						jsonArray.toString(), SearchConditionType.class);
				return searchConditionTypes;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

		}
		return null;
	}

	/**
	 * 毁灭已选择的搜索条件数据
	 */
	public void onDestory() {
		if (searchConditionTypes != null && !searchConditionTypes.isEmpty()) {
			for (SearchConditionType searchConditionType : searchConditionTypes) {
				searchConditionType.removeSelectSearchDatas();
			}
		}
		// Dropping the list after clearing selections makes the next getSearchConditionLable
		// rebuild it from storage.
		searchConditionTypes = null;
	}

	/**
	 * 获取搜索条件
	 * 
	 * @param params
	 */
	public void getSearchConditions(final Map<String, String> params) {
		goloInterface.getServerJson(key, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int code, String message,
							JSONObject jsonobject) {
						if (code == 0) {
							// SharedPreferences search_config v 版本号
							int oldVersion = getSearchConditionVer();
							int curVersion = jsonobject.optInt(VER);

							// For example, a stored ver 3 and a server ver 4 rewrite the entry,
							// while equal versions keep both the stored JSON and the in-memory
							// list.
							if (oldVersion == 0 || oldVersion != curVersion) {
								// 版本不一样进行更新
								StringBuffer keyStr = new StringBuffer();
								keyStr.append(key);
								if (!StringUtils.isEmpty(typeKey)) {
									keyStr.append(typeKey);
								}
								// Clearing the list makes readers parse the newly stored JSON
								// instead of the old parsed copy.
								searchConditionTypes = null;
								SharedPreferences.Editor editor = getSearchPreferences().edit();
								editor.putString(keyStr.toString(),
										jsonobject.toString());
								editor.commit();
							}
						}
						// Listeners are notified even when code is not 0, in which case the stored
						// data is unchanged.
						fireEvent(LOAD_DATA);
					}

				});
	}

}
