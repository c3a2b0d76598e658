/*
 * Holds one maintenance entry: byxmdm, bydz and remake, three strings returned exactly as their
 * setters stored them.
 */
package com.renvenix.golo3.interfaces.vin.model;

import java.io.Serializable;

/**
 * VIN保养信息: one maintenance item of a vehicle at a mileage (REPAIR_CASE_GET_INFO_PTINFO).
 */
public class VINPTInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String byxmdm;
	private String bydz;
	private String remake;

	public String getByxmdm() {
		return byxmdm;
	}

	public void setByxmdm(String byxmdm) {
		this.byxmdm = byxmdm;
	}

	public String getBydz() {
		return bydz;
	}

	public void setBydz(String bydz) {
		this.bydz = bydz;
	}

	public String getRemake() {
		return remake;
	}

	public void setRemake(String remake) {
		this.remake = remake;
	}
}
