/*
 * Describes one nearby user: face, id, nick name, phone, address and signature as text, with
 * distance as a double and sex as an int.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class LBSNearByUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String face;
	private String user_id;
	private String nick_name;
	private String phone;
	/**
	 * A double here, while the emergency classes keep dis as text, so values moving between them
	 * need conversion.
	 */
	private double dis;
	private String address;
	private String signature;
	/**
	 * An int here, while EmergencyUserInfo keeps sex as a String; an unset value reads 0.
	 */
	private int sex;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getDis() {
		return dis;
	}

	public void setDis(double dis) {
		this.dis = dis;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
