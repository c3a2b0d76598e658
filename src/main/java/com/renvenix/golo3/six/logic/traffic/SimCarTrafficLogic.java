/*
 * Fetches the connector SIM card's data plan from the server and reports it to listeners as one
 * QUERY_TRAFFIC event. queryTraffic sends the caller's params to the traffic endpoint. The
 * callback parses the JSON into TrafficEntity34 when its chanel field equals TYPE34's type (34),
 * and into TrafficEntity for any other channel.
 */
package com.renvenix.golo3.six.logic.traffic;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.six.utils.FastJsonTools;

import org.json.JSONObject;

/**
 * 连接器SIM卡流量
 */
public class SimCarTrafficLogic extends BaseLogic {

	/** 查询流量, 参数: code, msg, TrafficEntity (渠道 34 时为 TrafficEntity34, 没有数据时为 null) */
	public static final int QUERY_TRAFFIC = 1;

	public SimCarTrafficLogic(Context context) {
		super(context);
	}

	/**
	 * 查询流量套餐
	 */
	public void queryTraffic(java.util.Map<String, String> params) {
		goloInterface.getServerJson(InterfaceConfig.SIM_CARD_GET_TRAFFIC, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject jsonObject) {
						TrafficEntity entity = null;
						// Only a zero code with a body is parsed; any other outcome still fires
						// the event, with a null entity.
						if (code == 0 && jsonObject != null) {
							try {
								if (jsonObject.optInt("chanel") == TrafficEntity.SIM_TYPE.TYPE34.getType()) {
									entity = FastJsonTools.parseObject(jsonObject.toString(), TrafficEntity34.class);
								} else {
									entity = FastJsonTools.parseObject(jsonObject.toString(), TrafficEntity.class);
								}
							} catch (Exception e) {
								// A parse failure is only logged, so listeners still get the
								// event, carrying a null entity.
								e.printStackTrace();
							}
						}
						// The code is passed as a string, and a null msg becomes "" so listeners
						// never see a null message.
						fireEvent(QUERY_TRAFFIC, String.valueOf(code), msg == null ? "" : msg, entity);
					}
				});
	}
}
