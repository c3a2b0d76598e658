/*
 * Keeps a key-to-icon-URL map, persisted in the private SharedPreferences file icon_urls as a JSON
 * string with a version number. The map is static, so every instance shares it. The constructor
 * fills it from storage when it is empty, getIconsUrl fetches a newer version from the server and
 * stores and reloads it, and getUrl4Key reads it. Storage goes through ApplicationConfig.context,
 * which must be set before the first instance is built.
 */
package com.renvenix.golo3.six.logic.icons;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class IconUrlsConfigLogic {

	private static final String FILE_NAME = "icon_urls";
	private static final String VERSION = "config_no";
	private static final String VALUE = "icon";

	/**
	 * Shared by all instances and filled only by setMap. It stays empty until an icon JSON has
	 * been stored.
	 */
	private static Map<String, String> params;
	private IconUrlsInterface iconUrlsInterface;


	/**
	 * Keys into the icon map, read through getUrl4Key.
	 */
	public static final class Config {

		/**
		 * 分享时的Logo
		 */
		public static final String SHARE_LOGO = "icon2";

		public static final String REPORT_TYPE_G = "icon1";

		public static final String REPORT_TYPE_A = "icon3";

		public static final String REPORT_TYPE_R = "icon4";

		public static final String REPORT_TYPE_T = "icon5";

		public static final String REPORT_TYPE_X = "icon6";

	}

	public IconUrlsConfigLogic(Context context) {
		setMap(false);
		iconUrlsInterface = new IconUrlsInterface(context);
	}

	private SharedPreferences getIconUrlsPreferences() {
		return ApplicationConfig.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	private int getVersion() {
		return getIconUrlsPreferences().getInt(VERSION, 0);
	}

	/**
	 * Loads the stored JSON into params when the map is empty or isChange is set. Reloading
	 * overwrites keys present in the stored JSON and leaves other existing keys in place. A parse
	 * error stops reading silently and keeps whatever entries were added before it.
	 */
	private void setMap(boolean isChange) {

		if (params == null) {
			params = new ArrayMap<>();
		}
		if (params.isEmpty() || isChange) {
			String data = getIconUrlsPreferences().getString(VALUE, "");
			if (StringUtils.isEmpty(data)) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(data);
				Iterator<String> iterator = jsonObject.keys();
				String key;
				String value;
				while (iterator.hasNext()) {
					key = iterator.next();
					value = jsonObject.getString(key);
					params.put(key, value);
				}
			} catch (Exception e) {
			}

		}
	}

	public void getIconsUrl() {
        
		Map<String, String> params = new ArrayMap<>();

		// Sends the stored version, which is 0 when nothing is stored.
		params.put(VERSION, "" + getVersion());

		iconUrlsInterface.getIconUrls(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				if (code == 0 && jsonObject != null) {
					int oldVersion = getVersion();
					int curVersion = jsonObject.optInt(VERSION);

					// Example: a stored 3 with a reply config_no of 3 leaves storage untouched,
					// while a reply of 4 stores 4 and the new icon JSON. A reply without config_no
					// reads as 0, and a stored 0 always triggers a rewrite.
					if(oldVersion == 0 || oldVersion != curVersion ){
						SharedPreferences.Editor editor = getIconUrlsPreferences().edit();
						editor.putInt(VERSION,curVersion);
						editor.putString(VALUE, jsonObject.optString(VALUE));
                        // commit writes synchronously, so setMap(true) right after it reads the
                        // new icon string.
                        editor.commit();
						setMap(true);
					}
				}
			}
		});
	}

	/**
	 * Returns null for an empty or unknown key, including before any map has been stored.
	 */
	public String getUrl4Key(String key) {
		if (StringUtils.isEmpty(key) || !params.containsKey(key)) {
			return null;
		}
		return params.get(key);
	}
}
