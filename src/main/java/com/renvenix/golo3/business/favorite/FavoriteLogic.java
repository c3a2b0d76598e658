/*
 * Gathers the string codes for favorite content types and for cash and red packet types, plus a
 * few helpers for voice clips, timestamps and strings. A lazily created singleton keeps one
 * MediaPlayer and resets it on every call that measures a voice clip's length in seconds. The
 * static helpers turn epoch-second timestamps into formatted dates and split a count into hour and
 * minute parts. strNotNull treats the text "null" the same as a missing value.
 */
package com.renvenix.golo3.business.favorite;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 收藏业务逻辑类
 * 
 * */
public class FavoriteLogic {
	
	/**
	 * Favorite content type codes. They are plain strings, so they are compared with equals.
	 */
	public static final String TYPE_TEXT = "text";
	
	public static final String TYPE_PICTURE = "picture";
	
	public static final String TYPE_FILE = "file";
	
	public static final String TYPE_LINK = "link";
	
	public static final String TYPE_VIDEO = "video";
	
	public static final String TYPE_VOICE = "voice";
	
	public static final String TYPE_LOCATION = "location";
	
	public static final String TYPE_CARD = "card";
	/**手机端商品收藏**/
	public static final String TYPE_PRODUCT = "product";
	/**手机端商品收藏**/
	public static final String TYPE_SHANGPIN  = "goods";
	/**手机端帖子收藏**/
    public static final String TYPE_POSTS = "posts";
	/**手机端游记收藏**/
	public static final String TYPE_TRAVEL = "travel";
	/**车辆报告收藏**/
	public static final String TYPE_REPORT = "report";
	
	/**新闻收藏:news**/
	public static final String TYPE_NEWS = "news";
	
	/**活动收藏：event**/
	public static final String TYPE_EVENT = "event";
	
	/**订单收藏：order**/
	public static final String TYPE_ORDER = "order";

	/** 现金账户-充值：1(主流程) */
	public static final String CASH_TYPE_RECHARGE="1";
	
	/** 现金账户-转让：2(收藏流程) */
	public static final String CASH_TYPE_TRANSFER="2";
	
	/** 现金账户-电商金：可用于购买商品：4(主流程) */
	public static final String CASH_TYPE_GOODS="4";
	
	public static final String CASH_TYPE_TAOCAN="5";
	
	/**电子红包类型**/
	/**购买返利电子红包：1(主流程)  */
	public static final String RED_TYPE_PATH="1";
	
	/**充值赠送电子红包：2(主流程) */
	public static final String RED_TYPE_RECHARGE="2";
	
	/**电商-购买商品电子红包：3(主流程) */
	public static final String RED_TYPE_GOODS = "3";
	
	/**电商-预约服务电子红包：4（主流程）*/
	public static final String RED_TYPE_TAOCAN = "4";
	
	/**单店版加热安装电子红包：5(主流程) */
	public static final String RED_TYPE_SOFTWARE="5";
	
	/**车辆移除电子红包：6(主流程)  */
	public static final String RED_TYPE_REMOVE = "6";
	
	/**我要诊断电子红包：8(主流程)  */
	public static final String RED_TYPE_DIGNOS = "8";
	
	/**电子红包转让：9(收藏流程) */
	public static final String RED_TYPE_TRANSFER ="9";
		
	/**红包卡券：17(收藏流程)  */
	public static final String RED_TYPE_RED_CASE = "17";
	
	/**故障码查询：11(收藏流程)   */
	public static final String RED_TYPE_EMERGENCY="11";
	
	/**诊断报告查询：12(收藏流程)  */
	public static final String RED_TYPE_DIAGNOSIS="12";
	
	/**VC查询：13(收藏流程)  */
	public static final String RED_TYPE_VC = "13";
	
	/**体检报告下载：14(收藏流程)  */
	public static final String RED_TYPE_TJBG="14";
	
	/**电子红包激活：15(收藏流程)  */
	public static final String RED_TYPE_CAR_ONE="15";
	
	public static final String RED_TYPE_JOINT_ACTIVATION = "16";
	/**充值手机包年电子红包：18 */
	public static final String RED_TYPE_RED_RECHARGE="18";
	
