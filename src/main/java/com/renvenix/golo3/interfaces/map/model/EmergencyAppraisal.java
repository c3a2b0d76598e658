/*
 * Carries four text values, a user id, price, dis and time, through plain getters and setters;
 * numbers stay strings, so callers parse them.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class EmergencyAppraisal implements Serializable {

	/**
	 * A fixed version id keeps serialized forms readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String price;
	private String dis;
	private String time;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
