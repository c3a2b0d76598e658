/*
 * Holds four String fields for one order, its id, info, time and sign, each behind a plain getter
 * and setter; nothing is validated, parsed or computed, so unset fields read as null.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class FlowOrderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderInfo;
	private String orderTime;
	private String orderSign;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}
}
