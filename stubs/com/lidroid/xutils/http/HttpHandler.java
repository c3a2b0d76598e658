// Stand-in for xUtils 2's HttpHandler: the handle HttpUtils returns for a request it started.
package com.lidroid.xutils.http;

import okhttp3.Call;

public class HttpHandler<T> {
    private final Call call;

    public HttpHandler(Call call) {
        this.call = call;
    }
}
