/*
 * Process-wide static holder for the Android context, resources, main-thread handler and package
 * version, plus an AppConfigInfo loaded from the assets file app_six.properties and the current
 * user id and token. setAppInfo must run before code reads appInfo, handler or context;
 * ConfigLogic, for example, reads appInfo.curPath and posts through handler. release drops those
 * references, after which they read null until setAppInfo runs again.
 */
package com.renvenix.golo3.six.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public final class ApplicationConfig {

	public static Context context;
    public static Resources resouce;
    public static AppConfigInfo appInfo;
    public static String packageName;
    public static String app_version;
    public static int app_version_code;
    public static Handler handler;
    public static boolean isOkStartApp;
    public static boolean isLICENSE = false;

    private static String user_id;

    private static String token;

    public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory().getPath();

    public static final String ROOT = "/renvenix/golo3/";

    public static final String HEAD = "/head";

    public static final String PICTURE = "/picture";

    public static final String THUMB = "/thumb";

    public static final String VOICE = "/voice";

    public static final String VIDEO = "/video";

    public static final String FILE = "/file";

	/**
	 * Throws on a null context before touching any field. If the package lookup or the asset read
	 * fails, the error is only printed and appInfo keeps whatever it held before, possibly null.
	 */
	public static void setAppInfo(Context context) throws NullPointerException {
		if(context == null){
			throw new NullPointerException("context is not null and config info is not null");
		}
        ApplicationConfig.context = context;
        resouce = context.getResources();
        packageName = context.getPackageName();
        // Bound to the main looper so background threads can post callbacks onto the UI thread.
        handler = new Handler(Looper.getMainLooper());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            app_version = packageInfo.versionName;
            app_version_code = packageInfo.versionCode;
			Properties prop = new Properties();
			InputStream inputStream = context.getAssets().open("app_six.properties");
            prop.load(inputStream);
            inputStream.close();
			setValue(prop);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

	/**
	 * Creates appInfo on first use, then copies each property whose key equals a declared field
	 * name. String fields take the text, boolean fields are true only for "1" (so "true" gives
	 * false), and int fields are parsed. Empty values and other field types are skipped, so those
	 * fields keep their defaults, such as db_version 108.
	 */
	private static void setValue(Properties properties) {
        if(appInfo == null){
            appInfo = new AppConfigInfo();
        }
		Class<?> cls = appInfo.getClass();
		Field[] fields = cls.getDeclaredFields();
		try {
            for (Field field : fields) {
                field.setAccessible(true);
                Class<?> fieldType = field.getType();
                String fieldName = field.getName();
                if (StringUtils.isEmpty(fieldName) || !properties.containsKey(fieldName)) {
                    continue;
                }
                String values = properties.getProperty(fieldName);
                if (!StringUtils.isEmpty(values)) {
                    if (fieldType.equals(String.class)) {
                        field.set(appInfo, values);
                    } else if (fieldType.equals(Boolean.class) || fieldType.equals(boolean.class)) {
                        field.set(appInfo, values.equals("1"));
                    } else if (fieldType.equals(Integer.class) || fieldType.equals(int.class)) {
                        // A non-numeric value throws here, and the catch below ends the whole
                        // loop, so fields visited after it keep their defaults.
                        field.set(appInfo, Integer.parseInt(values));
                    }
                }
            }
        } catch (Exception e) {
        }
	}

	public static void setDebug(boolean isDebug){
		if(appInfo != null){
			appInfo.debug = isDebug;
		}
	}

    public static void setCurConfigUrlPath(String url){
        appInfo.curPath = url;
    }

    public static void setUserId(String id, String token) {
        user_id = id;
        ApplicationConfig.token = token;
    }

    public static String getUserId() {
        return user_id;
    }

    public static String getToken() {
        return token;
    }
    /**
     * user_id and token are not cleared here.
     */
    public static void release(){
        appInfo = null;
        handler = null;
        appInfo = null;
        resouce = null;
        context = null;
    }
}
