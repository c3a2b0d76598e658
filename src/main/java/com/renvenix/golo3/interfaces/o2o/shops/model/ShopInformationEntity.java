/*
 * Holds a shop's detailed profile: identity, introduction, company name and face, coordinates,
 * referrer fields, address, business time, contact, credit level, images, intensive-car fields,
 * phone, roles, service area, signature, tech number and thumbnail. Every value except the image
 * array is a string stored exactly as given. No setter validates, converts or derives anything.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * 商家详细资料
 */
public class ShopInformationEntity implements Serializable {

    private String shop_id;
    private String shop_name;
    private String shop_introduction;
    private String attribute;
    private String company_face;
    private String company_name;
    /**
     * Latitude and longitude are strings, so a caller needing numbers must parse them and handle
     * null or bad text.
     */
    private String latitude;
    private String longitude;
    /**
     * referrer and referrer_tel are independent strings, and either may be set without the other.
     */
    private String referrer;
    private String referrer_tel;
    private String shop_address;
    private String shop_business_time;
    private String shop_contact;
    /**
     * Credit level is text, and no range is enforced.
     */
    private String shop_credit_level;
    /**
     * The only array field. setShop_images keeps the caller's array itself, so later writes into
     * that array change what this object holds, and a null array is accepted.
     */
    private String[] shop_images;
    private String shop_intensive_cars;
    /**
     * Stored apart from shop_intensive_cars, and the two are never checked against each other, so
     * they can disagree.
     */
    private String shop_intensive_cars_id;
    private String shop_phone;
    private String shop_roles;
    private String shop_service_area;
    private String shop_signature;
    /**
     * A string, and nothing here converts it to a number.
     */
    private String shop_tech_num;
    private String shop_thumb;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_introduction() {
        return shop_introduction;
    }

    public void setShop_introduction(String shop_introduction) {
        this.shop_introduction = shop_introduction;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setCompany_face(String company_face) {
        this.company_face = company_face;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setReferrer_tel(String referrer_tel) {
        this.referrer_tel = referrer_tel;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_business_time(String shop_business_time) {
        this.shop_business_time = shop_business_time;
    }

    public void setShop_contact(String shop_contact) {
        this.shop_contact = shop_contact;
    }

    public void setShop_credit_level(String shop_credit_level) {
        this.shop_credit_level = shop_credit_level;
    }

    public void setShop_images(String[] shop_images) {
        this.shop_images = shop_images;
    }

    public void setShop_intensive_cars(String shop_intensive_cars) {
        this.shop_intensive_cars = shop_intensive_cars;
    }

    public void setShop_intensive_cars_id(String shop_intensive_cars_id) {
        this.shop_intensive_cars_id = shop_intensive_cars_id;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setShop_roles(String shop_roles) {
        this.shop_roles = shop_roles;
    }

    public void setShop_service_area(String shop_service_area) {
        this.shop_service_area = shop_service_area;
    }

    public void setShop_signature(String shop_signature) {
        this.shop_signature = shop_signature;
    }

    public void setShop_tech_num(String shop_tech_num) {
        this.shop_tech_num = shop_tech_num;
    }

    public void setShop_thumb(String shop_thumb) {
        this.shop_thumb = shop_thumb;
    }
}
