/*
 * Finishes activities through one lazily made shared instance, either a given activity or the one
 * that ActivityStackUtils reports as top.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;

import com.renvenix.golo3.six.utils.ActivityStackUtils;

/**
 * 界面管理：结束当前界面
 */
public class GoloActivityManager {
    private static GoloActivityManager instance;

    public static synchronized GoloActivityManager create() {
        if (instance == null) {
            instance = new GoloActivityManager();
        }
        return instance;
    }

    /** 结束给定的界面 */
    public void finishActivity(Activity activity) {
        // An activity that is already finishing is skipped, so finish is not called on it twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 结束最上层的界面 */
    public void finishActivity() {
        Activity activity = ActivityStackUtils.topActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
