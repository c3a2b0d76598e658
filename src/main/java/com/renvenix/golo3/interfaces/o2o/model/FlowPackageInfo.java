/*
 * Public fields read and written directly with no accessors; amounts and prices are whole ints,
 * while rebate_limit and desc are text.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class FlowPackageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int packageId;
	public String packageName;
	public int packageFlow;
	public int packageValidity;
	public int packagePrice;
	public int packageOldPrice;
	public int packageRebate;
	public int packageBrokerage;
	public String packageImgurl;
	public String rebate_limit;
	public String desc;
}
