/*
 * Holds the totals for one day, one month or one trip: counts, distance, fuel, time, speeds,
 * locations, speeding events, reward data and engine averages. Values are returned exactly as a
 * caller or mapper set them, and no method computes one from another. Numeric totals use
 * primitives, so an absent value reads back as 0, while text fields read back as null. The class
 * declares no serialVersionUID, so Java serialization derives one from its shape, and adding or
 * removing a field stops older serialized forms from being read.
 */
package com.renvenix.golo3.interfaces.map.model;

import java.io.Serializable;

/**
 * 行程统计信息：一天、一个月或一段行程的行程数、里程、油耗、时长
 */
public class RecordInfo implements Serializable {
    /**
     * The text has either a day or a month part, so code that parses it must check which pattern
     * fits, for example by length 10 versus 7.
     */
    private String date;        //日期 yyyy-MM-dd 或 yyyy-MM
    /**
     * Unlike overSpeed and varySpeed, this count is text and must be parsed before arithmetic.
     */
    private String tripCount;   //行程数
    private double mileResult;  //里程 km
    private double oilResult;   //油耗 L
    private double drivetime;   //驾驶时长 s
    private String shareUrl;    //分享地址
    /**
     * Stored as given rather than computed here; in these units 6 L over 80 km would be 6 / 80 *
     * 100 = 7.5.
     */
    private double avgFuel;     //平均油耗 L/100km
    /**
     * Also stored as given; for reference, 30 km over a drivetime of 1800 s is 30 / (1800 / 3600)
     * = 60 km/h.
     */
    private double avgSpeed;    //平均速度 km/h
    private String tripId;    //行程id
    private int fuelRank;     //油耗排名
    private double fuelPrice; //油价 元/L
    private String departure; //出发地
    private String destination; //目的地
    private String carNum;    //车牌
    private int overSpeed;    //超速次数
    private int varySpeed;    //急变速次数
    private double idleTime;  //怠速时长 s
    private String disPlayUrl; //展示地址
    /**
     * Amount and its id are text as received, so a numeric amount must be parsed before summing.
     */
    private String amount;    //红包金额
    private String amountId;  //红包id
    private String isHide;    //是否隐藏
    /**
     * The CO2 figure and the engine averages are text, unlike the other measures, and stay null
     * when not set.
     */
    private String co2;       //二氧化碳排放
    private String avgVoltage; //平均电压
    private String avgRotateSpeed; //平均转速
    private String avgWaterTemp; //平均水温
    /**
     * Both times are in seconds, so endTime - startTime gives the span directly, for example 5400
     * for 90 minutes; APIs that take milliseconds need the value multiplied by 1000.
     */
    private long startTime;   //开始时间 s
    private long endTime;     //结束时间 s
    /**
     * Coordinates default to 0.0, which is a valid point on the map, so a zero pair cannot mark a
     * missing location.
     */
    private double startPoint_Lat; //起点纬度
    private double startPoint_Long; //起点经度
    private double endPoint_Lat; //终点纬度
    private double endPoint_Long; //终点经度
    /**
     * A count held as a double, so 3 cities read back and print as 3.0 unless formatted.
     */
    private double cityNum;   //到过的城市数

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTripCount() {
        return tripCount;
    }

    public void setTripCount(String tripCount) {
        this.tripCount = tripCount;
    }

    public double getMileResult() {
        return mileResult;
    }

    public void setMileResult(double mileResult) {
        this.mileResult = mileResult;
    }

    public double getOilResult() {
        return oilResult;
    }

    public void setOilResult(double oilResult) {
        this.oilResult = oilResult;
    }

    public double getDrivetime() {
        return drivetime;
    }

    public void setDrivetime(double drivetime) {
        this.drivetime = drivetime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public double getAvgFuel() {
        return avgFuel;
    }

    public void setAvgFuel(double avgFuel) {
        this.avgFuel = avgFuel;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public int getFuelRank() {
        return fuelRank;
    }

    public void setFuelRank(int fuelRank) {
        this.fuelRank = fuelRank;
    }

    public double getFuelPrice() {
        return fuelPrice;
    }

    public void setFuelPrice(double fuelPrice) {
        this.fuelPrice = fuelPrice;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public int getOverSpeed() {
        return overSpeed;
    }

    public void setOverSpeed(int overSpeed) {
        this.overSpeed = overSpeed;
    }

    public int getVarySpeed() {
        return varySpeed;
    }

    public void setVarySpeed(int varySpeed) {
        this.varySpeed = varySpeed;
    }

    public double getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(double idleTime) {
        this.idleTime = idleTime;
    }

    public String getDisPlayUrl() {
        return disPlayUrl;
    }

    public void setDisPlayUrl(String disPlayUrl) {
        this.disPlayUrl = disPlayUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountId() {
        return amountId;
    }

    public void setAmountId(String amountId) {
        this.amountId = amountId;
    }

    public String getIsHide() {
        return isHide;
    }

    /**
     * The hide flag is text, not a boolean, so callers compare strings rather than test it
     * directly.
     */
    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getCo2() {
        return co2;
    }

    public void setCo2(String co2) {
        this.co2 = co2;
    }

    public String getAvgVoltage() {
        return avgVoltage;
    }

    public void setAvgVoltage(String avgVoltage) {
        this.avgVoltage = avgVoltage;
    }

    public String getAvgRotateSpeed() {
        return avgRotateSpeed;
    }

    public void setAvgRotateSpeed(String avgRotateSpeed) {
        this.avgRotateSpeed = avgRotateSpeed;
    }

    public String getAvgWaterTemp() {
        return avgWaterTemp;
    }

    public void setAvgWaterTemp(String avgWaterTemp) {
        this.avgWaterTemp = avgWaterTemp;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getStartPoint_Lat() {
        return startPoint_Lat;
    }

    public void setStartPoint_Lat(double startPoint_Lat) {
        this.startPoint_Lat = startPoint_Lat;
    }

    public double getStartPoint_Long() {
        return startPoint_Long;
    }

    public void setStartPoint_Long(double startPoint_Long) {
        this.startPoint_Long = startPoint_Long;
    }

    public double getEndPoint_Lat() {
        return endPoint_Lat;
    }

    public void setEndPoint_Lat(double endPoint_Lat) {
        this.endPoint_Lat = endPoint_Lat;
    }

    public double getEndPoint_Long() {
        return endPoint_Long;
    }

    public void setEndPoint_Long(double endPoint_Long) {
        this.endPoint_Long = endPoint_Long;
    }

    public double getCityNum() {
        return cityNum;
    }

    public void setCityNum(double cityNum) {
        this.cityNum = cityNum;
    }
}
