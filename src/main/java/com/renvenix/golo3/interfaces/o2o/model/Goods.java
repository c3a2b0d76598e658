/*
 * Holds one goods entry as private fields, each with a getter and setter, covering ids, names,
 * prices, counts, type codes, oil details, dates and contact data. Every accessor is a plain read
 * or write; nothing is parsed, validated or computed. Money values are mixed in type:
 * market_price, price and brokerage are Strings while rebate and rebate_limit are floats, so
 * arithmetic across them needs explicit conversion. No serialVersionUID is declared, so changing
 * the fields changes the computed one.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * 商品
 */
public class Goods implements Serializable {
    private String id;
    private String name;
    private String pub_name;
    private String img_url;
    /**
     * soldCount and goodsCount are ints while count is a String; the three are stored separately
     * and never kept in step.
     */
    private int soldCount;
    private String market_price;
    /**
     * Prices are text; comparing "9.9" with "10" as Strings puts "9.9" after "10", so parse them
     * before ordering.
     */
    private String price;
    private String brokerage;
    /**
     * As a float, 0.1f holds about 0.10000000149011612; it prints as 0.1 but shows the extra
     * digits once widened to double, so sums built from such values can drift.
     */
    private float rebate;
    private float rebate_limit;
    private int goodsType;
    private String pub_id;
    private String hongbaoLimit;
    private String status;
    private String count;
    private String type;
    private String score;
    private String oilSize;
    private String oilFilter;
    private String oilBrand;
    private String address;
    /**
     * An int code with no named constants here; it reads 0 until setIsCheck runs.
     */
    private int isCheck;
    private int goodsCount;
    /**
     * end_time and edate are both text and are set independently; neither is parsed or compared
     * with the other here.
     */
    private String end_time;
    private String edate;
    private String deviceSer;
    private String contact_phone;
    private String contactName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPub_name() {
        return pub_name;
    }

    public void setPub_name(String pub_name) {
        this.pub_name = pub_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public float getRebate() {
        return rebate;
    }

    public void setRebate(float rebate) {
        this.rebate = rebate;
    }

    public float getRebate_limit() {
        return rebate_limit;
    }

    /**
     * Takes a float here, while BusinessBean and FlowPackageInfo keep rebate_limit as a String, so
     * copying between them needs a conversion, and Float.parseFloat throws NumberFormatException
     * on non-numeric text.
     */
    public void setRebate_limit(float rebate_limit) {
        this.rebate_limit = rebate_limit;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getPub_id() {
        return pub_id;
    }

    public void setPub_id(String pub_id) {
        this.pub_id = pub_id;
    }

    public String getHongbaoLimit() {
        return hongbaoLimit;
    }

    public void setHongbaoLimit(String hongbaoLimit) {
        this.hongbaoLimit = hongbaoLimit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOilSize() {
        return oilSize;
    }

    public void setOilSize(String oilSize) {
        this.oilSize = oilSize;
    }

    public String getOilFilter() {
        return oilFilter;
    }

    public void setOilFilter(String oilFilter) {
        this.oilFilter = oilFilter;
    }

    public String getOilBrand() {
        return oilBrand;
    }

    public void setOilBrand(String oilBrand) {
        this.oilBrand = oilBrand;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEdate() {
        return edate;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public String getDeviceSer() {
        return deviceSer;
    }

    public void setDeviceSer(String deviceSer) {
        this.deviceSer = deviceSer;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContactName() {
        return contactName;
    }

    /**
     * Stores the reference as given; null is accepted and is later returned unchanged by
     * getContactName.
     */
    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
