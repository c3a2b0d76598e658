/*
 * Holds one sample of a replayed trip, or one alarm entry, as five text fields with plain getters
 * and setters; nothing is parsed or checked.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 轨迹回放的一条数据流（水温、车速、转速）或一条告警（name为告警id）
 */
public class RecordPlay implements Serializable {
    private String name;
    /**
     * Time and the three readings stay text, so charting them needs parsing, and a missing reading
     * is null rather than 0.
     */
    private String time;
    private String waterValue;
    private String carSpeedValue;
    private String roateSpeedValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWaterValue() {
        return waterValue;
    }

    public void setWaterValue(String waterValue) {
        this.waterValue = waterValue;
    }

    public String getCarSpeedValue() {
        return carSpeedValue;
    }

    public void setCarSpeedValue(String carSpeedValue) {
        this.carSpeedValue = carSpeedValue;
    }

    public String getRoateSpeedValue() {
        return roateSpeedValue;
    }

    public void setRoateSpeedValue(String roateSpeedValue) {
        this.roateSpeedValue = roateSpeedValue;
    }
}
