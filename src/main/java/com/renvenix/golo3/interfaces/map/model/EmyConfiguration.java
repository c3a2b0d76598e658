/*
 * Describes one configuration item: id, name, info, picture, type and sub_type, an add time, and
 * two prices, one as a float and one as text. Plain getters and setters store each value as given.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class EmyConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * A float that reads 0.0 when never set; em_price below is a separate String, and neither is
	 * derived from the other.
	 */
	private float price;
	private String info;
	private String pic;
	private String type;
	private String sub_type;
	/**
	 * Kept as text, so callers parse it for any time arithmetic.
	 */
	private String add_time;
	private String em_price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSub_type() {
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getEm_price() {
		return em_price;
	}

	public void setEm_price(String em_price) {
		this.em_price = em_price;
	}
}
