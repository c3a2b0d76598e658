/*
 * Serializable holder for the strings order_id, back_uri and pay_url, set and read through plain
 * accessors. No field is checked, so each stays null until its setter is called.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class CashRechangeCZEntiy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String back_uri;
	private String pay_url;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getBack_uri() {
		return back_uri;
	}

	public void setBack_uri(String back_uri) {
		this.back_uri = back_uri;
	}

	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
}
