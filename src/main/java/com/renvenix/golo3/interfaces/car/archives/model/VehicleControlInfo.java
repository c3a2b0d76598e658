/*
 * Holds a car's trial state and the list of control groups it supports in public fields, with
 * setters only.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆支持的远程控制信息
 */
public class VehicleControlInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 1: 正在试用 */
	public int is_probational;
	/** 试用天数 */
	public int probation_day;
	public List<VehicleControlGroupInfo> control_items;

	public void setIs_probational(int is_probational) {
		this.is_probational = is_probational;
	}

	public void setProbation_day(int probation_day) {
		this.probation_day = probation_day;
	}

	/**
	 * Despite its name, this setter assigns control_items; the field is public, so it can also be
	 * written directly.
	 */
	public void setVehicleControlGroupInfos(List<VehicleControlGroupInfo> control_items) {
		this.control_items = control_items;
	}
}
