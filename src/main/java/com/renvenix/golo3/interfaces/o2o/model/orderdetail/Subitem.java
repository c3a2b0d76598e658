/*
 * Holds one sub-item with an int id plus name, total and remain strings, each read back unchanged.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import java.io.Serializable;

public class Subitem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so an id never set reads as 0 rather than null, unlike the string fields.
	 */
	private int item_id;
	private String name;
	private String total;
	private String remain;

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
}
