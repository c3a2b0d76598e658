// Stand-in for xUtils 2's HttpUtils, in the forms this app calls (its patched build adds Context-first
// overloads): send, sendSync, download and request cancelling, carried out for real by OkHttp.
// Callbacks are posted to the Android main thread. Requests started with a Context carry it as
// their tag, so cancelRequests(context, ...) stops them whichever HttpUtils started them: all
// instances share one OkHttp dispatcher and connection pool.
package com.lidroid.xutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final OkHttpClient SHARED = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();
    private static final long PROGRESS_INTERVAL = 200;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
        client = SHARED;
    }

    /** timeout in milliseconds, for connecting, reading and writing. */
    public HttpUtils(int timeout) {
        client = SHARED.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(null, method, url, null, callBack);
    }

    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        return send(null, method, url, params, callBack);
    }

    public HttpHandler<String> send(Context context, HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(context, method, url, null, callBack);
    }

    public HttpHandler<String> send(Context context, HttpRequest.HttpMethod method, String url, RequestParams params,
                                    final RequestCallBack<String> callBack) {
        final Call call;
        try {
            call = client.newCall(buildRequest(context, method, url, params));
        } catch (IOException | IllegalArgumentException e) {
            postFailure(null, callBack, new HttpException(e));
            return new HttpHandler<String>(null);
        }
        postStart(call, callBack);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postFailure(c, callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postFailure(c, callBack, statusFailure(response));
                        return;
                    }
                    // The body is read in one go with no onLoading calls, unlike the library,
                    // which reports progress for string replies too.
                    String text = response.body().string();
                    postSuccess(c, callBack, new ResponseInfo<String>(response.code(), text));
                } catch (IOException e) {
                    postFailure(c, callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
        return new HttpHandler<String>(call);
    }

    /** Sends on the calling thread; a non-2xx reply is thrown as an HttpException with its status. */
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        Response response;
        try {
            response = client.newCall(buildRequest(null, method, url, params)).execute();
        } catch (IOException | IllegalArgumentException e) {
            throw new HttpException(e);
        }
        if (!response.isSuccessful()) {
            response.close();
            throw statusFailure(response);
        }
        return new ResponseStream(response);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return download(null, url, target, null, autoResume, autoRename, callBack);
    }

    public HttpHandler<File> download(String url, String target, RequestParams params, boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callBack) {
        return download(null, url, target, params, autoResume, autoRename, callBack);
    }

    /**
     * Saves the reply body to target. It is a POST when params carry a body, else a GET. With
     * autoResume an existing partial file is continued through a Range request (appended when the
     * server answers 206); with autoRename the file takes the name the server gives in
     * Content-Disposition, in the same folder.
     */
    public HttpHandler<File> download(Context context, String url, String target, RequestParams params,
                                      final boolean autoResume, final boolean autoRename,
                                      final RequestCallBack<File> callBack) {
        final File file = new File(target);
        final Call call;
        try {
            // A download with a body goes as POST here, unlike the library, whose download forms
            // without a method always send GET.
            HttpRequest.HttpMethod method = params != null && params.hasBody()
                    ? HttpRequest.HttpMethod.POST : HttpRequest.HttpMethod.GET;
            Request request = buildRequest(context, method, url, params);
            if (autoResume && file.length() > 0) {
                request = request.newBuilder().header("Range", "bytes=" + file.length() + "-").build();
            }
            call = client.newCall(request);
        } catch (IOException | IllegalArgumentException e) {
            postFailure(null, callBack, new HttpException(e));
            return new HttpHandler<File>(null);
        }
        postStart(call, callBack);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postFailure(c, callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postFailure(c, callBack, statusFailure(response));
                        return;
                    }
                    boolean append = autoResume && response.code() == 206;
                    File saved = save(c, response.body(), file, append, callBack);
                    if (autoRename) {
                        String name = fileName(response.header("Content-Disposition"));
                        if (name != null) {
                            File renamed = new File(file.getParentFile(), name);
                            if (saved.renameTo(renamed)) {
                                saved = renamed;
                            }
                        }
                    }
                    postSuccess(c, callBack, new ResponseInfo<File>(response.code(), saved));
                } catch (IOException e) {
                    postFailure(c, callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
        return new HttpHandler<File>(call);
    }

    /** Cancels the requests started with this context; running ones too when mayInterruptIfRunning. */
    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag() == context) {
                call.cancel();
            }
        }
        if (mayInterruptIfRunning) {
            for (Call call : client.dispatcher().runningCalls()) {
                if (call.request().tag() == context) {
                    call.cancel();
                }
            }
        }
    }

    public void cancelAllRequests() {
        client.dispatcher().cancelAll();
    }

    private Request buildRequest(Context context, HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        Request.Builder builder = new Request.Builder().url(url).tag(context);
        if (params != null) {
            params.applyTo(builder, method);
        } else if (method == HttpRequest.HttpMethod.POST) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
        return builder.build();
    }

    private File save(Call call, ResponseBody body, File file, boolean append, RequestCallBack<File> callBack)
            throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long current = append ? file.length() : 0;
        long total = body.contentLength() < 0 ? -1 : current + body.contentLength();
        long lastPosted = 0;
        long postedSize = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                // Progress is paced by a fixed 200 ms here, unlike the library, which uses the
                // callback's own rate, a second by default.
                if (now - lastPosted >= PROGRESS_INTERVAL) {
                    lastPosted = now;
                    postedSize = current;
                    postLoading(call, callBack, total, current);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        if (postedSize != current) {
            postLoading(call, callBack, total, current);
        }
        return file;
    }

    private static String fileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int start = disposition.indexOf("filename=");
        if (start < 0) {
            return null;
        }
        String name = disposition.substring(start + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.trim().replace("\"", "");
        return name.isEmpty() ? null : new File(name).getName();
    }

    private static HttpException statusFailure(Response response) {
        String reason = response.message();
        return new HttpException(response.code(),
                reason == null || reason.isEmpty() ? "HTTP " + response.code() : reason);
    }

    private void postStart(final Call call, final RequestCallBack<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A cancelled call gets no callback at all here, unlike the library, which reports
                // cancelling through onCancelled.
                if (!call.isCanceled()) {
                    callBack.onStart();
                }
            }
        });
    }

    private void postLoading(final Call call, final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private <T> void postSuccess(final Call call, final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private void postFailure(final Call call, final RequestCallBack<?> callBack, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callBack.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
