/*
 * Holds one record in ten String fields with pass-through getters and setters; no value is
 * computed, checked or defaulted.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedhongbaoRechargeEntity implements Serializable {

	/**
	 * Stable serial ID, so previously serialized copies survive compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String target;
	/**
	 * amount, hbAmount and littleAmount are independent texts: setting hbAmount to "5" and
	 * littleAmount to "3" leaves amount unchanged, and nothing checks that they add up.
	 */
	private String amount;
	private String trade_title;
	private String created;
	/**
	 * order_id is kept as a string, so ids with leading zeros or letters survive unchanged.
	 */
	private String order_id;
	private String name;
	private String img_url;
	/**
	 * The type is free text and is compared by value; null means it was never set.
	 */
	private String type;
	private String hbAmount;
	private String littleAmount;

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

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getHbAmount() {
		return hbAmount;
	}

	public void setHbAmount(String hbAmount) {
		this.hbAmount = hbAmount;
	}

	public String getLittleAmount() {
		return littleAmount;
	}

	public void setLittleAmount(String littleAmount) {
		this.littleAmount = littleAmount;
	}
}
