package com.renvenix.golo3.business.shops.logic;

/**
 * 门店状态: 旗舰店或分店
 */
public interface ShopStateInterface {

	/**
	 * 是否进行限制访问
	 */
	boolean isSellerLimitUpdate();
}
