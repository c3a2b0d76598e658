/*
 * Holds one insurance record for a car: the record and car ids, the type, the company by id, name
 * and phone, and the date, policy number, amount and remark. All fields are strings stored as
 * given, with no parsing or checks.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class VehicleInsuranceRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String mine_car_id;
	private String insurance_type;
	/**
	 * The company id and the company name and phone are stored side by side with no link between
	 * them, so setting one does not update the others.
	 */
	private String insurance_company_id;
	private String insurance_company;
	private String insurance_date;
	private String insurance_no;
	/**
	 * Kept as text, so a caller that adds amounts must parse it and handle null or non-numeric
	 * values.
	 */
	private String insurance_money;
	private String remark;
	private String insurance_company_phone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMine_car_id() {
		return mine_car_id;
	}

	public void setMine_car_id(String mine_car_id) {
		this.mine_car_id = mine_car_id;
	}

	public String getInsurance_type() {
		return insurance_type;
	}

	public void setInsurance_type(String insurance_type) {
		this.insurance_type = insurance_type;
	}

	public String getInsurance_company_id() {
		return insurance_company_id;
	}

	public void setInsurance_company_id(String insurance_company_id) {
		this.insurance_company_id = insurance_company_id;
	}

	public String getInsurance_company() {
		return insurance_company;
	}

	public void setInsurance_company(String insurance_company) {
		this.insurance_company = insurance_company;
	}

	public String getInsurance_date() {
		return insurance_date;
	}

	public void setInsurance_date(String insurance_date) {
		this.insurance_date = insurance_date;
	}

	public String getInsurance_no() {
		return insurance_no;
	}

	public void setInsurance_no(String insurance_no) {
		this.insurance_no = insurance_no;
	}

	public String getInsurance_money() {
		return insurance_money;
	}

	public void setInsurance_money(String insurance_money) {
		this.insurance_money = insurance_money;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getInsurance_company_phone() {
		return insurance_company_phone;
	}

	public void setInsurance_company_phone(String insurance_company_phone) {
		this.insurance_company_phone = insurance_company_phone;
	}
}
