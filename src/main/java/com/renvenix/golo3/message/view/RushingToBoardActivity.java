package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import message.service.GoloService;
import message.xmpp.XConnection;

/**
 * The page the message service opens when messages cannot be had: the IM login is not done yet,
 * or the account was logged in elsewhere (the user was logged out). A logged-in user gets the
 * message service started again; a logged-out one is sent to log in again.
 */
public class RushingToBoardActivity extends BaseActivity implements View.OnClickListener {
	private boolean loggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.msg, R.layout.aamsg_activity_rushing_to_board);
		loggedIn = UserInfoManager.getInstance().checkIsLogin();
		TextView tips = (TextView) findViewById(R.id.rushing_tips);
		TextView action = (TextView) findViewById(R.id.rushing_action);
		tips.setText(loggedIn ? R.string.rushing_connecting : R.string.conflict_tips);
		action.setText(loggedIn ? R.string.rushing_retry : R.string.conflict_relogin);
		action.setOnClickListener(this);
		if (loggedIn && XConnection.getInstance().isAuthenticated()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.rushing_action) {
			super.onClick(v);
			return;
		}
		if (loggedIn) {
			GoloService.setIsLoginIm("1");
			Intent service = new Intent(this, GoloMessageService.class);
			service.setAction(GoloService.ACTION_LOGIN);
			startService(service);
		} else {
			Intent login = new Intent();
			login.setClassName(getPackageName(), "com.velneria.activity.GuideActivity");
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(login);
		}
		finish();
	}
}
