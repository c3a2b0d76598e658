package com.renvenix.golo3.interfaces.o2o.shops.model;

/**
 * 推荐、附近的商家(未关注)
 */
public class UnfamiliarShopEntity extends BaseShopEntity {
}
