/*
 * Keeps a static HttpMsgCenter holding an HttpUtils that request code fetches through a builder
 * and later cancels. builder() replaces the instance on every call, while builder(int) creates one
 * only when none exists, so its timeout counts only if it builds first. release always clears the
 * instance; cancelRequests clears it only when close cancels.
 */
package com.renvenix.golo3.http;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;

/**
 * 网络请求管理器
 */
public class HttpMsgCenter {
    private HttpUtils httpUtils;
    private static HttpMsgCenter instance = null;

    private HttpMsgCenter() {
        if (httpUtils == null) {
            try {
                // A failure here is only printed, leaving httpUtils null, so getHttpUtils then
                // returns null.
                httpUtils = new HttpUtils();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private HttpMsgCenter(int timeout) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils(timeout);
        }
    }

    public static HttpMsgCenter builder() {
        instance = new HttpMsgCenter();
        return instance;
    }

    public static HttpMsgCenter builder(int timeout) {
        if (instance == null) {
            synchronized (HttpMsgCenter.class) {
                if (instance == null) {
                    instance = new HttpMsgCenter(timeout);
                }
            }
        }
        return instance;
    }

    public static HttpMsgCenter getInstance() {
        return instance;
    }

    public static void cancelRequests(Context context) {
        if (instance != null) {
            instance.close(context);
        }
    }

    /**
     * 释放对象 销毁网路请求对象
     */
    public static void release() {
        synchronized (HttpMsgCenter.class) {
            if (instance != null) {
                if (null != instance.httpUtils) {
                    instance.httpUtils.cancelAllRequests();
                }
            }
            instance = null;
        }
    }

    public HttpUtils getHttpUtils() {
        return httpUtils;
    }

    /**
     * 关闭当前Activity时，取消掉该Activity所有的网络请求
     *
     * @param context
     */
    private void close(Context context) {
        if (httpUtils != null) {
            // Cancels and clears the instance for a null context or any context whose class is not
            // named GoloApplication; passing that application object leaves requests running.
            if (context == null || !TextUtils.equals(context.getClass().getSimpleName(), "GoloApplication")) {
                httpUtils.cancelRequests(context, true);
                instance = null;
            }
        }
    }
}
