package com.renvenix.golo3.business.shops.model;

public class SellerShop {
}
