/*
 * Serializable holder of thirteen strings. It shares target, amount, trade_title, created, name
 * and img_url with the other detail classes that RedParent holds. It has no order_id, and adds
 * data, date, sn, type, data_type, rank_date and rank. The accessors only store and return values.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

import java.io.Serializable;

public class RedCarOneEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String target;
	/**
	 * A string, so any sum or comparison needs parsing, and nothing here checks that it is
	 * numeric.
	 */
	private String amount;
	private String trade_title;
	private String created;
	/**
	 * Not parsed, and not derived from date or created. Each of the three is set on its own.
	 */
	private String data;
	private String date;
	private String sn;
	private String type;
	private String data_type;
	private String rank_date;
	private String name;
	/**
	 * A string, so compared as text "10" sorts before "9". Parse it before ranking entries.
	 */
	private String rank;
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getRank_date() {
		return rank_date;
	}

	public void setRank_date(String rank_date) {
		this.rank_date = rank_date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
