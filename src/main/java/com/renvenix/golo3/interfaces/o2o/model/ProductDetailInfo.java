/*
 * Serializable product detail holding identity, prices, grade, stock and sale counts, rules and
 * description, combo items, per-key usage limits, a shop list, float rebate and brokerage, and a
 * list of further ProductDetailInfo objects. Most values are strings; only isBind, rebate and
 * brokerage are primitives and default to false, 0.0f and 0.0f. Accessors pass references straight
 * through, so the lists and the map a getter returns are this object's live state.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subitem;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class ProductDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String product_id;
	private String product_name;
	private String img_url;
	/**
	 * market_price and price are strings; comparing them as text orders "9.9" after "10.0", so
	 * parse both first.
	 */
	private String market_price;
	private String price;
	private String grade;
	/**
	 * Exposed through getIsBind and setIsBind; a product never given a value reads as false.
	 */
	private boolean isBind;
	private String rebate_limit;
	private String member_rebate_limit;
	/**
	 * limit_inventory, saled_count and surplus are strings too, so a remaining count such as 100
	 * minus 40 giving 60 needs each parsed first, and null must be handled.
	 */
	private String limit_inventory;
	private String saled_count;
	private String contact_phone;
	private String status;
	private String surplus;
	private String service_process;
	/**
	 * Subitem comes from the orderdetail package; the same type fills OrderDetailBean's
	 * subitemList.
	 */
	private List<Subitem> combo_item;
	private String is_combo;
	private String description;
	/**
	 * LinkedHashMap keeps insertion order, so iterating limit_used returns entries in the order
	 * they were put; the concrete type means a plain HashMap cannot be set here.
	 */
	private LinkedHashMap<String,String> limit_used;
	private String general_rules;
	private String adapt_auto;
	private String shop_count;
	private String is_golo;
	private String need_pay;
	private String need_subscribe;
	/**
	 * Each BusinessBean is written with this object and must be Serializable when the list is
	 * non-null.
	 */
	private List<BusinessBean> shop_info;
	/**
	 * float keeps about seven significant digits, so a value such as 0.1f is stored as roughly
	 * 0.100000001 and large amounts can round.
	 */
	private float rebate;
	private float brokerage;
	/**
	 * The list holds this same type, so serializing walks each nested product and its own
	 * recommend_list; Java serialization writes a repeated object once and back-references it, so
	 * a cycle does not recurse forever, but a long chain deepens the stack.
	 */
	private List<ProductDetailInfo> recommend_list;
	private String hongbaoLimit;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Returns the primitive, so the result is never null.
	 */
	public boolean getIsBind() {
		return isBind;
	}

	public void setIsBind(boolean isBind) {
		this.isBind = isBind;
	}

	public String getRebate_limit() {
		return rebate_limit;
	}

	public void setRebate_limit(String rebate_limit) {
		this.rebate_limit = rebate_limit;
	}

	public String getMember_rebate_limit() {
		return member_rebate_limit;
	}

	public void setMember_rebate_limit(String member_rebate_limit) {
		this.member_rebate_limit = member_rebate_limit;
	}

	public String getLimit_inventory() {
		return limit_inventory;
	}

	public void setLimit_inventory(String limit_inventory) {
		this.limit_inventory = limit_inventory;
	}

	public String getSaled_count() {
		return saled_count;
	}

	public void setSaled_count(String saled_count) {
		this.saled_count = saled_count;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getService_process() {
		return service_process;
	}

	public void setService_process(String service_process) {
		this.service_process = service_process;
	}

	public List<Subitem> getCombo_item() {
		return combo_item;
	}

	public void setCombo_item(List<Subitem> combo_item) {
		this.combo_item = combo_item;
	}

	public String getIs_combo() {
		return is_combo;
	}

	public void setIs_combo(String is_combo) {
		this.is_combo = is_combo;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public LinkedHashMap<String,String> getLimit_used() {
		return limit_used;
	}

	public void setLimit_used(LinkedHashMap<String,String> limit_used) {
		this.limit_used = limit_used;
	}

	public String getGeneral_rules() {
		return general_rules;
	}

	public void setGeneral_rules(String general_rules) {
		this.general_rules = general_rules;
	}

	public String getAdapt_auto() {
		return adapt_auto;
	}

	public void setAdapt_auto(String adapt_auto) {
		this.adapt_auto = adapt_auto;
	}

	public String getShop_count() {
		return shop_count;
	}

	public void setShop_count(String shop_count) {
		this.shop_count = shop_count;
	}

	public String getIs_golo() {
		return is_golo;
	}

	public void setIs_golo(String is_golo) {
		this.is_golo = is_golo;
	}

	public String getNeed_pay() {
		return need_pay;
	}

	public void setNeed_pay(String need_pay) {
		this.need_pay = need_pay;
	}

	public String getNeed_subscribe() {
		return need_subscribe;
	}

	public void setNeed_subscribe(String need_subscribe) {
		this.need_subscribe = need_subscribe;
	}

	public List<BusinessBean> getShop_info() {
		return shop_info;
	}

	public void setShop_info(List<BusinessBean> shop_info) {
		this.shop_info = shop_info;
	}

	public float getRebate() {
		return rebate;
	}

	public void setRebate(float rebate) {
		this.rebate = rebate;
	}

	public float getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(float brokerage) {
		this.brokerage = brokerage;
	}

	public List<ProductDetailInfo> getRecommend_list() {
		return recommend_list;
	}

	public void setRecommend_list(List<ProductDetailInfo> recommend_list) {
		this.recommend_list = recommend_list;
	}

	public String getHongbaoLimit() {
		return hongbaoLimit;
	}

	public void setHongbaoLimit(String hongbaoLimit) {
		this.hongbaoLimit = hongbaoLimit;
	}
}
