// Stand-in for xUtils 2's MultipartEntity, in the one form the app builds it: the caller hands over
// the whole multipart text it wrote itself (its boundary goes in a Content-Type header of the
// RequestParams), and the entity's content is that text in the given charset.
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.entity.StringEntity;

import java.nio.charset.Charset;

public class MultipartEntity extends StringEntity {

    public MultipartEntity(HttpMultipartMode mode, String content, Charset charset) {
        super(content, charset);
    }
}
