/*
 * Serializable record tying an id and type to a Goods, a buyer UserInfo, a Subscribe, seller id,
 * car logo url and name, status, amount, creation date and an OrderComment. It has only accessors,
 * which store and return references unchanged.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import java.io.Serializable;

public class TraceRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private Goods goods;
	/**
	 * UserInfo comes from the im.mine package and is written with this record, so it must be
	 * Serializable when non-null.
	 */
	private UserInfo buyer;
	private String status;
	/**
	 * amount and create_date are strings; arithmetic or date ordering requires parsing each first.
	 */
	private String amount;
	private String create_date;
	/**
	 * The Subscribe is held in a field named sub and exposed through getSub and setSub.
	 */
	private Subscribe sub;
	private String sellerId;
	private String car_logo_url;
	private String car_name;
	/**
	 * The nested OrderComment carries its own lists, which are serialized with this record.
	 */
	private OrderComment orderComment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public UserInfo getBuyer() {
		return buyer;
	}

	public void setBuyer(UserInfo buyer) {
		this.buyer = buyer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Subscribe getSub() {
		return sub;
	}

	public void setSub(Subscribe sub) {
		this.sub = sub;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getCar_logo_url() {
		return car_logo_url;
	}

	public void setCar_logo_url(String car_logo_url) {
		this.car_logo_url = car_logo_url;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public OrderComment getOrderComment() {
		return orderComment;
	}

	public void setOrderComment(OrderComment orderComment) {
		this.orderComment = orderComment;
	}
}
