/*
 * Carries one record as eleven text fields, each reached through a getter and setter that store
 * and return the value unchanged. Nothing is parsed, checked or defaulted, so an unset field reads
 * as null and a value such as "12.50" comes back exactly as given.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedPathEntity implements Serializable {

	/**
	 * Fixed at 1L so instances serialized earlier still deserialize after compatible edits such as
	 * adding a field; changing it makes those copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String target;
	private String amount;
	private String trade_title;
	private String created;
	private String sn;
	private String from;
	private String destination;
	/**
	 * Start and end times are kept as text; nothing checks their format or that the end comes
	 * after the start.
	 */
	private String strStartTime;
	private String strEndTime;
	private String trip_id;
	private String img_url;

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

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getStrStartTime() {
		return strStartTime;
	}

	public void setStrStartTime(String strStartTime) {
		this.strStartTime = strStartTime;
	}

	public String getStrEndTime() {
		return strEndTime;
	}

	public void setStrEndTime(String strEndTime) {
		this.strEndTime = strEndTime;
	}

	public String getTrip_id() {
		return trip_id;
	}

	public void setTrip_id(String trip_id) {
		this.trip_id = trip_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
