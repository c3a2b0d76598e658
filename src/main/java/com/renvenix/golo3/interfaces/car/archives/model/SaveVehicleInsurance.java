/*
 * Declares a Serializable type with no fields, so its instances carry no data.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class SaveVehicleInsurance implements Serializable {

	private static final long serialVersionUID = 1L;


}
