/*
 * Holds one repair shop as a plain bean of private fields with matching getters and setters.
 * BusinessLogic receives it from the nearby-shop list and shop-detail replies. There are three
 * separate identifier fields, id, public_id and pub_id, and callers must pick the one their
 * request expects, because the accessors do no checking or conversion. Being Serializable, every
 * field must stay serializable; the company_imgs field only serializes if the list object stored
 * in it does.
 */
package com.renvenix.golo3.six.logic.business;

import java.io.Serializable;
import java.util.List;

/**
 * 维修商家信息
 */
public class BusinessInfo implements Serializable {
    private String id; //商家id
    private String public_id; //公众号id
    private String pub_id; //聊天用公众号id
    private String pub_name; //商家名称
    private String company_name; //公司名称
    private String company_face; //商家图片
    /**
     * The setter and the getter pass the same list object around without copying it, so edits made
     * through either side change this shop.
     */
    private List<String> company_imgs; //商家展示图片
    private String company_intro; //商家介绍
    private String signature; //签名
    private String address; //地址
    private String contact_phone; //联系电话
    private String credit_level; //信用等级
    private String intensive_cars; //主营车型
    private String service_area; //服务区域
    private String business_time; //营业时间
    /**
     * Primitive fields read 0 when never set, so a technician count of 0 cannot be told apart from
     * a missing value.
     */
    private int tech_num; //技师人数
    /**
     * Both coordinates default to 0.0 when never set; a shop at 0,0 means no position was filled
     * in.
     */
    private double latitude; //纬度
    private double longitude; //经度

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublic_id() {
        return public_id;
    }

    public void setPublic_id(String public_id) {
        this.public_id = public_id;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_face() {
        return company_face;
    }

    public void setCompany_face(String company_face) {
        this.company_face = company_face;
    }

    /**
     * Returns the stored list itself, which may be null if it was never set.
     */
    public List<String> getCompany_imgs() {
        return company_imgs;
    }

    public void setCompany_imgs(List<String> company_imgs) {
        this.company_imgs = company_imgs;
    }

    public String getCompany_intro() {
        return company_intro;
    }

    public void setCompany_intro(String company_intro) {
        this.company_intro = company_intro;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public String getIntensive_cars() {
        return intensive_cars;
    }

    public void setIntensive_cars(String intensive_cars) {
        this.intensive_cars = intensive_cars;
    }

    public String getService_area() {
        return service_area;
    }

    public void setService_area(String service_area) {
        this.service_area = service_area;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public int getTech_num() {
        return tech_num;
    }

    public void setTech_num(int tech_num) {
        this.tech_num = tech_num;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
