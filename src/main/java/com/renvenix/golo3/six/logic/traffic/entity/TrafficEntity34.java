/*
 * Plan details for channel-34 cards: adds package name, price, unlimited flag and a second expiry
 * date, returned as "" when null.
 */
package com.renvenix.golo3.six.logic.traffic.entity;

/**
 * 套餐卡 (渠道 34): 不限流量或定向流量的套餐
 */
public class TrafficEntity34 extends TrafficEntity {

	private static final long serialVersionUID = 1L;

	/** 套餐名称 */
	public String packagename;
	/** 套餐价格 */
	public String packageprice;
	/** 1: 不限流量 */
	public int is_unlimited_flow;
	/** 定向流量的到期日 */
	public String flow_end_date1;

	public String getFlowEndDate1() {
		return flow_end_date1 == null ? "" : flow_end_date1;
	}
}
