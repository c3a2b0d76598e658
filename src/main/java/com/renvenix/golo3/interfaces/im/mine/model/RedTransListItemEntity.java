/*
 * Holds one list row in nine String fields; each getter returns what its setter stored, with no
 * parsing, trimming or defaults, and returns null for fields never set.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedTransListItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String red_user_id;
	/**
	 * The price is text, so sorting rows by it as strings puts "100" before "20"; parse it first
	 * to get numeric order.
	 */
	private String red_price;
	/**
	 * Date and time are text too; string order matches time order only when every value uses one
	 * fixed-width, year-first format.
	 */
	private String red_date_time;
	private String red_signature;
	private String red_rename;
	private String red_face_url;
	private String red_car_url;
	/**
	 * Sex and roles are strings, not enums, so any value is accepted.
	 */
	private String red_sex;
	private String roles;

	public String getRed_user_id() {
		return red_user_id;
	}

	public void setRed_user_id(String red_user_id) {
		this.red_user_id = red_user_id;
	}

	public String getRed_price() {
		return red_price;
	}

	public void setRed_price(String red_price) {
		this.red_price = red_price;
	}

	public String getRed_date_time() {
		return red_date_time;
	}

	public void setRed_date_time(String red_date_time) {
		this.red_date_time = red_date_time;
	}

	public String getRed_signature() {
		return red_signature;
	}

	public void setRed_signature(String red_signature) {
		this.red_signature = red_signature;
	}

	public String getRed_rename() {
		return red_rename;
	}

	public void setRed_rename(String red_rename) {
		this.red_rename = red_rename;
	}

	public String getRed_face_url() {
		return red_face_url;
	}

	public void setRed_face_url(String red_face_url) {
		this.red_face_url = red_face_url;
	}

	public String getRed_car_url() {
		return red_car_url;
	}

	public void setRed_car_url(String red_car_url) {
		this.red_car_url = red_car_url;
	}

	public String getRed_sex() {
		return red_sex;
	}

	public void setRed_sex(String red_sex) {
		this.red_sex = red_sex;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}
}
