package com.renvenix.golo3.six.logic.vehicle;

import java.util.List;

/**
 * 车牌省份: 一个地区和它的车牌前缀
 */
public class CarPlate implements Comparable<CarPlate> {

	/** 地区名称 */
	public String area;
	/** 地区拼音首字母 */
	public char sortKey;
	/** 车牌前缀 (如 粤A, 粤B) */
	public List<String> plates;
	/** 地区简称 (车牌第一个字) */
	public String singleArea;

	@Override
	public int compareTo(CarPlate another) {
		return sortKey - another.sortKey;
	}
}
