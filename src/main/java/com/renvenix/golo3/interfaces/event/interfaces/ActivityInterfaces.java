/*
 * Uploads a post's pictures and voice one file at a time through CommonInterfaces.uploadFile, then
 * reports one JSON object holding their URLs. getExtendsParams chains the image uploads by
 * recursion: each success appends its URL and starts the next index, and after the last image the
 * voice step runs, so the callback fires once at the end. Any failed upload stops the chain at
 * once with a null result, and the remaining files are not sent. getExtendsParamsNeo skips the
 * images and goes straight to the voice step.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import android.content.Context;

import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.CommonInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动/求助的附件上传: uploads the pictures and the voice of a post (FILE_UPLOAD, one file per
 * request) and hands back the "extends" object that carries their URLs:
 * {"img":[[url],...],"voice":[{"url":url,"time":seconds}]}.
 */
public class ActivityInterfaces extends BaseInterface {

	/** 上传文件的类型: 图片 */
	private static final String TYPE_IMAGE = "1";
	/** 上传文件的类型: 语音 */
	private static final String TYPE_VOICE = "2";

	private CommonInterfaces commonInterfaces;

	public ActivityInterfaces(Context context) {
		super(context);
		commonInterfaces = new CommonInterfaces(context);
	}

	/**
	 * 上传结果回调: json 为 extends 对象，任一文件上传失败时为 null
	 */
	public interface UpLoadFileCallBack {
		void onResult(JSONObject json);
	}

	/**
	 * 上传图片和语音
	 *
	 * @param imgList   图片路径，可为空
	 * @param voiceFile 语音文件路径，可为空
	 * @param voiceLong 语音时长(秒)
	 */
	public void getExtendsParams(List<String> imgList, String voiceFile, int voiceLong, UpLoadFileCallBack callBack) {
		// Copying the list keeps the index walk stable if the caller changes its own list while
		// uploads run; a null list becomes empty, so only the voice step runs.
		List<String> images = imgList == null ? new ArrayList<String>() : new ArrayList<String>(imgList);
		uploadImages(images, 0, new JSONArray(), voiceFile, voiceLong, callBack);
	}

	/**
	 * 只上传语音
	 */
	public void getExtendsParamsNeo(String voiceFile, int voiceLong, UpLoadFileCallBack callBack) {
		uploadVoice(new JSONObject(), voiceFile, voiceLong, callBack);
	}

	private void uploadImages(final List<String> images, final int index, final JSONArray urls,
			final String voiceFile, final int voiceLong, final UpLoadFileCallBack callBack) {
		// Past the last image, the img key is added only when at least one URL came back, so with
		// no images the object has no img entry.
		if (index >= images.size()) {
			JSONObject json = new JSONObject();
			try {
				if (urls.length() > 0) {
					json.put("img", urls);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			uploadVoice(json, voiceFile, voiceLong, callBack);
			return;
		}
		// Each image URL goes into its own one-element array, so two images give img as
		// [[u1],[u2]].
		commonInterfaces.uploadFile(TYPE_IMAGE, images.get(index), new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int state, int cmd, int code, String msg, String url) {
				// Success needs state 4, code 0 and a URL; anything else reports null and ends the
				// chain.
				if (state != 4 || code != 0 || url == null) {
					callBack.onResult(null);
					return;
				}
				JSONArray img = new JSONArray();
				img.put(url);
				urls.put(img);
				uploadImages(images, index + 1, urls, voiceFile, voiceLong, callBack);
			}
		});
	}

	private void uploadVoice(final JSONObject json, String voiceFile, final int voiceLong, final UpLoadFileCallBack callBack) {
		// With no voice file, the object built so far goes to the callback as is, and it may be
		// empty.
		if (voiceFile == null) {
			callBack.onResult(json);
			return;
		}
		commonInterfaces.uploadFile(TYPE_VOICE, voiceFile, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int state, int cmd, int code, String msg, String url) {
				if (state != 4 || code != 0 || url == null) {
					callBack.onResult(null);
					return;
				}
				try {
					JSONObject voice = new JSONObject();
					voice.put("url", url);
					// The duration is sent as text, so voiceLong 12 gives time "12".
					voice.put("time", String.valueOf(voiceLong));
					JSONArray array = new JSONArray();
					array.put(voice);
					json.put("voice", array);
					callBack.onResult(json);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onResult(null);
				}
			}
		});
	}
}
