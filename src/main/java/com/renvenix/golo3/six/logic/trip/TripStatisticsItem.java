/*
 * Models one month's detailed trip statistics as six sections: bad driving behaviour, mileage,
 * fuel, speed, driving time and activity range. Each section is a static nested bean with its own
 * getters and setters. The outer object only holds references to the sections, and any section the
 * data omits stays null, so callers should null-check before reading. Every value is a string
 * except each behaviour's count, which is an int.
 */
package com.renvenix.golo3.six.logic.trip;

import java.util.List;

/**
 * 某月行程统计明细（type=0）：里程、时长、速度、活动范围、油耗、不良行为
 */
public class TripStatisticsItem {
    /**
     * Sections are held by reference; a section missing from the source data stays null rather
     * than an empty bean.
     */
    private BehoviorBean behovior;
    private MileageBean mileage;
    private OilBean oil;
    private SpeedBean speed;
    private TimeBean time;
    private TrackBean track;

    public BehoviorBean getBehovior() {
        return behovior;
    }

    public void setBehovior(BehoviorBean behovior) {
        this.behovior = behovior;
    }

    public MileageBean getMileage() {
        return mileage;
    }

    public void setMileage(MileageBean mileage) {
        this.mileage = mileage;
    }

    public OilBean getOil() {
        return oil;
    }

    public void setOil(OilBean oil) {
        this.oil = oil;
    }

    public SpeedBean getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedBean speed) {
        this.speed = speed;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public TrackBean getTrack() {
        return track;
    }

    public void setTrack(TrackBean track) {
        this.track = track;
    }

    /**
     * 不良行为
     */
    public static class BehoviorBean {
        /**
         * One entry per kind of bad driving; the list is null until set, so check it before
         * iterating.
         */
        private List<BadDrivingArrBean> badDrivingArrbeans;

        public List<BadDrivingArrBean> getBadDrivingArrbeans() {
            return badDrivingArrbeans;
        }

        public void setBadDrivingArrbeans(List<BadDrivingArrBean> badDrivingArrbeans) {
            this.badDrivingArrbeans = badDrivingArrbeans;
        }
    }

    /**
     * 一种不良行为及其次数
     */
    public static class BadDrivingArrBean {
        private String name;
        /**
         * count is a primitive int, so an entry whose count was never set reads 0 instead of null.
         */
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * 行驶里程
     */
    public static class MileageBean {
        /**
         * Mileage figures are text; parse before comparing, since string order differs from
         * numeric order, e.g. "9" > "10" as strings.
         */
        private String mileage_max;
        private String mileage_avg;
        private String red_packet_mileage_percent;

        public String getMileage_max() {
            return mileage_max;
        }

        public void setMileage_max(String mileage_max) {
            this.mileage_max = mileage_max;
        }

        public String getMileage_avg() {
            return mileage_avg;
        }

        public void setMileage_avg(String mileage_avg) {
            this.mileage_avg = mileage_avg;
        }

        public String getRed_packet_mileage_percent() {
            return red_packet_mileage_percent;
        }

        public void setRed_packet_mileage_percent(String red_packet_mileage_percent) {
            this.red_packet_mileage_percent = red_packet_mileage_percent;
        }
    }

    /**
     * 平均油耗
     */
    public static class OilBean {
        /**
         * Total fuel and the highest and lowest average consumption, all strings; a missing value
         * is null.
         */
        private String oil_total;
        private String max_oil_avg;
        private String min_oil_avg;

        public String getOil_total() {
            return oil_total;
        }

        public void setOil_total(String oil_total) {
            this.oil_total = oil_total;
        }

        public String getMax_oil_avg() {
            return max_oil_avg;
        }

        public void setMax_oil_avg(String max_oil_avg) {
            this.max_oil_avg = max_oil_avg;
        }

        public String getMin_oil_avg() {
            return min_oil_avg;
        }

        public void setMin_oil_avg(String min_oil_avg) {
            this.min_oil_avg = min_oil_avg;
        }
    }

    /**
     * 平均速度
     */
    public static class SpeedBean {
        /**
         * Highest and lowest average speed as strings; nothing here checks that the maximum is not
         * below the minimum.
         */
        private String max_speed_avg;
        private String min_speed_avg;

        public String getMax_speed_avg() {
            return max_speed_avg;
        }

        public void setMax_speed_avg(String max_speed_avg) {
            this.max_speed_avg = max_speed_avg;
        }

        public String getMin_speed_avg() {
            return min_speed_avg;
        }

        public void setMin_speed_avg(String min_speed_avg) {
            this.min_speed_avg = min_speed_avg;
        }
    }

    /**
     * 行驶时长（分钟）；time_day/time_night 为白天、晚上开车时长
     */
    public static class TimeBean {
        /**
         * time_day and time_night are separate strings; this class does not check that they add up
         * to time_total.
         */
        private String time_total;
        private String time_max;
        private String time_avg;
        private String time_day;
        private String time_night;

        public String getTime_total() {
            return time_total;
        }

        public void setTime_total(String time_total) {
            this.time_total = time_total;
        }

        public String getTime_max() {
            return time_max;
        }

        public void setTime_max(String time_max) {
            this.time_max = time_max;
        }

        public String getTime_avg() {
            return time_avg;
        }

        public void setTime_avg(String time_avg) {
            this.time_avg = time_avg;
        }

        public String getTime_day() {
            return time_day;
        }

        public void setTime_day(String time_day) {
            this.time_day = time_day;
        }

        public String getTime_night() {
            return time_night;
        }

        public void setTime_night(String time_night) {
            this.time_night = time_night;
        }
    }

    /**
     * 活动范围
     */
    public static class TrackBean {
        /**
         * Single string for the usual city; null when the data has none.
         */
        private String ordinary_city;

        public String getOrdinary_city() {
            return ordinary_city;
        }

        public void setOrdinary_city(String ordinary_city) {
            this.ordinary_city = ordinary_city;
        }
    }
}
