/*
 * Serializable record of one violation for a car, tied to mine_car_id and user_id and carrying
 * plate, city, date, area, code, score, money and vehicle ids, all as strings behind plain
 * accessors. It has no equals, so two copies compare only by identity.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class IlleageRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * car_num and car_num_city are separate strings; nothing here joins or checks them.
	 */
	private String car_num;
	private String violation_agency;
	private String city;
	/**
	 * id is a string, and unset fields stay null.
	 */
	private String id;
	private String mine_car_id;
	private String violation_handle;
	private String violation_code;
	private String violation_area;
	private String violation_number;
	private String car_num_city;
	/**
	 * violation_date is kept as text with no parsing, so ordering by it as text only works for a
	 * fixed-width format.
	 */
	private String violation_date;
	private String vin;
	private String user_id;
	/**
	 * Score and money are strings; totals over many records need each parsed and null entries
	 * handled first, e.g. "3" and "6" sum to 9 only as numbers.
	 */
	private String violation_score;
	private String violation_money;
	private String violation_action;
	/**
	 * vin and engine_no are stored as given, with no length or format check.
	 */
	private String engine_no;
	/**
	 * type is a free string; nothing here limits its values.
	 */
	private String type;

	public String getCar_num() {
		return car_num;
	}

	public void setCar_num(String car_num) {
		this.car_num = car_num;
	}

	public String getViolation_agency() {
		return violation_agency;
	}

	public void setViolation_agency(String violation_agency) {
		this.violation_agency = violation_agency;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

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

	public String getViolation_handle() {
		return violation_handle;
	}

	public void setViolation_handle(String violation_handle) {
		this.violation_handle = violation_handle;
	}

	public String getViolation_code() {
		return violation_code;
	}

	public void setViolation_code(String violation_code) {
		this.violation_code = violation_code;
	}

	public String getViolation_area() {
		return violation_area;
	}

	public void setViolation_area(String violation_area) {
		this.violation_area = violation_area;
	}

	public String getViolation_number() {
		return violation_number;
	}

	public void setViolation_number(String violation_number) {
		this.violation_number = violation_number;
	}

	public String getCar_num_city() {
		return car_num_city;
	}

	public void setCar_num_city(String car_num_city) {
		this.car_num_city = car_num_city;
	}

	public String getViolation_date() {
		return violation_date;
	}

	public void setViolation_date(String violation_date) {
		this.violation_date = violation_date;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getViolation_score() {
		return violation_score;
	}

	public void setViolation_score(String violation_score) {
		this.violation_score = violation_score;
	}

	public String getViolation_money() {
		return violation_money;
	}

	public void setViolation_money(String violation_money) {
		this.violation_money = violation_money;
	}

	public String getViolation_action() {
		return violation_action;
	}

	public void setViolation_action(String violation_action) {
		this.violation_action = violation_action;
	}

	public String getEngine_no() {
		return engine_no;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
