package com.renvenix.golo3.six.interfaces;

import com.renvenix.golo3.message.HttpResponseCallBack;
import com.lzy.okgo.OkGo;

/**
 * 下载文件回调
 */
public interface FileDownloadCallback extends HttpResponseCallBack {
	/** 下载正在加载时的监听 */
	void onLoading(long totalBytes, long currentBytes);

	/** 下载文件失败的监听 */
	void onFailure(Exception e, String msg);

	/** 下载开始的监听 */
	void onStart(OkGo okGo);
}
