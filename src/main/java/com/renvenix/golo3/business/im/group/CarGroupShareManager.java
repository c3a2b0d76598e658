package com.renvenix.golo3.business.im.group;

import com.renvenix.golo3.interfaces.ReplyInterfaces;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares of the car groups. An attitude sent to a share fires ATTITUDE_SENT (args: share id,
 * whether the server took it).
 */
public class CarGroupShareManager extends PropertyObservable {
	public static final int ATTITUDE_SENT = 1;

	/** Sends the user's attitude (the index of the attitude icons) to a share. */
	public void sendAttitude(int attitude, final CarGroupShareEntity entity) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("share_id", entity.getId());
		params.put("attitude", String.valueOf(attitude));
		new ReplyInterfaces(ApplicationConfig.context).sendAttitude(params, new HttpResponseCallBack() {
			@Override
			public void onResponse(int state, int cmd, int code, String msg) {
				fireEvent(ATTITUDE_SENT, entity.getId(), state == 4 && code == 0);
			}
		});
	}
}
