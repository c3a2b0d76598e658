// Stand-in for OkGo's BaseRequest: what GetRequest and PostRequest share, a tag, headers and
// execute, which runs the request on OkGo's client and hands the reply to the callback.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (value != null) {
            headers.set(key, value);
        }
        return (R) this;
    }

    /** Sets the method (and body) on the request being built. */
    protected abstract void method(Request.Builder builder);

    public void execute(FileCallback callback) {
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).tag(tag).headers(headers.build());
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, new java.io.IOException(e.getMessage(), e));
            return;
        }
        method(builder);
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(callback);
    }
}
