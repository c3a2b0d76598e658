/*
 * Holds the limit values for speed, water temperature, voltage, remaining fuel and oil life, each
 * as the text received, with a getter and setter per limit.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 数据流阈值: the limits a car's live values are checked against (as the server sends them).
 */
public class TrackDataThresholdInfo implements Serializable {
    /**
     * All limits are strings, so comparing a live value to one needs parsing first, and null means
     * the limit was not set.
     */
    private String maxSpeed;    //最高车速
    private String maxTemperature;    //最高水温
    private String minVoltage;    //最低电压
    private String maxVoltage;    //最高电压
    /**
     * Remaining fuel comes as two separate limits, one in litres and one as a percentage; code
     * must pick the one that matches the live value it checks.
     */
    private String remainOil;    //剩余油量(L)
    private String remainOilPercent;    //剩余油量(%)
    private String oilLife;    //机油寿命

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getMinVoltage() {
        return minVoltage;
    }

    public void setMinVoltage(String minVoltage) {
        this.minVoltage = minVoltage;
    }

    public String getMaxVoltage() {
        return maxVoltage;
    }

    public void setMaxVoltage(String maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public String getRemainOil() {
        return remainOil;
    }

    public void setRemainOil(String remainOil) {
        this.remainOil = remainOil;
    }

    public String getRemainOilPercent() {
        return remainOilPercent;
    }

    public void setRemainOilPercent(String remainOilPercent) {
        this.remainOilPercent = remainOilPercent;
    }

    public String getOilLife() {
        return oilLife;
    }

    public void setOilLife(String oilLife) {
        this.oilLife = oilLife;
    }
}
