/*
 * Serializable set of string fields: currency, set name and id, image, oil brand, price, capacity
 * and filter, parameters, text picture, rebate values and appointment, plus one Goods reference.
 * Each accessor stores or returns the value as given, so numeric-looking values stay strings that
 * callers must parse, and nothing checks they hold numbers.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class MaintSetDeatail implements Serializable {

	/**
	 * Changing this constant makes streams written with the old value fail to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String currency;
	private String setName;
	private String setId;
	private String imgUr;
	private String oilBrand;
	/**
	 * A string price sorts as text, so "9.9" comes after "10.0"; parse before comparing.
	 */
	private String setPricre;
	private String oilCapcity;
	private String oilFilter;
	private String params;
	private String txtPic;
	/**
	 * rebate_limit and rebate are both free text; any relation between them is left to callers.
	 */
	private String rebate_limit;
	private String rebate;
	private String appointment;
	/**
	 * Serializing the set also writes this Goods, which must be Serializable when non-null.
	 */
	private Goods goods;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getImgUr() {
		return imgUr;
	}

	public void setImgUr(String imgUr) {
		this.imgUr = imgUr;
	}

	public String getOilBrand() {
		return oilBrand;
	}

	public void setOilBrand(String oilBrand) {
		this.oilBrand = oilBrand;
	}

	public String getSetPricre() {
		return setPricre;
	}

	public void setSetPricre(String setPricre) {
		this.setPricre = setPricre;
	}

	public String getOilCapcity() {
		return oilCapcity;
	}

	public void setOilCapcity(String oilCapcity) {
		this.oilCapcity = oilCapcity;
	}

	public String getOilFilter() {
		return oilFilter;
	}

	public void setOilFilter(String oilFilter) {
		this.oilFilter = oilFilter;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getTxtPic() {
		return txtPic;
	}

	public void setTxtPic(String txtPic) {
		this.txtPic = txtPic;
	}

	public String getRebate_limit() {
		return rebate_limit;
	}

	public void setRebate_limit(String rebate_limit) {
		this.rebate_limit = rebate_limit;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}
}
