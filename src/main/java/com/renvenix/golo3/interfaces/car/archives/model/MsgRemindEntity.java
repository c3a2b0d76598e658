/*
 * Describes one reminder item and, through sublist, its child items of the same type, so a
 * reminder tree can nest to any depth. Every flag, amount, cycle and deadline is kept as a raw
 * String with no parsing or checks, and converting them is left to the code that reads them.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgRemindEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String item_id;
	private String lang_key;
	private String remark;
	private String default_support;
	private String show;
	private String is_charge;
	/**
	 * Kept as text exactly as given; a caller that needs a number must parse it and handle null or
	 * malformed values.
	 */
	private String charge_amoun;
	private String charge_cycle;
	private String goods_id;
	private String deadline;
	private String auto_charge;
	private String is_buy;
	/**
	 * Null when no children were set, so a leaf may have either a null or an empty list and
	 * callers should check for both. The type is ArrayList rather than List, so the setter accepts
	 * only an ArrayList.
	 */
	private ArrayList<MsgRemindEntity> sublist;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getLang_key() {
		return lang_key;
	}

	public void setLang_key(String lang_key) {
		this.lang_key = lang_key;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDefault_support() {
		return default_support;
	}

	public void setDefault_support(String default_support) {
		this.default_support = default_support;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getIs_charge() {
		return is_charge;
	}

	public void setIs_charge(String is_charge) {
		this.is_charge = is_charge;
	}

	public String getCharge_amoun() {
		return charge_amoun;
	}

	public void setCharge_amoun(String charge_amoun) {
		this.charge_amoun = charge_amoun;
	}

	public String getCharge_cycle() {
		return charge_cycle;
	}

	public void setCharge_cycle(String charge_cycle) {
		this.charge_cycle = charge_cycle;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getAuto_charge() {
		return auto_charge;
	}

	public void setAuto_charge(String auto_charge) {
		this.auto_charge = auto_charge;
	}

	public String getIs_buy() {
		return is_buy;
	}

	public void setIs_buy(String is_buy) {
		this.is_buy = is_buy;
	}

	public ArrayList<MsgRemindEntity> getSublist() {
		return sublist;
	}

	public void setSublist(ArrayList<MsgRemindEntity> sublist) {
		this.sublist = sublist;
	}
}
