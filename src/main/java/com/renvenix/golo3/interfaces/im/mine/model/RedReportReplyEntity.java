/*
 * Carries one record in twelve String fields with getters and setters that pass values through
 * unchanged; no field is computed from another, and unset fields stay null.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedReportReplyEntity implements Serializable {

	/**
	 * A declared serial ID keeps the serialized form stable across compatible changes; altering it
	 * makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String target;
	private String amount;
	private String trade_title;
	private String created;
	private String name;
	private String url;
	private String postid;
	private String rid;
	private String img_url;
	/**
	 * The type is free text, so it must be compared with equals rather than ==, and null means it
	 * was never set.
	 */
	private String type;
	/**
	 * car_id and serial_no are independent strings; nothing checks that they belong together or
	 * that either one is present.
	 */
	private String car_id;
	private String serial_no;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTrade_title() {
		return trade_title;
	}

	public void setTrade_title(String trade_title) {
		this.trade_title = trade_title;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPostid() {
		return postid;
	}

	public void setPostid(String postid) {
		this.postid = postid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
}
