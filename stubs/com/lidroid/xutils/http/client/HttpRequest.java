// Stand-in for xUtils 2's HttpRequest: the app only uses its nested HttpMethod to choose GET or POST.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
