/*
 * Base for HTTP API classes built on OkHttp. Each request is tagged with the stored Context so
 * cancelRequest can cancel by that tag. requestServer, postServerWithFile and downLoad all follow
 * the same path: they validate input, check connectivity, enqueue an asynchronous call and map the
 * outcome to an integer code on HttpResponseEntityCallBack. Subclasses supply getRequestUrl, which
 * turns the method, base url and params into the final URL. Offline and bad-input results are
 * delivered synchronously on the caller's thread, while network results arrive later on OkHttp's
 * worker threads.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.FileUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterface {
	/**
	 * Taken from HttpMsgCenter at construction; every call in this class goes through it.
	 */
	protected OkHttpClient http;
	/**
	 * Used both as the request tag and for the network check. Changing it through setContext
	 * changes which tag cancelRequest targets for new requests.
	 */
	protected Context context;

	public BaseInterface(Context ctx) {
		http = HttpMsgCenter.builder().getHttpClient();
		setContext(ctx);
	}

	/**
	 * toString returns the verb string.
	 */
	public enum HttpMethod {
		GET("GET"), POST("POST"), PUT("PUT"), HEAD("HEAD"), MOVE("MOVE"), COPY("COPY"), DELETE("DELETE"), OPTIONS("OPTIONS"), TRACE("TRACE"), CONNECT("CONNECT");

		private final String value;

		private HttpMethod(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return value;
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 异步请求服务器
	 * 
	 * @param url 请求的url地址
	 * @param method 请求方式
	 * @param params 请求的参数值
	 * @param callBack 返回
	 */
	protected void requestServer(String url, final HttpMethod method, final Map<String, String> params, final HttpResponseEntityCallBack<String> callBack) {
		// The callback is dereferenced on every path, so it must not be null. An empty url is
		// reported right away with -9997.
		if (StringUtils.isEmpty(url)) {
			L.e(BaseInterface.class.getSimpleName(), "requestServer", "url is null");
			callBack.onResponse(-9997, "url is null", null);
			return;
		}
		final String reqUrl = getRequestUrl(method, url, params);
		Request.Builder request = new Request.Builder();
		// The context is the tag that cancelRequest uses to find this call.
		request.tag(context);
		request.url(reqUrl);

		// POST and PUT get a body; PUT, DELETE and HEAD are sent with their own verb. Any other
		// HttpMethod value is sent as GET, the builder's default, with params reaching the server
		// only through the URL from getRequestUrl.
		if (method == HttpMethod.POST) {
			RequestBody body = getRequestParams(params);
			request.post(body);
		} else if (method == HttpMethod.PUT) {
			request.put(getRequestParams(params));
		} else if (method == HttpMethod.DELETE) {
			request.delete();
		} else if (method == HttpMethod.HEAD) {
			request.head();
		}

		// Connectivity is checked only after the request is built. When offline, -9999 is returned
		// without enqueuing.
		if (Utils.isNetworkAccessiable(context)) {
			http.newCall(request.build()).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A failure from a cancelled call produces no callback. Any other IOException
					// reports -9997.
					if (!call.isCanceled()) {
						String message = e.getMessage();
						L.e(BaseInterface.class.getSimpleName(), "requestServer", message);
						callBack.onResponse(-9997, "response is null", null);
					}
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// Outcomes: 2xx gives 0 with the body text, 408 gives -9998, and any other
					// status gives -9997 (a 404 arrives as -9997 "response is null"). Cancellation
					// noticed here gives -9995.
					if (!call.isCanceled()) {
						if (null != response) {
							if (response.isSuccessful()) {
								// string() reads the whole body and closes it, which is why only
								// the non-success branches close the response explicitly.
								String data = response.body().string();
								showLog(reqUrl, method, params, data);
								callBack.onResponse(0, "request successful", data);
							} else if (response.code() == 408) {
								response.close();
								L.e(BaseInterface.class.getSimpleName(), "requestServer", "time out");
								callBack.onResponse(-9998, "time out", null);
							} else {
								response.close();
								L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
								callBack.onResponse(-9997, "response is null", null);
							}
						} else {
							L.e(BaseInterface.class.getSimpleName(), "requestServer", "response is null");
							callBack.onResponse(-9997, "response is null", null);
						}
					} else {
						L.e(BaseInterface.class.getSimpleName(), "requestServer", "call is canceled");
						callBack.onResponse(-9995, "call is canceled", null);
					}
				}
			});
		} else {
			L.e(BaseInterface.class.getSimpleName(), "requestServer", "net connection fail");
			callBack.onResponse(-9999, "net connection fail", null);
		}
	}

	/**
	 * 带文件上传
	 * 
	 * @param url url
	 * @param params 参数
	 * @param fileParams 上传的文件
	 * @param callBack 返回
	 */
	protected void postServerWithFile(String url, final Map<String, String> params, final Map<String, File> fileParams, final HttpResponseEntityCallBack<String> callBack) {
		if (StringUtils.isEmpty(url)) {
			callBack.onResponse(-9997, "url is null", null);
			return;
		}
		// The params go into the URL through getRequestUrl and also into the body.
		final String reqUrl = getRequestUrl(HttpMethod.POST, url, params);
		Request.Builder request = new Request.Builder();
		request.tag(context);
		request.url(reqUrl);

		// With no files this falls back to a plain form body.
		RequestBody body = getRequestParams(params, fileParams);
		request.post(body);

		if (Utils.isNetworkAccessiable(context)) {
			http.newCall(request.build()).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					if (!call.isCanceled()) {
						callBack.onResponse(-9997, "result is null", null);
					}
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// Unlike requestServer, a cancelled call here produces no callback.
					if (!call.isCanceled()) {
						if (null != response) {
							if (response.isSuccessful()) {
								String data = response.body().string();
								showLog(reqUrl, HttpMethod.POST, params, data);
								callBack.onResponse(0, "request successful", data);
							} else if (response.code() == 408) {
								response.close();
								callBack.onResponse(-9998, "time out", null);
							} else {
								response.close();
								callBack.onResponse(-9997, "result is null", null);
							}
						} else {
							callBack.onResponse(-9997, "result is null", null);
						}
					}
				}
			});
		} else {
			callBack.onResponse(-9999, "net connection fail", null);
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param url url
	 * @param saveLocalPath 本地保存路径
	 * @param callBack 返回
	 */
	public void downLoad(String url, final String saveLocalPath, final HttpResponseEntityCallBack<File> callBack) {
		// Both url and saveLocalPath must be non-empty before anything is built.
		if (StringUtils.isEmpty(url)) {
			callBack.onResponse(-9997, "url is null", null);
			return;
		}

		if (StringUtils.isEmpty(saveLocalPath)) {
			callBack.onResponse(-9997, "saveLocalPath is null", null);
			return;
		}

		Request.Builder request = new Request.Builder();
		request.tag(context);
		// The url is used as given and does not pass through getRequestUrl.
		request.url(url);

		if (Utils.isNetworkAccessiable(context)) {
			http.newCall(request.build()).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// Reports -9997 even when the call was cancelled.
					callBack.onResponse(-9997, "result is null", null);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (!call.isCanceled()) {
						if (null != response) {
							if (response.isSuccessful()) {
								// The stream is handed to FileUtils.getFile4In, and the File it
								// returns is passed on. The response is closed in finally whether
								// that succeeds or throws, and an exception's text becomes msg.
								InputStream in = response.body().byteStream();
								try {
									File file = FileUtils.getFile4In(saveLocalPath, in);
									callBack.onResponse(0, "download successful", file);
								} catch (Exception e) {
									callBack.onResponse(-9997, e.toString(), null);
								} finally {
									response.close();
								}
							} else if (response.code() == 408) {
								response.close();
								callBack.onResponse(-9998, "time out", null);
							} else {
								response.close();
								callBack.onResponse(-9997, "result is null", null);
							}
						} else {
							callBack.onResponse(-9997, "result is null", null);
						}
					}
				}
			});
		} else {
			callBack.onResponse(-9999, "net connect fail", null);
		}
	}

	/**
	 * 获取请求的参数
	 * 
	 * @param params Map对象的参数键值对
	 * @return 表单请求体
	 */
	public RequestBody getRequestParams(Map<String, String> params) {
		// A null or empty map yields an empty form body. Null values are sent as empty strings.
		FormBody.Builder builder = new FormBody.Builder();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				String value = params.get(key);
				if (value == null) {
					value = "";
				}
				builder.add(key, value);
			}
		}

		return builder.build();
	}

	public RequestBody getRequestParams(Map<String, String> params, Map<String, File> fileParams) {
		RequestBody body;
		// A multipart body is built only when there is at least one file.
		if (fileParams != null && !fileParams.isEmpty()) {
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null && !params.isEmpty()) {
				for (Entry<String, String> param : params.entrySet()) {
					String key = param.getKey();
					String value = param.getValue();
					if (value == null) {
						value = "";
					}
					builder.addFormDataPart(key, value);
				}
			}

			for (Entry<String, File> param : fileParams.entrySet()) {
				String key = param.getKey();
				File file = param.getValue();
				// Each file part uses the map key as the field name and the file's name as the
				// filename, and is always typed image/png whatever the file holds.
				builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
			}
			body = builder.build();
		} else {
			body = getRequestParams(params);
		}
		return body;
	}

	public void cancelRequest() {
		// Cancellation is delegated to HttpMsgCenter using this instance's context, the tag set on
		// each request above.
		HttpMsgCenter.builder().cancelRequestTag(this.context);
	}

	public static void cancelAllRequest() {
		HttpMsgCenter.builder().cancelAllRequest();
	}

	/**
	 * 日志显示
	 * 
	 * @param url 请求路径
	 * @param method 请求方式
	 * @param params 请求参数
	 * @param result 返回结果
	 */
	public void showLog(String url, HttpMethod method, Map<String, String> params, String result) {
		// Called only on the success paths. Params are converted with JSONObject's Map constructor
		// and written as one info line through L.
		JSONObject param = null;

		if (params != null) {
			param = new JSONObject(params);
		}

		JSONObject log = new JSONObject();

		try {
			log.put("url", url);
			log.put("method", method);
			if (param != null) {
				log.put("params", param);
			}
			log.put("result", result);
			L.i(BaseInterface.class.getSimpleName(), "showLog", "请求" + log.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求的url地址
	 * @param method 请求方式
	 * @param url 请求的地址
	 * @param params 请求的参数值
	 * 
	 * @return 请求的url
	 */
	public abstract String getRequestUrl(HttpMethod method, String url, Map<String, String> params);

	/**
	 * 请求服务器返回的监听
	 * @param <Result> 返回结果的泛型
	 */
	public interface HttpResponseEntityCallBack<Result> {
		/**
		 * 请求完成的返回值
		 * 
		 * @param errorCode 错误码
		 *            <ol>
		 *            <li>0 请求成功</li>
		 *            <li>-9999 网络连接失败</li>
		 *            <li>-9998 请求超时</li>
		 *            <li>-9997 返回结果为null</li>
		 *            <li>-9995 请求由取消造成的错误</li>
		 *            </ol>
		 * @param msg 错误的描述
		 * @param result 返回的泛型结果集
		 */
		void onResponse(int errorCode, String msg, Result result);
	}

}
