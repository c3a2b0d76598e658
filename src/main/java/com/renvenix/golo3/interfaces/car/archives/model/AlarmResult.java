package com.renvenix.golo3.interfaces.car.archives.model;

import java.util.List;

/**
 * The reminder items of a car and the ids of those turned on.
 */
public class AlarmResult {
	private List<CarNoticEntity> types;
	private List<Integer> set_item_ids;

	public List<CarNoticEntity> getTypes() {
		return types;
	}

	public void setTypes(List<CarNoticEntity> types) {
		this.types = types;
	}

	public List<Integer> getSet_item_ids() {
		return set_item_ids;
	}

	public void setSet_item_ids(List<Integer> set_item_ids) {
		this.set_item_ids = set_item_ids;
	}
}
