/*
 * Holds one maintenance item: its name, its service interval, and the mileage at the last and at
 * the next service. All four are strings, so the class does no arithmetic; the next mileage is
 * stored as received, not derived from the last mileage and the interval.
 */
package com.renvenix.golo3.interfaces.client.model;

import java.io.Serializable;

/**
 * 保养项目里程: a maintenance item with its interval and the mileages of the last and next service.
 */
public class MileageRecordListEntity implements Serializable {

    private String maintain_name;
    private String maintain_interval;
    private String last_maintain_mileage;
    /**
     * Reading any of these mileages as a number needs a parse, which fails on empty or non-numeric
     * text.
     */
    private String next_maintain_mileage;

    public String getMaintain_name() {
        return maintain_name;
    }

    public void setMaintain_name(String maintain_name) {
        this.maintain_name = maintain_name;
    }

    public String getMaintain_interval() {
        return maintain_interval;
    }

    public void setMaintain_interval(String maintain_interval) {
        this.maintain_interval = maintain_interval;
    }

    public String getLast_maintain_mileage() {
        return last_maintain_mileage;
    }

    public void setLast_maintain_mileage(String last_maintain_mileage) {
        this.last_maintain_mileage = last_maintain_mileage;
    }

    public String getNext_maintain_mileage() {
        return next_maintain_mileage;
    }

    public void setNext_maintain_mileage(String next_maintain_mileage) {
        this.next_maintain_mileage = next_maintain_mileage;
    }
}
