/*
 * Keeps one OkHttpClient with 30-second connect, read and write timeouts behind a lazily created
 * singleton, so every caller shares its dispatcher. Requests are cancelled through that
 * dispatcher, either all at once or by matching each request's tag to a given object with equals.
 */
package com.renvenix.golo3.six.interfaces;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求管理器：所有BaseInterface共用一个OkHttpClient，请求以Context为tag，可按tag取消。
 */
public class HttpMsgCenter {

	private static final int TIME_OUT = 30;

	private static HttpMsgCenter instance;

	private final OkHttpClient httpClient;

	private HttpMsgCenter() {
		httpClient = new OkHttpClient.Builder()
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.readTimeout(TIME_OUT, TimeUnit.SECONDS)
				.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Synchronized, so two threads calling at once cannot each build a separate client.
	 */
	public static synchronized HttpMsgCenter builder() {
		if (instance == null) {
			instance = new HttpMsgCenter();
		}
		return instance;
	}

	public OkHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * 取消以tag发出的请求（排队中的和正在执行的）
	 */
	public void cancelRequestTag(Object tag) {
		if (tag == null) {
			return;
		}
		// Queued calls are checked before running ones; a null tag returns early.
		for (Call call : httpClient.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : httpClient.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}

	public void cancelAllRequest() {
		httpClient.dispatcher().cancelAll();
	}
}
