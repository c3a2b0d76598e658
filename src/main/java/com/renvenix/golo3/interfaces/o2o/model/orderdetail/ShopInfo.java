/*
 * Holds one shop's id, name, address, distance and coordinates as plain strings. Each getter
 * returns exactly what its setter stored, and every field stays null until set.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

public class ShopInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String public_id;
	private String address;
	/**
	 * Distance, latitude and longitude are kept as text, so any numeric use has to parse them and
	 * cope with null or malformed values.
	 */
	private String distance;
	private String lat;
	private String lon;
	private String name;

	public String getPublic_id() {
		return public_id;
	}

	public void setPublic_id(String public_id) {
		this.public_id = public_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
