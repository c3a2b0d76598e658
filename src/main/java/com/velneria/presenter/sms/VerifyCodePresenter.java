/*
 * Requests an SMS verification code for a phone number and optionally runs a countdown on the view
 * once the code is sent. The request goes through RegistLogic, and its reply arrives in
 * onMessageReceive. A countdown runs only when the presenter was built with a positive timer
 * length; with the one-argument constructor it is 0 and no timer starts. stopTime resets the
 * counter and is called on cancel, on destroy and when the count reaches zero.
 */
package com.velneria.presenter.sms;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;
import com.velneria.GoloApplication;

import java.util.Map;

public class VerifyCodePresenter implements VerifyCodeContract.Presenter,PropertyListener{
	
	VerifyCodeContract.View view;
	RegistLogic registLogic;
	/**
	 * Countdown length in seconds; a value below 1 turns the countdown off everywhere.
	 */
	int seconds;
	/**
	 * Working counter, reset to seconds by the reply handler and by stopTime.
	 */
	int temp_seconds;
	
	public VerifyCodePresenter(VerifyCodeContract.View view){
		this(view, 0);
	}
	
	public VerifyCodePresenter(VerifyCodeContract.View view, int timerSecond){
		this.view=view;
		registLogic = new RegistLogic((Context) view);
		registLogic.addListener(this, 1);
		seconds = timerSecond;
	}

	@Override
	public void getVerifyCode(String req_info,int isres,int is_check) {
		// The number format is checked locally first, so an invalid number sends no request and
		// shows no dialog.
		if(!Utils.isMobileNO2Contact(req_info)){
			String msg=GoloApplication.context.getString(R.string.phone_format_error);
			view.showToast(msg);
		}else{
			view.showProgressDialog(((Activity)view).getString(com.chad.library.R.string.loading));
			Map<String,String> params=new ArrayMap<String,String>();
			params.put("req_info", req_info);
			params.put("isres",String.valueOf(isres));
			params.put("is_check",String.valueOf(is_check));
			registLogic.getVerifyCode(params);
		}
	}
	
	@Override
	public void cannelGetVerifyCode() {
		registLogic.cannelRequest();
		stopTime();
	}

	@Override
	public void onMessageReceive(Object sender, int eventID, Object... args) {
		if(sender instanceof RegistLogic){
			switch (eventID) {
			case 1:
				view.dismissProgressDialog();
				int code = Integer.parseInt(args[0].toString());
				if (code != 0) {
					view.showToast(args[1].toString());
				} else {
					view.refreshGetVerifyCodeSuccesful();
					if(seconds<1)
						break;
					temp_seconds = seconds;
					// The timer is keyed by the class's simple name, which stopTime uses to stop
					// the same timer.
					TimerTaskUtils.startTimer(VerifyCodePresenter.class.getSimpleName(), 1000L, new Runnable() {
						public void run() {
							// With seconds = 60 the view shows 60, 59, … 1; after showing 1 the
							// counter drops to 0 and stopTime ends the timer.
							view.refreshSmsTimeOnUiThread(temp_seconds);
							temp_seconds--;
							if(temp_seconds==0){
								stopTime();
							}
						}
					},ApplicationConfig.handler);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Without a countdown no timer was started, so there is nothing to stop or reset.
	 */
	private void stopTime() {
		if(seconds<1)
			return;
		temp_seconds = seconds;
		TimerTaskUtils.stopTimer(VerifyCodePresenter.class.getSimpleName());
		view.refreshSmsTimeStop();
	}
	
	@Override
	public void onDestory() {
		registLogic.cannelRequest();
		registLogic.removeListener(this);
		stopTime();
	}

}
