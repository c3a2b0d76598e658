/*
 * Models one day of trip records for a two-level expandable list. The day row (item type 0, level
 * 0) carries totals and unit-styled strings, and each DetailBean (item type 1) is one trip under
 * it. setDetail both keeps the list and registers every entry as a sub-item of the day row, which
 * lets the adapter expand it. The display helpers read the app-wide context and resources held in
 * ApplicationConfig.
 */
package com.renvenix.golo3.six.logic.trip;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.DateUtil;

import java.util.List;

/**
 * 当日工具记录的总行程
 */
public class TripDayRecordInfo extends AbstractExpandableItem<TripDayRecordInfo.DetailBean> implements MultiItemEntity {
    /**
     * Both averages are held as given; nothing in this class derives them from the totals.
     */
    private double avgSpeed;// 平均速度 km/h
    private double avgOil;// 平均油耗 L/100km
    /**
     * Raw day string. getShowDate passes it through DateUtil for display.
     */
    private String date;
    private String trip_count;
    private String mileage_count;//当前工具记录的里程总和
    private String oil_count;//当前工具记录油耗总和 单位L
    private int time_total;//当前时间内总时长 单位s
    /**
     * Public, so assigning it directly stores the list without adding any sub-items. Only
     * setDetail registers them.
     */
    public List<DetailBean> detail; //当前日行程列表

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getAvgOil() {
        return avgOil;
    }

    public void setAvgOil(double avgOil) {
        this.avgOil = avgOil;
    }

    public String getDate() {
        return date;
    }

