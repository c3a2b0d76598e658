/*
 * Records one emergency recipient: user id, mobile text, a longitude and latitude pair and an int
 * status, each stored as set.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class ReceiverEmergency implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	/**
	 * The property is spelled moblie in the field, getter and setter alike, so any name-based
	 * mapping must use that spelling.
	 */
	private String moblie;
	private double lon;
	private double lat;
	private int status;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
