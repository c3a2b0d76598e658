/*
 * Carries one category entry as private fields; isShow and cityType can be read and changed after
 * construction. The six-argument constructor sets every field except cityType, which stays 0. The
 * no-argument constructor leaves the Strings null and the ints 0.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * 分类: one entry of a category list. tag tells the lists apart: 1 parent, 2 child, 3 distance, 4 city, 5 mall.
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int parentId;
	private int tag;
	private int businessType;
	private int isShow;
	private int cityType;

	public Category() {
	}

	public Category(String id, String name, int parentId, int tag, int businessType, int isShow) {
		this.id = id;
		this.name = name;
		this.parentId = parentId;
		this.tag = tag;
		this.businessType = businessType;
		this.isShow = isShow;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public int getCityType() {
		return cityType;
	}

	public void setCityType(int cityType) {
		this.cityType = cityType;
	}
}
