/*
 * Holds a merchant's identity and location together with data on one item: ids, names, prices,
 * counts, type codes, rebate figures and oil details. The identity, location and distance fields
 * are public and are read and written directly. The others are private and are filled through the
 * setters or the long constructor. Nothing is validated or derived, and prices and distance stay
 * as text. No serialVersionUID is declared, so changing the set of fields changes the computed one
 * and stops older serialized forms from being read back.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * 商家的服务、商品
 */
public class BusinessBean implements Serializable {

    public String facId;
    public String facName;
    public String facAddress;
    /**
     * Stored as float, which keeps about seven significant digits: near 113 degrees the gap
     * between adjacent floats is 2^-17, about 0.0000076 degrees, so finer coordinates are rounded
     * when assigned.
     */
    public float longitude;
    public float latitude;
    /**
     * Text supplied by whoever fills the object; nothing here computes it from longitude and
     * latitude.
     */
    public String distance;

    private String facIcoPath;
    private String facThumbIcoPath;
    private String goodsId;
    private String goodsName;
    /**
     * Both prices are Strings and are never parsed here, so nothing checks that the discounted
     * price is at or below the original.
     */
    private String serOriginalPrice;
    private String serDiscountsPrice;
    private int level;
    private int remainDays;
    private int soldCount;
    private int businessType;
    private int goodType;
    private int isGoloGoods;
    private int serviceType;
    private String typeName;
    private String currency;
    private String appointment;
    private String isNeedPay;
    private boolean isBind;
    private float rebate;
    private float brokerage;
    private String member_rebate_limit;
    private String rebate_limit;
    private String oil_brand;
    private String oil_capcity;
    private String oil_filter;

    /**
     * Leaves every field at its Java default: null for Strings, 0 for ints, 0.0f for floats and
     * false for isBind.
     */
    public BusinessBean() {
    }

    /**
     * The parameters do not follow field order: distance comes between soldCount and businessType,
     * and many neighbours share a type, so swapping two of them, such as level and remainDays,
     * still compiles and silently stores wrong values. The fields it does not take, typeName
     * through oil_filter, keep their defaults.
     */
    public BusinessBean(String facId, String facIcoPath, String facThumbIcoPath, String facName, String facAddress,
                        float longitude, float latitude, String goodsId, String goodsName, String serOriginalPrice,
                        String serDiscountsPrice, int level, int remainDays, int soldCount, String distance,
                        int businessType, int goodType, int isGoloGoods, int serviceType) {
        this.facId = facId;
        this.facIcoPath = facIcoPath;
        this.facThumbIcoPath = facThumbIcoPath;
        this.facName = facName;
        this.facAddress = facAddress;
        this.longitude = longitude;
        this.latitude = latitude;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.serOriginalPrice = serOriginalPrice;
        this.serDiscountsPrice = serDiscountsPrice;
        this.level = level;
        this.remainDays = remainDays;
        this.soldCount = soldCount;
        this.distance = distance;
        this.businessType = businessType;
        this.goodType = goodType;
        this.isGoloGoods = isGoloGoods;
        this.serviceType = serviceType;
    }

    public void setFacIcoPath(String facIcoPath) {
        this.facIcoPath = facIcoPath;
    }

    public void setFacThumbIcoPath(String facThumbIcoPath) {
        this.facThumbIcoPath = facThumbIcoPath;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSerOriginalPrice(String serOriginalPrice) {
        this.serOriginalPrice = serOriginalPrice;
    }

    public void setSerDiscountsPrice(String serDiscountsPrice) {
        this.serDiscountsPrice = serDiscountsPrice;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public void setIsGoloGoods(int isGoloGoods) {
        this.isGoloGoods = isGoloGoods;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setIsNeedPay(String isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    /**
     * Named setIsBind for the field isBind, so JavaBeans introspection sees a property called
     * isBind rather than bind.
     */
    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public void setBrokerage(float brokerage) {
        this.brokerage = brokerage;
    }

    public void setMember_rebate_limit(String member_rebate_limit) {
        this.member_rebate_limit = member_rebate_limit;
    }

    public void setRebate_limit(String rebate_limit) {
        this.rebate_limit = rebate_limit;
    }

    public void setOil_brand(String oil_brand) {
        this.oil_brand = oil_brand;
    }

    public void setOil_capcity(String oil_capcity) {
        this.oil_capcity = oil_capcity;
    }

    public void setOil_filter(String oil_filter) {
        this.oil_filter = oil_filter;
    }

    /**
     * facName and facAddress are also public fields, so these setters are one of two ways to
     * change them; direct assignment bypasses them.
     */
    public void setFacName(String facName) {
        this.facName = facName;
    }

    public void setFacAddress(String facAddress) {
        this.facAddress = facAddress;
    }
}
