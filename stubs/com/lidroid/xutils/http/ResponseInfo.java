// Stand-in for xUtils 2's ResponseInfo: what RequestCallBack.onSuccess receives, the HTTP status
// and the result (the body text for send, the saved file for download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
