/*
 * Branch shop state; each call asks the shared UserInfoManager singleton, so the limit follows the
 * current account's permission.
 */
package com.renvenix.golo3.business.shops.logic;

import com.renvenix.golo3.business.im.mine.logic.UserInfoManager;
import com.renvenix.golo3.tools.Singlton;

/**
 * 分店: 账号没有修改商品权限时限制修改
 */
public class ShopsSubbranchState implements ShopStateInterface {

	@Override
	public boolean isSellerLimitUpdate() {
		return !Singlton.getInstance(UserInfoManager.class).isSellerUpdateAllow();
	}
}
