/*
 * Trip statistics arithmetic: averages written into RecordInfo records, two-decimal rounding for
 * charts, and fuel cost from a price.
 */
package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.RecordInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程统计的计算
 */
public class RecordLogic {

    /**
     * 保留一位小数
     */
    public static final DecimalFormat numFormat1 = new DecimalFormat("0.0");

    /**
     * 计算每条统计的平均油耗（L/100km）与平均速度（km/h）；里程为0时两者为0
     */
    public static void calcuateArray(List<RecordInfo> data) {
        if (data == null) {
            return;
        }
        for (RecordInfo info : data) {
            // Average fuel needs mileage above zero and average speed needs drive time above zero;
            // each is checked on its own.
            if (info.getMileResult() > 0) {
                info.setAvgFuel(info.getOilResult() / info.getMileResult() * 100);
            } else {
                info.setAvgFuel(0);
            }
            if (info.getDrivetime() > 0) {
                info.setAvgSpeed(info.getMileResult() / (info.getDrivetime() / 3600));
            } else {
                info.setAvgSpeed(0);
            }
        }
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static double parsenDouble(double value) {
        // The exact binary value of the double is rounded half up, so 3.125 gives 3.13 while
        // 2.675, stored just below, gives 2.67.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 计算一段行程的平均油耗（L/100km）与平均速度（km/h）
     */
    public static RecordInfo calcuateRecordInfo(RecordInfo info) {
        // Reuses the list version on a one-item list; the same object is changed in place and
        // returned.
        List<RecordInfo> list = new ArrayList<RecordInfo>();
        list.add(info);
        calcuateArray(list);
        return info;
    }

    /**
     * 按油价计算费用
     *
     * @param price 油价 元/L
     * @param oil   油耗 L
     * @param mile  里程 km
     * @param scale 保留的小数位数
     * @return {本次费用（元）, 每百公里费用（元），里程为0时为0}
     */
    public static double[] getEveryPrice(double price, double oil, double mile, int scale) {
        // E.g. price 7.5, oil 6, mile 80 and scale 2 give a cost of 45.0 and 56.25 per 100 km.
        double cost = price * oil;
        double per100 = mile > 0 ? cost / mile * 100 : 0;
        return new double[]{new BigDecimal(cost).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue(),
                new BigDecimal(per100).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue()};
    }
}
