/*
 * Serializable user profile of id, nick name, signature, roles, region, int sex, icon path, car
 * logo url and phone, with plain accessors and no checks.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class ServiceUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nickName;
	private String signature;
	/**
	 * roles is one string; splitting it into separate roles is left to callers.
	 */
	private String roles;
	private String regZone;
	/**
	 * sex is an int that starts at 0 when never set; the code here gives no meaning to its values.
	 */
	private int sex;
	private String icoPath;
	private String carLogoUrl;
	/**
	 * phone is stored as given, with no format check.
	 */
	private String phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getRegZone() {
		return regZone;
	}

	public void setRegZone(String regZone) {
		this.regZone = regZone;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIcoPath() {
		return icoPath;
	}

	public void setIcoPath(String icoPath) {
		this.icoPath = icoPath;
	}

	public String getCarLogoUrl() {
		return carLogoUrl;
	}

	public void setCarLogoUrl(String carLogoUrl) {
		this.carLogoUrl = carLogoUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
