/*
 * Serializable row of total, remain, name, item id and unit price strings, used as elements of
 * VaildEnty's service_item list.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class VaildItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * total and remain are strings, so arithmetic such as total minus remain, e.g. "5" and "2"
	 * giving 3, needs both parsed first.
	 */
	private String total;
	private String remain;
	private String name;
	private String item_id;
	private String unit_price;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}
}
