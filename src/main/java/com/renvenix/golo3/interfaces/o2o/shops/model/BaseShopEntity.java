/*
 * Holds a shop's summary profile as strings: id, name, image links, face version, region,
 * signature, attribute, roles, phone, address, star level, distance and cooperation flag. Setters
 * store values unchanged and nothing is validated or derived. UnfamiliarShopEntity extends this
 * class without adding fields, so both carry exactly this state.
 */
package com.renvenix.golo3.interfaces.o2o.shops.model;

import java.io.Serializable;

/**
 * 商家基本信息
 */
public class BaseShopEntity implements Serializable {

    /**
     * Null until setShop_id runs, and no format is checked.
     */
    private String shop_id;
    private String shop_name;
    private String shop_thumb_url;
    private String shop_face_url;
    /**
     * Kept as its own string beside shop_face_url, so setting one does not touch the other.
     */
    private String face_ver;
    private String reg_zone;
    private String shop_signature;
    private String attribute;
    private String shop_roles;
    private String shop_phone;
    private String shop_address;
    /**
     * Star level, distance and the cooperation flag are text, so no numeric range or yes/no form
     * is checked here.
     */
    private String shop_star_level;
    private String distance;
    private String is_cooperation;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_thumb_url(String shop_thumb_url) {
        this.shop_thumb_url = shop_thumb_url;
    }

    public void setShop_face_url(String shop_face_url) {
        this.shop_face_url = shop_face_url;
    }

    public String getFace_ver() {
        return face_ver;
    }

    public void setFace_ver(String face_ver) {
        this.face_ver = face_ver;
    }

    public String getReg_zone() {
        return reg_zone;
    }

    public void setReg_zone(String reg_zone) {
        this.reg_zone = reg_zone;
    }

    public void setShop_signature(String shop_signature) {
        this.shop_signature = shop_signature;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setShop_roles(String shop_roles) {
        this.shop_roles = shop_roles;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_star_level(String shop_star_level) {
        this.shop_star_level = shop_star_level;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIs_cooperation(String is_cooperation) {
        this.is_cooperation = is_cooperation;
    }
}
