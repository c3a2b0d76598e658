/*
 * Serializable holder of one seller shop's details: identity, contact data, address, coordinates
 * and license data, each filled in through its own setter.
 */
package com.renvenix.golo3.business.shops.model;

import java.io.Serializable;

/**
 * 分店信息
 */
public class SellerShop implements Serializable {

    /**
     * Shop id, display name and title name are three separate values.
     */
    private String shopId;
    private String shopName;
    private String shopTitleName;
    /**
     * Contact person, phone and email are kept as plain strings with no format check.
     */
    private String contactPersion;
    private String contactPhone;
    private String contactEmail;
    private String address;
    private String accountMain;
    /**
     * Longitude and latitude are stored as the strings given; nothing here parses them or checks
     * their range.
     */
    private String lon;
    private String lat;
    /**
     * License and license picture are both kept as strings.
     */
    private String license;
    private String licensePic;

    /**
     * Each setter stores its argument as given, including null.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopTitleName(String shopTitleName) {
        this.shopTitleName = shopTitleName;
    }

    public void setContactPersion(String contactPersion) {
        this.contactPersion = contactPersion;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAccountMain(String accountMain) {
        this.accountMain = accountMain;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLicensePic(String licensePic) {
        this.licensePic = licensePic;
    }
}
