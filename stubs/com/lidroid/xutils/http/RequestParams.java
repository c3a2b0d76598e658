// Stand-in for xUtils 2's RequestParams: body fields (text and files), headers and a whole body
// entity, turned into an OkHttp request body by HttpUtils. Text fields alone go as a url-encoded
// form, fields with files as multipart/form-data, an entity as its own bytes. A GET sends no body.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestParams {
    private final List<String[]> headers = new ArrayList<String[]>();
    private final List<String[]> textParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();
    private HttpEntity bodyEntity;

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        textParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, null);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new Object[]{name, file, mimeType});
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    /** Used by HttpUtils: whether there is anything to send as a body. */
    public boolean hasBody() {
        return bodyEntity != null || !textParams.isEmpty() || !fileParams.isEmpty();
    }

    /** Used by HttpUtils: puts the headers and, for POST, the body on the request. */
    public void applyTo(Request.Builder builder, HttpRequest.HttpMethod method) throws IOException {
        String contentType = null;
        for (String[] header : headers) {
            if ("Content-Type".equalsIgnoreCase(header[0])) {
                contentType = header[1];
            } else if (header[1] != null) {
                builder.addHeader(header[0], header[1]);
            }
        }
        if (method == HttpRequest.HttpMethod.POST) {
            builder.post(body(contentType));
        }
    }

    private RequestBody body(String contentType) throws IOException {
        if (bodyEntity != null) {
            if (contentType == null) {
                Header entityType = bodyEntity.getContentType();
                contentType = entityType != null ? entityType.getValue() : null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bodyEntity.writeTo(out);
            return RequestBody.create(contentType != null ? MediaType.parse(contentType) : null, out.toByteArray());
        }
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : textParams) {
                multipart.addFormDataPart(param[0], param[1] == null ? "" : param[1]);
            }
            for (Object[] param : fileParams) {
                File file = (File) param[1];
                String mimeType = param[2] != null ? (String) param[2] : "application/octet-stream";
                multipart.addFormDataPart((String) param[0], file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] param : textParams) {
            form.add(param[0], param[1] == null ? "" : param[1]);
        }
        return form.build();
    }
}
