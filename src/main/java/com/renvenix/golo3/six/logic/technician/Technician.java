/*
 * Serializable record of a city, car name and is_auth flag, held in public fields.
 */
package com.renvenix.golo3.six.logic.technician;

import java.io.Serializable;

public class Technician implements Serializable {

	private static final long serialVersionUID = 1L;

	public String city;
	public String car_name;
	public int is_auth;
}
