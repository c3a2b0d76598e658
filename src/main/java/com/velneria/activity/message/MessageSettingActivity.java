/*
 * Lets the user switch message notifications, sound, vibration and earpiece playback, open the
 * do-not-disturb times and wipe all stored messages. updateView loads the switches from a per-user
 * SharedPreferences file holding "1" and "0" strings; listeners are attached only afterwards, so
 * loading fires no save. Each later toggle updates the four flags, pushes them to
 * CommonInfoManager through save and sets isChanged. onDestroy then sends the final state to the
 * server in a single request. Notifications count as accepted only while sound or vibration is on.
 */
package com.velneria.activity.message;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.databinding.ImCommonBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.setting.activity.NotDisturbTimeActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.Singlton;

import message.business.UnReadMsg;

import org.json.JSONObject;

public class MessageSettingActivity extends BaseActivity {

	/**
	 * Mirror of the notification switch; with the next three flags, this is the state that save
	 * and saveStates turn into "1"/"0" strings.
	 */
	private boolean get_noti_cb_flag;
	private boolean shock_flag;
	private boolean sound_flag;
	private boolean receiver_flag;

	/**
	 * Set by any toggle; tells saveStates whether the server needs an update when the screen
	 * closes.
	 */
	private boolean isChanged;

	ImCommonBinding binding;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(inflater, R.layout.im_common, null, false);
		initView(R.drawable.six_back, R.string.message_setting, binding.getRoot());
		isChanged = false;
		initView();
	}

	private void initView(){
		// The file name combines the current user id with "setting", so each user has their own
		// file.
		sp = getSharedPreferences(ApplicationConfig.getUserId() + "setting", MODE_PRIVATE);
		//初始化控件显示内容
		updateView();
		setListener();
	}

	private void setListener() {
		binding.getNotiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				get_noti_cb_flag = isChecked;
				isChanged = true;
				// Turning notifications on also turns sound on and re-checks both switches;
				// soundCheck's own listener may then fire and call save as well.
				if(isChecked){
					binding.softwareCommomsettingSoundRl.setVisibility(View.VISIBLE);
					sound_flag = isChecked;
					binding.soundCheck.setChecked(sound_flag);
					binding.softwareCommomsettingShockRl.setVisibility(View.VISIBLE);
					binding.shockCheck.setChecked(shock_flag);
					binding.softwareCommomsettingLineTv.setVisibility(View.VISIBLE);
				}else{
					binding.softwareCommomsettingSoundRl.setVisibility(View.GONE);
					binding.softwareCommomsettingShockRl.setVisibility(View.GONE);
					binding.softwareCommomsettingLineTv.setVisibility(View.GONE);
					sound_flag = isChecked;
					shock_flag = isChecked;
				}
				// Runs after the flags above are set, so isAccept reflects the new state.
				save();
			}
		});

		binding.soundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isChanged = true;
				sound_flag = isChecked;
				save();
			}
		});

		binding.shockCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isChanged = true;
				shock_flag = isChecked;
				save();
			}
		});

		binding.listenerByReceiverCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isChanged = true;
				receiver_flag = isChecked;
				save();
			}
		});

		binding.donotDisturbTimeLr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageSettingActivity.this.showActivity(NotDisturbTimeActivity.class);
			}
		});
		binding.cleanMssBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSuggestedDialog();
			}

		});
	}

	private void showSuggestedDialog() {
		new MaterialDialog.Builder(this)
				.content(R.string.cls_allmessage_string)
				.negativeText(R.string.cancel)
				.positiveText(R.string.Ok)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// Clears history, messages and helper messages, then resets the unread
						// counts and fires event 153 on UnReadMsg.
						DaoMaster.getInstance().getSession().getHistoryDao().clearHistory();
						DaoMaster.getInstance().getSession().getMessageDao().clearMessage();
						DaoMaster.getInstance().getSession().getLittleHelpDao().clearLittleHelpMessage();
						Singlton.getInstance(UnReadMsg.class).clearAllUnReadMsgCount();
						Singlton.getInstance(UnReadMsg.class).fireEvent(153);
					}
				}).show();
	}

	private void updateView() {
		if(sp != null){
			// A missing key reads as "none", which is neither "1" nor "0", so a fresh file shows
			// notifications off and every switch unchecked.
			if("1".equals(sp.getString("isAccept","none"))){
				// Accepted, but with sound and vibration both "0", still displays as off, matching
				// the rule save applies.
				if("0".equals(sp.getString("sound","none")) && "0".equals(sp.getString("isShock","none"))){
					get_noti_cb_flag = false;
					binding.softwareCommomsettingLineTv.setVisibility(View.GONE);
					binding.softwareCommomsettingSoundRl.setVisibility(View.GONE);
					binding.softwareCommomsettingShockRl.setVisibility(View.GONE);
				}else{
					get_noti_cb_flag = true;
				}
			}else{
				get_noti_cb_flag = false;
				binding.softwareCommomsettingLineTv.setVisibility(View.GONE);
				binding.softwareCommomsettingSoundRl.setVisibility(View.GONE);
				binding.softwareCommomsettingShockRl.setVisibility(View.GONE);
			}
			binding.getNotiCb.setChecked(get_noti_cb_flag);
		}
		if(sp != null){
			sound_flag = "1".equals(sp.getString("sound", "none"))? true : false;
			binding.soundCheck.setChecked(sound_flag);
		}
		if(sp != null){
			shock_flag = "1".equals(sp.getString("isShock", "none"))? true : false;
			binding.shockCheck.setChecked(shock_flag);
		}
		if(sp != null){
			receiver_flag = "1".equals(sp.getString("earpiece", "none"))? true : false;
			binding.listenerByReceiverCb.setChecked(receiver_flag);
		}
	}

	private void save(){
		CommonInfoManager infoManager = Singlton.getInstance(CommonInfoManager.class);
		infoManager.setEarpiece(receiver_flag ? "1" : "0");
		infoManager.setIsShock(shock_flag ? "1" : "0");
		infoManager.setSound(sound_flag ? "1" : "0");
		// With sound and vibration both off, isAccept is written "0" whatever the main switch
		// says; for example, switch on, sound off and vibration off gives "0".
		if(!shock_flag && !sound_flag){
			infoManager.setIsAccept("0");
		}else{
			infoManager.setIsAccept(get_noti_cb_flag ? "1" : "0");
		}
	}

	/**
	 * Called only from onDestroy; builds the same four values as save and sends them in one
	 * request, passing null for the other settings.
	 */
	private void saveStates(){
		if(isChanged){
			String shock = shock_flag ? "1" : "0";
			String sound = sound_flag ? "1" : "0";
			String isAccept = get_noti_cb_flag ? "1" : "0";
			// Same override as in save: sound and shock both "0" force isAccept to "0".
			isAccept = ("0".equals(shock) && "0".equals(sound)) ? "0" : isAccept;
			String earpiece = receiver_flag ? "1" : "0";

			CommonInterface commonInterface = new CommonInterface(context);
			commonInterface.setCommonSet(null,isAccept,sound,shock,earpiece,null,null,
					new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
						@Override
						public void onResponse(final int code, String message, JSONObject response) {
							// The result toast is posted to the application-wide handler rather
							// than shown from the callback's own thread.
							ApplicationConfig.handler.post(new Runnable() {
								@Override
								public void run() {
									if(code == 0){
										showToast(R.string.change_success);
									}else{
										showToast(R.string.set_fail);
									}
								}
							});
						}
					});
		}
		// Reset whether or not a request was sent, so a repeated call sends nothing until another
		// toggle.
		isChanged = false;
	}

	@Override
	protected void onDestroy(){
		// Closing the screen is the only point where changed settings reach the server.
		saveStates();
		super.onDestroy();
	}
}
