// Stand-in for OkGo's PostRequest: a POST made by OkGo.post, with the body the caller gives.
package com.lzy.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
    }
}
