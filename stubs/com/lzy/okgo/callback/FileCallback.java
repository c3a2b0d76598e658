// Stand-in for OkGo's FileCallback: saves the reply body as destFileName in destFileDir. It is the
// OkHttp callback of the call; the app's methods (downloadProgress while writing, then onSuccess, or
// onError for a failure, a non-2xx reply or a cancel) run on the Android main thread.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike OkGo, whose FileCallback extends its AbsCallback with onBefore and onAfter hooks, this
 * stub is the OkHttp Callback itself and has neither hook.
 */
public abstract class FileCallback implements Callback {
    private static final long PROGRESS_INTERVAL = 200;

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    /** progress is currentSize / totalSize (0..1), networkSpeed in bytes per second. */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(call, null, e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        try {
            if (!response.isSuccessful()) {
                final IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(call, response, e);
                    }
                });
                return;
            }
            final File file = save(response.body());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(file, call, response);
                }
            });
        } catch (final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(call, response, e);
                }
            });
        } finally {
            response.close();
        }
    }

    private File save(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        long lastPosted = 0;
        long postedSize = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                if (now - lastPosted >= PROGRESS_INTERVAL) {
                    lastPosted = now;
                    postedSize = current;
                    postProgress(current, total, now - start);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        if (postedSize != current) {
            postProgress(current, total, System.currentTimeMillis() - start);
        }
        return file;
    }

    private void postProgress(final long current, final long total, long elapsedMillis) {
        final float progress = total > 0 ? (float) current / total : 0f;
        final long speed = elapsedMillis > 0 ? current * 1000 / elapsedMillis : current;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
