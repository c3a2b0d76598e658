/*
 * Holds one month's trip summary exactly as received, each figure a string. It covers trip count,
 * distance, total time, fuel used, average speed, activity range, average consumption and
 * bad-behaviour count. Nothing here parses or checks the values, so callers must convert them
 * before doing arithmetic. Any field the data leaves out stays null rather than "0".
 */
package com.renvenix.golo3.six.logic.trip;

/**
 * 某月行程统计头部信息（type=1）
 */
public class TripStatisticsHeader {
    /**
     * Counts are text too, so compare them numerically after parsing: as strings "9" sorts after
     * "10".
     */
    private String trip_count;    //行程数
    private String mileage_count; //总里程 km
    private String time_total;    //总时长
    private String oil_count;     //总油耗 L
    private String speed_avg;     //平均速度 km/h
    private String crusing_rang;  //活动范围
    private String oil_avg;       //平均油耗 L/100km
    private String bad_total;     //不良行为次数

    public String getTrip_count() {
        return trip_count;
    }

    public void setTrip_count(String trip_count) {
        this.trip_count = trip_count;
    }

    public String getMileage_count() {
        return mileage_count;
    }

    public void setMileage_count(String mileage_count) {
        this.mileage_count = mileage_count;
    }

    public String getTime_total() {
        return time_total;
    }

    public void setTime_total(String time_total) {
        this.time_total = time_total;
    }

    public String getOil_count() {
        return oil_count;
    }

    public void setOil_count(String oil_count) {
        this.oil_count = oil_count;
    }

    public String getSpeed_avg() {
        return speed_avg;
    }

    public void setSpeed_avg(String speed_avg) {
        this.speed_avg = speed_avg;
    }

    public String getCrusing_rang() {
        return crusing_rang;
    }

    public void setCrusing_rang(String crusing_rang) {
        this.crusing_rang = crusing_rang;
    }

    public String getOil_avg() {
        return oil_avg;
    }

    public void setOil_avg(String oil_avg) {
        this.oil_avg = oil_avg;
    }

    public String getBad_total() {
        return bad_total;
    }

    public void setBad_total(String bad_total) {
        this.bad_total = bad_total;
    }
}
