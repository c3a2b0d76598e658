/*
 * Serializable holder for one paid order shown as a trading record: order id, item title, image,
 * paid amount and order time, all kept as strings with plain getters and setters.
 */
package com.renvenix.golo3.six.logic.order;

import java.io.Serializable;

/**
 * 交易记录 (一个已支付的订单)
 */
public class TradingRecordInfo implements Serializable {

	/**
	 * A fixed version id keeps earlier serialized copies readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String id;
	/** 商品名称 */
	private String title;
	/** 商品图片 */
	private String img;
	/** 支付金额 */
	private String amount;
	/** 下单时间 */
	private String created;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
