/*
 * Carries one insurance company's id, name, phone and description as strings, with plain getters
 * and setters and no validation, so any of them may be null.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class InsuredUnits implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a String, not a number, so two ids compare as text.
	 */
	private String company_id;
	private String company_name;
	private String phone;
	private String company_desc;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany_desc() {
		return company_desc;
	}

	public void setCompany_desc(String company_desc) {
		this.company_desc = company_desc;
	}
}
