/*
 * Fetches the icon URL configuration through the inherited goloInterface as a GET of the action
 * InterfaceConfig.CONFIG_ICON_URLS with the given params. It forwards the code, message and JSON
 * object to the caller's callback.
 */
package com.renvenix.golo3.six.logic.icons;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

import org.json.JSONObject;

public class IconUrlsInterface extends BaseLogic {

    public IconUrlsInterface(Context context) {
        super(context);
    }

    public void getIconUrls(Map<String,String> params,final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack){

        // The local anonymous callback fixes the result type to JSONObject, which searchAction
        // reads from the callback's declared generic type. Conversion therefore does not depend on
        // how the caller's callback is declared.
        goloInterface.getServerJson(InterfaceConfig.CONFIG_ICON_URLS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject object) {
                callBack.onResponse(code,msg,object);
            }
        });
    }
}
