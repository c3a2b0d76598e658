/*
 * Pairs a type name with the list of CarNoticEntity items under it; the list is stored and
 * returned as the same reference and is null until set.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

public class ShopItemsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeName;
	private List<CarNoticEntity> items;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<CarNoticEntity> getItems() {
		return items;
	}

	public void setItems(List<CarNoticEntity> items) {
		this.items = items;
	}
}
