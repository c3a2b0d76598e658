/*
 * Requests the user's red packet balance from the server and reports the outcome to listeners as
 * one RED_PACKET_SUM event.
 */
package com.renvenix.golo3.business.o2o.logic;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 订单/红包业务。
 */
public class OrderLogic extends BaseLogic {

	/** 红包余额: 参数 ("succ", 余额) 或 ("failed", 错误信息) */
	public static final int RED_PACKET_SUM = 3;

	public OrderLogic(Context context) {
		super(context);
	}

	/**
	 * 查询我的红包余额。
	 */
	public void getMyRedPackSum() {
		goloInterface.getServerJson(InterfaceConfig.MY_RED_PACKET_SUM, new HashMap<String, String>(),
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject jsonObject) {
						// Success needs code 0 and an amount field, and the amount is passed as
						// text through optString; any other reply fires failed with the message,
						// or an empty string when it is null.
						if (code == 0 && jsonObject != null && jsonObject.has("amount")) {
							fireEvent(RED_PACKET_SUM, "succ", jsonObject.optString("amount"));
						} else {
							fireEvent(RED_PACKET_SUM, "failed", msg == null ? "" : msg);
						}
					}
				});
	}

	public void closeRequest() {
		cannelRequest();
	}
}
