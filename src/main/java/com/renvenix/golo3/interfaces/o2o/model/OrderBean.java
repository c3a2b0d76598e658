/*
 * Serializable order summary holding id, creation date, title, amount and status strings and one
 * Goods, with plain getters and setters and no validation.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class OrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String create_date;
	private String title;
	/**
	 * amount is a string, so arithmetic needs parsing by the caller, and null or non-numeric text
	 * is possible.
	 */
	private String amount;
	private String status;
	private Goods goods;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}
}
