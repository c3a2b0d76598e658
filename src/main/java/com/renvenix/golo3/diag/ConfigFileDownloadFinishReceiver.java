/*
 * Calls the callback given at construction when a configfile_download_finish broadcast arrives; a
 * null callback, a null intent or any other action does nothing.
 */
package com.renvenix.golo3.diag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收车辆配置文件下载完成的广播 ("configfile_download_finish"), 通知注册者
 */
public class ConfigFileDownloadFinishReceiver extends BroadcastReceiver {

	/** 配置文件下载完成的回调 */
	public interface DownloadFinishCallback {
		void onCallback();
	}

	private final DownloadFinishCallback callback;

	public ConfigFileDownloadFinishReceiver(DownloadFinishCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback != null && intent != null && "configfile_download_finish".equals(intent.getAction())) {
			callback.onCallback();
		}
	}
}
