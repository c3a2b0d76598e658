/*
 * Holds one record in eleven String fields; each accessor stores or returns the value unchanged,
 * and nothing links the fields or fills in defaults.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedTransferEntity implements Serializable {

	/**
	 * The declared serial ID keeps serialized copies readable after compatible edits such as
	 * adding fields.
	 */
	private static final long serialVersionUID = 1L;

	private String target;
	/**
	 * The amount is text, so "5" and "5.00" stay distinct values, and no sum or rounding is done
	 * here.
	 */
	private String amount;
	private String trade_title;
	private String created;
	/**
	 * trade_no is a plain string; nothing here checks that it is unique or non-null.
	 */
	private String trade_no;
	private String comment;
	private String transferName;
	private String img;
	private String ni_Name;
	/**
	 * Sex is a free string; any value the setter receives is kept.
	 */
	private String sex;
	private String car_logo_url;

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

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTransferName() {
		return transferName;
	}

	public void setTransferName(String transferName) {
		this.transferName = transferName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getNi_Name() {
		return ni_Name;
	}

	public void setNi_Name(String ni_Name) {
		this.ni_Name = ni_Name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCar_logo_url() {
		return car_logo_url;
	}

	public void setCar_logo_url(String car_logo_url) {
		this.car_logo_url = car_logo_url;
	}
}