	/**
	 * The only red packet code that is not numeric.
	 */
	public static final String RED_TYPE_DEFAULT="def";


	private static FavoriteLogic instance;
	private MediaPlayer mediaplayer;

	public AnimationDrawable drawable;
	
	
    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static FavoriteLogic getInstance(){
    	if(instance == null){
    		instance = new FavoriteLogic();
    	}
    	return instance;
    }
    
    
    /**
     * 获取语音的播放时间
     * */
    public String getVoiceTime(String path){
    	int time = 0;
    	// reset returns a player that was used before to its idle state, which setDataSource
    	// requires.
    	if(mediaplayer == null){
    		mediaplayer = new MediaPlayer();
    	}else{
    		mediaplayer.reset();
    	}
    	try {
			mediaplayer.setDataSource(path);
			mediaplayer.prepare();
			// getDuration is in milliseconds and the integer division truncates, so 59900 ms gives
			// 59. Only IllegalStateException and IOException are caught; after either, time stays
			// 0 and the result is 0".
			time = mediaplayer.getDuration()/1000;
			mediaplayer.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	String voiceTime;
		// Only values above 60 use the split form, so exactly 60 gives 60". For 125: 2, minute unit,
		// 5, then ".
		if(time > 60){
			
			voiceTime = time / 60 + ApplicationConfig.context.getApplicationContext().getString(
					R.string.car_monitor_time_minute_unit) + time % 60 + "\"";
		}else{
			
			voiceTime = time+"\"";
		}
    	return voiceTime;
    }
    
  	/**
  	 * 释放MediaPlayer
  	 * */
  	public void release(MediaPlayer mp) {

  		// A null argument is ignored. This acts on the player passed in, not on the singleton's
  		// own mediaplayer.
  		if (mp != null) {
  			mp.reset();
  			mp.release();
  		}
  	}
  	/**
	 * 
	 * @param time 时间戳
	 * @param fomat 时间格式 yyyy-MM-dd 等等
	 * @return
	 */
	public static String formatTimeCustom(String time,String fomat)
	{
		String result="";
		if (StringUtils.isEmpty(time))
		{
			result="";
		}
		else
		{		
			SimpleDateFormat sdf = new SimpleDateFormat(fomat);
			// time is in epoch seconds and is multiplied by 1000 for Date. Unlike getTime, this
			// method does not catch a NumberFormatException from non-numeric input.
			Date date=new Date(Long.parseLong(time)*1000);
			result=sdf.format(date);
		}
		
		return result;
		
	}
	
	/**
	 * 把时间戳转换成年月日的格式  （2014-04-12）的格式  
	 * @param time
	 * @return
	 */
	public static String getTime(String time) {
	
		String messageDateYear = "";
		
		try {
			DateFormat mDatef = new SimpleDateFormat("yyyy-MM-dd");
			
			// Null or non-numeric input throws here, the catch leaves messageDateYear as "", and
			// that is what is returned.
			Date d = new Date(Long.parseLong(time) * 1000);

			messageDateYear = mDatef.format(d).toString();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messageDateYear;
	}
    // 把时长(feeTime)拆成 feeTime/60 与 feeTime%60 两部分，并加上时、分单位
  		public static String surplusLongToStrng(int feeTime) {

  			int hour = feeTime / 60;//小时
  			int second = feeTime % 60;//分

  			// The result is hour, then the hour unit, then the remainder, then the minute unit.
  			// For 125: hour 2 and remainder 5 give 2, hour unit, 5, minute unit.
  			String hint = ApplicationConfig.context.getApplicationContext().getString(
  					R.string.car_monitor_time_hour_unit)
  					+ second + ApplicationConfig.context.getApplicationContext().getString(R.string.car_monitor_time_minute_unit);
  			return hour + hint;
  		}
		public boolean strNotNull(String str) {

		boolean resuslt = true;

		// "".equals(str) is false for null, and str == null then short-circuits before
		// str.length() is reached. The result is false for null, "" and the literal "null";
		// whitespace-only text still counts as present.
		if ("".equals(str) || str == null || "null".equals(str)
				|| str.length() == 0) {
			resuslt = false;
		}

		return resuslt;

	}

}
