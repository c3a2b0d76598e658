/*
 * Groups four separate lists of Category entries. The getters and setters pass the list itself,
 * not a copy, so a caller that changes a returned list changes the one held here. Each list stays
 * null until its setter runs.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BusiCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Category> parent;
	private ArrayList<Category> items;
	private ArrayList<Category> distance;
	private ArrayList<Category> goloMall;

	public ArrayList<Category> getParent() {
		return parent;
	}

	public void setParent(ArrayList<Category> parent) {
		this.parent = parent;
	}

	public ArrayList<Category> getItems() {
		return items;
	}

	public void setItems(ArrayList<Category> items) {
		this.items = items;
	}

	public ArrayList<Category> getDistance() {
		return distance;
	}

	public void setDistance(ArrayList<Category> distance) {
		this.distance = distance;
	}

	public ArrayList<Category> getGoloMall() {
		return goloMall;
	}

	public void setGoloMall(ArrayList<Category> goloMall) {
		this.goloMall = goloMall;
	}
}
