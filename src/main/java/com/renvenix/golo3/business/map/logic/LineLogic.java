/*
 * Builds six trip trend charts with AChartEngine from a list of per-day or per-month records. The
 * four public entries choose daily for one month or six months, and line or bar, and all run the
 * same loop in getViews. For each title in TITLES, every record gives a value through value,
 * rounded to two decimals by RecordLogic, so the result always holds six views in TITLES order.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.graphics.Color;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 行程趋势图：行程、里程、时长、油耗、平均油耗、平均速度六张图，按日（单月）或按月（六个月），折线或柱状
 */
public class LineLogic {

    /** 六张图的标题，与行程图表页签顺序一致 */
    private static final int[] TITLES = {R.string.trip, R.string.map_trip_mile, R.string.map_trip_time,
            R.string.map_trip_fuel, R.string.map_trip_avg_fuel, R.string.map_trip_avg_speed};

    /** 单月每日折线图 */
    public static ArrayList<GraphicalView> getOneMonthLine(Context context, String time, ArrayList<RecordInfo> data) {
        return getViews(context, data, time, false, false);
    }

    /** 单月每日柱状图 */
    public static ArrayList<GraphicalView> getSixChartViews(Context context, ArrayList<RecordInfo> data, String time) {
        return getViews(context, data, time, false, true);
    }

    /** 六个月折线图 */
    public static ArrayList<GraphicalView> getSixMonthLine(Context context, String time, ArrayList<RecordInfo> data) {
        return getViews(context, data, time, true, false);
    }

    /** 六个月柱状图 */
    public static ArrayList<GraphicalView> getSixMonthChartViews(Context context, ArrayList<RecordInfo> data, String time) {
        return getViews(context, data, time, true, true);
    }

    private static ArrayList<GraphicalView> getViews(Context context, List<RecordInfo> data, String time,
                                                     boolean sixMonth, boolean bar) {
        ArrayList<GraphicalView> views = new ArrayList<>();
        for (int type = 0; type < TITLES.length; type++) {
            String title = context.getString(TITLES[type]);
            XYSeries series = new XYSeries(title);
            XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
            renderer.setChartTitle(title);
            double max = 0;
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    RecordInfo info = data.get(i);
                    // In six-month mode records sit at 1 to 6 by list order, so the list must
                    // already be in display order; in daily mode x is the day of month parsed from
                    // the record's date.
                    double x = sixMonth ? i + 1 : dayOfMonth(info.getDate());
                    double y = RecordLogic.parsenDouble(value(info, type));
                    series.add(x, y);
                    // Six-month labels show the record's date text as is; daily labels show the
                    // day number, e.g. 17.
                    renderer.addXTextLabel(x, sixMonth ? info.getDate() : String.valueOf((int) x));
                    max = Math.max(max, y);
                }
            }
            renderer.setXAxisMin(0);
            // A slot of margin on each side: 0 to 7 for six points, or 0 to days plus one for a
            // month, e.g. 0 to 31 for a 30-day month.
            renderer.setXAxisMax(sixMonth ? 7 : daysOfMonth(time) + 1);
            // Zero automatic labels, so only the text labels added above appear.
            renderer.setXLabels(0);
            renderer.setYAxisMin(0);
            // Twenty percent headroom over the largest value, e.g. 50 gives 60; when no value is
            // above zero the axis runs to 1.
            renderer.setYAxisMax(max == 0 ? 1 : max * 1.2);
            XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
            seriesRenderer.setColor(Color.parseColor("#029387"));
            seriesRenderer.setDisplayChartValues(true);
            seriesRenderer.setLineWidth(2);
            renderer.addSeriesRenderer(seriesRenderer);
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            dataset.addSeries(series);
            if (bar) {
                views.add(ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.DEFAULT));
            } else {
                views.add(ChartFactory.getLineChartView(context, dataset, renderer));
            }
        }
        return views;
    }

    /** 第type张图的值：行程数、里程km、时长min、油耗L、平均油耗L/100km、平均速度km/h */
    private static double value(RecordInfo info, int type) {
        switch (type) {
            case 0:
                return parse(info.getTripCount());
            case 1:
                return info.getMileResult();
            case 2:
                // Drive time divided by 60 for minutes, e.g. 5400 gives 90.
                return info.getDrivetime() / 60;
            case 3:
                return info.getOilResult();
            case 4:
                // Fuel per 100 km, e.g. 6 L over 80 km gives 7.5; zero mileage gives 0.
                return info.getMileResult() > 0 ? info.getOilResult() / info.getMileResult() * 100 : 0;
            default:
                // Kilometres per hour from drive time in seconds, e.g. 120 km in 7200 gives 60;
                // zero drive time gives 0.
                return info.getDrivetime() > 0 ? info.getMileResult() / (info.getDrivetime() / 3600) : 0;
        }
    }

    private static double parse(String text) {
        try {
            // A null or non-numeric trip count plots as 0.
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    private static int dayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(date, "yyyy-MM-dd"));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int daysOfMonth(String month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(month, "yyyy-MM"));
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Date parseDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            // A missing or unreadable date falls back to now, so a bad record lands on today's day
            // and a bad month gets the current month's length.
            return new Date();
        }
    }
}
