package com.renvenix.golo3.tools;

import com.renvenix.golo3.config.GoloCacheManager;

/**
 * An event of the app's screens: sendToTarget hands it to every EventListener registered with
 * GoloCacheManager, each on its own looper.
 */
public class Event {
	private Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void sendToTarget() {
		GoloCacheManager.dispatchEvent(this);
	}
}
