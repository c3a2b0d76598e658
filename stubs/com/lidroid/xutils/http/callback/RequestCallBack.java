// Stand-in for xUtils 2's RequestCallBack: the callback of HttpUtils.send and download. HttpUtils
// calls every method on the Android main thread: onStart first, onLoading while a download is
// written, then onSuccess or onFailure. A cancelled request gets no further call.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
