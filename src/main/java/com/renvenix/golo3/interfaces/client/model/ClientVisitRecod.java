/*
 * Holds one client visit: its date, begin and end times, the time spent and a count. Every field
 * is a string, so no time arithmetic links them, and consumingTime is stored as given, not worked
 * out from beginTime and endTime.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * 客户到店记录: one visit of a client to the shop.
 */
public class ClientVisitRecod implements Serializable {

    private String date;
    private String beginTime;
    private String endTime;
    private String consumingTime;
    /**
     * Reading count as a number needs a parse, which fails on empty or non-numeric text.
     */
    private String count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getConsumingTime() {
        return consumingTime;
    }

    public void setConsumingTime(String consumingTime) {
        this.consumingTime = consumingTime;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
