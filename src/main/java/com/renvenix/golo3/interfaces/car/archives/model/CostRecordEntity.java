/*
 * Serializable record of one cost entry for a car, linked by user_id and mine_car_id and holding
 * fee, fuel and date values, all as strings with plain getters and setters and no parsing or
 * checks.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class CostRecordEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is a string here, unlike the long local key in CarCord.
	 */
	private String id;
	/**
	 * Fee fields are strings; any sum of them needs parsing, and null must be handled first since
	 * unset fields stay null.
	 */
	private String car_stop_fee;
	private String user_id;
	private String mine_car_id;
	private String car_cross_fee;
	/**
	 * date_time and oil_time are separate strings; nothing here keeps them equal.
	 */
	private String date_time;
	private String car_bridge_fee;
	private String car_repare_fee;
	private String remark;
	private String oil_price;
	private String oil_number;
	/**
	 * total_price is stored, not derived from oil_price and oil_number; e.g. "7.5" and "40" give
	 * 300 only after parsing both.
	 */
	private String total_price;
	private String oil_time;
	private String oil_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCar_stop_fee() {
		return car_stop_fee;
	}

	public void setCar_stop_fee(String car_stop_fee) {
		this.car_stop_fee = car_stop_fee;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMine_car_id() {
		return mine_car_id;
	}

	public void setMine_car_id(String mine_car_id) {
		this.mine_car_id = mine_car_id;
	}

	public String getCar_cross_fee() {
		return car_cross_fee;
	}

	public void setCar_cross_fee(String car_cross_fee) {
		this.car_cross_fee = car_cross_fee;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public String getCar_bridge_fee() {
		return car_bridge_fee;
	}

	public void setCar_bridge_fee(String car_bridge_fee) {
		this.car_bridge_fee = car_bridge_fee;
	}

	public String getCar_repare_fee() {
		return car_repare_fee;
	}

	public void setCar_repare_fee(String car_repare_fee) {
		this.car_repare_fee = car_repare_fee;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOil_price() {
		return oil_price;
	}

	public void setOil_price(String oil_price) {
		this.oil_price = oil_price;
	}

	public String getOil_number() {
		return oil_number;
	}

	public void setOil_number(String oil_number) {
		this.oil_number = oil_number;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getOil_time() {
		return oil_time;
	}

	public void setOil_time(String oil_time) {
		this.oil_time = oil_time;
	}

	public String getOil_id() {
		return oil_id;
	}

	public void setOil_id(String oil_id) {
		this.oil_id = oil_id;
	}
}
