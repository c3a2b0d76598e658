/*
 * Holds one entry of a ranked list as plain serializable state: user and car identity, display
 * text, a rank and support counters, each read and written through a matching getter and setter.
 * No method checks or derives a value, so every field keeps exactly what the caller or a mapper
 * last set.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class RankInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible field changes; without an
	 * explicit value the JVM would derive one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String car_pic;
	private String is_master;
	private String data;
	private String nick_name;
	/**
	 * Rank is kept as text, so ordering entries needs parsing first; comparing the strings puts
	 * "10" before "9".
	 */
	private String rank;
	private String thumb;
	private String auto_code;
	private String user_id;
	private String roles;
	private String hongbaoId;
	/**
	 * The int and boolean fields default to 0 and false, so an unset value cannot be told apart
	 * from a real zero or false.
	 */
	private int status;
	private int support_count;
	private boolean isSupport;
	private String sn;
	private int pagerCount;
	private String carNum;

	public String getCar_pic() {
		return car_pic;
	}

	public void setCar_pic(String car_pic) {
		this.car_pic = car_pic;
	}

	public String getIs_master() {
		return is_master;
	}

	public void setIs_master(String is_master) {
		this.is_master = is_master;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAuto_code() {
		return auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getHongbaoId() {
		return hongbaoId;
	}

	public void setHongbaoId(String hongbaoId) {
		this.hongbaoId = hongbaoId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSupport_count() {
		return support_count;
	}

	public void setSupport_count(int support_count) {
		this.support_count = support_count;
	}

	public boolean getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getPagerCount() {
		return pagerCount;
	}

	public void setPagerCount(int pagerCount) {
		this.pagerCount = pagerCount;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
}