    public String getShowDate() {
        return DateUtil.getShowDate(date);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMileage_count() {
        return mileage_count;
    }

    public void setMileage_count(String mileage_count) {
        this.mileage_count = mileage_count;
    }

    public String getOil_count() {
        return oil_count;
    }

    public void setOil_count(String oil_count) {
        this.oil_count = oil_count;
    }

    public int getTime_total() {
        return time_total;
    }

    public void setTime_total(int time_total) {
        this.time_total = time_total;
    }

    public String getTrip_count() {
        return trip_count;
    }

    public void setTrip_count(String trip_count) {
        this.trip_count = trip_count;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
        // A null or empty list is stored but adds nothing. This method removes no earlier
        // sub-items, so each call adds every entry through addSubItem again.
        if (detail != null && !detail.isEmpty()) {
            for (DetailBean detailBean : detail) {
                this.addSubItem(detailBean);
            }
        }
    }

    /**
     * 行程子条目
     */
    public static class DetailBean implements MultiItemEntity {

        private String OTripRecordUID; //行程记录中uid
        private String departure;      //行程中出发地点
        private String destination;    //行程中目的地点
        private String display_url;    //显示url
        private int drivetime;         //驾驶时间
        private String end_time;       //结束时间
        /**
         * Per-trip mileage and oil are doubles, while the day totals are strings. Nothing here
         * sums the trips into the totals.
         */
        private double mileage;        //里程
        private String mileage_date;   //里程日期
        private double oil;            //油耗
        private String share_url;      //分享地址
        /**
         * Start and stop coordinates keep latitude and longitude as strings, so callers must
         * convert them before any numeric use.
         */
        private CoorBean start_coor;   //出发地点坐标
        private String start_time;     //开始时间
        private CoorBean stop_coor;    //到达地点坐标

        public String getOTripRecordUID() {
            return OTripRecordUID;
        }

        public void setOTripRecordUID(String OTripRecordUID) {
            this.OTripRecordUID = OTripRecordUID;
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

        public String getDisplay_url() {
            return display_url;
        }

        public void setDisplay_url(String display_url) {
            this.display_url = display_url;
        }

        public int getDrivetime() {
            return drivetime;
        }

        public void setDrivetime(int drivetime) {
            this.drivetime = drivetime;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public String getMileage_date() {
            return mileage_date;
        }

        public void setMileage_date(String mileage_date) {
            this.mileage_date = mileage_date;
        }

        public double getOil() {
            return oil;
        }

        public void setOil(double oil) {
            this.oil = oil;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public CoorBean getStart_coor() {
            return start_coor;
        }

        public void setStart_coor(CoorBean start_coor) {
            this.start_coor = start_coor;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public CoorBean getStop_coor() {
            return stop_coor;
        }

        public void setStop_coor(CoorBean stop_coor) {
            this.stop_coor = stop_coor;
        }

        @Override
        public int getItemType() {
            // Type 1 marks a trip row, distinct from the 0 returned by the day row, so a
            // multi-type adapter can give each its own layout.
            return 1;
        }

        /**
         * 返回格式化后开始时间
         *
         * @return 格式化后时间字符串
         */
        public String getShowStartTimeAddress() {
            // start_time is formatted with the pattern "HH:mm" and followed by four spaces and the
            // departure text, e.g. "08:15    Home".
            return DateUtil.TimeStamp2Date(getStart_time(),"HH:mm")+"    "+departure;
        }

        /**
         * 返回格式化后结束时间
         *
         * @return 格式化后时间字符串
         */
        public String getShowEndTimeAddress() {
            // Mirrors the start helper, using end_time and destination.
            return DateUtil.TimeStamp2Date(getEnd_time(),"HH:mm")+"    "+destination;
        }

        /**
         * 坐标类
         */
        public static class CoorBean {

            private String lat;

            private String lon;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }
    }

    @Override
    public int getItemType() {
        // Type 0 identifies the day-level row in the same adapter.
        return 0;
    }

    /**
     * @return 格式化后日信息 显示界面三项 时间 mileage_count里程 oil_count油耗
     */
    @Deprecated
    public String getShowTripData() {
        // Joins time, mileage and oil with "/" and appends "km" and "L". For example,
        // mileage_count "12.5" and oil_count "1.3" give "<time>/12.5km/1.3L".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DateUtil.getTotalTime(String.valueOf(getTime_total())))
                .append("/")
                .append(getMileage_count()).append("km")
                .append("/").append(getOil_count()).append("L");
        return stringBuilder.toString();
    }

    /**
     * 时间带格式的SpannableStringBuilder
     *
     * @return 返回格式化后带格式字符串
     */
    public SpannableStringBuilder getTimeSpanableString(){
        // time_total, in seconds, is turned into text by DateUtil.getTotalTime. The chain below
        // then receives "h" and "min" as the unit substrings to style.
        String string = DateUtil.getTotalTime(String.valueOf(getTime_total()));
        SpannableText text = new SpannableText(string);
        // The chain passes the unit substrings with the content colour, the whole string with the
        // dp_28 size, and then the unit substrings again with the dp_12 size. Dimensions come back
        // as float pixels and are cast to int.
        text.getColorSpannable(ContextCompat.getColor(ApplicationConfig.context,R.color.six_content),"h","min")
        .getSizeSpannable((int) (ApplicationConfig.resouce.getDimension(R.dimen.dp_28)),string)
            .getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12),"h","min");
        return text.builder();
    }

    /**
     * 里程带格式的SpannableStringBuilder
     *
     * @return 返回格式化后带格式字符串
     */
    public SpannableStringBuilder getMileageSpanableString(){
        // Same pattern as the time string, with "km" as the only unit. For example, mileage_count
        // "12.5" becomes "12.5km", and a null count gives "nullkm".
        String string = getMileage_count()+"km";
        SpannableText text = new SpannableText(string);
        text.getColorSpannable(ContextCompat.getColor(ApplicationConfig.context,R.color.six_content),"km")
                .getSizeSpannable((int) (ApplicationConfig.resouce.getDimension(R.dimen.dp_28)),string)
                .getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12),"km");
        return text.builder();
    }

    /**
     * 油耗带格式的SpannableStringBuilder
     *
     * @return 返回格式化后带格式字符串
     */
    public SpannableStringBuilder getOilSpanableString(){
        // Same pattern with "L" as the unit; for example, oil_count "1.3" becomes "1.3L".
        String string = getOil_count()+"L";
        SpannableText text = new SpannableText(string);
        text.getColorSpannable(ContextCompat.getColor(ApplicationConfig.context,R.color.six_content),"L")
                .getSizeSpannable((int) (ApplicationConfig.resouce.getDimension(R.dimen.dp_28)),string)
                .getSizeSpannable((int) ApplicationConfig.resouce.getDimension(R.dimen.dp_12),"L");
        return text.builder();
    }

    @Override
    public int getLevel() {
        // Level 0 places the day row at the top of the expandable hierarchy.
        return 0;
    }


}
