/*
 * Serializable car series tree whose top entries are brands with sub series in subList, ordered by
 * a single sortKey character.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车系(品牌)。顶层是品牌, subList 是它下面的子车系, 子车系的 parentId 指向上级车系。
 */
public class CarSeries implements Serializable, Comparable<CarSeries> {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are public, so parentId, detailId and sortKey, which lack setters, are assigned
	 * directly.
	 */
	public String carSeriesId;
	public String carSeriesName;
	/** 上级车系ID, 顶层品牌为空 */
	public String parentId;
	/** 车系软件编码 */
	public String autoCode;
	/** 查询车型用的ID */
	public String detailId;
	/** 名称拼音首字母, 用于分组排序 */
	public char sortKey;
	public List<CarSeries> subList;
	/** 1: 热门品牌 */
	public int isHot;
	/** 1: 进口 */
	public int isAbroad;

	public void setCarSeriesId(String carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public void setCarSeriesName(String carSeriesName) {
		this.carSeriesName = carSeriesName;
	}

	public void setAutoCode(String autoCode) {
		this.autoCode = autoCode;
	}

	public void setSubList(List<CarSeries> subList) {
		this.subList = subList;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public void setIsAbroad(int isAbroad) {
		this.isAbroad = isAbroad;
	}

	@Override
	public int compareTo(CarSeries another) {
		// Subtracting chars gives the sign of the order without overflow, since both fit in 0 to
		// 65535; e.g. 'A' against 'C' gives -2. Equal keys give 0, so Collections.sort, being
		// stable, keeps their prior order.
		return sortKey - another.sortKey;
	}
}
