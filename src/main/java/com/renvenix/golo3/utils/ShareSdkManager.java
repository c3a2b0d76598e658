/*
 * Shares links, text and images to social platforms through ShareSDK, and reports progress and
 * outcome to whoever observes it. Public entry points pick a platform, build or accept a
 * Platform.ShareParams, store it with the platform in the shared mPlatform and mShareParams
 * fields, start the share, then fire an "init" status event. ShareSDK's callbacks (onComplete,
 * onError, onCancel) are forwarded through UIHandler into handleMessage, which fires further
 * status events, shows a toast and notifies the optional OnShareStateListener. The screenshot
 * variants first write the root view to a JPEG, upload it, and only share once the upload returns
 * a URL.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.CommonInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class ShareSdkManager extends PropertyObservable implements
		PropertyListener, Handler.Callback, PlatformActionListener {

	/**
	 * Platform names handed to ShareSDK.getPlatform; SINA_WEIBO also switches the builders onto
	 * their Weibo-specific title and text handling.
	 */
	public static final String SHARE_WECHAT = "Wechat";
	public static final String SHARE_QQ = "QQ";
	public static final String WECHAT_MOMENTS = "WechatMoments";
	public static final String SINA_WEIBO = "SinaWeibo";
	public static final String SHARE_QZONE = "QZone";

	/**
	 * Property id used for every fireEvent call here; the string value ("init", "dissmiss", "suc",
	 * "fal", "cel") tells observers which stage was reached.
	 */
	public static final int SHARE_STATUS_CHANGE = 1;

	/**
	 * Codes passed to OnShareStateListener.getShareState; NEED_INSTALL_APK is sent when the target
	 * client is missing or too old, or for the two WeChat exceptions in handleMessage.
	 */
	public static final int SHARE_SUCCESS = 0;
	public static final int SHARE_FAIL = 1;
	public static final int NEED_INSTALL_APK = 2;

	/**
	 * Platform and parameters of the most recent share request; every share path overwrites both,
	 * so the singleton tracks only one request at a time.
	 */
	private Platform mPlatform = null;
	private Platform.ShareParams mShareParams = null;

	/**
	 * Single optional callback set by setOnShareStateCallback; every notification site checks it
	 * for null first.
	 */
	private OnShareStateListener onsharestatelistener;

	public interface OnShareStateListener {

		public void getShareState(int code);
	}

	/**
	 * Returns the one shared instance, so the listener and last-share fields are common to all
	 * callers.
	 */
	public static ShareSdkManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holder idiom: INSTANCE is created when this nested class is first loaded, which happens on
	 * the first getInstance call.
	 */
	private static class SingletonHolder {
		static final ShareSdkManager INSTANCE = new ShareSdkManager();
	}

	/**
	 * Must run before ShareSDK.getPlatform is used by any share method.
	 */
	public void initSDK(Context context) {
		MobSDK.init(context);
	}

	/**
	 * Builds web-page share parameters from an image URL; sharetitle is accepted but not read.
	 */
	private Platform.ShareParams getPlatformShareParams(String plat, String text, String imgurl, String titleurl,
														String sharetitle) {
		Platform.ShareParams shareParams = new Platform.ShareParams();
		// Default title from a string resource, kept only when text is null or empty.
		shareParams
				.setTitle(ApplicationConfig.context
						.getString(R.string.wechat_demo_title));
		String title = null;
		if (text != null && !TextUtils.isEmpty(text)) {
			title = text;
			// Long text is shortened for the title: a 30-character text becomes its first 28
			// characters plus "...", 31 characters in all.
			if (title.length() > 28) {
				text = title.substring(0, 28) + "...";
				shareParams.setTitle(text);
			} else {
				shareParams.setTitle(text);
			}

		}
		// For SINA_WEIBO the untruncated text replaces the shortened title, and the same string is
		// also used as the body text.
		if (SINA_WEIBO.equals(plat)) {
			if (title != null) {
				shareParams.setTitle(title);
			}
			shareParams.setText(shareParams.getTitle());
		}

		// Passed as a remote image URL here, whereas the Weibo builder passes the same argument as
		// a local image path.
		if (imgurl != null) {
			shareParams.setImageUrl(imgurl);
		}

		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setUrl(titleurl);
		return shareParams;
	}

	/**
	 * Same as the URL builder except that Weibo text is capped at 140 characters and the image
	 * argument is treated as a file path.
	 */
	private Platform.ShareParams getPlatformShareParamsWeibo(String plat, String text, String imgurl, String titleurl,
															 String sharetitle) {
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams
				.setTitle(ApplicationConfig.context
						.getString(R.string.wechat_demo_title));
		String title = null;
		if (text != null && !TextUtils.isEmpty(text)) {
			title = text;
			if (title.length() > 28) {
				text = title.substring(0, 28) + "...";
				shareParams.setTitle(text);
			} else {
				shareParams.setTitle(text);
			}

		}
		if (SINA_WEIBO.equals(plat)) {
			// 新浪分享的内容长度为140
			if (title != null) {
				// A 150-character text keeps its first 140 characters, with no ellipsis; text of
				// 140 characters or fewer is used whole.
				if (title.length() > 140) {
					text = title.substring(0, 140);
					shareParams.setTitle(text);
				}else {
					shareParams.setTitle(title);
				}
			}
			shareParams.setText(shareParams.getTitle());
		}
		if (imgurl != null) {
			shareParams.setImagePath(imgurl);
		}
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		shareParams.setUrl(titleurl);
		return shareParams;
	}

	/**
	 * Bitmap variant: the image is attached as in-memory data, and the URL is set only when not
	 * null.
	 */
	private Platform.ShareParams getPlatformShareParams(String plat, String text, Bitmap imgurl, String titleurl,
														String sharetitle) {
		Platform.ShareParams shareParams = new Platform.ShareParams();
		shareParams
				.setTitle(ApplicationConfig.context
						.getString(R.string.wechat_demo_title));
		String title = null;
		if (text != null && !TextUtils.isEmpty(text)) {
			title = text;
			if (title.length() > 28) {
				text = title.substring(0, 28) + "...";
				shareParams.setTitle(text);
			} else {
				shareParams.setTitle(text);
			}

		}
		if (SINA_WEIBO.equals(plat)) {
			// 新浪分享的内容长度为140
			if (title != null) {
				if (title.length() > 140) {
					text = title.substring(0, 140);
					shareParams.setTitle(text);
				}else {
					shareParams.setTitle(title);
				}
			}
			shareParams.setText(shareParams.getTitle());
		}

		if (imgurl != null) {
			shareParams.setImageData(imgurl);
		}

		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		if (titleurl != null) {
			shareParams.setUrl(titleurl);
		}
		return shareParams;
	}

	/**
	 * Starts a share with a URL image; when ShareSDK has no platform for the name nothing is sent,
	 * yet the "init" event still fires.
	 */
	private void share(final Context context, final String plat,
					   final String text, final String imgurl,
					   final String titleurl, final String sharetitle) {
		mPlatform = ShareSDK.getPlatform(plat);
		mShareParams = getPlatformShareParams(plat, text, imgurl, titleurl,
				sharetitle);
		if (mPlatform != null) {
			mPlatform.setPlatformActionListener(this);
			mPlatform.share(mShareParams);
		}
		// Fired after share() returns, so observers show progress even though the result comes
		// later through handleMessage.
		fireEvent(SHARE_STATUS_CHANGE, "init"); // 进度界面出现
	}

	/**
	 * Weibo-only variant that uses the 140-character builder and a local image path.
	 */
	private void shareXLC(final Context context, final String plat,
						  final String text, final String imgurl,
						  final String titleurl, final String sharetitle) {
		mPlatform = ShareSDK.getPlatform(plat);
		mShareParams = getPlatformShareParamsWeibo(plat, text, imgurl, titleurl,
				sharetitle);
		if (mPlatform != null) {
			mPlatform.setPlatformActionListener(this);
			mPlatform.share(mShareParams);
		}
		fireEvent(SHARE_STATUS_CHANGE, "init"); // 进度界面出现
	}

	/**
	 * Same flow as the URL overload, with a Bitmap image.
	 */
	private void share(final Context context, final String plat,
					   final String text, final Bitmap imgurl,
					   final String titleurl, final String sharetitle) {
		mPlatform = ShareSDK.getPlatform(plat);
		mShareParams = getPlatformShareParams(plat, text, imgurl, titleurl,
				sharetitle);
		if (mPlatform != null) {
			mPlatform.setPlatformActionListener(this);
			mPlatform.share(mShareParams);
		}
		fireEvent(SHARE_STATUS_CHANGE, "init"); // 进度界面出现
	}

	/**
	 * Shares to the WECHAT_MOMENTS platform; null text becomes "" so the builder falls back to the
	 * default title.
	 */
	public void shareToWxfriends(Context context, String text, String imgurl,
								 String titleurl, String sharetitle) {
		share(context, WECHAT_MOMENTS, text == null ? "" : text, imgurl,
				titleurl, sharetitle);
	}

	public void shareToWxfriends(Context context, String text, Bitmap imgurl,
								 String titleurl, String sharetitle) {
		share(context, WECHAT_MOMENTS, text == null ? "" : text, imgurl,
				titleurl, sharetitle);
	}

	/**
	 * Only proceeds when the Weibo app has a launch intent; otherwise it shows a toast and reports
	 * NEED_INSTALL_APK.
	 */
	public void shareToSinaWeibo(Context context, String text, String imgurl,
								 String titleurl, String sharetitle) {
		Intent mIntent = context.getPackageManager()
				.getLaunchIntentForPackage("com.sina.weibo");
		if (mIntent != null) {
			text = text == null ? "" : text;
			titleurl = titleurl == null ? "" : titleurl;
			// SHARE_SUCCESS is reported here, once the client is found and before share() is
			// called, not when ShareSDK confirms.
			if (onsharestatelistener != null) {
				onsharestatelistener.getShareState(SHARE_SUCCESS);
			}
			share(context, SINA_WEIBO, text + titleurl, imgurl, null,
					sharetitle);
		} else {
			String microText = context
					.getString(R.string.sina_weibo_client_inavailable);
			Toast.makeText(context, microText, Toast.LENGTH_SHORT).show();
			if (onsharestatelistener != null) {
				// 微博客户端不可用
				onsharestatelistener.getShareState(NEED_INSTALL_APK);
			}
		}
	}

	/**
	 * Same flow as shareToSinaWeibo, but it goes through shareXLC so the text is capped at 140
	 * characters and the image is a local path.
	 */
	public void shareToSinaWeiboXLC(Context context, String text, String imgurl,
									String titleurl, String sharetitle) {
		Intent mIntent = context.getPackageManager()
				.getLaunchIntentForPackage("com.sina.weibo");
		if (mIntent != null) {
			text = text == null ? "" : text;
			titleurl = titleurl == null ? "" : titleurl;
			if (onsharestatelistener != null) {
				onsharestatelistener.getShareState(SHARE_SUCCESS);
			}
			shareXLC(context, SINA_WEIBO, text + titleurl, imgurl, null,
					sharetitle);
		} else {
			String microText = context
					.getString(R.string.sina_weibo_client_inavailable);
			Toast.makeText(context, microText, Toast.LENGTH_SHORT).show();
			if (onsharestatelistener != null) {
				// 微博客户端不可用
				onsharestatelistener.getShareState(NEED_INSTALL_APK);
			}
		}
	}


	/**
	 * Each ShareSDK callback packs arg1 as the outcome (1 complete, 2 error, 3 cancel) and arg2 as
	 * the action, then posts it to handleMessage through UIHandler.
	 */
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	public void onComplete(Platform plat, int action,
						   HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * On error, obj carries the Throwable rather than the platform, and handleMessage reads its
	 * class name.
	 */
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Runs on the UI handler for every ShareSDK outcome and turns arg1 into a status event, a
	 * toast text and a listener code.
	 */
	public boolean handleMessage(Message msg) {
		// Sent first for every message, so the progress shown after "init" is closed whatever the
		// outcome.
		fireEvent(SHARE_STATUS_CHANGE, "dissmiss");
		String text = "";
		// The class simple name of obj is compared with the SINA_WEIBO constant; when they match,
		// no event, toast or listener call beyond "dissmiss" happens.
		if (!SINA_WEIBO.equals(msg.obj.getClass().getSimpleName())) {
			switch (msg.arg1) {
				case 1: {
					// 成功
					fireEvent(SHARE_STATUS_CHANGE, "suc");
					text = ApplicationConfig.context
							.getString(R.string.share_send_suc);
				}
				break;
				case 2: {
					// 失败
					fireEvent(SHARE_STATUS_CHANGE, "fal");
					GoloLog.v("ShareSdkManager",
							"ShareSdkManager onError:"
									+ msg.obj.getClass().getModifiers() + ":"
									+ msg.obj.getClass().getSimpleName());
					// The error exception is identified by class simple name, so both WeChat
					// client exceptions share one message.
					if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName()))// 如果不存在微信客户端
						text = ApplicationConfig.context
								.getString(R.string.wechat_client_inavailable_golo);
					else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass()
							.getSimpleName()))// 如果微信不支持"分享到朋友圈"
						text = ApplicationConfig.context
								.getString(R.string.wechat_client_inavailable_golo);
					else
						text = ApplicationConfig.context
								.getString(R.string.share_failed_golo);
					// Maps the two WeChat exceptions to NEED_INSTALL_APK and every other error to
					// SHARE_FAIL; success and cancel never reach the listener from here.
					if (onsharestatelistener != null) {
						// 需要安装对应APK
						String errName = msg.obj.getClass().getSimpleName();
						onsharestatelistener.getShareState("WechatClientNotExistException".equals(errName)
								|| "WechatTimelineNotSupportedException".equals(errName)
								? NEED_INSTALL_APK : SHARE_FAIL);
					}
				}
				break;
				case 3: {
					// 取消
					fireEvent(SHARE_STATUS_CHANGE, "cel");
					text = ApplicationConfig.context
							.getString(R.string.cancel_share);
				}
				break;
				default:
					break;
			}
			// No toast when text equals this exact literal; an unknown arg1 leaves text empty, and
			// an empty toast is still shown.
			if (!text.equals("分享失败")) {
				Toast.makeText(ApplicationConfig.context, text,
						Toast.LENGTH_SHORT).show();
			}
		}
		// Returning false tells the handler the message was not consumed.
		return false;
	}

	/**
	 * PropertyListener callback; it ignores every notification.
	 */
	@Override
	public void onMessageReceive(Object senderType, int commandId,
								 Object... args) {
	}

	// 直接分享
	public void shareToPlatform(Context context, String paltForm,
								Platform.ShareParams shareParams) {
		// QQ and QZone shares need isValidQQ to pass first; on failure the method returns before
		// any platform or parameter field is touched.
		if (QQ.NAME.equals(paltForm) || QZone.NAME.equals(paltForm)) {
			if (!isValidQQ(context)) {
				Toast.makeText(
						context,
						context.getResources().getText(
								R.string.qq_client_inavailable_golo),
						Toast.LENGTH_LONG).show();
				if (onsharestatelistener != null) {
					// 需要安装对应APK
					onsharestatelistener.getShareState(NEED_INSTALL_APK);
				}
				return;
			}
		}
		// Uses the caller's parameters unchanged, so the caller must already have filled them in
		// for the platform.
		mPlatform = ShareSDK.getPlatform(paltForm);
		mShareParams = shareParams;
		if (mPlatform != null) {
			mPlatform.setPlatformActionListener(this);
			mPlatform.share(mShareParams);
		}
		fireEvent(SHARE_STATUS_CHANGE, "init"); // 进度界面出现
	}

	/**
	 * Writes the root view to a JPEG named after the current millisecond time and returns its
	 * path, or null when no drawing cache is available or writing fails.
	 */
	public String captureScreenPicPath(View view) {
		File file = new File(String.format("%s/%s", Environment
				.getExternalStorageDirectory().getAbsolutePath(), "/picture" )+ File.separator);
		// An existing directory is handed to Utils.deleteFile, and mkdirs runs only when the
		// directory is missing.
		if (file.exists()) {
			Utils.deleteFile(file);
		} else {
			file.mkdirs();
		}
		String tmpPicPreFix = System.currentTimeMillis() + "";
		File tmpPic = new File(file, tmpPicPreFix + ".jpg");
		FileOutputStream stream;
		String picFileName = tmpPic.getPath();
		// 视图View
		View displayView = view.getRootView();
		Bitmap bitmap;
		// Drawing cache must be enabled and built before getDrawingCache returns a bitmap; it is
		// turned off again only after a successful write.
		displayView.setDrawingCacheEnabled(true);
		displayView.buildDrawingCache(true);
		bitmap = displayView.getDrawingCache();
		if (bitmap != null) {
			try {
				stream = new FileOutputStream(picFileName);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					stream.flush();
				} finally {
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			displayView.setDrawingCacheEnabled(false);
		}else {
			picFileName = null;
		}
		return picFileName;
	}

	/**
	 * 截屏分享
	 */
	public void shareToPlatform(final View view, final Context context,
								final String platform, final Platform.ShareParams params) {
		// Nothing happens, and no listener call is made, when the capture returns null.
		final String screenPicPath = captureScreenPicPath(view);
		if (screenPicPath != null) {
			GoloProgressDialog.showProgressDialog(context,
					R.string.string_loading);
			CommonInterfaces commomInterfaces = new CommonInterfaces(context);
			commomInterfaces.uploadFile("1", screenPicPath,
					new HttpResponseEntityCallBack<String>() {
						@Override
						public void onResponse(int stateCode, int cmdCode,
											   int code, String msg, String result) {
							GoloProgressDialog.dismissProgressDialog(context);
							// The context is cast to Activity, so callers must pass an Activity; a
							// finishing activity stops the share after the dialog is dismissed.
							if (context == null || ((Activity) context).isFinishing()) {
								return;
							}
							// The upload result is used as both link and title link, and the local
							// screenshot is attached as the image.
							params.setUrl(result);
							params.setTitleUrl(result);
							params.setImagePath(screenPicPath);
							params.setImagePath(screenPicPath);
							ShareSdkManager.getInstance().shareToPlatform(context,
									platform, params);
						};
					});
		}
	}

    /**
     * 截屏分享
     */
    public void shareToPlatformForGoloSix(final View view, final Context context,
                                final String platform, final Platform.ShareParams params) {
        // Same capture and upload idea as shareToPlatform, but through GoloInterface with a "type"
        // field and a "file" part, without a progress dialog.
        final String screenPicPath = captureScreenPicPath(view);
		L.e("devuser"," screenPicPath="+screenPicPath);
		if (screenPicPath != null) {
			HashMap<String,String> pMap = new HashMap<String,String>();
			pMap.put("type", "1");
			HashMap<String, File> fileParams = new HashMap<String, File>();
			File file = new File(screenPicPath);
			fileParams.put("file", file);
			new GoloInterface(context).postFileServerJson(InterfaceConfig.FILE_UPLOAD, pMap, fileParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
						@Override
						public void onResponse(int code, String msg, JSONObject jsonObject) {
							L.e("devuser","golo6.0 新写截图上传后分享 code =" + code +" msg="+msg+" jsonObject="+(jsonObject == null ? "null" : jsonObject.toString()));
							// A share starts only when code is 0 and the JSON has "url"; any other
							// response ends silently.
							if (code == 0) {
								if(jsonObject != null && jsonObject.has("url")) {
									String url = jsonObject.optString("url");
									if (context == null || ((Activity) context).isFinishing()) {
										return;
									}
									params.setUrl(url);
									params.setTitleUrl(url);
									params.setImagePath(screenPicPath);
									params.setImagePath(screenPicPath);
									ShareSdkManager.getInstance().shareToPlatform(context,
											platform, params);
								}
							}
						}
					});
		}
    }

    /**
     * Captures and uploads the screen like the method above, then shares the uploaded URL to
     * WeChat Moments with fixed text.
     */
    public void shareToPlatformForWeCharFriend(final View view, final Context context) {
        final String screenPicPath = captureScreenPicPath(view);
        L.e("devuser", " screenPicPath=" + screenPicPath);
        if (screenPicPath != null) {
            HashMap<String, String> pMap = new HashMap<String, String>();
            pMap.put("type", "1");
            HashMap<String, File> fileParams = new HashMap<String, File>();
            File file = new File(screenPicPath);
            fileParams.put("file", file);
            new GoloInterface(context).postFileServerJson(InterfaceConfig.FILE_UPLOAD, pMap, fileParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                @Override
                public void onResponse(int code, String msg, JSONObject jsonObject) {
                    L.e("devuser", "golo6.0 新写截图上传后分享 code =" + code + " msg=" + msg + " jsonObject=" + (jsonObject == null ? "null" : jsonObject.toString()));
                    if (code == 0) {
                        if (jsonObject != null && jsonObject.has("url")) {
                            String url = jsonObject.optString("url");
                            if (context == null || ((Activity) context).isFinishing()) {
                                return;
                            }
                            // The ShareParams object only holds the text and URL that are passed
                            // on to shareToWxfriends; it is never sent itself.
                            Platform.ShareParams shareParams = new Platform.ShareParams();
                            shareParams.setText("我分享了一段行程快去看看吧!");
                            shareParams.setUrl(url);
                            IconUrlsConfigLogic iconUrlsConfigLogic = new IconUrlsConfigLogic(ApplicationConfig.context);
                            // Logo URL looked up under key "icon2" and sent as the image URL.
                            String shareLogo = iconUrlsConfigLogic.getUrl4Key("icon2");
                            //微信朋友圈
                            ShareSdkManager.getInstance().shareToWxfriends(context,shareParams.getText(),
                                    shareLogo,shareParams.getUrl(),context.getResources().getString(R.string.new_share_recordlist_title));
                        }
                    }
                }
            });
        }
    }

	/***
	 * 判断QQ是否可以分享
	 */
	public boolean isValidQQ(Context context) {
		// Accepts the installed QQ app when its major version is at least 5, or the major is at
		// least 4 and the minor is at least 6; a missing package or any lookup failure returns
		// false.
		int[] verCode = null;
		PackageInfo pi = null;
		try {
			String packageName = "com.tencent.mobileqq";
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
			if (pi == null)
				return false;
		} catch (Throwable e) {
			return false;
		}
		// Each dot-separated part is parsed on its own, and a part that is not a number counts as
		// 0.
		String[] ver = pi.versionName.split("\\.");
		verCode = new int[ver.length];
		for (int i = 0; i < verCode.length; i++) {
			try {
				verCode[i] = Integer.parseInt(ver[i]);
			} catch (Throwable e) {
				verCode[i] = 0;
			}
		}
		// Examples: "4.7.2" gives [4,7,2] and passes the second test; "5.0" passes the first;
		// "4.5.1" fails both; "abc" gives [0] and fails.
		if ((verCode.length > 0 && verCode[0] >= 5)
				|| (verCode.length > 1 && verCode[0] >= 4 && verCode[1] >= 6)) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces any previous listener; passing null stops all notifications.
	 */
	public void setOnShareStateCallback(OnShareStateListener onshare) {
		onsharestatelistener = onshare;
	}
}
