/*
 * Keeps one shared instance that checks the server for an app update, caches the reply in
 * updateInfo and tells observers through fireEvent(NEW_MSG). Both checkUpdate overloads look at
 * the cache first and call checkUpdateRequest only while updateInfo is null. checkUpdateRequest
 * sends language, version, app id and a test flag through AboutSoftwareLogic. On a successful
 * reply with info it stores the info and posts UpdateManager.startDownload to
 * ApplicationConfig.handler. A failed reply clears the cache, so the next check goes back to the
 * network.
 */
package com.velneria.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareLogic;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.setting.activity.UpdateManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.Map;

/**
 * app更新
 */
public class AppUpdate extends PropertyObservable {

    /**
     * Null until a reply with retCode 0 carries info, and reset to null on any other retCode;
     * whether it is null decides if checkUpdate hits the network.
     */
    public UpdateInfo updateInfo;

    public final static int NEW_MSG = 1;

    private AppUpdate() {
    }

    public static AppUpdate getInstance() {

        // The holder class is initialised the first time it is touched, so the instance is created
        // on the first getInstance call.
        return Instance.appUpdate;
    }

    public static class Instance {
        static AppUpdate appUpdate = new AppUpdate();
    }

    void checkUpdateRequest(final Context context) {
        Map<String, String> map = new ArrayMap<>();
        map.put("language", "zh");
        map.put("vision_no", ApplicationConfig.app_version);
        map.put("app_id", ApplicationConfig.appInfo.app_id);
        map.put("is_test", String.valueOf(0));
        new AboutSoftwareLogic(context).checkUpdate(map, new BaseInterface.HttpResponseEntityCallBack<UpdateInfo>() {
            @Override
            public void onResponse(int retCode, String retMsg, UpdateInfo info) {
                // Only retCode 0 counts as success; any other code drops the cached info so that a
                // later checkUpdate asks the server again.
                if (retCode == 0) {
                    updateInfo = info;
                    if (updateInfo != null) {
                        final UpdateManager updateManager = new UpdateManager(context, info);
                        // The download is started by a Runnable run through
                        // ApplicationConfig.handler, not directly inside the response callback.
                        ApplicationConfig.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateManager.startDownload();
                            }
                        });
                    }
                } else {
                    updateInfo = null;
                }
                // The event fires after both success and failure, so listeners must read
                // updateInfo to tell a found update from a failed or empty check.
                fireEvent(NEW_MSG);
            }
        });
    }


    /**
     * With cached info this only re-notifies observers and starts no download; without it the
     * request path fires the event later.
     */
    public void checkUpdate(Context context) {
        if (this.updateInfo != null) {
            fireEvent(NEW_MSG);
        } else {
            checkUpdateRequest(context);
        }
    }

    /**
     * With cached info and isShow false nothing happens; with isShow true the download starts
     * directly on the calling thread, without going through the handler.
     */
    public void checkUpdate(Context context, final boolean isShow) {
        if (updateInfo == null) {
            checkUpdateRequest(context);
        } else if (isShow) {
            UpdateManager updateManager = new UpdateManager(context, updateInfo);
            updateManager.startDownload();
        }

    }


}
