/*
 * Serializable record of an order or service entry with id, time, goods and item names, shop name
 * and address, status, goods and pub ids, an is_golo_goods flag string, emerId, an int goodsType
 * and a nested OrderComment. Only getters and setters exist, with no checks.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

public class OrderServerRecordBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String time;
	private String goods_name;
	private String item_name;
	private String shop_name;
	private String shop_addr;
	private String status;
	private String goods_id;
	private String pub_id;
	/**
	 * The flag is kept as a string, so callers compare text and any value is accepted.
	 */
	private String is_golo_goods;
	private String emerId;
	/**
	 * Unlike the string fields, which start null, goodsType starts at 0 when never set, so 0
	 * cannot be told apart from "unset".
	 */
	private int goodsType;
	/**
	 * The nested OrderComment is written along with this bean, including its image and comment
	 * lists.
	 */
	private OrderComment orderComment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_addr() {
		return shop_addr;
	}

	public void setShop_addr(String shop_addr) {
		this.shop_addr = shop_addr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getPub_id() {
		return pub_id;
	}

	public void setPub_id(String pub_id) {
		this.pub_id = pub_id;
	}

	public String getIs_golo_goods() {
		return is_golo_goods;
	}

	public void setIs_golo_goods(String is_golo_goods) {
		this.is_golo_goods = is_golo_goods;
	}

	public String getEmerId() {
		return emerId;
	}

	public void setEmerId(String emerId) {
		this.emerId = emerId;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(int goodsType) {
		this.goodsType = goodsType;
	}

	public OrderComment getOrderComment() {
		return orderComment;
	}

	public void setOrderComment(OrderComment orderComment) {
		this.orderComment = orderComment;
	}
}
