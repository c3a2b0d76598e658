/*
 * Holds one warning record as strings: record, public, user, car, alert and data ids; a type and
 * type name; content and creation time; the person's sex, roles, name, face and mobile; car info,
 * logo and serial number; and an address and distance. Every value is kept exactly as set, with no
 * checks.
 */
package com.renvenix.golo3.interfaces.warning.model;

import java.io.Serializable;

public class WarningService implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The six id-like fields, id, pub_id, user_id, mine_car_id, alert_id and data_id, are
	 * independent strings. None is required or checked against another.
	 */
	private String id;
	private String pub_id;
	private String user_id;
	private String mine_car_id;
	/**
	 * type and type_name are set separately, and nothing keeps the name in step with the type.
	 */
	private String type;
	private String type_name;
	private String content;
	/**
	 * Creation time stays text. Sorting records by it as strings matches time order only if every
	 * value uses one fixed-width format.
	 */
	private String created;
	private String sex;
	private String roles;
	private String name;
	private String face;
	private String mobile;
	private String car_info;
	private String car_logo;
	private String serial_no;
	private String alert_id;
	private String data_id;
	private String addr;
	/**
	 * Distance is text, so comparing two records by it needs parsing first. As strings, "10" sorts
	 * before "9".
	 */
	private String dis;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPub_id() {
		return pub_id;
	}

	public void setPub_id(String pub_id) {
		this.pub_id = pub_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMine_car_id() {
		return mine_car_id;
	}

	public void setMine_car_id(String mine_car_id) {
		this.mine_car_id = mine_car_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCar_info() {
		return car_info;
	}

	public void setCar_info(String car_info) {
		this.car_info = car_info;
	}

	public String getCar_logo() {
		return car_logo;
	}

	public void setCar_logo(String car_logo) {
		this.car_logo = car_logo;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getAlert_id() {
		return alert_id;
	}

	public void setAlert_id(String alert_id) {
		this.alert_id = alert_id;
	}

	public String getData_id() {
		return data_id;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}
}
