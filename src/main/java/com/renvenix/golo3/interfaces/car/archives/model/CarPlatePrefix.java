/*
 * Groups plate prefixes by area: each PlatePrefix has an area id, a name and a PrefixInfo list.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

public class CarPlatePrefix implements Serializable {

	private static final long serialVersionUID = 1L;



	/**
	 * As non-static inner classes, PlatePrefix and PrefixInfo need an enclosing CarPlatePrefix to
	 * be created, and serializing one also writes that enclosing object.
	 */
	public class PlatePrefix implements Serializable {

		private static final long serialVersionUID = 1L;

		public String area_id;
		public String area_name;
		public List<PrefixInfo> prefixInfo;
	}

	public class PrefixInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String prefix_id;
		public String area_id;
		public String prefix_name;
		public String present_city;
	}
}
