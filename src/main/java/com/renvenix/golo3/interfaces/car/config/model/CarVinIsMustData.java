/*
 * Serializable data holder that carries no fields of its own.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 车系是否必须输入VIN
 */
public class CarVinIsMustData implements Serializable {

	/**
	 * A fixed version keeps stored serialized forms readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
}
