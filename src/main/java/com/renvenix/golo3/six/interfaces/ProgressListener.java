package com.renvenix.golo3.six.interfaces;

/**
 * 带进度的下载监听
 */
public interface ProgressListener<Result> extends BaseInterface.HttpResponseEntityCallBack<Result> {
	/**
	 * 下载进度
	 * @param total 总大小
	 * @param current 已下载大小
	 */
	void update(long total, long current);
}
