package com.renvenix.golo3.interfaces.o2o.shops.model;

public class UnfamiliarShopEntity {
}
