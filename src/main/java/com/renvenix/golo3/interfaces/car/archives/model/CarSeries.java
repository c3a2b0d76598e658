package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车系(品牌)。顶层是品牌, subList 是它下面的子车系, 子车系的 parentId 指向上级车系。
 */
public class CarSeries implements Serializable, Comparable<CarSeries> {

	private static final long serialVersionUID = 1L;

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

	@Override
	public int compareTo(CarSeries another) {
		return sortKey - another.sortKey;
	}
}
