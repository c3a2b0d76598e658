/*
 * Holds one int car_status, read and written through plain accessors; it reads 0 when never set.
 */
package com.renvenix.golo3.interfaces.car.config.model;

import java.io.Serializable;

/**
 * 车辆状态
 */
public class VehicleStatusData implements Serializable {

	private static final long serialVersionUID = 1L;

	private int car_status;

	public int getCar_status() {
		return car_status;
	}

	public void setCar_status(int car_status) {
		this.car_status = car_status;
	}
}
