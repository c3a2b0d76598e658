/*
 * Requests the advert list with an empty parameter map and splits the reply by type. The last
 * full-screen advert is saved as JSON in a private SharedPreferences file; getLocalScreenAdvert
 * reads it back, so it returns what the previous successful request saved. The last pop-up advert
 * goes straight to listeners with GET_ADVERT, together with the response code as a string and the
 * message.
 */
package com.renvenix.golo3.six.logic.advert;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * Description: 广告Logic <br/>
 * <p>
 * Fetches the adverts. The full-screen advert is kept on the phone and shown at the next start;
 * the pop-up advert is handed on at once (event GET_ADVERT, args: code, msg, pop-up advert or null).
 * </p>
 */
public class AdvertLogic extends BaseLogic {

    public static final int GET_ADVERT = 1;

    private static final String PREFERENCES = "advert";
    private static final String SCREEN_ADVERT = "screen_advert";

    public AdvertLogic(Context context) {
        super(context);
    }

    /**
     * 本地保存的全屏广告, or null
     */
    public AdvertEntity getLocalScreenAdvert() {
        // A missing key and an empty string both give null, and so does a reply that stored no
        // screen advert, because putString with null removes the key.
        String json = getPreferences().getString(SCREEN_ADVERT, null);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, AdvertEntity.class);
    }

    public void getAdvert() {
        goloInterface.getServer(InterfaceConfig.GET_ADVERT, new ArrayMap<String, String>(),
                new BaseInterface.HttpResponseEntityCallBack<List<AdvertEntity>>() {
                    @Override
                    public void onResponse(int rspCode, String msg, List<AdvertEntity> adverts) {
                        // Stays null on any non-zero code, so listeners get null next to the error
                        // code and message.
                        AdvertEntity alert = null;
                        if (rspCode == 0) {
                            AdvertEntity screen = null;
                            if (adverts != null) {
                                // When several adverts share a type, the later one in the list
                                // wins; adverts of any other type are ignored.
                                for (AdvertEntity advert : adverts) {
                                    if (AdvertEntity.TYPE_SCREEN.equals(advert.type)) {
                                        screen = advert;
                                    } else if (AdvertEntity.TYPE_ALERT.equals(advert.type)) {
                                        alert = advert;
                                    }
                                }
                            }
                            // Runs only on success and replaces the saved advert every time: a
                            // reply without a type "1" entry removes it, so the next start finds
                            // none. commit writes synchronously on the callback thread.
                            getPreferences().edit()
                                    .putString(SCREEN_ADVERT, screen == null ? null : JSON.toJSONString(screen))
                                    .commit();
                        }
                        // Fired for success and failure alike, so listeners must check the code
                        // before using the advert.
                        fireEvent(GET_ADVERT, String.valueOf(rspCode), msg, alert);
                    }
                });
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
