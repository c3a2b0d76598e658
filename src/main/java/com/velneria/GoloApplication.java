/*
 * Application class that runs its one-time setup only in the main process, the one whose name
 * equals the package name; the app's other processes also get onCreate but skip the setup. The
 * setup stores the application in the static context and then starts the network, share and map
 * libraries. It also records app info, turns debug off and installs the exception handler.
 * topActivity gives callers the current top of the shared activity stack.
 */
package com.velneria;

import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.ExceptionHandler;
import com.renvenix.golo3.utils.ShareSdkManager;
import com.lzy.okgo.OkGo;

public class GoloApplication extends MultiDexApplication {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Reset on every process start; GuideActivity sets it back to true when the guide opens.
        ApplicationConfig.isOkStartApp = false;
        String processName = Utils.getProcessName(this, Process.myPid());
        Log.i(GoloApplication.class.getSimpleName(), " onCreate...."
                + "pid=" + Process.myPid() + "....pname=" + processName);
        // When the process name cannot be resolved, setup is skipped and the static context stays
        // null.
        if (processName != null) {
            boolean defaultProcess = processName.equals(getPackageName());
            if (defaultProcess) {
                context = this;
                init();
                L.i(GoloApplication.class.getSimpleName(), "onCreate", "init");
            }
        }
    }

    private void init() {
        OkGo.init(this);
        ShareSdkManager.getInstance().initSDK(this);
        SDKInitializer.initialize(this);
        ApplicationConfig.setAppInfo(this);
        ApplicationConfig.setDebug(false);
        //捕获异常
        ExceptionHandler exceptionHandler = new ExceptionHandler();
        exceptionHandler.init();
    }

    public static BaseActivity topActivity() {
        // The cast requires the top activity to be a BaseActivity; any other type throws
        // ClassCastException.
        BaseActivity activity = (BaseActivity) ActivityStackUtils.topActivity();
        return activity;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }
}
