/*
 * Holds a single int flag, isMustVin, which reads 0, the int default, when never set.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 车系品牌配置 (一键配置用)
 */
public class CarBrand implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 1: 必须输入VIN */
	private int isMustVin;

	public int getIsMustVin() {
		return isMustVin;
	}

	public void setIsMustVin(int isMustVin) {
		this.isMustVin = isMustVin;
	}
}
