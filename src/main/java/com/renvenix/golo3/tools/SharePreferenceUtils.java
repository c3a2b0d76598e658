/*
 * App settings kept in the SharedPreferences file "golo_setting", or in "golo_setting_<userId>"
 * for a per-user instance. Every getter and setter opens the file through
 * ApplicationConfig.context, so that context must be set before any call. Setters use apply,
 * except setThirdPartyWiFiIp, which uses commit.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 应用设置的保存（SharedPreferences 文件 golo_setting）
 */
public class SharePreferenceUtils {

    private static final String FILE_NAME = "golo_setting";
    /** 离线地图提示不再提醒 */
    private static final String REMIND_OFFLINE = "remind_offline";

    /** 单位制: 0 公制, 1 英制 */
    private static final String UNIT_STANDARDS = "unit_standards";

    private static SharePreferenceUtils instance;

    /**
     * Set once in the constructor and fixed for the object's life; it picks which file all of its
     * reads and writes use.
     */
    private final String fileName;

    public SharePreferenceUtils() {
        fileName = FILE_NAME;
    }

    /**
     * 某个用户的设置 (its own file)
     */
    public SharePreferenceUtils(Context context, String userId) {
        // For example, userId "42" uses the file "golo_setting_42".
        fileName = FILE_NAME + "_" + userId;
    }

    /**
     * Always returns the shared-file instance, never a per-user one.
     */
    public static synchronized SharePreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharePreferenceUtils();
        }
        return instance;
    }

    /** 第三方WIFI下接头的地址(接头的UDP广播), 没有时为空串 */
    private static final String THIRD_PARTY_WIFI_IP = "third_party_wifi_ip";

    public String getThirdPartyWiFiIp() {
        // Unset reads as the empty string.
        return getPreferences().getString(THIRD_PARTY_WIFI_IP, "");
    }

    public void setThirdPartyWiFiIp(String ip) {
        // commit writes synchronously, so a read right after sees the new value on disk.
        getPreferences().edit().putString(THIRD_PARTY_WIFI_IP, ip).commit();
    }

    private SharedPreferences getPreferences() {
        return ApplicationConfig.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 是否不再提示下载离线地图
     */
    public boolean getRemindOffline() {
        // Defaults to false, meaning the reminder is still shown.
        return getPreferences().getBoolean(REMIND_OFFLINE, false);
    }

    public void setIsRemindOffline(boolean notRemind) {
        // apply updates memory at once and writes to disk in the background.
        getPreferences().edit().putBoolean(REMIND_OFFLINE, notRemind).apply();
    }

    /**
     * 单位制: 0 公制 (km), 1 英制 (mile)
     */
    public int getUnitStandards() {
        // Defaults to 0 when nothing is stored.
        return getPreferences().getInt(UNIT_STANDARDS, 0);
    }

    /**
     * 当前跟踪的设备序列号
     */
    public void setSerialNo(String serialNo) {
        getPreferences().edit().putString("serial_no", serialNo).apply();
    }

    /**
     * 当前车的 mine_car_id
     */
    public void setMineCarId(String mineCarId) {
        getPreferences().edit().putString("mine_car_id", mineCarId).apply();
    }

    /**
     * 当前车的车标
     */
    public void setCarLogoUrl(String carLogoUrl) {
        getPreferences().edit().putString("car_logo_url", carLogoUrl).apply();
    }

    /**
     * 当前车是否是别人分享的车 (belong)
     */
    public void setIsBelong(String isBelong) {
        getPreferences().edit().putString("is_belong", isBelong).apply();
    }

    /**
     * 分享车辆的方向角
     */
    public float getShareCarDirecAngle(String sn) {
        // The key holds the serial number, e.g. sn "A1" reads "share_car_direc_angle_A1"; it
        // defaults to 0.
        return getPreferences().getFloat("share_car_direc_angle_" + sn, 0);
    }
}
