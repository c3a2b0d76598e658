package com.renvenix.golo3.business.event.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.ReplyInterfaces;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Car owners' activities. An attitude sent to an activity's post fires ATTITUDE_SENT (args: post
 * id, whether the server took it).
 */
public class ActivityLogic extends PropertyObservable {
	public static final int ATTITUDE_SENT = 1;
	private static ActivityLogic instance;
	private final Context context;

	private ActivityLogic(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ActivityLogic getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityLogic(context);
		}
		return instance;
	}

	/** Sends the user's attitude (the index of the attitude icons) to a post. */
	public void sendAttitude(int attitude, final CarGroupShareEntity entity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("post_id", entity.getId());
		params.put("attitude", String.valueOf(attitude));
		new ReplyInterfaces(context).sendAttitude(params, new HttpResponseCallBack() {
			@Override
			public void onResponse(int state, int cmd, int code, String msg) {
				fireEvent(ATTITUDE_SENT, entity.getId(), state == 4 && code == 0);
			}
		});
	}
}
