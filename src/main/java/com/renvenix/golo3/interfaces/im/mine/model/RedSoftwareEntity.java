/*
 * Holds one record in six String fields, each with a getter and setter that keep the value exactly
 * as given; unset fields are null.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedSoftwareEntity implements Serializable {

	/**
	 * Fixed serial ID that keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

	private String target;
	/**
	 * Amount stays text, so no rounding or validation happens here; a value like "3.999" keeps all
	 * its digits.
	 */
	private String amount;
	private String trade_title;
	private String created;
	private String order_id;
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

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
