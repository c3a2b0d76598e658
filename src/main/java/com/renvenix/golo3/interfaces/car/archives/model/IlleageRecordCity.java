/*
 * Holds one province's entry and the list of its cities, each city a citys object with a code,
 * name, abbr and several other string fields. Every field is a String read and written through
 * plain getters and setters with no checks or defaults, so any of them may be null when never set.
 * Both classes are Serializable, so an instance can be passed whole wherever Java serialization is
 * used.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.List;

public class IlleageRecordCity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String province;
	private String province_code;
	/**
	 * Null until setCitylist is called; the getter returns the same list object, so changes made
	 * through it show in this object.
	 */
	private List<IlleageRecordCity.citys> citylist;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}

	public List<IlleageRecordCity.citys> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<IlleageRecordCity.citys> citylist) {
		this.citylist = citylist;
	}

	/**
	 * As a non-static inner class, each citys needs an enclosing IlleageRecordCity instance to be
	 * constructed, and serializing a citys also serializes that enclosing instance.
	 */
	public class citys implements Serializable {

		private static final long serialVersionUID = 1L;

		private String classa;
		private String city_name;
		private String engine;
		private String registno;
		private String engineno;
		private String regist;
		private String classb;
		private String abbr;
		private String city_code;
		private String classno;

		public String getClassa() {
			return classa;
		}

		public void setClassa(String classa) {
			this.classa = classa;
		}

		public String getCity_name() {
			return city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public String getEngine() {
			return engine;
		}

		public void setEngine(String engine) {
			this.engine = engine;
		}

		public String getRegistno() {
			return registno;
		}

		public void setRegistno(String registno) {
			this.registno = registno;
		}

		public String getEngineno() {
			return engineno;
		}

		public void setEngineno(String engineno) {
			this.engineno = engineno;
		}

		public String getRegist() {
			return regist;
		}

		public void setRegist(String regist) {
			this.regist = regist;
		}

		public String getClassb() {
			return classb;
		}

		public void setClassb(String classb) {
			this.classb = classb;
		}

		public String getAbbr() {
			return abbr;
		}

		public void setAbbr(String abbr) {
			this.abbr = abbr;
		}

		public String getCity_code() {
			return city_code;
		}

		public void setCity_code(String city_code) {
			this.city_code = city_code;
		}

		public String getClassno() {
			return classno;
		}

		public void setClassno(String classno) {
			this.classno = classno;
		}
	}
}
