package com.renvenix.golo3.interfaces.car.config.callback;

import com.renvenix.golo3.message.HttpResponseCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 下载文件回调 (xUtils 下载)
 */
public interface FileDownloadCallback extends HttpResponseCallBack {
	/** 下载正在加载时的监听 */
	void onLoading(long totalBytes, long currentBytes);

	/** 下载文件失败的监听 */
	void onFailure(HttpException e, String msg);

	/** 下载开始的监听 */
	void onStart(HttpHandler<File> handler);
}
