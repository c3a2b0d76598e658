/*
 * Reads and writes the user's general settings through GoloInterface. getCommonInfo calls
 * getServer on USER_GET_CONF with no parameters and hands the parsed CommonInfo to the callback.
 * setCommonSet posts the given settings to USER_SET_CONF and returns the raw JSON answer.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

/**
 * Description: 通用设置接口 <br/>
 */
public class CommonInterface {

    private final GoloInterface goloInterface;

    public CommonInterface(Context context) {
        goloInterface = new GoloInterface(context);
    }

    /**
     * 获取通用设置
     */
    public void getCommonInfo(BaseInterface.HttpResponseEntityCallBack<CommonInfo> callBack) {
        // An empty map, since this request sends no arguments of its own.
        Map<String, String> params = new ArrayMap<String, String>();
        goloInterface.getServer(InterfaceConfig.USER_GET_CONF, params, callBack);
    }

    /**
     * 修改通用设置: only the settings given (not null) are sent, under the names the server keeps
     * them by.
     */
    public void setCommonSet(String fontsize, String isAccept, String sound, String isShock, String earpiece,
                             String gsound, String disturb_time,
                             BaseInterface.HttpResponseEntityCallBack<org.json.JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // keys and values are matched by index, so a new setting needs an entry at the same
        // position in both arrays.
        String[] keys = {"fontsize", "isAccept", "sound", "isShock", "earpiece", "gsound", "disturb_time"};
        String[] values = {fontsize, isAccept, sound, isShock, earpiece, gsound, disturb_time};
        for (int i = 0; i < keys.length; i++) {
            // A null leaves a setting out, while an empty string is still sent; with only sound
            // set to "1", the map holds just sound=1.
            if (values[i] != null) {
                params.put(keys[i], values[i]);
            }
        }
        goloInterface.postServerJson(InterfaceConfig.USER_SET_CONF, params, callBack);
    }
}
