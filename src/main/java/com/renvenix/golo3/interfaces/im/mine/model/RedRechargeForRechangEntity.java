/*
 * Describes one product offer in nine String fields, each stored and returned as given, with no
 * parsing, rounding or defaults.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedRechargeForRechangEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product_id;
	private String product_name;
	/**
	 * Price, market price and rebate are text, so no arithmetic happens here; compared as strings,
	 * "10" sorts before "9.9" because '1' comes before '9'.
	 */
	private String price;
	private String img_url;
	/**
	 * No rule ties rebate to rebate_limit; a rebate above the limit is stored without complaint.
	 */
	private String rebate;
	private String product_subhead;
	private String market_price;
	/**
	 * Currency is a separate string and is not applied to any of the price fields.
	 */
	private String currency;
	private String rebate_limit;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getProduct_subhead() {
		return product_subhead;
	}

	public void setProduct_subhead(String product_subhead) {
		this.product_subhead = product_subhead;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRebate_limit() {
		return rebate_limit;
	}

	public void setRebate_limit(String rebate_limit) {
		this.rebate_limit = rebate_limit;
	}
}
