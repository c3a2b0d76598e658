/*
 * Keeps unread fault-report push counts keyed by car id; removing a car's entry notifies observers
 * with MSG_COUNT_CHANGED.
 */
package com.renvenix.golo3.business.push;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆故障报告推送消息: 每辆车未读的报告推送条数
 */
public class ProblemReportPushMsg extends PropertyObservable {

	/** 未读条数改变 */
	public static final int MSG_COUNT_CHANGED = 1;

	private final Map<String, Integer> msgCounts = new HashMap<String, Integer>();

	/**
	 * 清除一辆车的未读推送条数 (车辆删除或换了连接器后, 它的推送不再显示)
	 */
	public synchronized void clearMsgCount4CarId(String carId) {
		// A null id or a car with no entry changes nothing and fires no event.
		if (carId != null && msgCounts.remove(carId) != null) {
			fireEvent(MSG_COUNT_CHANGED);
		}
	}
}
