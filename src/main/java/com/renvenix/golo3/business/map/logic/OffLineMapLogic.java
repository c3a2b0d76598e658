/*
 * Holds shared state for the offline-map prompt: a static pause flag and a static dialog that
 * pauseOfflineMapShow and destoryOfflineMap dismiss while it is showing. getInstance returns one
 * shared instance and clears the pause flag on every call, so a pause lasts only until the next
 * getInstance or resumeOfflineMapShow. Also formats data sizes and picks a pinyin index letter for
 * province names.
 */
package com.renvenix.golo3.business.map.logic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renvenix.golo3.tools.CharacterParser;
import com.renvenix.golo3.view.CheckBoxNotifyDialog;

/**
 * 离线地图弹框管理Logic
 */
public class OffLineMapLogic {
	private Context mcontext;
	private String str1;
	private String str2;
	private static OffLineMapLogic mOffLineMapLogic = null;
	private static CheckBoxNotifyDialog mCheckBoxNotifyDialog;
    private onOffLineMapJumpListener onJumpListener;
    private static boolean isOfflineMapPause = false;  //是否停止离线地图弹框的显示
    
	public OffLineMapLogic(Context context) {
		mcontext = context;
	}

	public static OffLineMapLogic getInstance(Context context) {
		if (mOffLineMapLogic == null) {
			// Only the first context is kept; later calls reuse the existing instance.
			mOffLineMapLogic = new OffLineMapLogic(context);
		}
		isOfflineMapPause = false;
		return mOffLineMapLogic;
	}

	public String formatDataSize(int size) {
		String ret = "";

		// Size is in bytes: below 1,048,576 it shows whole kilobytes by integer division, e.g.
		// 1536 gives "1K"; otherwise it shows one decimal of megabytes, e.g. 1572864 gives "1.5M".
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return ret;
	}

	@SuppressLint("DefaultLocale")
	private String getSortKey(String province) {
		CharacterParser characterParser = CharacterParser.getInstance();
		String pinyin = characterParser.getSelling(province);
		// The index letter is the first pinyin character; anything outside A to Z maps to "#".
		String sortString = pinyin.substring(0, 1).toUpperCase();
		String tag;
		//重庆归到C里面去
		if (province.equals("重庆市")){
			// Fixed to "C" whatever the parser returns for this name.
			tag="C";
		}else{
			if (sortString.matches("[A-Z]")) {
				tag = sortString.toUpperCase();
			} else {
				tag = "#";
			}
		}
		return tag;
	}


	public void offlineMapNotifyJudge(final String[] offlinetRes, final int actflag, final String cityId, final onOffLineMapJumpListener listener) {

	}

	public void showOfflineMapNotifyJudge(final Context context, final int actflag, final String mcontentstr, final String mbtokstr, final String mbtcancelstr, final String cityId ,final int offlineMapState){

	}


	/**
	 * 停止离线地图的弹框显示
	 */
	public void pauseOfflineMapShow(){
		isOfflineMapPause = true;
		// The dialog is dismissed and dropped only while it is showing; a hidden dialog stays
		// referenced.
		if (mCheckBoxNotifyDialog != null && mCheckBoxNotifyDialog.isShowing()) {
			mCheckBoxNotifyDialog.dismiss();
			mCheckBoxNotifyDialog=null;
		}
	}

	/**
	 * 恢复离线地图的弹框显示
	 */
	public void resumeOfflineMapShow(){
		isOfflineMapPause = false;
	}
	
	/**
	 * 是否停止显示
	 * @return
	 */
	public boolean isOnPause(){
		return isOfflineMapPause;
	}

	public void destoryOfflineMap(){
		if (mCheckBoxNotifyDialog != null && mCheckBoxNotifyDialog.isShowing()) {
			mCheckBoxNotifyDialog.dismiss();
			mCheckBoxNotifyDialog=null;
		}
	}

	public interface onOffLineMapJumpListener{
		void  jumpToOfflineMapActivity(boolean jumpToOffline);
	}

}
