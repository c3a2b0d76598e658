package com.renvenix.golo3.interfaces.car.archives.model;

/**
 * A reminder item of a car (WARNING_GET_ITEMS): its id, its name and its set value.
 */
public class CarNoticEntity {
	private String itemId;
	private String itemName;
	private String fvalue;
	private int value;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getFvalue() {
		return fvalue;
	}

	public void setFvalue(String fvalue) {
		this.fvalue = fvalue;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
