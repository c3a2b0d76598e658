/*
 * Carries a car check report for upload: who sends it and for which car; the car's make, model,
 * year, VIN, transmission and displacement; the fault codes and data flow; the check time and
 * device serial; and a type, version, language and check id. Every field is a string, so the class
 * does no parsing or checking, and fault_codes and data_flow hold whatever text the caller builds.
 * user_id can be set but not read back here, while every other field has both a getter and a
 * setter.
 */
package com.renvenix.golo3.interfaces.favorite.model.report;

import java.io.Serializable;

/**
 * 车检报告: 上传(REPORT_UPLOAD)的车辆信息、故障码与数据流。
 */
public class CarReport implements Serializable {
	/**
	 * A fixed serialVersionUID lets saved instances still load after compatible field changes; an
	 * incompatible change needs a new value.
	 */
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String car_id;
	private String theme;
	private String cars;
	private String models;
	private String model_year;
	private String vin;
	private String transmission;
	private String displacement;
	private String fault_codes;
	private String data_flow;
	/**
	 * The check time is a string kept as given, so its format is whatever the caller set.
	 */
	private String examination_time;
	private String serial_no;
	private String type;
	private String versionCode;
	private String language;
	private String checkId;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getCars() {
		return cars;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getModel_year() {
		return model_year;
	}

	public void setModel_year(String model_year) {
		this.model_year = model_year;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getFault_codes() {
		return fault_codes;
	}

	public void setFault_codes(String fault_codes) {
		this.fault_codes = fault_codes;
	}

	public String getData_flow() {
		return data_flow;
	}

	public void setData_flow(String data_flow) {
		this.data_flow = data_flow;
	}

	public String getExamination_time() {
		return examination_time;
	}

	public void setExamination_time(String examination_time) {
		this.examination_time = examination_time;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}
}
