/*
 * Holds booking details: service dates, door region and price, serviced state, two ServiceUser
 * records, phone, service type, times, code, address, comment and coordinates. It only stores and
 * returns values. No field is parsed, checked or derived from another, and every reference field
 * is null until its setter runs.
 */
package com.renvenix.golo3.interfaces.o2o.model.orderdetail;

import com.renvenix.golo3.interfaces.o2o.model.ServiceUser;
import java.io.Serializable;
import java.util.List;

public class Subscribe implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through this
	 * object and through getService_date.
	 */
	private List<String> service_date;
	private String door_region;
	private String door_price;
	/**
	 * A string, not a boolean, so no true/false meaning is enforced here.
	 */
	private String is_serviced;
	/**
	 * serviceUser and buyerUser share the ServiceUser type and their setters store the given
	 * references. Passing one object to both makes them the same instance.
	 */
	private ServiceUser serviceUser;
	private ServiceUser buyerUser;
	private String phone;
	private String service_type;
	/**
	 * time and serTime are separate strings with no link between them, so setting one leaves the
	 * other as it was.
	 */
	private String time;
	private String code;
	private String address;
	private String comment;
	private String lon;
	private String lat;
	private String serTime;

	public List<String> getService_date() {
		return service_date;
	}

	public void setService_date(List<String> service_date) {
		this.service_date = service_date;
	}

	public String getDoor_region() {
		return door_region;
	}

	public void setDoor_region(String door_region) {
		this.door_region = door_region;
	}

	public String getDoor_price() {
		return door_price;
	}

	public void setDoor_price(String door_price) {
		this.door_price = door_price;
	}

	public String getIs_serviced() {
		return is_serviced;
	}

	public void setIs_serviced(String is_serviced) {
		this.is_serviced = is_serviced;
	}

	public ServiceUser getServiceUser() {
		return serviceUser;
	}

	public void setServiceUser(ServiceUser serviceUser) {
		this.serviceUser = serviceUser;
	}

	public ServiceUser getBuyerUser() {
		return buyerUser;
	}

	public void setBuyerUser(ServiceUser buyerUser) {
		this.buyerUser = buyerUser;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getSerTime() {
		return serTime;
	}

	public void setSerTime(String serTime) {
		this.serTime = serTime;
	}
}
