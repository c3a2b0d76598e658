/*
 * Serializable holder of an EmergencyMy object, order id and amount, goods id, name, type, label
 * and price, end time, buyer id, user name, sex, face and mobile, a consume code and a list of
 * VaildItem. Every value except the object and the list is a string, and the accessors store and
 * return values as given without checks. Each VaildItem in service_item carries its own total,
 * remain and unit price strings.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import java.io.Serializable;
import java.util.List;

public class VaildEnty implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * EmergencyMy comes from the map.model package and is written with this object, so it must be
	 * Serializable when non-null.
	 */
	private EmergencyMy emergencyMy;
	private String order_id;
	/**
	 * order_amount is text; summing it with goods_price, e.g. "20" and "30" giving 50, needs both
	 * parsed first.
	 */
	private String order_amount;
	private String goods_id;
	private String goods_name;
	private String end_time;
	private String buyer_id;
	private String user_name;
	/**
	 * user_sex is a string here while ServiceUser keeps sex as an int, so moving values between
	 * them needs conversion.
	 */
	private String user_sex;
	private String goods_type;
	private String type_name;
	private String mobile;
	private String goods_price;
	private String goods_type_label;
	/**
	 * The consume code is stored as given, with no format or length check.
	 */
	private String consume_code;
	private String user_face;
	/**
	 * Declared as List, so serialization needs the assigned list instance to be Serializable;
	 * VaildItem itself implements Serializable.
	 */
	private List<VaildItem> service_item;

	public EmergencyMy getEmergencyMy() {
		return emergencyMy;
	}

	public void setEmergencyMy(EmergencyMy emergencyMy) {
		this.emergencyMy = emergencyMy;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getBuyer_id() {
		return buyer_id;
	}

	public void setBuyer_id(String buyer_id) {
		this.buyer_id = buyer_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_sex() {
		return user_sex;
	}

	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_type_label() {
		return goods_type_label;
	}

	public void setGoods_type_label(String goods_type_label) {
		this.goods_type_label = goods_type_label;
	}

	public String getConsume_code() {
		return consume_code;
	}

	public void setConsume_code(String consume_code) {
		this.consume_code = consume_code;
	}

	public String getUser_face() {
		return user_face;
	}

	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}

	public List<VaildItem> getService_item() {
		return service_item;
	}

	public void setService_item(List<VaildItem> service_item) {
		this.service_item = service_item;
	}
}
