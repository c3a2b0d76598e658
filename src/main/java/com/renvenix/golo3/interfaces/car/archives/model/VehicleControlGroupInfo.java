/*
 * A purchasable group of control commands held only in public fields with no accessors; items
 * holds the commands in the group and is null until assigned.
 */
package com.renvenix.golo3.interfaces.car.archives.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 远程控制分组 (如车门、车窗), 按分组购买
 */
public class VehicleControlGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String group_name;
	/** 1: 已购买 */
	public int is_buy;
	/** 0: 不在列表中显示 */
	public int flag;
	/** 提示文字 */
	public String mark;
	/** 价格 */
	public String price;
	/** 购买用的商品ID */
	public String goods_id;
	public ArrayList<VehicleControlBaseInfo> items;
}
