// Stand-in for xUtils 2's HttpMultipartMode: the mode handed to MultipartEntity.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    STRICT, BROWSER_COMPATIBLE
}
