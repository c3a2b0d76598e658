/*
 * Serializable holder for one car type name, kept in the public field carType.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

/**
 * 车型
 */
public class CarModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 车型名称 */
	public String carType;
}
