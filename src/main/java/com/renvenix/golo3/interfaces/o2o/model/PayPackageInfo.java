/*
 * Public-field serializable record of a package's id, name, flow, validity, price and old price,
 * all ints except the name.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class PayPackageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int packageId;
	public String packageName;
	public int packageFlow;
	public int packageValidity;
	public int packagePrice;
	public int packageOldPrice;
}
