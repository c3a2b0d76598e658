/*
 * Maps a ServerReturnCode value to a localized message, and for each code picks one of two string
 * variants based on isGetMainThread.
 */
package com.renvenix.golo3.six.control;

import android.content.Context;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ServerReturnCode;

public final class ErrorCodeText {

    public static String getErrorText(Context context, int errorCode, boolean isGetMainThread) {
        // Only NET_WORK_FAIL, TIME_OUT, REQUEST_EXCEPTION and NO_DATA have their own texts; every
        // other code, including EXCEPTION, CANNEL and SUCCESSFUL, falls to the other_fail strings.
        // For example, TIME_OUT returns request_time_out_second when isGetMainThread is true and
        // request_time_out when it is false.
        switch (errorCode) {
            //网络错误
            case ServerReturnCode.NET_WORK_FAIL:
                return isGetMainThread ? context.getString(R.string.chat_warning_second) : context.getString(R.string.chat_warning);

            //请求超时
            case ServerReturnCode.TIME_OUT:
                return isGetMainThread ? context.getString(R.string.request_time_out_second) :
                        context.getString(R.string.request_time_out);

            //请求异常，即在执行接口方法过程中出现异常
            case ServerReturnCode.REQUEST_EXCEPTION:
                return isGetMainThread ? context.getString(R.string.request_exception_second) :
                        context.getString(R.string.request_exception);

            //无数据
            case ServerReturnCode.NO_DATA:
                return isGetMainThread ? context.getString(R.string.load_data_null) : context.getString(R.string.no_more_data);

            //其它失败
            default:
                return isGetMainThread ? context.getString(R.string.other_fail_second) :
                        context.getString(R.string.other_fail);
        }
    }
}
