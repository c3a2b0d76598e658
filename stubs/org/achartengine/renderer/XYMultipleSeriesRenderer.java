// Stand-in for achartengine's XYMultipleSeriesRenderer (not served by Maven Central): how a whole
// chart is drawn: its series renderers, axis ranges and labels.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one chart's series renderers, title, axis limits, x label count and x text labels, with no
 * scale index. An axis limit that was never set reads as NaN here, where achartengine marks it
 * with Double.MAX_VALUE.
 */
public class XYMultipleSeriesRenderer {
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
    private String chartTitle = "";
    private double xAxisMin = Double.NaN, xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN, yAxisMax = Double.NaN;
    private int xLabels = 5;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public String getXTextLabel(double x) {
        return xTextLabels.get(x);
    }
}
