/*
 * Holds one emergency entry: ids, a user's face and name, type and dis as text, an int count, and
 * coordinates as two doubles, each reached through a plain getter and setter.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class EmergencyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String user_id;
	/**
	 * An int that reads 0 when the source never set it.
	 */
	private int count;
	private String face;
	private String type;
	private String dis;
	/**
	 * lat and lon default to 0.0, a valid coordinate, so an unset position cannot be told from a
	 * point at 0,0.
	 */
	private double lat;
	private double lon;
	private String name;
	private String emergency_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmergency_id() {
		return emergency_id;
	}

	public void setEmergency_id(String emergency_id) {
		this.emergency_id = emergency_id;
	}
}
