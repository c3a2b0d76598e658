/*
 * Serializable record of one maintenance visit: its id, date, mileage and cost, plus the items
 * done, given as comma-separated names and ids.
 */
package com.renvenix.golo3.six.logic.vehicle;

import java.io.Serializable;

/**
 * 保养记录
 */
public class CarMaintenance implements Serializable {

    private String id;// 记录id
    private String date;// 保养日期
    private String mileage;// 保养里程
    /**
     * Split items and itemids on commas to get lists; nothing here checks that the two lists have
     * the same length.
     */
    private String items;// 保养项目名称,逗号分隔
    private String itemids;// 保养项目id,逗号分隔
    private String price;// 保养费用

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getItemids() {
        return itemids;
    }

    public void setItemids(String itemids) {
        this.itemids = itemids;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
