/*
 * Shop state whose seller edits are never limited.
 */
package com.renvenix.golo3.business.shops.logic;

/**
 * 旗舰店: 不限制修改
 */
public class ShopsFlagshipState implements ShopStateInterface {

	@Override
	public boolean isSellerLimitUpdate() {
		return false;
	}
}
