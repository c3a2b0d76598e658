/*
 * Serializable type that declares no fields beyond its version id.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

public class RecordDriverList implements Serializable {

	private static final long serialVersionUID = 1L;


}
