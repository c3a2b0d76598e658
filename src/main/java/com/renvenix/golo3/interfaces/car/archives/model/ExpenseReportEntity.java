/*
 * Serializable cost report for one report_year and report_month per user, with amounts for each
 * cost kind, a rate and a total, all strings behind plain accessors.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;

public class ExpenseReportEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String user_id;
	/**
	 * Year and month are separate strings; sorting reports as text puts "10" before "9", so parse
	 * them to order by date.
	 */
	private String report_year;
	private String report_month;
	/**
	 * Each amount is a string that stays null until set, so a sum must parse each and handle null.
	 */
	private String oil;
	private String road_bridge;
	private String stop_car;
	private String maintenance;
	private String year_check;
	private String insurance;
	/**
	 * rate is stored as given; nothing here computes it from the amounts.
	 */
	private String rate;
	/**
	 * cost_count is stored, not summed here; e.g. oil "100" and stop_car "50" add to 150 only
	 * after parsing, and may differ from the stored total.
	 */
	private String cost_count;
	private String traffic_violation_cost;
	private String repare_money;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getReport_year() {
		return report_year;
	}

	public void setReport_year(String report_year) {
		this.report_year = report_year;
	}

	public String getReport_month() {
		return report_month;
	}

	public void setReport_month(String report_month) {
		this.report_month = report_month;
	}

	public String getOil() {
		return oil;
	}

	public void setOil(String oil) {
		this.oil = oil;
	}

	public String getRoad_bridge() {
		return road_bridge;
	}

	public void setRoad_bridge(String road_bridge) {
		this.road_bridge = road_bridge;
	}

	public String getStop_car() {
		return stop_car;
	}

	public void setStop_car(String stop_car) {
		this.stop_car = stop_car;
	}

	public String getMaintenance() {
		return maintenance;
	}

	public void setMaintenance(String maintenance) {
		this.maintenance = maintenance;
	}

	public String getYear_check() {
		return year_check;
	}

	public void setYear_check(String year_check) {
		this.year_check = year_check;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getCost_count() {
		return cost_count;
	}

	public void setCost_count(String cost_count) {
		this.cost_count = cost_count;
	}

	public String getTraffic_violation_cost() {
		return traffic_violation_cost;
	}

	public void setTraffic_violation_cost(String traffic_violation_cost) {
		this.traffic_violation_cost = traffic_violation_cost;
	}

	public String getRepare_money() {
		return repare_money;
	}

	public void setRepare_money(String repare_money) {
		this.repare_money = repare_money;
	}
}
